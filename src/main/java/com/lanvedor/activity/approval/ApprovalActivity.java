/*
 * Hosts the approval web pages and lets their scripts drive the native title bar. entryApproval
 * starts the screen with a built URL in the "Url" extra, and onCreate hides the title bar until
 * the page asks for it. The page calls the "Approval" bridge's isShowAppTitle with a code or a
 * label. The bridge stores the right button's action in mTempRightClick and posts a Message, and
 * the handler changes the title bar on the main thread. A later right-button tap reads that action
 * and calls a matching function back in the page, and the back key goes to the page's
 * historyBack() when there is history.
 */
package com.lanvedor.activity.approval;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanvedor.activity.base.BaseWebViewActivity;
import com.lanvedor.config.url.BuinessUrlConfig;
import com.tools.R;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.TakePhotoUtils;

@Instrumented
public class ApprovalActivity extends BaseWebViewActivity<ApprovalActivity.ApprovalJsInterface>{

    /**
     * Each code serves as a Message.what for the handler, and the right-button ones are also the
     * values stored in mTempRightClick. TITLE_STR, HIDE_APP_TITLE and SHOW_APP_TITLE are only
     * message codes.
     */
    private static final int CLOSE = 10000;
    private static final int CANCLE = 10010;
    private static final int TITLE_STR = 1007;
    private static final int CANCLE_FLITER = 1008;
    private static final int CANCLE_BATCH = 1005;
    private static final int FLITER = 1004;
    private static final int BASTCH = 1006;
    private static final int HIDE_APP_TITLE = 1002;
    private static final int SHOW_APP_TITLE = 1003;
    /**
     * Last free-text title the page sent. rightBtnClick acts on CANCLE only while this is "我的申请".
     */
    private String mTitleStr;
    /**
     * Right-button action last chosen by the page. It starts at 0, which matches no branch, so
     * taps do nothing until isShowAppTitle sets it.
     */
    private int mTempRightClick;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        // The bar stays hidden until the page sends "1", a right-button label or a title, because
        // every handler case except HIDE_APP_TITLE makes it visible.
        setTitleBarVisible(View.GONE);
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    protected ApprovalJsInterface getJavaScriptInterface() {
        return new ApprovalJsInterface();
    }

    @Override
    protected String getJavaScriptInterfaceTag() {
        return "Approval";
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a held back key is handled, so holding the key does not step
        // back repeatedly. On a normal page with history, the page's historyBack() decides what
        // happens. On an error page, webViewGoBack() is used even without history. Otherwise the
        // screen closes, and returning true keeps the base class from handling back as well.
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            findViewById(R.id.fl_share_container).setVisibility(View.GONE);
            if(mWebViewDisplay.canGoBack() && !mIsErrorPage) {
                mWebViewDisplay.loadUrl("javascript:historyBack()");
            } else if (mIsErrorPage) {
                webViewGoBack();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void leftBtnClick() {
        // Unlike the back key, this steps the web view's history natively instead of asking the
        // page.
        if(mWebViewDisplay.canGoBack()) {
            findViewById(R.id.fl_share_container).setVisibility(View.GONE);
            mWebViewDisplay.goBack();
        }else {
            finish();
        }
    }

    // 标识右上角的点击事件
    @Override
    public void rightBtnClick() {
        // Example: after the page sends "批量", mTempRightClick is BASTCH and a tap runs batch().
        // After "取消", a tap runs screenEvent() only while the last title was "我的申请", and otherwise
        // nothing happens.
        if(mTempRightClick==FLITER){
            this.mWebViewDisplay.loadUrl("javascript:screenEvent()");
        }else if(mTempRightClick==CANCLE_FLITER){
            this.mWebViewDisplay.loadUrl("javascript:screenEvent()");
        }else if(mTempRightClick==CANCLE_BATCH){
            mWebViewDisplay.loadUrl("javascript:batch()");
        }else if(mTempRightClick==BASTCH){
            this.mWebViewDisplay.loadUrl("javascript:batch()");
        }else if(mTempRightClick==CANCLE&&"我的申请".equals(mTitleStr)){
            this.mWebViewDisplay.loadUrl("javascript:screenEvent()");
        }else if(mTempRightClick==CLOSE){
            this.finish();
        }
    }
    /**
     * 跳转到ApprovalActivity页面
     * @param context
     */
    public static void entryApproval(Context context) {
        // BuinessUrlConfig assembles the URL from a page path and a query part.
        Bundle mBundleApproval = new Bundle();
        String strin = BuinessUrlConfig.getApprovalUrl("/dist/html/myApply.html?", "&url=/approve/myApply/applyPage");
        mBundleApproval.putString("Url", strin);
        IntentUtils.startActivity(context, ApprovalActivity.class,mBundleApproval);
    }

    /**
     * Registered under the tag "Approval". Title-bar changes are posted to the handler as Messages
     * instead of being made inside the bridge call.
     */
    protected class ApprovalJsInterface {

        @JavascriptInterface
        public void back() {
            ((Activity) mContext).finish();
        }

        /**
         * A null argument throws at the first equals. "0" and "1" only hide or show the bar and
         * leave mTempRightClick unchanged. Any text not in the list becomes the title and is kept
         * in mTitleStr.
         */
        @JavascriptInterface
        public void isShowAppTitle(String str) {
            Message msg = Message.obtain();
            if (str.equals("0")) {
                msg.what = HIDE_APP_TITLE;
            } else if (str.equals("1")) {
                msg.what = SHOW_APP_TITLE;
            } else if (str.equals("筛选")) {
                msg.what = FLITER;
                mTempRightClick = FLITER;
            } else if (str.equals("取消筛选")) {
                msg.what = CANCLE_BATCH;
                mTempRightClick = CANCLE_FLITER;
            } else if (str.equals("取消批量")) {
                msg.what = CANCLE_FLITER;
                mTempRightClick = CANCLE_BATCH;
            } else if (str.equals("批量")) {
                // Some branches attach the text as msg.obj, but the handler reads msg.obj only for
                // TITLE_STR.
                msg.what = BASTCH;
                msg.obj = str;
                mTempRightClick = BASTCH;
            } else if (str.equals("取消")) {
                msg.what = CANCLE;
                msg.obj = str;
                mTempRightClick = CANCLE;
            } else if (str.equals("关闭")){
                msg.what = CLOSE;
                msg.obj = str;
                mTempRightClick = CLOSE;
            }else {
                msg.what = TITLE_STR;
                msg.obj = str;
                mTitleStr = str;
            }
            handler.sendMessage(msg);
        }
        @JavascriptInterface
        public void takePhoto() {
            // The image is Base64-encoded with its line breaks removed, because the text is
            // spliced into a single-quoted JavaScript string for the page's uploadImg(). A failed
            // capture leaves the page uncalled.
            TakePhotoUtils.takePhone(mContext, false, new TakePhotoUtils.IComplateBitmapListener(){
                @Override
                public void onSuccess(Bitmap bm,String imgPath) {
                    String result = TakePhotoUtils.bitmap2Base64(bm);
                    result = result.replaceAll("\\n", "");
                    mWebViewDisplay.loadUrl("javascript:uploadImg('" + result + "')");
                }

                @Override
                public void onError(Exception e) {
                }
            });
        }
        @JavascriptInterface
        public void choosePhoto() {
            // Same hand-off as takePhoto, but the image comes from TakePhotoUtils.takePicture
            // instead of takePhone.
            TakePhotoUtils.takePicture(mContext, false, new TakePhotoUtils.IComplateBitmapListener(){
                @Override
                public void onSuccess(Bitmap bm,String imgPath) {
                    String result = TakePhotoUtils.bitmap2Base64(bm);
                    result = result.replaceAll("\\n", "");
                    mWebViewDisplay.loadUrl("javascript:uploadImg('" + result + "')");
                }

                @Override
                public void onError(Exception e) {
                }
            });
        }
    }
    /**
     * Created while the activity is constructed on the main thread, so it binds to the main looper
     * and handleMessage runs where views may be changed.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HIDE_APP_TITLE:
                    setTitleBarInvisible();
                    break;
                // Showing the bar also clears the right label and hides the right button, while
                // mTempRightClick keeps its previous value.
                case SHOW_APP_TITLE:
                    setTitleBarVisible(View.VISIBLE);
                    setRightTitle("");
                    setTitleRightButtonVivible(false);
                    break;
                case TITLE_STR:
                    setTitleBarVisible(View.VISIBLE);
                    setTitle(msg.obj.toString());
                    break;
                case CLOSE:
                    setTitleBarVisible(View.VISIBLE);
                    setRightTitle("关闭");
                    break;
                case CANCLE:
                    setTitleBarVisible(View.VISIBLE);
                    setRightTitle("取消");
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
                case FLITER:
                    setTitleBarVisible(View.VISIBLE);
                    setRightTitle("筛选");
                    break;
                default:
                    break;
            }
        }
    };
    @Override
    public void finish() {
        // The finish is reported to the ActivityInfo tracker after the base class has run it. The
        // lifecycle overrides below wrap the base call in trace calls the same way.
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
