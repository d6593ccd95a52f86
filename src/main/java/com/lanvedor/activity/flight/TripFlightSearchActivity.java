/*
 * Drives a flight search form with departure and arrival cities, a departure date, an optional
 * return date, and a one-way or round-trip switch, then packs them into a FlightQueryRequest and
 * opens TripFlightListActivity. onCreate builds the views through initView, which seeds dates and
 * cities from SPUtils preferences or device location. onResume rebuilds the recent-route chips and
 * the business/personal selector each time the page shows. Calendar and city pickers return
 * through onActivityResult, keyed by request code. The chosen values live in mDepCity, mArrCity,
 * mSearchDate, mBackDate and mVoyageType, which onClick reads when searching.
 */
package com.lanvedor.activity.flight;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.na517.car.activity.base.BaseActivity;
import com.lanvedor.activity.base.BaseWebViewActivity;
import com.lanvedor.business.flight.QueryOverStandardTemplate;
import com.lanvedor.business.request.model.FlightQueryRequest;
import com.na517.flight.common.calendar.CalendarActivity;
import com.lanvedor.model.AccountInfo;
import com.tools.common.model.EnterCalendarParam;
import com.lanvedor.model.VoyageInfoReq;
import com.tools.common.util.SPUtils;
import com.lanvedor.utils.SharedPreferenceHelper;
import com.na517.lanvedor.R;
import com.na517.publiccomponent.city.SelectCityActivity;
import com.na517.publiccomponent.common.utils.ApprovalUtil;
import com.na517.publiccomponent.db.dbHandle.CityRealmHandle;
import com.na517.publiccomponent.model.MiddleWareCity;
import com.tools.common.model.BizType;
import com.tools.common.util.DateUtil;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.Na517ImageLoader;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.SpannableStringUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.TimeUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.Na517ImageView;
import com.tools.map.MapManageFactory;
import com.tools.map.interfaces.ILocationManage;
import com.tools.map.listener.LocationResultListener;
import com.tools.map.model.LocationResultModel;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;

import support.widget.custom.CustomFontButton;
import support.widget.custom.TitleTravelTypeButton;

/**
 * 机票查询|选择页面
 *
 */
@SuppressLint("SimpleDateFormat")
@Instrumented
public class TripFlightSearchActivity extends BaseActivity implements View.OnClickListener, LocationResultListener {

	/**
	 * Request codes for the city picker. They differ from the calendar codes 2003 and 2006, so
	 * onActivityResult can route each result by its code alone.
	 */
	private static final int SELECT_START_CITY_REQUEST = 2201;
	private static final int SELECT_END_CITY_REQUEST = 2202;

	private CustomFontButton mSearchBtn;
	private LinearLayout mLinearLayoutDate;
	private LinearLayout mLinearLayoutBackDate;
	private LinearLayout mLinearLayoutCommomCity;
	private RelativeLayout mStartCityLayout;
	private RelativeLayout mArrivalsCityLayout;
	private RelativeLayout mRoundTabLayout;
	private TextView mTextViewStartDate;
	private TextView mTextViewBackDate;
	private TextView mTextViewStartDateWeek;
	private TextView mTextViewBackDateWeek;
	private TextSwitcher mTextSwitcherStartCity;
	private TextSwitcher mTextSwitcherEndCity;
	private TextView mTxtSingle; //左侧 ：单程
	private TextView mTxtDouble; //右侧 : 往返
	private ImageView mImgSwitch; //交换城市
	private View mLineLeft ;
	private View mLineRight ;
	private TextView mTextViewLeft;
	private TextView mTextViewRight;
	/**
	 * After each toggle, exactly one of mLeftIsClicked and mRightIsClicked is true. They gate the
	 * one-way and round-trip handlers, so tapping the tab that is already active does nothing.
	 */
	private boolean mLeftIsClicked = true;
	private boolean mRightIsClicked = false ; //标识单程/往返
	/**
	 * Departure date as unpadded year-month-day text; month 3, day 5 gives "year-3-5".
	 * initSearchDate sets it, and the search button and both calendar launches read it.
	 */
	private String mSearchDate ;
	/**
	 * Return date as zero-padded year-MM-dd text, written only by setRoundDateShowView. The search
	 * button stops with a message while it is empty.
	 */
	private String mBackDate ;
	/**
	 * Selected cities. The swap and search buttons read their chineseName, and search sends their
	 * code fields as the route.
	 */
	private MiddleWareCity mDepCity ;
	private MiddleWareCity mArrCity ;
	private String mVoyageType = "1"; //1为单程2为往返
	private String mSortType = "3";

	/**
	 * Preference key holding the last departure date picked in the calendar, as year-month-day
	 * text. initSearchDate reads it when the page is built.
	 */
	private static final String FLIGHT_SELECT_START_DATE_SP = "flight_select_start_date";

	private String mPageSize = "20";//每页多少条数据
	private String mPageIndex = "1";//默认第一页

	private ILocationManage mLocationUtils;
	private SPUtils mSpUtils ;

	/**
	 * Rebuilt in onResume from the saved route string. The first list gets one entry per whole
	 * "A-B" route; the second gets one entry per city name split out of each route.
	 */
	private ArrayList<MiddleWareCity> mHistoryCityList = new ArrayList<>();
	private ArrayList<MiddleWareCity> mCommomCityList = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Tracing hooks bracket each lifecycle method, with a start call before the work and an
		// end call after it.
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		// initView runs here, before onResume. It creates mSpUtils and binds the date and city
		// views that onResume uses. The approval configuration and approval template requests are
		// sent once per creation.
		setContentView(R.layout.activity_trip_flight_search);

		ApprovalUtil.getApprovalConfig(Na517Application.getInstance().getAccountInfo().getCompanyID(),0,null);// 请求配置信息

		QueryOverStandardTemplate template = new QueryOverStandardTemplate();
		template.getQueryOverStandardTemplate();//获取新的审批模板

		initView();
		ActivityInfo.endTraceActivity(getClass().getName());
	}

	@Override
	public void onResume(){
		ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
		super.onResume();

		// Cached flight and seat list entries are blanked so the next search does not pick up
		// earlier results.
		mSpUtils.setValue("flightList", "");
		mSpUtils.setValue("roundToFlightList", "");
		mSpUtils.setValue("roundFlightList", "");
		mSpUtils.setValue("forwardSeatList", "");
		mSpUtils.setValue("roundSeatList", "");

		//常用城市初始化
		mLinearLayoutCommomCity.setVisibility(View.VISIBLE);
		// The saved value is split on ":" into routes, and each route on "-" into two city names.
		// The search button passes such "dep-arr" strings to preserveCity.
		String commomCity = SharedPreferenceHelper.getValue(mContext);
		mLinearLayoutCommomCity.removeAllViews();
		mHistoryCityList.clear();
		mCommomCityList.clear();

		// At most ten routes are shown. An empty stored value still splits into one empty entry,
		// which the empty check below skips.
		int showItemNumber = commomCity.split(":").length;

		if (showItemNumber > 10) {
			showItemNumber = 10;
		}

		for(int i = 0 ; i < showItemNumber ; i++){
			String sss = commomCity.split(":")[i];
			if (!"".equals(sss)) {
				MiddleWareCity city = new MiddleWareCity();
				city.realmSet$chineseName(sss);
				mHistoryCityList .add(city);
				for(int j = 0 ; j < sss.split("-").length ; j++) {
					MiddleWareCity city2 = new MiddleWareCity();
					city2.realmSet$chineseName(sss.split("-")[j]);
					mCommomCityList.add(city2);
				}

				// Each route becomes a clickable chip. Tapping it splits the chip text on "-",
				// shows both names, and looks each one up in the flight city table for mDepCity
				// and mArrCity.
				final TextView tv = new TextView(this);
				tv.setTag(i);
				tv.setText(sss);
				tv.setPadding(12,0,12,0);
				tv.setTextSize(12);
				tv.setTextColor(getResources().getColor(R.color.color_949494));
				tv.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						CrashTrail.getInstance().onClickEventEnter(arg0, TripFlightSearchActivity.class);
					    String[]   citys = tv.getText().toString().split("-");
						mTextSwitcherStartCity.setCurrentText(citys[0]);
						mTextSwitcherEndCity.setCurrentText(citys[1]);
						mDepCity = new CityRealmHandle().getFirstCity(citys[0], BizType.FLIGHT);
						mArrCity = new CityRealmHandle().getFirstCity(citys[1],BizType.FLIGHT);
					}
				});
				mLinearLayoutCommomCity.addView(tv);
			}
		}

		// The clear-all chip appears only when some route is stored. Tapping it erases the stored
		// routes and hides the row until the next onResume makes it visible again.
		if(!"".equals(commomCity)){
			final TextView tv = new TextView(this);
			tv.setTag(showItemNumber);
			tv.setText("全部清除");
			tv.setPadding(12,0,12,0);
			tv.setTextSize(12);
			tv.setTextColor(getResources().getColor(R.color.color_949494));
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					CrashTrail.getInstance().onClickEventEnter(arg0, TripFlightSearchActivity.class);
					SharedPreferenceHelper.clearCommomCity(mContext);
					mLinearLayoutCommomCity.removeAllViews();
					mLinearLayoutCommomCity.setVisibility(View.INVISIBLE);
				}
			});
			mLinearLayoutCommomCity.addView(tv);
		}
		// Passing the list through a HashSet drops duplicate city entries, as decided by
		// MiddleWareCity equality. The original list order is not kept.
		HashSet hashSet = new HashSet<MiddleWareCity>(mCommomCityList);
		mCommomCityList.clear();
		mCommomCityList.addAll(hashSet);

		// Checked means business: it stores tag 0, shows the trip-type tabs, and restores the
		// voyage type from whichever underline is visible. Unchecked means personal: it stores tag
		// 1, hides the tabs, and forces one-way with the return row hidden. Under one specific
		// package name the tabs are set to GONE in both branches.
		setRadioClick(new TitleTravelTypeButton.OnCheckChangedListener() {

			@Override
			public void checkChanged(RadioButton radionButton, boolean isCheck) {
				// A new SPUtils replaces the field, so later reads in this activity go through
				// this instance.
				mSpUtils = new SPUtils(mContext);
				if (isCheck) {
					mSpUtils.setValue("BusinessPersonalTag", 0);
					MobclickAgent.onEvent(mContext, "SY_JP_YG");
					mRoundTabLayout.setVisibility(View.VISIBLE);

					if(PackageUtils.getPackageName(mContext).equals("com.na517.lanvedor.htkg")){
						mRoundTabLayout.setVisibility(View.GONE);
					}

					if (mRightIsClicked) {
						mLinearLayoutBackDate.setVisibility(View.VISIBLE);
					} else {
						mLinearLayoutBackDate.setVisibility(View.GONE);
					}

					if (mLineRight.getVisibility() == View.VISIBLE) {
						mVoyageType = "2";
					} else {
						mVoyageType = "1";
					}
				} else {
					mSpUtils.setValue("BusinessPersonalTag", 1);
					mRoundTabLayout.setVisibility(View.INVISIBLE);

					if(PackageUtils.getPackageName(mContext).equals("com.na517.lanvedor.htkg")){
						mRoundTabLayout.setVisibility(View.GONE);
					}

					mVoyageType = "1";
					mTxtSingle.setTextColor(getResources().getColor(R.color.main_theme_color));
					mTxtSingle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
					mTxtDouble.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
					mTxtDouble.setTextColor(getResources().getColor(R.color.black));
					mLineLeft.setVisibility(View.VISIBLE);
					mLineRight.setVisibility(View.INVISIBLE);
					mLeftIsClicked = true;
					mRightIsClicked = false;
					mLinearLayoutBackDate.setVisibility(View.GONE);
				}
			}
		});

		// Restores the last business/personal choice, defaulting to 0 (business) when nothing is
		// stored.
		int value = mSpUtils.getValue("BusinessPersonalTag", 0);
		if(value==0){
			setSelectionBarIndex(0);
		}else{
			setSelectionBarIndex(1);
		}
		ActivityInfo.endResumeTrace(getClass().getName());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only successful results are handled, so a cancelled picker leaves every field unchanged.
		// Calendar results carry an EnterCalendarParam under "ReturnDate"; city results carry a
		// MiddleWareCity under "cityModel".
		if (resultCode == RESULT_OK) {
			EnterCalendarParam param = null;
			switch (requestCode) {
			case 2003:
				param = (EnterCalendarParam) data.getSerializableExtra("ReturnDate");
				// The chosen departure is saved so the next launch starts from it. initSearchDate
				// then refreshes the labels and may move the return date forward.
				new SPUtils(mContext).setValue(FLIGHT_SELECT_START_DATE_SP,param.year + "-" + param.month + "-" + param.day);
				mSearchDate = initSearchDate(param.year, param.month, param.day);
				break;
				case 2006:
					param = (EnterCalendarParam) data.getSerializableExtra("ReturnDate");
					// A picked return date is passed as back_date with a null departure, which
					// makes initBackDate display it unchanged.
					initBackDate(param.year + "-" + param.month + "-" + param.day, null);
					break;

				case SELECT_START_CITY_REQUEST:
					mDepCity = (MiddleWareCity) data.getSerializableExtra("cityModel");
					mTextSwitcherStartCity.setCurrentText(mDepCity.realmGet$chineseName());
					break;
				case SELECT_END_CITY_REQUEST:
					mArrCity = (MiddleWareCity) data.getSerializableExtra("cityModel");
					mTextSwitcherEndCity.setCurrentText(mArrCity.realmGet$chineseName());
					break;
				default:
					break;
			}

		}
	}

	/**
	 * 出发时间赋值
	 */
	private void initSearchDate() {
		// 出发时间 默认为第二天
		Calendar cal = Calendar.getInstance();
		// Tomorrow is both the default and the earliest start. A stored date is kept unless the
		// comparison reports tomorrow as later; in that case, or when nothing is stored, tomorrow
		// is used.
		cal.add(Calendar.DAY_OF_MONTH, 1);
		String startTime = new SPUtils(mContext).getValue(
				FLIGHT_SELECT_START_DATE_SP, "");
		// 1.判断时间是否为空 。2. 如果不为空的话，判断日期和当前日期的关系
		if (StringUtils.isEmpty(startTime)) {
			startTime = TimeUtils.getFormatTimeStr(cal.getTimeInMillis(),
					"yyyy-MM-dd");
		}else {
			// The stored text must be year-month-day with three numeric parts, as written by
			// onActivityResult.
			String []spTime = startTime.split("-");
			int year = Integer.valueOf(spTime[0]);
			int month = Integer.valueOf(spTime[1]);
			int day = Integer.valueOf(spTime[2]);
			Calendar calender = Calendar.getInstance();
			// Calendar months are zero-based, hence month-1. The time of day is the current one.
			calender.set(year, month-1, day);
			int timeOrder = cal.compareTo(calender);
			if (1==timeOrder) {
				startTime = TimeUtils.getFormatTimeStr(cal.getTimeInMillis(),"yyyy-MM-dd");
			}
		}
		// Whichever date wins is parsed again and handed to the overload, which updates the labels
		// and the return date.
		String[] dateStrs = startTime.split("-");
		mSearchDate = initSearchDate(Integer.valueOf(dateStrs[0]),
				Integer.valueOf(dateStrs[1]), Integer.valueOf(dateStrs[2]));
	}

	/**
	 * 搜索日期赋值
	 *
	 * @param year
	 * @param month
	 * @param day
	 */
	private String initSearchDate(int year, int month, int day) {

		// Returns the unpadded form; the padding below only affects the label. Month 3, day 5
		// gives the label "03月05日" and a return value ending in "-3-5".
		String searchDate = year + "-" + month + "-" + day;

		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.MONTH, month - 1);
		cal.set(Calendar.DAY_OF_MONTH, day);

		// The week-day label comes from TimeUtils formatting this calendar.
		String searchDateWeek = TimeUtils.getFormatTimeStr(cal);

		mTextViewStartDateWeek.setText(searchDateWeek);

		String monthStr = "";
		if (month < 10) {
			monthStr = "0" + month;
		} else {
			monthStr = String.valueOf(month);
		}

		String s = day < 10 ? "0" + day : String.valueOf(day);

		mTextViewStartDate.setText(monthStr + "月" + s + "日");

		// Passing the departure with a null back date makes initBackDate check the existing return
		// date against it.
		initBackDate(null, searchDate);

		return searchDate;
	}

	/**
	 * 返回时间赋值
	 *
	 */
	private void initBackDate(String back_date, String depart_date) {

		// Two modes. A non-empty back_date with an empty depart_date is shown directly. Otherwise
		// the return date is recomputed only when none exists yet or it is not after the
		// departure; a later return date is left as it is.
		if (StringUtils.isNotEmpty(back_date)
				&& StringUtils.isEmpty(depart_date)) {
			String[] backDate = back_date.split("-");
			setRoundDateShowView(backDate);
		} else if (!StringUtils.isNotEmpty(mBackDate)
				|| TimeUtils.getLongTimeFromString(depart_date,
						"yyyy-MM-dd") >= TimeUtils.getLongTimeFromString(
						mBackDate, "yyyy-MM-dd")) {
			// 返回日期为空或不晚于出发日期时，重新计算返回日期

			Calendar lastDateCal = Calendar.getInstance();
			// Today plus 179 days is treated as the last selectable date. If the departure falls
			// on it, the return is set to the same day instead of the day after.
			lastDateCal.add(Calendar.DAY_OF_MONTH, 179);
			String lastDateStr = DateUtil.dateFormatYyyyMMDD(lastDateCal.getTime().getTime());
			String[] searchDateArray = depart_date.split("-");

			// getFormatDate builds the departure string compared with lastDateStr. For any other
			// departure, the return is the departure plus 86400000 ms, one day: a departure on the
			// 9th gives a return on the 10th, rolling into the next month when needed.
			String formatDate = TimeUtils.getFormatDate(
					Integer.parseInt(searchDateArray[0]),
					Integer.parseInt(searchDateArray[1]),
					Integer.parseInt(searchDateArray[2]));

			if(lastDateStr.equals(formatDate)){
				setRoundDateShowView(searchDateArray);
			} else {
				long longTimeFromString = TimeUtils.getLongTimeFromString(
						formatDate, "yyyy-MM-dd");
				String[] backDate = TimeUtils.getFormatTimeStr(
						longTimeFromString + 86400000, "yyyy-MM-dd").split(
						"-");
				setRoundDateShowView(backDate);
			}
		}
	}

	/**
	 * Shows a return date given as year, month and day strings and stores it zero-padded. Month 7,
	 * day 4 gives the label "07月04日" and mBackDate "year-07-04".
	 */
	private void setRoundDateShowView(String[] backDate){
		int year = Integer.parseInt(backDate[0]);
		int month = Integer.parseInt(backDate[1]);
		int day = Integer.parseInt(backDate[2]);
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.MONTH, month - 1);
		cal.set(Calendar.DAY_OF_MONTH, day);

		String searchDateWeek = TimeUtils.getFormatTimeStr(cal);

		mTextViewBackDateWeek.setText(searchDateWeek);
		String monthStr = "";
		if (month < 10) {
			monthStr = "0" + month;
		} else {
			monthStr = String.valueOf(month);
		}

		String s = "";
		if (day < 10) {
			s = "0" + day;
		} else {
			s = String.valueOf(day);
		}

		mTextViewBackDate.setText(monthStr + "月" + s + "日");
		mBackDate = year + "-" + monthStr + "-" + s;
	}

	//初始化view
	public void initView() {

		// Created first because onResume reads this field.
		mSpUtils = new SPUtils(mContext);
		showSelectorBar(null);

		String rightTv = "因公因私\n  是什么 ";
		// The right title text is sized at 12 times the screen density.
		setRightTitle(SpannableStringUtils.setTextSize(rightTv, (int)(12*DisplayUtil.DENSITY)));

		mLinearLayoutDate = (LinearLayout) findViewById(R.id.search_flight_ll_date);
		mLinearLayoutBackDate = (LinearLayout) findViewById(R.id.search_flight_ll_back_date);
		mLinearLayoutCommomCity = (LinearLayout) findViewById(com.na517.car.R.id.commomcity);
		mStartCityLayout = (RelativeLayout) findViewById(R.id.searchflight_ll_left);
		mRoundTabLayout = (RelativeLayout) findViewById(R.id.rl_round_tab);
		mArrivalsCityLayout = (RelativeLayout) findViewById(R.id.searchflight_ll_right);
		mTextViewStartDate = (TextView) findViewById(R.id.searchflight_start_date);
		mTextViewBackDate = (TextView) findViewById(R.id.searchflight_back_date);
		mTextViewStartDateWeek = (TextView) findViewById(R.id.searchflight_start_date_week);
		mTextViewBackDateWeek = (TextView) findViewById(R.id.searchflight_back_date_week);
		mTxtSingle = (TextView) findViewById(R.id.txtsingle);
		mTxtDouble = (TextView) findViewById(R.id.txtdouble);
		mSearchBtn = (CustomFontButton) findViewById(com.na517.car.R.id.searchBtn);
		mLineLeft  = findViewById(com.na517.R.id.line1);
		mLineRight = findViewById(com.na517.flight.R.id.line2);
		mTextSwitcherStartCity = (TextSwitcher) this.findViewById(com.na517.car.R.id.switcher1);
		mTextSwitcherEndCity = (TextSwitcher) this.findViewById(com.na517.car.R.id.switcher2);
		mImgSwitch = (ImageView) findViewById(com.na517.car.R.id.imgswitch);


		Na517ImageView adViewGroup = (Na517ImageView) findViewById(R.id.niv_hotel_ad);

		Na517ImageLoader.loadNoDefaultImage(adViewGroup, "http://rs.travelcdn.example/app/img/custom/gjcl/flight_home_adv.png");

		Na517Application.getInstance().getAccountInfo();
		// Dates are set before the city switchers are configured, since they only touch the plain
		// date TextViews.
		initSearchDate();

		// 出发城市、到达城市栏位代码赋值
		mTextSwitcherStartCity.setFactory(
				new ViewSwitcher.ViewFactory() {

					@Override
					public View makeView() {
						mTextViewLeft = new TextView(mContext);
						mTextViewLeft.setGravity(Gravity.CENTER_HORIZONTAL);
						mTextViewLeft.setTextColor(Color.parseColor("#0D0D0D"));
						mTextViewLeft.setTextSize(18);
						return mTextViewLeft;
					}
				});
		mTextSwitcherEndCity.setFactory(
				new ViewSwitcher.ViewFactory() {
					@Override
					public View makeView() {
						mTextViewRight = new TextView(mContext);
						mTextViewRight.setGravity(Gravity.CENTER_HORIZONTAL);
						mTextViewRight.setTextColor(Color.parseColor("#0D0D0D"));
						mTextViewRight.setTextSize(18);
						return mTextViewRight;
					}
				});

		// Restores the last searched departure city. When none was saved, device location starts
		// so that locationSuccess can fill it in.
		String depCityStr = mSpUtils.getValue("departcity", "");
		mTextSwitcherStartCity.setCurrentText(depCityStr);
		mDepCity = new CityRealmHandle().getFirstCity(depCityStr,BizType.FLIGHT);
		if("".equals(depCityStr)){
			mLocationUtils = MapManageFactory.getLocationManage(mContext);
			mLocationUtils.startLocation();// 启动定位
			mLocationUtils.setLocationListener(this);
		}

		// Arrival falls back to 北京 when no earlier search stored one.
		String arrCityStr = mSpUtils.getValue("arrivecity", "北京");
		mTextSwitcherEndCity.setCurrentText(arrCityStr);
		mArrCity = new CityRealmHandle().getFirstCity(arrCityStr, BizType.FLIGHT);
		com.tools.common.util.SPUtils.remove(mContext, "flight_is_show_service_fee");

		// officeType comes from the base activity, and value 1 shows the trip-type tabs. Under one
		// package name the check below hides them in every case.
		if (officeType == 1) {
			mRoundTabLayout.setVisibility(View.VISIBLE);
			if(PackageUtils.getPackageName(mContext).equals("com.na517.lanvedor.htkg")){
				mRoundTabLayout.setVisibility(View.GONE);
			}

		}

		if(PackageUtils.getPackageName(mContext).equals("com.na517.lanvedor.htkg")){
			mRoundTabLayout.setVisibility(View.GONE);
		}


		// All form controls share this activity's onClick, which switches on the view id.
		mLinearLayoutDate.setOnClickListener(this);
		mLinearLayoutBackDate.setOnClickListener(this);
		mTxtSingle.setOnClickListener(this);
		mTxtDouble.setOnClickListener(this);
		mSearchBtn.setOnClickListener(this);
		mStartCityLayout.setOnClickListener(this);
		mArrivalsCityLayout.setOnClickListener(this);
		mImgSwitch.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		CrashTrail.getInstance().onClickEventEnter(v, this);
		switch (v.getId()) {
		// 交换城市
		case com.na517.car.R.id.imgswitch:
			// setText animates the old text out and the new text in. It reads the cities before
			// the swap below, so each side shows the other's name.
			Animation leftToRight = AnimationUtils.loadAnimation(this, R.anim.anim_txt_left_to_right);
			Animation rightToLeft = AnimationUtils.loadAnimation(this, R.anim.anim_txt_right_to_left);
			Animation leftToRight1 = AnimationUtils.loadAnimation(this, R.anim.anim_txt_left_to_right1);
			Animation rightToLeft1 = AnimationUtils.loadAnimation(this, R.anim.anim_txt_right_to_left1);
			mTextSwitcherStartCity.setInAnimation(leftToRight);
			mTextSwitcherStartCity.setOutAnimation(rightToLeft);
			mTextSwitcherEndCity.setInAnimation(leftToRight1);
			mTextSwitcherEndCity.setOutAnimation(rightToLeft1);
			mTextSwitcherStartCity.setText(mArrCity.realmGet$chineseName());
			mTextSwitcherEndCity.setText(mDepCity.realmGet$chineseName());
			// The city objects are swapped after the labels, so the next search uses the new
			// order.
			MiddleWareCity t = mArrCity;
			mArrCity = mDepCity ;
			mDepCity = t ;
			break;
		case com.na517.car.R.id.searchBtn:


			// Search needs two non-empty, different city names, and both dates non-empty whatever
			// the voyage type.
			if(StringUtils.isEmpty(mDepCity.realmGet$chineseName())
					||mDepCity.realmGet$chineseName().equals(mArrCity.realmGet$chineseName())
					||StringUtils.isEmpty(mArrCity.realmGet$chineseName())
					){
				ToastUtils.showMessage("请重新选择城市");
				return;
			}

			if (TextUtils.isEmpty(mSearchDate) || TextUtils.isEmpty(mBackDate)) {
				ToastUtils.showMessage("请重新选择日期");
				return;
			}
			// The "dep-arr" route is saved so it shows among the recent-route chips on the next
			// onResume.
			String str = mDepCity.realmGet$chineseName()+"-" +mArrCity.realmGet$chineseName();
			SharedPreferenceHelper.preserveCity(mContext,str);

			Intent intent = new Intent();
			intent.setClass(this, TripFlightListActivity.class);
			FlightQueryRequest mFlightQueryRequest = new FlightQueryRequest();

			// 当前用户信息获取
			AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();

			mFlightQueryRequest.StaffID = accountInfo.getmStaffID();
			mFlightQueryRequest.CompanyID = accountInfo.getCompanyID();
			mFlightQueryRequest.TMCID = accountInfo.getmTMCNo();
			// 因公因私 ：0：因公，1：因私
			mFlightQueryRequest.TravelType = new SPUtils(this).getValue("BusinessPersonalTag", 0);
			// "SY_JP_YG_CX"首页_机票_因公_查询
			// "SY_JP_YS_CX"首页_机票_因私_查询
			if (mFlightQueryRequest.TravelType == 0) {
				MobclickAgent.onEvent(mContext, "SY_JP_YG_CX");
			}
			if (mFlightQueryRequest.TravelType == 1) {
				MobclickAgent.onEvent(mContext, "SY_JP_YS_CX");

			}

			// The route is sent as city codes. The display names are saved under "departcity" and
			// "arrivecity" for initView to restore next time.
			mFlightQueryRequest.OrgCity = mDepCity.realmGet$code();
			mFlightQueryRequest.DstCity = mArrCity.realmGet$code();
			mSpUtils.setValue("departcity",mDepCity.realmGet$chineseName());
			mSpUtils.setValue("arrivecity", mArrCity.realmGet$chineseName());
			mFlightQueryRequest.DepDate = mSearchDate;
			// ReturnDate is filled only for round trips, voyage type "2".
			if (StringUtils.isNotEmpty(mBackDate)
					&& "2".equals(mVoyageType)) {
				mFlightQueryRequest.ReturnDate = mBackDate;
			}
			mFlightQueryRequest.VoyageType = Integer.parseInt(mVoyageType);
			mFlightQueryRequest.SortType = mSortType;
			mFlightQueryRequest.PageSize = mPageSize;
			mFlightQueryRequest.PageIndex = mPageIndex;
			// Round trips also get two segments. Segment 1 is outbound with the request's cities
			// and departure date; segment 2 swaps the cities and uses the return date.
			if ("2".equals(mVoyageType)) {
				//往返时组装去程与返程两段行程(VoyageInfoList)
				mFlightQueryRequest.VoyageInfoList = new ArrayList<VoyageInfoReq>();
				VoyageInfoReq voyageInfoReq = new VoyageInfoReq();
				voyageInfoReq.arrCity = mFlightQueryRequest.DstCity;
				voyageInfoReq.depCity = mFlightQueryRequest.OrgCity;
				voyageInfoReq.depDate = mFlightQueryRequest.DepDate;
				voyageInfoReq.segmentIndex = 1;
				VoyageInfoReq roundInfoReq = new VoyageInfoReq();
				roundInfoReq.arrCity = voyageInfoReq.depCity;
				roundInfoReq.depCity = voyageInfoReq.arrCity;
				roundInfoReq.depDate = mFlightQueryRequest.ReturnDate;
				roundInfoReq.segmentIndex = 2;
				mFlightQueryRequest.VoyageInfoList.add(voyageInfoReq);
				mFlightQueryRequest.VoyageInfoList.add(roundInfoReq);
			}

			intent.putExtra("orderRequest", mFlightQueryRequest);
			intent.putExtra("title",
					mDepCity.realmGet$chineseName() + "-" + mArrCity.realmGet$chineseName());
			// roundFlag is 1 for round trips and 0 otherwise.
			intent.putExtra("roundFlag", "2"
					.equals(mVoyageType) ? 1 : 0);
			startActivity(intent);
			break;
		//选择返回时间
		case R.id.search_flight_ll_back_date:

			// The return calendar opens on mBackDate, with the departure passed as the second
			// parameter. Its result arrives with request code 2006.
			EnterCalendarParam backParam = new EnterCalendarParam();
			String[] selectDate = mBackDate.split("-");
			backParam.year = Integer.valueOf(selectDate[0]);
			backParam.month = Integer.valueOf(selectDate[1]);
			backParam.day = Integer.valueOf(selectDate[2]);
			EnterCalendarParam startParam = new EnterCalendarParam();
			String[] unSelectDate = mSearchDate.split("-");
			startParam.year = Integer.parseInt(unSelectDate[0]);
			startParam.month = Integer.parseInt(unSelectDate[1]);
			startParam.day = Integer.parseInt(unSelectDate[2]);
			CalendarActivity.EnterCalendarAct(mContext, backParam,startParam,2006);

			break;
		// 选择出发时间
		case R.id.search_flight_ll_date:
			// The departure calendar opens on mSearchDate with no second parameter. Its result
			// arrives with request code 2003.
			EnterCalendarParam param = new EnterCalendarParam();
			String[] date = mSearchDate.split("-");
			param.year = Integer.valueOf(date[0]);
			param.month = Integer.valueOf(date[1]);
			param.day = Integer.valueOf(date[2]);
			CalendarActivity.EnterCalendarAct(mContext, param, null,2003);
			break;
		// 选择出发城市
		case R.id.searchflight_ll_left:
			// Both city pickers answer through onActivityResult with the request codes declared at
			// the top.
			SelectCityActivity.entrySelectCity(this, BizType.FLIGHT,SELECT_START_CITY_REQUEST);
			break;
		// 选择到达城市
		case R.id.searchflight_ll_right:
			SelectCityActivity.entrySelectCity(this,BizType.FLIGHT, SELECT_END_CITY_REQUEST);
			break;
		//选择机票开关 :往返
		case R.id.txtdouble:

			// Switching to round trip sets voyage type "2", moves bold text, colour and underline
			// to the right tab, and shows the return-date row. The business/personal listener
			// reads this underline to restore the type.
			if(!mRightIsClicked){
				mVoyageType = "2";
				mTxtSingle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
				mTxtDouble.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				mTxtDouble.setTextColor(getResources().getColor(R.color.main_theme_color));
				mTxtSingle.setTextColor(getResources().getColor(R.color.black));
				mLineLeft.setVisibility(View.INVISIBLE);
				mLineRight.setVisibility(View.VISIBLE);
				mRightIsClicked = true;
				mLeftIsClicked = false;
				mLinearLayoutBackDate.setVisibility(View.VISIBLE);
			}

			break;
		//选择机票开关 : 单程
		case R.id.txtsingle:


			// Switching back to one-way mirrors this and hides the return-date row. mBackDate
			// keeps its value.
			if(!mLeftIsClicked){
				mVoyageType = "1";
				mTxtSingle.setTextColor(getResources().getColor(R.color.main_theme_color));
				mTxtSingle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				mTxtDouble.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
				mTxtDouble.setTextColor(getResources().getColor(R.color.black));

				mLineLeft.setVisibility(View.VISIBLE);
				mLineRight.setVisibility(View.INVISIBLE);
				mLeftIsClicked = true ;
				mRightIsClicked = false ;
				mLinearLayoutBackDate.setVisibility(View.GONE);
			}

			break;
		default:
			break;
		}
	}

	@Override
	public void rightBtnClick(){
		// Opens a web page about business and personal travel, passing the current account's TMC
		// and user numbers as query parameters.
		String userNO = Na517Application.getInstance().getAccountInfo().getmUserNo();
		String tmcNO = Na517Application.getInstance().getAccountInfo().getmTMCNo();
		Bundle bundle = new Bundle();
		bundle.putString("Url", "https://www.travelportal.example//entSettledH5/travelTypeDescription"
				+ "?tmcNO="+tmcNO+"&userNO="+userNO);
		bundle.putString("title", "因公因私是什么");
		IntentUtils.startActivity(this,BaseWebViewActivity.class,bundle);
	}

	@Override
	protected void onPause() {
		ActivityInfo.pauseActivity(getClass().getName());
		super.onPause();
		//停止定位
		if(mLocationUtils!=null){
			// mLocationUtils exists only when initView started location because no departure city
			// was saved.
			mLocationUtils.stopLocation();
		}
	}
	//定位成功
	@Override
	public void locationSuccess(LocationResultModel locationResultModel) {
		// Location stops after the first result. The first two characters of the city name drive a
		// name lookup in the flight city table. With no match the start label is cleared, but
		// mDepCity keeps its earlier value.
		mLocationUtils.stopLocation();
		String locationCity = locationResultModel.getCity();
		if(locationCity==null||locationCity.isEmpty()){
			return ;
		}
		MiddleWareCity city = new CityRealmHandle().getCityByLikeName(locationCity.substring(0,2),BizType.FLIGHT);
		if(city.realmGet$chineseName()==null||city.realmGet$chineseName().isEmpty()){
			mTextSwitcherStartCity.setCurrentText("");
		}else{
			mDepCity = city;
			mTextSwitcherStartCity.setCurrentText(mDepCity.realmGet$chineseName());
		}
	}
	//定位失败
	@Override
	public void locationFail() {
		// A failed fix only stops location, leaving the departure as initView set it.
		mLocationUtils.stopLocation();
	}

	@Override
	public void finish() {
		super.finish();
		ActivityInfo.finishActivity(getClass().getName());
	}

	@Override
	public void onStart() {
		ActivityInfo.onStartTrace(getClass().getSimpleName());
		super.onStart();
		ActivityInfo.endStartTrace(getClass().getSimpleName());
	}


	@Override
	public void onStop() {
		super.onStop();
		ActivityInfo.stopActivity();
	}
}
