package com.na517.flight.activity;

import android.content.Intent;
import android.os.Bundle;

import com.na517.flight.model.ApprovalJsInterface;
import com.na517.flight.model.StandardApprovalJavaInterface;
import com.na517.publiccomponent.applicationForm.activity.base.BaseWebViewActivity;
import com.tools.common.util.TakePhotoUtils;

/**
 * H5 travel application form opened from the over-standard prompt ("Url"). The page asks for the
 * travellers through the "Standard" bridge, which hands it "PassengerJsonArray"; the "Approval"
 * bridge lets the page attach photos.
 */
public class FlightStandardApprovalActivity extends BaseWebViewActivity<StandardApprovalJavaInterface> {

    private String mPassengerList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        // Read before super.onCreate, which asks for the bridge.
        if (bundle != null) {
            mPassengerList = bundle.getString("PassengerJsonArray");
        }
        super.onCreate(savedInstanceState);
        mWebViewDisplay.addJavascriptInterface(new ApprovalJsInterface(this, mWebViewDisplay), "Approval");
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        TakePhotoUtils.onActivityResult(requestCode, resultCode, data, this);
    }
}
