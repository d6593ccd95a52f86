/*
 * Shows an accounting-entity picker. onCreate reads the init model from the "costCenterReqModel"
 * extra and builds a request model from its company ID and tmcNo. It then hosts
 * CCAccountBodyFragment in fl_content, with that model as its "ccAccountBody" argument. The search
 * bar opens CCSearchAccountBodyActivity for a result, passing the same model. When that screen
 * returns code 1000 for request 1000, this screen closes too.
 */
package com.na517.costcenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.na517.R;
import com.na517.costcenter.data.bean.CCAccountBodyModel;
import com.na517.costcenter.fragment.CCAccountBodyFragment;
import com.na517.costcenter.model.CCInitCostCenterModel;
import com.tools.common.activity.BaseActivity;
import com.tools.common.util.IntentUtils;

/**
 * 核算主体 选择 展示
 */
public class CCSelectAccountBodyActivity extends BaseActivity {

    /**
     * Used both as the request code when opening the search screen and as the result code that
     * closes this screen in onActivityResult.
     */
    public static int CCEntrySearchCostCenterSelect = 1000;
    private CCAccountBodyModel mReqModel;
    private Fragment mAccountBodyFragment;
    private CCInitCostCenterModel mInitCostCenterModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cc_account_body_activity);
        // This must run before initAccountBodyReqModel, which reads companyID and tmcNo from the
        // field set here.
        mInitCostCenterModel = (CCInitCostCenterModel) getIntent().getExtras().getSerializable("costCenterReqModel");
        mReqModel = initAccountBodyReqModel();
        setUpView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 1000. A cancelled search returns RESULT_CANCELED (0), which leaves
        // this screen open.
        if (requestCode == CCEntrySearchCostCenterSelect && resultCode == CCEntrySearchCostCenterSelect) {
            this.finish();
        }
    }

    private void setUpView() {
        ((TextView) findViewById(R.id.view_title_tv)).setText("选择核算主体");
        showFragment();
        $(R.id.ll_search_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, CCSelectAccountBodyActivity.class);
                Bundle bundle = new Bundle();
                // The search screen gets the same request model the fragment was built with, so
                // both query the same company and tmcNo.
                bundle.putSerializable("costCenterReqModel", mReqModel);
                IntentUtils.startActivityForResult(CCSelectAccountBodyActivity.this, CCSearchAccountBodyActivity.class, bundle, CCEntrySearchCostCenterSelect);
            }
        });
        LinearLayout mLl = (LinearLayout) findViewById(R.id.view_left_btn);
        mLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, CCSelectAccountBodyActivity.class);
                finish();
            }
        });
    }

    private void showFragment() {
        FragmentTransaction transition = getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        // A new fragment is created on each call. It is added and shown in one committed
        // transaction.
        mAccountBodyFragment = new CCAccountBodyFragment();
        bundle.putSerializable("ccAccountBody", mReqModel);
        mAccountBodyFragment.setArguments(bundle);
        transition.add(R.id.fl_content, mAccountBodyFragment);
        transition.show(mAccountBodyFragment).commit();
    }

    @NonNull
    private CCAccountBodyModel initAccountBodyReqModel() {
        // Only the name, company ID and tmcNo are set. The name gets an empty string, not null.
        CCAccountBodyModel reqModel = new CCAccountBodyModel();
        reqModel.accuntingName = "";
        reqModel.companyID = mInitCostCenterModel.companyID;
        reqModel.tmcNo = mInitCostCenterModel.tmcNo;
        return reqModel;
    }
}
