/*
 * Lets the user pick a reason for exceeding a car-use standard, then either returns it to the
 * caller or files an over-standard application. onCreate fills the title, header and button text
 * from intent extras and requests the reason list. The reply becomes mOverReasons, a single-choice
 * list that ends in a blank Other entry, paired with a free-text box. When the button is tapped,
 * getReason copies the typed text into the selected entry, and the static listener decides the
 * path: hand the reason back through onReason, or build an application in OverProofApply and send
 * it with requestData. If the server reports no approver, an approver picker is started, and
 * onActivityResult resends the stored request with the approver added.
 */
package com.na517.car.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.na517.car.R;
import com.na517.car.activity.base.BaseActivity;
import com.na517.car.model.StandardOverFlowRequest;
import com.na517.car.model.StandardOverFlowResponse;
import com.na517.car.model.StandardOverReason;
import com.na517.car.model.account.CarAccountInfo;
import com.na517.car.model.request.OverProofApplyReq;
import com.na517.car.model.response.ValidateUseCarRuleRes;
import com.na517.car.utils.CarUserRequestUtil;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.router.RoterUtils;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.InScrollListView;
import com.tools.common.widget.Na517ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

import support.widget.custom.SVGImageView;

public class CarRuleChooseOverReasonActivity extends BaseActivity {

    private InScrollListView mNoScrollListView;
    /**
     * Reasons shown in the list: the server's entries in order, followed by one blank entry for
     * free text. At most one entry has isSelect set, and getReason reads that entry back.
     */
    private ArrayList<StandardOverReason> mOverReasons;
    /**
     * Approver returned by the picker screen in onActivityResult; its staff ID and name are copied
     * into the pending application.
     */
    private FrequentPassenger mApproval;

    /**
     * Request code passed when the approver picker is started after a no_approval reply.
     */
    private static final int SELECT_APPROVAL = 40009;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_rule_over_reason);
        mNoScrollListView = (InScrollListView)$(R.id.lv_content);
        // Header built in code: 10dp padding on every side, 12sp grey text taken from the
        // noticeMessege extra.
        TextView headText = new TextView(mContext);
        headText.setPadding((int) (DisplayUtil.DENSITY * 10), (int) (DisplayUtil.DENSITY * 10),
                (int) (DisplayUtil.DENSITY * 10), (int) (DisplayUtil.DENSITY * 10));
        headText.setTextSize(12);
        headText.setTextColor(getResources().getColor(R.color.color_949494));
        setTitle(getIntent().getStringExtra("noticeTitle"));
        headText.setText(getIntent().getStringExtra("noticeMessege"));
        // Passing false makes the header non-selectable, so tapping it fires no item click.
        mNoScrollListView.addHeaderView(headText,null,false);
        // Starts the reason request. Its success callback sets the input box visible, and also the
        // submit button when the reply is non-empty.
        chooseRuleReason();
        ((TextView)$(R.id.btn_click)).setText(getIntent().getStringExtra("doneMessege"));
        $(R.id.btn_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, CarRuleChooseOverReasonActivity.class);
                // getReason returns null only while the list is missing or empty, which is before
                // any successful reply. Once the list exists it returns the selected entry or,
                // with nothing selected, a fresh StandardOverReason.
                if (getReason() == null) {
                    ToastUtils.showMessage("请选择原因");
                }else {
                    // Each call to getReason copies the trimmed input-box text into the chosen
                    // entry's ReasonContentEx, so the checks below see the text as currently
                    // typed.
                    StandardOverReason selectReason = getReason();
                    // At least one of the preset text and the typed text must be non-empty, so the
                    // blank Other entry needs typed text to pass.
                    if (TextUtils.isEmpty(selectReason.ReasonContent) && TextUtils.isEmpty(selectReason.ReasonContentEx)) {
                        ToastUtils.showMessage("请输入补充说明");

                    }else {
                        // With no listener registered, the tap does nothing further.
                        if(mListener != null) {
                            // A non-null rule-check result files an over-standard application with
                            // the server. A null one hands the reason back through onReason and
                            // closes the screen.
                            if(mListener.iSApply() != null){
                                String applyReason;
                                // Joins whichever parts are present: preset A plus typed B gives
                                // "A,B", and only one part present gives that part alone.
                                if (TextUtils.isEmpty(selectReason.ReasonContent)) {
                                    applyReason = selectReason.ReasonContentEx;
                                }else if (TextUtils.isEmpty(selectReason.ReasonContentEx)) {
                                    applyReason = selectReason.ReasonContent;
                                }else {
                                    applyReason = selectReason.ReasonContent + "," + selectReason.ReasonContentEx;
                                }
                                OverProofApply(applyReason,mListener.iSApply());
                            }else {
                                mListener.onReason(getReason());
                                finish();
                            }
                        }
                    }
                }
            }
        });
    }


    /**
     * Queries the company's over-standard reasons and rebuilds mOverReasons from the reply. The
     * list adapter is set only when the server returns at least one reason.
     */
    private void chooseRuleReason() {
        StandardOverFlowRequest standardOverFlowRequest = new StandardOverFlowRequest();
        standardOverFlowRequest.CompanyID = CarAccountInfo.getAccountInfo().getCompanyID();
        standardOverFlowRequest.StandardType = 4;
        showLoadingDialog();
        NetWorkUtils.start(this,"https://standard.example/ticket/api","Query_Evection_StandardOver_Reason",standardOverFlowRequest,new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String result) {
                dismissLoadingDialog();
                $(R.id.et_reason).setVisibility(View.VISIBLE);
                mOverReasons = new ArrayList<>();
                // An empty body still yields a one-item list holding an unselected blank entry, so
                // getReason returns non-null. No adapter is set here and the button's visibility
                // is left unchanged.
                if (TextUtils.isEmpty(result)) {
                    mOverReasons.add(new StandardOverReason());
                }else {
                    $(R.id.btn_click).setVisibility(View.VISIBLE);
                    StandardOverFlowResponse reasonResponse = JSON.parseObject(result, StandardOverFlowResponse.class);
                    // With no preset reasons, the lone blank entry is preselected so the typed
                    // text alone becomes the reason. No adapter is set, so only the input box is
                    // offered.
                    if (reasonResponse == null || reasonResponse.StandardOverReasons == null || reasonResponse.StandardOverReasons.size() == 0 ) {
                        StandardOverReason otherReason = new StandardOverReason();
                        otherReason.isSelect = true;
                        mOverReasons.add(otherReason);
                    }else {
                        mOverReasons.addAll(reasonResponse.StandardOverReasons);
                        // Trailing blank entry that the row renderer labels Other; its reason text
                        // comes only from the input box.
                        mOverReasons.add(new StandardOverReason());
                        mNoScrollListView.setAdapter(new BaseListAdapter<StandardOverReason>(mContext,mOverReasons,R.layout.item_choose_rule_over_reason) {
                            @Override
                            public void getView(BaseViewHolder helper, StandardOverReason item) {

                            }

                            @Override
                            public void getView(BaseViewHolder helper, final StandardOverReason standardOverReason, int position) {
                                SVGImageView    select_car_dirver = (SVGImageView) helper.getView(R.id.siv_check);

                                if (standardOverReason.isSelect) {
                                    select_car_dirver.setSvgResAndColor(R.drawable.svg_check_on, R.color.main_theme_color);
                                } else {
                                    select_car_dirver.setSvgResAndColor(R.drawable.svg_check_off, R.color.color_cdcdcd);
                                }

                                // The last adapter position is the appended blank entry, so it
                                // shows a fixed Other label instead of ReasonContent.
                                if (position ==  getCount() - 1) {
                                    helper.setText(R.id.tv_reason,"其它");
                                }else {
                                    helper.setText(R.id.tv_reason,standardOverReason.ReasonContent);
                                }

                                helper.setOnClickListener(R.id.tv_reason, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        CrashTrail.getInstance().onClickEventEnter(v, CarRuleChooseOverReasonActivity.class);
                                        // Single choice: every entry is cleared before the tapped
                                        // one is set, and the redraw refreshes every check icon.
                                        clearIsSelect(mOverReasons);
                                        standardOverReason.isSelect = true;
                                        notifyDataSetChanged();
                                    }
                                });
                            }
                        });
                    }
                }

            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                // Closes the loader and shows the error text. mOverReasons stays as it was, so
                // with no earlier reply a button tap prompts for a reason.
                dismissLoadingDialog();
                ToastUtils.showMessage(errorInfo.getMessage());
            }
        });
    }

    /**
     * Static, so it is shared by every instance. It must be registered through the setter before
     * the user taps the button, because it is read at click time.
     */
    private static ISelectReasonListener mListener;
    public static void setOnSelectReasonListener(ISelectReasonListener listener) {
        mListener = listener;
    }

    /**
     * Caller-side callback: iSApply supplies the rule-check result that decides between filing an
     * application and returning the chosen reason through onReason.
     */
    public interface ISelectReasonListener {
        void onReason(StandardOverReason reason);
        ValidateUseCarRuleRes iSApply();
    }

    /**
     * Resets the flag on every entry; used just before marking the tapped one.
     */
    private void clearIsSelect(List<StandardOverReason> standardOverReasonList) {
        for (StandardOverReason temp : standardOverReasonList) {
             temp.isSelect = false;
        }
    }

    /**
     * Returns the first selected entry after storing the trimmed input-box text on it as
     * ReasonContentEx, so each call changes that entry.
     */
    @Nullable
    private StandardOverReason getReason() {

        if (mOverReasons == null || mOverReasons.size() == 0) {
            return null;
        }
        StandardOverReason reason = null;

        for(int i = 0, size = mOverReasons.size(); i < size; i++){
            if (mOverReasons.get(i).isSelect) {
                mOverReasons.get(i).ReasonContentEx = ((EditText) $(R.id.et_reason)).getText().toString().trim();
                reason = mOverReasons.get(i);
                break;
            }
        }
        if (reason == null) {
            reason = new StandardOverReason();
        }
        return reason;
    }

    /**
     * Last application built by OverProofApply, kept so the same request can be resent with an
     * approver after the picker returns.
     */
    private OverProofApplyReq mOverProofApplyReq;
    // 标准申请
    private void OverProofApply(String applyReason, ValidateUseCarRuleRes standardOverReason) {
        // Fills the request from the cached account info plus the rule-check result's type ID,
        // type name, break detail and actual standard, then stores and sends it.
        OverProofApplyReq overProofApplyReq = new OverProofApplyReq();
        overProofApplyReq.setCompanyID(CarAccountInfo.getAccountInfo().getCompanyID());
        overProofApplyReq.setCompanyName(CarAccountInfo.getAccountInfo().getCompanyName());
        overProofApplyReq.setSubmitStaffID(CarAccountInfo.getAccountInfo().getmStaffIDForPay());
        overProofApplyReq.setSubmitStaffName(CarAccountInfo.getAccountInfo().getStaffName());
        overProofApplyReq.setDepartmentID(CarAccountInfo.getAccountInfo().getDepartmentID());
        overProofApplyReq.setDepartmentName(CarAccountInfo.getAccountInfo().getDepartmentName());
        overProofApplyReq.setModifyVersion(1);
        overProofApplyReq.setApplyReason(applyReason);
        overProofApplyReq.setPositionID(CarAccountInfo.getAccountInfo().getPositionID());
        overProofApplyReq.setOverProofTypeID(standardOverReason.applytype);
        overProofApplyReq.setOverProofTypeName(standardOverReason.applytypename);
        overProofApplyReq.setBreakDetail(standardOverReason.breakdetail);
        overProofApplyReq.setActualStandard(standardOverReason.actualstandard);
        overProofApplyReq.setTmcNumber(CarAccountInfo.getAccountInfo().getmTMCNo());

        mOverProofApplyReq = overProofApplyReq;
        requestData(mOverProofApplyReq);

    }

    // 请求接口
    private void  requestData(OverProofApplyReq overProofApplyReq) {
        // Sends the stored application; called first from OverProofApply and again from
        // onActivityResult once approver fields are added.
        showLoadingDialog();
        NetWorkUtils.startByGateway(CarRuleChooseOverReasonActivity.this,"https://gateway.example","CLTRANSPORTORDERSERVICE",null, "carpubapi/transportStandard/overProofApply",overProofApplyReq, CarUserRequestUtil.getUserRequest(),new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String result) {
                dismissLoadingDialog();
                if (!TextUtils.isEmpty(result)) {
                    JSONObject overProofApplyRes = JSON.parseObject(result);
                    if (overProofApplyRes != null) {
                        // SUCCESS shows a confirm dialog whose right button opens the approval
                        // screen and closes this one. The left button does nothing, so the screen
                        // stays open.
                        if ("SUCCESS".equals(overProofApplyRes.getString("applyresult"))) {
                            Na517ConfirmDialog confirmDialog = new Na517ConfirmDialog(mContext, "申请成功", "请到：\"审批——我的申请\" 查看申请进度，审核通过后请按照本次乘车选择重新叫车。", "", "查看审核进度", new Na517ConfirmDialog.OnConfirmDialogListener() {
                                @Override
                                public void onLeftClick() {

                                }

                                @Override
                                public void onRightClick() {
                                    RoterUtils.checkApproval(mContext);
                                    finish();
                                }
                            });
                            confirmDialog.show();
                        }else if ("no_approval".equals(overProofApplyRes.getString("applyresult"))) {
                            Bundle bundle = new Bundle();
                            bundle.putString("classz", CarRuleChooseOverReasonActivity.class.getCanonicalName());
                            RoterUtils.startToBuinesssForResult(mContext, 2, bundle, SELECT_APPROVAL);
                        }
                    }
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                dismissLoadingDialog();
                ToastUtils.showMessage(errorInfo.getMessage());
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result that carries extras is used.
        if (resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                mApproval = (FrequentPassenger) bundle.getSerializable("Approval");
                // Needs both a pending application and an approver. The same request object is
                // then flagged with setNoApprovalFlag, given the approver's staff ID and Chinese
                // name, and resent.
                if (mOverProofApplyReq != null && mApproval != null) {
                    mOverProofApplyReq.setNoApprovalFlag(true);
                    mOverProofApplyReq.setHandoverPersonID(mApproval.StaffInfo.StaffID);
                    mOverProofApplyReq.setHandoverPersonName(mApproval.PassengerNameCh);
                    mOverProofApplyReq.setModifyVersion(1);
                    requestData(mOverProofApplyReq);
                }
            }
        }
    }
}
