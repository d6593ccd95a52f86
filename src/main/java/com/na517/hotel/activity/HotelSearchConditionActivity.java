/*
 * Drives a hotel search form: the user picks the stay city, the check-in and check-out dates, a
 * keyword, a price and star filter, and business or personal travel, and then opens the hotel list
 * or the map view. The activity is the View side of an MVP pair. The presenter owns the city
 * model, date formatting, location handling, the travel-standard query and the packing of list
 * parameters, and it reports back through callbacks such as showStayAwayDate, showLocationText,
 * notifyQueryStandardResult and notifyOfflineSwitch. The two sides share state through SPUtils
 * keys such as hotel_stay_city, hotel_stay_date, hotel_away_date and hotel_business_personal_tag,
 * so a value must be written to storage before any step that reads it back. The views must be
 * bound before any init step that writes into them.
 */
package com.na517.hotel.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.R;
import com.na517.business.standard.model.QueryStandardResponeResult;
import com.na517.business.standard.model.TSHotelQueryRuleReq;
import com.na517.hotel.data.bean.HSearchOutKeyRes;
import com.na517.hotel.model.AccountInfo;
import com.na517.hotel.model.HotelCityModel;
import com.na517.hotel.model.LocationInfo;
import com.na517.hotel.presenter.HotelSearchActivityContract;
import com.na517.hotel.presenter.impl.HotelSearchActivityPresenter;
import com.na517.approval.widget.PopupWindowHelper;
import com.na517.hotel.widget.SelectPriceStarView;
import com.na517.hotel.widget.model.SelectStarPriceModel;
import com.na517.publiccomponent.city.SelectCityActivity;
import com.na517.publiccomponent.common.CommonDatePickerDialog;
import com.na517.publiccomponent.common.TitleBarMVPActivity;
import com.na517.publiccomponent.common.utils.ApprovalUtil;
import com.na517.publiccomponent.model.MiddleWareCity;
import com.na517.publiccomponent.tmc.TmcGetBaseValueUtil;
import com.tools.common.model.BizType;
import com.tools.common.model.EnterCalendarParam;
import com.tools.common.util.DateUtil;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.Na517ImageLoader;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StatusBarUtil;
import com.tools.common.util.TimeUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.Na517ConfirmDialog;
import com.tools.common.widget.Na517ImageView;
import com.tools.map.MapManageFactory;
import com.tools.map.interfaces.ILocationManage;
import com.tools.map.listener.LocationResultListener;
import com.tools.map.model.LocationResultModel;
import com.umeng.analytics.MobclickAgent;

import support.widget.custom.TitleTravelTypeButton;

/**
 * The activity is its own click, location-result and date-picker listener. officeType is not
 * declared in this class and comes from the superclass; this class sets it to 0 for business and 1
 * for personal travel.
 */
@Instrumented
public class HotelSearchConditionActivity extends
        TitleBarMVPActivity<HotelSearchActivityContract.Presenter>
        implements HotelSearchActivityContract.View, View.OnClickListener,
                   LocationResultListener, CommonDatePickerDialog.OnSelectDateListener {
    /**
     * These are storage keys for the two offline-booking flags. Because the flags are cached, the
     * last server answer is available at startup, before fetchOfflineSwitchConfig replies.
     */
    public static String    OFFLINE_SWITCH      = "hotelOfflineSwitch";
    public static String    SELF_BOOK_OFFLINE      = "hotelSlefSwitch";
    // 跳转
    private static final int    SELECT_START_CITY_REQUEST = 0x899;
    public static final int REQUEST_CODE_FOR_SEARCH_KEY = 1024*4;

    //数据
    private QueryStandardResponeResult tsHotelRuleResponse;               //差标信息
    /**
     * This flag is true when the shown city came from location, either restored from
     * hotel_location_info or set by locationSuccess. It is cleared when a city is picked or
     * location fails, and it is forwarded to the hotel list.
     */
    private boolean isLocationSuccess = false;
    private SPUtils mSpUtils;
    /**
     * Both flags start from the cached values and are overwritten by notifyOfflineSwitch, and both
     * are passed to the list screen.
     */
    private boolean mOfflineOpen = false;
    private boolean mSelfBook = false;

    // 控件
    private View mMainView;
    private Na517ImageView mTopImage;
    private TextView mStayCityTv;
    private TextView mLocatePosiTv;
    private TextView mStayDateLength;
    private TextView mStayDateTv;
    private TextView mStayDateWeekInfoTv;
    private TextView mAwayDateWeekInfoTv;
    private TextView mAwayDateTv;
    private TextView mSearchKeyTv;
    private ImageView mSearchKeyResetIv;
    private TextView mSearchPriceStarTv;
    private ImageView mPriceStarResetIv;
    private View mGaussianLayer;
    /**
     * This holds the keyword chosen either through the launching intent ("selectSubway") or on the
     * keyword screen ("input_key"). A reset clears its fields but keeps the object.
     */
    private HSearchOutKeyRes mHSearchOutKeyRes;
    /**
     * This model is created lazily on the first popup open, so it stays null until then and is
     * passed to packageListParameters as null if the user never opened the filter.
     */
    private SelectStarPriceModel mStarPriceData;
    /**
     * A single instance is created in initAllWidget and is reused as the content of every
     * price/star popup.
     */
    private SelectPriceStarView mSelectPriceStarView;
    private ILocationManage mLocationManage;
    private TitleTravelTypeButton mHorizontalSelectorBar;
    
    @Override
    public void setRightTvClick(View.OnClickListener listener) {
        super.setRightTvClick(listener);
    }

    /**
     * setContentView must come before initViewAndData, because the init code looks up views, and
     * mSpUtils must exist before it, because that code reads stored values. this.presenter is used
     * right after super.onCreate, so it must already be set by then; initPresenter is what creates
     * it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotel_activity_hotel_search);
        setTitleBarInvisible();
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.statusBarLightMode(this);
        mSpUtils = new SPUtils(mContext);
        initViewAndData();
        // The request is built from the stored stay date and city, and the answer comes back
        // through notifyQueryStandardResult.
        this.presenter.checkCurrentUserStandar(getCurrentUserStandard());
    }

    /**
     * 页面展示
     */
    @Override
    protected void onResume() {
        // Android runs onRestart before onStart and onResume, so returning to this screen calls
        // initStayAwayDate twice, and a fresh start calls it from both initViewAndData and here.
        // The call must therefore be repeatable, and it refreshes the date row whenever the screen
        // becomes visible.
        super.onResume();
        this.presenter.initStayAwayDate(this);
    }

    /**
     * 页面恢复
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        this.presenter.initStayAwayDate(this);
    }

    /**
     * 初始化所有的展示数据
     */
    private void initViewAndData(){
        // The order matters. Widgets are bound first, initTitlebarData sets the business default,
        // setTitleFromSP may then override officeType from storage, and initIntentData writes into
        // mSearchKeyTv, which is bound only by initAllWidget.
        initAllWidget();
        initTitlebarData();
        setTitleFromSP();
        initIntentData();
        this.presenter.initStayAwayDate(this);
        this.presenter.getAdvList(AccountInfo.getAccountInfo(mContext));

        // The cached flags are loaded before the network fetch, so a slow or failing fetch still
        // leaves the last known values in place.
        mOfflineOpen = mSpUtils.getValue(OFFLINE_SWITCH, false);
        mSelfBook = mSpUtils.getValue(SELF_BOOK_OFFLINE, false);
        this.presenter.fetchOfflineSwitchConfig();
        initBottomDescrib();
        // 城市初始化
        initCityWidgetData();
        // 初始化Location
        initLocation();
        // 缓存预加载数据
        this.presenter.preloadKeyword(JSON.parseObject(mSpUtils.getValue("hotel_stay_city",""), HotelCityModel.class));
        // Keyword and subway preloading both use the stored city, which is parsed separately for
        // each call.
        this.presenter.preloadSubway(JSON.parseObject(mSpUtils.getValue("hotel_stay_city",""), HotelCityModel.class));

        //加载审批配置
        AccountInfo accountInfo = AccountInfo.getAccountInfo(mContext);
        // The approval configuration is requested only when account info exists.
        if (accountInfo != null) {
            ApprovalUtil.getApprovalConfig(accountInfo.companyNo, 0, null);
        }
    }

    /**
     * 获取TMC基础数据并保存到本地
     */
    public void initBottomDescrib() {
        // Builds a JSON object holding the account's TMC, user and company numbers and hands it to
        // TmcGetBaseValueUtil, which fetches the base data and stores it locally. AccountInfo is
        // fetched once for each field.
        JSONObject object = new JSONObject();
        object.put("tmcNO", AccountInfo.getAccountInfo(this).tmcNo);
        // 用户
        object.put("userNO", AccountInfo.getAccountInfo(this).userNo);
        //公司
        object.put("CompanyID", AccountInfo.getAccountInfo(this).companyNo);

        TmcGetBaseValueUtil.getTmcDataFromNetSaveLocal(object);
    }

    /**
     * 默认公务
     */
    private void initTitlebarData() {
        // Sets business travel as the default and passes null as the bar list. setTitleFromSP runs
        // afterwards and may replace this default with the stored choice.
        officeType = 0;
        mHorizontalSelectorBar.setBarList(null);
    }

    /**
     * 初始化view控件
     */
    private void initAllWidget() {
        // Every tappable region is routed to this activity's onClick, which tells them apart by
        // view id.
        mMainView = findViewById(R.id.fl_main_view);
        mTopImage = (Na517ImageView) findViewById(R.id.iv_hotel_top_image);
        mStayCityTv = (TextView) findViewById(R.id.tv_stay_city);
        mLocatePosiTv = (TextView) findViewById(R.id.tv_locate_current_position);
        mStayDateLength = (TextView) findViewById(R.id.tv_stay_date_length);
        mStayDateTv = (TextView) findViewById(R.id.tv_stay_date);
        mStayDateWeekInfoTv = (TextView) findViewById(R.id.tv_stay_date_week_info);
        mAwayDateWeekInfoTv = (TextView) findViewById(R.id.tv_away_date_week_info);
        mAwayDateTv = (TextView) findViewById(R.id.tv_away_date);
        mSearchKeyTv = (TextView) findViewById(R.id.tv_search_hotel_key);
        mSearchKeyResetIv = (ImageView) findViewById(R.id.iv_search_key_reset);
        mSearchPriceStarTv = (TextView) findViewById(R.id.tv_search_hotel_price_star);
        mPriceStarResetIv = (ImageView) findViewById(R.id.iv_price_star_reset);
        mGaussianLayer = findViewById(R.id.view_gaussian_layer);
        // The price/star view is built in code rather than found in the layout, because it is
        // shown inside a popup instead of the main hierarchy.
        mSelectPriceStarView = new SelectPriceStarView(mContext);
        this.mHorizontalSelectorBar = (TitleTravelTypeButton) findViewById(R.id.btn_hotel_business_type_change);

        this.mLocatePosiTv.setOnClickListener(this);
        this.mSearchKeyResetIv.setOnClickListener(this);
        this.mPriceStarResetIv.setOnClickListener(this);
        findViewById(R.id.iv_stay_city_img).setOnClickListener(this);
        findViewById(R.id.iv_select_date_img).setOnClickListener(this);
        findViewById(R.id.rl_stay_date).setOnClickListener(this);
        findViewById(R.id.rl_away_date).setOnClickListener(this);
        findViewById(R.id.rl_search_hotel_key).setOnClickListener(this);
        findViewById(R.id.rl_search_hotel_price_star).setOnClickListener(this);
        findViewById(R.id.ib_map_search_hotel).setOnClickListener(this);
        findViewById(R.id.btn_hotel_search).setOnClickListener(this);
        findViewById(R.id.ll_hotel_order).setOnClickListener(this);
        findViewById(R.id.ll_hotel_my_hotel).setOnClickListener(this);
        findViewById(R.id.rl_change_stay_city).setOnClickListener(this);
        findViewById(R.id.ll_nav_back).setOnClickListener(this);
    }

    /**
     * 外部传入的快捷关键字
     */
    private void initIntentData() {
        // A serialized HSearchOutKeyRes under "selectSubway" preselects a keyword. Only a
        // non-empty keyName switches the row to its selected look (dark text and a delete icon),
        // which resetSearchKey later reverts.
        Intent intent = getIntent();
        if (null != intent) {
            Bundle data = intent.getExtras();
            if (null != data) {
                mHSearchOutKeyRes = (HSearchOutKeyRes) data.getSerializable("selectSubway");

                if (mHSearchOutKeyRes != null && !TextUtils.isEmpty(mHSearchOutKeyRes.keyName)) {
                    mSearchKeyTv.setTextColor(getResources().getColor(R.color.color_1e1e1e));
                    mSearchKeyTv.setText(mHSearchOutKeyRes.keyName);
                    mSearchKeyResetIv.setImageDrawable(getResources().getDrawable(R.drawable.icon_delete));
                }
            }
        }
    }

    /**
     * 初始化城市信息
     */
    private void initCityWidgetData() {
        // The cases are resolved as follows. With no stored city, the presenter's default city is
        // shown. With a stored city and stored location info, the location text wins and
        // isLocationSuccess becomes true. With a stored city and no location info, the city name
        // is shown, falling back to the default city if parsing gives null. In the second case the
        // parsed city itself is not displayed.
        String cityHistory = mSpUtils.getValue("hotel_stay_city", "");
        if (TextUtils.isEmpty(cityHistory)){
            mStayCityTv.setText(this.presenter.getDefaultCity().cityName);
        } else {
            HotelCityModel city = JSON.parseObject(cityHistory, HotelCityModel.class);
            String result = mSpUtils.getValue("hotel_location_info", "");
            if (!TextUtils.isEmpty(result)) {
                LocationInfo locationInfo = JSON.parseObject(result, LocationInfo.class);
                if (locationInfo != null) {
                    mStayCityTv.setText(locationInfo.locationInfo);
                    isLocationSuccess = true;
                }
            }else {
                if (city != null) {
                    mStayCityTv.setText(city.cityName);
                } else {
                    mStayCityTv.setText(this.presenter.getDefaultCity().cityName);
                }
            }
        }
    }

    /**
     * 标题恢复
     */
    private void setTitleFromSP() {
        // A stored 0 selects business travel and a stored 1 selects personal travel. Any other
        // value leaves the buttons untouched and keeps officeType at the 0 set by
        // initTitlebarData.
        int travelType = mSpUtils.getValue("hotel_business_personal_tag", 0);
        if (travelType == 0) {
            mHorizontalSelectorBar.setPublicBtnChecked();
            officeType = 0;
        } else if (travelType == 1) {
            mHorizontalSelectorBar.setPrivateBtnChecked();
            officeType = 1;
        }

        // A checked event maps to business (0) and an unchecked event maps to personal (1). Each
        // change is written to storage, so the next launch restores it through the code above.
        mHorizontalSelectorBar.setOnCheckChangedListener(new TitleTravelTypeButton.OnCheckChangedListener() {
            @Override
            public void checkChanged(RadioButton rb, boolean isChecked) {
                if (isChecked) {
                    // 公务
                    officeType = 0;
                    mSpUtils.setValue("hotel_business_personal_tag", 0);
                } else {
                    // 因私
                    officeType = 1;
                    mSpUtils.setValue("hotel_business_personal_tag", 1);
                }
            }
        });
    }

    /**
     * locationManage
     */
    private void initLocation() {
        // This only creates the location manager and registers the activity as its listener.
        // Locating starts later, when the presenter calls startLocation.
        mLocationManage = MapManageFactory.getLocationManage(mContext);
        mLocationManage.setLocationListener(this);
    }

    //=======================Activity 跳转===========================//

    /**
     * 跳转酒店列表
     * @param isShowMap
     */
    private void startHotelListActivity(boolean isShowMap) {
        // The presenter packs the core search parameters from the price/star model, the displayed
        // keyword text, the keyword object and the standard result, and four flags are added here.
        // When no keyword is chosen, the displayed text is the placeholder string, and that string
        // is what gets passed.
        Bundle bundle = this.presenter.packageListParameters(mContext, mStarPriceData, mSearchKeyTv.getText().toString(), mHSearchOutKeyRes, tsHotelRuleResponse);
        bundle.putBoolean("isShowMap", isShowMap);
        bundle.putBoolean("is_open_offline", mOfflineOpen);
        bundle.putBoolean("is_self_book", mSelfBook);
        bundle.putBoolean("is_location_success", isLocationSuccess);
        IntentUtils.startActivity(mContext, HotelListActivity.class, bundle);
    }

    /**
     * 展示所有的停留天数 和 起始离开时间
     * @param stayDate
     * @param stayDateWeekInfo
     * @param stayDateLength
     * @param awayDate
     * @param awayDateWeekInfo
     */
    @Override
    public void showStayAwayDate(String stayDate, String stayDateWeekInfo, String stayDateLength, String awayDate, String awayDateWeekInfo) {
        mStayDateTv.setText(stayDate);
        mAwayDateTv.setText(awayDate);
        mStayDateLength.setText(stayDateLength);
        mStayDateWeekInfoTv.setText(stayDateWeekInfo);
        mAwayDateWeekInfoTv.setText(awayDateWeekInfo);
    }

    /**
     * 选择公务
     */
    @Override
    public void onClickCarPublic() {
        // This sets officeType only. Unlike the title-bar listener, it does not write
        // hotel_business_personal_tag.
        officeType = 0;
    }

    /**
     * 选择因私
     */
    @Override
    public void onClickCarPrivate() {
        officeType = 1;
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtils.showMessage(msg);
    }

    @Override
    public void showErrorView(String errorMsg) {
        
    }

    /**
     * initPresenter
     */
    @Override
    public void initPresenter() {
        // Creates the presenter, which every other method reaches through this.presenter.
        this.presenter = new HotelSearchActivityPresenter(this);
    }

    /**
     * 展示广告数据
     * @param advData
     */
    @Override
    public void showTopHotelImage(String advData) {
        mTopImage.load(advData);
    }

    /**
     * 展示定位得到的城市名称
     * @param selectCity
     */
    @Override
    public void showLocationText(String selectCity) {
        // The presenter's current city model is saved, so the presenter must have updated that
        // model before making this call. The label on the locate button returns from the
        // positioning message to its normal text.
        mStayCityTv.setText(selectCity);
        mLocatePosiTv.setText(getString(R.string.this_position));
        mSpUtils.setValue("hotel_stay_city", JSON.toJSONString(this.presenter.getCityModel()));
    }


    /**
     * gps 展示
     */
    @Override
    public void openGpsTip() {
        // The dialog appears only when GPS is unavailable. Cancel does nothing, and Open hands off
        // to IntentUtils.openGPS.
        if (!IntentUtils.isGPSOAvailable(HotelSearchConditionActivity.this)) {
            new Na517ConfirmDialog(mContext,
                                   "",
                                   getString(R.string.whether_to_open_the_GPS),
                                   getString(R.string.cancel),
                                   getString(R.string.open),
                                   new Na517ConfirmDialog.OnConfirmDialogListener() {
                                       @Override
                                       public void onLeftClick() {
                                       }

                                       @Override
                                       public void onRightClick() {
                                           IntentUtils.openGPS(mContext);
                                       }
                                   }).show();
        }
    }


    /**
     * 广告路径展示
     * @param result
     */
    @Override
    public void notifyAdvPath(String result) {
        // The default banner drawable is given to the loader for the image, unlike
        // showTopHotelImage, which loads the path with no default.
        Na517ImageLoader.load(mTopImage, R.drawable.img_banner_hotel_home_default, result);
    }

    /**
     * 查询差标
     * @param result
     */
    @Override
    public void notifyQueryStandardResult(QueryStandardResponeResult result) {
        // There are three outcomes. A null result becomes a new object with price 0. A result with
        // flag 0 is kept but has its price set to null. Any other result is kept as it is. The
        // search button queries again when this field is null or its flag is 0.
        if (result == null) {
            tsHotelRuleResponse = new QueryStandardResponeResult();
            tsHotelRuleResponse.price = 0d;
        } else {
            tsHotelRuleResponse = result;
            if (result.flag == 0) {
                // 没有配置差标
                tsHotelRuleResponse.price = null;
            }
        }
    }

    /**
     * 酒店集团数据
     */
    @Override
    public void notifyHotelGroup(String hotelgroup) {
        // The raw hotel-group string is only stored here; this activity never reads it back.
        mSpUtils.setValue("hotel_group_data", hotelgroup);
    }

    /**
     * 是否开启线下预定
     */
    @Override
    public void notifyOfflineSwitch(boolean result, boolean self) {
        // The fields and the cache are updated together, so the next creation of this screen
        // starts with these values.
        mOfflineOpen = result;
        mSelfBook = self;

        mSpUtils.setValue(OFFLINE_SWITCH, mOfflineOpen);
        mSpUtils.setValue(SELF_BOOK_OFFLINE, mSelfBook);
    }

//=================view listener ================================//

    /**
     * 日期
     */
    private void selectDateFromCalendar() {
        // The stored stay and away strings are turned into a two-element array in which index 0 is
        // check-in and index 1 is check-out. The listener is attached after show, and the chosen
        // dates arrive in selectDate.
        MobclickAgent.onEvent(mContext, "HCP-CFRQ");
        String startTime = mSpUtils.getValue("hotel_stay_date", "");
        String endTime = mSpUtils.getValue("hotel_away_date", "");
        EnterCalendarParam[] result = DateUtil.stringToEnterCalendarParam(startTime, endTime);

        EnterCalendarParam startCalendarParam = result[0];
        EnterCalendarParam endCalendarParam = result[1];

        CommonDatePickerDialog commonDatePickerDialog = CommonDatePickerDialog.newInstance(startCalendarParam, endCalendarParam, "入住离时间选择", "入住时间", "离店时间");
        commonDatePickerDialog.show(getSupportFragmentManager(), "choose_hotel_date");
        commonDatePickerDialog.setOnSelectDateListener(this);
    }

    /**
     * 点击事件处理
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Each branch logs its analytics event before acting.
        CrashTrail.getInstance().onClickEventEnter(v, HotelSearchConditionActivity.class);
        int id = v.getId();
        if (id == R.id.rl_change_stay_city || id == R.id.iv_stay_city_img){
            MobclickAgent.onEvent(mContext, "JDCX_RZCS");
            // The chosen city returns in onActivityResult under SELECT_START_CITY_REQUEST.
            SelectCityActivity.entrySelectCity(this, BizType.HOTEL, SELECT_START_CITY_REQUEST);

        } else if(id == R.id.tv_locate_current_position){
            MobclickAgent.onEvent(mContext, "JDCX_WDWZ");
            // Location restarts only if the presenter confirms. The label shows the positioning
            // message until showLocationText or locationFail resets it.
            if (this.presenter.confirmReLocation()) {
                mLocatePosiTv.setText(getString(R.string.hotel_positioning_msg));
                this.presenter.startLocation();
            }

        }else if(id == R.id.rl_stay_date || id == R.id.iv_select_date_img){
            MobclickAgent.onEvent(mContext, "JDCX_SJXZ");
            selectDateFromCalendar();

        }else if(id == R.id.rl_away_date){
            MobclickAgent.onEvent(mContext, "JDCX_SJXZ");
            selectDateFromCalendar();

        }else if(id == R.id.rl_search_hotel_key) {// 关键字查询
            MobclickAgent.onEvent(mContext, "JDCX_GJC");

            // Before the keyword screen opens, the presenter's keyword groups are stored under
            // "preload_data" followed by the city code (for example, code X gives key
            // preload_dataX), and the same code and city name are passed in the bundle. The pick
            // returns under REQUEST_CODE_FOR_SEARCH_KEY.
            Bundle bundle = new Bundle();
            // 缓存关键字信息
            mSpUtils.setValue("preload_data"+this.presenter.getCityModel().cityCode, JSON.toJSONString(this.presenter.getSearchKeyGroups()));
            bundle.putString("code", this.presenter.getCityModel().cityCode);
            bundle.putString("cityName", this.presenter.getCityModel().cityName);
            IntentUtils.startActivityForResult(this, HotelSelectKeyActivity.class, bundle, REQUEST_CODE_FOR_SEARCH_KEY);

        }else if(id ==  R.id.rl_search_hotel_price_star){
            MobclickAgent.onEvent(mContext, "JDCX_XJJG");
            choicePriceStar();
        }else if(id == R.id.ib_map_search_hotel){
            MobclickAgent.onEvent(mContext, "JDCX_DTCX");
            // The current city is written to storage first, because getCurrentUserStandard and
            // later screens read hotel_stay_city from there.
            mSpUtils.setValue("hotel_stay_city", JSON.toJSONString(this.presenter.getCityModel()));
            startHotelListActivity(true);

        }else if(id == R.id.btn_hotel_search){
            MobclickAgent.onEvent(mContext, "JDCX_CX");
            mSpUtils.setValue("hotel_stay_city", JSON.toJSONString(this.presenter.getCityModel()));
            AccountInfo accountInfo = AccountInfo.getAccountInfo(mContext);
            if (null != accountInfo) {
                // publicStatus is true only for business travel (officeType 0) and is saved before
                // the list opens.
                accountInfo.publicStatus = (officeType==0);
                AccountInfo.setAccountInfo(mContext, accountInfo);
            }

            // The standard is queried again when it is missing or has flag 0.
            // startHotelListActivity runs right after this and uses whatever tsHotelRuleResponse
            // holds at that moment.
            if (null == tsHotelRuleResponse || tsHotelRuleResponse!=null && tsHotelRuleResponse.flag == 0) {
                // 差标有问题重新获取一次
                this.presenter.checkCurrentUserStandar(getCurrentUserStandard());
            }
            startHotelListActivity(false);

        }else if(id == R.id.ll_hotel_order){
            MobclickAgent.onEvent(mContext, "DDGL_JDDD");
            IntentUtils.startActivity(mContext, HotelOrderListActivity.class);

        }else if(id == R.id.ll_hotel_my_hotel){
            MobclickAgent.onEvent(mContext, "JDCX_WDJD");
            IntentUtils.startActivity(mContext, HotelCollectionActivity.class);

        }else if(id == R.id.iv_search_key_reset){
            resetSearchKey();

        }else if(id == R.id.iv_price_star_reset){
            resetPriceStarData();

        }else if(id == R.id.ll_nav_back){
            // The custom back button closes the screen directly and does not go through
            // onBackPressed, so it logs no analytics event.
            finish();
        }
    }

    /**
     * 构建当前用户的差标查询请求
     * @return
     */
    public TSHotelQueryRuleReq getCurrentUserStandard() {
        // The stored stay date is read into the request. Appending " 00:00:00" before splitting on
        // a space guarantees at least one element, so index 0 always exists; a stored value with a
        // time part such as "D T" gives "D", and a plain "D" stays "D".
        TSHotelQueryRuleReq conditionRequest = new TSHotelQueryRuleReq();
        AccountInfo info = AccountInfo.getAccountInfo(mContext);
        String stayDate = mSpUtils.getValue("hotel_stay_date", "");
        //入住时间截取
        conditionRequest.beginD = (stayDate + " 00:00:00").split(" ")[0];

        // A second SPUtils instance reads the same stored city, and the city name and code are set
        // only when parsing gives a non-null model.
        SPUtils spUtils = new SPUtils(this);
        String cityHistory = spUtils.getValue("hotel_stay_city", "");
        HotelCityModel cityHotelModel = JSON.parseObject(cityHistory, HotelCityModel.class);
        if (cityHotelModel != null) {
            conditionRequest.cityN = cityHotelModel.cityName;
            conditionRequest.code = cityHotelModel.cityCode;
        }
        // AccountInfo must exist at this point, because its fields are read directly.
        conditionRequest.comId = info.companyNo;
        conditionRequest.deptNO = info.deptNo;
        String awayDate = mSpUtils.getValue("hotel_away_date", "");
        //离店时间截取
        conditionRequest.endD = (awayDate + " 00:00:00").split(" ")[0];
        conditionRequest.tmcId = info.tmcNo;
        conditionRequest.travelT = "1";//酒店类型写死 1--酒店
        conditionRequest.staffId = info.staffId;
        return conditionRequest;
    }

    /**
     * 重置搜索条件
     */
    private void resetSearchKey() {
        // The row's look is reverted to the placeholder. The keyword object is kept with its name
        // and type set to null, so packageListParameters still receives an object, but one with
        // empty fields.
        mSearchKeyResetIv.setImageDrawable(getResources().getDrawable(R.drawable.icon_triangle));
        mSearchKeyTv.setTextColor(getResources().getColor(R.color.color_cdcdcd));
        mSearchKeyTv.setText(getString(R.string.search_hotel_key));

        if (mHSearchOutKeyRes != null) {
            mHSearchOutKeyRes.keyName = null;
            mHSearchOutKeyRes.keyWordType = null;
        }
    }

    /** resultCode 为 RESULT_OK 时，才有结果数据回传 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result that is not OK returns before super.onActivityResult is called.
        if (resultCode != RESULT_OK){
            return;
        }
        switch (requestCode) {
            case SELECT_START_CITY_REQUEST:     // 选择城市
                MobclickAgent.onEvent(mContext, "HCP-CFCS-QD");
                // This branch needs a non-null intent, because data is read without a check.
                MiddleWareCity depCity = (MiddleWareCity) data.getSerializableExtra("cityModel");
                // The presenter's city model must be updated first, because every following line
                // reads getCityModel.
                this.presenter.convertCityModel(depCity);

                mStayCityTv.setText(this.presenter.getCityModel().cityName);
                // The keyword and the price/star filter are cleared when the city changes.
                resetSearchKey();
                resetPriceStarData();

                // The new city is saved before checkCurrentUserStandar is called, because
                // getCurrentUserStandard reads it from storage. Removing hotel_location_info makes
                // initCityWidgetData show this city's name next time instead of the old location
                // text.
                mSpUtils.setValue("hotel_stay_city", JSON.toJSONString(this.presenter.getCityModel()));
                mSpUtils.remove("hotel_stay_city_key");
                mSpUtils.remove("hotel_location_info");
                this.presenter.resetData();
                isLocationSuccess = false;

                this.presenter.preloadKeyword(this.presenter.getCityModel());
                this.presenter.preloadSubway(this.presenter.getCityModel());
                //设置差标
                this.presenter.checkCurrentUserStandar(getCurrentUserStandard());
                break;

            case REQUEST_CODE_FOR_SEARCH_KEY://关键字搜索
                // A missing intent or a missing key object returns early and skips super. An
                // object with an empty keyName is still stored, but the row's look is left
                // unchanged.
                if (null != data) {
                    mHSearchOutKeyRes = (HSearchOutKeyRes) data.getSerializableExtra("input_key");
                    if (null != mHSearchOutKeyRes) {
                        if (!TextUtils.isEmpty(mHSearchOutKeyRes.keyName)) {
                            mSearchKeyTv.setTextColor(getResources().getColor(R.color.color_1e1e1e));
                            mSearchKeyTv.setText(mHSearchOutKeyRes.keyName);
                            mSearchKeyResetIv.setImageDrawable(getResources().getDrawable(R.drawable.icon_delete));
                        }
                    }else{
                        return;
                    }
                }else{
                    return;
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 重置价格
     */
    private void resetPriceStarData() {
        // The model is reset in place rather than dropped, so the next popup opens with the
        // default selection.
        mSearchPriceStarTv.setTextColor(getResources().getColor(R.color.color_cdcdcd));
        mSearchPriceStarTv.setText(getString(R.string.search_hotel_price_star));
        mPriceStarResetIv.setImageDrawable(getResources().getDrawable(R.drawable.icon_triangle));
        if (null != mStarPriceData) {
            mStarPriceData.resetData();
        }
    }

    /**
     * 弹出价格星级选择
     */
    private void choicePriceStar() {
        // The model is created on the first open, and later opens reuse it.
        if (null == mStarPriceData) {
            mStarPriceData = new SelectStarPriceModel();
            mStarPriceData.resetData();
        }
        mSelectPriceStarView.initData(mStarPriceData);

        // The popup is anchored to the main view, spans the full width and is 312 dp tall. The
        // focusable setting is paired with a ColorDrawable background.
        PopupWindowHelper.Builder builder = new PopupWindowHelper.Builder();
        builder.context(this)
                .view(mSelectPriceStarView)
                .anchor(mMainView)
                .alpha(1f)
                .width(DisplayUtil.WIDTH_PI)
                .height(DisplayUtil.dp2px(312))
                .backgroundDrawable(new ColorDrawable())
                .focusable(true)
                .style(R.style.popwin_anim_style)
                .propertyAnimalStyle(PopupWindowHelper.Builder.inBottomOutBottom)
                .position(1004);
        final PopupWindowHelper popupWindowHelper = builder.build();
        PopupWindow popupWindow = popupWindowHelper.show();
        // The overlay layer is shown while the popup is up and hidden on dismiss. Confirming also
        // hides it directly, before dismiss runs.
        mGaussianLayer.setVisibility(View.VISIBLE);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mGaussianLayer.setVisibility(View.GONE);
            }
        });

        // The listener is replaced on every open. mStarPriceData takes each change even when the
        // change is not confirmed; only the label update waits for confirmation.
        mSelectPriceStarView.setOnDataChangeListener(new SelectPriceStarView.OnDataChangeListener() {
            @Override
            public void dataChange(SelectStarPriceModel dataModel, boolean isConfirm) {
                mStarPriceData = dataModel;

                if (isConfirm) {
                    mGaussianLayer.setVisibility(View.GONE);
                    popupWindowHelper.dismiss();
                    mSearchPriceStarTv.setTextColor(getResources().getColor(R.color.color_1e1e1e));
                    StringBuilder strBuff = new StringBuilder();

                    // For example, minPrice 150 with maxPrice 300 and stars S1 and S2 gives
                    // "¥150-300,S1,S2", while a maxPrice of Integer.MAX_VALUE gives "¥150以上"
                    // followed by the stars.
                    strBuff.append("¥").append(mStarPriceData.minPrice)
                            .append(mStarPriceData.maxPrice == Integer.MAX_VALUE ? "以上" : "-"+mStarPriceData.maxPrice);

                    for (String item : mStarPriceData.starDatas) {
                        strBuff.append(",").append(item);
                    }
                    mSearchPriceStarTv.setText(strBuff.toString());
                    mPriceStarResetIv.setImageDrawable(getResources().getDrawable(R.drawable.icon_delete));
                }
            }
        });
    }
//===========================LocationResultListener===============================//

    @Override
    public void locationSuccess(LocationResultModel mapLocationResultModel) {
        // The presenter handles the location result, and the flag is set after that. Any chosen
        // keyword is cleared at the same time.
        this.presenter.locationSuccess(mapLocationResultModel);
        isLocationSuccess = true;
        resetSearchKey();
    }

    @Override
    public void locationFail() {
        // On failure the label is restored, the manager is stopped and the flag is cleared, so the
        // list is not told that the city came from location.
        ToastUtils.showMessage(getString(R.string.hotel_positioning_failed_msg));
        mLocatePosiTv.setText(getString(R.string.this_position));
        mLocationManage.stopLocation();
        isLocationSuccess = false;
    }

    @Override
    public void startLocation() {
        // The presenter drives location through this method and stopLocation, which forward to the
        // manager created in initLocation.
        mLocationManage.startLocation();
    }

    @Override
    public void stopLocation() {
        mLocationManage.stopLocation();
    }

    @Override
    public void leftBtnClick() {
        // The title-bar back button and the system back key log the same event, and in both cases
        // the log comes after super.
        super.leftBtnClick();
        MobclickAgent.onEvent(mContext, "JDCX_FH");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        MobclickAgent.onEvent(mContext, "JDCX_FH");
    }


//=====================Calendar===========================//


    /**
     * 日期选择
     * @param startParam
     * @param endParam
     * @param tag
     */
    @Override
    public void selectDate(EnterCalendarParam startParam, EnterCalendarParam endParam, String tag) {
        // The dates are stored zero-padded; for example, month 3 and day 7 give "Y-03-07".
        // getCurrentUserStandard and selectDateFromCalendar read these keys back.
        MobclickAgent.onEvent(mContext, "HCP-CFRQ-QD");

        StringBuilder strBuff = new StringBuilder();
        strBuff.append(startParam.year).append("-");
        strBuff.append(startParam.month < 10 ? "0" +startParam.month : startParam.month).append("-");
        strBuff.append(startParam.day < 10 ? "0" +startParam.day : startParam.day);
        mSpUtils.setValue("hotel_stay_date", strBuff.toString());

        strBuff.delete(0, strBuff.length());
        strBuff.append(endParam.year).append("-");
        strBuff.append(endParam.month < 10 ? "0" +endParam.month : endParam.month).append("-");
        strBuff.append(endParam.day < 10 ? "0" +endParam.day : endParam.day);
        mSpUtils.setValue("hotel_away_date", strBuff.toString());

        // The unpadded strings, such as "Y-3-7", are parsed with the pattern "yyyy-MM-dd". The day
        // difference between check-in and check-out is stored as a string under hotel_away_number.
        String start = startParam.year + "-" + startParam.month + "-" + startParam.day;
        String end = endParam.year + "-" + endParam.month + "-" + endParam.day;
        int offset = TimeUtils.differenceDays(TimeUtils.setStringToDate(start,
                        "yyyy-MM-dd"), TimeUtils.setStringToDate(end, "yyyy-MM-dd"));
        mSpUtils.setValue("hotel_away_number", "" + offset);

        // The presenter is updated last, after all three keys have been written.
        this.presenter.setStayAwayDate(startParam, endParam);
    }
}
