/*
 * Builds the approval home screen: entries for the approval and application lists, shortcuts for
 * starting travel and reimbursement applications, and a badge with the pending count. On creation
 * it takes the auth sign from the account info or asks the presenter for it, and saves it under
 * the authSign key. It also requests the pending count, and presenter callbacks update the stored
 * fields and the badge. A shortcut shows only when a template with a matching name and enableShow
 * 0 exists. On click, that template and the auth sign go to the shared application helper.
 */
package com.na517.approval.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.approval.R;
import com.na517.approval.data.ApprovalDataManager;
import com.na517.approval.model.APAccountInfo;
import com.na517.approval.presenter.IApprovalHomeContract;
import com.na517.approval.presenter.impl.ApprovalHomePresenter;
import com.na517.approval.util.ApprovalCommonUtil;
import com.na517.publiccomponent.common.TitleBarMVPActivity;
import com.na517.publiccomponent.model.TemplateTypeRes;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.SPUtils;

import java.util.List;

/**
 * 功能：审批首页
 */
@Instrumented
public class ApprovalHomeActivity extends TitleBarMVPActivity<IApprovalHomeContract.Presenter> implements IApprovalHomeContract.View, View.OnClickListener {

    private LinearLayout mLlApprovalHomeApplicationList;
    private LinearLayout mLlApprovalHomeApprovalList;
    private LinearLayout mLlApprovalHomeTopMenu;
    private LinearLayout mLlApprovalHomeTravelApplication;
    private LinearLayout mLlApprovalHomeReimbursementApplication;
    private View mFlApprovalHomeMore;
    /**
     * Auth sign handed to both application shortcuts. It is null until the account info or
     * loadAuthSignSuccess supplies it.
     */
    private String mAuthSign;
    /**
     * Templates chosen in initData for the two shortcuts. When no template matches, the field
     * stays null and its shortcut is hidden.
     */
    private TemplateTypeRes mTravelApplicationTemplate;
    private TemplateTypeRes mReimbursementApplicationTemplate;
    private TextView mTvMsgCircle;
    /**
     * Pending count: first from the messageCount extra, then replaced by the presenter's answer.
     * It is also forwarded when opening the approval list.
     */
    private int mMessageCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.approval_activity_approval_home);

        initView();

        initData();
    }

    @Override
    public void initPresenter() {
        presenter = new ApprovalHomePresenter();
    }

    @Override
    public void showErrorMsg(String msg) {
        // 未刷新界面 不显示

    }

    @Override
    public void showErrorView(String msg) {
        //未刷新界面 不显示
    }

    @SuppressLint("SetTextI18n")
    private void initView() {
        setTitle("审批");

        mLlApprovalHomeApplicationList = findViewById(R.id.ll_approval_home_application_list);
        mLlApprovalHomeApprovalList = findViewById(R.id.ll_approval_home_approval_list);
        mLlApprovalHomeTopMenu = findViewById(R.id.ll_approval_home_top_menu);
        mLlApprovalHomeTravelApplication = findViewById(R.id.ll_approval_home_travel_application);
        mLlApprovalHomeReimbursementApplication = findViewById(R.id.ll_approval_home_reimbursement_application);
        mFlApprovalHomeMore = findViewById(R.id.fl_approval_home_more);
        mTvMsgCircle = findViewById(R.id.tv_msg_circle);

        mLlApprovalHomeReimbursementApplication.setOnClickListener(this);
        mLlApprovalHomeTopMenu.setOnClickListener(this);
        mLlApprovalHomeApprovalList.setOnClickListener(this);
        mLlApprovalHomeTravelApplication.setOnClickListener(this);
        mFlApprovalHomeMore.setOnClickListener(this);
        mLlApprovalHomeApplicationList.setOnClickListener(this);
    }

    private void initData() {
        APAccountInfo accInfo = APAccountInfo.getAccountInfo();
        // An empty auth sign in the account info triggers a fetch. loadAuthSignSuccess then stores
        // the result under the same key the else branch uses.
        if (TextUtils.isEmpty(accInfo.authSign)) {
            presenter.getAuthSignByUserNo();
        } else {
            mAuthSign = accInfo.authSign;
            new SPUtils(mContext).setValue("authSign", mAuthSign);
        }
        // Requested on every start, whichever auth-sign branch ran.
        presenter.getPendingQuantity();

        //处理申请页面
        List<TemplateTypeRes> templateTypeRes = ApprovalDataManager.getInstance().getTemplateTypeRes();
        // Collects one marker per usable template: "3" for travel, "4" for reimbursement. For
        // example, one of each gives "34" and both shortcuts stay visible, while only a travel
        // template gives "3" and the reimbursement shortcut is hidden.
        StringBuilder configHome = new StringBuilder();
        for (TemplateTypeRes typeRes : templateTypeRes) {
            if (!TextUtils.isEmpty(typeRes.templateTypeName)) {
                // Names are matched by substring, and a later matching template replaces an
                // earlier one, so the last match is the one used.
                if (typeRes.templateTypeName.contains("出差申请") && typeRes.enableShow == 0) {
                    configHome.append("3");
                    mTravelApplicationTemplate = typeRes;
                } else if (typeRes.templateTypeName.contains("报销申请") && typeRes.enableShow == 0) {
                    configHome.append("4");
                    mReimbursementApplicationTemplate = typeRes;
                }
            }
        }
        String ConfigHomeString = configHome.toString();
        if (!ConfigHomeString.contains("3")) {
            mLlApprovalHomeTravelApplication.setVisibility(View.GONE);
        }
        if (!ConfigHomeString.contains("4")) {
            mLlApprovalHomeReimbursementApplication.setVisibility(View.GONE);
        }
        // When both shortcuts are hidden, the whole bottom area is hidden too.
        if (mLlApprovalHomeTravelApplication.getVisibility() == View.GONE &&
                mLlApprovalHomeReimbursementApplication.getVisibility() == View.GONE) {

            findViewById(R.id.ll_approval_home_bottom_layout).setVisibility(View.GONE);
        }

        Intent intent = getIntent();
        // The extra seeds the badge until showPendingQuantity replaces the count.
        mMessageCount = intent.getIntExtra("messageCount", 0);
        showMessageCount();
    }

    private void showMessageCount() {
        // A count of 0 hides the badge. Above 99 it shows "99+" (150 gives "99+"), and otherwise
        // it shows the number itself (7 gives "7").
        if (mMessageCount == 0) {
            mTvMsgCircle.setVisibility(View.GONE);
        } else if (mMessageCount > 99) {
            mTvMsgCircle.setVisibility(View.VISIBLE);
            mTvMsgCircle.setText("99+");
        } else {
            mTvMsgCircle.setVisibility(View.VISIBLE);
            mTvMsgCircle.setText(String.valueOf(mMessageCount));
        }
    }


    @Override
    public void loadAuthSignSuccess(String authSign) {
        // Keeps the fetched value for the shortcuts and persists it under the key initData uses.
        mAuthSign = authSign;
        SPUtils spUtils = new SPUtils(mContext);
        spUtils.setValue("authSign", mAuthSign);
    }

    @Override
    public void showPendingQuantity(int number) {
        mMessageCount = number;
        showMessageCount();
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, ApprovalHomeActivity.class);
        int id = v.getId();
        // The travel and reimbursement branches call the same helper, goToH5TravelApplication, and
        // differ only in the template they pass.
        if (id == R.id.ll_approval_home_approval_list) {
            //审批列表
            Bundle bundle = new Bundle();
            // Forwards the current count to the approval list under messageCount.
            bundle.putInt("messageCount", mMessageCount);
            IntentUtils.startActivity(mContext, ApprovalListActivity.class, bundle);
        } else if (id == R.id.ll_approval_home_travel_application) {
            //前往出差申请
            ApprovalCommonUtil.goToH5TravelApplication(mContext, mAuthSign, mTravelApplicationTemplate);
        } else if (id == R.id.ll_approval_home_reimbursement_application) {
            //前往报销申请
            ApprovalCommonUtil.goToH5TravelApplication(mContext, mAuthSign, mReimbursementApplicationTemplate);
        } else if (id == R.id.fl_approval_home_more) {
            //更多功能
        } else if (id == R.id.ll_approval_home_application_list) {
            //申请列表
            IntentUtils.startActivity(mContext, ApplicationListActivity.class);
        }
    }

}
