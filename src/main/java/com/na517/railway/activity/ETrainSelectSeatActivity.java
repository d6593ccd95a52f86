/*
 * Shows the seats of one train for a ticket change and turns a chosen seat into a new order linked
 * to the original one. onCreate binds the views, then reads the intent extras into a
 * TrainDetailQueryRequest and asks the presenter to load the train detail. The View methods below
 * (showTrainDetailData, notifyShowLoading, notifyShowError) switch between the loading, data and
 * no-data layouts. The previous-day, next-day and calendar controls hand the same
 * mTrainQueryRequest back to the presenter. Tapping a seat with tickets left stores it in
 * mSeatInfo and passes the original and new departure times to the presenter. createOrder attaches
 * a CreateTrainOrderPresent, which reads its parameters from getCreateOrderParameter (built from
 * the original order) and reports through notifyCreateOrderResult or notifyCreateOrderError.
 */
package com.na517.railway.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.R;
import com.na517.costcenter.model.CCCostCenterTrainOrCarInfoVo;
import com.na517.publiccomponent.calendar.CalendarActivity;
import com.tools.common.model.EnterCalendarParam;
import com.na517.publiccomponent.common.TitleBarMVPActivity;
import com.na517.railway.activity.train.TrainStopInfoActivity;
import com.na517.railway.adapter.train.ETrainSeatTypeAdapter;
import com.na517.railway.business.railway.CreateTrainOrderPresent;
import com.na517.railway.business.railway.IBusinessCreateTrainOrder;
import com.na517.railway.business.request.model.TrainDetailQueryRequest;
import com.na517.railway.business.request.model.TrainOrderRequestParameter;
import com.na517.railway.business.request.model.TrainQueryRequest;
import com.na517.railway.business.response.model.GetServiceFeeResult;
import com.na517.flight.data.res.InsuranceProductInfo;
import com.na517.railway.business.response.model.train.CreateTrainOrderResult;
import com.na517.railway.business.response.model.train.RailwayTrip;
import com.na517.railway.business.response.model.train.SeatType;
import com.na517.railway.business.response.model.train.TrainDetail;
import com.na517.railway.data.bean.InQueryOrderVo;
import com.na517.railway.data.bean.OutQueryOrderVo;
import com.na517.railway.presenter.ETrainSelectSeatContract;
import com.na517.railway.presenter.impl.ETrainSelectSeatPresenter;
import com.na517.selectpassenger.model.response.CommonPassenger;
import com.tools.common.model.BizType;
import com.tools.common.util.DateUtil;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.SPUtils;
import com.tools.common.util.SpannableStringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.Na517ConfirmDialog;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import support.Na517SkinManager;
import support.widget.model.SkinFont;

@Instrumented
public class ETrainSelectSeatActivity extends TitleBarMVPActivity<ETrainSelectSeatContract.Presenter> implements ETrainSelectSeatContract.View,
        View.OnClickListener, AdapterView.OnItemClickListener, IBusinessCreateTrainOrder {

    private TextView mCenterDayTv;
    private TextView mPreDayTv;
    private TextView mNextDayTv;
    private TextView mStartStationTv;
    private TextView mDepartTimeTv;
    private TextView mDepartDateTv;
    private TextView mTrainNumberTv;
    private TextView mDurationTimeTv;
    private TextView mStopStationTv;
    private TextView mArriveTimeTv;
    private TextView mArriveDateTv;
    private ListView mSeatTypeListLv;
    private LinearLayout mCenterLayoutLl;
    private LinearLayout mLoadingLayout;
    private LinearLayout mNoDataLayout;
    private LinearLayout mNetworkFailedLl;
    private ImageView mLoadingImg;
    /**
     * Last detail handed to showTrainDetailData, possibly null. onItemClick reads the seats from
     * it, so seat taps do nothing until a non-null detail arrives.
     */
    private TrainDetail mTrainDetail;
    /**
     * Trip passed in under "train_info". It supplies the train number, stations and times shown in
     * the header, and it goes into the order request.
     */
    private RailwayTrip mRailwayTripInfo;
    /**
     * Built once in initIntentData. The day controls and the calendar result then pass this same
     * object to the presenter rather than a copy.
     */
    private TrainDetailQueryRequest mTrainQueryRequest;
    private ETrainSeatTypeAdapter mSeatTypeAdapter;
    private CreateTrainOrderResult mCreateOrderResult;
    private BigDecimal mOrderMoney;
    private String mOrderId;
    private int mTravelTag;
    /**
     * Original order passed under "TrainInfo". The account, passengers, insurance, contact, fee
     * and original departure time all come from here, so it must be present before a seat is
     * tapped.
     */
    private CreateTrainOrderResult mCreateTrainOrderFromLocal;
    private String mChangeSignApplyReason;
    private SeatType mSeatInfo;
    /**
     * Guards against double submission. createOrder clears it when it starts a request, and only
     * notifyCreateOrderError sets it again.
     */
    private boolean mIsCanGoOnCreateOrder = true;
    private List<CommonPassenger> mPassengerChoiceList = new ArrayList<>();
    private String mContacterCopAndNo;
    private List<InsuranceProductInfo> mInsuranceRroductInfoList = new ArrayList<>();
    private int mBusinessPersonalTag = 0;
    private GetServiceFeeResult mServiceFeeRule = null;
    private CreateTrainOrderPresent mOrderPresent;
    /**
     * Read from the intent (0 when absent) and passed unchanged into the order request.
     */
    private int mSignPostType;
    /**
     * Never reassigned in this class, so getCreateOrderParameter always uses the label for value
     * 1.
     */
    private int mTravelType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.train_activity_train_cs_list_details);
        initView();
        // initView must run first, because initIntentData writes into mCenterDayTv and starts a
        // load whose callbacks touch the layouts.
        initIntentData();
    }

    @Override
    public void initPresenter() {
        presenter = new ETrainSelectSeatPresenter();
    }

    private void initView() {
        mCenterDayTv = findViewById(R.id.flight_list_curday);
        mPreDayTv = findViewById(R.id.flight_list_preday);
        mNextDayTv = findViewById(R.id.flight_list_aftday);
        // When a skin font config exists with a non-zero size, thickness 0 makes the three day
        // labels bold. The centre label's background, if it is a GradientDrawable, also gets a 1
        // dp outline in the configured colour.
        SkinFont fontConfigByType = Na517SkinManager.getFontConfigByType(this, 1000);
        if (fontConfigByType != null) {
            if (fontConfigByType.fontSize != 0) {
                mCenterDayTv.setTypeface(fontConfigByType.thickness == 0 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
                mPreDayTv.setTypeface(fontConfigByType.thickness == 0 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
                mNextDayTv.setTypeface(fontConfigByType.thickness == 0 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
                Drawable background = mCenterDayTv.getBackground();
                if (background instanceof GradientDrawable) {
                    GradientDrawable gradientDrawable = (GradientDrawable) background;
                    gradientDrawable.setStroke(DisplayUtil.dp2px(1), fontConfigByType.fontColor);
                }
            }
        }
        mStartStationTv = findViewById(R.id.tv_start_station);
        mDepartTimeTv = findViewById(R.id.tv_depart_time);
        mDepartDateTv = findViewById(R.id.tv_depart_date);
        mTrainNumberTv = findViewById(R.id.tv_train_number);
        mDurationTimeTv = findViewById(R.id.tv_duration_time);
        mStopStationTv = findViewById(R.id.tv_stop_station);
        mArriveTimeTv = findViewById(R.id.tv_arrive_time);
        mArriveDateTv = findViewById(R.id.tv_arrive_date);
        mSeatTypeListLv = findViewById(R.id.lv_seat_type_list);
        mCenterLayoutLl = findViewById(R.id.ll_center_layout);
        mLoadingLayout = findViewById(R.id.view_loading);
        mLoadingImg = findViewById(R.id.flip_view_sdk);
        mNoDataLayout = findViewById(R.id.no_data_layout);
        // For this one package name the no-data image is hidden, leaving the rest of that layout
        // visible.
        if ("com.na517.lanvedor.donghange".equals(PackageUtils.getPackageName(mContext))) {
            mNoDataLayout.findViewById(R.id.iv_no_data).setVisibility(View.GONE);
        }
        mNetworkFailedLl = findViewById(R.id.network_failed);
        findViewById(R.id.net_error_btn_retry).setOnClickListener(this);
        findViewById(R.id.no_data_btn).setOnClickListener(this);
        findViewById(R.id.tv_train_stop).setOnClickListener(this);
        mCenterDayTv.setOnClickListener(this);
        mPreDayTv.setOnClickListener(this);
        mNextDayTv.setOnClickListener(this);
        initSeatList();
    }

    private void initSeatList() {
        // The adapter starts without data; showTrainDetailData fills it through notityAdapter.
        mSeatTypeAdapter = new ETrainSeatTypeAdapter(mContext, null, R.layout.train_item_train_seat_type_list);
        mSeatTypeListLv.setAdapter(mSeatTypeAdapter);
        mSeatTypeListLv.setOnItemClickListener(this);
    }


    /**
     * Both "orderRequest" and "train_info" must be present, because their fields are used without
     * null checks.
     */
    private void initIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            mRailwayTripInfo = (RailwayTrip) intent.getSerializableExtra("train_info");
            TrainQueryRequest trainQueryRequest = (TrainQueryRequest) intent.getSerializableExtra("orderRequest");
            mChangeSignApplyReason = intent.getStringExtra("change_sign_apply_reason");
            mCreateTrainOrderFromLocal = (CreateTrainOrderResult) intent.getSerializableExtra("TrainInfo");
            mSignPostType = intent.getIntExtra("sign_post_type", 0);
            // Stations and date come from the search request, but the train code comes from the
            // chosen trip, so the detail query covers that one train.
            mTrainQueryRequest = new TrainDetailQueryRequest();
            mTrainQueryRequest.StartStation = trainQueryRequest.StartStation;
            mTrainQueryRequest.StopStation = trainQueryRequest.StopStation;
            mTrainQueryRequest.DepDate = trainQueryRequest.DepDate;
            mTrainQueryRequest.TrainCode = mRailwayTripInfo.trainNumber;
            // The appended suffix is four characters long, which is what the length − 4 range
            // below relies on. The 12 becomes pixels through the density, for example 36 px at
            // density 3.
            String title = mRailwayTripInfo.startStation + " - " + mRailwayTripInfo.stopStation + "(改签)";
            // the trailing "(改签)" suffix is drawn in a smaller size
            SpannableStringBuilder stringBuilder = SpannableStringUtils.setRangeSizeText(title, (int) (12.0F * DisplayUtil.DENSITY), title.length() - 4, title.length());
            setTitle(stringBuilder);
            // Stored business/personal tag, 0 when unset. It is passed into the order request as
            // the travel tag.
            mTravelTag = new SPUtils(mContext).getValue("TrainBusinessPersonalTag", 0);
            mCenterDayTv.setText(presenter.convertDateAndShow(mTrainQueryRequest.DepDate));
            // Only the View methods of this class report the outcome of this load back to the
            // screen.
            presenter.getTrainDetailDataFormNet(mTrainQueryRequest);
        }
    }

    @Override
    public void showErrorMsg(String msg) {

    }

    @Override
    public void showErrorView(String msg) {

    }

    @Override
    public void onClick(View view) {
        // Records the click for crash tracing before dispatching on the view id.
        CrashTrail.getInstance().onClickEventEnter(view, ETrainSelectSeatActivity.class);
        int viewId = view.getId();
        if (viewId == R.id.no_data_btn || viewId == R.id.net_error_btn_retry) {
        } else if (viewId == R.id.flight_list_preday) {
            // The presenter receives the live query object, so any date change it makes is seen by
            // later actions here.
            presenter.preDayOperator(mTrainQueryRequest);
        } else if (viewId == R.id.flight_list_aftday) {
            presenter.afterDayOperator(mTrainQueryRequest);
        } else if (viewId == R.id.flight_list_curday) {
            currentDayOperator();
        } else if (view.getId() == R.id.tv_train_stop) {
            trainStopOperator();
        }
    }


    @Override
    public void showTrainDetailData(TrainDetail trainDetail) {
        // Stored even when null, which keeps seat taps inert until a later successful load.
        mTrainDetail = trainDetail;
        if (trainDetail != null) {
            // Re-enables the day controls that notifyShowLoading(true) disabled.
            topViewEnable(true);
            mSeatTypeAdapter.notityAdapter(trainDetail.seatTypeList);
            mCenterLayoutLl.setVisibility(View.VISIBLE);
            // The header comes from mRailwayTripInfo, not from the loaded detail; only the seat
            // list uses trainDetail.
            mTrainNumberTv.setText(mRailwayTripInfo.trainNumber);
            mStartStationTv.setText(mRailwayTripInfo.trainDetail.startStation);
            mStopStationTv.setText(mRailwayTripInfo.trainDetail.stopStation);
            mDepartTimeTv.setText(mRailwayTripInfo.trainDetail.depTime);
            String time = mRailwayTripInfo.trainDetail.railwayDuringTime;
            try {
                // The duration is parsed as an integer and formatted by DateUtil. A non-numeric
                // value only logs the exception and leaves the previous text.
                mDurationTimeTv.setText(DateUtil.generateTime2(Integer.parseInt(time)));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            mArriveTimeTv.setText(mRailwayTripInfo.trainDetail.arrTime);
            mDepartDateTv.setText(DateUtil.translateDate(mRailwayTripInfo.trainDetail.depDate));
            mArriveDateTv.setText(DateUtil.translateDate(mRailwayTripInfo.trainDetail.arrDate));
            notifyShowLoading(false);
            notifyShowError(false);
        } else {
            // A null detail switches to the no-data view.
            notifyShowError(true);
        }
    }

    @Override
    public void notifyShowError(boolean isShow) {
        // The loading layout is hidden first in both branches, so the spinner and the no-data view
        // never show together.
        mLoadingLayout.setVisibility(View.GONE);
        if (isShow) {
            // Re-enables the day controls so another date can be chosen after a failed load.
            topViewEnable(true);
            mCenterLayoutLl.setVisibility(View.GONE);
            mNoDataLayout.setVisibility(View.VISIBLE);
        } else {
            mNoDataLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void notifyShowLoading(boolean isShow) {
        if (isShow) {
            mCenterLayoutLl.setVisibility(View.GONE);
            mLoadingLayout.setVisibility(View.VISIBLE);
            mNoDataLayout.setVisibility(View.GONE);
            // Assumes the image's drawable is an AnimationDrawable; any other drawable makes this
            // cast throw.
            AnimationDrawable animationDrawable = (AnimationDrawable) mLoadingImg.getDrawable();
            animationDrawable.start();
            // No further date change can be made until showTrainDetailData or notifyShowError
            // re-enables these controls.
            topViewEnable(false);
        } else {
            mLoadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Toggles only the enabled state of the three day controls, not their visibility.
     */
    private void topViewEnable(boolean isVisible) {
        mPreDayTv.setEnabled(isVisible);
        mNextDayTv.setEnabled(isVisible);
        mCenterDayTv.setEnabled(isVisible);
    }

    @Override
    public void showToast(String message) {
        ToastUtils.showMessage(message);
    }

    @Override
    public void setCenterDayText(String text) {
        mCenterDayTv.setText(text);
    }

    private void currentDayOperator() {
        EnterCalendarParam param = new EnterCalendarParam();
        // Expects DepDate as yyyy-MM-dd. Integer.valueOf drops leading zeros, so a month part "07"
        // becomes 7.
        String[] data = mTrainQueryRequest.DepDate.split("-");
        param.year = Integer.valueOf(data[0]);
        param.month = Integer.valueOf(data[1]);
        param.day = Integer.valueOf(data[2]);
        // Request code 2006 must match the case in onActivityResult, or the picked date is
        // ignored.
        CalendarActivity.EnterCalendarAct(this, param, BizType.TRAIN, 2006);
    }

    private void trainStopOperator() {
        Bundle bundleStop = new Bundle();
        bundleStop.putString("trainNumber", mRailwayTripInfo.trainNumber);
        bundleStop.putString("startStation", mRailwayTripInfo.startStation);
        bundleStop.putString("terminal", mRailwayTripInfo.stopStation);
        IntentUtils.startActivity(ETrainSelectSeatActivity.this, TrainStopInfoActivity.class, bundleStop);
    }

    @Override
    public void showCannotCSTips() {
        // Single-button dialog. The left callback is empty, and the right one only dismisses.
        final Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, "", "您好，当前距您的发车时间不足48小时，\n您只能改签原出票车次当天及之前的车次", "", "确认");
        dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void showTimeWithoutServiceTips() {
        // Same one-button dialog, with its message taken from a string resource.
        final Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, "", getString(R.string.refund_train_out_time_service_tip), "", "确认");
        dialog.show();
        dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                dialog.dismiss();
            }
        });
    }

    @Override
    public TrainOrderRequestParameter getCreateOrderParameter() {
        // Apart from the new trip and seat, every order detail is copied from the original order.
        // That order's trainOrder and trainOrderExtend must be non-null.
        String buyerAccount = mCreateTrainOrderFromLocal.trainOrder.trainOrderExtend.userName;
        String mSelectedBuyerPassword = mCreateTrainOrderFromLocal.trainOrder.trainOrderExtend.userPassword;
        ArrayList<CCCostCenterTrainOrCarInfoVo> mCCostCenterInfovos = new ArrayList<>();
        mServiceFeeRule = new GetServiceFeeResult();
        // The original service charge becomes the fee rule value. getServiceFee below combines it
        // with mSeatInfo and the passenger count to get the fee argument.
        mServiceFeeRule.Value = new BigDecimal(mCreateTrainOrderFromLocal.trainOrder.serviceChargeAmount);
        // The converted passengers are kept in the field. Their count feeds the fee calculation
        // below.
        mPassengerChoiceList = presenter.convertPassengerList(mCreateTrainOrderFromLocal.trainOrder.trainPassengerList);
        mContacterCopAndNo = mCreateTrainOrderFromLocal.trainOrder.trainOrderExtend.bxInvoiceAddress;
        if (mCreateTrainOrderFromLocal.trainOrder.trainPassengerList != null && mCreateTrainOrderFromLocal.trainOrder.trainPassengerList.size() > 0) {
            // Insurance is taken from the first passenger only. With no passengers, the list keeps
            // its previous value, which is initially empty.
            mInsuranceRroductInfoList = presenter.convertInsuranceList(mCreateTrainOrderFromLocal.trainOrder.trainPassengerList.get(0).insureInfo);
        }
        String mTravelTypeName = "";
        // Values 1 and 2 map to two labels; any other value leaves the name empty.
        if (mTravelType == 1) {
            mTravelTypeName = "出差";
        } else if (mTravelType == 2) {
            mTravelTypeName = "商务接待";
        }
        // Arguments are positional. The empty cost-centre list and the nulls are passed as given,
        // and mSeatInfo must already have been set by a seat tap.
        return CreateTrainOrderPresent.generateTrainSignCreateOrderRequestParam(mContext, mServiceFeeRule,
                new BigDecimal(CreateTrainOrderPresent.getServiceFee(mServiceFeeRule, mSeatInfo, mPassengerChoiceList.size())), mContacterCopAndNo, mRailwayTripInfo, mSeatInfo,
                mPassengerChoiceList, mInsuranceRroductInfoList, mCreateTrainOrderFromLocal.trainOrder.trainOrderExtend.linkName, mCreateTrainOrderFromLocal.trainOrder.trainOrderExtend.linkPhone,
                1, mTravelTypeName, false, buyerAccount, mSelectedBuyerPassword, mTravelTag, null, mCCostCenterInfovos,
                null, mSignPostType, mChangeSignApplyReason, mCreateTrainOrderFromLocal.trainOrder);
    }

    @Override
    public void notifyCreateOrderError(String error, int isRecommendFlight) {
        ToastUtils.showMessage(error);
        // Allows the user to submit again after a failed attempt.
        mIsCanGoOnCreateOrder = true;
    }

    @Override
    public void notifyCreateOrderResult(CreateTrainOrderResult createOrderResult) {
        mCreateOrderResult = createOrderResult;
        // Keeps the new order's id and total, then moves straight to the confirmation screen.
        mOrderId = mCreateOrderResult.trainOrder.orderID;
        mOrderMoney = new BigDecimal(mCreateOrderResult.trainOrder.sumAmount);
        enterOrderConfirmActivity();
    }

    @Override
    public InQueryOrderVo getCreateToPayOrderParams() {
        return null;
    }

    @Override
    public void notifyQueryNoPayError(String msg) {

    }

    @Override
    public void notifyQueryNoPayResult(OutQueryOrderVo outQueryOrderVo) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CrashTrail.getInstance().onItemClickEnter(view, position, ETrainSelectSeatActivity.class);
        // Requires a loaded detail with a seat list. Rows with no tickets left are ignored without
        // feedback.
        if (mTrainDetail != null && mTrainDetail.seatTypeList != null && mTrainDetail.seatTypeList.size() >= position) {
            if (mTrainDetail.seatTypeList.get(position).seatTypeLeftTickets > 0) {
                mSeatInfo = mTrainDetail.seatTypeList.get(position);
                // Appends seconds to the detail's HH:mm time to match the yyyy-MM-dd HH:mm:ss
                // pattern; for example "08:30" becomes "08:30:00".
                String time = mTrainDetail.depDate + " " + mTrainDetail.depTime + ":00";
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                try {
                    Date currentTrainDepTime = simpleDateFormat.parse(time);
                    // The original order's fromTime is parsed with the same pattern and compared
                    // by the presenter. If the new time fails to parse, the exception is only
                    // logged and mSeatInfo stays set.
                    presenter.checkTrainStartTime(mContext, DateUtil.getDate(mCreateTrainOrderFromLocal.trainOrder.fromTime, "yyyy-MM-dd HH:mm:ss"),
                            currentTrainDepTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void createOrder() {
        // While a request is in flight, a toast is shown instead of submitting again.
        if (!mIsCanGoOnCreateOrder) {
            ToastUtils.showMessage("正在提交订单，请勿重复提交！");
            return;
        }
        // A new presenter is made for each submission. It is attached with this activity as its
        // IBusinessCreateTrainOrder, so the parameter and notify methods here serve it.
        mOrderPresent = new CreateTrainOrderPresent(mContext);
        mOrderPresent.attach(this);
        mOrderPresent.createOrder();
        mIsCanGoOnCreateOrder = false;
    }

    public void enterOrderConfirmActivity() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("CreateOrderResult", mCreateOrderResult);
        // The result travels under "CreateOrderResult". finish removes this screen, so going back
        // from the confirmation does not return here.
        IntentUtils.startActivity(mContext, ETrainOrderConfirmActivity.class, bundle);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled, and data is assumed non-null. The presenter applies
        // the picked date to the shared query.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 2006:
                    EnterCalendarParam param = (EnterCalendarParam) data.getSerializableExtra("ReturnDate_In");
                    presenter.analyCalendarData(param, mTrainQueryRequest);
                    break;
            }
        }

    }
}
