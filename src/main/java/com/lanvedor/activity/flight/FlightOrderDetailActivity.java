/*
 * Loads one flight order by id, shows it, and offers the actions its state allows: refund,
 * reschedule, rule lookup, sharing, airport navigation or car booking, and payment. onCreate calls
 * getData, which starts OrderDetailPresent; the presenter asks getOrderDetailParamas for the
 * request and hands the result to refreshOrderDetailView, which builds the screen in initView and
 * prepares the refund/reschedule request. Payment goes through PayPresent, which reads
 * getPayRequestParameter and reports to notifyPayResult, while dialogs return their tag through
 * onPositiveBtnClick and onNegtiveBtnClick. mOrderInfo, mOrderMoney, mReason, mPayType,
 * mIsPayPersonal and mLinkOrderPayTogether are shared by these callbacks, so each pay request
 * reflects whichever path set them last.
 */
package com.lanvedor.activity.flight;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseWebViewActivity;
import com.lanvedor.activity.base.FlightBaseActivity;
import com.na517.flight.activity.FlightForwardOrderActivity;
import com.lanvedor.business.car.PoiAddressModel;
import com.lanvedor.business.flight.IBusinessGetOrderDetail;
import com.lanvedor.business.flight.IBusinessPay;
import com.lanvedor.business.flight.IBusinessRescheduleRule;
import com.lanvedor.business.flight.IQueryAddressInfo;
import com.lanvedor.business.flight.OrderDetailPresent;
import com.lanvedor.business.flight.PayPresent;
import com.lanvedor.business.flight.QueryAddressInfoPresent;
import com.lanvedor.business.flight.RescheduleRulePresent;
import com.lanvedor.business.request.model.EndorseAndRuleReq;
import com.lanvedor.business.request.model.GetRescheduleAndRefundReasonRuleRequest;
import com.lanvedor.business.request.model.PayRequestParameter;
import com.na517.flight.model.ReimburseShowText;
import com.lanvedor.business.request.model.RescheduleRuleRequestParameter;
import com.lanvedor.business.response.model.InsuranceBos;
import com.lanvedor.business.response.model.MQueryOrderResult;
import com.lanvedor.business.response.model.MTicketOrderInfoVo;
import com.lanvedor.business.response.model.MTicketRuleMatchArgument;
import com.lanvedor.business.response.model.OrderDetailBean;
import com.lanvedor.business.response.model.PayResult;
import com.lanvedor.business.response.model.TicketInfoBos;
import com.lanvedor.business.response.model.VoyageInfoBo;
import com.lanvedor.config.url.BuinessUrlConfig;
import com.lanvedor.dialog.Na517CivilFailDialog;
import com.lanvedor.dialog.Na517DialogExchangeModel;
import com.lanvedor.dialog.Na517DialogManager;
import com.lanvedor.dialog.Na517DialogType;
import com.lanvedor.dialog.Na517ExcuteDialogFragmentCallBack;
import com.lanvedor.dialog.Na517SingleDialogFragmentCallBack;
import com.lanvedor.model.AccountInfo;
import com.lanvedor.model.AddressInfoModel;
import com.lanvedor.model.QueryAddressParam;
import com.lanvedor.model.RefundEndorseModel;
import com.lanvedor.model.ShuttleModel;
import com.lanvedor.utils.BusinessPayByCashierUtil;
import com.lanvedor.utils.ComponentUtil;
import com.lanvedor.utils.GetRuleUtil;
import com.tools.common.util.SPUtils;
import com.lanvedor.widget.FlightOderPriceDetaiPop;
import com.lanvedor.widget.NavigationDialog;
import com.na517.lanvedor.R;
import com.na517.publiccomponent.tmc.TmcGetBaseValueUtil;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.model.BizType;
import com.tools.common.router.RoterUtils;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.SpannableStringUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.TimeUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.InScrollListView;
import com.tools.common.widget.Na517ConfirmDialog;
import com.tools.map.gaode.GaodeLocation;
import com.tools.map.listener.LocationResultListener;
import com.tools.map.model.LocationResultModel;
import com.tools.share.activity.BusinessShareOrderActivity;
import com.tools.share.business.BusinessTempleteIdConfig;
import com.tools.share.model.InQueryOrderShareParam;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Set;

import support.Na517SkinManager;
import support.widget.custom.SVGImageView;

/**
 * 机票订单详情UI
 * 
 * <Br>
 * 1.初始化View 和 页面跳转所需参数<Br>
 * 2.调用 OrderDetailPresent 获取订单详情 <Br>
 * 3.点击支付时，根据PayType 调用PayPresent支付接口<Br>
 */
@SuppressLint("InflateParams")
@Instrumented
public class FlightOrderDetailActivity extends FlightBaseActivity implements Na517SingleDialogFragmentCallBack, View.OnClickListener, IBusinessGetOrderDetail,
		IBusinessPay, Na517ExcuteDialogFragmentCallBack, IBusinessRescheduleRule, IQueryAddressInfo,LocationResultListener {

	/**
	 * Display state compared with mOrderState. State 6 also shows refund and reschedule when the
	 * first voyage's carrier is not the empty string, and goShareOrder treats it like an issued
	 * international ticket.
	 */
	private static final int FILL_TICKET_ORDER = 6;
	/**
	 * Dialog tags for the linked-order question. The answer callbacks compare the tag to tell
	 * whether the question came from the immediate-pay path or the company-pay path.
	 */
	private static final String AT_ONCE_PAY = "atOncePay", MONTH_LINK_TIPS = "monthLinkTips";
 	/**
 	 * Values of orderdisplayid. State 2 shows refund, reschedule and sharing; state 0 shows the
 	 * pay area and the share entry.
 	 */
 	private static final int OUTTICKETSUCESS = 2, WAITTINGTOPAY = 0;// 待支付
	/**
	 * Request code for the over-standard reason screen.
	 */
	private static final int REASON_CHOICE = 20003;

	/**
	 * Set in onCreate to this instance. Anonymous listeners and the call-center callback read it
	 * from this instance.
	 */
	private Activity mContext;

	private TextView mTvFeeSum, mOrderStatue, mOrderNum, mOrderPricetxt, mTvbackchangerule, mBaoxiao;
	/**
	 * Over-standard reason picked on the reason screen. It is null until a reason comes back. It
	 * takes priority over the server's overbookingreason on screen and is sent as
	 * OverBookingReason in every pay request.
	 */
	private String mReason = null;
	private boolean mIsPayPersonal = false;	 // 是否个人支付
	private SPUtils mSPUtils;
	/**
	 * mPayType is set only by showMonthConfirmDialog (3 or 1) and is used for company pay; it
	 * stays 0 until then. mBussinessPersonalTag is read once from preferences in getData, and a
	 * value of 1 sends successful pay results to the cashier.
	 */
	private int mPayType, mBussinessPersonalTag;
	private Button mApplyRefund, mApplyReschedule;	//退票、改签按钮
	private TextView mTvPayByAccount, mTvPayByPersonal,mTvCostCenter;
	private LinearLayout mLyPayContainer,mInsuranceLayout;
	private InScrollListView mSlvPassenger;
	/**
	 * Order list item passed in the intent. It is read only when mOrderDetailsType is 1 or 2: for
	 * type 1 the linked order's state, time and cities come from returnOrderInfo, for type 2 from
	 * the item itself.
	 */
	private MTicketOrderInfoVo mFlightOrderItemInfo;
	private View mViewOverFlowStandard;
	
	//支付时使用的参数成员
	private String mOrderId, mStaffID, mCompanyID, mSelfStaffId/*自助预订用户的staffId*/, mTMCID;
	/**
	 * Set from allpaymoney after each detail load and replaced by PayMoney when the server reports
	 * a price change.
	 */
	private double mOrderMoney;
	private TextView mTvOverFlowStandard;
	private PayResult mOrderPayResponse;

	/**
	 * Null until the first detail callback. Most click handlers and presenter callbacks
	 * dereference it, so they assume the detail has loaded.
	 */
	private OrderDetailBean mOrderInfo; // 订单详情实体
	/**
	 * Filled by getRescheduleAndRefundRequestParam after each load, then handed to the refund
	 * screen and copied into the reschedule request.
	 */
	private GetRescheduleAndRefundReasonRuleRequest mGetRescheduleAndRefund = new GetRescheduleAndRefundReasonRuleRequest();	//退改签相关
	/**
	 * Rotate the arrow image when the price popup opens and closes.
	 */
	private Animation mOperatingAnim,mOperatingAnimDe;
	/**
	 * From the extra "order_details_type": 0 for no linked order, 1 when the linked order is in
	 * returnOrderInfo, 2 when it is the list item itself. Other values make the pay buttons do
	 * nothing.
	 */
	private int mOrderState,  mOrderDetailsType = 0;  //非0时有关联订单
	/**
	 * Set by the linked-order dialog. When true, the pay request adds the other order's amount and
	 * sends voyageType 1.
	 */
	private boolean mLinkOrderPayTogether;
	/**
	 * Kept so the pay path can read the linked order's detail through getAnotherOrderInfo.
	 */
	private OrderDetailPresent mOrderDetailPresent;
	
	private RelativeLayout mLayoutCostCenter;
	/**
	 * Airport address from setNavigation, used as the destination once the current position is
	 * known.
	 */
	private AddressInfoModel mEndAddress;
	/**
	 * Created on each navigation tap; stopped in onPause and after a successful fix.
	 */
	private GaodeLocation mLocationUtils;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The Bonree trace start and endTraceActivity bracket the whole of onCreate.
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orderdetail);
		mContext = this;
		setTitle("订单详情");
		mViewOverFlowStandard=findViewById(R.id.ll_over_flow_standard);
		// getData runs after mContext is assigned because it builds SPUtils and the presenter with
		// it, and it starts the detail request.
		getData();
		mOperatingAnim=AnimationUtils.loadAnimation(mContext, R.anim.home_title_anim);
		// setFillAfter keeps the arrow in its end rotation, and the linear interpolator turns it
		// at constant speed.
		mOperatingAnim.setFillAfter(true);
		LinearInterpolator lin = new LinearInterpolator();
		mOperatingAnim.setInterpolator(lin);
		mOperatingAnimDe=AnimationUtils.loadAnimation(mContext, R.anim.home_title_anim_down);
		mOperatingAnimDe.setFillAfter(true);
		LinearInterpolator lin1 = new LinearInterpolator();
		mOperatingAnimDe.setInterpolator(lin1);
		
		// With no account info mSelfStaffId stays null, and passenger masking then depends only on
		// IsSeniorExecutive.
		AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();
		if(accountInfo != null){
			mSelfStaffId = accountInfo.getmStaffIDForPay();
		}
		ActivityInfo.endTraceActivity(getClass().getName());
	}

	/**
	 * 加载界面布局数据
	 * 
	 * @param orderDetailBean 订单详情
	 */
	private void initView(OrderDetailBean orderDetailBean) {
		// Runs on each detail response, including the reload after a reason is chosen, so views
		// are looked up and listeners set again each time. mOrderState must be set first, because
		// every visibility branch below reads it.
		this.mOrderInfo = orderDetailBean;
		mOrderState = mOrderInfo.mOrderInfoBo.orderdisplayid;
		mInsuranceLayout = (LinearLayout) findViewById(R.id.insurance);
		mBaoxiao = (TextView) findViewById(R.id.baoxiao);
		mApplyRefund = (Button) findViewById(R.id.apply_refund);
		mApplyReschedule = (Button) findViewById(R.id.apply_reschedule);
		mPay = (TextView) findViewById(com.na517.car.R.id.atonce_pay);
		mOrderSum = (TextView) findViewById(R.id.ordersum);
		mTvFeeSum = (TextView) findViewById(com.na517.car.R.id.tv_fee_sum);
		mOrderStatue = (TextView) findViewById(R.id.orderstatue);
		mOrderNum = (TextView) findViewById(R.id.ordernum);
		mOrderPricetxt = (TextView) findViewById(R.id.tv_pricetxt);
		mSlvPassenger = (InScrollListView) findViewById(R.id.passenger);
		mTvbackchangerule = (TextView) findViewById(R.id.backchangerule);
		mTvOverFlowStandard=(TextView) findViewById(R.id.tv_over_flow_standard);
		
		// The cost center row is shown only when the order has a cost center with a non-empty
		// name.
		if (mOrderInfo.mOrderInfoBo.costCenter != null && StringUtils.isNotEmpty(mOrderInfo.mOrderInfoBo.costCenter.costCenterName)) {
			mLayoutCostCenter = (RelativeLayout) findViewById(R.id.rl_cost_center);
			mTvCostCenter=(TextView) findViewById(R.id.tv_cost_center);
			mLayoutCostCenter.setVisibility(View.VISIBLE);
			mTvCostCenter.setText(mOrderInfo.mOrderInfoBo.costCenter.costCenterName);
		}

		TextView tvServiceCenter = (TextView) findViewById(R.id.tv_call_service);
		AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();
		// The service-center link opens a web view. Its URL is the server center path, plus the
		// order's service provider id when there is one.
		TmcGetBaseValueUtil.setTmcCenter(tvServiceCenter, "*如有疑问，请点击 ", accountInfo.getmTMCNo()
				, accountInfo.getmUserNo(), accountInfo.getCompanyID(),
				new TmcGetBaseValueUtil.TMCListener() {
					@Override
					public void targetCallCenter() {
						StringBuilder centerBuilder = new StringBuilder();
						String flightCenter= BuinessUrlConfig.getServerCenterPath(mContext);
						centerBuilder.append(flightCenter);

						// The id is appended with "&", so it joins whatever query string the
						// center path already carries.
						if(mOrderInfo!=null&& !StringUtils.isEmpty(mOrderInfo.mOrderInfoBo.ServiceProviderID)){
							centerBuilder.append("&serviceId="+mOrderInfo.mOrderInfoBo.ServiceProviderID);
						}
						Bundle centerBundle = new Bundle();
						centerBundle.putString("Url", centerBuilder.toString());
						IntentUtils.startActivity(mContext, BaseWebViewActivity.class, centerBundle, true);
					}
				});
		mTvbackchangerule.setOnClickListener(this);
		findViewById(R.id.tv_book_ticket).setOnClickListener(this);
		findViewById(R.id.orderpricedetail).setOnClickListener(this);
		findViewById(com.na517.car.R.id.tv_click_detail).setOnClickListener(this);
		findViewById(com.na517.car.R.id.tv_share_order).setOnClickListener(this);
		mLyPayContainer = (LinearLayout) findViewById(com.na517.car.R.id.ly_submit_pay);
		mTvPayByAccount = (TextView) findViewById(com.na517.car.R.id.tv_submit_pay_by_company);// 公司支付
		mTvPayByPersonal = (TextView) findViewById(com.na517.car.R.id.tv_submit_pay_by_personal);// 个人支付
		mTvPayByAccount.setOnClickListener(this);
		mTvPayByPersonal.setOnClickListener(this);
		//该定制包不提供个人支付
		if (PackageUtils.getPackageName(mContext).equals("com.na517.lanvedor.htkg")) {
			mTvPayByPersonal.setVisibility(View.GONE);
		}
		// The reimbursement row is shown only when the preference tag is 1 and the itinerary
		// dispatch type is non-zero.
		if (mSPUtils.getValue("BusinessPersonalTag", 0) == 1&&mOrderInfo.mOrderInfoBo.itinerarydispatchtypeid!=0) {
			findViewById(R.id.ll_baoxiao).setVisibility(View.VISIBLE);
			mBaoxiao.setOnClickListener(this);
		}
		// A null carrier also passes this check, because "".equals(null) is false.
		boolean isFillTicketShow=false;
		if (mOrderState == FILL_TICKET_ORDER && mOrderInfo.mVoyageInfoBos != null && mOrderInfo.mVoyageInfoBos.size() > 0 && !"".equals(mOrderInfo.mVoyageInfoBos.get(0).carrier)) {
			isFillTicketShow=true;
		}

		// Refund and reschedule stay hidden unless the state is 2, 10, 11, 13 or 14, or is 6 with
		// a carrier. When they are shown, QueryAddressInfoPresent asks getNavigationParam for the
		// departure airport and answers through setNavigation.
		if (mOrderState != OUTTICKETSUCESS && mOrderState != 10 && mOrderState != 11
				&& mOrderState != 13 && mOrderState != 14 && !isFillTicketShow) {
			findViewById(R.id.ll_apply_reschedule).setVisibility(View.GONE);
			findViewById(R.id.v_line_apply_reschedule).setVisibility(View.GONE);
			mApplyRefund.setVisibility(View.GONE);
			mApplyReschedule.setVisibility(View.GONE);
		} else {
			// Builds whose package name contains "slelf" get no title share button; all others
			// show sharing both in the title and in the body.
			if (!PackageUtils.getPackageName(mContext).contains("slelf")) {
				setRightButtonDrawable(com.na517.R.drawable.share_order_logo_white);
				findViewById(com.na517.car.R.id.tv_share_order).setVisibility(View.VISIBLE);
				findViewById(R.id.view_share_order).setVisibility(View.VISIBLE);
			} else {
				setRightButtonVivible(false);
			}
			findViewById(R.id.ll_apply_reschedule).setVisibility(View.VISIBLE);
			findViewById(R.id.v_line_apply_reschedule).setVisibility(View.VISIBLE);
			mApplyRefund.setVisibility(View.VISIBLE);
			mApplyReschedule.setVisibility(View.VISIBLE);
			mApplyRefund.setOnClickListener(this);
			mApplyReschedule.setOnClickListener(this);
			QueryAddressInfoPresent present = new QueryAddressInfoPresent(FlightOrderDetailActivity.this);
			present.getData(mContext);
		}

		// In the awaiting-payment state the pay container replaces the price-detail row. The
		// branches below choose between the single pay button and the company/personal pair.
		if (mOrderState == WAITTINGTOPAY) {
			if (!PackageUtils.getPackageName(mContext).contains("slelf")) {
				setRightButtonDrawable(com.na517.R.drawable.share_order_logo_white);
				findViewById(com.na517.car.R.id.tv_share_order).setVisibility(View.VISIBLE);
				findViewById(R.id.view_share_order).setVisibility(View.VISIBLE);
			} else {
				setRightButtonVivible(false);
			}
			findViewById(R.id.pay_container).setVisibility(View.VISIBLE);

			findViewById(R.id.orderpricedetail).setVisibility(View.GONE);
			// When the preference tag is 1, the single button is always used.
			if (mSPUtils.getValue("BusinessPersonalTag", 0) == 1) {
				mPay.setVisibility(View.VISIBLE);
				if (PackageUtils.getPackageName(mContext).equals("com.na517.lanvedor.htkg")) {
					mPay.setVisibility(View.GONE);
				}
				mPay.setOnClickListener(this);
			} else {
				// With tag 0 and no clearing parameters, the single button is used as well.
				if (mOrderInfo.ClearingParam == null && mSPUtils.getValue("BusinessPersonalTag", 0) == 0) {
					mPay.setVisibility(View.VISIBLE);
					if (PackageUtils.getPackageName(mContext).equals("com.na517.lanvedor.htkg")) {
						mPay.setVisibility(View.GONE);
					}
					mPay.setOnClickListener(this);
				} else {
					// The pair is shown when the clearing type is not 1 and is either outside 0, 2
					// and 99 or the staff monthly flag is non-zero. For example, type 3 with flag
					// 0 shows the pair, type 0 with flag 1 shows the pair, type 2 with flag 0
					// falls to the single button, and type 1 always does.
					if ((mOrderInfo.ClearingParam.ClearingType != 0 && mOrderInfo.ClearingParam.ClearingType != 2 && mOrderInfo.ClearingParam.ClearingType != 99
							|| mOrderInfo.ClearingParam.StaffIsMonthlyBlance != 0) && mOrderInfo.ClearingParam.ClearingType != 1) {
						mLyPayContainer.setVisibility(View.VISIBLE);
					} else {
						mPay.setVisibility(View.VISIBLE);
						if (PackageUtils.getPackageName(mContext).equals("com.na517.lanvedor.htkg")) {
							mPay.setVisibility(View.GONE);
						}
						mPay.setOnClickListener(this);
					}
				}
			}
		}else{
			// For every other state the pay area is hidden and the price detail row shown.
			findViewById(R.id.pay_container).setVisibility(View.GONE);
			findViewById(R.id.orderpricedetail).setVisibility(View.VISIBLE);
		}
		// This covers the case where neither state block above ran, so those builds never show the
		// body share entry.
		if(PackageUtils.getPackageName(mContext).contains("slelf")) {
			findViewById(com.na517.car.R.id.tv_share_order).setVisibility(View.GONE);
			findViewById(R.id.view_share_order).setVisibility(View.GONE);
		}
		// The insurance section appears only for a non-empty insurance list.
		if(mOrderInfo.mInsuranceInfos != null && mOrderInfo.mInsuranceInfos.size() != 0) {
			mInsuranceLayout.setVisibility(View.VISIBLE);
			loadInsurance();
		}
		mOrderSum.setText(getString(R.string.flight_order_detail_money_rmb) + orderDetailBean.mOrderInfoBo.allpaymoney);
		/*支付金额字体放大*/
		SpannableStringBuilder sb = new SpannableStringBuilder("支付金额:");
		// The currency sign gets the amount color but keeps the default size.
		sb.append(SpannableStringUtils.setTextColor("¥", Na517SkinManager.getColorArgbByContext(mContext,com.na517.car.R.color.the_amount_of_the_font)));
		// Only the amount is enlarged. The product is cast: DENSITY
		// 2.75 gives (int)(2.75 × 24) = 66.
		sb.append(SpannableStringUtils.setColorAndSize(""+orderDetailBean.mOrderInfoBo.allpaymoney, Na517SkinManager.getColorArgbByContext(mContext,com.na517.car.R.color.the_amount_of_the_font), (int) (DisplayUtil.DENSITY * 24)));
		mTvFeeSum.setText(sb);
		mOrderStatue.setText(orderDetailBean.mOrderInfoBo.orderdisplayname);
		// The status color comes from MQueryOrderResult by display id.
		mOrderStatue.setTextColor(MQueryOrderResult.getDetailOrderStatus(mContext, 1, orderDetailBean.mOrderInfoBo.orderdisplayid));

		// State 0 relabels the amount; state 3 hides the amount, its label and the price detail
		// row.
		if (orderDetailBean.mOrderInfoBo.orderdisplayid == 0) {
			mOrderPricetxt.setText("待付金额");
		}else if (orderDetailBean.mOrderInfoBo.orderdisplayid ==3){
			mOrderSum.setVisibility(View.GONE);
			mOrderPricetxt.setVisibility(View.GONE);
			findViewById(R.id.orderpricedetail).setVisibility(View.GONE);
		}
		mOrderNum.setText(orderDetailBean.mOrderInfoBo.orderid);

		// These loaders read index 0 of the voyage and ticket lists, so the order must carry at
		// least one of each.
		loadVoyageInfo();
		loadTicketInfo();
		loadContacter();
	}

	
	/**
	 * Request body for the main order, built from mOrderId and the current account. The linked
	 * order uses a separate JSON built in getData.
	 */
	@Override
	public JSONObject getOrderDetailParamas() {
		JSONObject json=new JSONObject();
		json.put("Orderid",mOrderId);
		AccountInfo accountInfo=Na517Application.getInstance().getAccountInfo();
		json.put("TMCNo", accountInfo.getmTMCNo());				
		json.put("CorpNo", accountInfo.getCompanyID());			
		json.put("UserNo", accountInfo.getStaffID());								
		return json;
	}

	/**
	 * The order matters: initView stores mOrderInfo, which the request builder reads. mOrderMoney
	 * is updated last, so a reload replaces any changed price kept from an earlier pay attempt.
	 */
	@Override
	public void refreshOrderDetailView(OrderDetailBean orderDetailBean) {
		initView(orderDetailBean);
		getRescheduleAndRefundRequestParam();
		mOrderMoney = orderDetailBean.mOrderInfoBo.allpaymoney;
	}
	
	/**
	 * Looked up in initView and used by the state branches and the amount text.
	 */
	private TextView mPay, mOrderSum;
	@Override
	public void onClick(View v) {
		// Records the click for crash trails before dispatching on the view id.
		CrashTrail.getInstance().onClickEventEnter(v, this);
		switch (v.getId()) {
		// The refund screen receives the prepared refund/reschedule request together with the full
		// order detail.
		case R.id.apply_refund:
			MobclickAgent.onEvent(mContext, "DDLB-YCP-WYTP");
			Bundle refundBudle = new Bundle();
			refundBudle.putSerializable("rescheduleandchange", mGetRescheduleAndRefund);
			refundBudle.putSerializable("orderinfo", mOrderInfo);
			qStartActivity(RApplyRefundActivity.class, refundBudle);
			break;
		case R.id.apply_reschedule:
			MobclickAgent.onEvent(mContext, "DDLB-YCP-WYGQ");
			// 改签
			EndorseAndRuleReq endorseReq = new EndorseAndRuleReq();
			// Copies the prepared request. RuleArg holds a reference to the same matchArgument
			// object, so setting SubProductId below writes into the shared request too.
			endorseReq.CorpNo = mGetRescheduleAndRefund.cropno;
			endorseReq.OrderId = mGetRescheduleAndRefund.orderid;
			endorseReq.TMCNo = mGetRescheduleAndRefund.tmcno;
			endorseReq.UserNo = mGetRescheduleAndRefund.userno;
			endorseReq.RuleArg = mGetRescheduleAndRefund.matchArgument;
			if (mOrderInfo != null){
				if(endorseReq == null){
					endorseReq.RuleArg = new MTicketRuleMatchArgument();
				}
				endorseReq.RuleArg.SubProductId = mOrderInfo.mVoyageInfoBos.get(0).SubProductId;
			}

			// Hands the order and the built request to the reschedule screen.
			REndorseActivity.entryEndorse(mContext, mOrderInfo,
					endorseReq);
			break;
		case com.na517.car.R.id.atonce_pay:
			atOncePay();
			break;
		case R.id.backchangerule:
			// 退改签规则
			MobclickAgent.onEvent(mContext, "DDLB_YCP_TGQGY");
			// RescheduleRulePresent reads getRescheduleRuleParameter and answers through
			// nofifyRescheduleRule.
			RescheduleRulePresent rescheduleRulePresent = new RescheduleRulePresent(this);
			rescheduleRulePresent.flightCabinSelectBuisness(mContext);
			break;
		case R.id.baoxiao:
			Bundle reimburseB = new Bundle();
			ReimburseShowText reimburseShowText = new ReimburseShowText();
			// The document type comes from the first ticket's two flags: 1 and 1 gives itinerary
			// plus insurance invoice, 1 and 0 itinerary only, 0 and 1 insurance invoice only. When
			// both are 0 the type stays unset.
			if (mOrderInfo.mTicketInfoBos.get(0).needitinerary==1&&mOrderInfo.mTicketInfoBos.get(0).needinsurance==1) {
				reimburseShowText.type="行程单+保险发票";
			}else if(mOrderInfo.mTicketInfoBos.get(0).needitinerary==1&&mOrderInfo.mTicketInfoBos.get(0).needinsurance==0){
				reimburseShowText.type="行程单";
			}else if (mOrderInfo.mTicketInfoBos.get(0).needitinerary==0&&mOrderInfo.mTicketInfoBos.get(0).needinsurance==1) {
				reimburseShowText.type="保险发票";
			}
			reimburseShowText.itineraryDispatchTypeName=mOrderInfo.mOrderInfoBo.itinerarydispatchtypename;
			reimburseShowText.mailFee=String.valueOf(mOrderInfo.mOrderInfoBo.itineraryexpressmoney);
			reimburseShowText.mailAddress=mOrderInfo.mOrderInfoBo.postaddress;
			reimburseShowText.receiver=mOrderInfo.mOrderInfoBo.recipientname;
			reimburseShowText.phonumber=mOrderInfo.mOrderInfoBo.recipientphonenum;
			reimburseB.putSerializable("reimburse", reimburseShowText);
			qStartActivity(ReimburseActivity.class, reimburseB);
			break;
		// Opens the reason screen with the current reason. The result comes back in
		// onActivityResult, which also attaches this click listener to the row.
		case R.id.ll_over_flow_standard:
			Bundle bundleStandard=new Bundle();
			bundleStandard.putString("reason", mReason);
			IntentUtils.startActivityForResult(mContext, UnmatchStandarRuleReasonActivity.class,bundleStandard,REASON_CHOICE);
			break;
		case R.id.orderpricedetail:

			MobclickAgent.onEvent(mContext,"");
			Bundle orderBundle = new Bundle();
			// AduFee is the first ticket's oil tax plus airport tax, added as BigDecimal and
			// printed as a double. For example, 0 and 50 give "50.0".
			orderBundle.putString("SalePrice",
					Double.valueOf(mOrderInfo.mTicketInfoBos.get(0).sellsalesprice.doubleValue()).toString());
			orderBundle.putString("AduFee",
					Double.valueOf(mOrderInfo.mTicketInfoBos.get(0).selloilrax
							.add(mOrderInfo.mTicketInfoBos.get(0).sellairrax).doubleValue())
							.toString());
			orderBundle.putString("ServiceFee",
					Double.valueOf(mOrderInfo.mOrderInfoBo.servicefee).toString());
			orderBundle.putString("MailFee",
					Double.valueOf(mOrderInfo.mOrderInfoBo.itinerarytotalmoney).toString());
			// The person count is the number of tickets, so per-person prices can be multiplied in
			// the dialog.
			orderBundle.putInt("Person", mOrderInfo.mTicketInfoBos.size());
			// Insurance is deduplicated by product id, with the last entry for an id kept. Each
			// product becomes "name,price", and the list follows the map's iteration order.
			HashMap<String, InsuranceBos> insuranceMap=new HashMap<>();
			if(mOrderInfo.mInsuranceInfos!=null){
				for(InsuranceBos insuranceBo:mOrderInfo.mInsuranceInfos){
					insuranceMap.put(insuranceBo.InsuranceProductID,insuranceBo);
				}
			}
			ArrayList<InsuranceBos> insuranceList=new ArrayList<>(insuranceMap.values());
			ArrayList<String> insuranceStr=new ArrayList<>();
			for (InsuranceBos insuranceBo:insuranceList){
				insuranceStr.add(insuranceBo.InsuranceTypeName+","+insuranceBo.SellPrice);
			}
			orderBundle.putSerializable("insuranceValueList",insuranceStr);


			// taxFee is put in only when the first ticket has one, so the dialog must handle its
			// absence.
			if (mOrderInfo.mTicketInfoBos.get(0).taxFee!=null) {
			orderBundle.putString("taxFee",String.valueOf(mOrderInfo.mTicketInfoBos.get(0).taxFee));	
			}	
			FragmentManager mOrderpricedetailFragmentManager = getSupportFragmentManager();
			Na517DialogExchangeModel priceModel = new Na517DialogExchangeModel.Na517DialogExchangeModelBuilder(Na517DialogType.ORDERPRICEDETAIL,
					"ORDERPRICEDETAIL").creat();
			// Shows the price breakdown as a dialog fragment of type ORDERPRICEDETAIL, with this
			// activity as its callback.
			Na517DialogManager.showDialogFragment(mOrderpricedetailFragmentManager, priceModel, null, this, orderBundle);
			break;
		case R.id.tv_book_ticket:
			IntentUtils.startActivity(mContext, TripFlightSearchActivity.class);
			break;
		case com.na517.car.R.id.tv_click_detail:
			// Builds the same bundle as the price detail dialog, but shows it as a popup above the
			// pay container. The arrow turns up when the popup opens and back when it is
			// dismissed.
			$(com.na517.car.R.id.home_arrow_image).startAnimation(mOperatingAnim);
			Bundle orderpriceDetailBundle = new Bundle();
			orderpriceDetailBundle.putString("SalePrice",
					Double.valueOf(mOrderInfo.mTicketInfoBos.get(0).sellsalesprice.doubleValue()).toString());
			orderpriceDetailBundle.putString("AduFee",
					Double.valueOf(mOrderInfo.mTicketInfoBos.get(0).selloilrax
							.add(mOrderInfo.mTicketInfoBos.get(0).sellairrax).doubleValue())
							.toString());
			orderpriceDetailBundle.putString("ServiceFee",
					Double.valueOf(mOrderInfo.mOrderInfoBo.servicefee).toString());
			orderpriceDetailBundle.putString("MailFee",
					Double.valueOf(mOrderInfo.mOrderInfoBo.itinerarytotalmoney).toString());
			orderpriceDetailBundle.putInt("Person", mOrderInfo.mTicketInfoBos.size());
			HashMap<String, InsuranceBos> insMap=new HashMap<>();
			if(mOrderInfo.mInsuranceInfos!=null){
				for(InsuranceBos insuranceBo:mOrderInfo.mInsuranceInfos){
					insMap.put(insuranceBo.InsuranceProductID,insuranceBo);
				}
			}
			ArrayList<InsuranceBos> insuranceList1=new ArrayList<>(insMap.values());
			ArrayList<String> insuranceStr1=new ArrayList<>();
			for (InsuranceBos insuranceBo:insuranceList1){
				insuranceStr1.add(insuranceBo.InsuranceTypeName+","+insuranceBo.SellPrice);
			}
			orderpriceDetailBundle.putSerializable("insuranceValueList",insuranceStr1);

			
			if (mOrderInfo.mTicketInfoBos.get(0).taxFee!=null) {			
			orderpriceDetailBundle.putString("taxFee",String.valueOf(mOrderInfo.mTicketInfoBos.get(0).taxFee));
			}
			FlightOderPriceDetaiPop pop=new FlightOderPriceDetaiPop(mContext, orderpriceDetailBundle);
			pop.showUp(findViewById(R.id.pay_container));	
			
			pop.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					$(com.na517.car.R.id.home_arrow_image).startAnimation(mOperatingAnimDe);
				}
			});
			break;
		case com.na517.car.R.id.tv_share_order:
			goShareOrder();
			break;

			// Company pay clears mIsPayPersonal. Without a linked order it goes straight to the
			// confirm dialog. With one, a linked state other than 1 or 21 also goes straight
			// there; otherwise it first asks whether to pay both orders together.
			case com.na517.car.R.id.tv_submit_pay_by_company://公司支付
				mIsPayPersonal = false;
				if(this.mOrderDetailsType==0){
					showMonthConfirmDialog();
				}
				else if (this.mOrderDetailsType==1){
					if ((mFlightOrderItemInfo.returnOrderInfo.orderState!=1&&mFlightOrderItemInfo.returnOrderInfo.orderState!=21)){
						showMonthConfirmDialog();
					}
					else{
						this.showLinkNoPayDialog(MONTH_LINK_TIPS);
					}
				}
				else if (this.mOrderDetailsType==2){
					if ((mFlightOrderItemInfo.orderstate!=1&&mFlightOrderItemInfo.orderstate!=21)){
						showMonthConfirmDialog();
					}
					else{
						this.showLinkNoPayDialog(MONTH_LINK_TIPS);
					}
				}
				break;
			case com.na517.car.R.id.tv_submit_pay_by_personal://个人支付
				// A first ticket with CivilServantAuthenTypeID 2 blocks personal pay with a
				// notice; any other value continues with immediate pay.
				if(mOrderInfo.mTicketInfoBos.get(0).CivilServantAuthenTypeID==2){
					new Na517CivilFailDialog(mContext, SpannableStringUtils.setTextColor("此订单公务员验证方式为财政预算单位，只能使用企业支付", Na517SkinManager.getColorArgbByContext(mContext,com.na517.approval.R.color.color_1e1e1e))).show();
				}else {
					atOncePay();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Same linked-order check as company pay, but tagged AT_ONCE_PAY, so the answer leads to
	 * continuePay rather than the confirm dialog. For types other than 0, 1 and 2 nothing happens.
	 */
	private void atOncePay(){
		if (this.mOrderDetailsType == 0) {
			continuePay();
		}else if (this.mOrderDetailsType == 1) {
			if ((mFlightOrderItemInfo.returnOrderInfo.orderState != 1 && mFlightOrderItemInfo.returnOrderInfo.orderState != 21)) {
				continuePay();
			} else {
				this.showLinkNoPayDialog(AT_ONCE_PAY);
			}

		} else if (this.mOrderDetailsType == 2) {
			if ((mFlightOrderItemInfo.orderstate != 1 && mFlightOrderItemInfo.orderstate != 21)) {
				continuePay();
			} else {
				this.showLinkNoPayDialog(AT_ONCE_PAY);
			}
		}
	}

	/**
	 * The message names the linked order's departure time and cities. It reads returnOrderInfo for
	 * type 1 and the item fields otherwise. The dialog cannot be dismissed with back, so one of
	 * its two buttons must route the tag.
	 */
	private void showLinkNoPayDialog(String dialogTag){
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("您有关联订单\n");
		stringBuilder.append(this.mOrderDetailsType==1?mFlightOrderItemInfo.returnOrderInfo.firstDeptTime:mFlightOrderItemInfo.firstdepttime).append(" ");
		if (this.mOrderDetailsType == 1){
			stringBuilder.append(mFlightOrderItemInfo.returnOrderInfo.firstDeptCityCh).append("-").append(mFlightOrderItemInfo.returnOrderInfo.firstArrCityCh).append("\n");
		}else {
			stringBuilder.append(mFlightOrderItemInfo.firstdeptcitych).append("-").append(mFlightOrderItemInfo.firstarrcitych).append("\n");
		}
		stringBuilder.append("尚未支付，是否一起支付？");

		Na517DialogExchangeModel.Na517DialogExchangeModelBuilder builder3 = new Na517DialogExchangeModel.Na517DialogExchangeModelBuilder(Na517DialogType.EXCUTE, dialogTag).setPostiveText("是").setNegativeText("否").setBackable(false).setNoFormatHtml(true).setDialogContext(stringBuilder.toString());
		Na517DialogManager.showDialogFragment(getSupportFragmentManager(), builder3.creat(), null, this);
	}


	
	/**
	 * Domestic orders (tickettype 0) share an unpaid order through a share template and open the
	 * forward screen once issued. International orders (tickettype 1) use fixed template ids for
	 * unpaid orders and for states 2 or 6. Any other combination does nothing.
	 */
	private void goShareOrder(){
		InQueryOrderShareParam queryOrderShareParam = new InQueryOrderShareParam();
		queryOrderShareParam.companyNO = Na517Application.getInstance().getAccountInfo().getCompanyID();
		queryOrderShareParam.staffNO = Na517Application.getInstance().getAccountInfo().getmStaffIDForPay();
		queryOrderShareParam.userNO = Na517Application.getInstance().getAccountInfo().getmUserNo();
		queryOrderShareParam.dataId = mOrderId;
		if (mOrderInfo.mOrderInfoBo.tickettype == 0) {
			if (mOrderState == WAITTINGTOPAY) {// 国内机票未支付
				MobclickAgent.onEvent(mContext, "DDGL_JPDD_DZFXQ_FXAN");
				queryOrderShareParam.templateId = BusinessTempleteIdConfig.FLIGHT_UNPAY_TEMPLETE_ID;
				BusinessShareOrderActivity.entryShareOrder(mContext, queryOrderShareParam);
			} else if (mOrderState == OUTTICKETSUCESS) {// 国内机票已出票
				MobclickAgent.onEvent(mContext, "DDGL_JPDD_YCDXQ_FXAN");
				FlightForwardOrderActivity.entry(mContext, mOrderId);
			}
		} else if (mOrderInfo.mOrderInfoBo.tickettype == 1) {
			if (mOrderState == WAITTINGTOPAY) {// 国际机票未支付
				MobclickAgent.onEvent(mContext, "DDGL_JPDD_DZFXQ_FXAN");
				queryOrderShareParam.templateId="YH_CLXT_DDFX_GJJP_DZF_LINK";
				BusinessShareOrderActivity.entryShareOrder(mContext, queryOrderShareParam);
			}else if (mOrderState == OUTTICKETSUCESS || mOrderState == FILL_TICKET_ORDER) {// 国际机票已出票
				MobclickAgent.onEvent(mContext, "DDGL_GJJP_YCPLB_FXAN");
				queryOrderShareParam.templateId="YH_CLXT_DDFX_GJJP_YCP_LINK";
				BusinessShareOrderActivity.entryShareOrder(mContext, queryOrderShareParam);
			}
		}
	}
	// 获得机票除以标准外的退改规则
	private void getBackChangeRule() {
					new StringBuilder();
					// Builds rule text when the first voyage is not on standard rules. GetRuleUtil
					// splits UnStandardRule into endorse text at index 0 and refund text at index
					// 1, with SignChange 0. Otherwise fixed fallback text is used, with SignChange
					// -1.
					RefundEndorseModel model = new RefundEndorseModel();
					if (mOrderInfo.mOrderInfoBo != null && !StringUtils.isEmpty(mOrderInfo.mVoyageInfoBos.get(0).UnStandardRule)) {
						String[] re=GetRuleUtil.getRule(mOrderInfo.mVoyageInfoBos.get(0).UnStandardRule);
						model.EndorseRules=re[0];
						model.RefundRules=re[1];
						model.SignChange=0;
						loadRule(model);
					} else {
						model.RefundRules = "该退票规则，请以航空公司最新规定为准";
						model.EndorseRules = "该改签规则，请以航空公司最新规定为准";
						model.SignChange=-1;
						loadRule(model);
					}

	}
	/**
	 * Prepares the shared refund/reschedule request from the first voyage and first ticket, plus
	 * one ticket number per ticket in list order.
	 */
	private void getRescheduleAndRefundRequestParam() {
			MTicketRuleMatchArgument matchArgument = new MTicketRuleMatchArgument();
			matchArgument.Carrier = mOrderInfo.mVoyageInfoBos.get(0).carrier;
			matchArgument.FlightNo = mOrderInfo
					.mVoyageInfoBos.get(0).flightno.substring(2);
			matchArgument.OrderId = mOrderInfo.mVoyageInfoBos.get(0).orderid;
			matchArgument.OutTicketTime = mOrderInfo.mOrderInfoBo.outtickettime;
			matchArgument.SeatClass = mOrderInfo.mVoyageInfoBos.get(0).cabin;
			matchArgument.TicketPayPrice =String.valueOf(mOrderInfo.mTicketInfoBos.get(0).ticketprice);
			matchArgument.TakeOffTime = mOrderInfo.mVoyageInfoBos.get(0).depttime;
			matchArgument.FormCity = mOrderInfo.mVoyageInfoBos.get(0).deptcity;
			matchArgument.ToCity = mOrderInfo.mVoyageInfoBos.get(0).arrcity;
			mGetRescheduleAndRefund.tmcno = Na517Application.getInstance().getAccountInfo()
					.getmTMCNo();
			mGetRescheduleAndRefund.cropno = Na517Application.getInstance().getAccountInfo()
					.getStaffID();
			mGetRescheduleAndRefund.userno = Na517Application.getInstance().getAccountInfo()
					.getmUserNo();
			mGetRescheduleAndRefund.matchArgument = matchArgument;
			mGetRescheduleAndRefund.orderid = mOrderInfo.mOrderInfoBo.orderid;
			// A new list is created on every load, so reloads do not append duplicate ticket
			// numbers.
			mGetRescheduleAndRefund.ticketnos = new ArrayList<String>();
			if (mOrderInfo != null){
				if(mGetRescheduleAndRefund.matchArgument == null){
					mGetRescheduleAndRefund.matchArgument = new MTicketRuleMatchArgument();
				}
				mGetRescheduleAndRefund.matchArgument.SubProductId = mOrderInfo.mVoyageInfoBos.get(0).SubProductId;
			}
			for (int j = 0;j < mOrderInfo.mTicketInfoBos.size();j++) {
				mGetRescheduleAndRefund.ticketnos.add(mOrderInfo.mTicketInfoBos.get(j).ticketno);
			}
	}
										
	/**
	 * The single-button dialogs shown from this screen need no follow-up action.
	 */
	@Override
	public void onSingleBtnClick(String paramString) {		
		
	}
	
	public void loadVoyageInfo() {
		// Only the first voyage and the first ticket are shown in the header.
		VoyageInfoBo voyageInfo = mOrderInfo.mVoyageInfoBos.get(0);
		TicketInfoBos ticketInfoBos =mOrderInfo.mTicketInfoBos.get(0);
		// The stopover row appears only when a stopover city is present.
		if (voyageInfo.stopovercitych != null&& !voyageInfo.stopovercitych.isEmpty()) {
			findViewById(R.id.stopcity_tx).setVisibility(View.VISIBLE);
			((TextView)findViewById(R.id.stopcity)).setText(voyageInfo.stopovercitych);
		}
		((TextView) findViewById(R.id.refund_type)).setText(voyageInfo.carriername+ voyageInfo.flightno);
		((TextView) findViewById(R.id.refund_flight_data)).setText(voyageInfo.cabinname);
		((TextView) findViewById(R.id.refund_start_city)).setText(voyageInfo.deptcitych);
		((TextView) findViewById(R.id.refund_end_city)).setText(voyageInfo.arrcitych);
		((TextView) findViewById(R.id.refund_start_terminal)).setText(StringUtils.isContainAirportCh(voyageInfo.deptairportch)+voyageInfo.orgjetquay);
		((TextView) findViewById(R.id.refund_end_terminal)).setText(StringUtils.isContainAirportCh(voyageInfo.arrairportch)+voyageInfo.dstjetquay);
		
		// The calendar parsed from the departure time supplies the text that follows the date.
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(TimeUtils.setStringToDate(voyageInfo.depttime,""));
		
		((TextView) findViewById(R.id.refund_takeoff_data)).setText(TimeUtils.getFormatTimeStr(voyageInfo.depttime,"yyyy-MM-dd")+" "+TimeUtils.getFormatTimeStr(calendar));
		((TextView) findViewById(R.id.refund_start_time)).setText(TimeUtils.getFormatTimeStr(voyageInfo.depttime,"HH:mm"));
		((TextView) findViewById(R.id.refund_end_time)).setText(TimeUtils.getFormatTimeStr(voyageInfo.arrtime,"HH:mm"));	
		// A red " +1" is appended to the arrival time when the text StringUtils.setDateStr builds
		// from departure and arrival contains the character 一.
		if(StringUtils.setDateStr(voyageInfo.depttime, voyageInfo.arrtime).contains("一")){
			((TextView) findViewById(R.id.refund_end_time)).append(SpannableStringUtils.setColorAndSize(" +1",Color.RED,20));
		}
		// Over-standard text priority is the chosen mReason, then the ticket's overbookingreason;
		// with neither, the row is hidden.
		if (mReason!=null&& mReason.length()!=0) {
			mTvOverFlowStandard.setText(mReason);
		}else if(ticketInfoBos.overbookingreason != null && ticketInfoBos.overbookingreason.length() != 0){
			mTvOverFlowStandard.setText(ticketInfoBos.overbookingreason);
		}else{
			mViewOverFlowStandard.setVisibility(View.GONE);
		}
	}

	public void loadTicketInfo() {
		// The adapter is bound to this empty list, which is filled afterwards. The list is the
		// same object, so addAll and notifyDataSetChanged reach the adapter.
		final ArrayList<TicketInfoBos> ticketInfoList = new ArrayList<TicketInfoBos>();
		BaseListAdapter<TicketInfoBos> adapter = new BaseListAdapter<TicketInfoBos>(
				mContext, ticketInfoList, R.layout.passager_layout_item) {
			@Override
			public void getView(BaseViewHolder holder, TicketInfoBos item) {
				holder.setText(R.id.passager_name, item.username);
				holder.setText(R.id.passager_ticket_type,
						item.passengertypename);
				holder.setText(R.id.txt_idcard, item.cardtypename);
				SVGImageView iv_business_standard = (SVGImageView) holder.getView(R.id.iv_business_standard);
				// isoverstandard 1 shows the warning icon and detail text, 2 shows the match icon
				// with no detail, and any other value hides both.
				if (item.isoverstandard == 1){//超标
					iv_business_standard.setVisibility(View.VISIBLE);
					holder.getView(R.id.ll_business_standard).setVisibility(View.VISIBLE);
					iv_business_standard.setSvgResAndColor(com.na517.R.drawable.svg_icon_unmatch_standar, com.na517.R.color.warning_hint);

					StringBuilder builder = new StringBuilder();
					if (item.overStandardDetail != null) {
						Set<String> overstandards=item.overStandardDetail.keySet();
						for (String overStandard: overstandards){
							// Only values whose keys are all digits are joined, in the map's key
							// order. For example, keys "1", "2" and "a" contribute only the first
							// two values, with no separator.
							if(overStandard.matches("[0-9]{1,}")){
								builder.append(item.overStandardDetail.get(overStandard));
							}

						}
					}
					holder.setText(R.id.tv_business_standard,builder.toString());
				} else if(item.isoverstandard == 2) {
					iv_business_standard.setSvgResAndColor(com.na517.R.drawable.svg_icon_match_standar, com.na517.car.R.color.ordinary_prompt);
					holder.getView(R.id.ll_business_standard).setVisibility(View.GONE);
				} else {//未知
					iv_business_standard.setVisibility(View.INVISIBLE);
					holder.getView(R.id.ll_business_standard).setVisibility(View.GONE);
				}
				// The ticket number row is hidden until a ticket number exists.
				if(StringUtils.isNotEmpty(item.ticketno)) {
					holder.setText(R.id.passager_ticket_id,item.ticketno);

				}else {
					holder.getView(R.id.ticketnumberll).setVisibility(View.GONE);
				}

				//自助预订隐藏高管的敏感信息
				if((!StringUtils.isNullOrEmpty(mSelfStaffId) && mSelfStaffId.equals(item.StaffNo))
						|| item.IsSeniorExecutive != 1){
					holder.setText(R.id.passager_phone, item.passengerphonenum);
					holder.setText(R.id.passager_idcard, item.cardno);
				}else{
					holder.setText(R.id.passager_phone, StringUtils.hideIdCardNum(item.passengerphonenum, -1));
					holder.setText(R.id.passager_idcard, StringUtils.hideIdCardNum(item.cardno, item.cardtype));
				}
			}
		};
		mSlvPassenger.setAdapter(adapter);
		ticketInfoList.addAll(mOrderInfo.mTicketInfoBos);
		adapter.notifyDataSetChanged();
	}
	
	private void loadInsurance() {
		// Deduplicates by product id so each product is listed once, with the last entry for an id
		// kept.
		HashMap<String,InsuranceBos> insuranceMap=new HashMap<>();
		for(InsuranceBos insuranceBo:mOrderInfo.mInsuranceInfos){
			insuranceMap.put(insuranceBo.InsuranceProductID,insuranceBo);
		}

		ArrayList<InsuranceBos> insuranceBosArrayList = new ArrayList<>();
		Set<String> insuranceid = insuranceMap.keySet();
		for (String insuranceString : insuranceid) {
			insuranceBosArrayList.add(insuranceMap.get(insuranceString));
		}
		InScrollListView slvInsurance = (InScrollListView) findViewById(R.id.slv_insurance);
		BaseListAdapter<InsuranceBos> insuranceAdapter = new BaseListAdapter<InsuranceBos>(mContext, insuranceBosArrayList,
				R.layout.insurance_item) {
			@Override
			public void getView(BaseViewHolder holder, final InsuranceBos item) {
				holder.setText(com.na517.car.R.id.tv_insurance_name,item.InsuranceTypeName);
				// The price line is per person times the ticket count, so 30 with three tickets
				// shows "￥30/人×3".
				holder.setText(R.id.tv_insurance_price_and_sum,"￥"+item.InsurancePrice+"/人×"+mOrderInfo.mTicketInfoBos.size());
				holder.getView(com.na517.car.R.id.iv_insurance_explain).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The explain icon opens the insurance's comment address in a web view.
						CrashTrail.getInstance().onClickEventEnter(v, FlightOrderDetailActivity.class);
						Intent intent2InsuranceDetail = new Intent(mContext, WebViewDisplayInsuranceDetailActivity.class);
						intent2InsuranceDetail.putExtra("url", item.AppInsureCommentAddress);
						startActivity(intent2InsuranceDetail);
					}
				});
			}
		};
		slvInsurance.setAdapter(insuranceAdapter);
		insuranceAdapter.notifyDataSetChanged();
	}

	private void loadContacter() {
		TextView textName = (TextView) findViewById(R.id.contacter_name);
		TextView textPhone = (TextView) findViewById(R.id.contacter_phone);
		textName.setText(mOrderInfo.mOrderInfoBo.linkman);
		// The contact phone is masked the same way as passenger phones, with type -1.
		textPhone.setText(StringUtils.hideIdCardNum(mOrderInfo.mOrderInfoBo.linkphone, -1));
	}
	
	@Override
	public PayRequestParameter getPayRequestParameter() {
		// Ids are read from the account again on every call, so the request follows the current
		// login.
		mStaffID = Na517Application.getInstance().getAccountInfo().getmStaffIDForPay();
		mCompanyID = Na517Application.getInstance().getAccountInfo().getmCompanyID();
		mTMCID = Na517Application.getInstance().getAccountInfo().getmTMCNo();
		PayRequestParameter payRequestParam = new PayRequestParameter();
		payRequestParam.CompanyID = mCompanyID;
		payRequestParam.ISImmediatePay = false;
		payRequestParam.OrderID = mOrderId;
		// When paying together and the linked detail has arrived, both amounts are summed: 800
		// plus 650 gives 1450. Without the linked detail, only this order's amount is sent.
		if(mLinkOrderPayTogether &&  mOrderDetailPresent.getAnotherOrderInfo() != null){
		payRequestParam.OrderMoney = mOrderMoney + mOrderDetailPresent.getAnotherOrderInfo().mOrderInfoBo.allpaymoney;
		}else{
		payRequestParam.OrderMoney = mOrderMoney;
		}
		payRequestParam.OrderType = 1;
		payRequestParam.StaffID = mStaffID;
		payRequestParam.TMCID = mTMCID;
		payRequestParam.OverBookingReason=mReason;
		payRequestParam.voyageType = 
				    mLinkOrderPayTogether  ? 1 : 0;
				
		// Personal pay always sends PayType 2; company pay sends the mPayType chosen in
		// showMonthConfirmDialog.
		if (mIsPayPersonal){
			payRequestParam.PayType = 2;
		}else{
			payRequestParam.PayType = mPayType;
		}
		return payRequestParam;
	}

	@Override
	public void notifyPayResult(PayResult response) {
		// On failure, an over-standard result with ControlType 1 offers a new flight search or a
		// reason, and ControlType 3 offers cancel or a new search. Other control types fall
		// through to the price-change check. On success, personal or tag-1 users go to the
		// cashier; everyone else sees the success screen.
		mOrderPayResponse = response;
		if (mOrderPayResponse.PayResult == false) {
			if (mOrderPayResponse.IsOverStandard == 1) {
				if(mOrderPayResponse.ControlType == 1){
				    final Na517ConfirmDialog dialog = new Na517ConfirmDialog(FlightOrderDetailActivity.this, "超标提醒", response.FailReason, "重新选择航班", "选择原因");
				    dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
						@Override
						public void onLeftClick() {
							dialog.dismiss();
							IntentUtils.startActivity(FlightOrderDetailActivity.this, TripFlightSearchActivity.class);
						}

						@Override
						public void onRightClick() {
							dialog.dismiss();
						    Bundle bundle=new Bundle();
						    bundle.putString("reason", mReason);
						    // The chosen reason returns in onActivityResult, which reloads the
						    // detail; pay must then be tapped again to send the reason.
						    IntentUtils.startActivityForResult(mContext, UnmatchStandarRuleReasonActivity.class, bundle, REASON_CHOICE);
						}
					});
				    dialog.show();
				    return;
				}else if(mOrderPayResponse.ControlType == 3){
					final Na517ConfirmDialog newDialog = new Na517ConfirmDialog(FlightOrderDetailActivity.this, "超标提醒", response.FailReason, "取消", "重新选择航班");
					newDialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
						@Override
						public void onLeftClick() {
							newDialog.dismiss();
						}

						@Override
						public void onRightClick() {
							IntentUtils.startActivity(FlightOrderDetailActivity.this, TripFlightSearchActivity.class);
							newDialog.dismiss();
						}
					});
					newDialog.show();
					return;
				}
			}
			// On a price change the new amount is stored before the dialog. Its "GoPay" tag
			// reaches the final else in onPositiveBtnClick, which asks for pay again with that
			// amount.
			if (mOrderPayResponse.IsChangePrice) {
				mOrderMoney =response.PayMoney;
				Na517DialogExchangeModel.Na517DialogExchangeModelBuilder builder = new Na517DialogExchangeModel.Na517DialogExchangeModelBuilder(Na517DialogType.EXCUTE, "GoPay")
						.setPostiveText("去支付").setNegativeText("取消").setBackable(false).setDialogContext(mOrderPayResponse.FailReason);
				Na517DialogManager.showDialogFragment(getSupportFragmentManager(),builder.creat(),
						              null, this);
			} else {
				ToastUtils.showMessage(mOrderPayResponse.FailReason);
			}
		} else {
			if(mBussinessPersonalTag == 1 || mIsPayPersonal){
				OrderDetailBean otherOrderDetailBean = null;
				if(mLinkOrderPayTogether){
					// The linked order's detail goes to the cashier only when both orders are paid
					// together; otherwise null is passed.
					otherOrderDetailBean = mOrderDetailPresent.getAnotherOrderInfo();
				}
				BusinessPayByCashierUtil.goToCashier(mContext, response, mOrderInfo, otherOrderDetailBean, mOrderDetailsType, BizType.FLIGHT.getType());
			}else{
				if (mOrderPayResponse.PayResult) {
					Bundle payResultBundle = new Bundle();
					payResultBundle.putString("AccountNo", response.QsPayAccount);
					// BalanceType is passed only for 0 or 1; other values leave the extra absent.
					if (response.BalanceType==0) {
						payResultBundle.putString("BalanceType","0");
					}else if (response.BalanceType==1) {
						payResultBundle.putString("BalanceType","1");
					}					
					payResultBundle.putInt("fromType", 2);					
					payResultBundle.putSerializable("shuttleInfo", ShuttleModel.createShuttleModelFromOrder(mOrderInfo));
					qStartActivity(PaySuccessResultActivity.class, payResultBundle);
					// The detail screen closes after handing over to the success screen.
					finish();
				}
			}
		}
	}

	/**
	 * Declining to pay together still pays this order alone, either directly or through the
	 * confirm dialog. Negative answers on other tags do nothing.
	 */
	@Override
	public void onNegtiveBtnClick(String paramString) {
		if(paramString.equals(AT_ONCE_PAY)){
			mLinkOrderPayTogether = false;
			continuePay();
		}else if(paramString.equals(MONTH_LINK_TIPS)){
			mLinkOrderPayTogether = false;
			showMonthConfirmDialog();
		}
	}

	@Override
	public void onPositiveBtnClick(String paramString) {
		// Routes by dialog tag: "GoOrderList" opens the order list, the two linked-order tags
		// continue payment, "Confirm" starts company pay with order data, and any other tag, such
		// as "GoPay", starts a plain pay request.
		if(paramString.equals("GoOrderList")){
			IntentUtils.startActivity(mContext, FlightOrderListActivity.class);
			finish();
		}else if(paramString.equals(AT_ONCE_PAY)){
			// The flag is set before the check, so it stays true when the linked detail has not
			// arrived and the user is asked to retry.
			mLinkOrderPayTogether = true;
			if(mOrderDetailPresent.getAnotherOrderInfo() == null){
				ToastUtils.showMessage("稍等一下,往返订单详情还未获取完成");
			}else{
				continuePay();
			}
		}else if(paramString.equals(MONTH_LINK_TIPS)){
			if(mOrderDetailPresent.getAnotherOrderInfo() == null){
				ToastUtils.showMessage("稍等一下,往返订单详情还未获取完成");
			}else{
				mLinkOrderPayTogether = true;
				// With both orders paid together, clearing type 1 or 99 goes to the
				// company/personal choice screen with PayType 1 or 2; any other type shows the
				// confirm dialog.
				if(mOrderInfo.ClearingParam.ClearingType == 1){
					Bundle DialogBundle = new Bundle();
					DialogBundle.putSerializable("OrderDetail", mOrderInfo);
					DialogBundle.putSerializable("anotherOrderDetail",
							mOrderDetailPresent.getAnotherOrderInfo());
					DialogBundle.putInt("OrderDetailsType", mOrderDetailsType);
					DialogBundle.putBoolean("IsCreateOrder", false);// 从订单详情点击选择的公私
					DialogBundle.putString("OrderId", mOrderId);
					DialogBundle.putSerializable("OrderMoney", mOrderMoney);
					DialogBundle.putBoolean("IsRound", mLinkOrderPayTogether);
					DialogBundle.putInt("PayType", 1);
					IntentUtils.startActivity(mContext, ContactWitchCorporateActivity.class, DialogBundle);
				}else if (mOrderInfo.ClearingParam.ClearingType == 99) {
					Bundle DialogBundle = new Bundle();
					DialogBundle.putSerializable("OrderDetail", mOrderInfo);
					DialogBundle.putSerializable("anotherOrderDetail",
							mOrderDetailPresent.getAnotherOrderInfo());
					DialogBundle.putInt("OrderDetailsType", mOrderDetailsType);
					DialogBundle.putBoolean("IsCreateOrder", false);// 从订单详情点击选择的公私
					DialogBundle.putString("OrderId", mOrderId);
					DialogBundle.putBoolean("IsRound", mLinkOrderPayTogether);
					DialogBundle.putSerializable("OrderMoney", mOrderMoney);
					DialogBundle.putInt("PayType", 2);
					IntentUtils.startActivity(mContext, ContactWitchCorporateActivity.class, DialogBundle);
				}else {
					showMonthConfirmDialog();
				}
			}
		}else if(paramString.equals("Confirm")){
			// Company confirm fills PayPresent with the id, amount and detail before requesting
			// the pay URL.
			PayPresent payPresent = new PayPresent(this);
			payPresent.mOrderId = mOrderId;
			payPresent.mOrderMoney = mOrderMoney;
			payPresent.mOrderDetail = mOrderInfo;
			payPresent.mIsCreateOrder = false;
			payPresent.getPayUrl(this, mLinkOrderPayTogether);
		}else {
			PayPresent payPresent = new PayPresent(this);
			payPresent.getPayUrl(this, mLinkOrderPayTogether);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result carrying extras changes anything. The new reason is stored,
		// shown, made clickable, and the detail is fetched again, which rebuilds the view through
		// refreshOrderDetailView.
		if (resultCode == RESULT_OK) {

			switch (requestCode) {
			case REASON_CHOICE:
				Bundle bundleReason;
				if(data!=null)
				{
					bundleReason=data.getExtras();
					if(bundleReason!=null)
					{
						mReason=bundleReason.getString("Reason");
						mViewOverFlowStandard.setVisibility(View.VISIBLE);
						mTvOverFlowStandard.setText(mReason);
						mViewOverFlowStandard.setOnClickListener(this);
						OrderDetailPresent orderDetailPresent = new OrderDetailPresent(this,mContext);
						orderDetailPresent.getOrderDetail();	
					}
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void nofifyRescheduleRule(RefundEndorseModel model) {
		// A null model still opens the rule dialog, with no model. Standard-rule voyages
		// (IsStandardRule 1) show the server's rules; all others use getBackChangeRule.
		if(null == model){
			loadRule(null);
		} else{
			if(mOrderInfo.mVoyageInfoBos.get(0).IsStandardRule == 1){
				loadRule(model);
			} else {
				getBackChangeRule();
			}
		}
	}
	
	private void continuePay() {
		// Marking the pay as personal makes getPayRequestParameter send PayType 2.
		mIsPayPersonal = true;
		PayPresent payPresent = new PayPresent(this);
		payPresent.getPayUrl(this, mLinkOrderPayTogether);
	}
	
	private void showMonthConfirmDialog(){
		String notifyMsg = null;
		// Clearing type 2 selects PayType 3 and type 0 selects PayType 1. Any other type leaves
		// mPayType unchanged and the dialog text null. A confirm answer comes back with the tag
		// "Confirm".
		if(mOrderInfo.ClearingParam.ClearingType == 2){
			notifyMsg = "您是企业预存支付用户，选择支付后系统将自动从企业账户余额中扣除，以完成支付并出票。是否确认支付？";
			mPayType = 3;
		}else if(mOrderInfo.ClearingParam.ClearingType == 0){
			notifyMsg = "您是企业月结用户，提交订单后，企业将自动支付并出票，是否确认提交？";
			mPayType = 1;
		}
		Na517DialogExchangeModel.Na517DialogExchangeModelBuilder builder4 = new Na517DialogExchangeModel.Na517DialogExchangeModelBuilder(Na517DialogType.EXCUTE, "Confirm").setPostiveText("确认提交").setNegativeText("取消提交").setBackable(false).setDialogContext(notifyMsg);
		Na517DialogManager.showDialogFragment(getSupportFragmentManager(), builder4.creat(), null, this);
	}

	@Override
	public RescheduleRuleRequestParameter getRescheduleRuleParameter() {
		RescheduleRuleRequestParameter rescheduleRuleRequestParameter = new RescheduleRuleRequestParameter();
		VoyageInfoBo data = mOrderInfo.mVoyageInfoBos.get(0);
		rescheduleRuleRequestParameter.Carrier = data.carrier;
		rescheduleRuleRequestParameter.Flightno = data.flightno;
		rescheduleRuleRequestParameter.Fromcity = data.deptcity;
		rescheduleRuleRequestParameter.Tocity =data.arrcity;
		rescheduleRuleRequestParameter.Takeofftime = data.depttime;
		rescheduleRuleRequestParameter.Seatclass = data.cabin;
		rescheduleRuleRequestParameter.Orderid = mOrderInfo.mOrderInfoBo.orderid;
		rescheduleRuleRequestParameter.Ticketparprice = mOrderInfo.mTicketInfoBos.get(0).ticketprice;
		rescheduleRuleRequestParameter.SubProductId = data.SubProductId;
		// Sourcetype is set to 9 only for ticketchanneltype 2; otherwise it keeps its default.
		if(mOrderInfo.mOrderInfoBo.ticketchanneltype == 2){
			rescheduleRuleRequestParameter.Sourcetype = 9;
		}
		rescheduleRuleRequestParameter.UserNo = mOrderInfo.mOrderInfoBo.bookinguserno;
		rescheduleRuleRequestParameter.CorpNo = mOrderInfo.mOrderInfoBo.bookingusercorpno;
		rescheduleRuleRequestParameter.TMCNo = mOrderInfo.mOrderInfoBo.bookingusertmcno;
		// An empty out-ticket time, or one containing "1900" such as "1900-01-01 00:00:00", is
		// replaced by the current time in the same pattern.
		rescheduleRuleRequestParameter.Outtickettime = StringUtils.isEmpty(mOrderInfo.mOrderInfoBo.outtickettime)||mOrderInfo.mOrderInfoBo.outtickettime.contains("1900")?
							TimeUtils.getFormatTimeStr(System.currentTimeMillis(),"yyyy-MM-dd HH:mm:ss"):mOrderInfo.mOrderInfoBo.outtickettime;
		
		return rescheduleRuleRequestParameter;
	}
	
	/**
	 * The title share button runs the same share routing as the body entry.
	 */
	@Override
	public void rightBtnClick() {
		MobclickAgent.onEvent(mContext, "FXYW_JP_YCP");
		goShareOrder();
	}

	private void loadRule(RefundEndorseModel model) {
		FragmentManager mFragmentManager = getSupportFragmentManager();
		// Back can close the rule dialog. The model may be null when the rule query returned
		// nothing.
		Na517DialogExchangeModel.Na517DialogExchangeModelBuilder builder = new Na517DialogExchangeModel.Na517DialogExchangeModelBuilder(Na517DialogType.RULE, " ").setBackable(true);
		Bundle rulebundle = new Bundle();
		rulebundle.putSerializable("refundendorsemodel", model);
		Na517DialogManager.showDialogFragment(mFragmentManager, builder.creat(), null, this, rulebundle);
	}
	
	/**
	 * Preferences and intent extras are read before any request. Missing extras leave mOrderId
	 * null and the type 0. For types 1 and 2 a second request with its own JSON fetches the linked
	 * order, whose id comes from returnOrderInfo or from the item.
	 */
	private void getData() {
		mSPUtils = new SPUtils(mContext);
		mBussinessPersonalTag = mSPUtils.getValue("BusinessPersonalTag", 0);
		
		Bundle bunBundle = this.getIntent().getExtras();
		if (bunBundle != null) {
			mOrderId = bunBundle.getString("orderid");
			mOrderDetailsType = bunBundle.getInt("order_details_type");
			mFlightOrderItemInfo = (MTicketOrderInfoVo) bunBundle.getSerializable("queryOrderResult");
		}
		this.mOrderDetailPresent = new OrderDetailPresent(this, mContext);
		mOrderDetailPresent.getOrderDetail();
		JSONObject json=new JSONObject();
		AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();
		json.put("TMCNo", accountInfo.getmTMCNo());
		json.put("CorpNo", accountInfo.getCompanyID());
		json.put("UserNo", accountInfo.getStaffID());
		if(this.mOrderDetailsType==1){
			json.put("Orderid", mFlightOrderItemInfo.returnOrderInfo.orderId);
			this.mOrderDetailPresent.getAnotherOrderDetail(json);
		}else if(this.mOrderDetailsType==2){
			json.put("Orderid", mFlightOrderItemInfo.orderid);
			this.mOrderDetailPresent.getAnotherOrderDetail(json);
		}
	}
	
	@Override
	protected void onPause() {
		ActivityInfo.pauseActivity(getClass().getName());
		super.onPause();
		// Location updates stop whenever the screen leaves the foreground.
		if (this.mLocationUtils != null) {
			this.mLocationUtils.stopLocation();
		}
	}

	/**
	 * Called by the address presenter with the departure airport. It reveals the car section;
	 * "slelf" builds hide the car button. The car button passes the airport as a JSON POI to the
	 * car component, and the navigation button starts locating with a loading dialog.
	 */
	@Override
	public void setNavigation(final AddressInfoModel data) {
		this.mEndAddress=data;
		findViewById(com.na517.flight.R.id.view_car).setVisibility(View.VISIBLE);
		findViewById(com.na517.flight.R.id.ll_car).setVisibility(View.VISIBLE);
		if(PackageUtils.getPackageName(mContext).contains("slelf")) {
			findViewById(com.na517.flight.R.id.ll_use_car).setVisibility(View.GONE);
			findViewById(com.na517.R.id.view_divider).setVisibility(View.GONE);
		}
		findViewById(com.na517.flight.R.id.ll_use_car).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, FlightOrderDetailActivity.class);
				MobclickAgent.onEvent(mContext, "JPDD_YCP_YJJC");
				Bundle arrivePoi = new Bundle();
				PoiAddressModel model = new PoiAddressModel();
				model.setPoilat(data.poiLatMars);
				model.setPoilng(data.poiLngMars);
				model.setCityname(data.cityName);
				model.setPoiname(data.poiAddress);
				model.setPoiaddress(data.poiDetailAddress);
				arrivePoi.putString("arrivePoi", JSON.toJSONString(model));
				RoterUtils.entryCarComponent(mContext,1, arrivePoi, JSON.toJSONString(ComponentUtil.copyAccoutnInfo()));
			}
		});
		findViewById(com.na517.flight.R.id.ll_navigation).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, FlightOrderDetailActivity.class);
				MobclickAgent.onEvent(mContext, "JPDD_YCP_YJDH");
				showLoadingDialog();
				mLocationUtils = new GaodeLocation(mContext);
				mLocationUtils.startLocation();
				mLocationUtils.setLocationListener(FlightOrderDetailActivity.this);
			}
		});
	}

	@Override
	public QueryAddressParam getNavigationParam() {
		// Business type 1 with the first voyage's departure city, airport code, name and terminal.
		// An empty voyage list leaves those fields unset.
		QueryAddressParam queryAddressParam=new QueryAddressParam();
		queryAddressParam.businessType=1;
		ArrayList<VoyageInfoBo> beanlist = mOrderInfo.mVoyageInfoBos;
		if (beanlist!=null&&beanlist.size()>0) {
			queryAddressParam.cityName=beanlist.get(0).deptcitych;
			queryAddressParam.code=beanlist.get(0).deptairport;
			queryAddressParam.poiAddress=beanlist.get(0).deptairportch;
			queryAddressParam.airPortTerminal=beanlist.get(0).orgjetquay;
		}
		return queryAddressParam;
	}

	@Override
	public void locationSuccess(LocationResultModel locationResultModel) {
		// Navigation starts from the joined district, street and address of the fix and ends at
		// mEndAddress. Location stops after one fix.
		dismissLoadingDialog();
		NavigationDialog dialog = new NavigationDialog(mContext, locationResultModel.getLatitude(),
				locationResultModel.getLongitude(), locationResultModel.getDistrict()+locationResultModel.getStreet()+locationResultModel.getAddress(),mEndAddress);
		dialog.show();
		if (mLocationUtils != null) {
			mLocationUtils.stopLocation();
		}
	}
	@Override
	public void locationFail() {
		// Only the loading dialog is closed and a retry message shown.
		dismissLoadingDialog();
		ToastUtils.showMessage("定位失败，请重试");
	}

	@Override
	public void showSinglePayErrorDialog(String message) {
		// Shows the pay error with the tag "GoOrderList", so the positive button opens the order
		// list and closes this screen.
		Na517DialogExchangeModel.Na517DialogExchangeModelBuilder builder = new Na517DialogExchangeModel.Na517DialogExchangeModelBuilder(Na517DialogType.EXCUTE, "GoOrderList")
				.setPostiveText("去订单列表").setNegativeText("取消").setBackable(false).setDialogContext(message);
		Na517DialogManager.showDialogFragment(getSupportFragmentManager(), builder.creat(), null, this);
	}
	
	@Override
	public void finish() {
		super.finish();
		// The trace is ended after the activity has been asked to finish.
		ActivityInfo.finishActivity(getClass().getName());
	}

	@Override
	public void onResume() {
		// Resume and start are bracketed by trace calls around the superclass call; onStart uses
		// the simple class name.
		ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
		super.onResume();
		ActivityInfo.endResumeTrace(getClass().getName());
	}

	@Override
	public void onStart() {
		ActivityInfo.onStartTrace(getClass().getSimpleName());
		super.onStart();
		ActivityInfo.endStartTrace(getClass().getSimpleName());
	}

	@Override
	public void onStop() {
		super.onStop();
		ActivityInfo.stopActivity();
	}
}
