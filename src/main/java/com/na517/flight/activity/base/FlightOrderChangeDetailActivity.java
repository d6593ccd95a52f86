/*
 * Shows a ticket change order on top of the inherited order-detail screen. prepareRequestData
 * sends the order_detail_id extra with the account's company, TMC and user numbers to
 * presenter.requestChangeOrderDetail. loadChangeOrderDetailSuccess stores the result and its
 * status, then bindDataWithWidget fills the header, picks the operator buttons, description and
 * process step by status, and draws the original and changed flights into the upper and lower
 * flight blocks. mChangeOrderInfo stays null until that callback, and onClick ignores every click
 * before then. Button actions open the original order or a new flight search, or cancel the
 * change, depending on mOrderStatus.
 */
package com.na517.flight.activity.base;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.na517.flight.R;
import com.na517.flight.activity.FlightSearchActivity;
import com.na517.flight.activity.orderDetail.TicketOutFlightOrderDetailActivity;
import com.na517.flight.common.BuinessUrlConfig;
import com.na517.publiccomponent.applicationForm.activity.base.BaseWebViewActivity;
import com.na517.flight.data.req.MRescheduleDetailRequest;
import com.na517.flight.data.req.OrderDetailRequest;
import com.na517.flight.data.res.ChangeOrderDetailVo;
import com.na517.flight.data.res.ChangeTicketInfoBo;
import com.na517.flight.data.res.MChangeVoyageInfo;
import com.na517.flight.data.res.TicketInfoNewBos;
import com.na517.flight.data.res.VoyageInfoNewBo;
import com.na517.flight.model.FlightAccountInfo;
import com.na517.flight.share.FlightEndroseOrderActivity;
import com.na517.flight.util.FlightUtils;
import com.na517.flight.util.TmcGetBaseValueUtil;
import com.na517.flight.widget.FlightProcessDetail;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

/**
 * 机票变更详情页
 */
public class FlightOrderChangeDetailActivity extends FlightOrderDetailFromListActivity {

	public static final int NODE_NUMS = 4;	//流程节点数
	/**
	 * 变更明细
	 */
	private ChangeOrderDetailVo mChangeOrderInfo;
	/**
	 * Copied from Order.OrderStatus on load. It drives both the button setup in bindDataWithWidget
	 * and the click routing in onClick, so the two must agree.
	 */
	private int mOrderStatus;

	private LinearLayout mTmcServiceAndPhone;
	private ConstraintLayout mReason;
	private TextView mReasonTitle;
	private TextView mReasonDetail;
	private ConstraintLayout mFlightInformation;

	private FlightProcessDetail mProcessDetail;

	private TextView mTmcName;
	private TextView mTmcPhone;
	private TextView mTmcCompanyName;
	private TextView mTmc;
	private TextView mSign;
	private TextView mSignBelow;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initDeriveView() {
		// The footer flags are assigned before super.initDeriveView so they are already set while
		// the base initialisation runs.
		mNeedFooter = true;
		mNeedTmcFooter = false;
		super.initDeriveView();
		mReason = findViewById(R.id.tv_flight_reason);
		mReasonTitle = findViewById(R.id.tv_flight_reason_title);
		mReasonDetail = findViewById(R.id.tv_flight_reason_detail);
		mReasonTitle.setText(R.string.change_ticket_reason_title);
		mReasonDetail.setText(R.string.change_ticket_reason);

		mReason.setVisibility(View.VISIBLE);

		mFlightInformation = findViewById(R.id.flight_information_below);
		mFlightInformation.setVisibility(View.VISIBLE);


		// Relabels the inherited money row as the change fee and removes its compound drawables.
		mTvOrderMoneyDetail.setText(R.string.change_money);
		mTvOrderMoneyDetail.setCompoundDrawables(null, null, null, null);
		// Must run after mFlightInformation is found, because initSignView searches inside it.
		initSignView();
	}

	@Override
	public void prepareRequestData() {
		// This is the same key checkRawOrder uses when it opens the original order.
		mOrderId = getIntent().getStringExtra("order_detail_id");
		MRescheduleDetailRequest params = initRequestParam(mOrderId);
		//向服务器发送请求
		presenter.requestChangeOrderDetail(params);
	}

	/**
	 * 对UI绑定数据
	 */
	@Override
	public void bindDataWithWidget() {
		//第一步，设置订单号
		mTvOrderNumber.setText("订单号: " + mChangeOrderInfo.Order.OrderId);
		// 第二步，设置变更费
		mTvOrderTotalPrice.setText("￥" + mChangeOrderInfo.Order.ChangeTickFee.stripTrailingZeros().toPlainString());
		// 第四步，初始化乘机人
		initPassengerData();
		// 第五步，初始化TMC信息
		initTmcFootInfo(1);
		// 第六步，修改状态并显示联系人
		mTvOrderStatus.setText(mChangeOrderInfo.Order.OrderStatusName);
		mTvContactName.setText(mChangeOrderInfo.Order.LinkMan);
		mTvContactPhone.setText(StringUtils.hideIdCardNum(mChangeOrderInfo.Order.LinkPhone, -1));
		// 按变更单状态设置操作按钮、描述和流程
		switch (mOrderStatus) {
			// Each status sets the three operator buttons, the description and
			// initProcessView(step, success). Statuses 1 and 9 share a branch, 5 and 6 do the same
			// thing, and any unlisted status leaves the buttons and process view untouched by this
			// method.
			case 1:
			case 9:
				initRawOrderButton();
				mTvOrderDescribe.setText(R.string.change_review_success_show_money);
				initProcessView(0, true);
				break;
			// Status 2 is the only one offering the cancel action; onClick treats operator3 in
			// this status as cancelChangeApply.
			case 2:    //待支付
				mTvFirstOperator.setVisibility(View.VISIBLE);
				mTvSecondOperator.setVisibility(View.VISIBLE);
				mTvThirdOperator.setVisibility(View.VISIBLE);
				mTvFirstOperator.setText(R.string.personal_pay);
				mTvSecondOperator.setText(R.string.company_pay);
				mTvThirdOperator.setText(R.string.cancel_rendorses);
				mTvFirstOperator.setOnClickListener(this);
				mTvSecondOperator.setOnClickListener(this);
				mTvThirdOperator.setOnClickListener(this);
				mTvOrderDescribe.setText(R.string.wait_pay_ticket);
				initProcessView(1, true);
				break;
			case 3:
				initRawOrderButton();
				initProcessView(2, true);
				mTvOrderDescribe.setText(R.string.change_reviewing);
				break;
			case 4:
				mTvFirstOperator.setVisibility(View.VISIBLE);
				mTvSecondOperator.setVisibility(View.VISIBLE);
				mTvThirdOperator.setVisibility(View.GONE);
				mTvFirstOperator.setText(R.string.check_raw_order);
				mTvSecondOperator.setText(R.string.booking_again);
				mTvFirstOperator.setOnClickListener(this);
				mTvSecondOperator.setOnClickListener(this);
				initProcessView(3, true);
				// Only status 4 makes the title bar's right button visible, and rightBtnClick uses
				// that button to open the endorsement order.
				mTitleBar.setRightButtonVivible(true);
				break;
			case 5:
				initRawOrderButton();
				initProcessView(1, false);
				mTvOrderDescribe.setText("展示后端返回的信息");
				break;
			case 6:
				initRawOrderButton();
				initProcessView(1, false);
				mTvOrderDescribe.setText("展示后端返回的信息");
				break;
			case 7:
				initRawOrderButton();
				mTvOrderDescribe.setText(R.string.change_order_cancel_describe);
				initProcessView(0, false);
				break;
			case 8:
				initRawOrderButton();
				initProcessView(0, false);
				mTvOrderDescribe.setText("展示后端返回的信息");
				// Status 8 overrides the fee already written above with ￥0, so this line must stay
				// after the fee step.
				mTvOrderTotalPrice.setText("￥0");
				break;
			case 16:
				initProcessView(1, false);
				mTvFirstOperator.setVisibility(View.VISIBLE);
				mTvSecondOperator.setVisibility(View.VISIBLE);
				mTvThirdOperator.setVisibility(View.GONE);
				mTvFirstOperator.setText(R.string.check_requisition);
				mTvSecondOperator.setText(R.string.check_raw_order);
				mTvFirstOperator.setOnClickListener(this);
				mTvSecondOperator.setOnClickListener(this);
				mTvOrderDescribe.setText(R.string.change_reviewing_over);
				break;
			case 17:
				initProcessView(2, false);
				mTvFirstOperator.setVisibility(View.VISIBLE);
				mTvSecondOperator.setVisibility(View.VISIBLE);
				mTvThirdOperator.setVisibility(View.GONE);
				mTvFirstOperator.setText(R.string.check_requisition);
				mTvSecondOperator.setText(R.string.check_raw_order);
				mTvFirstOperator.setOnClickListener(this);
				mTvSecondOperator.setOnClickListener(this);
				mTvOrderDescribe.setText(R.string.change_review_fail_over);
				break;
			default:
				break;
		}
		// Both flight blocks use the first ticket's prices. Voyages of type 0 go to the upper
		// block, labelled as the original flight, and type 1 goes to the lower changed-flight
		// block. Any other type is skipped, and a repeated type overwrites the earlier block.
		ChangeTicketInfoBo changeTicketInfoBo = mChangeOrderInfo.Tickets.get(0);
		for (MChangeVoyageInfo tempVoyageInfo : mChangeOrderInfo.Voyages) {
			if (tempVoyageInfo.VoyageType == 0) {
				loadFlightData(tempVoyageInfo, changeTicketInfoBo, findViewById(R.id.flight_information_above));
			} else if (tempVoyageInfo.VoyageType == 1) {
				loadFlightData(tempVoyageInfo, changeTicketInfoBo, findViewById(R.id.flight_information_below));
			}
		}
	}

	@Override
	public void rightBtnClick() {
		// mIsGetNetData and mOrderInfo are inherited; the endorsement screen opens only once that
		// flag is set.
		if (mIsGetNetData)
			FlightEndroseOrderActivity.entry(mContext, mOrderInfo.orderid);
	}

	@Override
	public void onClick(View v) {
		// 得到网络数据后才能处理点击事件
		if (mChangeOrderInfo != null) {
			// Clicks are ignored until the change detail has loaded; handled ids never reach
			// super.onClick, even when no branch acts for the current status. Clicks passed to
			// super are dropped there too, since this screen never loads the ticket detail that
			// super waits for.
			int resId = v.getId();
			// Operator1 acts only in status 4, where it is labelled check_raw_order. Statuses 2,
			// 16 and 17 return at once, and other statuses fall out of the method.
			if (resId == R.id.flight_order_detail_operator1) {
				if (mOrderStatus == 2)//待支付
					return;
				if (mOrderStatus == 16)
					return;
				if (mOrderStatus == 17)
					return;
				if (mOrderStatus == 4) {
					checkRawOrder();
					return;
				}
			} else if (resId == R.id.flight_order_detail_operator2) {

				// Operator2 opens the original order in statuses 16 and 17 and a new flight search
				// in status 4, matching the labels set in bindDataWithWidget.
				if (mOrderStatus == 2)//待支付
					return;
				if (mOrderStatus == 17
						|| mOrderStatus == 16) {
					checkRawOrder();
					return;
				}
				if (mOrderStatus == 4) {
					IntentUtils.startActivity(getBaseContext(), FlightSearchActivity.class);
					return;
				}
			} else if (resId == R.id.flight_order_detail_operator3) {
				// Cancels the pending change for an unpaid order; the request carries the account
				// identifiers and the change order's id.
				if (mOrderStatus == 2) {//待支付
					OrderDetailRequest cancelParameter = new OrderDetailRequest();
					cancelParameter.Orderid = mChangeOrderInfo.Order.OrderId;
					cancelParameter.CorpNo = FlightAccountInfo.getAccountInfo().companyNo;
					cancelParameter.TMCNo = FlightAccountInfo.getAccountInfo().tmcNo;
					cancelParameter.UserNo = FlightAccountInfo.getAccountInfo().userNo;
					presenter.cancelChangeApply(cancelParameter);
					return;
				}
				// Outside status 2 the third button is the check_raw_order button set by
				// initRawOrderButton, so any other status opens the original order.
				checkRawOrder();
			} else if (resId == R.id.flight_ticket_number) {
				// Copying needs a non-null order id; otherwise the click does nothing.
				if (mChangeOrderInfo.Order.OrderId != null) {
					FlightUtils.copyToClipboard(mContext, mChangeOrderInfo.Order.OrderId);
					ToastUtils.showMessage("复制订单号成功");
				}
			} else {
				super.onClick(v);
			}
		}
	}

	@Override
	public void initPassengerData() {
		super.initPassengerData();
	}

	/**
	 * Opens the original-order detail screen with the change order's OrderId, under the same
	 * order_detail_id key this screen reads.
	 */
	public void checkRawOrder() {
		Bundle bundle = new Bundle();
		bundle.putString("order_detail_id", mChangeOrderInfo.Order.OrderId);
		IntentUtils.startActivity(getBaseContext(), TicketOutFlightOrderDetailActivity.class, bundle);
	}

	/**
	 * 封装请求参数
	 */
	public MRescheduleDetailRequest initRequestParam(String orderId) {
		MRescheduleDetailRequest params = new MRescheduleDetailRequest();
		params.CorpNo = FlightAccountInfo.getAccountInfo().companyNo;
		params.TMCNo = FlightAccountInfo.getAccountInfo().tmcNo;
		params.UserNo = FlightAccountInfo.getAccountInfo().userNo;
		params.Orderid = orderId;
		params.InvokeSource = 1;
		return params;
	}

	/**
	 * 初始化标志左侧的view
	 */
	public void initSignView() {
		// The activity-wide lookup returns the first tv_flight_left_sign in the view tree. The
		// lower label is looked up inside mFlightInformation, so each block gets its own label.
		mSign = findViewById(R.id.tv_flight_left_sign);
		mSign.setVisibility(View.VISIBLE);
		mSign.setText(R.string.raw_flight_info);
		mSignBelow = (TextView) mFlightInformation.findViewById(R.id.tv_flight_left_sign);
		mSignBelow.setVisibility(View.VISIBLE);
		mSignBelow.setText(R.string.change_flight_info);
		// Tints the lower label's background with the theme colour using SRC_IN, which keeps the
		// drawable's shape and replaces its colour.
		mSignBelow.getBackground().setColorFilter(getResources().getColor(R.color.main_theme_color), PorterDuff.Mode.SRC_IN);
	}

	/**
	 * The status is copied before binding because bindDataWithWidget and onClick read mOrderStatus
	 * rather than the result.
	 */
	@Override
	public void loadChangeOrderDetailSuccess(ChangeOrderDetailVo result) {
		mChangeOrderInfo = result;
		mOrderStatus = mChangeOrderInfo.Order.OrderStatus;
		bindDataWithWidget();
	}

	/**
	 * 初始化TMC的信息
	 *
	 * @param status 1时展示TMC名称和电话，0时只展示服务中心入口
	 */
	public void initTmcFootInfo(int status) {
		String mTmcNo = FlightAccountInfo.getAccountInfo().tmcNo;
		String mUserNo = FlightAccountInfo.getAccountInfo().userNo;
		String mCompanyNo = FlightAccountInfo.getAccountInfo().companyNo;
		mTmcPhone = findViewById(R.id.tv_naservice_phone);
		mTmcCompanyName = findViewById(R.id.tv_tmc_phone);
		mTmc = findViewById(R.id.tv_tmc_service);
		mTmcServiceAndPhone = findViewById(R.id.flight_activity_order_detail_service_center);
		// Status 1 shows the service block with the TMC name and phone plus a service-centre link,
		// and 0 shows only the link; any other value changes nothing. Both listeners build the
		// same URL.
		if (status == 1) {
			mTmcServiceAndPhone.setVisibility(View.VISIBLE);
			mTmc.setVisibility(View.VISIBLE);
			TmcGetBaseValueUtil.setTmcNameAndPhone(mTmcPhone, "", mTmcCompanyName, "如有疑问，请联系", mTmc, "更多疑问请进入", mTmcNo, mUserNo, mCompanyNo,
					new TmcGetBaseValueUtil.TMCListener() {
						@Override
						public void targetCallCenter() {
							StringBuilder url = new StringBuilder();
							url.append(BuinessUrlConfig.getServerCenterPath(mContext));
							// Appends serviceId only when the detail is loaded and carries a
							// non-empty ServiceProviderID; otherwise the bare service-centre path
							// is opened.
							if (mChangeOrderInfo != null) {
								if (!StringUtils.isEmpty(mChangeOrderInfo.Order.ServiceProviderID)) {
									url.append("&serviceId=" + mChangeOrderInfo.Order.ServiceProviderID);
								}
							}
							Bundle bundle = new Bundle();
							bundle.putString("Url", url.toString());
							IntentUtils.startActivity(mContext, BaseWebViewActivity.class, bundle, true);
						}
					});
		} else if (status == 0) {
			mTmc.setVisibility(View.VISIBLE);
			TmcGetBaseValueUtil.setTmcCenter(mTmc, "更多疑问，请点击", mTmcNo, mUserNo, mCompanyNo, new TmcGetBaseValueUtil.TMCListener() {
				@Override
				public void targetCallCenter() {
					StringBuilder url = new StringBuilder();
					url.append(BuinessUrlConfig.getServerCenterPath(mContext));
					if (mChangeOrderInfo != null) {
						if (!StringUtils.isEmpty(mChangeOrderInfo.Order.ServiceProviderID)) {
							url.append("&serviceId=" + mChangeOrderInfo.Order.ServiceProviderID);
						}
					}
					Bundle bundle = new Bundle();
					bundle.putString("Url", url.toString());
					IntentUtils.startActivity(mContext, BaseWebViewActivity.class, bundle, true);
				}
			});
		}
	}

	//对流程控件进行初始化
	public void initProcessView(int currentPos, boolean success) {
		mProcessDetail = findViewById(R.id.process_detail);
		// NODE_NUMS fixes four nodes, so callers pass currentPos from 0 to 3; success is passed
		// through as given.
		mProcessDetail.setData(NODE_NUMS, currentPos, success, 0);
		mProcessDetail.setVisibility(View.VISIBLE);
	}

	private void initRawOrderButton() {
		// INVISIBLE, unlike GONE, keeps the space of the first two buttons in the layout.
		mTvFirstOperator.setVisibility(View.INVISIBLE);
		mTvSecondOperator.setVisibility(View.INVISIBLE);
		mTvThirdOperator.setVisibility(View.VISIBLE);
		mTvThirdOperator.setText(R.string.check_raw_order);
		mTvThirdOperator.setOnClickListener(this);
	}

	public void loadFlightData(MChangeVoyageInfo tempVoyageInfo, ChangeTicketInfoBo changeTicketInfoBo, View view) {
		// Writes the inherited voyageInfoNewBo and ticketInfoNewBos fields, then calls the base
		// widget methods with the target view. Each call replaces the previous voyage's values, so
		// the upper and lower blocks are drawn one after another from the same fields.
		voyageInfoNewBo = new VoyageInfoNewBo();
		voyageInfoNewBo.carriername = tempVoyageInfo.CarrierName;
		voyageInfoNewBo.flightno = tempVoyageInfo.FlightNo;
		voyageInfoNewBo.depttime = tempVoyageInfo.DeptTime;
		voyageInfoNewBo.arrtime = tempVoyageInfo.ArrTime;
		voyageInfoNewBo.deptairportch = tempVoyageInfo.DeptAirportCh;
		voyageInfoNewBo.orgjetquay = tempVoyageInfo.OrgJetquay;
		voyageInfoNewBo.arrairportch = tempVoyageInfo.ArrAirportCh;
		voyageInfoNewBo.dstjetquay = tempVoyageInfo.DstJetquay;

		ticketInfoNewBos = new TicketInfoNewBos();
		ticketInfoNewBos.ticketprice = changeTicketInfoBo.SellSalesPrice;
		ticketInfoNewBos.sellairrax = changeTicketInfoBo.SellAirrax;
		ticketInfoNewBos.selloilrax = changeTicketInfoBo.SellOilrax;

		super.initTopFlightInfoWidget(view);
		super.initTopFlightInfo();
	}
}
