/*
 * Runs the flight search results screen for one leg of a trip: a one-way trip, the outbound leg
 * (mRoundFlag 1) or the return leg (mRoundFlag 2). onCreate reads the query from the Intent and
 * builds the title, then sets up a horizontal date strip and the flight list, then loads flights
 * either from a cached list in the Intent or through the presenter. The presenter does the
 * loading, sorting, filtering and rule checks, and calls back into the View methods here
 * (showTopDate, notifyShowFlightList, scrollTopDateTo, the sort and filter status methods) to
 * update the screen. mFlightQueryRequest.VoyageInfoList is shared state: index 0 holds the
 * outbound date and index 1 the return date. Date changes write into it before each reload.
 * Tapping a flight either opens the cabin list or, when a business trip misses the travel
 * standard, opens a lowest-price dialog whose two buttons lead to the cabin list, to a new
 * return-leg list or to order creation.
 */
package com.na517.flight.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.cashier.activity.base.AppManager;
import com.na517.costcenter.CostCenterCompont;
import com.na517.flight.R;
import com.na517.flight.adapter.FlightListAdapter;
import com.na517.flight.adapter.FlightTopDateListAdapter;
import com.na517.flight.common.TitleBarMVPActivity;
import com.na517.flight.data.impl.FlightBigDataSingleton;
import com.na517.flight.data.req.QueryFlightParamVo;
import com.na517.flight.data.res.CabinInfoVo;
import com.na517.flight.data.res.FlightInfo;
import com.na517.flight.fragment.dialog.FlightConfirmDialog;
import com.na517.flight.fragment.dialog.FlightDatePickerDialog;
import com.na517.flight.fragment.dialog.ForwardInfoDialog;
import com.na517.flight.model.FlightAccountInfo;
import com.na517.flight.model.FlightTopDateModel;
import com.na517.flight.presenter.IFlightListContract;
import com.na517.flight.presenter.impl.FlightListPresenter;
import com.na517.flight.util.ApplicationFormUtil;
import com.na517.flight.util.CommonHandler;
import com.na517.flight.util.FlightStandarRuleMatch;
import com.na517.flight.widget.FlightOrderButton;
import com.na517.flight.widget.FlightTakeOffView;
import com.tools.common.model.EnterCalendarParam;
import com.tools.common.adapter.base.BaseQuickAdapter;
import com.tools.common.adapter.base.animation.FlightListAnimation;
import com.tools.common.router.RoterUtils;
import com.tools.common.util.DateUtil;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.SPUtils;
import com.tools.common.util.SpannableStringUtils;
import com.tools.common.util.TimeUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.view.LoadingLayoutView;
import com.tools.common.widget.CenterImageSpan;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import support.Na517SkinManager;

/**
 * 机票列表页界面
 */
@Instrumented
public class NFlightListActivity extends TitleBarMVPActivity<IFlightListContract.Presenter> implements IFlightListContract.View,
        BaseQuickAdapter.OnItemClickListener, View.OnClickListener, FlightListAdapter.OnFilterListener,
        FlightDatePickerDialog.OnSelectDateListener, FlightConfirmDialog.FlightDialogListener, FlightTakeOffView.FlightTakeOffViewListener {

    /**
     * Horizontal strip of selectable dates above the list; its checked item is tracked by
     * mLastCheckedDateIndex.
     */
    private RecyclerView mRvFlightListTopDate;
    private View mMarginLayout;
    private FrameLayout mFlFlightTopDatePicker ;
    private RecyclerView mRvFlightList;
    /**
     * Over-standard tip bar; its visibility is driven by setUnMatchApplyTipsVisible and reapplied
     * from mIsShowUnMatchApplyTips each time the list is refreshed.
     */
    private View mUnMatchStandardTipsView;
    private FlightOrderButton mSortByTimeBtn;
    private FlightOrderButton mSortByPriceBtn;
    private FlightOrderButton mFilterBtn;
    /**
     * Bottom bar holding the sort and filter buttons; the list's scroll listener slides it out
     * while dragging and back in when idle.
     */
    private View mBottomSortView;
    /**
     * Summary of the chosen outbound flight, shown only on the return-leg screen by
     * initForwardTopView.
     */
    private View mForwardInfoView;
    private TextView mForwardDepArrAirportTv;
    private TextView mForwardDepArrCityTv;
    private View mForwardChangeFlightTv;
    /**
     * Container of the time-section column chart filter; whetherColumnChartIsSelected reports its
     * visibility to the presenter.
     */
    private View mTopFilterCustomViewLayout;
    private FlightTakeOffView topFilterCustomView;

    /**
     * Search request taken from the Intent and then changed in place: date picks write the new
     * depDate into VoyageInfoList entry 0 or 1 before each reload.
     */
    private QueryFlightParamVo mFlightQueryRequest;
    /**
     * Outbound flight passed in for the return leg; it is used for the title, the top summary and
     * as a filter input for the cached return list.
     */
    private FlightInfo mForwardFlightInfo;
    private CabinInfoVo mForwardSeatInfo;
    /**
     * Leg mode read from the "roundFlag" extra, default 0. The value 2 selects VoyageInfoList
     * entry 1 and return-leg behaviour, and 1 adds the outbound label and pushes the return date.
     * Other values mostly take the same branches as 1.
     */
    private int mRoundFlag;
    private String mTitle ; // 标题
    /**
     * Read from shared preferences: 0 appends "(因公)" to the title and shows the travel standard
     * button, and any other value appends "(因私)". Item clicks treat 1 as exempt from the standard
     * check.
     */
    private int mTravelType; //差旅类型
    private SPUtils mSPUtils;
    /**
     * Departure date of the leg this screen shows. It comes from the voyage entry chosen by
     * mRoundFlag, and is later rebuilt from the top-date model or the calendar pick.
     */
    private String mDepDate;

    private View mLinearLayoutNoData; //无数据提示界面
    private FlightTopDateListAdapter mFlightTopDateListAdapter; //列表上方日期Adapter
    private FlightListAdapter mFlightListAdapter; //航班列表Adapter
    /**
     * Index in the date strip adapter of the currently checked date. showTopDate, the strip click
     * listener and scrollTopDateTo all update it, and each of them unchecks the old item before
     * checking a new one.
     */
    private int mLastCheckedDateIndex = 0 ; //最后检查的Index
    /**
     * Set only by controlViewEnable; while false, taps on the date strip are ignored so a new date
     * cannot be chosen during a load.
     */
    private boolean mTopDateItemEnable = true ; //Top date item 是否能用
    /**
     * Makes the first time-sort press apply the presenter's current time rule instead of flipping
     * it; it is reset whenever a strip date is picked.
     */
    private boolean mIsFirstSortTime = true ; //是否是第一次点击时间
    /**
     * Guards the bottom bar animation so that repeated scroll-state callbacks do not restart the
     * same hide or show.
     */
    private boolean mBottomVisible = true; // 底部view显示状态

    /**
     * Title text before the outbound/return label and the trip-type suffix are added; it is passed
     * to checkUnMatchApply as the route description.
     */
    private String mDepAndArrCity;
    private static final String CHOOSE_DATE_TAG = "choose_date_tag";

    //加载View
    private LoadingLayoutView mLoadView;
    private ViewStub mViewStubNoData ;
    /**
     * Used only to post the delayed scroll to the top after the list is replaced.
     */
    private CommonHandler mCommonHandler = new CommonHandler() ;

    /**
     * Arrow image span for the sort button labels, created on first use and reused for both
     * buttons.
     */
    private CenterImageSpan mImageToSpan;
    /**
     * Flight the user last tapped; the lowest-price dialog callbacks read it after the dialog
     * closes.
     */
    private FlightInfo mSelectFlightInfo;

    /**
     * Last value given to setUnMatchApplyTipsVisible, kept so notifyShowFlightList can restore the
     * tip bar after it is hidden by an error.
     */
    private boolean mIsShowUnMatchApplyTips = false ; // 是否显示超标提示

    @Override
    public void initPresenter() {
        // Every presenter call in this class goes to this FlightListPresenter instance.
        presenter = new FlightListPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this); //管理界面
        setContentView(R.layout.flight_activity_flight_list);
        // The order matters: initIntentData fills mTitle and mFlightQueryRequest before
        // initTitleBar appends to the title, and initView creates both adapters before initData,
        // which may call notifyShowFlightList straight away with cached data.
        initIntentData();
        initTitleBar();
        initView();
        initData();
    }

    /**
     * 初始化传过来的参数
     */
    private void initIntentData(){
        // Everything is in one try block, so an exception (for example a missing
        // "FlightQueryRequest" extra, which fails on the first VoyageInfoList access) is only
        // printed, and every field after the failing line keeps its default value.
        try {
            mSPUtils = new SPUtils(mContext);
            mTravelType = mSPUtils.getValue("flight_business_personal_tag",0); // 差旅类型
            Intent intent = getIntent();
            this.mFlightQueryRequest = (QueryFlightParamVo) intent.getSerializableExtra("FlightQueryRequest");
            this.mRoundFlag = intent.getIntExtra("roundFlag", 0);
            // The return leg reads its date from voyage entry 1 and every other mode reads entry
            // 0; a null or too-short list leaves mDepDate null.
            if (this.mRoundFlag == 2) {//返程
                if (mFlightQueryRequest.VoyageInfoList != null && mFlightQueryRequest.VoyageInfoList.size() > 1) {
                    this.mDepDate = mFlightQueryRequest.VoyageInfoList.get(1).depDate;
                }
            } else {
                if (mFlightQueryRequest.VoyageInfoList != null && mFlightQueryRequest.VoyageInfoList.size() > 0) {
                    this.mDepDate = mFlightQueryRequest.VoyageInfoList.get(0).depDate;
                }
            }
            this.mTitle = intent.getStringExtra("title");
            this.mForwardFlightInfo = (FlightInfo) intent.getSerializableExtra("ForwardFlightInfo");
            this.mForwardSeatInfo = (CabinInfoVo) intent.getSerializableExtra("ForwardSeatInfo");

            // With no title extra on a return leg, the title is built from the outbound flight's
            // arrival city and then its departure city, so an outbound trip from A to B gives "B -
            // A".
            if(TextUtils.isEmpty(mTitle) && mForwardFlightInfo != null){
                mTitle = String.format("%s - %s", mForwardFlightInfo.getArrivalsAirportCityInfo().
                        cityName, mForwardFlightInfo.getDepAirportCityInfo().cityName);
            }
            // Saved before any label is added, so checkUnMatchApply receives the bare "city -
            // city" text.
            mDepAndArrCity = mTitle;
            if(mRoundFlag == 1){
                mTitle = "去程:" + mTitle;
            } else if(mRoundFlag == 2){
                // The return label is skipped if the passed title already carries the outbound
                // label.
                if(!mTitle.contains("去程:")){
                    mTitle = "返程:" + mTitle;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initTitleBar() {
        // Both suffixes are four characters long, which is what the size span on the next lines
        // relies on.
        if (mTravelType == 0) {
            mTitle = mTitle +"(因公)" ;
        } else {
            mTitle = mTitle + "(因私)" ;
        }
        // Shrinks only the last four characters (the trip-type suffix) to 12 density-scaled units,
        // leaving the route text at the title's normal size.
        SpannableStringBuilder stringBuilder = SpannableStringUtils.setRangeSizeText(mTitle,(int)(12 * DisplayUtil.DENSITY),mTitle.length() - 4,mTitle.length());
        CenterImageSpan centerSpan = new CenterImageSpan(this, R.drawable.flight_icon_flight_list_guideline);
        // The first "-" in the title is drawn as a centred guideline icon instead of a dash;
        // titles without a dash get no icon.
        int index = mTitle.indexOf("-");
        if(index >= 0){
            stringBuilder.setSpan(centerSpan, index, index+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        setTitle(stringBuilder);
        // Only business trips get the first right-hand button, labelled travel standard;
        // rightBtnClick opens the standard page. Personal trips hide the button.
        if(mTravelType == 0){
            TextView mTvRight = mTitleBar.getmRightTv();
            mTvRight.setVisibility(View.VISIBLE);
            mTvRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
            mTvRight.setText("差旅标准");
            mTvRight.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_top_syandard_ruler, 0, 0);
            mTvRight.setGravity(Gravity.CENTER);
            mTvRight.setCompoundDrawablePadding(DisplayUtil.dp2px(2));
        } else {
            setRightButtonVisible(false);
        }
        // The second right-hand button, labelled consult, is shown for every trip type and opens
        // the service screen.
        TextView mTvRight = mTitleBar.getmRightTv2();
        mTvRight.setText("咨询");
        mTvRight.setGravity(Gravity.CENTER);
        mTvRight.setTextSize(9);
        mTvRight.setCompoundDrawablePadding(DisplayUtil.dp2px(2));
        mTvRight.setCompoundDrawablesWithIntrinsicBounds(0, com.na517.R.drawable.icon_ask_service, 0, 0);
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the click for crash tracking before navigating; onClick below does the
                // same.
                CrashTrail.getInstance().onClickEventEnter(v, NFlightListActivity.class);
                RoterUtils.startToService(mContext, "国内机票", null);
            }
        });
    }
    // 初始化View
    private void initView() {
        this.mRvFlightListTopDate = (RecyclerView) findViewById(R.id.rv_flight_list_top_date);
        this.mMarginLayout = findViewById(R.id.margin_layout);
        this.mFlFlightTopDatePicker = (FrameLayout) findViewById(R.id.fl_flight_top_date_picker);
        this.mRvFlightList = (RecyclerView) findViewById(R.id.rv_flight_list);
        this.mUnMatchStandardTipsView = findViewById(R.id.ll_view_flight_unmatch_standard_tips);
        this.mSortByTimeBtn = (FlightOrderButton) findViewById(R.id.fob_flight_time_sort_btn);
        this.mSortByPriceBtn = (FlightOrderButton) findViewById(R.id.fob_flight_price_sort_btn);
        this.mFilterBtn = (FlightOrderButton) findViewById(R.id.fob_flight_filter_btn);
        this.mBottomSortView = findViewById(R.id.cv_flight_list_bottom_sort_view);
        this.mForwardInfoView = findViewById(R.id.rl_flight_list_top_forward_info);
        // mutate() before setAlpha(25) gives this view its own copy of the drawable state, so the
        // low alpha (25 of 255) does not change other views that use the same background resource.
        mForwardInfoView.getBackground().mutate().setAlpha(25);
        DrawableCompat.setTint(DrawableCompat.wrap(mForwardInfoView.getBackground()),
                Na517SkinManager.getColorArgbByContext(mContext, R.color.main_theme_color));
        this.mForwardDepArrCityTv = (TextView) findViewById(R.id.tv_flight_list_forward_dep_arr_city);
        this.mForwardDepArrAirportTv = (TextView) findViewById(R.id.tv_flight_list_forward_dep_arr_airport);
        this.mForwardChangeFlightTv = findViewById(R.id.tv_flight_list_forward_change_flight);
        this.mTopFilterCustomViewLayout = findViewById(R.id.cl_flight_list_top_filter_custom_view);
        // Same mutate, alpha and theme-tint treatment as the outbound summary background.
        mTopFilterCustomViewLayout.getBackground().mutate().setAlpha(25);
        DrawableCompat.setTint(DrawableCompat.wrap(mTopFilterCustomViewLayout.getBackground()),
                Na517SkinManager.getColorArgbByContext(mContext, R.color.main_theme_color));
        this.topFilterCustomView = (FlightTakeOffView) findViewById(R.id.ftov_flight_list_filter_view);
        findViewById(R.id.iv_flight_list_filter_top_close).setOnClickListener(this);
        this.mForwardInfoView.setOnClickListener(this);
        findViewById(R.id.tv_flight_go_to_apply).setOnClickListener(this);
        this.mFlFlightTopDatePicker.setOnClickListener(this);
        this.mSortByTimeBtn.setOnClickListener(this);
        this.mSortByPriceBtn.setOnClickListener(this);
        this.mFilterBtn.setOnClickListener(this);
        this.mForwardChangeFlightTv.setOnClickListener(this);
        this.topFilterCustomView.setListener(this);
        this.mViewStubNoData = (ViewStub) findViewById(R.id.vs_flight_list_no_data);
        // When the running package name equals this fixed value, the empty-state stub is inflated
        // here with its image hidden, its retry button wired and the layout kept hidden. Otherwise
        // showErrorView inflates it lazily.
        if("com.na517.lanvedor.donghange".equals(PackageUtils.getPackageName(mContext))){
            mViewStubNoData.inflate();
            mLinearLayoutNoData=findViewById(R.id.no_data_layout);
            mLinearLayoutNoData.findViewById(R.id.iv_no_data).setVisibility(View.GONE);
            mLinearLayoutNoData.findViewById(R.id.no_data_btn).setOnClickListener(this);
            mLinearLayoutNoData.setVisibility(View.GONE);
        }
        this.mLoadView = (LoadingLayoutView) findViewById(R.id.lv_load);
        // These three run in order after all views are found; initTopDate and initCenterList
        // create the adapters that the presenter callbacks later fill.
        initForwardTopView();
        initTopDate();
        initCenterList();

        this.mRvFlightList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Idle fades the bottom bar in and moves it back to its place; dragging fades it
                // out and slides it down by its own measured height. Fling states other than these
                // two change nothing.
                if(newState == RecyclerView.SCROLL_STATE_IDLE){
                    if(!mBottomVisible){
                        mBottomSortView.animate().alpha(1).translationY(0).setDuration(300).start();
                        mBottomVisible = true ;
                    }
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING){
                    if(mBottomVisible){
                        mBottomSortView.animate().alpha(0).translationY(mBottomSortView.getMeasuredHeight()).setDuration(300).start();
                        mBottomVisible = false ;
                    }
                }

                //最后一个可见项的下标
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // The barrier view is shown only when the last adapter item is visible. With an
                // empty list, findLastVisibleItemPosition gives -1 and getItemCount()-1 is also
                // -1, so the barrier shows.
                int lastPosition = ((LinearLayoutManager)layoutManager).findLastVisibleItemPosition();
                int allCount = recyclerView.getLayoutManager().getItemCount();
                if (lastPosition == allCount-1){//滑到最底部
                    findViewById(R.id.view_bottom_barrier_method).setVisibility(View.VISIBLE);
                } else {//没有滑到最底部
                    findViewById(R.id.view_bottom_barrier_method).setVisibility(View.GONE);
                }

            }
        });
    }

    // 初始化数据
    @SuppressWarnings("unchecked")
    private void initData() {
        //如果传过来的数据，包含Forward信息，就从原数据集中加工
        List<FlightInfo> roundFlightInfoList = (List<FlightInfo>) getIntent().getSerializableExtra("roundFlightInfoList");
        // A network load is used when no cached return list was passed or there is no outbound
        // flight to filter it against.
        if(roundFlightInfoList == null || roundFlightInfoList.isEmpty() || mForwardFlightInfo == null){
            presenter.reqFlightListDataFormNet(mContext, mFlightQueryRequest, mRoundFlag, mForwardFlightInfo);
        } else {
            // The presenter narrows the cached list using the outbound flight; an empty result
            // falls back to a network load.
            List<FlightInfo> flightInfoList = presenter.filterRoundFlightList(mForwardFlightInfo, roundFlightInfoList);
            if(flightInfoList.isEmpty()){
                presenter.reqFlightListDataFormNet(mContext, mFlightQueryRequest, mRoundFlag, mForwardFlightInfo);
            } else {
                presenter.setOrgFlightListData(flightInfoList);
                // The original list and the displayed list are stored separately, with the
                // displayed one taken from presenter.deepCopy, so sorting and filtering the
                // displayed list start from a separate list object.
                presenter.setFaceFlightListData(presenter.deepCopy(flightInfoList));
                notifyShowFlightList(presenter.getFaceFlightListData());
            }
        }
        // The over-standard check uses the same voyage entry as mDepDate: entry 1 for the return
        // leg, entry 0 otherwise.
        if (mRoundFlag == 2) {
            if (mFlightQueryRequest.VoyageInfoList != null && mFlightQueryRequest.VoyageInfoList.size() > 1) {
                presenter.checkUnMatchApply(mTravelType, mFlightQueryRequest.VoyageInfoList.get(1).depDate, mDepAndArrCity);
            }
        } else {
            if (mFlightQueryRequest.VoyageInfoList != null && mFlightQueryRequest.VoyageInfoList.size() > 0) {
                presenter.checkUnMatchApply(mTravelType, mFlightQueryRequest.VoyageInfoList.get(0).depDate, mDepAndArrCity);
            }
        }

        // Starts cost-centre setup for the account's company number; nothing else in this class
        // uses the component.
        CostCenterCompont cComponent = new CostCenterCompont(mContext);
        cComponent.initCostCenter(FlightAccountInfo.getAccountInfo().companyNo);

    }

    /**
     * 返程页顶部去程信息View
     */
    @SuppressLint("SetTextI18n")
    private void initForwardTopView(){
        // The summary appears only on the return leg with an outbound flight; every other case
        // hides it.
        if(mRoundFlag == 2 && mForwardFlightInfo != null){
            this.mForwardInfoView.setVisibility(View.VISIBLE);
            // Departure time is expected as "yyyy-MM-dd HH:mm:ss". On a parse failure the city
            // line is left unchanged, but the airport line below is still filled.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            try {
                Date depDate = simpleDateFormat.parse(mForwardFlightInfo.getDepTime());
                this.mForwardDepArrCityTv.setText(new StringBuilder().append(mForwardFlightInfo.getDepAirportCityInfo().cityName).append("-")
                        .append(mForwardFlightInfo.getArrivalsAirportCityInfo().cityName).append("  ").append(DateUtil.formatDate(depDate, "MM月dd日 HH:mm"))
                        .toString());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Each airport is written as name, then "机场" only when the name lacks it, then the
            // terminal or nothing when it is null. For example, name "X" and terminal "T2" give
            // "X机场T2".
            this.mForwardDepArrAirportTv.setText(new StringBuilder().append(String.format(Locale.CHINA, "%s%s%s",
                    mForwardFlightInfo.getDepAirportCityInfo().airportName, mForwardFlightInfo.getDepAirportCityInfo().airportName.contains("机场") ? "" : "机场",
                    mForwardFlightInfo.getDepAirportCityInfo().terminalBuilding == null ? "" : mForwardFlightInfo.getDepAirportCityInfo().terminalBuilding)).append(" - ")
                    .append(String.format(Locale.CHINA, "%s%s%s", mForwardFlightInfo.getArrivalsAirportCityInfo().airportName, mForwardFlightInfo.getArrivalsAirportCityInfo().airportName.contains("机场") ? "" : "机场",
                            mForwardFlightInfo.getArrivalsAirportCityInfo().terminalBuilding == null ? "" : mForwardFlightInfo.getArrivalsAirportCityInfo().terminalBuilding))
                    .toString());
        } else {
            this.mForwardInfoView.setVisibility(View.GONE);
        }
    }

    // 初始化top date列表
    private void initTopDate() {
        //始化列表上方日期
        mFlightTopDateListAdapter = new FlightTopDateListAdapter(mContext, null);
        // A horizontal LinearLayoutManager with a LinearSnapHelper makes the strip settle with one
        // date centred after a fling.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        mRvFlightListTopDate.setLayoutManager(linearLayoutManager);
        mRvFlightListTopDate.setAdapter(mFlightTopDateListAdapter);
        LinearSnapHelper linearSnapHelper = new LinearSnapHelper();
        linearSnapHelper.attachToRecyclerView(mRvFlightListTopDate);
        //上方日期点击监听
        mFlightTopDateListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores negative positions, taps on the date already checked, and taps while
                // controlViewEnable(false) is in force.
                if (position >= 0 && mLastCheckedDateIndex != position && mTopDateItemEnable) {
                    // A new date starts from scratch: the presenter's filter rules, both sort
                    // buttons and their labels, the first-time-sort flag and the column chart
                    // filter are all reset before the presenter is told the date changed.
                    presenter.resetFilterRules();
                    mSortByTimeBtn.setChecked(false);
                    mSortByTimeBtn.setBtnString("时间");
                    mSortByPriceBtn.setChecked(false);
                    mSortByPriceBtn.setBtnString("价格");
                    mIsFirstSortTime = true;
                    clearTopFilter();
                    presenter.reSelectDate();
                    // Only the old and new items are redrawn, by flipping isChecked on each model
                    // and notifying those two positions.
                    FlightTopDateModel lastFlightTopDateModel = mFlightTopDateListAdapter.getData().get(mLastCheckedDateIndex);
                    lastFlightTopDateModel.isChecked = false;
                    mFlightTopDateListAdapter.notifyItemChanged(mLastCheckedDateIndex);
                    FlightTopDateModel flightTopDateModel = mFlightTopDateListAdapter.getData().get(position);
                    flightTopDateModel.isChecked = true;
                    mFlightTopDateListAdapter.notifyItemChanged(position);
                    mLastCheckedDateIndex = position;
                    // mDepDate is rebuilt from the model's year, month and day fields and written
                    // back into the voyage entry for this leg.
                    mDepDate = flightTopDateModel.year + "-" + flightTopDateModel.month + "-" + flightTopDateModel.day;
                    if(mRoundFlag == 2){
                        if (mFlightQueryRequest.VoyageInfoList != null && mFlightQueryRequest.VoyageInfoList.size() > 1) {
                            mFlightQueryRequest.VoyageInfoList.get(1).depDate = mDepDate;
                        }
                    }  else {
                        if (mFlightQueryRequest.VoyageInfoList != null && mFlightQueryRequest.VoyageInfoList.size() > 0) {
                            mFlightQueryRequest.VoyageInfoList.get(0).depDate = mDepDate;
                        }
                    }
                    // On the outbound leg of a round trip, a new outbound date later than the
                    // stored return date moves the return date. It becomes the same day if the
                    // outbound date equals today plus 179 days, and otherwise the next day. For
                    // example, outbound D with return D-2 gives return D+1. The day length
                    // 1000*3600*24 = 86,400,000 ms fits in an int.
                    long backTime = TimeUtils.getStringToLong(mDepDate);
                    if (mFlightQueryRequest.VoyageInfoList != null && mFlightQueryRequest.VoyageInfoList.size() > 1) {
                        if(mRoundFlag == 1){
                            if(backTime > TimeUtils.getStringToLong(mFlightQueryRequest.VoyageInfoList.get(1).depDate)){
                                Calendar lastDateCal = Calendar.getInstance();
                                lastDateCal.add(Calendar.DATE, 179);
                                String lastDateStr = DateUtil.dateFormatYyyyMMDD(lastDateCal.getTime().getTime());

                                // mDepDate is normalised through TimeUtils.getFormatDate here, so
                                // the comparison with lastDateStr uses formatted text and not the
                                // raw model fields.
                                String[] searchDateArray = mDepDate.split("-");
                                mDepDate = TimeUtils.getFormatDate(Integer.parseInt(searchDateArray[0]),
                                        Integer.parseInt(searchDateArray[1]),
                                        Integer.parseInt(searchDateArray[2]));
                                if (mDepDate.equals(lastDateStr)) {
                                    mFlightQueryRequest.VoyageInfoList.get(1).depDate = mDepDate;
                                }else {
                                    backTime = backTime + 1000*3600*24;
                                    mFlightQueryRequest.VoyageInfoList.get(1).depDate =
                                            TimeUtils.getFormatTimeStr(backTime, "yyyy-MM-dd");
                                }
                            }
                        }
                    }

                    // Reloads flights for the changed request and rechecks the over-standard tip
                    // for the new date.
                    presenter.reqFlightListDataFormNet(mContext, mFlightQueryRequest, mRoundFlag, mForwardFlightInfo);
                    presenter.checkUnMatchApply(mTravelType, mDepDate, mDepAndArrCity);

                }
            }
        });

        // The return leg gives the presenter both the return date and the outbound date for
        // building the strip; the other modes give only mDepDate.
        if(mRoundFlag == 2){
            if (mFlightQueryRequest.VoyageInfoList != null && mFlightQueryRequest.VoyageInfoList.size() > 1) {
                presenter.initRoundTopDateListData(mFlightQueryRequest.VoyageInfoList.get(1).depDate,
                        mFlightQueryRequest.VoyageInfoList.get(0).depDate);
            }
        } else {
            presenter.initTopDateListData(mDepDate);
        }
    }

    //初始化中间航班列表
    private void initCenterList() {
        // The list adapter receives the leg mode and the outbound cabin, so rows can differ per
        // leg.
        mFlightListAdapter = new FlightListAdapter(mContext, null, mRoundFlag, mForwardSeatInfo);
        mFlightListAdapter.openLoadAnimation(new FlightListAnimation());
        mFlightListAdapter.setOnItemClickListener(this);
        mFlightListAdapter.setFilterListener(this);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mRvFlightList.setLayoutManager(linearLayoutManager);
        mRvFlightList.setAdapter(mFlightListAdapter);
        // Item load animation plus a bottom-up layout animation; notifyDataSetChanged and
        // scheduleLayoutAnimation run once here, and notifyShowFlightList schedules the animation
        // again for each new list.
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_from_bottom);
        mRvFlightList.setLayoutAnimation(controller);
        mRvFlightList.getAdapter().notifyDataSetChanged();
        mRvFlightList.scheduleLayoutAnimation();
    }

    /**
     * 清除列表顶部过滤view
     */
    public void clearTopFilter(){
        // Used by the filter strip's close button and by a strip date change. It hides the strip,
        // clears the time-section rules in both the presenter and the adapter, and shows the
        // unfiltered displayed list from the top.
        mTopFilterCustomViewLayout.setVisibility(View.GONE);
        presenter.clearFilterViewRules();
        mFlightListAdapter.clearFilterViewRules();
        mFlightListAdapter.replaceData(presenter.getFaceFlightListData());
        if (mFlightListAdapter.getItemCount() > 0) {
            this.mRvFlightList.scrollToPosition(0);
        }
    }

    //----------------- 继承方法 ----------------//

    @Override
    public void rightBtnClick() {
        // Reached through the travel standard button that initTitleBar shows for business trips.
        IntentUtils.startActivity(mContext, FlightTravelStandardActivity.class);
    }

    @Override
    public void showErrorMsg(String msg) {

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showErrorView(String msg) {
        // The presenter's message is only shown as a toast; the empty-state text below is always
        // the fixed network hint.
        ToastUtils.showMessage(msg);
        // The stub is inflated once and later calls reuse mLinearLayoutNoData. The fixed-package
        // build hides the empty-state image here as well.
        if(mLinearLayoutNoData == null){
            mViewStubNoData.inflate();
            if("com.na517.lanvedor.donghange".equals(PackageUtils.getPackageName(mContext))){
                mLinearLayoutNoData=findViewById(R.id.no_data_layout);
                mLinearLayoutNoData.findViewById(R.id.iv_no_data).setVisibility(View.GONE);
            }else {
                mLinearLayoutNoData=findViewById(R.id.no_data_layout);
            }
            mLinearLayoutNoData.findViewById(R.id.no_data_btn).setOnClickListener(this);
        }
        mRvFlightList.setVisibility(View.GONE);
        mLoadView.setVisibility(View.GONE);
        mLinearLayoutNoData.setVisibility(View.VISIBLE);
        ((TextView)findViewById(R.id.no_data_tip)).setText("未获取到航班信息" + "\n" + "请检查您的网络设置");
        // The over-standard tip is hidden so it does not sit above the empty state;
        // setUnMatchApplyTipsVisible follows the same rule.
        mUnMatchStandardTipsView.setVisibility(View.GONE);
    }

    @Override
    public void showLoadingDialog(String msg) {
        // While loading, the list and any empty state are hidden and the loading animation is
        // started.
        mRvFlightList.setVisibility(View.GONE);
        mLoadView.setVisibility(View.VISIBLE);
        mLoadView.setupLoadAnim();
        if(mLinearLayoutNoData != null){
            mLinearLayoutNoData.setVisibility(View.GONE);
        }
    }

    @Override
    public void dismissLoadingDialog() {
        // Shows the list again and stops the animation; the empty-state view is not touched here.
        mRvFlightList.setVisibility(View.VISIBLE);
        mLoadView.setVisibility(View.GONE);
        mLoadView.stopLoadAnim();
    }

    @Override
    public void showTopDate(List<FlightTopDateModel> flightTopDateModelList, int lastCheckedDatePosition) {
        mFlightTopDateListAdapter.replaceData(flightTopDateModelList);
        this.mLastCheckedDateIndex = lastCheckedDatePosition ;
        // Chooses which strip item to scroll to: a checked index above 3 that is not the last one
        // scrolls to two items earlier, for example 10 scrolls to 8. Indices 0 to 3 and the last
        // index scroll to themselves.
        if(lastCheckedDatePosition > 3 && lastCheckedDatePosition != flightTopDateModelList.size() - 1){
            this.mRvFlightListTopDate.scrollToPosition(lastCheckedDatePosition - 2);
        } else {
            this.mRvFlightListTopDate.scrollToPosition(lastCheckedDatePosition);
        }
    }

    @Override
    public void notifyShowFlightList(List<FlightInfo> orgFlightListData) {
        if(orgFlightListData != null){
            // Only lists of 15 or more flights get the per-time-section lowest prices. onItemClick
            // shifts positions above 7 by one in that same case.
            if (orgFlightListData.size() >= 15) {
                mFlightListAdapter.setPriceList(presenter.getTimeSectionLowestPrice());
            }
            // Restores the remembered tip state, which showErrorView may have hidden.
            this.mUnMatchStandardTipsView.setVisibility(mIsShowUnMatchApplyTips ? View.VISIBLE : View.GONE);
            mFlightListAdapter.replaceData(orgFlightListData);
            mRvFlightList.scheduleLayoutAnimation();
            if (mFlightListAdapter.getItemCount() > 0) {
                // The scroll to the top is posted 100 ms later instead of running right after
                // replaceData and the layout animation.
                mCommonHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRvFlightList.scrollToPosition(0);
                    }
                }, 100);
            }
        }
    }

    @Override
    public void controlViewEnable(boolean enable) {
        // The date strip cannot be disabled as a whole view, so its taps are blocked through
        // mTopDateItemEnable; the other controls are disabled directly.
        mTopDateItemEnable = enable ;
        mFlFlightTopDatePicker.setEnabled(enable);
        mRvFlightList.setEnabled(enable);
        mSortByPriceBtn.setEnabled(enable);
        mSortByTimeBtn.setEnabled(enable);
        mFilterBtn.setEnabled(enable);
    }

    @Override
    public void scrollTopDateTo(int differentDays) {
        // differentDays is used directly as the strip index. Callers count days from today for
        // one-way and outbound legs, and from the outbound date for the return leg, so the strip's
        // items must line up with those counts. An index outside the list makes get fail.
        FlightTopDateModel lastFlightTopDateModel = mFlightTopDateListAdapter.getData().get(mLastCheckedDateIndex);
        lastFlightTopDateModel.isChecked = false;
        mFlightTopDateListAdapter.notifyItemChanged(mLastCheckedDateIndex);

        FlightTopDateModel flightTopDateModel = mFlightTopDateListAdapter.getData().get(differentDays);
        flightTopDateModel.isChecked = true;
        mFlightTopDateListAdapter.notifyItemChanged(differentDays);
        mLastCheckedDateIndex = differentDays;
        // mDepDate is rebuilt from the newly checked model, in the same form as the strip click
        // listener uses.
        mDepDate = flightTopDateModel.year + "-" + flightTopDateModel.month + "-" + flightTopDateModel.day;
        // Indices 0 to 3 and the last two scroll to themselves; any other index scrolls two items
        // further, for example 10 scrolls to 12, which is the opposite offset from showTopDate.
        if(differentDays <= 3 || differentDays >= mFlightTopDateListAdapter.getData().size() - 2){
            mRvFlightListTopDate.scrollToPosition(differentDays);
        }else {
            mRvFlightListTopDate.scrollToPosition(differentDays + 2);
        }
    }

    @Override
    public void setUnMatchApplyTipsVisible(boolean isShow) {
        // Stored first so notifyShowFlightList can apply it again later; the tip stays hidden
        // while the empty state is visible.
        mIsShowUnMatchApplyTips = isShow ;
        if(isShow){
            mUnMatchStandardTipsView.setVisibility(View.VISIBLE);
            if(mLinearLayoutNoData != null && mLinearLayoutNoData.getVisibility() == View.VISIBLE){
                mUnMatchStandardTipsView.setVisibility(View.GONE);
            }
        } else {
            mUnMatchStandardTipsView.setVisibility(View.GONE);
        }
    }

    @Override
    public void notifySortBtnStatusChg(int sortType, int sortRule) {
        if(mImageToSpan == null){
            mImageToSpan =  new CenterImageSpan(this, R.drawable.flight_icon_flight_list_to);
        }
        // sortType 0 is time and 1 is price. sortRule 0 means late-to-early or high-to-low, and 1
        // means early-to-late or low-to-high. The checked button gets a label whose "-" is
        // replaced by the arrow span, and the other button goes back to its plain label.
        switch (sortType){
            case 0: // 按时间排序
                mSortByTimeBtn.setChecked(true);
                mSortByPriceBtn.setChecked(false);
                String showTextTime = "时间";
                if (sortRule == 0) {
                    showTextTime = "时间晚-早";
                } else if (sortRule == 1) {
                    showTextTime = "时间早-晚";
                }
                SpannableStringBuilder stringBuilderTime = new SpannableStringBuilder(showTextTime);
                int indexTime = showTextTime.indexOf("-");
                stringBuilderTime.setSpan(mImageToSpan, indexTime, indexTime + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mSortByTimeBtn.setBtnString(stringBuilderTime);
                mSortByPriceBtn.setBtnString("价格");
                break;
            case 1: // 按价格排序
                mSortByPriceBtn.setChecked(true);
                mSortByTimeBtn.setChecked(false);
                String showText = "价格";
                if (sortRule == 0) {
                    showText = "价格高-低";
                } else if (sortRule == 1) {
                    showText = "价格低-高";
                }
                SpannableStringBuilder stringBuilder = new SpannableStringBuilder(showText);
                int index = showText.indexOf("-");
                stringBuilder.setSpan(mImageToSpan, index, index + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mSortByPriceBtn.setBtnString(stringBuilder);
                mSortByTimeBtn.setBtnString("时间");
                break;
        }
    }

    @Override
    public void notifyFilterBtnStatusChg(boolean isDefaultRules) {
        // The filter button is shown checked whenever the presenter reports rules other than the
        // defaults.
        mFilterBtn.setChecked(!isDefaultRules);
    }

    @Override
    public boolean whetherColumnChartIsSelected() {
        // Tells the presenter whether the column chart filter is active, based only on whether its
        // strip is visible.
        return mTopFilterCustomViewLayout.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, NFlightListActivity.class);
        int id = v.getId();
        // The retry button repeats the network load with the current request.
        if (id == R.id.no_data_btn) {
            presenter.reqFlightListDataFormNet(mContext, mFlightQueryRequest, mRoundFlag, mForwardFlightInfo);
        } else if (id == R.id.fl_flight_top_date_picker) {
            selectDepDate();
        }  else if (id == R.id.tv_flight_go_to_apply) {
            ApplicationFormUtil.goToApply(mContext);

        } else if (id == R.id.fob_flight_time_sort_btn) {
            sortByTime();
        } else if (id == R.id.fob_flight_price_sort_btn) {
            sortByPrice();
        } else if (id == R.id.fob_flight_filter_btn) {
            // The filter panel opens only when the original list has data, and receives the trip
            // type and whether the adapter is currently showing filtered rows.
            if (presenter.getOrgFlightListData() == null || presenter.getOrgFlightListData().size() == 0) {
                //判断数据是否存在
            } else {
                presenter.showFilterView(mContext, mTravelType, mFlightListAdapter.isFilterCheck());
            }
        }  else if (id == R.id.rl_flight_list_top_forward_info) {
            // The outbound details dialog needs both the flight and its cabin; if either is
            // missing the tap does nothing.
            if(mForwardFlightInfo != null && mForwardSeatInfo != null){
                ForwardInfoDialog forwardInfoDialog = ForwardInfoDialog.newInstance(mForwardFlightInfo, mForwardSeatInfo);
                forwardInfoDialog.show(getSupportFragmentManager(), "ForwardInfoDialog");
            }
        } else if (id == R.id.tv_flight_list_forward_change_flight) {
            // Closes the cabin-list screen held by AppManager and then this screen.
            AppManager.getAppManager().finishActivity(FlightCabinListActivity.class);
            finish();
        }  else if (id == R.id.iv_flight_list_filter_top_close) {
            clearTopFilter();

        }
    }

    /**
     * Builds the calendar's start date from voyage entry 0. On the return leg the outbound date
     * becomes the second parameter and the picker starts on the return date from entry 1. The
     * result comes back through selectDate.
     */
    private void selectDepDate(){
        EnterCalendarParam param = new EnterCalendarParam() ;
        if (mFlightQueryRequest.VoyageInfoList != null && mFlightQueryRequest.VoyageInfoList.size() > 0) {
            // Dates are split on "-" into year, month and day; a missing voyage entry leaves the
            // parameter at its defaults.
            String[] data = mFlightQueryRequest.VoyageInfoList.get(0).depDate.split("-");
            param.year = Integer.valueOf(data[0]);
            param.month =  Integer.valueOf(data[1]);
            param.day = Integer.valueOf(data[2]);
        }
        EnterCalendarParam unSelectParam;
        if(mRoundFlag == 2){
            unSelectParam = new EnterCalendarParam() ;
            unSelectParam.year = param.year;
            unSelectParam.month =  param.month;
            unSelectParam.day = param.day;
            if (mFlightQueryRequest.VoyageInfoList != null && mFlightQueryRequest.VoyageInfoList.size() > 1) {
                String[] backData = mFlightQueryRequest.VoyageInfoList.get(1).depDate.split("-");
                param.year = Integer.valueOf(backData[0]);
                param.month =  Integer.valueOf(backData[1]);
                param.day = Integer.valueOf(backData[2]);
            }
            FlightDatePickerDialog flightDatePickerDialog = FlightDatePickerDialog.newInstance2(2003, param, unSelectParam, true);
            flightDatePickerDialog.show(getSupportFragmentManager(), CHOOSE_DATE_TAG);
            flightDatePickerDialog.setOnSelectDateListener(this);
        } else {
            unSelectParam = null;
            FlightDatePickerDialog flightDatePickerDialog = FlightDatePickerDialog.newInstance(2003, param, unSelectParam);
            flightDatePickerDialog.show(getSupportFragmentManager(), CHOOSE_DATE_TAG);
            flightDatePickerDialog.setOnSelectDateListener(this);
        }

    }
    //时间排序
    private void sortByTime(){
        // An empty displayed list makes the button do nothing.
        if (presenter.getFaceFlightListData() == null || presenter.getFaceFlightListData().size() == 0) {
            //判断数据是否存在
        } else {
            mSortByTimeBtn.setChecked(true);
            mSortByPriceBtn.setChecked(false);
            // The first press applies the presenter's current time rule; later presses flip it.
            // For example, with rule 1 the first press gives early-to-late (rule 1) and the next
            // press gives late-to-early (rule 0).
            if (mIsFirstSortTime ) {
                mIsFirstSortTime = false ;
                if(1 == presenter.getTimeSortRule()){
                    presenter.sortFlightList(0, 1);//先执行设置排序规则
                    notifySortBtnStatusChg(0, 1);
                } else {
                    presenter.sortFlightList(0, 0);//先执行设置排序规则
                    notifySortBtnStatusChg(0, 0);
                }
            } else {
                if(1 == presenter.getTimeSortRule()){
                    presenter.sortFlightList(0, 0);//先执行设置排序规则
                    notifySortBtnStatusChg(0, 0);
                } else {
                    presenter.sortFlightList(0, 1);//先执行设置排序规则
                    notifySortBtnStatusChg(0, 1);
                }
            }
        }
    }
    //价格排序
    private void sortByPrice(){
        // An empty displayed list makes the button do nothing.
        if (presenter.getFaceFlightListData() == null || presenter.getFaceFlightListData().size() == 0) {
            //判断数据是否存在
        } else {
            mSortByPriceBtn.setChecked(true);
            mSortByTimeBtn.setChecked(false);
            // Every press flips the price rule: a current rule of 1 becomes high-to-low (0), and
            // any other value becomes low-to-high (1).
            if(1 == presenter.getPriceSortRule()){
                presenter.sortFlightList(1, 0);//先执行设置排序规则
                notifySortBtnStatusChg(1, 0);
            } else {
                presenter.sortFlightList(1, 1);//先执行设置排序规则
                notifySortBtnStatusChg(1, 1);
            }
        }

    }

    @Override
    public void filterViewTime(int index) {
        presenter.filterTakeOffViewTime(index);
        mTopFilterCustomViewLayout.setVisibility(View.VISIBLE);
        topFilterCustomView.setPriceList(presenter.getTimeSectionLowestPrice());
        topFilterCustomView.setCheckedIndex(index);
    }

    @Override
    public void selectDate(EnterCalendarParam selectParam, EnterCalendarParam endParam, String tag) {
        // Only the start date is used; the end parameter and the tag are ignored.
        dealSelectDepDateResult(selectParam);
    }

    private void dealSelectDepDateResult(EnterCalendarParam param){
        // Any calendar pick clears the checked state of the sort and filter buttons, even when the
        // date does not change.
        mSortByPriceBtn.setChecked(false);
        mSortByTimeBtn.setChecked(false);
        mFilterBtn.setChecked(false);

        String date = TimeUtils.getFormatDate(param.year,param.month,param.day);
        // Picking the date already shown keeps the current results; a different date resets the
        // adapter filter and the presenter data before reloading.
        if (!mDepDate.equals(date)) {
            //如果选择的日期跟之前的不一样的话，就请求数据,一样的话保持以前的搜索数据不变就好
            mFlightListAdapter.setFilterCheck(false);
            presenter.resetData();
            if(mRoundFlag == 2) {
                if (mFlightQueryRequest.VoyageInfoList != null && mFlightQueryRequest.VoyageInfoList.size() > 1) {
                    mFlightQueryRequest.VoyageInfoList.get(1).depDate = date;
                }
            } else {
                if (mFlightQueryRequest.VoyageInfoList != null && mFlightQueryRequest.VoyageInfoList.size() > 0) {
                    mFlightQueryRequest.VoyageInfoList.get(0).depDate = date;
                }
            }
            long backTime = TimeUtils.getStringToLong(date);
            // The same return-date push as in the date strip listener: on the outbound leg, a new
            // date after the return date moves the return date to the same day at the today+179
            // limit, and to the next day otherwise.
            if (mFlightQueryRequest.VoyageInfoList != null && mFlightQueryRequest.VoyageInfoList.size() > 1) {
                if(mRoundFlag == 1){
                    if(backTime > TimeUtils.getStringToLong(mFlightQueryRequest.VoyageInfoList.get(1).depDate)){
                        Calendar lastDateCal = Calendar.getInstance();
                        lastDateCal.add(Calendar.DATE, 179);
                        String lastDateStr = DateUtil.dateFormatYyyyMMDD(lastDateCal.getTime().getTime());

                        String[] searchDateArray = date.split("-");
                        date = TimeUtils.getFormatDate(Integer.parseInt(searchDateArray[0]),
                                Integer.parseInt(searchDateArray[1]),
                                Integer.parseInt(searchDateArray[2]));
                        if (date.equals(lastDateStr)) {
                            mFlightQueryRequest.VoyageInfoList.get(1).depDate = date;
                        }else {
                            backTime = backTime + 1000*3600*24;
                            mFlightQueryRequest.VoyageInfoList.get(1).depDate =
                                    TimeUtils.getFormatTimeStr(backTime, "yyyy-MM-dd");
                        }
                    }
                }
            }
            // Set before the reload, although scrollTopDateTo below rebuilds it again from the
            // strip model.
            mDepDate = date;

            presenter.reqFlightListDataFormNet(mContext, mFlightQueryRequest, mRoundFlag, mForwardFlightInfo);
            presenter.checkUnMatchApply(mTravelType, date, mDepAndArrCity);

            //选择的时间和当前时间跨度
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            Date roundDepDateObject = null;
            String currentTime = DateUtil.getCurrentTime("yyyy-MM-dd");
            try {
                Date currentDateObject = sdf.parse(currentTime);
                // For the return leg the strip index is the days from outbound to return, found as
                // two counts from today. For example, outbound at today+3 and return at today+7
                // give index 4. Other legs use the days from today to the picked date. A parse
                // failure skips the strip update.
                if (mRoundFlag == 2) {
                    Date depDateObject = sdf.parse(mFlightQueryRequest.VoyageInfoList.get(0).depDate);
                    int differentDays = DateUtil.differentDays(currentDateObject, depDateObject);
                    if (mFlightQueryRequest.VoyageInfoList != null && mFlightQueryRequest.VoyageInfoList.size() > 1) {
                        roundDepDateObject = sdf.parse(mFlightQueryRequest.VoyageInfoList.get(1).depDate);
                    }
                    scrollTopDateTo(DateUtil.differentDays(currentDateObject, roundDepDateObject) - differentDays);
                } else {
                    Date depDateObject = sdf.parse(date);
                    int differentDays = DateUtil.differentDays(currentDateObject, depDateObject);
                    scrollTopDateTo(differentDays);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void dialogLeftBtnClick(String tag) { // 最低价机票提示窗 按钮
        // Left dialog button: continue to the cabin list with the tapped flight, even though it
        // did not meet the standard.
        Bundle tempBundle = new Bundle();

        //---------bigData-----------//
        if(mRoundFlag == 1){
            tempBundle.putSerializable("ForwardFlightInfo", mSelectFlightInfo);
        } else {
            if(mRoundFlag == 2) {
                tempBundle.putSerializable("ForwardFlightInfo", mForwardFlightInfo);
                tempBundle.putSerializable("ForwardSeatInfo", mForwardSeatInfo);
                tempBundle.putSerializable("RoundFlightInfo", mSelectFlightInfo);
                int seatClassType = getIntent().getIntExtra("seatClassType",-1);
                if(seatClassType != -1){
                    tempBundle.putInt("seatClassType",seatClassType);
                }
            } else {
                tempBundle.putSerializable("ForwardFlightInfo", mSelectFlightInfo);
            }
        }
        // The shared singleton list for this leg is cleared and refilled with the current full
        // flight list, so it holds only this search: the round list on the return leg and the
        // forward list otherwise.
        if(mRoundFlag == 1){
            FlightBigDataSingleton.getInstance().getForwardFlightInfoList().clear();
            FlightBigDataSingleton.getInstance().getForwardFlightInfoList().addAll(presenter.getCurrentAllFlightListData());
        } else {
            if(mRoundFlag == 2) {
                FlightBigDataSingleton.getInstance().getRoundFlightInfoList().clear();
                FlightBigDataSingleton.getInstance().getRoundFlightInfoList().addAll(presenter.getCurrentAllFlightListData());
            } else {
                FlightBigDataSingleton.getInstance().getForwardFlightInfoList().clear();
                FlightBigDataSingleton.getInstance().getForwardFlightInfoList().addAll(presenter.getCurrentAllFlightListData());
            }
        }
        //---------bigData-----------//
        tempBundle.putBoolean("IsNeedsShowTips", presenter.getIsShowApplyTips());
        tempBundle.putInt("roundFlag", mRoundFlag);
        tempBundle.putSerializable("FlightQueryRequest", mFlightQueryRequest);
        IntentUtils.startActivity(mContext, FlightCabinListActivity.class, tempBundle);
    }

    @Override
    public void dialogRightBtnClick(String tag) { // 最低价机票提示窗 按钮

        // Right dialog button: switch to the flight chosen by the standard-matching helper from
        // the presenter's condition, the tapped flight and the original list, and use its first
        // cabin.
        FlightInfo flightInfo = FlightStandarRuleMatch.findMatchFlightStandar(presenter.getSubStandardCondition(), mSelectFlightInfo, presenter.getOrgFlightListData());
        CabinInfoVo cabinInfoVo = flightInfo.getCabinsInfoList().get(0);
        Bundle tempBundle;
        // On the outbound leg this opens a fresh instance of this screen as the return leg with
        // the matched flight and cabin. No "roundFlightInfoList" extra is passed, so that
        // instance's initData loads from the network.
        if(mRoundFlag == 1){
            tempBundle = new Bundle();
            tempBundle.putInt("roundFlag", 2);
            tempBundle.putSerializable("FlightQueryRequest", mFlightQueryRequest);
            tempBundle.putSerializable("ForwardFlightInfo", flightInfo);
            tempBundle.putSerializable("ForwardSeatInfo", cabinInfoVo);

            int seatClassType = getIntent().getIntExtra("seatClassType",-1);
            if(seatClassType != -1){
                tempBundle.putInt("seatClassType",seatClassType);
            }
            FlightBigDataSingleton.getInstance().getForwardFlightInfoList().clear();
            FlightBigDataSingleton.getInstance().getForwardFlightInfoList().addAll(presenter.getCurrentAllFlightListData());

            IntentUtils.startActivity(mContext, NFlightListActivity.class, tempBundle);
        } else {
            tempBundle = new Bundle();
            // On the return leg both legs go straight to order creation, with the matched flight
            // and cabin as the return values.
            if(mRoundFlag == 2) {
                tempBundle.putSerializable("FlightQueryRequest", mFlightQueryRequest);
                tempBundle.putSerializable("ForwardFlightInfo", mForwardFlightInfo);
                tempBundle.putSerializable("ForwardSeatInfo", mForwardSeatInfo);
                tempBundle.putSerializable("RoundFlightInfo", flightInfo);
                tempBundle.putSerializable("RoundSeatInfo", cabinInfoVo);
                int seatClassType = getIntent().getIntExtra("seatClassType",-1);
                if(seatClassType != -1){
                    tempBundle.putInt("seatClassType",seatClassType);
                }
                FlightBigDataSingleton.getInstance().getRoundFlightInfoList().clear();
                FlightBigDataSingleton.getInstance().getRoundFlightInfoList().addAll(presenter.getCurrentAllFlightListData());
                IntentUtils.startActivity(mContext, FlightCreateOrderActivity.class, tempBundle);
            } else {
                // A one-way trip goes to order creation with the matched flight and cabin.
                tempBundle.putSerializable("ForwardFlightInfo", flightInfo);
                tempBundle.putSerializable("ForwardSeatInfo", cabinInfoVo);
                FlightBigDataSingleton.getInstance().getForwardFlightInfoList().clear();
                FlightBigDataSingleton.getInstance().getForwardFlightInfoList().addAll(presenter.getCurrentAllFlightListData());
                IntentUtils.startActivity(mContext, FlightCreateOrderActivity.class, tempBundle);
            }

        }
    }

    @Override
    public void FlightTakeOffViewClick(int index) {
        // A tap on the top filter strip only refilters; the strip's checked state is handled by
        // the view itself.
        presenter.filterTakeOffViewTime(index);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // && binds tighter than ||, so a position above 7 drops by one either when the list is
        // unfiltered with 15 or more items, or when it is filtered. For example, tapping position
        // 9 in an unfiltered list of 20 selects index 8.
        if(!mFlightListAdapter.isFilterCheck() && mFlightListAdapter.getItemCount() >= 15 && position > 7
                || mFlightListAdapter.isFilterCheck() && position > 7){
            position -- ;
        }
        // Filtered mode reads from the filtered list and otherwise from the displayed list; if
        // that list is null, mSelectFlightInfo keeps the previous pick.
        if (mFlightListAdapter.isFilterCheck()) {
            if(presenter.getFaceFlightFilterListData() != null){
                mSelectFlightInfo = presenter.getFaceFlightFilterListData().get(position);
            }
        } else {
            if(presenter.getFaceFlightListData() != null){
                mSelectFlightInfo = presenter.getFaceFlightListData().get(position);
            }
        }
        // 计算最低机票
        if (mRoundFlag == 2) {
            presenter.minFlight(mSelectFlightInfo, true);
            FlightStandarRuleMatch.minDayFlight(mSelectFlightInfo, presenter.getFaceFlightListData(), true);
        } else {
            presenter.minFlight(mSelectFlightInfo, false);
            FlightStandarRuleMatch.minDayFlight(mSelectFlightInfo, presenter.getFaceFlightListData(), false);
        }

        // The result is computed for every trip type, but personal trips (type 1) go to the cabin
        // list whatever it returns.
        boolean state = presenter.checkStandard(mSelectFlightInfo);
        switch (mTravelType) {
            case 0: // 因公
                MobclickAgent.onEvent(mContext, "SY_JP_YG_CX_HBLB");
                break;
            case 1: // 因私
                MobclickAgent.onEvent(mContext, "SY_JP_YS_CX_HBLB");
                break;
        }
        //非因私且不满足标准时 弹出最低价提示框
        if (state || mTravelType == 1) {//满足差旅标准，跳到舱位列表页面
            Bundle bundle = new Bundle();
            // Set first for every mode; on the return leg it is overwritten with the outbound
            // flight, and the tapped flight goes under RoundFlightInfo.
            bundle.putSerializable("ForwardFlightInfo", mSelectFlightInfo);
            bundle.putBoolean("IsNeedsShowTips", presenter.getIsShowApplyTips());
            bundle.putInt("roundFlag", mRoundFlag);

            //---------bigData-----------//
            if(mRoundFlag == 1){
                FlightBigDataSingleton.getInstance().getForwardFlightInfoList().clear();
                FlightBigDataSingleton.getInstance().getForwardFlightInfoList().addAll(presenter.getCurrentAllFlightListData());
            } else {
                if(mRoundFlag == 2) {
                    bundle.putSerializable("ForwardFlightInfo", mForwardFlightInfo);
                    bundle.putSerializable("ForwardSeatInfo", mForwardSeatInfo);
                    bundle.putSerializable("RoundFlightInfo", mSelectFlightInfo);
                    int seatClassType = getIntent().getIntExtra("seatClassType",-1);
                    if(seatClassType != -1){
                        bundle.putInt("seatClassType",seatClassType);
                    }
                    //大数据 start
                    FlightBigDataSingleton.getInstance().getRoundFlightInfoList().clear();
                    FlightBigDataSingleton.getInstance().getRoundFlightInfoList().addAll(presenter.getCurrentAllFlightListData());
                    //大数据 end
                } else {
                    FlightBigDataSingleton.getInstance().getForwardFlightInfoList().clear();
                    FlightBigDataSingleton.getInstance().getForwardFlightInfoList().addAll(presenter.getCurrentAllFlightListData());
                }
            }
            //---------bigData-----------//
            bundle.putSerializable("FlightQueryRequest", mFlightQueryRequest);
            IntentUtils.startActivity(mContext, FlightCabinListActivity.class, bundle);
        } else {//不满足差旅标准，弹出提示框
            // A business trip that misses the standard gets the lowest-price dialog, whose buttons
            // lead back to dialogLeftBtnClick or dialogRightBtnClick.
            showLowestPriceDialog();
        }
    }

    /**
     * 最低价机票弹出提示框
     */
    private void showLowestPriceDialog(){
        // The presenter builds the dialog content from the tapped flight; this activity is the
        // listener, so both buttons return here.
        FlightConfirmDialog.Builder builder = presenter.buildLowestPriceDialogParams(mContext, mSelectFlightInfo);
        FlightConfirmDialog dialog = builder.createDialog();
        dialog.setDialogListener(this);
        dialog.show(getSupportFragmentManager(), LOWEST_PRICE_DIALOG_TAG);
    }

    private static final String LOWEST_PRICE_DIALOG_TAG = "lowest_price_dialog_tag";
}
