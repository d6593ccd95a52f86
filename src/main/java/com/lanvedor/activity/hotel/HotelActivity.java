package com.lanvedor.activity.hotel;

import com.lanvedor.activity.base.BaseWebViewActivity;

/**
 * Hotel booking web screen ("Url", "title"); the pages reach native payment, the Botao login and
 * contacts through the "hotelAndroid" object (HotelJsInterface).
 */
public class HotelActivity extends BaseWebViewActivity<HotelJsInterface> {

    @Override
    protected HotelJsInterface getJavaScriptInterface() {
        return new HotelJsInterface(this, mWebViewDisplay);
    }

    @Override
    protected String getJavaScriptInterfaceTag() {
        return "hotelAndroid";
    }
}
