/*
 * Shows a flight change request for review and submits it. onCreate reads the request model and an
 * optional over-standard judgement from the Intent, fills in the contact, the passenger list and
 * the original and new flight cards, and starts a background encode of any attached photo into the
 * request. The submit button either sends the change request straight to applyEndorse or, when
 * OrderStatus is "16", first posts an over-standard approval request through submitOverstandard.
 * On that call's success the returned approval key is written onto the over-standard tickets, and
 * then applyEndorse runs. If the server reports no next approver, a picker opens and its result
 * calls submitOverstandard again with the chosen person.
 */
package com.na517.flight.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.na517.business.standard.model.AirTicketTemplateVo;
import com.na517.business.standard.model.OutJudgeAirTicketStandardVo;
import com.lanvedor.activity.approval.SelectApprovalActivity;
import com.na517.R;
import com.na517.flight.common.TitleBarActivity;
import com.na517.flight.config.UrlFlightPath;
import com.na517.flight.data.req.TemplateFieldInfo;
import com.na517.flight.data.res.OverstandardSubmitReponse;
import com.na517.flight.data.res.REndorseTicketInfoBos;
import com.na517.flight.data.res.RefundResponse;
import com.na517.flight.data.res.RendorseOverstandardSubmitRequest;
import com.na517.flight.data.res.TicketInfoNewBos;
import com.na517.flight.data.res.VoyageInfoNewBo;
import com.na517.flight.model.FlightAccountInfo;
import com.na517.flight.model.RApplyEndorseResultModel;
import com.na517.flight.model.REndorseTicketModel;
import com.na517.flight.share.model.RApplyEndorseModel;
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
 * 提交改签申请
 */
public class RApplyEndorseActivity extends TitleBarActivity {

    /**
     * Request model passed in under "ApplyEndorseModel". It holds the contact, the passengers, the
     * flight data and the applyEndorseReq body, which later calls fill in further (FileData,
     * ApplyOrderID) before it is sent.
     */
    private RApplyEndorseModel mApplyEndorseModel;
    private TextView mContacterNameTv;//联系人名字
    private TextView mContacterPhoneTv;//联系人电话
    private InScrollListView mPassengerListView;//乘客列表
    /**
     * A separate list backs the adapter, so the list view works on its own copy while
     * submitOverstandard reads ControlType from the same ticket objects.
     */
    private ArrayList<TicketInfoNewBos> mPassengerLists;
    private BaseListAdapter<TicketInfoNewBos> mPassengerAdapter;
    /**
     * Optional over-standard judgement passed in under "overstand". When it is null, or its isOpen
     * is not 1, the adapter shows no standard icons and submitOverstandard adds no violation text.
     */
    private OutJudgeAirTicketStandardVo outJudgeAirTicketStandardVo;

    /**
     * Set while the approver picker is open. It is cleared in onActivityResult for this request
     * code, whatever the result code is.
     */
    private boolean mIsSelectApproval = false;
    /**
     * Request code that ties the approver picker's result back to onActivityResult.
     */
    private static final int SELECT_APPROVAL = 40009;//选择审核人请求

    /**
     * Builds the whole screen from Intent extras. The "ApplyEndorseModel" extra must be present
     * and its passengerLists non-null, or the addAll below throws.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rapply_endorse);
        mPassengerLists = new ArrayList<>();
        setTitle("提交改签申请");

        //接收数据
        mApplyEndorseModel = (RApplyEndorseModel) getIntent().getSerializableExtra("ApplyEndorseModel");
        // This cast yields null when the extra is absent, and every later use checks for null.
        outJudgeAirTicketStandardVo = (OutJudgeAirTicketStandardVo) getIntent().getSerializableExtra("overstand");
        //初始化页面
        mPassengerLists.addAll(mApplyEndorseModel.passengerLists);

        mContacterNameTv = (TextView) findViewById(R.id.tv_contact_name);
        mContacterPhoneTv = (TextView) findViewById(R.id.tv_contact_phone);

        mContacterNameTv.setText(mApplyEndorseModel.linkName);
        mContacterPhoneTv.setText(mApplyEndorseModel.linkPhone);

        mPassengerListView = (InScrollListView) findViewById(R.id.slv_passengers_list);
        // Binds one row per passenger ticket, showing the standard icon, name, passenger type,
        // masked card number, card type and ticket number.
        mPassengerAdapter = new BaseListAdapter<TicketInfoNewBos>(mContext, mPassengerLists, R.layout.rpassenger_layout_item) {
            @Override
            public void getView(BaseViewHolder holder, TicketInfoNewBos ticketInfoBos) {
                //标准图片
                final SVGImageView simageview = (SVGImageView) holder.getView(R.id.iv_standard_icon);
                // The icon is hidden both through the cast reference and through a fresh lookup;
                // both refer to the same view id in the holder.
                if (outJudgeAirTicketStandardVo == null || outJudgeAirTicketStandardVo.isOpen != 1) {
                    simageview.setVisibility(View.INVISIBLE);
                    holder.getView(R.id.iv_standard_icon).setVisibility(View.GONE);
                } else {
                    // isoverstandard 1 gets the unmatch icon in the warning colour and 2 gets the
                    // match icon. Any other value, such as 0, leaves the icon hidden, the same as
                    // when the judgement is switched off.
                    if (ticketInfoBos.isoverstandard == 1) {
                        holder.getView(R.id.iv_standard_icon).setVisibility(View.VISIBLE);
                        simageview.setSvgResAndColor(R.drawable.svg_icon_unmatch_standar,R.color.warning_hint);
                    } else if (ticketInfoBos.isoverstandard == 2) {
                        simageview.setSvgResAndColor(R.drawable.svg_icon_match_standar,R.color.ordinary_prompt);
                        holder.getView(R.id.iv_standard_icon).setVisibility(View.VISIBLE);
                    } else {
                        simageview.setVisibility(View.INVISIBLE);
                        holder.getView(R.id.iv_standard_icon).setVisibility(View.GONE);
                    }
                }
                // 姓名
                holder.setText(R.id.tv_passager_name, ticketInfoBos.username);
                holder.setText(R.id.tv_passager_ticket_type, ticketInfoBos.passengertypename);
                // 证件号
                holder.setText(R.id.tv_passager_idcard, RefundResponse.hideCardNo(ticketInfoBos.cardno));
                //显示证件类型
                holder.setText(R.id.tv_idcard, ticketInfoBos.cardtypename);
                // 票号
                holder.setText(R.id.tv_passager_ticket_id, ticketInfoBos.ticketno);
                // The checkbox is hidden on every row, so the list is display-only on this screen
                // and no selection is collected here.
                final CheckBox checkStatus = (CheckBox) holder.getView(R.id.iv_checked);

                checkStatus.setVisibility(View.GONE);

            }
        };
        mPassengerListView.setAdapter(mPassengerAdapter);

        // VoyageType 0 fills the original flight card and 1 fills the new flight card, while other
        // types and null entries are skipped. If two voyages share a type, the later one
        // overwrites the earlier one's card.
        for (VoyageInfoNewBo model : mApplyEndorseModel.applyEndorseReq.VoyagesLists) {
            if (model != null) {
                if (model.VoyageType == 0) {//决定显示原行程还是要改的行程
                    setFlightInfo(findViewById(R.id.layout_original_flight_info), model, 0);
                } else if (model.VoyageType == 1) {
                    setFlightInfo(findViewById(R.id.layout_endorse_flight_info), model, 1);
                }
            }
        }

        // Submit handler. An empty OrderStatus or any value other than "16" (compared
        // case-insensitively) goes straight to applyEndorse. "16" first sends an over-standard
        // approval request with no approver chosen.
        findViewById(R.id.tv_apply_endorse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the tap for crash tracing and sends an analytics event before any
                // network work starts.
                CrashTrail.getInstance().onClickEventEnter(v, RApplyEndorseActivity.class);
                MobclickAgent.onEvent(mContext, "DDLB-YCP-WYGQ-XYRQ-XYHB-TJGQSQ");
                if (StringUtils.isEmpty(mApplyEndorseModel.applyEndorseReq.OrderStatus)) {
                    applyEndorse();
                } else if (mApplyEndorseModel.applyEndorseReq.OrderStatus.equalsIgnoreCase("16")) {
                    submitOverstandard(null);
                } else {
                    applyEndorse();
                }
            }
        });
        // Started last so the photo encode runs while the user reviews the screen. applyEndorse
        // refuses to send until FileData has been filled.
        getBitmapStr();
    }

    /**
     * When FileName is set, a worker thread compresses the image at that path and stores its
     * Base64 text in applyEndorseReq.FileData. With no FileName nothing happens and FileData stays
     * as it came in.
     */
    private void getBitmapStr() {
        if (!StringUtils.isEmpty(mApplyEndorseModel.applyEndorseReq.FileName)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    mApplyEndorseModel.applyEndorseReq.FileData = TakePhotoUtils.bitmap2Base64((TakePhotoUtils.compressBitmap(mApplyEndorseModel.applyEndorseReq.FileName)));
                }
            }).start();
        }
    }


    /**
     * Builds and posts the over-standard approval request. A null frequentPassenger means no
     * approver is named. A non-null one comes from the picker and supplies HandoverStaffID and
     * HandoverStaffName.
     */
    public void submitOverstandard(FrequentPassenger frequentPassenger) {
        showLoadingDialog();
        RendorseOverstandardSubmitRequest stdRequest = new RendorseOverstandardSubmitRequest();

        stdRequest.UrgentType = 2;
        stdRequest.OrderId = mApplyEndorseModel.applyEndorseReq.OutOrderId;
        stdRequest.BookingUserStaffNo = FlightAccountInfo.getAccountInfo().staffId;

        stdRequest.FieldInfoList = new ArrayList<TemplateFieldInfo>();
        FlightAccountInfo accountInfo = FlightAccountInfo.getAccountInfo();
        // Holds 0 and is never changed here, so the start-date offset subtracts zero days and the
        // start date equals the takeoff date.
        final int[] overstandtime = {0};

        //处理传入审批参数时间信息
        String takeoffTime = mApplyEndorseModel.endorseFlightListRes.TakeOffTime.split(" ")[0];//取第一部分：日期，余下部分: HH:mm
        Calendar startTime = Calendar.getInstance();
        if (!StringUtils.isEmpty(takeoffTime)) {
            // The date must be numeric year-month-day parts joined by "-", or parseInt throws. One
            // is subtracted from the month because Calendar months start at 0. The hour and minute
            // remain the current time.
            String[] arrA = takeoffTime.split("-");
            startTime.set(Calendar.YEAR, Integer.parseInt(arrA[0]));
            startTime.set(Calendar.MONTH, Integer.parseInt(arrA[1]) - 1);
            startTime.set(Calendar.DAY_OF_MONTH, Integer.parseInt(arrA[2]));
        }

        // Only entries with IsOver 1 add to the request. Each adds its Template plus "|" to
        // OverStandardDetail. The first to find OverStandardListDetail empty sets both list and
        // detail templates, and later ones only append their detail template.
        if (outJudgeAirTicketStandardVo != null && outJudgeAirTicketStandardVo.airTicketStandardOverVos != null) {
            for (int j = 0; j < outJudgeAirTicketStandardVo.airTicketStandardOverVos.size(); j++) {
                if (outJudgeAirTicketStandardVo.airTicketStandardOverVos.get(j).IsOver == 1) {
                    AirTicketTemplateVo violationModel = outJudgeAirTicketStandardVo.airTicketStandardOverVos.get(j).AirTicketTemplateVo;
                    stdRequest.OverStandardDetail += violationModel.Template + "|";
                    if (StringUtils.isEmpty(stdRequest.OverStandardListDetail)) {
                        stdRequest.OverStandardListDetail = violationModel.StandardListTemplate;
                        stdRequest.OverStandardDetailDetail = violationModel.StandardDetailTemplate;
                    } else {
                        stdRequest.OverStandardDetailDetail += violationModel.StandardDetailTemplate;
                    }
                }
            }
        }

        // Removes the trailing separator: templates A and B build "A|B|", which becomes "A|B".
        if (!StringUtils.isNullOrEmpty(stdRequest.OverStandardDetail)) {
            stdRequest.OverStandardDetail = stdRequest.OverStandardDetail.substring(0, stdRequest.OverStandardDetail.length() - 1);
        }


        // Adds exactly six template fields, each tagged with the company number and name. They are
        // departure city, arrival city, start date, end date, a fixed one-way value and a fixed
        // discount value of "1".
        for (int i = 0; i < 6; i++) {
            TemplateFieldInfo field = new TemplateFieldInfo();
            field.companyID = accountInfo.companyNo;
            field.companyName = accountInfo.companyName;
            if (i == 0) {
                field.fieldName = "出发地点";
                field.fieldValue = mApplyEndorseModel.endorseFlightListRes.FromCityCH;
            } else if (i == 1) {
                field.fieldName = "到达地点";
                field.fieldValue = mApplyEndorseModel.endorseFlightListRes.ArrCityCH;
            } else if (i == 2) {
                // beginCalendar is the same object as startTime, not a copy. Any nonzero offset
                // here would also shift the end date written in the next field.
                Calendar beginCalendar = startTime;
                beginCalendar.add(Calendar.DAY_OF_MONTH, -overstandtime[0]);
                field.fieldName = "开始时间";

                String montly;
                String dayU;

                // Month and day are padded to two digits, so month index 2 becomes 3, written
                // "03", and day 12 stays "12".
                int month = beginCalendar.get(Calendar.MONTH) + 1;
                if (month >= 10) {
                    montly = month + "";
                } else {
                    montly = "0" + month;
                }

                int day = beginCalendar.get(Calendar.DATE);
                if (day >= 10) {
                    dayU = day + "";
                } else {
                    dayU = "0" + day;
                }

                field.fieldValue = beginCalendar.get(Calendar.YEAR) + "-"
                        + montly + "-" + dayU;
            } else if (i == 3) {
                // endCal is startTime again, moved by zero days, so with a zero offset the start
                // and end fields carry the same date.
                Calendar endCal = startTime;
                endCal.add(Calendar.DAY_OF_MONTH, 0);
                field.fieldName = "结束时间";

                String montly;
                String dayU;

                int month = endCal.get(Calendar.MONTH) + 1;
                if (month >= 10) {
                    montly = month + "";
                } else {
                    montly = "0" + month;
                }

                int day = endCal.get(Calendar.DATE);
                if (day >= 10) {
                    dayU = day + "";
                } else {
                    dayU = "0" + day;
                }

                field.fieldValue = endCal.get(Calendar.YEAR) + "-"
                        + montly + "-" + dayU;


            } else if (i == 4) {
                field.fieldName = "单程往返";
                field.fieldValue = "单程";
            } else if (i == 5) {
                field.fieldName = "超标折扣";
                field.fieldValue = "1";
            }
            stdRequest.FieldInfoList.add(field);
        }

        // Booker identity fields come from the account info, except BookingUserStaffNo, which was
        // set above from staffId.
        stdRequest.BookingUserTMCNo = accountInfo.tmcNo;
        stdRequest.BookingUserCorpNo = accountInfo.companyNo;
        stdRequest.BookingUserCorpName = accountInfo.companyName;
        stdRequest.BookingUserDeptNo = accountInfo.deptNo;
        stdRequest.BookingUserDeptName = accountInfo.deptName;
        stdRequest.BookingUserNo = accountInfo.userNo;
        stdRequest.BookingUserName = accountInfo.staffName;


        stdRequest.TicketInfoList = new ArrayList<REndorseTicketInfoBos>();


        // Only passengers whose ControlType is 2 become tickets in the approval request. The
        // others are left out of TicketInfoList.
        for (TicketInfoNewBos bosModel : mPassengerLists) {
            if (bosModel.ControlType == 2) {
                final REndorseTicketInfoBos ticket = new REndorseTicketInfoBos();

                ticket.ticketno = bosModel.ticketno;
                ticket.orderid = bosModel.orderid;
                ticket.tmcname = bosModel.tmcname;
                ticket.totalmoney = bosModel.totalmoney;
                ticket.ticketprice = bosModel.ticketprice;
                ticket.taxFee = bosModel.taxFee;
                ticket.FFullMoney = bosModel.FFullMoney;
                ticket.corpname = bosModel.corpname;
                ticket.CivilServantAuthenTypeID = bosModel.CivilServantAuthenTypeID;
                ticket.corpno = bosModel.corpno;
                ticket.CardBankName = bosModel.CardBankName;
                ticket.cardtype = bosModel.cardtype;
                ticket.CFullMoney = bosModel.CFullMoney;
                ticket.BudgetUnitName = bosModel.BudgetUnitName;
                ticket.birthday = bosModel.birthday;
                ticket.deptname = bosModel.deptname;
                ticket.deptno = bosModel.deptno;
                ticket.tmcname = bosModel.tmcname;
                ticket.identity = bosModel.identity;
                ticket.itinerarymoney = bosModel.itinerarymoney;
                ticket.sellairrax = bosModel.sellairrax;
                ticket.selloilrax = bosModel.selloilrax;
                ticket.sellsalesprice = bosModel.sellsalesprice;
                ticket.standardId = bosModel.standardId;
                ticket.overbookingreason = bosModel.overbookingreason;
                ticket.overStandardMoney = bosModel.overStandardMoney;
                ticket.userno = bosModel.userno;
                ticket.username = bosModel.username;
                ticket.insurancemoney = bosModel.insurancemoney;
                ticket.needinsurance = bosModel.needinsurance;
                ticket.passengerphonenum = bosModel.passengerphonenum;
                ticket.returnpoint = bosModel.returnpoint;
                ticket.passengerindex = bosModel.passengerindex;
                ticket.international = bosModel.international;
                ticket.voyageleg = bosModel.voyageleg;
                ticket.needitinerary = bosModel.needitinerary;
                ticket.StaffNo = bosModel.StaffNo;
                ticket.CardBankID = bosModel.CardBankID;
                ticket.YFullMoney = bosModel.YFullMoney;
                ticket.isoverstandard = bosModel.isoverstandard;
                // The per-ticket over-standard detail is sent as a JSON string and is left unset
                // when the source detail is null.
                if (bosModel.overStandardDetail != null) {
                    ticket.overStandardDetailRend = JSON.toJSONString(bosModel.overStandardDetail);
                }
                stdRequest.TicketInfoList.add(ticket);
            }
        }

        stdRequest.VoyageInfoList = new ArrayList<VoyageInfoNewBo>();
        // Only the first voyage in VoyagesLists is sent. The list must hold at least one entry, or
        // get(0) throws.
        stdRequest.VoyageInfoList.add(mApplyEndorseModel.applyEndorseReq.VoyagesLists.get(0));

        if (frequentPassenger != null) {
            stdRequest.HandoverStaffID = frequentPassenger.StaffInfo.StaffID;//审批人ID
            stdRequest.HandoverStaffName = frequentPassenger.PassengerNameCh;//审批人姓名
        }

        // Posts the request with method name "Submit_Change_OverStandard_Approval". Each callback
        // below closes the loading dialog shown at the start of this method.
        NetWorkUtils.start(mContext, UrlFlightPath.getOldFlightRootPath(), "Submit_Change_OverStandard_Approval", stdRequest, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String content) {
                dismissLoadingDialog();
                // A null parse result gets a generic toast, and SubmitResult 0 shows the server's
                // FailReason. Any SubmitResult other than 0 or 1 only closes the dialog, without a
                // message or a change request.
                OverstandardSubmitReponse stdResponse = JSON.parseObject(content, OverstandardSubmitReponse.class);
                if (stdResponse == null) {
                    ToastUtils.showMessage("提交超标申请数据返回异常");
                } else if (stdResponse.SubmitResult == 0) {
                    /**
                     * 提交失败
                     */
                    ToastUtils.showMessage(stdResponse.FailReason);
                } else if (stdResponse.SubmitResult == 1) {
                    // Each passenger marked isoverstandard 1 has its ticket found in mTicketLists
                    // by case-insensitive ticket number and given ApprovalKeyId as ApplyOrderID.
                    // Then the change request is sent carrying those ids.
                    if (mApplyEndorseModel.passengerLists != null && mApplyEndorseModel.passengerLists.size() > 0) {
                        for (TicketInfoNewBos ti : mApplyEndorseModel.passengerLists) {
                            if (ti.isoverstandard == 1) {
                                for (REndorseTicketModel ticket : mApplyEndorseModel.applyEndorseReq.mTicketLists) {
                                    if (ticket.TicketNo.equalsIgnoreCase(ti.ticketno)) {
                                        ticket.ApplyOrderID = stdResponse.ApprovalKeyId;
                                    }
                                }
                            }
                        }
                    }
                    applyEndorse();

                }
            }

            @Override
            public void onError(ErrorInfo error) {
                dismissLoadingDialog();
                // This error text is the only trigger for picking an approver. mIsSelectApproval
                // keeps a second picker from opening, and it is cleared whenever the picker
                // returns, including when it is cancelled.
                if (error.getMessage().contains("未获取到下一审批人员")) {
                    if (!mIsSelectApproval) {
                        mIsSelectApproval = true;
                        IntentUtils.startActivityForResult(mContext, SelectApprovalActivity.class, null, SELECT_APPROVAL);
                    }
                } else {
                    // Any other error is shown as a toast and nothing is retried.
                    ToastUtils.showMessage(error.getMessage());
                }

            }
        });
    }


    /**
     * Handles the approver picker's return. Only RESULT_OK with non-null extras resubmits, using
     * the FrequentPassenger stored under "Approval" as the approver. A cancel or missing extras
     * leaves the request unsent.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SELECT_APPROVAL) {
            mIsSelectApproval = false;
        }
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case SELECT_APPROVAL:
                    mIsSelectApproval = false;
                    Bundle approval = data.getExtras();
                    if (approval != null) {
                        FrequentPassenger frequentPassenger = (FrequentPassenger) approval.getSerializable("Approval");
                        submitOverstandard(frequentPassenger);
                    }
                    break;

                default:
                    break;
            }

        }
    }

    /**
     * 申请改签接口
     */
    private void applyEndorse() {
        // Blocks the send while a photo is attached but its Base64 data is not yet filled in by
        // the worker started in getBitmapStr. The user is told to retry later, and no dialog or
        // request is started.
        if (!StringUtils.isEmpty(mApplyEndorseModel.applyEndorseReq.FileName) && StringUtils.isEmpty(mApplyEndorseModel.applyEndorseReq.FileData)) {
            ToastUtils.showMessage("您操作太频繁，请稍后再试");
            return;
        }
        String param;
        // The "orderType" extra defaults to 1, which selects "ChangeTicketApplyFill". Any other
        // value selects "ChangeTicketApply".
        int orderType = getIntent().getIntExtra("orderType", 1);
        if (orderType == 1)
            param = "ChangeTicketApplyFill";
        else
            param = "ChangeTicketApply";

        showLoadingDialog();
        // Sends applyEndorseReq as it stands now, including any FileData and ApplyOrderID values
        // added earlier.
        NetWorkUtils.start(mContext, UrlFlightPath.getOldFlightRootPath(), param, mApplyEndorseModel.applyEndorseReq, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String content) {
                dismissLoadingDialog();
                Bundle bundle = new Bundle();
                // The parsed result is passed on without checks. Whatever the server returned, the
                // result screen opens and this screen closes.
                bundle.putSerializable("ApplyResult", JSON.parseObject(content, RApplyEndorseResultModel.class));
                IntentUtils.startActivity(mContext, RApplyEndorseResultActivity.class, bundle);
                finish();
            }

            @Override
            public void onError(ErrorInfo error) {
                dismissLoadingDialog();
                Bundle bundle = new Bundle();
                // Errors build a failed result holding the error message, so the result screen
                // handles both outcomes and this screen always closes after a completed call.
                RApplyEndorseResultModel resultModel = new RApplyEndorseResultModel();
                resultModel.IsSuccess = false;
                resultModel.FailReason = error.getMessage();
                bundle.putSerializable("ApplyResult", resultModel);
                IntentUtils.startActivity(mContext, RApplyEndorseResultActivity.class, bundle);
                finish();
            }
        });
    }

    /**
     * Fills one flight card from a voyage. type 0 shows the mask overlay, used for the original
     * flight, and any other type hides it. A null voyage leaves the card untouched.
     */
    private void setFlightInfo(View view, VoyageInfoNewBo voyageInfoBo, int type) {
        if (voyageInfoBo != null) {
            if (type == 0)
                view.findViewById(R.id.view_mask).setVisibility(View.VISIBLE);
            else
                view.findViewById(R.id.view_mask).setVisibility(View.GONE);

            ((TextView) view.findViewById(R.id.refund_start_time)).setText(TimeUtils.getFormatTimeStr(voyageInfoBo.depttime, "HH:mm"));//起飞时，分
            ((TextView) view.findViewById(R.id.refund_end_time)).setText(TimeUtils.getFormatTimeStr(voyageInfoBo.arrtime, "HH:mm"));//到达时，分
            // The date line shows the departure date as yyyy-MM-dd followed by text formatted from
            // a Calendar set to the departure time.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(TimeUtils.setStringToDate(voyageInfoBo.depttime, ""));
            ((TextView) view.findViewById(R.id.refund_takeoff_data)).setText(TimeUtils.getFormatTimeStr(voyageInfoBo.depttime, "yyyy-MM-dd") + " " + TimeUtils.getFormatTimeStr(calendar));//起飞日期，年，月，日
            ((TextView) view.findViewById(R.id.refund_flight_data)).setText(voyageInfoBo.cabinname);//舱位名称
            ((TextView) view.findViewById(R.id.refund_type)).setText(voyageInfoBo.carriername + voyageInfoBo.flightno);//航空公司和航班号
            ((TextView) view.findViewById(R.id.refund_start_city)).setText(voyageInfoBo.deptcitych);//起飞地点
            ((TextView) view.findViewById(R.id.refund_end_city)).setText(voyageInfoBo.arrcitych);//到达地点
            ((TextView) view.findViewById(R.id.refund_start_terminal)).setText(StringUtils.isContainAirportCh(voyageInfoBo.deptairportch) + voyageInfoBo.orgjetquay);//起飞航站楼
            ((TextView) view.findViewById(R.id.refund_end_terminal)).setText(StringUtils.isContainAirportCh(voyageInfoBo.arrairportch) + voyageInfoBo.dstjetquay);//到达航站楼
        }
    }
}
