/*
 * Drives the order-entry screen for booking a domestic flight for personal travel. It shows the
 * chosen flight and seat, collects passengers, a contact, optional insurance and optional
 * itinerary delivery, and keeps a live order total before creating the order and moving on to
 * payment. onCreate reads the FlightInfo and SeatInfo extras, binds the views and starts several
 * independent requests: support phone, print-fee setting, insurance, default address and service
 * fee. Each of those callbacks refreshes part of the screen, mostly through updateOrderFee. The
 * passenger, contact and address pickers report back through onActivityResult by request code.
 * Submission runs createOrder, then the create-order and pay callbacks, and dialog tags route the
 * price-change and rare-character answers back through onPositiveBtnClick and onNegtiveBtnClick.
 */
package com.lanvedor.activity.flight;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.na517.car.activity.base.BaseActivity;
import com.lanvedor.adapter.FlightInsuranceAdapter;
import com.lanvedor.adapter.FlightPassengersAdapter;
import com.lanvedor.business.flight.AddressPresent;
import com.lanvedor.business.flight.CreateOrderPresent;
import com.lanvedor.business.flight.GetServiceFeePrsent;
import com.lanvedor.business.flight.IBusinessCreateOrder;
import com.lanvedor.business.flight.IBusinessGetAddress;
import com.lanvedor.business.flight.IBusinessGetServiceFee;
import com.lanvedor.business.flight.IBusinessInsuranceProduct;
import com.lanvedor.business.flight.IBusinessPay;
import com.lanvedor.business.flight.IBusinessRescheduleRule;
import com.lanvedor.business.flight.InsurancePresent;
import com.lanvedor.business.flight.PayPresent;
import com.lanvedor.business.flight.RescheduleRulePresent;
import com.lanvedor.business.request.model.CreateOrderRequestParameter;
import com.lanvedor.business.request.model.DeliveryInfo;
import com.lanvedor.business.request.model.PayRequestParameter;
import com.lanvedor.business.request.model.RescheduleRuleRequestParameter;
import com.lanvedor.business.response.model.CreateOrderResult;
import com.lanvedor.business.response.model.FlightCommonPassanger;
import com.lanvedor.business.response.model.FlightInfo;
import com.na517.flight.data.res.FrequentAddress;
import com.lanvedor.business.response.model.GetServiceFeeResult;
import com.na517.publiccomponent.tmc.bean.GetTMCSettingInfoRes;
import com.lanvedor.business.response.model.InsuranceProductInfo;
import com.lanvedor.business.response.model.InsuranceResult;
import com.lanvedor.business.response.model.OrderDetailBean;
import com.lanvedor.business.response.model.OrderInfo;
import com.lanvedor.business.response.model.PayResult;
import com.lanvedor.business.response.model.PolicyInfo;
import com.lanvedor.business.response.model.SeatInfo;
import com.lanvedor.config.url.BuinessUrlConfig;
import com.lanvedor.config.url.UrlUserPath;
import com.lanvedor.dialog.Na517DialogExchangeModel;
import com.lanvedor.dialog.Na517DialogManager;
import com.lanvedor.dialog.Na517DialogType;
import com.lanvedor.dialog.Na517ExcuteDialogFragmentCallBack;
import com.lanvedor.model.AccountInfo;
import com.lanvedor.model.OrderSave;
import com.lanvedor.model.RefundEndorseModel;
import com.lanvedor.utils.BusinessPayByCashierUtil;
import com.lanvedor.utils.GetRuleUtil;
import com.lanvedor.utils.OnlineParameterUtil;
import com.lanvedor.widget.Na517VoyageInfoDialog;
import com.lanvedor.widget.SpanStringClickable;
import com.lanvedor.widget.flight.FlightFeePopWindow;
import com.na517.selectpassenger.widget.picker.PopOneHelper;
import com.na517.business.standard.config.TSUrlPath;
import com.na517.business.standard.model.StandardControlReq;
import com.na517.lanvedor.R;
import com.na517.publiccomponent.common.view.SwitchButton;
import com.na517.publiccomponent.model.IdentityCardInfoTo;
import com.na517.selectpassenger.SelectPersonComponent;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.na517.selectpassenger.model.response.CommonPassenger;
import com.na517.selectpassenger.model.response.Contacter;
import com.na517.selectpassenger.model.response.PassengerCertInfo;
import com.tools.common.model.BizType;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.DateUtil;
import com.tools.common.util.FileUtils;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.PixelUtil;
import com.tools.common.util.SPUtils;
import com.tools.common.util.SpannableStringUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.CenterImageSpan;
import com.tools.common.widget.InScrollListView;
import com.tools.common.widget.Na517ConfirmDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import support.Na517SkinManager;
import support.widget.custom.SVGTextView;

/**
 * 国内机票个人预订 订单填写页面
 */
@Instrumented
public class TripFlightCreateOrderPersonalActivity extends BaseActivity implements View.OnClickListener, IBusinessInsuranceProduct, IBusinessGetAddress,
        IBusinessCreateOrder, IBusinessGetServiceFee, IBusinessPay, Na517ExcuteDialogFragmentCallBack, IBusinessRescheduleRule, AdapterView.OnItemClickListener {
	// View
	private RelativeLayout mDistributeAddress;

	/**
	 * Row that opens the delivery-type picker; the matching TextView below shows the chosen label.
	 */
	private RelativeLayout mDistributeType;

	/**
	 * Row that opens the mailing-way picker, whose choice sets the mailing fee and DeliveryType on
	 * mDeliveryInfo.
	 */
	private RelativeLayout mDistributeWay;

	private EditText mEtContactName;

	private EditText mEtContactPhone;

	/**
	 * Overlay shown while the fee-detail popup is open and hidden again by
	 * FeeDetailDismissListener.
	 */
	private View mGaussianView;

	private ImageView mIvContacter;

	// 配送信息
	private LinearLayout mLyItinerary;

	private LinearLayout mLyVoyageInfoShow; // 航班信息 点击弹出航班详情

	private SVGTextView mTvFeeDetail; // 费用明细

	private TextView mTvDistributeAddress;

	private TextView mTvDistributeType;

	private TextView mTvDistributeWay;

	private TextView mTvOrderSum;

	private TextView mTvPassengerAdd;

	private TextView mTvRule;

	private InScrollListView mLvPassengers;

	private TextView mTvTopHint; // 顶部提示

	private InScrollListView mLvInsurance;

	private SwitchButton mSBNeedItinerary;

	private SwitchButton mSBSaveOrder;

	private TextView mSubmit;

	// 航班信息View
	private TextView mTvVoyageDate, mTvVoyageDateWeek, mTvVoyageDepTime, mTvVoyageDepAirport, mTvVoyageArrAirport, mTvVoyageFeeDetail;

	/**
	 * Request codes for the picker screens. onActivityResult switches on them, so each value must
	 * stay distinct.
	 */
	private static final int CONTACT_CODE = 10001;

	private static final int PASSENGER_EDIT = 10008;

	private static final int PASSENGER_CODE = 10004;

	private static final int ADDRESS_CODE = 10009;

	/**
	 * Values stored in mDeliveryType. Picker position 1 maps to this one and position 0 maps to
	 * DELIVERY_INSURANCE.
	 */
	private static final int DELIVERYE = 1; // 配送 行程单

	private static final int DELIVERY_INSURANCE = 2; // 配送 行程单+保险发票

	/**
	 * Set from the intent extras before initView runs. Most display and fee code reads the flight
	 * and seat without a null check, so the screen depends on both extras being present.
	 */
	private FlightInfo mFlightInfo;

	/**
	 * The policy in use is PolicyInfo.get(policyIndex) everywhere in this screen: the fee line,
	 * insurance quote, rule lookup and service fee all read that entry.
	 */
	private SeatInfo mSeatInfo;

	// 预定人 为该乘机人信息 默认为登录人
	private ArrayList<FlightCommonPassanger> mAlreadyChoicePassengerList = new ArrayList<FlightCommonPassanger>();

	/**
	 * Contact restored from the saved order file and written back in onPause. The request itself
	 * takes the contact from the two edit fields, not from this object.
	 */
	private FlightCommonPassanger mContacter = new FlightCommonPassanger();

	/**
	 * Insurance products counted in the order total. Products that arrive bound or pre-checked are
	 * added here, and the list is handed by reference to the insurance adapter and to every fee
	 * calculation.
	 */
	private ArrayList<InsuranceProductInfo> mInsuranceRroductInfoList = new ArrayList<InsuranceProductInfo>();

	/**
	 * Delivery details filled in by the address and mailing-way pickers. It is set to null while
	 * the itinerary switch is off, so fee and order code receive null then.
	 */
	private DeliveryInfo mDeliveryInfo = new DeliveryInfo();

	/**
	 * Holds the delivery details while the itinerary switch is off, so turning the switch back on
	 * restores them instead of starting empty.
	 */
	private DeliveryInfo mTempDeliveryInfo = null;

	/**
	 * Amount from the create-order reply, read by getPayRequestParameter. When payment reports a
	 * price change it is replaced by the new payable amount.
	 */
	private double mOrderMoney;

	/**
	 * Order id from the first order in the create-order reply; it is only set once an order
	 * exists.
	 */
	private String mOrderId;

	private FlightInsuranceAdapter mFlightInsuranceAdapter;

	private FlightPassengersAdapter mFlightPassengersAdapter;

	/**
	 * True only while the itinerary switch is on; createOrder validates delivery details only in
	 * that case.
	 */
	private boolean mIsNeedDelivery;

	/**
	 * Address last loaded as default or picked. It is passed to the address screen so that screen
	 * can start from it.
	 */
	private FrequentAddress mDefaultAddress = null;

	/**
	 * Stays 0 until the user picks a delivery type, then holds DELIVERYE or DELIVERY_INSURANCE; it
	 * is sent as is in the order request.
	 */
	private int mDeliveryType = 0;

	// 配送方式
	private String[] mMailType = null;

	/**
	 * Parallel arrays taken from online configuration in initView: labels, fee strings and
	 * DeliveryType tags. All three are indexed by the mailing-way picker position.
	 */
	private String[] mMailTypeFee = null;

	private String[] mMailTypeTag = null;

	/**
	 * Mirrors the save-order switch. onPause writes the passengers and contact to the cache file
	 * only while it is true.
	 */
	private boolean mIsSaveBtn = false;

	/**
	 * Service-fee rule from the fee request. It is null until the reply arrives, and fee
	 * calculations receive it as is in the meantime.
	 */
	private GetServiceFeeResult mServiceFeeRule = null;

	/**
	 * Per-passenger service fee computed by initServiceFee just before the fee popup opens. It
	 * keeps its last value when no rule branch applies.
	 */
	private double mUnit;

	/**
	 * Set once the user confirms the rare-character dialog, and sent in the order request on the
	 * resubmission that follows.
	 */
	private boolean mISRareWordChange = false;

	// 乘机人 只有已经选择乘机人则不再默认
	private boolean isInitPassengerChoiceList = true;

	/**
	 * Cleared when the company id appears in the print-fee parameter list. It is passed to the
	 * live total and to the fee popup.
	 */
	private boolean mIsCollectPrintFee = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The tracing calls wrap the whole method so the agent measures the time spent creating
		// the screen.
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flight_create_order_personal);

		// Must run before initView, because initView and loadVoyageData dereference the seat and
		// flight read here.
		initIntentData();

		// The request is asynchronous; its callback fills views from the layout set just above.
		requestTMCInfo();

		initView();

		// Started after initView because its success callback calls updateOrderFee, which writes
		// into mTvOrderSum.
		getPrintFee();

		ActivityInfo.endTraceActivity(getClass().getName());
	}

	/**
	 * TMC的客服电话
	 */
	private void requestTMCInfo() {
		// 请求Tmc客服数据
		JSONObject jsonObject = new JSONObject();
		// The request body carries the account's TMC number and user number; the reply is parsed
		// with fastjson into GetTMCSettingInfoRes.
		jsonObject.put("tmcNO", Na517Application.getInstance().getAccountInfo().getmTMCNo());
		jsonObject.put("userNO", Na517Application.getInstance().getAccountInfo().getmInfoTo().userNO);
		NetWorkUtils.start(this, UrlUserPath.USER_ROOT_PATH, "getTMCSettingInfo", jsonObject, new ResponseCallback() {

			@Override
			public void onLoading() {

			}

			@Override
			public void onSuccess(String result) {
				GetTMCSettingInfoRes info = com.alibaba.fastjson.JSON.parseObject(result, GetTMCSettingInfoRes.class);
				init(info);
			}

			// Loading and failure are ignored, so on error both support texts keep whatever the
			// layout defines.
			@Override
			public void onError(ErrorInfo error) {

			}

		});
	}

	private void init(final GetTMCSettingInfoRes info) {

		// A null reply leaves the support views unchanged.
		if (info != null) {

			String feedback = "更多详情请进入服务中心";
			SpannableString fead = new SpannableString(feedback);

			String temp = "服务中心";
			int length1 = temp.length();
			// Span bounds come from indexOf on the fixed sentence, so if the wording changes it
			// must still contain the linked phrase.
			int indexth = feedback.indexOf(temp);

			// Clickable spans only receive taps because LinkMovementMethod is set on the TextView
			// below.
			fead.setSpan(new SpanStringClickable() {

				@Override
				public void onClick(View widget) {
					BuinessUrlConfig.targetCallCenter(mContext);
				}

			}, indexth, indexth + length1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			fead.setSpan(new ForegroundColorSpan(Na517SkinManager.getColorArgbByContext(mContext, com.na517.car.R.color.secondary_link_font)), indexth,
					indexth + length1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			TextView tvTMCservice = (TextView) findViewById(com.na517.car.R.id.tv_tmc_service);
			tvTMCservice.setText(fead);
			tvTMCservice.setMovementMethod(LinkMovementMethod.getInstance());

			// The label is built around the service hotline, and the span covers exactly the
			// number, located by its first occurrence in the formatted text.
			String servicedifferent = String.format("差旅服务:%s", info.tMCCusSerHot);
			SpannableString differentsChange = new SpannableString(servicedifferent);

			int length = info.tMCCusSerHot.length();
			indexth = servicedifferent.indexOf(info.tMCCusSerHot);

			TextView tvNaservicePhone = (TextView) findViewById(com.na517.car.R.id.tv_naservice_phone);
			tvNaservicePhone.setText(differentsChange);

			differentsChange.setSpan(new SpanStringClickable() {

				@Override
				public void onClick(View widget) {
					// Tapping the number asks for confirmation first; only the right button dials,
					// and the left button only closes the dialog.
					Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, info.tMCCusSerHot, getString(com.m7.imkfsdk.R.string.cancel),
							getString(com.na517.approval.R.string.call));
					dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {

						@Override
						public void onLeftClick() {

						}

						@Override
						public void onRightClick() {
							IntentUtils.call(mContext, info.tMCCusSerHot);
						}

					});
					dialog.show();
				}

			}, indexth, indexth + length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			differentsChange.setSpan(
					new ForegroundColorSpan(Na517SkinManager.getColorArgbByContext(mContext, com.na517.car.R.color.secondary_link_font)), indexth, indexth
							+ length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// Set again after both spans are attached so the view shows the coloured, clickable
			// version.
			tvNaservicePhone.setText(differentsChange);
			tvNaservicePhone.setMovementMethod(LinkMovementMethod.getInstance());
		}
	}

	/**
	 * 获取当前公司是否收取打印费
	 */
	private void getPrintFee() {
		// Asks the unified parameter service for a list of company ids. If the current company is
		// in that list, no print fee is charged.
		StandardControlReq req = new StandardControlReq();
		req.id = "CLYPG_CLJY_TICKETNOTRECEIVEDYF";
		req.type = "1";
		NetWorkUtils.start(mContext, TSUrlPath.USER_ROOT_PATH, "getUnifiedParam", req, new ResponseCallback() {

			@Override
			public void onLoading() {
			}

			@Override
			public void onSuccess(String result) {
				// paramList holds company ids as strings, and the loop stops at the first match.
				// For example, with three ids where the second equals the company id, the flag
				// becomes false and the total is refreshed once, after two iterations.
				JSONArray array = JSON.parseObject(result).getJSONArray("paramList");
				String companyId = Na517Application.getInstance().getAccountInfo().getCompanyID();
				for (int i = 0; i < array.size(); i++) {
					if (companyId.equals(array.getString(i))) {
						mIsCollectPrintFee = false;
						updateOrderFee();
						break;
					}
				}

			}

			// On failure the flag stays true, so the print fee is still counted.
			@Override
			public void onError(ErrorInfo error) {
			}
		});
	}

	@Override
	protected void onPause() {
		ActivityInfo.pauseActivity(getClass().getName());
		super.onPause();
		// When the switch is off, an OrderSave with none of these fields set is written to the
		// same file. The next fillOrderInfo then restores no passengers or contact and turns the
		// switch off.
		OrderSave orderSave = new OrderSave();
		if (mIsSaveBtn) {
			orderSave.commonPassangers = mAlreadyChoicePassengerList;
			orderSave.contacter = mContacter;
			orderSave.isNeedSave = mIsSaveBtn;
		}
		saveOrderInfoToFile(orderSave);
	}

	private void initIntentData() {
		Intent mIntent = getIntent();
		Bundle mBundle = mIntent.getExtras();
		// Missing extras leave both fields null.
		if (mBundle != null) {
			mFlightInfo = (FlightInfo) mBundle.getSerializable("FlightInfo");
			mSeatInfo = (SeatInfo) mBundle.getSerializable("SeatInfo");
		}
	}

	/**
	 * 乘机人初始化为登录人信息
	 */
	public void initPassengerChoiceList() {
		// Builds one adult passenger from the logged-in account, appends it to the list and
		// refreshes the passenger views.
		FlightCommonPassanger commonPassanger = new FlightCommonPassanger();
		commonPassanger.passenger = new FrequentPassenger();
		AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();
		commonPassanger.PassengerName = accountInfo.getStaffName();
		commonPassanger.Phone = accountInfo.getTelePhone();
		commonPassanger.PassengerType = "成人";
		// 证件
		List<IdentityCardInfoTo> comIdentityCardInfoTos = accountInfo.getEntAndTmcShortInfo().comIdentityCardInfoTos;
		// The first identity card becomes the default certificate, and every card is copied into
		// passengerCertInfos.
		if (comIdentityCardInfoTos != null && comIdentityCardInfoTos.size() > 0){
			commonPassanger.PassengerIdType = String.valueOf(comIdentityCardInfoTos.get(0).identityCardTypeName);
			commonPassanger.PassengerIdNumber = comIdentityCardInfoTos.get(0).identityCardNO;
			commonPassanger.PassengerIdTypeNum = comIdentityCardInfoTos.get(0).identityCardType;

			commonPassanger.passenger.passengerCertNum = comIdentityCardInfoTos.get(0).identityCardNO;
			commonPassanger.passenger.passengerCertTypeName = comIdentityCardInfoTos.get(0).identityCardTypeName;
			commonPassanger.passenger.passengerCertTypeID = comIdentityCardInfoTos.get(0).identityCardType;

			ArrayList<PassengerCertInfo> passengerCertInfos = new ArrayList<PassengerCertInfo>();
			for (IdentityCardInfoTo item : comIdentityCardInfoTos){
				PassengerCertInfo certInfo = new PassengerCertInfo();
				certInfo.passengerCertNum = item.identityCardNO;
				certInfo.passengerCertTypeID = item.identityCardType;
				certInfo.passengerCertTypeName = item.identityCardTypeName;

				passengerCertInfos.add(certInfo);
			}
			commonPassanger.passengerCertInfos = passengerCertInfos;
		}
		// 出生日期 使用登录信息
		String birthday = accountInfo.getmInfoTo().birthDay;
		// Only a 19-character value in the "yyyy-MM-dd HH:mm:ss" shape is used; the part before
		// the space is kept as the birth date.
		if (birthday != null && birthday.length() == 19){
			commonPassanger.passenger.passengerBirth = birthday.split(" ")[0];
		}
		// Copied before the nested passenger is recreated below, so Birthday keeps the date.
		commonPassanger.Birthday = commonPassanger.passenger.passengerBirth;

		commonPassanger.CreateOrderPhoneNum = commonPassanger.Phone;

		commonPassanger.keyId = "benren";
		// The nested passenger is recreated here, which drops the birth and certificate values set
		// on it above. The certificate and phone are then refilled from the top-level fields.
		commonPassanger.passenger = new FrequentPassenger();
		commonPassanger.passenger.keyId = "benren";
		commonPassanger.passenger.PassengerNameCh = commonPassanger.PassengerName;
		commonPassanger.passenger.PassengerTypeID = 0;
		commonPassanger.passenger.passengerCertTypeID = commonPassanger.PassengerIdTypeNum;
		commonPassanger.passenger.passengerCertTypeName = commonPassanger.PassengerIdType;
		commonPassanger.passenger.passengerCertNum= commonPassanger.PassengerIdNumber;
		commonPassanger.passenger.passengerPhone = commonPassanger.Phone;
		mAlreadyChoicePassengerList.add(commonPassanger);
		updatePassengerView();
	}

	private void initView() {
		setTitle("订单填写");
		try {
			// Policy sign 8 turns on a configured hint at the top. Any exception while reading the
			// policy, such as a bad index, is caught and the hint stays hidden.
			if (mSeatInfo.PolicyInfo.get(mSeatInfo.policyIndex).PolicySign == 8) {
				mTvTopHint = (TextView) findViewById(com.na517.R.id.tv_top_hint);
				mTvTopHint.setVisibility(View.VISIBLE);
				mTvTopHint.setText(OnlineParameterUtil.getConfigByKey(mContext, "CLYPG_CLYW_FXDRCREATEORDERTIPS"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 航班信息相关
		mTvVoyageDate = (TextView) findViewById(R.id.tv_voyage_date);
		mTvVoyageDepTime = (TextView) findViewById(R.id.tv_voyage_dep_date);
		mTvVoyageDepAirport = (TextView) findViewById(R.id.tv_voyage_dep_airport);
		mTvVoyageArrAirport = (TextView) findViewById(R.id.tv_voyage_arr_airport);
		mTvVoyageFeeDetail = (TextView) findViewById(R.id.tv_voyage_fee_detail);
		mLyVoyageInfoShow = (LinearLayout) findViewById(R.id.ll_voyage_info_show);
		mLyVoyageInfoShow.setOnClickListener(this);
		mTvVoyageDateWeek = (TextView) findViewById(R.id.tv_voyage_date_week);

		// 乘机人
		mTvPassengerAdd = (TextView) findViewById(com.na517.R.id.tv_select_passengers);
		mLvPassengers = (InScrollListView) findViewById(com.na517.car.R.id.list_view_passenger);
		mIvContacter = (ImageView) findViewById(com.na517.car.R.id.iv_go_select_contacter);
		mEtContactName = (EditText) findViewById(com.na517.car.R.id.create_order_edit_name);
		mEtContactPhone = (EditText) findViewById(com.na517.car.R.id.create_order_edit_tel);
		// 保险
		mLvInsurance = (InScrollListView) findViewById(R.id.list_view_insurance);
		// 行程单配送
		mLyItinerary = (LinearLayout) findViewById(R.id.ly_itinerary);
		mSBNeedItinerary = (SwitchButton) findViewById(R.id.switch_btn_need_itinerary);

		// Create Itinerary Info
		loadItineraryInfo();

		// 订单
		mSBSaveOrder = (SwitchButton) findViewById(R.id.switch_btn_save_order);
		mTvFeeDetail = (SVGTextView) findViewById(com.na517.car.R.id.tv_fee_detail);
		mTvOrderSum = (TextView) findViewById(R.id.tv_order_sum);
		mSubmit = (TextView) findViewById(R.id.tv_submit_order);

		mTvRule = (TextView) findViewById(R.id.tv_rule);
		mGaussianView = findViewById(com.na517.car.R.id.view_gaussian_layer);

		// Called after the passenger-add text view is bound, because loadVoyageData writes the
		// passenger count into it.
		loadVoyageData();

		// Listener
		mSBSaveOrder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				mIsSaveBtn = isChecked;
			}
		});

		// Turning the switch off parks the delivery details in mTempDeliveryInfo and nulls
		// mDeliveryInfo. Turning it on restores them. In both cases the total is recomputed.
		mSBNeedItinerary.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				if (isChecked) {
					mLyItinerary.setVisibility(View.VISIBLE);
					mIsNeedDelivery = true;
					if (mTempDeliveryInfo != null) {
						mDeliveryInfo = mTempDeliveryInfo;
					}
				} else {
					mLyItinerary.setVisibility(View.GONE);
					mIsNeedDelivery = false;
					mTempDeliveryInfo = mDeliveryInfo;
					mDeliveryInfo = null;
				}
				updateOrderFee();

			}
		});

		mLvPassengers.setOnItemClickListener(this);
		mIvContacter.setOnClickListener(this);
		mTvPassengerAdd.setOnClickListener(this);
		mTvRule.setOnClickListener(this);
		mSubmit.setOnClickListener(this);
		mTvFeeDetail.setOnClickListener(this);
		
		// Created before the insurance request, so refreshInsuranceView and updateCreateOrderInfo
		// find the adapter in place.
		mFlightInsuranceAdapter = new FlightInsuranceAdapter(this, new FlightInsuranceAdapter.UpdateOrderFeeListener() {

			@Override
			public void update() {
				updateOrderFee();
			}
		});

		// 请求保险数据
		InsurancePresent insurancePresent = new InsurancePresent();
		insurancePresent.attach(this);
		insurancePresent.getInsuranceItem();

		// 获取 默认地址
		AddressPresent addressPresent = new AddressPresent(this);
		addressPresent.getDefaultAddress(this);

		// 获取服务费
		GetServiceFeePrsent getServiceFeePrsent = new GetServiceFeePrsent();
		getServiceFeePrsent.attach(this);
		getServiceFeePrsent.getServiceFee();

		// 判断是否从缓存库 加载数据 包括 常用旅客和联系人
		fillOrderInfo();

		// Each configuration value is split on commas into the arrays that the mailing-way picker
		// reads by index.
		mMailType = OnlineParameterUtil.getConfigByKey("shedule_mail_tip", this, ",");
		mMailTypeFee = OnlineParameterUtil.getConfigByKey("shedule_mail_price", this, ",");
		mMailTypeTag = OnlineParameterUtil.getConfigByKey("shedule_mail_type", this, ",");
		
		// Falls back to the logged-in user as the only passenger when nothing was restored.
		if (isInitPassengerChoiceList && mAlreadyChoicePassengerList.isEmpty()) {
			initPassengerChoiceList();
		}

	}

	/**
	 * Creates a passenger adapter only when the list is non-empty. It then always refreshes
	 * insurance sizing, the total, the contact fields and the passenger-count label.
	 */
	void updatePassengerView() {

		if (!mAlreadyChoicePassengerList.isEmpty() && isInitPassengerChoiceList) {
			mFlightPassengersAdapter = new FlightPassengersAdapter(mContext, new FlightPassengersAdapter.UpdateOrderFee() {

				@Override
				public void update() {
					updateCreateOrderInfo();
				}

				@Override
				public void deletePassenger(int position) {
				}
			});
			mFlightPassengersAdapter.setList(mAlreadyChoicePassengerList);
			mLvPassengers.setAdapter(mFlightPassengersAdapter);
		}
		updateCreateOrderInfo();
	}

	@Override
	public void onClick(View v) {
		CrashTrail.getInstance().onClickEventEnter(v, this);
		// One list is shared by the contact and passenger branches; each branch fills it with the
		// picker tabs it needs.
		List<SelectPersonComponent.FunctionType> functionTypeList = new ArrayList<SelectPersonComponent.FunctionType>();
		switch (v.getId()) {
		case com.na517.car.R.id.iv_go_select_contacter: // 选择联系人
			ArrayList<CommonPassenger> selectedContact = new ArrayList<CommonPassenger>();
			
			// The contact picker allows one selection and starts with nothing selected; its result
			// returns under CONTACT_CODE.
			SelectPersonComponent.Builder selectBuilder = new SelectPersonComponent.Builder().setBizType(BizType.CONTACTS).setContext(this).setTotalLimit(1)
			.setTitle("联系人").setTripType(1)
			.setShowFrequent(true).setShowSearchBar(true)
			.setRequestCode(CONTACT_CODE)
			.setTmcNo(new AccountInfo().getmTMCNo())
			.setCompanyNo(new AccountInfo().getCompanyID())
			.setSelectedContacts(selectedContact);
			// An isAttnRole of 1 also turns on setShowOutContacts for this picker.
			if (Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo().isAttnRole == 1) {
				selectBuilder.setShowOutContacts(true);
			}
			functionTypeList.add(SelectPersonComponent.FunctionType.FREQUENT_CONTACTS);
			functionTypeList.add(SelectPersonComponent.FunctionType.LOCAL_ADDRESS);
			functionTypeList.add(SelectPersonComponent.FunctionType.ENTERPRISE_CONTACT);
			selectBuilder.setFunctionList(functionTypeList);
			selectBuilder.build().start();
			break;
		case R.id.ll_voyage_info_show: // 航班详情点击展示
			Na517VoyageInfoDialog voyageInfoDialogFrament = new Na517VoyageInfoDialog(mContext, mFlightInfo, mSeatInfo);
			voyageInfoDialogFrament.setCancelable(true);
			voyageInfoDialogFrament.show();
			break;
		// The current default address goes to the address screen, and the result comes back under
		// ADDRESS_CODE.
		case R.id.rl_distribute_address: // 配送 地址
			Bundle mbundle = new Bundle();
			mbundle.putSerializable("DefaultAddress", mDefaultAddress);
			qStartActivityForResult(InputAddressActivity.class, mbundle, ADDRESS_CODE);
			break;
		// Position 0 is itinerary plus insurance invoice and position 1 is itinerary only.
		// Choosing a type here does not recompute the total.
		case R.id.rl_distribute_type: // 配送 方式 行程单+保险发票 || 行程单
			PopOneHelper popOneHelper = new PopOneHelper(this);
			final ArrayList<String> item = new ArrayList<String>();
			item.add("行程单+保险发票");
			item.add("行程单");
			popOneHelper.setListItem(item);
			popOneHelper.setOnClickOkListener(new PopOneHelper.OnClickOkListener() {

				@Override
				public void onClickOk(String date, int position) {
					mTvDistributeType.setText(date);
					if (position == 0) {
						mDeliveryType = DELIVERY_INSURANCE;
					} else if (position == 1) {
						mDeliveryType = DELIVERYE;
					}
				}
			});
			popOneHelper.show(mDistributeType);

			break;
		case R.id.rl_distribute_way: // 配送 邮寄方式
			PopOneHelper popOneHelperWay = new PopOneHelper(this);
			final ArrayList<String> wayList = new ArrayList<String>();
			if (null != mMailType && mMailType.length > 0) {
				for (String type : mMailType) {
					wayList.add(type);
				}
			}

			// Fees are parsed only when there is exactly one fee per label; otherwise every fee
			// stays 0, and any value that fails to parse becomes 0. For example, labels "A,B" with
			// prices "10,x" give fees 10.0 and 0.
			final double[] mailFeeArray = new double[wayList.size()];
			if (null != mMailTypeFee && mMailTypeFee.length == wayList.size()) {
				for (int i = 0; i < wayList.size(); i++) {
					try {
						mailFeeArray[i] = Double.valueOf(mMailTypeFee[i]);
					} catch (Exception e) {
						mailFeeArray[i] = 0;
					}
				}
			}

			popOneHelperWay.setListItem(wayList);
			popOneHelperWay.setOnClickOkListener(new PopOneHelper.OnClickOkListener() {

				@Override
				public void onClickOk(String date, int position) {
					mTvDistributeWay.setText(date);
					// new BigDecimal(double) keeps the exact binary value of the fee. The same
					// index also picks the DeliveryType tag from the parallel array.
					mDeliveryInfo.MailingFee = new BigDecimal(mailFeeArray[position]);
					mDeliveryInfo.DeliveryType = mMailTypeTag[position];
					updateOrderFee();
				}
			});
			popOneHelperWay.show(mDistributeWay);
			break;
		case com.na517.car.R.id.tv_fee_detail:  // 费用明细
			// The arrow points down while the popup is open; the dismiss listener turns it back
			// up.
			mTvFeeDetail.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.na517.approval.R.drawable.svg_blue_arrow_down, 0);
			showFeeDetail(mTvFeeDetail);
			break;
		case R.id.tv_rule:  // 退改签规则
			// Without policies there is no rule to show.
			if (mSeatInfo.PolicyInfo == null || mSeatInfo.PolicyInfo.size() == 0) {
				break;
			}
			// IsStandardKG 0 shows rules parsed locally from the policy's AirRule text.
			// IsStandardKG 1 requests them through RescheduleRulePresent, whose answer arrives in
			// nofifyRescheduleRule. Any other value does nothing.
			if (mSeatInfo.PolicyInfo.get(mSeatInfo.policyIndex).IsStandardKG == 0) {
				getBackRule();
			} else if (mSeatInfo.PolicyInfo.get(mSeatInfo.policyIndex).IsStandardKG == 1) {
				RescheduleRulePresent present = new RescheduleRulePresent(this);
				present.flightCabinSelectBuisness(mContext);
			}
			break;
		case com.na517.R.id.tv_select_passengers:  // 选择乘机人 个人预订方式下 不做校验
			// The passengers already chosen are passed in as preselected. The picker allows up to
			// 9, skips booking-permission checks and returns under PASSENGER_CODE.
			SelectPersonComponent.Builder builder = new SelectPersonComponent.Builder();
			ArrayList<CommonPassenger> convertPassentger = new ArrayList<CommonPassenger>();
			for (FlightCommonPassanger commonPassanger : mAlreadyChoicePassengerList) {
				convertPassentger.add(commonPassanger);
			}
			builder.setBizType(BizType.FLIGHT).setContext(this).setTotalLimit(9)
					.setTripType(1).setSelectedContacts(convertPassentger).setTitle("乘机人")
					.setShowFrequent(true).setShowApplicationForms(false).setBookPersonLimit(false).setAutoCheckBookPermission(false)  // 个人机票预定不进行满足校验
					.setShowSearchBar(true)
					.setTmcNo(new AccountInfo().getmTMCNo()).setCompanyNo(new AccountInfo().getCompanyID()).setRequestCode(PASSENGER_CODE);
			functionTypeList.add(SelectPersonComponent.FunctionType.FREQUENT_CONTACTS);
			functionTypeList.add(SelectPersonComponent.FunctionType.INVITE_PERSON);
			functionTypeList.add(SelectPersonComponent.FunctionType.ENTERPRISE_CONTACT);
			builder.setFunctionList(functionTypeList);
			builder.build().start();
			break;
		case R.id.tv_submit_order: //提交订单
			createOrder();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Tapping a passenger opens the edit screen for that passenger, and the edited copy
		// returns under PASSENGER_EDIT.
		CrashTrail.getInstance().onItemClickEnter(view, position, this);
		Bundle mBundle = new Bundle();
		mBundle.putSerializable("FrequentFlyerModel", (FlightCommonPassanger) parent.getItemAtPosition(position));
		mBundle.putBoolean("edit", true);
		qStartActivityForResult(InputPrivatePassengerActivity.class, mBundle, PASSENGER_EDIT);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results without data or extras are ignored for every request code.
		if (data == null) {
			return;
		}

		Bundle mBundle = data.getExtras();
		if (mBundle == null) {
			return;
		}

		switch (requestCode) {
		case CONTACT_CODE: // 联系人
			ArrayList<CommonPassenger> contactorChoiceList = (ArrayList<CommonPassenger>) data.getExtras().getSerializable("SelectPassenger");
			// Only the first selected contact fills the two contact fields.
			if (contactorChoiceList != null && contactorChoiceList.size() > 0){
				mEtContactName.setText(contactorChoiceList.get(0).PassengerName);
				mEtContactPhone.setText(contactorChoiceList.get(0).Phone);
			}
			break;

		case PASSENGER_CODE:  // 乘机人 个人预订
			// A null list leaves the current passengers untouched. Otherwise the list is replaced,
			// not merged, with converted copies and a fresh adapter is bound.
			ArrayList<CommonPassenger> passengerChoice = (ArrayList<CommonPassenger>) mBundle.getSerializable("SelectPassenger");
			if (passengerChoice != null) {
				mAlreadyChoicePassengerList.clear();
				for (CommonPassenger commonPassenger : passengerChoice) {
					mAlreadyChoicePassengerList.add(convertParent2Children(commonPassenger));
				}

				mFlightPassengersAdapter = new FlightPassengersAdapter(mContext, new FlightPassengersAdapter.UpdateOrderFee() {

					@Override
					public void update() {
						updateCreateOrderInfo();
					}

					@Override
					public void deletePassenger(int position) {
					}
				});
				mFlightPassengersAdapter.setList(mAlreadyChoicePassengerList);
				mLvPassengers.setAdapter(mFlightPassengersAdapter);
				updateCreateOrderInfo();
				updateOrderFee();
			}
			break;
		case PASSENGER_EDIT: // 编辑乘机人 更新
			FlightCommonPassanger passanger = (FlightCommonPassanger) mBundle.getSerializable("Passenger");
			// indexOf matches by FlightCommonPassanger.equals, and the returned object is put back
			// at the same index so the list order is kept.
			int index = mAlreadyChoicePassengerList.indexOf(passanger);
			mAlreadyChoicePassengerList.remove(index);
			mAlreadyChoicePassengerList.add(index, passanger);
			mFlightPassengersAdapter.notifyDataSetChanged();
			break;
		case ADDRESS_CODE: // 配送地址
			FrequentAddress frequentAddress = (FrequentAddress) mBundle.getSerializable("Address");

			// Bundle.getInt gives 0 when the key is absent, and the flag is stored even when no
			// address came back.
			mDeliveryInfo.IsSetDefault = mBundle.getInt("IsSetDefault");
			if (frequentAddress != null) {
				// The picked address becomes the one passed to the address screen next time it
				// opens.
				mDefaultAddress = frequentAddress;
				mTvDistributeAddress.setText(mDefaultAddress.RecipientAddress);
				mDeliveryInfo.Address = mDefaultAddress.RecipientAddress;
				mDeliveryInfo.Name = mDefaultAddress.RecipientName;
				mDeliveryInfo.MobileNo = mDefaultAddress.RecipientPhoneNum;
			}
			break;
		default:
			break;
		}
	}

	// 联系人 乘机人共用构造
	public FlightCommonPassanger convertParent2Children(CommonPassenger commonPassenger) {
		// Copies each field onto a new FlightCommonPassanger. Object fields such as passenger,
		// staffTMCInfo and passengerCertInfos are shared references rather than copies, so changes
		// made through either object are seen by both.
		FlightCommonPassanger flightCommonPassanger = new FlightCommonPassanger();
		flightCommonPassanger.CreateOrderPhoneNum = commonPassenger.CreateOrderPhoneNum;
		flightCommonPassanger.passenger = commonPassenger.passenger;
		flightCommonPassanger.isOverStandard = commonPassenger.isOverStandard;
		flightCommonPassanger.isRelaApply = commonPassenger.isRelaApply;
		flightCommonPassanger.PassengerName = commonPassenger.PassengerName;
		flightCommonPassanger.PassengerNameEn = commonPassenger.PassengerNameEn;
		flightCommonPassanger.PassengerFullSpell = commonPassenger.PassengerFullSpell;
		flightCommonPassanger.PassengerType = commonPassenger.PassengerType;
		flightCommonPassanger.PassengerIdType = commonPassenger.PassengerIdType;
		flightCommonPassanger.PassengerIdNumber = commonPassenger.PassengerIdNumber;
		flightCommonPassanger.PassengerIdTypeNum = commonPassenger.PassengerIdTypeNum;
		flightCommonPassanger.IsExecutives = commonPassenger.IsExecutives;
		flightCommonPassanger.Birthday = commonPassenger.Birthday;
		flightCommonPassanger.Gender = commonPassenger.Gender;
		flightCommonPassanger.Phone = commonPassenger.Phone;
		flightCommonPassanger.keyId = commonPassenger.keyId;
		flightCommonPassanger.staffTMCInfo = commonPassenger.staffTMCInfo;
		flightCommonPassanger.pinyin = commonPassenger.pinyin;
		flightCommonPassanger.passengerCertInfos = commonPassenger.passengerCertInfos;
		flightCommonPassanger.passenger = commonPassenger.passenger;
		flightCommonPassanger.IsSeniorExecutive = commonPassenger.IsSeniorExecutive;
		flightCommonPassanger.isOverStandard = commonPassenger.isOverStandard;
		flightCommonPassanger.isIllegal = commonPassenger.isIllegal;
		flightCommonPassanger.overBookingReason = commonPassenger.overBookingReason;
		flightCommonPassanger.standardId = commonPassenger.standardId;
		flightCommonPassanger.overStandardDetail = commonPassenger.overStandardDetail;
		flightCommonPassanger.isRelaApply = commonPassenger.isRelaApply;
		flightCommonPassanger.applyID = commonPassenger.applyID;
		flightCommonPassanger.mainAppInfoID = commonPassenger.mainAppInfoID;
		flightCommonPassanger.CivilServantAuthenTypeID = commonPassenger.CivilServantAuthenTypeID;
		flightCommonPassanger.CardBankID = commonPassenger.CardBankID;
		flightCommonPassanger.CardBankName = commonPassenger.CardBankName;
		flightCommonPassanger.BudgetUnitName = commonPassenger.BudgetUnitName;
		flightCommonPassanger.isVerifyPass = commonPassenger.isVerifyPass;
		return flightCommonPassanger;
	}

	/**
	 * 缓存库中 获取用户填写订单信息
	 */
	private void fillOrderInfo() {
		// When the loader returns null, nothing is restored and the switch keeps its default
		// state.
		OrderSave orderSave = getOrderInfoFromFile();
		if (null == orderSave)
			return;
		if (null != orderSave.commonPassangers) {
			// Restored passengers are appended, so this must run while the list is still empty,
			// before the default passenger is added in initView.
			mAlreadyChoicePassengerList.addAll(orderSave.commonPassangers);
			mFlightPassengersAdapter = new FlightPassengersAdapter(mContext, new FlightPassengersAdapter.UpdateOrderFee() {

				@Override
				public void update() {
					updateCreateOrderInfo();
				}

				@Override
				public void deletePassenger(int position) {
				}
			});
			mFlightPassengersAdapter.setList(mAlreadyChoicePassengerList);
			mLvPassengers.setAdapter(mFlightPassengersAdapter);
			updateCreateOrderInfo();
		}
		if (null != orderSave.contacter) {
			// The restored contact replaces what updateCreateOrderInfo just copied from the first
			// passenger. Later passenger changes overwrite these fields again.
			mContacter = orderSave.contacter;
			mEtContactName.setText(mContacter.PassengerName);
			mEtContactPhone.setText(mContacter.Phone);
		}
		mSBSaveOrder.setChecked(orderSave.isNeedSave);
	}

	/**
	 * 将用户填写的订单信息 保存到 缓存库中
	 * 
	 * @param orderSave
	 */
	private void saveOrderInfoToFile(OrderSave orderSave) {
		// Writes "ordersave" under the app's private files directory, the same path
		// getOrderInfoFromFile reads.
		FileUtils.saveObjectToFile(getFilesDir().getPath() + "/", "ordersave", orderSave);
	}

	/**
	 * 获取 缓存库中 订单信息 包括 常用旅客和联系人
	 * 
	 * @return
	 */
	private OrderSave getOrderInfoFromFile() {
		String path = getFilesDir().getPath() + "/";
		// The stored object is cast straight to OrderSave.
		OrderSave orderSave = (OrderSave) FileUtils.getObjectFromFile(path + "ordersave");
		return orderSave;
	}

	/**
	 * 行程配送
	 */
	private void loadItineraryInfo() {

		mDistributeType = (RelativeLayout) findViewById(R.id.rl_distribute_type);
		mTvDistributeType = (TextView) findViewById(R.id.tv_distribution_type);

		mDistributeWay = (RelativeLayout) findViewById(R.id.rl_distribute_way);
		mTvDistributeWay = (TextView) findViewById(R.id.tv_distribution_way);

		mDistributeAddress = (RelativeLayout) findViewById(R.id.rl_distribute_address);
		mTvDistributeAddress = (TextView) findViewById(R.id.tv_distribution_address);

		// These rows route to the type, way and address cases in onClick.
		mDistributeWay.setOnClickListener(this);
		mDistributeType.setOnClickListener(this);
		mDistributeAddress.setOnClickListener(this);
	}

	private void loadVoyageData() {
		// Without flight data, the title, times and fee line keep their layout defaults.
		if (mFlightInfo != null) {

			SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
			CenterImageSpan imageSpan = new CenterImageSpan(mContext, R.drawable.svg_flight_direction_arrow);
			// The title is origin, a dash, destination and a smaller suffix. The image span then
			// covers the single dash right after the origin and draws an arrow there; for an
			// origin of length 2 it spans index 2 to 3.
			stringBuilder.append(mFlightInfo.OrgCityDescribe + "—" + mFlightInfo.DstCityDescribe).append(SpannableStringUtils.setTextSize(" (因私)", PixelUtil.dp2px(mContext, 12)));
			stringBuilder.setSpan(imageSpan, mFlightInfo.OrgCityDescribe.length(), mFlightInfo.OrgCityDescribe.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			setTitle(stringBuilder);

			// DepDate is expected as "yyyy-MM-dd"; substring(5) drops the year and its dash,
			// leaving month and day.
			mTvVoyageDate.setText(mFlightInfo.DepDate.substring(5)); // 月日
			String week = StringUtils.getWeek(mFlightInfo.DepDate);
			mTvVoyageDateWeek.setText(week); // 星期
			// Drops the last three characters, turning "HH:mm:ss" into "HH:mm".
			mTvVoyageDepTime.setText(mFlightInfo.DepTime.substring(0, mFlightInfo.DepTime.length() - 3)); // 时分

			mTvVoyageDepAirport.setText(mFlightInfo.OrgAirPortDescribe + mFlightInfo.OrgJetquay); // 起飞机场
			mTvVoyageArrAirport.setText(mFlightInfo.DstAirPortDescribe + mFlightInfo.DstJetquay); // 降落机场

			// %d needs integers, so the sale price is cast and the two fees are truncated with
			// intValue, dropping any decimals. For example, a sale price of 850.6 shows as 850.
			String feedetails = String.format("成人票  ￥%d     机建 ￥%d     燃油 ￥%d", (int) mSeatInfo.PolicyInfo.get(mSeatInfo.policyIndex).SalePrice,
					mSeatInfo.AduFee.intValue(), mSeatInfo.AduTax.intValue());
			mTvVoyageFeeDetail.setText(feedetails);

			mTvPassengerAdd.setText(new SpannableStringBuilder().append("选择乘机人").append(
					SpannableStringUtils.setColorAndSize(String.format(" 成人%d人 儿童、婴儿不可预订", mAlreadyChoicePassengerList.size()),
							com.na517.approval.R.color.color_949494, PixelUtil.dp2px(mContext, 12))));
		}
	}

	private void getBackRule() {
		// GetRuleUtil splits AirRule into refund text at index 0 and change text at index 1.
		// matchTiketRuleInfo then yields two parts for each, and the four parts are joined with
		// "|" ahead of the closing notice. So parts r0, r1, c0 and c1 become "r0|r1|c0|c1|"
		// followed by the notice.
		String[] re = GetRuleUtil.getRule(mSeatInfo.PolicyInfo.get(mSeatInfo.policyIndex).AirRule);
		String refundTickectRuleInfo = re[0];
		String refund[] = OrderDetailBean.matchTiketRuleInfo(refundTickectRuleInfo);
		String changeTicketRuleInfo = re[1];
		String change[] = OrderDetailBean.matchTiketRuleInfo(changeTicketRuleInfo);

		String refundFirst = refund[0] + "|";
		String refundSecond = refund[1] + "|";
		String changeFirst = change[0] + "|";
		String changeSecond = change[1] + "|";
		FragmentManager mFragmentManager = getSupportFragmentManager();
		Na517DialogExchangeModel.Na517DialogExchangeModelBuilder builder = new Na517DialogExchangeModel.Na517DialogExchangeModelBuilder(Na517DialogType.BACKCHANGE, " ").setBackable(true).setDialogContext(
				refundFirst + refundSecond + changeFirst + changeSecond + "请以航空公司最新规定为准!").setTag("仅显示退改签规则");
		Na517DialogManager.showDialogFragment(mFragmentManager, builder.creat(), null, this);
	}

	private void createOrder() {
		// Checks run in order: passengers and insurance first, then a non-empty trimmed contact
		// name and phone, then delivery details only when delivery is on. The first failure stops
		// the submission.
		if (CreateOrderPresent.checkCreateOrderParam(mAlreadyChoicePassengerList, mInsuranceRroductInfoList, mContext)) {
			final String name = mEtContactName.getText().toString().trim();
			final String phone = mEtContactPhone.getText().toString().trim();
			if (!StringUtils.isEmpty(name) && !StringUtils.isEmpty(phone)) {
				if (!mIsNeedDelivery || CreateOrderPresent.checkDeliveryInfo(mDeliveryInfo, mContext)) { // 校验配送地址的合法性
						// 创建订单
						CreateOrderPresent orderPresent = new CreateOrderPresent(mContext);
						orderPresent.attach(this);
						// The presenter is given this activity, whose getCreateOrderParameter
						// supplies the request body.
						orderPresent.createOrder(1);
				}
			} else {
				ToastUtils.showMessage("联系人不能为空！");
			}
		}
	}

	@Override
	public CreateOrderRequestParameter getCreateOrderParameter() {
		// The service fee and payable total are recomputed from current state at submit time
		// rather than read from the screen.
		BigDecimal serviceFee = new BigDecimal(
				CreateOrderPresent.getServiceFee(mServiceFeeRule, mSeatInfo, mAlreadyChoicePassengerList.size()));
		BigDecimal orderPayMoney = new BigDecimal(CreateOrderPresent.getOrderFeeSum(mAlreadyChoicePassengerList.size(), mInsuranceRroductInfoList, mSeatInfo,
				mServiceFeeRule, null, mDeliveryInfo, null, false, true));
		// The contact fields are read and trimmed again here. Delivery data is null when the
		// switch is off.
		return CreateOrderPresent.generateCreateOrderPersonalRequestParam(serviceFee, orderPayMoney, mFlightInfo, mSeatInfo, mAlreadyChoicePassengerList,
				mInsuranceRroductInfoList, mEtContactName.getText().toString().trim(), mEtContactPhone.getText().toString().trim(),
				mISRareWordChange, mIsNeedDelivery, mDeliveryInfo, mDeliveryType, mServiceFeeRule);

	}

	@Override
	public void notifyCreateOrderError(String errorString, int state) {
		// Empty messages get a generic toast. A message mentioning rare characters opens a confirm
		// dialog tagged "Rare", and confirming it resubmits with the rare-word flag. A message
		// mentioning homophones opens a single-button dialog tagged "Similar". Anything else is
		// shown as a toast as is.
		if (StringUtils.isEmpty(errorString)) {
			ToastUtils.showMessage("服务器端未知错误！");
			return;
		} else if (errorString.contains("生僻字")) {
			Na517DialogExchangeModel.Na517DialogExchangeModelBuilder builder = new Na517DialogExchangeModel.Na517DialogExchangeModelBuilder(Na517DialogType.EXCUTE, "Rare").setPostiveText("确认").setNegativeText("取消")
					.setBackable(false).setDialogContext(errorString);
			Na517DialogManager.showDialogFragment(getSupportFragmentManager(), builder.creat(), null, this);
		} else if (errorString.contains("同音")) {
			Na517DialogExchangeModel.Na517DialogExchangeModelBuilder builder = new Na517DialogExchangeModel.Na517DialogExchangeModelBuilder(Na517DialogType.SINGLE, "Similar").setSingleText("确认").setDialogContext(
					errorString);
			Na517DialogManager.showDialogFragment(getSupportFragmentManager(), builder.creat(), null, this);
		} else {
			ToastUtils.showMessage(errorString);
		}
	}

	@Override
	public void notifyCreateOrderResult(CreateOrderResult result) {
		// Only the first order in the reply is used; its id and amount feed
		// getPayRequestParameter.
		OrderInfo orderInfo = result.OrderList.get(0);
		mOrderId = orderInfo.OrderID;
		mOrderMoney = orderInfo.TotalMoney;

		// An unchanged price goes straight to payment. A changed price shows a "GoPay" dialog:
		// confirming calls loadCashier and cancelling returns to flight search.
		if (!result.IsChangePrice) {
			loadCashier();
		} else {
			notifyPriceChanged(result.FailReason);
		}
	}

	/**
	 * Refreshes the screen after any passenger change: it resizes insurance to the passenger
	 * count, recomputes the total, copies the first passenger into the contact fields and updates
	 * the count label.
	 */
	private void updateCreateOrderInfo() {
		if (mFlightInsuranceAdapter != null) {
			mFlightInsuranceAdapter.setPassengerSize(mAlreadyChoicePassengerList.size());
			mFlightInsuranceAdapter.notifyDataSetChanged();
		}
		updateOrderFee();
		// Overwrites any contact picked earlier each time this runs.
		updateContacter();
		mTvPassengerAdd.setText(new SpannableStringBuilder().append("选择乘机人").append(
				SpannableStringUtils.setColorAndSize(String.format(" 成人%d人 儿童、婴儿不可预订", mAlreadyChoicePassengerList.size()),
						com.na517.approval.R.color.color_949494, PixelUtil.dp2px(mContext, 12))));
	}

	@Override
	public PayRequestParameter getPayRequestParameter() {
		// Built from the account plus the id and amount stored by notifyCreateOrderResult, so it
		// reflects the latest order. OrderType 1 and immediate payment are fixed for this screen.
		PayRequestParameter payRequestParameter = new PayRequestParameter();
		AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();
		payRequestParameter.CompanyID = accountInfo.getCompanyID();
		payRequestParameter.StaffID = accountInfo.getStaffID();
		payRequestParameter.TMCID = accountInfo.getmTMCNo();
		payRequestParameter.OrderID = mOrderId;
		payRequestParameter.OrderMoney = mOrderMoney;
		payRequestParameter.OrderType = 1;
		payRequestParameter.ISImmediatePay = true;
		return payRequestParameter;
	}

	@Override
	public void notifyPayResult(PayResult payResult) {
		// On success, the service-fee display flag is saved to preferences before the cashier
		// opens. A failure without a price change is shown as a toast. With a price change, the
		// new amount replaces mOrderMoney and a "PriceChange" dialog offers to pay again.
		if (payResult.PayResult) {
			// 拼接 联系人信息
			Contacter contacter = new Contacter();
			contacter.name = mEtContactName.getText().toString().trim();
			contacter.phone = mEtContactPhone.getText().toString().trim();

            // Saved as true only when a rule exists and its isShowServiceFee is 1; otherwise it is
            // saved as false, including when no rule arrived.
            if(mServiceFeeRule != null && mServiceFeeRule.isShowServiceFee == 1){
                SPUtils.put(mContext, "flight_is_show_service_fee",true);
            }else{
                SPUtils.put(mContext, "flight_is_show_service_fee",false);
            }

			BusinessPayByCashierUtil.goToCashier(mContext, mFlightInfo, null, mSeatInfo, null, mInsuranceRroductInfoList, mServiceFeeRule, payResult,
					mAlreadyChoicePassengerList, contacter, mDeliveryInfo,	BizType.FLIGHT.getType());

		} else if (!payResult.IsChangePrice) {
			ToastUtils.showMessage(payResult.FailReason);
		} else {
			mOrderMoney = payResult.PayMoney;
			Na517DialogExchangeModel.Na517DialogExchangeModelBuilder builder = new Na517DialogExchangeModel.Na517DialogExchangeModelBuilder(Na517DialogType.EXCUTE, "PriceChange").setPostiveText("去支付").setNegativeText("取消")
					.setBackable(false).setDialogContext(payResult.FailReason);
			Na517DialogManager.showDialogFragment(getSupportFragmentManager(), builder.creat(), null, this);
		}
	}

	/**
	 * Does nothing on this screen.
	 */
	@Override
	public void showSinglePayErrorDialog(String msg) {

	}

	private void loadCashier() {
		// PayPresent is given this activity as its IBusinessPay callback, which supplies
		// getPayRequestParameter and receives notifyPayResult.
		PayPresent payPresent = new PayPresent(this);
		payPresent.getPayUrl(this);
	}

	private void notifyPriceChanged(String msg) {
		// Tagged "GoPay": onPositiveBtnClick opens payment and onNegtiveBtnClick returns to flight
		// search.
		Na517DialogExchangeModel.Na517DialogExchangeModelBuilder builder = new Na517DialogExchangeModel.Na517DialogExchangeModelBuilder(Na517DialogType.EXCUTE, "GoPay").setPostiveText("去支付").setNegativeText("取消").setBackable(false)
				.setDialogContext(msg);
		Na517DialogManager.showDialogFragment(getSupportFragmentManager(), builder.creat(), null, this);
	}

	@Override
	public JSONObject getInsuranceRequesParameter() {
		JSONObject insuranceRequestParameter = new JSONObject();
		Na517Application application = Na517Application.getInstance();
		insuranceRequestParameter.put("StaffID", application.getAccountInfo().getmStaffID());
		insuranceRequestParameter.put("CompanyID", application.getAccountInfo().getCompanyID());
		insuranceRequestParameter.put("TMCID", application.getAccountInfo().getmTMCNo());
		insuranceRequestParameter.put("TravelType", 1);
		insuranceRequestParameter.put("Carrier", mFlightInfo.AirLine);
		// The insurance quote uses the adult settlement price of the policy in use, not its sale
		// price. The fixed travel, terminal and sale-type codes are sent as is.
		double adultSalePrice = mSeatInfo.PolicyInfo.get(mSeatInfo.policyIndex).AduTicketSettlePrice.doubleValue();
		insuranceRequestParameter.put("SalePrice", new BigDecimal(adultSalePrice));
		insuranceRequestParameter.put("SaleTerminal", 2);
		insuranceRequestParameter.put("SaleType", 2);
		insuranceRequestParameter.put("AttachedLine", 0);
		return insuranceRequestParameter;
	}

	@Override
	public void refreshInsuranceView(InsuranceResult insuranceResult) {
		// A missing or empty product list leaves the insurance list unbound and the total
		// unchanged.
		if (insuranceResult == null || insuranceResult.ProductInfoList == null || insuranceResult.ProductInfoList.size() == 0) {
			return;
		}
		boolean isCurrentDay = false;
		// contains on today's "yyyy-MM-dd" string is true when DepDate is today's date. In that
		// case products whose SupportTodayValid is 0 are filtered out.
		String currentDay = DateUtil.dateFormat(new Date(), "yyyy-MM-dd");
		if (currentDay.contains(mFlightInfo.DepDate)) {
			isCurrentDay = true;
		}
		ArrayList<InsuranceProductInfo> insuranceProductInfos = new ArrayList<InsuranceProductInfo>();
		for (InsuranceProductInfo productInfo : insuranceResult.ProductInfoList) {
			if (isCurrentDay && productInfo.SupportTodayValid == 0) {
				// Skipped products are neither shown nor preselected, because continue also
				// bypasses the bound-or-checked test below.
				continue;
			} else {
				insuranceProductInfos.add(productInfo);
			}

			// Bound or pre-checked products start selected and count in the total right away.
			if(productInfo.IsBinded==1 || productInfo.IsChecked==1){
				mInsuranceRroductInfoList.add(productInfo);
			}
		}
		
		mFlightInsuranceAdapter.setPassengerSize(mAlreadyChoicePassengerList.size());
		mFlightInsuranceAdapter.setList(insuranceProductInfos);
		mFlightInsuranceAdapter.setInsuranceProductInfoList(mInsuranceRroductInfoList);
		mLvInsurance.setAdapter(mFlightInsuranceAdapter);
		updateOrderFee();
	}

	@Override
	public JSONObject getDefaultAddressQueryParameter() {
		JSONObject object = new JSONObject();
		AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();
		object.put("StaffID", accountInfo.getStaffID());
		object.put("CompanyID", accountInfo.getCompanyID());
		// Paging values are sent as 0.
		object.put("PageIndex", 0);
		object.put("PageSize", 0);
		return object;
	}

	@Override
	public void loadAddress(FrequentAddress address) {
		// A null address leaves the delivery fields and the address label untouched.
		if (address != null) {
			mDefaultAddress = address;
			mDeliveryInfo.Address = mDefaultAddress.RecipientAddress;
			mDeliveryInfo.MobileNo = mDefaultAddress.RecipientPhoneNum;
			mDeliveryInfo.Name = mDefaultAddress.RecipientName;
			mTvDistributeAddress.setText(mDefaultAddress.RecipientAddress);
		}
	}

	@Override
	public RescheduleRuleRequestParameter getRescheduleRuleParameter() {
		RescheduleRuleRequestParameter parameter = new RescheduleRuleRequestParameter();
		AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();
		parameter.Carrier = mFlightInfo.AirLine;
		parameter.CorpNo = accountInfo.getCompanyID();
		parameter.TMCNo = accountInfo.getmTMCNo();
		parameter.UserNo = accountInfo.getmUserNo();
		parameter.Flightno = mFlightInfo.FlightNo;
		parameter.Seatclass = mSeatInfo.SeatCode;
		parameter.Fromcity = mFlightInfo.OrgCity;
		parameter.Tocity = mFlightInfo.DstCity;
		parameter.Ticketparprice = mSeatInfo.AduTicketPrice;
		// Sourcetype is set to 9 only when the flight's first cabin's first policy has both a
		// supplier id and a service provider id; otherwise it keeps its default.
		if (mFlightInfo.Cabins != null && !mFlightInfo.Cabins.isEmpty() && !StringUtils.isEmpty(mFlightInfo.Cabins.get(0).Policys.get(0).SupplierID) 
				&& !StringUtils.isEmpty(mFlightInfo.Cabins.get(0).Policys.get(0).ServiceProviderID)) {
			parameter.Sourcetype = 9;
		}

		parameter.Takeofftime = mFlightInfo.DepDate + " " + mFlightInfo.DepTime;
		// The ticketing time is the current device time, in the same "yyyy-MM-dd HH:mm:ss" shape
		// as the takeoff string.
		parameter.Outtickettime = DateUtil.dateFormat(new Date(), "yyyy-MM-dd HH:mm:ss");
		// No order exists yet at this point in the flow.
		parameter.Orderid = null;

		parameter.matchBigCustomerNo = mSeatInfo.PolicyInfo.get(mSeatInfo.policyIndex).matchBigCustomerNo;
		parameter.policyExInfo = mSeatInfo.PolicyInfo.get(mSeatInfo.policyIndex).policyExInfo;
		parameter.SubProductId = mSeatInfo.PolicyInfo.get(mSeatInfo.policyIndex).subproductid;
		return parameter;
	}

	@Override
	public void nofifyRescheduleRule(RefundEndorseModel refundEndorseModel) {
		FragmentManager mFragmentManager = getSupportFragmentManager();
		Na517DialogExchangeModel.Na517DialogExchangeModelBuilder builder = new Na517DialogExchangeModel.Na517DialogExchangeModelBuilder(Na517DialogType.RULE, " ").setBackable(true);
		Bundle bundle = new Bundle();
		bundle.putSerializable("refundendorsemodel", refundEndorseModel);
		// The rule model reaches the dialog through a bundle under "refundendorsemodel".
		Na517DialogManager.showDialogFragment(mFragmentManager, builder.creat(), null, this, bundle);

	}

	@Override
	public JSONObject getServiceFeeParameter() {
		JSONObject jsonObject = new JSONObject();
		AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();

		// Uses the pay-side staff id, unlike the plain staff id sent by the other requests.
		jsonObject.put("StaffID", accountInfo.getmStaffIDForPay()); //客户ID (消费人)
		jsonObject.put("CompanyID", accountInfo.getCompanyID()); //公司ID  (消费公司)

		jsonObject.put("TMCID", accountInfo.getmTMCNo()); //客户TMC编号
		jsonObject.put("TravelType", 1);
		jsonObject.put("OrderSource", 1);
		jsonObject.put("Carrier", mFlightInfo.AirLine); // 航司编码
		jsonObject.put("BusinessType", 0);
		// The provider id is sent only when policyIndex is inside the policy list, so an
		// out-of-range index omits it instead of throwing.
		if (mSeatInfo.PolicyInfo != null  && mSeatInfo.PolicyInfo.size()>mSeatInfo.policyIndex) {
			String serviceProviderID =  mSeatInfo.PolicyInfo.get(mSeatInfo.policyIndex).ServiceProviderID;
			jsonObject.put("ServiceProviderID", serviceProviderID);
		}
		
		return jsonObject;
	}

	@Override
	public void loadServiceFee(GetServiceFeeResult serviceFeeResult) {
		this.mServiceFeeRule = serviceFeeResult;
		// A null result leaves the previous total on screen.
		if (mServiceFeeRule != null) {
			updateOrderFee();
		}
	}

	private void updateContacter() {
		// With no passengers, the contact fields keep their current text.
		if (mAlreadyChoicePassengerList.size() > 0) {
			mEtContactName.setText(mAlreadyChoicePassengerList.get(0).PassengerName);
			mEtContactPhone.setText(mAlreadyChoicePassengerList.get(0).Phone);
		}
	}

	private void updateOrderFee() {
		// Uses the same inputs as order creation plus the print-fee flag. The currency sign gets a
		// fixed 24-pixel size, because AbsoluteSizeSpan without a dip flag uses pixels, and the
		// number keeps the view's size. String.valueOf of a double keeps a decimal part, so a
		// total of 1230 shows as "￥1230.0".
		double feeSum = CreateOrderPresent.getOrderFeeSum(mAlreadyChoicePassengerList.size(), mInsuranceRroductInfoList, mSeatInfo, mServiceFeeRule, null,
				mDeliveryInfo, null, false, true, mIsCollectPrintFee);
		SpannableString spanString = new SpannableString("￥" + String.valueOf(feeSum));
		AbsoluteSizeSpan span = new AbsoluteSizeSpan(24);
		spanString.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		mTvOrderSum.setText(spanString);
	}

	@Override
	public void onNegtiveBtnClick(String tag) {
		// Any negative button except tag "GoOnPay" leaves for flight search and finishes this
		// screen. That includes cancelling the "Rare", "GoPay" and "PriceChange" dialogs.
		if (!tag.equals("GoOnPay")) {
			qStartActivity(TripFlightSearchActivity.class);
			finish();
		}
	}

	@Override
	public void onPositiveBtnClick(String tag) {
		// "GoOnPay" does nothing. "Rare" resubmits with mISRareWordChange set, so
		// getCreateOrderParameter sends the flag. Every other tag, including "GoPay" and
		// "PriceChange", opens payment again with the current mOrderMoney.
		if ("GoOnPay".equals(tag)) {

		} else if ("Rare".equals(tag)) {
			mISRareWordChange = true;
			CreateOrderPresent createOrderPresent = new CreateOrderPresent(mContext);
			createOrderPresent.attach(this);
			createOrderPresent.createOrder(1);
		} else {// GoPay
			loadCashier();
		}
	}

	@SuppressLint("ResourceAsColor")
	private void showFeeDetail(View view) {
		// mUnit must be computed before the popup is built, because the popup receives it as an
		// argument.
		initServiceFee();
		double serviceFee = CreateOrderPresent.getServiceFee(mServiceFeeRule, mSeatInfo, mAlreadyChoicePassengerList.size());
		PopupWindow popupWindow = new FlightFeePopWindow(this, mSeatInfo, null, mAlreadyChoicePassengerList, mInsuranceRroductInfoList, mServiceFeeRule, null,
				mDeliveryInfo, serviceFee, mUnit, mIsCollectPrintFee);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Na517SkinManager.getColorArgbByContext(mContext, com.na517.car.R.color.white)));
		popupWindow.setOutsideTouchable(true);
		popupWindow.setOnDismissListener(new FeeDetailDismissListener());
		LinearLayout confirmLayout = (LinearLayout) findViewById(com.na517.car.R.id.ly_confirm);
		View contentView = popupWindow.getContentView();
		// measure(0, 0) measures with UNSPECIFIED in both directions, giving the content's natural
		// height before the popup is shown.
		contentView.measure(0, 0);
		int popHeight = contentView.getMeasuredHeight();
		int[] location = new int[2];
		confirmLayout.getLocationOnScreen(location);
		SPUtils spUtils = new SPUtils(mContext);
		// The preference defaults to false when it is absent.
		boolean isOpen = spUtils.getValue("service_free_param_List", false);
		// With insurance selected or the preference on, the popup drops from the confirm bar and
		// is shifted up by the bar's height plus its own height, so it sits above the bar.
		// Otherwise it is placed on the root view at the bar's top minus the bar's height.
		if ((mInsuranceRroductInfoList != null && mInsuranceRroductInfoList.size() != 0) || isOpen) {
			popupWindow.showAsDropDown(confirmLayout, 0, -(confirmLayout.getMeasuredHeight() + popHeight));
		} else {
			popupWindow.showAtLocation((View) findViewById(com.na517.car.R.id.main_root_view), Gravity.NO_GRAVITY, 0, location[1] - confirmLayout.getHeight());
		}

		// The overlay stays visible until FeeDetailDismissListener hides it.
		mGaussianView.setVisibility(View.VISIBLE);
	}

	/**
	 * Restores the up arrow and hides the overlay whenever the fee popup closes, however it is
	 * dismissed.
	 */
	private class FeeDetailDismissListener implements PopupWindow.OnDismissListener {

		@Override
		public void onDismiss() {
			mTvFeeDetail.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.na517.approval.R.drawable.svg_blue_arrow_up, 0);
			mGaussianView.setVisibility(View.GONE);
		}

	}

	private void initServiceFee() {
		if (mServiceFeeRule != null && mServiceFeeRule.Value != null) {
			// Only ChargeType 2 is handled. CountType 2 charges Value times the per-adult fare,
			// which is the sale price plus the two seat fees, rounded to 2 decimals either half-up
			// or upward depending on preciseThreeIsZero. CountType 1 uses Value as a flat amount.
			// For example, Value 0.5 with 1000 + 50 + 0 gives 525, which is 525.00 under either
			// mode.
			if (mServiceFeeRule.ChargeType == 2) {
				if (mServiceFeeRule.CountType == 2) {
					PolicyInfo info = mSeatInfo.PolicyInfo.get(mSeatInfo.policyIndex);
					double unitSum = +info.SalePrice + mSeatInfo.AduFee.doubleValue() + mSeatInfo.AduTax.doubleValue();
					BigDecimal bigDecimal = new BigDecimal(mServiceFeeRule.Value.doubleValue() * unitSum);
					// new BigDecimal of the double product carries its binary error, so the chosen
					// rounding mode can change the last cent.
					mUnit = bigDecimal.setScale(2, CreateOrderPresent.preciseThreeIsZero(bigDecimal.doubleValue()) ? BigDecimal.ROUND_HALF_UP : BigDecimal.ROUND_UP)
							.doubleValue();
				} else if (mServiceFeeRule.CountType == 1) {
					mUnit = mServiceFeeRule.Value.doubleValue();
				}
			}
		}
	}

	@Override
	public void finish() {
		// Reports the finish to the tracing agent after the activity has finished.
		super.finish();
		ActivityInfo.finishActivity(getClass().getName());
	}
	
	@Override
	public void onResume() {
		// The resume tracing calls bracket super.onResume.
		ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
		super.onResume();
		ActivityInfo.endResumeTrace(getClass().getName());
	}

	@Override
	public void onStart() {
		// Uses the simple class name, unlike the other lifecycle traces, which use the full name.
		ActivityInfo.onStartTrace(getClass().getSimpleName());
		super.onStart();
		ActivityInfo.endStartTrace(getClass().getSimpleName());
	}
	
	
	@Override
	public void onStop() {
		super.onStop();
		// Tracing is reported after super.onStop.
		ActivityInfo.stopActivity();
        }
}
