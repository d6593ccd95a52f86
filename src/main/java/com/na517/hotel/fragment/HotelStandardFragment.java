/*
 * Loads a hotel standards web page into an X5 WebView, building its URL from the stored account
 * info. Depending on how loading ends, it shows either the web view or a no-data panel with a
 * retry button. initView sets up the view, installs a client whose callbacks share mIsErrorPage,
 * and starts the load; onClick reloads a freshly built URL. The loading dialog shown at start is
 * dismissed on both the finish path and the error paths.
 */
package com.na517.hotel.fragment;

import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.R;
import com.na517.hotel.config.UrlHotelPath;
import com.na517.hotel.model.AccountInfo;
import com.na517.hotel.model.BusinessLinkURL;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tools.common.fragment.AbstractBaseFragment;
import com.tools.common.network.request.NetworkRequest;
import com.tools.common.view.X5WebView;

import java.util.List;

import support.widget.custom.SelectorButton;

/**
 * @function 酒店预定标准页面
 */
@Instrumented
public class HotelStandardFragment extends AbstractBaseFragment implements View.OnClickListener {

    private SelectorButton mTvRetry;
    private X5WebView mWebView;
    /**
     * Reset at each page start and set by either error callback; onPageFinished reads it so that a
     * failed load's no-data panel is not swapped back for the web view.
     */
    private boolean mIsErrorPage = false;

    @Override
    public int getContentView() {
        return R.layout.hotel_fragment_hotel_standard;
    }

    @Override
    public void initView() {
        // Shown before the first load; onPageFinished and both error callbacks dismiss it.
        showLoadingDialog();
        mWebView = (X5WebView) $(R.id.wv_content);
        mTvRetry = (SelectorButton) $(R.id.tv_retry);
        mTvRetry.setOnClickListener(this);

        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setBuiltInZoomControls(false);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);  //设置适应屏幕
        mWebView.getSettings().setLoadWithOverviewMode(true);  //设置适应屏幕
        mWebView.getSettings().setDisplayZoomControls(false);   //隐藏放大缩小控件
        mWebView.getSettings().setJavaScriptEnabled(true);      // 设置WebView可以执行JavaScript脚本
        mWebView.getSettings().setDomStorageEnabled(true);      // 启用DOM存储
        mWebView.getSettings().setDatabaseEnabled(true);        // 启用数据库存储
        // Web database storage is placed in the application's cache directory.
        mWebView.getSettings().setDatabasePath(getActivity().getApplicationContext().getCacheDir().getAbsolutePath());
        mWebView.getSettings().setGeolocationEnabled(true);     // 设置启用地理定位

        if (Build.VERSION.SDK_INT >= 21) {
            mWebView.getSettings().setMixedContentMode(1);      // 不允许混合内容
        }

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
                mIsErrorPage = false;
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                // The web view is revealed only if no error occurred since the page started and
                // the network is connected; otherwise the current visibility stays.
                if (!mIsErrorPage) {
                    if (NetworkRequest.isNetworkConnected()) {
                        $(R.id.wv_content).setVisibility(View.VISIBLE);
                        $(R.id.rl_has_no_data).setVisibility(View.GONE);
                    }
                }
                dismissLoadingDialog();
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                mIsErrorPage = true;
                $(R.id.wv_content).setVisibility(View.GONE);
                $(R.id.rl_has_no_data).setVisibility(View.VISIBLE);
                dismissLoadingDialog();
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // The SSL error cancels the request, and the page is then handled the same way as
                // a load error.
                sslErrorHandler.cancel();
                mIsErrorPage = true;
                $(R.id.wv_content).setVisibility(View.GONE);
                $(R.id.rl_has_no_data).setVisibility(View.VISIBLE);
                dismissLoadingDialog();
            }
        });
        mWebView.loadUrl(enterHotelRule());
    }

    /**
     * The base is the linkURL of the first entry whose businessType is 13, or UrlHotelPath.H5_URL
     * when no such entry exists or the list is null. The page path is then joined with exactly one
     * slash: a base "a/b" gives "a/b/html/hotel/standardAppShow.html" and "a/b/" gives the same.
     * The company and staff numbers are appended as query values as they are.
     */
    private String enterHotelRule() {
        StringBuilder hotelBuilder = new StringBuilder();
        List<BusinessLinkURL> hotelURL = null;
        if (AccountInfo.getAccountInfo(getContext()).businessLinkURL != null) {
            hotelURL = AccountInfo.getAccountInfo(getContext()).businessLinkURL;
        }
        if (hotelURL != null) {
            boolean tag = false;
            for (int i = 0; i < hotelURL.size(); i++) {
                if (hotelURL.get(i).businessType == 13) {
                    if (!tag) {
                        // Because the loop breaks right after the first match, tag is true
                        // whenever a matching entry was found, which keeps H5_URL from being
                        // appended as well.
                        tag = true;
                    } else {
                        tag = false;
                    }
                    hotelBuilder.append(hotelURL.get(i).linkURL);
                    break;
                }
            }
            if (!tag) {
                hotelBuilder.append(UrlHotelPath.H5_URL);
            }
        } else {
            hotelBuilder.append(UrlHotelPath.H5_URL);
        }
        if (hotelBuilder.toString().endsWith("/")) {
            hotelBuilder.append("html/hotel/standardAppShow.html");
        } else {
            hotelBuilder.append("/html/hotel/standardAppShow.html");
        }
        hotelBuilder.append("?entNo=");
        hotelBuilder.append(AccountInfo.getAccountInfo(getContext()).companyNo);
        hotelBuilder.append("&staffNo=");
        hotelBuilder.append(AccountInfo.getAccountInfo(getContext()).staffId);
        return (hotelBuilder.toString());
    }

    @Override
    public void onClick(View view) {
        CrashTrail.getInstance().onClickEventEnter(view, HotelStandardFragment.class);
        if (view.getId() == R.id.tv_retry) {
            // Retry rebuilds the URL, so changed account info takes effect; the web view is shown
            // again only through onPageFinished.
            mWebView.loadUrl(enterHotelRule());
            $(R.id.rl_has_no_data).setVisibility(View.GONE);
        }
    }
}
