/*
 * Hosts a web page titled by the intent (or a default) and intercepts its link clicks. Share links
 * trigger a gateway request for share content, which is then sent through WeixinShareAction; tel:
 * links open a confirmation dialog before dialing; alarm links retitle the page. The title field
 * is what gets restored whenever navigation leaves those special pages: on other links, the back
 * key, or the title bar's left button. Back navigation walks the WebView history before closing
 * the activity.
 */
package com.na517.car.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.car.model.DidiShareRes;
import com.na517.car.utils.CarUserRequestUtil;
import com.na517.publiccomponent.applicationForm.activity.base.BaseWebViewActivity;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.LogUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.Na517ConfirmDialog;
import com.tools.share.model.ShareContent;
import com.tools.share.model.ShareImage;
import com.tools.share.platform.support.WeixinShareAction;

public class CarRecordGrantActivity extends BaseWebViewActivity {
    private String orderID;
    /**
     * Default title, replaced in onCreate by a non-empty title extra; it is restored on other
     * links and on back navigation because the alarm page changes the shown title.
     */
    private String title = "安全中心";
    /**
     * Holds the last parsed share response; it is only read inside the success callback that
     * assigns it.
     */
    private DidiShareRes didiShareRes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBarVisible(View.VISIBLE);
        String mTitle = getIntent().getStringExtra("title");
        if (StringUtils.isNotEmpty(mTitle))
            title = mTitle;
        setTitle(title);
        // Sent as saleOrderID in the share request; it is null if the intent carries no such
        // extra.
        orderID = getIntent().getStringExtra("saleOrderID");
        mWebViewDisplay.setWebViewClient(new WebViewClient() {
                                             @Override
                                             public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                                 // Returning false lets the WebView load the URL
                                                 // itself; true means the click was handled here and
                                                 // the page stays put.
                                                 boolean result = false;
                                                 //页面链接里面含有sharetrips 就重新请求分享接口把分享内容取出来
                                                 if (StringUtils.isNotEmpty(url) && url.contains("sharetrips")) {

                                                     result = true;
                                                     queryShareContent();

                                                 } else if (StringUtils.isNotEmpty(url) && url.contains("call-alarm")) {
                                                     setTitle("一键报警");
                                                     //点击一键报警后需要换掉title
                                                 } else if (StringUtils.isNotEmpty(url) && url.startsWith("tel:")) {
                                                     //拦截打电话弹出拨打电话框
                                                     result = true;
                                                     // The dialog shows the number with the tel: prefix
                                                     // removed, e.g. "tel:12345" shows "12345", with
                                                     // cancel on the left and call on the right.
                                                     Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext,
                                                             "", url.replaceFirst("tel:", ""), "取消", "呼叫");
                                                     dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                                                         @Override
                                                         public void onLeftClick() {
                                                             //点击取消啥都不做
                                                         }

                                                         @Override
                                                         public void onRightClick() {
                                                             // ACTION_VIEW with a tel: URI opens the dialer with
                                                             // the number filled in rather than placing the call
                                                             // directly; NEW_TASK lets the dialer start in its
                                                             // own task.
                                                             Intent intent = new Intent(
                                                                     Intent.ACTION_VIEW
                                                                     , Uri.parse(url));
                                                             intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                             startActivity(intent);
                                                         }
                                                     });
                                                     dialog.show();

                                                 } else {
                                                     setTitle(title);
                                                     //如果点击的地址不包含上边得参数就吧title换成加载前的title
                                                 }
                                                 return result;
                                             }

                                             @Override
                                             public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                                                 super.onPageStarted(webView, s, bitmap);
                                             }

                                             @Override
                                             public void onPageFinished(WebView webView, String s) {
                                                 super.onPageFinished(webView, s);
                                             }

                                             @Override
                                             public void onReceivedError(WebView webView, int i, String s, String
                                                     s1) {
                                                 // 暂停当前加载，清空WebVeiw内容，
                                                 // 防止回退WebView有旧数据显示
                                                 webView.stopLoading();
                                                 webView.clearView();
                                             }

                                             @Override
                                             public void onReceivedSslError(WebView webView, SslErrorHandler
                                                     sslErrorHandler, SslError sslError) {
                                                 // Cancelling means a page with a certificate error
                                                 // is not loaded at all.
                                                 sslErrorHandler.cancel();
                                             }
                                         }
        );

    }

    /**
     * Posts the order ID to the share-trip endpoint. A non-empty response is parsed into title,
     * target URL, text and picture and shared straight away; an empty response only closes the
     * loading dialog.
     */
    private void queryShareContent() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("saleOrderID", orderID);
        NetWorkUtils.startByGateway(mContext,
                "https://car-gateway.example",
                "CLTRANSPORTORDERSERVICE", null,
                "carpubapi/securityCenter/diDiShareTrip",
                jsonObject, CarUserRequestUtil.getUserRequest(),
                new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(String str) {
                        dismissLoadingDialog();
                        if (!StringUtils.isEmpty(str)) {
                            DidiShareRes shareRes = JSON.parseObject(str,
                                    DidiShareRes.class);
                            if (shareRes != null) {
                                didiShareRes = shareRes;
                                ShareContent content = new ShareContent();
                                content.mTitle = didiShareRes
                                        .getShare_title();
                                content.mTargetUrl = didiShareRes
                                        .getShare_url_origin();
                                content.mText = didiShareRes
                                        .getShare_content();
                                // The picture value is handed to ShareImage together with the
                                // context, which builds the image from it.
                                content.mShareImage = new ShareImage(
                                        mContext, didiShareRes.getShare_picture());
                                new WeixinShareAction()
                                        .share(mContext, content);
                            }
                        }
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        dismissLoadingDialog();
                        ToastUtils.showMessage(error.getMessage());
                        LogUtils.e("获取分享数据异常 " + error.getMessage());
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Only the first key-down counts, so holding back does not pop several history entries at
        // once.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            if (mWebViewDisplay.canGoBack()) {
                setTitle(title);
                mWebViewDisplay.goBack();
            } else {
                finish();
            }
            // The back key is consumed in both branches, so the base class never sees it.
            result = true;

        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    @Override
    public void leftBtnClick() {
        if (mWebViewDisplay.canGoBack()) {
            setTitle(title);
            mWebViewDisplay.goBack();
        } else {
            super.leftBtnClick();
        }
    }
}
