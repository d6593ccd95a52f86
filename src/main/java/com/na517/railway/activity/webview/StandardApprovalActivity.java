/*
 * Web screen for approval pages. It hands the passenger JSON from the intent to a
 * StandardApprovalJavaInterface registered under the tag "Standard", adds a second bridge named
 * WebAppService, shows the loading dialog while an apply page loads, and forwards activity results
 * to TakePhotoUtils so photo picks can finish.
 */
package com.na517.railway.activity.webview;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.na517.railway.activity.base.WebviewActivity;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.TakePhotoUtils;

public class StandardApprovalActivity extends WebviewActivity<StandardApprovalJavaInterface>{

    private String mPassengerList ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The passenger list is read before super.onCreate, so the field is already set if the
        // base class asks for the interface during creation.
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if(bundle!=null){
            mPassengerList = bundle.getString("PassengerJsonArray");
        }
        super.onCreate(savedInstanceState);
        // Called after super.onCreate, which must already have created mWebViewDisplay.
        mWebViewDisplay.addJavascriptInterface(new WebAppService(), "WebAppService");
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
        // Only URLs containing "url=/approve/apply" show the dialog, but any page that finishes
        // loading dismisses it if it is showing.
        if (url.contains("url=/approve/apply")) {
            mLoadingDialog.show();
        }
    }

    @Override
    protected void onPageFinishListener(String url) {
        if(mLoadingDialog.isShowing()){
            mLoadingDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        TakePhotoUtils.onActivityResult(requestCode, resultCode, data, this);
    }

    protected class WebAppService {
        @JavascriptInterface
        public void appLogin(){
            Intent intent = new Intent();
            // The broadcast's action is the app's package name, so it reaches receivers registered
            // for that action.
            intent.setAction(PackageUtils.getPackageName(mContext));
            intent.putExtra("diaoXian", "10010001010");
            sendBroadcast(intent);
        }
    }
}
