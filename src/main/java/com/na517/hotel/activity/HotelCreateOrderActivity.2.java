package com.na517.hotel.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.R;
import com.na517.business.standard.callback.TSApplySelectResult;
import com.na517.business.standard.config.TSStandardTypeConfig;
import com.na517.business.standard.fragment.TSStandardTypeFragment;
import com.na517.business.standard.model.TSBusStandardTypeInfo;
import com.na517.hotel.adapter.HotelGuestAdapter;
import com.na517.hotel.adapter.HotelSpellHouseAdapter;
import com.na517.hotel.data.bean.RatePlan;
import com.na517.hotel.data.bean.RoomInfo;
import com.na517.hotel.fragment.HotelViolateDetailDialog;
import com.na517.hotel.model.AccountInfo;
import com.na517.hotel.presenter.HotelCreateOrderContract;
import com.na517.publiccomponent.common.TitleBarMVPActivity;
import com.na517.publiccomponent.common.view.HotelInputApplyNumView;
import com.na517.publiccomponent.dynamicGeneration.view.selfdefineview.RenderPageSingleSelectPopwindow;
import com.na517.selectpassenger.model.response.CommonPassenger;
import com.tools.common.BaseApplication;
import com.tools.common.util.DateUtil;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.widget.InScrollListView;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import support.widget.custom.SVGTextView;
import support.widget.custom.SkinFontTextView;

@Instrumented
public class HotelCreateOrderActivity extends TitleBarMVPActivity<HotelCreateOrderContract.Presenter>
        implements HotelCreateOrderContract.View, View.OnClickListener, RenderPageSingleSelectPopwindow.OnItemClickListener, TSStandardTypeFragment.IStandardTypeChangeListener, HotelSpellHouseAdapter.IHouseSpell, TSApplySelectResult {

    private TextView mSubmitOrderHotelTv;
    private TextView mTvCostCenterName;
    private TextView mHotelNameTv;
    private TextView mOnTimeTips;
    private TextView mArriveTips;
    private LinearLayout mBuyTomanual;

    //入住时间
    private TextView mStayDateTv;
    //离店时间
    private TextView mAwayDateTv;
    //入住晚数
    private TextView mStayLengthTv;
    //房间信息
    private SkinFontTextView mRoomInformationTv;
    private TextView mBreakfastInformationTv;

    //房间数量
    private TextView mNumberOfRoomsTv;
    //入住人
    private InScrollListView mListViewOccupancy;
    private TextView mSelectContactEt;
    private ImageView mSelectContactIv;
    //联系人电话
    private EditText mContactNumberEt;
    //最晚到达时间
    private TextView mArrivalLatestTv;
    private TextView mInvoiceInforTv;
    //订单须知
    private TextView mOrderNotesTv;
    private TextView mCanNotCanceledInfoTv;
    private TextView mCancleTypeContent;
    private TextView mTvInvoiceTv;
    //金额
    private TextView mOrderTotalPriceTv;
    //房间详情
    private SVGTextView mRoomDetailTv;
    private TextView mNeedToRead;

    //到店时间
    private String defaultLastArriveTime = "18:00";
    private RoomInfo roomInfo;
    public RatePlan ratePlan;

    private String awayTime;
    private String beginCheckIn;
    private String stayawayLenth;
    private int travelType = 0;
    private TSBusStandardTypeInfo hotelStandardTypeInfo;
    private int mBusinessPersonalTag = 0;
    private ArrayList<CommonPassenger> mPassengerChoiceList = new ArrayList<>();  // 选中的人员
    /**
     * Starts at one room and never goes below one through the cancel path.
     */
    int roomNumDigt = 1;  // 总房间数
    int bookRoomIndex = 0;    // 房间号
    private HotelGuestAdapter mHotelGuestAdapter;
    public boolean isBuyManual = false;
    private InScrollListView mLvSpell;


    private LinearLayout mCostCenterEnterLayout; // 成本中心选择

    /**
     * Cleared by the first error callback so initViewAndData runs at most once from there.
     */
    private boolean isFirstLoad = true;

    String dialogProductType = "预付产品，无需在前台拿发票。由云途通提供";
    String payConfirmContent = "";
    String payDialogTile = "";
    String payDialogContent = "";

    // 拼房
    private boolean isSpellOpen = false;
    private boolean isSpellOrderOpen = false;
    public boolean isHotelInvoice = false;
    private boolean isSpelling = false;
    private HotelInputApplyNumView inputApplyNumView;
    private View mViewGaussianLayer;

    /**
     * Reads the stay dates from SPUtils and derives the default latest arrival time, so it must
     * run before line 272 writes that time into mArrivalLatestTv. Views are looked up here, so
     * every later method depends on it having run first.
     */
    private void initAllWidget() {
        SPUtils spUtils = new SPUtils(this);
        beginCheckIn = spUtils.getValue("hotel_stay_date", "0");
        awayTime = spUtils.getValue("hotel_away_date", "");
        stayawayLenth = spUtils.getValue("hotel_away_number", "");

        Date currentDate = new Date(System.currentTimeMillis());
        Calendar currentCalendar = Calendar.getInstance();
        currentCalendar.setTime(currentDate);

        Calendar beigal = Calendar.getInstance();
        beigal.setTime(DateUtil.getDateExclusiveHourMiSS(beginCheckIn));

        // 当月当天的时间小于18:00点，默认为设置为18:00，大于整点
        try {
            int current = currentCalendar.get(Calendar.MONTH);
            int begin = beigal.get(Calendar.MONTH);
            int curDay = currentCalendar.get(Calendar.DAY_OF_MONTH);
            int beginDay = beigal.get(Calendar.DAY_OF_MONTH);
            // 比较月份和日期
            if ((current == begin) && (curDay == beginDay)) {
                // Despite its name, this holds the hour of day (0 to 23).
                int minute = currentCalendar.get(Calendar.HOUR_OF_DAY);
                // Only from 19:00 on does the default move to the next whole hour. For example, at
                // 20:35 it becomes "21:00", and at 18:50 it stays "18:00". At 23:xx the hour
                // wraps, giving "0:00".
                if (minute > 18) {
                    currentCalendar.add(Calendar.HOUR_OF_DAY, 1);
                    defaultLastArriveTime = currentCalendar.get(Calendar.HOUR_OF_DAY) + ":00";
                }
            }
        } catch (Exception e) {
        }

        mBusinessPersonalTag = new SPUtils(mContext).getValue("hotel_business_personal_tag", 0);
        // 标准类型
        if (mBusinessPersonalTag == 0) {
            hotelStandardTypeInfo = TSStandardTypeConfig.newInstance().getBusStandardTypeInfo(3);
            if (hotelStandardTypeInfo == null || hotelStandardTypeInfo.standardTypeList == null || hotelStandardTypeInfo.standardTypeList.size() == 0) {
                findViewById(R.ViewIds.fl_standard_type_container).setVisibility(View.GONE);
            }
            // The fragment is still added when the container was just hidden for an empty standard
            // list.
            TSStandardTypeFragment standardTypeFragment = TSStandardTypeFragment.getInstance(3, hotelStandardTypeInfo, this);
            if (standardTypeFragment != null) {
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction fra = fm.beginTransaction();
                fra.add(R.ViewIds.fl_standard_type_container, standardTypeFragment).commit();
            }
            if (hotelStandardTypeInfo != null) {
                // travelType comes from the first standard type. Without standard info it stays 0.
                travelType = hotelStandardTypeInfo.standardTypeList.get(0).standardType;
            }
        } else {
            findViewById(R.ViewIds.fl_standard_type_container).setVisibility(View.GONE);

        }
        mNeedToRead = (TextView) findViewById(R.ViewIds.tv_booking_read_info);
        //酒店
        mHotelNameTv = (TextView) findViewById(R.ViewIds.tv_hotel_name);
        mArriveTips = (TextView) findViewById(R.ViewIds.buy_to_manual_arrive_time);
        mBuyTomanual = (LinearLayout) findViewById(R.ViewIds.buy_to_manual_layout);
        mOnTimeTips = (TextView) findViewById(R.ViewIds.buy_to_manual_on_time);
        //入住时间
        mStayDateTv = (TextView) findViewById(R.ViewIds.tv_stay_date);
        //离店时间
        mAwayDateTv = (TextView) findViewById(R.ViewIds.tv_away_date);
        //入住晚数
        mStayLengthTv = (TextView) findViewById(R.ViewIds.tv_stay_length);

        //房间信息
        mRoomInformationTv = (SkinFontTextView) findViewById(R.ViewIds.tv_room_info);
        mBreakfastInformationTv = (TextView) findViewById(R.ViewIds.tv_breakfast_information);

        // 房间数量
        mNumberOfRoomsTv = (TextView) findViewById(R.ViewIds.tv_number_of_rooms);
        //入住人
        mListViewOccupancy = (InScrollListView) findViewById(R.ViewIds.list_view_occupancy);
        mLvSpell = (InScrollListView) findViewById(R.ViewIds.list_view_spell);

        mSelectContactEt = (TextView) findViewById(R.ViewIds.et_select_contact);
        mSelectContactIv = (ImageView) findViewById(R.ViewIds.iv_select_contact);
        //联系人电话
        mContactNumberEt = (EditText) findViewById(R.ViewIds.et_contact_number);
        //最晚到达时间
        mArrivalLatestTv = (TextView) findViewById(R.ViewIds.tv_arrival_latest);

        mTvInvoiceTv = (TextView) findViewById(R.ViewIds.invoce_tip_content);

        mInvoiceInforTv = (TextView) findViewById(R.ViewIds.tv_hotel_create_order_invoice_infor);
        //订单须知
        mOrderNotesTv = (TextView) findViewById(R.ViewIds.tv_order_notes);

        mCanNotCanceledInfoTv = (TextView) findViewById(R.ViewIds.tv_can_not_canceled_info);
        mCancleTypeContent = (TextView) findViewById(R.ViewIds.cancle_tip_content);

        mViewGaussianLayer = findViewById(R.ViewIds.view_gaussian_layer);
        //金额
        mOrderTotalPriceTv = (TextView) findViewById(R.ViewIds.tv_order_total_price);
        //房间详情
        mRoomDetailTv = (SVGTextView) findViewById(R.ViewIds.tv_room_detail);
        guyLayout = (LinearLayout) findViewById(R.ViewIds.guyLayout);
        guyContent = (TextView) findViewById(R.ViewIds.guyContent);
        guarateenPrice = (TextView) findViewById(R.ViewIds.tv_order_total_price_guareent);
        guaranteenTotalPrice = (TextView) findViewById(R.ViewIds.tv_order_total_normal_price_guareent);
        //提交订单按钮
        mSubmitOrderHotelTv = (TextView) findViewById(R.ViewIds.tv_submit_order_hotel);

        inputApplyNumView = (HotelInputApplyNumView) findViewById(R.ViewIds.hotel_apply_input);
        bottomLayoutGuareent = (RelativeLayout) findViewById(R.ViewIds.bottom_layout_guareent);
        normalPaySlary = (RelativeLayout) findViewById(R.ViewIds.bottom_layout);

        // inputApplyNumView must already be found (line 220) before this request is made.
        inputApplyNumView.getConfigInfo(AccountInfo.getAccountInfo(mContext).companyNo,
                2); //  请求是否需要申请单配置信息

        // 选成本中心
        mCostCenterEnterLayout = (LinearLayout) findViewById(R.ViewIds.ll_cost_center);
        mTvCostCenterName = (TextView) findViewById(R.ViewIds.tv_cost_center_name);

        // A nonzero tag turns house sharing off and skips the cost-center setup. Only tag 0 reads
        // the per-company sharing switch.
        if(mBusinessPersonalTag != 0) {
            isSpellOpen = false;
            isSpelling = false;
        } else {
            // 酒店拼房开关
            String hotelSpellSwitch = new SPUtils(BaseApplication.getContext()).getValue("JD_CG_HotelOrderType" + AccountInfo.getAccountInfo(mContext).companyNo, "");
            // "1" enables sharing only. "2" also sets isSpellOrderOpen. Any other value leaves
            // both off and the sharing entry hidden.
            if("1".equals(hotelSpellSwitch) || "2".equalsIgnoreCase(hotelSpellSwitch)) {
                isSpellOpen = true;
                if("2".equalsIgnoreCase(hotelSpellSwitch)) {
                    isSpellOrderOpen = true;
                }
                findViewById(R.ViewIds.tv_spell_house).setVisibility(View.VISIBLE);
                findViewById(R.ViewIds.tv_spell_house).setOnClickListener(this);
            }

            //成本中心开启了配置，才开启这个功能
            initCostcenterSetting();

        }

        findViewById(R.ViewIds.tv_room_detail_gureete).setOnClickListener(this);
        //选成本中心
        mCostCenterEnterLayout.setOnClickListener(this);
        //房间信息
        mRoomInformationTv.setOnClickListener(this);
        //房间数量
        mNumberOfRoomsTv.setOnClickListener(this);
        //选择入住时间
        findViewById(R.ViewIds.rl_select_checkin).setOnClickListener(this);
        //获取电话
        mSelectContactIv.setOnClickListener(this);
        //订单须知
        mOrderNotesTv.setOnClickListener(this);
        //房间详情
        mRoomDetailTv.setOnClickListener(this);
        //提交订单
        mSubmitOrderHotelTv.setOnClickListener(this);
        //最晚到达时间
        mArrivalLatestTv.setOnClickListener(this);
        mNeedToRead.setOnClickListener(this);

        mArrivalLatestTv.setText(defaultLastArriveTime);

        //房间数量
        findViewById(R.ViewIds.checkin_room_number_layout).setOnClickListener(this);


    }


    public void initSelectAdapter() {
        // Position -1 from the adapter means a guest was cancelled. Any other position is a
        // deletion handled by updateDeleteInfo.
        mHotelGuestAdapter = new HotelGuestAdapter(mContext, new HotelGuestAdapter.UpdateOrderFee() {
            @Override
            public void update(int position) {
                if (position == -1) { // 取消按钮删除
                    // At least one room is always kept. The count and the room index only drop
                    // while more than one room exists, and the adapter's guest limit follows the
                    // room count.
                    if (roomNumDigt > 1) {
                        roomNumDigt--;
                        bookRoomIndex--;
                        mNumberOfRoomsTv.setText(roomNumDigt + "间");
                        mHotelGuestAdapter.setMaxGuestNumber(roomNumDigt);
                    }
                    updateCreateOrderInfo();
                } else {
                    updateDeleteInfo(position);
                }
            }

            @Override
            public void clickUnMatchStandard(CommonPassenger passenger, int position) {
                // Guards against a stale position once the selection list has shrunk.
                if (position < mPassengerChoiceList.size())
                {
                    HotelViolateDetailDialog ViolateDetailDialog = HotelViolateDetailDialog.newInstance(passenger.overStandardDetail, passenger.overBookingReason,passenger.PassengerName);
                    ViolateDetailDialog.show(getSupportFragmentManager(), "ViolateDetailDialog");
                }
            }
        });
        mHotelGuestAdapter.setList(mPassengerChoiceList);
        mListViewOccupancy.setVisibility(View.GONE);
        mListViewOccupancy.setAdapter(mHotelGuestAdapter);
        addDefaultContact();
    }


    public void initPageProperty() {

        if (roomInfo != null && StringUtils.isNotEmpty(roomInfo.roomN)) {
            mHotelNameTv.setText(roomInfo.roomN);
        }
        // Only payType 3 reaches the guarantee layout. guaType 1, 2 and 4 show it, 0 and 5 hide
        // it, and any other value leaves visibility unchanged.
        if(ratePlan != null && ratePlan.payType == 3)
        {
            if(ratePlan.guaType == 1 || ratePlan.guaType == 2 || ratePlan.guaType ==4)
            {
                showGuayView(true);
            }
            else if(ratePlan.guaType == 0 || ratePlan.guaType == 5)
            {
                showGuayView(false);

            }
        }
        // Builds "room name - breakfast - bed type", dropping empty parts. For example, with no
        // bed description the result is "room name - breakfast".
        if (ratePlan != null) {
            setCancleClause(ratePlan.cancel, ratePlan.clause);
            StringBuilder breakFast=new StringBuilder();
            breakFast.append(roomInfo.roomN);
            if (ratePlan.breakfDesc != null && StringUtils.isNotEmpty(ratePlan.breakfDesc)) {
                breakFast.append(" - " + ratePlan.breakfDesc);
            }
            if (roomInfo.bedTypeDesc != null && StringUtils.isNotEmpty(roomInfo.bedTypeDesc)) {
                breakFast.append(" - " + (roomInfo.bedTypeDesc == null ? "" : roomInfo.bedTypeDesc));
            }
            mBreakfastInformationTv.setText(breakFast.toString());
        }
        mStayDateTv.setText(beginCheckIn);
        mAwayDateTv.setText(awayTime);
        mStayLengthTv.setText("共"+stayawayLenth+"晚");

    }

    public LinearLayout guyLayout;
    public TextView guyContent;

    public void setCancleClause(int cancel, String clause) {
        // Codes 1, 2 and 3 pick a label. Any other code hides both cancel views, but the clause
        // text is still set on the hidden view.
        if (cancel == 1) { // 免费取消
            mCancleTypeContent.setText("免费取消");
        } else if (cancel == 2) { //限时取消
            mCancleTypeContent.setText("限时取消");
        } else if (cancel == 3) { // 不可取消
            mCancleTypeContent.setText("不可取消");
        } else {
            mCancleTypeContent.setVisibility(View.GONE);
            mCanNotCanceledInfoTv.setVisibility(View.GONE);
        }
        mCanNotCanceledInfoTv.setText(clause);
    }

    public TextView guarateenPrice;
    public TextView guaranteenTotalPrice;
    public RelativeLayout bottomLayoutGuareent;
    public RelativeLayout normalPaySlary;

    public void showGuayView(boolean isShow) {
        if (isShow) {
            guyLayout.setVisibility(View.VISIBLE);
            bottomLayoutGuareent.setVisibility(View.VISIBLE);
            normalPaySlary.setVisibility(View.GONE);
        } else {
            guyLayout.setVisibility(View.GONE);
            bottomLayoutGuareent.setVisibility(View.GONE);
            normalPaySlary.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showErrorMsg(String msg) {
        // Only the first error triggers initViewAndData, so the page still builds after a failed
        // initial load. Later errors do nothing here.
        if (isFirstLoad) {
            isFirstLoad = false;
            initViewAndData();
        }
    }

    @Override
    public void showErrorView(String msg) {
        if (isFirstLoad) {
            isFirstLoad = false;
            initViewAndData();
        }
    }

    /**
     * Requires ratePlan to be non-null. It sets the invoice line, the dialog texts and
     * isHotelInvoice from payType (1 prepaid, 2 pay at hotel, anything else guarantee) and
     * bookType (1 instant confirmation).
     */
    public void initConfirmDialogContent() {
        if (ratePlan.payType == 1) { //预付
            if (ratePlan.channels != null && ratePlan.channels.size() > 0 && ratePlan.channels.get(0).invoiceMode == 1) {
                isHotelInvoice = true;
                mInvoiceInforTv.setText("离店当天请前往前台领取发票");
                dialogProductType = "预付到店拿票产品，离店当天请前往前台领取发票";
            } else {
                mInvoiceInforTv.setText("预付产品，无需在前台拿发票。由云途通提供");
                dialogProductType = "预付产品，无需在前台拿发票。由云途通提供";
                payDialogTile = "订单确认后将为你整晚保留";

            }

        } else if (ratePlan.payType == 2) { //到付
            mInvoiceInforTv.setText("到付产品,请前往酒店前台索要发票");
            dialogProductType = "到付产品,请前往酒店前台索要发票";
            payDialogTile = "订单确认以后请在保留时间到店";

        } else { // 担保
            mInvoiceInforTv.setText("担保产品，请前往酒店前台索要发票");
            dialogProductType = "担保产品，请前往酒店前台索要发票";
            payDialogTile = "订单确认后将为你整晚保留";
        }
        if(ratePlan.bookType == 1) { //即时确认
            payConfirmContent = "此单可立即确认";
        } else {
            payConfirmContent = "此单需要人工向酒店确认，请关注订单状态";
        }
        // Manual purchase overrides the product and confirmation texts set above. Pay-at-hotel is
        // checked first, and every other payType takes the prepaid wording.
        if (isBuyManual) {
            if(ratePlan.payType == 2) { //前台自付
                mInvoiceInforTv.setText("到付产品,请前往酒店前台索要发票");
                dialogProductType = "此订单平台将仅做订单信息存储。";
                payConfirmContent = "入住结束后，请自行前往前台索取房费发票，出行结束后，请及时返回公司进行出行垫资费用报销。";
            } else { // 预付
                mInvoiceInforTv.setText("代购产品,无需在前台拿发票。由云途通提供");
                dialogProductType = "代购产品，无需在前台拿发票。由云途通提供。";
                payConfirmContent = "此代购订单需要进行人工确认订单，我们预计30分钟确认并进行回复，请及时关注相关提示。";
            }
        }
        // Repeated after the manual-purchase override so that a prepaid plan whose first channel
        // has invoiceMode 1 always ends with the hotel-invoice wording. Moving this above line 427
        // would let the manual-purchase text win.
        if(ratePlan.payType == 1 && ratePlan.channels != null && ratePlan.channels.size() > 0 && ratePlan.channels.get(0).invoiceMode == 1) {
            isHotelInvoice = true;
            mInvoiceInforTv.setText("离店当天请前往前台领取发票");
            dialogProductType = "预付到店拿票产品，离店当天请前往前台领取发票";

        }
        // For example, with a pay-at-hotel plan and bookType 1, the result is the pay-at-hotel
        // line, a newline, then "此单可立即确认".
        payDialogContent = dialogProductType + "\n" + payConfirmContent;
        mTvInvoiceTv.setText(payDialogContent);

    }

}
