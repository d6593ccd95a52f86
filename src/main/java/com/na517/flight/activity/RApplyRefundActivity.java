/*
 * Lets a user apply to refund tickets from a flight order that arrives in the intent extras.
 * onCreate fills the trip and contact views and asks a reason-and-rule presenter for data, which
 * comes back through notifyReasonAndRule to fill the reason list, the rule text and which
 * passengers may be refunded. Ticket checkboxes, the chosen reason (which may require a photo or a
 * remark) and an optional camera photo all feed submit. submit validates the form, asks for
 * confirmation, then starts a refund presenter, which reads getRefundParam and reports back
 * through notifyUserRefundResult. The selected reason index, ticket lists and image fields are
 * shared mutable state across these callbacks.
 */
package com.na517.flight.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanvedor.activity.CommonQuestionActivity;
import com.na517.R;
import com.na517.flight.common.BuinessUrlConfig;
import com.na517.flight.common.TitleBarMVPActivity;
import com.na517.flight.data.interfaces.IBusinessRefundTicketReasonAndRuleView;
import com.na517.flight.data.interfaces.IBusinessRefundView;
import com.na517.flight.data.res.GetRefundReasonAndRuleBean;
import com.na517.flight.data.res.InsuranceNewBos;
import com.na517.flight.data.res.MApplyUserInfo;
import com.na517.flight.data.res.MRefundApplyReason;
import com.na517.flight.data.res.MResultDictionaryJson;
import com.na517.flight.data.res.OrderDetailNewBean;
import com.na517.flight.data.res.RefundResponse;
import com.na517.flight.data.res.RefundResult;
import com.na517.flight.data.res.TicketInfoNewBos;
import com.na517.flight.data.res.VoyageInfoNewBo;
import com.na517.flight.model.FlightAccountInfo;
import com.na517.flight.model.GetRescheduleAndRefundReasonRuleRequest;
import com.na517.flight.presenter.impl.RefundPresent;
import com.na517.flight.presenter.impl.RefundTicketReasonAndRulePresent;
import com.na517.flight.util.AppUtils;
import com.na517.flight.util.TmcGetBaseValueUtil;
import com.tools.common.BaseApplication;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.permission.Permission;
import com.tools.common.permission.PermissionUtils;
import com.tools.common.permission.callBack.PermissionCallBack;
import com.tools.common.util.DateUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.PermissionsChecker;
import com.tools.common.util.StringUtils;
import com.tools.common.util.TakePhotoUtils;
import com.tools.common.util.TimeUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.InScrollListView;
import com.tools.common.widget.Na517ConfirmDialog;

import java.util.ArrayList;
import java.util.Date;

import support.widget.custom.CustomFontButton;
import support.widget.custom.SkinShapeTextView;

/**
 * 机票退票相关类
 */

@SuppressLint("InflateParams")
@Instrumented
public class RApplyRefundActivity extends TitleBarMVPActivity implements
        AdapterView.OnItemClickListener, View.OnClickListener,
        IBusinessRefundTicketReasonAndRuleView, IBusinessRefundView,
        PermissionCallBack {
    /**
     * View references are bound in initView; initAdapter attaches adapters to the two list views,
     * so it must run after initView.
     */
    private InScrollListView mLvReason;
    private CustomFontButton mRefundSubmit;
    private InScrollListView mlvRefundPassanger;
    private TextView mTvServicePhone;
    private TextView mTvServiceCenter;
    private TextView mTvTmcName;
    private LinearLayout mLvUploadFile;
    private ImageView mUploadFile;

    private SkinShapeTextView mTvRefundReasonchoice;
    private EditText mEdtRemark;
    /**
     * Order detail from the "orderinfo" extra; it is read throughout without null checks, so the
     * extra and its orderInfoBo, voyage, ticket and insurance lists must be present.
     */
    private OrderDetailNewBean mOrderInfo;
    private BaseListAdapter<MRefundApplyReason> mRefundReasonAdapter;
    private BaseListAdapter<TicketInfoNewBos> mChooseAdapter;
    /**
     * Index into both the adapter list and the bean's reason list, set in onItemClick; until a
     * reason is tapped it stays 0, and submit blocks that case by checking the label text instead.
     */
    private int mSelectReasonIndex = 0; // 当前选中的reason
    /**
     * Backing list of mRefundReasonAdapter; because the adapter holds this same instance, addAll
     * followed by notifyDataSetChanged refreshes the rows.
     */
    private ArrayList<MRefundApplyReason> mRefundApplyReasonList = new ArrayList<>();
    /**
     * Backing list of mChooseAdapter, filled from the order in loadPassengerInfo; each entry
     * carries isChecked (refundable) and isSelected (chosen by the user).
     */
    private ArrayList<TicketInfoNewBos> mTicketInfos = new ArrayList<>();
    /**
     * Rebuilt from the selected tickets on every submit and sent as TicketNo by getRefundParam.
     */
    private ArrayList<String> mTicketNos = new ArrayList<>();

    /**
     * Starts as an empty bean and is replaced by the presenter's result in notifyReasonAndRule.
     */
    private GetRefundReasonAndRuleBean mGetRefunfReasonAndRule = new GetRefundReasonAndRuleBean();
    /**
     * Request taken from the "rescheduleandchange" extra and handed back unchanged through
     * getRequestReasonAndRuleParam.
     */
    private GetRescheduleAndRefundReasonRuleRequest mArgument = new GetRescheduleAndRefundReasonRuleRequest();

    /**
     * Empty means no photo yet: an upload tap then starts the camera, otherwise it opens a preview
     * of this path. Request code 5001 clears it again.
     */
    private String mImagePath = "";
    /**
     * Base64 of the captured bitmap, sent as FileBytes; it stays empty when no photo was taken.
     */
    private String mImageBase64String = "";
    /**
     * Set to the capture time in yyyy-MM-dd HH:mm:ss form and sent as FileName.
     */
    private String mImageName = "";
    /**
     * Drives chooseReason's show/hide toggle of the reason list.
     */
    private boolean mIsShowRefundReasonList = false;
    /**
     * Mirrors the selected reason's needFile; when true, submit refuses to proceed without an
     * image.
     */
    private boolean mIsChooseImg;
    /**
     * Mirrors the selected reason's needRemark; when true, submit refuses an empty remark.
     */
    private boolean mIsEditRemark;

    /**
     * Presenters are created where they are used, in onCreate and in the confirm dialog, rather
     * than here.
     */
    @Override
    public void initPresenter() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flight_activity_apply_refund);
        setTitle("申请退票");
        // Both extras are read with unchecked casts, so a missing bundle or a wrong type fails at
        // startup.
        Bundle bundle = getIntent().getExtras();
        // getData
        mArgument = (GetRescheduleAndRefundReasonRuleRequest) bundle
                .getSerializable("rescheduleandchange");
        mOrderInfo = (OrderDetailNewBean) bundle.getSerializable("orderinfo");

        initView();
        initAdapter();

        addVoyageInfo();
        addContacter();
        // getReasonRuleData
        RefundTicketReasonAndRulePresent refundTicketRuleInfoPresent = new RefundTicketReasonAndRulePresent(RApplyRefundActivity.this);
        // Order type 1 selects the "QueryRefundReasonBL" action and any other type selects
        // "QueryRefundReason"; submit makes the same split for the apply action.
        if(mOrderInfo.orderInfoBo.ordertype==1) {
            refundTicketRuleInfoPresent.reasonAndruleBusiness(RApplyRefundActivity.this,"QueryRefundReasonBL");
        }else{
            refundTicketRuleInfoPresent.reasonAndruleBusiness(RApplyRefundActivity.this, "QueryRefundReason");
        }

        // Shows the insurance tip if any insurance has InsuranceTypeID 1; the loop stops at the
        // first match, and an empty list leaves the tip hidden.
        boolean haveInsurance = false;
        for (InsuranceNewBos insuranceBos : mOrderInfo.insuranceInfos){
            if(insuranceBos.InsuranceTypeID == 1){
                haveInsurance =true;
                break;
            }
        }
        if(haveInsurance){
            findViewById(R.id.tv_insurance_tip).setVisibility(View.VISIBLE);
        }
    }

    private void initAdapter() {
        mChooseAdapter = new BaseListAdapter<TicketInfoNewBos>(mContext,
                mTicketInfos, R.layout.rpassenger_layout_item) {

            @Override
            public void getView(BaseViewHolder holder,
                    final TicketInfoNewBos ticketInfoBos) {
                holder.setText(R.id.tv_passager_name, ticketInfoBos.username);
                holder.setText(R.id.tv_passager_ticket_type,
                        ticketInfoBos.passengertypename);
                holder.setText(R.id.tv_idcard, ticketInfoBos.cardtypename);
                holder.setText(R.id.tv_passager_idcard,
                        RefundResponse.hideCardNo(ticketInfoBos.cardno));
                holder.setText(R.id.tv_passager_ticket_id,
                        ticketInfoBos.ticketno);
                CheckBox checkStatus = (CheckBox) holder
                        .getView(R.id.iv_checked);
                // isChecked is set in loadPassengerInfo from the server's refundable list and only
                // enables the box; isSelected holds the user's choice and drives the checked
                // state.
                checkStatus.setEnabled(ticketInfoBos.isChecked);
                checkStatus.setChecked(ticketInfoBos.isSelected);
                checkStatus.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {

                        CrashTrail.getInstance().onClickEventEnter(view, RApplyRefundActivity.class);
                        // Only refundable tickets flip their selection; redrawing the whole list
                        // keeps every checkbox in line with its ticket's isSelected.
                        if (ticketInfoBos.isChecked) {
                            ticketInfoBos.isSelected = !ticketInfoBos.isSelected;
                            mChooseAdapter.notifyDataSetChanged();

                        }
                    }
                });
            }
        };

        mlvRefundPassanger.setAdapter(mChooseAdapter);

        mRefundReasonAdapter = new BaseListAdapter<MRefundApplyReason>(
                mContext, mRefundApplyReasonList,
                R.layout.sp_item_guage_reason_list) {
            @Override
            public void getView(BaseViewHolder holder,
                    MRefundApplyReason mRefundApplyReason) {
                // The tip is shown only when the package name contains "slelf" and the reason's
                // refundType is exactly the string "1.0". Both branches set visibility because
                // rows are recycled.
                if (PackageUtils.getPackageName(mContext).contains("slelf")&&
                        "1.0".equals(mRefundApplyReason.refundType)){
                    holder.getView(R.id.tv_reason_tip).setVisibility(View.VISIBLE);
                }else {
                    holder.getView(R.id.tv_reason_tip).setVisibility(View.GONE);
                }
                holder.setText(R.id.tv_guage_reason_value,
                        mRefundApplyReason.refundReasonText);

            }
        };
        mLvReason.setAdapter(mRefundReasonAdapter);

    }

    /**
     * Binds views and wires click handlers; onClick and onItemClick then dispatch the user's
     * actions.
     */
    private void initView() {

        mRefundSubmit = (CustomFontButton) this
                .findViewById(R.id.btn_refund_submit);
        mUploadFile = (ImageView) this.findViewById(R.id.iv_upload);
        mTvRefundReasonchoice = (SkinShapeTextView) this
                .findViewById(R.id.tv_refund_reason_choice);
        mLvReason = (InScrollListView) this
                .findViewById(R.id.ll_refund_reason_choice_list);
        mLvUploadFile = (LinearLayout) this
                .findViewById(R.id.ll_upload_prove);
        mEdtRemark = (EditText) this.findViewById(R.id.edt_remark);
        mlvRefundPassanger = (InScrollListView) this
                .findViewById(R.id.lv_refund_passanger);

        mTvServicePhone = (TextView) findViewById(R.id.tv_callphone_number);
        mTvServiceCenter = (TextView) findViewById(R.id.tv_call_service);
        mTvTmcName = (TextView) findViewById(R.id.tv_copyright_comp_name);
        // Fills the service phone, company name and service-center labels from the current
        // account's tmcNo, userNo and companyNo; the listener opens the call center.
        TmcGetBaseValueUtil.setTmcNameAndPhone(mTvServicePhone, "差旅服务： ",
                mTvTmcName, "", mTvServiceCenter, "如有疑问请点击 ",
                FlightAccountInfo.getAccountInfo().tmcNo,
                FlightAccountInfo.getAccountInfo().userNo,
                FlightAccountInfo.getAccountInfo().companyNo, new TmcGetBaseValueUtil.TMCListener() {
                    @Override
                    public void targetCallCenter() {
                        BuinessUrlConfig.targetCallCenter(BaseApplication.getInstance());
                    }
                });

        // This activity is the shared click listener, and onClick tells the views apart by id.
        mTvServiceCenter.setOnClickListener(this);
        mRefundSubmit.setOnClickListener(this);
        mUploadFile.setOnClickListener(this);
        mLvReason.setOnItemClickListener(this);
        mTvRefundReasonchoice.setOnClickListener(this);

    }

    /**
     * Shows the order's contact person and phone number.
     */
    private void addContacter() {
        TextView tvContactName = (TextView) findViewById(R.id.tv_contactername);
        TextView tvContactNumber = (TextView) findViewById(R.id.tv_contacternumber);
        tvContactName.setText(mOrderInfo.orderInfoBo.linkman);
        tvContactNumber.setText(mOrderInfo.orderInfoBo.linkphone);

    }

    /**
     * Only the first voyage is shown, so the order needs at least one voyage or get(0) throws. The
     * time line reads as departure date and time, a dash, then arrival time, e.g. "yyyy-MM-dd
     * HH:mm—HH:mm".
     */
    private void addVoyageInfo() {
        // 添加第一个航程
        VoyageInfoNewBo voyageinfo = mOrderInfo.voyageInfoBos.get(0);
        if (voyageinfo != null) {
            View view = findViewById(R.id.ll_refund_trip);
            ((TextView) view.findViewById(R.id.tv_dep_arr_city))
                    .setText(voyageinfo.deptcitych + "—" + voyageinfo.arrcitych);
            ((TextView) view.findViewById(R.id.tv_airline_info))
                    .setText(voyageinfo.flightno);
            ((TextView) view.findViewById(R.id.tv_airline_time))
                    .setText(TimeUtils.getFormatTimeStr(voyageinfo.depttime,
                            "yyyy-MM-dd")
                            + " "
                            + TimeUtils.getFormatTimeStr(voyageinfo.depttime,
                            "HH:mm")
                            + "—"
                            + TimeUtils.getFormatTimeStr(voyageinfo.arrtime,
                            "HH:mm"));

        }

    }

    /**
     * Runs from notifyReasonAndRule once rule data exists, and only then makes the common-question
     * link clickable. If a rule is present, it shows the formatted rule plus an optional remark
     * line. When the app name is "畅e", it adds itinerary-receipt notes and a mailing line chosen
     * by whether the first voyage's carrier is MU or FM. Without a rule, it shows a fixed two-item
     * fallback text.
     */
    private void loadRuleandReason() {
        TextView tvRule = (TextView) findViewById(R.id.tv_refundrule);
        findViewById(R.id.tv_common_question).setOnClickListener(this);
        if (mGetRefunfReasonAndRule.matchTiketRuleInfo != null) {
            tvRule.setText(StringUtils
                    .rmatchTiketRuleInfo(mGetRefunfReasonAndRule.matchTiketRuleInfo.refundTicketRuleInfo));
            if (!StringUtils.isEmpty(mGetRefunfReasonAndRule.matchTiketRuleInfo.Remark)){
                tvRule.append("\n"+"备注：" + mGetRefunfReasonAndRule.matchTiketRuleInfo.Remark);
            }
            if ("畅e".equals(AppUtils.getAppName(this))) {
                tvRule.append("\n\n自愿退票：已打印行程单的客票办理自愿退票时，须先回收行程单后方可完成退款。"
                        + "\n\n非自愿退票：如客票不符台非自愿退票规定，退票申请退回后，须先回收行程单后方可完成退款。");
                // Guards get(0) on the voyage list before the carrier is compared.
                if(mOrderInfo.voyageInfoBos.size() > 0){
                    if (mOrderInfo.voyageInfoBos.get(0).carrier.equals("MU") || mOrderInfo.voyageInfoBos.get(0).carrier.equals("FM"))
                    {
                        tvRule.append("\n\n行程单回寄地址：示范市示范区样例大道1号2楼，航空客服中心（邮费自理)。");
                    }else {
                        tvRule.append("\n\n行程单回寄地址：示范市样例路100号10楼  票务项目组（邮费自理)。");
                    }
                }

            }
        } else {
            tvRule.setText("1、航司起飞前2小时（含）之前，以航空公司最新客规为准\n"
                    + "2、航司起飞2小时后，以航空公司最新客规为准。");
        }
    }

    /**
     * Copies the order's tickets and marks as refundable each ticket whose number equals a
     * refundList key with value 1, counting the matches. For example, with tickets A and B and
     * refundList {A:1, B:0}, only A is checkable and the count is 1; with two tickets, nothing is
     * preselected.
     */
    private void loadPassengerInfo() {
        mTicketInfos.addAll(mOrderInfo.ticketInfoBos);
        int canRefundCount = 0;
        for (MResultDictionaryJson dictionary : mGetRefunfReasonAndRule.refundList) {
            for (TicketInfoNewBos ticketInfo : mTicketInfos) {
                if (dictionary.key.equals(ticketInfo.ticketno)
                        && dictionary.value == 1) {
                    ticketInfo.isChecked = true;
                    canRefundCount++;
                }
            }
        }
        // A lone ticket that is refundable is preselected so the user need not tick it.
        if (mTicketInfos != null && mTicketInfos.size() == 1
                && canRefundCount == 1) {
            mTicketInfos.get(0).isSelected = true;
        }
        // With no refundable ticket, reason choice and submit are disabled and a toast says no
        // passenger can be refunded.
        if (canRefundCount == 0) {
            mTvRefundReasonchoice.setEnabled(false);
            mRefundSubmit.setEnabled(false);
            ToastUtils.showMessage("该张订单已无可退乘机人！");
        }
        mChooseAdapter.notifyDataSetChanged();

    }

    /**
     * Supplies the refund request body through IBusinessRefundView. Applicant fields copy the
     * order's booking-user and operator data, and the four reason fields come from the entry at
     * mSelectReasonIndex. mTicketNos must already have been rebuilt by submit.
     */
    @Override
    public JSONObject getRefundParam() {
        JSONObject object = new JSONObject();
        MApplyUserInfo applyUserInfo = new MApplyUserInfo();
        applyUserInfo.tMCNo = mOrderInfo.orderInfoBo.bookingusertmcno;
        applyUserInfo.tMCName = mOrderInfo.orderInfoBo.bookingusertmcname;
        applyUserInfo.deptNo = mOrderInfo.orderInfoBo.bookinguserdeptno;
        applyUserInfo.deptName = mOrderInfo.orderInfoBo.bookinguserdeptname;

        applyUserInfo.corpNo = mOrderInfo.orderInfoBo.bookingusercorpno;
        applyUserInfo.corpName = mOrderInfo.orderInfoBo.bookingusercorpname;

        applyUserInfo.userNo = mOrderInfo.orderInfoBo.bookinguserno;
        applyUserInfo.userName = mOrderInfo.orderInfoBo.bookingusername;

        applyUserInfo.operatorCorpNo = mOrderInfo.orderInfoBo.operatorcorpno;
        applyUserInfo.operatorCorpName = mOrderInfo.orderInfoBo.operatorcorpname;

        applyUserInfo.operatorDeptNo = mOrderInfo.orderInfoBo.operatordeptno;
        applyUserInfo.operatorDeptName = mOrderInfo.orderInfoBo.operatordeptname;

        applyUserInfo.operatorUserNo = mOrderInfo.orderInfoBo.operatoruserno;
        applyUserInfo.operatorUserName = mOrderInfo.orderInfoBo.operatorusername;

        object.put("OutOrderId", mOrderInfo.orderInfoBo.orderid);
        object.put("TicketNo", mTicketNos);
        // OrderSource and OrderType are always sent as 1, whatever the order's own ordertype.
        object.put("OrderSource", 1);
        object.put("RefundType",
                mRefundApplyReasonList.get(mSelectReasonIndex).refundType);
        object.put("OrderType", 1);
        object.put("ApplyRefundReasonID",
                mRefundApplyReasonList.get(mSelectReasonIndex).ReasonID);
        object.put("ReasonRemarkInfo", mEdtRemark.getText().toString());
        object.put("ApplyRefundReasonText",
                mRefundApplyReasonList.get(mSelectReasonIndex).reasonText);
        object.put("ClientRefundReasonText",
                mRefundApplyReasonList.get(mSelectReasonIndex).refundReasonText);
        // Without a photo, both file fields go out as empty strings.
        object.put("FileBytes", mImageBase64String);
        object.put("FileName", mImageName);
        object.put("ApplyUserInfo", applyUserInfo);

        return object;
    }

    /**
     * On failure, shows the server's failreason; on success, opens the success screen while this
     * activity stays in the back stack.
     */
    @Override
    public void notifyUserRefundResult(RefundResult refundResult) {
        if (!refundResult.issuccess) {
            ToastUtils.showMessage(refundResult.failreason);
        } else {
            IntentUtils.startActivity(mContext,
                    RApplyRefundSuccessActivity.class);
        }

    }

    @Override
    public GetRescheduleAndRefundReasonRuleRequest getRequestReasonAndRuleParam() {
        return mArgument;
    }

    /**
     * The order matters: the bean is stored first because loadPassengerInfo reads its refundList,
     * and the reason rows are refreshed before the rule text and passengers are loaded.
     */
    @Override
    public void notifyReasonAndRule(
            GetRefundReasonAndRuleBean changeReasonAndRuleBean) {
        mGetRefunfReasonAndRule = changeReasonAndRuleBean;
        mRefundApplyReasonList.addAll(changeReasonAndRuleBean.mRefundApplyReasons);
        mRefundReasonAdapter.notifyDataSetChanged();
        loadRuleandReason();
        loadPassengerInfo();

    }

    @Override
    public void onClick(View v) {
        // Records the click for crash tracing before it is handled.
        CrashTrail.getInstance().onClickEventEnter(v, RApplyRefundActivity.class);

        int viewId = v.getId();
        if (viewId == R.id.tv_refund_reason_choice){
            chooseReason();
        }
        else if (viewId == R.id.btn_refund_submit){
            submit();
        }
        else if (viewId == R.id.iv_upload){
            // getPermission sets isAll at once when the camera is already granted; otherwise it
            // starts a request whose answer comes later through hasAllPermission, which repeats
            // this capture-or-preview flow.
            getPermission();
            if (isAll) {
                // With no image yet, takes a photo and on success stores its path, Base64, preview
                // bitmap and timestamp name; with an image, opens it in the preview screen
                // instead.
                if ("".equals(mImagePath)) {
                    TakePhotoUtils.takePicture(this, false, new TakePhotoUtils.IComplateBitmapListener() {
                        @Override
                        public void onSuccess(Bitmap bm, String imgPath) {
                            mImagePath = imgPath;
                            mImageBase64String = TakePhotoUtils.bitmap2Base64(bm);
                            mUploadFile.setImageBitmap(bm);
                            mImageName = DateUtil.dateFormat(new Date(), "yyyy-MM-dd HH:mm:ss");
                        }

                        @Override
                        public void onError(Exception e) {
                            ToastUtils.showMessage("拍照失败，请重试");
                        }
                    });
                } else {
                    RShowImageActivity.entryShowImg(this, mImagePath);
                }
            }
        }
        else if (viewId == R.id.tv_call_service){
            BuinessUrlConfig.targetCallCenter(mContext);
        }
        else if (viewId == R.id.tv_common_question){
            // Opens the FAQ page in CommonQuestionActivity, passing the address under the "Url"
            // key.
            Bundle bundle = new Bundle();
            bundle.putString("Url","https://www.faq-portal.example//commonQuestion/commonQuestion");
            IntentUtils.startActivity(mContext, CommonQuestionActivity.class, bundle);
        }
    }

    /**
     * Toggles the reason list between shown and hidden and swaps the arrow icon to match.
     */
    private void chooseReason() {
        if (!mIsShowRefundReasonList) {
            mLvReason.setVisibility(View.VISIBLE);
            mIsShowRefundReasonList = true;
            mTvRefundReasonchoice.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.toup, 0);

        } else {
            mLvReason.setVisibility(View.GONE);
            mIsShowRefundReasonList = false;
            mTvRefundReasonchoice.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.todown, 0);
        }
    }

    /**
     * Checks run in order and stop at the first failure: a selected ticket, a reason picked, a
     * reason not starting with "其他", a required attachment, then a required remark. Only then is
     * the confirmation dialog shown.
     */
    private void submit() {
        // Cleared first so repeated submits do not pile up ticket numbers.
        mTicketNos.clear();
        for (TicketInfoNewBos ticketInfoBo : mTicketInfos) {
            if (ticketInfoBo.isSelected) {
                mTicketNos.add(ticketInfoBo.ticketno);
            }
        }
        if (mTicketNos.size() == 0) {
            ToastUtils.showMessage("请选择乘机人后再提交");
            return;
        } else if ("选择退票理由".equals(mTvRefundReasonchoice.getText()
                .toString())) {
            ToastUtils.showMessage("请选择退票理由后再提交");
            return;
        } else if (mTvRefundReasonchoice.getText().toString().startsWith("其他")) {
            if (PackageUtils.getPackageName(mContext).contains("donghange")) {
                ToastUtils
                        .showMessage("需邮寄证明原件，请联系客服 4000000000 进行退票");
            } else if(PackageUtils.getPackageName(mContext).equals("com.na517.lanvedor.slelf")){
                ToastUtils.showMessageLong("非自愿退票申请请发送至邮箱refund@mail.example\n否则将按自愿退票规则退费");
            }else {
                ToastUtils
                        .showMessage("需邮寄证明原件，请联系客服  60000000 进行退票");
            }
            return;
        } else if (mIsChooseImg && mImageBase64String.isEmpty()) {
            ToastUtils.showMessage("请上传附件后再提交");
            return;
        } else if (mIsEditRemark
                && StringUtils.isEmpty(mEdtRemark.getText().toString())) {
            ToastUtils.showMessage("请填写备注后再提交");
            return;
        }

        Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, "是否确认退票", "取消", "确认");
        dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onRightClick() {
                RefundPresent present = new RefundPresent(RApplyRefundActivity.this);
                String urlAction;
                // Order type 1 posts "RefundTicketApplyFill", any other posts "RefundTicketApply",
                // matching the split used for the reason query in onCreate.
                if(mOrderInfo.orderInfoBo.ordertype==1) {
                    urlAction = "RefundTicketApplyFill";
                }else{
                    urlAction = "RefundTicketApply";
                }
                present.refundTicket(RApplyRefundActivity.this,urlAction);
            }

            // Cancelling sends nothing.
            @Override
            public void onLeftClick() {

            }

        });
        dialog.show();

    }

    /**
     * The position indexes the bean's reason list, which holds the same entries in the same order
     * as the adapter's list, so getRefundParam reads the reason shown here. The flag flips because
     * the list is hidden below, and the needFile and needRemark flags show the upload area and
     * remark box that submit then requires.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        CrashTrail.getInstance().onItemClickEnter(view, position, RApplyRefundActivity.class);
        mIsShowRefundReasonList = !mIsShowRefundReasonList;
        mTvRefundReasonchoice.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                R.drawable.svg_todown, 0);
        mSelectReasonIndex = position;
        mTvRefundReasonchoice.setText(mGetRefunfReasonAndRule.mRefundApplyReasons
                .get(position).refundReasonText);
        mLvReason.setVisibility(View.GONE);
        if (mGetRefunfReasonAndRule.mRefundApplyReasons.get(mSelectReasonIndex).needFile) {
            mLvUploadFile.setVisibility(View.VISIBLE);
            mIsChooseImg = true;
        } else {
            mLvUploadFile.setVisibility(View.GONE);
            mIsChooseImg = false;
        }
        if (mGetRefunfReasonAndRule.mRefundApplyReasons.get(mSelectReasonIndex).needRemark) {
            mEdtRemark.setVisibility(View.VISIBLE);
            mIsEditRemark = true;
        } else {
            mEdtRemark.setVisibility(View.GONE);
            mIsEditRemark = false;
        }
    }

    /**
     * Errors from the presenters produce no UI on this screen.
     */
    @Override
    public void showErrorView(String error) {
    }


    @Override
    public void showErrorMsg(String error) {
    }

    /**
     * Request code 5001 drops the current photo and restores the placeholder icon, so the next
     * upload tap takes a new picture. Any other code goes to TakePhotoUtils, which finishes a
     * capture and calls the listener.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 5001:
                mImageBase64String = "";
                mImagePath = "";
                mUploadFile.setImageResource(R.drawable.icon_sumbit_img);
                break;
            default:
                TakePhotoUtils.onActivityResult(requestCode, resultCode, data, RApplyRefundActivity.this);
                break;

        }
    }

    /**
     * Set true when the camera permission is already held, and never reset in this class.
     */
    private boolean isAll;

    /**
     * Asks for the camera permission group only when it is lacking; the answer then arrives in
     * hasAllPermission.
     */
    private void getPermission() {
        PermissionsChecker mPermissionsChecker = new PermissionsChecker(this);
        if (mPermissionsChecker.lacksPermissions(Manifest.permission.CAMERA)) {
            PermissionUtils mPermissionUtils = new PermissionUtils(this);
            mPermissionUtils.requestPermission(this, this, new String[][]{Permission.Group.CAMERA});
        } else {
            isAll = true;
        }
    }

    /**
     * Permission-request callback; it uses its own isAll parameter, not the field, and on a grant
     * it takes a photo or previews the existing one, as the upload tap does.
     */
    @Override
    public void hasAllPermission(boolean isAll) {
        if (isAll) {
            if ("".equals(mImagePath)) {
                TakePhotoUtils.takePicture(this, false, new TakePhotoUtils.IComplateBitmapListener() {
                    @Override
                    public void onSuccess(Bitmap bm, String imgPath) {
                        mImagePath = imgPath;
                        mImageBase64String = TakePhotoUtils.bitmap2Base64(bm);
                        mUploadFile.setImageBitmap(bm);
                        mImageName = DateUtil.dateFormat(new Date(), "yyyy-MM-dd HH:mm:ss");
                    }

                    @Override
                    public void onError(Exception e) {
                        ToastUtils.showMessage("拍照失败，请重试");
                    }
                });
            } else {
                RShowImageActivity.entryShowImg(RApplyRefundActivity.this, mImagePath);
            }
        }
    }

}
