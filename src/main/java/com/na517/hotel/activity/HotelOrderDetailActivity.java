/*
 * Shows the payment step for a hotel order that was just created, built from the CreateOrderResult
 * in the launching Intent. Every pay, approval and budget action goes to the presenter, and the
 * results come back through the View callbacks. Depending on guest pay type and guarantee type,
 * initData either shows the pay-at-arrival area or starts a 5-second poll of the order state,
 * which stops once showPayQuickly or showPayCompany sets mIsStopPoll. Stay dates and night count
 * come from shared preferences. The payment sheet and the price popup both rebuild per-night
 * prices from the first rate channel.
 */
package com.na517.hotel.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.na517.R;
import com.na517.cashier.userinterface.Na517Pay;
import com.na517.costcenter.model.CCCostInfoModel;
import com.na517.costcenter.model.CCStaffModel;
import com.na517.hotel.adapter.HotelDetailLiveInDaysListAdapter;
import com.na517.hotel.config.Constants;
import com.na517.hotel.data.bean.MDailyPrice;
import com.na517.hotel.data.bean.OccupyControlRes;
import com.na517.hotel.data.bean.OccupyControlRespon;
import com.na517.hotel.data.bean.StaffBudgetDetailInfos;
import com.na517.hotel.fragment.HotelViolateDetailDialog;
import com.na517.hotel.model.AccountInfo;
import com.na517.hotel.model.CreateOrderResult;
import com.na517.hotel.presenter.HotelOrderDetailContract;
import com.na517.hotel.presenter.impl.HotelOrderDetailPresenter;
import com.na517.hotel.utils.HotelStringContactUtils;
import com.na517.publiccomponent.common.TitleBarMVPActivity;
import com.na517.publiccomponent.dynamicGeneration.view.selfdefineview.RenderPageSingleSelectPopwindow;
import com.na517.selectpassenger.model.response.CommonPassenger;
import com.na517.selectpassenger.model.response.PassengerCertInfo;
import com.tools.common.model.BizType;
import com.tools.common.router.RoterUtils;
import com.tools.common.util.DateUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.PixelUtil;
import com.tools.common.util.SPUtils;
import com.tools.common.util.SpannableStringUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.TimeUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.Na517ConfirmDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import support.Na517SkinManager;
import support.widget.custom.SVGImageView;
import support.widget.custom.SkinFontTextView;

public class HotelOrderDetailActivity extends TitleBarMVPActivity<HotelOrderDetailContract.Presenter> implements HotelOrderDetailContract.View{
    /**
     * Extra key read from the card activity's result in onActivityResult; a true value switches
     * the screen to the pay-at-arrival state.
     */
    public static final String CRETIENT_PAY_RESULT = "creditcard_pay_result";
    /**
     * Request code used by jumpCreditPay and matched in onActivityResult, so only that activity's
     * result changes the layout.
     */
    public static final int HOTEL_GUARATEEN_TYPE = 1000;
    /**
     * Milliseconds between order-state polls: after each poll the handler posts itself again with
     * this delay until polling is stopped.
     */
    private static final int CHECK_ORDER_STATE_PERIOD = 5000;
    /**
     * 状态轮询
     */
    private static final int HANDLER_CHECK_ORDER_STATE = 0x1007;
    /**
     * Order built by the previous screen, read from the "createResult" extra; nearly every method
     * here dereferences it without a check.
     */
    private CreateOrderResult mCreateOrderResult;
    private TextView mTvPayForPersonal,mTvPayForCompany,mTvPayTypeContent,mTvSureTypeContent;
    private TextView mInvoiceInfoTv;
    private LinearLayout mLayoutCostCenter,mLayoutCheckInPerson,mLayoutCostCenterDetail,mLayoutPayArriving;
    private LinearLayout mLayoutSubmitPay,mLayoutOrderPriceDetail,mLayoutWaitPay;
    private SVGImageView mIvShowCostCenter;
    private SkinFontTextView mIvShowGuatyPrice;
    private TextView mTvGuaraprice;
    private TextView mTvPayQuickly;
    private SVGImageView mIvPriceDetail;
    private AnimationDrawable mAnimDrawable;
    private ImageView mIvLoadingAnim;
    /**
     * Night count as text from preferences; notifyPayForPersonal parses it with Integer.valueOf,
     * so it must hold a number when the payment sheet is built.
     */
    private String stayawayLenth;
    /**
     * Check-in date text from preferences, turned into milliseconds in notifyPayForPersonal to key
     * the first night of the price list.
     */
    private String beginCheckIn;
    private boolean mIsShowCostCenter = false;
    private boolean mIsShowPriceDetail = false;
    /**
     * Set once a pay area is shown; the polling handler reads it after each poll and stops posting
     * the next one.
     */
    private boolean mIsStopPoll = false;
    /**
     * 100 while a two-row bottom area (waiting or submit buttons) is shown, 50 otherwise.
     */
    private int mBottomHeight = 50;
    /**
     * Date-to-price rows for the payment sheet's list; LinkedHashMap keeps the nights in stay
     * order for the adapter.
     */
    public LinkedHashMap<String, String> mOrderTotalInfoDetail;
    public boolean isInBudget = true; //是否在预算范围
    /**
     * Last budget-control reply. While null, neither pay button is blocked. Control types 3, 4 and
     * 5 block company payment and type 1 blocks personal payment, each showing the reply's msg.
     */
    public OccupyControlRespon occupyControlResponResult;
    /**
     * Copied from the rate plan in initPresenter; when true, each passenger row may show an ID
     * number.
     */
    private boolean isCheckIdentity = false;
    /**
     * From the "isBuyTomanual" extra; hides the guarantee text, and getOrderPriceMap adds the
     * invoice fee rows when it is set.
     */
    public boolean isBuyTomanual;
    /**
     * Over-standard dialog from showPayOverStandDialog. notifyPayForPersonal checks whether it is
     * still showing, and dismissing it either starts the personal payment or shows loading.
     */
    public AlertDialog alertDialog;
    /**
     * Becomes true once the company share of an over-standard order is paid; later personal-pay
     * taps pass it to the presenter and pick the excess-only branch.
     */
    public boolean companySuccess = false;
    /**
     * Main-thread handler used only to dismiss alertDialog three seconds after the company
     * payment.
     */
    public Handler handler = new Handler();
    /**
     * Set with mPayUrl in notifyPayForPersonal, so that alertDialog's dismiss listener can replay
     * that call with the stored reply.
     */
    public boolean isOverPayPerson = false;
    public String mPayUrl = "";
    /**
     * Price breakdown popup, created on the first showPriceDetail call and reused afterwards.
     */
    private RenderPageSingleSelectPopwindow mSingleSelectPopWindow;
    @Override
    public void initPresenter() {
        SPUtils spUtils = new SPUtils(this);
        mCreateOrderResult = (CreateOrderResult) getIntent().getSerializableExtra("createResult");
        isBuyTomanual = getIntent().getBooleanExtra("isBuyTomanual",false);
        isCheckIdentity = mCreateOrderResult.ratePlan.isCheckIdentity;
        String orderDetail = JSON.toJSONString(mCreateOrderResult.orderModel);
        // Saves the order JSON and guarantee money under preference keys, where code outside this
        // class can read them.
        spUtils.setValue("orderDetail", orderDetail);
        spUtils.setValue("orderGuaranMoney", mCreateOrderResult.guaMoney);
        // Presenter gets the order, the account info and a stored business/personal flag that
        // defaults to 0 when unset.
        presenter = new HotelOrderDetailPresenter(mCreateOrderResult, AccountInfo.getAccountInfo(mContext), spUtils.getValue("hotel_business_personal_tag", 0));

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setEnableSliding(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotel_order_detail);
        // Order matters: initEvent and initData both use the view fields bound here, and initData
        // may start polling, which calls back into those views.
        initCommonView();
        initEvent();
        initData();
    }

    private void initCommonView() {
        mTvPayForPersonal = (TextView) findViewById(R.id.tv_submit_pay_by_personal);
        mTvPayForCompany = (TextView) findViewById(R.id.tv_submit_pay_by_company);
        mTvPayTypeContent = (TextView) findViewById(R.id.paytype_content);
        mTvSureTypeContent = (TextView) findViewById(R.id.sure_type_content);
        mInvoiceInfoTv = (TextView) findViewById(R.id.tv_hotel_order_invoice_infor);
        mLayoutCheckInPerson = (LinearLayout) findViewById(R.id.layout_business_standard);
        mLayoutCostCenter = (LinearLayout) findViewById(R.id.ll_cost_center);
        mIvShowCostCenter = (SVGImageView) findViewById(R.id.iv_cost_center_show);
        mIvShowGuatyPrice = (SkinFontTextView) findViewById(R.id.tv_need_to_pay_guareent_detail);
        mLayoutCostCenterDetail = (LinearLayout) findViewById(R.id.layout_cost_center_info);
        mLayoutOrderPriceDetail = (LinearLayout) findViewById(R.id.layout_order_price_detail);
        mIvPriceDetail = (SVGImageView) findViewById(R.id.iv_show_arrow_image);
        mTvPayQuickly = (TextView)findViewById(R.id.tv_pay_quickly);
        mTvGuaraprice = (TextView)findViewById(R.id.tv_order_price_guareent_detail);
        mLayoutWaitPay = (LinearLayout)findViewById(R.id.layout_wait_pay);
        mLayoutSubmitPay = (LinearLayout)findViewById(R.id.layout_submit_pay);
        mLayoutPayArriving=(LinearLayout)findViewById(R.id.layout_pay_arrving);
        mIvLoadingAnim = (ImageView)findViewById(R.id.iv_wait_anim);
        // When the running app's package name equals this value, the personal pay button is
        // hidden; showPayQuickly and showPayCompany hide the quick-pay button for the same
        // package.
        if (PackageUtils.getPackageName(mContext).equals("com.na517.lanvedor.htkg")){
            mTvPayForPersonal.setVisibility(View.GONE);
        }
    }



    private void initEvent() {



        mTvPayForCompany.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, HotelOrderDetailActivity.class);
                // Control types 3, 4 and 5 stop company payment with the server message; any other
                // type, or no budget reply yet, goes on to pay.
                if(occupyControlResponResult != null){
                    if(occupyControlResponResult.controlType == 3){
                        ToastUtils.showCenterMessage(occupyControlResponResult.msg);
                        return;
                    }else if(occupyControlResponResult.controlType == 4){
                        ToastUtils.showCenterMessage(occupyControlResponResult.msg);
                        return;
                    }
                    else if(occupyControlResponResult.controlType == 5){
                        ToastUtils.showCenterMessage(occupyControlResponResult.msg);
                        return;
                    }
                }
                MobclickAgent.onEvent(mContext, "DDQR_QYZF");
                // The presenter takes over from here; outcomes come back through callbacks such as
                // notifyPayForCompany, showCompanyPayDialog or showSubmitApplyDialog.
                presenter.payForCompany();
            }
        });
        mTvPayForPersonal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, HotelOrderDetailActivity.class);
                MobclickAgent.onEvent(mContext, "DDQR_GRZF");
                // Only control type 1 blocks personal payment; the analytics event above is sent
                // even when the payment is then blocked.
                if(occupyControlResponResult != null && occupyControlResponResult.controlType == 1){
                    ToastUtils.showCenterMessage(occupyControlResponResult.msg);
                    return;
                }
                // The first argument is true only for an over-standard order whose company share
                // already succeeded, so the presenter charges just the personal excess; otherwise
                // it is false.
                if (mCreateOrderResult.isOverPay && companySuccess) {
                    presenter.payForPersonal(true,companySuccess);
                } else {
                    presenter.payForPersonal(false,companySuccess);
                }

            }
        });
        mLayoutOrderPriceDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, HotelOrderDetailActivity.class);
                // Toggle on the flag. When the flag is already true, only the arrow icon resets.
                // The popup's dismiss listener also clears the flag and resets the arrow.
                if (mIsShowPriceDetail) {
                    mIvPriceDetail.setSvgResAndColor(R.drawable.svg_blue_arrow_up,R.color.main_theme_color);

                } else {
                    MobclickAgent.onEvent(mContext, "DDQR_DDMX");
                    showPriceDetail();
                    mIvPriceDetail.setSvgResAndColor(R.drawable.svg_blue_arrow_down,R.color.main_theme_color);


                }
                mIsShowPriceDetail = !mIsShowPriceDetail;
            }
        });



        findViewById(R.id.ll_cost_center).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, HotelOrderDetailActivity.class);
                // Expands or collapses the cost center rows that addCostCenter added to
                // mLayoutCostCenterDetail, flipping the arrow icon to match.
                if (mIsShowCostCenter) {
                    mIvShowCostCenter.setSvgResAndColor(R.drawable.svg_icon_expand,R.color.main_theme_color);
                    mLayoutCostCenterDetail.setVisibility(View.GONE);
                } else {
                    mIvShowCostCenter.setSvgResAndColor(R.drawable.svg_icon_show,R.color.main_theme_color);
                    mLayoutCostCenterDetail.setVisibility(View.VISIBLE);
                }
                mIsShowCostCenter = !mIsShowCostCenter;
            }
        });





        mTvPayQuickly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, HotelOrderDetailActivity.class);
                // Guest pay type 3 opens the card activity for a result instead of paying. Other
                // types pay personally with the same over-standard rule as the personal button.
                if(mCreateOrderResult.guestPayType==3){
                    jumpCreditPay();

                }else
                if (mCreateOrderResult.isOverPay&&companySuccess) {
                    presenter.payForPersonal(true,companySuccess);
                } else {
                    presenter.payForPersonal(false,companySuccess);
                }

            }
        });
        // Tapping the pay-at-arrival area leaves this screen for the order list; jumpToOrderList
        // finishes the activity.
        mLayoutPayArriving.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, HotelOrderDetailActivity.class);
                MobclickAgent.onEvent(mContext, "DDQR_DDMX");
                jumpToOrderList();
            }
        });
        if(isBuyTomanual){

            mTvSureTypeContent.setVisibility(View.GONE);
        }

    }

    /**
     * Starts the card activity with HOTEL_GUARATEEN_TYPE so onActivityResult can match its reply.
     */
    public void jumpCreditPay() {
        Intent intent=new Intent();
        intent.setClass(mContext,HotelAddCreditcartActivity.class);
        startActivityForResult(intent,HOTEL_GUARATEEN_TYPE);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result changes nothing, so the quick-pay button stays available for another
        // try.
        if(resultCode==RESULT_CANCELED){//返回

        }else {
            switch (requestCode){
                case HOTEL_GUARATEEN_TYPE:
                    // Only a true flag switches the screen: the payment row is hidden and
                    // pay-at-arrival is shown, as initData does for guarantee types 0 and 5.
                    boolean result1=data.getBooleanExtra(CRETIENT_PAY_RESULT,false);
                    if(result1){
                        mLayoutPayArriving.setVisibility(View.VISIBLE);

                        findViewById(R.id.needPay_layout).setVisibility(View.GONE);


                    }
                    break;
            }
        }
    }

    private void initData() {
        // Pay type 2 shows only the pay-at-arrival area and starts no polling, so no pay buttons
        // appear.
        if(mCreateOrderResult.guestPayType==2){
            mLayoutPayArriving.setVisibility(View.VISIBLE);
        }else if(mCreateOrderResult.guestPayType==3) {
            // Within pay type 3, guarantee types 0 and 5 need no payment: the payment row is
            // hidden and pay-at-arrival is shown.
            if(mCreateOrderResult.guaType==0||mCreateOrderResult.guaType==5){
                findViewById(R.id.needPay_layout).setVisibility(View.GONE);
                mLayoutPayArriving.setVisibility(View.VISIBLE);
            }else if(mCreateOrderResult.guaType==1||mCreateOrderResult.guaType==2||mCreateOrderResult.guaType==4){
                mTvPayQuickly.setText("去担保");
                startWaitAnimal();
                mCheckStateHandler.sendEmptyMessage(HANDLER_CHECK_ORDER_STATE);

            }else
                if(mCreateOrderResult.guaType==3){

                    // Guarantee type 3 needs a guarantee only when lastT, parsed by DateUtil, is
                    // after holdTime; otherwise it is treated like types 0 and 5.
                    if(DateUtil.getDate(mCreateOrderResult.lastT).after( mCreateOrderResult.holdTime)){
                        mTvPayQuickly.setText("去担保");
                        startWaitAnimal();
                        mCheckStateHandler.sendEmptyMessage(HANDLER_CHECK_ORDER_STATE);
                    }
                    else {
                        findViewById(R.id.needPay_layout).setVisibility(View.GONE);
                        mLayoutPayArriving.setVisibility(View.VISIBLE);
                    }
                }



        }else {
            // Every other pay type waits on the poll, so the pay buttons appear only after
            // showPayCompany or showPayQuickly.
            startWaitAnimal();
            mCheckStateHandler.sendEmptyMessage(HANDLER_CHECK_ORDER_STATE);
        }

        ((TextView) findViewById(R.id.tv_room_type)).setText(mCreateOrderResult.roomInfo.roomN);
        ((TextView) findViewById(R.id.tv_room_numbers_tipcontent)).setText(mCreateOrderResult.selectRoomsNum + "间");
        ((TextView) findViewById(R.id.tv_cancle_rule)).setText(mCreateOrderResult.ratePlan.clause);
        ((TextView) findViewById(R.id.tv_hotel_order_no)).setText(mCreateOrderResult.orderModel.oId);
        // Builds the amount-colored "¥" symbol; the span set further down replaces its text size
        // with the density-based size.
        SpannableStringBuilder moneySymbol = SpannableStringUtils.setColorAndSize(
                "¥",
                Na517SkinManager.getColorArgbByContext(mContext, R.color.the_amount_of_the_font),
                PixelUtil.px2dp(mContext, 12));
        // Density is capped at 3. For example, density 3.5 gives 12*3+0.5 = 36.5, cast to 36 px,
        // and density 2 gives 24.5, cast to 24 px.
        float scale = 0;
        if(mContext.getResources().getDisplayMetrics().density>3){
            scale=3;
        }else {
            scale=mContext.getResources().getDisplayMetrics().density;
        }

        AbsoluteSizeSpan span = new AbsoluteSizeSpan((int) (12 * scale + 0.5f));
        // The span covers only index 0 to 1, the single currency symbol.
        moneySymbol.setSpan(span,0,1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView) findViewById(R.id.tv_order_price)).setText(moneySymbol);
        // Pay type 3 shows the guarantee amount after the symbol. The order price then shows the
        // bare amount, because setText replaces the symbol set just before.
        if(mCreateOrderResult.guestPayType==3){
            ((TextView) findViewById(R.id.tv_need_to_pay)).setText("到店支付:");
            mIvShowGuatyPrice.setVisibility(View.VISIBLE);
            mTvGuaraprice.setVisibility(View.VISIBLE);
            mTvGuaraprice.setText(moneySymbol);
            mTvGuaraprice.append(SpannableStringUtils.setTextColor(mCreateOrderResult.guaMoney+"",Na517SkinManager.getColorArgbByContext(mContext, R.color.the_amount_of_the_font)));
            ((TextView) findViewById(R.id.tv_order_price)).setText(mCreateOrderResult.orderMoney+"");
        }else {
            ((TextView) findViewById(R.id.tv_order_price)).append(SpannableStringUtils.setColorAndSize(
                    mCreateOrderResult.orderMoney + "",
                    Na517SkinManager.getColorArgbByContext(mContext, R.color.the_amount_of_the_font),
                    (int) (20 * scale + 0.5f)));

        }
        ((TextView) findViewById(R.id.tv_travel_type)).setText(mCreateOrderResult.travelTypeName);

        // When a bed description exists, it is joined to the breakfast text with " - ". With only
        // breakfast, breakfast alone is shown. With neither, the view is hidden.
        String bedTypeContent = mCreateOrderResult.ratePlan.bedTypeDesc;
        if (StringUtils.isNotEmpty(bedTypeContent)) {
            bedTypeContent = bedTypeContent + " - " + mCreateOrderResult.ratePlan.breakfDesc;
        } else {
            if (StringUtils.isNotEmpty(mCreateOrderResult.ratePlan.breakfDesc)) {
                bedTypeContent = mCreateOrderResult.ratePlan.breakfDesc;
            }
        }
        if (StringUtils.isNotEmpty(bedTypeContent)) {
            ((TextView) findViewById(R.id.tv_bed_type)).setText(bedTypeContent);
        } else {
            findViewById(R.id.tv_bed_type).setVisibility(View.GONE);
        }
        SPUtils spUtils = new SPUtils(this);

        // Stay dates are stored as yyyy-MM-dd and shown as month and day; the defaults apply when
        // the preferences are missing.
        String startTime = spUtils.getValue("hotel_stay_date", "1970-1-1");
        String endTime = spUtils.getValue("hotel_away_date", "1970-1-1");
        String stayNumer = spUtils.getValue("hotel_away_number", "0");
        ((TextView) findViewById(R.id.tv_go_hotel_date)).setText(TimeUtils.getFormatTimeStr(TimeUtils.getLongTimeFromString(startTime, "yyyy-MM-dd"), "MM月dd日"));
        ((TextView) findViewById(R.id.tv_leave_hotel_date)).setText(TimeUtils.getFormatTimeStr(TimeUtils.getLongTimeFromString(endTime, "yyyy-MM-dd"), "MM月dd日"));
        ((TextView) findViewById(R.id.tv_total_date)).setText("共" + stayNumer + "晚");

        mInvoiceInfoTv.setText(mCreateOrderResult.invoiceInfo);
        mTvPayTypeContent.setText(mCreateOrderResult.payTypeContent);
        // Kept in fields because notifyPayForPersonal needs the night count and check-in date when
        // it builds the payment sheet later.
        stayawayLenth = spUtils.getValue("hotel_away_number", "");
        beginCheckIn = spUtils.getValue("hotel_stay_date", "0");
        addCheckInPassenger(mLayoutCheckInPerson);
        addCostCenter();
        // The budget request is sent only when invoiceMode is false; otherwise
        // occupyControlResponResult stays null and never blocks a pay button.
        if (!mCreateOrderResult.invoiceMode) {
            occupyControlRequest();
        }

        // Over-standard orders relabel both buttons. Personal shows the full amount. Company shows
        // the split into company and personal fees.
        if (mCreateOrderResult.isOverPay) {
            SpannableString perSpanString = new SpannableString("个人支付\n(个人 ¥"+ mCreateOrderResult.orderMoney+")");
            AbsoluteSizeSpan payTipsspan = new AbsoluteSizeSpan((int) (12 * scale + 0.5f));
            // The smaller text starts at index 5, just after the four-character label and its
            // newline, so only the amount line shrinks.
            perSpanString.setSpan(payTipsspan,5,perSpanString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            SpannableString compSpanString = new SpannableString("个人支付超标部分\n(公司 ¥"+ mCreateOrderResult.comFee+"  个人 ¥"+mCreateOrderResult.perFee+")");
            // Same rule for the eight-character label: its newline sits at index 8, so the span
            // starts at 9.
            compSpanString.setSpan(payTipsspan,9,compSpanString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            mTvPayForPersonal.setText(perSpanString);
            mTvPayForCompany.setText(compSpanString);
        }
    }

    /**
     * 保单控制的网路请求
     */
    private void occupyControlRequest() {
        // Budget request for the order. The fixed operate and business type codes go with the
        // order's travel type and guest pay type, and the order id fills both the current and the
        // origin id.
        OccupyControlRes occupyControlRes = new OccupyControlRes();
        occupyControlRes.operateType = 1;
        occupyControlRes.businessType = 6;
        occupyControlRes.travelSceneId = mCreateOrderResult.travelType;
        occupyControlRes.subBusinessType = mCreateOrderResult.guestPayType;
        occupyControlRes.orderID = mCreateOrderResult.orderModel.oId;
        occupyControlRes.originOrderID = mCreateOrderResult.orderModel.oId;

        //酒店按间的单件价：
        double singleRoomPrice = mCreateOrderResult.orderMoney / mCreateOrderResult.selectRoomsNum;

        // One budget entry per chosen guest, each carrying staff, third-party and application ids
        // and that guest's share of the money.
        for (int i = 0; i < mCreateOrderResult.choiceGuest.size() ; i++){
            StaffBudgetDetailInfos staffBudgetDetailInfos = new StaffBudgetDetailInfos();
            staffBudgetDetailInfos.staffNo = mCreateOrderResult.choiceGuest.get(i).staffTMCInfo.StaffID;
            staffBudgetDetailInfos.thirdStaffNo = mCreateOrderResult.choiceGuest.get(i).thirdStaffId;
            staffBudgetDetailInfos.thirdApplicationInfoID = mCreateOrderResult.choiceGuest.get(i).thirdAppId;
            staffBudgetDetailInfos.staffName = mCreateOrderResult.choiceGuest.get(i).staffTMCInfo.StaffName;
            staffBudgetDetailInfos.applicationInfoID = mCreateOrderResult.choiceGuest.get(i).applyID;
            //当为单入多间的时候算单价
            if (mCreateOrderResult.isMixRoom) {
                // In mixed-room mode, each guest's share is the room price divided by their index;
                // for example, 300 with index 2 gives 150.
                staffBudgetDetailInfos.totalMoney = singleRoomPrice / mCreateOrderResult.choiceGuest.get(i).index;
            } else {
                staffBudgetDetailInfos.totalMoney = singleRoomPrice;
            }
            // The list is created on the first guest, so an empty guest list leaves the field as
            // OccupyControlRes set it.
            if (occupyControlRes.staffBudgetDetailInfos == null) {
                occupyControlRes.staffBudgetDetailInfos = new ArrayList<StaffBudgetDetailInfos>();
            }
            occupyControlRes.staffBudgetDetailInfos.add(staffBudgetDetailInfos);
        }

        // The reply arrives in notifyOccupyResult and is checked only when a pay button is tapped.
        presenter.occupyControl(occupyControlRes);
    }

    /**
     * Created on the main thread, so polls run on its looper. Each message asks the presenter for
     * the order state, then reschedules itself after CHECK_ORDER_STATE_PERIOD unless mIsStopPoll
     * is set. removeHandler and onDestroy drop the pending message.
     */
    Handler mCheckStateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            presenter.checkOrderState();
            if(!mIsStopPoll){
                mCheckStateHandler.sendEmptyMessageDelayed(HANDLER_CHECK_ORDER_STATE, CHECK_ORDER_STATE_PERIOD);
            }
        }
    };

    /**
     * 添加成本中心
     */
    private void addCostCenter() {
        LayoutInflater inflater = getLayoutInflater();
        // With no cost centers, the whole section is hidden and no rows are added.
        if (mCreateOrderResult.costCenterInfovos == null ||  mCreateOrderResult.costCenterInfovos.isEmpty()) {
            mLayoutCostCenter.setVisibility(View.GONE);
            return;
        }
        int size = mCreateOrderResult.costCenterInfovos.size();
        for (int i = 0; i < size; i++) {
            CCCostInfoModel costCenterModel =  mCreateOrderResult.costCenterInfovos.get(i);
            View view = inflater.inflate(R.layout.hotel_item_cost_center, null);
            // The first entry hides its own name row. Its name goes into the activity's name view
            // instead, because the item is not attached yet when findViewById runs on the
            // activity.
            if (i == 0) {
                view.findViewById(R.id.ll_cost_center_name).setVisibility(View.GONE);
                if (!StringUtils.isEmpty(costCenterModel.costCenterName)) {
                    ((TextView) findViewById(R.id.tv_cost_center_name)).setText(costCenterModel.costCenterName);
                }
            }
            TextView costCenterName = (TextView) view.findViewById(R.id.tv_cost_center_name);
            TextView costCenterSubject = (TextView) view.findViewById(R.id.tv_cost_center_subject);
            TextView mCostCenterRatio = (TextView) view.findViewById(R.id.tv_cost_center_ratio);
            TextView mCostCenterUser = (TextView) view.findViewById(R.id.tv_person);
            TextView costCenterPrice = (TextView) view.findViewById(R.id.tv_cost_center_num);
            if (!StringUtils.isEmpty(costCenterModel.costCenterName)) {
                costCenterName.setText(costCenterModel.costCenterName);
            }
            if (!StringUtils.isEmpty(costCenterModel.costSubjectName)) {
                costCenterSubject.setText(costCenterModel.costSubjectName);
            }
            StringBuilder builder = new StringBuilder();
            // When the staff name is "全部", every staff name in the list is joined with commas, so
            // A and B give "A,B". Otherwise the single staff name is used, and an empty list
            // leaves the field blank.
            if("全部".equals(costCenterModel.staffName)){
                if (costCenterModel.staffModelList == null || costCenterModel.staffModelList.isEmpty()) {
                } else {
                    for (int j = 0; j < costCenterModel.staffModelList.size(); j++) {
                        CCStaffModel staffModel = costCenterModel.staffModelList.get(j);
                        if (j == 0) {
                            builder.append(staffModel.staffName);
                        } else {
                            builder.append("," + staffModel.staffName);
                        }
                    }
                }
            }else{
                if (!StringUtils.isEmpty(costCenterModel.staffName)) {
                    builder = new StringBuilder(costCenterModel.staffName);
                }
            }
            mCostCenterUser.setText(builder);
            // A zero ratio or price leaves that text unset instead of showing 0% or ¥0.
            if (costCenterModel.costRatio != 0) {
                mCostCenterRatio.setText(costCenterModel.costRatio + "%");
            }
            if (costCenterModel.costPrice != 0) {
                costCenterPrice.setText("¥" + costCenterModel.costPrice);
            }
            mLayoutCostCenterDetail.addView(view);
        }
    }

    /**
     * 添加入住人信息
     */
    private void addCheckInPassenger(LinearLayout layout) {
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        // Adds one row per chosen guest, with name, phone, optional ID number and a
        // travel-standard label.
        for (final CommonPassenger passenger : mCreateOrderResult.choiceGuest) {
            View view = mInflater.inflate(R.layout.hotel_item_voilate, null);
            final TextView violateIv = (TextView) view.findViewById(R.id.tv_passenger_meeting_travel_standards);
            final TextView idCardNumTv = (TextView)view.findViewById(R.id.tv_id_card_num);
            final TextView phoneNumTv = (TextView)view.findViewById(R.id.tv_customer_phone_number);
            phoneNumTv.setText(passenger.Phone);
            ((TextView) view.findViewById(R.id.tv_violate_name)).setText(passenger.PassengerName);
            // An ID appears only when identity checking is on and a certificate with type id 0
            // exists; if several match, the last one wins.
            if(isCheckIdentity && passenger.passengerCertInfos != null && passenger.passengerCertInfos.size() > 0) {
                idCardNumTv.setVisibility(View.VISIBLE);
                for (PassengerCertInfo passengerCertInfo:passenger.passengerCertInfos){
                    if(passengerCertInfo.passengerCertTypeID == 0){
                        idCardNumTv.setText(passengerCertInfo.passengerCertNum);
                    }
                }
            }
            // An empty ID hides both the number and its certificate label, which also covers
            // identity checking being off.
            if(idCardNumTv.getText() == null || idCardNumTv.getText().length() == 0){
                idCardNumTv.setVisibility(View.GONE);
                view.findViewById(R.id.tv_select_passenger_type_of_certificate).setVisibility(View.GONE);
            }
            // isOverStandard 1 shows a tappable label that opens the violation detail dialog, 2
            // shows a plain label, 0 hides it, and other values keep the layout default.
            if (passenger.isOverStandard == 1) {
                violateIv.setVisibility(View.VISIBLE);
                violateIv.setText("不满足差旅标准");
                violateIv.setBackground(violateIv.getResources().getDrawable(R.drawable.shape_not_fit_standard_bg));
                violateIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CrashTrail.getInstance().onClickEventEnter(v, HotelOrderDetailActivity.class);
                        HotelViolateDetailDialog ViolateDetailDialog = HotelViolateDetailDialog.newInstance(passenger.overStandardDetail, passenger.overBookingReason, passenger.PassengerName);
                        ViolateDetailDialog.show(getSupportFragmentManager(), "ViolateDetailDialog");
                    }
                });
            } else if (passenger.isOverStandard == 2) {
                violateIv.setVisibility(View.VISIBLE);
                violateIv.setText("满足差旅标准");
                violateIv.setOnClickListener(null);
                violateIv.setBackground(violateIv.getResources().getDrawable(R.drawable.shape_fit_standard_bg));
            } else if (passenger.isOverStandard == 0) {
                violateIv.setVisibility(View.GONE);
            }
            // An outer contact overrides whatever standard label was set above, and also clears
            // its click listener.
            if(passenger.passenger != null && passenger.passenger.isOuterContact == 1){
                violateIv.setText("外部联系人");
                violateIv.setVisibility(View.VISIBLE);
                violateIv.setOnClickListener(null);
                violateIv.setBackground(violateIv.getResources().getDrawable(R.drawable.shape_out_contact_bg));
            }
            layout.addView(view);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a pending poll so the handler does not call the presenter after the activity is
        // gone.
        mCheckStateHandler.removeMessages(HANDLER_CHECK_ORDER_STATE);
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtils.showMessage(msg);
    }

    @Override
    public void showErrorView(String errorMsg) {

    }

    @Override
    public void notifySubmitApplyResult(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("applyId", id);
        // Passes the apply id under "applyId" to the business route with type 6, then closes this
        // screen.
        RoterUtils.startToBuinesss(mContext, bundle, 6);
        finish();
    }

    @Override
    public void notifyPayForCompany() {
        // Over-standard orders show the dialog, swap the submit area for quick-pay labelled with
        // the split, and request the personal payment for the excess at once.
        if(mCreateOrderResult.isOverPay){
            showPayOverStandDialog();

            mLayoutSubmitPay.setVisibility(View.GONE);
            // The density is not capped here. At density 2 the label is 24 px and the amounts are
            // 16 px.
            float scale = mContext.getResources().getDisplayMetrics().density;
            AbsoluteSizeSpan payTipsspan = new AbsoluteSizeSpan((int) (12 * scale + 0.5f));
            AbsoluteSizeSpan beginPayTipsspan = new AbsoluteSizeSpan((int) (8 * scale + 0.5f));

            SpannableString compSpanString = new SpannableString("个人支付超标部分\n(公司 ¥"+ mCreateOrderResult.comFee+"  个人 ¥"+mCreateOrderResult.perFee+")");
            compSpanString.setSpan(payTipsspan,0,8,Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            compSpanString.setSpan(beginPayTipsspan,8,compSpanString.length(),Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            mTvPayQuickly.setText(compSpanString);
            mTvPayQuickly.setVisibility(View.VISIBLE);
            presenter.payForPersonal(true,companySuccess);
            // Later quick-pay taps now take the over-standard branch and pass true to the
            // presenter.
            companySuccess = true;
            // After 3 s the dialog closes. Its dismiss listener opens the payment if
            // notifyPayForPersonal already stored a URL, or shows loading until it does.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    alertDialog.dismiss();
                }
            }, 3000);
        }else {
            RoterUtils.startToPaySuccess(mContext, 1);
            finish();
        }

    }

    public void showPayOverStandDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View mContentView = LayoutInflater.from(this).inflate(R.layout.hotel_dialog_go_to_pay, null, false);

        builder.setView(mContentView);
        // Not cancelable, so it closes only through the timed dismiss in notifyPayForCompany.
        builder.setCancelable(false);
        alertDialog = builder.create();
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The choice depends on whether the personal payment reply has already arrived
                // while the dialog was showing.
                if (isOverPayPerson) {
                    notifyPayForPersonal(mPayUrl);
                } else {
                    showLoadingDialog(true);
                }
            }
        });
        alertDialog.show();
        Window dialogWindow = alertDialog.getWindow();
        dialogWindow.setDimAmount(0f);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        dialogWindow.setWindowAnimations(R.style.AlterDialogZoomEnterin);  //添加动画
    }


    @Override
    public void notifyPayForPersonal(final String urlStr) {
        dismissLoadingDialog();
        isOverPayPerson = true;
        mPayUrl = urlStr;
        // While the over-standard dialog is showing, only the reply is stored; the dialog's
        // dismiss listener calls this method again once isShowing is false.
        if (alertDialog != null && alertDialog.isShowing() && mCreateOrderResult.isOverPay) {

        } else {
            // The reply is JSON, and only its "url" field is passed to the payment component.
            final String url = JSON.parseObject(urlStr).getString("url");
            SPUtils spUtils = new SPUtils(this);
            String startTime = spUtils.getValue("hotel_stay_date", "1970-1-1");
            String endTime = spUtils.getValue("hotel_away_date", "1970-1-1");
            String stayNumer = spUtils.getValue("hotel_away_number", "0");

            View view = LayoutInflater.from(mContext).inflate(R.layout.hotel_pay_detail, null);
            // Without an order, the sheet is sent unfilled with just the URL.
            if (mCreateOrderResult == null) {
                Na517Pay.pay(mContext, view, url, Constants.WEIXIN_KEY, BizType.HOTEL.getType());
                return;
            }
            ((TextView) view.findViewById(R.id.tv_hotel_name)).setText(mCreateOrderResult.hotelDetailRes.hName);
            ((TextView) view.findViewById(R.id.tv_in_hotel)).setText(TimeUtils.getFormatTimeStr(TimeUtils.getLongTimeFromString(startTime, "yyyy-MM-dd"), "MM月dd日"));
            ((TextView) view.findViewById(R.id.tv_out_hotel)).setText(TimeUtils.getFormatTimeStr(TimeUtils.getLongTimeFromString(endTime, "yyyy-MM-dd"), "MM月dd日"));
            ((TextView) view.findViewById(R.id.tv_total_night_day)).setText("共" + stayNumer + "晚");
            if (mCreateOrderResult.roomInfo.roomN != null) {
                ((TextView) view.findViewById(R.id.tv_room_type)).setText(mCreateOrderResult.roomInfo.roomN);
            }
            ((TextView) view.findViewById(R.id.tv_breakfest_information)).setText(mCreateOrderResult.ratePlan.breakfDesc);
            if (!StringUtils.isEmpty(mCreateOrderResult.ratePlan.bedTypeDesc)) {
                ((TextView) view.findViewById(R.id.tv_bed_type)).setText(mCreateOrderResult.ratePlan.bedTypeDesc);
            }

            ((TextView) view.findViewById(R.id.tv_wifi_info)).setText(HotelStringContactUtils.getWifiInfo(mCreateOrderResult.roomInfo.wifi));
            ((TextView) view.findViewById(R.id.tv_window_info)).setText(HotelStringContactUtils.getWindowInfo(mCreateOrderResult.roomInfo.window));
            View serviceFeeLl = view.findViewById(R.id.ll_service_fee_hotel);
            TextView serviceFeeUnitPrice = (TextView)view.findViewById(R.id.tv_service_fee_unit_price);
            // The service fee row is shown only when the "service_free_param_List" preference is
            // true.
            serviceFeeLl.setVisibility(spUtils.getValue("service_free_param_List", false) ? View.VISIBLE : View.GONE);
            serviceFeeUnitPrice.setText(String.valueOf(mCreateOrderResult.serviceFee));


            // One guest name per line, with no newline after the last one.
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < mCreateOrderResult.choiceGuest.size(); i++) {
                CommonPassenger passenger = mCreateOrderResult.choiceGuest.get(i);
                if (i == mCreateOrderResult.choiceGuest.size() - 1) {
                    builder.append(passenger.PassengerName);
                }else {
                    builder.append(passenger.PassengerName+"\n");
                }

            }
            ((TextView) view.findViewById(R.id.tv_contact_people_name)).setText(builder.toString());
            ((TextView) view.findViewById(R.id.tv_contact_phone)).setText(mCreateOrderResult.contacter.name + "  " + mCreateOrderResult.contacter.phone);


            mOrderTotalInfoDetail = new LinkedHashMap<>();
            long beginCheckingTime = TimeUtils.getStringToLong(beginCheckIn);
            String beginTimeKey = TimeUtils.getFormatTimeStr(beginCheckingTime, "yyyy-MM-dd");
            // Nights plus one slots; for example, 3 nights give indices 0 to 3, but the list below
            // uses only 0 to 2.
            Double[] currentPriceData = new Double[Integer.valueOf(stayawayLenth) + 1];
            //加载全部数据

            if (mCreateOrderResult.ratePlan != null && mCreateOrderResult.ratePlan.channels != null && mCreateOrderResult.ratePlan.channels.size() > 0) {
                if (mCreateOrderResult.ratePlan.channels.get(0).dailyPrices != null) {

                    // For each day, the price whose date, the text before the first whitespace,
                    // equals check-in plus i days is taken; continue l1 moves on at the first
                    // match, and unmatched days keep a null entry.
                    l1:
                    for (int i = 0; i <= Integer.valueOf(stayawayLenth); i++) {
                        if (!mCreateOrderResult.isBuyToManual) {
                            for (MDailyPrice dailyPrice : mCreateOrderResult.ratePlan.channels.get(0).dailyPrices) {
                                if (dailyPrice.dailyTime != null && dailyPrice.dailyTime.split("\\s+") != null && dailyPrice.dailyTime.split("\\s+")[0].equalsIgnoreCase(TimeUtils.getFormatTimeStr(i * 1000L * 60 * 60 * 24 + beginCheckingTime, "yyyy-MM-dd"))) {
                                    currentPriceData[i] = dailyPrice.dailyPrice.doubleValue();
                                    continue l1;
                                }

                            }
                        } else {
                            // Manual bookings use the first daily price for every day.
                            currentPriceData[i] = mCreateOrderResult.ratePlan.channels.get(0).dailyPrices.get(0).dailyPrice.doubleValue();

                        }

                    }
                }
            }

            // Each night is keyed yyyy-MM-dd and valued as the dollar string, the price, "X", the
            // room count and "间"; for example, price 300 and 2 rooms give the dollar string plus
            // "300.0X2间".
            for (int i = 0; i < Integer.valueOf(stayawayLenth); i++) {
                String itemPrice = getString(R.string.dollar) + currentPriceData[i] + "X" + mCreateOrderResult.selectRoomsNum +"间";
                mOrderTotalInfoDetail.put(beginTimeKey, itemPrice);
                // 1000*60*60*24 = 86,400,000 fits in an int, and adding it to the long moves the
                // key to the next day.
                beginCheckingTime += 1000 * 60 * 60 * 24;
                beginTimeKey = TimeUtils.getFormatTimeStr(beginCheckingTime, "yyyy-MM-dd");
            }
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_money_detail_list);
            HotelDetailLiveInDaysListAdapter adapter = new HotelDetailLiveInDaysListAdapter(mOrderTotalInfoDetail, this);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            recyclerView.setHasFixedSize(true);
            // Hands the filled summary view, URL, WeChat key constant and hotel business type to
            // the payment component.
            Na517Pay.pay(mContext, view, url, Constants.WEIXIN_KEY, BizType.HOTEL.getType());
        }

    }

    @Override
    public void showWaitPay(boolean isShow) {
        if (isShow) {
            startWaitAnimal();
            // Height 100 matches the two-row waiting area that startWaitAnimal shows.
            mBottomHeight = 100;
        } else {
            mBottomHeight = 50;
            mLayoutWaitPay.setVisibility(View.GONE);
        }
    }

    public void startWaitAnimal() {
        // Setting the resource again restarts the animation from a fresh drawable; the cast relies
        // on that resource being an animation list.
        mIvLoadingAnim.setImageResource(R.drawable.loading_order_state_anim);
        mAnimDrawable = (AnimationDrawable) mIvLoadingAnim.getDrawable();
        mAnimDrawable.start();
        mLayoutWaitPay.setVisibility(View.VISIBLE);
    }

    @Override
    public void showPayQuickly(boolean isShow) {
        if (isShow) {
            // Showing quick-pay ends polling and the waiting animation; the handler sees the flag
            // after its current poll and posts no more.
            mIsStopPoll = true;
            if(mAnimDrawable != null && mAnimDrawable.isRunning()){
                mAnimDrawable.stop();
            }
            mBottomHeight = 50;
            mTvPayQuickly.setVisibility(View.VISIBLE);
            if (PackageUtils.getPackageName(mContext).equals("com.na517.lanvedor.htkg")){
                mTvPayQuickly.setVisibility(View.GONE);
            }
        } else {
            mBottomHeight = 50;
            mTvPayQuickly.setVisibility(View.GONE);
        }
    }

    @Override
    public void removeHandler() {
        mCheckStateHandler.removeMessages(HANDLER_CHECK_ORDER_STATE);
    }

    @Override
    public void showPayCompany(boolean isShow) {
        if (isShow) {
            mIsStopPoll = true;
            if(mAnimDrawable != null && mAnimDrawable.isRunning()){
                mAnimDrawable.stop();
            }
            // Pay type 3 uses the single quick-pay (guarantee) button; other types show the
            // two-button submit area, hence the height of 100.
            if(mCreateOrderResult.guestPayType==3){
                mBottomHeight = 50;
                mTvPayQuickly.setVisibility(View.VISIBLE);
                if (PackageUtils.getPackageName(mContext).equals("com.na517.lanvedor.htkg")){
                    mTvPayQuickly.setVisibility(View.GONE);
                }
            }else {
                mBottomHeight = 100;
                mLayoutSubmitPay.setVisibility(View.VISIBLE);
            }


        } else {
            if(mCreateOrderResult.guestPayType==3){
                mBottomHeight = 50;
                mTvPayQuickly.setVisibility(View.GONE);
            }else {
                mBottomHeight = 50;
                mLayoutSubmitPay.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void showCompanyPayDialog(String msg) {
        // Uses the order's dialog title, or the company-pay text when it is empty; the title must
        // not be null, because isEmpty is called on it.
        Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext,
                mCreateOrderResult.payDialogTile.isEmpty()?"企业支付":mCreateOrderResult.payDialogTile,
                msg,
                "取消","确认支付");
        dialog.show();
        dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                // Only the confirm button acts, by asking the presenter to apply the company
                // payment; cancel just closes the dialog.
                presenter.applyCompanyPay();
            }
        });
    }

    @Override
    public void showSubmitApplyDialog(String msg) {
        Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext,msg,"取消提交","确认提交");
        dialog.show();
        dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                // Confirm asks the presenter to submit the violation approval; cancel does
                // nothing.
                presenter.submitViolateApply();
            }
        });
    }

    @Override
    public void showLoadingDialog(boolean isShow) {
        // Maps the flag to the base activity's show and dismiss loading methods.
        if(isShow){
            showLoadingDialog();
        }else {
            dismissLoadingDialog();
        }
    }

    @Override
    public void showPermissionError() {
        Na517ConfirmDialog dialog=new Na517ConfirmDialog(mContext,"当前获取支付权限失败，是否重新获取？","订单列表","重新获取");
        dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onLeftClick() {
                // Left goes to the order list and finishes this screen; right asks the presenter
                // to query the pay permission again.
                jumpToOrderList();
            }

            @Override
            public void onRightClick() {
                presenter.queryPayPermission();
            }
        });
        // Any exception from showing the dialog is swallowed, so the screen simply stays as it is.
        try{
            dialog.show();
        }catch (Exception e){

        }
    }

    @Override
    public void setTitleValue(SpannableStringBuilder value) {
        setTitle(value);
    }

    @Override
    public void notifyOccupyResult(OccupyControlRespon occupyControlRespon) {
        // Stored only; the pay button handlers read it on the next tap.
        occupyControlResponResult = occupyControlRespon;
    }

    @Override
    public void leftBtnClick() {
        // The title bar back button goes through the same confirmation as the system back key.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        MobclickAgent.onEvent(mContext, "DDQR_FH");
        Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, "", "订单尚未支付，您可在订单列表中查看此订单", "订单列表", "继续支付");
        dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onLeftClick() {
                MobclickAgent.onEvent(mContext, "DDQR_FULB");
                jumpToOrderList();
            }

            @Override
            public void onRightClick() {
                MobclickAgent.onEvent(mContext, "DDQR_JXZF");
            }
        });
        dialog.show();
    }
    private void jumpToOrderList() {
        IntentUtils.startActivity(mContext,HotelOrderListActivity.class);
        // Finishing removes this screen from the back stack, so back from the list does not return
        // to an unpaid order.
        finish();
    }
    /**
     * Builds the popup rows: a total row for the pay mode, one row per night with its price, a
     * check-out row with an empty value, and invoice fee rows for manual bookings.
     */
    private LinkedHashMap<String, String> getOrderPriceMap() {
        LinkedHashMap<String, String> orderPriceDetailMap = new LinkedHashMap<>();
        SPUtils spUtils = new SPUtils(mContext);
        String startTime = spUtils.getValue("hotel_stay_date", "");
        long beginCheckingTime = TimeUtils.getStringToLong(startTime);
        String timeKey = TimeUtils.getFormatTimeStr(beginCheckingTime, "MM-dd");
        // Night count parsed from preferences; "2" makes the loops below run for i from 0 to 2.
        int size = Integer.parseInt(spUtils.getValue("hotel_away_number", "0"));
        // No channel or no daily prices gives an empty map, so the popup gets no rows.
        if (mCreateOrderResult.ratePlan.channels == null || mCreateOrderResult.ratePlan.channels.size() <= 0) {
            return orderPriceDetailMap;
        }
        if (mCreateOrderResult.ratePlan.channels.get(0).dailyPrices == null || mCreateOrderResult.ratePlan.channels.get(0).dailyPrices.size() <= 0) {
            return orderPriceDetailMap;
        }
        List<MDailyPrice> dailyPrices = mCreateOrderResult.ratePlan.channels.get(0).dailyPrices;
        //存放单价
        Double[] currentPriceData = new Double[size + 1];
        //加载全部数据
        l1:
        for (int i = 0; i <= size; i++) {
            if (!mCreateOrderResult.isBuyToManual) {
                for (MDailyPrice dailyPrice : dailyPrices) {
                    if (dailyPrice.dailyTime.split("\\s+")[0].equalsIgnoreCase(TimeUtils.getFormatTimeStr((i * 1000L * 60 * 60 * 24) + beginCheckingTime, "yyyy-MM-dd"))) {
                        currentPriceData[i] = dailyPrice.dailyPrice.doubleValue();
                        continue l1;
                    }
                }
            } else {
                currentPriceData[i] = mCreateOrderResult.ratePlan.channels.get(0).dailyPrices.get(0).dailyPrice.doubleValue();
            }
        }
        //当前行纪录页面显示的价格
        String itemPriceValue = mCreateOrderResult.selectRoomsNum + "X ¥" + currentPriceData[0];
        // With 2 nights: i=0 adds the total row and the check-in row with day 0's price, i=1 adds
        // the next day with breakfast text, and i=2 adds the check-out day with an empty value, 4
        // rows in all.
        for (int i = 0; i <= size; i++) {
            if (i == 0) {
                // Rate plan pay types 2 and 3 use the pay-at-arrival label, others the online
                // label. The amount is the order money minus the service fee; for example, 620 and
                // 20 give 600.
                if (mCreateOrderResult.ratePlan.payType == 2 || mCreateOrderResult.ratePlan.payType == 3) {
                    orderPriceDetailMap.put(getString(R.string.pay_arriving), String.format(getString(R.string.consumer_detail), stayawayLenth, mCreateOrderResult.selectRoomsNum) + (mCreateOrderResult.orderMoney - mCreateOrderResult.serviceFee));

                } else {
                    orderPriceDetailMap.put(getString(R.string.pay_online), String.format(getString(R.string.consumer_detail), stayawayLenth, mCreateOrderResult.selectRoomsNum) + (mCreateOrderResult.orderMoney- mCreateOrderResult.serviceFee));
                }
            } else if (i == size) {
                itemPriceValue = "";
                if (mCreateOrderResult.ratePlan.breakfDesc != null) {
                    timeKey = TimeUtils.getFormatTimeStr(beginCheckingTime, "MM-dd") + mCreateOrderResult.ratePlan.breakfDesc;
                } else {
                    timeKey = TimeUtils.getFormatTimeStr(beginCheckingTime, "MM-dd");
                }
            } else {
                itemPriceValue = mCreateOrderResult.selectRoomsNum + "X ¥" + currentPriceData[i];
                if (mCreateOrderResult.ratePlan.breakfDesc != null) {
                    timeKey = TimeUtils.getFormatTimeStr(beginCheckingTime, "MM-dd") + mCreateOrderResult.ratePlan.breakfDesc;
                } else {
                    timeKey = TimeUtils.getFormatTimeStr(beginCheckingTime, "MM-dd");
                }
            }
            // When keys repeat, put overwrites the earlier row and keeps its position, because
            // LinkedHashMap orders by first insertion.
            orderPriceDetailMap.put(timeKey, itemPriceValue);
            beginCheckingTime += 1000 * 60 * 60 * 24;
        }
        if (isBuyTomanual) {
            // Manual bookings whose product type is neither 2 nor 3 get the postage and invoice
            // tax fee rows from the offline submit response.
            if ((mCreateOrderResult.ratePlan.proType == 2)||(mCreateOrderResult.ratePlan.proType == 3)) {
            } else {
                orderPriceDetailMap.put("发票回收快递费用:", "" + mCreateOrderResult.offlineSubmitResponse.getPostageFee());
                orderPriceDetailMap.put("发票税损:", "" + mCreateOrderResult.offlineSubmitResponse.getInvoiceAddFee());
            }
        }
        return orderPriceDetailMap;
    }

    public void showPriceDetail() {
        // Created once; the later calls only refresh its data and settings.
        if(mSingleSelectPopWindow==null){
            mSingleSelectPopWindow = new RenderPageSingleSelectPopwindow(this, 2, R.layout.public_custom_popup_window_no_cancle_title, false);
        }
        boolean isOpen= new SPUtils(mContext).getValue("service_free_param_List", false);
        View contentView = mSingleSelectPopWindow.getContentView();
        // The service fee row is shown and flagged on the popup when the preference is true; the
        // flag then picks the taller fixed height below.
        if(isOpen){
            contentView.findViewById(R.id.fl_hotel_service_fee).setVisibility(View.VISIBLE);
            TextView serviceFeeTv = (TextView)mSingleSelectPopWindow.getContentView().findViewById(R.id.tv_service_fee);
            serviceFeeTv.setText(String.valueOf(mCreateOrderResult.serviceFee));
            mSingleSelectPopWindow.setHasServiceFee(true);
        }

        mSingleSelectPopWindow.setDoubleDatas(getOrderPriceMap());
        mSingleSelectPopWindow.setExtendsSelect(1, "");
        mSingleSelectPopWindow.setStyle(2);
        mSingleSelectPopWindow.setPopTitle(null);
        // Closing the popup hides the fade view and resets the arrow and flag, keeping the toggle
        // in the price-detail click handler in step.
        mSingleSelectPopWindow.setOnDissmissCallBack(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                findViewById(R.id.fade_view).setVisibility(View.GONE);
                mIsShowPriceDetail = false;
                mIvPriceDetail.setSvgResAndColor(R.drawable.svg_blue_arrow_up,R.color.main_theme_color);
            }
        });
        // More than 8 rows fixes the height at 300 dp, or 320 dp with the service fee row,
        // converted to px.
        if (mSingleSelectPopWindow.getDatas() != null && mSingleSelectPopWindow.getDatas().size() > 8) {
            mSingleSelectPopWindow.setHeight(PixelUtil.dp2px(this, mSingleSelectPopWindow.isHasServiceFee()?320:300));
        }
        mSingleSelectPopWindow.setTrascantDegree(1.0f);
        // measure(0, 0) passes UNSPECIFIED for both dimensions, so the content reports its natural
        // height before the popup is placed.
        contentView.measure(0, 0);
        int popHeight = contentView.getMeasuredHeight();
        View payView = findViewById(R.id.ll_pay_container);
        // showAsDropDown places the top below the anchor, so the offset lifts it by anchor plus
        // popup height; for example, a 150 px container and a 600 px popup give -750, so the
        // popup's bottom meets the container's top.
        mSingleSelectPopWindow.showAsDropDown(payView, 0, -(payView.getMeasuredHeight() + popHeight));
        findViewById(R.id.fade_view).setVisibility(View.VISIBLE);
    }
}
