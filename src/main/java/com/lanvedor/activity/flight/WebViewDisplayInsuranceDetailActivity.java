/*
 * Shows an insurance detail page in an X5WebView. onCreate reads the "url" extra and an optional
 * "title" extra, configures zoom and layout, attaches the clients and loads the URL. The
 * WebViewClient shows the loading dialog when a page starts and dismisses it when the page
 * finishes. The lifecycle overrides wrap their super calls in ActivityInfo tracing.
 */
package com.lanvedor.activity.flight;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.car.activity.base.BaseActivity;
import com.na517.lanvedor.R;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tools.common.util.StringUtils;
import com.tools.common.view.X5WebView;

/**
 * 
 * 显示加载HTML5页面
 *
 */
@Instrumented
public class WebViewDisplayInsuranceDetailActivity extends BaseActivity {
	private X5WebView mWebViewDisplay;
	private String mUrl;
	private String mTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_view_display_insurance_detail);
		// Default title, replaced below only when a non-empty title extra is present.
		setTitle("保险详情");
		mWebViewDisplay = (X5WebView)findViewById(com.na517.R.id.webvi_dispaly_info);

		Intent intent = getIntent();
		mUrl = intent.getStringExtra("url");
		Log.i("保险Url",mUrl);
		mTitle = intent.getStringExtra("title");
		if(!StringUtils.isEmpty(mTitle)){
			setTitle(mTitle);
		}
		// A plain WebChromeClient is attached with no custom handling.
		mWebViewDisplay.setWebChromeClient(new WebChromeClient());
		WebSettings settings = mWebViewDisplay.getSettings();
		// Pinch zoom is enabled while the on-screen zoom buttons stay hidden. Overview mode starts
		// the page zoomed out to fit its width.
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		settings.setLoadWithOverviewMode(true);
		settings.setDisplayZoomControls(false);

		if (Build.VERSION.SDK_INT >= 21) {
			// 1: never allow mixed content
			settings.setMixedContentMode(1);
		}

		mWebViewDisplay.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView webView, String s) {
				// Defers to the default behaviour, so links keep loading inside this view.
				return super.shouldOverrideUrlLoading(webView, s);
			}

			@Override
			public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
				super.onPageStarted(webView, s, bitmap);
				showLoadingDialog();
			}

			@Override
			public void onPageFinished(WebView webView, String s) {
				super.onPageFinished(webView, s);
				dismissLoadingDialog();
			}
		});
		// Loading starts only after the clients are set, so the first page's start and finish
		// events reach the dialog hooks.
		mWebViewDisplay.loadUrl(mUrl);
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
