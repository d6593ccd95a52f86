package com.lanvedor.activity;

import com.lanvedor.activity.base.BaseWebViewActivity;

/**
 * Web list of the flight or railway orders this agent booked for others ("Url" from
 * BuinessUrlConfig.getEnterAgentCanManageUrl). The page has its own title row.
 */
public class AgentCanManageFlightAndRailwayOrdersActivity extends BaseWebViewActivity {

    @Override
    protected void onPageStartListener(String url) {
        super.onPageStartListener(url);
        if (url.contains("errorApp/errorApp")) {
            finish();
        }
    }
}
