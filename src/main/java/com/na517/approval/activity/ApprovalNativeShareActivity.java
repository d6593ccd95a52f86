/*
 * Shows one application as a read-only card with a share panel below it. The item arrives in the
 * BaseApplicationListItem extra and is displayed according to its runtime type. A new-style flow
 * instance fills every field, including the request number and both approval nodes. An old-style
 * application hides the request number and blanks the current node. The share panel fragment is
 * built from the businessRequestParam extra and added into fl_share_layout. The class is annotated
 * as deprecated.
 */
package com.na517.approval.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.na517.approval.R;
import com.na517.approval.data.res.ApplicationListRes;
import com.na517.publiccomponent.common.TitleBarActivity;
import com.tools.share.Na517ShareAction;
import com.tools.share.platform.Na517SharePlatformConfig;

import java.io.Serializable;

/**
 * 功能：分享申请
 */
@Deprecated
public class ApprovalNativeShareActivity extends TitleBarActivity {
    /**
     * Card views, looked up in initView from the list-item ids and filled by showOldApplyItem or
     * showNewApplyItem.
     */
    TextView mTvTitle;
    TextView mTvRequisitionNumber;
    TextView mTvRequisitionNumberTitle;
    TextView mTvBusinessTraveler;
    TextView mTvTime;
    TextView mTvTravelLocation;
    TextView mTvReason;
    TextView mTvApprovalStatus;
    TextView mTvLastApproverName;
    TextView mTvLastCircuit;
    TextView mTvCircuit;
    TextView mTvCurrentApprover;
    TextView mTvLastOpinion;
    TextView mTvTravelPurpose;
    TextView mTvExplanation;
    /**
     * Root and center of the new-style card; only a new-style item clears their backgrounds.
     */
    private View mLlNewRootView;
    private View mClNewBottomView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.approval_activity_native_share);

        initView();

    }

    private void initView() {
        setTitle("分享申请");

        mTvTitle = findViewById(R.id.tv_approval_my_apply_list_item_name);
        mTvRequisitionNumber = findViewById(R.id.tv_approval_my_apply_list_item_requisition_number);
        mTvBusinessTraveler = findViewById(R.id.tv_approval_my_apply_list_item_requisition_business_traveler);
        mTvTravelPurpose = findViewById(R.id.tv_approval_my_apply_list_item_travel_purpose);
        mTvTime = findViewById(R.id.tv_approval_my_apply_list_item_time);
        mTvTravelLocation = findViewById(R.id.tv_approval_my_apply_list_item_travel_location);
        mTvReason = findViewById(R.id.tv_approval_my_apply_list_item_reason);
        mTvLastApproverName = findViewById(R.id.tv_approval_my_apply_list_item_last_approver_name);
        mTvCurrentApprover = findViewById(R.id.tv_approval_my_apply_list_item_current_approver);
        mTvLastOpinion = findViewById(R.id.tv_approval_my_apply_list_item_last_opinion);
        mTvCircuit = findViewById(R.id.tv_approval_my_apply_list_item_circuit);
        mTvApprovalStatus = findViewById(R.id.tv_approval_my_apply_list_item_approval_status);
        mTvLastCircuit = findViewById(R.id.tv_approval_my_apply_list_item_last_circuit);
        mTvExplanation = findViewById(R.id.tv_approval_my_apply_list_item_explanation);
        mTvRequisitionNumberTitle = findViewById(R.id.tv_approval_my_apply_list_item_requisition_number_title);
        // Hides the details button, the share button and the operation row, so the card shows no
        // actions.
        findViewById(R.id.tv_approval_my_apply_list_item_see_details).setVisibility(View.GONE);
        findViewById(R.id.tv_approval_my_apply_list_item_share).setVisibility(View.GONE);
        findViewById(R.id.ll_approval_my_apply_list_item_operation_button_layout).setVisibility(View.GONE);


        mLlNewRootView = findViewById(R.id.cl_new_approval_my_apply_list_item_root);
        mClNewBottomView = findViewById(R.id.cl_new_approval_my_apply_list_item_center_layout);


        Intent intent = getIntent();
        // Payload handed unchanged to the share panel.
        final String businessRequestParam = intent.getStringExtra("businessRequestParam");
        Serializable serializableExtra = intent.getSerializableExtra("BaseApplicationListItem");

        // An extra of any other type, or no extra at all, leaves the card views unfilled, but the
        // share panel is still added.
        if (serializableExtra instanceof ApplicationListRes.FlowProcInstsBean) {
            ApplicationListRes.FlowProcInstsBean flowProcInstsBean = (ApplicationListRes.FlowProcInstsBean) serializableExtra;

            // Backgrounds are cleared only on this branch; old-style items keep theirs.
            mLlNewRootView.setBackground(null);
            mClNewBottomView.setBackground(null);

            showNewApplyItem(flowProcInstsBean);
        } else if (serializableExtra instanceof ApplicationListRes.OldApplicationInfosBean) {
            ApplicationListRes.OldApplicationInfosBean oldApplicationInfosBean = (ApplicationListRes.OldApplicationInfosBean) serializableExtra;

            showOldApplyItem(oldApplicationInfosBean);
        }

        // Sets an empty outbound business number before the panel fragment is created.
        Na517SharePlatformConfig.setShareOutBussNum(mContext, "");
        //分享面板
        Fragment fragment = Na517ShareAction.getSharePanelFragment(mContext, businessRequestParam, "YH_CLXT_SPFX_WX");
        // The fragment is built from businessRequestParam and a fixed string. It is added, not
        // replaced, into fl_share_layout.
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fl_share_layout, fragment);
        // commit schedules the transaction, and the panel appears once the fragment manager runs
        // it.
        fragmentTransaction.commit();

    }

    private void showOldApplyItem(ApplicationListRes.OldApplicationInfosBean business) {
        // For old items the previous-node view is never set, so it keeps whatever the layout gives
        // it.
        mTvTitle.setText(business.applicationTitle);

        // Old items carry no request number, so both the value and its label are hidden.
        mTvRequisitionNumber.setVisibility(View.GONE);
        mTvRequisitionNumberTitle.setVisibility(View.GONE);
        //出行人
        mTvBusinessTraveler.setText(business.applicantNameList);
        //时间
        mTvTime.setText(business.applicationTime);
        //出差路由
        mTvTravelLocation.setText(business.applyArrangement);
        //出行事由
        mTvReason.setText(business.applyReason);
        //上一审批人
        mTvLastApproverName.setText(business.lastApprovalName);
        //当前审批人
        mTvCurrentApprover.setText(business.currentApprovalName);
        //上一条审批意见
        mTvLastOpinion.setText(business.lastApprovalComment);
        //当前审批节点
        mTvCircuit.setText("");
        //申请状态
        switch (business.applicationStatus) {
            // The switch has only a default branch, so every status code shows
            // applicationStatusDes as received.
            default:
                mTvApprovalStatus.setText(business.applicationStatusDes);
                break;
        }
    }

    private void showNewApplyItem(ApplicationListRes.FlowProcInstsBean business) {
        // Fills the same views from the new-style fields, including the request number and both
        // node names, which the old-style path leaves out.
        mTvTitle.setText(business.applyTitle);

        //申请单号
        mTvRequisitionNumber.setText(business.applicationID);
        //出行人
        mTvBusinessTraveler.setText(business.applicantName);
        //时间
        mTvTime.setText(business.applicationTime);
        //出差路由
        mTvTravelLocation.setText(business.applyOutLine);
        //出行事由
        mTvReason.setText(business.applyReason);
        //上一审批人
        mTvLastApproverName.setText(business.lastApprovalName);
        //当前审批人
        mTvCurrentApprover.setText(business.currentApprovalName);
        //上一条审批意见
        mTvLastOpinion.setText(business.lastApprovalComment);
        //上一审批节点
        mTvLastCircuit.setText(business.lastApprovalNodeName);
        //当前审批节点
        mTvCircuit.setText(business.currentApprovalNodeName);
        //申请状态
        switch (business.applicationStatus) {
            // As in the old-style path, only a default branch exists, so the status description is
            // shown unchanged for any code.
            default:
                mTvApprovalStatus.setText(business.applicationStatusDes);
                break;
        }
    }

}
