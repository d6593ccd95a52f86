/*
 * Shows a just-created train order and takes it through to payment. Trip, contact, passengers,
 * insurance fee and cost centers come from the launching intent and are drawn, and then the order
 * detail is fetched from the network. For bookType 2 orders, a counter climbs to 100% in steps
 * every 300 ms, and the detail is re-fetched at 30, 60 and 90. After that, a 30-second poll runs
 * until a result arrives. Status 53 or 1 embeds the payment fragment, and 52 offers a rebuy.
 * onCreate must read the intent before building views, because view setup uses the created order,
 * the contact and the insurance list.
 */
package com.na517.railway.activity.train;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.R;
import com.na517.costcenter.model.CCCostCenterTrainOrCarInfoVo;
import com.na517.railway.activity.TrainCancelOccupyActivity;
import com.na517.railway.activity.TrainPaySuccessActivity;
import com.na517.railway.activity.base.TitleBarActivity;
import com.na517.railway.adapter.train.TrainCostCenterListAdapter;
import com.na517.railway.adapter.train.TrainOrderPassengersAdapter;
import com.na517.railway.business.request.model.PayRequestParameter;
import com.na517.railway.business.request.model.TrainCancelHoldSeatRequest;
import com.na517.railway.business.response.model.Contacter;
import com.na517.railway.business.response.model.GetServiceFeeResult;
import com.na517.flight.data.res.InsuranceProductInfo;
import com.na517.railway.business.response.model.PayResult;
import com.na517.railway.business.response.model.train.CreateTrainOrderResult;
import com.na517.railway.business.response.model.train.InsureInfo;
import com.na517.railway.business.response.model.train.Passenger;
import com.na517.railway.business.response.model.train.RailwayTrip;
import com.na517.railway.business.response.model.train.SeatType;
import com.na517.railway.business.service.IBusinessPay;
import com.na517.railway.callback.TrainOrderDataResponse;
import com.na517.railway.data.RailwayDataManager;
import com.na517.railway.data.bean.ClStaffInfoVo;
import com.na517.railway.data.bean.OutQueryTrainOrderVo;
import com.na517.railway.fragment.TrainPayByPersonalFragment;
import com.na517.railway.model.AccountInfo;
import com.na517.railway.model.OrderPayResultResponse;
import com.na517.railway.model.SimplyCoscenterModel;
import com.na517.railway.utils.DialogUtil;
import com.na517.railway.utils.PassengerUtil;
import com.na517.selectpassenger.model.response.CommonPassenger;
import com.tools.common.router.RoterUtils;
import com.tools.common.util.DateUtil;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.LogUtils;
import com.tools.common.util.SPUtils;
import com.tools.common.util.SpannableStringUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.InScrollListView;
import com.tools.common.widget.Na517ConfirmDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import support.widget.SkinCompatLinearLayout;

/**
 * 火车票确认支付
 */
@Instrumented
public class TrainTicketPayConfirmActivity extends TitleBarActivity implements IBusinessPay, View.OnClickListener {
    private static final int NEED_SHOW_INSURANCE = 1;
    private static final int SELECT_APPROVAL = 40009;//选择审批单
    private ArrayList<CommonPassenger> mPassengerChoiceList;
    private ArrayList<InsuranceProductInfo> mInsuranceProductInfoList;
    private Contacter mContacter;

    public String mOrderId;
    /**
     * Taken unchanged from the extra "OrderMoney"; it goes into the payment fragment bundle and
     * into the pay request.
     */
    private BigDecimal mOrderMoney;//要支付的钱
    /**
     * Over-standard reason from the intent. When it is non-empty, it is shown in a disabled row,
     * sent as OverBookingReason in the pay request and passed to the payment fragment.
     */
    public String mReason = null;
    public String mDurationTime = null;//全程时间
    private SeatType mSeatInfo;//舱位信息类
    /**
     * Read only by the stop-list click, which passes its train number and end stations to
     * TrainStopInfoActivity.
     */
    private RailwayTrip mFlightInfo;//车次信息类
    /**
     * Forwarded unchanged to the payment fragment bundle.
     */
    private BigDecimal mServiceFee;
    private GetServiceFeeResult mGetServiceFeeResult;
    private CreateTrainOrderResult mCreateOrderResult;
    private int mIsNeedShowInsurance;//是否需要保险页
    private boolean mBoolAcceptNoSeat;//是否接受无座
    public boolean mIsConfrim;
    /**
     * Read from the extra "TravelType". The value 2 lets the order's extension name replace the
     * travel-type label, and the value is also forwarded to the payment fragment.
     */
    private int mTravelType;//出差类型

    /**
     * True only during a user-started refresh. It decides whether the order-detail request shows,
     * and later dismisses, a loading dialog, so timer-driven fetches stay silent.
     */
    private boolean isLoadAnimOpen = false;

    private SPUtils mSPUtils;
    /**
     * Comes from the same preference key as mTripType, with default 0; the value 1 hides the
     * travel-reason row and its divider.
     */
    private int mBussinessPersonalTag;

    private ScrollView mScrollView;
    private TextView mTvStartStation;
    private TextView mTvDepartTime;
    private TextView mTvDepartDate;
    private TextView mTvTrainNumber;
    private TextView mTvTrainStop;
    private TextView mTvDurationTime;
    private TextView mTvStopStation;
    private TextView mTvArriveTime;
    private TextView mTvArriveDate;
    private TextView mTvSeatInfo;
    private TextView mTvNoSeat;
    private TextView mTvInsuranceFee;
    private TextView mTvReason;
    private RelativeLayout lyReason;
    private LinearLayout mLlTravelReason;
    private TextView mTvTravelType;
    private InScrollListView mLvPassengers;
    private TrainOrderPassengersAdapter mFlightPassengersAdapter;

    private InScrollListView mLvCoscenter;//成本中心列表
    private TextView mTvHoldStatus;//占座结果成功或者失败
    private TextView mTvDelayRefresh;//延迟刷新
    private TextView mTvGetTicketDes;//取票说明
    private TextView mTvRefundRule;//退改规则
    private TextView mTvHoldTips;//占座状态具体的额状态说明
    private TextView mTvOrderID;//订单号
    private TextView mTvOrderIDCopy;//复制订单号
    private ImageView mIvHold;//占座动画

    /**
     * The value 0 gives the business title suffix and enables the cost-center list; any other
     * value gives the personal suffix.
     */
    private int mTripType;

    private RelativeLayout mRlHoldLayout;
    private TextView mTvHoldProgress;

    private LinearLayout mLLTicketIDLayout;//车票编码布局
    private TextView mTvTicketID;//车票编码

    private SkinCompatLinearLayout mLlReBuyOrderLayout;//点击重买布局
    private SkinCompatLinearLayout mLlRefreshOrderLayout;//点击刷新布局

    private LinearLayout mLyInsuranceContainer;
    /**
     * Set in initData when any passenger on the created order has isOverStandard equal to 8; it is
     * forwarded to the payment fragment.
     */
    private boolean isOverPersonPay;//是否是超员订单

    /**
     * getIntentData replaces this with the "CostcenterInfos" extra, so the empty default only
     * survives when the intent carries no extras.
     */
    private ArrayList<CCCostCenterTrainOrCarInfoVo> mCCostCenterInfovos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.train_activity_trainticket_pay_conifrm_layout);
        // Intent data must come first, because initView and the cost-center setup read
        // mCreateOrderResult, mContacter and the insurance list. initData runs last so that the
        // hold timer only updates views that already exist.
        getIntentData();
        initView();
        initalCostcenterAdapter();
        initData();
    }

    private void initData() {
        isOverPersonPay = false;
        //判断超员订单
        if (mCreateOrderResult.trainOrder != null &&
                mCreateOrderResult.trainOrder.trainPassengerList != null) {
            for (Passenger passenger : mCreateOrderResult.trainOrder.trainPassengerList) {
                // The value 8 marks an over-standard passenger. One match is enough, so the loop
                // stops early.
                if (passenger.isOverStandard == 8) {
                    isOverPersonPay = true;
                    break;
                }
            }
        }

        // bookType 2 orders wait for a seat to be held, so the icon spins and the first progress
        // tick is posted at once. Other orders hide the hold panel until a paid status shows it
        // again.
        if (mCreateOrderResult != null && mCreateOrderResult.trainOrder.bookType == 2) {
            showRotateProgressAnim();//动画开启占座
            holdTimeHandler.sendEmptyMessage(1);
        } else {
            mRlHoldLayout.setVisibility(View.GONE);
        }

    }

    private void initalCostcenterAdapter() {
        // Cost centers are listed for business trips only. The combined ticket and insurance sum
        // is handed to PassengerUtil along with the intent's cost-center list, and the section
        // stays hidden when the converted list is null or empty.
        if (mTripType == 0 && mCreateOrderResult != null && mCreateOrderResult.trainOrder != null) {
            ArrayList<SimplyCoscenterModel> simplyCoscenterModels = PassengerUtil.
                    convertPassengerCostcenterList(mCreateOrderResult.trainOrder.ticketSumAmount +
                            mCreateOrderResult.trainOrder.insureSumAmount, mCCostCenterInfovos);

            if (simplyCoscenterModels != null && !simplyCoscenterModels.isEmpty()) {
                findViewById(R.id.ll_costcenter_layout).setVisibility(View.VISIBLE);
                TrainCostCenterListAdapter mTrainCostCenterListAdapter = new TrainCostCenterListAdapter(mContext, simplyCoscenterModels);
                mLvCoscenter.setAdapter(mTrainCostCenterListAdapter);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void initView() {
        // Key "TrainBusinessPersonalTag" with default 0; the same key is read again below into
        // mBussinessPersonalTag.
        mTripType = new SPUtils(this).getValue("TrainBusinessPersonalTag", 0);
        String title = "确认支付";

        if (mTripType == 0) {
            title += "(因公)";
        } else {
            title += "(因私)";
        }

        // The last four characters (the bracketed suffix) are drawn at 12 scaled by
        // DisplayUtil.DENSITY. For "确认支付(因公)", of length 8, the span covers indices 4 to 8.
        SpannableStringBuilder spannableStringBuilder = SpannableStringUtils.setRangeSizeText(
                title, (int) (12 * DisplayUtil.DENSITY), title.length() - 4, title.length());
        setTitle(spannableStringBuilder);

        mSPUtils = new SPUtils(mContext);
        mBussinessPersonalTag = mSPUtils.getValue("TrainBusinessPersonalTag", 0);

        mScrollView = (ScrollView) findViewById(R.id.sv_pay_confirm);
        mTvStartStation = (TextView) findViewById(R.id.tv_start_station);
        mTvDepartTime = (TextView) findViewById(R.id.tv_depart_time);
        mTvDepartDate = (TextView) findViewById(R.id.tv_depart_date);
        mTvTrainNumber = (TextView) findViewById(R.id.tv_train_number);
        mTvTrainStop = (TextView) findViewById(R.id.tv_train_stop);
        mTvDurationTime = (TextView) findViewById(R.id.tv_duration_time);
        mTvStopStation = (TextView) findViewById(R.id.tv_stop_station);
        mTvArriveTime = (TextView) findViewById(R.id.tv_arrive_time);
        mTvArriveDate = (TextView) findViewById(R.id.tv_arrive_date);
        mTvTravelType = (TextView) findViewById(R.id.tv_travel_type);
        mTvSeatInfo = (TextView) findViewById(R.id.tv_seat_info);
        mTvNoSeat = (TextView) findViewById(R.id.tv_no_seat);
        mTvInsuranceFee = (TextView) findViewById(R.id.tv_insurance_fee);
        mLlTravelReason = (LinearLayout) findViewById(R.id.ll_travel_reason);
        lyReason = (RelativeLayout) findViewById(R.id.ly_standar_reason);
        mTvReason = (TextView) findViewById(R.id.tv_standard_over_flow_reason);

        mLvPassengers = (InScrollListView) findViewById(R.id.list_view_passenger);
        mLvPassengers.setDivider(null);
        mLvCoscenter = (InScrollListView) findViewById(R.id.list_costcenter);
        mLvCoscenter.setDividerHeight(0);
        mLvCoscenter.setDivider(null);

        mIvHold = (ImageView) findViewById(R.id.iv_hold_status);//占座动画加载
        mTvHoldStatus = (TextView) findViewById(R.id.tv_hold_status);//占座结果成功或者失败
        mTvDelayRefresh = (TextView) findViewById(R.id.tv_delay_refresh);
        mTvGetTicketDes = (TextView) findViewById(R.id.tv_get_ticket_description);
        mTvRefundRule = (TextView) findViewById(R.id.tv_reticket_rule);
        mTvHoldTips = (TextView) findViewById(R.id.tv_hold_tip);
        mTvOrderID = (TextView) findViewById(R.id.tv_order_id);
        mTvOrderIDCopy = (TextView) findViewById(R.id.tv_orderid_copy);

        mRlHoldLayout = (RelativeLayout) findViewById(R.id.rl_hold_seat_layout);
        mTvHoldProgress = (TextView) findViewById(R.id.tv_hold_progress);

        mLLTicketIDLayout = (LinearLayout) findViewById(R.id.ll_ticket_number_info);//车票编码布局
        mTvTicketID = (TextView) findViewById(R.id.tv_ticket_id);//车票编码

        mLlReBuyOrderLayout = (SkinCompatLinearLayout) findViewById(R.id.ll_rebuy_skin_layout);//点击重买
        mLlRefreshOrderLayout = (SkinCompatLinearLayout) findViewById(R.id.ll_refresh_skin_layout);//点击刷新

        // Both calls read fields filled by getIntentData, so the intent must carry the created
        // order and the contact.
        loadTravelData();
        loadContacter();

        // The first order-detail fetch happens here, and only when an order id arrived; this is
        // before initData starts any hold timer.
        if (!StringUtils.isEmpty(mOrderId)) {
            mTvOrderID.setText("订单号：\t\t" + mOrderId);
            mTvOrderID.setVisibility(View.VISIBLE);
            getOrderDetailData();
        }

        if (mBussinessPersonalTag == 1) {//因私时候隐藏
            mLlTravelReason.setVisibility(View.GONE);
            findViewById(R.id.view_divider_1).setVisibility(View.GONE);
        }

        if (mTravelType == 2 && mCreateOrderResult.trainOrder != null && mCreateOrderResult.trainOrder.trainOrderExtend != null
                && StringUtils.isNotEmpty(mCreateOrderResult.trainOrder.trainOrderExtend.wzExtName)) {
            mTvTravelType.setText(mCreateOrderResult.trainOrder.trainOrderExtend.wzExtName);
        }
        if (!TextUtils.isEmpty(mDurationTime)) {
            mTvDurationTime.setText(mDurationTime);
        }

        // Computes the per-person insurance fee by summing the first premium-limit SaleFee of each
        // checked product. Two checked products at 20 and 10 give 30.0, which stripTrailingZeros
        // and toPlainString print as "30 元/人"; a sum of 2.50 prints as "2.5".
        double insurancePrice = 0;
        for (InsuranceProductInfo InsuranceProductInfo : mInsuranceProductInfoList) {
            if (InsuranceProductInfo.IsChecked != 0) {
                insurancePrice += InsuranceProductInfo.ProductPremiumLimitList.get(0).SaleFee.doubleValue();
            }
        }
        mTvInsuranceFee.setText(BigDecimal.valueOf(insurancePrice).stripTrailingZeros().toPlainString() + " 元/人");

        // The reason row is shown and disabled only when a reason exists; otherwise its layout
        // visibility is left as it is.
        if (!StringUtils.isEmpty(mReason)) {
            lyReason.setVisibility(View.VISIBLE);
            mTvReason.setText(mReason);
            lyReason.setEnabled(false);
        }

        // Filled at first from the created order. A status-53 refresh later swaps in the server's
        // passenger list.
        mFlightPassengersAdapter = new TrainOrderPassengersAdapter(mContext, false);
        mFlightPassengersAdapter.setList(mCreateOrderResult.trainOrder.trainPassengerList);
        mLvPassengers.setAdapter(mFlightPassengersAdapter);

        // All of these route to onClick, which dispatches on the view id.
        mTvDelayRefresh.setOnClickListener(this);
        mTvTrainStop.setOnClickListener(this);
        mLlReBuyOrderLayout.setOnClickListener(this);
        mLlRefreshOrderLayout.setOnClickListener(this);
        mTvGetTicketDes.setOnClickListener(this);
        mTvRefundRule.setOnClickListener(this);
        mTvOrderIDCopy.setOnClickListener(this);
    }

    private void loadPayFragment(OutQueryTrainOrderVo orderVo) {
        // Called from the order-detail callback for status 53 and status 1. The fetched clearing
        // info is copied onto mCreateOrderResult before it is serialized, so the fragment gets the
        // latest value. replace swaps out any earlier fragment in the container, so repeated
        // refreshes do not stack fragments. commitAllowingStateLoss lets the commit go through
        // even when the network callback arrives after the activity state was saved.
        findViewById(R.id.pay_frame_container).setVisibility(View.VISIBLE);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        Bundle bundle = new Bundle();
        bundle.putString("OrderId", mOrderId);
        bundle.putSerializable("OrderMoney", mOrderMoney);
        bundle.putString("Reason", mReason);

        mCreateOrderResult.clearingInfo = orderVo.clearingInfo;

        bundle.putSerializable("TrainInfo", mCreateOrderResult);
        bundle.putSerializable("trainOrderExtend", orderVo.trainOrderYS.trainOrderExtend);
        bundle.putSerializable("SeatInfo", mSeatInfo);
        bundle.putSerializable("InsuranceProductInfoList", mInsuranceProductInfoList);
        bundle.putSerializable("PassengerChoiceList", mPassengerChoiceList);
        // The over-standard passengers and the cost-center extra are copied straight from the
        // launching intent, not from fields.
        bundle.putSerializable("OverStandardPassengerList", getIntent().getSerializableExtra("OverStandardPassengerList"));
        bundle.putSerializable("Contacter", mContacter);
        bundle.putSerializable("ServiceFee", mServiceFee);
        bundle.putInt("travelType", mTravelType);
        bundle.putBoolean("isOverPersonPay", isOverPersonPay);

        //成本中心信息
        bundle.putSerializable("costCenterInfo", getIntent().getSerializableExtra("costCenterInfo"));
        bundle.putSerializable("mCCostCenterInfovos", mCCostCenterInfovos);

        TrainPayByPersonalFragment fragment = TrainPayByPersonalFragment.getInstance(bundle);
        fragmentTransaction.replace(R.id.pay_frame_container, fragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * 占座时候刷新动画
     */
    private void showRotateProgressAnim() {
        // Makes one full turn around the icon's centre every 500 ms, repeating without end at a
        // constant speed. It keeps going until a status callback calls clearAnimation.
        Animation anim = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setFillAfter(true);
        anim.setRepeatCount(Animation.INFINITE);
        anim.setRepeatMode(Animation.RESTART);
        anim.setDuration(500);
        anim.setInterpolator(new LinearInterpolator());
        mIvHold.startAnimation(anim);
    }

    private void getIntentData() {
        Intent intent = getIntent();
        // A missing intent or bundle leaves every field at its default (null, false or 0), and any
        // absent key yields null for its field.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                mPassengerChoiceList = (ArrayList<CommonPassenger>) bundle.getSerializable("FrequentFlyerModel");

                mInsuranceProductInfoList = (ArrayList<InsuranceProductInfo>) bundle.getSerializable("Insurance");

                mContacter = (Contacter) bundle.getSerializable("Contacter");
                mOrderId = bundle.getString("OrderId");
                mOrderMoney = (BigDecimal) bundle.getSerializable("OrderMoney");

                mFlightInfo = (RailwayTrip) bundle.getSerializable("FlightInfo");
                mSeatInfo = (SeatType) bundle.getSerializable("SeatInfo");
                mServiceFee = (BigDecimal) bundle.getSerializable("ServiceFee");
                mReason = bundle.getString("Reason");
                mDurationTime = bundle.getString("DurationTime");
                mCreateOrderResult = (CreateTrainOrderResult) bundle.getSerializable("CreateOrderResult");
                mGetServiceFeeResult = (GetServiceFeeResult) bundle.getSerializable("ServiceFeeRule");
                // Defaults to false when the key is absent.
                mBoolAcceptNoSeat = bundle.getBoolean("AcceptNoSeat", false);
                mTravelType = bundle.getInt("TravelType");

                mCCostCenterInfovos = (ArrayList<CCCostCenterTrainOrCarInfoVo>)
                        bundle.getSerializable("CostcenterInfos");
            }
        }
    }

    private void loadTravelData() {
        mTvTrainNumber.setText(mCreateOrderResult.trainOrder.trainCode);
        mTvStartStation.setText(mCreateOrderResult.trainOrder.fromStation);
        mTvStopStation.setText(mCreateOrderResult.trainOrder.arriveStation);
        mTvDepartTime.setText(DateUtil.getHm(mCreateOrderResult.trainOrder.fromTime));
        mTvArriveTime.setText(DateUtil.getHm(mCreateOrderResult.trainOrder.arriveTime));

        // A date is shown only for strings longer than 12 characters. The first ten characters,
        // the date part of a value shaped like "yyyy-MM-dd HH:mm", go to DateUtil.translateDate;
        // shorter values leave the date view untouched.
        String fromTime = mCreateOrderResult.trainOrder.fromTime;
        if (!TextUtils.isEmpty(fromTime) && fromTime.length() > 12) {
            mTvDepartDate.setText(DateUtil.translateDate(fromTime.substring(0, 10)));
        }

        String arriveTime = mCreateOrderResult.trainOrder.arriveTime;
        if (!TextUtils.isEmpty(arriveTime) && arriveTime.length() > 12) {
            mTvArriveDate.setText(DateUtil.translateDate(arriveTime.substring(0, 10)));
        }
    }

    private void loadContacter() {
        TextView editTextName = (TextView) findViewById(R.id.tv_create_order_name);
        editTextName.setClickable(false);
        editTextName.setText(mContacter.name);

        // The name is always set. The phone is appended, masked by StringUtils.hidePhone, only
        // when it is present.
        if (!StringUtils.isEmpty(mContacter.phone)) {
            editTextName.append("\t\t" + StringUtils.hidePhone(mContacter.phone));
        }
    }

    @Override
    public void onClick(View v) {
        // The click is recorded for crash tracking before the view id is dispatched.
        CrashTrail.getInstance().onClickEventEnter(v, TrainTicketPayConfirmActivity.class);
        if (v.getId() == R.id.tv_train_stop) {
            Bundle bundleStop = new Bundle();
            bundleStop.putString("trainNumber", mFlightInfo.trainNumber);
            bundleStop.putString("startStation", mFlightInfo.startStation);
            bundleStop.putString("terminal", mFlightInfo.stopStation);
            IntentUtils.startActivity(this, TrainStopInfoActivity.class, bundleStop);

        } else if (v.getId() == R.id.ll_rebuy_skin_layout) {//点击重新购买
            // Rebuy routes to business target 4, while the unpaid-order dialog uses target 10 for
            // the order list.
            RoterUtils.startToBuinesss(mContext, 4);

        } else if (v.getId() == R.id.ll_refresh_skin_layout || v.getId() == R.id.tv_delay_refresh) {//点击刷新
            // Both the refresh layout and the delay-refresh text start a manual refresh, which is
            // the only path that shows a loading dialog for the fetch.
            isLoadAnimOpen = true;//手动刷新时显示加载框
            getOrderDetailData();

        } else if (v.getId() == R.id.tv_get_ticket_description) {//取票说明
            // true shows the ticket-collection dialog, and false shows the refund and change
            // rules.
            DialogUtil.ShowReturnOrRefundTicket(true, mContext);

        } else if (v.getId() == R.id.tv_reticket_rule) {//退改规则
            DialogUtil.ShowReturnOrRefundTicket(false, mContext);

        } else if (v.getId() == R.id.rl_insurance) {//查看保险详情信息
            // The insurance page opens only when the first passenger carries insurance records.
            ArrayList<InsuranceProductInfo> insuranceLists = converInsuraceProduct(mCreateOrderResult.trainOrder.trainPassengerList);

            if (insuranceLists.size() > 0) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("insuranceLists", insuranceLists);
                IntentUtils.startActivity(this, TrainOrderInsuranceActivity.class, bundle);
            }

        } else if (v.getId() == R.id.tv_orderid_copy) {//复制订单号
            // Copies only when an id exists. Any exception from the clipboard call is swallowed,
            // so no toast appears on failure.
            try {
                if (StringUtils.isNotEmpty(mOrderId)) {
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setPrimaryClip(ClipData.newPlainText("text", mOrderId));
                    ToastUtils.showMessage("复制成功");
                }
            } catch (Exception e) {

            }
        }
    }

    private ArrayList<InsuranceProductInfo> converInsuraceProduct(List<Passenger> trainPassengerList) {
        ArrayList<InsuranceProductInfo> insuranceProductInfos = new ArrayList<>();
        // Converts only the first passenger's insurance entries, each carrying the product name,
        // the sale price as InsuranFeeDistrict and the PC comment address. A null list, a null
        // first passenger or an empty insurance list yields an empty result.
        if (trainPassengerList != null && trainPassengerList.get(0) != null &&
                trainPassengerList.get(0).insureInfo != null && trainPassengerList.get(0).insureInfo.size() > 0) {
            for (InsureInfo insureInfo : trainPassengerList.get(0).insureInfo) {
                InsuranceProductInfo insuranceProductInfo = new InsuranceProductInfo();
                insuranceProductInfo.ProductName = insureInfo.insuranceProductName;
                insuranceProductInfo.InsuranFeeDistrict = insureInfo.salePrice;
                insuranceProductInfo.PCInsureCommentAddress = insureInfo.pcInsureCommentAddress;
                insuranceProductInfos.add(insuranceProductInfo);
            }
        }
        return insuranceProductInfos;
    }

    @Override
    public PayRequestParameter getPayRequestParameter() {
        // Built from the stored account plus this order's id, amount and reason; OrderType 1,
        // PayType 2 and immediate pay are fixed values.
        PayRequestParameter pay = new PayRequestParameter();
        AccountInfo user = AccountInfo.getAccountInfo(mContext);
        pay.CompanyID = user.companyNo;
        pay.StaffID = user.staffId;
        pay.TMCID = user.tmcNo;
        pay.OrderID = mOrderId;
        pay.OrderMoney = mOrderMoney;
        pay.OrderType = 1;
        pay.ISImmediatePay = true;
        pay.OverBookingReason = mReason;
        pay.PayType = 2;

        return pay;
    }

    @Override
    public void notifyPayResult(PayResult payResult) {

    }

    @Override
    public void onBackPressed() {
        // Back never finishes the activity directly; it shows the unpaid-order dialog instead.
        leftBtnClick();
    }

    @Override
    public void leftBtnClick() {
        loadTip();
    }

    @Override
    public void rightBtnClick() {
        // The title's right button is labelled "取消订单" when a status-53 refresh arrives, and it
        // asks for confirmation before cancelling.
        cancelSeatOrder();
    }

    private void cancelSeatOrder() {
        final RailwayDataManager mDataManager = RailwayDataManager.getInstance();
        final TrainCancelHoldSeatRequest trainCancelHoldSeatRequest = new TrainCancelHoldSeatRequest();
        // The cancel request uses the created order's own orderID, not mOrderId.
        trainCancelHoldSeatRequest.orderID = mCreateOrderResult.trainOrder.orderID;

        final Na517ConfirmDialog cancelOrderConfirmDialog
                = new Na517ConfirmDialog(mContext, "确定要取消该订单吗？",
                "点错了", "取消订单");
        cancelOrderConfirmDialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onLeftClick() {
                cancelOrderConfirmDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                // The confirm dialog closes before the loading dialog appears.
                cancelOrderConfirmDialog.dismiss();
                showLoadingDialog("正在取消订单，请不要退出...");
                mDataManager.cancelTrainOrderSeatFormNet(trainCancelHoldSeatRequest,
                        new TrainOrderDataResponse<String>() {
                            @Override
                            public void onLoading() {
                            }

                            @Override
                            public void onSuccess(String s) {
                                dismissLoadingDialog();
                                // The cancel page opens only when the response text contains
                                // "true"; otherwise only the loading dialog closes and the user
                                // stays here.
                                if (!StringUtils.isEmpty(s) && s.contains("true")) {
                                    //取消座位成功
                                    IntentUtils.startActivity(mContext, TrainCancelOccupyActivity.class);
                                }
                            }

                            @Override
                            public void onError(String errorMessage) {
                                // Errors are logged and shown as a toast, and the page stays open.
                                dismissLoadingDialog();
                                LogUtils.e("cancel seat" + errorMessage);
                                ToastUtils.showMessage(errorMessage);
                            }
                        }, false);
            }
        });
        cancelOrderConfirmDialog.show();
    }

    /**
     * 显示订单未支付提示
     */
    private void loadTip() {

        // The title is empty. The left button "订单列表" routes to business target 10, and the right
        // button "继续支付" has an empty listener body.
        Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, "", "订单尚未支付，您可在订单列表中查看此订单", "订单列表", "继续支付");
        dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {

            @Override
            public void onRightClick() {
                //继续支付

            }

            @Override
            public void onLeftClick() {
                //订单列表
                RoterUtils.startToBuinesss(mContext, 10);


            }
        });
        dialog.show();
    }


    /**
     * 刷新订单详情接口
     */
    public void getOrderDetailData() {
        final RailwayDataManager mDataManager = RailwayDataManager.getInstance();
        // The request body holds orderId plus an empty refundOrderId. This fetch runs at start, at
        // progress 30, 60 and 90, on each delayed poll and on manual refresh.
        JSONObject jsonObject = new JSONObject();

        jsonObject.put("orderId", mOrderId);
        jsonObject.put("refundOrderId", "");

        mDataManager.getTrainForwardWithPayOrderDetail(jsonObject,
                new TrainOrderDataResponse<OutQueryTrainOrderVo>() {
                    @Override
                    public void onLoading() {
                        // Shows the loading dialog only for manual refreshes.
                        if (isLoadAnimOpen) {
                            showLoadingDialog("正在刷新订单，请不要退出...");
                        }
                    }

                    @Override
                    public void onSuccess(OutQueryTrainOrderVo outQueryTrainOrderVo) {
                        // The flag is reset and the dialog dismissed before any status handling,
                        // so an early return on a null payload still closes the dialog.
                        if (isLoadAnimOpen) {
                            isLoadAnimOpen = !isLoadAnimOpen;
                            dismissLoadingDialog();
                        }

                        // A null payload or a missing trainOrderYS ends here. Any status other
                        // than 53, 52 or 1 also changes nothing, so the running timers continue.
                        if (outQueryTrainOrderVo == null
                                || outQueryTrainOrderVo.trainOrderYS == null) {
                            return;
                        }

                        // Status 53 means the seat is held and awaiting payment. holdSeatResult is
                        // set before showHoldSeatStatusChanged, so that call stops the progress
                        // and poll timers instead of starting the delay poll.
                        if (outQueryTrainOrderVo.trainOrderYS.status == 53) {//待支付状态 53:等待支付/待付款
                            holdSeatResult = true;
                            showHoldSeatStatusChanged();
                            setRightTitle("取消订单");
                            mIvHold.clearAnimation();
                            mIvHold.setImageResource(R.drawable.icon_hold_success);
                            mTvHoldStatus.setText(outQueryTrainOrderVo.trainOrderYS.statusName);
                            mTvHoldTips.setVisibility(View.VISIBLE);

                            // The server remark wins. Otherwise the default tip is used, and when
                            // a deadline exists its "25分钟内" is replaced by the clock part. That
                            // part is the substring from after the first space to before the last
                            // colon, so "<date> 14:35:00" gives "14:35前".
                            if (!StringUtils.isEmpty(outQueryTrainOrderVo.trainOrderYS.buyPlatformRemark)) {
                                mTvHoldTips.setText(outQueryTrainOrderVo.trainOrderYS.buyPlatformRemark);
                            } else {
                                String dedfaultTip = getString(R.string.train_hold_seat_tip);
                                mTvHoldTips.setText(dedfaultTip);

                                String payOutTime = outQueryTrainOrderVo.trainOrderYS.payDeadLineTime;
                                if (StringUtils.isNotEmpty(payOutTime)) {
                                    String substring = payOutTime.substring(payOutTime.indexOf(" ") + 1,
                                            payOutTime.lastIndexOf(":"));

                                    mTvHoldTips.setText(dedfaultTip.replace("25分钟内",
                                            substring + "前"));
                                }
                            }

                            // The pay fragment, the ticket number and the server's passenger list
                            // appear only in this state, and the refresh layout hides.
                            loadPayFragment(outQueryTrainOrderVo);//加载支付fragment
                            mLlRefreshOrderLayout.setVisibility(View.GONE);

                            //车票编码
                            mLLTicketIDLayout.setVisibility(View.VISIBLE);
                            mTvTicketID.setText(outQueryTrainOrderVo.trainOrderYS.ticketNo);

                            //乘客列表
                            mFlightPassengersAdapter.setList(outQueryTrainOrderVo.trainOrderYS.trainPassengerList);

                        } else if (outQueryTrainOrderVo.trainOrderYS.status == 52) {//占座失败
                            // Status 52 means the hold failed. The timers stop, the fail icon
                            // shows, and rebuy replaces refresh; no pay fragment is loaded.
                            holdSeatResult = true;
                            showHoldSeatStatusChanged();
                            mIvHold.clearAnimation();
                            mIvHold.setImageResource(R.drawable.icon_hold_fail);
                            mTvHoldStatus.setText(outQueryTrainOrderVo.trainOrderYS.statusName);

                            if (!StringUtils.isEmpty(outQueryTrainOrderVo.trainOrderYS.buyPlatformRemark)) {
                                mTvHoldTips.setText(outQueryTrainOrderVo.trainOrderYS.buyPlatformRemark);
                                mTvHoldTips.setVisibility(View.VISIBLE);
                            }
                            mLlRefreshOrderLayout.setVisibility(View.GONE);
                            mLlReBuyOrderLayout.setVisibility(View.VISIBLE);

                        } else if (outQueryTrainOrderVo.trainOrderYS.status == 1) {//已支付
                            // Status 1 means the order is already paid. The hold panel is made
                            // visible even for orders that never showed it, the copy button
                            // appears and the pay fragment loads.
                            mTvHoldProgress.setVisibility(View.GONE);
                            mTvOrderIDCopy.setVisibility(View.VISIBLE);

                            mRlHoldLayout.setVisibility(View.VISIBLE);
                            mIvHold.clearAnimation();
                            mIvHold.setImageResource(R.drawable.icon_hold_payed);
                            mTvHoldStatus.setText(outQueryTrainOrderVo.trainOrderYS.statusName);
                            mTvHoldTips.setVisibility(View.GONE);

                            loadPayFragment(outQueryTrainOrderVo);
                        }
                    }

                    @Override
                    public void onError(String errorMessage) {
                        // Errors only log and close a manual-refresh dialog; the timers keep their
                        // schedule.
                        LogUtils.e("hold seat", errorMessage);

                        if (isLoadAnimOpen) {
                            isLoadAnimOpen = !isLoadAnimOpen;
                            dismissLoadingDialog();
                        }
                    }
                });
    }

    /**
     * The percentage shown in the hold panel, advanced by holdTimeHandler from 0 to 100.
     */
    private int progress = 0;// 占座进展

    //成功和失败的标识
    private boolean holdSeatResult = false;

    /**
     * 占座延迟时轮询订单状态
     */
    private int longPollCount = 0;
    /**
     * Fallback poll, started by showHoldSeatStatusChanged once progress reaches 100 with no
     * result. Each message fetches the order and reposts itself 30 s later. From the second
     * message on (longPollCount above 0), the long-delay text replaces the status and the
     * percentage hides. The null check stops rescheduling after onDestroy clears the field.
     */
    private Handler holdDelayPollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (longPollCount > 0 && !holdSeatResult) {//占座确实延迟
                mTvHoldStatus.setText(getString(R.string.train_hold_long_delay_tip));
                mTvHoldProgress.setVisibility(View.GONE);
            }
            getOrderDetailData();
            longPollCount++;
            if (holdDelayPollHandler != null) {
                holdDelayPollHandler.sendEmptyMessageDelayed(0, 30000);
            }
        }
    };

    //占座时间进展Handler
    private Handler holdTimeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Each tick, every 300 ms, adds 1%, so reaching 100 takes about 30 s. Fetches
                    // fire at 30, 60 and 90, roughly every 9 s. At 100 the tick hands over to
                    // showHoldSeatStatusChanged, which starts the 30 s poll if no result has come.
                    if (progress != 100) {
                        progress = progress + 1;
                        mTvHoldProgress.setText(progress + "%");

                        if (holdTimeHandler != null) {
                            holdTimeHandler.sendEmptyMessageDelayed(1, 300);
                        }
                        LogUtils.e("hold seat", progress + "%");

                        if (progress == 30 || progress == 60 || progress == 90) {
                            getOrderDetailData();
                        }
                    } else {
                        showHoldSeatStatusChanged();
                    }
                    break;
            }
        }
    };

    public ClStaffInfoVo createStaffInfo(AccountInfo mAccountInfo) {
        // Copies the staff, company, department, TMC and user fields from the account one to one.
        ClStaffInfoVo staffInfoVo = new ClStaffInfoVo();

        staffInfoVo.staffNo = mAccountInfo.staffId;
        staffInfoVo.userCorpName = mAccountInfo.companyName;
        staffInfoVo.userCorpNo = mAccountInfo.companyNo;
        staffInfoVo.userDeptName = mAccountInfo.deptName;
        staffInfoVo.userDeptNo = mAccountInfo.deptNo;
        staffInfoVo.userTMCName = mAccountInfo.tmcName;
        staffInfoVo.userTMCNo = mAccountInfo.tmcNo;
        staffInfoVo.userName = mAccountInfo.userName;
        staffInfoVo.userNo = mAccountInfo.userNo;

        return staffInfoVo;

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code 1, the return from payment, is handled.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1://支付后返回
                    // The dialog is built once and reused on later returns. It cannot be closed by
                    // back or an outside touch, so the user must pick a button. Left "重新支付" just
                    // closes it, and right "我已支付" queries the pay status.
                    if (payAfterResultDialog == null) {
                        payAfterResultDialog = new Na517ConfirmDialog(mContext, "支付结果返回可能存在延迟，可手动刷新", "重新支付", "我已支付");
                        payAfterResultDialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                            @Override
                            public void onRightClick() {
                                queryPayStatus();
                            }

                            @Override
                            public void onLeftClick() {
                                payAfterResultDialog.dismiss();
                            }
                        });
                        payAfterResultDialog.setCancelable(false);
                        payAfterResultDialog.setCanceledOnTouchOutside(false);
                    }
                    payAfterResultDialog.show();
                    break;
            }
        }
    }

    private Na517ConfirmDialog payAfterResultDialog;

    /**
     * 查询支付状态
     */
    private void queryPayStatus() {
        RailwayDataManager mDataManager = RailwayDataManager.getInstance();
        mDataManager.queryTrainOrderPayResult(mOrderId, new TrainOrderDataResponse<String>() {
            @Override
            public void onLoading() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(String s) {
                dismissLoadingDialog();
                //请求成功判断
                OrderPayResultResponse payResultResponse = JSON.parseObject(s, OrderPayResultResponse.class);

                // Both isPaySuccess and isSuccess must be true to open the success page and
                // finish. Otherwise a non-dismissable dialog offers a refresh that re-queries.
                if (payResultResponse.isPaySuccess && payResultResponse.isSuccess) {
                    IntentUtils.startActivity(mContext, TrainPaySuccessActivity.class);
                    TrainTicketPayConfirmActivity.this.finish();
                } else {
                    final Na517ConfirmDialog confirmDialog = new Na517ConfirmDialog(mContext, "支付结果查询失败，可手动刷新重试", "", "刷新");
                    confirmDialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                        @Override
                        public void onRightClick() {
                            queryPayStatus();
                            confirmDialog.dismiss();
                        }

                        @Override
                        public void onLeftClick() {

                        }
                    });
                    confirmDialog.setCanceledOnTouchOutside(false);
                    confirmDialog.setCancelable(false);
                    confirmDialog.show();
                }
            }

            @Override
            public void onError(String errorMessage) {
                dismissLoadingDialog();

                // An empty error message shows nothing. A message containing "超时" gets the delay
                // text with "刷新", and any other message gets the problem text with "重试"; both
                // buttons re-query.
                if (!StringUtils.isEmpty(errorMessage)) {
                    String rightOption = "刷新";
                    String errorInfo = "订单支付查询略有延迟，可手动刷新";
                    if (!errorMessage.contains("超时")) {
                        errorInfo = "支付查询遇到问题，请点击重试";
                        rightOption = "重试";
                    }
                    final Na517ConfirmDialog confirmDialog = new Na517ConfirmDialog(mContext, errorInfo, "", rightOption);
                    confirmDialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                        @Override
                        public void onRightClick() {
                            queryPayStatus();
                            confirmDialog.dismiss();
                        }

                        @Override
                        public void onLeftClick() {

                        }
                    });
                    confirmDialog.setCanceledOnTouchOutside(false);
                    confirmDialog.setCancelable(false);
                    confirmDialog.show();
                }
            }
        });
    }

    private void showHoldSeatStatusChanged() {
        // Shared by the progress tick at 100 and by the status callbacks, it always hides the
        // percentage and cancels pending ticks. Without a result, it shows the delay tip; only
        // when progress has reached 100 does it also show manual refresh and start the poll, with
        // isLoadAnimOpen cleared so the polls stay silent. With a result, it stops the poll, hides
        // manual refresh and stops the spin.
        mTvHoldProgress.setVisibility(View.GONE);
        if (holdTimeHandler != null) {
            holdTimeHandler.removeMessages(1);
        }
        if (!holdSeatResult) {//确实没有结果
            mTvHoldStatus.setText(getString(R.string.train_hold_delay_tip));

            if (progress == 100) {
                mTvDelayRefresh.setVisibility(View.VISIBLE);

                isLoadAnimOpen = false;
                if (holdDelayPollHandler != null) {
                    holdDelayPollHandler.sendEmptyMessage(0);
                }
            }
        } else {
            holdDelayPollHandler.removeMessages(0);
            mTvDelayRefresh.setVisibility(View.GONE);
            mIvHold.clearAnimation();
        }
    }

    @Override
    protected void onDestroy() {
        // Pending messages are removed and both handlers are nulled, so the null checks in the
        // tick and poll code stop any further rescheduling after destruction.
        super.onDestroy();

        if (holdTimeHandler != null) {
            holdTimeHandler.removeMessages(1);
            holdTimeHandler = null;
        }

        if (holdDelayPollHandler != null) {
            holdDelayPollHandler.removeMessages(0);
            holdDelayPollHandler = null;
        }
    }
}
