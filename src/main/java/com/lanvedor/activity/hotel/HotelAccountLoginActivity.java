/*
 * Shows a login page in an embedded WebView and, once the user has left that page, reads the
 * site's cookies to pull out one session cookie value. The WebViewClient set in onCreate does all
 * the work: each finished page other than the login URL is checked for COOKIE_NAME, and its value
 * is placed in the activity result under the key "botaoCookie" with result code 10002. The other
 * lifecycle overrides only wrap the base calls with ActivityInfo tracing.
 */
package com.lanvedor.activity.hotel;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.util.Log;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanvedor.activity.base.BaseWebViewActivity;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tools.common.util.ToastUtils;

@Instrumented
public class HotelAccountLoginActivity extends BaseWebViewActivity {

    /**
     * Name of the session cookie whose value is handed back to the caller; it is package-visible,
     * not private.
     */
    static final String COOKIE_NAME = "BTH_MEMBER_WAP";
    private static final String BOTAO_LOGIN_URL = "https://m.7daysinn.cn/mc_front/views/home.html#!/login";

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setTitle("铂涛登录");
        mWebViewDisplay.loadUrl(BOTAO_LOGIN_URL);
        mWebViewDisplay.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Returning true after loading the URL here keeps every navigation inside this
                // same WebView.
                webView.loadUrl(url);
                return true;
            }

            @Override
            public void onLoadResource(WebView webView, String url) {
                Log.d("HotelAccountLogin", "" + url);
                super.onLoadResource(webView, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                //通过这个来判断登录状态
                if (url != null) {
                    // Landing on any page other than the exact login URL is taken as a sign that
                    // login has moved on, so only then are cookies inspected.
                    if (!BOTAO_LOGIN_URL.equals(url)) {
                        CookieManager instance = CookieManager.getInstance();
                        String cookie = instance.getCookie(url);
                        if (cookie != null) {
                            // A quick substring test skips parsing when the cookie is absent; the
                            // parse below matches the trimmed key exactly.
                            if (!cookie.contains(COOKIE_NAME)) {
                                return;
                            }
                            // For "a=1; BTH_MEMBER_WAP=xyz" the parts are "a=1" and "
                            // BTH_MEMBER_WAP=xyz"; the second key trims to COOKIE_NAME, so "xyz"
                            // is stored.
                            String[] cookies = cookie.split(";");
                            int equals = 0;
                            String specialCookie = "";
                            Bundle bundle = new Bundle();
                            try {
                                for (String s : cookies) {
                                    equals = s.indexOf("=");
                                    String key = s.substring(0, equals);
                                    if (COOKIE_NAME.equals(key.trim())) {
                                        // The value is everything after the first '=', left
                                        // untrimmed; if the name appears more than once, the last
                                        // match wins.
                                        specialCookie = s.substring(equals + 1);
                                        bundle.putString("botaoCookie", specialCookie);
                                    }
                                }
                                Log.e("---------cookie", "length " + specialCookie.length());
                            } catch (Exception e) {
                                ToastUtils.showMessage(e.getMessage());
                            } finally {
                                // This runs even when parsing throws, so the result may carry an
                                // empty bundle. The activity is not finished here; the caller
                                // receives the result only once it finishes.
                                setResult(10002, new Intent().putExtras(bundle));
                            }

                        }
                    }
                }

                super.onPageFinished(view, url);
            }
        });
        // Pairs with startTraceActivity so the tracer measures the whole of onCreate.
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        // The resume trace is opened before and closed after the base call so it spans the base
        // class's work.
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
