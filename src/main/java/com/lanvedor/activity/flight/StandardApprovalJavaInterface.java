/*
 * Gives the approval page a script-callable travelApply that pushes the stored passenger JSON back
 * into the page through its getTravelStaff function. The value is escaped first, so it can sit
 * inside a single-quoted script string.
 */
package com.lanvedor.activity.flight;

import android.webkit.JavascriptInterface;

import com.tools.common.view.X5WebView;

import java.util.Locale;

/**
 * StandardApprovalActivity  JsInterface
 *
 */

public class StandardApprovalJavaInterface {

    private X5WebView mWebView;
    private String mPassengerList; //乘机人信息

    public StandardApprovalJavaInterface(X5WebView mWebView, String mPassengerList) {
        this.mWebView = mWebView;
        this.mPassengerList = mPassengerList;
    }

    @JavascriptInterface
    public void travelApply() {
        // Posted to the view so that loadUrl runs on the view's thread, not on the thread the
        // bridge call arrives on.
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl("javascript:getTravelStaff('" + escapeJsString(mPassengerList) + "')");
            }
        });
    }

    private static String escapeJsString(String value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
                sb.append(c);
            } else {
                sb.append(String.format(Locale.US, "\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }
}
