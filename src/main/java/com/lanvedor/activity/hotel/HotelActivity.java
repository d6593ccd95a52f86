package com.lanvedor.activity.hotel;

import android.content.Intent;

import com.lanvedor.activity.base.BaseWebViewActivity;
import com.tencent.smtt.sdk.CookieManager;

/**
 * Hotel booking web screen ("Url", "title"); the pages reach native payment, the Botao login and
 * contacts through the "hotelAndroid" object (HotelJsInterface). The Botao login returns its member
 * cookie ("botaoCookie", request 10002), which the page gets as a cookie and loads again.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10002 && data != null && data.getStringExtra("botaoCookie") != null) {
            CookieManager.getInstance().setCookie(mWebViewDisplay.getUrl(),
                    HotelAccountLoginActivity.COOKIE_NAME + "=" + data.getStringExtra("botaoCookie"));
            mWebViewDisplay.reload();
        }
    }
}
