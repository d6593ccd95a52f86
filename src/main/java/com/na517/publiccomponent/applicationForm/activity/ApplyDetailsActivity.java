/*
 * Shows an approval web page with the native title bar hidden, and lets the page drive that bar
 * through the "Approval" JavaScript interface. isShowAppTitle turns the page's text into a Message
 * for the handler, which changes the views. For button texts, it also records in mTempRightClick
 * which page function a later right-button tap calls. Photo and gallery results are sent back to
 * the page's uploadImg as base64. The back key first hands control to the page's historyBack when
 * the WebView has history and is not on an error page.
 */
package com.na517.publiccomponent.applicationForm.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.na517.R;
import com.na517.publiccomponent.applicationForm.activity.base.BaseWebViewActivity;
import com.tools.common.util.TakePhotoUtils;

/**
 * 申请单详情界面
 */
public class ApplyDetailsActivity extends BaseWebViewActivity<ApplyDetailsActivity.ApprovalJsInterface> {
    /**
     * Held per instance, so each screen keeps its own right-button state. rightBtnClick reads it
     * to pick the page function for the right button.
     */
    private int mTempRightClick;

    @Override
    protected ApprovalJsInterface getJavaScriptInterface() {
        return new ApprovalJsInterface();
    }

    @Override
    protected String getJavaScriptInterfaceTag() {
        return "Approval";
    }

    protected class ApprovalJsInterface {

        /**
         * 根据js传入的内容设置标题栏（显示、隐藏、右侧按钮或标题）
         */
        @JavascriptInterface
        public void isShowAppTitle(String data) {
            // Message.obtain takes a recycled Message from the pool instead of allocating one each
            // call.
            Message msg = Message.obtain();
            // A null data throws here. For "0" and "1", mTempRightClick keeps its previous value,
            // so the right button keeps its earlier action.
            if (data.equals("0")) {
                msg.what = HIDE_APP_TITLE;
            } else if (data.equals("1")) {
                msg.what = SHOW_APP_TITLE;
            } else if (data.equals("筛选")) {
                msg.what = FLITER;
                mTempRightClick = FLITER;
            } else if (data.equals("取消筛选")) {
                // For 取消筛选 the handler shows 取消, and a later right tap sees CANCLE_FLITER and
                // calls screenEvent().
                msg.what = CANCLE_BATCH;
                mTempRightClick = CANCLE_FLITER;
            } else if (data.equals("取消批量")) {
                // For 取消批量 the handler shows 取消, and a later right tap sees CANCLE_BATCH and calls
                // batch().
                msg.what = CANCLE_FLITER;
                mTempRightClick = CANCLE_BATCH;
            } else if (data.equals("批量")) {
                msg.what = BASTCH;
                msg.obj = data;
                mTempRightClick = BASTCH;
            } else if (data.equals("取消")) {
                msg.what = CANCLE;
                msg.obj = data;
                mTempRightClick = CANCLE;
            }else if (data.equals("关闭")){
                msg.what = CLOSE;
                msg.obj = data;
                mTempRightClick = CLOSE;
            } else {
                // Any text not listed above becomes the title and is saved in mTitleStr, which
                // rightBtnClick checks for 我的申请.
                msg.what = TITLE_STR;
                msg.obj = data;
                mTitleStr = data;
            }
            // JavascriptInterface methods run on a WebView background thread, so view changes are
            // posted to the handler on the activity's thread.
            handler.sendMessage(msg);
        }

        /**
         * js调用返回按钮
         */
        @JavascriptInterface
        public void back() {
            ((Activity) mContext).finish();
        }

        /**
         * 拍照
         */
        @JavascriptInterface
        public void takePhoto() {
            TakePhotoUtils.takePhone(mContext, false, new TakePhotoUtils.IComplateBitmapListener() {
                @Override
                public void onSuccess(Bitmap bm, String imgPath) {
                    // Line breaks in the base64 text would end the single-quoted JavaScript string
                    // early, so they are removed before the call.
                    String base64 = TakePhotoUtils.bitmap2Base64(bm).replaceAll("\\n", "");
                    mWebViewDisplay.loadUrl("javascript:uploadImg('" + base64 + "')");
                }

                // Failures are dropped, so the page gets no uploadImg call.
                @Override
                public void onError(Exception e) {

                }
            });
        }

        /**
         * 从相册获取图片
         */
        @JavascriptInterface
        public void choosePhoto() {
            TakePhotoUtils.takePicture(mContext, false, new TakePhotoUtils.IComplateBitmapListener() {
                @Override
                public void onSuccess(Bitmap bm, String imgPath) {
                    String base64 = TakePhotoUtils.bitmap2Base64(bm).replaceAll("\\n", "");
                    mWebViewDisplay.loadUrl("javascript:uploadImg('" + base64 + "')");
                }

                @Override
                public void onError(Exception e) {

                }
            });
        }
    }

    /**
     * Codes shared by isShowAppTitle, the handler and rightBtnClick; they only need to differ from
     * one another.
     */
    private static final int HIDE_APP_TITLE = 1002; // 隐藏title
    private static final int SHOW_APP_TITLE = 1003; // 显示title
    private static final int FLITER = 1004; // 筛选
    private static final int CANCLE_BATCH = 1005; // 取消批量
    private static final int BASTCH = 1006; // 批量
    private static final int TITLE_STR = 1007; // title_name
    private static final int CANCLE_FLITER = 1008; // 取消筛选
    private static final int CANCLE = 10010; //取消
    private static final int CLOSE = 10000; // 关闭

    /**
     * Last plain title text received from the page.
     */
    private String mTitleStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title bar stays hidden until the page calls isShowAppTitle.
        setTitleBarVisible(View.GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a held back key is handled; repeats go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            findViewById(R.id.fl_share_container).setVisibility(View.GONE);
            // On an error page the page script cannot run, so the native webViewGoBack is used
            // instead of historyBack().
            if (mWebViewDisplay.canGoBack() && !mIsErrorPage) {
                // 交给网页处理返回
                mWebViewDisplay.loadUrl("javascript:historyBack()");
            } else {
                if (mIsErrorPage) {
                    webViewGoBack();
                } else {
                    finish();
                }
            }
            // Returning true consumes the key, so the default back handling does not also close
            // the screen.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void leftBtnClick() {
        // Unlike the back key, the title-bar left button uses the WebView's own history and does
        // not call historyBack().
        if (mWebViewDisplay.canGoBack()) {
            findViewById(R.id.fl_share_container).setVisibility(View.GONE);
            mWebViewDisplay.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void rightBtnClick() {
        if (mTempRightClick == FLITER) {
            mWebViewDisplay.loadUrl("javascript:screenEvent()");
        } else if (mTempRightClick == CANCLE_FLITER) {
            mWebViewDisplay.loadUrl("javascript:screenEvent()");
        } else if (mTempRightClick == CANCLE_BATCH) {
            mWebViewDisplay.loadUrl("javascript:batch()");
        } else if (mTempRightClick == BASTCH) {
            mWebViewDisplay.loadUrl("javascript:batch()");
        } else if (mTempRightClick == CANCLE) {
            // A 取消 tap does nothing unless the current title is 我的申请.
            if ("我的申请".equals(mTitleStr)) {
                mWebViewDisplay.loadUrl("javascript:screenEvent()");
            }
        } else if (mTempRightClick == CLOSE){
            finish();
        }
    }

    /**
     * A Handler with no Looper argument binds to the thread that creates the activity, which is
     * where the views may be changed.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HIDE_APP_TITLE:
                    setTitleBarInvisible();
                    break;
                case SHOW_APP_TITLE:
                    setTitleBarVisible(View.VISIBLE);
                    // Showing the bar this way also clears and hides the right button, so a later
                    // button text must restore it.
                    setRightTitle("");
                    setTitleRightButtonVivible(false);
                    break;
                case FLITER:
                    setTitleBarVisible(View.VISIBLE);
                    setRightTitle("筛选");
                    break;
                case CANCLE_FLITER:
                    setTitleBarVisible(View.VISIBLE);
                    setRightTitle("取消");
                    break;
                case CANCLE_BATCH:
                    setTitleBarVisible(View.VISIBLE);
                    setRightTitle("取消");
                    break;
                case BASTCH:
                    setTitleBarVisible(View.VISIBLE);
                    setRightTitle("批量");
                    break;
                case CANCLE:
                    setTitleBarVisible(View.VISIBLE);
                    setRightTitle("取消");
                    break;
                case TITLE_STR:
                    setTitleBarVisible(View.VISIBLE);
                    // TITLE_STR is the only case that reads msg.obj, and isShowAppTitle always
                    // sets it for that case.
                    String str = msg.obj.toString();
                    setTitle(str);
                    break;
                case CLOSE:
                    setTitleBarVisible(View.VISIBLE);
                    setRightTitle("关闭");
                    break;
                default:
                    break;
            }
        }
    };
}
