/*
 * Runs the flight search screen: the user picks departure and arrival cities, a one-way or
 * round-trip type and dates, then a presenter runs the search. Saved preferences seed the default
 * cities, the business or personal mode and a colon-separated list of recent routes, which
 * onResume rebuilds as tappable chips. City choices come back through onActivityResult, the swap
 * callback or a history chip, and dates come back through selectDate. Those paths keep mDepCity,
 * mArrCity and mVoyageType current for the search button. The presenter owns the date strings in
 * year-month-day form and calls back into the show methods to update the date views.
 */
package com.na517.flight.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.cashier.activity.base.AppManager;
import com.na517.flight.R;
import com.na517.flight.common.BuinessUrlConfig;
import com.na517.flight.fragment.dialog.FlightDatePickerDialog;
import com.na517.flight.model.FlightAccountInfo;
import com.na517.flight.presenter.FlightSearchActivityContract;
import com.na517.flight.presenter.impl.FlightSearchActivityPresenter;
import com.na517.flight.util.OnlineParameterUtil;
import com.na517.flight.util.TmcGetBaseValueUtil;
import com.na517.flight.widget.CityExchangeView;
import com.na517.flight.widget.FlightTitleTravelTypeButton;
import com.tools.common.model.EnterCalendarParam;
import com.na517.publiccomponent.city.SelectCityActivity;
import com.na517.publiccomponent.common.utils.ApprovalUtil;
import com.na517.publiccomponent.db.dbHandle.CityRealmHandle;
import com.na517.publiccomponent.model.MiddleWareCity;
import com.tools.common.BaseApplication;
import com.tools.common.activity.BaseMvpActivity;
import com.tools.common.model.BizType;
import com.tools.common.router.RoterUtils;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.Na517ImageLoader;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.PixelUtil;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StatusBarUtil;
import com.tools.common.util.TimeUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.Na517ImageView;
import com.tools.map.MapManageFactory;
import com.tools.map.interfaces.ILocationManage;
import com.tools.map.listener.LocationResultListener;
import com.tools.map.model.LocationResultModel;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import support.widget.custom.CustomFontButton;
import support.widget.custom.RadioButtonWithBottomLine;
import support.widget.custom.TintTextView;

/**
 * Screen class acting as the MVP view and as the listener for clicks, location results, date picks
 * and city swaps, so each widget and helper reports back to this one object.
 */
@Instrumented
public class FlightSearchActivity extends BaseMvpActivity<FlightSearchActivityContract.Presenter> implements
        FlightSearchActivityContract.View, View.OnClickListener, LocationResultListener,
        FlightDatePickerDialog.OnSelectDateListener, CityExchangeView.OnViewChangeListener {

    /**
     * Fragment tags for the date picker dialog; the return-date picker also uses the second tag
     * when opened from the departure row in round-trip mode.
     */
    private static final String CHOOSE_DEP_DATE_TAG = "dep_date";
    private static final String CHOOSE_ARR_DATE_TAG = "arr_date";

    //顶部操作栏
    private FlightTitleTravelTypeButton mBtnFlightBusinessTypeChange;
    private TintTextView mMyFlightTravelStandardTv;

    private CityExchangeView mCityExchangeView;

    //选择日期
    private TextView mTvSetOffDateWeek, mRoundTripIntervalTv, mTvSetOffDate, mTvReturnDateWeek, mTvReturnDate;
    private RadioButtonWithBottomLine mRbSingleTripMenu;
    private RadioButtonWithBottomLine mRbRoundTripMenu;
    private RelativeLayout mLlDepartureDate, mRlReturnDate;
    private CustomFontButton mBtnFlightSearch;

    // 历史城市列表
    private LinearLayout mLlHistoryCity;
    private HorizontalScrollView mHslScrollLayoutHistoryCity;

    // Tmc信息
    private Na517ImageView mImgLogoTmc;
    private TextView mTvTmcName, mTvTmcPhone, mTvNaservicePhone, mTvTmcService;

    //定位
    private ILocationManage mLocationUtils;

    private FrameLayout mFlNavBack, mFlMyFlightDifference, mFlMyFlightOrder;

    /**
     * Read by the search button and by the round-trip visibility logic; set by selectSingleMenu,
     * selectRoundMenu and the personal-mode branch of the title toggle.
     */
    private int mVoyageType = 1; //机票类型,1:单程,2:往返

    /**
     * Holds distinct non-empty history routes, rebuilt in each onResume and passed unchanged to
     * presenter.goFlightList.
     */
    private ArrayList<String> mHistoryCityList = new ArrayList<>();
    private MiddleWareCity mDepCity;
    private MiddleWareCity mArrCity;
    private SPUtils mSpUtils;
    private TextView mTextViewLeft;
    private TextView mTextViewRight;
    /**
     * Cleared only by hideRoundBtn; once false, switching back to business mode no longer brings
     * back the round-trip controls.
     */
    private boolean showRoundViewVisible = true;
    private Na517ImageView mIvFlightTopImage;
    /**
     * Request codes passed to the city picker; onActivityResult uses them to tell which end of the
     * route the returned city belongs to.
     */
    private static final int SELECT_START_CITY_REQUEST = 2201;
    private static final int SELECT_END_CITY_REQUEST = 2202;


    @Override
    public void initPresenter() {
        // Called by the base class to create the presenter, which must exist before initData uses
        // it.
        presenter = new FlightSearchActivityPresenter();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight_search);
        // initView must run before initData, because initData may check the round-trip radio
        // button that findView looks up.
        initView();
        initData();
        AppManager.getAppManager().addActivity(this);

    }


    @Override
    public void onResume() {
        super.onResume();

        // Syncs the title toggle with the stored mode, where 0 means business and 1 means
        // personal; any other value leaves the toggle unchanged.
        switch (mSpUtils.getValue("flight_business_personal_tag", 0)) {
            case 0:
                mBtnFlightBusinessTypeChange.setPublicBtnChecked();
                break;
            case 1:
                mBtnFlightBusinessTypeChange.setPrivateBtnChecked();
                break;
            default:
                break;
        }

        // 历史城市
        String commonCity = mSpUtils.getValue("flight_history_city", "");
        // The row is only made visible here; when the string is empty, nothing sets it back to
        // hidden.
        if (!TextUtils.isEmpty(commonCity)) {
            mHslScrollLayoutHistoryCity.setVisibility(View.VISIBLE);
            mLlHistoryCity.setVisibility(View.VISIBLE);
        }

        // Views and list are cleared first so that repeated resumes do not stack duplicate chips.
        mLlHistoryCity.removeAllViews();
        mHistoryCityList.clear();
        // History entries are separated by colons and at most the first 10 are shown. An empty
        // string splits into one empty entry, so the loop runs once, skips it, and adds nothing.
        int showItemNumber = commonCity.split(":").length;
        if (showItemNumber > 10) {
            showItemNumber = 10;
        }
        int padding = PixelUtil.dp2px(mContext, 6);
        for (int i = 0; i < showItemNumber; i++) {
            String depAndArrCityText = commonCity.split(":")[i];
            // Empty entries, for example between two adjacent colons, are skipped, but the index i
            // still advances, so chip tags can have gaps.
            if ("".equals(depAndArrCityText)) {
                continue;
            }
            // The list passed to the search is deduplicated, but a chip is still drawn for every
            // non-empty entry, including repeated ones.
            if (!mHistoryCityList.contains(depAndArrCityText)) {
                mHistoryCityList.add(depAndArrCityText);
            }

            // 动态添加view
            TextView tv = new TextView(this);
            tv.setBackground(getResources().getDrawable(R.drawable.shape_flight_search_history_city));
            // The tag is the entry's position in the split string, not its position among the
            // drawn chips.
            tv.setTag(i);
            tv.setText(depAndArrCityText);
            tv.setPadding(padding, 0, padding, 0);
            tv.setTextSize(12);
            tv.setTextColor(getResources().getColor(R.color.color_999999));
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CrashTrail.getInstance().onClickEventEnter(view,FlightSearchActivity.class);

                    // Each entry is a departure and arrival name joined by a hyphen. The first
                    // part fills slot 0 and the second fills slot 1, and both models are reloaded
                    // by name so the search uses them.
                    String[] cities = tv.getText().toString().split("-");
                    mCityExchangeView.setCity(cities[0], 0);
                    mCityExchangeView.setCity(cities[1], 1);
                    mDepCity = new CityRealmHandle().getFirstCity(cities[0], BizType.FLIGHT);
                    mArrCity = new CityRealmHandle().getFirstCity(cities[1], BizType.FLIGHT);
                }
            });
            mLlHistoryCity.addView(tv);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv.getLayoutParams();
            // The margin is applied after addView, because the LinearLayout params only exist once
            // the view has been added to the layout.
            layoutParams.rightMargin = padding;

        }
        // The clear-all chip is added only when some history string exists, and it goes after the
        // route chips.
        if (!"".equals(commonCity)) {
            TextView tv = new TextView(this);
            tv.setBackground(getResources().getDrawable(R.drawable.shape_flight_search_history_city));
            tv.setTag(showItemNumber);
            tv.setText("全部清除");
            tv.setPadding(padding, 0, padding, 0);
            tv.setTextSize(12);
            tv.setTextColor(getResources().getColor(R.color.color_999999));
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CrashTrail.getInstance().onClickEventEnter(view,FlightSearchActivity.class);

                    // Deletes the stored history and empties both the row and the list, so a
                    // search started now sends no history.
                    mSpUtils.remove("flight_history_city");
                    mLlHistoryCity.removeAllViews();
                    mLlHistoryCity.setVisibility(View.INVISIBLE);
                    mHistoryCityList.clear();
                }
            });
            mLlHistoryCity.addView(tv);
        }
    }


    /**
     * Restores the saved departure city, starts location lookup only when no departure city is
     * saved, restores the arrival city with a fixed default, and hides round-trip for one
     * particular package name.
     */
    private void initView() {
        //获取SpUtils
        mSpUtils = new SPUtils(mContext);

        findView();
        // initTitleBar writes business mode to preferences, so every new screen starts in business
        // mode whatever was stored before.
        initTitleBar();
        //加载顶部广告栏
        Na517ImageLoader.loadNoDefaultImage(mIvFlightTopImage,
                "http://img.example/app/img/custom/gjcl/flight_home_adv.png");

        //设置默认出发地
        String depCityStr = mSpUtils.getValue("flight_depart_city", "");
        mCityExchangeView.setCity(depCityStr, 0);
        // Looks up the city model by name. With an empty name this still runs, and locationSuccess
        // may replace the result later.
        mDepCity = new CityRealmHandle().getFirstCity(depCityStr, BizType.FLIGHT);

        //如果默认出发地无内容，定位成功后设置默认出发地
        if ("".equals(depCityStr)) {
            //去获取定位的实例
            mLocationUtils = MapManageFactory.getLocationManage(mContext);
            //开始定位
            mLocationUtils.startLocation();
            //定位结束监听
            mLocationUtils.setLocationListener(this);
        }

        //设置默认目的地
        String arrCityStr = mSpUtils.getValue("flight_arr_city", "北京");
        mCityExchangeView.setCity(arrCityStr, 1);
        mArrCity = new CityRealmHandle().getFirstCity(arrCityStr, BizType.FLIGHT);

        if (PackageUtils.getPackageName(mContext).equals("com.na517.lanvedor.htkg")) {
            //隐藏往返
            setRoundViewVisible(false);
        }
    }

    /**
     * Reads the optional isRound extra to open in round-trip mode, then asks the presenter to set
     * up the default dates and fetch the remaining configuration.
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing extra reads as false, so the screen stays one-way.
            boolean goRound = bundle.getBoolean("isRound");
            if (goRound) {
                selectRoundMenu();
                mRbRoundTripMenu.setChecked(true);
            }
        }

        presenter.initSearchDate(mContext);
        // 获取审批配置
        ApprovalUtil.getApprovalConfig(FlightAccountInfo.getAccountInfo().companyNo,
                0
                , null);
        // 在线参数
        OnlineParameterUtil.getTotalOnlieParameter(this);
        // 移除是否需要服务费的标识
        SPUtils.remove(mContext, "flight_is_show_service_fee");
        presenter.getFileConfig();
    }


    /**
     * Binds every view and sends most clicks to onClick. History chips and the title toggle get
     * their own listeners elsewhere.
     */
    private void findView() {
        mIvFlightTopImage = ((Na517ImageView) findViewById(R.id.iv_flight_top_image));

        // 单程 往返 日期选择
        mRbSingleTripMenu = (RadioButtonWithBottomLine) findViewById(R.id.rb_single_trip_menu);
        mRbRoundTripMenu = (RadioButtonWithBottomLine) findViewById(R.id.rb_round_trip_menu);
        mTvSetOffDate = ((TextView) findViewById(R.id.tv_set_off_date));
        mTvSetOffDateWeek = ((TextView) findViewById(R.id.tv_set_off_date_week));
        mLlDepartureDate = ((RelativeLayout) findViewById(R.id.rl_departure_date));
        mTvReturnDate = ((TextView) findViewById(R.id.tv_return_date));
        mTvReturnDateWeek = ((TextView) findViewById(R.id.tv_return_date_week));
        mRlReturnDate = ((RelativeLayout) findViewById(R.id.rl_return_date));
        mBtnFlightSearch = ((CustomFontButton) findViewById(R.id.btn_flight_search));

        // 历史城市
        mLlHistoryCity = ((LinearLayout) findViewById(R.id.ll_history_city));
        mHslScrollLayoutHistoryCity = (HorizontalScrollView) findViewById(R.id.hsl_scroll_layout_history_city);

        // Tmc
        mImgLogoTmc = ((Na517ImageView) findViewById(R.id.img_logo_tmc));
        mTvTmcName = ((TextView) findViewById(R.id.tv_tmc_name));
        mTvTmcPhone = ((TextView) findViewById(R.id.tv_tmc_phone));
        mTvNaservicePhone = ((TextView) findViewById(R.id.tv_naservice_phone));
        mTvTmcService = ((TextView) findViewById(R.id.tv_tmc_service));

        // 顶部操作栏
        mFlNavBack = ((FrameLayout) findViewById(R.id.fl_nav_back));
        mBtnFlightBusinessTypeChange = (FlightTitleTravelTypeButton) findViewById(R.id.btn_flight_business_type_change);

        mFlMyFlightDifference = ((FrameLayout) findViewById(R.id.fl_my_flight_travel_standard));
        mFlMyFlightOrder = ((FrameLayout) findViewById(R.id.fl_my_flight_order));

        mRoundTripIntervalTv = ((TextView) findViewById(R.id.tv_round_trip_interval));
        mMyFlightTravelStandardTv = (TintTextView) findViewById(R.id.tv_my_flight_travel_standard);

        mCityExchangeView = (CityExchangeView) findViewById(R.id.view_city_change);


        mRbSingleTripMenu.setOnClickListener(this);
        mRbRoundTripMenu.setOnClickListener(this);

        mFlMyFlightOrder.setOnClickListener(this);

        mLlDepartureDate.setOnClickListener(this);
        mRlReturnDate.setOnClickListener(this);

        mBtnFlightSearch.setOnClickListener(this);

        mFlNavBack.setOnClickListener(this);

        mFlMyFlightDifference.setOnClickListener(this);

        findViewById(R.id.tv_what_is_business).setOnClickListener(this);

        mCityExchangeView.setOnListener(this);
    }


    /**
     * Sets a transparent status bar, resets the stored mode to business, and installs the toggle
     * listener that switches labels and trip-type rules between business and personal.
     */
    private void initTitleBar() {
        StatusBarUtil.transparencyBar(this); //透明状态栏
        mSpUtils.setValue("flight_business_personal_tag", 0);

        mBtnFlightBusinessTypeChange.setOnCheckChangedListener(new FlightTitleTravelTypeButton.OnCheckChangedListener() {
            @Override
            public void checkChanged(RadioButton radioButton, boolean isLeftChecked) {

                //如果是左边的radioButton，则设置为对公，右边则为对私
                if (isLeftChecked) {
                    mSpUtils.setValue("flight_business_personal_tag", 0);
                    MobclickAgent.onEvent(mContext, "SY_JP_YG");
                    mMyFlightTravelStandardTv.setText("我的差标");
                    mMyFlightTravelStandardTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.flight_icon_my_flight_travel_standard, 0, 0, 0);
                    mMyFlightTravelStandardTv.applySkin();
                } else {
                    mSpUtils.setValue("flight_business_personal_tag", 1);
                    mMyFlightTravelStandardTv.setText("接送机");
                    mMyFlightTravelStandardTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.flight_icon_shuttle_service, 0, 0, 0);
                    mMyFlightTravelStandardTv.applySkin();
                }

                // The second branch applies the trip-type rules. Business mode brings back the
                // round-trip controls unless hideRoundBtn has disabled them, and personal mode
                // forces one-way.
                if (isLeftChecked) {
                    mSpUtils.setValue("flight_business_personal_tag", 0);
                    MobclickAgent.onEvent(mContext, "SY_JP_YG");

                    if (showRoundViewVisible) {
                        mRbRoundTripMenu.setVisibility(View.VISIBLE);
                        // The return-date row is shown only if round-trip was still checked
                        // before, so the previous trip choice comes back when the user returns to
                        // business mode.
                        mRlReturnDate.setVisibility(mRbRoundTripMenu.isChecked() ? View.VISIBLE : View.GONE);

                        // Even when round-trip is allowed, this package name hides it again right
                        // after it was shown.
                        if (PackageUtils.getPackageName(mContext).equals("com.na517.lanvedor.htkg")) {
                            setRoundViewVisible(false);
                        }
                        if (mRbRoundTripMenu.isChecked()) {
                            mVoyageType = 2;
                        } else {
                            mVoyageType = 1;
                        }
                    }

                } else {
                    // 隐藏回程日期 回程日期选择关闭
                    mSpUtils.setValue("flight_business_personal_tag", 1);
                    // Personal mode forces mVoyageType to 1, hides the round-trip controls and
                    // checks the one-way button, so a search never sends round-trip in personal
                    // mode.
                    mVoyageType = 1;
                    setRoundViewVisible(false);
                    selectSingleMenu();
                    mRbSingleTripMenu.setChecked(true);

                }
            }
        });
    }


    /**
     * Passes the fixed labels, the TMC views and the account's TMC, user and company numbers to
     * TmcGetBaseValueUtil. Tapping the TMC contact opens the call center through BuinessUrlConfig.
     */
    private void initTmcInfo() {
        //获取账户信息
        FlightAccountInfo accountInfo = FlightAccountInfo.getAccountInfo();
        TmcGetBaseValueUtil.setTmcNameAndPhone("机票", mTvNaservicePhone, "差旅服务", mTvTmcName, "", mTvTmcService,
                "更多详情请进入", mTvTmcPhone, "技术服务", (Na517ImageView) findViewById(R.id.img_logo_tmc),
                accountInfo.tmcNo, accountInfo.userNo, accountInfo.companyNo, new TmcGetBaseValueUtil.TMCListener() {
                    @Override
                    public void targetCallCenter() {
                        //点击TMC之后的操作
                        BuinessUrlConfig.targetCallCenter(BaseApplication.getInstance());
                    }
                });
    }

    //设置往返是否显示
    private void setRoundViewVisible(boolean visible) {
        // All three round-trip views follow one flag. This hides the option itself, unlike
        // selectSingleMenu, which leaves the round-trip button visible.
        mRlReturnDate.setVisibility(visible ? View.VISIBLE : View.GONE);
        mRbRoundTripMenu.setVisibility(visible ? View.VISIBLE : View.GONE);
        mRoundTripIntervalTv.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Switches to round-trip by unchecking one-way and showing the return-date row and day-count
     * label. The caller checks the round-trip button.
     */
    private void selectRoundMenu() {
        mVoyageType = 2;
        mRbSingleTripMenu.setChecked(false);
        mRlReturnDate.setVisibility(View.VISIBLE);
        mRoundTripIntervalTv.setVisibility(View.VISIBLE);
    }

    /**
     * The mirror of selectRoundMenu: sets type 1, unchecks round-trip and hides the return-date
     * row and the day count.
     */
    private void selectSingleMenu() {
        mVoyageType = 1;
        mRbRoundTripMenu.setChecked(false);
        mRlReturnDate.setVisibility(View.GONE);
        mRoundTripIntervalTv.setVisibility(View.GONE);
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtils.showMessage(msg);
    }

    @Override
    public void showErrorView(String msg) {

    }


    @Override
    public void locationSuccess(LocationResultModel locationResultModel) {
        // Location is stopped as soon as one result arrives, so only the first fix is used.
        mLocationUtils.stopLocation();
        String locationCity = locationResultModel.getCity();
        // The city is looked up by its first two characters with a name-match query. A match
        // without a Chinese name clears the departure slot and leaves mDepCity unchanged.
        if (!TextUtils.isEmpty(locationCity)) {
            //根据定位城市名获取到该城市的Model对象，然后将名字设置上去
            MiddleWareCity city = new CityRealmHandle().getCityByLikeName(locationCity.substring(0, 2), BizType.FLIGHT);

            if (city.realmGet$chineseName() == null || city.realmGet$chineseName().isEmpty()) {
                mCityExchangeView.setCity("", 0);
            } else {
                mDepCity = city;
                mCityExchangeView.setCity(mDepCity.realmGet$chineseName(), 0);
            }
        }
    }

    @Override
    public void locationFail() {
        //停止定位
        mLocationUtils.stopLocation();
    }

    @Override
    public void showStartDate(String date, String week) {
        // Receives the presenter's formatted start date and weekday and writes them into the two
        // departure text views.
        mTvSetOffDateWeek.setText(date);
        mTvSetOffDate.setText(week);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void showEndDate(String date, String week, int numberOfDaysDifference) {
        // The third argument is written as a day count. For example, 3 shows as "3天" on the
        // interval label between the two dates.
        mTvReturnDateWeek.setText(date);
        mTvReturnDate.setText(week);
        mRoundTripIntervalTv.setText(numberOfDaysDifference + "天");
    }

    /**
     * Called by the presenter; besides hiding the controls it clears the flag, so the
     * business-mode branch of the toggle will not show them again.
     */
    @Override
    public void hideRoundBtn() {
        setRoundViewVisible(false);
        showRoundViewVisible = false;
    }


    @Override
    protected void onPause() {
        super.onPause();

        // Location is only started when no departure city was saved, so the manager may be null
        // here.
        if (mLocationUtils != null) {
            //停止定位
            mLocationUtils.stopLocation();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored. The returned model is read from the cityModel extra and
        // shown in the slot that matches the request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SELECT_START_CITY_REQUEST:
                    mDepCity = (MiddleWareCity) data.getSerializableExtra("cityModel");
                    mCityExchangeView.setCity(mDepCity.realmGet$chineseName(), 0);
                    break;
                case SELECT_END_CITY_REQUEST:
                    mArrCity = (MiddleWareCity) data.getSerializableExtra("cityModel");
                    mCityExchangeView.setCity(mArrCity.realmGet$chineseName(), 1);
                    break;
            }

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Besides the normal back action, this closes every activity that AppManager tracks.
        if (AppManager.getAppManager().getActivityStack() != null) {
            AppManager.getAppManager().finishAllActivity();
        }
    }

    @Override
    public void selectDate(EnterCalendarParam selectParam, EnterCalendarParam endParam, String tag) {
        // Saves the chosen start date as year-month-day with no zero padding, so month 3 is stored
        // as 3, not 03. The presenter then gets the same values.
        mSpUtils.setValue("flight_select_start_date", selectParam.year + "-"
                + selectParam.month + "-" + selectParam.day);
        presenter.initSearchDate(selectParam.year, selectParam.month, selectParam.day);

        // endParam is only non-null from the round-trip picker, so a one-way pick leaves the
        // return date unchanged.
        if (endParam != null) {
            presenter.initBackDate(endParam.year + "-" + endParam.month + "-"
                    + endParam.day, null);
        }
    }

    /**
     * 选择城市
     */
    @Override
    public void onSelectCityCallback(int tag) {

        // Tag 0 is the departure slot and any other tag is arrival. The request code picks the
        // branch in onActivityResult.
        if (tag == 0) {
            SelectCityActivity.entrySelectCity(mContext, BizType.FLIGHT, SELECT_START_CITY_REQUEST);
        } else {
            SelectCityActivity.entrySelectCity(mContext, BizType.FLIGHT, SELECT_END_CITY_REQUEST);
        }

    }

    /**
     * 接口回调,城市交换
     */
    @Override
    public void onCityChange() {
        // Swaps the two city models so the search follows the swapped cities. This method changes
        // no views.
        MiddleWareCity temp = mArrCity;
        mArrCity = mDepCity;
        mDepCity = temp;
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View view) {
        CrashTrail.getInstance().onClickEventEnter(view,FlightSearchActivity.class);

        int i = view.getId();
        // In round-trip mode, tapping the departure row also opens the two-date picker, so both
        // dates are chosen together.
        if (i == R.id.rl_departure_date) {
            //如果是往返，就进入选择到达日期的状态
            if (mRbRoundTripMenu.isChecked()) {
                selectReturnDate();
            } else {
                selectDepartureDate();
            }

        } else if (i == R.id.rl_return_date) {
            selectReturnDate();

        } else if (i == R.id.btn_flight_search) {
            // Hands the current cities, trip type and history list to the presenter, which handles
            // the search from there.
            presenter.goFlightList(mContext, mDepCity, mArrCity, mVoyageType, mHistoryCityList);

        } else if (i == R.id.fl_nav_back) {
            finish();

        } else if (i == R.id.fl_my_flight_travel_standard) {
            selectTravelStandard();

        } else if (i == R.id.fl_my_flight_order) {
            //跳转订单列表
            Bundle bundle = new Bundle();
            // The order list gets a flag that is true only in business mode, where the stored tag
            // is 0.
            bundle.putBoolean("business_tag", mSpUtils.getValue("flight_business_personal_tag", 0) == 0);

            IntentUtils.startActivity(mContext, FlightNewOrderListActivity.class, bundle);

        } else if (i == R.id.tv_what_is_business) {
            IntentUtils.startActivity(mContext, WhatIsPubPriActivity.class);

        } else if (i == R.id.rb_single_trip_menu) {
            selectSingleMenu();

        } else if (i == R.id.rb_round_trip_menu) {
            selectRoundMenu();
        }
    }

    private void selectTravelStandard() {
        // In business mode this opens the travel-standard screen. In personal mode it opens the
        // shuttle page through the router with business code 3, which matches the shuttle label
        // set in initTitleBar.
        if (mSpUtils.getValue("flight_business_personal_tag", 0) == 0) {
            IntentUtils.startActivity(mContext, FlightTravelStandardActivity.class);
        } else {
            //调用专车的接送机页面
            RoterUtils.startToBuinesss(mContext, 3);
        }
    }


    /**
     * 选取返回日期
     */
    private void selectReturnDate() {

        // Splits the presenter's back and search dates on "-" into year, month and day. Both must
        // be year-month-day strings, or parsing fails.
        EnterCalendarParam backParam = new EnterCalendarParam();
        String[] backDate = presenter.getBackDate().split("-");
        backParam.year = Integer.valueOf(backDate[0]);
        backParam.month = Integer.valueOf(backDate[1]);
        backParam.day = Integer.valueOf(backDate[2]);
        EnterCalendarParam startParam = new EnterCalendarParam();

        String[] unSelectDate = presenter.getSearchDate().split("-");
        startParam.year = Integer.parseInt(unSelectDate[0]);
        startParam.month = Integer.parseInt(unSelectDate[1]);
        startParam.day = Integer.parseInt(unSelectDate[2]);
        // checkintime is the gap between the two dates in days; for example, a search date 2 days
        // before the back date gives 2.
        startParam.checkintime = TimeUtils.differenceDays(TimeUtils.setStringToDate(presenter.getSearchDate(), "yyyy-MM-dd"), TimeUtils.setStringToDate(presenter.getBackDate(), "yyyy-MM-dd"));

        // The true flag opens the dialog in range mode with both ends set. Its result arrives in
        // selectDate with a non-null endParam.
        FlightDatePickerDialog flightDatePickerDialog = FlightDatePickerDialog.newInstance(2003, startParam, backParam, true);
        flightDatePickerDialog.show(getSupportFragmentManager(), CHOOSE_ARR_DATE_TAG);
        // The listener is attached after show. It only has to be in place before the user confirms
        // a date.
        flightDatePickerDialog.setOnSelectDateListener(this);

    }

    /**
     * 选取出发日期
     */
    private void selectDepartureDate() {
        // Opens the single-date picker at the current search date, with no end date and range mode
        // off, so selectDate gets a null endParam.
        EnterCalendarParam param = new EnterCalendarParam();
        String[] date = presenter.getSearchDate().split("-");
        param.year = Integer.valueOf(date[0]);
        param.month = Integer.valueOf(date[1]);
        param.day = Integer.valueOf(date[2]);
        FlightDatePickerDialog flightDatePickerDialog = FlightDatePickerDialog.newInstance(2003, param, null, false);
        flightDatePickerDialog.show(getSupportFragmentManager(), CHOOSE_DEP_DATE_TAG);
        flightDatePickerDialog.setOnSelectDateListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Removes this screen from AppManager's stack, matching the addActivity call in onCreate.
        AppManager.getAppManager().finishActivity(this);
    }

}
