/*
 * Runs the hotel search results screen, which shows one query either as a scrolling list or as map
 * markers and lets the user refine it. A single HotelListQueryReq taken from the launching intent
 * is the shared state: the sort popup, the price/star popup, the two three-level filter popups,
 * the top key filter, the search-key screen and the date picker each change its fields and then
 * ask the presenter to fetch again. The presenter answers through the view callbacks, mainly
 * showHotelListData for a fresh page and showMoreHotelListData for the next page. Those fill
 * either the adapter or the marker list, depending on mShouldShowMap. Stay dates, city and filter
 * data are read from and written to SPUtils preferences. When the intent carries no usable travel
 * standard, the first fetch is held back, and requestSign decides whether the standard reply or a
 * one-second timer triggers it.
 */
package com.na517.hotel.activity;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.R;
import com.na517.business.standard.model.QueryStandardResponeResult;
import com.na517.business.standard.model.TSHotelQueryRuleReq;
import com.na517.costcenter.CostCenterCompont;
import com.na517.hotel.adapter.HotelListAdapter;
import com.na517.hotel.data.bean.HKeywordsRes;
import com.na517.hotel.data.bean.HSearchOutKeyRes;
import com.na517.hotel.data.bean.HotelListInfoRes;
import com.na517.hotel.data.bean.HotelListQueryReq;
import com.na517.hotel.event.LocationSuccessNotify;
import com.na517.hotel.fragment.HotelMarkerMapFragment;
import com.na517.hotel.model.AccountInfo;
import com.na517.hotel.model.FilterModel;
import com.na517.hotel.model.HotelCityModel;
import com.na517.hotel.model.HotelLocationMapModel;
import com.na517.hotel.model.NormalFilterModel;
import com.na517.hotel.model.SearchKeyGroup;
import com.na517.hotel.model.ThreeLevelinkModel;
import com.na517.hotel.presenter.HotelListActivityContract;
import com.na517.hotel.presenter.impl.HotelListActivityPresenter;
import com.na517.hotel.widget.BottomNavigationView;
import com.na517.hotel.widget.CustomHotelRecyclerView;
import com.na517.hotel.widget.FilterKeyView;
import com.na517.hotel.widget.FilterRatingView;
import com.na517.hotel.widget.HotelListTopSearchTitle;
import com.na517.approval.widget.PopupWindowHelper;
import com.na517.hotel.widget.SelectPriceStarView;
import com.na517.hotel.widget.SortingRulesPopup;
import com.na517.hotel.widget.ThreeLevelSelectPopUpWindow;
import com.na517.hotel.widget.model.FilterKeyModel;
import com.na517.hotel.widget.model.SelectStarPriceModel;
import com.na517.publiccomponent.common.CommonDatePickerDialog;
import com.na517.publiccomponent.common.TitleBarMVPActivity;
import com.tools.common.model.EnterCalendarParam;
import com.tools.common.util.DateUtil;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.LogUtils;
import com.tools.common.util.PixelUtil;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StatusBarUtil;
import com.tools.common.util.StringUtils;
import com.tools.common.util.TimeUtils;
import com.tools.common.view.LoadingLayoutView;
import com.tools.common.widget.Na517ConfirmDialog;
import com.tools.map.model.LatLngModel;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import support.Na517SkinManager;

/**
 *
 * 酒店列表和地图界面
 */
@Instrumented
public class HotelListActivity extends TitleBarMVPActivity<HotelListActivityContract.Presenter> implements HotelListActivityContract.View,
        View.OnClickListener, SwipeRefreshLayout.OnRefreshListener,
        ThreeLevelSelectPopUpWindow.IFilterOverCallBack, CommonDatePickerDialog.OnSelectDateListener {

    /**
     * Request code for the keyword search screen; onActivityResult matches on it to apply the
     * returned HSearchOutKeyRes to the query.
     */
    private static final int SEARCH_KEY_REQUEST_CODE = 1000;

    /**
     * Request code for the hotel detail screen; when it returns with an "hId" extra,
     * onActivityResult tells the adapter to update that hotel's row.
     */
    private static final int HOTEL_LIST_RETURN_RESULT = 1001;

    /**
     * Travel standard passed in by the caller. A flag of 1 makes item clicks copy its price into
     * the clicked hotel, and getViewRuleResponse hands it to the presenter.
     */
    public QueryStandardResponeResult tsHotelRuleResponse;
    /**
     * The one query object every filter, sort, paging and date change writes into before a fetch;
     * pn is the page number and ps the page size.
     */
    private HotelListQueryReq mHotelListQueryReq;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private CustomHotelRecyclerView mHotelListRv;

    private View mNavigationGaussianLayer;
    private View mFilterGasiiview;
    /**
     * Reused buffers for getLocationInWindow, so touch hit-tests allocate no arrays per event;
     * index 1 holds the view's top y in the window.
     */
    int [] bottomNavigationPosition = new int[2];
    int [] filterKeyViewPosition = new int[2];
    private Button goTopayAction;
    private ImageView mToTopImageView;
    private RelativeLayout mStandardTips;
    private HotelListTopSearchTitle hotelListTopSearchTitle;
    private BottomNavigationView mBottomNavigationView;
    private FilterKeyView mFilterKeyView;
    private RelativeLayout mErrorView;
    private PopupWindowHelper mSortPopupWindowHelper;
    private PopupWindowHelper mStartPopupWindowHelper;

    private SelectPriceStarView mSelectPriceStarView;
    private HotelListAdapter mHotelListAdapter;
    private List<HotelListInfoRes> mHotelListDatas = new ArrayList<>();
    /**
     * Marker models for the map fragment, rebuilt from each fresh result page and appended to on
     * each load-more.
     */
    private ArrayList<HotelLocationMapModel> mHotelLocationMapModels = new ArrayList<>();
    private HotelMarkerMapFragment mMapFragment = null;
    private SelectStarPriceModel mStarPriceData;
    /**
     * True while the map fragment is on screen. It is set by setMapFragmentVisible and read for
     * the back analytics events, while mShouldShowMap decides where new results go.
     */
    private boolean mMapShowing = false;
    private boolean mIsLocationSuccess;
    /**
     * Set by onTouchListener when a popup reports a touch outside itself; the next
     * dispatchTouchEvent consumes it and clears it.
     */
    boolean isTouchPopUpWindowOut = false;
    /**
     * Set when that outside touch landed on the bottom navigation bar, so the bar's click handlers
     * can treat a second tap on the open tab as "close" instead of reopening.
     */
    boolean isTouchNavigateView = false;
    /**
     * Raised while the top filter key popup is showing, so the next touch can be filtered in
     * dispatchTouchEvent.
     */
    boolean isTouchFilterKeyView = false;
    /**
     * Set when the filter key popup shown has index 1; it moves the tab hit-tested in
     * dispatchTouchEvent from child 1 to child 3 of the key layout.
     */
    boolean isGroupShow = false;
    HotelCityModel cityModel;
    /**
     * Last bottom-bar tab that opened a popup: 0 sort, 1 price/star, 2 either three-level filter,
     * -1 after a tap closed the open one.
     */
    int lastClickId = -1;
    /**
     * Filter tree shared by both three-level popups; showThreeLevelPopUpWindow fills it once from
     * preferences and region data while its second-level map is empty.
     */
    ThreeLevelinkModel threeLevelinkModel = new ThreeLevelinkModel();
    ThreeLevelSelectPopUpWindow threeLevelSelectPopUpWindow;
    ThreeLevelSelectPopUpWindow threeLevelDistanceSelectPopUpWindow;
    /**
     * False means the next marker update after a map toggle passes false to setMarkerList;
     * setMapMarkerList then flips it so later updates pass true.
     */
    private boolean isToast = false;
    /**
     * Coordinates the first fetch: 0 means normal start, 4 means held back waiting for the
     * standard, 2 means the timer fetched first, 1 means the standard reply fetched first.
     * Whichever path runs second sees the other's value and skips.
     */
    private int requestSign = 0;

    private HKeywordsRes mHKeywordsRes;
    //点击搜索时的关键字
    private HSearchOutKeyRes currentSearchKey;

    private TextView mHotelMarkerMapInfoTv;
    private LoadingLayoutView mLoadingView;
    private ImageView mLoadingIv;
    private SPUtils mSPUtils;
    private boolean isOpenOffline = false;
    /**
     * 线下下单选择的原因
     */
    private String mOfflineSelectReason;
    private boolean isSelfBook = false;
    /**
     * 是否显示地图
     */
    private boolean mShouldShowMap;

    /**
     * Counts standard requests made from the timer's onTick; once it is 1 no further tick sends
     * another.
     */
    int count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sliding and the translucent pixel format are set before super.onCreate so the window is
        // configured before the base activity builds it.
        setEnableSliding(true);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotel_activity_hotel_list);
        // 设置状态栏透明
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.statusBarLightMode(this);
        // Views are bound first because initIntentData already touches the bottom bar, the
        // manual-purchase button and possibly the map fragment.
        findView();
        initIntentData();
        initHotelRecycler();
        initOtherViews();
        initTitleBar();
        initFilterKeyView();
        initSortingRulesPopup();
        // When initIntentData marked the request as waiting for the standard (4), the list fetch
        // is left to the timer or the standard reply.
        if (requestSign != 4) {
            presenter.fetchHotelListInfo(mHotelListQueryReq, false);
        }
        // Region data for the city code feeds the position filter popup; it arrives in
        // initCurrentCityRegionInfo.
        presenter.fetchCurrentCityRegionInfo(mHotelListQueryReq.code);
        new CostCenterCompont(mContext).initCostCenter(AccountInfo.getAccountInfo(mContext).companyNo);
        presenter.fetchSpellSwitchConfig();
        presenter.fetchOfflineReasonSelect();
    }

    @Override
    protected void onRestart() {
        // Title dates are re-read from preferences on return to this screen, so stay dates changed
        // there while stopped are shown.
        super.onRestart();
        hotelListTopSearchTitle.setInHotelDate(TimeUtils.setStringToDate(mSPUtils.getValue("hotel_stay_date", ""), "yyyy-MM-dd"));
        hotelListTopSearchTitle.setOutHotelDate(TimeUtils.setStringToDate(mSPUtils.getValue("hotel_away_date", ""), "yyyy-MM-dd"));
    }

    private void findView() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_hotel_list);  //下拉刷新控件
        mHotelListRv = (CustomHotelRecyclerView) findViewById(R.id.rv_hotel_list);     //酒店列表显示控件
        mErrorView = (RelativeLayout) findViewById(R.id.rl_error);                    //网络错误显示提示框

        goTopayAction = (Button) findViewById(R.id.go_to_pay_by_manual);
        goTopayAction.setOnClickListener(this);
        mToTopImageView = (ImageView) findViewById(R.id.iv_to_top);                  //回到顶部
        mNavigationGaussianLayer = findViewById(R.id.view_navigate_layer);       //导航高斯模糊图层
        mFilterGasiiview = findViewById(R.id.view_filterkeyview_layer);
        hotelListTopSearchTitle = (HotelListTopSearchTitle) findViewById(R.id.hotel_list_top_search_title);   // 顶部搜索布局
        mBottomNavigationView = (BottomNavigationView) findViewById(R.id.bottom_navigation_view);             // 底部导航
        mStandardTips = (RelativeLayout) findViewById(R.id.standard_tips);                                   // 出差申请提示
        mFilterKeyView = (FilterKeyView) findViewById(R.id.filter_key_view);                                 // 关键字筛选
        mHotelMarkerMapInfoTv = (TextView) findViewById(R.id.tv_hotel_marker_map_text);                        // 地图查询条件信息
        mLoadingView = (LoadingLayoutView) findViewById(R.id.view_loading);
        mLoadingIv = (ImageView) findViewById(R.id.flip_view_sdk);
    }

    /**
     * 初始化 intent 数据
     */
    private void initIntentData() {
        // SPUtils is created here rather than in findView because every later init step reads
        // preferences through it.
        mSPUtils = new SPUtils(mContext);
        Intent intent = getIntent();
        if (intent != null) {
            tsHotelRuleResponse = (QueryStandardResponeResult) intent.getSerializableExtra("hotel_user_standard");  //传人来的标准
            mHotelListQueryReq = (HotelListQueryReq) intent.getSerializableExtra("hotel_list_req");
            isOpenOffline = intent.getBooleanExtra("is_open_offline", false);
            isSelfBook = intent.getBooleanExtra("is_self_book", false);
            // The incoming query is cached as JSON in preferences under "hotel_list_req"; nothing
            // else is done with it on this screen.
            mSPUtils.setValue("hotel_list_req", JSON.toJSONString(mHotelListQueryReq));  //把数据保存到缓存
            // A missing standard or one with flag 0 counts as not yet known, so the screen asks
            // for it itself before loading hotels.
            if (tsHotelRuleResponse == null || (tsHotelRuleResponse != null && tsHotelRuleResponse.flag == 0)) {
                //标准数据的请求
                requestSign = 4;
                // A 1000 ms timer with a 1 ms interval: the first tick sends the standard request,
                // and onFinish fetches the list after one second unless the standard reply already
                // did.
                CountDownTimer getStandardTimer = new CountDownTimer(1000, 1) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        Log.d("======time======", String.valueOf(millisUntilFinished));
                        // onTick can fire several times within the second, so count limits the
                        // standard request to one call.
                        if (count == 0) {
                            presenter.checkCurrentUserStandar(getCurrentUserStandard());// 这里执行登陆标准
                            count = 1;
                        }
                    }

                    @Override
                    public void onFinish() {
                        // If the standard reply has not set requestSign to 1, the timer wins: it
                        // marks 2 so notifyQueryStandardResult later skips its own fetch.
                        if (requestSign != 1) {
                            requestSign = 2;
                            presenter.fetchHotelListInfo(mHotelListQueryReq, false);
                        }
                    }
                };
                getStandardTimer.start();
            }
            // 如果显示地图
            mShouldShowMap = intent.getBooleanExtra("isShowMap", false);
            // Opening straight into map mode adds or shows the map fragment before the list is set
            // up.
            if (mShouldShowMap)
                setMapFragmentVisible(true);
            mIsLocationSuccess = intent.getBooleanExtra("is_location_success", false);
            // The distance default applies only when no keyword was passed. It sets distance sort
            // (sort 2) and type 6, and highlights bottom-bar item 3.
            if (mIsLocationSuccess && mHotelListQueryReq.key == null) {
                // 定位成功且无关键字时，默认按4公里距离排序
                mBottomNavigationView.setItemColor(3, false);
                mHotelListQueryReq.dist = 4d;
                mHotelListQueryReq.sort = 2;
                mHotelListQueryReq.type = 6; //附近
            }
            initFilterStarView();
            initFilterView("");
        }

        // Business type 0 is the company-standard case read from preferences; only then is the
        // out-of-standard check run and the manual purchase button allowed.
        int businessType = mSPUtils.getValue("hotel_business_personal_tag", 0);
        if (businessType == 0) {
            String stayDate = mSPUtils.getValue("hotel_stay_date", "");
            presenter.cheackUnmatchApply(AccountInfo.getAccountInfo(mContext), stayDate); //越规申请检查 (判断是否越规)
            if (isOpenOffline) {
                goTopayAction.setVisibility(View.VISIBLE);
            }
        }

        // City model parsed from preferences; item clicks and the search screen read its cityName,
        // and item clicks rely on it being non-null.
        cityModel = JSON.parseObject(new SPUtils(this).getValue("hotel_stay_city", ""), HotelCityModel.class);
    }

    @Override
    public void initPresenter() {
        presenter = new HotelListActivityPresenter(this);
    }

    /**
     * 初始化 RecyclerView
     */
    private void initHotelRecycler() {
        mSwipeRefreshLayout.setColorSchemeColors(Na517SkinManager.getColorArgbByContext(mContext, R.color.main_theme_color));
        mHotelListAdapter = new HotelListAdapter(this);
        mHotelListAdapter.setDataList(mHotelListDatas);
        mHotelListAdapter.setLocationSuccess(mIsLocationSuccess);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mHotelListRv.setItemAnimator(new DefaultItemAnimator());
        mHotelListRv.setAdapter(mHotelListAdapter);
        mHotelListRv.setLayoutManager(layoutManager);
        mHotelListRv.setHasFixedSize(true);
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_from_bottom);
        mHotelListRv.setLayoutAnimation(controller);
        mHotelListRv.getAdapter().notifyDataSetChanged();
        mHotelListRv.scheduleLayoutAnimation();
        //下拉刷新
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Maps the query type to the adapter's key type: 1→2 with the business area, 2→1, 3→4, 5→3
        // with the landmark, 6→5, 7→7 with the airport, 8→6 with the metro, anything else →5.
        switch (mHotelListQueryReq.type) {//针对不同的type，设置显示不同的内容
            case 1:
                //商圈定位
                mHotelListAdapter.setKeyType(2);
                mHotelListAdapter.setBusiness(mHotelListQueryReq.busi);
                break;
            case 2:
                //地址定位 ,当前为文本搜索，key关键字进行操作，需要将地址打开
                mHotelListAdapter.setKeyType(1);
                break;
            case 3:
                //品牌定位
                mHotelListAdapter.setKeyType(4);
                break;
            case 5:
                //地标定位
                mHotelListAdapter.setLandmark(mHotelListQueryReq.key);
                mHotelListAdapter.setKeyType(3);
                break;
            case 6:
                //地址内查找酒店
                mHotelListAdapter.setKeyType(5);
                break;
            case 7:
                //机场定位
                mHotelListAdapter.setAirport(mHotelListQueryReq.key);
                mHotelListAdapter.setKeyType(7);
                break;
            case 8:
                //地铁站定位
                mHotelListAdapter.setMetro(mHotelListQueryReq.key);
                mHotelListAdapter.setKeyType(6);
                break;

            default:
                mHotelListAdapter.setKeyType(5);
                break;
        }
        mHotelListAdapter.setOnItemClickCallBackLister(new HotelListAdapter.OnItemClickCallBackLister() {
            @Override
            public void onItemClickCallBack(HotelListInfoRes hotelListInfoRes, String markContent) {
                // Before opening the detail screen the item gets the standard price (only when
                // flag is 1), the row's mark text and the city name.
                if (tsHotelRuleResponse != null && tsHotelRuleResponse.flag == 1) {
                    hotelListInfoRes.stardandPrice = tsHotelRuleResponse.price;
                }
                hotelListInfoRes.content = markContent;
                hotelListInfoRes.cityName = cityModel.cityName;
                startHotelProductDetailActivity(hotelListInfoRes);
            }

            @Override
            public void onItemDeleteClick(int position) {
            }
        });

        mHotelListRv.setLoadingListener(new CustomHotelRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A full refresh restarts at page 1 and clears the "no more" footer so paging can
                // resume.
                mHotelListQueryReq.pn = 1;
                mHotelListRv.setIsNoMore(false);
                mHotelListRv.setFooterViewVisible(false);
                presenter.fetchHotelListInfo(mHotelListQueryReq, false);
            }

            @Override
            public void onLoadMore() {
                // Load-more asks for the next page at 20 items; for example pn 1 becomes 2, and
                // the presenter answers in showMoreHotelListData.
                mHotelListQueryReq.pn = mHotelListQueryReq.pn + 1;
                mHotelListQueryReq.ps = 20;
                presenter.getMoreHotelListInfo(mHotelListQueryReq);
            }
        });
        //滚动时控制回到顶部按钮的显示隐藏，接近底部时加载更多
        mHotelListRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The back-to-top button appears once the first visible row index reaches 5.
                if (layoutManager.findFirstVisibleItemPosition() >= 5) {
                    mToTopImageView.setVisibility(View.VISIBLE);
                } else {
                    mToTopImageView.setVisibility(View.INVISIBLE);
                }

                //如果当前在最后几个条目，则触发加载更多事件
                LogUtils.e("lastPosition", "iteCount:" + mHotelListAdapter.getItemCount() + "position;" + layoutManager.findLastVisibleItemPosition());
                // Paging starts when 8 or fewer rows remain below the last visible one; with 40
                // rows and the last visible at index 32, 40 − 32 = 8 triggers it.
                if (mHotelListAdapter != null && !mHotelListRv.isLoadingData() && mHotelListAdapter.getItemCount() - layoutManager.findLastVisibleItemPosition() <= 8 && mHotelListRv.mLoadingListener != null) {//倒数8项item开始加载
                    // The loading flag is raised before onLoadMore so the next scroll callbacks do
                    // not request the same page again.
                    mHotelListRv.isLoadingData = true;
                    mHotelListRv.mLoadingListener.onLoadMore();
                }
            }
        });
    }

    /**
     * 初始化 titleBar
     */
    private void initTitleBar() {
        // The base title bar is hidden because HotelListTopSearchTitle takes its place.
        setTitleBarVisible(View.GONE);
        // 如果是个人标准
        if (mSPUtils.getValue("hotel_business_personal_tag", 0) == 1) {
            hotelListTopSearchTitle.setStandardTvVisible(false);
        }
    }

    /**
     * 初始化其他的 view
     */
    private void initOtherViews() {
        mStandardTips.setOnClickListener(this);
        mToTopImageView.setOnClickListener(this);
        hotelListTopSearchTitle.setInHotelDate(TimeUtils.setStringToDate(mSPUtils.getValue("hotel_stay_date", ""), "yyyy-MM-dd"));
        hotelListTopSearchTitle.setOutHotelDate(TimeUtils.setStringToDate(mSPUtils.getValue("hotel_away_date", ""), "yyyy-MM-dd"));
        //对显示的关键字进行刷新处理
        if (mHotelListQueryReq != null) {
            // The shown search key follows brand, then business area, then zone; the plain key is
            // shown only when secondCityType is -1.
            if (mHotelListQueryReq.brand != null && !mHotelListQueryReq.brand.isEmpty()) {
                hotelListTopSearchTitle.setSearchKey(mHotelListQueryReq.brand);
            } else if (mHotelListQueryReq.busi != null && !mHotelListQueryReq.busi.isEmpty()) {
                hotelListTopSearchTitle.setSearchKey(mHotelListQueryReq.busi);
            } else if (mHotelListQueryReq.zone != null && !mHotelListQueryReq.zone.isEmpty()) {
                hotelListTopSearchTitle.setSearchKey(mHotelListQueryReq.zone);
            } else if (mHotelListQueryReq.secondCityType == -1) {
                //这一项是本地数据，就显示，否则不显示
                hotelListTopSearchTitle.setSearchKey(mHotelListQueryReq.key);
            }
        }
        hotelListTopSearchTitle.setTopMapImg(mShouldShowMap);
        hotelListTopSearchTitle.setTitleClickListener(new HotelListTopSearchTitle.HotelSearchTitleClickListener() {
            @Override
            public void datePickCallBack() {
                selectDateFromCalendar();
            }

            @Override
            public void hotelSearchCallBack() {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isFromList", true);
                bundle.putString("code", mHotelListQueryReq.code);
                if (cityModel != null) {
                    bundle.putString("cityName", cityModel.cityName);
                }
                IntentUtils.startActivityForResult(mContext, HotelSelectKeyActivity.class, bundle, SEARCH_KEY_REQUEST_CODE);
            }

            @Override
            public void locatePositionCallBack() {
                // 地理位置定位
                mHotelListQueryReq.pn = 1;
                presenter.fetchHotelListInfo(mHotelListQueryReq, false);
                MobclickAgent.onEvent(mContext, "JDLB_TZ");
                // The map toggle flips both flags together, then setMapFragmentVisible applies
                // mMapShowing; the fetch above is sent with page 1 first.
                mMapShowing = !mMapShowing;
                mShouldShowMap = !mShouldShowMap;
                // Reset so the first marker update after the toggle calls setMarkerList with
                // false.
                isToast = false;
                setMapFragmentVisible(mMapShowing);

            }

            @Override
            public void backCallBack() {
                if (mMapShowing) {
                    MobclickAgent.onEvent(mContext, "JD_DTCX_FH");
                } else {
                    MobclickAgent.onEvent(mContext, "JDLB_FH");
                }
                finish();
            }

            @Override
            public void travelStandardCallBack() {
                IntentUtils.startActivity(mContext, HotelStandardActivity.class);
            }

            @Override
            public void clearKey() {
                mHotelListRv.setNoMore(false);

                mHotelListQueryReq.pn = 1;
                // Each branch first hands the current value to the matching popup's
                // resetSelectFromSearch, and only then clears the field. Clearing first would pass
                // null or "" to the popup.
                if (currentSearchKey.keyWordType.equalsIgnoreCase("商圈")) {
                    if (threeLevelDistanceSelectPopUpWindow != null)
                        threeLevelDistanceSelectPopUpWindow.resetSelectFromSearch(mHotelListQueryReq.busi);
                    mHotelListQueryReq.busi = null;
                    mBottomNavigationView.setPositionTv("");
                } else if (currentSearchKey.keyWordType.equalsIgnoreCase("行政区")) {
                    if (threeLevelDistanceSelectPopUpWindow != null)
                        threeLevelDistanceSelectPopUpWindow.resetSelectFromSearch(mHotelListQueryReq.zone);
                    mHotelListQueryReq.zone = null;
                    mBottomNavigationView.setPositionTv("");
                } else if (currentSearchKey.keyWordType.equalsIgnoreCase("地铁站")) {
                    if (threeLevelDistanceSelectPopUpWindow != null)
                        threeLevelDistanceSelectPopUpWindow.resetSelectFromSearch(mHotelListQueryReq.metro);
                    mHotelListQueryReq.key = null;
                    mHotelListQueryReq.metro = "";
                    mBottomNavigationView.setPositionTv("");

                } else if (currentSearchKey.keyWordType.equalsIgnoreCase("机场车站")){
                    if(threeLevelDistanceSelectPopUpWindow != null) {
                        threeLevelDistanceSelectPopUpWindow.resetSelectFromSearch(mHotelListQueryReq.airPortStation);
                    }
                    mHotelListQueryReq.airPortStation = "";
                    mHotelListQueryReq.key = null;
                    mBottomNavigationView.setPositionTv("");
                }
                else if (currentSearchKey.keyWordType.equalsIgnoreCase("品牌")) {
                    if (threeLevelSelectPopUpWindow != null)
                        threeLevelSelectPopUpWindow.resetSelectFromSearch(mHotelListQueryReq.brand);
                    mHotelListQueryReq.brand = null;
                    mBottomNavigationView.setConditionTv("");
                } else {
                    mHotelListQueryReq.key = null;
                }
                //设置为默认的参数，
                mHotelListQueryReq.type = 6;
                // All bottom-bar labels are reset because the query type has just been forced back
                // to 6.
                mBottomNavigationView.initialAllView();

                //定位未成功时清除默认的距离规划
                if (mIsLocationSuccess == false) {
                    mSPUtils.remove("hotel_filter_distance");
                    mHotelListQueryReq.dist = null;
                    mHotelListQueryReq.lat = null;
                    mHotelListQueryReq.lon = null;
                    mHotelListQueryReq.sort = 1;
                    mHotelListQueryReq.sortN = "默认";
                }
                // The adapter leaves landmark mode and returns to key type 5, matching the reset
                // query; the presenter then refetches with the changed criteria.
                mHotelListAdapter.setLandmark("");
                mHotelListAdapter.setKeyType(5);
                presenter.criteriaScreeningChange(mHotelListQueryReq, mIsLocationSuccess);

            }
        });//end of setTitleClickListener

        mBottomNavigationView.setBottomClickListener(new BottomNavigationView.BottomClickListener() {
            @Override
            public void suggestSortClick() {
                // The condition reduces to "the previous touch hit the bar and the sort tab was
                // the one open". In that case the tap only closes: lastClickId returns to -1 and
                // nothing reopens.
                if (isTouchNavigateView == true && (isTouchNavigateView != true || lastClickId == 0)) {
                    lastClickId = -1;
                } else {
                    // Opening the sort popup shows the dim layer; the dismiss listener hides it
                    // and clears focus on bar item 1.
                    PopupWindow sortPopWindow = mSortPopupWindowHelper.show();
                    mNavigationGaussianLayer.setVisibility(View.VISIBLE);
                    sortPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            mNavigationGaussianLayer.setVisibility(View.GONE);
                            mBottomNavigationView.clearSelectFocus(1);
                        }
                    });
                    lastClickId = 0;
                }
                isTouchNavigateView = false;
            }

            @Override
            public void starStandardSortClick() {
                // Same toggle rule as the sort tab, keyed on lastClickId 1 for the price/star
                // popup.
                if (isTouchNavigateView == true && (isTouchNavigateView != true || lastClickId == 1)) {
                    lastClickId = -1;
                } else {
                    choicePriceStar();
                    lastClickId = 1;
                }
                isTouchNavigateView = false;
            }

            @Override
            public void filterSortClick() {
                lastClickId = 2;
                // The condition popup is created and fully configured on first use; later taps
                // only switch its visible module before showing.
                if (threeLevelSelectPopUpWindow == null) {
                    threeLevelSelectPopUpWindow = new ThreeLevelSelectPopUpWindow(mContext);
                    showThreeLevelPopUpWindow(ThreeLevelSelectPopUpWindow.FILTER_TYPE_CONDITION, threeLevelSelectPopUpWindow);
                } else {
                    threeLevelSelectPopUpWindow.setVisibleModule(ThreeLevelSelectPopUpWindow.FILTER_TYPE_CONDITION);
                }
                isTouchNavigateView = false;
                mNavigationGaussianLayer.setVisibility(View.VISIBLE);
                threeLevelSelectPopUpWindow.showWindows(findViewById(R.id.divider_line_popwindow));
            }

            @Override
            public void filterPositionSortClick() {
                lastClickId = 2;
                if (threeLevelDistanceSelectPopUpWindow == null) {
                    threeLevelDistanceSelectPopUpWindow = new ThreeLevelSelectPopUpWindow(mContext);
                    showThreeLevelPopUpWindow(ThreeLevelSelectPopUpWindow.FILTER_TYPE_POSITION, threeLevelDistanceSelectPopUpWindow);
                } else {
                    threeLevelDistanceSelectPopUpWindow.setVisibleModule(ThreeLevelSelectPopUpWindow.FILTER_TYPE_CONDITION);
                }
                isTouchNavigateView = false;
                mNavigationGaussianLayer.setVisibility(View.VISIBLE);
                // Whatever the branch above set, the position module is chosen here before the
                // popup is shown under the divider line.
                threeLevelDistanceSelectPopUpWindow.setVisibleModule(ThreeLevelSelectPopUpWindow.FILTER_TYPE_POSITION);
                threeLevelDistanceSelectPopUpWindow.showWindows(findViewById(R.id.divider_line_popwindow));
            }
        });
        mSelectPriceStarView = new SelectPriceStarView(mContext);
    }

    //初始化三级联动弹窗窗口
    public void initPopUpDialog() {
        // Called when region data arrives, so both popups are built and configured ahead of the
        // first tap; each is created only if still null.
        if (threeLevelSelectPopUpWindow == null) {
            threeLevelSelectPopUpWindow = new ThreeLevelSelectPopUpWindow(mContext);
            showThreeLevelPopUpWindow(ThreeLevelSelectPopUpWindow.FILTER_TYPE_CONDITION, threeLevelSelectPopUpWindow);
        }
        if (threeLevelDistanceSelectPopUpWindow == null) {
            threeLevelDistanceSelectPopUpWindow = new ThreeLevelSelectPopUpWindow(mContext);
            showThreeLevelPopUpWindow(ThreeLevelSelectPopUpWindow.FILTER_TYPE_POSITION, threeLevelDistanceSelectPopUpWindow);
        }
    }

    /**
     * 初始化筛选项（星级，价格）
     */
    private void initFilterStarView() {
        if (mStarPriceData == null) {
            mStarPriceData = new SelectStarPriceModel();
            mStarPriceData.resetData();
        }
        if (mHotelListQueryReq != null) {
            // Prices come from the request as numbers and are truncated to int.
            mStarPriceData.maxPrice = mHotelListQueryReq.maxPri.intValue();
            mStarPriceData.minPrice = mHotelListQueryReq.minPri.intValue();
            if (mStarPriceData.starDatas == null) {
                mStarPriceData.starDatas = new ArrayList<>();
            }
            // A max of 0 or 1000 is stored as Integer.MAX_VALUE, meaning no upper limit, which the
            // label code below renders as "以上".
            if (0 == mStarPriceData.maxPrice || 1000 == mStarPriceData.maxPrice)
                mStarPriceData.maxPrice = Integer.MAX_VALUE;


            mStarPriceData.starDatas.clear();
            if(mHotelListQueryReq.star!=null&&!mHotelListQueryReq.star.isEmpty())
            {
                // The star string is a bit mask: 1, 2, 4 and 8 select STAR_DATA entries 1 to 4.
                // For example "5" (1|4) adds entries 1 and 3.
                int bitIndex = Integer.valueOf(mHotelListQueryReq.star);
                if ((bitIndex & 1) > 0)
                    mStarPriceData.starDatas.add(FilterRatingView.STAR_DATA[1]);
                if ((bitIndex & 2) > 0)
                    mStarPriceData.starDatas.add(FilterRatingView.STAR_DATA[2]);
                if ((bitIndex & 4) > 0)
                    mStarPriceData.starDatas.add(FilterRatingView.STAR_DATA[3]);
                if ((bitIndex & 8) > 0)
                    mStarPriceData.starDatas.add(FilterRatingView.STAR_DATA[4]);
            }
        }
        StringBuilder priceStarSb = new StringBuilder();
        // The price part is skipped when both bounds are 0 or the range is 0 to unbounded.
        // Otherwise 150 to unbounded gives "¥150以上" and 150 to 300 gives "¥150-300".
        if (!(mStarPriceData.minPrice == 0 && mStarPriceData.maxPrice == 0) &&
                !(mStarPriceData.minPrice == 0 && mStarPriceData.maxPrice == Integer.MAX_VALUE)) {
            priceStarSb.append("¥");
            priceStarSb.append(mStarPriceData.minPrice);
            priceStarSb.append(mStarPriceData.maxPrice == Integer.MAX_VALUE ? "以上" : "-" + mStarPriceData.maxPrice);
        }
        for (String starData : mStarPriceData.starDatas) {
            priceStarSb.append(",").append(starData);
        }
        // When no price part was written, the first star entry leaves a leading comma, which is
        // cut; the label is set only if something remains.
        if (priceStarSb.indexOf(",") == 0)
            priceStarSb.delete(0, 1);
        if (priceStarSb.length() > 0)
            mBottomNavigationView.setStarStandardSortTv(priceStarSb.toString());
    }

    /**
     * 初始化筛选项视图
     */
    private void initFilterView(String keyType) {
        if (currentSearchKey == null) {
            currentSearchKey = new HSearchOutKeyRes();
        }
        // With no explicit type, the search key type is inferred from the first non-empty field in
        // the order brand, business area, zone, metro, airport/station, and falls back to plain
        // keyword.
        if (keyType == null || keyType.isEmpty()) {
            if (mHotelListQueryReq.brand != null && !mHotelListQueryReq.brand.isEmpty()) {
                currentSearchKey.keyWordType = "品牌";
                currentSearchKey.keyName = mHotelListQueryReq.brand;
                mBottomNavigationView.setConditionTv(mHotelListQueryReq.brand);
            } else if (mHotelListQueryReq.busi != null && !mHotelListQueryReq.busi.isEmpty()) {
                currentSearchKey.keyWordType = "商圈";
                currentSearchKey.keyName = mHotelListQueryReq.busi;
                mBottomNavigationView.setPositionTv(mHotelListQueryReq.busi);
            } else if (mHotelListQueryReq.zone != null && !mHotelListQueryReq.zone.isEmpty()) {
                currentSearchKey.keyWordType = "行政区";
                currentSearchKey.keyName = mHotelListQueryReq.zone;
                mBottomNavigationView.setPositionTv(mHotelListQueryReq.zone);
            } else if (mHotelListQueryReq.metro != null && !mHotelListQueryReq.metro.isEmpty()) {
                currentSearchKey.keyWordType = "地铁站";
                // For metro and airport/station the name shown is the request key, not the metro
                // or airPortStation field.
                currentSearchKey.keyName = mHotelListQueryReq.key;
                mBottomNavigationView.setPositionTv(mHotelListQueryReq.key);
            } else if (mHotelListQueryReq.airPortStation != null && !mHotelListQueryReq.airPortStation.isEmpty()) {
                currentSearchKey.keyWordType = "机场车站";
                currentSearchKey.keyName = mHotelListQueryReq.key;
                mBottomNavigationView.setPositionTv(mHotelListQueryReq.key);
            }
            else {
                currentSearchKey.keyWordType = "关键词";
                currentSearchKey.keyName = mHotelListQueryReq.key;
            }

        } else {
            // An explicit type from the search screen picks the field directly; "关键词" and unknown
            // types set no bottom-bar label.
            switch (keyType) {
                case "商圈":
                    currentSearchKey.keyWordType = "商圈";
                    currentSearchKey.keyName = mHotelListQueryReq.busi;
                    mBottomNavigationView.setPositionTv(mHotelListQueryReq.busi);
                    break;
                case "行政区":
                    currentSearchKey.keyWordType = "行政区";
                    currentSearchKey.keyName = mHotelListQueryReq.zone;
                    mBottomNavigationView.setPositionTv(mHotelListQueryReq.zone);
                    break;
                case "地铁站":
                    currentSearchKey.keyWordType = "地铁站";
                    currentSearchKey.keyName = mHotelListQueryReq.key;
                    mBottomNavigationView.setPositionTv(mHotelListQueryReq.key);
                    break;
                case "机场车站":
                    currentSearchKey.keyWordType = "机场车站";
                    currentSearchKey.keyName = mHotelListQueryReq.key;
                    mBottomNavigationView.setPositionTv(mHotelListQueryReq.key);
                    break;
                case "品牌":
                    currentSearchKey.keyWordType = "品牌";
                    currentSearchKey.keyName = mHotelListQueryReq.brand;
                    mBottomNavigationView.setConditionTv(mHotelListQueryReq.brand);
                    break;
                default:
                    currentSearchKey.keyWordType = "关键词";
                    currentSearchKey.keyName = mHotelListQueryReq.key;
                    break;
            }

        }
        // Bottom-bar labels are refreshed after any of the setters above.
        mBottomNavigationView.initialAllView();
    }

    /**
     * 初始化筛选关键词
     */
    private void initFilterKeyView() {
        // The key filter starts empty and disabled; showHotelListData enables it once a non-empty
        // page arrives.
        mFilterKeyView.initKeyList(null);
        mFilterKeyView.setEnable(false);
        //设置监听
        mFilterKeyView.setOnKeyChangeListener(new FilterKeyView.OnKeyChangeListener() {
            @Override
            public void onChange(List<String> selectedKeys, int position, boolean isCheck) {
                mHotelListRv.setNoMore(false);
                presenter.topFilterKeyChanged(selectedKeys, mHotelListQueryReq);
            }

            @Override
            public void onChangeWithId(List<NormalFilterModel> selectedKeys, int position, boolean isCheck) {
                mHotelListRv.setNoMore(false);
                presenter.topFilterHotelGroupKeyChanged(selectedKeys, mHotelListQueryReq);
            }
        });
        mFilterKeyView.setPopupWindowIsShowListener(new FilterKeyView.PopupWindowIsShowListener() {
            @Override
            public void onPopupWindowDismiss() {
                mFilterGasiiview.setVisibility(View.GONE);
            }

            @Override
            public void onPopupWindowShow(int index) {
                // Index 1 marks the group popup, which changes which tab dispatchTouchEvent treats
                // as its own.
                if (index == 1)
                    isGroupShow = true;
                else
                    isGroupShow = false;
                isTouchFilterKeyView = true;
                mFilterGasiiview.setVisibility(View.VISIBLE);
            }
        });
        //设置默认显示
        mFilterKeyView.setFilterShowData(mDefaultHotelGroup);
        // Default group entries are shown first, and the presenter's answer replaces the key list
        // through showFilterKeyList.
        presenter.reqFilterKeyList();   //设置品牌
    }

    /**
     * Default hotel groups, each an id string paired with a display name, built with an instance
     * initializer on an anonymous ArrayList subclass.
     */
    public List<NormalFilterModel> mDefaultHotelGroup = new ArrayList<NormalFilterModel>() {
        {
            add(new NormalFilterModel("5", "华住"));
            add(new NormalFilterModel("291", "锦江之星"));
            add(new NormalFilterModel("1", "首旅如家"));
            add(new NormalFilterModel("380", "东呈"));
            add(new NormalFilterModel("322", "铂涛"));
            add(new NormalFilterModel("263", "维也纳"));
            add(new NormalFilterModel("587", "亚朵"));
        }
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The first touch after a popup's outside touch is consumed unless it falls on the bottom
        // bar. Consumed touches collapse the expanded tab; touches on the bar pass through with
        // isTouchNavigateView set.
        if (isTouchPopUpWindowOut) {
            isTouchPopUpWindowOut = false;
            if (!isTouchActivityPointInView(event)) {
                mBottomNavigationView.clearCurrentExpand();
                return true;
            }
        }
        // While the key filter popup is up, the next touch reaches the activity only if it lies
        // inside the filter view but off the tab that opened the popup; anything else is
        // swallowed.
        if (isTouchFilterKeyView) {
            isTouchFilterKeyView = false;
            if (mFilterKeyView.mKeyLayout != null) {
                // The opening tab is child 3 for the group popup and child 1 otherwise.
                View childViewAt = mFilterKeyView.mKeyLayout.getChildAt(isGroupShow ? 3 : 1);
                if (isTouchActivityPointInFilterView(event) && !isTouchPointInViewPoint(childViewAt, event)) {
                    return super.dispatchTouchEvent(event);
                } else {
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    public void dissMissAllPopupWindow() {
        // Closes the sort, price/star and condition popups when each exists and is showing.
        if (mSortPopupWindowHelper != null && mSortPopupWindowHelper.windowIsShow()) {
            mSortPopupWindowHelper.dismiss();
        }
        if (mStartPopupWindowHelper != null && mStartPopupWindowHelper.windowIsShow()) {
            mStartPopupWindowHelper.dismiss();
        }
        if (threeLevelSelectPopUpWindow != null && threeLevelSelectPopUpWindow.isShowing()) {
            threeLevelSelectPopUpWindow.dismiss();
        }
    }

    /**
     * 排序规则的窗口
     */
    private void initSortingRulesPopup() {
        SortingRulesPopup sortingRulesPopup = new SortingRulesPopup(mContext);
        PopupWindowHelper.Builder builder = new PopupWindowHelper.Builder();
        // The sort popup is 200 dp high, full display width, anchored under the divider and not
        // focusable, so outside touches reach onTouchListener.
        builder.context(this).view(sortingRulesPopup)
                .anchor(findViewById(R.id.divider_line_popwindow))
                .width(DisplayUtil.WIDTH_PI)
                .alpha(1.0f)
                .height(PixelUtil.dp2px(this, 200f))
                .backgroundDrawable(new ColorDrawable())
                .focusable(false)
                .outSideTouch(true)
                .onTouchLisener(onTouchListener)
                .propertyAnimalStyle(PopupWindowHelper.Builder.inTopOutTop).setOnDismiss(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mBottomNavigationView.clearSelectFocus(1);
            }
        })
                .position(1003);
        mSortPopupWindowHelper = builder.build();
        sortingRulesPopup.setOnSortTypeClickListener(new SortingRulesPopup.OnSortTypeClickListener() {
            @Override
            public void onTypeClick(int type) {
                mHotelListRv.setNoMore(false);
                mNavigationGaussianLayer.setVisibility(View.GONE);
                // Any sort change restarts paging at page 1 before refresh is called.
                mHotelListQueryReq.pn = 1;
                switch (type) {
                    case 1:
                        // 默认
                        MobclickAgent.onEvent(mContext, "JDLB_PX1");

                        mBottomNavigationView.setSuggestSortTv(getString(R.string.recommended_sorting));
                        // The default choice changes only sortN; the previous numeric sort value
                        // is kept.
                        mHotelListQueryReq.sortN = "默认";
                        mHotelListRv.refresh();

                        break;
                    case 2:
                        // 距离
                        MobclickAgent.onEvent(mContext, "JDLB_PX4");

                        mBottomNavigationView.setSuggestSortTv(getString(R.string.distance_near_far));
                        mHotelListQueryReq.sortN = "距离";
                        // The numeric sort is read together with sortN: distance uses 2, price
                        // uses 1 for high-to-low and 2 for low-to-high, and rating uses 1.
                        mHotelListQueryReq.sort = 2;
                        mHotelListRv.refresh();

                        break;
                    case 3:
                        // 价格高到低
                        MobclickAgent.onEvent(mContext, "JDLB_PX2");

                        mBottomNavigationView.setSuggestSortTv(getString(R.string.high_price_low));
                        mHotelListQueryReq.sortN = "价格";
                        mHotelListQueryReq.sort = 1;
                        mHotelListRv.refresh();

                        break;
                    case 4:
                        // 价格低到高
                        MobclickAgent.onEvent(mContext, "JDLB_PX3");

                        mBottomNavigationView.setSuggestSortTv(getString(R.string.low_price_high));
                        mHotelListQueryReq.sortN = "价格";
                        mHotelListQueryReq.sort = 2;
                        mHotelListRv.refresh();

                        break;
                    case 5:
                        // 评价高到低
                        MobclickAgent.onEvent(mContext, "JDLB_PX5");

                        mBottomNavigationView.setSuggestSortTv(getString(R.string.evaluation_high_low));
                        mHotelListQueryReq.sortN = "评分";
                        mHotelListQueryReq.sort = 1;
                        mHotelListRv.refresh();

                        break;
                    default:
                        break;
                }
                // The popup closes after any type, including unknown ones that change nothing but
                // the page number.
                mSortPopupWindowHelper.dismiss();
            }
        });
    }

    /**
     * 当前activity被touch事件传递过程
     */
    View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only ACTION_OUTSIDE is handled. Popups are dismissed unless the touch is on the
            // bottom bar, where the tab's own click logic decides.
            switch (event.getAction()) {
                case MotionEvent.ACTION_OUTSIDE:
                    isTouchPopUpWindowOut = true;
                    if (!isTouchPointInView(event)) {
                        dissMissAllPopupWindow();
                    }
                    break;
            }
            // Returning false lets the popup keep its own outside-touch handling.
            return false;
        }
    };

    @Override
    public void onClick(View v) {
        // Each click is reported to the crash trail recorder before dispatch.
        CrashTrail.getInstance().onClickEventEnter(v, HotelListActivity.class);
        int vId = v.getId();
        if (vId == R.id.iv_to_top) {
            mHotelListRv.smoothScrollToPosition(0);
        } else if (vId == R.id.standard_tips) {
            presenter.checkApproval(); //出差申请提示
        } else if (vId == R.id.go_to_pay_by_manual) {
            //线下单独购买
            Na517ConfirmDialog dialogTip = new Na517ConfirmDialog(mContext, "订单代购申请",
                    "若平台无您需的酒店或其他原因，导致需在三方平台进行采购时，您可通过订单代购进行外采代购申请",
                    "取消", "确认");
            // The cancel button only closes the dialog; confirm opens the manual purchase screen.
            dialogTip.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                @Override
                public void onLeftClick() {
                    dialogTip.cancel();

                }

                @Override
                public void onRightClick() {
                    // The city, the offline reason chosen earlier through notifyOfflineReason and
                    // the self-booking flag are passed on.
                    Bundle bundle = new Bundle();
                    bundle.putString("code", mHotelListQueryReq.code);
                    bundle.putString("cityName", mHotelListQueryReq.cityName);
                    bundle.putString("selectReason", mOfflineSelectReason);
                    bundle.putBoolean("is_self_book", isSelfBook);
                    IntentUtils.startActivity(mContext, HotelToBuyWithManualActivity.class, bundle);

                }
            });
            dialogTip.show();
        }
    }

    @Override
    public void notifyShowUnmatchApplyTips(boolean isShowApply) {
        // The presenter decides after cheackUnmatchApply whether the out-of-standard tip bar is
        // shown.
        mStandardTips.setVisibility(isShowApply ? View.VISIBLE : View.GONE);
    }

    /**
     * 显示筛选关键词列表
     */
    @Override
    public void showFilterKeyList(List<FilterKeyModel> filterKeyModels) {
        mFilterKeyView.initKeyList(filterKeyModels);
        // The key list stays hidden in map mode and disabled until a non-empty page is shown.
        mFilterKeyView.setVisibility(mShouldShowMap ? View.GONE : View.VISIBLE);
        mFilterKeyView.setEnable(false);
    }

    private void selectDateFromCalendar() {
        MobclickAgent.onEvent(mContext, "JDLB_RQXG");
        String startTime = mSPUtils.getValue("hotel_stay_date", "");
        String endTime = mSPUtils.getValue("hotel_away_date", "");
        // Current stay and leave dates come from preferences, so the calendar opens on the saved
        // range; index 0 is check-in and 1 is check-out.
        EnterCalendarParam[] params = DateUtil.stringToEnterCalendarParam(startTime, endTime);
        EnterCalendarParam startParam = params[0];
        EnterCalendarParam endParam = params[1];
        CommonDatePickerDialog commonDatePickerDialog = CommonDatePickerDialog.newInstance(startParam, endParam, "入住离时间选择", "入住时间", "离店时间");
        commonDatePickerDialog.show(getSupportFragmentManager(), "choose_hotel_date");
        // The chosen range comes back through selectDate.
        commonDatePickerDialog.setOnSelectDateListener(this);
    }

    /**
     * 显示、隐藏地图 fragment
     */
    public void setMapFragmentVisible(boolean isVisible) {
        // The list view is hidden in map mode and shown again when the map is hidden.
        mMapShowing = isVisible;
        mHotelListRv.setVisibility(isVisible ? View.GONE : View.VISIBLE);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (isVisible) {

            mFilterKeyView.setVisibility(View.GONE);
            mHotelMarkerMapInfoTv.setVisibility(View.VISIBLE);
            presenter.analysisMarkerMapInfoText();
            // The fragment is added on first show; later shows reuse it, pushing the current
            // markers with false and showing it.
            if (mMapFragment == null) {
                mMapFragment = HotelMarkerMapFragment.newInstance(mHotelLocationMapModels, 2);
                transaction.add(R.id.fl_map_container, mMapFragment);
            } else {
                mMapFragment.setMarkerList(mHotelLocationMapModels, false);
                transaction.show(mMapFragment);
            }
        } else {
            mFilterKeyView.setVisibility(View.VISIBLE);
            mHotelMarkerMapInfoTv.setVisibility(View.GONE);
            // Hiding the map refetches the list, but only once the fragment has been created.
            if (mMapFragment != null) {
                transaction.hide(mMapFragment);
                presenter.fetchHotelListInfo(mHotelListQueryReq, false);
            }
        }
        // commitNow applies the change at once, so the fragment is attached before this method
        // returns.
        transaction.commitNow();
    }

    private void setMapMarkerList() {
        // Results can arrive in map mode before the fragment exists; it is then added with an
        // asynchronous commit.
        if (mMapFragment == null) {
            mMapFragment = HotelMarkerMapFragment.newInstance(mHotelLocationMapModels, 2);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_map_container, mMapFragment).commit();
        }
        // The first marker update after a toggle uses false, and every later one uses true until
        // locatePositionCallBack resets isToast.
        if (isToast == false) {
            mMapFragment.setMarkerList(mHotelLocationMapModels, false);
            isToast = true;
        } else {
            mMapFragment.setMarkerList(mHotelLocationMapModels, true);
        }
    }

    @Override
    public void setErrorViewVisiblity(boolean isShow) {
        // The loading view is always hidden; the list and the error view then swap visibility.
        mLoadingView.setVisibility(View.GONE);
        if (isShow) {
            mHotelListRv.setVisibility(View.GONE);
            mErrorView.setVisibility(View.VISIBLE);
        } else {
            mErrorView.setVisibility(View.GONE);
            mHotelListRv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 判断底部导航视图是否处于Touch状态下(能点击的按钮)
     */
    private boolean isTouchActivityPointInView(MotionEvent event) {
        // Hit-test against the bar's left/right bounds and its window y range. A hit also sets
        // isTouchNavigateView, which the tab click handlers read.
        mBottomNavigationView.getLocationInWindow(bottomNavigationPosition);
        if (event.getX() >= mBottomNavigationView.getLeft() && event.getX() < mBottomNavigationView.getRight()
                && event.getY() >= bottomNavigationPosition[1] && event.getY() <= (bottomNavigationPosition[1] + mBottomNavigationView.getHeight())) {
            isTouchNavigateView = true;
            return true;
        } else
            return false;
    }

    /**
     * 判断筛选关键词视图是否处于Touch状态下
     */
    private boolean isTouchActivityPointInFilterView(MotionEvent event) {
        // Same hit-test as for the bottom bar, against the key filter view, with no side effects.
        mFilterKeyView.getLocationInWindow(filterKeyViewPosition);
        if (event.getX() >= mFilterKeyView.getLeft() && event.getX() < mFilterKeyView.getRight()
                && event.getY() >= filterKeyViewPosition[1] && event.getY() <= (filterKeyViewPosition[1] + mFilterKeyView.getHeight())) {
            return true;
        } else
            return false;
    }

    /**
     * 判断底部导航视图是否处于Touch状态下（点击划走，然后触发自动的dismiss）
     */
    private boolean isTouchPointInView(MotionEvent event) {
        // For outside touches the y value is compared by magnitude: anything no further than the
        // bar's height from the popup's origin, within the bar's x bounds, counts as on the bar.
        if (event.getX() >= mBottomNavigationView.getLeft() && event.getX() < mBottomNavigationView.getRight()
                && Math.abs(event.getY()) <= mBottomNavigationView.getHeight()) {
            return true;
        } else
            return false;
    }

    /**
     * 判断筛选关键词视图是否处于Touch状态下（点击划走，然后触发自动的dismiss）
     */
    private boolean isTouchPointInViewPoint(View view, MotionEvent event) {
        // A null view, such as a missing tab child, never counts as hit.
        if (view != null) {
            int[] viewPosition = new int[2];
            view.getLocationInWindow(viewPosition);
            if (event.getX() >= view.getLeft() && event.getX() < view.getRight() &&
                    event.getY() >= viewPosition[1] && event.getY() <= (viewPosition[1] + view.getHeight())) {
                return true;
            }
        }
        return false;
    }

    private void choicePriceStar() {
        MobclickAgent.onEvent(mContext, "JDLB_XJJG");
        mHotelListRv.setNoMore(false);
        // The view is loaded with the current selection before each show.
        mSelectPriceStarView.initData(mStarPriceData);
        PopupWindowHelper.Builder builder = new PopupWindowHelper.Builder();
        builder.context(this).view(mSelectPriceStarView)
                .anchor(findViewById(R.id.divider_line_popwindow))
                .alpha(1.0f)
                .width(DisplayUtil.WIDTH_PI)
                .height(DisplayUtil.HEIGHT_PI / 2)
                .backgroundDrawable(new ColorDrawable())
                .focusable(false)
                .outSideTouch(true)
                .onTouchLisener(onTouchListener)
                .position(1003)
                .propertyAnimalStyle(PopupWindowHelper.Builder.inTopOutTop);
        // A new popup helper is built on every open, half the display high.
        mStartPopupWindowHelper = builder.build();
        PopupWindow popupWindow = mStartPopupWindowHelper.show();
        mNavigationGaussianLayer.setVisibility(View.VISIBLE);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mNavigationGaussianLayer.setVisibility(View.GONE);
                mBottomNavigationView.clearSelectFocus(2);
            }
        });
        mSelectPriceStarView.setOnDataChangeListener(new SelectPriceStarView.OnDataChangeListener() {
            @Override
            public void dataChange(SelectStarPriceModel dataModel, boolean dismiss) {
                // Each intermediate change is stored; only a change flagged dismiss reaches the
                // presenter and rebuilds the label.
                mStarPriceData = dataModel;
                if (dismiss) {
                    presenter.starPriceSelectedChange(mHotelListQueryReq, dataModel);
                    mNavigationGaussianLayer.setVisibility(View.GONE);
                    StringBuilder priceStarSb = new StringBuilder();
                    // Same label rules as initFilterStarView. Here the label is set even when
                    // empty, so clearing the filter clears the bar text.
                    if (!(mStarPriceData.minPrice == 0 && mStarPriceData.maxPrice == 0) &&
                            !(mStarPriceData.minPrice == 0 && mStarPriceData.maxPrice == Integer.MAX_VALUE)) {
                        priceStarSb.append("¥");
                        priceStarSb.append(mStarPriceData.minPrice);
                        priceStarSb.append(mStarPriceData.maxPrice == Integer.MAX_VALUE ? "以上" : "-" + mStarPriceData.maxPrice);
                    }
                    for (String starData : mStarPriceData.starDatas) {
                        priceStarSb.append(",").append(starData);
                    }
                    if (priceStarSb.indexOf(",") == 0)
                        priceStarSb.delete(0, 1);
                    mBottomNavigationView.setStarStandardSortTv(priceStarSb.toString());
                    mStartPopupWindowHelper.dismiss();
                }
            }
        });
    }

    @Override
    public void showHotelListData(List<HotelListInfoRes> listInfoResList, boolean isCanLoadMore) {
        // Any non-empty page enables the key filter; an empty page leaves it as it was.
        if (listInfoResList != null && listInfoResList.size() > 0) {
            mFilterKeyView.setEnable(true);
        }
        // List mode jumps to the top, stops the swipe spinner, replaces the rows and either
        // re-arms or ends paging.
        if (mShouldShowMap == false) {
            mHotelListRv.scrollToPosition(0);
            mSwipeRefreshLayout.setRefreshing(false);
            mHotelListAdapter.replaceData(listInfoResList);
            if (isCanLoadMore)
                mHotelListRv.loadMoreComplete();
            else
                mHotelListRv.setNoMore(true);
        } else {
            // Map mode rebuilds the markers from scratch, each carrying coordinates, price, name
            // and the source item, then pushes them to the fragment.
            mHotelLocationMapModels.clear();
            if (listInfoResList != null && listInfoResList.size() > 0) {
                for (HotelListInfoRes hotelListInfoRes : listInfoResList) {
                    HotelLocationMapModel hotelLocationMapModel = new HotelLocationMapModel();
                    LatLngModel latLngModel = new LatLngModel();
                    latLngModel.setLatitude(hotelListInfoRes.lat);
                    latLngModel.setLongitude(hotelListInfoRes.lon);
                    hotelLocationMapModel.latLngModel = latLngModel;
                    hotelLocationMapModel.lowestPrice = hotelListInfoRes.price;
                    hotelLocationMapModel.title = hotelListInfoRes.hName;
                    hotelLocationMapModel.hotelListInfoRes = hotelListInfoRes;
                    mHotelLocationMapModels.add(hotelLocationMapModel);
                }
            }
            setMapMarkerList();
        }
    }

    /**
     * 自定义弹窗的显示
     */
    public void showThreeLevelPopUpWindow(final int type, ThreeLevelSelectPopUpWindow tv) {
        // The shared filter tree is filled only while its second-level map is empty: subway
        // stations from preferences, local distance and grade data, then zone, airport and
        // second-level data from region info if it has arrived.
        if (threeLevelinkModel.mFirst2TwoLinkData == null || threeLevelinkModel.mFirst2TwoLinkData.isEmpty()) {
            String subwayStation = new SPUtils(this).getValue("hotel_stay_city_subway", "");
            if (!StringUtils.isEmpty(subwayStation)) {
                ArrayList<SearchKeyGroup> subwayLists = (ArrayList<SearchKeyGroup>) JSON.parseArray(subwayStation, SearchKeyGroup.class);
                threeLevelinkModel.addLocalMetroStation(subwayLists);
            }
            threeLevelinkModel.addLocalDistanceData();//置顶本地距离
            threeLevelinkModel.addLocalGrandData();
            if (mHKeywordsRes != null) {
                threeLevelinkModel.addLocalZoneData((HashMap) mHKeywordsRes.regions);
                threeLevelinkModel.addAirPortStation((HashMap) mHKeywordsRes.regions);
                threeLevelinkModel.setSecondLevelData((HashMap) mHKeywordsRes.regions);
            }
        }
        // This activity receives the finished selection through filterOver.
        tv.setFilterOverListen(this);
        tv.setData(threeLevelinkModel);
        // The popup's selection is preset from the current request, so it reflects filters already
        // applied.
        tv.initDataFromKeyFilter(mHotelListQueryReq);
        tv.setVisibleModule(type);
        tv.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mNavigationGaussianLayer.setVisibility(View.GONE);
                if (type == ThreeLevelSelectPopUpWindow.FILTER_TYPE_CONDITION)
                    mBottomNavigationView.clearSelectFocus(3);
                else
                    mBottomNavigationView.clearSelectFocus(4);
            }
        });//end setOnDismissListen
        tv.setFocusable(false);
        tv.setOutsideTouchable(true);
        // Outside touches on this popup go through the same onTouchListener as the sort and
        // price/star popups.
        tv.setTouchInterceptor(onTouchListener);
    }

    @Override
    public void showMoreHotelListData(List<HotelListInfoRes> moreData, boolean isCanLoadMore) {
        // Next-page rows are appended, and markers are added for them with coordinates, price and
        // name.
        mHotelListAdapter.addData(moreData);
        for (HotelListInfoRes hotelListInfoRes : moreData) {
            HotelLocationMapModel hotelLocationMapModel = new HotelLocationMapModel();
            LatLngModel latLngModel = new LatLngModel();
            latLngModel.setLatitude(hotelListInfoRes.lat);
            latLngModel.setLongitude(hotelListInfoRes.lon);
            hotelLocationMapModel.latLngModel = latLngModel;
            hotelLocationMapModel.lowestPrice = hotelListInfoRes.price;
            hotelLocationMapModel.title = hotelListInfoRes.hName;
            mHotelLocationMapModels.add(hotelLocationMapModel);
        } // 添加地图覆盖物
        // The "can load more" flag decides whether paging is re-armed or ended with the no-more
        // footer.
        if (isCanLoadMore)
            mHotelListRv.loadMoreComplete();
        else
            mHotelListRv.setNoMore(true);
        mHotelListAdapter.notifyDataSetChanged();
    }

    @Override
    public void initCurrentCityRegionInfo(HKeywordsRes hKeywordsRes) {
        // Region data is stored before the popups are built, because showThreeLevelPopUpWindow
        // reads it to fill the filter tree.
        mHKeywordsRes = hKeywordsRes;
        initPopUpDialog();
    }

    /**
     * 获取标准信息
     */
    @Override
    public QueryStandardResponeResult getViewRuleResponse() {
        return tsHotelRuleResponse;
    }

    @Override
    public void showErrorMsg(String msg) {
        mSwipeRefreshLayout.setRefreshing(false);
        // The error view is shown only when no rows are displayed; a failed load-more keeps the
        // existing list.
        setErrorViewVisiblity(mHotelListAdapter.getItemCount() == 0);
        mLoadingView.setVisibility(View.GONE);
    }


    @Subscribe
    public void onEventMainThread(LocationSuccessNotify locationSuccessNotify) {
        // After a location fix the adapter shows distance-style rows (type 5), and the presenter
        // updates the query from the notification.
        mIsLocationSuccess = true;
        mHotelListAdapter.setKeyType(5);
        mHotelListAdapter.setLocationSuccess(true);
        presenter.dealWithLocateSuccess(mHotelListQueryReq, locationSuccessNotify);
    }

    @Override
    public void showErrorView(String msg) {
        mLoadingView.setVisibility(View.GONE);
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showLoadingDialog(boolean isShowDialog) {
        if (isShowDialog) {
            mLoadingView.setVisibility(View.VISIBLE);
            mLoadingView.setupLoadAnim();
            // The loading image's drawable must be an AnimationDrawable; the bottom bar is
            // disabled while loading so filters cannot change mid-request.
            AnimationDrawable animationDrawable = (AnimationDrawable) mLoadingIv.getDrawable();
            animationDrawable.start();
            mBottomNavigationView.setEnabled(false);
        } else {
            mLoadingView.setVisibility(View.GONE);
            mBottomNavigationView.setEnabled(true);
        }
    }

    @Override
    public void showMarkerMapInfoText(String info) {
        mHotelMarkerMapInfoTv.setText(info);
    }

    @Override
    public void setKeyType(@HotelListAdapter.KeyType int keyType, String keyInfo) {
        // Types other than 6 and 7 are applied right away and stop there when no info is given.
        // Metro and airport switch only with info. For example (6, "") changes nothing, while (2,
        // "X") sets type 2 with business area "X".
        if (mHotelListAdapter != null) {

            // 地铁站、机场车站只有在有关键字时才切换类型
            if (keyType != 6 && keyType != 7) {
                mHotelListAdapter.setKeyType(keyType);
                if (TextUtils.isEmpty(keyInfo)) {
                    return;
                }
            } else if (!TextUtils.isEmpty(keyInfo)) {
                mHotelListAdapter.setKeyType(keyType);
            }

            switch (keyType) {
                case 2:
                    mHotelListAdapter.setBusiness(keyInfo);
                    break;
                case 3:
                    mHotelListAdapter.setLandmark(keyInfo);
                    break;
                case 6:
                    mHotelListAdapter.setMetro(keyInfo);
                    break;
                case 7:
                    mHotelListAdapter.setAirport(keyInfo);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 通知查看标准获得结果
     */
    @Override
    public void notifyQueryStandardResult(QueryStandardResponeResult tsHotelRuleResponse) {
        // The standard price is copied into the request as a string before the list is fetched.
        if (tsHotelRuleResponse != null && tsHotelRuleResponse.price != null) {
            mHotelListQueryReq.standardPrice = String.valueOf(tsHotelRuleResponse.price);
        }
        // The standard reply fetches unless the timer already did (2); setting 1 stops the timer's
        // onFinish from fetching again.
        if (requestSign != 2) {
            requestSign = 1;
            presenter.fetchHotelListInfo(mHotelListQueryReq, false);
        }
    }

    @Override
    public void notifyOfflineReason(String reason) {
        mOfflineSelectReason = reason;
    }

    public void startHotelProductDetailActivity(HotelListInfoRes hotelListInfoRes) {
        Bundle bundle = new Bundle();
        // The detail screen is started for a result so a returned hotel id can refresh its row.
        bundle.putSerializable("hotel_list_item", hotelListInfoRes);
        bundle.putBoolean("is_open_offline", isOpenOffline);
        IntentUtils.startActivityForResult(this, HotelProductDetailActivity.class, bundle, HOTEL_LIST_RETURN_RESULT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 重置上拉加载
        mHotelListRv.setNoMore(false);

        // Only successful results with data are handled, and super.onActivityResult is reached
        // only on that path.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case SEARCH_KEY_REQUEST_CODE:
                    HSearchOutKeyRes searchKeyResult = (HSearchOutKeyRes) data.getSerializableExtra("input_key");
                    // A scratch request that the presenter fills from the search result; it is
                    // later used to preset a filter popup.
                    HotelListQueryReq mHotelListTmp = new HotelListQueryReq();
                    if (searchKeyResult != null && !TextUtils.isEmpty(searchKeyResult.keyName)) {
                        mHotelListQueryReq.pn = 1;
                        hotelListTopSearchTitle.setSearchKey(searchKeyResult.keyName);
                        if ("地标".equals(searchKeyResult.keyWordType)) {
                            mHotelListAdapter.setLandmark(searchKeyResult.keyName);
                        }
                        presenter.dealWithSearchKeyResult(mHotelListQueryReq, mHotelListTmp, searchKeyResult);
                    }

                    // The bottom-bar labels and currentSearchKey follow the returned keyword type.
                    initFilterView(searchKeyResult.keyWordType);

                    // Only one popup is preset: the condition popup if it exists, otherwise the
                    // position popup.
                    if (threeLevelSelectPopUpWindow != null)
                        threeLevelSelectPopUpWindow.initDataFromKeyFilter(mHotelListTmp);
                    else if (threeLevelDistanceSelectPopUpWindow != null)
                        threeLevelDistanceSelectPopUpWindow.initDataFromKeyFilter(mHotelListTmp);

                    break;
                case HOTEL_LIST_RETURN_RESULT:
                    // A non-empty returned id makes the adapter update that hotel's row.
                    String hId = data.getStringExtra("hId");
                    if (hId != null && !hId.isEmpty() && mHotelListAdapter != null) {
                        mHotelListAdapter.updateData(hId);
                    }
                    break;
                default:
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRefresh() {

        // A pull-to-refresh during load-more is cancelled at once; otherwise the list restarts at
        // page 1 with 20 items.
        if (mHotelListRv.isLoadingData()) {
            mSwipeRefreshLayout.setRefreshing(false);
        } else {
            //在刷新列表数据
            mHotelListRv.setNoMore(false);
            mHotelListQueryReq.pn = 1;
            mHotelListQueryReq.ps = 20;
            presenter.fetchHotelListInfo(mHotelListQueryReq, false);
        }
    }

    @Override
    public void onBackPressed() {
        // Back is handled by the base class first, then reported under the map or list event.
        super.onBackPressed();
        if (mMapShowing) {
            MobclickAgent.onEvent(mContext, "JD_DTCX_FH");
        } else {
            MobclickAgent.onEvent(mContext, "JDLB_FH");
        }
    }

    /**
     * 三级联动选择的结果
     */
    @Override
    public void filterOver(ThreeLevelinkModel threeLevelinkModel, int type) {
        // The list jumps to the top when rows exist, since the new filter yields a fresh first
        // page.
        int childCount = mHotelListRv.getChildCount();
        if (childCount > 0)
            mHotelListRv.scrollToPosition(0);
        String filterContent = "";
        // The label collects names from first-level groups marked isShow: third-level picks for
        // groups that need three levels, second-level picks otherwise.
        for (FilterModel filterModel : threeLevelinkModel.mFirstLevelData) {
            if (filterModel.isShow) {
                ArrayList<FilterModel> secondFilter = threeLevelinkModel.mFirst2TwoLinkData.get(filterModel.filterName);
                if (secondFilter == null) continue;
                for (FilterModel secondFilterMoudel : secondFilter) {
                    // Third-level names are read only under second-level items whose children are
                    // selected; checked "不限" entries are skipped.
                    if (secondFilterMoudel.isChildrenSelect && filterModel.isNeedThree) {
                        ArrayList<FilterModel> threeFilter = threeLevelinkModel.mSecond2ThreeLinkData.get(secondFilterMoudel.filterName);
                        if (threeFilter != null && threeFilter.size() > 0) {
                            for (FilterModel filterModel2 : threeFilter) {
                                if (filterModel2.isCheck && !filterModel2.filterName.equalsIgnoreCase("不限"))
                                    filterContent += (filterModel2.filterName + ",");
                            }
                        }
                    }
                    // Two-level groups add their checked second-level names, again without "不限".
                    if (filterModel.isNeedThree == false && secondFilterMoudel.isCheck && !secondFilterMoudel.filterName.equalsIgnoreCase("不限"))
                        filterContent += (secondFilterMoudel.filterName + ",");
                }
            }
        }
        // The trailing comma is cut, so picks "A" and "B" give "A,B".
        if (!filterContent.isEmpty())
            filterContent = filterContent.substring(0, filterContent.length() - 1);

        // An empty label falls back to the tab's default text: "条件筛选" for conditions and "位置距离"
        // for position.
        if (type == ThreeLevelSelectPopUpWindow.FILTER_TYPE_CONDITION) {
            if (filterContent.isEmpty()) filterContent = "条件筛选";
            mBottomNavigationView.setConditionTv(filterContent);
        } else {
            if (filterContent.isEmpty()) filterContent = "位置距离";
            mBottomNavigationView.setPositionTv(filterContent);
        }

        mHotelListRv.setNoMore(false);
        // The presenter applies the tree to the request and refetches.
        presenter.criteriaFilterScreeningChange(threeLevelinkModel, mHotelListQueryReq, mIsLocationSuccess);
        clearSearchResult();//如果在目前状态下，keyType参数不进行清空则不会刷新控件关键字
    }

    /**
     * 清除导航栏上面的数据
     */
    public void clearSearchResult() {
        //当前选择的条件数据要和输入关键字的相同，否则要清除关键字的数据
        boolean haveResult = true;
        // The shown search key is cleared when the request field for its type is empty or no
        // longer contains the key name. For example, business area key "X" with busi now "Y"
        // clears it; plain keywords are never cleared here.
        if (currentSearchKey.keyWordType.equalsIgnoreCase("商圈")) {
            if (mHotelListQueryReq.busi == null || mHotelListQueryReq.busi.isEmpty() || !mHotelListQueryReq.busi.contains(currentSearchKey.keyName)) {
                haveResult = false;
            }
        } else if (currentSearchKey.keyWordType.equalsIgnoreCase("行政区")) {
            if (mHotelListQueryReq.zone == null || mHotelListQueryReq.zone.isEmpty() || !mHotelListQueryReq.zone.contains(currentSearchKey.keyName)) {
                haveResult = false;
            }
        } else if (currentSearchKey.keyWordType.equalsIgnoreCase("地铁站")) {
            if (mHotelListQueryReq.metro == null || mHotelListQueryReq.metro.isEmpty() || !mHotelListQueryReq.metro.contains(currentSearchKey.keyName)) {
                haveResult = false;
            }
        } else if (currentSearchKey.keyWordType.equalsIgnoreCase("机场车站")) {
            if (mHotelListQueryReq.airPortStation == null || mHotelListQueryReq.airPortStation.isEmpty() || !mHotelListQueryReq.airPortStation.contains(currentSearchKey.keyName)) {
                haveResult = false;
            }

        } else if (currentSearchKey.keyWordType.equalsIgnoreCase("品牌")) {
            if (mHotelListQueryReq.brand == null || mHotelListQueryReq.brand.isEmpty() || !mHotelListQueryReq.brand.contains(currentSearchKey.keyName)) {
                haveResult = false;
            }
        }
        if (haveResult == false) {
            currentSearchKey.keyName = "";
            hotelListTopSearchTitle.setSearchKey(currentSearchKey.keyName);
        }
    }

    // 当前标准请求
    public TSHotelQueryRuleReq getCurrentUserStandard() {
        // Builds the standard lookup from the request, the account and the cached city.
        TSHotelQueryRuleReq standardInfoRequest = new TSHotelQueryRuleReq();
        AccountInfo accountInfo = AccountInfo.getAccountInfo(mContext);
        // Only the text before the first space of each date is sent, so a "yyyy-MM-dd HH:mm" value
        // becomes its date part.
        standardInfoRequest.beginD = mHotelListQueryReq.inDate.split(" ")[0];
        HotelCityModel cityModel = JSON.parseObject(new SPUtils(this).getValue("hotel_stay_city", ""), HotelCityModel.class);
        if (cityModel != null) {
            standardInfoRequest.cityN = cityModel.cityName;
        }
        standardInfoRequest.code = mHotelListQueryReq.code;//城市编码
        standardInfoRequest.comId = accountInfo.companyNo;
        standardInfoRequest.deptNO = accountInfo.deptNo;
        standardInfoRequest.endD = mHotelListQueryReq.outDate.split(" ")[0];
        standardInfoRequest.tmcId = accountInfo.tmcNo;
        standardInfoRequest.travelT = "1";
        standardInfoRequest.staffId = accountInfo.staffId;
        return standardInfoRequest;
    }

    @Override
    public void selectDate(EnterCalendarParam param, EnterCalendarParam param1, String tag) {
        MobclickAgent.onEvent(mContext, "HCP-CFRQ-QD");
        // Dates are stored zero-padded: month 3 and day 7 give "-03-07", which matches the
        // "yyyy-MM-dd" form used when reading them back.
        StringBuilder dateBuilder = new StringBuilder();
        dateBuilder.append(param.year).append("-");
        dateBuilder.append(param.month < 10 ? "0" + param.month : param.month).append("-");
        dateBuilder.append(param.day < 10 ? "0" + param.day : param.day);
        String inDateString = dateBuilder.toString();
        mSPUtils.setValue("hotel_stay_date", inDateString);
        dateBuilder.delete(0, dateBuilder.length());
        dateBuilder.append(param1.year).append("-");
        dateBuilder.append(param1.month < 10 ? "0" + param1.month : param1.month).append("-");
        dateBuilder.append(param1.day < 10 ? "0" + param1.day : param1.day);
        String outDateString = dateBuilder.toString();
        mSPUtils.setValue("hotel_away_date", outDateString);
        // The title dates are parsed from the unpadded parts with the same "yyyy-MM-dd" pattern.
        hotelListTopSearchTitle.setInHotelDate(TimeUtils.setStringToDate(param.year + "-" + param.month + "-" + param.day, "yyyy-MM-dd"));
        hotelListTopSearchTitle.setOutHotelDate(TimeUtils.setStringToDate(param1.year + "-" + param1.month + "-" + param1.day, "yyyy-MM-dd"));
        // The day count between the two dates is saved as a string under "hotel_away_number".
        mSPUtils.setValue("hotel_away_number", "" + TimeUtils.differenceDays(TimeUtils.setStringToDate(param.year + "-" + param.month + "-" + param.day, "yyyy-MM-dd"), TimeUtils.setStringToDate(param1.year + "-" + param1.month + "-" + param1.day, "yyyy-MM-dd")));

        // 根据入住时间改变越规申请的状态
        int businessType = mSPUtils.getValue("hotel_business_personal_tag", 0);
        // The out-of-standard check reruns for the new check-in date, but only for business type
        // 0.
        if (businessType == 0) {
            // 公司标准
            presenter.cheackUnmatchApply(AccountInfo.getAccountInfo(mContext), inDateString); //越规申请检查 (判断是否越规)
        }
        // The new dates go into the shared request before the refetch below.
        mHotelListQueryReq.inDate = inDateString;
        mHotelListQueryReq.outDate = outDateString;
        //切换日期
        presenter.fetchHotelListInfo(mHotelListQueryReq, false);
    }
}
