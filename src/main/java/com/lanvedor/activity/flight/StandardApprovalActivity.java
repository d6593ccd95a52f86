/*
 * Shows a web-based travel approval page and links it to native code. onCreate reads the passenger
 * JSON from the "PassengerJsonArray" extra before calling super.onCreate, so the field is already
 * set when base-class setup runs. getJavaScriptInterface hands that JSON to a
 * StandardApprovalJavaInterface, which is exposed under the tag "Standard". The WebAppService and
 * Approval bridges are added only after super.onCreate. Page-start and page-finish hooks drive the
 * loading dialog, and the lifecycle overrides wrap each super call in ActivityInfo trace calls.
 */
package com.lanvedor.activity.flight;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanvedor.activity.base.WebviewActivity;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.TakePhotoUtils;

/**
 * 标准审批页面
 *
 */
@Instrumented
public class StandardApprovalActivity extends WebviewActivity<StandardApprovalJavaInterface> {

    /**
     * Raw JSON text from the launching intent; it stays null when the intent carries no extras.
     */
    private String mPassengerList;

    protected class WebAppService {

        /**
         * Callable from page script; it broadcasts an intent whose action is this app's package
         * name, with a fixed diaoXian extra, so any receiver registered for that action gets it.
         */
        @JavascriptInterface
        public void appLogin() {
            Intent intent = new Intent();
            intent.setAction(PackageUtils.getPackageName(mContext));
            intent.putExtra("diaoXian", "10010001010");
            StandardApprovalActivity.this.sendBroadcast(intent);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            mPassengerList = bundle.getString("PassengerJsonArray");
        }

        super.onCreate(savedInstanceState);

        mWebViewDisplay.addJavascriptInterface(new WebAppService(), "WebAppService");
        mWebViewDisplay.addJavascriptInterface(new ApprovalJsInterface(this, mWebViewDisplay), "Approval");
        ActivityInfo.endTraceActivity(getClass().getName());
    }


    @Override
    protected StandardApprovalJavaInterface getJavaScriptInterface() {
        return new StandardApprovalJavaInterface(mWebViewDisplay, mPassengerList);
    }

    @Override
    protected String getJavaScriptInterfaceTag() {
        return "Standard";
    }


    @Override
    protected void onPageStartListener(String url) {
        // Only a URL containing the apply path shows the dialog; other pages load without it.
        if (url.contains("url=/approve/apply")) {
            mLoadingDialog.show();
        }
    }

    @Override
    protected void onPageFinishListener(String url) {
        // Runs for every finished page, and the isShowing check keeps it harmless when no dialog
        // was shown.
        if (mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent mData) {
        super.onActivityResult(requestCode, resultCode, mData);
        // Passes results on to TakePhotoUtils, so photo requests started from this screen complete
        // here.
        TakePhotoUtils.onActivityResult(requestCode, resultCode, mData, this);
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
        // The resume trace opens before super.onResume and closes after it, so it covers the base
        // class's resume work.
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
