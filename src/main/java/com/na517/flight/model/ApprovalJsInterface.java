/*
 * Bridges a web page in an X5WebView to native actions: page script can close the hosting
 * Activity, or start the TakePhotoUtils flows takePhone and takePicture. When either flow
 * succeeds, the bitmap is Base64-encoded, stripped of newlines and handed back to the page through
 * its uploadImg function. The context given to the constructor must be an Activity, because every
 * method casts it to one.
 */
package com.na517.flight.model;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.JavascriptInterface;

import com.tools.common.util.TakePhotoUtils;
import com.tools.common.view.X5WebView;

public class ApprovalJsInterface {

    private Context mContext;
    private X5WebView mWebView;

    public ApprovalJsInterface(Context context, X5WebView webView) {
        mContext = context;
        mWebView = webView;
    }

    @JavascriptInterface
    public void back() {
        // The cast throws ClassCastException when the constructor received a non-Activity context
        // such as the application context.
        Activity activity = (Activity) mContext;
        activity.finish();
    }

    @JavascriptInterface
    public void takePhoto() {
        TakePhotoUtils.takePhone((Activity)mContext, false, new TakePhotoUtils.IComplateBitmapListener() {
            @Override
            public void onSuccess(Bitmap bm, String imgPath) {
                // Newlines are removed because the Base64 text is placed inside a single-quoted
                // JavaScript string in the URL below, and a line break there would split that
                // literal.
                String result = TakePhotoUtils.bitmap2Base64(bm).replaceAll("\\n", "");
                mWebView.loadUrl("javascript:uploadImg('"+result+"')");
            }

            @Override
            public void onError(Exception e) {

            }
        });
    }

    @JavascriptInterface
    public void choosePhoto() {
        TakePhotoUtils.takePicture((Activity)mContext, false,new TakePhotoUtils.IComplateBitmapListener() {
            @Override
            public void onSuccess(Bitmap bm, String imgPath) {
                String result = TakePhotoUtils.bitmap2Base64(bm).replaceAll("\\n", "");
                mWebView.loadUrl("javascript:uploadImg('"+result+"')");
            }

            @Override
            public void onError(Exception e) {

            }
        });
    }

}
