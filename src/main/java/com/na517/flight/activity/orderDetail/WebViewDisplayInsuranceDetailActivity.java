/*
 * Displays a web page named by the launching intent in an X5WebView under a title bar. The url
 * extra is loaded once the view is set up. The title extra, when non-empty, replaces the default
 * title. A WebViewClient ties each page load to the activity's loading dialog.
 */
package com.na517.flight.activity.orderDetail;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.na517.R;
import com.na517.flight.common.TitleBarMVPActivity;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tools.common.util.StringUtils;
import com.tools.common.view.X5WebView;

/**
 * 保险详情
 */
public class WebViewDisplayInsuranceDetailActivity extends TitleBarMVPActivity
{
    private X5WebView mWebViewDisplay;

    private String mUrl;
    private String mTitle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_display_insurance_detail);

        setTitle("保险详情");
        mWebViewDisplay= (X5WebView) findViewById(R.id.webvi_dispaly_info);

        Intent intent = getIntent();
        mUrl = intent.getStringExtra("url");
        Log.i("保险Url",mUrl);
        mTitle = intent.getStringExtra("title");
        // A null or empty title keeps the default title set above.
        if(!StringUtils.isEmpty(mTitle)){
            setTitle(mTitle);
        }
        mWebViewDisplay.setWebChromeClient(new WebChromeClient());
        // Pinch zoom is turned on, but the on-screen zoom buttons are switched off further down.
        // Pages open zoomed out to fit the view in a single column.
        mWebViewDisplay.getSettings().setSupportZoom(true);
        mWebViewDisplay.getSettings().setBuiltInZoomControls(true);
        mWebViewDisplay.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebViewDisplay.getSettings().setLoadWithOverviewMode(true);

        mWebViewDisplay.getSettings().setDisplayZoomControls(false);

        // The mixed-content mode is applied only on Lollipop (API level 21) and later.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            mWebViewDisplay.getSettings().setMixedContentMode(1);

        //WebView加载web资源
        mWebViewDisplay.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

                super.onPageStarted(view, url, favicon);
                // This pairs with the dismiss in onPageFinished, so the dialog covers each page
                // load in this view.
                showLoadingDialog();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dismissLoadingDialog();
            }
        });
        // The page loads only after the clients and settings are in place, so the first page uses
        // them and triggers the loading dialog.
        mWebViewDisplay.loadUrl(mUrl);
    }


    @Override
    public void initPresenter() {

    }

    @Override
    public void showErrorMsg(String msg) {

    }

    @Override
    public void showErrorView(String msg) {

    }
}
