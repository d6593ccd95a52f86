package com.lanvedor.activity.flight;

import com.lanvedor.activity.base.BaseWebViewActivity;

/**
 * International flight booking web page; the "Url" extra comes from
 * BuinessUrlConfig.getInternalFlightStr(). The page reaches the cashier through the
 * "flightAndroid" object (FlightInternalJSInterface).
 */
public class InternalFlightActivity extends BaseWebViewActivity<FlightInternalJSInterface> {

    @Override
    protected FlightInternalJSInterface getJavaScriptInterface() {
        return new FlightInternalJSInterface(this, mWebViewDisplay);
    }

    @Override
    protected String getJavaScriptInterfaceTag() {
        return "flightAndroid";
    }
}
