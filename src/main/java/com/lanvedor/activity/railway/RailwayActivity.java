package com.lanvedor.activity.railway;

import com.lanvedor.activity.base.BaseWebViewActivity;

/**
 * Railway web screen ("Url"), used for the railway order list of the web-railway packages; the
 * pages reach native payment and order screens through RailwayJSInterface.
 */
public class RailwayActivity extends BaseWebViewActivity<RailwayJSInterface> {

    @Override
    protected RailwayJSInterface getJavaScriptInterface() {
        return new RailwayJSInterface(this, mWebViewDisplay);
    }

    @Override
    protected String getJavaScriptInterfaceTag() {
        return "railwayAndroid";
    }
}
