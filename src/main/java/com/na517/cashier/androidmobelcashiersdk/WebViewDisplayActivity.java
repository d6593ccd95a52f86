/*
 * Displays the page named by the "url" Intent extra in an X5WebView, with zoom allowed but no zoom
 * controls and a single-column layout. All set-up happens in onCreate; the WebViewClient overrides
 * only delegate to the base class, and onPageFinished also prints the loaded URL to standard
 * output. The remaining lifecycle methods wrap the base calls with ActivityInfo trace calls, in
 * the same order as the payment web screen.
 */
package com.na517.cashier.androidmobelcashiersdk;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.cashier.activity.base.BaseCashierActivity;
import com.na517.cashier.util.Na517Resource;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tools.common.view.X5WebView;

/**
 * 保险详情
 */
@Instrumented
public class WebViewDisplayActivity extends BaseCashierActivity{

	private X5WebView mWebViewDisplay;
	private String mUrl;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(Na517Resource.getIdByName(this, "layout", "cashier_activity_web_view_display_insurance_detail"));
		setTitle("安全支付协议");
		mWebViewDisplay = (X5WebView)findViewById(Na517Resource.getIdByName(this, "id", "webvi_dispaly_info"));
		// Read once here; unlike the payment web screen, JavaScript and DOM storage are left at
		// the web view's defaults.
		mUrl = getIntent().getStringExtra("url");
		Log.i("Url", mUrl);
		mWebViewDisplay.setWebChromeClient(new WebChromeClient());
		mWebViewDisplay.getSettings().setSupportZoom(true);          
		mWebViewDisplay.getSettings().setBuiltInZoomControls(false);    
		mWebViewDisplay.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		mWebViewDisplay.getSettings().setLoadWithOverviewMode(true);
		mWebViewDisplay.getSettings().setDisplayZoomControls(false);
		mWebViewDisplay.setWebViewClient(new WebViewClient(){

			 @Override
			 public boolean shouldOverrideUrlLoading(WebView view, String url) {
			     // Returning the base result leaves navigation to the web view itself rather than
			     // reloading each link by hand.
			     return super.shouldOverrideUrlLoading(view, url);
			 }

			 @Override
			 public void onPageStarted(WebView view, String url, Bitmap favicon) {
				 super.onPageStarted(view, url, favicon);
			 }

			 @Override
			 public void onPageFinished(WebView view, String url) {
				 System.out.println("url=" + url);
				 super.onPageFinished(view, url);
			 }

		});
		// Loading starts only after the client is attached, so callbacks for the first page reach
		// it.
		mWebViewDisplay.loadUrl(mUrl);
		// Closes the trace opened at the top of onCreate.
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
		ActivityInfo.resumeActivity(getClass().getName(),getClass().getName());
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
