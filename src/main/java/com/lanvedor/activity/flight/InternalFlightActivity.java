package com.lanvedor.activity.flight;

import com.lanvedor.activity.base.BaseWebViewActivity;

/**
 * International flight booking web page; the "Url" extra comes from
 * BuinessUrlConfig.getInternalFlightStr().
 */
public class InternalFlightActivity extends BaseWebViewActivity {
}
