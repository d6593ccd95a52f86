/*
 * When the page calls travelApply, the bridge hands back the passenger JSON it got at construction
 * by calling the page's getTravelStaff with it as one quoted string, posted to the web view.
 */
package com.na517.railway.activity.webview;

import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.tools.common.view.X5WebView;

public class StandardApprovalJavaInterface {

    private String mPassengerList;
    private X5WebView mWebView;
    public StandardApprovalJavaInterface(X5WebView webView, String passengerList){
        mWebView = webView;
        mPassengerList = passengerList;

    }

    private static String toJsStringLiteral(Object value) {
        return JSON.toJSONString(String.valueOf(value));
    }

    @JavascriptInterface
    public void travelApply(){
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl("javascript:getTravelStaff(" + toJsStringLiteral(mPassengerList) + ")");
            }
        });
    }

}
