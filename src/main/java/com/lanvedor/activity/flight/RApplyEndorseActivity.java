/*
 * Shows a flight change-ticket (endorse) application and submits it. The application comes from
 * the launching intent: its contact, its passengers with their standard icons, and its original
 * and new flights. onCreate binds the screen and starts Base64-encoding any attached file on a
 * worker thread. The submit button either calls applyEndorse directly or, when OrderStatus is
 * "16", first sends an over-standard approval request through submitOverstandard. On success, that
 * request stamps the returned approval key onto the matching tickets and then calls applyEndorse.
 * A "no next approver" error opens an approver picker instead, and onActivityResult resubmits with
 * the chosen approver. applyEndorse always ends by opening RApplyEndorseResultActivity and
 * finishing, on both success and error. mApplyEndorseModel.applyEndorseReq is the shared request:
 * the worker thread and the network callbacks both write into it before it is sent.
 */
package com.lanvedor.activity.flight;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.approval.SelectApprovalActivity;
import com.na517.car.activity.base.BaseActivity;
import com.lanvedor.business.request.model.RedorseOverstandardSubmitRequest;
import com.lanvedor.business.request.model.TemplateFieldInfo;
import com.lanvedor.business.response.model.OverstandardSubmitReponse;
import com.lanvedor.business.response.model.REndorseTicketInfoBos;
import com.lanvedor.business.response.model.RefundResponse;
import com.lanvedor.business.response.model.TicketInfoBos;
import com.lanvedor.business.response.model.VoyageInfoBo;
import com.lanvedor.config.url.UrlFlightPath;
import com.lanvedor.model.AccountInfo;
import com.lanvedor.model.RApplyEndorseModel;
import com.lanvedor.model.RApplyEndorseResultModel;
import com.lanvedor.model.REndorseTicketModel;
import com.na517.business.standard.model.AirTicketTemplateVo;
import com.na517.business.standard.model.OutJudgeAirTicketStandardVo;
import com.na517.lanvedor.R;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.TakePhotoUtils;
import com.tools.common.util.TimeUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.InScrollListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;

import support.widget.custom.SVGImageView;

/**
 * 申请改签
 */
@Instrumented
public class RApplyEndorseActivity extends BaseActivity {
    /**
     * Filled once in onCreate from the model's linkName.
     */
    private TextView mContacterNameTv;

    /**
     * Filled once in onCreate from the model's linkPhone.
     */
    private TextView mContacterPhoneTv;

    /**
     * Shows every passenger ticket of the application as read-only rows.
     */
    private InScrollListView mPassengerListView;
    /**
     * Binds mPassengerLists through the anonymous getView in onCreate.
     */
    private BaseListAdapter<TicketInfoBos> mPassengerAdapter;
    /**
     * Copy of the model's passengerLists. The adapter displays it, and submitOverstandard filters
     * it for tickets to send.
     */
    private ArrayList<TicketInfoBos> mPassengerLists;

    /**
     * Read from the "ApplyEndorseModel" intent extra. Every method dereferences it without a null
     * check, so the extra must be present. Its applyEndorseReq is the body posted by applyEndorse.
     */
    private RApplyEndorseModel mApplyEndorseModel;
    /**
     * Read from the "overstand" intent extra and may be null. When null, row icons stay hidden and
     * submitOverstandard adds no over-standard templates.
     */
    private OutJudgeAirTicketStandardVo outJudgeAirTicketStandardVo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This agent call and endTraceActivity at the end of onCreate bracket the whole creation
        // work, including super.onCreate.
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rapply_endorse);
        // The list must exist before addAll below and before the adapter takes a reference to it.
        mPassengerLists = new ArrayList<>();
        setTitle("提交改签申请");
        // The model is cast straight from the serializable extra. A missing extra makes the next
        // dereferences fail.
        mApplyEndorseModel = (RApplyEndorseModel) getIntent().getSerializableExtra("ApplyEndorseModel");
        outJudgeAirTicketStandardVo = (OutJudgeAirTicketStandardVo) getIntent().getSerializableExtra("overstand");
        // Copies the passenger entries into this activity's own list, so the list the adapter
        // holds is not the model's list object.
        mPassengerLists.addAll(mApplyEndorseModel.passengerLists);
        mContacterNameTv = (TextView) findViewById(com.na517.car.R.id.tv_contact_name);
        mContacterPhoneTv = (TextView) findViewById(com.na517.car.R.id.tv_contact_phone);
        mContacterNameTv.setText(mApplyEndorseModel.linkName);
        mContacterPhoneTv.setText(mApplyEndorseModel.linkPhone);
        mPassengerListView = (InScrollListView) findViewById(R.id.slv_passengers_list);
        // Each row reuses the row layout through BaseViewHolder. getView fills it for one
        // TicketInfoBos.
        mPassengerAdapter = new BaseListAdapter<TicketInfoBos>(mContext, mPassengerLists, R.layout.rpassenger_layout_item) {
            @Override
            public void getView(BaseViewHolder holder, TicketInfoBos ticketInfoBos) {
                SVGImageView standardView = (SVGImageView) holder.getView(com.na517.car.R.id.iv_standard_icon);
                // The icon is shown only when a standard object exists and its isOpen is 1.
                // Otherwise both branches below hide it.
                if (outJudgeAirTicketStandardVo!=null&&outJudgeAirTicketStandardVo.isOpen == 1) {
                    // isoverstandard 1 shows the unmatch icon in the warning colour, 2 shows the
                    // match icon in the ordinary-prompt colour, and any other value hides it.
                    if (ticketInfoBos.isoverstandard == 1) {
                        holder.getView(com.na517.car.R.id.iv_standard_icon).setVisibility(View.VISIBLE);
                        standardView.setSvgResAndColor(com.na517.R.drawable.svg_icon_unmatch_standar, com.na517.R.color.warning_hint);
                    } else if (ticketInfoBos.isoverstandard == 2) {
                        standardView.setSvgResAndColor(com.na517.R.drawable.svg_icon_match_standar, com.na517.car.R.color.ordinary_prompt);
                        holder.getView(com.na517.car.R.id.iv_standard_icon).setVisibility(View.VISIBLE);
                    } else {
                        // INVISIBLE is set first and then GONE on the same view, so GONE wins and
                        // the icon takes no space.
                        standardView.setVisibility(View.INVISIBLE);
                        holder.getView(com.na517.car.R.id.iv_standard_icon).setVisibility(View.GONE);
                    }

                } else {
                    standardView.setVisibility(View.INVISIBLE);
                    holder.getView(com.na517.car.R.id.iv_standard_icon).setVisibility(View.GONE);
                }
                holder.setText(R.id.tv_passager_name, ticketInfoBos.username);
                holder.setText(R.id.tv_passager_ticket_type, ticketInfoBos.passengertypename);
                // The card number is shown only after passing through RefundResponse.hideCardNo,
                // never raw.
                holder.setText(R.id.tv_passager_idcard, RefundResponse.hideCardNo(ticketInfoBos.cardno));
                holder.setText(R.id.tv_idcard, ticketInfoBos.cardtypename);

                holder.setText(R.id.tv_passager_ticket_id, ticketInfoBos.ticketno);

                CheckBox checkStatus = (CheckBox) holder.getView(R.id.iv_checked);
                // The checkbox in the shared row layout is always hidden here, because passengers
                // cannot be selected on this screen.
                checkStatus.setVisibility(View.GONE);
            }
        };
        mPassengerListView.setAdapter(mPassengerAdapter);

        // VoyageType 0 fills the original-flight panel, with its mask shown. VoyageType 1 fills
        // the endorse panel. Null entries and other types are skipped. If two entries share a
        // type, the later one overwrites the panel.
        for (VoyageInfoBo model : mApplyEndorseModel.applyEndorseReq.VoyagesLists) {
            if(model!=null){
                if(model.VoyageType == 0){
                    setFlightInfo(findViewById(R.id.layout_original_flight_info), model, 0);
                }
                else if(model.VoyageType == 1){
                    setFlightInfo(findViewById(R.id.layout_endorse_flight_info), model, 1);
                }
            }
        }

        // The submit button is the only trigger for sending the application from this screen.
        findViewById(R.id.tv_apply_endorse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v,RApplyEndorseActivity.class);
                // Reports a fixed analytics event id for the submit tap before any network work
                // starts.
                MobclickAgent.onEvent(mContext,"DDLB-YCP-WYGQ-XYRQ-XYHB-TJGQSQ");
                // An empty OrderStatus, or any value other than "16" (compared ignoring case),
                // posts the endorse request at once. Only "16" first goes through the
                // over-standard approval request, with no approver chosen yet.
                if (StringUtils.isEmpty(mApplyEndorseModel.applyEndorseReq.OrderStatus))
                    applyEndorse();
                else if (mApplyEndorseModel.applyEndorseReq.OrderStatus.equalsIgnoreCase("16"))
                    submitOverstandard(null);
                else
                    applyEndorse();
            }
        });
        // Starts encoding the attached file early, so FileData is likely ready by the time the
        // user taps submit.
        getBitmapStr();
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    /**
     * Fills applyEndorseReq.FileData in the background. applyEndorse refuses to send while
     * FileName is set but FileData is still empty.
     */
    private void getBitmapStr() {
        // With no attached file name, no thread starts and FileData stays untouched.
        if (!StringUtils.isEmpty(mApplyEndorseModel.applyEndorseReq.FileName)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Runs off the UI thread: it compresses the bitmap at FileName, converts it to
                    // Base64, and writes the result straight into the shared request object.
                    mApplyEndorseModel.applyEndorseReq.FileData = TakePhotoUtils.bitmap2Base64(TakePhotoUtils.compressBitmap(mApplyEndorseModel.applyEndorseReq.FileName));
                }
            }).start();
        }
    }


    /**
     * 提交超标申请，成功后再提交改签申请
     *
     * @param data 选择的审批人，可为 null
     */
    public void submitOverstandard(final FrequentPassenger data) {
        // The loading dialog is dismissed in both onSuccess and onError of the request below.
        showLoadingDialog();
        RedorseOverstandardSubmitRequest redorseOverstandardSubmitRequest = new RedorseOverstandardSubmitRequest();
        redorseOverstandardSubmitRequest.UrgentType = 2;
        redorseOverstandardSubmitRequest.OrderId = mApplyEndorseModel.applyEndorseReq.OutOrderId;
        // The booking staff number comes from the logged-in account, not from the passengers.
        redorseOverstandardSubmitRequest.BookingUserStaffNo = Na517Application.getInstance().getAccountInfo().getmStaffIDForPay();
        redorseOverstandardSubmitRequest.FieldInfoList = new ArrayList<TemplateFieldInfo>();

        AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();
        // Keeps only the part of TakeOffTime before the first space, which the split below reads
        // as year-month-day.
        String s1 = mApplyEndorseModel.endorseFlightListRes.TakeOffTime.split(" ")[0];

        // key is the day offset applied to the start date below. It is 0 there, and it is reset to
        // 0 before the end date.
        int key = 0;
        Calendar c = Calendar.getInstance();
        // A day part whose month text is "03" sets Calendar.MONTH to 2, because Calendar months
        // are zero-based. When s1 is empty, c keeps the current date.
        if (!StringUtils.isEmpty(s1)) {
            String[] s = s1.split("-");
            c.set(Calendar.YEAR, Integer.parseInt(s[0]));
            c.set(Calendar.MONTH, Integer.parseInt(s[1]) - 1);
            c.set(Calendar.DAY_OF_MONTH, Integer.parseInt(s[2]));
        }

        // Only entries whose IsOver is 1 contribute templates. With no standard object or no entry
        // list, the three detail strings are left as the request created them.
        if (outJudgeAirTicketStandardVo != null && outJudgeAirTicketStandardVo.airTicketStandardOverVos != null) {
            for (int i = 0; i < outJudgeAirTicketStandardVo.airTicketStandardOverVos.size(); i++) {
                if (outJudgeAirTicketStandardVo.airTicketStandardOverVos.get(i).IsOver == 1) {
                    AirTicketTemplateVo airTicketTemplateVo = outJudgeAirTicketStandardVo.airTicketStandardOverVos.get(i).AirTicketTemplateVo;
                    // Each over entry appends its Template followed by "|". For templates A and B
                    // the string becomes "A|B|", and the trailing bar is removed after the loop.
                    redorseOverstandardSubmitRequest.OverStandardDetail += airTicketTemplateVo.Template + "|";

                    // The first over entry sets both the list template and the detail template.
                    // Later entries only append their detail template, so the list detail holds
                    // the first entry's value alone.
                    if (StringUtils.isEmpty(redorseOverstandardSubmitRequest.OverStandardListDetail)) {
                        redorseOverstandardSubmitRequest.OverStandardListDetail = airTicketTemplateVo.StandardListTemplate;
                        redorseOverstandardSubmitRequest.OverStandardDetailDetail = airTicketTemplateVo.StandardDetailTemplate;
                    } else {
                        redorseOverstandardSubmitRequest.OverStandardDetailDetail += airTicketTemplateVo.StandardDetailTemplate;
                    }
                }
            }
        }

        // Drops the final character, the "|" added after the last template, so "A|B|" becomes
        // "A|B".
        if (!StringUtils.isNullOrEmpty(redorseOverstandardSubmitRequest.OverStandardDetail))
            redorseOverstandardSubmitRequest.OverStandardDetail = redorseOverstandardSubmitRequest.OverStandardDetail.substring(0, redorseOverstandardSubmitRequest.OverStandardDetail.length() - 1);


        // Builds exactly six name/value fields, each tagged with the account's company id and
        // name. The index picks the field: departure city, arrival city, start date, end date,
        // trip type, and discount.
        for (int i = 0; i < 6; i++) {
            TemplateFieldInfo fieldInfo = new TemplateFieldInfo();
            fieldInfo.companyID = accountInfo.getCompanyID();
            fieldInfo.companyName = accountInfo.getCompanyName();
            if (i == 0) {
                fieldInfo.fieldName = "出发地点";
                fieldInfo.fieldValue = mApplyEndorseModel.endorseFlightListRes.FromCityCH;
            } else if (i == 1) {
                fieldInfo.fieldName = "到达地点";
                fieldInfo.fieldValue = mApplyEndorseModel.endorseFlightListRes.ArrCityCH;
            } else if (i == 2) {
                // With key at 0 the calendar does not move, so the start date is the takeoff day
                // parsed above.
                c.add(Calendar.DAY_OF_MONTH, -key);
                fieldInfo.fieldName = "开始时间";
                // Month and day are zero-padded to two digits: month 3 gives "03" and month 11
                // gives "11". For example, day 5 of month 3 yields "YYYY-03-05".
                String month = (c.get(Calendar.MONTH) + 1) + "";
                if ((c.get(Calendar.MONTH) + 1) >= 10)
                    month = (c.get(Calendar.MONTH) + 1) + "";
                else
                    month = "0" + (c.get(Calendar.MONTH) + 1);

                String day = c.get(Calendar.DAY_OF_MONTH) + "";
                if (c.get(Calendar.DAY_OF_MONTH) >= 10)
                    day = c.get(Calendar.DAY_OF_MONTH) + "";
                else
                    day = "0" + c.get(Calendar.DAY_OF_MONTH);

                fieldInfo.fieldValue = c.get(Calendar.YEAR) + "-" + month + "-" + day;
            } else if (i == 3) {
                // key is set to 0 again and the calendar shifted by it, so the end date equals the
                // start date under the same padding rules.
                key = 0;
                c.add(Calendar.DAY_OF_MONTH, key);
                fieldInfo.fieldName = "结束时间";
                String month = (c.get(Calendar.MONTH) + 1) + "";
                if ((c.get(Calendar.MONTH) + 1) >= 10)
                    month = (c.get(Calendar.MONTH) + 1) + "";
                else
                    month = "0" + (c.get(Calendar.MONTH) + 1);

                String day = c.get(Calendar.DAY_OF_MONTH) + "";
                if (c.get(Calendar.DAY_OF_MONTH) >= 10)
                    day = c.get(Calendar.DAY_OF_MONTH) + "";
                else
                    day = "0" + c.get(Calendar.DAY_OF_MONTH);

                fieldInfo.fieldValue = c.get(Calendar.YEAR) + "-" + month + "-" + day;
            } else if (i == 4) {
                // The trip type is always sent as one-way ("单程"), and the discount field always
                // carries the value "1".
                fieldInfo.fieldName = "单程往返";
                fieldInfo.fieldValue = "单程";
            } else if (i == 5) {
                fieldInfo.fieldName = "超标折扣";
                fieldInfo.fieldValue = "1";
            }
            redorseOverstandardSubmitRequest.FieldInfoList.add(fieldInfo);
        }
        // The booking-user identity fields (TMC, company, department, user number, staff name) all
        // come from the current account.
        redorseOverstandardSubmitRequest.BookingUserTMCNo = accountInfo.getmTMCNo();
        redorseOverstandardSubmitRequest.BookingUserCorpNo = accountInfo.getCompanyID();
        redorseOverstandardSubmitRequest.BookingUserCorpName = accountInfo.getCompanyName();
        redorseOverstandardSubmitRequest.BookingUserDeptNo = accountInfo.getDepartmentID();
        redorseOverstandardSubmitRequest.BookingUserDeptName = accountInfo.getDepartmentName();
        redorseOverstandardSubmitRequest.BookingUserNo = accountInfo.getmUserNo();
        redorseOverstandardSubmitRequest.BookingUserName = accountInfo.getStaffName();

        redorseOverstandardSubmitRequest.TicketInfoList = new ArrayList<REndorseTicketInfoBos>();
        // Only tickets whose ControlType is 2 are copied into TicketInfoList. The others are left
        // out of the approval request.
        for (TicketInfoBos ticketInfoBos : mPassengerLists) {
            if (ticketInfoBos.ControlType == 2) {
                REndorseTicketInfoBos redorseOSSubmitTicketInfoBos = new REndorseTicketInfoBos();
                redorseOSSubmitTicketInfoBos.ticketno = ticketInfoBos.ticketno;
                redorseOSSubmitTicketInfoBos.orderid = ticketInfoBos.orderid;
                redorseOSSubmitTicketInfoBos.tmcname = ticketInfoBos.tmcname;
                redorseOSSubmitTicketInfoBos.totalmoney = ticketInfoBos.totalmoney;
                redorseOSSubmitTicketInfoBos.ticketprice = ticketInfoBos.ticketprice;
                redorseOSSubmitTicketInfoBos.taxFee = ticketInfoBos.taxFee;
                redorseOSSubmitTicketInfoBos.FFullMoney = ticketInfoBos.FFullMoney;
                redorseOSSubmitTicketInfoBos.corpname = ticketInfoBos.corpname;
                redorseOSSubmitTicketInfoBos.CivilServantAuthenTypeID = ticketInfoBos.CivilServantAuthenTypeID;
                redorseOSSubmitTicketInfoBos.corpno = ticketInfoBos.corpno;
                redorseOSSubmitTicketInfoBos.CardBankName = ticketInfoBos.CardBankName;
                redorseOSSubmitTicketInfoBos.cardtype = ticketInfoBos.cardtype;
                redorseOSSubmitTicketInfoBos.CFullMoney = ticketInfoBos.CFullMoney;
                redorseOSSubmitTicketInfoBos.BudgetUnitName = ticketInfoBos.BudgetUnitName;
                redorseOSSubmitTicketInfoBos.birthday = ticketInfoBos.birthday;
                redorseOSSubmitTicketInfoBos.deptname = ticketInfoBos.deptname;
                redorseOSSubmitTicketInfoBos.deptno = ticketInfoBos.deptno;
                redorseOSSubmitTicketInfoBos.tmcname = ticketInfoBos.tmcname;
                redorseOSSubmitTicketInfoBos.identity = ticketInfoBos.identity;
                redorseOSSubmitTicketInfoBos.itinerarymoney = ticketInfoBos.itinerarymoney;
                redorseOSSubmitTicketInfoBos.sellairrax = ticketInfoBos.sellairrax;
                redorseOSSubmitTicketInfoBos.selloilrax = ticketInfoBos.selloilrax;
                redorseOSSubmitTicketInfoBos.sellsalesprice = ticketInfoBos.sellsalesprice;
                redorseOSSubmitTicketInfoBos.standardId = ticketInfoBos.standardId;
                redorseOSSubmitTicketInfoBos.overbookingreason = ticketInfoBos.overbookingreason;
                redorseOSSubmitTicketInfoBos.overStandardMoney = ticketInfoBos.overStandardMoney;
                redorseOSSubmitTicketInfoBos.userno = ticketInfoBos.userno;
                redorseOSSubmitTicketInfoBos.username = ticketInfoBos.username;
                redorseOSSubmitTicketInfoBos.insurancemoney = ticketInfoBos.insurancemoney;
                redorseOSSubmitTicketInfoBos.needinsurance = ticketInfoBos.needinsurance;
                redorseOSSubmitTicketInfoBos.passengerphonenum = ticketInfoBos.passengerphonenum;
                redorseOSSubmitTicketInfoBos.returnpoint = ticketInfoBos.returnpoint;
                redorseOSSubmitTicketInfoBos.passengerindex = ticketInfoBos.passengerindex;
                redorseOSSubmitTicketInfoBos.international = ticketInfoBos.international;
                redorseOSSubmitTicketInfoBos.voyageleg = ticketInfoBos.voyageleg;
                redorseOSSubmitTicketInfoBos.needitinerary = ticketInfoBos.needitinerary;
                redorseOSSubmitTicketInfoBos.StaffNo = ticketInfoBos.StaffNo;
                redorseOSSubmitTicketInfoBos.CardBankID = ticketInfoBos.CardBankID;
                redorseOSSubmitTicketInfoBos.YFullMoney = ticketInfoBos.YFullMoney;
                redorseOSSubmitTicketInfoBos.isoverstandard = ticketInfoBos.isoverstandard;

                // overStandardDetail is serialised to a JSON string with fastjson, and only when
                // present.
                if (ticketInfoBos.overStandardDetail != null) {
                    redorseOSSubmitTicketInfoBos.overStandardDetailRend = JSON.toJSONString(ticketInfoBos.overStandardDetail);
                }

                // Each qualifying ticket is added once, in the order of mPassengerLists.
                redorseOverstandardSubmitRequest.TicketInfoList.add(redorseOSSubmitTicketInfoBos);
            }

        }

        redorseOverstandardSubmitRequest.VoyageInfoList = new ArrayList<VoyageInfoBo>();

        // Only the first entry of VoyagesLists is sent as the voyage of the approval request.
        redorseOverstandardSubmitRequest.VoyageInfoList.add(mApplyEndorseModel.applyEndorseReq.VoyagesLists.get(0));

        // data is null on the first attempt. After the approver picker returns, the chosen
        // approver's StaffID and Chinese name are sent as the handover staff.
        if (data != null) {
            redorseOverstandardSubmitRequest.HandoverStaffID = data.StaffInfo.StaffID;
            redorseOverstandardSubmitRequest.HandoverStaffName = data.PassengerNameCh;
        }
        // Posts to the "Submit_Change_OverStandard_Approval" method under the flight root path.
        // The callbacks below decide whether the endorse request follows.
        NetWorkUtils.start(mContext, UrlFlightPath.FLIGHT_ROOT_PATH, "Submit_Change_OverStandard_Approval", redorseOverstandardSubmitRequest, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String result) {
                dismissLoadingDialog();
                // A body that fastjson cannot map to an object yields null and only a toast, so
                // nothing further is sent.
                OverstandardSubmitReponse overstandardSubmitReponse = JSON.parseObject(result, OverstandardSubmitReponse.class);
                if (overstandardSubmitReponse == null) {
                    ToastUtils.showMessage("提交超标申请数据返回异常");
                } else {
                    // A SubmitResult of 0 shows the server's FailReason, and 1 continues. Any
                    // other value dismisses the dialog and does nothing else.
                    if (overstandardSubmitReponse.SubmitResult == 0) {
                        ToastUtils.showMessage(overstandardSubmitReponse.FailReason);
                    } else if (overstandardSubmitReponse.SubmitResult == 1) { // 提交结果 0 失败; 1 成功

                        // For each passenger flagged isoverstandard 1, every ticket in
                        // mTicketLists whose TicketNo matches the passenger's ticketno (ignoring
                        // case) gets the returned ApprovalKeyId as ApplyOrderID before the endorse
                        // request is sent.
                        if (mApplyEndorseModel.passengerLists != null && mApplyEndorseModel.passengerLists.size() > 0) {
                            for (TicketInfoBos ticketInfoBos : mApplyEndorseModel.passengerLists) {
                                if (ticketInfoBos.isoverstandard == 1)
                                    for (REndorseTicketModel rEndorseTicketModel : mApplyEndorseModel.applyEndorseReq.mTicketLists) {
                                        if (rEndorseTicketModel.TicketNo.equalsIgnoreCase(ticketInfoBos.ticketno)) {
                                            rEndorseTicketModel.ApplyOrderID = overstandardSubmitReponse.ApprovalKeyId;
                                        }
                                    }
                            }
                        }

                        // The endorse request is sent only after the over-standard request
                        // succeeds, so the approval key is already stamped into applyEndorseReq.
                        applyEndorse();
                    }
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                dismissLoadingDialog();
                // Only the error whose message contains the "no next approver found" text opens
                // the approver picker. Every other error is shown as a toast and ends the flow.
                if (error.getMessage().contains("未获取到下一审批人员")) {
                    // The flag stops a second picker from opening while one is already open. It is
                    // cleared in onActivityResult.
                    if (!mIsSelectApproval) {
                        mIsSelectApproval = true;
                        // The picker's answer arrives in onActivityResult under SELECT_APPROVAL.
                        IntentUtils.startActivityForResult(mContext, SelectApprovalActivity.class, null, SELECT_APPROVAL);
                    }
                } else {
                    ToastUtils.showMessage(error.getMessage());
                }
            }
        });
    }

    /**
     * Set true when the approver picker opens and false when it returns with any result.
     */
    private boolean mIsSelectApproval = false;

    /**
     * Request code that ties the approver picker's result to this activity.
     */
    private final static int SELECT_APPROVAL = 40009;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker has returned, whatever the result, so a later "no approver" error may open it again.
        if (requestCode == SELECT_APPROVAL) {
            mIsSelectApproval = false;
        }
        // Only a RESULT_OK answer resubmits. A cancelled picker leaves the application unsent
        // until the user taps submit again.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SELECT_APPROVAL: {// 选择审批人后重新提交超标申请
                    // The chosen approver is read from the "Approval" extra as a
                    // FrequentPassenger. When the extras bundle is missing, nothing is
                    // resubmitted.
                    Bundle bundleApproval = data.getExtras();
                    if (bundleApproval != null) {
                        FrequentPassenger selectMatterVo = (FrequentPassenger) bundleApproval.getSerializable("Approval");
                        submitOverstandard(selectMatterVo);
                    }
                    break;
                }
                default:

                    break;
            }
        }
    }


    /**
     * 申请改签信息
     */
    private void applyEndorse() {
        // An attached file whose Base64 data is not ready yet blocks the request with a "too
        // frequent, try later" toast. Tapping again after getBitmapStr's thread finishes sends it.
        if (!StringUtils.isEmpty(mApplyEndorseModel.applyEndorseReq.FileName) && StringUtils.isEmpty(mApplyEndorseModel.applyEndorseReq.FileData)) {
            ToastUtils.showMessage("您操作太频繁，请稍后再试");
        } else {
            String param = "ChangeTicketApplyFill";
            // The orderType extra defaults to 1 and then selects "ChangeTicketApplyFill". Any
            // other value selects "ChangeTicketApply".
            if (getIntent().getIntExtra("orderType", 1) == 1) {
                param = "ChangeTicketApplyFill";
            } else {
                param = "ChangeTicketApply";
            }
            showLoadingDialog();
            // Posts the whole applyEndorseReq, including any FileData and ApplyOrderID values
            // written earlier.
            NetWorkUtils.start(mContext, UrlFlightPath.FLIGHT_ROOT_PATH, param, mApplyEndorseModel.applyEndorseReq, new ResponseCallback() {
                @Override
                public void onLoading() {

                }

                @Override
                public void onSuccess(String result) {
                    dismissLoadingDialog();
                    Bundle bundle = new Bundle();
                    // The raw response is parsed into RApplyEndorseResultModel and handed to the
                    // result screen under "ApplyResult". This screen then finishes, so back
                    // navigation does not return here.
                    bundle.putSerializable("ApplyResult", JSON.parseObject(result, RApplyEndorseResultModel.class));
                    IntentUtils.startActivity(mContext, RApplyEndorseResultActivity.class, bundle);
                    finish();
                }

                @Override
                public void onError(ErrorInfo error) {
                    dismissLoadingDialog();
                    Bundle bundle = new Bundle();
                    // On failure a result model is built locally, with IsSuccess false and the
                    // error message as FailReason. The result screen therefore opens in both
                    // outcomes.
                    RApplyEndorseResultModel resultModel = new RApplyEndorseResultModel();
                    resultModel.IsSuccess = false;
                    resultModel.FailReason = error.getMessage();
                    bundle.putSerializable("ApplyResult", resultModel);
                    IntentUtils.startActivity(mContext, RApplyEndorseResultActivity.class, bundle);
                    finish();
                }
            });
        }
    }

    /**
     * Fills one flight panel from a voyage. A null voyage leaves the panel as laid out.
     */
    private void setFlightInfo(View view, VoyageInfoBo voyageInfoBo, final int type) {
        if (voyageInfoBo != null) {
            if (type == 0) {
                // type 0 (the original flight) shows the mask view over the panel. Type 1 hides
                // it.
                view.findViewById(com.na517.car.R.id.view_mask).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(com.na517.car.R.id.view_mask).setVisibility(View.GONE);
            }

            ((TextView) view.findViewById(R.id.refund_start_time)).setText(TimeUtils.getFormatTimeStr(voyageInfoBo.depttime, "HH:mm"));
            ((TextView) view.findViewById(R.id.refund_end_time)).setText(TimeUtils.getFormatTimeStr(voyageInfoBo.arrtime, "HH:mm"));

            Calendar calendar = Calendar.getInstance();
            // The calendar is set from depttime, and its formatted form is appended after the
            // yyyy-MM-dd date on the takeoff line.
            calendar.setTime(TimeUtils.setStringToDate(voyageInfoBo.depttime, ""));
            ((TextView) view.findViewById(R.id.refund_takeoff_data)).setText(TimeUtils.getFormatTimeStr(voyageInfoBo.depttime, "yyyy-MM-dd") + " " + TimeUtils.getFormatTimeStr(calendar));
            ((TextView) view.findViewById(R.id.refund_flight_data)).setText(voyageInfoBo.cabinname);

            ((TextView) view.findViewById(R.id.refund_type)).setText(voyageInfoBo.carriername + voyageInfoBo.flightno);
            ((TextView) view.findViewById(R.id.refund_start_city)).setText(voyageInfoBo.deptcitych);
            ((TextView) view.findViewById(R.id.refund_end_city)).setText(voyageInfoBo.arrcitych);

            ((TextView) view.findViewById(R.id.refund_start_terminal)).setText(StringUtils.isContainAirportCh(voyageInfoBo.deptairportch) + voyageInfoBo.orgjetquay);//出发航站楼
            ((TextView) view.findViewById(R.id.refund_end_terminal)).setText(StringUtils.isContainAirportCh(voyageInfoBo.arrairportch) + voyageInfoBo.dstjetquay);//目的地航站楼
        }
    }

    @Override
    public void finish() {
        // The agent is told of the finish after super.finish, so both success and error paths of
        // applyEndorse report it.
        super.finish();
        ActivityInfo.finishActivity(this.getClass().getName());
    }

    @Override
    public void onPause() {
        // The agent's pause and stop calls surround the matching super calls, as in the other
        // lifecycle overrides.
        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        // resumeActivity and endResumeTrace bracket super.onResume with the class name.
        ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    @Override
    public void onStart() {
        // onStart uses the simple class name for its bracketing calls, unlike the other overrides,
        // which use the full name.
        ActivityInfo.onStartTrace(this.getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(this.getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        // The stop report is made after super.onStop, with no class name.
        ActivityInfo.stopActivity();
    }
}
