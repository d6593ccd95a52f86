/*
 * Shows one hotel's detail page: photos, tags, address, facilities, policies and an expandable
 * list of room types, where each group is a room and each child a rate plan. onCreate runs
 * initView and then initData, which sends separate presenter requests for collection state,
 * invoice type, room list, service fee and hotel detail; the invoice-type callback then asks for
 * prices, and price results are merged by roomId into the rooms the room-list callback stored.
 * Picking a plan goes through a detail dialog, an optional account-binding step and a pre-order
 * request, and mCreateOrderBundel, filled along the way, is what the order screen finally
 * receives.
 */
package com.na517.hotel.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.bonree.agent.android.instrumentation.HttpInstrumentation;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.R;
import com.na517.hotel.adapter.ExpandableListViewAdapter;
import com.na517.hotel.adapter.HotelIntroduceSectionAdapter;
import com.na517.hotel.adapter.HotelTagAdapter;
import com.na517.hotel.adapter.ProductDetailImgAdapter;
import com.na517.hotel.adapter.SectionedSpanSizeLookup;
import com.na517.hotel.data.bean.CollectionHotelReq;
import com.na517.hotel.data.bean.HotelDetailReq;
import com.na517.hotel.data.bean.HotelDetailRes;
import com.na517.hotel.data.bean.HotelListInfoRes;
import com.na517.hotel.data.bean.HotelPriceReq;
import com.na517.hotel.data.bean.HotelPriceRes;
import com.na517.hotel.data.bean.InvoiceTypeReq;
import com.na517.hotel.data.bean.MChannel;
import com.na517.hotel.data.bean.MPictureInfo;
import com.na517.hotel.data.bean.PreCreateOrderReq;
import com.na517.hotel.data.bean.PreCreateOrderRes;
import com.na517.hotel.data.bean.RatePlan;
import com.na517.hotel.data.bean.RoomInfo;
import com.na517.hotel.fragment.HotelRoomDetailDialog;
import com.na517.hotel.model.AccountInfo;
import com.na517.hotel.model.HotelImage;
import com.na517.hotel.model.HotelIntroduce;
import com.na517.hotel.model.HotelLocationMapModel;
import com.na517.hotel.model.HotelPrecreateFailReq;
import com.na517.hotel.model.HotelPrecreateFailRes;
import com.na517.hotel.model.HotelRoomInfoVo;
import com.na517.hotel.model.HotelService;
import com.na517.hotel.model.HotelTransports;
import com.na517.hotel.model.NormalFilterModel;
import com.na517.hotel.model.RoomPreCreateFailSetRes;
import com.na517.hotel.presenter.HotelProductDetailActivityContract;
import com.na517.hotel.presenter.impl.HotelProductDetailActivityPresenter;
import com.na517.hotel.widget.FastMoveViewPager;
import com.na517.hotel.widget.FilterKeyView;
import com.na517.hotel.widget.NetScrollExpandListView;
import com.na517.hotel.widget.model.FilterKeyModel;
import com.na517.publiccomponent.common.CommonDatePickerDialog;
import com.na517.publiccomponent.common.TitleBarMVPActivity;
import com.na517.publiccomponent.tmc.bean.GetTMCSettingInfoRes;
import com.tools.common.BaseApplication;
import com.tools.common.model.EnterCalendarParam;
import com.tools.common.router.RoterUtils;
import com.tools.common.router.RouterMap;
import com.tools.common.util.DateUtil;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.LogUtils;
import com.tools.common.util.Na517ImageLoader;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StatusBarUtil;
import com.tools.common.util.StringUtils;
import com.tools.common.util.TimeUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.Na517ConfirmDialog;
import com.tools.common.widget.Na517ImageView;
import com.tools.map.model.LatLngModel;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

import support.Na517SkinManager;
import support.widget.custom.SVGImageView;

/**
 * Acts as the MVP view: the presenter pushes results through the notify and show callbacks. The
 * activity also serves as click handler, pinned-header provider for the list, date-picker listener
 * and image-click callback for both adapters.
 */
@Instrumented
public class HotelProductDetailActivity extends TitleBarMVPActivity<HotelProductDetailActivityContract.Presenter> implements
        HotelProductDetailActivityContract.View, View.OnClickListener, NetScrollExpandListView.OnHeaderUpdateListener,
        CommonDatePickerDialog.OnSelectDateListener, ProductDetailImgAdapter.onclickCallBack, ExpandableListViewAdapter.PictureOnclick {

    /**
     * Bundle keys shared with the order, introduction, map and gallery screens; HOTEL_CITY_ID,
     * HOTEL_DETAIL_RES, HOTEL_MINVOICETYPE, HOTEL_ROOM_INFO, HOTEL_ROOM_RATEPLAN and
     * HOTEL_LAST_TIME_FROM_PRE all go into mCreateOrderBundel.
     */
    public static final String HOTEL_CITY_ID = "hotel_city_id";
    public static final String HOTEL_DETAIL_RES = "hotel_detail_res";
    public static final String HOTEL_LAST_TIME_FROM_PRE = "hotel_last_time_list";
    public static final String HOTEL_MINVOICETYPE = "hotel_mInvoiceType";
    public static final String HOTEL_ROOM_INFO = "hotel_room_info";
    public static final String HOTEL_ROOM_RATEPLAN = "hotel_room_rateplan";
    public static final String IS_BOOKING_READ = "is_booking_read";
    public static final String LOCATION_MAP_KEY = "location_map_key";
    public static final String NEAR_TRANSPORTATION = "near_transportaion";
    public static final String PICS_KEY = "pics_key";
    public static final String SERVICE_KEY = "service_key";

    /**
     * Request code for the account-binding screen opened from bindAccount; onActivityResult
     * reloads rooms and prices only for this code together with RESULT_OK.
     */
    private final int BIND_ACCOUNT_REQUEST_CODE = 10000;

    /**
     * Set true only after a price response has been merged, and reset to false when a new room
     * list arrives; the pinned header shows its sold-out badge and setReturnResult reports back
     * only while it is true.
     */
    public boolean isOverQueryPrice = false;//价格是否已查询完毕
    /**
     * Set when any group but the first is expanded and consumed by the next idle scroll state,
     * which then nudges the list so the expanded group is not left under the pinned filter bar.
     */
    public boolean hasScroolView = false;//展开房型后是否需要滚动
    /**
     * Child index inside the list view, not a group index, whose screen position is compared with
     * the pinned filter bar during that nudge.
     */
    public int mCurrentClickGroupPostion = 2;
    CountDownTimer countDownTimer;
    private ImageView mBack;
    private MChannel mChannel;
    private HotelListInfoRes mHotelListInfoRes;//酒店基本属性
    private HotelDetailRes mHotelDetailRes;//酒店的详情
    private HotelPriceRes mHotelPriceRes;//酒店的价格
    /**
     * Filled step by step by the detail, invoice, room-list, service-fee and pre-order callbacks;
     * preCreateOrder adds the chosen room and plan, and notifyPreCreateOrder hands the whole
     * bundle to the order screen.
     */
    private Bundle mCreateOrderBundel;//打包酒店预定时需要的信息，最终传送到预定界面
    private ImageView mGoMoreInfoIV;//查看酒店详情
    private ImageView mDialogBackIV;
    private RelativeLayout mRuleRL;
    private RecyclerView moreRoomServiceRV;
    private ImageView mCarIV;
    private RoomInfo mRoomInfo;//选中的房型
    private RatePlan mRatePlan;//选中的房型价格
    private int mInvoiceType;//发票类
    private TextView mHotelAddrTV;//酒店地址
    private ImageView mCollectIV;//收藏图标
    private TextView mItemHotelName;//ToolbarTitle，酒店名称
    private boolean isShowTiltleBar;//toolbar是否可见
    private RecyclerView smallImageRecyclerView;//酒店下面的小图集合
    ProductDetailImgAdapter adapter;
    RecyclerView mThemeRecyclerView; //酒店主题
    /**
     * Starts as true and is replaced by showCollected once the presenter reports the real state;
     * the collect icon click decides between collecting and cancelling from this value.
     */
    private boolean mIsCollected = true;//是否收藏
    private boolean isPrefailRefresh = false;//型号不可预定，重新查房型信息
    HotelTagAdapter mThemeAdapter;

    List<String> mTagAdapterData = new ArrayList<>();
    /**
     * mRoomInfos is the list the adapter displays and that is filtered and sorted; mBaseRoomInfos
     * keeps the full room list that prices are merged into. After notifyRoomInfo both lists hold
     * the same RoomInfo objects, so a merge into one shows up in the other.
     */
    private List<RoomInfo> mRoomInfos = new ArrayList<>();
    private List<RoomInfo> mBaseRoomInfos = new ArrayList<>();
    private TextView mTvMapAdvise;
    private FastMoveViewPager hotelScrollImage;
    private TextView mHotelNameTV, mHotelPicCountTV;
    private TextView mHotelScoreTV;
    private TextView mHotelTypeTV;
    private TextView mWifiIV;
    private TextView mFitTime;
    private NetScrollExpandListView mRoomInfoELV;
    private RelativeLayout mSearchFailRL;
    private RelativeLayout mLayoutHeader;
    private ExpandableListViewAdapter mAdapter;
    private RelativeLayout mFailGetRoomInfoRL;
    private View hotelProductHeader;//头部
    private View hotelProductSecondHeader;//头部
    RelativeLayout titleBarRelativeLayout;//头部的标题
    private View bookRoomRead;//底部
    private TextView mCheckInDateTV, mCheckOutDateTV, mCheckInNight;//选择入住时间和离店时间
    private TextView mCurrentDateTv, mOtherDateTv;//入住时间离店时间

    FilterKeyView mCategoryFKV, mTopCateGoryFKV;//二级菜单筛选
    private SwipeRefreshLayout mRefreshSRL;
    private RelativeLayout mToolBarTitle;

    private RelativeLayout mBookingRoom;
    private TextView mMealsTitle, mMeals;//早餐
    private TextView mCheckInTimeTitle, mCheckInTime;//入住和离店时间
    private TextView mMustCheckin, mMustCheckinTitle;//入住条件
    private TextView mMustCheckOut, mMustCheckOutTitle;
    private TextView mPet, mPetTitle;//可带宠物
    private TextView mBedChildre, mBedChildreTitle;//可加床
    private TextView mAcceptBankCard, mAcceptBankCardTitle;//接受银行卡
    private TextView mHotelNotice, mHotelNoticeTitle;//重要通知
    private TextView hotelAirService;//机场接送服务
    private TextView hotelCheckinService;//提前入住
    private TextView hotelLundrary;//免费洗衣服
    private TextView hotelNoNight;//24小时前台
    private TextView hotelCanRoom;
    private HorizontalScrollView moreTipsLayout;
    private SPUtils mSpUtils;//入住离店时间都存储在SPUtils当中
    private Double mLowPrice;//底价
    private String stayNumer;//入住晚数
    private List<String> hotelImage;//酒店的图片
    private boolean isFromList;//是否从列表进入酒店详情
    private View mPlacehoderTitle;//状态栏高度布局
    /**
     * Posts the delayed steps that finish and then hide the price progress bar.
     */
    public Handler handler = new Handler();
    private boolean isOpenOffline = false;   // 离线预订是否打开


    @Override
    public void initPresenter() {
        // Built with mContext; setHotelDetailInfo casts presenter back to this concrete class, so
        // the two must stay in step.
        presenter = new HotelProductDetailActivityPresenter(mContext);
    }


    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setEnableSliding(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotel_activity_hotel_product_detail);

        // The page draws its own toolbar (toolbar_product) over a transparent status bar, so the
        // base title bar is hidden.
        setTitleBarInvisible();
        //设置酒店详情的变色沉浸式

        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.statusBarLightMode(this);
        //打包酒店预订时需要的信息
        mCreateOrderBundel = new Bundle();
        //接收列表页传来的酒店基本信息
        mHotelListInfoRes = (HotelListInfoRes) getIntent().getSerializableExtra("hotel_list_item");
        // The list item extra must be present, because initData reads its price, hId and code
        // straight away. The list flag defaults to true; when true, the detail response is
        // overlaid with the list item's flags, coordinates and sign tags.
        isFromList = getIntent().getBooleanExtra("hotel_is_list_item", true);
        // initView must run first, since initData uses the filter views, the loading panels and
        // the progress bar that initView looks up.
        initView();
        initData();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void initView() {

        //底部的增加的酒店详细介绍
        bookRoomRead = LayoutInflater.from(this).inflate(R.layout.hotel_product_footer, null);
        // The footer and both headers are inflated without a parent and added to the list, so
        // their child views are looked up through these inflated roots rather than through
        // findViewById.
        hotelProductHeader = LayoutInflater.from(this).inflate(R.layout.hotel_product_header, null);//酒店详情的头部
        hotelProductSecondHeader = LayoutInflater.from(this).inflate(R.layout.hotel_product_header_second, null);
        //酒店详情的主体信息
        mRoomInfoELV = (NetScrollExpandListView) findViewById(R.id.elv_show_price);
        //添加头部布局到NetScrollExpandListView中
        mRoomInfoELV.addHeaderView(hotelProductHeader);
        // hotelProductHeader becomes list position 0 and hotelProductSecondHeader, holding dates,
        // progress bar and inline filter, position 1; the footer holds the policies and the
        // failure panels.
        mRoomInfoELV.addHeaderView(hotelProductSecondHeader);
        mRoomInfoELV.addFooterView(bookRoomRead);

        mBookingRoom = (RelativeLayout) bookRoomRead.findViewById(R.id.booking_room_reading);
        // Opens the introduction screen in booking-notes mode; IS_BOOKING_READ is what tells it
        // apart from the layout_hotel_detail click, which opens the same screen without the flag.
        mBookingRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, HotelProductDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable(SERVICE_KEY, HotelIntroduce.initHotelIntroduce(mHotelDetailRes));
                bundle.putBoolean(IS_BOOKING_READ, true);
                IntentUtils.startActivity(HotelProductDetailActivity.this, HotelIntroduceActivity.class, bundle);
            }
        });

        //设置滚动外部的滚动
        mRoomInfoELV.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Runs once per expand because hasScroolView is cleared right after posting; the
                // 100 ms delay lets the expanded rows lay out before their positions are measured.
                if (scrollState == SCROLL_STATE_IDLE && hasScroolView) {
                    mRoomInfoELV.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mRoomInfoELV != null) {
                                int mRoomWindowDistance[] = new int[2];
                                int mRoomWindowDisnceScree[] = new int[2];
                                int filter[] = new int[2];
                                // The screen y of the row at child index mCurrentClickGroupPostion
                                // is compared with the screen y of the pinned filter bar.
                                mRoomInfoELV.getChildAt(mCurrentClickGroupPostion).getLocationInWindow(mRoomWindowDistance);
                                mRoomInfoELV.getChildAt(mCurrentClickGroupPostion).getLocationOnScreen(mRoomWindowDisnceScree);
                                mTopCateGoryFKV.getLocationOnScreen(filter);
                                LogUtils.e("distanceCongulation", "mRoomWindowDistance:" + mRoomWindowDistance[1] + "mRoomWindowDisnceScree:" + mRoomWindowDisnceScree[1] + "filter:" + filter[1]);
                                //此处是滚动悬浮条的距离
                                int moveDistance = Math.abs(filter[1] - mRoomWindowDisnceScree[1]) > 65 ? Math.abs(filter[1] - mRoomWindowDisnceScree[1]) : 70;
                                // The gap is used when it exceeds 65 px and a fixed 70 px
                                // otherwise; a gap of 40 gives 70 and a gap of 120 gives 120. The
                                // negative sign scrolls the list back by that amount.
                                mRoomInfoELV.scrollListBy(-moveDistance);
                            }
                        }
                    }, 100);
                    hasScroolView = false;
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // mCategoryFKV is the inline filter inside the second header; its window y
                // compared with the toolbar height decides whether the page is in pinned mode.
                if (mCategoryFKV != null) {
                    int[] topContainerCategoryPOlocation = new int[2];
                    mCategoryFKV.getLocationInWindow(topContainerCategoryPOlocation);
                    //顶部浮动悬停
                    if (topContainerCategoryPOlocation[1] <= mToolBarTitle.getHeight()) {
                        // In pinned mode the floating filter bar and the pinned room header
                        // appear, the toolbar turns white and shows the hotel name, and
                        // replaceCollectedPicture switches to the dark icons; the else branch
                        // reverses all of it.
                        findViewById(R.id.fix_filter_layout_top).setVisibility(View.VISIBLE);
                        mLayoutHeader.setVisibility(View.VISIBLE);
                        //显示酒店Title
                        mHotelNameTV.setVisibility(View.VISIBLE);
                        isShowTiltleBar = true;
                        mToolBarTitle.setBackgroundColor(getResources().getColor(R.color.white));
                        replaceCollectedPicture();
                    } else {
                        //文件上面的悬浮框
                        findViewById(R.id.fix_filter_layout_top).setVisibility(View.GONE);
                        mLayoutHeader.setVisibility(View.GONE);
                        //隐藏酒店Title
                        mToolBarTitle.setBackgroundColor(getResources().getColor(R.color.transparent));
                        mHotelNameTV.setVisibility(View.GONE);
                        isShowTiltleBar = false;
                        replaceCollectedPicture();
                    }
                    int[] location = new int[2];
                    smallImageRecyclerView.getLocationInWindow(location);
                    // Pull-to-refresh is allowed only while the first list item is visible with
                    // its top exactly at 0, so a downward drag inside an already scrolled list is
                    // not taken as a refresh.
                    if (mRoomInfoELV.getFirstVisiblePosition() == 0 && mRoomInfoELV.getChildAt(0).getTop() == 0) {
                        mRefreshSRL.setEnabled(true);
                    } else {
                        mRefreshSRL.setEnabled(false);
                    }
                }
            }
        });

        /*
        *此处是酒店详情的布局
         */
        //小的图片的方法
        smallImageRecyclerView = (RecyclerView) hotelProductHeader.findViewById(R.id.small_image_recyclerview);
        mToolBarTitle = (RelativeLayout) findViewById(R.id.toolbar_product);
        // Progress bar in the second header that tracks the price queries; countDownTimer walks it
        // up and notifyShowHotelPrice finishes and hides it.
        updateHotelPriceBar = (ProgressBar) hotelProductSecondHeader.findViewById(R.id.price_update_progressbar);
        smallImageRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mThemeRecyclerView = (RecyclerView) hotelProductHeader.findViewById(R.id.hotel_detail_theme);
        mFitTime = (TextView) hotelProductHeader.findViewById(R.id.fittime);//装修和营业时间
        mThemeRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mThemeAdapter = new HotelTagAdapter(this);
        mTagAdapterData.clear();

        mLayoutHeader = (RelativeLayout) findViewById(R.id.layout_header_id);
        mRefreshSRL = (SwipeRefreshLayout) findViewById(R.id.srl_hotel_product_refresh);
        titleBarRelativeLayout = (RelativeLayout) hotelProductHeader.findViewById(R.id.titlebar_layout_hotel);
        mItemHotelName = (TextView) hotelProductHeader.findViewById(R.id.tv_hotel_item_name);
        //收藏图标
        mCollectIV = (ImageView) findViewById(R.id.iv_collect);

        mBack = (ImageView) findViewById(R.id.iv_back); // toolbar的图片颜色变换

        //酒店的图片
        hotelScrollImage = (FastMoveViewPager) hotelProductHeader.findViewById(R.id.hotel_scroll_image);
        //酒店的名字
        mHotelNameTV = (TextView) findViewById(R.id.tv_hotel_name);
        mHotelPicCountTV = (TextView) hotelProductHeader.findViewById(R.id.tv_hotel_vision_count);
        mHotelScoreTV = (TextView) hotelProductHeader.findViewById(R.id.tv_hotel_score);
        mHotelTypeTV = (TextView) hotelProductHeader.findViewById(R.id.tv_hotel_type);
        mWifiIV = (TextView) hotelProductHeader.findViewById(R.id.iv_wifi);
        //酒店的地址
        mHotelAddrTV = (TextView) hotelProductHeader.findViewById(R.id.tv_address);
        findViewById(R.id.address_layout).setOnClickListener(this);
        //获取房型信息失败时的布局
        mFailGetRoomInfoRL = (RelativeLayout) bookRoomRead.findViewById(R.id.rl_fail_get_room_info);
        mSearchFailRL = (RelativeLayout) bookRoomRead.findViewById(R.id.rl_fail_search);

        //选择日期控件
        mCheckInDateTV = (TextView) hotelProductSecondHeader.findViewById(R.id.checkin_begin_time);
        mCheckInNight = (TextView) hotelProductSecondHeader.findViewById(R.id.checkin_night);
        //附近交通
        mTvMapAdvise = (TextView) hotelProductHeader.findViewById(R.id.tv_goals_advise);
        mCurrentDateTv = (TextView) hotelProductSecondHeader.findViewById(R.id.canlerdan_today_index);
        mCheckOutDateTV = (TextView) hotelProductSecondHeader.findViewById(R.id.checkOut_end_time);
        mOtherDateTv = (TextView) hotelProductSecondHeader.findViewById(R.id.canlerdan_check_out_index);

        mCategoryFKV = (FilterKeyView) hotelProductSecondHeader.findViewById(R.id.fkv_more_select);
        mTopCateGoryFKV = (FilterKeyView) findViewById(R.id.title_fkv_more_select);
        //机场接送服务
        hotelAirService = (TextView) hotelProductHeader.findViewById(R.id.iv_hotel_list_air_service);
        hotelCheckinService = (TextView) hotelProductHeader.findViewById(R.id.iv_hotel_list_checkin);
        hotelLundrary = (TextView) hotelProductHeader.findViewById(R.id.iv_hotel_list_lundray);
        hotelNoNight = (TextView) hotelProductHeader.findViewById(R.id.iv_hotel_list_nonight_day);
        hotelCanRoom = (TextView) hotelProductHeader.findViewById(R.id.iv_hotel_list_canroom);
        moreTipsLayout = (HorizontalScrollView) hotelProductHeader.findViewById(R.id.more_tips_layout);

        //收藏、返回点击事件
        mCollectIV.setOnClickListener(this);
        //返回
        findViewById(R.id.back_layout).setOnClickListener(this);
        //再试一次
        bookRoomRead.findViewById(R.id.bt_retry_to_get_price).setOnClickListener(this);
        //查看详情
        hotelProductHeader.findViewById(R.id.layout_hotel_detail).setOnClickListener(this);
        //换一家订
        bookRoomRead.findViewById(R.id.replace_hotel_tv).setOnClickListener(this);
        //联系我们
        bookRoomRead.findViewById(R.id.contact_us_tv).setOnClickListener(this);
        //跳转到地图
        mHotelAddrTV.setOnClickListener(this);
        //选择入住时间
        hotelProductSecondHeader.findViewById(R.id.time_select_layout).setOnClickListener(this);

        //设置入住晚数框的描边颜色
        Drawable background = mCheckInNight.getBackground();
        // The stroke is recoloured to the theme colour only when the nights label background is a
        // GradientDrawable; any other drawable keeps its look.
        if (background instanceof GradientDrawable) {
            GradientDrawable gradientDrawable = (GradientDrawable) background;
            gradientDrawable.setStroke(DisplayUtil.dp2px(1), Na517SkinManager.getColorArgbByContext(mContext, R.color.main_theme_color));
        }

        //下拉刷新的进度颜色
        mRefreshSRL.setColorSchemeColors(Na517SkinManager.getColorArgbByContext(mContext, R.color.main_theme_color));
        mRefreshSRL.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Puts the adapter in refresh mode, restarts the progress bar and loading view,
                // then asks for live prices with isActual true; the hotel detail is requested
                // again only if it never arrived.
                if (adapter != null) {
                    mAdapter.setRefresh(true);
                }
                setRefreshView();
                getHotelPrice(true);
                if (mHotelDetailRes == null) {
                    getHotelDetail();
                }
            }
        });

        // No default group arrows or dividers; the adapter draws its own expand icon, which
        // changeExpandedIcon flips on each group click.
        mRoomInfoELV.setGroupIndicator(null);
        mRoomInfoELV.setDivider(null);
        mRoomInfoELV.setBackgroundColor(getResources().getColor(R.color.color_f0f0f0));

        // The adapter is given the mRoomInfos list object itself, so clearing and refilling that
        // list elsewhere followed by notifyDataSetChanged updates what is shown.
        mAdapter = new ExpandableListViewAdapter(this, this, mRoomInfos);
        mRoomInfoELV.setAdapter(mAdapter);
        //子列表的点击事件
        mRoomInfoELV.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long l) {

                // num 0 marks a room with nothing bookable, so taps on its plans are swallowed;
                // otherwise the tapped plan and its first channel become the current selection
                // before the detail dialog opens.
                if (mRoomInfos.get(groupPosition).num == 0) {
                    return true;
                } else {
                    mRoomInfo = mRoomInfos.get(groupPosition);// 房型详情
                    mRatePlan = mRoomInfo.plans.get(childPosition); // 价格类型
                    if (mRatePlan.channels != null && !mRatePlan.channels.isEmpty()) {
                        mChannel = mRatePlan.channels.get(0);
                    }

                    MobclickAgent.onEvent(mContext, "FXLB_CKXQ");
                    showRoomDetail(mRoomInfo, mRatePlan);
                }
                return true;
            }
        });


        //点击房型：展开或折叠
        mRoomInfoELV.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(final ExpandableListView expandableListView, View view, final int i, long l) {
                // Expansion is handled here and true is returned, so the list's own toggle does
                // not run as well and expand twice.
                if (expandableListView.isGroupExpanded(i)) {
                    expandableListView.collapseGroup(i);
                } else {
                    //不是第一个位置才进行滚动
                    if (i != 0) {
                        hasScroolView = true;
                    }
                    expandableListView.expandGroup(i);

                    // The flat position of group i counts one row per earlier group plus the
                    // children of each earlier expanded group; for i = 2 with group 0 expanded
                    // over 3 plans and group 1 collapsed, k = 0 gives 1 + 3 = 4, k = 1 gives 5, so
                    // smoodPosition is 6.
                    int position = 0;
                    for (int k = 0; k < i; k++) {
                        //前面已经展开多少个
                        position++;
                        if (mRoomInfoELV.isGroupExpanded(k)) {
                            int childrenCount = mAdapter.getChildrenCount(k);
                            position += childrenCount;
                        }
                    }
                    //排出headview占用的位置
                    final int smoodPosition = position + 1;
                    mRoomInfoELV.smoothScrollToPositionFromTop(smoodPosition, smoodPosition - mRoomInfoELV.getFirstVisiblePosition());
                }
                mAdapter.changeExpandedIcon(i);
                // The arrow of group i is flipped in the adapter; the selected group is only
                // changed while the list itself is in selected state.
                if (mRoomInfoELV.isSelected()) {
                    mRoomInfoELV.setSelectedGroup(i);
                }
                return true;
            }
        });

        // Binds the footer's policy views; it must come before the next line, which hides the
        // breakfast text until initHotelPoliciesData finds a value for it.
        initHotelPolicies();
        mMeals.setVisibility(View.GONE);

        bookRoomRead.setOnClickListener(this);

        // Adapter for the thumbnail strip; loadTopPicture and the strip's click callback rely on
        // it existing from here on.
        adapter = new ProductDetailImgAdapter(this);
        // Runs for 3 s in 100 ms ticks and adds 5 per tick while progress is below 70, so the bar
        // climbs from 0 to 70 in 14 ticks and waits there; only notifyShowHotelPrice takes it to
        // 100.
        countDownTimer = new CountDownTimer(3000, 100) {

            @Override
            public void onTick(long l) {
                int progress = updateHotelPriceBar.getProgress();
                if (progress < 70) {
                    updateHotelPriceBar.setProgress(progress + 5);
                }
            }

            @Override
            public void onFinish() {

            }
        };
        //手工单购买的点击事件
        findViewById(R.id.go_to_pay_by_manual).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, HotelProductDetailActivity.class);
                gotoBuyHotelPrice();
            }
        });


    }

    /**
     * Binds the footer's policy rows; each title is shown together with its content in
     * initHotelPoliciesData.
     */
    public void initHotelPolicies() {

        mCheckInTime = (TextView) bookRoomRead.findViewById(R.id.checkinTimeInfo);
        mBedChildre = (TextView) bookRoomRead.findViewById(R.id.add_bed_info_content);
        mMustCheckin = (TextView) bookRoomRead.findViewById(R.id.hotel_must_checkin_content);
        mMustCheckOut = (TextView) bookRoomRead.findViewById(R.id.hotel_must_checkin_out_content);
        mMeals = (TextView) bookRoomRead.findViewById(R.id.hotel_breakfast_fee);
        mPet = (TextView) bookRoomRead.findViewById(R.id.hotel_pet_content);
        mAcceptBankCard = (TextView) bookRoomRead.findViewById(R.id.hotel_accept_bank_card_content);
        mHotelNotice = (TextView) bookRoomRead.findViewById(R.id.hotel_import_notices_content);

        mCheckInTimeTitle = (TextView) bookRoomRead.findViewById(R.id.checkin_time_title);
        mBedChildreTitle = (TextView) bookRoomRead.findViewById(R.id.add_bed_info_title);
        mMustCheckinTitle = (TextView) bookRoomRead.findViewById(R.id.hotel_must_checkin_title);
        mMustCheckOutTitle = (TextView) bookRoomRead.findViewById(R.id.hotel_must_checkin_out_title);
        mMealsTitle = (TextView) bookRoomRead.findViewById(R.id.hotel_breakfast_fee_title);
        mPetTitle = (TextView) bookRoomRead.findViewById(R.id.hotel_pet_title);
        mHotelNoticeTitle = (TextView) bookRoomRead.findViewById(R.id.hotel_import_notices);
        mAcceptBankCardTitle = (TextView) bookRoomRead.findViewById(R.id.hotel_accept_bank_card_title);
    }

    /**
     * Needs mHotelDetailRes to be set. Fills the check-in/out and breakfast rows from
     * policiesList, keyed by the section names. If neither row becomes visible, the whole footer
     * is hidden, unless it shows the retry panel of a failed price query.
     */
    public void initHotelPoliciesData() {
        // Policy texts carry markup and are rendered through Html.fromHtml; each row and its title
        // appear only when its section key is present in policiesList.
        if (mHotelDetailRes.policiesList != null && mHotelDetailRes.policiesList.get("入住和离店") != null) {
            mCheckInTime.setText(Html.fromHtml(mHotelDetailRes.policiesList.get("入住和离店")));
            mCheckInTime.setVisibility(View.VISIBLE);
            mCheckInTimeTitle.setVisibility(View.VISIBLE);
        }
        if (mHotelDetailRes.policiesList != null && mHotelDetailRes.policiesList.get("早餐信息") != null) {
            mMeals.setText(Html.fromHtml(mHotelDetailRes.policiesList.get("早餐信息")));
            mMeals.setVisibility(View.VISIBLE);
            mMealsTitle.setVisibility(View.VISIBLE);
        }
        if (mCheckInTime.getVisibility() != View.VISIBLE && mMeals.getVisibility() != View.VISIBLE
                && mFailGetRoomInfoRL.getVisibility() != View.VISIBLE) {
            bookRoomRead.setVisibility(View.GONE);
        }
    }

    private void initData() {
        //得到底价
        mLowPrice = mHotelListInfoRes.price;

        mSpUtils = new SPUtils(mContext);
        // The presenter owns this list of filter keys; both filter views show it, and their
        // enabled states are copied from its isCanSelect flags after each price or filter result.
        mFilerKays = presenter.getFilterKeys();

        //获取收藏状态
        collectStatusUpdate(1);
        //获取发票类型
        getInvoiceType();
        //精确获取酒店详情信息
        getHotelDetail();
        //筛选器初始化
        initFilterKeyView();

        // The manual purchase entry is shown only when the offline booking switch is on and the
        // stored business tag is 0; otherwise it keeps its layout visibility.
        isOpenOffline = mSpUtils.getValue(HotelSearchConditionActivity.OFFLINE_SWITCH, false); // 离线预订是否打开
        int businessType = mSpUtils.getValue("hotel_business_personal_tag", 0);
        if (businessType == 0 && isOpenOffline) {
            findViewById(R.id.go_to_pay_by_manual).setVisibility(View.VISIBLE);
        }


        mCategoryFKV.setVisibility(View.VISIBLE);
    }

    /**
     * 1 queries the collection state, 2 collects and 3 cancels; each request names the hotel by
     * hId and city code and the user by userNo. Any other value sends nothing, and results come
     * back through showCollected.
     */
    private void collectStatusUpdate(int collectOperating) {
        CollectionHotelReq collectionHotelReq = new CollectionHotelReq();
        collectionHotelReq.hId = mHotelListInfoRes.hId;
        collectionHotelReq.code = mHotelListInfoRes.code;
        collectionHotelReq.userId = AccountInfo.getAccountInfo(mContext).userNo;
        if (collectOperating == 1) {//是否收藏
            presenter.isCollectedHotel(collectionHotelReq);
        } else if (collectOperating == 2) {
            presenter.collectionHotel(collectionHotelReq);
        } else if (collectOperating == 3) {
            presenter.cancelCollectionHotel(collectionHotelReq);
        }
    }

    @Override
    public void showCollected(boolean isCollected) {
        mIsCollected = isCollected;
        replaceCollectedPicture();
    }

    /**
     * Uses dark icons while the toolbar is white in pinned mode and transparent-style icons over
     * the photo; it runs both when the scroll mode changes and when the collected state changes.
     */
    public void replaceCollectedPicture() {
        if (isShowTiltleBar) {
            mBack.setImageResource(R.drawable.hotel_back);
            mCollectIV.setImageResource(mIsCollected ? R.drawable.icon_collected : R.drawable.icon_collect);
        } else {
            mBack.setImageResource(R.drawable.icon_nav_back_transpanrent);
            mCollectIV.setImageResource(mIsCollected ? R.drawable.icon_collected_transparent : R.drawable.icon_collect_transparent);
        }
    }

    // 获取酒店具体信息, 此处传递的hId是在酒店列表页面获取到的
    private void getHotelDetail() {
        HotelDetailReq hotelDetailReq = new HotelDetailReq();
        hotelDetailReq.hId = mHotelListInfoRes.hId;
        presenter.queryHotelDetailInfo(hotelDetailReq);
    }

    // 展示酒店相关信息
    @Override
    public void notifyShowHotelDetail(HotelDetailRes hotelDetailRes) {
        // A null response leaves the page unchanged; otherwise missing signs and hId are filled
        // from the list item before anything reads them.
        if (hotelDetailRes != null) {
            mHotelDetailRes = hotelDetailRes;
            if (mHotelDetailRes.signs == null) mHotelDetailRes.signs = mHotelListInfoRes.signs;

            if (StringUtils.isEmpty(mHotelDetailRes.hId)) {
                mHotelDetailRes.hId = mHotelListInfoRes.hId;
            }
            //酒店服务设施为空的情况下隐藏图标
            if (mGoMoreInfoIV != null) {
                if (TextUtils.isEmpty(mHotelDetailRes.service)) {
                    mGoMoreInfoIV.setVisibility(View.GONE);
                } else {
                    mGoMoreInfoIV.setVisibility(View.VISIBLE);
                }
            }
            // covers is made non-null so the cover edits below, the pager and the size probe never
            // meet a null list.
            if (mHotelDetailRes.covers == null) mHotelDetailRes.covers = new ArrayList<>();
            // When opened from the list, the list item's flags and coordinates override the detail
            // response, and each sign becomes a tag: 1 goes to the front, 2, 3 and 4 are appended
            // as gold, silver and copper labels, and other values add nothing.
            if (isFromList) {
                mHotelDetailRes.coopH = mHotelListInfoRes.coopH;
                mHotelDetailRes.wifi = mHotelListInfoRes.wifi;
                mHotelDetailRes.transfer = mHotelListInfoRes.transfer;
                mHotelDetailRes.park = mHotelListInfoRes.park;
                mHotelDetailRes.lat = mHotelListInfoRes.lat;
                mHotelDetailRes.lon = mHotelListInfoRes.lon;
                if (mHotelDetailRes.signs != null) {
                    if (mHotelDetailRes.signs.size() > 0) {
                        for (Integer mTempSign : mHotelDetailRes.signs) {
                            if (mTempSign == 1) {
                                mTagAdapterData.add(0, "协议");
                            } else if (mTempSign == 2) {
                                mTagAdapterData.add(getString(R.string.gold_hotel));
                            } else if (mTempSign == 3) {
                                mTagAdapterData.add(getString(R.string.silver_hotel));
                            } else if (mTempSign == 4) {
                                mTagAdapterData.add(getString(R.string.copper_hotel));
                            }
                        }
                    }
                }
            }
            // For one specific application package, a further agreement tag is put ahead of an
            // existing leading agreement tag.
            if (mTagAdapterData.size() >= 1 && mTagAdapterData.get(0).equals("协议") && getApplicationContext().getPackageName().equalsIgnoreCase("com.na517.lanvedor.lvcheng")) {
                mTagAdapterData.add(0, "蓝海协议");
            }
            if (mHotelDetailRes.themes != null) {
                // themes is a caret-separated list; split takes a regular expression, hence the
                // escaped caret, and empty pieces, such as the one between two carets, are
                // skipped.
                String[] themes = mHotelDetailRes.themes.split("\\^");
                for (String theme : themes) {
                    if (StringUtils.isNotEmpty(theme)) {
                        mTagAdapterData.add(theme);
                    }
                }
            }
            mThemeAdapter.setDataSet(mTagAdapterData);
            mThemeRecyclerView.setAdapter(mThemeAdapter);
            // Rooms priced before the detail arrived may already carry a self-company agreement
            // channel; refreshCoorparateCompany needs mHotelDetailRes, so the agreement tag is
            // added here for them.
            for (RoomInfo baseRoomInfo : mBaseRoomInfos) {
                if (baseRoomInfo.plans != null) {
                    for (RatePlan ratePlan : baseRoomInfo.plans) {
                        if (ratePlan.channels != null && !ratePlan.channels.isEmpty() && ratePlan.channels.get(0).isSelfComProtolPrice) {
                            refreshCoorparateCompany();
                        }
                    }
                }
            }
            // The list thumbnail replaces the first cover, or becomes the only one, so the pager
            // and the size probe start from the same image the list showed.
            if (mHotelListInfoRes.pic != null) {
                //头部小图去取adapter里面的值得时候，增加修改一次数据源就可以了
                if (mHotelDetailRes.covers.size() > 0) {
                    mHotelDetailRes.covers.remove(0);
                }
                mHotelDetailRes.covers.add(0, mHotelListInfoRes.pic);
            }
            String address = "";
            //如果酒店地址不为空
            if (StringUtils.isNotEmpty(mHotelDetailRes.addr)) {
                address = mHotelDetailRes.addr;
            }
            //如果商圈不为空
            if (StringUtils.isNotEmpty(mHotelDetailRes.adjacent)) {
                address = address + "(" + mHotelDetailRes.adjacent + ")";
            }
            // The length before the business area is appended marks where the grey span starts; an
            // address of 7 characters plus busi gives a grey range from 7 to the end. With an
            // empty address busi is not appended and the span covers nothing.
            int lenght = address.length();
            if (StringUtils.isNotEmpty(address) && StringUtils.isNotEmpty(mHotelListInfoRes.busi)) {
                address = address + mHotelListInfoRes.busi;
            }
            //将商圈的字颜色变成灰色
            SpannableStringBuilder spanString = new SpannableStringBuilder(address);
            ForegroundColorSpan span = new ForegroundColorSpan(Na517SkinManager.getColorArgbByContext(mContext, R.color.color_999999));
            spanString.setSpan(span, lenght, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mHotelAddrTV.setText(spanString);
            // Only the first transport entry is summarised under the address; the map screen
            // receives the whole list.
            if (mHotelDetailRes != null && mHotelDetailRes.hotelTransports != null && mHotelDetailRes.hotelTransports.size() > 0) {
                HotelTransports hotelTransports = mHotelDetailRes.hotelTransports.get(0);
                mTvMapAdvise.setText("距" + hotelTransports.name + hotelTransports.desName + "," + hotelTransports.directions);
            }
            initHotelPoliciesData();

            //得到装修时间和开业时间
            String fitAndParaciTime = "";
            if (StringUtils.isNotEmpty(mHotelDetailRes.fitmentDate)) {
                // Takes the first four characters of each date string as the year, so both dates
                // must be at least four characters long.
                fitAndParaciTime = fitAndParaciTime + mHotelDetailRes.fitmentDate.substring(0, 4) + "年装修";
            }
            if (StringUtils.isNotEmpty(mHotelDetailRes.praciceDate)) {
                if (StringUtils.isNotEmpty(fitAndParaciTime)) {
                    fitAndParaciTime = fitAndParaciTime + " " + mHotelDetailRes.praciceDate.substring(0, 4) + "年开业";
                } else {
                    fitAndParaciTime = fitAndParaciTime + " " + mHotelDetailRes.praciceDate.substring(0, 4) + "年开业";
                }
            }
            mFitTime.setText(fitAndParaciTime);
            //将酒店的的详细信息传递下去
            mCreateOrderBundel.putSerializable(HOTEL_DETAIL_RES, mHotelDetailRes);
            // hotelImage must be built before the count label and before loadTopPicture(false),
            // which appends it to the thumbnail strip.
            initHotelImageListSet();
            if (hotelImage != null && hotelImage.size() > 0) {
                // The photo count covers the category images only, not the extra list thumbnail
                // placed in front of them.
                mHotelPicCountTV.setText(hotelImage.size() + "");
            }
            setTitle(mHotelDetailRes.hName);

            // Keeps up to 5 pages on each side alive so swiping back and forth through the big
            // photos does not recreate them.
            hotelScrollImage.setOffscreenPageLimit(5);
            //最上方添加viewpager
            hotelScrollImage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int position) {
                    CrashTrail.getInstance().onPageSelectedEnter(position, HotelProductDetailActivity.class);
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
            //设置酒店显示的详细信息
            setHotelDetailInfo();
            // The thumbnail strip is shown straight away; GetImageSizeTask may later switch to the
            // full-width pager once it knows the first cover's width.
            loadTopPicture(false);
            //调用线程池执行asynck
            GetImageSizeTask task = new GetImageSizeTask();
            // A new cached pool per call runs the single probe off the UI thread.
            task.executeOnExecutor(Executors.newCachedThreadPool());
        }
    }

    /**
     * isBig true fills the full-width pager, false fills the thumbnail strip and hides the pager;
     * each call installs a fresh adapter.
     */
    private void loadTopPicture(boolean isBig) {
        if (isBig) {
            hotelScrollImage.setAdapter(new PagerAdapter() {
                @Override
                public int getCount() {
                    // With covers null the pager still has one page, which instantiateItem fills
                    // from the single cover field.
                    return mHotelDetailRes.covers == null ? 1 : mHotelDetailRes.covers.size();
                }

                @Override
                public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                    return view.equals(object);
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    container.removeView((View) object);
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    Na517ImageView imageView = new Na517ImageView(getApplicationContext());
                    Na517ImageLoader.load(imageView, R.drawable.img_banner_hotel_home_default, mHotelDetailRes.covers == null ? mHotelDetailRes.cover : mHotelDetailRes.covers.get(position));
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            CrashTrail.getInstance().onClickEventEnter(view, HotelProductDetailActivity.class);
                            if (mHotelDetailRes != null) {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable(PICS_KEY, initHotelImageList());
                                IntentUtils.startActivity(HotelProductDetailActivity.this, HotelImageListActivity.class, bundle);
                            }
                        }
                    });
                    container.addView(imageView);
                    return imageView;
                }
            });
        } else {
            // The list thumbnail comes first, followed by every category image; a thumbnail plus
            // 12 category images gives a strip of 13 items.
            List<String> cover = new ArrayList<>();
            if (StringUtils.isNotEmpty(mHotelListInfoRes.pic)) {
                cover.add(mHotelListInfoRes.pic);
            }
            cover.addAll(hotelImage);
            adapter.setCovers(cover);
            smallImageRecyclerView.setAdapter(adapter);
            //横向滑动小图时禁用下拉刷新
            smallImageRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                    super.onScrolled(recyclerView, dx, dy);
                    // Scrolling the strip turns pull-to-refresh off and the next scroll state
                    // change turns it on again, so sideways swipes are not read as a pull.
                    mRefreshSRL.setEnabled(false);
                }

                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    mRefreshSRL.setEnabled(true);
                    super.onScrollStateChanged(recyclerView, newState);
                }
            });
            smallImageRecyclerView.setVisibility(View.VISIBLE);
            hotelScrollImage.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the strip's rectangle from its window location and size, then tests the event's x and
     * y against that rectangle.
     */
    private boolean isInSmallImageS(MotionEvent motionEvent) {
        int l[] = {0, 0}; //第一个是左边 第二个是上面
        smallImageRecyclerView.getLocationInWindow(l);
        int left = l[0]; //x(横向)
        int top = l[1];  //y(纵向)
        int bottom = top + smallImageRecyclerView.getHeight();
        int right = left + smallImageRecyclerView.getWidth();
        //获取事件点
        float x = motionEvent.getX();
        float y = motionEvent.getY();

        Rect rect = new Rect(left, top, right, bottom);
        return rect.contains((int) x, (int) y);
    }

    // 获取发票类型
    private void getInvoiceType() {
        // Shows the loading view and sends three separate requests: invoice type, whose callback
        // starts the price query, the room list and the service fee.
        InvoiceTypeReq invoiceTypeReq = new InvoiceTypeReq();
        invoiceTypeReq.comId = AccountInfo.getAccountInfo(this).companyNo;
        invoiceTypeReq.tmcId = AccountInfo.getAccountInfo(this).tmcNo;
        loadingData(true);//显示服务器加载图
        presenter.queryInvoiceType(invoiceTypeReq);
        presenter.queryHotelRoomInfo(mHotelListInfoRes.code, mHotelListInfoRes.hId);
        //获取手续费
        presenter.getServiceFeeParameter();
    }

    // 获取发票类型成功, 继而查询酒店价格
    @Override
    public void notifyInvoiceType(int invoiceType) {
        // The invoice type is kept for the adapter, the price request and the order bundle, and
        // only then is the first price query sent with isActual false.
        mAdapter.setVoiceType(invoiceType);
        mInvoiceType = invoiceType;
        //加入到最后保存信息中
        mCreateOrderBundel.putInt(HOTEL_MINVOICETYPE, mInvoiceType);
        getHotelPrice(false);
    }

    //查房间信息
    private void getHotelPrice(boolean isActual) {
        // Dates come from shared preferences as yyyy-MM-dd with 00:00:00 appended; isActual and
        // onlyWaitOne are always sent as opposites.
        HotelPriceReq hotelPriceReq = new HotelPriceReq();
        //入住离店日期
        hotelPriceReq.inDate = mSpUtils.getValue("hotel_stay_date", "") + " 00:00:00";
        hotelPriceReq.outDate = mSpUtils.getValue("hotel_away_date", "") + " 00:00:00";
        hotelPriceReq.code = mHotelListInfoRes.code;
        hotelPriceReq.hId = mHotelListInfoRes.hId;
        hotelPriceReq.invoice = mInvoiceType;
        AccountInfo accountInfo = AccountInfo.getAccountInfo(mContext);
        hotelPriceReq.comId = accountInfo.companyNo;
        hotelPriceReq.tmcId = accountInfo.tmcNo;
        hotelPriceReq.userNo = accountInfo.userNo;
        hotelPriceReq.isActual = isActual;
        hotelPriceReq.onlyWaitOne = !isActual;
        SPUtils spUtils = new SPUtils(this);
        // With business tag 0, inType is the stored tag plus 2, which gives 2; any other stored
        // tag is sent unchanged, so 1 stays 1.
        int businessType = mSpUtils.getValue("hotel_business_personal_tag", 0);
        if (businessType == 0) {
            hotelPriceReq.inType = spUtils.getValue("hotel_business_personal_tag", 0) + 2;
        } else {
            hotelPriceReq.inType = spUtils.getValue("hotel_business_personal_tag", 0);
        }
        presenter.queryHotelPriceInfo(hotelPriceReq);
    }

    //显示或隐藏加载中视图
    public void loadingData(boolean isShow) {

        // Showing hides both failure panels and the booking-notes row; hiding brings the
        // booking-notes row back but leaves the failure panels for the caller to set.
        if (isShow) {
            findViewById(R.id.lv_load).setVisibility(View.VISIBLE);
            mFailGetRoomInfoRL.setVisibility(View.GONE);
            mSearchFailRL.setVisibility(View.GONE);
            mBookingRoom.setVisibility(View.GONE);
        } else {
            findViewById(R.id.lv_load).setVisibility(View.GONE);
            mBookingRoom.setVisibility(View.VISIBLE);
        }
    }

    // 展示酒店价格
    @Override
    public void notifyShowHotelPrice(HotelPriceRes hotelPriceRes) {
        // The first response of the activity, with refreshTime 0, immediately triggers a second
        // query with live prices.
        loadingData(false);
        if (adapter != null) {
            mAdapter.setRefresh(false);
        }
        if (refreshTime == 0) {
            getHotelPrice(true);
        }

        refreshTime++;
        if (hotelPriceRes != null) {
            // Only a non-null response stops the refresh spinner and touches the rooms; a null one
            // leaves the list as it was.
            mRefreshSRL.setRefreshing(false);
            mHotelPriceRes = hotelPriceRes;
            // Each priced room is matched by roomId, ignoring case, to the base list, and its
            // plans, availability, services and price are copied in; priced rooms with no match
            // are not shown. Any plan whose first channel is a self-company agreement price adds
            // the agreement tag.
            if (hotelPriceRes.rooms != null) {
                for (RoomInfo roomInfo : hotelPriceRes.rooms) {
                    roomInfo.wifi = mHotelListInfoRes.wifi;
                    for (RoomInfo baseRoomInfo : mBaseRoomInfos) {
                        if (baseRoomInfo.roomId.equalsIgnoreCase(roomInfo.roomId)) {
                            baseRoomInfo.plans = roomInfo.plans;
                            baseRoomInfo.num = roomInfo.num;
                            baseRoomInfo.service = roomInfo.service;
                            baseRoomInfo.price = roomInfo.price;
                            // Exceptions while scanning plans, such as a room whose plans are
                            // null, are ignored so the merge of the remaining rooms goes on.
                            try {
                                for (RatePlan ratePlan : baseRoomInfo.plans) {
                                    if (mHotelDetailRes != null && ratePlan.channels != null && !ratePlan.channels.isEmpty() && ratePlan.channels.get(0).isSelfComProtolPrice) {
                                        refreshCoorparateCompany();
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            }
            // Sorting mRoomInfos sees the merged data because, after notifyRoomInfo, it holds the
            // same objects as mBaseRoomInfos.
            resetSort(mRoomInfos);
            isOverQueryPrice = true;

            mAdapter.setHasOverQueryPrice(true);
            mAdapter.setCurrentChoicesArrayInfo(mRoomInfos);
            mAdapter.notifyDataSetChanged();
            //本次展示的房间信息
            presenter.setRoomInfos(mBaseRoomInfos);
            // After the presenter gets the full priced list and resets its keys, the isCanSelect
            // flags are copied into both filter views by position.
            presenter.resetFilterKeys();
            for (int i = 0; i < mFilerKays.size(); i++) {
                mCategoryFKV.setPositionEnable(i, mFilerKays.get(i).isCanSelect);
                mTopCateGoryFKV.setPositionEnable(i, mFilerKays.get(i).isCanSelect);
            }
            setOnRetryViewVisibility();

            mLayoutHeader.setVisibility(View.VISIBLE);
            // Pinned-header updates are wired only once a price response has arrived.
            mRoomInfoELV.setOnHeaderUpdateListener(this);
            // The second response finishes the bar after 1 s and hides it 500 ms later; third and
            // later responses, from refreshes, wait 2 s instead. The first response leaves the bar
            // running.
            if (refreshTime == 2 && updateHotelPriceBar.getVisibility() == View.VISIBLE) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateHotelPriceBar.setProgress(100);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                updateHotelPriceBar.setVisibility(View.INVISIBLE);
                            }
                        }, 500);
                    }
                }, 1000);

            } else if (refreshTime > 2) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateHotelPriceBar.setProgress(100);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                updateHotelPriceBar.setVisibility(View.INVISIBLE);
                            }
                        }, 500);
                    }
                }, 2000);

            }
        }
    }

    @Override
    public void notifyShowHotelPriceError(String errorMsg) {
        // A price failure clears the loading and refresh states, resets and hides the progress
        // bar, and shows the retry panel in place of the booking-notes row.
        dismissLoadingDialog();
        loadingData(false);
        mBookingRoom.setVisibility(View.GONE);
        mRefreshSRL.setRefreshing(false);
        mAdapter.setHasOverQueryPrice(true);
        updateHotelPriceBar.setProgress(0);
        updateHotelPriceBar.setVisibility(View.GONE);
        setOnLoadViewVisibility();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Counts price responses over the activity's life and is never reset, so the second-query
     * trigger in notifyShowHotelPrice fires only once.
     */
    private int refreshTime = 0;
    private ProgressBar updateHotelPriceBar;

    /**
     * Restarts the bar from 0 together with the timer that walks it up to 70.
     */
    public void refreshProgressBar() {
        updateHotelPriceBar.setProgress(0);
        updateHotelPriceBar.setVisibility(View.VISIBLE);
        countDownTimer.start();
    }

    @Override
    public void notifyRoomInfo(List<HotelRoomInfoVo> resultList) {
        // Closes the loading dialog when a re-query flag is set, and clears the flag so it closes
        // only once.
        if (isPrefailRefresh) {
            isPrefailRefresh = false;
            dismissLoadingDialog();
        }
        loadingData(false);
        // An empty or null list changes nothing but the loading view. Otherwise each entry becomes
        // a RoomInfo, both lists are replaced by the same objects, prices are marked pending and
        // the progress bar restarts; prices merged later update these objects in place.
        if (resultList != null && resultList.size() > 0) {
            List<RoomInfo> tempRooms = new ArrayList<>();
            for (HotelRoomInfoVo hotelRoomInfoVo : resultList) {
                RoomInfo roomInfo = new RoomInfo(hotelRoomInfoVo);
                tempRooms.add(roomInfo);
            }
            if (isPrefailRefresh) {
                isPrefailRefresh = false;
                dismissLoadingDialog();
            }
            // The city code goes into the order bundle once rooms are known.
            mCreateOrderBundel.putString(HOTEL_CITY_ID, mHotelListInfoRes.code);
            //设置显示是否可以展开的状态
            mAdapter.setCurrentChoicesArrayInfo(tempRooms);
            mRoomInfos.clear();
            mBaseRoomInfos.clear();
            mRoomInfos.addAll(tempRooms);
            mBaseRoomInfos.addAll(tempRooms);
            isOverQueryPrice = false;
            mAdapter.setHasOverQueryPrice(false);
            mAdapter.notifyDataSetChanged();
            refreshProgressBar();


        }
    }

    @Override
    public void notifyPreCreateFailSet(List<RoomPreCreateFailSetRes> res) {
        //移除预下单失败的价格计划
        if (res != null) {
            // Rejected plans are removed from both the full and the shown list, then the shown
            // list is re-sorted so rooms left without plans, now num 0, fall behind bookable ones.
            for (RoomPreCreateFailSetRes resResult : res) {
                dealRoomRatePlan(mBaseRoomInfos, resResult);
                dealRoomRatePlan(mRoomInfos, resResult);
            }
            resetSort(mRoomInfos);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 处理房型中不可预定的RatePlan
     */
    public void dealRoomRatePlan(List<RoomInfo> mRoomInfos, RoomPreCreateFailSetRes resResult) {
        // Matching ignores case on both roomId and planId. Plans are collected first and removed
        // afterwards, because removing while walking plans by index would shift and skip entries;
        // a room left with no plans gets num 0, which marks it unbookable.
        ArrayList<RatePlan> deleteBaseRoomId = new ArrayList<>();
        for (RoomInfo extendBaseRoom : mRoomInfos) {
            if (extendBaseRoom.roomId.equalsIgnoreCase(resResult.roomID)) {
                //如果包含，就删除掉
                for (HotelPrecreateFailRes ratePlanId : resResult.fitlResultList) {
                    for (int i = 0; i < extendBaseRoom.plans.size(); i++) {
                        if (extendBaseRoom.plans.get(i).planId.equalsIgnoreCase(ratePlanId.ratePlanID)) {
                            //先记录，之后再删除
                            deleteBaseRoomId.add(extendBaseRoom.plans.get(i));
                        }
                    }
                }
                if (deleteBaseRoomId.size() > 0) {
                    for (int i = 0; i < deleteBaseRoomId.size(); i++) {
                        extendBaseRoom.plans.remove(deleteBaseRoomId.get(i));
                    }
                }
                if (extendBaseRoom.plans.size() == 0) {
                    extendBaseRoom.num = 0;
                }
                //将清空数据
                deleteBaseRoomId.clear();
            }
        }

    }

    @Override
    public void preCreateOrder(RoomInfo roomInfo, RatePlan ratePlan, MChannel channel) {
        // A missing detail is requested again, but the pre-order below still goes ahead. The
        // selection is stored first so later callbacks see it; when bindAccount returns false
        // nothing is sent.
        if (mHotelDetailRes == null) {
            getHotelDetail();
        }
        mRoomInfo = roomInfo;
        mRatePlan = ratePlan;
        mChannel = channel;
        if (bindAccount()) {
            // Room and plan go into the order bundle before the request, so notifyPreCreateOrder
            // can hand them on.
            mCreateOrderBundel.putSerializable(HOTEL_ROOM_RATEPLAN, ratePlan);
            mCreateOrderBundel.putSerializable(HOTEL_ROOM_INFO, roomInfo);
            PreCreateOrderReq preCreateOrderReq = new PreCreateOrderReq();
            preCreateOrderReq.hId = mHotelListInfoRes.hId;
            preCreateOrderReq.roomId = roomInfo.roomId;
            preCreateOrderReq.bindN = mChannel.bindN;
            preCreateOrderReq.planId = ratePlan.planId;
            //入住日期
            preCreateOrderReq.inDate = mSpUtils.getValue("hotel_stay_date", "") + " 00:00:00";
            preCreateOrderReq.outDate = mSpUtils.getValue("hotel_away_date", "") + " 00:00:00";
            // The latest arrival time is the check-in date at 23:59:59; the price sent is the
            // plan's first channel's, while bindN and cId come from the channel passed in.
            preCreateOrderReq.lastT = mSpUtils.getValue("hotel_stay_date", "") + " 23:59:59";
            if (ratePlan.channels != null && !ratePlan.channels.isEmpty()) {
                preCreateOrderReq.price = ratePlan.channels.get(0).price;
            }
            preCreateOrderReq.baseHotelCode = mHotelListInfoRes.hId;
            preCreateOrderReq.baseRoomId = roomInfo.roomId;
            preCreateOrderReq.entNo = AccountInfo.getAccountInfo(mContext).companyNo;
            preCreateOrderReq.channelId = mChannel.cId;
            presenter.preCreateOrder(preCreateOrderReq);
        }


    }

    //移除不可预定的价格计划，并查询预下单过滤结果
    @Override
    public void refreshProductInfo(String roomInfoID, String planID) {
        // Removes the first plan with planID from the shown list and stops at once, which also
        // keeps the for-each over plans from going on after a removal. Then, if the detail is
        // known, asks for the pre-order filter results of that room, which come back in
        // notifyPreCreateFailSet.
        if (mRoomInfos != null) {
            boolean hasRemove = false;
            for (RoomInfo roomInfo : mRoomInfos) {
                if (roomInfo.plans != null && roomInfo.plans.size() > 0) {
                    for (RatePlan ratePlan : roomInfo.plans) {
                        if (ratePlan.planId.equalsIgnoreCase(planID)) {
                            roomInfo.plans.remove(ratePlan);
                            hasRemove = true;
                            break;
                        }
                    }
                }
                if (hasRemove) {
                    break;
                }
            }

        }
        HotelPrecreateFailReq precreateFailReq = new HotelPrecreateFailReq();
        if (mHotelDetailRes != null) {
            precreateFailReq.baseHotelID = mHotelDetailRes.hId;
            precreateFailReq.baseRoomID = roomInfoID;
            precreateFailReq.checkInDate = mSpUtils.getValue("hotel_stay_date", "") + " 00:00:00";
            precreateFailReq.checkOutDate = mSpUtils.getValue("hotel_away_date", "") + " 00:00:00";
            presenter.queryPreFitResult(precreateFailReq);
        }

    }

    // 设置返回参数
    public void setReturnResult() {
        // Only once prices are fetched and the adapter reports empty rooms with no bookable room
        // is RESULT_OK returned with the hotel's hId; otherwise no result is set. It runs before
        // the back button and the back icon close the screen.
        if (mAdapter != null) {
            if (mAdapter.getGroupCount() > 0 && isOverQueryPrice) {
                //房型全部无房时，通知列表页
                if (mAdapter.hasEmptyRoominfo && !mAdapter.hasRoominfo) {
                    Bundle bundle = new Bundle();
                    bundle.putString("hId", mHotelListInfoRes.hId);
                    Intent localIntent = new Intent();
                    localIntent.putExtras(bundle);
                    setResult(RESULT_OK, localIntent);
                }
            }
        }
    }

    // 绑定账号
    private boolean bindAccount() {
        // Returns true, letting the pre-order proceed, unless the channel has no bind number and
        // its cId is one of 13, 16, 17, 18 or 24; then it shows a confirm dialog whose right
        // button opens the binding screen, and returns false.
        if (StringUtils.isEmpty(mChannel.bindN) && (mChannel.cId.equals("13") || mChannel.cId.equals("16") || mChannel.cId.equals("17") || mChannel.cId.equals("18") || mChannel.cId.equals("24"))) {
            Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, "", "当前未绑定会员账号，请绑定", "取消", "绑定");
            dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                @Override
                public void onLeftClick() {

                }

                @Override
                public void onRightClick() {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 2);
                    intent.putExtras(bundle);
                    // The binding screen is opened by route name with type 2 and reports back to
                    // onActivityResult under BIND_ACCOUNT_REQUEST_CODE.
                    intent.setClassName(HotelProductDetailActivity.this, RouterMap.BIND_ACCOUNT);
                    startActivityForResult(intent, BIND_ACCOUNT_REQUEST_CODE);
                }
            });
            dialog.show();


        } else {
            return true;
        }
        return false;
    }

    @Override
    public void notifyPreCreateOrder(PreCreateOrderRes preCreateOrderRes) {
        //预订成功
        mCreateOrderBundel.putStringArrayList(HOTEL_LAST_TIME_FROM_PRE, preCreateOrderRes.selectT);
        // Adds the arrival-time choices from the pre-order result and opens the order screen with
        // everything the bundle gathered so far.
        IntentUtils.startActivity(mContext, HotelCreateOrderActivity.class, mCreateOrderBundel);
    }

    // 过滤酒店房间
    @Override
    public void filterRoom(List<RoomInfo> filterRooms) {
        // Replaces the shown rooms with the presenter's filtered result; the empty-result panel
        // check runs on this list before it is sorted.
        mRoomInfos.clear();
        mRoomInfos.addAll(filterRooms);
        setOnRetryViewVisibility();
        resetSort(mRoomInfos);

        //更新过滤项是否可选
        for (int i = 0; i < mFilerKays.size(); i++) {
            mCategoryFKV.setPositionEnable(i, mFilerKays.get(i).isCanSelect);
            mTopCateGoryFKV.setPositionEnable(i, mFilerKays.get(i).isCanSelect);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Sorts in place by comparing weights for each pair: the room with larger num gets 4, and when
     * both prices are non-zero the dearer one loses 1, while a price of 0 also costs 1. The higher
     * weight sorts first. Equal num at 300 and 200 gives -1 against 0, so the 200 room leads; num
     * 1 against num 0 always puts the num 1 room first, since 4 outweighs any price penalty.
     */
    public void resetSort(List<RoomInfo> mTempRoomInfo) {
        Collections.sort(mTempRoomInfo, new Comparator<RoomInfo>() {
            @Override
            public int compare(RoomInfo o1, RoomInfo o2) {
                int weight1 = 0, weight2 = 0;
                if (o1.num > o2.num) {
                    weight1 += 4;
                }
                if (o1.num < o2.num) {
                    weight2 += 4;
                }
                if (o1.price != 0 && o2.price != 0) {
                    if (o1.price < o2.price) {
                        weight2--;
                    }
                    if (o1.price > o2.price) {
                        weight1--;
                    }
                }
                if (o1.price == 0) {
                    weight1--;
                }
                if (o2.price == 0) {
                    weight2--;
                }

                if (weight1 > weight2) {
                    return -1;
                } else if (weight1 < weight2) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });
    }

    @Override
    public void resultServiceFee(String content) {
        // An empty fee is stored as 0, so the order screen always finds a value under this key.
        if (StringUtils.isEmpty(content)) {
            mCreateOrderBundel.putString("serviceFee", "0");
        } else {
            mCreateOrderBundel.putString("serviceFee", content);
        }
    }

    /**
     * Set from presenter.getFilterKeys in initData, before initFilterKeyView reads it.
     */
    private List<FilterKeyModel> mFilerKays;

    /**
     * Two filter views show the same keys: the inline one in the second header and the pinned top
     * one. Each mirrors a change to the other, and only the one in use, the top one when visible
     * and the inline one when the top one is gone, sends the selection to the presenter.
     */
    private void initFilterKeyView() {
        mCategoryFKV.initKeyList(mFilerKays);
        mTopCateGoryFKV.initKeyList(mFilerKays);

        mTopCateGoryFKV.setOnKeyChangeListener(new FilterKeyView.OnKeyChangeListener() {
            @Override
            public void onChange(List<String> selectedKeys, int position, boolean enable) {
                mCategoryFKV.setPositionChecked(position, enable);
                if (mTopCateGoryFKV.getVisibility() == View.VISIBLE) {
                    presenter.filterEvent(selectedKeys);
                    presenter.getCategory(selectedKeys);
                }
            }

            @Override
            public void onChangeWithId(List<NormalFilterModel> selectedKeys, int position, boolean enable) {

            }
        });
        mCategoryFKV.setOnKeyChangeListener(new FilterKeyView.OnKeyChangeListener() {
            @Override
            public void onChange(List<String> selectedKeys, int position, boolean enable) {
                mTopCateGoryFKV.setPositionChecked(position, enable);

                if (mTopCateGoryFKV.getVisibility() == View.GONE) {
                    presenter.filterEvent(selectedKeys);
                    presenter.getCategory(selectedKeys);
                }
            }

            @Override
            public void onChangeWithId(List<NormalFilterModel> selectedKeys, int position, boolean enable) {

            }
        });

    }

    /**
     * Applies the hotel flags to the tag row: 0 hides a tag, 1 shows it, any other value leaves
     * its layout visibility. The counter i admits at most three of the airport, laundry and
     * hotelCanRoom tags. The date row is refreshed even when no detail has arrived.
     */
    private void setHotelDetailInfo() {

        ((HotelProductDetailActivityPresenter) presenter).setStandardPrice(mHotelListInfoRes.stardandPrice);
        if (mHotelDetailRes != null) {
            int i = 0;
            if (mHotelDetailRes.transfer == 0) {
                //机场接送服务
                hotelAirService.setVisibility(View.GONE);
            } else if (mHotelDetailRes.transfer == 1) {
                if (i < 3) {
                    i++;
                    hotelAirService.setVisibility(View.VISIBLE);
                } else {
                    hotelAirService.setVisibility(View.GONE);
                }
            }
            if (mHotelDetailRes.laundry == 0) {
                hotelLundrary.setVisibility(View.GONE);
            } else if (mHotelDetailRes.laundry == 1) {
                if (i < 3) {
                    i++;
                    hotelLundrary.setVisibility(View.VISIBLE);
                } else {
                    hotelLundrary.setVisibility(View.GONE);
                }
            }
            if (mHotelDetailRes.conRoom == 0) {
                hotelCanRoom.setVisibility(View.GONE);
            } else if (mHotelDetailRes.conRoom == 1) {
                if (i < 3) {
                    i++;
                    hotelCanRoom.setVisibility(View.VISIBLE);
                } else {
                    hotelCanRoom.setVisibility(View.GONE);
                }
            }
            if (mHotelDetailRes.frontDesk == 0) {
                hotelNoNight.setVisibility(View.GONE);
            } else if (mHotelDetailRes.frontDesk == 1) {
                hotelNoNight.setVisibility(View.VISIBLE);
            }
            if (mHotelDetailRes.fastDep == 0) {
                hotelCheckinService.setVisibility(View.GONE);
            } else if (mHotelDetailRes.fastDep == 1) {
                hotelCheckinService.setVisibility(View.VISIBLE);
            }

            if (mHotelDetailRes.wifi == 1) {
                mWifiIV.setVisibility(View.VISIBLE);
            }
            //设置简介界面中的相关信息
            mItemHotelName.setText(mHotelDetailRes.hName);
            mHotelNameTV.setText(mHotelDetailRes.hName);
            // A score of 0 hides the label; any other score is shown with a unit suffix.
            if (mHotelDetailRes.score == 0) {
                mHotelScoreTV.setVisibility(View.GONE);
            } else {
                mHotelScoreTV.setText(mHotelDetailRes.score + "分");
            }
            mHotelTypeTV.setText(mHotelDetailRes.starN);
        }
        //显示入住出住时间
        showDateValue();
    }

    // 显示入住/离店时间

    private void showDateValue() {

        // Reads check-in, check-out and the night count from shared preferences, with fixed
        // fallbacks and 0 nights, shows them as month-day text each with a label relative to
        // today, and passes the night count to the adapter.
        String startTime = mSpUtils.getValue("hotel_stay_date", "1970-01-01");
        String endTime = mSpUtils.getValue("hotel_away_date", "1970-01-01");
        stayNumer = mSpUtils.getValue("hotel_away_number", "0");
        if (mAdapter != null) {
            mAdapter.setStayTime(stayNumer);
        }

        String startDate = TimeUtils.getFormatTimeStr(TimeUtils.getLongTimeFromString(startTime, "yyyy-MM-dd"), "MM月dd日");
        String endDate = TimeUtils.getFormatTimeStr(TimeUtils.getLongTimeFromString(endTime, "yyyy-MM-dd"), "MM月dd日");

        mCheckInDateTV.setText(startDate);
        mCheckOutDateTV.setText(endDate);
        //显示相对今天的日期描述
        mOtherDateTv.setVisibility(View.VISIBLE);
        mCurrentDateTv.setVisibility(View.VISIBLE);
        mCurrentDateTv.setText(DateUtil.getTimeStrCompare2Today(startTime));
        mOtherDateTv.setText(DateUtil.getTimeStrCompare2Today(endTime));

        mCheckInNight.setText("共" + stayNumer + "晚");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After a successful bind, the progress bar and loading view restart and the room list and
        // first-phase prices are requested again.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case BIND_ACCOUNT_REQUEST_CODE:
                    setRefreshView();
                    //获取房型
                    presenter.queryHotelRoomInfo(mHotelListInfoRes.code, mHotelListInfoRes.hId);
                    getHotelPrice(false);
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    // 调用日历, 选择日期
    private void selectDateFromCalendar() {
        // Records an analytics event, then opens the range picker on the stored dates; the choice
        // comes back through selectDate.
        MobclickAgent.onEvent(mContext, "FXLB_RQXG");
        String startTime = mSpUtils.getValue("hotel_stay_date", "1970-1-1");
        String endTime = mSpUtils.getValue("hotel_away_date", "1970-1-1");
        EnterCalendarParam[] params = DateUtil.stringToEnterCalendarParam(startTime, endTime);
        EnterCalendarParam startParam = params[0];
        EnterCalendarParam endParam = params[1];
        CommonDatePickerDialog commonDatePickerDialog = CommonDatePickerDialog.newInstance(startParam, endParam, "入住离时间选择", "入住时间", "离店时间");
        commonDatePickerDialog.show(getSupportFragmentManager(), "choose_hotel_date");
        commonDatePickerDialog.setOnSelectDateListener(this);
    }

    //加载失败时的显示
    private void setOnLoadViewVisibility() {
        // Failure view: the retry panel and footer are shown, the no-rooms panel and booking-notes
        // row hidden, and the adapter put in refresh mode.
        mSearchFailRL.setVisibility(View.GONE);
        mFailGetRoomInfoRL.setVisibility(View.VISIBLE);
        bookRoomRead.setVisibility(View.VISIBLE);
        //此处是刷新设置
        loadingData(false);
        mAdapter.setRefresh(true);
        mBookingRoom.setVisibility(View.GONE);
    }

    /**
     * Shared start of a reload: progress bar restarted, loading view shown and list redrawn.
     */
    public void setRefreshView() {
        refreshProgressBar();
        loadingData(true);
        mAdapter.notifyDataSetChanged();
    }

    //有数据和无数据时候的转变
    private void setOnRetryViewVisibility() {
        // An empty shown list, from no rooms or from a filter with no match, turns the footer into
        // the no-rooms panel; otherwise the booking-notes row returns and the adapter leaves
        // refresh mode.
        mFailGetRoomInfoRL.setVisibility(View.GONE);
        if (mRoomInfos.size() == 0) {
            bookRoomRead.setVisibility(View.VISIBLE);
            mSearchFailRL.setVisibility(View.VISIBLE);
            mBookingRoom.setVisibility(View.GONE);
            mAdapter.setRefresh(true);
            mAdapter.notifyDataSetChanged();
            loadingData(false);
        } else {
            mSearchFailRL.setVisibility(View.GONE);
            mBookingRoom.setVisibility(View.VISIBLE);
            mAdapter.setRefresh(false);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        // The result must be set before super finishes the activity, or the caller would not
        // receive it.
        setReturnResult();
        super.onBackPressed();
    }

    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        return super.onCreatePanelMenu(featureId, menu);

    }

    @Override
    public void onClick(final View v) {
        // Routes every click registered with this listener by view id, after recording it for the
        // click trail.
        CrashTrail.getInstance().onClickEventEnter(v, HotelProductDetailActivity.class);
        int i = v.getId();
        if (i == R.id.layout_hotel_detail) {
            MobclickAgent.onEvent(mContext, "FXLB_JDJS");
            if (mHotelDetailRes != null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable(SERVICE_KEY, HotelIntroduce.initHotelIntroduce(mHotelDetailRes));
                IntentUtils.startActivity(HotelProductDetailActivity.this, HotelIntroduceActivity.class, bundle);
            }

        } else if (i == R.id.iv_back) {
            setReturnResult();
            finish();
        } else if (i == R.id.iv_collect) {
            MobclickAgent.onEvent(mContext, "FXLB_SC");

            // Chooses between collect and cancel from the current state; the icon changes only
            // when showCollected reports the outcome.
            if (mIsCollected) {
                collectStatusUpdate(3); // 取消收藏
            } else {
                collectStatusUpdate(2); // 收藏
            }
        } else if (i == R.id.bt_retry_to_get_price) {
            //重新获取房间信息
            mFailGetRoomInfoRL.setVisibility(View.GONE);

            // Retry reloads both the room list and the first-phase prices, the same pair that
            // initData starts.
            setRefreshView();
            presenter.queryHotelRoomInfo(mHotelListInfoRes.code, mHotelListInfoRes.hId);
            getHotelPrice(false);
        } else if (i == R.id.tv_address || i == R.id.address_layout) {
            MobclickAgent.onEvent(mContext, "FXLB_JDDT");
            if (mHotelDetailRes != null) {
                // The map screen gets a one-item list with the hotel position, address and list
                // item, plus the full transport list.
                ArrayList<HotelLocationMapModel> mHotelLocationMapModels = new ArrayList<>();
                HotelLocationMapModel hotelLocationMapModel = new HotelLocationMapModel();
                hotelLocationMapModel.latLngModel = new LatLngModel(mHotelDetailRes.lat, mHotelDetailRes.lon);
                hotelLocationMapModel.title = mHotelDetailRes.addr;
                // The lowest price is the list item's price, copied in initData; without it the
                // map model keeps its default.
                if (mLowPrice != null) {
                    hotelLocationMapModel.lowestPrice = mLowPrice;
                }
                hotelLocationMapModel.hotelListInfoRes = mHotelListInfoRes;
                mHotelLocationMapModels.add(hotelLocationMapModel);
                if (mHotelLocationMapModels.size() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(LOCATION_MAP_KEY, mHotelLocationMapModels);
                    bundle.putSerializable(NEAR_TRANSPORTATION, (ArrayList<HotelTransports>) mHotelDetailRes.hotelTransports);
                    IntentUtils.startActivity(this, HotelLocationMapActivity.class, bundle);
                }
            }
        } else if (i == R.id.time_select_layout) {
            selectDateFromCalendar();
        } else if (i == R.id.iv_dialog_back) {//返回基本信息（点击图标）。
            mDialogBackIV.setVisibility(View.GONE);
            mRuleRL.setVisibility(View.VISIBLE);
            mGoMoreInfoIV.setVisibility(View.VISIBLE);
        } else if (i == R.id.bt_dialog_book) { //点击前往预定

        } else if (i == R.id.rl_go_more_service || i == R.id.iv_more_info) {
            if (mHotelDetailRes != null && mHotelDetailRes.service != null && !mHotelDetailRes.service.isEmpty()) {
                mDialogBackIV.setVisibility(View.VISIBLE);
                mRuleRL.setVisibility(View.GONE);
                mGoMoreInfoIV.setVisibility(View.GONE);
                initIntroduceList();
            }

        } else if (i == R.id.replace_hotel_tv) {
            finish();
        } else if (i == R.id.back_layout) {
            finish();
        } else if (i == R.id.contact_us_tv) {
            //此处是拉起客服
            AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext(), R.style.DialogBottomShowTheme);

            // Contact sheet: a bottom-aligned dialog; its hotline button parses the cached TMC
            // settings from shared preferences and dials the number they hold, and its other
            // button opens online service.
            View contactView = LayoutInflater.from(mContext).inflate(R.layout.hotel_dialog_contact_us, null);
            final AlertDialog dialog = builder.create();

            contactView.findViewById(R.id.call_hot_line).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CrashTrail.getInstance().onClickEventEnter(view, HotelProductDetailActivity.class);
                    GetTMCSettingInfoRes tmcModel = JSON.parseObject(new SPUtils(BaseApplication.getContext()).getValue("tmc_result", ""), GetTMCSettingInfoRes.class);
                    IntentUtils.call(BaseApplication.getInstance(), tmcModel.tMCCusSerHot);
                }
            });
            contactView.findViewById(R.id.call_online_service).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CrashTrail.getInstance().onClickEventEnter(view, HotelProductDetailActivity.class);
                    jumpOnlineService();
                }
            });

            dialog.setView(contactView, 0, 0, 0, 30);
            dialog.show();

            // Gravity and the 330 dp width are applied after show, once the dialog's window
            // exists.
            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = DisplayUtil.dp2px(330);
            window.setAttributes(lp);

        }
    }

    /**
     * 跳转到在线客服
     */
    public void jumpOnlineService() {

        // Exceptions from the router are printed and swallowed, so a failed jump leaves the page
        // open.
        try {
            RoterUtils.startToService(mContext, "酒店", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Two-column grid whose span lookup lets section headers take the full width; data comes from
     * the selected room's service map.
     */
    private void initIntroduceList() {
        HotelIntroduceSectionAdapter mSectionAdapter = new HotelIntroduceSectionAdapter(mContext);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        //设置分区的跨列规则
        gridLayoutManager.setSpanSizeLookup(new SectionedSpanSizeLookup(mSectionAdapter, gridLayoutManager));
        moreRoomServiceRV.setLayoutManager(gridLayoutManager);
        moreRoomServiceRV.setAdapter(mSectionAdapter);
        mSectionAdapter.setData(getRoomServices());

    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtils.showMessage(msg);
    }

    @Override
    public void showErrorView(String errorMsg) {
    }

    @Override
    public void notifyShowError(boolean isShow) {
        // Any error notice from the presenter shows the failure panel, whatever isShow holds.
        setOnLoadViewVisibility();
    }

    @Override
    public void showLoading(boolean isShow) {
        if (isShow) {
            showLoadingDialog();
        } else {
            dismissLoadingDialog();
        }
    }

    @NonNull
    private List<String> getRoomServiceInfo() {
        // Labels for the selected room: floor when present, area always, then wifi, window and
        // smoke labels, where flag 0 and 1 pick the negative and positive text and other values
        // add nothing.
        List<String> list = new ArrayList<>();
        if (mRoomInfo.floor != null) {
            list.add(mRoomInfo.floor);
        }
        list.add(mRoomInfo.area);
        if (mRoomInfo.wifi == 0) {
            list.add("没有Wifi");
        } else if (mRoomInfo.wifi == 1) {
            list.add("房间Wifi");
        }
        if (mRoomInfo.window == 0) {
            list.add("无窗");
        } else if (mRoomInfo.window == 1) {
            list.add("有窗");
        }

        if (mRoomInfo.noSmoke == 0) {
            list.add("不是无烟房");
        } else if (mRoomInfo.noSmoke == 1) {
            list.add("无烟房");
        }
        return list;
    }


    /**
     * One section per entry of the selected room's service map, header from the key and items from
     * the value list; a null map gives an empty list.
     */
    private List<HotelService> getRoomServices() {
        ArrayList<HotelService> hotelServices = new ArrayList<>();
        if (mRoomInfo.service != null) {
            Set<Map.Entry<String, List<String>>> entries = mRoomInfo.service.entrySet();
            for (Map.Entry<String, List<String>> entry : entries) {
                HotelService hotelService = new HotelService();
                hotelService.setHeaderText(entry.getKey());
                hotelService.setNormalList(entry.getValue());
                hotelServices.add(hotelService);
            }
        }
        return hotelServices;
    }


    /**
     * The pinned header and the floating filter bar are handed to the list through
     * OnHeaderUpdateListener, which calls updatePinnedHeader as groups scroll.
     */
    @Override
    public View getPinnedHeader() {
        return mLayoutHeader;
    }

    @Override
    public View getPovit() {
        return findViewById(R.id.fix_filter_layout_top);
    }

    @Override
    public void updatePinnedHeader(int firstVisibleGroupPos) {

        // Fills the pinned header with the first visible group's data, like a group row; negative
        // positions are clamped to 0 and positions past the last group leave the header as it was.
        if (firstVisibleGroupPos < 0) {
            firstVisibleGroupPos = 0;
        }
        if (firstVisibleGroupPos >= 0 && firstVisibleGroupPos < mAdapter.getGroupCount()) {
            GroupViewHolder groupViewHolder = new GroupViewHolder(mLayoutHeader);
            final RoomInfo firstVisibleGroup = mAdapter.getGroup(firstVisibleGroupPos);
            groupViewHolder.roomTypeTV.setText(firstVisibleGroup.roomN);//房型名字
            if (firstVisibleGroup.roomPictureInfoList != null && firstVisibleGroup.roomPictureInfoList.size() > 0) {
                Na517ImageLoader.load(groupViewHolder.mPictureImageView,
                        R.drawable.img_hotel,
                        R.drawable.no_room,
                        firstVisibleGroup.roomPictureInfoList.get(0).getImageResourceURL());

                groupViewHolder.mPictureNumber.setText("" + firstVisibleGroup.roomPictureInfoList.size());
                groupViewHolder.mPictureNumber.setVisibility(View.VISIBLE);
            } else {
                String res = "res://" + PackageUtils.getPackageName(groupViewHolder.mPictureImageView.getContext()) + "/" + R.drawable.no_room;
                Uri uri = Uri.parse(res);
                groupViewHolder.mPictureImageView.setImageURI(uri);
                groupViewHolder.mPictureNumber.setVisibility(View.GONE);

            }
            if (firstVisibleGroup.price > 0) {
                groupViewHolder.priceTV.setVisibility(View.VISIBLE);
                groupViewHolder.dollarTV.setVisibility(View.VISIBLE);
                //此处是格式化金额
                DecimalFormat decimalFormat = new DecimalFormat("###################");
                // A pattern with no decimal part shows whole amounts, so 358.4 is shown as 358.
                groupViewHolder.priceTV.setText(decimalFormat.format(firstVisibleGroup.price));
                //显示左右侧的箭头
                groupViewHolder.expandIV.setVisibility(View.VISIBLE);
                groupViewHolder.ancornView.setVisibility(View.VISIBLE);
                try {
                    // The per-night average mark appears only for stays of more than one night; a
                    // night count that is not a number hides it.
                    if (Integer.valueOf(stayNumer) > 1) {
                        groupViewHolder.dollarAverageTV.setVisibility(View.VISIBLE);
                    } else {
                        groupViewHolder.dollarAverageTV.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    groupViewHolder.dollarAverageTV.setVisibility(View.GONE);
                }
            } else {
                groupViewHolder.priceTV.setVisibility(View.GONE);
                groupViewHolder.dollarAverageTV.setVisibility(View.GONE);
                groupViewHolder.dollarTV.setVisibility(View.GONE);
                groupViewHolder.expandIV.setVisibility(View.GONE);
                groupViewHolder.ancornView.setVisibility(View.GONE);
            }
            if (firstVisibleGroup.plans != null && firstVisibleGroup.plans.size() > 0) {
                // The protocol mark follows only the first plan's logo name.
                if (firstVisibleGroup.plans.get(0).logoN.equalsIgnoreCase("协议价")) {
                    //有协议就显示
                    groupViewHolder.mHotelProtocol.setVisibility(View.VISIBLE);
                } else {
                    groupViewHolder.mHotelProtocol.setVisibility(View.GONE);
                }
            } else {
                groupViewHolder.mHotelProtocol.setVisibility(View.GONE);

            }
            if (StringUtils.isNotEmpty(firstVisibleGroup.area)) {
                // Units are appended only when missing: area 25 becomes 25㎡ and width 1.8 becomes
                // 1.8m, while 25㎡ and 1.8m stay as they are.
                if (firstVisibleGroup.area.contains("㎡")) {
                    groupViewHolder.bedAreaTV.setText(firstVisibleGroup.area);
                } else {
                    groupViewHolder.bedAreaTV.setText(firstVisibleGroup.area + "㎡");
                }
            }
            if (StringUtils.isNotEmpty(firstVisibleGroup.size)) {
                if (firstVisibleGroup.size.contains("m")) {
                    groupViewHolder.bedWidthTV.setText(firstVisibleGroup.size);
                } else {
                    groupViewHolder.bedWidthTV.setText(firstVisibleGroup.size + "m");
                }
            }
            groupViewHolder.mHotelWindows.setText(firstVisibleGroup.windowDes);
            groupViewHolder.bedCountTV.setText(firstVisibleGroup.bedTypeDesc == null ? "" : firstVisibleGroup.bedTypeDesc);
            // Unbookable rooms get grey price text; their sold-out badge shows only after prices
            // have been fetched, since before that num can be 0 for every room.
            if (firstVisibleGroup.num == 0) {
                //有可能全部回来都是0，就不予显示
                if (isOverQueryPrice ) {
                    groupViewHolder.bookedAllIV.setVisibility(View.VISIBLE);
                } else {
                    groupViewHolder.bookedAllIV.setVisibility(View.GONE);
                }

                groupViewHolder.priceTV.setTextColor(mContext.getResources().getColor(R.color.color_949494));
                groupViewHolder.dollarTV.setTextColor(mContext.getResources().getColor(R.color.color_949494));
                groupViewHolder.dollarAverageTV.setTextColor(mContext.getResources().getColor(R.color.color_949494));
            } else {
                groupViewHolder.bookedAllIV.setVisibility(View.INVISIBLE);
                groupViewHolder.priceTV.setTextColor(Na517SkinManager.getColorArgbByContext(mContext, R.color.the_amount_of_the_font));
                groupViewHolder.dollarTV.setTextColor(Na517SkinManager.getColorArgbByContext(mContext, R.color.the_amount_of_the_font));
                groupViewHolder.dollarAverageTV.setTextColor(Na517SkinManager.getColorArgbByContext(mContext, R.color.the_amount_of_the_font));
            }

            // The arrow mirrors the group's real expanded state in the list.
            if (mRoomInfoELV.isGroupExpanded(firstVisibleGroupPos)) {
                groupViewHolder.expandIV.setSvgResAndColor(R.drawable.svg_icon_show, R.color.main_theme_color);
            } else {
                groupViewHolder.expandIV.setSvgResAndColor(R.drawable.svg_icon_expand, R.color.main_theme_color);
            }
            // Tapping the header picture opens the same room detail dialog as tapping a group's
            // picture.
            groupViewHolder.mPictureImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CrashTrail.getInstance().onClickEventEnter(view, HotelProductDetailActivity.class);
                    PictureOnclick(firstVisibleGroup);
                }
            });
        }
    }

    @Override
    public void selectDate(EnterCalendarParam startParam, EnterCalendarParam endParam, String tag) {
        // Writes both dates as zero-padded yyyy-MM-dd, so month 3 day 7 gives -03-07, stores the
        // night count between them, then redraws the dates and reloads rooms and live prices.
        StringBuilder dateBuilder = new StringBuilder();
        dateBuilder.append(startParam.year).append("-");
        dateBuilder.append(startParam.month < 10 ? "0" + startParam.month : startParam.month).append("-");
        dateBuilder.append(startParam.day < 10 ? "0" + startParam.day : startParam.day);
        mSpUtils.setValue("hotel_stay_date", dateBuilder.toString());

        // The builder is emptied and reused for the check-out date.
        dateBuilder.delete(0, dateBuilder.length());
        dateBuilder.append(endParam.year).append("-");
        dateBuilder.append(endParam.month < 10 ? "0" + endParam.month : endParam.month).append("-");
        dateBuilder.append(endParam.day < 10 ? "0" + endParam.day : endParam.day);
        mSpUtils.setValue("hotel_away_date", dateBuilder.toString());
        // The night count is computed from unpadded strings parsed with yyyy-MM-dd and stored as
        // text, which showDateValue and updatePinnedHeader read back.
        mSpUtils.setValue("hotel_away_number", TimeUtils.differenceDays(TimeUtils.setStringToDate(startParam.year + "-" + startParam.month + "-" + startParam.day, "yyyy-MM-dd"), TimeUtils.setStringToDate(endParam.year + "-" + endParam.month + "-" + endParam.day, "yyyy-MM-dd")) + "");
        showDateValue();
        setRefreshView();
        // 获取房间信息
        presenter.queryHotelRoomInfo(mHotelListInfoRes.code, mHotelListInfoRes.hId);
        getHotelPrice(true);
    }

    @Override
    public void onclick() {


        // Callback from the thumbnail strip: opens the gallery with images grouped by category,
        // but only once the detail has arrived.
        if (mHotelDetailRes != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(PICS_KEY, initHotelImageList());
            IntentUtils.startActivity(this, HotelImageListActivity.class, bundle);
        }
    }

    /**
     * Asks for confirmation, then opens the manual purchase screen with the city code, city name
     * and hotel detail.
     */
    public void gotoBuyHotelPrice() {



        final Na517ConfirmDialog dialogTip = new Na517ConfirmDialog(mContext, "订单代购申请", "若平台无您需的酒店或其他原因，导致需在三方平台进行采购时，您可通过订单代购进行外采代购申请", "取消", "确认");
        dialogTip.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onLeftClick() {
                dialogTip.cancel();
            }

            @Override
            public void onRightClick() {
                Bundle bundle = new Bundle();
                bundle.putString("code", mHotelListInfoRes.code);
                bundle.putString("cityName", mHotelListInfoRes.cityName);
                bundle.putSerializable("hotelinfo", mHotelDetailRes);

                IntentUtils.startActivity(mContext, HotelToBuyWithManualActivity.class, bundle);
            }
        });
        dialogTip.show();
    }


    /**
     * 点击房型图片，显示房型详情
     */
    @Override
    public void PictureOnclick(RoomInfo roomInfoType) {

        // Uses the room's first plan when it has one and null otherwise, in which case the
        // dialog's book button does nothing.
        showRoomDetail(roomInfoType, roomInfoType.plans != null && !roomInfoType.plans.isEmpty() ? roomInfoType.plans.get(0) : null);


    }

    @Override
    public void refreshCoorparateCompany() {
        // Its body runs once: coopH becomes 1, the agreement tag goes to the front and the tag
        // list is redrawn; later calls see coopH 1 and return. mHotelDetailRes must be set.
        if (mHotelDetailRes.coopH != 1) {
            mHotelDetailRes.coopH = 1;
            mTagAdapterData.add(0, "协议");
            mThemeAdapter.setDataSet(mTagAdapterData);
            mThemeAdapter.notifyDataSetChanged();
        }
    }

    public void showRoomDetail(final RoomInfo mRoomInfoType, final RatePlan ratePlanType) {

        // Booking from the dialog goes through preCreateOrder with the plan's first channel; with
        // no plan or no channels nothing happens.
        HotelRoomDetailDialog roomDetailDialog = HotelRoomDetailDialog.newInstance(mRoomInfoType, ratePlanType);
        roomDetailDialog.show(getSupportFragmentManager(), "HotelRoomDetailDialog");
        roomDetailDialog.setDetailsListener(new HotelRoomDetailDialog.OnRoomDetailsListener() {
            @Override
            public void onBookNowClick() {
                MobclickAgent.onEvent(mContext, "FXXQ_YD");
                if (ratePlanType != null && ratePlanType.channels != null && !ratePlanType.channels.isEmpty()) {
                    preCreateOrder(mRoomInfoType, ratePlanType, ratePlanType.channels.get(0));
                }
            }
        });
    }

    /**
     * Probes the first cover's width over HTTP without decoding its pixels, and picks the photo
     * layout from the result.
     */
    @Instrumented
    class GetImageSizeTask extends AsyncTask<Void, Void, Boolean> {

        /**
         * Pixel width of the probed image, written in doInBackground and read in onPostExecute.
         */
        int width;

        @Override
        protected Boolean doInBackground(Void... voids) {
            LogUtils.e("onPostExecute", "doInBackground....");
            boolean result = false;
            HttpURLConnection connection = null;
            InputStream is = null;
            try {
                String url;
                // Uses the first cover, or the single cover field when the list is null or empty.
                if (mHotelDetailRes.covers == null || mHotelDetailRes.covers.size() == 0) {
                    url = mHotelDetailRes.cover;
                } else {
                    url = mHotelDetailRes.covers.get(0);
                }
                URL mUrl = new URL(url);
                connection = (HttpURLConnection) HttpInstrumentation.openConnection(mUrl.openConnection());
                is = connection.getInputStream();
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Bounds-only decoding fills outWidth from the image header and allocates no
                // bitmap.
                options.inJustDecodeBounds = true;
                BitmapFactoryInstrumentation.decodeStream(is, null, options);
                width = options.outWidth;
                // result is true only when the stream opened and was read without an IOException;
                // otherwise width stays 0.
                result = true;
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Stream and connection are closed on both the success and the exception paths.
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (connection != null) {
                    connection.disconnect();
                }
            }

            LogUtils.e("onPostExecute", "doInBackground.... end");
            return result;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            LogUtils.e("onPostExecute", "onPostExecute...." + aBoolean);
            // Widths above 1080 px switch to the full-width pager; a failed probe keeps the
            // thumbnail strip.
            if (aBoolean) {
                loadTopPicture(width > 1080);
            }
        }
    }

    //收集所有分类下的酒店图片地址
    private void initHotelImageListSet() {
        // Rebuilt on each call as a flat list of every non-empty picture URL across categories, in
        // the map's iteration order.
        hotelImage = new ArrayList<>();
        if (mHotelDetailRes != null && mHotelDetailRes.pics != null) {
            for (Map.Entry<String, List<MPictureInfo>> entry : mHotelDetailRes.pics.entrySet()) {
                for (MPictureInfo mPictureInfo : entry.getValue()) {
                    if (StringUtils.isNotEmpty(mPictureInfo.picRUrl)) {
                        hotelImage.add(mPictureInfo.picRUrl);
                    }
                }
            }
        }
    }

    //按分类整理酒店图片
    private ArrayList<HotelImage> initHotelImageList() {
        // One entry per picture category, holding its header and picture list, for the gallery
        // screen.
        ArrayList<HotelImage> hotelImages = new ArrayList<>();
        if (mHotelDetailRes != null && mHotelDetailRes.pics != null) {
            for (Map.Entry<String, List<MPictureInfo>> entry : mHotelDetailRes.pics.entrySet()) {
                HotelImage hotelImage = new HotelImage();
                hotelImage.headerText = entry.getKey();
                hotelImage.pictureInfos = entry.getValue();
                hotelImages.add(hotelImage);
            }
        }
        return hotelImages;
    }


    /**
     * Looks up the group-row views inside a given view; updatePinnedHeader builds a new one over
     * mLayoutHeader each time it runs.
     */
    class GroupViewHolder {

        TextView roomTypeTV, bedAreaTV, bedCountTV, bedWidthTV, priceTV;
        SVGImageView expandIV;
        ImageView bookedAllIV;
        TextView dollarTV, ancornView;
        Na517ImageView mPictureImageView;
        TextView mPictureNumber;
        TextView mHotelWindows;
        TextView dollarAverageTV;
        TextView mHotelProtocol;


        GroupViewHolder(View view) {
            mPictureImageView = (Na517ImageView) view.findViewById(R.id.hotel_room_image);
            roomTypeTV = (TextView) view.findViewById(R.id.tv_room_type);
            bedAreaTV = (TextView) view.findViewById(R.id.tv_bed_area);
            bedCountTV = (TextView) view.findViewById(R.id.tv_bed_count);
            bedWidthTV = (TextView) view.findViewById(R.id.tv_bed_width);
            priceTV = (TextView) view.findViewById(R.id.tv_hotel_price);
            expandIV = (SVGImageView) view.findViewById(R.id.iv_expand);
            bookedAllIV = (ImageView) view.findViewById(R.id.iv_booked_all);
            dollarTV = (TextView) view.findViewById(R.id.tv_dollar);
            ancornView = (TextView) view.findViewById(R.id.tv_price_info);
            mPictureNumber = (TextView) view.findViewById(R.id.hotel_picture_number);
            mHotelWindows = (TextView) view.findViewById(R.id.tv_windowdis);
            dollarAverageTV = (TextView) view.findViewById(R.id.tv_dollar_average);
            mHotelProtocol = (TextView) view.findViewById(R.id.tv_protoco_info);
        }
    }

}
