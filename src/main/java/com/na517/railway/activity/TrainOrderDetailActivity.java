/*
 * Shows one railway ticket order, either a forward order or a reverse (refund) order, and lets the
 * user pay, cancel a held seat, share, copy the order number, contact customer service, or start
 * the return and change flows. onCreate reads the intent extras, builds TrainOrderDetailPresenter
 * and asks it for the order. The presenter answers through refreshForwardOrderDetailView,
 * refreshReverseOrderDetailView or refreshRefundOrderPartInfoView. Each of these stores the order
 * in trainOrder or trainOrderYS, updates orderId and fills the widgets. While a forward order has
 * status 51, a Handler re-requests the detail every 30 seconds until the status changes or the
 * activity is destroyed, and after an external payment returns, queryPayStatus checks the payment
 * result on demand through confirm dialogs.
 */
package com.na517.railway.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.R;
import com.na517.business.standard.model.TSViolationDetail;
import com.na517.business.standard.model.TSViolationModel;
import com.na517.publiccomponent.common.TitleBarMVPActivity;
import com.na517.railway.activity.train.TrainOrderInsuranceActivity;
import com.na517.railway.activity.train.TrainStopInfoActivity;
import com.na517.railway.adapter.train.TrainCostCenterListAdapter;
import com.na517.railway.adapter.train.TrainOrderPassengersAdapter;
import com.na517.railway.business.request.model.TrainCancelHoldSeatRequest;
import com.na517.railway.business.response.model.Contacter;
import com.na517.railway.business.response.model.train.CreateTrainOrderResult;
import com.na517.railway.business.response.model.train.Passenger;
import com.na517.railway.business.response.model.train.SeatType;
import com.na517.railway.business.response.model.train.TrainOrder;
import com.na517.railway.business.response.model.train.TrainOrderExtend;
import com.na517.railway.callback.TrainOrderDataResponse;
import com.na517.railway.data.RailwayDataManager;
import com.na517.railway.data.bean.OutQueryTrainOrderVo;
import com.na517.railway.dialog.Na517ExcuteDialogFragmentCallBack;
import com.na517.railway.event.TrainRealPayErrorEvent;
import com.na517.railway.fragment.TrainPayByPersonalFragment;
import com.na517.railway.model.AccountInfo;
import com.na517.railway.model.OrderPayResultResponse;
import com.na517.railway.model.SimplyCoscenterModel;
import com.na517.railway.presenter.TrainOrderDetailContract;
import com.na517.railway.presenter.impl.TrainOrderDetailPresenter;
import com.na517.railway.utils.DialogUtil;
import com.na517.railway.utils.PassengerUtil;
import com.na517.railway.utils.TrainOrderHelper;
import com.tools.common.router.RoterUtils;
import com.tools.common.util.DateUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.LogUtils;
import com.tools.common.util.SPUtils;
import com.tools.common.util.SpannableStringUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.TimeUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.InScrollListView;
import com.tools.common.widget.Na517ConfirmDialog;
import com.tools.common.widget.SuperSwipeRefreshLayout;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import support.widget.SkinCompatLinearLayout;
import support.widget.custom.HollowButton;
import support.widget.custom.SelectorButton;
import support.widget.custom.SkinFontTextView;

/**
 * View side of the order-detail MVP contract. It also receives dialog button callbacks as
 * Na517ExcuteDialogFragmentCallBack and handles every body click in onClick.
 */
@Instrumented
public class TrainOrderDetailActivity extends TitleBarMVPActivity<TrainOrderDetailContract.Presenter> implements TrainOrderDetailContract.View, Na517ExcuteDialogFragmentCallBack, View.OnClickListener {

    /**
     * Order-type codes passed to TrainOrderPassengersAdapter.setOrderType: CHANGE_SIGN_ORDER when
     * the order id contains "G", TICKETED_ORDER otherwise.
     */
    public static final int CHANGE_SIGN_ORDER = 1000;
    /**
     * TICKETED_ORDER is also always used by the orderType 3 refund-part view.
     */
    public static final int TICKETED_ORDER = 1001;

    private TextView mTvHoldStatus;
    private TextView mTvHoldTip;
    private TextView mTvArrTime;
    private TextView mTvStartStation;
    private TextView mTvDepTime;
    private TextView mTvDepDate;
    private TextView mTvTrainNumber;
    private TextView mTvTravelType;
    private TextView mTvSeatInfo;
    private TextView mTvOrderContact;
    private TextView mTvStopStation;
    private TextView mTvArrDate;
    private TextView mTvDurTime;
    private TextView mTvOrderNo;
    private TextView mTvCopyOrderNo;
    private TextView mTvGetTicketID;
    private ImageView mIvHoldStatus;
    private TextView mTvHoldOutTime;
    private TextView mTvDelayRefresh;
    private TextView mSkinTvGetDescription;
    private LinearLayout mLlGetTicketNoLayout;
    private LinearLayout mLlCoscenterLayout;
    private InScrollListView mLvPassengers;
    private InScrollListView mLvCoscenter;
    private LinearLayout mLLResdorseLayout;
    private LinearLayout mLlHoldLayout;
    private HollowButton mSkinBtnEndorse;
    private HollowButton mSkinBtnBackTicket;
    private HollowButton mSkinBtnWayStation;
    private TextView mSkinTvEndorseRule;
    private FrameLayout mFraPayContainer;
    private ProgressBar mFreshProgressBar;
    private ImageView mFreshArrowView;
    private TextView mFreshTextView;
    private SkinFontTextView mTvOverStandardDetail;
    private TextView mTvInsuranceInfo;
    private SelectorButton mTvBookTicket;
    private SuperSwipeRefreshLayout mSwipFreshLayout;
    private TrainOrderPassengersAdapter mTrainPassengersAdapter;
    private SkinCompatLinearLayout mSkinReBuyOrderLayout;
    private RelativeLayout mRlOrderStatusInfo;
    private RelativeLayout mRlInsuranceInfo;
    /**
     * Built lazily on the first RESULT_OK for request code 1 and reused afterwards, so its
     * listener is attached only once.
     */
    private Na517ConfirmDialog payAfterResultDialog;

    private Contacter mContacter;
    /**
     * mSeatInfo and mCreateOrderResult start non-null, so their entries in the pay bundle and the
     * dialog bundle are never null, even before a load.
     */
    private SeatType mSeatInfo = new SeatType();
    /**
     * Shared holder for the loaded forward order and its clearing info. setFragment,
     * onPositiveBtnClick and queryPayStatus all read it, so it only carries an order after
     * refreshForwardOrderDetailView has run.
     */
    private CreateTrainOrderResult mCreateOrderResult = new CreateTrainOrderResult();
    /**
     * Comes from the intent extra orderType. The only value checked here is 3, which enables
     * refreshRefundOrderPartInfoView.
     */
    private int orderType = 0;
    /**
     * Starts as the intent extra. When data arrives it is overwritten with the forward order id,
     * or with the reverse order's refund id (falling back to its order id). Cancel, copy and the
     * service card all use the latest value.
     */
    private String orderId = "";
    /**
     * Refund order id from the intent, defaulting to empty. Empty selects the first switch in
     * setBuyStateShow, and the value is also passed to TrainOrderHelper.checkCanShare.
     */
    private String refaundId = "";

    //正向订单信息
    private TrainOrder trainOrder;
    //逆向订单信息
    private TrainOrder trainOrderYS;
    /**
     * True only between a pull-to-refresh and the next showErrorMsg or refresh callback, which
     * stop the header spinner and clear it.
     */
    boolean isRefreshing = false;
    /**
     * Set once showRotateProgressAnim starts the hold spinner and never cleared in this class. So
     * the status-51 setup in initalWidgetData, including scheduling the first poll, runs at most
     * once per activity instance; after that, polling continues only through the handler's own
     * rescheduling.
     */
    boolean isInHoldWaiting = false;//占座中等待制票
    /**
     * Poll loop for a held seat. Each message with what 0 re-requests the detail and schedules the
     * next message 30000 ms later. Removing what-0 messages stops the loop, and onDestroy also
     * nulls the field, which the check in handleMessage relies on.
     */
    private Handler mHoldPollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The field is null after onDestroy, so a message that still reaches this point
            // neither requests nor reschedules.
            if (mHoldPollHandler != null) {
                //循环请求延迟出票状态
                ((TrainOrderDetailPresenter) presenter).getOrderDetailData(AccountInfo.getAccountInfo(mContext), false);
                mHoldPollHandler.sendEmptyMessageDelayed(0, 30000);
            }
        }
    };

    /**
     * Left empty because the presenter is created in getIntentData, where the intent values it
     * needs are read.
     */
    @Override
    public void initPresenter() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy; this registration is what lets onReceiveEvent
        // receive TrainRealPayErrorEvent.
        EventBus.getDefault().register(this);
        setContentView(R.layout.train_order_trainticket_detail_layout);
        // getIntentData creates the presenter and starts the first load. The view callbacks then
        // write to widgets that initView looks up, so they must not be delivered before initView
        // completes.
        getIntentData();
        initView();
    }

    private void initView() {
        initalWidget();
        // officeType is an inherited field set from the intent in getIntentData. Unless it is -1,
        // it is replaced by the saved TrainBusinessPersonalTag preference (default 0) and used to
        // decorate the title.
        if (officeType != -1) {
            officeType = new SPUtils(this).getValue("TrainBusinessPersonalTag", 0);
            setTitle(SpannableStringUtils.getTitle("订单详情", officeType));
        } else {
            // With officeType -1 the title is plain text with no decoration.
            setTitle("订单详情");
        }
    }

    /**
     * Right title action. Cancel is checked for the reverse order first, then for the forward
     * order. Status 53 cancels as a held seat (isEndorseToPay false); status 1 with "G" in orderId
     * cancels as a change awaiting payment (true). These are the same cases in which the right
     * title shows the cancel text; in every other case the button shares.
     */
    @Override
    public void rightBtnClick() {
        if (trainOrderYS != null) {
            if (53 == trainOrderYS.status) {
                cancelSeatOrder(orderId, false);
                return;
            } else if (trainOrderYS.status == 1 && orderId.contains("G")) {
                cancelSeatOrder(orderId, true);
                return;
            }
        }
        if (trainOrder != null) {
            if (53 == trainOrder.status) {
                cancelSeatOrder(orderId, false);
                return;
            } else if (trainOrder.status == 1 && orderId.contains("G")) {
                cancelSeatOrder(orderId, true);
                return;
            }
        }


        // A refund order is shared as "orderID|refundOrderID". Anything else shares the forward
        // order ID alone, taken from the reverse order when only that one is loaded.
        if (trainOrderYS != null && !StringUtils.isEmpty(trainOrderYS.refundOrderID)) {
            RoterUtils.shareRailwayRefundOrder(mContext, (trainOrderYS.orderID + "|" + trainOrderYS.refundOrderID));
        } else {
            RoterUtils.shareRailwayOrder(mContext, trainOrder != null ? trainOrder.orderID : trainOrderYS.orderID);
        }
    }

    /**
     * Asks for confirmation, then sends a TrainCancelHoldSeatRequest for orderID. Only a non-empty
     * response containing "true" opens TrainCancelOccupyActivity; any other success body just
     * closes the loading dialog, and errors are logged and toasted.
     */
    private void cancelSeatOrder(String orderID, boolean isEndorseToPay) {

        RailwayDataManager mDataManager = RailwayDataManager.getInstance();
        final TrainCancelHoldSeatRequest trainCancelHoldSeatRequest = new TrainCancelHoldSeatRequest();
        trainCancelHoldSeatRequest.orderID = orderID;

        final Na517ConfirmDialog cancelOrderConfirmDialog = new Na517ConfirmDialog(mContext, "确定要取消该订单吗？", "点错了", "取消订单");

        cancelOrderConfirmDialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onLeftClick() {
                cancelOrderConfirmDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                cancelOrderConfirmDialog.dismiss();
                // The request runs only after the right button; the left button just dismisses the
                // dialog. isEndorseToPay is passed through to the data manager as well as into the
                // result bundle.
                mDataManager.cancelTrainOrderSeatFormNet(trainCancelHoldSeatRequest, new TrainOrderDataResponse<String>() {
                    @Override
                    public void onLoading() {
                        showLoadingDialog("正在取消订单，请不要退出...");
                    }

                    @Override
                    public void onSuccess(String s) {
                        dismissLoadingDialog();
                        LogUtils.e(s);

                        if (!StringUtils.isEmpty(s) && s.contains("true")) {
                            Bundle bundle = new Bundle();
                            //取消订单类型：改签待支付为1，否则为0
                            bundle.putInt("mCancelType", isEndorseToPay ? 1 : 0);
                            // mCancelType tells the next screen which cancel this was: 1 for the
                            // change awaiting payment, 0 otherwise.
                            IntentUtils.startActivity(mContext, TrainCancelOccupyActivity.class, bundle);
                        }
                    }

                    @Override
                    public void onError(String errorMessage) {

                        dismissLoadingDialog();
                        LogUtils.e("cancel seat" + errorMessage);
                        ToastUtils.showMessage(errorMessage);
                    }
                }, isEndorseToPay);
            }
        });

        // Nothing is sent until the user answers this dialog.
        cancelOrderConfirmDialog.show();
    }


    /**
     * Finds every widget and wires the listeners. It must run before any order data is drawn,
     * because the fill methods read these fields directly.
     */
    private void initalWidget() {
        mSwipFreshLayout = (SuperSwipeRefreshLayout) findViewById(R.id.swip_refresh_layout);

        LayoutInflater layoutInflater = LayoutInflater.from(mSwipFreshLayout.getContext());
        // The pull header is inflated with the refresh layout's context and no parent, then handed
        // to setHeaderView.
        View headerView = layoutInflater.inflate(R.layout.layout_refresh_header, null);
        mFreshProgressBar = (ProgressBar) headerView.findViewById(R.id.pb_view);
        mFreshTextView = (TextView) headerView.findViewById(R.id.text_view);
        mFreshTextView.setText("下拉刷新");
        mFreshArrowView = (ImageView) headerView.findViewById(R.id.image_view);
        mFreshArrowView.setVisibility(View.VISIBLE);
        mFreshArrowView.setImageResource(R.drawable.icon_white_arrow_down);
        // The arrow starts rotated 180 degrees. onPullEnable later sets it to 180 with the release
        // text, or to 0 with the pull text.
        mFreshArrowView.setRotation(180);
        mFreshProgressBar.setVisibility(View.GONE);
        mSwipFreshLayout.setHeaderView(headerView);
        mSwipFreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Swaps the arrow for the spinner and sets isRefreshing, so the next response or
                // showErrorMsg ends the refresh animation.
                mFreshArrowView.setVisibility(View.GONE);
                mFreshProgressBar.setVisibility(View.VISIBLE);
                isRefreshing = true;
                ((TrainOrderDetailPresenter) presenter).getOrderDetailData(AccountInfo.getAccountInfo(mContext), true);

            }

            @Override
            public void onPullDistance(int distance) {
                LogUtils.e("debug:distance = " + distance);
            }

            @Override
            public void onPullEnable(boolean enable) {
                mFreshTextView.setText(enable ? "松开刷新" : "下拉刷新");
                mFreshArrowView.setVisibility(View.VISIBLE);
                mFreshArrowView.setRotation(enable ? 180 : 0);
            }
        });
        mRlOrderStatusInfo = (RelativeLayout) findViewById(R.id.rl_order_status_layout);
        mRlInsuranceInfo = (RelativeLayout) findViewById(R.id.rl_insurance);
        mLlHoldLayout = (LinearLayout) findViewById(R.id.ll_hold_img_layout);
        mLlGetTicketNoLayout = (LinearLayout) findViewById(R.id.ll_ticket_number_info);
        mIvHoldStatus = (ImageView) findViewById(R.id.iv_hold_status);
        mTvHoldStatus = (TextView) findViewById(R.id.tv_hold_status);
        mTvHoldTip = (TextView) findViewById(R.id.tv_hold_tip);
        mTvOrderNo = (TextView) findViewById(R.id.tv_order_id);
        mTvCopyOrderNo = (TextView) findViewById(R.id.tv_orderid_copy);
        mLLResdorseLayout = (LinearLayout) findViewById(R.id.ll_back_refund_ticket_layout);
        mSkinBtnEndorse = (HollowButton) findViewById(R.id.endorse_ticket);
        mSkinBtnBackTicket = (HollowButton) findViewById(R.id.return_ticket);
        mTvOverStandardDetail = (SkinFontTextView) findViewById(R.id.tv_unmatch_standard_detail);
        mTvBookTicket = (SelectorButton) findViewById(R.id.tv_book_train_order);
        mTvHoldOutTime = (TextView) findViewById(R.id.tv_hold_out_time);
        mTvDelayRefresh = (TextView) findViewById(R.id.tv_delay_refresh);
        mTvStartStation = (TextView) findViewById(R.id.tv_start_station);
        mTvDepTime = (TextView) findViewById(R.id.tv_depart_time);
        mTvDepDate = (TextView) findViewById(R.id.tv_depart_date);
        mTvTrainNumber = (TextView) findViewById(R.id.tv_train_number);
        mTvDurTime = (TextView) findViewById(R.id.tv_duration_time);
        mTvStopStation = (TextView) findViewById(R.id.tv_stop_station);
        mTvArrTime = (TextView) findViewById(R.id.tv_arrive_time);
        mTvGetTicketID = (TextView) findViewById(R.id.tv_ticket_id);
        mTvArrDate = (TextView) findViewById(R.id.tv_arrive_date);
        mSkinTvGetDescription = (TextView) findViewById(R.id.tv_get_ticket_description);
        mSkinTvEndorseRule = (TextView) findViewById(R.id.tv_reticket_rule);
        mSkinBtnWayStation = (HollowButton) findViewById(R.id.tv_train_stop);
        mTvSeatInfo = (TextView) findViewById(R.id.tv_seat_info);
        mTvTravelType = (TextView) findViewById(R.id.tv_travel_type);
        mTvInsuranceInfo = (TextView) findViewById(R.id.tv_insurance_fee);
        mTvOrderContact = (TextView) findViewById(R.id.tv_create_order_name);
        mLvPassengers = (InScrollListView) findViewById(R.id.list_view_passenger);
        mLvPassengers.setDivider(null);
        mFraPayContainer = (FrameLayout) findViewById(R.id.pay_frame_container);
        mSkinReBuyOrderLayout = (SkinCompatLinearLayout) findViewById(R.id.ll_rebuy_skin_layout);
        mLlCoscenterLayout = (LinearLayout) findViewById(R.id.ll_costcenter_layout);
        mLvCoscenter = (InScrollListView) findViewById(R.id.list_costcenter);
        mLvCoscenter.setDividerHeight(0);
        mLvCoscenter.setDivider(null);

        // The customer-service row is wired here too; all these clicks go to onClick, which
        // dispatches on the view id.
        findViewById(R.id.rl_ask_customer_service).setOnClickListener(this);
        mTvCopyOrderNo.setOnClickListener(this);
        mSkinReBuyOrderLayout.setOnClickListener(this);
        mSkinBtnWayStation.setOnClickListener(this);
        mTvDelayRefresh.setOnClickListener(this);
        mSkinBtnEndorse.setOnClickListener(this);
        mSkinBtnBackTicket.setOnClickListener(this);
        mRlInsuranceInfo.setOnClickListener(this);
        mSkinTvGetDescription.setOnClickListener(this);
        mSkinTvEndorseRule.setOnClickListener(this);
        mTvBookTicket.setOnClickListener(this);
    }

    /**
     * 逆向订单界面数据
     */
    private void initalReverseWidgetData() {
        // Precondition: trainOrderYS is non-null, which refreshReverseOrderDetailView ensures
        // before calling. The shared passenger adapter and the share icon are updated first.
        initalReversePassengerAdapter();
        setShareEventIcon(trainOrderYS.status);
        //车次
        mTvTrainNumber.setText(trainOrderYS.trainCode);

        //订单号
        orderId = (trainOrderYS.refundOrderID == null ? (trainOrderYS.orderID == null ? "" : trainOrderYS.orderID) : trainOrderYS.refundOrderID);
        // orderId now holds the refund id when present, else the order id, else empty. An empty id
        // leaves the order-number row as it was.
        if (!StringUtils.isEmpty(orderId)) {
            mTvOrderNo.setText("订单号：\t\t" + orderId);
            findViewById(R.id.ll_orderno_layout).setVisibility(View.VISIBLE);
        }

        if (!StringUtils.isEmpty(trainOrderYS.buyDeptName)) {
            // For reverse orders, the ticket-number row shows buyDeptName instead of a ticket
            // number.
            mTvGetTicketID.setText(trainOrderYS.buyDeptName);
            mLlGetTicketNoLayout.setVisibility(View.VISIBLE);
        }

        //占座提示文字
        if (!StringUtils.isEmpty(trainOrderYS.failureReason) && trainOrderYS.status != 51 && trainOrderYS.status != 56) {
            // failureReason is shown only when it is non-empty and the status is neither 51 nor
            // 56. Otherwise the tip keeps its previous text and visibility.
            mTvHoldTip.setText(trainOrderYS.failureReason);
            mTvHoldTip.setVisibility(View.VISIBLE);
        }

        //行程时长
        try {
            // Both times use yyyy-MM-dd HH:mm:ss. The millisecond difference goes through
            // Integer.parseInt before dividing by 60000, so 08:00 to 12:30 gives 16200000 ms and
            // 270 minutes. A gap beyond the int range or an unparsable time throws, and the catch
            // leaves the duration text unchanged.
            long startTimeMills = TimeUtils.getLongTimeFromString(trainOrderYS.fromTime, "yyyy-MM-dd HH:mm:ss");
            long arrTimeMills = TimeUtils.getLongTimeFromString(trainOrderYS.arriveTime, "yyyy-MM-dd HH:mm:ss");
            int iTime = Integer.parseInt(arrTimeMills - startTimeMills + "") / 60000;
            mTvDurTime.setText(DateUtil.generateTime2(iTime));
        } catch (Exception e) {
        }

        // Must run before the status text below, because it clears the right title; otherwise the
        // cancel title set for status 1 would be wiped.
        setBuyStateShow(trainOrderYS.status);

        //订单显示
        if (trainOrderYS.status == 51) {//正在占座
            mTvHoldStatus.setText("占座中");

        } else {
            // For ids containing "G", getRefaundString replaces certain statuses with the
            // change-success text; otherwise the server statusName is shown.
            String str = getRefaundString(orderId, trainOrderYS.status, trainOrderYS.statusName);
            mTvHoldStatus.setText(str);
            if (trainOrderYS.status == 1 && orderId.contains("G")) {
                setRightTitle("取消订单");
            }
        }

        //起点站
        mTvStartStation.setText(trainOrderYS.fromStation);
        //终点站
        mTvStopStation.setText(trainOrderYS.arriveStation);


        //联系人信息
        if (!StringUtils.isEmpty(trainOrderYS.linkName) && !StringUtils.isEmpty(trainOrderYS.linkPhone)) {
            mTvOrderContact.setText(trainOrderYS.linkName + "\t\t" + trainOrderYS.linkPhone);
        } else {
            // A missing name or phone hides the contact row and its divider. Only
            // refreshRefundOrderPartInfoView makes them visible again.
            findViewById(R.id.view_divider_3).setVisibility(View.GONE);
            findViewById(R.id.rl_content).setVisibility(View.GONE);
        }
        //车次
        mTvTrainNumber.setText(trainOrderYS.trainCode);

        // The length check guards substring(0, 10), which takes the yyyy-MM-dd part. In the
        // weekday text, 星期 is shortened to 周.
        if (!TextUtils.isEmpty(trainOrderYS.fromTime) && trainOrderYS.fromTime.length() > 12) {
            mTvDepDate.setText(DateUtil.translateDate(trainOrderYS.fromTime.substring(0, 10)) +
                    "\t\t" + DateUtil.dateToWeek(trainOrderYS.fromTime).replace("星期", "周"));
        }

        if (!TextUtils.isEmpty(trainOrderYS.arriveTime) && trainOrderYS.arriveTime.length() > 12) {
            mTvArrDate.setText(DateUtil.translateDate(trainOrderYS.arriveTime.substring(0, 10)) +
                    "\t\t" + DateUtil.dateToWeek(trainOrderYS.arriveTime).replace("星期", "周"));
        }

        // DateUtil.getDate parses the full timestamp, and only HH:mm is shown.
        mTvDepTime.setText(DateUtil.formatDate(DateUtil.getDate(trainOrderYS.fromTime), "HH:mm"));
        mTvArrTime.setText(DateUtil.formatDate(DateUtil.getDate(trainOrderYS.arriveTime), "HH:mm"));

        //隐藏重新购票按钮
        mSkinReBuyOrderLayout.setVisibility(View.GONE);
        //隐藏结算中心
        mFraPayContainer.setVisibility(View.GONE);
    }

    /**
     * Shows the cost-centre list only when PassengerUtil returns a non-empty list; an empty or
     * null result leaves the section's visibility untouched. A new adapter is created on every
     * call.
     */
    private void initalCostcenterAdapter() {
        //设置费用中心
        ArrayList<SimplyCoscenterModel> simplyCoscenterModels =
                PassengerUtil.convertPassengerCostcenterList(trainOrder);
        if (simplyCoscenterModels != null && !simplyCoscenterModels.isEmpty()) {
            findViewById(R.id.ll_costcenter_layout).setVisibility(View.VISIBLE);
            TrainCostCenterListAdapter mTrainCostCenterListAdapter =
                    new TrainCostCenterListAdapter(mContext, simplyCoscenterModels);
            mLvCoscenter.setAdapter(mTrainCostCenterListAdapter);
        }
    }

    /**
     * Fills the screen from the forward order. Precondition: trainOrder with its trainOrderExtend,
     * orderID and at least one passenger, all of which are read directly. initForwardInfo runs
     * first, so setFragment sees the current contact and seat.
     */
    private void initalWidgetData() {
        initForwardInfo();
        initalPassengerAdapter();
        initalCostcenterAdapter();
        setShareEventIcon(trainOrder.status);

        //电子票号
        if (!StringUtils.isEmpty(trainOrder.ticketNo)) {
            mTvGetTicketID.setText(trainOrder.ticketNo);
            mLlGetTicketNoLayout.setVisibility(View.VISIBLE);
        }
        //订单号
        if (!StringUtils.isEmpty(trainOrder.orderID)) {
            mTvOrderNo.setText("订单号：\t\t" + trainOrder.orderID);
            findViewById(R.id.ll_orderno_layout).setVisibility(View.VISIBLE);
        }
        //占座提示文字
        if (!StringUtils.isEmpty(trainOrder.buyPlatformRemark) && trainOrder.status != 56 && trainOrder.status != 51) {
            // Tip precedence: a non-empty buyPlatformRemark wins unless the status is 56 or 51;
            // otherwise status 53 gets the pay-deadline tip; every other case hides the tip.
            mTvHoldTip.setText(trainOrder.buyPlatformRemark);
            mTvHoldTip.setVisibility(View.VISIBLE);
        } else if (trainOrder.status == 53) {//待支付订单修改提示语
            // The default text's 25分钟内 (within 25 minutes) is replaced with the real deadline.
            // payDeadLineTime is in yyyy-MM-dd HH:mm:ss, and the text between the first space and
            // the last colon is HH:mm, so a deadline ending 15:40:00 yields 15:40前 (before 15:40).
            String dedfaultTip = getString(R.string.train_hold_seat_tip);
            mTvHoldTip.setText(dedfaultTip);
            String payOutTime = trainOrder.payDeadLineTime;//格式：yyyy-MM-dd HH:mm:ss
            if (StringUtils.isNotEmpty(payOutTime)) {
                //取出 HH:mm 作为截止时间
                String substring = payOutTime.substring(payOutTime.indexOf(" ") + 1, payOutTime.lastIndexOf(":"));
                mTvHoldTip.setText(dedfaultTip.replace("25分钟内", substring + "前"));
            }
            mTvHoldTip.setVisibility(View.VISIBLE);
        } else {
            mTvHoldTip.setVisibility(View.GONE);
        }

        //行程时长
        try {
            // Same duration calculation as in the reverse view; any failure keeps the previous
            // duration text.
            long startTimeMills = TimeUtils.getLongTimeFromString(trainOrder.fromTime, "yyyy-MM-dd HH:mm:ss");
            long arrTimeMills = TimeUtils.getLongTimeFromString(trainOrder.arriveTime, "yyyy-MM-dd HH:mm:ss");
            int iTime = Integer.parseInt(arrTimeMills - startTimeMills + "") / 60000;
            mTvDurTime.setText(DateUtil.generateTime2(iTime));
        } catch (Exception e) {
        }

        // Clears the right title and sets the icon before the status block below, which may set
        // the cancel title again.
        setBuyStateShow(trainOrder.status);

        //起点站
        mTvStartStation.setText(trainOrder.fromStation);
        //终点站
        mTvStopStation.setText(trainOrder.arriveStation);

        //订单状态
        if (trainOrder.status == 51) {//正在占座
            // The spinner, the delay-refresh link and the first poll are set up only while the
            // handler exists and no hold wait is running. The second setText replaces the first
            // with the long-delay tip.
            if (mHoldPollHandler != null && !isInHoldWaiting) {
                mTvHoldStatus.setText("占座中");
                mIvHoldStatus.setImageResource(R.drawable.icon_progress);
                showRotateProgressAnim();
                mTvDelayRefresh.setVisibility(View.VISIBLE);
                mTvHoldStatus.setText(getString(R.string.train_hold_long_delay_tip));
                //轮询占座状态
                mHoldPollHandler.sendEmptyMessageDelayed(0, 30000);
            }
        } else {
            mTvDelayRefresh.setVisibility(View.GONE);
            // Any status other than 51 stops the poll loop.
            if (mHoldPollHandler != null) {
                mHoldPollHandler.removeMessages(0);
            }
            mTvHoldStatus.setText(trainOrder.statusName);
            // Status 1 with "G" in the order id offers cancel, matching the check in
            // rightBtnClick.
            if (trainOrder.status == 1 && trainOrder.orderID.contains("G")) {
                setRightTitle("取消订单");
            }
        }

        mTvStartStation.setText(trainOrder.fromStation);
        mTvStopStation.setText(trainOrder.arriveStation);


        //联系人信息
        if (!StringUtils.isEmpty(trainOrder.trainOrderExtend.linkName) && !StringUtils.isEmpty(trainOrder.trainOrderExtend.linkPhone)) {
            mTvOrderContact.setText(trainOrder.trainOrderExtend.linkName + "\t\t" + trainOrder.trainOrderExtend.linkPhone);
        } else {
            findViewById(R.id.view_divider_3).setVisibility(View.GONE);
            findViewById(R.id.rl_content).setVisibility(View.GONE);
        }
        //车次
        mTvTrainNumber.setText(trainOrder.trainCode);

        // wzExtName fills the travel-reason row; otherwise the row and its divider are hidden.
        if (trainOrder.trainOrderExtend != null && !StringUtils.isEmpty(trainOrder.trainOrderExtend.wzExtName)) {
            mTvTravelType.setText(trainOrder.trainOrderExtend.wzExtName + "");
        } else {
            findViewById(R.id.ll_travel_reason).setVisibility(View.GONE);
            findViewById(R.id.view_divider_1).setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(trainOrder.fromTime) && trainOrder.fromTime.length() > 12) {
            mTvDepDate.setText(DateUtil.translateDate(trainOrder.fromTime.substring(0, 10)) +
                    "\t\t" + DateUtil.dateToWeek(trainOrder.fromTime).replace("星期", "周"));
        }

        if (!TextUtils.isEmpty(trainOrder.arriveTime) && trainOrder.arriveTime.length() > 12) {
            mTvArrDate.setText(DateUtil.translateDate(trainOrder.arriveTime.substring(0, 10)) +
                    "\t\t" + DateUtil.dateToWeek(trainOrder.arriveTime).replace("星期", "周"));
        }

        mTvDepTime.setText(DateUtil.formatDate(DateUtil.getDate(trainOrder.fromTime), "HH:mm"));
        mTvArrTime.setText(DateUtil.formatDate(DateUtil.getDate(trainOrder.arriveTime), "HH:mm"));

        // The seat line uses the first passenger's seat name and the whole order's
        // ticketSumAmount.
        mTvSeatInfo.setText(trainOrder.trainPassengerList.get(0).seatTypeName + "  ￥" + trainOrder.ticketSumAmount);

        //退签改签
        if (presenter.canReturnOrRefund(trainOrder)) {
            // Return and change buttons follow presenter.canReturnOrRefund.
            mLLResdorseLayout.setVisibility(View.VISIBLE);
        } else {
            mLLResdorseLayout.setVisibility(View.GONE);
        }

        // When the presenter allows payment, the pay fragment is installed and the rebuy entry
        // hidden. Otherwise the pay area is hidden, and the rebuy entry is shown for status 52,
        // hidden for other statuses, and left unchanged for 51, 56 and 2.
        if (presenter.isShowPay(trainOrder)) {
            mFraPayContainer.setVisibility(View.VISIBLE);
            setFragment();
            mSkinReBuyOrderLayout.setVisibility(View.GONE);
        } else {
            mFraPayContainer.setVisibility(View.GONE);
            if (51 != trainOrder.status && trainOrder.status != 56 && trainOrder.status != 2) {
                if (trainOrder.status == 52) {
                    mSkinReBuyOrderLayout.setVisibility(View.VISIBLE);
                } else {
                    mSkinReBuyOrderLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Marks a hold wait as running and spins the status icon around its centre, one turn per 500
     * ms, linearly and without end. It stops at clearAnimation in setBuyStateShow or at cancel in
     * onDestroy.
     */
    private void showRotateProgressAnim() {
        isInHoldWaiting = true;
        Animation anim = new RotateAnimation(0, 360f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setFillAfter(true);
        anim.setRepeatCount(Animation.INFINITE);
        anim.setRepeatMode(Animation.RESTART);
        anim.setDuration(500);
        anim.setInterpolator(new LinearInterpolator());
        mIvHoldStatus.startAnimation(anim);
        mIvHoldStatus.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the book button except for statuses 1 and 53, then updates the out-of-service tip. It
     * then picks the hold icon from the status.
     */
    public void setBuyStateShow(int status) {

        if (status == 1 || status == 53) {
            mTvBookTicket.setVisibility(View.GONE);
        } else {
            mTvBookTicket.setVisibility(View.VISIBLE);
        }

        // Cleared here so that only the callers' later checks, or case 53 below, decide whether
        // cancel is offered.
        setRightTitle("");
        showOutTimeTip(status);

        //正向、逆向处理
        if (refaundId == null || refaundId.isEmpty()) {
            // Statuses 4, 7, 8, 11, 14 and 23 stop the spinner and show icon_obtain_success.
            // Statuses 6, 10, 13, 15, 18, 25 and 52 show icon_obtain_fail. Any unlisted status
            // shows icon_hold_payed.
            switch (status) {
                case 4:
                case 7:
                case 8:
                case 11:
                case 14:
                case 23:
                    mIvHoldStatus.clearAnimation();
                    mIvHoldStatus.setImageResource(R.drawable.icon_obtain_success);

                    break;
                case 6:
                case 10:
                case 13:
                case 15:
                case 18:
                case 25:
                case 52:
                    mIvHoldStatus.clearAnimation();
                    mIvHoldStatus.setImageResource(R.drawable.icon_obtain_fail);

                    break;
                case 53:
                    // Status 53 ends hold polling, shows icon_hold_payed and offers cancel on the
                    // right title.
                    mHoldPollHandler.removeMessages(0);
                    mIvHoldStatus.clearAnimation();
                    mIvHoldStatus.setImageResource(R.drawable.icon_hold_payed);
                    setRightTitle("取消订单");
                    break;
                // Status 51 keeps whatever spinner initalWidgetData set up.
                case 51:
                    break;
                // Statuses 55 and 57 hide the whole hold image area instead of changing the icon.
                case 55:
                case 57:
                    mLlHoldLayout.setVisibility(View.GONE);
                    break;
                default:
                    mIvHoldStatus.clearAnimation();
                    mIvHoldStatus.setImageResource(R.drawable.icon_hold_payed);
                    break;
            }
        } else {
            // Non-empty refaundId path, with the same status-to-icon mapping as above.
            switch (status) {
                case 4:
                case 7:
                case 8:
                case 11:
                case 14:
                case 23:
                    mIvHoldStatus.clearAnimation();
                    mIvHoldStatus.setImageResource(R.drawable.icon_obtain_success);
                    break;
                case 6:
                case 10:
                case 13:
                case 15:
                case 18:
                case 25:
                case 52:
                    mIvHoldStatus.clearAnimation();
                    mIvHoldStatus.setImageResource(R.drawable.icon_obtain_fail);
                    break;

                case 53:
                    // As above, status 53 stops the poll loop and offers cancel.
                    mHoldPollHandler.removeMessages(0);
                    mIvHoldStatus.clearAnimation();
                    mIvHoldStatus.setImageResource(R.drawable.icon_hold_payed);
                    setRightTitle("取消订单");
                    break;
                case 51:
                    break;
                case 55:
                case 57:
                    mLlHoldLayout.setVisibility(View.GONE);
                    break;
                default:
                    mIvHoldStatus.clearAnimation();
                    mIvHoldStatus.setImageResource(R.drawable.icon_hold_payed);
                    break;
            }
        }
    }

    /**
     * Only statuses 2 and 56, with a forward order loaded, can show the out-of-service tip. Other
     * statuses hide it; with no forward order, the tip keeps its current state.
     */
    private void showOutTimeTip(int status) {
        if (status == 2 || status == 56) {
            if (trainOrder != null) {
                Date date = DateUtil.getDate(System.currentTimeMillis());
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                //晚于22:30或早于6:30为服务时间外
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                boolean isOutServiceTime = false;//是否超出服务时间

                // Service hours run from 06:30 to 22:30 inclusive: 22:30 is inside, while 22:31
                // and 06:29 are outside, as is any hour before 6 or after 22.
                if (hour <= 22 && hour >= 6) {
                    if (hour == 22 && minute > 30) {
                        isOutServiceTime = true;
                    } else if (hour == 6 && minute < 30) {
                        isOutServiceTime = true;
                    }
                } else {
                    isOutServiceTime = true;
                }
                if (isOutServiceTime) {
                    // Only hour 23 names a date: the next day, found by adding 24 hours in ms and
                    // formatting as MM月dd日. Times from 22:31 to 22:59 and from 00:00 to 06:29 pass
                    // an empty string instead.
                    if (hour > 22) {//23点以后显示第二天日期
                        date.setTime(date.getTime() + 24 * 60 * 60 * 1000);
                        mTvHoldOutTime.setText(getString(R.string.train_hold_out_service_time, DateUtil.formatDate(date, "MM月dd日")));
                    } else { //其余时间不显示日期
                        mTvHoldOutTime.setText(getString(R.string.train_hold_out_service_time, ""));
                    }
                    mTvHoldOutTime.setVisibility(View.VISIBLE);
                } else {
                    mTvHoldOutTime.setVisibility(View.GONE);
                }
            }
        } else {
            mTvHoldOutTime.setVisibility(View.GONE);
        }
    }

    /**
     * Returns statusName unless orderId contains "G" and the status is 3, 4, 6, 7, 8, 9, 10, 14 or
     * 23, which read 改签成功 (change succeeded). Example: a "G" id with status 7 gives 改签成功, and with
     * status 5 gives statusName. orderId must be non-null.
     */
    public String getRefaundString(String orderId, int status, String statusName) {
        String str = statusName;

        if (orderId.contains("G")) {
            switch (status) {
                case 3:
                case 4:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 14:
                case 23:
                    str = "改签成功";
                    break;
                default:
                    break;
            }
        }

        return str;
    }

    /**
     * When TrainOrderHelper.checkCanShare accepts the status with the current refaundId, it shows
     * the share drawable and makes this activity the right view's click listener. Nothing is
     * hidden when the check refuses.
     */
    public void setShareEventIcon(int shareType) {
        if (TrainOrderHelper.checkCanShare(shareType, refaundId)) {
            setRightTvClick(this);
            setRightButtonDrawable(R.drawable.icon_order_share_with_arrow);
        }
    }

    /**
     * Rebuilds the contact and seat passed to the pay fragment from the current forward order. The
     * contact comes from trainOrderExtend; the seat type, price (narrowed to float) and name come
     * from the first passenger. With no passengers, mSeatInfo stays an empty SeatType.
     */
    private void initForwardInfo() {
        mContacter = new Contacter();
        mContacter.name = trainOrder.trainOrderExtend.linkName;
        mContacter.phone = trainOrder.trainOrderExtend.linkPhone;

        mSeatInfo = new SeatType();
        if (trainOrder.trainPassengerList != null && trainOrder.trainPassengerList.size() > 0) {
            mSeatInfo.seatType = trainOrder.trainPassengerList.get(0).seatType;//座位类型
            mSeatInfo.seatPrice = (float) trainOrder.trainPassengerList.get(0).price;
            mSeatInfo.seatTypeName = trainOrder.trainPassengerList.get(0).seatTypeName;
        }
    }


    /**
     * Stops the poll loop, and nulls the handler so a message already in handleMessage stops
     * rescheduling. It also cancels the hold spinner and drops the EventBus registration made in
     * onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHoldPollHandler != null) {
            mHoldPollHandler.removeMessages(0);
            mHoldPollHandler = null;
        }
        if (mIvHoldStatus.getAnimation() != null) {
            mIvHoldStatus.getAnimation().cancel();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * One adapter serves the forward, reverse and refund-part views, and whichever refresh runs
     * last replaces its list. Here it also receives the chosen-seat text (empty when null), the
     * order type from the "G" check, and the status.
     */
    private void initalPassengerAdapter() {
        if (mTrainPassengersAdapter == null) {
            mTrainPassengersAdapter =
                    new TrainOrderPassengersAdapter(this, false);
            mLvPassengers.setAdapter(mTrainPassengersAdapter);
        }

        mTrainPassengersAdapter.setList(trainOrder.trainPassengerList);
        mTrainPassengersAdapter.setChooSeat(trainOrder.chooseSeatInfo == null ? "" : trainOrder.chooseSeatInfo);

        if (trainOrder.orderID.contains("G")) {
            mTrainPassengersAdapter.setOrderType(CHANGE_SIGN_ORDER);
        } else {
            mTrainPassengersAdapter.setOrderType(TICKETED_ORDER);
        }

        mTrainPassengersAdapter.setmOrderStatus(trainOrder.status);
    }

    /**
     * The reverse path sets only the passenger list; order type, seat choice and status keep any
     * values from an earlier forward load.
     */
    private void initalReversePassengerAdapter() {
        if (mTrainPassengersAdapter == null) {
            mTrainPassengersAdapter =
                    new TrainOrderPassengersAdapter(this, false);
            mLvPassengers.setAdapter(mTrainPassengersAdapter);
        }

        mTrainPassengersAdapter.setList(trainOrderYS.trainPassengerList);
    }

    /**
     * Builds the argument bundle for TrainPayByPersonalFragment and replaces the pay container's
     * content, so a later refresh swaps in a new fragment instead of adding another.
     * commitAllowingStateLoss lets the transaction commit even if the response arrives after the
     * activity state has been saved.
     */
    private void setFragment() {
        Bundle bundle = new Bundle();

        bundle.putString("OrderId", trainOrder.orderID);
        bundle.putSerializable("TrainInfo", mCreateOrderResult);
        bundle.putSerializable("SeatInfo", mSeatInfo);
        bundle.putSerializable("trainOrderExtend", trainOrder.trainOrderExtend);
        bundle.putSerializable("Contacter", mContacter);
        bundle.putInt("travelType", 1);
        bundle.putSerializable("ServiceFee", trainOrder.serviceChargeAmount);
        bundle.putSerializable("OrderMoney", new BigDecimal(trainOrder.ticketSumAmount));


        //处理超标原因
        ArrayList<TSViolationModel> mTSViolationModel = new ArrayList<>();
        // Any passenger with isOverStandard 8 marks the whole order as over-standard self-pay.
        boolean isOverPersonPay = false; //是否超标自理
        for (Passenger passenger : trainOrder.trainPassengerList) {
            if (passenger.isOverStandard == 8) {
                isOverPersonPay = true;
            }
            // Passengers with a staff number and an isOverStandard other than 2 get a violation
            // entry with one detail. isOverStandard 3 becomes controlType 2, and any other value
            // is copied, so 1 stays 1 and 8 stays 8. overStandardActualDetail is filled from the
            // same overStandardDetail.
            if (passenger.staffNo != null && !StringUtils.isEmpty(passenger.staffNo) && passenger.isOverStandard != 2) {
                TSViolationModel tsViolationModel = new TSViolationModel();
                tsViolationModel.staffId = passenger.staffNo;
                tsViolationModel.staffName = passenger.userName;
                tsViolationModel.overBookingReason = passenger.overBookingReason;
                tsViolationModel.isOverStandard = passenger.isOverStandard;
                tsViolationModel.overStandardDetail = passenger.overStandardDetail;
                tsViolationModel.overStandardActualDetail = passenger.overStandardDetail;

                TSViolationDetail tsViolationDetail = new TSViolationDetail();
                if (passenger.isOverStandard == 3) {
                    tsViolationDetail.controlType = 2;
                } else {
                    tsViolationDetail.controlType = passenger.isOverStandard;
                }

                tsViolationModel.mViolationList = new ArrayList<TSViolationDetail>();
                tsViolationModel.mViolationList.add(tsViolationDetail);

                mTSViolationModel.add(tsViolationModel);
            }
        }
        bundle.putSerializable("OverStandardPassengerList", mTSViolationModel);
        // The passenger, insurance and cost-centre payloads are presenter conversions of the same
        // forward order.
        bundle.putSerializable("PassengerChoiceList", (ArrayList) presenter.convertPassengerList(trainOrder.trainPassengerList));
        bundle.putSerializable("InsuranceProductInfoList", presenter.converInsuraceProduct(trainOrder.trainPassengerList));

        //费用中心相关
        bundle.putSerializable("costCenterInfo", presenter.getCostCenterData(trainOrder));
        bundle.putBoolean("isOverPersonPay", isOverPersonPay);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        TrainPayByPersonalFragment payByPersonalFragment = TrainPayByPersonalFragment.getInstance(bundle);
        transaction.replace(R.id.pay_frame_container, payByPersonalFragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Reads officeType, orderType, orderId and refaundId (default empty) when extras exist;
     * without extras these keep their defaults. It then creates the presenter, binds this view,
     * and starts the first load with true.
     */
    private void getIntentData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            officeType = getIntent().getExtras().getInt("officeType");
            orderType = getIntent().getExtras().getInt("orderType");
            orderId = getIntent().getExtras().getString("orderId");
            refaundId = getIntent().getExtras().getString("refaundId", "");
        }
        presenter = new TrainOrderDetailPresenter(AccountInfo.getAccountInfo(this), officeType, orderType, orderId, refaundId);
        presenter.setView(this);
        ((TrainOrderDetailPresenter) presenter).getOrderDetailData(AccountInfo.getAccountInfo(this), true);
    }

    /**
     * Only the "Back" tag closes the screen; other negative buttons are ignored here.
     */
    @Override
    public void onNegtiveBtnClick(String paramString) {
        if ("Back".equals(paramString)) {
            finish();
        }
    }

    /**
     * Matches the tags that onClick passes to DialogUtil.ShowIsGetPaperTicket. "NotGetTicket"
     * (return button) opens RTrainApplyActivity and "NotGetTicketForRefund" (change button) opens
     * EApplySignActivity, both with orderType and mCreateOrderResult.
     */
    @Override
    public void onPositiveBtnClick(String paramString) {
        Bundle bundle = new Bundle();
        bundle.putInt("orderType", orderType);
        bundle.putSerializable("TrainInfo", mCreateOrderResult);
        if (!"Back".equals(paramString)) {
            if ("NotGetTicket".equals(paramString)) {
                IntentUtils.startActivity(this, RTrainApplyActivity.class, bundle);
            } else if ("NotGetTicketForRefund".equals(paramString)) {
                IntentUtils.startActivity(this, EApplySignActivity.class, bundle);
            }
        }
    }

    /**
     * Back arrow: when the isPayed extra is true, it routes to business screen 10 instead of
     * finishing. Any exception falls back to finish.
     */
    @Override
    public void leftBtnClick() {
        try {
            if (getIntent().getBooleanExtra("isPayed", false)) {
                RoterUtils.startToBuinesss(mContext, 10);
            } else {
                finish();
            }
        } catch (Exception e) {
            finish();
        }

    }

    /**
     * The hardware back key follows the same rule as leftBtnClick, and the method still returns
     * the superclass result for the key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                if (getIntent().getBooleanExtra("isPayed", false)) {
                    RoterUtils.startToBuinesss(mContext, 10);
                } else {
                    finish();
                }
            } catch (Exception e) {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // The customer-service case is a separate if, so after it runs, the else-if chain below
        // finds no match for that id.
        CrashTrail.getInstance().onClickEventEnter(v, TrainOrderDetailActivity.class);
        if (v.getId() == R.id.rl_ask_customer_service) {
            Bundle bundle = new Bundle();
            // The service card is filled only when a forward order is loaded and orderId is
            // non-empty. If building it throws, for example on an unparsable fromTime, the lines
            // already added stay and the service screen still opens.
            if (trainOrder != null && StringUtils.isNotEmpty(orderId)) {
                try {
                    bundle.putString("firstLineContent", "火车票   订单号:" + orderId);

                    bundle.putString("secondLineContent", trainOrder.fromStation + " - " +
                            trainOrder.arriveStation);
                    Calendar calendar = Calendar.getInstance();
                    Date serviceDate = new Date(TimeUtils.getLongTimeFromString(trainOrder.fromTime, "yyyy-MM-dd HH:mm:ss"));
                    calendar.setTime(serviceDate);
                    bundle.putString("thirdLineContent", trainOrder.statusName + "    " +
                            DateUtil.getMd(serviceDate) + " " + TimeUtils.getFormatTimeStr(calendar) + "  出发");
                    bundle.putString("cardLink", "http://portal.example/carOrderMange/carQueryListPage?orderId=" + orderId);
                } catch (Exception e) {

                }
            }
            RoterUtils.startToService(mContext, "火车票", bundle);
        }
        if (v.getId() == R.id.return_ticket) {
            // Return and change first show the paper-ticket dialog with a tag, and
            // onPositiveBtnClick matches that tag.
            DialogUtil.ShowIsGetPaperTicket("NotGetTicket", mContext);
        } else if (v.getId() == R.id.endorse_ticket) {
            DialogUtil.ShowIsGetPaperTicket("NotGetTicketForRefund", mContext);
        } else if (v.getId() == R.id.tv_get_ticket_description) {
            DialogUtil.ShowReturnOrRefundTicket(true, mContext);
        } else if (v.getId() == R.id.tv_reticket_rule) {
            DialogUtil.ShowReturnOrRefundTicket(false, mContext);

        } else if (v.getId() == R.id.rl_insurance) {//保险信息

            // Opens the insurance detail only when the forward order converts to at least one
            // insurance product; the conversion runs once for the check and again for the bundle.
            if (trainOrder != null && presenter.converInsuraceProduct(trainOrder.trainPassengerList).size() > 0) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("insuranceLists",
                        presenter
                                .converInsuraceProduct(trainOrder.trainPassengerList)
                );
                IntentUtils.startActivity(this, TrainOrderInsuranceActivity.class, bundle);
            }
        } else if (v.getId() == R.id.tv_train_stop) {
            Bundle bundle = new Bundle();
            if (trainOrder != null) {
                bundle.putString("trainNumber", trainOrder.trainCode);
                bundle.putString("startStation", trainOrder.fromStation);
                bundle.putString("terminal", trainOrder.arriveStation);
            }
            // When both orders are loaded, the reverse order's values overwrite the forward ones.
            // With neither loaded, the stop screen gets an empty bundle.
            if (trainOrderYS != null) {
                bundle.putString("trainNumber", trainOrderYS.trainCode);
                bundle.putString("startStation", trainOrderYS.fromStation);
                bundle.putString("terminal", trainOrderYS.arriveStation);
            }
            IntentUtils.startActivity(this, TrainStopInfoActivity.class, bundle);
        } else if (v.getId() == R.id.tv_book_train_order) {
            // Booking and rebuy both route to business screen 4.
            RoterUtils.startToBuinesss(mContext, 4);
        } else if (v.getId() == R.id.tv_delay_refresh) {
            ((TrainOrderDetailPresenter) presenter).getOrderDetailData(AccountInfo.getAccountInfo(this), true);
        } else if (v.getId() == R.id.ll_rebuy_skin_layout) {
            RoterUtils.startToBuinesss(mContext, 4);
        } else if (v.getId() == R.id.tv_orderid_copy) {
            try {
                // Copies the current orderId, which is the refund id for a reverse order that has
                // one. Failures are silently ignored.
                if (StringUtils.isNotEmpty(orderId)) {
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("text", orderId);
                    cm.setPrimaryClip(clip);
                    ToastUtils.showMessage("复制成功");
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Ends a pull-to-refresh if one is running. showErrorView below does not, so it leaves
     * isRefreshing set.
     */
    @Override
    public void showErrorMsg(String errorMsg) {
        ToastUtils.showMessage(errorMsg);
        dismissLoadingDialog();
        if (isRefreshing) {
            mSwipFreshLayout.setRefreshing(false);
            mFreshProgressBar.setVisibility(View.GONE);
            isRefreshing = false;
        }
    }

    @Override
    public void showErrorView(String errorMsg) {
        ToastUtils.showMessage(errorMsg);
        dismissLoadingDialog();
    }

    @Override
    public void showLoadingDialog(boolean b) {
        if (b) {
            showLoadingDialog();
        } else {
            dismissLoadingDialog();
        }
    }

    /**
     * Precondition: orderInfo and its trainOrderYS are non-null. The forward order arrives in
     * orderInfo.trainOrderYS and becomes both trainOrder and mCreateOrderResult.trainOrder.
     * orderId switches to its orderID before the widgets are filled.
     */
    @Override
    public void refreshForwardOrderDetailView(OutQueryTrainOrderVo orderInfo) {
        if (isRefreshing) {
            mSwipFreshLayout.setRefreshing(false);
            mFreshProgressBar.setVisibility(View.GONE);
            isRefreshing = false;
        }

        // The service entry becomes visible only once a forward order is loaded.
        findViewById(R.id.rl_ask_customer_service).setVisibility(View.VISIBLE);

        trainOrder = orderInfo.trainOrderYS;
        mCreateOrderResult.trainOrder = orderInfo.trainOrderYS;
        mCreateOrderResult.clearingInfo = orderInfo.clearingInfo;

        orderId = trainOrder.orderID;//正向订单号

        initalWidgetData();
    }

    @Override
    public void refreshReverseOrderDetailView(OutQueryTrainOrderVo orderInfo) {
        if (isRefreshing) {
            mSwipFreshLayout.setRefreshing(false);
            mFreshProgressBar.setVisibility(View.GONE);
            isRefreshing = false;
        }

        // A null orderInfo only ends the refresh animation; otherwise the reverse order is stored
        // and drawn.
        if (orderInfo != null) {
            trainOrderYS = orderInfo.trainOrderYS;
            initalReverseWidgetData();
        }
    }

    @Override
    public void refreshRefundOrderPartInfoView(OutQueryTrainOrderVo outQueryTrainOrderVo) {
        // Applies only for orderType 3, with the response, its order and the order's extend all
        // non-null. It refreshes the passengers as TICKETED_ORDER, shows or hides the contact row
        // both ways, and fills the travel reason and cost centre from this order.
        if (outQueryTrainOrderVo != null && outQueryTrainOrderVo.trainOrderYS != null && outQueryTrainOrderVo.trainOrderYS.trainOrderExtend != null) {
            if (orderType == 3) {
                TrainOrderExtend orderExtend = outQueryTrainOrderVo.trainOrderYS.trainOrderExtend;

                if (mTrainPassengersAdapter == null) {
                    mTrainPassengersAdapter =
                            new TrainOrderPassengersAdapter(this, false);
                    mLvPassengers.setAdapter(mTrainPassengersAdapter);
                }

                mTrainPassengersAdapter.setList(outQueryTrainOrderVo.trainOrderYS.trainPassengerList);
                mTrainPassengersAdapter.setChooSeat(outQueryTrainOrderVo.trainOrderYS.chooseSeatInfo == null ? "" : outQueryTrainOrderVo.trainOrderYS.chooseSeatInfo);
                mTrainPassengersAdapter.setOrderType(TICKETED_ORDER);
                mTrainPassengersAdapter.setmOrderStatus(outQueryTrainOrderVo.trainOrderYS.status);
                //联系人信息
                if (!StringUtils.isEmpty(orderExtend.linkName) && !StringUtils.isEmpty(orderExtend.linkPhone)) {
                    mTvOrderContact.setText(orderExtend.linkName + "\t\t" + orderExtend.linkPhone);
                    findViewById(R.id.view_divider_3).setVisibility(View.VISIBLE);
                    findViewById(R.id.rl_content).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.view_divider_3).setVisibility(View.GONE);
                    findViewById(R.id.rl_content).setVisibility(View.GONE);
                }

                if (outQueryTrainOrderVo.trainOrderYS.trainOrderExtend != null &&
                        !StringUtils.isEmpty(outQueryTrainOrderVo.trainOrderYS.trainOrderExtend.wzExtName)) {
                    mTvTravelType.setText(outQueryTrainOrderVo.trainOrderYS.trainOrderExtend.wzExtName + "");
                } else {
                    findViewById(R.id.ll_travel_reason).setVisibility(View.GONE);
                    findViewById(R.id.view_divider_1).setVisibility(View.GONE);
                }

                ArrayList<SimplyCoscenterModel> simplyCoscenterModels =
                        PassengerUtil.convertPassengerCostcenterList(outQueryTrainOrderVo.trainOrderYS);
                if (simplyCoscenterModels != null && !simplyCoscenterModels.isEmpty()) {
                    findViewById(R.id.ll_costcenter_layout).setVisibility(View.VISIBLE);
                    TrainCostCenterListAdapter mTrainCostCenterListAdapter =
                            new TrainCostCenterListAdapter(mContext, simplyCoscenterModels);
                    mLvCoscenter.setAdapter(mTrainCostCenterListAdapter);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code 1 asks the user to confirm payment; other results are
        // ignored. The dialog cannot be cancelled by back or an outside touch, so one of its two
        // buttons must close it.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    if (payAfterResultDialog == null) {
                        payAfterResultDialog = new Na517ConfirmDialog(mContext, "支付结果返回可能存在延迟，可手动刷新", "重新支付", "我已支付");
                        payAfterResultDialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                            @Override
                            public void onLeftClick() {
                                payAfterResultDialog.dismiss();
                            }

                            @Override
                            public void onRightClick() {
                                // The query starts before the dismiss, and its onLoading then
                                // shows the loading dialog.
                                queryPayStatus();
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
    }

    /**
     * 查询支付状态
     */
    private void queryPayStatus() {
        // Precondition: a forward order has been loaded, since the id comes from
        // mCreateOrderResult.trainOrder.
        RailwayDataManager mDataManager = RailwayDataManager.getInstance();
        mDataManager.queryTrainOrderPayResult(mCreateOrderResult.trainOrder.orderID, new TrainOrderDataResponse<String>() {
            @Override
            public void onLoading() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(String s) {
                dismissLoadingDialog();
                OrderPayResultResponse resultResponse = JSON.
                        parseObject(s, OrderPayResultResponse.class);
                // Both isPaySuccess and isSuccess must be true. The "G" check then picks the
                // change-success screen over the pay-success screen, and this screen finishes. Any
                // other result shows a retry dialog whose refresh button calls this method again.
                if (resultResponse.isPaySuccess && resultResponse.isSuccess) {
                    if (mCreateOrderResult.trainOrder.orderID.contains("G")) {
                        IntentUtils.startActivity(mContext, ETrainSignSuccessActivity.class);
                    } else {
                        IntentUtils.startActivity(mContext, TrainPaySuccessActivity.class);
                    }
                    finish();
                } else {
                    // onLeftClick does nothing and the dialog is not cancelable, so only the
                    // refresh button dismisses it.
                    final Na517ConfirmDialog confirmDialog = new Na517ConfirmDialog(mContext, "支付结果查询失败，可手动刷新重试", "", "刷新");
                    confirmDialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                        @Override
                        public void onLeftClick() {
                        }

                        @Override
                        public void onRightClick() {
                            queryPayStatus();
                            confirmDialog.dismiss();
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
                // An empty error message closes the loading dialog with no prompt. A message
                // containing 超时 (timeout) gets the delay wording with 刷新; anything else gets the
                // problem wording with 重试. Both buttons re-run this query.
                if (!StringUtils.isEmpty(errorMessage)) {
                    String s;
                    String rightOption = "刷新";
                    if (errorMessage.contains("超时")) {
                        s = "订单支付查询略有延迟，可手动刷新";
                    } else {
                        s = "支付查询遇到问题，请点击重试";
                        rightOption = "重试";
                    }
                    final Na517ConfirmDialog confirmDialog = new Na517ConfirmDialog(mContext, s, "", rightOption);
                    confirmDialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                        @Override
                        public void onLeftClick() {
                        }

                        @Override
                        public void onRightClick() {
                            queryPayStatus();
                            confirmDialog.dismiss();
                        }
                    });
                    confirmDialog.setCanceledOnTouchOutside(false);
                    confirmDialog.setCancelable(false);
                    confirmDialog.show();
                }
            }
        });
    }

    /**
     * Delivered on the main thread; a TrainRealPayErrorEvent reloads the detail with true, like a
     * manual refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(TrainRealPayErrorEvent trainRealPayErrorEvent) {
        //收到支付异常事件，刷新详情页
        ((TrainOrderDetailPresenter) presenter).getOrderDetailData(AccountInfo.getAccountInfo(this), true);
    }
}
