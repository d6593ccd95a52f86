/*
 * Shows the detail of a refund order. prepareRequestData reads the order id from the intent and
 * asks the presenter for the refund detail, using a request that also carries the account's TMC,
 * company and user numbers. When loadRefundOrderDetailSuccess gets the result, it stores it,
 * copies its order state into mOrderStatus and calls bindDataWithWidget. That method fills in the
 * header, footer and flight card, and uses the status to choose the buttons, the process step and
 * the description. initDeriveView builds the views used only for refunds (process bar, reason box,
 * money label and sign), and onClick uses both the stored response and the status.
 */
package com.na517.flight.activity.base;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.na517.flight.R;
import com.na517.flight.activity.FlightRefundOrderActivity;
import com.na517.flight.activity.FlightSearchActivity;
import com.na517.flight.activity.orderDetail.TicketOutFlightOrderDetailActivity;
import com.na517.flight.common.BuinessUrlConfig;
import com.na517.publiccomponent.applicationForm.activity.base.BaseWebViewActivity;
import com.na517.flight.data.req.MRescheduleDetailRequest;
import com.na517.flight.data.res.AirportCityInfo;
import com.na517.flight.data.res.CabinInfoVo;
import com.na517.flight.data.res.FlightInfo;
import com.na517.flight.data.res.ProductInfoVo;
import com.na517.flight.data.res.RefundResponse;
import com.na517.flight.data.res.ReverseTicketInfoBo;
import com.na517.flight.data.res.ReverseVoyageInfoBo;
import com.na517.flight.data.res.StopOverInfo;
import com.na517.flight.fragment.FlightInfoFragment;
import com.na517.flight.model.FlightAccountInfo;
import com.na517.flight.util.FlightUtils;
import com.na517.flight.util.TmcGetBaseValueUtil;
import com.na517.flight.widget.FlightProcessDetail;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.math.BigDecimal;
import java.util.ArrayList;

public class FlightOrderRefundDetailActivity extends FlightOrderDetailFromListActivity implements FlightInfoFragment.FlightInfoListener {

    /**
     * Number of nodes in the refund process bar; bindDataWithWidget passes a step index of 0, 1 or
     * 2.
     */
    public static final int NODE_NUMS = 3;

    private FlightProcessDetail mProcessDetail;
    private ConstraintLayout mReason;
    private TextView mReasonTitle, mReasonDetail;

    /**
     * Stays null until the detail loads; onClick and the footer's service-center links check it
     * before using it.
     */
    private RefundResponse mRefundResponse;
    private TextView mTmc;
    private TextView mTmcPhone;
    private TextView mTmcCompanyName;
    private LinearLayout mTmcServiceAndPhone;
    private TextView mTmcName;
    private TextView mSign;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void rightBtnClick() {
        // The refund order page opens only once the network data flag is set; the right button is
        // made visible in the status-5 branch of bindDataWithWidget.
        if (mIsGetNetData) {
            FlightRefundOrderActivity.entry(mContext, mOrderInfo.orderid);
        }
    }

    @Override
    public void prepareRequestData() {
        // The order id comes from the "order_detail_id" extra, the same key checkRawOrder uses to
        // open the original order.
        mOrderId = getIntent().getStringExtra("order_detail_id");
        MRescheduleDetailRequest request = initRequestParam(mOrderId);
        presenter.requestRefundOrderDetail(request);
    }


    @Override
    public void bindDataWithWidget() {
        // Reads mRefundResponse throughout, so it needs the loaded detail; in this class it is
        // called from loadRefundOrderDetailSuccess.
        mTvOrderNumber.setText("订单号: " + mRefundResponse.ReverseOrderInfoBo.OrderId);
        mTvOrderTotalPrice.setText(StringUtils.formatMoneyUnnecessary(mRefundResponse.ReverseOrderInfoBo.RefundMoney));

        initPassengerData();
        // Passing 0 makes the footer show only the service-center link.
        initTmcFootInfo(0);
        initTopFlightInfo();
        mTvOrderStatus.setText(mRefundResponse.ReverseOrderInfoBo.OrderStateName);
        mTvContactName.setText(mRefundResponse.ReverseOrderInfoBo.LinkMan);
        mTvContactPhone.setText(StringUtils.hideIdCardNum(mRefundResponse.ReverseOrderInfoBo.LinkPhone, -1));

        // Status 5: step 2 succeeded, with "check raw order" and "book again" buttons and the
        // title's right button shown.
        if (mOrderStatus == 5) {
            initProcessView(2, true);
            //根据流程进度显示界面元素
            mTvFirstOperator.setVisibility(View.VISIBLE);
            mTvSecondOperator.setVisibility(View.VISIBLE);
            //没有第三个按钮
            mTvThirdOperator.setVisibility(View.GONE);

            mTvFirstOperator.setText(R.string.check_raw_order);
            mTvSecondOperator.setText(R.string.booking_again);

            mTvFirstOperator.setOnClickListener(this);
            mTvSecondOperator.setOnClickListener(this);
            mTvOrderDescribe.setText(R.string.refund_order_success);
            mTitleBar.setRightButtonVivible(true);
        } else if (mOrderStatus == 6 || mOrderStatus == 1 || mOrderStatus == 2) {
            mTvFirstOperator.setVisibility(View.VISIBLE);
            mTvSecondOperator.setVisibility(View.VISIBLE);
            mTvThirdOperator.setVisibility(View.GONE);

            mTvFirstOperator.setText(R.string.check_raw_order);
            mTvSecondOperator.setText(R.string.cancel_refund);

            mTvFirstOperator.setOnClickListener(this);
            mTvSecondOperator.setOnClickListener(this);

            initProcessView(0, mOrderStatus == 1);
            // Status 1 overrides the amount set above with "¥ 0", shows refund_success and hides
            // the cancel-refund button.
            if (mOrderStatus == 1) {
                mTvOrderTotalPrice.setText("¥ 0");
                mTvOrderDescribe.setText(R.string.refund_success);
                mTvSecondOperator.setVisibility(View.GONE);
            }
        } else if (mOrderStatus == 4 || mOrderStatus == 3) {
            initProcessView(1, true);

            mTvFirstOperator.setVisibility(View.VISIBLE);
            mTvSecondOperator.setVisibility(View.VISIBLE);
            mTvThirdOperator.setVisibility(View.GONE);

            mTvFirstOperator.setText(R.string.check_raw_order);
            mTvSecondOperator.setText(R.string.booking_again);


            mTvFirstOperator.setOnClickListener(this);
            mTvSecondOperator.setOnClickListener(this);

            mTvOrderDescribe.setText(R.string.refund_order_refund_describe);
        }
    }

    /**
     * 这些方法Refund独用
     */
    @Override
    public void initDeriveView() {
        // These flags are set before super.initDeriveView runs: no TMC footer, but the footer is
        // on.
        mNeedTmcFooter = false;
        mNeedFooter = true;
        super.initDeriveView();
        // The default layout shows only the third button, as "check raw order". bindDataWithWidget
        // swaps it for the first two buttons for statuses 1 to 6, matching the ranges in onClick.
        mTvFirstOperator.setVisibility(View.GONE);
        mTvSecondOperator.setVisibility(View.GONE);
        mTvThirdOperator.setText(R.string.check_raw_order);
        mTvThirdOperator.setOnClickListener(this);
        mProcessDetail = (FlightProcessDetail) findViewById(R.id.process_detail);
        mProcessDetail.setVisibility(View.VISIBLE);

        mReason = (ConstraintLayout) findViewById(R.id.tv_flight_reason);
        mReasonTitle = (TextView) findViewById(R.id.tv_flight_reason_title);
        mReasonDetail = (TextView) findViewById(R.id.tv_flight_reason_detail);
        mReasonTitle.setText(R.string.change_ticket_reason_title);
        mReasonDetail.setText(R.string.change_ticket_reason);
        mReason.setVisibility(View.VISIBLE);

        //Refund独有
        mTvOrderMoneyDetail.setText("退票金额");
        // Removes every compound drawable from the money label, leaving plain text.
        mTvOrderMoneyDetail.setCompoundDrawables(null, null, null, null);

        initSignView();
    }


    public void initSignView() {
        mSign = (TextView) findViewById(R.id.tv_flight_left_sign);
        mSign.setVisibility(View.VISIBLE);
        mSign.setText(R.string.raw_flight_info);
        // SRC_IN tints the sign's background shape with the theme color while keeping its outline.
        mSign.getBackground().setColorFilter(getResources().getColor(R.color.main_theme_color), PorterDuff.Mode.SRC_IN);
    }

    /**
     * Builds the detail request from the order id plus the TMC, company and user numbers of the
     * current account.
     */
    public MRescheduleDetailRequest initRequestParam(String orderid) {
        MRescheduleDetailRequest params = new MRescheduleDetailRequest();
        params.Orderid = orderid;
        params.TMCNo = FlightAccountInfo.getAccountInfo().tmcNo;
        params.CorpNo = FlightAccountInfo.getAccountInfo().companyNo;
        params.UserNo = FlightAccountInfo.getAccountInfo().userNo;
        return params;
    }

    @Override
    public void loadRefundOrderDetailSuccess(RefundResponse result) {
        mRefundResponse = result;
        // The order state drives both which views bindDataWithWidget shows and which buttons
        // onClick acts on.
        mOrderStatus = mRefundResponse.ReverseOrderInfoBo.OrderState;
        bindDataWithWidget();
    }


    /**
     * 显示退票流程进度
     */
    public void initProcessView(int index, boolean isSuccess) {
        // The view is looked up again on each call, so this works whether or not initDeriveView
        // has already set the field.
        mProcessDetail = (FlightProcessDetail) findViewById(R.id.process_detail);
        mProcessDetail.setData(NODE_NUMS, index, isSuccess, 1);
        mProcessDetail.setVisibility(View.VISIBLE);
    }


    @Override
    public void initTopFlightInfo() {
        // Only the first voyage and the first ticket are shown, so both lists must be non-empty.
        ReverseVoyageInfoBo voyageInfoBo = mRefundResponse.ReverseVoyageInfoBos.get(0);
        ReverseTicketInfoBo ticketInfoBo = mRefundResponse.ReverseTicketInfoBos.get(0);
        // A flight card built this way is not rebuilt; an existing mForwardFlightInfo is reused as
        // it is.
        if (mForwardFlightInfo == null) {
            mForwardFlightInfo = new FlightInfo();
            mForwardFlightInfo.airlinePicture = "";
            mForwardFlightInfo.AirLineDescribe = voyageInfoBo.CarrierName;
            mForwardFlightInfo.FlightNo = voyageInfoBo.FlightNo;
            mForwardFlightInfo.DepTime = voyageInfoBo.DeptTime;
            mForwardFlightInfo.ArrTime = voyageInfoBo.ArrTime;
            //机建燃油不需要，设置为0
            mForwardFlightInfo.BuildFee = BigDecimal.valueOf(0);
            mForwardFlightInfo.FuelFee = BigDecimal.valueOf(0);

            AirportCityInfo leaveCityInfo = new AirportCityInfo();
            leaveCityInfo.airportName = voyageInfoBo.DeptAirportCh;
            leaveCityInfo.cityName = voyageInfoBo.DeptCityCh;
            leaveCityInfo.terminalBuilding = voyageInfoBo.OrgJetquay;
            mForwardFlightInfo.setDepAirportCityInfo(leaveCityInfo);
            AirportCityInfo arriveCityInfo = new AirportCityInfo();
            arriveCityInfo.airportName = voyageInfoBo.ArrAirportCh;
            arriveCityInfo.terminalBuilding = voyageInfoBo.DstJetquay;
            arriveCityInfo.cityName = voyageInfoBo.ArrCityCh;
            mForwardFlightInfo.setArrivalsAirportCityInfo(arriveCityInfo);
            ArrayList<StopOverInfo> stopInfoList = new ArrayList<>();
            StopOverInfo stopOverInfo = new StopOverInfo();
            AirportCityInfo arriveCity = new AirportCityInfo();
            arriveCity.cityName = "暂无";
            stopOverInfo.setStopAirportCityInfo(new AirportCityInfo());
            stopInfoList.add(0, new StopOverInfo());
            ArrayList<CabinInfoVo> cabinInfoVos = new ArrayList<>();
            ProductInfoVo productInfoVo = new ProductInfoVo();
            // The ticket price becomes the product's sale price.
            productInfoVo.SalePrice = ticketInfoBo.TicketPrice;

            CabinInfoVo cabinInfoVo = new CabinInfoVo();
            cabinInfoVo.setPolicyInfo(productInfoVo);
            cabinInfoVos.add(0, cabinInfoVo);
        }
        // This screen handles clicks on regressionDetail itself, through onClick.
        regressionDetail.setOnClickListener(this);
        FlightInfoFragment flightInfoFragment = FlightInfoFragment.newInstance(mForwardFlightInfo, 1006);
        flightInfoFragment.setFlightInfoListener(this);
        // The fragment is added on top of whatever the container already holds, so each call adds
        // another card.
        if (null != flightInfoFragment) {
            FragmentTransaction fra = getSupportFragmentManager().beginTransaction();
            fra.add(R.id.fl_top_flight_info, flightInfoFragment).commit();
        }
        // The fragment is this screen's flight card; super's card reads the ticket detail, which
        // this screen never loads.
    }

    @Override
    public void onFlightInfoRegressionDetailsClick() {

    }

    @Override
    public void initPassengerData() {
        super.initPassengerData();
    }

    /**
     * footer信息
     *
     * @param tmcService 1：显示服务商名称及电话和服务中心入口，0：只显示服务中心入口
     */
    public void initTmcFootInfo(int tmcService) {
        // The account's numbers are passed to the helper that fills in the TMC name, phone and
        // service-center link.
        String mTMCNo = FlightAccountInfo.getAccountInfo().tmcNo;
        String mUserNo = FlightAccountInfo.getAccountInfo().userNo;
        String mCorp = FlightAccountInfo.getAccountInfo().companyNo;
        mTmcPhone = (TextView) findViewById(R.id.tv_naservice_phone);
        mTmcCompanyName = (TextView) findViewById(R.id.tv_tmc_phone);
        mTmc = (TextView) findViewById(R.id.tv_tmc_service);

        // 1 shows the name, phone and center link; 0 shows only the link; any other value changes
        // nothing.
        if (tmcService == 1) {
            mTmcServiceAndPhone.setVisibility(View.VISIBLE);
            mTmc.setVisibility(View.VISIBLE);
            TmcGetBaseValueUtil.setTmcNameAndPhone(mTmcPhone, "", mTmcCompanyName, "如有疑问，请联系", mTmc, "更多疑问请进入", mTMCNo, mUserNo, mCorp, new TmcGetBaseValueUtil.TMCListener() {
                @Override
                public void targetCallCenter() {
                    StringBuilder centerBuilder = new StringBuilder();
                    centerBuilder.append(BuinessUrlConfig.getServerCenterPath(mContext));
                    // For a path P and provider X the URL becomes P + "&serviceId=X"; with no
                    // detail loaded or an empty provider id, P is opened as it is.
                    if (null != mRefundResponse && !StringUtils.isEmpty(mRefundResponse.ReverseOrderInfoBo.ServiceProviderID)) {
                        centerBuilder.append("&serviceId=" + mRefundResponse.ReverseOrderInfoBo.ServiceProviderID);
                    }
                    Bundle centerBundle = new Bundle();
                    centerBundle.putString("Url", centerBuilder.toString());
                    IntentUtils.startActivity(mContext, BaseWebViewActivity.class, centerBundle, true);
                }
            });
        } else if (tmcService == 0) {

            mTmc.setVisibility(View.VISIBLE);

            TmcGetBaseValueUtil.setTmcCenter(mTmc, "更多疑问，请点击", mTMCNo, mUserNo, mCorp, new TmcGetBaseValueUtil.TMCListener() {
                @Override
                public void targetCallCenter() {
                    StringBuilder centerBuilder = new StringBuilder();
                    centerBuilder.append(BuinessUrlConfig.getServerCenterPath(mContext));
                    // This link builds the same URL as the one in the tmcService 1 branch.
                    if (null != mRefundResponse && !StringUtils.isEmpty(mRefundResponse.ReverseOrderInfoBo.ServiceProviderID)) {
                        centerBuilder.append("&serviceId=" + mRefundResponse.ReverseOrderInfoBo.ServiceProviderID);
                    }
                    Bundle centerBundle = new Bundle();
                    centerBundle.putString("Url", centerBuilder.toString());
                    IntentUtils.startActivity(mContext, BaseWebViewActivity.class, centerBundle, true);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Every click is dropped until the refund detail has loaded. Clicks passed to super are
        // dropped there too, since this screen never loads the ticket detail that super waits for.
        if (mRefundResponse != null) {
            int id = v.getId();
            // Copies the refund order id to the clipboard and says so in a toast; nothing happens
            // if the id is null.
            if (id == R.id.flight_ticket_number) {
                if (mRefundResponse.ReverseOrderInfoBo.OrderId != null) {
                    FlightUtils.copyToClipboard(mContext, mRefundResponse.ReverseOrderInfoBo.OrderId);
                    ToastUtils.showMessage("复制订单号成功");
                }

            } else if (id == R.id.flight_order_detail_operator1) {
                // Acts for statuses 1 to 6, where the first button is shown.
                if (mOrderStatus >= 1 && mOrderStatus <= 6) {
                    checkRawOrder();
                }

            } else if (id == R.id.flight_order_detail_operator2) {
                // Acts for statuses 5, 3 and 4, where the second button offers booking again.
                if (mOrderStatus == 5 || mOrderStatus == 3 || mOrderStatus == 4) {
                    //重新预订直接跳到搜索页面
                    IntentUtils.startActivity(getBaseContext(), FlightSearchActivity.class);
                }


            } else if (id == R.id.flight_order_detail_operator3) {
                // Acts for statuses outside 1 to 6, where the third button is shown.
                if (mOrderStatus < 1 || mOrderStatus > 6) {
                    checkRawOrder();
                }
            } else {
                // Clicks that match none of the ids above go to the parent's handler.
                super.onClick(v);
            }

        }
    }

    /**
     * 查看原单
     */
    public void checkRawOrder() {
        Bundle bundle = new Bundle();
        // Opens the ticketed order's detail page for the same order id, under the key that page
        // reads; it needs mRefundResponse, which onClick checks before calling.
        bundle.putString("order_detail_id", mRefundResponse.ReverseOrderInfoBo.OrderId);
        IntentUtils.startActivity(getBaseContext(), TicketOutFlightOrderDetailActivity.class, bundle);
    }
}
