/*
 * Drives the ride-order form, where the user picks an order type, start and end places, flight,
 * time and driver wait, and hands all business logic to FillInfoPresenter, which calls back
 * through the FillInfoContract.IView methods below to redraw widgets. Taps reach onClick and tab
 * switches reach onCheckedChanged, and both forward choices to the presenter. Pickers are opened
 * under request codes that come back through onActivityResult. Map traffic goes over EventBus: the
 * fragment posts EventMessage codes 1, 9 and 36, and it handles incoming codes 2, 4 and 8 only
 * while InCarNode.node is 0 and the fragment is not hidden. One instance is shared through the
 * static mCarFillInfoFragment, which onDestroyView clears.
 */
package com.na517.car.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.car.R;
import com.na517.car.activity.TailoredCarActivity;
import com.na517.car.activity.YCFlightNumberSearchActivity;
import com.na517.car.data.factory.convert.CarDataWrapper;
import com.na517.car.data.factory.convert.CarViewRender;
import com.na517.car.event.MapRequestEvent;
import com.na517.car.event.MapResponseEvent;
import com.na517.car.interfaces.IFragmentViewListener;
import com.na517.car.model.EntryWaitDriverParamModel;
import com.na517.car.model.OrderInfoReturnVo;
import com.na517.car.model.PoiAddressModel;
import com.na517.car.model.bean.ShuttleModel;
import com.na517.car.model.business.InCarNode;
import com.na517.car.persenter.contract.FillInfoContract;
import com.na517.car.persenter.controller.FillInfoPresenter;
import com.na517.car.widgets.dialog.Na517AppointmentTimeDialog;
import com.na517.car.widgets.dialog.Na517DriverWaitTimeDialog;
import com.na517.car.widgets.dialog.Na517TowAppointmentsDialog;
import com.tools.common.fragment.BaseMvpFragment;
import com.tools.common.util.DateUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.LogUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.Na517ConfirmDialog;
import com.tools.map.eventbus.EventBusUtils;
import com.tools.map.eventbus.EventMessage;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import support.Na517SkinManager;
import support.widget.custom.HollowButton;
import support.widget.custom.SelectorRadioButton;

/**
 * Acts as click listener, presenter view and radio-group listener at once, so every callback in
 * this class runs on the same fragment state and the same cached view tree.
 */
@Instrumented
public class CarFillInfoFragment extends BaseMvpFragment<FillInfoPresenter> implements View.OnClickListener, FillInfoContract.IView, RadioGroup.OnCheckedChangeListener {

    /**
     * Prefix for every lifecycle log line, so the log shows which fragment a message came from.
     */
    private static  final  String TAG = CarFillInfoFragment.class.getSimpleName();
    /**
     * Shared instance handed out by newInstance; onDestroyView sets it back to null, so the next
     * newInstance(false) builds a fresh fragment instead of reusing one whose view was torn down.
     */
    public static CarFillInfoFragment mCarFillInfoFragment;
    /**
     * Stays false until the first onResume; that first resume shows the title bar and location
     * layout even if isVisible() is still false, and later resumes do so only when visible.
     */
    boolean isFirstResume = false;

    /**
     * 打车预约用到的变量
     */
    Na517TowAppointmentsDialog mAppointmentsDialog ;
    private TextView mTvLocationTip;//当前位置
    private TextView mTvManagerTip;//管理订单按钮
    private RadioGroup mOrderTypeRG;//顶部立即用车，预约用车，定制用车，管理订单
    private SelectorRadioButton rb_order_type_now, rb_order_type_future,rb_order_type_shuttle;//立即用车，预约用车，接送机用车
    private SelectorRadioButton mOrderTypeTailoredCar;//定制用车
    private View mRelocationV, view;
    private ImageView mIvLocationImg;
    private LinearLayout mLlManageOrder, mLlSingleManagerOrder;//管理订单,单个订单
    /**
     * Loaded lazily by startLocationJumpAnimation and reused for every later jump, so its listener
     * is attached once.
     */
    Animation mJumpAnimation;
    private View mIncludeNowBookLayout,mIncludeShuttleLayout;//立即用车,接送机用车
    /**
     * Stays non-null after the first prompt, and showGpsTipView checks for null, so this fragment
     * instance asks about GPS at most once.
     */
    Na517ConfirmDialog mGpsTipDialog;//定位GPS提示框
    private TextView mTvSingleManagerOrderType, mTvSingleManagerOrderDetail;//管理订单类型,管理订单详情

    private LinearLayout mLayoutTimeInfo, mLayoutWaitTimeInfo;//预约用车时间信息
    private LinearLayout mLayoutShuttleSelect;//接送机用车
    private TextView mTvNowStartAddress,mTvNowArriveAddress;//立即用车，出发地址，目的地址
    private HollowButton mFromShuttle, mToShuttle;//接机，送机按钮
    private TextView mTvSelectTime;
    private TextView mTvWaitTime;
    private RelativeLayout mRlRecommendAddress,mRlHistory;
    private View mTvHomeRecomend,mTvCompanyRecomend,delete_shuttle_start_address;
    private TextView mRecomendArriveAddressTv;
    private ImageView mDeleteHistoryAddress;
    private HollowButton mBtnCommonAddr;

    private View tv_shuttle_home_recomend,tv_shuttle_company_recomend,rl_shuttle_start_history,history_shuttle_start_address;

    private TextView ll_shuttle_order_get_flight;//航班和到达时间
    private RelativeLayout mLocationLayout;
    private RelativeLayout mRlShuttleRecommendAddress;

    private TextView mTvShuttleFromStartAddr, mTvShuttleFromEndAddr, mTvShuttleToStartAddr, mTvShuttleToEndAddr; //接送机用车地址
    private RelativeLayout rl_shuttle_to_start_address;//送机出发地址

    /**
     * Set by setShuttleChecked so that the one onCheckedChanged call caused by its own setChecked
     * is swallowed; without it that callback would reset the shuttle fields and force in-car type
     * 2 over a type 4 just applied.
     */
    private boolean isShuttleAutoChecked = false;//是否是程序自动选中接送机用车
    /**
     * True until the first location event (code 2) arrives, at which point the presenter is told
     * the first map load is done.
     */
    private boolean isFirstAddLocationMarker = true;

    /**
     * Returns the cached instance unless there is none or isNew is true, in which case a new one
     * replaces it. The null test runs outside the synchronized block, and the lock is taken on
     * Na517MapFragment.class, not on this class.
     */
    public static CarFillInfoFragment newInstance(boolean isNew){
        if(mCarFillInfoFragment == null || isNew){
            synchronized(Na517MapFragment.class) {
                mCarFillInfoFragment = new CarFillInfoFragment();
            }
        }
        LogUtils.e(TAG + "newInstance");
        return mCarFillInfoFragment;
    }

    @Override
    protected void initPresenter() {
        presenter = new FillInfoPresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.e(TAG + " onCreate");
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
       // The inflated view is cached on the fragment. Inflation, listener wiring, reading the
       // intent data happen only when it is first built, not each time the view is recreated.
       // EventBus registration, undone in onDestroyView, happens every time.
       if(view == null){
           view = inflater.inflate(R.layout.fragment_car_fill_info, container ,false);
           initView(view);
           initEventListener();
           // Runs after initView and initEventListener so any view callback the presenter makes
           // while reading the intent finds the widgets already bound.
           presenter.initIntentData();
           EventBusUtils.register(this);
       }else {
           // A View may have only one parent, so the cached view is detached from the container it
           // was last added to; returning it while still attached would make the new container's
           // addView throw.
           ViewGroup parent = (ViewGroup) view.getParent();
           if (parent != null) {
               parent.removeView(view);
           }
           EventBusUtils.register(this);
       }
        LogUtils.e(TAG + " onCreateView");
        return view;
    }


    /**
     * Binds every widget field from the inflated layout. Must run before initEventListener and
     * before any IView callback, because both dereference these fields without null checks.
     */
    private void initView(View view) {
        mLocationLayout = (RelativeLayout) view.findViewById(com.na517.car.R.id.rl_location_view_layout);
        mTvLocationTip = (TextView) view.findViewById(com.na517.car.R.id.tv_loction_tip_value);
        mIvLocationImg=(ImageView) view.findViewById(R.id.iv_location_img);
        mOrderTypeRG = (RadioGroup) view.findViewById(com.na517.car.R.id.rg_call_car_type);
        rb_order_type_now = (SelectorRadioButton) view.findViewById(R.id.rb_order_type_now);
        rb_order_type_future = (SelectorRadioButton) view.findViewById(R.id.rb_order_type_future);
        rb_order_type_shuttle= (SelectorRadioButton) view.findViewById(R.id.rb_order_type_shuttle);
        mOrderTypeTailoredCar = (SelectorRadioButton) view.findViewById(R.id.rb_order_type_tailored_car);
        mRelocationV = view.findViewById(R.id.iv_relocation_img);

        mLlManageOrder = (LinearLayout) view.findViewById(com.na517.car.R.id.ll_manage_order_tip);//管理订单
        mTvManagerTip = (TextView) view.findViewById(R.id.tv_manager_tip);

        mLlSingleManagerOrder = (LinearLayout) view.findViewById(R.id.ll_single_order_detail);//单个订单信息的View
        mTvSingleManagerOrderType = (TextView) view.findViewById(R.id.tv_manage_order_type);
        mTvSingleManagerOrderDetail = (TextView) view.findViewById(R.id.tv_manage_order_time);

        mLayoutTimeInfo = (LinearLayout)view.findViewById(R.id.layout_time_info);//用车时间选择
        mTvSelectTime = (TextView)view.findViewById(R.id.tv_select_order_time);

        mLayoutShuttleSelect = (LinearLayout)view.findViewById(R.id.layout_shuttle_select);//接机
        mFromShuttle = (HollowButton)view.findViewById(R.id.tv_from_shuttle);
        mToShuttle = (HollowButton)view.findViewById(R.id.tv_to_shuttle);

        mLayoutWaitTimeInfo = (LinearLayout)view.findViewById(R.id.ll_wait_time_info);//等待时间选取
        mTvWaitTime = (TextView)view.findViewById(R.id.tv_wait_time);

        mIncludeNowBookLayout = view.findViewById(R.id.include_now_book_layout);//立即用车预约出发、到达地点
        mTvNowStartAddress = (TextView)view.findViewById(R.id.tv_select_start_address);
        mTvNowArriveAddress = (TextView)view.findViewById(R.id.tv_select_end_address);
        mRlRecommendAddress = (RelativeLayout) view.findViewById(R.id.rl_recomend_common);
        mTvHomeRecomend = view.findViewById(R.id.tv_home_recomend);
        mTvCompanyRecomend = view.findViewById(R.id.tv_company_recomend);
        mRlHistory = (RelativeLayout) view.findViewById(R.id.rl_history);
        mRecomendArriveAddressTv = (TextView) view.findViewById(R.id.history_arrive_address);
        mDeleteHistoryAddress = (ImageView) view.findViewById(R.id.delete_history_address);

        mBtnCommonAddr=(HollowButton)view.findViewById(R.id.btn_common_address);

        //接送机预约
        mIncludeShuttleLayout = view.findViewById(R.id.include_shuttle_layout);
        mTvShuttleFromStartAddr = (TextView) view.findViewById(R.id.tv_shuttle_from_select_start_address);
        mTvShuttleFromEndAddr = (TextView) view.findViewById(R.id.tv_shuttle_from_select_end_address);
        ll_shuttle_order_get_flight = (TextView) view.findViewById(R.id.ll_shuttle_order_get_flight);
        mRlShuttleRecommendAddress = (RelativeLayout) view.findViewById(R.id.rl_shuttle_recomend_common);
        tv_shuttle_home_recomend = view.findViewById(R.id.tv_shuttle_home_recomend);
        tv_shuttle_company_recomend= view.findViewById(R.id.tv_shuttle_company_recomend);
        rl_shuttle_to_start_address = (RelativeLayout) view.findViewById(R.id.rl_shuttle_to_start_address);
        mTvShuttleToStartAddr = (TextView)view.findViewById(R.id.tv_shuttle_to_select_start_address);
        mTvShuttleToEndAddr = (TextView)view.findViewById(R.id.tv_shuttle_to_select_end_address);
        rl_shuttle_start_history = view.findViewById(R.id.rl_shuttle_start_history);
        history_shuttle_start_address = view.findViewById(R.id.history_shuttle_start_address);
        delete_shuttle_start_address = view.findViewById(R.id.delete_shuttle_start_address);

    }

    /**
     * Routes all tappable widgets to onClick and the order-type group to onCheckedChanged. The
     * tailored-car button is wired to both, but only the group's change callback acts on it.
     */
    private void initEventListener() {
        mOrderTypeRG.setOnCheckedChangeListener(this);
        mOrderTypeTailoredCar.setOnClickListener(this);
        mRelocationV.setOnClickListener(this);
        mLlManageOrder.setOnClickListener(this);
        mTvSelectTime.setOnClickListener(this);
        mFromShuttle.setOnClickListener(this);
        mToShuttle.setOnClickListener(this);
        mLayoutWaitTimeInfo.setOnClickListener(this);
        mTvNowStartAddress.setOnClickListener(this);
        mTvNowArriveAddress.setOnClickListener(this);
        mTvHomeRecomend.setOnClickListener(this);
        mTvCompanyRecomend.setOnClickListener(this);
        mRecomendArriveAddressTv.setOnClickListener(this);
        mDeleteHistoryAddress.setOnClickListener(this);
        mBtnCommonAddr.setOnClickListener(this);
        //接送机预约
        mTvShuttleFromStartAddr.setOnClickListener(this);
        mTvShuttleFromEndAddr.setOnClickListener(this);
        ll_shuttle_order_get_flight.setOnClickListener(this);
        tv_shuttle_home_recomend.setOnClickListener(this);
        tv_shuttle_company_recomend.setOnClickListener(this);
        mTvShuttleToEndAddr.setOnClickListener(this);
        mTvShuttleToStartAddr.setOnClickListener(this);
        rl_shuttle_start_history.setOnClickListener(this);
        delete_shuttle_start_address.setOnClickListener(this);

    }


    /**
     * A chain of independent if statements on the view id rather than else-if; each id matches at
     * most one branch. Address pickers open under request codes 2001 (start), 2002 (destination)
     * and 2008 (drop-off destination), and their results return through onActivityResult.
     */
    @Override
    public void onClick(View v) {

        CrashTrail.getInstance().onClickEventEnter(v, CarFillInfoFragment.class);
        // A tap on the tailored-car button does nothing here; the switch to TailoredCarActivity is
        // handled in onCheckedChanged.
        if(v.getId() == R.id.rb_order_type_tailored_car) {
        }
        if(v.getId() == R.id.iv_relocation_img){//移动地图定位地址
            onClickRelocation();
        }
        if(v.getId() == R.id.tv_select_start_address){//选择出发地址
            presenter.selectAddress(2001);
        }
        if (v.getId() == com.na517.car.R.id.tv_select_end_address) {//选择目的地址
            // Sends an analytics event for choosing a destination before the picker opens.
            MobclickAgent.onEvent(mContext, "YC_XZMDD");
            presenter.selectAddress(2002);
        }

        //接机选择出发地址
        if (v.getId() == com.na517.car.R.id.tv_shuttle_from_select_start_address) {
            // For a pickup the start point is a flight, so this opens the flight search instead of
            // the address picker.
            YCFlightNumberSearchActivity.intoFlightSearch(mContext);
        }

        //送机选择出发地址
        if (v.getId() == com.na517.car.R.id.tv_shuttle_to_select_start_address) {
            presenter.selectAddress(2001);
        }

        //接机选择目的地
        if (v.getId() == com.na517.car.R.id.tv_shuttle_from_select_end_address) {
            // A pickup destination can only be chosen once the flight field has text; an empty
            // field shows a toast and no picker opens.
            if(TextUtils.isEmpty(mTvShuttleFromStartAddr.getText())){
                ToastUtils.showMessage("请先输入航班号");
            }else{
                presenter.selectAddress(2002);
            }

        }

        //送机选目的地
        if (v.getId() == com.na517.car.R.id.tv_shuttle_to_select_end_address) {
            presenter.selectAddress(2008);
        }

        //最近到达的一条记录
        if (v.getId() == com.na517.car.R.id.history_arrive_address) {
            // Hides the recent-arrival row first, then lets the presenter apply that remembered
            // address as the destination.
            mRlHistory.setVisibility(View.GONE);
            presenter.setHistoryArriveAddress();
        }
        if (v.getId() == com.na517.car.R.id.delete_history_address) {
            mRlHistory.setVisibility(View.GONE);
        }
        //删除接机最近行程
        if (v.getId() == com.na517.car.R.id.delete_shuttle_start_address) {
            // Only dismisses the recent-trip row; no presenter state changes.
            rl_shuttle_start_history.setVisibility(View.GONE);
        }
        //选择接机最近行程
        if (v.getId() == com.na517.car.R.id.rl_shuttle_start_history) {
            // Hides the row, then lets the presenter fill the pickup start from the remembered
            // trip.
            rl_shuttle_start_history.setVisibility(View.GONE);
            presenter.setShuttleHistoryStartAddress();
        }

        //预约用车时间
        if(v.getId() == R.id.tv_select_order_time){
            // A new dialog is built on each tap; the chosen time arrives in milliseconds, is shown
            // formatted in the time field and is passed unchanged to the presenter as the
            // departure time.
            Na517AppointmentTimeDialog dialog = new Na517AppointmentTimeDialog(mContext);
            dialog.setOnIAppointmentTimeDialog(new Na517AppointmentTimeDialog.IAppointmentTimeDialog() {
                @Override
                public void onSelectTime(long time) {
                    mTvSelectTime.setText(DateUtil.getTimeStrByDateE(time));
                    presenter.setDepTime(time);
                }
            });
            dialog.show();
        }

        // Pickup tab (in-car type 2): highlights the pickup button, dims the drop-off one, hides
        // the time row and clears and hides the drop-off destination and start rows.
        // setShuttleChecked(2) repeats these same steps.
        if(v.getId() == R.id.tv_from_shuttle){
            presenter.setInCarType(2);
            mFromShuttle.setTextColor(Na517SkinManager.getColorArgbByContext(mContext, R.color.main_theme_color));
            mFromShuttle.setBackground(getResources().getDrawable(R.drawable.car_shuttle_indicator));
            mToShuttle.setTextColor(getResources().getColor(R.color.color_999999));
            mToShuttle.setBackground(null);
            mLayoutTimeInfo.setVisibility(View.GONE);
            mTvShuttleFromStartAddr.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.car_from_plane), null, null, null);
            mTvShuttleFromEndAddr.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.car_address_end), null, null, null);
            mTvShuttleToEndAddr.setText("");
            mTvShuttleToEndAddr.setVisibility(View.GONE);
            rl_shuttle_to_start_address.setVisibility(View.GONE);
        }


        // Drop-off tab (in-car type 4): highlights drop-off, clears both the drop-off destination
        // and the pickup flight text, and shows the start row and the time row with the "enter
        // time" hint.
        if(v.getId() == R.id.tv_to_shuttle){
            presenter.setInCarType(4);
            mToShuttle.setTextColor(Na517SkinManager.getColorArgbByContext(mContext, R.color.main_theme_color));
            mToShuttle.setBackground(getResources().getDrawable(R.drawable.car_shuttle_indicator));
            mFromShuttle.setTextColor(getResources().getColor(R.color.color_999999));
            mFromShuttle.setBackground(null);

            mTvShuttleToEndAddr.setText("");
            mTvShuttleFromStartAddr.setText("");
            mTvShuttleToEndAddr.setVisibility(View.VISIBLE);
            mTvSelectTime.setHint("输入用车时间");
            rl_shuttle_to_start_address.setVisibility(View.VISIBLE);
            mTvShuttleToStartAddr.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.car_address_start), null, null, null);
            mTvShuttleToEndAddr.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.car_address_end), null, null, null);
            mLayoutTimeInfo.setVisibility(View.VISIBLE);
        }

        if(v.getId() == R.id.btn_common_address){
            // Lets the presenter open the saved-route choice; any result comes back through
            // onActivityResult.
            presenter.selectHistoryRoute();
        }

        //获取航班信息
        if(v.getId() == R.id.ll_shuttle_order_get_flight){
            // Lets the presenter open flight lookup; a result under code 2006 or 2007 is parsed in
            // onActivityResult.
            presenter.selectFlight();
        }
        //设置等待时间
        if(v.getId() == R.id.ll_wait_time_info){
            // The picked wait is an int of minutes; it is shown with the "分钟" unit appended (15
            // becomes "15分钟") and stored directly in the presenter's data pool, not through a
            // presenter method.
            Na517DriverWaitTimeDialog dialog = new Na517DriverWaitTimeDialog(mContext);
            dialog.setOnIDriverWaitTimeDialog(new Na517DriverWaitTimeDialog.IDriverWaitTimeDialog() {
                @Override
                public void onSelectTime(int time) {
                    String timeStr = time+"分钟";
                    mTvWaitTime.setText(timeStr);
                    presenter.dataPoolManage.setFlightWaitTime(time);
                }
            });
            dialog.show();
        }

        if(v.getId() == R.id.ll_manage_order_tip){ //管理订单
            // Clears the presenter's stored manage-order count before asking it to check the
            // orders again.
            presenter.setManageOrderCount(null);
            presenter.checkManageOrders();
        }
        // Home (index 0) and company (index 1) shortcuts share one rule across both layouts: when
        // the data pool's travel type is 2 and the flight field is empty, a toast asks for the
        // flight number first and nothing is selected.
        if (v.getId() == com.na517.car.R.id.tv_home_recomend
                || v.getId() == com.na517.car.R.id.tv_shuttle_home_recomend) {
            //选择家地址
            if(presenter.dataPoolManage.getTravelType() == 2
                    && TextUtils.isEmpty(mTvShuttleFromStartAddr.getText())){
                ToastUtils.showMessage("请先输入航班号");
            }else{
                presenter.selectRecomendAdress(0);
            }
        }
        if (v.getId() == com.na517.car.R.id.tv_company_recomend
                || v.getId() == com.na517.car.R.id.tv_shuttle_company_recomend) {
            //选择公司地址
            if(presenter.dataPoolManage.getTravelType() == 2
                    && TextUtils.isEmpty(mTvShuttleFromStartAddr.getText())){
                ToastUtils.showMessage("请先输入航班号");
            }else{
                presenter.selectRecomendAdress(1);
            }
        }


    }

    /**
     * 点击重新定位
     */
    private void onClickRelocation() {
        // Posts event code 1 and nothing else; recentering is left to whichever subscriber handles
        // that code.
        EventBusUtils.post(new EventMessage(1));
    }

    /**
     * Stops the location pin's jump animation and hides the location layout before pausing the
     * presenter; both fields are null-checked because onPause can run before onCreateView has
     * bound them.
     */
    @Override
    public void onPause() {
        super.onPause();
        LogUtils.e(TAG + " onPause");
        if(mIvLocationImg != null){
            mIvLocationImg.clearAnimation();
        }
        if(mLocationLayout != null){
            mLocationLayout.setVisibility(View.GONE);
        }
        presenter.onPauseHidden();
    }

    /**
     * The title bar and location layout are shown on the very first resume whatever the
     * visibility, and afterwards only when visible. The order type is restored and the presenter
     * resumed only while this form is the current node (InCarNode.node == 0) and visible.
     */
    @Override
    public void onResume() {
        super.onResume();
        LogUtils.e(TAG + " onResume");
        if(!isFirstResume || isVisible()){
            isFirstResume = true;
            showTitlebarAndLocationView(true);
        }
        if(InCarNode.node == 0 && isVisible()){
            restoreSelectedOrderType();
            presenter.onResumeVisible();
        }
    }

    /**
     * 填写订单上一页恢复的时候
     */
    public void onFillInfoResume() {
        // Hook for the host to call when the form comes back into view; it only forwards to the
        // presenter.
        presenter.onFillInfoResume();
    }


    /**
     * 显示定位
     */
    private void showTitlebarAndLocationView(boolean isVisible) {
        if(isVisible){
            ((IFragmentViewListener)getActivity()).setTitleByFragment("");
            ((IFragmentViewListener)getActivity()).setLeftImageView(R.drawable.svg_title_blue_back_img);
            // The delayed runnable uses mContext and mLocationLayout without checks, so it assumes
            // the fragment is still attached 200 ms later.
            new android.os.Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mLocationLayout.setVisibility(View.VISIBLE);
                            mTvLocationTip.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }, 200);
        }else{
            // Pausing the presenter here means a hide and an onPause stop the same presenter work.
            presenter.onPauseHidden();
            if(mLocationLayout != null){
                mLocationLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Balances the EventBus registration made on every onCreateView. Clearing the static makes
        // newInstance build a new fragment, while this instance keeps its own cached view field.
        super.onDestroyView();
        EventBusUtils.unregister(this);
        mCarFillInfoFragment = null;
        LogUtils.e(TAG + " onDestroyView");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.e(TAG + " onDestroy");

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtils.e(TAG + " onSaveInstanceState");
    }

    /**
     * Only RESULT_OK results are handled; any other code or result is ignored. Code 2001 sets the
     * start and then recenters the map; 2002, 2008, 16 and 9 all carry a "poi_model" destination;
     * 2006 and 2007 carry a ShuttleModel as a JSON string under "mShuttleModel". A RESULT_OK with
     * null data would throw, so every picker is expected to return an intent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == 2001) {
            presenter.onStartAddressSelected((PoiAddressModel) data.getSerializableExtra("poi_model"));
            refreshMapCenterView();
        } else if (resultCode == Activity.RESULT_OK && (requestCode == 2002
                || requestCode == 2008
                || requestCode == 16
                || requestCode == 9
        )) {
            //选择目的地址
            presenter.onArriveAddressChanged((PoiAddressModel) data.getSerializableExtra("poi_model"));
        } else if(resultCode == Activity.RESULT_OK && requestCode == 2006){
            //刷新航班信息
            presenter.setShuttleAddress(JSON.parseObject(data.getStringExtra("mShuttleModel"), ShuttleModel.class));
        } else if(resultCode == Activity.RESULT_OK && requestCode == 2007){
            //刷新航班信息去机场
            presenter.setShuttleAddress(JSON.parseObject(data.getStringExtra("mShuttleModel"), ShuttleModel.class));
        }
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtils.showMessage(msg);
    }
    @Override
    public void showErrorView(String msg) {

    }

    @Override
    public void onFillInfoDone(EntryWaitDriverParamModel model) {
        // Pauses the presenter first, then hands a Bundle to the host, which gets one in both
        // cases.
        presenter.onPauseHidden();
        Bundle bundle = new Bundle();
        // With no model the bundle stays empty and the static InCarNode flow is reset to this form
        // (node 0, next 1, last -1); otherwise the model travels under "orderKeyData".
        if(model ==null){
            InCarNode.lastNode = -1;
            InCarNode.node = 0;
            InCarNode.nextNode = 1;
        }else {
            bundle.putSerializable("orderKeyData", model);
        }
        ((IFragmentViewListener)mContext).onFragmentChanged(bundle);
    }

    @Override
    public Activity getActivityContext() {
        return mContext;
    }

    /**
     * The same text goes to the instant-order start field and the drop-off start field. Text with
     * a newline allows up to two lines, otherwise single-line mode is used. Null or empty content
     * changes nothing, so the previous address stays visible.
     */
    @Override
    public void refreshStartAddressView(SpannableStringBuilder content) {
        if (!TextUtils.isEmpty(content)) {
            if (content.toString().contains("\n")) {
                mTvNowStartAddress.setMaxLines(2);
                mTvShuttleToStartAddr.setMaxLines(2);
                mTvNowStartAddress.setSingleLine(false);
                mTvShuttleToStartAddr.setSingleLine(false);
            } else {
                mTvNowStartAddress.setSingleLine(true);
                mTvShuttleToStartAddr.setSingleLine(true);
            }
            mTvNowStartAddress.setText(content);
            mTvShuttleToStartAddr.setText(content);
        }
    }

    @Override
    public void refreshArriveAddressView(String content) {
        // Only the instant-order field is null-checked before both destination fields are written.
        // The recent-arrival row always hides, but the shortcut rows hide only for non-empty text,
        // so clearing the destination leaves them as they were.
        if (mTvNowArriveAddress != null) {
            mTvNowArriveAddress.setText(content);
            mTvShuttleToEndAddr.setText(content);
            mRlHistory.setVisibility(View.GONE);

            if (StringUtils.isNotEmpty(content)){
                mRlRecommendAddress.setVisibility(View.GONE);
                mRlShuttleRecommendAddress.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void refreshShuttleFromStartAddressView(SpannableStringBuilder builder) {
        // A null builder clears the field instead of passing null to setText.
        mTvShuttleFromStartAddr.setText(builder==null?"":builder);
    }

    @Override
    public void refreshMapCenterView() {
        // Posts code 36 with the shared CarDataWrapper so a map subscriber can recenter on the
        // current order data; onActivityResult calls this right after a new start address is set.
        EventBusUtils.post(new EventMessage(36, new MapRequestEvent(CarDataWrapper.getInstance())));
    }

    @Override
    public void notifyMapView() {
        // Same payload as refreshMapCenterView but under code 9, so subscribers tell the two
        // requests apart by code alone.
        EventBusUtils.post(new EventMessage(9, new MapRequestEvent(CarDataWrapper.getInstance())));
    }

    @Override
    public void showGpsTipView() {
        // Shown only when GPS is off and no prompt has been built yet. The left button has no
        // action of its own, and the right button opens the system GPS settings through
        // IntentUtils.
        if(!IntentUtils.isGPSOAvailable(mContext) && mGpsTipDialog == null) {
            mGpsTipDialog = new Na517ConfirmDialog(mContext, "", "是否打开GPS定位", "取消", "打开",
                    new Na517ConfirmDialog.OnConfirmDialogListener() {

                        @Override
                        public void onLeftClick() {
                        }

                        @Override
                        public void onRightClick() {
                            IntentUtils.openGPS(mContext);
                        }


                    });
            mGpsTipDialog.show();
        }
    }

    @Override
    public void showNotPayDoneOrderDialog(List<OrderInfoReturnVo> data) {
        // A null or empty list returns before any dialog work, so an empty result never creates
        // the dialog.
        if(data == null|| data.isEmpty()){
            return;
        }
        if (mAppointmentsDialog == null) {
            mAppointmentsDialog = new Na517TowAppointmentsDialog(mContext, data).setOrderItemClickListener(
                    new Na517TowAppointmentsDialog.AppointOrderItemClickListner() {
                        @Override
                        public void onOrderItemClick(OrderInfoReturnVo item) {
                            // Tapping an order in the dialog asks the presenter to refresh that
                            // order's status.
                            presenter.refreshOrderStatus(item);
                        }
                    });
        }
        if(!mAppointmentsDialog.isShowing()) {
            mAppointmentsDialog.show();
        }
    }

    @Override
    public void showHistoryView(String poiname) {
        // Acts only while the destination field is empty. An empty name hides the history row; a
        // non-empty name shows it and hides the home/company row, which showCommonRecomendAddress
        // then keeps hidden while history is shown.
        if(TextUtils.isEmpty(mTvNowArriveAddress.getText())){
            if (StringUtils.isEmpty(poiname)){
                mRlHistory.setVisibility(View.GONE);
            } else {
                //显示最近到达的记录
                mRlHistory.setVisibility(View.VISIBLE);
                mRlRecommendAddress.setVisibility(View.GONE);
                mRecomendArriveAddressTv.setText(poiname);
            }
        }
    }


    @Override
    public void setShuttleToTimeTv(String time) {
        // Writes the time field shared with scheduled orders; it is not limited to the drop-off
        // layout.
        mTvSelectTime.setText(time);
    }


    @Override
    public void setShuttleChecked(int mCallCarType) {
        isShuttleAutoChecked = !rb_order_type_shuttle.isChecked();
        rb_order_type_shuttle.setChecked(true);
        mBtnCommonAddr.setVisibility(View.GONE);

        mIncludeNowBookLayout.setVisibility(View.GONE);
        mIncludeShuttleLayout.setVisibility(View.VISIBLE);
        mLayoutShuttleSelect.setVisibility(View.VISIBLE);
        // Repeats the pickup-tab layout from onClick, without calling setInCarType, since the
        // caller passes the type.
        if (mCallCarType == 2) {
            mFromShuttle.setTextColor(Na517SkinManager.getColorArgbByContext(mContext, R.color.main_theme_color));
            mFromShuttle.setBackground(getResources().getDrawable(R.drawable.car_shuttle_indicator));
            mToShuttle.setTextColor(getResources().getColor(R.color.color_999999));
            mToShuttle.setBackground(null);
            mLayoutTimeInfo.setVisibility(View.GONE);
            mTvShuttleFromStartAddr.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.car_from_plane), null, null, null);
            mTvShuttleFromEndAddr.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.car_address_end), null, null, null);
            mTvShuttleToEndAddr.setText("");
            mTvShuttleToEndAddr.setVisibility(View.GONE);
            rl_shuttle_to_start_address.setVisibility(View.GONE);
        }
        // Repeats the drop-off layout from onClick, without calling setInCarType.
        if (mCallCarType == 4) {
            mToShuttle.setTextColor(Na517SkinManager.getColorArgbByContext(mContext, R.color.main_theme_color));
            mToShuttle.setBackground(getResources().getDrawable(R.drawable.car_shuttle_indicator));
            mFromShuttle.setTextColor(getResources().getColor(R.color.color_999999));
            mFromShuttle.setBackground(null);

            mTvShuttleToEndAddr.setText("");
            mTvShuttleFromStartAddr.setText("");
            mTvShuttleToEndAddr.setVisibility(View.VISIBLE);
            rl_shuttle_to_start_address.setVisibility(View.VISIBLE);
            mTvShuttleToStartAddr.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.car_address_start), null, null, null);
            mTvShuttleToEndAddr.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.car_address_end), null, null, null);
            mLayoutTimeInfo.setVisibility(View.VISIBLE);
            mTvSelectTime.setHint("输入用车时间");
        }

    }

    @Override
    public void showOrderTip(List<OrderInfoReturnVo> orderInfoReturnVos) {
        // A null list counts as zero orders, and zero hides the manage-order row. The tip text is
        // always refreshed, whatever the count.
        int orderCount = 0;
        SpannableStringBuilder manageOrderTipBuilder;
        orderCount = orderInfoReturnVos == null ? 0 : orderInfoReturnVos.size();
        mLlManageOrder.setVisibility(orderCount > 0 ? View.VISIBLE : View.GONE);
        mTvManagerTip.setText(CarViewRender.getManageOrderTip(orderCount,
                getResources().getColor(R.color.primary_auxiliary_color)));
        // With exactly one order, types 1, 2 and 4 get the formatted departure time plus three
        // spaces, then "去" and the destination. Example: a type 1 order to "X" shows "<time>
        // 去X", while a type 0 order shows just "去X". Any other count hides the single-order
        // detail.
        if (orderCount == 1) {//订单数量等于1时显示具体的预约类型和时间
            manageOrderTipBuilder = new SpannableStringBuilder("");
            if (orderInfoReturnVos.get(0).getOrdertype()== 1 || orderInfoReturnVos.get(0).getOrdertype() == 2 || orderInfoReturnVos.get(0).getOrdertype() == 4) {
                manageOrderTipBuilder.append(DateUtil.getTimeStrByDateE(orderInfoReturnVos.get(0).getDeparturetime().getTime()) + "   ");
            }
            manageOrderTipBuilder.append("去");
            manageOrderTipBuilder.append(orderInfoReturnVos.get(0).getDestname());
            mLlSingleManagerOrder.setVisibility(View.VISIBLE);
            mTvSingleManagerOrderType.setText(orderInfoReturnVos.get(0).getOrdertypename());
            mTvSingleManagerOrderDetail.setText(manageOrderTipBuilder);
        } else {
            mLlSingleManagerOrder.setVisibility(View.GONE);
        }
    }


    @Override
    public void showCommonRecomendAddress(boolean isShow) {
        //展示常用地址
        if (isShow){
            //接送机常用地址显示
            mRlShuttleRecommendAddress.setVisibility(View.VISIBLE);
        } else {
            //接送机常用地址隐藏
            mRlShuttleRecommendAddress.setVisibility(View.GONE);
        }

        //没有显示历史记录时才显示常用地址
        if (mRlHistory.getVisibility() == mRlHistory.GONE && isShow){
            mRlRecommendAddress.setVisibility(View.VISIBLE);
        } else {
            mRlRecommendAddress.setVisibility(View.GONE);
        }
    }


    /**
     * 开启当前位置跳动的动画
     */
    @Override
    public void startLocationJumpAnimation() {
        // Does nothing unless the location pin is visible. The start field gets the "正在定位中..."
        // placeholder, kept in two-line mode if the current text already spans more than one line.
        if (mIvLocationImg.getVisibility() == View.VISIBLE) {
            //开启跳动动画,更新地址显示
            refreshStartAddressView(CarViewRender.getStartAddressText(mContext, "正在定位中...",
                    mTvNowStartAddress.getLineCount() > 1));
            if (mJumpAnimation == null) {
                mJumpAnimation = AnimationUtils.loadAnimation(mContext, R.anim.view_jump_anim);
                mJumpAnimation.setFillBefore(true);
                mJumpAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        //动画结束时已定位到地址则显示位置提示
                        if (!mTvNowStartAddress.getText().toString().equals("正在定位中...")){
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mTvLocationTip.setVisibility(View.VISIBLE);
                                }
                            },100);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            }

            // Clears any running jump and hides the tip before restarting, so repeated calls
            // restart the animation from its first frame instead of stacking.
            mIvLocationImg.clearAnimation();
            mTvLocationTip.setVisibility(View.GONE);
            mIvLocationImg.startAnimation(mJumpAnimation);
        }
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if(checkedId == R.id.rb_order_type_tailored_car){
            //定制租车 启动定制租车界面
            Context context = getActivityContext();
            // The tailored tab only launches TailoredCarActivity and leaves the presenter's in-car
            // type unchanged; restoreSelectedOrderType later puts the previous tab back.
            if(context!=null)
                IntentUtils.startActivity(context, TailoredCarActivity.class);
        } else if(isShuttleAutoChecked){
            isShuttleAutoChecked = false;
        }else{

            presenter.getCarType();

            if(checkedId == R.id.rb_order_type_now){
                // Instant order (type 0): shows the common-address button and the instant address
                // block; hides the time and shuttle rows.
                presenter.setInCarType(0);

                mBtnCommonAddr.setVisibility(View.VISIBLE);
                mLayoutTimeInfo.setVisibility(View.GONE);
                mLayoutShuttleSelect.setVisibility(View.GONE);

                mIncludeNowBookLayout.setVisibility(View.VISIBLE);
                mIncludeShuttleLayout.setVisibility(View.GONE);

            }else if(checkedId == R.id.rb_order_type_future) {
                // Scheduled order (type 1): same address block as instant, plus the time row with
                // the "select appointment time" hint.
                presenter.setInCarType(1);

                mBtnCommonAddr.setVisibility(View.VISIBLE);
                mTvSelectTime.setHint("请选择预约时间");
                mLayoutTimeInfo.setVisibility(View.VISIBLE);
                mLayoutShuttleSelect.setVisibility(View.GONE);


                mIncludeNowBookLayout.setVisibility(View.VISIBLE);
                mIncludeShuttleLayout.setVisibility(View.GONE);
            }else if(checkedId == R.id.rb_order_type_shuttle) {
                // A manual switch to the shuttle tab always starts as a pickup (type 2), with the
                // flight and destination text cleared and the drop-off rows hidden.
                presenter.setInCarType(2);
                mBtnCommonAddr.setVisibility(View.GONE);
                mIncludeNowBookLayout.setVisibility(View.GONE);
                mIncludeShuttleLayout.setVisibility(View.VISIBLE);
                mLayoutShuttleSelect.setVisibility(View.VISIBLE);
                mLayoutTimeInfo.setVisibility(View.GONE);
                mTvSelectTime.setHint("输入用车时间");
                mFromShuttle.setTextColor(Na517SkinManager.getColorArgbByContext(mContext, R.color.main_theme_color));
                mFromShuttle.setBackground(getResources().getDrawable(R.drawable.car_shuttle_indicator));
                mToShuttle.setTextColor(getResources().getColor(R.color.color_999999));
                mToShuttle.setBackground(null);
                mTvShuttleFromEndAddr.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.car_address_end), null, null, null);
                mTvShuttleFromStartAddr.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.car_from_plane), null, null, null);
                mTvShuttleToEndAddr.setVisibility(View.GONE);
                rl_shuttle_to_start_address.setVisibility(View.GONE);
                mTvShuttleFromStartAddr.setText("");
                mTvShuttleFromEndAddr.setText("");
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMapEvent(EventMessage<MapResponseEvent> msg){
        if(msg == null || isHidden() || InCarNode.node != 0){
            return;
        }
        switch (msg.getCode()) {
            //定位处理
            case 2:
                // Only the first location event tells the presenter the map finished its first
                // load; later ones just pass the location on.
                if(isFirstAddLocationMarker){
                    presenter.setFirstMapLoadDone(true);
                    isFirstAddLocationMarker = false;
                }
                presenter.onMapLocationChanged(msg.getData().getMapResponseListener().getLocationData());
                break;
            case 4://逆地理编码成功
                presenter.onMapReverseGeocodeChanged(msg.getData().getMapResponseListener().getReverseGeocodeData());
                break;
            case 8://逆地理编码开始
                presenter.onStartMapReverseGeocode(msg.getData().isReverseGeocodeEnable);
                break;
            default:
                break;
        }
    }

    public void onTripTypeChanged(int type) {
        // Passes the trip type from the host straight to the presenter.
        presenter.setTripTypeStatus(type);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        LogUtils.e(TAG + " onHiddenChanged " + hidden);
        showTitlebarAndLocationView(!hidden);
        if(!hidden){
            restoreSelectedOrderType();
            presenter.onResumeVisible();
        }else{
            presenter.onPauseHidden();
        }
    }


    /**
     * Makes the view visible, then slides it up over 500 ms from one own-height below its place to
     * its place.
     */
    private void showAction(final View view) {
        view.setVisibility(View.VISIBLE);
        TranslateAnimation mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        mShowAction.setDuration(500);
        view.startAnimation(mShowAction);
    }

    /**
     * Slides the view down by its own height over 500 ms and sets it GONE only when the animation
     * ends, so it stays laid out and visible while it moves.
     */
    private void hideAction(final View view) {
        TranslateAnimation mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        mHiddenAction.setDuration(500);
        mHiddenAction.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(mHiddenAction);
    }

    /**
     * 恢复用户选择的用车类型
     *
     */
    private void restoreSelectedOrderType() {
        // Acts only when the tailored-car tab is still checked, which happens after returning from
        // TailoredCarActivity. The presenter's last in-car type picks the tab to check again: 0
        // for now, 1 for scheduled, 2 or 4 for shuttle, and any other value leaves it as is.
        // Checking the tab fires onCheckedChanged, which rebuilds that tab's layout.
        if (mOrderTypeTailoredCar.isChecked()){
            int lastCarType = presenter.getCarType();
            switch (lastCarType) {
                case 0:
                    rb_order_type_now.setChecked(true);
                    break;
                case 1:
                    rb_order_type_future.setChecked(true);
                    break;
                case 2:
                case 4:
                    rb_order_type_shuttle.setChecked(true);
                    break;
                default:
                    break;
            }
        }
    }
}
