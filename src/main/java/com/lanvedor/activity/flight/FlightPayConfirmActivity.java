/*
 * Shows a read-only confirmation of a flight booking that has already been created, and hosts the
 * fragment that carries out payment. onCreate runs getIntentData first, which reads the booking
 * from the launching intent and overwrites the outbound seat prices and the passenger names with
 * the first created order's values. initView then renders the voyage, contact, passenger and
 * insurance rows and uses the clearing parameters to choose the monthly-settlement or the personal
 * payment fragment. The activity also answers the pay callbacks with the pay request, and the
 * order-detail callbacks, which rebuild the passenger rows after a new over-standard reason is
 * chosen. Back and the title-bar left button both open a confirm dialog whose tag routes the
 * positive click.
 */
package com.lanvedor.activity.flight;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.na517.car.activity.base.BaseActivity;
import com.lanvedor.business.flight.IBusinessGetOrderDetail;
import com.lanvedor.business.flight.IBusinessPay;
import com.lanvedor.business.flight.OrderDetailPresent;
import com.lanvedor.business.request.model.PayRequestParameter;
import com.lanvedor.business.response.model.CreateOrderResult;
import com.lanvedor.business.response.model.FlightCommonPassanger;
import com.lanvedor.business.response.model.FlightInfo;
import com.lanvedor.business.response.model.GetServiceFeeResult;
import com.lanvedor.business.response.model.InsuranceProductInfo;
import com.lanvedor.business.response.model.OrderDetailBean;
import com.lanvedor.business.response.model.OrderInfo;
import com.lanvedor.business.response.model.PayResult;
import com.lanvedor.business.response.model.SeatInfo;
import com.lanvedor.business.response.model.TicketInfoBos;
import com.lanvedor.config.url.UrlUserPath;
import com.lanvedor.dialog.Na517DialogExchangeModel;
import com.lanvedor.dialog.Na517DialogManager;
import com.lanvedor.dialog.Na517DialogType;
import com.lanvedor.dialog.Na517ExcuteDialogFragmentCallBack;
import com.lanvedor.fragment.PayByMonthlyFragment;
import com.lanvedor.fragment.PayByPersonalFragment;
import com.lanvedor.model.AccountInfo;
import com.lanvedor.widget.FlightInsuranceFullScreenDialog;
import com.na517.lanvedor.R;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.na517.selectpassenger.model.response.Contacter;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.Na517ImageLoader;
import com.tools.common.util.StringUtils;
import com.tools.common.widget.Na517ImageView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import support.widget.custom.SVGTextView;

/**
 * 支付
 */
@Instrumented
public class FlightPayConfirmActivity extends BaseActivity implements IBusinessPay, Na517ExcuteDialogFragmentCallBack, IBusinessGetOrderDetail {
    /**
     * Becomes true once the reason picker returns a reason in onActivityResult; public so it can
     * be read from outside the activity.
     */
    public boolean mIsConfrim;
    /** 航班信息 */
    private FlightInfo mFlightInfo;
    /** 座位等级类型 */
    private int mSeatClassType;
    /** 返程航班信息 */
    private FlightInfo mRoundFlightInfo;
    /** 舱位信息 */
    private SeatInfo mSeatInfo;
    /** 返程舱位信息 */
    private SeatInfo mRoundSeatInfo;
    /** 选中乘机人 */
    private ArrayList<FlightCommonPassanger> mPassengerChoiceList;
    /** 选中保险 */
    private ArrayList<InsuranceProductInfo> mInsuranceProductInfoList;
    /** 联系人 */
    private Contacter mContacter;
    /** 服务费 */
    private BigDecimal mServiceFee;
    /** 显示保险标识 */
    private int mIsNeedShowInsurance;
    /** 显示超标原因 */
    private RelativeLayout lyReason;
    /**
     * Shows the over-standard reason inside lyReason; it is bound in initView after the passenger
     * and insurance rows are built.
     */
    private TextView mTvReason;
    /**
     * Starts as the intent extra "Reason" and is replaced by the picker's result. It is forwarded
     * to either payment fragment and sent as OverBookingReason in the pay request.
     */
    private String mReason;// 超标原因
    /**
     * Filled in initView from the intent's passengers, then cleared and refilled by
     * refreshOrderDetailView from the server's ticket list.
     */
    private LinearLayout mLyPassengerContainer;
    /** 保险模块 */
    private LinearLayout mLyInsuranceContainer;
    /** 月结 */
    private PayByMonthlyFragment mPayByMonthlyFragment;
    /**
     * Required by initView and the pay and detail requests. OrderList index 0 is treated as the
     * outbound order and index 1 as the return order, and ClearingParam decides which payment
     * fragment is shown.
     */
    private CreateOrderResult mCreateOrderResult;
    /**
     * Read from the intent key "ServiceFeeRule" but handed to the fragments under the key
     * "GetServiceFeeResult".
     */
    private GetServiceFeeResult mGetServiceFeeResult;
    /**
     * Scrolled to the bottom once layout is done, so the payment fragment is in view when the page
     * opens.
     */
    private ScrollView mScrollView;

    // 需要显示保险
    private final static int NEED_SHOW_INSURANCE = 1;
    /**
     * Request code for the reason picker started from the reason row; its result refreshes the
     * reason and the passenger rows.
     */
    private final static int REASON_CHOICE = 20003;

    /**
     * Request code whose result carries a FrequentPassenger under "Approval", which is passed on
     * to the monthly-settlement fragment.
     */
    private final static int SELECT_APPROVAL = 40009;

    /**
     * Read from the intent and forwarded only to the monthly-settlement fragment.
     */
    private int mCivilServantAuthenTypeID;
    /**
     * getIntentData has to run before initView, because initView iterates mPassengerChoiceList and
     * reads mCreateOrderResult.ClearingParam, which are only set from the extras.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing calls bracket the creation work, so the recorded span covers layout inflation
        // and data binding.
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight_pay_conifrm_layout);
        getIntentData();
        initView();
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    /**
     * Adds nothing to the saved state; a recreated activity rebuilds everything from its intent in
     * onCreate.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Builds the page top to bottom: voyage, contact, passenger rows, insurance rows and reason
     * row, then installs the payment fragment into pay_frame_container and schedules the scroll to
     * the bottom.
     */
    @SuppressWarnings("unchecked")
    private void initView() {
        setTitle("订单详情");
        lyReason = (RelativeLayout) this.findViewById(R.id.ly_standar_reason);
        mLyInsuranceContainer = (LinearLayout) findViewById(R.id.ly_insurance_container);
        mLyPassengerContainer = (LinearLayout) findViewById(R.id.ly_passenger_container);
         mScrollView = (ScrollView) this.findViewById(R.id.sv_pay_confirm);
        // 航班
        loadVoyageData();
        // 联系人
        loadContacter();
        // 乘机人信息
        for (FlightCommonPassanger passanger : mPassengerChoiceList) {
            // Inflates one read-only row per passenger, in list order.
            addPassengerItemForConfirm(passanger);
        }
        // 保险
        if (mIsNeedShowInsurance == NEED_SHOW_INSURANCE) {
            for (InsuranceProductInfo infoProductInfo : mInsuranceProductInfoList) {
                addInsuranceItemForConfirm(infoProductInfo);
            }
        }

        /** 超标原因 */
        mTvReason = (TextView) this.findViewById(R.id.tv_standard_over_flow_reason);
        // Tapping the row opens the reason picker pre-filled with the current reason; the answer
        // arrives in onActivityResult under REASON_CHOICE.
        lyReason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v,FlightPayConfirmActivity.class);

                Bundle bundle = new Bundle();
                bundle.putString("reason", mReason);
                qStartActivityForResult(UnmatchStandarRuleReasonActivity.class, bundle, REASON_CHOICE);
            }
        });
        // A reason that came with the intent is shown with the row disabled, so it cannot be
        // re-picked. showReason re-enables the row after a picker result, and with no reason the
        // row keeps its layout visibility.
        if (!StringUtils.isEmpty(mReason)) {
            lyReason.setVisibility(View.VISIBLE);
            mTvReason.setText(mReason);
            lyReason.setEnabled(false);
        }

        FragmentManager fmanage = getSupportFragmentManager();
        FragmentTransaction ftransaction = fmanage.beginTransaction();

        // 月结支付，否则个人支付
        if ((mCreateOrderResult.ClearingParam.ClearingType != 0 && mCreateOrderResult.ClearingParam.ClearingType != 2
                && mCreateOrderResult.ClearingParam.ClearingType != 99
                || mCreateOrderResult.ClearingParam.StaffIsMonthlyBlance != 0)
                && mCreateOrderResult.ClearingParam.ClearingType != 1) {
            // Reached when ClearingType is not 1 and either ClearingType is outside {0, 2, 99} or
            // StaffIsMonthlyBlance is non-zero. For example, type 3 with flag 0 goes monthly, type
            // 2 with flag 0 goes personal, type 2 with flag 1 goes monthly, and type 1 always goes
            // personal.
            Bundle bundle = new Bundle();
            bundle.putString("Reason", mReason);
            bundle.putSerializable("FlightInfo", mFlightInfo);
            bundle.putSerializable("RoundFlightInfo", mRoundFlightInfo);
            bundle.putSerializable("SeatInfo", mSeatInfo);
            bundle.putSerializable("RoundSeatInfo", mRoundSeatInfo);
            bundle.putSerializable("InsuranceProductInfoList", mInsuranceProductInfoList);
            bundle.putSerializable("PassengerChoiceList", mPassengerChoiceList);
            bundle.putSerializable("Contacter", mContacter);
            bundle.putSerializable("ServiceFee", mServiceFee);
            bundle.putInt("travelType", officeType);
            bundle.putSerializable("GetServiceFeeResult", mGetServiceFeeResult);
            bundle.putSerializable("CreateOrderResult", mCreateOrderResult);
            bundle.putInt("SeatClassType", mSeatClassType);
            bundle.putInt("CivilServantAuthenTypeID", mCivilServantAuthenTypeID);
            // Cost-center extras are passed straight from the launching intent without being read
            // into fields.
            bundle.putSerializable("costCenterModels", getIntent().getSerializableExtra("costCenterModels"));
            bundle.putSerializable("costCenterMap", getIntent().getSerializableExtra("costCenterMap"));
            mPayByMonthlyFragment = PayByMonthlyFragment.getInstance(bundle);
            ftransaction.replace(R.id.pay_frame_container, mPayByMonthlyFragment);
            ftransaction.commit();
            // Called after commit; the parameter fetch is asynchronous and writes into this
            // fragment's arguments later.
            initAllSystem(mPayByMonthlyFragment);
        } else {
            // The personal branch omits SeatClassType, CivilServantAuthenTypeID and the
            // cost-center keys that the monthly branch adds.
            Bundle bundle = new Bundle();
            bundle.putString("Reason", mReason);
            bundle.putSerializable("FlightInfo", mFlightInfo);
            bundle.putSerializable("SeatInfo", mSeatInfo);
            bundle.putSerializable("InsuranceProductInfoList", mInsuranceProductInfoList);
            bundle.putSerializable("PassengerChoiceList", mPassengerChoiceList);
            bundle.putSerializable("Contacter", mContacter);
            bundle.putSerializable("ServiceFee", mServiceFee);
            bundle.putSerializable("GetServiceFeeResult", mGetServiceFeeResult);
            bundle.putInt("travelType", officeType);
            bundle.putSerializable("CreateOrderResult", mCreateOrderResult);
            // 返程信息
            bundle.putSerializable("RoundFlightInfo", mRoundFlightInfo);
            bundle.putSerializable("RoundSeatInfo", mRoundSeatInfo);
            PayByPersonalFragment payByPersonalFragment = PayByPersonalFragment.getInstance(bundle);
            ftransaction.replace(R.id.pay_frame_container, payByPersonalFragment);
            ftransaction.commit();
            initAllSystem(payByPersonalFragment);
        }

		// Posting defers the scroll until after the layout pass, when the content height,
		// including the fragment, is known; FOCUS_DOWN jumps to the bottom.
		mScrollView.post(new Runnable() {
			@Override
			public void run() {
				mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
			}
		});
    }

	/**
	 * Asks the user service's getUnifiedParam for the parameter with this id and type "0". On
	 * success it stores the first entry of paramList in the fragment's arguments under
	 * "configuration_parameter". Errors and loading are ignored, so a failed request leaves the
	 * key absent, and a read made before the response also finds it absent.
	 */
	private void initAllSystem(final Fragment fragment) {
        JSONObject json = new JSONObject();
        json.put("id", "CLJP_BJTS_ExecutivePriceChange");
        json.put("type", "0");
		NetWorkUtils.start(BaseApplication.getInstance(), UrlUserPath.USER_ROOT_PATH, "getUnifiedParam", json, new ResponseCallback() {
            @Override
            public void onError(ErrorInfo error) {
            }

			@Override
			public void onSuccess(String data) {
				if (data != null) {
					// The response is parsed with fastjson; only element 0 of the "paramList"
					// array is kept, as a string.
					String configuration_parameter = JSON.parseObject(data)
							.getJSONArray("paramList").getString(0);
                    Bundle bundle = fragment.getArguments();
                    if (bundle == null) {
                        bundle = new Bundle();
                    }
                    // getArguments returns the fragment's own Bundle, so writing into it updates
                    // the arguments in place.
                    bundle.putString("configuration_parameter", configuration_parameter);
				}
			}

			@Override
			public void onLoading() {
			}
		});

    }

    /**
     * Each field stays null, or 0 for ints, when there are no extras or a key is missing. Note the
     * key names: passengers come from "FrequentFlyerModel" and insurance from "Insurance".
     */
    @SuppressWarnings("unchecked")
    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                mPassengerChoiceList = (ArrayList<FlightCommonPassanger>) bundle.getSerializable("FrequentFlyerModel");
                mInsuranceProductInfoList = (ArrayList<InsuranceProductInfo>) bundle.getSerializable("Insurance");
                mContacter = (Contacter) bundle.getSerializable("Contacter");
                mFlightInfo = (FlightInfo) bundle.getSerializable("FlightInfo");
                mSeatInfo = (SeatInfo) bundle.getSerializable("SeatInfo");
                mRoundFlightInfo = (FlightInfo) bundle.getSerializable("RoundFlightInfo");
                mRoundSeatInfo = (SeatInfo) bundle.getSerializable("RoundSeatInfo");
                mServiceFee = (BigDecimal) bundle.getSerializable("ServiceFee");
                // Default 1 equals NEED_SHOW_INSURANCE.
                mIsNeedShowInsurance = bundle.getInt("NeedShowInsurance", 1);
                mReason = bundle.getString("Reason");
                mCreateOrderResult = (CreateOrderResult) bundle.getSerializable("CreateOrderResult");
                mGetServiceFeeResult = (GetServiceFeeResult) bundle.getSerializable("ServiceFeeRule");
                mSeatClassType = bundle.getInt("SeatClassType");
                mCivilServantAuthenTypeID = bundle.getInt("CivilServantAuthenTypeID");

                // Without the order, flight or seat, the prices and names are left as passed, and
                // initView still runs.
                if (mCreateOrderResult == null || mFlightInfo == null || mSeatInfo == null) {
                    return;
                }
                // The first order's confirmed prices replace the outbound seat's values:
                // SalesPrice goes into the selected policy, BuildFee into AduFee and FuelFee into
                // AduTax, so loadVoyageData shows server prices. Return-seat values stay as
                // passed; updateOrderFee rewrites both fee lines from orders.
                OrderInfo orderInfo = mCreateOrderResult.OrderList.get(0);
                mSeatInfo.PolicyInfo.get(mSeatInfo.policyIndex).SalePrice = orderInfo.SalesPrice;
                mSeatInfo.AduFee = orderInfo.BuildFee;
                mSeatInfo.AduTax = orderInfo.FuelFee;
                // The order lists names separated by "|", which must be escaped because split
                // takes a regex. For example, "A|B" gives ["A", "B"].
                String[] passengers = orderInfo.Passengers.split("\\|");

                // Names are overwritten by position only when there are at least as many names as
                // passengers. For example, 3 passengers and 2 names leaves all three names
                // unchanged.
                if (passengers.length >= mPassengerChoiceList.size()) {
                    for (int i = 0; i < mPassengerChoiceList.size(); i++) {
                        mPassengerChoiceList.get(i).PassengerName = passengers[i];
                    }
                }
            }
        }
    }

    /**
     * 加载航班信息
     */
    @SuppressLint("SetTextI18n")
    private void loadVoyageData() {
        // The outbound section is filled only when both the flight and the seat are present; the
        // return section has its own check below.
        if (mFlightInfo != null && mSeatInfo != null) {
            String orgAirportDes = mFlightInfo.OrgAirPortDescribe;
            // Appends "机场" when the description lacks it, e.g. "首都" becomes "首都机场", and the
            // terminal is then appended after it.
            if (!StringUtils.isEmpty(orgAirportDes) && !orgAirportDes.contains("机场")) {
                orgAirportDes = orgAirportDes + "机场";
            }

            String dstAirportDes = mFlightInfo.DstAirPortDescribe;
            if (!StringUtils.isEmpty(dstAirportDes) && !dstAirportDes.contains("机场")) {
                dstAirportDes = dstAirportDes + "机场";
            }

            ((TextView)findViewById(R.id.tv_voyage_dep_airport)).setText(orgAirportDes + mFlightInfo.OrgJetquay);
            ((TextView)findViewById(R.id.tv_voyage_arr_airport)).setText(dstAirportDes + mFlightInfo.DstJetquay);

            // Drops the last three characters, e.g. "08:30:00" is shown as "08:30".
            if (!StringUtils.isEmpty(mFlightInfo.DepTime)) {
                ((TextView)findViewById(R.id.tv_voyage_dep_date)).setText(mFlightInfo.DepTime.substring(0, mFlightInfo.DepTime.length()-3));
            }
            if (!StringUtils.isEmpty(mFlightInfo.ArrTime)) {
                ((TextView)findViewById(R.id.tv_voyage_arr_date)).setText(mFlightInfo.ArrTime.substring(0, mFlightInfo.ArrTime.length()-3));
            }

            ((TextView)findViewById(R.id.tv_voyage_flight_no)).setText(mFlightInfo.AirLineDescribe + mFlightInfo.FlightNo);
            if (!StringUtils.isEmpty(mFlightInfo.DepDate)) {
                // The weekday from StringUtils.getWeek follows the date after a space.
                String week = StringUtils.getWeek(mFlightInfo.DepDate);
                ((TextView)findViewById(R.id.tv_voyage_date)).setText(mFlightInfo.DepDate + " " + week);
            }

            // The airline logo is shown only when a picture URL is present; otherwise the view is
            // hidden so it takes no space.
            if (!TextUtils.isEmpty(mFlightInfo.airlinePicture)) {
                findViewById(R.id.niv_pay_confirm_airline_picture).setVisibility(View.VISIBLE);
                Na517ImageLoader.load((Na517ImageView) findViewById(R.id.niv_pay_confirm_airline_picture), mFlightInfo.airlinePicture);
            } else {
                findViewById(R.id.niv_pay_confirm_airline_picture).setVisibility(View.GONE);
            }

            // The fee line joins the selected policy's price with AduFee and AduTax. Because
            // SalePrice is a double, 850 prints as "票价 ￥850.0".
            double salePrice = mSeatInfo.PolicyInfo.get(mSeatInfo.policyIndex).SalePrice;
            String aduFee = String.valueOf(mSeatInfo.AduFee);
            String aduTax = String.valueOf(mSeatInfo.AduTax);
            ((TextView)findViewById(R.id.tv_voyage_fee_detail)).setText("票价 ￥" + salePrice + "  基建 ￥" + aduFee + "  燃油 ￥" + aduTax);
        }

        // 返程数据
        if (mRoundSeatInfo != null && mRoundFlightInfo != null) {
            // The return section and the outbound label become visible only for a round trip, i.e.
            // when both the return seat and the return flight are present.
            findViewById(R.id.ly_round_voyage).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_go_travel).setVisibility(View.VISIBLE);
            String orgAirportDes = mRoundFlightInfo.OrgAirPortDescribe;
            if (!StringUtils.isEmpty(orgAirportDes) && !orgAirportDes.contains("机场")) {
                orgAirportDes = orgAirportDes + "机场";
            }

            String dstAirportDes = mRoundFlightInfo.DstAirPortDescribe;
            if (!StringUtils.isEmpty(dstAirportDes) && !dstAirportDes.contains("机场")) {
                dstAirportDes = dstAirportDes + "机场";
            }

            ((TextView)findViewById(R.id.tv_round_voyage_dep_airport)).setText(orgAirportDes + mRoundFlightInfo.OrgJetquay);
            ((TextView)findViewById(R.id.tv_round_voyage_arr_airport)).setText(dstAirportDes + mRoundFlightInfo.DstJetquay);

            if (!StringUtils.isEmpty(mRoundFlightInfo.DepTime)) {
                ((TextView)findViewById(R.id.tv_round_voyage_dep_date)).setText(mRoundFlightInfo.DepTime.substring(0, mRoundFlightInfo.DepTime.length()-3));
            }
            if (!StringUtils.isEmpty(mRoundFlightInfo.ArrTime)) {
                ((TextView)findViewById(R.id.tv_round_voyage_arr_date)).setText(mRoundFlightInfo.ArrTime.substring(0, mRoundFlightInfo.ArrTime.length()-3));
            }

            ((TextView)findViewById(R.id.tv_round_voyage_flight_no)).setText(mRoundFlightInfo.AirLineDescribe + mRoundFlightInfo.FlightNo);
            if (!StringUtils.isEmpty(mRoundFlightInfo.DepDate)) {
                String week = StringUtils.getWeek(mRoundFlightInfo.DepDate);
                ((TextView)findViewById(R.id.tv_round_voyage_date)).setText(mRoundFlightInfo.DepDate + " " + week);
            }


            if (!TextUtils.isEmpty(mRoundFlightInfo.airlinePicture)) {
                findViewById(R.id.niv_round_pay_confirm_airline_picture).setVisibility(View.VISIBLE);
                Na517ImageLoader.load((Na517ImageView) findViewById(R.id.niv_round_pay_confirm_airline_picture), mRoundFlightInfo.airlinePicture);
            } else {
                findViewById(R.id.niv_round_pay_confirm_airline_picture).setVisibility(View.GONE);
            }


            // Same fee format as the outbound line, built with a StringBuilder from the return
            // seat's selected policy.
            StringBuilder feeDetail = new StringBuilder();
            feeDetail.append("票价 ￥");
            feeDetail.append(mRoundSeatInfo.PolicyInfo.get(mRoundSeatInfo.policyIndex).SalePrice);
            feeDetail.append("  基建 ￥");
            feeDetail.append(mRoundSeatInfo.AduFee);
            feeDetail.append("  燃油 ￥");
            feeDetail.append(mRoundSeatInfo.AduTax);

            ((TextView)findViewById(R.id.tv_round_voyage_fee_detail)).setText(feeDetail.toString());
        }
    }

    /**
     * 更新订单的价格
     */
    @SuppressLint("SetTextI18n")
    public void updateOrderFee(List<OrderInfo> orderInfoList) {
        // A null or empty list leaves both fee lines untouched. Orders with FlightType 1 rewrite
        // the outbound line and FlightType 2 the return line, and any other type is skipped.
        // BuildFee and FuelFee print via doubleValue, e.g. "50.0".
        if (orderInfoList == null || orderInfoList.size() == 0) {
            return ;
        }

        for (OrderInfo orderInfo : orderInfoList) {
            if (orderInfo.FlightType == 1) {// 去程
                ((TextView) findViewById(R.id.tv_voyage_fee_detail)).setText("票价 ￥" + orderInfo.SalesPrice + "  基建 ￥" +
                        orderInfo.BuildFee.doubleValue() + "  燃油 ￥" + orderInfo.FuelFee.doubleValue());
            } else if (orderInfo.FlightType == 2) {// 返程
                ((TextView) findViewById(R.id.tv_round_voyage_fee_detail)).setText("票价 ￥" + orderInfo.SalesPrice + "  基建 ￥" +
                        orderInfo.BuildFee.doubleValue() + "  燃油 ￥" + orderInfo.FuelFee.doubleValue());
            }
        }
    }

    /**
     * 添加保险
     */
    @SuppressLint("InflateParams")
    private void addInsuranceItemForConfirm(final InsuranceProductInfo productInfo) {
        // Each row is display-only: the checkbox is forced checked and disabled, so selection
        // cannot change here.
        View constainer = LayoutInflater.from(this).inflate(R.layout.triangle_btn_selector,null);

        TextView tvInsuranceName = (TextView) constainer.findViewById(R.id.tv_insurance_name);
        TextView tvInsuranceFee = (TextView) constainer.findViewById(R.id.tv_insurance_fee);
        TextView tvInsuranceFeeDetail = (TextView) constainer.findViewById(R.id.tv_insurance_price);
        CheckBox insuranceSelectBtn = (CheckBox) constainer.findViewById(R.id.insurance_checkBox);

        insuranceSelectBtn.setChecked(true);
        insuranceSelectBtn.setEnabled(false);
        tvInsuranceName.setText(productInfo.InsuranceTypeName);
        // Tapping the name opens a full-screen dialog with the sub-type name and the remainder
        // text. Its window is resized to the display after show() so the attributes apply to the
        // created window.
        tvInsuranceName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v,FlightPayConfirmActivity.class);

                Dialog orderWarmHintDialog = new FlightInsuranceFullScreenDialog(mContext,productInfo.SubInsuranceTypeName, productInfo.InsuranceRemainder);
                orderWarmHintDialog.setCancelable(true);
                orderWarmHintDialog.setCanceledOnTouchOutside(true);
                orderWarmHintDialog.show();
                WindowManager m = mContext.getWindowManager();
                Display d = m.getDefaultDisplay();
                WindowManager.LayoutParams p = orderWarmHintDialog.getWindow().getAttributes();
                p.width = d.getWidth();
                p.height = d.getHeight();
                orderWarmHintDialog.getWindow().setAttributes(p);
            }
        });
        tvInsuranceFee.setText(productInfo.SingleSaleInfo);
        // Builds "￥<SaleFee>/人x<count>" from the first premium limit and the passenger count, e.g.
        // "￥20/人x3". The span colors from index 0 up to the "/", so only "￥20" takes the amount
        // color.
        StringBuilder insuranceStringBuilder = new StringBuilder();
        insuranceStringBuilder.append("￥");
        insuranceStringBuilder.append(productInfo.ProductPremiumLimitList.get(0).SaleFee);
        insuranceStringBuilder.append("/");
        insuranceStringBuilder.append("人x");
        insuranceStringBuilder.append(mPassengerChoiceList.size());
        int indexOrange = insuranceStringBuilder.toString().indexOf("/");
        SpannableString costSpannable = new SpannableString(insuranceStringBuilder);
        costSpannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.the_amount_of_the_font)), 0, indexOrange, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvInsuranceFeeDetail.setText(costSpannable);
        mLyInsuranceContainer.addView(constainer);

    }

    /**
     * 添加乘机人
     */
    @SuppressLint("InflateParams")
    private void addPassengerItemForConfirm(FlightCommonPassanger passanger) {
        // The holder is local, so the views are bound once and not kept after the row is added.
        View passengerDetail = LayoutInflater.from(this).inflate(R.layout.passenger_detail_layout, null);

        PassengerView holder = new PassengerView();
        holder.mTvPassengerName = (TextView) passengerDetail.findViewById(R.id.tv_passenger_name);
        holder.mTvPassengerIdType = (TextView) passengerDetail.findViewById(R.id.tv_passenger_id_type);
        holder.mTvPassengerType = (SVGTextView) passengerDetail.findViewById(R.id.tv_passenger_type);
        holder.mTvPassengerIdNumber = (TextView) passengerDetail.findViewById(R.id.tv_passenger_id_num);
        holder.mTvPassengerBirthday = (TextView) passengerDetail.findViewById(R.id.tv_passenger_birthday);
        holder.mTvOverStandardDetailsHint = (TextView) passengerDetail.findViewById(R.id.tv_over_flow_standard_hint);
        holder.mTvOverStandardDetails = (TextView) passengerDetail.findViewById(R.id.tv_over_flow_standard);
        holder.mTvPassengerBirthday = (TextView) passengerDetail.findViewById(R.id.tv_passenger_birthday);
        holder.mIvDeleteBtn = (ImageView) passengerDetail.findViewById(R.id.iv_delete_btn);
        ImageView more = (ImageView)passengerDetail.findViewById(R.id.iv_edit_btn);
        // Edit and delete controls are hidden because the passengers are fixed once the order
        // exists.
        more.setVisibility(View.GONE);
        holder.mIvDeleteBtn.setVisibility(View.GONE);

        holder.mTvPassengerName.setText(passanger.PassengerName);
        holder.mTvPassengerIdType.setText(passanger.PassengerIdType);
        holder.mTvPassengerType.setText(passanger.PassengerType);

        // The full ID number is shown when the passenger's staffTMCInfo.StaffID matches the
        // current pay staff id, or when the passenger is not marked IsExecutives. Otherwise
        // StringUtils.hideIdCardNum masks it using the id type number.
        AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();
        String staffId =  accountInfo.getmStaffIDForPay();
        // 乘机人是当前员工本人或 IsExecutives 为 false 时显示完整证件号，否则隐藏部分号码
        if ((passanger.staffTMCInfo != null && !StringUtils.isNullOrEmpty(staffId) &&
                staffId.equals(passanger.staffTMCInfo.StaffID)) || !passanger.IsExecutives) {
            holder.mTvPassengerIdNumber.setText(passanger.PassengerIdNumber);
        }else{
            holder.mTvPassengerIdNumber.setText(StringUtils.hideIdCardNum(passanger.PassengerIdNumber, passanger.PassengerIdTypeNum));
        }

        // For "身份证" the birthday is derived from the ID number. Other id types show Birthday with
        // "00:00:00" removed, e.g. "1990-01-01 00:00:00" becomes "1990-01-01 ".
        if (passanger.PassengerIdType.equals("身份证")) {
            String birthday = StringUtils.getBirthInfo(passanger.PassengerIdNumber);
            holder.mTvPassengerBirthday.setText(birthday);
        } else {
            if (!StringUtils.isEmpty(passanger.Birthday)) {
                holder.mTvPassengerBirthday.setText(passanger.Birthday.replace("00:00:00",""));
            }
        }

        // A value of 1 on either leg wins over 2, so a mix of 1 and 2 shows the warning color, the
        // detail text and the mismatch icon. A value of 2 hides the detail and shows the match
        // icon, and any other value hides the detail and leaves the type icon alone.
        if (passanger.forwardViolationModel.isOverStandard == 1 ||
                passanger.roundViolationModel.isOverStandard == 1) {
            holder.mTvOverStandardDetails.setText(passanger.overStandardDetail);
            holder.mTvPassengerType.setSVGColorResId(R.color.warning_hint);
            holder.mTvPassengerType.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.svg_icon_unmatch_standar, 0);
        } else if (passanger.forwardViolationModel.isOverStandard == 2 ||
                passanger.roundViolationModel.isOverStandard == 2) {
            holder.mTvOverStandardDetails.setVisibility(View.GONE);
            holder.mTvOverStandardDetailsHint.setVisibility(View.GONE);
            holder.mTvPassengerType.setSVGColorResId(R.color.ordinary_prompt);
            holder.mTvPassengerType.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.svg_icon_match_standar, 0);
        } else {
            holder.mTvOverStandardDetails.setVisibility(View.GONE);
            holder.mTvOverStandardDetailsHint.setVisibility(View.GONE);
        }

        // Applied last, so an outer contact's color and icon override whatever the over-standard
        // branch set.
        if (passanger.passenger.isOuterContact == 1) {
            holder.mTvPassengerType.setSVGColorResId(R.color.main_theme_color);
            holder.mTvPassengerType.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.svg_outer_icon, 0);
        }

        mLyPassengerContainer.addView(passengerDetail);

    }

    /**
     * 填充联系人信息
     */
    private void loadContacter() {
        // Fills the contact name and phone into text views made non-clickable, since the contact
        // is fixed at this step.
        TextView editTextName =(TextView)this.findViewById(R.id.tv_create_order_name);
        editTextName.setClickable(false);
        editTextName.setText(mContacter.name);

        TextView editTextPhone =(TextView)this.findViewById(R.id.tv_create_order_tel);
        editTextPhone.setClickable(false);
        editTextPhone.setText(mContacter.phone);
    }

    /**
     * Holds one passenger row's views while addPassengerItemForConfirm binds them.
     */
    private class PassengerView {
        TextView mTvPassengerName;
        TextView mTvPassengerIdType;
        SVGTextView mTvPassengerType;
        TextView mTvPassengerIdNumber;
        TextView mTvPassengerBirthday;
        TextView mTvOverStandardDetailsHint;
        TextView mTvOverStandardDetails;
        ImageView mIvDeleteBtn;
    }

    /**
     * Hides the whole insurance container; the rows stay inside it and are not removed.
     */
    public void removeInsuranceItem() {
        mLyInsuranceContainer.setVisibility(View.GONE);
    }

    /**
     * OrderID comes from the first order. For a round trip, voyageType is 1 and OrderMoney is the
     * sum of both orders' TotalMoney, e.g. 900 + 850 = 1750; one-way uses the first order's
     * TotalMoney alone. OrderType 1, immediate pay and PayType 2 are fixed for this screen.
     */
    @Override
    public PayRequestParameter getPayRequestParameter() {
        PayRequestParameter payRequestParameter = new PayRequestParameter();
        AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();
        payRequestParameter.CompanyID = accountInfo.getCompanyID();
        payRequestParameter.StaffID = accountInfo.getmStaffIDForPay();
        payRequestParameter.TMCID = accountInfo.getmTMCNo();
        payRequestParameter.OrderID = mCreateOrderResult.OrderList.get(0).OrderID;
        if (mRoundSeatInfo != null && mRoundFlightInfo != null) {
            payRequestParameter.voyageType = 1;
            double money = mCreateOrderResult.OrderList.get(0).TotalMoney;
            payRequestParameter.OrderMoney = mCreateOrderResult.OrderList.get(1).TotalMoney + money;
        } else {
            payRequestParameter.OrderMoney = mCreateOrderResult.OrderList.get(0).TotalMoney;
        }
        payRequestParameter.OrderType = 1;
        payRequestParameter.ISImmediatePay = true;

        payRequestParameter.OverBookingReason = mReason;
        payRequestParameter.PayType = 2;

        return payRequestParameter;
    }

    /**
     * Pay results are not acted on in this activity.
     */
    @Override
    public void notifyPayResult(PayResult payResult) {

    }

    /**
     * The cancel button of either dialog triggers no action for any tag.
     */
    @Override
    public void onNegtiveBtnClick(String tag) {
        if ("Back".equals(tag)) {
        }
    }

    /**
     * "GoOrderList" comes from the pay error dialog and opens the order list; "Back" comes from
     * loadTip and returns to the flight search. Both finish this activity.
     */
    @Override
    public void onPositiveBtnClick(String tag) {

        if(tag.equals("GoOrderList"))
        {
            IntentUtils.startActivity(mContext, FlightOrderListActivity.class);
            finish();
        } else if ("Back".equals(tag)) {
            IntentUtils.startActivity(mContext, TripFlightSearchActivity.class);
            finish();
        }
    }

    /**
     * The title-bar back button asks for confirmation the same way as the hardware back key.
     */
    @Override
    public void leftBtnClick() {
        loadTip();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press is intercepted; repeats of a held key go to the default
        // handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            loadTip();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * The dialog is tagged "Back" and cannot be dismissed with back; its positive "放弃" button is
     * routed through onPositiveBtnClick.
     */
    private void loadTip() {
        Na517DialogExchangeModel.Na517DialogExchangeModelBuilder builder =
                new Na517DialogExchangeModel.Na517DialogExchangeModelBuilder(Na517DialogType.EXCUTE, "Back")
                        .setPostiveText("放弃")
                        .setNegativeText("取消").setBackable(false)
                        .setDialogContext("订单未提交，返回将放弃提交");
        Na517DialogManager.showDialogFragment(getSupportFragmentManager(), builder.creat(), null, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled or failed results are ignored for every request code.
        if (resultCode != RESULT_OK)
            return;

        switch (requestCode){
            case REASON_CHOICE:
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        // After a reason is picked, the reason row is shown and enabled, and the
                        // order is re-fetched so the passenger rows reflect the new over-standard
                        // state.
                        mIsConfrim = true;
                        mReason = bundle.getString("Reason");
                        // 添加理由 刷新UI
                        showReason();
                        // 更新人的信息
                        getOrderDetails();
                    }
                }
                break;

            case SELECT_APPROVAL:
                // Forwarded only when the monthly-settlement fragment was installed; in the
                // personal branch the result is dropped.
                Bundle approvalBundle = data.getExtras();
                if (approvalBundle != null) {
                    if (mPayByMonthlyFragment != null) {
                        mPayByMonthlyFragment.sububmitOverStandApproval((FrequentPassenger) approvalBundle.getSerializable("Approval"));
                    }
                }

                break;
        }
    }

    /**
     * Unlike initView, this enables the row so the reason can be picked again. An empty reason
     * leaves the row unchanged.
     */
    private void showReason() {
        if (!StringUtils.isEmpty(mReason)) {
            lyReason.setVisibility(View.VISIBLE);
            lyReason.setEnabled(true);
            mTvReason.setText(mReason);
        }
    }

    /**
     * The presenter gets this activity as its IBusinessGetOrderDetail, whose getOrderDetailParamas
     * and refreshOrderDetailView below provide the request and receive the result.
     */
    private void getOrderDetails() {
        OrderDetailPresent present = new OrderDetailPresent(this, mContext);
        present.getOrderDetail();
    }

    @Override
    public JSONObject getOrderDetailParamas() {
        // UserNo uses getStaffID, while the pay request uses getmStaffIDForPay.
        JSONObject params = new JSONObject();
        params.put("Orderid", mCreateOrderResult.OrderList.get(0).OrderID);
        AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();
        params.put("TMCNo", accountInfo.getmTMCNo());
        params.put("CorpNo", accountInfo.getCompanyID());
        params.put("UserNo", accountInfo.getStaffID());
        return params;
    }

    /**
     * A null result or an empty ticket list keeps the current rows. Otherwise every row is removed
     * and one row is rebuilt per ticket, in list order.
     */
    @Override
    public void refreshOrderDetailView(OrderDetailBean result) {
        //刷新乘客列表
        if (result == null) return;
        ArrayList<TicketInfoBos> list = result.mTicketInfoBos;
        if (list == null || list.size() == 0) return;
        mLyPassengerContainer.removeAllViews();
        for (TicketInfoBos item : list) {
            FlightCommonPassanger passanger = new FlightCommonPassanger();
            passanger.PassengerName = item.username;
            passanger.PassengerType = FrequentPassenger.convertPassengerType(item.passengertype);
            passanger.PassengerIdType = item.cardtypename;
            passanger.PassengerIdNumber = item.cardno;
            passanger.Birthday = item.birthday;
            passanger.Phone = item.passengerphonenum;
            passanger.isOverStandard = item.isoverstandard;
            // The server's per-item details are flattened into one string for the row's detail
            // text.
            passanger.overStandardDetail = prepareReason(item.overStandardDetail);
            addPassengerItemForConfirm(passanger);
        }
    }

    /**
     * Concatenates the map's values in insertion order with no separator and ignores the keys. For
     * example, {a: "超标1", b: "超标2"} becomes "超标1超标2", and a null map gives null.
     */
    private String prepareReason(LinkedHashMap<String, String> map) {
        if (map == null) return null;
        StringBuilder sb = new StringBuilder();
        Iterator iter = map.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            Object val = entry.getValue();
            sb.append(val.toString());
        }
        return sb.toString();
    }

    /**
     * Tagged "GoOrderList", so confirming leads to the order list through onPositiveBtnClick.
     */
    @Override
    public void showSinglePayErrorDialog(String error) {
        Na517DialogExchangeModel.Na517DialogExchangeModelBuilder builder =
                new Na517DialogExchangeModel.Na517DialogExchangeModelBuilder(Na517DialogType.EXCUTE, "GoOrderList")
                        .setPostiveText("去订单列表")
                        .setNegativeText("取消").setBackable(false)
                        .setDialogContext(error);
        Na517DialogManager.showDialogFragment(getSupportFragmentManager(), builder.creat(), null, this);

    }

    @Override
    public void finish() {
        // The finish trace is recorded after the platform finish call.
        super.finish();
        ActivityInfo.finishActivity(this.getClass().getName());
    }

    @Override
    public void onPause() {
        // Tracing is recorded before and after each lifecycle callback, so the spans cover the
        // platform's own work.
        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(this.getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(this.getClass().getSimpleName());
    }

    @Override
    public void onStop() {

        super.onStop();
        // The stop trace takes no name, unlike the other hooks.
        ActivityInfo.stopActivity();
    }
}
