/*
 * Shows the travellers who break a travel standard and lets the user resolve the booking from one
 * list screen: add a reason, pay the excess, reselect, apply for a travel form, or delete a
 * traveller. onCreate reads the request, business type and rebook flag from the Intent, builds the
 * ListView with its header and footer, then gives the violation list to the presenter. The
 * presenter drives the View methods that fill the list and show or hide each footer action. Every
 * outcome goes back to the caller through the static mMatchRuleResult callback, null-checked at
 * each use, and most paths then finish the activity.
 */
package com.na517.business.standard.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.na517.R;
import com.na517.business.standard.adapter.TSViolateListAdapter;
import com.na517.business.standard.adapter.TSViolateListBean;
import com.na517.business.standard.callback.TSMatchRuleResult;
import com.na517.business.standard.model.TSReasonRequest;
import com.na517.business.standard.model.TSViolationModel;
import com.na517.business.standard.presenter.ViolatePersonContract;
import com.na517.business.standard.presenter.ViolatePersonPresenter;
import com.na517.publiccomponent.common.utils.ApprovalUtil;
import com.na517.publiccomponent.model.ApprovalModel;
import com.tools.common.activity.BaseMvpActivity;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.model.BizType;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.Na517ConfirmDialog;

import java.util.ArrayList;

/**
 * @Description:超标人详情页面
 */
public class TSViolateStaffListActivity extends BaseMvpActivity<ViolatePersonPresenter> implements ViolatePersonContract.View {

    /**
     * Static, so it is shared across instances and read on every exit path; when it is null, each
     * action still finishes the screen but reports nothing.
     */
    public static TSMatchRuleResult mMatchRuleResult;

    LinearLayout mLayoutBack;
    TextView mTitleName;
    ListView mOverStandardList;

    //header
    TextView mTvHViolatePersonNum;

    //footer
    TextView mTvFApplyTip;
    TextView mTvFApply;
    TextView mTvFReselectTip;
    TextView mTvFReselect;
    TextView mTvFSelectReasonTip;
    TextView mTvFSelectReason;
    TextView mTvSelectPay;
    TextView mTvSelectPayTips;
    /**
     * Read from the "reasonReq" extra; its StandardType picks the labels and its CompanyID is sent
     * with the approval check, so it must be present before initView runs.
     */
    private TSReasonRequest mReasonRequest;
    private View mHeaderView;
    private View mFooterView;
    private BaseListAdapter<TSViolateListBean> mViolateAdapter;
    /**
     * The one list instance held by the adapter; it is refilled in place rather than replaced, so
     * the adapter keeps seeing the current rows.
     */
    private ArrayList<TSViolateListBean> mViolationLists = new ArrayList<TSViolateListBean>();
    /**
     * Rebuilt on each apply click from the rows whose isShowApply flag is set.
     */
    private ArrayList<TSViolateListBean> mApplyList = new ArrayList<TSViolateListBean>();
    /**
     * Rebooking mode: hides the header's delete tip, is passed to the adapter, and lets a train
     * rebook exit without a confirm dialog.
     */
    public boolean isRendorse = false;
    public BizType bizType = BizType.UNKNOWN;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.standard_activity_tsviolate_staff_list);
        mReasonRequest = (TSReasonRequest) getIntent().getSerializableExtra("reasonReq");
        bizType = (BizType) getIntent().getSerializableExtra("biztype");
        isRendorse = getIntent().getBooleanExtra("isRendorse", false);
        // initView runs before the presenter gets the list, so the adapter and footer views exist
        // before any View method can update them.
        initView();
        presenter.setBizType(bizType);
        presenter.initVariable((ArrayList) getIntent().getSerializableExtra("violationList"));
    }

    private void initView() {
        mLayoutBack = (LinearLayout) findViewById(R.id.layout_back);
        mTitleName = (TextView) findViewById(R.id.tv_title_name);
        mOverStandardList = (ListView) findViewById(R.id.lv_over_standard_list);
        //初始化列表头
        mHeaderView = LayoutInflater.from(mContext).inflate(R.layout.standard_violation_header_bar, null);
        mTvHViolatePersonNum = (TextView) mHeaderView.findViewById(R.id.tv_over_standard_person_num);

        //初始化列表脚
        mFooterView = LayoutInflater.from(mContext).inflate(R.layout.standard_violation_footer_bar, null);
        mTvFApplyTip = (TextView) mFooterView.findViewById(R.id.tv_apply_tips);
        mTvFApply = (TextView) mFooterView.findViewById(R.id.tv_apply);
        mTvFReselectTip = (TextView) mFooterView.findViewById(R.id.tv_reselect_tips);
        mTvFReselect = (TextView) mFooterView.findViewById(R.id.tv_reselect);
        mTvSelectPay = (TextView) mFooterView.findViewById(R.id.tv_select_over_pay);
        mTvSelectPayTips = (TextView) mFooterView.findViewById(R.id.tv_select_pay_over_through_self);
        mTvFSelectReasonTip = (TextView) mFooterView.findViewById(R.id.tv_select_reason_tips);
        mTvFSelectReason = (TextView) mFooterView.findViewById(R.id.tv_select_reason);
        // Pay-over path: setReason(null) builds the model list the presenter hands back, which
        // goes to onSelectOverPay before the screen closes.
        mTvSelectPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, TSViolateStaffListActivity.class);
                if (mMatchRuleResult != null) {
                    mMatchRuleResult.onSelectOverPay(presenter.setReason(null));
                }
                finish();
            }
        });


        // StandardType picks the wording: 2 gives train, 3 hotel and 1 flight texts, where type 1
        // also renames the title and reason button; any other value keeps the layout's default
        // text.
        if (mReasonRequest.StandardType == 2) {
            mTvFReselect.setText("重新选择车次");
            mTvFReselectTip.setText("* 您可根据相符的出差标准，重新选择车次");
        } else if (mReasonRequest.StandardType == 3) {
            mTvFReselect.setText("重新选择酒店");
            mTvFReselectTip.setText("* 您可根据相符的出差标准，重新选择酒店");
        } else if (mReasonRequest.StandardType == 1) {
            mTitleName.setText("需审核详情");
            mTvFReselect.setText("重新选择航班");
            mTvFSelectReason.setText("选择原因,继续预订");
        }
        // When rebooking, travellers are not meant to be deleted here, so the header hint about
        // deleting is hidden.
        if (isRendorse) {
            mHeaderView.findViewById(R.id.delete_tips_text).setVisibility(View.GONE);
        }

        //返回
        mLayoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, TSViolateStaffListActivity.class);
                backToTrain();
            }
        });
        //提交申请
        mTvFApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, TSViolateStaffListActivity.class);
                // The list is cleared first so repeated clicks do not add the same travellers
                // twice.
                mApplyList.clear();
                StringBuilder builder = new StringBuilder();
                int size = mViolationLists.size();
                for (int i = 0; i < size; i++) {
                    TSViolateListBean bean = mViolationLists.get(i);
                    if (bean.isShowApply) {
                        mApplyList.add(bean);
                        // Names are joined with "、" and no trailing separator; for two flagged
                        // staff A and B the message reads "A、B".
                        if (builder.length() > 0) {
                            builder.append("、");
                        }
                        builder.append(bean.staffName);
                    }
                }
                // With no flagged row there is nobody to apply for, so only a toast is shown
                // instead of the dialog.
                if (mApplyList.isEmpty()) {
                    showErrorMsg("数据发生异常，请重试");
                } else {
                    Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext,
                            "申请单提示", "您当前出行人中" + builder.toString() + "没有出差申请单，是否放弃当前订单去提交出差申请单？",
                            "取消", "去申请");
                    dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                        @Override
                        public void onLeftClick() {
                        }

                        @Override
                        public void onRightClick() {
                            // The presenter is handed the rows flagged for a travel form; the
                            // result returns through applyFormToTrain.
                            presenter.applyForm(mApplyList);
                        }
                    });
                    dialog.show();
                }
            }
        });
        //重新选车次
        mTvFReselect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, TSViolateStaffListActivity.class);
                // The caller is told to reselect; the screen closes whether or not a callback was
                // set.
                if (mMatchRuleResult != null)
                    mMatchRuleResult.reselectTrain();
                finish();
            }
        });
        //选择原因
        mTvFSelectReason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, TSViolateStaffListActivity.class);
                // All of this screen's extras are forwarded to the reason list; request code 1000
                // is the one onActivityResult waits for.
                IntentUtils.startActivityForResult(mContext, TSViolateResonListActivity.class, getIntent().getExtras(),
                        1000);
            }
        });
        // Types other than 1 share this title, overwriting nothing set above because only type 1
        // sets the title there.
        if (mReasonRequest.StandardType != 1)
            mTitleName.setText("超标审批");

        mViolateAdapter = new TSViolateListAdapter(mContext, this, mViolationLists, R.layout
                .standard_item_violation_list);

        // The false argument makes header and footer non-selectable, and both are added before
        // setAdapter.
        mOverStandardList.addHeaderView(mHeaderView, null, false);
        mOverStandardList.addFooterView(mFooterView, null, false);
        mOverStandardList.setAdapter(mViolateAdapter);
        ((TSViolateListAdapter) mViolateAdapter).setRendorse(isRendorse);
    }

    /**
     * 提示退出是否需要重新选择车次
     */
    private void backToTrain() {
        // An unknown StandardType leaves the label empty, so the dialog text still forms but names
        // no traveller kind.
        String tipStr = "";
        if (mReasonRequest.StandardType == 1) {
            tipStr = "乘机人";
        } else if (mReasonRequest.StandardType == 2) {
            // Train rebooking closes at once with no dialog and no onCancel, so the caller keeps
            // its current selection.
            if (isRendorse) {
                finish();
                return;
            }
            tipStr = "乘车人";
        } else if (mReasonRequest.StandardType == 3) {
            tipStr = "入住人";
        }
        Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, "提示", "退出" + tipStr + "标准界面后，您需要重新选择" + tipStr + "，是否确认退出",
                "取消",
                "确认退出");
        dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onLeftClick() {
            }

            @Override
            public void onRightClick() {
                // Only a confirmed exit reports onCancel; pressing cancel leaves the screen as it
                // is.
                if (mMatchRuleResult != null) {
                    mMatchRuleResult.onCancel();
                }
                finish();
            }
        });
        dialog.show();
    }

    @Override
    public void initPresenter() {
        presenter = new ViolatePersonPresenter();
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtils.showMessage(msg);
    }

    @Override
    public void showErrorView(String msg) {
        // Used as a loading switch rather than an error view: the string "1" shows the loading
        // dialog and any other value, null included, hides it.
        if ("1".equals(msg)) {
            showLoadingDialog();
        } else {
            dismissLoadingDialog();
        }
    }

    @Override
    public void showApplyBtn(boolean isShow) {
        if (isShow) {
            mTvFApplyTip.setVisibility(View.VISIBLE);
            mTvFApply.setVisibility(View.VISIBLE);
        } else {
            mTvFApplyTip.setVisibility(View.GONE);
            mTvFApply.setVisibility(View.GONE);
        }
    }

    @Override
    public void showSelectTrainBtn(boolean isShow) {
        // Both business types follow the same rule: the reselect tip and button move together with
        // isShow.
        if (bizType == BizType.FLIGHT) {
            if (isShow) {
                mTvFReselectTip.setVisibility(View.VISIBLE);
                mTvFReselect.setVisibility(View.VISIBLE);
            } else {
                mTvFReselectTip.setVisibility(View.GONE);
                mTvFReselect.setVisibility(View.GONE);
            }
        } else {
            if (isShow) {
                mTvFReselectTip.setVisibility(View.VISIBLE);
                mTvFReselect.setVisibility(View.VISIBLE);
            } else {
                mTvFReselectTip.setVisibility(View.GONE);
                mTvFReselect.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showSelectReason(boolean isShow) {
        // Reason tip and button share one visibility.
        if (isShow) {
            mTvFSelectReasonTip.setVisibility(View.VISIBLE);
            mTvFSelectReason.setVisibility(View.VISIBLE);
        } else {
            mTvFSelectReasonTip.setVisibility(View.GONE);
            mTvFSelectReason.setVisibility(View.GONE);
        }
    }

    @Override
    public void showSelectPayOverride(boolean isShow) {
        // Pay-over tip and button share one visibility.
        if (isShow) {
            mTvSelectPayTips.setVisibility(View.VISIBLE);
            mTvSelectPay.setVisibility(View.VISIBLE);
        } else {
            mTvSelectPayTips.setVisibility(View.GONE);
            mTvSelectPay.setVisibility(View.GONE);
        }
    }

    @Override
    public void setPassengerNum(String value) {
        mTvHViolatePersonNum.setText(value);
    }

    @Override
    public void notifyAdapter(ArrayList<TSViolateListBean> violationLists) {
        // Clear then addAll keeps the adapter's list reference; notifyDataSetChanged then redraws
        // the rows.
        mViolationLists.clear();
        mViolationLists.addAll(violationLists);
        mViolateAdapter.notifyDataSetChanged();
    }

    @Override
    public void applyFormToTrain(ArrayList<TSViolationModel> applyLists) {
        //有审批单则展开审批界面
        checkApply(applyLists);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request 1000 is handled; cancelled picks leave this screen
        // open.
        if (RESULT_OK == resultCode) {
            if (requestCode == 1000) {
                //处理事件
                ArrayList<TSViolationModel> models = presenter.setReason(data.getExtras().getString
                        ("reason"));
                if (mMatchRuleResult != null) {
                    if (presenter.isOverPay) {
                        mMatchRuleResult.onSelectOverPay(models);
                    } else {
                        mMatchRuleResult.selectRuleReason(models);
                    }
                }
                // RESULT_OK is set before finish so this screen's own caller also sees success.
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    @Override
    public void applyFormToPersonal(int position) {
        // Position is taken as an index into mViolationLists; the model is found through the row's
        // staffId.
        TSViolateListBean violateListBean = mViolationLists.get(position);
        final TSViolationModel violationModel = presenter.getViolationModel(violateListBean.staffId);
        Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext,
                "申请单提示", "您当前出行人中" + violationModel.staffName + "没有出差申请单，是否放弃当前订单去提交出差申请单？",
                "取消", "去申请");
        dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onLeftClick() {
            }

            @Override
            public void onRightClick() {
                // The single model is wrapped in a one-item list so checkApply handles it like a
                // group apply.
                if (violationModel != null) {
                    ArrayList<TSViolationModel> violationModels = new ArrayList<TSViolationModel>();
                    violationModels.add(violationModel);
                    checkApply(violationModels);
                }
            }
        });
        dialog.show();
    }

    private void checkApply(final ArrayList<TSViolationModel> violationModels) {
        // The approval lookup is keyed by the request's CompanyID; the response decides whether
        // the caller may submit applications.
        ApprovalUtil.getApprovalDialog(mContext, false, mReasonRequest.CompanyID, 0,
                new ResponseCallback() {

                    @Override
                    public void onLoading() {
                    }

                    @Override
                    public void onSuccess(String responseInfo) {
                        ApprovalModel model = JSON.parseObject(responseInfo,
                                ApprovalModel.class);
                        // A missing or empty parse result means no approval form, so the apply
                        // request goes straight to the caller.
                        if (model == null) {// 证明没有单子

                            if (mMatchRuleResult != null)
                                mMatchRuleResult.submitApply(violationModels);
                            return;
                        }
                        // PathID is parsed again in each branch; 0 submits, 1 shows the server's
                        // Content as a blocking message and stops, and 2 does nothing.
                        if (Integer.parseInt(model.PathID) == 0) {
                            if (mMatchRuleResult != null)
                                mMatchRuleResult.submitApply(violationModels);
                        } else if (Integer.parseInt(model.PathID) == 1) {// 没有出差申请单,不能超标
                            // Both dialog buttons just dismiss it, so the user stays here without
                            // submitting.
                            final Na517ConfirmDialog dialog = new Na517ConfirmDialog
                                    (TSViolateStaffListActivity.this, model.Content, "", "确定");
                            dialog.show();
                            dialog.setOnConfirmDialogListener(new Na517ConfirmDialog
                                    .OnConfirmDialogListener() {
                                @Override
                                public void onLeftClick() {
                                    dialog.dismiss();
                                }

                                @Override
                                public void onRightClick() {
                                    dialog.dismiss();
                                }
                            });
                            return;
                        } else if (Integer.parseInt(model.PathID) == 2) {
                        }
                    }

                    @Override
                    public void onError(ErrorInfo mErrorInfo) {
                        // A failed lookup still submits the apply, so network errors do not block
                        // the user.
                        if (mMatchRuleResult != null)
                            mMatchRuleResult.submitApply(violationModels);
                    }
                });// 判断是否有出差申请单
    }

    @Override
    public void onBackPressed() {
        // Back follows the same confirm-before-exit rule as the title back button.
        backToTrain();
    }

    @Override
    public void deleteStaff(final int position) {
        // Same label choice as backToTrain; an unknown type asks to delete with no traveller kind
        // named.
        String tipStr = "";
        if (mReasonRequest.StandardType == 1) {
            tipStr = "乘机人";
        } else if (mReasonRequest.StandardType == 2) {
            tipStr = "乘车人";
        } else if (mReasonRequest.StandardType == 3) {
            tipStr = "入住人";
        }
        Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, "提示", "确定删除该" + tipStr + "？", "取消",
                "删除");
        dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onLeftClick() {
            }

            @Override
            public void onRightClick() {
                // The row is read before removal so its staffId can first be dropped from the
                // presenter's models.
                TSViolateListBean violateListBean = mViolationLists.get(position);
                presenter.removeViolationModel(violateListBean.staffId);
                mViolationLists.remove(violateListBean);
                // Removing the last traveller leaves nothing over the standard, so an empty reason
                // is stored and the result goes back through the isOverPay choice before closing;
                // e.g. one row left and deleted gives size 0 and finish.
                if (mViolationLists.size() == 0) {
                    ArrayList<TSViolationModel> models = presenter.setReason("");
                    if (mMatchRuleResult != null) {
                        if (presenter.isOverPay) {
                            mMatchRuleResult.onSelectOverPay(models);
                        } else {
                            mMatchRuleResult.selectRuleReason(models);
                        }
                    }
                    finish();
                } else {
                    // With rows remaining, the shared list was changed in place, so only a redraw
                    // is needed.
                    mViolateAdapter.notifyDataSetChanged();
                }
                // The count is recalculated on both branches, including after finish has been
                // requested.
                presenter.calViolationCount();
            }
        });
        dialog.show();
    }
}
