/*
 * Shows a created train order for payment, filling the trip, seat, passengers, contact and fees
 * from the CreateOrderResult extra. It then fetches the order detail to learn the hold-seat
 * outcome, and on status 53 or 1 it embeds TrainPayByPersonalFragment with the order data. When
 * bookType is 2, holdTimeHandler counts a progress value up to 100, polling the detail at 30, 60
 * and 90. If no outcome has arrived by 100, the page switches to a delayed state with a manual
 * refresh link, and holdDelayPollHandler polls every 30 seconds. holdSeatResult, progress and
 * isLoadAnimOpen are shared by both handlers and the detail callback, and onDestroy clears and
 * nulls both handlers. The title-bar right button cancels the order, back shows a leave prompt,
 * and a result for request code 1 leads to a pay-status query that finishes the page on success.
 */
package com.na517.railway.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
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
import com.na517.railway.activity.base.TitleBarActivity;
import com.na517.railway.activity.train.TrainStopInfoActivity;
import com.na517.railway.adapter.train.TrainCostCenterListAdapter;
import com.na517.railway.adapter.train.TrainOrderPassengersAdapter;
import com.na517.railway.business.request.model.PayRequestParameter;
import com.na517.railway.business.request.model.TrainCancelHoldSeatRequest;
import com.na517.railway.business.response.model.Contacter;
import com.na517.flight.data.res.InsuranceProductInfo;
import com.na517.flight.data.res.MInsuranceCompanyInfo;
import com.na517.flight.data.res.MProductPremiumLimit;
import com.na517.railway.business.response.model.PayResult;
import com.na517.railway.business.response.model.train.CreateTrainOrderResult;
import com.na517.railway.business.response.model.train.InsureInfo;
import com.na517.railway.business.response.model.train.Passenger;
import com.na517.railway.business.response.model.train.SeatType;
import com.na517.railway.business.response.model.train.TrainOrder;
import com.na517.railway.business.service.IBusinessPay;
import com.na517.railway.callback.TrainOrderDataResponse;
import com.na517.railway.data.RailwayDataManager;
import com.na517.railway.data.bean.ClStaffInfoVo;
import com.na517.railway.data.bean.OutQueryTrainOrderVo;
import com.na517.railway.dialog.Na517ExcuteDialogFragmentCallBack;
import com.na517.railway.fragment.TrainPayByPersonalFragment;
import com.na517.railway.model.AccountInfo;
import com.na517.railway.model.OrderPayResultResponse;
import com.na517.railway.model.SimplyCoscenterModel;
import com.na517.railway.utils.DialogUtil;
import com.na517.railway.utils.PassengerUtil;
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
import java.util.List;

import support.widget.SkinCompatLinearLayout;

/**
 * 支付确认页面
 */
@Instrumented
public class ETrainOrderConfirmActivity extends TitleBarActivity implements IBusinessPay, Na517ExcuteDialogFragmentCallBack, View.OnClickListener {

	private ScrollView mScrollView;
	private TextView mTvStartStation;
	private TextView mTvDepartTime, mTvDepartDate;
	private TextView mTvTrainNumber;
	private TextView mTvTrainStop;
	private TextView mTvDurationTime;
	private TextView mTvStopStation;
	private TextView mTvArriveTime;
	private TextView mTvArriveDate;
	private TextView mTvTravelType;
	private TextView mTvSeatInfo;
	private TextView mTvNoSeat;
	private TextView mTvInsuranceFee;
	private TextView mTvOrderID; // 订单号

	private ImageView mIvHold;
	private TextView mTvHoldStatus;
	private TextView mTvHoldTips;
	private TextView mTvTicketID;
	private TextView mTvDelayRefresh;
	private TextView mTvHoldProgress;
	private TextView mTvOrderIDCopy;

	private RelativeLayout mRlHoldLayout;
	private LinearLayout mLlTravelReason;
	private InScrollListView mLvPassengers;
	private TextView mTvGetTicketDes;
	private TextView mTvEndorseRule;
	private FrameLayout mFraPayContainer;
	private SkinCompatLinearLayout mLlReBuyOrderLayout;
	// 成本中心
	private InScrollListView mLvCoscenter;

	/**
	 * Built in getIntentData from the first passenger of the created order, not read from its own
	 * extra, so the seat line always reflects that passenger.
	 */
	private SeatType mSeatInfo;
	/**
	 * Service charge taken from the created order and handed to the pay fragment as "ServiceFee".
	 */
	private BigDecimal mServiceFee;

	private TrainOrderPassengersAdapter mTrainPassengersAdapter;

	/**
	 * Read from the "AcceptNoSeat" extra only when a CreateOrderResult is present; true shows the
	 * no-seat label.
	 */
	private boolean mBoolAcceptNoSeat;

	private CreateTrainOrderResult mCreateOrderResult;
	/**
	 * Rebuilt from the first passenger's insureInfo each time the pay fragment is loaded, and
	 * passed to it as "InsuranceProductInfoList".
	 */
	private ArrayList<InsuranceProductInfo> mInsuranceRroductInfoList = new ArrayList<>();
	private int mTravelType;
	/**
	 * Copy of mTripType made in initView; value 1 hides the travel-reason block and its divider.
	 */
	private int mBussinessPersonalTag;
	private SPUtils mSPUtils;
	/**
	 * Set in initView from the order's tripType, or from the "TrainBusinessPersonalTag" preference
	 * (default 0) when no order is present.
	 */
	private int mTripType;// 0 因公 1因私

	/**
	 * Hold-seat progress shown as a percentage; holdTimeHandler raises it by one per tick, 100
	 * ends the timed run, and showHoldSeatStatusChanged checks it to decide whether to start the
	 * delay poll.
	 */
	private int progress = 1;
	/**
	 * True only after a manual refresh tap; it gates the loading dialog in getOrderDetailData and
	 * is switched off again when that request succeeds or fails.
	 */
	private boolean isLoadAnimOpen = false;
	/**
	 * Becomes true once the detail returns status 52 or 53; after that the delay poll is stopped
	 * and the long-delay tip is no longer shown.
	 */
	private boolean holdSeatResult = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.train_activity_train_cs_order_confirm);

		// Must run before initView, which reads mCreateOrderResult and mSeatInfo without null
		// checks, so the page needs the CreateOrderResult extra.
		getIntentData();
		initView();
		initOverPersonPayStatus();
		// Runs after initView has set mTripType, so cost-center data is requested only for
		// tripType 0, and only on this first detail call.
		getOrderDetailData(mTripType == 0);
		// bookType 2 starts the hold-seat spinner and timer; the "取消订单" title button then appears
		// only once the detail reports status 53.
		if (mCreateOrderResult != null && mCreateOrderResult.trainOrder.bookType == 2) {
			showRotateProgressAnim(); // 旋转一圈500毫秒
			if (holdTimeHandler != null) {
				// First tick is sent at once, so the percentage starts moving immediately and
				// later ticks follow every 300 ms.
				holdTimeHandler.sendEmptyMessage(1);
			}
		} else {
			// Without the hold-seat flow the hold panel is hidden and the cancel button is
			// available right away.
			mRlHoldLayout.setVisibility(View.GONE);
			setRightTitle("取消订单");
		}
	}

	/**
	 * Passed to the pay fragment as "isOverPersonPay".
	 */
	private boolean isOverPersonPay = false; // 是否存在超标支付

	/**
	 * Sets the flag when any passenger has isOverStandard equal to 8, returning at the first
	 * match; a missing order or passenger list leaves it false.
	 */
	private void initOverPersonPayStatus() {
		isOverPersonPay = false;
		if (mCreateOrderResult != null && mCreateOrderResult.trainOrder != null && mCreateOrderResult.trainOrder.trainPassengerList != null) {
			for (Passenger passenger : mCreateOrderResult.trainOrder.trainPassengerList) {
				if (passenger.isOverStandard == 8) {
					isOverPersonPay = true;
					return;
				}
			}
		}
	}

	private void initView() {
		// Prefers the trip type carried by the order; the preference value is only a fallback.
		if (mCreateOrderResult != null && mCreateOrderResult.trainOrder != null) {
			mTripType = mCreateOrderResult.trainOrder.tripType; // 详情中返回标记
		} else {
			mTripType = new SPUtils(this).getValue("TrainBusinessPersonalTag", 0);
		}
		String title = "订单详情";
		if (mTripType == 0) {
			title = title + "(因公)";
		} else {
			title = title + "(因私)";
		}
		// Shrinks the last four characters, "(因公)" or "(因私)", to 12 scaled by screen density; for
		// "订单详情(因公)" of length 8 the sized range is 4 to 8.
		SpannableStringBuilder stringBuilder = SpannableStringUtils.setRangeSizeText(title, (int) (12 * DisplayUtil.DENSITY), title.length() - 4, title.length());
		setTitle(stringBuilder);

		mSPUtils = new SPUtils(mContext);
		mBussinessPersonalTag = mTripType;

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

		mLvPassengers = (InScrollListView) findViewById(R.id.list_view_passenger);
		mLvPassengers.setDividerHeight(DisplayUtil.dp2px(1));
		mLvPassengers.setDivider(new ColorDrawable(getResources().getColor(R.color.f5f5f5)));
		mTvGetTicketDes = (TextView) findViewById(R.id.tv_get_ticket_description);
		mTvEndorseRule = (TextView) findViewById(R.id.tv_reticket_rule);
		mFraPayContainer = (FrameLayout) findViewById(R.id.pay_frame_container);
		mLlReBuyOrderLayout = (SkinCompatLinearLayout) findViewById(R.id.ll_rebuy_skin_layout);
		mLvCoscenter = (InScrollListView) findViewById(R.id.list_costcenter);
		mLvCoscenter.setDividerHeight(0);
		mLvCoscenter.setDivider(null);

		mTvHoldTips = (TextView) findViewById(R.id.tv_hold_tip);
		mRlHoldLayout = (RelativeLayout) findViewById(R.id.rl_hold_seat_layout);
		mTvHoldProgress = (TextView) findViewById(R.id.tv_hold_progress);
		mLLTicketIDLayout = (LinearLayout) findViewById(R.id.ll_ticket_number_info);
		mTvTicketID = (TextView) findViewById(R.id.tv_ticket_id);
		mTvDelayRefresh = (TextView) findViewById(R.id.tv_delay_refresh);
		mTvOrderID = (TextView) findViewById(R.id.tv_order_id);
		mTvOrderIDCopy = (TextView) findViewById(R.id.tv_orderid_copy);

		mIvHold = (ImageView) findViewById(R.id.iv_hold_status);
		mTvHoldStatus = (TextView) findViewById(R.id.tv_hold_status);

		// Both loaders read trainOrder and trainOrderExtend directly, so these must be non-null in
		// the created order.
		loadTravelData();
		loadContacter();

		// String.valueOf on the float price, then the regex removes only a trailing ".0": 553.0
		// shows as "553", while 553.5 stays "553.5".
		mTvSeatInfo.setText(mSeatInfo.seatTypeName + "  ￥" + String.valueOf(mSeatInfo.seatPrice).replaceAll("\\.0$", ""));
		if (mBoolAcceptNoSeat) {
			mTvNoSeat.setVisibility(View.VISIBLE);
		}

		if (mBussinessPersonalTag == 1) { // 因私
			mLlTravelReason.setVisibility(View.GONE);
			findViewById(R.id.view_divider_1).setVisibility(View.GONE);
		}
		// The order-number line stays in its layout state when the order ID is empty.
		if (!StringUtils.isEmpty(mCreateOrderResult.trainOrder.orderID)) {
			mTvOrderID.setText("订单号：		" + mCreateOrderResult.trainOrder.orderID);
			mTvOrderID.setVisibility(View.VISIBLE);
		}

		if (mCreateOrderResult.trainOrder.trainOrderExtend != null && !StringUtils.isEmpty(mCreateOrderResult.trainOrder.trainOrderExtend.wzExtName)) {
			mTvTravelType.setText(mCreateOrderResult.trainOrder.trainOrderExtend.wzExtName);
		} else {
			mTvTravelType.setVisibility(View.GONE);
		}

		// Same trailing ".0" stripping as the seat price, shown as an amount per person.
		mTvInsuranceFee.setText(String.valueOf(mCreateOrderResult.trainOrder.insureSumAmount).replaceAll("\\.0$", "") + " 元/人");
		mTrainPassengersAdapter = new TrainOrderPassengersAdapter(mContext, false);

		// Starts with the passengers from the created order; a status 53 detail replaces them with
		// the server's list.
		mTrainPassengersAdapter.setList(mCreateOrderResult.trainOrder.trainPassengerList);
		mLvPassengers.setAdapter(mTrainPassengersAdapter);

		mTvDelayRefresh.setOnClickListener(this);
		mTvOrderIDCopy.setOnClickListener(this);
		mTvTrainStop.setOnClickListener(this);
		mTvGetTicketDes.setOnClickListener(this);
		mTvEndorseRule.setOnClickListener(this);
		mLlReBuyOrderLayout.setOnClickListener(this);
	}

	/**
	 * Called from the status 53 and status 1 branches of the detail callback, so it can run on
	 * every poll that returns those statuses; replace keeps one fragment in the container.
	 */
	private void loadPayFragment(OutQueryTrainOrderVo data) {
		mFraPayContainer.setVisibility(View.VISIBLE);
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		Bundle bundle = new Bundle();
		bundle.putString("OrderId", mCreateOrderResult.trainOrder.orderID);
		bundle.putSerializable("OrderMoney", new BigDecimal(mCreateOrderResult.trainOrder.sumAmount));
		// Copies clearingInfo from the detail response onto mCreateOrderResult before serializing
		// it, so the fragment sees the server's clearing data.
		mCreateOrderResult.clearingInfo = data.clearingInfo;
		bundle.putSerializable("TrainInfo", mCreateOrderResult);
		bundle.putSerializable("SeatInfo", mSeatInfo);
		if (mCreateOrderResult.trainOrder.trainPassengerList != null && mCreateOrderResult.trainOrder.trainPassengerList.size() > 0) {
			// Insurance choices come from the first passenger only; with no passengers the list
			// keeps its previous contents.
			mInsuranceRroductInfoList = convertInsuranceList(mCreateOrderResult.trainOrder.trainPassengerList.get(0).insureInfo);
		}

		// The extend info sent here comes from the detail response, while the Contacter below is
		// built from the created order's extend info.
		bundle.putSerializable("trainOrderExtend", data.trainOrderYS.trainOrderExtend); // 火车因公因私信息
		bundle.putSerializable("InsuranceProductInfoList", mInsuranceRroductInfoList);
		bundle.putSerializable("PassengerChoiceList", PassengerUtil.convertPassengerList(mCreateOrderResult.trainOrder.trainPassengerList));
		bundle.putSerializable("ServiceFee", mServiceFee);
		bundle.putSerializable("Contacter", new Contacter(mCreateOrderResult.trainOrder.trainOrderExtend.linkName, mCreateOrderResult.trainOrder.trainOrderExtend.linkPhone));
		bundle.putInt("travelType", mCreateOrderResult.trainOrder.tripType); // 因公因私
		bundle.putBoolean("payOrientation", false);
		bundle.putBoolean("isOverPersonPay", isOverPersonPay); // 是否存在超标准的支付

		TrainPayByPersonalFragment payByPersonalFragment = TrainPayByPersonalFragment.getInstance(bundle);
		transaction.replace(R.id.pay_frame_container, payByPersonalFragment);
		// This runs from a network callback that may arrive after the activity state is saved,
		// where a plain commit would throw; this variant accepts losing the transaction instead.
		transaction.commitAllowingStateLoss();

	}

	/**
	 * Without extras nothing is set, and mSeatInfo stays null.
	 */
	private void getIntentData() {
		Intent intent = getIntent();
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				mSeatInfo = new SeatType();

				mCreateOrderResult = (CreateTrainOrderResult) bundle.getSerializable("CreateOrderResult");
				if (mCreateOrderResult != null) {
					mServiceFee = new BigDecimal(mCreateOrderResult.trainOrder.serviceChargeAmount);
					// Assumes the created order has at least one passenger; seat type, name and
					// price are all taken from index 0.
					mSeatInfo.seatType = mCreateOrderResult.trainOrder.trainPassengerList.get(0).seatType;
					mSeatInfo.seatTypeName = mCreateOrderResult.trainOrder.trainPassengerList.get(0).seatTypeName;
					mSeatInfo.seatPrice = (float) mCreateOrderResult.trainOrder.trainPassengerList.get(0).price;
					mBoolAcceptNoSeat = bundle.getBoolean("AcceptNoSeat", false);
				}
			}
		}
	}

	/**
	 * Ticket-number row, made visible with the ticket number once the detail reports status 53.
	 */
	private LinearLayout mLLTicketIDLayout;

	/**
	 * 初始化成本中心
	 * 
	 * @param trainOrder
	 */
	private void initalCostcenterShow(TrainOrder trainOrder) {
		// Returns without changing the cost-center layout, so it keeps its layout default, when
		// the order is null or has no passengers.
		if (trainOrder == null || trainOrder.trainPassengerList.isEmpty()) {
			return;
		}
		ArrayList<SimplyCoscenterModel> simplyCoscenterModels = PassengerUtil.convertPassengerCostcenterList(trainOrder);
		// The section is hidden when the passengers carry no cost-center entries and shown with an
		// adapter otherwise.
		if (simplyCoscenterModels == null || simplyCoscenterModels.isEmpty()) {
			findViewById(R.id.ll_costcenter_layout).setVisibility(View.GONE);
		} else {
			findViewById(R.id.ll_costcenter_layout).setVisibility(View.VISIBLE);
			TrainCostCenterListAdapter mTrainCostCenterListAdapter = new TrainCostCenterListAdapter(mContext, simplyCoscenterModels);
			mLvCoscenter.setAdapter(mTrainCostCenterListAdapter);
		}
	}

	/**
	 * Each tick raises progress by one and reschedules itself 300 ms later; starting from 1,
	 * progress reaches 100 after 99 ticks, about 29.4 s, and the next tick hands off to
	 * showHoldSeatStatusChanged.
	 */
	private Handler holdTimeHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (progress != 100) {
				progress++;
				mTvHoldProgress.setText(progress + "%");
				if (holdTimeHandler != null) {
					// Reschedules before polling, so the count keeps running while a detail
					// request is in flight; the null check stops rescheduling after onDestroy.
					holdTimeHandler.sendEmptyMessageDelayed(1, 300);
				}
				LogUtils.e("hold seat", progress + "%");
				// Three detail polls during the run, at 30, 60 and 90 percent, each without
				// cost-center loading.
				if (progress == 30 || progress == 60 || progress == 90) {
					getOrderDetailData(false);
				}
			} else {
				// Reached only when progress is already 100; the handler does not reschedule from
				// here.
				showHoldSeatStatusChanged();
			}
		};
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing pending messages and nulling the fields stops both loops, because every
		// reschedule checks the field for null first.
		if (holdDelayPollHandler != null) {
			holdDelayPollHandler.removeMessages(0);
			holdDelayPollHandler = null;
		}
		if (holdTimeHandler != null) {
			holdTimeHandler.removeMessages(1);
			holdTimeHandler = null;
		}
	}

	/**
	 * 旋转图片动画
	 */
	private void showRotateProgressAnim() {
		// A full turn about the image centre every 500 ms, repeating forever until an outcome
		// branch calls clearAnimation.
		Animation anim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		anim.setFillAfter(true);
		anim.setRepeatCount(Animation.INFINITE);
		anim.setRepeatMode(Animation.RESTART);
		anim.setDuration(500);
		anim.setInterpolator(new LinearInterpolator());
		mIvHold.startAnimation(anim);
	}

	/**
	 * 获取订单详情
	 * 
	 */
	private void getOrderDetailData(boolean isObtainCostcenter) {
		final RailwayDataManager mDataManager = RailwayDataManager.getInstance();
		JSONObject jsonObject = new JSONObject();
		// Queries by the created order's ID with an empty refundOrderId.
		jsonObject.put("orderId", mCreateOrderResult.trainOrder.orderID);
		jsonObject.put("refundOrderId", "");
		mDataManager.getTrainForwardWithPayOrderDetail(jsonObject, new TrainOrderDataResponse<OutQueryTrainOrderVo>() {

			@Override
			public void onSuccess(OutQueryTrainOrderVo data) {
				// Cost centers are loaded only when requested and the trip type is 0.
				if (isObtainCostcenter && mTripType == 0) { // 获取成本中心数据
					if (data != null && data.trainOrderYS != null) {
						initalCostcenterShow(data.trainOrderYS);
					}
				}
				// The loading dialog belongs only to a manual refresh; turning the flag off means
				// it is dismissed once and not reopened by background polls.
				if (isLoadAnimOpen && !isObtainCostcenter) {
					isLoadAnimOpen = !isLoadAnimOpen;
					dismissLoadingDialog();
				}
				// Status 53: holdSeatResult is set before showHoldSeatStatusChanged, so that call
				// stops the timer and the delay poll instead of starting them.
				if (data.trainOrderYS.status == 53) { // 占座成功
					holdSeatResult = true;
					showHoldSeatStatusChanged();
					setRightTitle("取消订单");
					mIvHold.clearAnimation();
					mIvHold.setImageResource(R.drawable.icon_hold_success);
					mTvHoldStatus.setText(data.trainOrderYS.statusName);
					mTvHoldTips.setVisibility(View.VISIBLE);
					if (!StringUtils.isEmpty(data.trainOrderYS.buyPlatformRemark)) {
						mTvHoldTips.setText(data.trainOrderYS.buyPlatformRemark);
					} else {
						String dedfaultTip = getString(R.string.train_hold_seat_tip);
						mTvHoldTips.setText(dedfaultTip);
						String payOutTime = data.trainOrderYS.payDeadLineTime;
						if (StringUtils.isNotEmpty(payOutTime)) {
							// Takes the text between the first space and the last colon of the
							// deadline; for a value ending in " 14:30:00" this gives "14:30", and
							// "25分钟内" in the default tip becomes "14:30前".
							String substring = payOutTime.substring(payOutTime.indexOf(" ") + 1, payOutTime.lastIndexOf(":"));
							mTvHoldTips.setText(dedfaultTip.replace("25分钟内", substring + "前"));
						}
					}
					// Payment is offered only after a successful hold; the passenger list is then
					// refreshed from the server's order.
					loadPayFragment(data);
					mLLTicketIDLayout.setVisibility(View.VISIBLE); // 显示取票号
					mTvTicketID.setText(data.trainOrderYS.ticketNo);
					mTrainPassengersAdapter.setList(data.trainOrderYS.trainPassengerList);

				} else if (data.trainOrderYS.status == 52) { // 占座失败
					holdSeatResult = true;
					showHoldSeatStatusChanged();
					mIvHold.clearAnimation();
					mIvHold.setImageResource(R.drawable.icon_hold_fail);
					mTvHoldStatus.setText(data.trainOrderYS.statusName);
					if (!StringUtils.isEmpty(data.trainOrderYS.buyPlatformRemark)) {
						mTvHoldTips.setText(data.trainOrderYS.buyPlatformRemark);
						mTvHoldTips.setVisibility(View.VISIBLE);
					}
					mLlReBuyOrderLayout.setVisibility(View.VISIBLE);
				} else if (data.trainOrderYS.status == 1) {
					mTvHoldProgress.setVisibility(View.GONE);
					mRlHoldLayout.setVisibility(View.VISIBLE);
					mTvOrderIDCopy.setVisibility(View.VISIBLE);
					mIvHold.clearAnimation();
					mIvHold.setImageResource(R.drawable.icon_hold_payed);
					mTvHoldStatus.setText(data.trainOrderYS.statusName);
					mTvHoldTips.setVisibility(View.GONE);

					loadPayFragment(data); // 加载支付页面
				}
			}

			@Override
			public void onLoading() {
				// The "正在刷新订单" dialog appears only for a manual refresh, never for timer or delay
				// polls.
				if (isLoadAnimOpen && !isObtainCostcenter) {
					showLoadingDialog("正在刷新订单，请不要退出...");
				}
			}

			@Override
			public void onError(String errorMessage) {
				LogUtils.e("hold seat", errorMessage);
				if (isLoadAnimOpen && !isObtainCostcenter) {
					isLoadAnimOpen = !isLoadAnimOpen;
					dismissLoadingDialog();
				}
			}
		});
	}

	@Override
	public void rightBtnClick() { // 取消订单
		// bookType 2 cancels with false, any other order with true; the same flag reaches the
		// cancel request and decides mCancelType on the next page.
		if (mCreateOrderResult != null && mCreateOrderResult.trainOrder.bookType == 2) {
			cancelSeatOrder(false);
		} else {
			cancelSeatOrder(true);
		}
	}

	/**
	 * 取消席位
	 */
	private void cancelSeatOrder(final boolean isOldEndorsePay) {
		final RailwayDataManager mDataManager = RailwayDataManager.getInstance();

		final TrainCancelHoldSeatRequest trainCancelHoldSeatRequest = new TrainCancelHoldSeatRequest();
		trainCancelHoldSeatRequest.orderID = mCreateOrderResult.trainOrder.orderID;
		// The cancel request carries the current account's department, company number, user number
		// and user name.
		trainCancelHoldSeatRequest.supplyDeptName = AccountInfo.getAccountInfo(mContext).deptName;
		trainCancelHoldSeatRequest.bookingUserCorpNo = AccountInfo.getAccountInfo(mContext).companyNo;
		trainCancelHoldSeatRequest.bookingStaffNo = AccountInfo.getAccountInfo(mContext).userNo;
		trainCancelHoldSeatRequest.bookingUserName = AccountInfo.getAccountInfo(mContext).userName;
		final Na517ConfirmDialog cancelOrderConfirmDialog = new Na517ConfirmDialog(mContext, "确定要取消该订单吗？", "点错了", "取消订单");
		cancelOrderConfirmDialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
			@Override
			public void onRightClick() {
				// Dismisses the confirm dialog before showing the loading dialog, so only one
				// dialog is on screen during the request.
				cancelOrderConfirmDialog.dismiss();
				showLoadingDialog("正在取消订单，请不要退出...");
				mDataManager.cancelTrainOrderSeatFormNet(trainCancelHoldSeatRequest, new TrainOrderDataResponse<String>() {

					@Override
					public void onError(String errorMessage) {
						dismissLoadingDialog();
						LogUtils.e("cancel seat" + errorMessage);
					}

					@Override
					public void onLoading() {

					}

					@Override
					public void onSuccess(String data) {
						dismissLoadingDialog();
						LogUtils.e(data);
						// Success is judged only by the response text containing "true"; an empty
						// or other reply closes the loading dialog and stays on this page
						// silently.
						if (StringUtils.isEmpty(data) || !data.contains("true")) {
							return;
						}
						Bundle bundle = new Bundle();
						// Tells TrainCancelOccupyActivity which cancel path was taken: 1 for
						// isOldEndorsePay, otherwise 0.
						bundle.putInt("mCancelType", isOldEndorsePay ? 1 : 0);
						IntentUtils.startActivity(mContext, TrainCancelOccupyActivity.class, bundle);
					}

				}, isOldEndorsePay);
			}

			@Override
			public void onLeftClick() {
				cancelOrderConfirmDialog.dismiss();
			}
		});
		cancelOrderConfirmDialog.show();
	}

	/**
	 * Copies nine account fields into a staff record, taking staffNo from the account's staffId.
	 */
	public ClStaffInfoVo createStaffInfo(AccountInfo accountInfo) {
		ClStaffInfoVo clStaffInfoVo = new ClStaffInfoVo();
		clStaffInfoVo.staffNo = accountInfo.staffId;
		clStaffInfoVo.userCorpName = accountInfo.companyName;
		clStaffInfoVo.userCorpNo = accountInfo.companyNo;
		clStaffInfoVo.userDeptName = accountInfo.deptName;
		clStaffInfoVo.userDeptNo = accountInfo.deptNo;
		clStaffInfoVo.userTMCName = accountInfo.tmcName;
		clStaffInfoVo.userTMCNo = accountInfo.tmcNo;
		clStaffInfoVo.userName = accountInfo.userName;
		clStaffInfoVo.userNo = accountInfo.userNo;
		return clStaffInfoVo;
	}

	/**
	 * 在接口返回占位状态之前，采用定时器刷新状态。
	 */
	private void showHoldSeatStatusChanged() {
		mTvHoldProgress.setVisibility(View.GONE);
		if (holdTimeHandler != null) {
			holdTimeHandler.removeMessages(1);
		}
		if (!holdSeatResult) { // 延迟提示
			mTvHoldStatus.setText(getString(R.string.train_hold_delay_tip));
			// The 30-second delay poll starts only when the timed run has ended at 100, and the
			// manual refresh link appears with it.
			if (progress == 100) {
				mTvDelayRefresh.setVisibility(View.VISIBLE); // 手动刷新
				isLoadAnimOpen = false;

				if (holdDelayPollHandler != null) {
					holdDelayPollHandler.sendEmptyMessage(0); // 开启30秒的订单详情轮询
				}
			}

		} else {
			// With an outcome known, the delay poll and refresh link are removed and the spinner
			// stops.
			if (holdDelayPollHandler != null) {
				holdDelayPollHandler.removeMessages(0); // 取消30秒的订单详情轮询
			}
			mTvDelayRefresh.setVisibility(View.GONE);
			mIvHold.clearAnimation();
		}
	}

	/**
	 * Counts delay-poll runs; the first run, sent immediately, keeps the normal delay tip, and
	 * from the second, 30 s later, the long-delay tip is shown.
	 */
	private int longPollCount = 0;

	private Handler holdDelayPollHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			// The long-delay text is shown only while no outcome has arrived; the detail is still
			// polled each run until holdSeatResult stops the handler.
			if (longPollCount > 0 && !holdSeatResult) {
				mTvHoldStatus.setText(getString(R.string.train_hold_long_delay_tip));
				mTvHoldProgress.setVisibility(View.GONE);
			}
			getOrderDetailData(false);
			longPollCount++;
			if (holdDelayPollHandler != null) {
				// Reposts every 30 000 ms; the chain ends only through removeMessages(0) in
				// showHoldSeatStatusChanged or onDestroy.
				holdDelayPollHandler.sendEmptyMessageDelayed(0, 30 * 1000);
			}
		}
	};

	/**
	 * Maps each InsureInfo to one product with a single premium limit; salePrice feeds both
	 * SaleFee and InsuranFeeDistrict, and a null input gives an empty list.
	 */
	public ArrayList<InsuranceProductInfo> convertInsuranceList(List<InsureInfo> insureInfo) {
		ArrayList<InsuranceProductInfo> insuranceProductInfos = new ArrayList<>();
		if (insureInfo != null) {
			for (InsureInfo info : insureInfo) {
				InsuranceProductInfo insuranceProductInfo = new InsuranceProductInfo();
				insuranceProductInfo.APPInsureCommentAddress = info.appInsureCommentAddress;
				insuranceProductInfo.InsuranceCompanyInfo = new MInsuranceCompanyInfo();
				insuranceProductInfo.InsuranceCompanyInfo.CompanyName = info.insuranceCpyName;
				insuranceProductInfo.ProductPremiumLimitList = new ArrayList<>();
				MProductPremiumLimit mProductPremiumLimit = new MProductPremiumLimit();
				mProductPremiumLimit.KeyID = info.insuranceLimitID;
				mProductPremiumLimit.SaleFee = new BigDecimal(info.salePrice);
				insuranceProductInfo.ProductPremiumLimitList.add(mProductPremiumLimit);
				insuranceProductInfo.ProductID = info.produceId;
				insuranceProductInfo.InsuranFeeDistrict = info.salePrice;
				insuranceProductInfo.ProductName = info.insuranceProductName;
				insuranceProductInfo.InsuranceTypeName = info.insuranceTypeName;
				insuranceProductInfo.PCInsureCommentAddress = info.pcInsureCommentAddress;
				insuranceProductInfo.APPInsureCommentAddress = info.appInsureCommentAddress;
				insuranceProductInfo.SubInsuranceTypeName = info.subInsuranceTypeName;
				insuranceProductInfos.add(insuranceProductInfo);
			}
		}
		return insuranceProductInfos;
	}

    private void loadTravelData() {
        mTvTrainNumber.setText(mCreateOrderResult.trainOrder.trainCode);
        mTvStartStation.setText(mCreateOrderResult.trainOrder.fromStation);
        mTvStopStation.setText(mCreateOrderResult.trainOrder.arriveStation);

		mTvDepartTime.setText(DateUtil.getHm(mCreateOrderResult.trainOrder.fromTime));
		mTvArriveTime.setText(DateUtil.getHm(mCreateOrderResult.trainOrder.arriveTime));
		String fromTime = mCreateOrderResult.trainOrder.fromTime;
		// The date part is the first ten characters and is used only when the timestamp is longer
		// than 12 characters; shorter values leave the date view at its layout text.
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
		editTextName.setText(mCreateOrderResult.trainOrder.trainOrderExtend.linkName);
		TextView editTextPhone = (TextView) findViewById(R.id.tv_create_order_tel);
		editTextPhone.setClickable(false);
		// The phone is masked through StringUtils.hidePhone; an empty phone leaves the view
		// untouched.
		if (!StringUtils.isEmpty(mCreateOrderResult.trainOrder.trainOrderExtend.linkPhone)) {
			editTextPhone.setText(StringUtils.hidePhone(mCreateOrderResult.trainOrder.trainOrderExtend.linkPhone));
		}
	}

	@Override
	public void onClick(View v) {
		// Records the click with the crash-trail agent before dispatching by view ID.
		CrashTrail.getInstance().onClickEventEnter(v, ETrainOrderConfirmActivity.class);
		if (v.getId() == R.id.tv_train_stop) {// 查看经停站信息
			Bundle bundleStop = new Bundle();
			bundleStop.putString("trainNumber", mCreateOrderResult.trainOrder.trainCode);
			bundleStop.putString("startStation", mCreateOrderResult.trainOrder.fromStation);
			bundleStop.putString("terminal", mCreateOrderResult.trainOrder.arriveStation);
			IntentUtils.startActivity(this, TrainStopInfoActivity.class, bundleStop);
		} else if (v.getId() == R.id.tv_get_ticket_description) {// 领票说明
			DialogUtil.ShowReturnOrRefundTicket(true, mContext);
		} else if (v.getId() == R.id.tv_reticket_rule) { // 改签收费规则
			showSignInfoDialog();
		} else if (v.getId() == R.id.tv_delay_refresh) { // 手动刷新
			// Setting the flag first makes the following detail call show and later dismiss the
			// refresh loading dialog.
			isLoadAnimOpen = true;
			getOrderDetailData(false);
		} else if (v.getId() == R.id.ll_rebuy_skin_layout) { // 重新预定
			RoterUtils.startToBuinesss(mContext, 4);
		} else if (v.getId() == R.id.tv_orderid_copy) {
			// 获取剪贴板管理器：
			try {
				// Copies only a non-empty order ID; any exception is swallowed, so failure shows
				// no toast.
				if (StringUtils.isNotEmpty(mCreateOrderResult.trainOrder.orderID)) {
					ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
					// 创建普通字符型ClipData
					ClipData mClipData = ClipData.newPlainText("text", mCreateOrderResult.trainOrder.orderID);
					// 将ClipData内容放到系统剪贴板里。
					cm.setPrimaryClip(mClipData);
					ToastUtils.showMessage("复制成功");
				}
			} catch (Exception e) {

			}
		}

	}

	private void showSignInfoDialog() { // 展示签票相关信息
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.train_dialog_more_info, null);
		// Non-cancelable, so only the rl_close button below dismisses it.
		final AlertDialog dialog = new AlertDialog.Builder(this).setCancelable(false).setView(view).show();
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.popwindow_anim_style);
		// A transparent background and zero padding on the decor view let the bottom sheet span
		// the full width set below.
		window.getDecorView().setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
		window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		view.findViewById(R.id.rl_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, ETrainOrderConfirmActivity.class);
				dialog.dismiss();
			}
		});
	}

	@Override
	public PayRequestParameter getPayRequestParameter() {
		PayRequestParameter payRequestParameter = new PayRequestParameter();
		AccountInfo accountInfo = AccountInfo.getAccountInfo(mContext);
		payRequestParameter.CompanyID = accountInfo.companyNo;
		payRequestParameter.StaffID = accountInfo.staffId;
		payRequestParameter.TMCID = accountInfo.tmcNo;
		// Pays the created order's full sumAmount for immediate payment, with fixed OrderType 1
		// and PayType 2.
		payRequestParameter.OrderID = mCreateOrderResult.trainOrder.orderID;
		payRequestParameter.OrderMoney = new BigDecimal(mCreateOrderResult.trainOrder.sumAmount);
		payRequestParameter.OrderType = 1;
		payRequestParameter.ISImmediatePay = true;
		payRequestParameter.PayType = 2;

		return payRequestParameter;
	}

	@Override
	public void notifyPayResult(PayResult payResult) {
    }

	@Override
	public void onNegtiveBtnClick(String paramString) {
		if ("Back".equals(paramString)) {

		}

	}

	@Override
	public void onPositiveBtnClick(String paramString) {
		// A positive click from the dialog tagged "Back" closes the page.
		if ("Back".equals(paramString)) {
			finish();
		}

	}

	@Override
	public void leftBtnClick() {
		// The title-bar back button shows the same prompt as the hardware back key.
		loadTip();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press is consumed and shows the prompt; repeated key events from a
		// held key go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			loadTip();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void loadTip() {
		// Left "订单列表" routes with code 10; the right "继续支付" button has no action in the listener.
		Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, "", "订单尚未支付，您可在订单列表中查看此订单", "订单列表", "继续支付");
		dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {

			@Override
			public void onRightClick() {
			}

			@Override
			public void onLeftClick() {
				RoterUtils.startToBuinesss(mContext, 10);
			}
		});
		dialog.show();
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK return for request code 1 shows the pay-result dialog; everything else
		// is ignored.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case 1:
			// The dialog is created once and reused for later results; it cannot be dismissed by
			// back or outside touch.
			if (payAfterResultDialog == null) {
				payAfterResultDialog = new Na517ConfirmDialog(mContext, "支付结果返回可能存在延迟，可手动刷新", "重新支付", "我已支付");
				payAfterResultDialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
					@Override
					public void onRightClick() {
						// "我已支付" queries the pay status, while "重新支付" only closes the dialog.
						queryPayStatus();
						payAfterResultDialog.dismiss();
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
		default:
			break;
		}
	}

	private Na517ConfirmDialog payAfterResultDialog;

	private void queryPayStatus() {
		RailwayDataManager mDataManager = RailwayDataManager.getInstance();
		// Each retry button below calls this method again, so retries repeat until the query
		// succeeds or the user leaves.
		mDataManager.queryTrainOrderPayResult(mCreateOrderResult.trainOrder.orderID, new TrainOrderDataResponse<String>() {
			@Override
			public void onSuccess(String data) {
				dismissLoadingDialog();
				OrderPayResultResponse resultResponse = JSON.parseObject(data, OrderPayResultResponse.class);
				// Both isPaySuccess and isSuccess must be true to open the success page and finish
				// this one; otherwise a new non-cancelable retry dialog is shown.
				if (resultResponse.isPaySuccess && resultResponse.isSuccess) {
					IntentUtils.startActivity(mContext, ETrainSignSuccessActivity.class);
					// 一切大功告成，退出下单流程
					finish();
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

				// An empty error message only closes the loading dialog and shows nothing; a
				// message containing "超时" gets the delay text with "刷新", any other gets the
				// problem text with "重试".
				if (!StringUtils.isEmpty(errorMessage)) {
					String option = "刷新";
					String doubleOption = "";
					if (errorMessage.contains("超时")) {
						doubleOption = "订单支付查询略有延迟，可手动刷新";
					} else {
						doubleOption = "支付查询遇到问题，请点击重试";
						option = "重试";
					}
					final Na517ConfirmDialog confirmDialog = new Na517ConfirmDialog(mContext, doubleOption, "", option);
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
			public void onLoading() {
				showLoadingDialog();
			}
		});
	}
}
