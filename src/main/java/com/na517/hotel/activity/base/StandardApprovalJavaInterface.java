/*
 * Holds the passenger string and, when the page calls travelApply, passes it to the page's
 * getTravelStaff function on the view's thread.
 */
package com.na517.hotel.activity.base;

import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.tools.common.view.X5WebView;

public class StandardApprovalJavaInterface {

    private X5WebView mWebView;

    private String mPassengerList;//本地保存的入住人信息

    public StandardApprovalJavaInterface(X5WebView webView,String passengerList) {
        this.mWebView = webView;
        this.mPassengerList = passengerList;
    }

    /**
     * h5调取android的方法
     * 将入住人信息传给h5
     */
    @JavascriptInterface
    public void travelApply() {
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                // toJSONString on a String yields a quoted and escaped JavaScript literal, so no
                // outer quotes are added. For example, [{"a":1}] becomes "[{\"a\":1}]", and a null
                // list becomes the text "null".
                mWebView.loadUrl("javascript:getTravelStaff(" + JSON.toJSONString(String.valueOf(mPassengerList)) + ")");
            }
        });
    }

}
