/*
 * Shows a bank-card payment page inside an X5WebView, loading either URL-encoded HTML or a URL
 * taken from the launching Intent's extras. onCreate runs initIntentData before initView, because
 * initView chooses what to load from mType, mContent and mUrl. A WebViewClient checks each page
 * start for one fixed success URL and then hands control on by business type: an empty result
 * Bundle for car, a delayed train success screen, or the generic PaySuccessActivity. The lifecycle
 * overrides wrap the base calls with ActivityInfo trace calls.
 */
package com.na517.cashier.androidmobelcashiersdk;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.cashier.activity.base.BaseCashierActivity;
import com.na517.cashier.activity.business.CashierPayPresent;
import com.na517.cashier.util.Na517Resource;
import com.na517.railway.activity.TrainPaySuccessActivity;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tools.common.model.BizType;
import com.tools.common.view.X5WebView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

@Instrumented
public class UnionPayWebviewActivity extends BaseCashierActivity{
	

	private String mUrl;
	private String mContent;
	private X5WebView mWebView;
	/**
	 * Holds CONTENT or URL, and stays 0 when the extras are missing or "Type" is neither "Content"
	 * nor "Url", in which case initView loads nothing.
	 */
	private int mType;
	
	public static final int CONTENT = 0x01;
	public static final int URL = 0x02;
	/**
	 * Taken from the "BizType" extra, -1 when absent, and only compared against BizType values
	 * once the success page starts.
	 */
	private int mBizType;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(Na517Resource.getIdByName(this, "layout", "cashier_activity_union_pay_web_layout"));
		setTitle("银联支付");
		// Must run before initView, which reads the fields filled here.
		initIntentData();
		initView();
		ActivityInfo.endTraceActivity(getClass().getName());
	}
	
	/**
	 * 初始化数据
	 */
	private void initIntentData(){
		Intent intent = this.getIntent();
		Bundle bundle = intent.getExtras();
		if(bundle != null){
			String type = bundle.getString("Type");
			mBizType = bundle.getInt("BizType", -1);
			if("Content".equals(type)){
				mContent = bundle.getString("Content");
				mType = CONTENT;
			}else if("Url".equals(type)){
				mUrl = bundle.getString("Url");
				mType = URL;
			} 
		}
	}
	
	@Override
	public void initPresenter() {
		super.initPresenter();
		// Replaces the presenter set by the base call, so this screen works with a
		// CashierPayPresent.
		presenter = new CashierPayPresent();
	}
	/**
	 * 初始化view
	 */
	private void initView(){
		mWebView = (X5WebView) findViewById(Na517Resource.getIdByName(this, "id", "webView"));
		mWebView.setWebChromeClient(new WebChromeClient());
		mWebView.getSettings().setSupportZoom(true);          
        mWebView.getSettings().setBuiltInZoomControls(false);    
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setDisplayZoomControls(false);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setDatabaseEnabled(true);
        mWebView.getSettings().setDatabasePath(getApplicationContext().getCacheDir()
                .getAbsolutePath());
        mWebView.getSettings().setGeolocationEnabled(true);
        mWebView.getSettings().setBlockNetworkImage(false);
        mWebView.setWebViewClient(new WebViewClient(){

			 @Override
			 public boolean shouldOverrideUrlLoading(WebView view, String url) {
			     // Every link is loaded in this same view and true is returned, so navigation
			     // stays inside the activity.
			     mWebView.loadUrl(url);
			     return true;
			 }
			 
			 @Override
			 public void onPageStarted(WebView view, String url, Bitmap favicon) {
				 super.onPageStarted(view, url, favicon);
				// Exact string match, so the same page reached with a query string or a different
				// case triggers none of the branches below.
				if("https://cashier.example/Common/PaySuccess".equals(url))
				{
					if(mBizType == BizType.CAR.getType()){
						// For car orders an empty Bundle is handed back through qSetResult and no
						// success screen is started here.
						qSetResult(new Bundle());
					}else if(mBizType == BizType.TRAIN.getType()){
						// 延迟跳转到火车票支付成功页
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								qStartActivity(TrainPaySuccessActivity.class);
								UnionPayWebviewActivity.this.finish();
							}
						}, 500);
					}else
					{
						Intent intent = new Intent(UnionPayWebviewActivity.this, PaySuccessActivity.class);
						startActivity(intent);
						UnionPayWebviewActivity.this.finish();
					}
				}
			 }
			 
		});

		if(mType == CONTENT){
			String result = "";
			try {
				// The content extra is URL-decoded as UTF-8 before display, e.g.
				// "%3Cp%3Ehi%3C%2Fp%3E" becomes "<p>hi</p>"; if the encoding is rejected, result
				// stays "" and an empty page is loaded.
				result = URLDecoder.decode(mContent, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// Loaded with a null base URL, so the HTML is rendered as text/html in UTF-8 without a
			// page address of its own.
			mWebView.loadDataWithBaseURL(null, result, "text/html", "utf-8", null);
		}else if(mType == URL){
			mWebView.loadUrl(mUrl);
		}
	}
	@Override
	public void finish() {
		super.finish();
		// The trace call follows super.finish so the finish is recorded after the base class has
		// handled it.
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
