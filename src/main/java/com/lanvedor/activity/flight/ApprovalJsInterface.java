/*
 * Exposes three methods to JavaScript running in an X5WebView. back finishes the hosting activity.
 * takePhoto and choosePhoto each get a bitmap, encode it as Base64 without newlines, and pass it
 * back by calling the page's uploadImg function. Every method casts the context to Activity, so
 * the context must be one.
 */
package com.lanvedor.activity.flight;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.JavascriptInterface;

import com.tools.common.util.TakePhotoUtils;
import com.tools.common.view.X5WebView;

/**
 * 功能: 审批JS接口
 */

public class ApprovalJsInterface {
    /**
     * Cast to Activity in each exposed method.
     */
    private Context mContext;
    private X5WebView mWebView;

    public ApprovalJsInterface(Context context, X5WebView webView) {
        mContext = context;
        mWebView = webView;
    }

    /**
     * 关闭
     */
    @JavascriptInterface
    public void back() {
        Activity a = (Activity) mContext;
        a.finish();
    }

    @JavascriptInterface
    public void takePhoto()
    {
        TakePhotoUtils.takePhone((Activity)mContext, false, new TakePhotoUtils.IComplateBitmapListener() {
            @Override
            public void onSuccess(Bitmap bm, String imgPath) {
                // Newlines are removed so the Base64 text fits inside the single-quoted JavaScript
                // literal of the URL.
                String imageBase64 = TakePhotoUtils.bitmap2Base64(bm).replaceAll("\\n", "");
                mWebView.loadUrl("javascript:uploadImg('"+imageBase64+"')");
            }

            @Override
            public void onError(Exception ex) {

            }
        });
    }

    @JavascriptInterface
    public void choosePhoto()
    {
        // Uses TakePhotoUtils.takePicture instead of takePhone; the bitmap result is handled the
        // same way.
        TakePhotoUtils.takePicture((Activity)mContext, false, new TakePhotoUtils.IComplateBitmapListener() {
            @Override
            public void onSuccess(Bitmap bm, String imgPath) {
                String imageBase64 = TakePhotoUtils.bitmap2Base64(bm).replaceAll("\\n", "");
                mWebView.loadUrl("javascript:uploadImg('"+imageBase64+"')");
            }

            @Override
            public void onError(Exception ex) {

            }
        });
    }


}
