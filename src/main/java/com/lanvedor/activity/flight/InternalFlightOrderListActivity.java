package com.lanvedor.activity.flight;

import com.lanvedor.activity.base.BaseWebViewActivity;

/**
 * Web pages of internal-fare flight orders and their questions ("Url" from
 * BuinessUrlConfig.getInternalOrderList / getInternalOrderStr).
 */
public class InternalFlightOrderListActivity extends BaseWebViewActivity {
}
