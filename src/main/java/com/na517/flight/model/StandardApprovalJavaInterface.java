/*
 * Lets page JavaScript in an X5WebView ask for the passenger list given at construction:
 * travelApply posts a task to the view, and that task calls the page's getTravelStaff with the
 * list.
 */
package com.na517.flight.model;

import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.tools.common.view.X5WebView;

public class StandardApprovalJavaInterface {

    private X5WebView mWebView;
    private String mPassengerList;

    public StandardApprovalJavaInterface(X5WebView x5WebView, String passengerList) {
        mWebView = x5WebView;
        mPassengerList = passengerList;
    }

    @JavascriptInterface
    public void travelApply() {
        // Methods marked JavascriptInterface are called on a background thread, so the loadUrl
        // call is posted to run on the view's own thread.
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                // The list goes in as a JSON string literal: JSON.toJSONString adds the quotes and
                // escapes, and String.valueOf turns a null list into the text "null".
                mWebView.loadUrl("javascript:getTravelStaff(" + JSON.toJSONString(String.valueOf(mPassengerList)) + ")");
            }
        });
    }

}
