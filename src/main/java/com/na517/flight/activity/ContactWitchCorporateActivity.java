/*
 * Extras are read once in onCreate into fields that the pay button, the pay callbacks and the
 * cashier hand-off all use. PayType picks the explanation page loaded into the X5 web view.
 * Tapping pay either opens the change-order cashier directly or creates a FlightPayPresent with
 * this activity as its IFlightBusinessPay. getPayRequestParameter builds the request, and
 * notifyPayResult handles the answer. Success opens the cashier with the booking or the order
 * detail. A price change stores the new amount and shows a dialog whose positive button repeats
 * the pay request. The dialog tags "PriceChange" and "GoOrderList" route onPositiveBtnClick.
 */
package com.na517.flight.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.na517.flight.common.BuinessUrlConfig;
import com.na517.flight.common.TitleBarActivity;
import com.na517.flight.common.dialog.Na517DialogExchangeModel;
import com.na517.flight.common.dialog.Na517DialogManager;
import com.na517.flight.common.dialog.Na517DialogType;
import com.na517.flight.common.dialog.Na517ExcuteDialogFragmentCallBack;
import com.na517.flight.data.interfaces.IFlightBusinessPay;
import com.na517.selectpassenger.model.response.Contacter;
import com.na517.flight.data.req.PayRequestParameterNew;
import com.na517.flight.data.res.CabinInfoVo;
import com.na517.flight.data.res.FlightInfo;
import com.na517.flight.data.res.GetServiceFeeResult;
import com.na517.flight.data.res.InsuranceProductInfo;
import com.na517.flight.data.res.OrderDetailNewBean;
import com.na517.flight.data.res.PayModel;
import com.na517.flight.data.res.PayResult;
import com.na517.flight.data.res.PayResultNew;
import com.na517.flight.model.FlightAccountInfo;
import com.na517.flight.model.FlightCommonPassenger;
import com.na517.flight.presenter.impl.FlightPayPresent;
import com.na517.flight.util.BusinessPayByCashierUtil;
import com.na517.lanvedor.R;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tools.common.model.BizType;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.view.X5WebView;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Company monthly settlement cannot pay (PayType 1 not opened, 2 overdue, 3 credit too low): shows
 * the matching explanation page and lets the user pay the order personally through the cashier.
 * A new order arrives with the whole booking, an existing order with its detail, and a change
 * order ("Reschedule") with the prepay info of the change.
 */
public class ContactWitchCorporateActivity extends TitleBarActivity implements IFlightBusinessPay, Na517ExcuteDialogFragmentCallBack {

    /**
     * PayType values from the Intent that choose the page in initView; any other value, including
     * a missing extra (0), loads no page.
     */
    public static final int UNTUTORED = 1;
    public static final int EXPIRED = 2;
    public static final int UNAVAILABLE = 3;

    /**
     * Base of the explanation pages; initView appends a page name and the query.
     */
    private static final String SETTLED_PAGE_ROOT = "https://www.travel-portal.example//entSettledH5/";

    /**
     * Booking data, used only by the new-order cashier call in notifyPayResult; null when the
     * screen is opened for an existing order.
     */
    private FlightInfo mFlightInfo;
    private FlightInfo mRoundFlightInfo;
    private CabinInfoVo mSeatInfo;
    private ArrayList<InsuranceProductInfo> mInsuranceProductInfos;
    private GetServiceFeeResult mGetServiceFeeResult;
    private ArrayList<FlightCommonPassenger> mPassangers;
    private Contacter mContact;
    /**
     * Order detail for the existing-order cashier and for the change-order cashier;
     * mAnotherOrderDetail goes only to the existing-order cashier.
     */
    private OrderDetailNewBean mOrderDetail;
    private OrderDetailNewBean mAnotherOrderDetail;
    /**
     * Held as Serializable because it may be a PayResult or a PayResultNew; reschedulePayResult
     * converts it.
     */
    private Serializable mReschedulePayResult;
    /**
     * One of UNTUTORED, EXPIRED or UNAVAILABLE, or 0 when absent.
     */
    private int mPayType;
    /**
     * Also sent as ISImmediatePay, and decides which goToCashier overload notifyPayResult uses.
     */
    private boolean mIsCreateOrder;
    private boolean mIsRescheduleToPay;
    private boolean mIsRound;
    private String mOrderId;
    /**
     * Amount sent for personal payment; replaced by the server's PayMoney after a price change.
     */
    private double mOrderMoney;
    /**
     * Passed only to the existing-order cashier.
     */
    private int mOrderDetailsType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_corporate);
        // Extras must be read before initView, which needs mPayType to pick the page.
        getIntentData();
        initView();
    }

    @SuppressWarnings("unchecked")
    private void getIntentData() {
        Bundle bundle = getIntent().getExtras();
        // Without extras every field keeps its default: mOrderId is null, the money is 0 and no
        // page loads.
        if (bundle == null) {
            return;
        }
        mOrderId = bundle.getString("OrderId");
        // Any Number works (Integer, Double, ...); anything else, or no value, leaves the amount
        // at 0.
        Serializable money = bundle.getSerializable("OrderMoney");
        if (money instanceof Number) {
            mOrderMoney = ((Number) money).doubleValue();
        }
        mFlightInfo = (FlightInfo) bundle.getSerializable("FlightInfo");
        mRoundFlightInfo = (FlightInfo) bundle.getSerializable("RoundFlightInfo");
        mSeatInfo = (CabinInfoVo) bundle.getSerializable("SeatInfo");
        mInsuranceProductInfos = (ArrayList<InsuranceProductInfo>) bundle.getSerializable("InsuranceProductInfos");
        mGetServiceFeeResult = (GetServiceFeeResult) bundle.getSerializable("GetServiceFeeResult");
        mPassangers = (ArrayList<FlightCommonPassenger>) bundle.getSerializable("Passangers");
        mContact = (Contacter) bundle.getSerializable("Contact");
        // Missing boolean and int extras read as false and 0.
        mIsCreateOrder = bundle.getBoolean("IsCreateOrder");
        mIsRescheduleToPay = bundle.getBoolean("Reschedule");
        mIsRound = bundle.getBoolean("IsRound");
        mOrderDetail = (OrderDetailNewBean) bundle.getSerializable("OrderDetail");
        mAnotherOrderDetail = (OrderDetailNewBean) bundle.getSerializable("anotherOrderDetail");
        mReschedulePayResult = bundle.getSerializable("PayResult");
        mPayType = bundle.getInt("PayType");
        mOrderDetailsType = bundle.getInt("OrderDetailsType");
    }

    private void initView() {
        setTitle("企业月结");
        setTitleRightButtonDrawable(com.na517.flight.R.drawable.flight_icon_home);
        Button btnPay = (Button) findViewById(R.id.btn_pay_by_personal);
        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A change order skips the pay-URL request and goes straight to the cashier with
                // the converted prepay info.
                if (mIsRescheduleToPay) {
                    BusinessPayByCashierUtil.goToRescheduleCashier(mContext, reschedulePayResult(), mOrderDetail, BizType.FLIGHT.getType());
                } else {
                    // A new presenter on each tap, given this activity as its IFlightBusinessPay.
                    new FlightPayPresent(ContactWitchCorporateActivity.this).getPayUrl(mContext, mIsRound);
                }
            }
        });

        TextView tvCallCenter = (TextView) findViewById(R.id.tv_call_center);
        tvCallCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuinessUrlConfig.targetCallCenter(mContext);
            }
        });

        X5WebView webView = (X5WebView) findViewById(R.id.wb_coporate_info);
        webView.setWebChromeClient(new WebChromeClient());
        // The page is laid out as a single column at overview width with all zoom off; JavaScript
        // is enabled.
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setBackgroundColor(0xffE6E6E6);
        // Both overrides only call super, keeping the client's default handling.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });
        FlightAccountInfo accountInfo = FlightAccountInfo.getAccountInfo();
        // Every page gets the same tmcNO and companyNO query; isNeedManegerPhone is true only for
        // the not-opened case, e.g. PayType 2 loads entSettledOverdue with
        // isNeedManegerPhone=false.
        String query = "?tmcNO=" + accountInfo.tmcNo + "&companyNO=" + accountInfo.companyNo;
        if (mPayType == UNTUTORED) {
            webView.loadUrl(SETTLED_PAGE_ROOT + "entSettledNotOpen" + query + "&isNeedManegerPhone=true");
        } else if (mPayType == EXPIRED) {
            webView.loadUrl(SETTLED_PAGE_ROOT + "entSettledOverdue" + query + "&isNeedManegerPhone=false");
        } else if (mPayType == UNAVAILABLE) {
            webView.loadUrl(SETTLED_PAGE_ROOT + "entSettledLow" + query + "&isNeedManegerPhone=false");
        }
    }

    /**
     * The change order's prepay info in the form the cashier takes.
     */
    private PayResult reschedulePayResult() {
        // A PayResult is used as it is. A PayResultNew gives only its PrepayInfo, wrapped in a new
        // PayModel. null or any other type gives a PayResult with an empty PayModel.
        if (mReschedulePayResult instanceof PayResult) {
            return (PayResult) mReschedulePayResult;
        }
        PayResult payResult = new PayResult();
        payResult.PrepayInfo = new PayModel();
        if (mReschedulePayResult instanceof PayResultNew) {
            payResult.PrepayInfo.prepayInfo = ((PayResultNew) mReschedulePayResult).PrepayInfo;
        }
        return payResult;
    }

    /**
     * Personal payment (PayType 2) of the whole amount; OrderMoney may already hold a changed
     * price from notifyPayResult.
     */
    @Override
    public PayRequestParameterNew getPayRequestParameter(boolean isPriceChange) {
        FlightAccountInfo accountInfo = FlightAccountInfo.getAccountInfo();
        PayRequestParameterNew parameter = new PayRequestParameterNew();
        // CompanyID and corpNo both take companyNo from the account info.
        parameter.CompanyID = accountInfo.companyNo;
        parameter.corpNo = accountInfo.companyNo;
        parameter.StaffID = accountInfo.staffId;
        parameter.TMCID = accountInfo.tmcNo;
        parameter.userNo = accountInfo.userNo;
        parameter.OrderID = mOrderId;
        parameter.OrderMoney = mOrderMoney;
        parameter.OrderType = 1;
        parameter.ISImmediatePay = mIsCreateOrder;
        parameter.PayType = 2;
        // voyageType is set only for a round trip; otherwise it keeps its default.
        if (mIsRound) {
            parameter.voyageType = 1;
        }
        return parameter;
    }

    @Override
    public void notifyPayResult(PayResult payResult) {
        // A null result is ignored without any message.
        if (payResult == null) {
            return;
        }
        if (payResult.PayResult) {
            // A new order hands over the booking pieces, the passengers and the contact with the
            // result; an existing order hands over its two details and detail type instead.
            if (mIsCreateOrder) {
                BusinessPayByCashierUtil.goToCashier(this, mFlightInfo, mRoundFlightInfo, mSeatInfo, null,
                        mInsuranceProductInfos, mGetServiceFeeResult, payResult, mPassangers, mContact, null,
                        BizType.FLIGHT.getType());
            } else {
                BusinessPayByCashierUtil.goToCashier(this, payResult, mOrderDetail, mAnotherOrderDetail, mOrderDetailsType,
                        BizType.FLIGHT.getType());
            }
        } else if (!payResult.IsChangePrice) {
            // Failure without a price change only shows the reason.
            ToastUtils.showMessage(payResult.FailReason);
        } else {
            // Stored before the dialog so the repeated request uses it; e.g. an order of 1200
            // answered with IsChangePrice and PayMoney 1250 is retried with 1250.
            mOrderMoney = payResult.PayMoney;
            // Not dismissable with back, so the user must choose; the "PriceChange" tag routes the
            // positive button in onPositiveBtnClick.
            Na517DialogExchangeModel.Na517DialogExchangeModelBuilder builder =
                    new Na517DialogExchangeModel.Na517DialogExchangeModelBuilder(Na517DialogType.EXCUTE, "PriceChange")
                            .setPostiveText("去支付")
                            .setNegativeText("取消")
                            .setBackable(false)
                            .setDialogContext(payResult.FailReason);
            Na517DialogManager.showDialogFragment(getSupportFragmentManager(), builder.creat(), null, this);
        }
    }

    @Override
    public void showSinglePayErrorDialog(String message) {
        // The "GoOrderList" tag makes the positive button open the flight order list.
        Na517DialogExchangeModel.Na517DialogExchangeModelBuilder builder =
                new Na517DialogExchangeModel.Na517DialogExchangeModelBuilder(Na517DialogType.EXCUTE, "GoOrderList")
                        .setPostiveText("去订单列表")
                        .setNegativeText("取消")
                        .setBackable(false)
                        .setDialogContext(message);
        Na517DialogManager.showDialogFragment(getSupportFragmentManager(), builder.creat(), null, this);
    }

    @Override
    public void onPositiveBtnClick(String tag) {
        // Routes the positive buttons of the two dialogs by tag; "PriceChange" repeats the pay-URL
        // request with the stored new amount.
        if ("GoOrderList".equals(tag)) {
            IntentUtils.startActivity(mContext, FlightNewOrderListActivity.class);
        } else if ("PriceChange".equals(tag)) {
            new FlightPayPresent(this).getPayUrl(mContext, mIsRound);
        }
    }

    /**
     * Cancel in either dialog leaves this screen as it is.
     */
    @Override
    public void onNegtiveBtnClick(String tag) {
    }

    /**
     * The home icon in the title bar only closes this screen.
     */
    @Override
    public void rightBtnClick() {
        finish();
    }
}
