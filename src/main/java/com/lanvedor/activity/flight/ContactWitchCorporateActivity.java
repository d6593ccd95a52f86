/*
 * Shows the corporate monthly-settlement page for a flight order and lets the user start payment
 * from it. onCreate copies every intent extra into fields with getIntentData and then builds the
 * screen with initView, which reads those fields, so the two calls must stay in that order. The
 * pay button either jumps straight to the reschedule cashier or builds a PayPresent with this
 * activity as its IBusinessPay, whose getPayRequestParameter and notifyPayResult build the request
 * and handle the result. A price change updates mOrderMoney and retries through the dialog
 * callbacks, and every lifecycle method reports to the ActivityInfo tracer.
 */
package com.lanvedor.activity.flight;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.na517.car.activity.base.BaseActivity;
import com.lanvedor.business.flight.IBusinessPay;
import com.lanvedor.business.flight.PayPresent;
import com.lanvedor.business.request.model.PayRequestParameter;
import com.lanvedor.business.response.model.FlightCommonPassanger;
import com.lanvedor.business.response.model.FlightInfo;
import com.lanvedor.business.response.model.GetServiceFeeResult;
import com.lanvedor.business.response.model.InsuranceProductInfo;
import com.lanvedor.business.response.model.OrderDetailBean;
import com.lanvedor.business.response.model.PayResult;
import com.lanvedor.business.response.model.SeatInfo;
import com.lanvedor.config.url.BuinessUrlConfig;
import com.lanvedor.dialog.Na517DialogExchangeModel;
import com.lanvedor.dialog.Na517DialogManager;
import com.lanvedor.dialog.Na517DialogType;
import com.lanvedor.dialog.Na517ExcuteDialogFragmentCallBack;
import com.lanvedor.model.AccountInfo;
import com.lanvedor.utils.BusinessPayByCashierUtil;
import com.na517.lanvedor.R;
import com.na517.selectpassenger.model.response.Contacter;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tools.common.model.BizType;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.view.X5WebView;

import java.util.ArrayList;

@Instrumented
public class ContactWitchCorporateActivity extends BaseActivity implements IBusinessPay, Na517ExcuteDialogFragmentCallBack {

    /**
     * The numbers equal the mPayType codes that initView branches on to pick a page.
     */
    public static final int EXPIRED = 2;
    public static final int UNAVAILABLE = 3;
    public static final int UNTUTORED = 1;

    private FlightInfo mFlightInfo;
    private FlightInfo mRoundFlightInfo;
    private SeatInfo mSeatInfo;
    private ArrayList<InsuranceProductInfo> mInsuranceProductInfos;
    private GetServiceFeeResult mGetServiceFeeResult;
    private PayResult mPayResult;
    private ArrayList<FlightCommonPassanger> mPassangers;
    private Contacter mContact;

    private OrderDetailBean mAnotherOrderDetail;
    /**
     * Read from the "PayType" extra; getInt yields 0 when the key is absent, and 0 matches no
     * branch in initView, so no page is loaded.
     */
    private int mPayType;
    /**
     * True when payment follows a freshly created order; it picks the goToCashier overload,
     * decides whether a loading dialog shows and is sent as ISImmediatePay.
     */
    private boolean mIsCreateOrder = false;
    /**
     * When true, the pay button skips the pay request and opens the reschedule cashier directly.
     */
    private boolean mIsRescheduleToPay = false;
    private String mOrderId;
    /**
     * Starts as the "OrderMoney" extra and is overwritten with PayMoney after a price change, so
     * the next request carries the new amount.
     */
    private double mOrderMoney;
    private int mOrderDetailsType;

    private OrderDetailBean mOrderDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_corporate);
        getIntentData();
        initView();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    /**
     * Without an intent or extras every field keeps its default: null objects, false flags and
     * zero ints.
     */
    private void getIntentData() {
        Intent data = getIntent();
        if (data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                mOrderId = bundle.getString("OrderId");
                mOrderMoney = (Double) bundle.getSerializable("OrderMoney");
                mFlightInfo = (FlightInfo) bundle.getSerializable("FlightInfo");
                mRoundFlightInfo = (FlightInfo) bundle.getSerializable("RoundFlightInfo");
                mSeatInfo = (SeatInfo) bundle.getSerializable("SeatInfo");
                mInsuranceProductInfos = (ArrayList<InsuranceProductInfo>) bundle.getSerializable("InsuranceProductInfos");
                mGetServiceFeeResult = (GetServiceFeeResult) bundle.getSerializable("GetServiceFeeResult");
                mPayResult = (PayResult) bundle.getSerializable("PayResult");
                mPassangers = (ArrayList<FlightCommonPassanger>) bundle.getSerializable("Passangers");
                mContact =( Contacter )bundle.getSerializable("Contact");
                // getBoolean returns false for a missing key, so both flags default to the normal
                // pay path.
                mIsCreateOrder = bundle.getBoolean("IsCreateOrder");
                mIsRescheduleToPay = bundle.getBoolean("Reschedule");
                mOrderDetail = (OrderDetailBean) bundle.getSerializable("OrderDetail");
                mPayType = bundle.getInt("PayType");
                mAnotherOrderDetail = (OrderDetailBean) bundle.getSerializable("OrderDetail");
                mOrderDetailsType = bundle.getInt("OrderDetailsType");

            }
        }
    }

    private void initView() {
        setTitle("企业月结");
        Button btnPay = (Button) findViewById(R.id.btn_pay_by_personal);
        setTitleRightButtonDrawable(R.drawable.back_to_home_icon);
        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, ContactWitchCorporateActivity.class);
                // Rescheduling reuses the PayResult and order detail passed in the extras; no new
                // pay request is made.
                if (mIsRescheduleToPay) {
                    BusinessPayByCashierUtil.goToRescheduleCashier(mContext,mPayResult,mOrderDetail, BizType.FLIGHT.getType());
                } else {
                    // A new PayPresent is built on each click, and the loading dialog is shown
                    // only for a newly created order.
                    PayPresent payPresentCompany = new PayPresent(ContactWitchCorporateActivity.this);
                    payPresentCompany.getPayUrl(ContactWitchCorporateActivity.this);
                    if (mIsCreateOrder) {
                        showLoadingDialog();
                    }
                }
            }
        });

        TextView tvCallCenter = (TextView) findViewById(R.id.tv_call_center);
        tvCallCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, ContactWitchCorporateActivity.class);
                BuinessUrlConfig.targetCallCenter(ContactWitchCorporateActivity.this.mContext);
            }
        });

        // Single-column layout in overview mode with all zoom disabled fits the page to the screen
        // width; JavaScript is enabled for the page's scripts.
        X5WebView wb = (X5WebView) findViewById(R.id.wb_coporate_info);
        wb.setWebChromeClient(new WebChromeClient());
        wb.getSettings().setSupportZoom(false);//不支持缩放
        wb.getSettings().setBuiltInZoomControls(false);//不使用内置缩放控件
        wb.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//设置布局方式
        wb.getSettings().setLoadWithOverviewMode(true);//以概览模式加载页面
        wb.getSettings().setDisplayZoomControls(false);
        wb.getSettings().setJavaScriptEnabled(true);
        wb.setBackgroundColor(0xffE6E6E6);
        // Each override only calls super, so page loading behaves as with a default client.
        wb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                return super.shouldOverrideUrlLoading(webView, url);
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
            }
        });
        // Code 1 loads the not-opened page and asks for the manager phone, 2 the overdue page and
        // 3 the low page, both without it; each query carries the account's TMC number and company
        // ID.
        if (mPayType == 1) {
            wb.loadUrl("https://www.travel-portal.example//entSettledH5/entSettledNotOpen?tmcNO=" + Na517Application.getInstance().getAccountInfo().getmTMCNo()
                    + "&companyNO=" + Na517Application.getInstance().getAccountInfo().getCompanyID() + "&isNeedManegerPhone=true");
        } else if(mPayType == 2){
            wb.loadUrl("https://www.travel-portal.example//entSettledH5/entSettledOverdue?tmcNO=" + Na517Application.getInstance().getAccountInfo().getmTMCNo()
                    + "&companyNO=" + Na517Application.getInstance().getAccountInfo().getCompanyID() + "&isNeedManegerPhone=false");
        }else if(mPayType == 3){
            wb.loadUrl("https://www.travel-portal.example//entSettledH5/entSettledLow?tmcNO=" + Na517Application.getInstance().getAccountInfo().getmTMCNo()
                    + "&companyNO=" + Na517Application.getInstance().getAccountInfo().getCompanyID() + "&isNeedManegerPhone=false");
        }

    }

    @Override
    public PayRequestParameter getPayRequestParameter() {
        PayRequestParameter prameter = new PayRequestParameter();
        AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();
        prameter.CompanyID = accountInfo.getCompanyID();
        prameter.StaffID = accountInfo.getmStaffIDForPay();
        prameter.TMCID = accountInfo.getmTMCNo();

        prameter.OrderID = mOrderId;
        prameter.OrderMoney = mOrderMoney;
        prameter.OrderType = 1;
        prameter.ISImmediatePay = mIsCreateOrder;
        prameter.PayType = 2;
        // voyageType is set to 1 only when the "IsRound" extra is true; otherwise it keeps the
        // model's default.
        if (getIntent().getExtras().containsKey("IsRound") && getIntent().getExtras().getBoolean("IsRound")) {
            prameter.voyageType = 1;
        }
        return prameter;
    }

    @Override
    public void rightBtnClick() {
        finish();
    }

    @Override
    public void notifyPayResult(PayResult payResult) {
        if (payResult.PayResult) {
            if (payResult != null) {
                if (mIsCreateOrder) {
                    BusinessPayByCashierUtil.goToCashier(this,
                            mFlightInfo,
                            mRoundFlightInfo,
                            mSeatInfo,
                            null,
                            mInsuranceProductInfos,
                            mGetServiceFeeResult,
                            payResult,
                            mPassangers, mContact,null, BizType.FLIGHT.getType());
                } else {
                    BusinessPayByCashierUtil.goToCashier(this, payResult,mOrderDetail,mAnotherOrderDetail,mOrderDetailsType, BizType.FLIGHT.getType());
                }
            }
        } else {
            if (!payResult.IsChangePrice) {
                ToastUtils.showMessage(payResult.FailReason);
            } else {
                // Example: an order sent as 1000 that returns PayMoney 1080 stores 1080, so the
                // retry after confirming sends 1080.
                mOrderMoney = payResult.PayMoney;
                Na517DialogExchangeModel.Na517DialogExchangeModelBuilder builder1 = null;
                builder1  = new Na517DialogExchangeModel.Na517DialogExchangeModelBuilder(Na517DialogType.EXCUTE, "PriceChange")
                        .setPostiveText("去支付")     // 设置确定按钮的文本
                        .setNegativeText("取消")     // 设置取消按钮
                        .setBackable(false)             // 设置是否响应back事件
                        .setDialogContext(payResult.FailReason);          // 设置弹窗的主体内容
                // The dialog is tagged "PriceChange" and cannot be dismissed with back; its
                // buttons call back into onPositiveBtnClick or onNegtiveBtnClick here.
                Na517DialogManager.showDialogFragment(getSupportFragmentManager(), builder1.creat(), null, this);
            }
        }
    }


    @Override
    public void onNegtiveBtnClick(String tag) {

    }

    @Override
    public void onPositiveBtnClick(String tag) {
        if (tag.equals("GoOrderList")) {
            IntentUtils.startActivity(mContext, FlightOrderListActivity.class);
        } else if (tag.equals("PriceChange")) {
            new PayPresent(this).getPayUrl(this);
            if (mIsCreateOrder) {
                showLoadingDialog();
            }
        }
    }

    @Override
    public void showSinglePayErrorDialog(String errMsg) {
        Na517DialogExchangeModel.Na517DialogExchangeModelBuilder builder2 = null;
        builder2 = new Na517DialogExchangeModel.Na517DialogExchangeModelBuilder(Na517DialogType.EXCUTE, "GoOrderList")
                .setPostiveText("去订单列表")     // 设置确定按钮的文本
                .setNegativeText("取消")     // 设置取消按钮
                .setBackable(false)             // 设置是否响应back事件
                .setDialogContext(errMsg);          // 设置弹窗的主体内容
        Na517DialogManager.showDialogFragment(getSupportFragmentManager(), builder2.creat(), null, this);
    }

    @Override
    public void finish(){
        super.finish();
        // The finish is reported only after super.finish has run.
        ActivityInfo.finishActivity(getClass().getName());
    }
    @Override
    public void onPause(){
        // The pause is reported before super.onPause runs.
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
    }
    @Override
    public void onResume(){
        // The resume trace opens before super.onResume and closes after it, so the traced span
        // covers the base class work.
        ActivityInfo.resumeActivity(getClass().getName(),getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }
    @Override
    public void onStart(){
        // Uses the simple class name, unlike the other hooks, which use the full name.
        ActivityInfo.onStartTrace(getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getSimpleName());
    }
    @Override
    public void onStop(){
        super.onStop();
        // The stop is reported after super.onStop.
        ActivityInfo.stopActivity();
    }
}
