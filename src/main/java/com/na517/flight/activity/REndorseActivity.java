/*
 * Runs the screen for applying to rebook (endorse) a flight order. It reads the order detail and a
 * prepared query request from intent extras, shows the first voyage's flight details, then asks
 * the server which tickets may be rebooked, the rebooking rule text and the list of reasons. The
 * user ticks enabled passengers, picks a reason and, if that reason asks for them, attaches a
 * photo and writes a remark. Tapping the date field checks these inputs, builds an
 * RApplyEndorseModel and opens the calendar with request code 2004. When the calendar returns, the
 * model and the order's state and type go on to REndorseFlightListActivity. The ticket objects in
 * mPassengerLists carry two flags that the adapter, the checks and the request builder all read:
 * isChecked (the server allows it) and isSelected (the user ticked it).
 */
package com.na517.flight.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanvedor.activity.CommonQuestionActivity;
import com.na517.flight.R;
import com.na517.flight.common.BuinessUrlConfig;
import com.na517.flight.common.TitleBarActivity;
import com.na517.flight.common.calendar.CalendarActivity;
import com.na517.flight.config.UrlFlightPath;
import com.na517.flight.data.req.EndorseAndRuleReq;
import com.na517.flight.data.req.RApplyEndorseReq;
import com.na517.flight.data.res.EndorseAndRuleRes;
import com.na517.flight.data.res.MApplyUserInfo;
import com.na517.flight.data.res.MMatchTiketRuleInfoBean;
import com.na517.flight.data.res.OrderDetailNewBean;
import com.na517.flight.data.res.RefundResponse;
import com.na517.flight.data.res.TicketInfoNewBos;
import com.na517.flight.data.res.VoyageInfoNewBo;
import com.na517.flight.model.EndorsePassengerEnableModel;
import com.na517.flight.model.FlightAccountInfo;
import com.na517.flight.model.MChangeApplyReason;
import com.na517.flight.model.REndorseTicketModel;
import com.na517.flight.share.model.MChangeApplyArg;
import com.na517.flight.share.model.RApplyEndorseModel;
import com.na517.flight.util.TmcGetBaseValueUtil;
import com.tools.common.model.EnterCalendarParam;
import com.tools.common.BaseApplication;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.permission.Permission;
import com.tools.common.permission.PermissionUtils;
import com.tools.common.permission.callBack.PermissionCallBack;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.PermissionsChecker;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.TakePhotoUtils;
import com.tools.common.util.TimeUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.InScrollListView;
import com.tools.common.widget.Na517ConfirmDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import support.widget.custom.SVGTextView;
import support.widget.custom.SkinShapeTextView;

/**
 * 申请改签
 */
@Instrumented
public class REndorseActivity extends TitleBarActivity implements View.OnClickListener, PermissionCallBack {
    /**
     * Keys for the intent extras. entryEndorse writes them, and onCreate and getEndorseAndRuleInfo
     * read them back, so the two sides must use the same keys.
     */
    private final static String ORDER_INFO_PARAM = "orderInfoParam";
    private final static String ENDORSE_REQ_PARAM = "endorseParam";
    /**
     * Set to true only by getPermission, when the camera permission is already held. The photo
     * click stops early while this is false.
     */
    private boolean isAll;
    /**
     * Key under which onActivityResult saves the order detail as JSON in SPUtils before it opens
     * the flight list.
     */
    public final static String ORDER_RENDOR_INFO = "order_rendor_info";
    /**
     * 改签时间
     */
    private TextView mSelectEndorseDateTv;
    /**
     * 改签原因
     */
    private SkinShapeTextView mSelectEndorseReasonTv;
    /**
     * Holds the photo attachment views. It is shown only when the selected reason has NeedFile
     * set.
     */
    private LinearLayout mImageFileLayout;
    /**
     * 身份证复印件
     */
    private ImageView mFileIv;
    /**
     * Remark input. It is shown only when the selected reason has NeedRemark set, and its text is
     * copied into mRemarkStr when the date field is tapped.
     */
    private EditText mContentEt;
    private SVGTextView mCommonQuestionTv;
    /**
     * 备注内容
     */
    private TextView mRemarkContentTv;
    /**
     * 是否显示原因
     */
    private boolean mIsShowReason = false;
    /**
     * 乘机人列表
     */
    private InScrollListView mPassengersListView;
    /**
     * 原因列表
     */
    private InScrollListView mReasonListView;
    /**
     * Binds each ticket row. The check box state depends on the isChecked and isSelected flags of
     * each row.
     */
    private BaseListAdapter<TicketInfoNewBos> mPassengerAdapter;
    private BaseListAdapter<MChangeApplyReason> mEndorseReasonAdapter;
    private OrderDetailNewBean mOrderDetailInfo;
    /**
     * Filled from the order's ticketInfoBos in onCreate. addAll copies references, so flags set on
     * these items can also be seen through mOrderDetailInfo.ticketInfoBos.
     */
    private ArrayList<TicketInfoNewBos> mPassengerLists;
    /**
     * Server entries that pair a ticket number (Key) with value. A value of 1 marks that ticket as
     * allowed to rebook.
     */
    private ArrayList<EndorsePassengerEnableModel> mPassengerEndorseStatusLists;
    private ArrayList<MChangeApplyReason> mEndorseReasonLists;
    /**
     * Path of the attached photo. It is reset to "" when a reason is picked or when request 5001
     * returns.
     */
    private String mImagePath;
    private String mRemarkStr;

    /**
     * Rule result from the server. It may be null, in which case the rule text view is left
     * untouched.
     */
    private MMatchTiketRuleInfoBean mRuleInfoModel;
    /**
     * 申请改签model
     */
    private RApplyEndorseModel mApplyEndorseModel;

    /**
     * Null until the user taps a reason. While it is null, the date-field checks stop the flow.
     */
    private MChangeApplyReason mSelectedReasonModel;
    /**
     * 公司信息内容
     */
    private TextView mCopyRightCompNameTv, mCompPhoneTv, mCompServiceTv;

    /**
     * The order of steps matters. The lists must exist before the adapters wrap them, and initView
     * must run before initAdapter and initEvent because both use the views it finds. The server
     * query runs last, so its result can fill adapters that are already attached.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flight_activity_rendorse);
        setTitle("申请改签");
        mPassengerLists = new ArrayList<>();
        mEndorseReasonLists = new ArrayList<>();
        mPassengerEndorseStatusLists = new ArrayList<>();
        // Precondition: the activity must be started through entryEndorse with a non-null order.
        // Otherwise the addAll on the next line dereferences null.
        mOrderDetailInfo = (OrderDetailNewBean) getIntent().getSerializableExtra(ORDER_INFO_PARAM);
        mPassengerLists.addAll(mOrderDetailInfo.ticketInfoBos);
        setFlightInfo();
        initView();
        initAdapter();
        initEvent();
        //获取改签原因和乘机人列表
        getEndorseAndRuleInfo();
    }


    /**
     * 初始化adapter
     */
    private void initAdapter() {
        // Passenger rows show the name, passenger type, masked ID number, ID type and ticket
        // number.
        mPassengerAdapter = new BaseListAdapter<TicketInfoNewBos>(mContext, mPassengerLists, R.layout.rpassenger_layout_item) {
            @Override
            public void getView(BaseViewHolder holder, TicketInfoNewBos ticketInfoBos) {
                holder.setText(R.id.tv_passager_name, ticketInfoBos.username);
                holder.setText(R.id.tv_passager_ticket_type, ticketInfoBos.passengertypename);
                holder.setText(R.id.tv_passager_idcard, RefundResponse.hideCardNo(ticketInfoBos.cardno));
                holder.setText(R.id.tv_idcard, ticketInfoBos.cardtypename);
                holder.setText(R.id.tv_passager_ticket_id, ticketInfoBos.ticketno);

                final CheckBox checkStatus = (CheckBox) holder.getView(R.id.iv_checked);
                // Only tickets the server enabled (isChecked) get an enabled check box. Every
                // other row cannot be ticked.
                if (ticketInfoBos.isChecked) {
                    checkStatus.setEnabled(true);
                } else {
                    checkStatus.setEnabled(false);
                }
                // The listener is set again on every bind. The isChecked guard keeps disabled
                // tickets from ever becoming selected.
                checkStatus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (ticketInfoBos.isChecked) {
                            ticketInfoBos.isSelected = isChecked;
                            mPassengerAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        };
        mPassengersListView.setAdapter(mPassengerAdapter);

        // Reason rows show only ChangeReasonText. A tap on a row is handled in initEvent.
        mEndorseReasonAdapter = new BaseListAdapter<MChangeApplyReason>(mContext, mEndorseReasonLists, R.layout.sp_item_guage_reason_list) {
            @Override
            public void getView(BaseViewHolder holder, MChangeApplyReason mChangeApplyReason) {
                holder.setText(R.id.tv_guage_reason_value, mChangeApplyReason.ChangeReasonText);
            }
        };
        mReasonListView.setAdapter(mEndorseReasonAdapter);

        //获取TMC信息
        FlightAccountInfo accountInfo = FlightAccountInfo.getAccountInfo();
        // Fills the TMC service phone, company name and help prompt views from the current
        // account. The callback opens the call center.
        TmcGetBaseValueUtil.setTmcNameAndPhone(mCompPhoneTv, "差旅服务：", mCopyRightCompNameTv, "",
                mCompServiceTv, "如有疑问请点击", accountInfo.tmcNo, accountInfo.userNo, accountInfo.companyNo,
                new TmcGetBaseValueUtil.TMCListener() {
                    @Override
                    public void targetCallCenter() {
                        BuinessUrlConfig.targetCallCenter(BaseApplication.getInstance());
                    }
                });
    }


    /**
     * Looks up every view that later steps use. It must run before initAdapter and initEvent.
     */
    private void initView() {
        mReasonListView = (InScrollListView) findViewById(R.id.slv_endorse_reason_list);
        mPassengersListView = (InScrollListView) findViewById(R.id.slv_passengers_list);
        mSelectEndorseReasonTv = (SkinShapeTextView) findViewById(R.id.tv_select_endorse_reason);
        mSelectEndorseDateTv = (TextView) findViewById(R.id.tv_select_endorse_date);
        mCopyRightCompNameTv = (TextView) findViewById(R.id.tv_copyright_comp_name);
        mCompPhoneTv = (TextView) findViewById(R.id.tv_copyright_comp_phone);
        mCompServiceTv = (TextView) findViewById(R.id.tv_copyright_comp_service);
        mCommonQuestionTv = (SVGTextView) findViewById(R.id.tv_common_question);
        mRemarkContentTv = (TextView) findViewById(R.id.tv_remark_content);
        mFileIv = (ImageView) findViewById(R.id.iv_add_remark_img);
        mImageFileLayout = (LinearLayout) findViewById(R.id.ll_image_file_info);
        mContentEt = (EditText) findViewById(R.id.et_remark_content);
    }


    /**
     * 获取改签和规则信息
     */
    private void getEndorseAndRuleInfo() {
        showLoadingDialog();
        // Order type 1 uses the QueryChangeReasonFill action. Every other type uses
        // QueryChangeReason.
        String action = "QueryChangeReason";  //改签原因接口
        if (mOrderDetailInfo.orderInfoBo.ordertype == 1) {
            action = "QueryChangeReasonFill";
        }

        // The request object is passed through unchanged from entryEndorse.
        EndorseAndRuleReq param = (EndorseAndRuleReq)getIntent().getSerializableExtra(ENDORSE_REQ_PARAM);

        NetWorkUtils.start(mContext, UrlFlightPath.getOldFlightRootPath(), action, param, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String result) {
                dismissLoadingDialog();
                EndorseAndRuleRes mEndorseAndRuleModel = JSON.parseObject(result, EndorseAndRuleRes.class);
                // Entries are appended to the existing list, so a second query would add duplicate
                // entries.
                mPassengerEndorseStatusLists.addAll(mEndorseAndRuleModel.EndorseEnableLists);
                boolean isHavePassenger = false;
                // For each server entry, the inner loop finds the ticket with the same number and
                // marks it enabled if value is 1. Example: the entries {T1,1} and {T2,0} with
                // tickets T1 and T2 enable only T1 and set isHavePassenger to true.
                for (EndorsePassengerEnableModel model : mPassengerEndorseStatusLists) {
                    for (TicketInfoNewBos tickInfo : mPassengerLists) {
                        if (model.Key.equals(tickInfo.ticketno) && model.value == 1) {
                            tickInfo.isChecked = true;
                            isHavePassenger = true;
                            break;
                        }
                    }
                }
                // A toast appears when no ticket was enabled. The reason list is still filled
                // below.
                if (!isHavePassenger) ToastUtils.showMessage("该订单已无可改签的乘机人");
                mPassengerAdapter.notifyDataSetChanged();

                mRuleInfoModel = mEndorseAndRuleModel.RuleResultModel;
                if (mRuleInfoModel != null) {
                    ((TextView) findViewById(R.id.tv_endorse_rule_tv)).setText(StringUtils.rmatchTiketRuleInfo(mRuleInfoModel.changeTicketRuleInfo));
                    // The formatted rule text gets one more numbered line. If the text already
                    // contains "2、", that line is numbered with the count from
                    // matchTiketRuleNumber; otherwise it starts at "2、".
                    int ruleNumber = StringUtils.matchTiketRuleNumber(mRuleInfoModel.changeTicketRuleInfo);
                    if (StringUtils.rmatchTiketRuleInfo(mRuleInfoModel.changeTicketRuleInfo).contains("2、")) {
                        ((TextView) findViewById(R.id.tv_endorse_rule_tv)).append("\n" + (ruleNumber) + "、");
                    } else {
                        ((TextView) findViewById(R.id.tv_endorse_rule_tv)).append("\n2、");
                    }
                    // isAllowedToSign picks the transfer text: 0 allows, 1 forbids, 2 defers to
                    // the carrier's latest rules. Any other value leaves the numbered line empty.
                    if (mRuleInfoModel.isAllowedToSign == 0) {
                        ((TextView) findViewById(R.id.tv_endorse_rule_tv)).append("允许签转");
                    } else if (mRuleInfoModel.isAllowedToSign == 1) {
                        ((TextView) findViewById(R.id.tv_endorse_rule_tv)).append("不可签转");
                    } else if (mRuleInfoModel.isAllowedToSign == 2) {
                        ((TextView) findViewById(R.id.tv_endorse_rule_tv)).append("签转条件以航空公司最新客规为准");
                    }

                }
                // The reason list is filled only once the query succeeds. Until then the reason
                // dropdown shows nothing.
                mEndorseReasonLists.addAll(mEndorseAndRuleModel.ReasonList);
                mEndorseReasonAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(ErrorInfo error) {
                // On error, the list stays empty and no ticket is enabled, so the date-field
                // checks stop any attempt to go on.
                dismissLoadingDialog();
                ToastUtils.showMessage(error.getMessage());
            }
        });
    }

    /**
     * 进入申请改签界面
     *
     * @param context
     * @param orderInfo 订单信息
     */
    public static void entryEndorse(Context context, OrderDetailNewBean orderInfo,EndorseAndRuleReq endorseAndRuleReq) {
        // Returns without starting anything if either argument is null. onCreate needs both.
        if (orderInfo == null||endorseAndRuleReq==null)
            return;
        Bundle bundle = new Bundle();
        bundle.putSerializable(ENDORSE_REQ_PARAM, endorseAndRuleReq);
        bundle.putSerializable(ORDER_INFO_PARAM, orderInfo);
        IntentUtils.startActivity(context, REndorseActivity.class, bundle);
    }

    private void initEvent() {
        mSelectEndorseReasonTv.setOnClickListener(this);
        mSelectEndorseDateTv.setOnClickListener(this);
        mFileIv.setOnClickListener(this);
        mCommonQuestionTv.setOnClickListener(this);

        // Picking a reason first clears the photo and remark from any earlier reason and collapses
        // the list. It then shows only the inputs the new reason needs.
        mReasonListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CrashTrail.getInstance().onItemClickEnter(view, position, REndorseActivity.class);
                // Matches the collapsed state, so the next tap on the reason field opens the list
                // again.
                mIsShowReason = false;
                mFileIv.setImageResource(R.drawable.icon_sumbit_img);
                mImagePath = "";
                mContentEt.setText("");
                Drawable nav_down_drawable = getResources().getDrawable(R.drawable.todown);
                nav_down_drawable.setBounds(0, 0, nav_down_drawable.getMinimumWidth(), nav_down_drawable.getMinimumHeight());
                mSelectEndorseReasonTv.setCompoundDrawables(null, null, nav_down_drawable, null);

                mReasonListView.setVisibility(View.GONE);
                // The position indexes mEndorseReasonLists directly, because the adapter shows
                // that same list in order.
                mSelectedReasonModel = mEndorseReasonLists.get(position);

                mSelectEndorseReasonTv.setText(mSelectedReasonModel.ChangeReasonText);
                mImageFileLayout.setVisibility(View.GONE);
                mContentEt.setVisibility(View.GONE);
                if (mSelectedReasonModel.NeedFile) {   //需要上传附件
                    mImageFileLayout.setVisibility(View.VISIBLE);
                    // The fixed ID-copy prompt is set only when RemarkDes is non-null. Its content
                    // is not used here.
                    if (mSelectedReasonModel.RemarkDes != null) {
                        mRemarkContentTv.setText("此类改签需上传乘机人身份证复印件!");
                    }
                }

                if (mSelectedReasonModel.NeedRemark) {  //需要填写备注
                    mContentEt.setVisibility(View.VISIBLE);
                    if (mSelectedReasonModel.RemarkDes != null) {
                        // The remark hint comes from the reason's RemarTip when RemarkDes is
                        // present.
                        mContentEt.setHint(mSelectedReasonModel.RemarkDes.RemarTip);
                    }

                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, REndorseActivity.class);
        int id = v.getId();
        // Toggles the reason list. mIsShowReason tracks whether it is open, and the arrow icon
        // flips to match.
        if (id == R.id.tv_select_endorse_reason) {//改签原因
            if (!mIsShowReason) {
                Drawable nav_up_drawable = getResources().getDrawable(R.drawable.toup);
                nav_up_drawable.setBounds(0, 0, nav_up_drawable.getMinimumWidth(), nav_up_drawable.getMinimumHeight());
                mSelectEndorseReasonTv.setCompoundDrawables(null, null, nav_up_drawable, null);
                mIsShowReason = true;
                mReasonListView.setVisibility(View.VISIBLE);
            } else {
                Drawable nav_down_drawable = getResources().getDrawable(R.drawable.todown);
                nav_down_drawable.setBounds(0, 0, nav_down_drawable.getMinimumWidth(), nav_down_drawable.getMinimumHeight());
                mSelectEndorseReasonTv.setCompoundDrawables(null, null, nav_down_drawable, null);
                mIsShowReason = false;
                mReasonListView.setVisibility(View.GONE);
            }
        } else if (id == R.id.tv_select_endorse_date) {//改签时间
            // A passenger counts only if the server enabled it and the user ticked it.
            ArrayList<TicketInfoNewBos> selectedPassengerList = new ArrayList<TicketInfoNewBos>();
            for (TicketInfoNewBos model : mPassengerLists) {
                if (model.isChecked && model.isSelected) {
                    selectedPassengerList.add(model);
                }
            }
            // 读取备注输入框内容
            mRemarkStr = mContentEt.getText().toString();

            //判断选中的乘机人是否为空
            if (selectedPassengerList.size() == 0) {
                // Checks run in a fixed order (passengers, reason, photo, remark). Only the first
                // failure is shown, and the request is built only when all pass.
                showTipDialog("您还没有选择乘机人");
            } else if (mSelectedReasonModel == null) {
                showTipDialog("您还没有选择改签原因");
            } else if (mSelectedReasonModel.NeedFile && "".equals(mImagePath)) {
                // The photo and remark checks apply only when the selected reason sets NeedFile or
                // NeedRemark.
                showTipDialog("您还没有选择图片文件");
            } else if (mSelectedReasonModel.NeedRemark && "".equals(mRemarkStr)) {
                showTipDialog("您还没有填写备注信息");
            } else {
                getReqeustParam(selectedPassengerList);
            }

        } else if (id == R.id.tv_common_question) {//公共问题
            Bundle bundle = new Bundle();
            bundle.putString("Url", "https://www.flight-help.example//commonQuestion/commonQuestion");
            IntentUtils.startActivity(mContext, CommonQuestionActivity.class, bundle);

        } else if (id == R.id.iv_add_remark_img) {
            // If the camera permission is missing, this asks for it and leaves isAll false, so the
            // code returns here. The rest then runs in hasAllPermission once the user grants it.
            getPermission();
            if (!isAll) return;
            // With a photo already attached, a tap opens the viewer instead of taking a new
            // picture.
            if (mImagePath != null && !"".equals(mImagePath)) {
                RShowImageActivity.entryShowImg(this, mImagePath);
            } else {
                TakePhotoUtils.takePicture(this, false, new TakePhotoUtils.IComplateBitmapListener() {
                    @Override
                    public void onSuccess(Bitmap bm, String imgPath) {
                        // Stores the new path and shows the preview. The next tap on the image
                        // then opens the viewer.
                        mImagePath = imgPath;
                        mFileIv.setImageBitmap(bm);
                    }

                    @Override
                    public void onError(Exception e) {
                        ToastUtils.showMessage("拍照失败，请重试");
                    }
                });
            }

        }
    }

    /**
     * Builds the rebooking request from the order, the chosen reason and the inputs, then opens
     * the calendar. The date is added later in onActivityResult.
     */
    private void getReqeustParam(ArrayList<TicketInfoNewBos> selectedPassengerList) {
        mApplyEndorseModel = new RApplyEndorseModel();
        RApplyEndorseReq mApplyEndorseReq = new RApplyEndorseReq();
        mApplyEndorseReq.OutOrderId = mOrderDetailInfo.orderInfoBo.orderid;
        MChangeApplyArg changeApplyArg = new MChangeApplyArg();

        // The remark map always holds the key RemarkDes, even when the text is empty.
        HashMap<String, String> remarkMap = new HashMap<String, String>();
        remarkMap.put("RemarkDes", mRemarkStr);
        changeApplyArg.ArrRemark = remarkMap;
        // HasAnnex is set only for reasons that need a file. Otherwise it keeps its default.
        if (mSelectedReasonModel.NeedFile) {
            changeApplyArg.HasAnnex = true;
        }
        changeApplyArg.ReasonId = mSelectedReasonModel.KeyID;
        changeApplyArg.ReasonIdName = mSelectedReasonModel.ChangeReasonText;
        mApplyEndorseReq.ApplyArg = changeApplyArg;

        // Both the applicant fields and the operator fields are copied from the order's booking
        // user and operator data.
        MApplyUserInfo applyUserInfo = new MApplyUserInfo();
        applyUserInfo.tMCNo = mOrderDetailInfo.orderInfoBo.bookingusertmcno;
        applyUserInfo.tMCName = mOrderDetailInfo.orderInfoBo.bookingusertmcname;
        applyUserInfo.deptNo = mOrderDetailInfo.orderInfoBo.bookinguserdeptno;
        applyUserInfo.deptName = mOrderDetailInfo.orderInfoBo.bookinguserdeptname;
        applyUserInfo.corpNo = mOrderDetailInfo.orderInfoBo.bookingusercorpno;
        applyUserInfo.corpName = mOrderDetailInfo.orderInfoBo.bookingusercorpname;
        applyUserInfo.userNo = mOrderDetailInfo.orderInfoBo.bookinguserno;
        applyUserInfo.userName = mOrderDetailInfo.orderInfoBo.bookingusername;

        applyUserInfo.operatorCorpNo = mOrderDetailInfo.orderInfoBo.operatorcorpno;
        applyUserInfo.operatorCorpName = mOrderDetailInfo.orderInfoBo.operatorcorpname;
        applyUserInfo.operatorDeptNo = mOrderDetailInfo.orderInfoBo.operatordeptno;
        applyUserInfo.operatorDeptName = mOrderDetailInfo.orderInfoBo.operatordeptname;
        applyUserInfo.operatorUserNo = mOrderDetailInfo.orderInfoBo.operatoruserno;
        applyUserInfo.operatorUserName = mOrderDetailInfo.orderInfoBo.operatorusername;

        mApplyEndorseReq.ApplyUserInfo = applyUserInfo;

        // Each voyage gets the first ticket's price. This needs at least one ticket, and it
        // changes the order detail that is later saved to SPUtils.
        for (VoyageInfoNewBo voyageInfo : mOrderDetailInfo.voyageInfoBos) {
            voyageInfo.Price = mOrderDetailInfo.ticketInfoBos.get(0).ticketprice;
        }
        mApplyEndorseReq.VoyagesLists = mOrderDetailInfo.voyageInfoBos;
        mApplyEndorseReq.FileName = mImagePath;

        ArrayList<REndorseTicketModel> ticketLists = new ArrayList<>();
        // Walks the order's tickets, which are the same objects as in mPassengerLists. Only those
        // with isSelected become request entries; unselected ones are built and then dropped.
        for (TicketInfoNewBos ticketInfoBos : mOrderDetailInfo.ticketInfoBos) {
            REndorseTicketModel model = new REndorseTicketModel();
            if (ticketInfoBos.isSelected) {
                model.TicketNo = ticketInfoBos.ticketno;
                ticketLists.add(model);
            }
        }
        mApplyEndorseReq.mTicketLists = ticketLists;
        mApplyEndorseModel.linkName = mOrderDetailInfo.orderInfoBo.linkman;
        mApplyEndorseModel.linkPhone = mOrderDetailInfo.orderInfoBo.linkphone;
        // The full ticket objects for the chosen passengers go into the model for the next screen.
        mApplyEndorseModel.passengerLists = selectedPassengerList;
        mApplyEndorseModel.applyEndorseReq = mApplyEndorseReq;
        mApplyEndorseModel.selectType = 1;

        //开启日历界面
        CalendarActivity.EnterCalendarAct(this, null, null, 2004);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled. A cancelled calendar or camera leaves all state as
        // it was.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                //进入日历页面
                case 2004:
                    // The chosen date arrives in the "ReturnDate" extra and completes the model
                    // that getReqeustParam built.
                    mApplyEndorseModel.enterCalendarParam = (EnterCalendarParam) data.getSerializableExtra("ReturnDate");
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("ApplyEndorseModel", mApplyEndorseModel);
                    bundle.putInt("orderState", mOrderDetailInfo.orderInfoBo.orderdisplayid);
                    bundle.putInt("orderType", mOrderDetailInfo.orderInfoBo.ordertype);
                    // The order detail, now carrying the voyage prices, is saved as JSON before
                    // the flight list opens.
                    SPUtils.put(this, ORDER_RENDOR_INFO, JSON.toJSONString(mOrderDetailInfo));
                    IntentUtils.startActivity(mContext, REndorseFlightListActivity.class, bundle);
                    break;
                // Result 5001 clears the attached photo and restores the placeholder icon.
                case 5001:
                    mImagePath = "";
                    mFileIv.setImageResource(R.drawable.icon_sumbit_img);
                    break;
                default:
                    // All other codes go to TakePhotoUtils, which delivers the picture through the
                    // listener given to takePicture.
                    TakePhotoUtils.onActivityResult(requestCode, resultCode, data, this);
                    break;
            }
        }
    }

    /**
     * dialog
     *
     * @param tipStr
     */
    private void showTipDialog(String tipStr) {

        // Neither button listener does anything here. The dialog only shows the message.
        Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, "", tipStr, "取消", "去选择");
        dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {

            }
        });
        dialog.show();
    }

    private void setFlightInfo() {
        // Only the first voyage is shown. Nothing is shown if that element is null.
        VoyageInfoNewBo voyageInfo = mOrderDetailInfo.voyageInfoBos.get(0);
        if (voyageInfo != null) {
            //起飞到达时间
            ((TextView) findViewById(R.id.refund_start_time)).setText(TimeUtils.getFormatTimeStr(voyageInfo.depttime, "HH:mm"));
            ((TextView) findViewById(R.id.refund_end_time)).setText(TimeUtils.getFormatTimeStr(voyageInfo.arrtime, "HH:mm"));
            //日期星期
            Calendar calendar = Calendar.getInstance();
            // The parsed departure time feeds the Calendar that produces the weekday text after
            // the date.
            calendar.setTime(TimeUtils.setStringToDate(voyageInfo.depttime, ""));
            ((TextView) findViewById(R.id.refund_takeoff_data)).setText(TimeUtils.getFormatTimeStr(voyageInfo.depttime, "yyyy-MM-dd") + " " + TimeUtils.getFormatTimeStr(calendar));
            //舱位名称等级
            ((TextView) findViewById(R.id.refund_flight_data)).setText(voyageInfo.cabinname);
            ((TextView) findViewById(R.id.refund_type)).setText(voyageInfo.carriername + voyageInfo.flightno);
            //出发城市
            ((TextView) findViewById(R.id.refund_start_city)).setText(voyageInfo.deptcitych);
            ((TextView) findViewById(R.id.refund_end_city)).setText(voyageInfo.arrcitych);
            //起飞降落机场候机楼
            ((TextView) findViewById(R.id.refund_start_terminal)).setText(voyageInfo.deptairportch + "机场 " + voyageInfo.orgjetquay);
            ((TextView) findViewById(R.id.refund_end_terminal)).setText(voyageInfo.arrairportch + "机场 " + voyageInfo.dstjetquay);
        }
    }

    /**
     * Checks the camera permission. If it is missing, it starts the request; if it is held, it
     * sets isAll so the caller may go on.
     */
    private void getPermission() {
        PermissionsChecker mPermissionsChecker = new PermissionsChecker(this);
        if (mPermissionsChecker.lacksPermissions(Manifest.permission.CAMERA)) {
            PermissionUtils mPermissionUtils = new PermissionUtils(this);
            // The result comes back through hasAllPermission on this activity.
            mPermissionUtils.requestPermission(REndorseActivity.this, this, new String[][]{Permission.Group.CAMERA});
        } else {
            isAll = true;
        }
    }

    //申请权限回调
    @Override
    public void hasAllPermission(boolean isAll) {
        // Runs the same photo steps as the onClick branch once the request finishes. Nothing
        // happens if not every permission was granted.
        if (!isAll) return;
        if (mImagePath != null && !"".equals(mImagePath)) {
            RShowImageActivity.entryShowImg(this, mImagePath);
        } else {
            TakePhotoUtils.takePicture(this, false, new TakePhotoUtils.IComplateBitmapListener() {
                @Override
                public void onSuccess(Bitmap bm, String imgPath) {
                    mImagePath = imgPath;
                    mFileIv.setImageBitmap(bm);
                }

                @Override
                public void onError(Exception e) {
                    ToastUtils.showMessage("拍照失败，请重试");
                }
            });
        }
    }

}
