/*
 * Runs the train-ticket search screen: it restores the departure city, arrival city and date saved
 * earlier, lets the user change them through the city picker, the date dialog, the swap button or
 * the recent-route chips, and on search checks the pair and opens the result list with a query and
 * a travel-standard request. onCreate finds the widgets first and only then loads the title bar,
 * date and cities, because those loaders write into the views just found. mDepCity, mArrCity and
 * mSearchDate are the shared state that every handler reads or replaces. onResume rebuilds the
 * route chips each time the screen returns, and location runs only when no departure city was
 * saved.
 */
package com.na517.railway.activity.train;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.R;
import com.na517.business.standard.model.TSRuleRequest;
import com.tools.common.model.EnterCalendarParam;
import com.na517.publiccomponent.city.SelectCityActivity;
import com.na517.publiccomponent.common.utils.ApprovalUtil;
import com.na517.publiccomponent.db.dbHandle.CityRealmHandle;
import com.na517.publiccomponent.model.MiddleWareCity;
import com.na517.publiccomponent.tmc.TmcGetBaseValueUtil;
import com.na517.railway.activity.TrainOrderListActivity;
import com.na517.railway.activity.base.TitleBarActivity;
import com.na517.railway.business.request.model.TrainQueryRequest;
import com.na517.railway.config.url.UrlRailwayPath;
import com.na517.railway.model.AccountInfo;
import com.na517.railway.utils.AddressPathUtils;
import com.na517.railway.utils.InsuranceUtils;
import com.na517.railway.utils.SharedPreferenceHelper;
import com.na517.railway.widget.TrainDatePickerDialog;
import com.tools.common.model.BizType;
import com.tools.common.router.RoterUtils;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.Na517ImageLoader;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StatusBarUtil;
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

import support.utils.EaseCubicInterpolator;
import support.widget.custom.SVGImageView;
import support.widget.custom.SkinSwitch;
import support.widget.custom.TitleTravelTypeButton;

/**
 * 火车票搜索界面
 */
@Instrumented
public class TrainTicketSearchActivity extends TitleBarActivity implements View.OnClickListener, LocationResultListener,
		TrainDatePickerDialog.OnSelectDateListener {

	/**
	 * Sort type put on every query built by searchTrainTicket; the value is passed through
	 * unchanged.
	 */
	private final static String DEFAUL_SORT_TYPE = "1";

	/**
	 * setCurrentText swaps the text without animation; setText, used only by switchCity, plays the
	 * in and out animations set just before it.
	 */
	private TextSwitcher mTextSwitcherStartCity, mTextSwitcherEndCity;

	/**
	 * Each holds the last TextView its factory built; a TextSwitcher calls makeView once for each
	 * of its two children, so these point at the second child.
	 */
	private TextView mTextViewLeft, mTextViewRight;


	/**
	 * Read only at search time; when checked it adds a TrainType filter to the query.
	 */
	private SkinSwitch mSwitchOnlyFastRailway;


	private TextView mTextViewStartDate, mTextViewStartDateWeek;


	/**
	 * Created only when no departure city was saved, so it can be null; onPause checks it before
	 * stopping.
	 */
	private ILocationManage mLocationUtils;

	/** 启动选择城市页面请求编码，出发城市 */
	private static final int SELECT_START_CITY_REQUEST = 2201;

	/** 启动选择城市页面请求编码，抵达城市 */
	private static final int SELECT_END_CITY_REQUEST = 2202;

	/** 选择出发日期对话框的标签 */
	private static final String CHOOSE_DEP_DATE_TAG = "dep_date";

	/**
	 * Created in initTiltebarData, which must run before initCityWidgetData and onResume read or
	 * write through it.
	 */
	private SPUtils mSpUtils;

	/** 记录常用城市 */
	private ArrayList<MiddleWareCity> mCommonCityList = new ArrayList<MiddleWareCity>();
	/**
	 * Holds one chip per recent route and is emptied and refilled by initHistory.
	 */
	private LinearLayout mLinearLayoutCommomCity;
	/**
	 * Wraps the chip row and is made visible once history has at least one entry.
	 */
	private HorizontalScrollView mScrollLayoutCommomCity;
	/**
	 * Swap icon that switchCity rotates on each tap.
	 */
	private SVGImageView mSVGImageView;
	/** 出发城市 */
	private MiddleWareCity mDepCity;

	/** 抵达城市 */
	private MiddleWareCity mArrCity;

	/** 搜索日期 */
	private String mSearchDate;

	/**
	 * Built in initViewAndData after the trip-type listener is installed; that listener calls it
	 * only on user taps, which come after it exists.
	 */
	private InsuranceUtils insuranceUtils;

	private TitleTravelTypeButton mHorizontalSelectorBar;// 因公因私开关
	/**
	 * Written by the selector listener and stored back under "TrainBusinessPersonalTag" in
	 * onResume.
	 */
	private int tripType;// 0 因公 1 因私

	/**
	 * Flipped on each swap, so consecutive taps alternate between true and false.
	 */
	boolean SVGImageViewZX = true;

	/**
	 * The title bar is hidden and the status bar made transparent before any widget is looked up.
	 */
	@SuppressLint("SimpleDateFormat")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.train_activity_train_ticket_search);
		setTitleBarInvisible();
		StatusBarUtil.transparencyBar(this);
		initViewAndData();
	}

	@Override
	public void onResume() {
		// Runs on first show and on every return to the screen.
		super.onResume();
		// 初始化历史数据
		initHistory();
		// mSpUtils is set during onCreate; the current tripType is written again so the stored
		// flag matches the selector state held here.
		if (mSpUtils != null){
			mSpUtils.setValue("TrainBusinessPersonalTag", tripType);
		}
	}

	/**
	 * 初始化抬头和图片以及城市控件、初始化常用城市
	 */
	public void initViewAndData() {
		// Widgets must be found and the switcher factories set before the date and city loaders
		// write text into them.
		initAllWidget();
		initTiltebarData();
		// 初始化日期
		initSearchDate();
		initCityWidgetData();
		//更新审批流配置
		ApprovalUtil.getApprovalConfig(AccountInfo.getAccountInfo(mContext).companyNo, 0,null);

		//请求保险信息
		insuranceUtils = new InsuranceUtils(mContext.getApplicationContext());
		// First insurance request; the same call is made again on each trip-type change.
		insuranceUtils.reqRailWayInsurance(false);
	}

	private void initTiltebarData(){
		// Every new instance starts in business mode (0) and overwrites the stored flag, whatever
		// value it held before.
		tripType = 0;
		mSpUtils = new SPUtils(mContext);
		mSpUtils.setValue("TrainBusinessPersonalTag", 0);
		mHorizontalSelectorBar.setBarList(null);
		// Keeps tripType and the stored flag in step (left checked gives 0, otherwise 1) and asks
		// for insurance data again.
		mHorizontalSelectorBar.setOnCheckChangedListener(new TitleTravelTypeButton.OnCheckChangedListener() {
			@Override
			public void checkChanged(RadioButton radioButton, boolean leftChecked) {
				if (leftChecked) {
					mSpUtils.setValue("TrainBusinessPersonalTag", 0);
					tripType = 0;
				} else {
					mSpUtils.setValue("TrainBusinessPersonalTag", 1);
					tripType = 1;
				}
				insuranceUtils.reqRailWayInsurance(false);
			}
		});
	}

	/**
	 * 初始化layout组件
	 */
	private void initAllWidget() {

		mScrollLayoutCommomCity = (HorizontalScrollView) findViewById(R.id.common_scroll_Layout);
		mLinearLayoutCommomCity = (LinearLayout) findViewById(R.id.commomcity);
		/** 出发日期 */
		mTextViewStartDate = (TextView) findViewById(R.id.search_train_start_date);
		/** 出发日期星期几 */
		mTextViewStartDateWeek = (TextView) findViewById(R.id.search_train_start_date_week);

		/** 出发城市 */
		mTextSwitcherStartCity = (TextSwitcher) findViewById(R.id.switcher1);
		/** 到达城市 */
		mTextSwitcherEndCity = (TextSwitcher) findViewById(R.id.switcher2);
		/**只要高铁动车*/
		mSwitchOnlyFastRailway = (SkinSwitch) findViewById(R.id.switch_only_fast_train);
		/**因公因私切换*/
		mHorizontalSelectorBar = (TitleTravelTypeButton) findViewById(R.id.btn_train_business_type_change);
		mSVGImageView = (SVGImageView) $(R.id.imgswitch);

		/** 选择日期 */
		findViewById(R.id.search_train_ll_date).setOnClickListener(this);

		/** 搜索按钮 */
		findViewById(R.id.searchBtn).setOnClickListener(this);

		/** 出发城市 */
		findViewById(R.id.search_train_ll_left).setOnClickListener(this);

		/** 到达城市 */
		findViewById(R.id.search_train_ll_right).setOnClickListener(this);

		/** 切换出发城市 抵达城市 */
		findViewById(R.id.imgswitch).setOnClickListener(this);

		findViewById(R.id.ll_nav_back).setOnClickListener(this);
		findViewById(R.id.ll_train_standard).setOnClickListener(this);

		//我的订单
		findViewById(R.id.ll_train_order).setOnClickListener(this);

		Na517ImageView trainHomeAd = (Na517ImageView) findViewById(R.id.iv_login_12306);
		// Banner is loaded from a remote URL with no placeholder; tapping it opens the train
		// account login screen.
		Na517ImageLoader.loadNoDefaultImage(trainHomeAd, UrlRailwayPath.TRAIN_HOME_AD_URL);
		trainHomeAd.setOnClickListener(this);

		Na517ImageView trainTopHomeAd = (Na517ImageView) findViewById(R.id.iv_train_top_image);
		trainTopHomeAd.setImageURI(Uri.parse("res://" + getPackageName() + "/" + R.drawable.item_railway_home_adv));


		// Second listener through the base class; it updates only the stored flag and logs an
		// analytics event for the left choice, leaving tripType unchanged.
		setRadioClick(new TitleTravelTypeButton.OnCheckChangedListener() {
			@Override
			public void checkChanged(RadioButton radioButton, boolean leftChecked) {
				if (leftChecked) {
					mSpUtils.setValue("TrainBusinessPersonalTag", 0);
					MobclickAgent.onEvent(mContext, "SY_JP_YG");
				} else {
					mSpUtils.setValue("TrainBusinessPersonalTag", 1);
				}

			}
		});

		// Factories must exist before any setCurrentText call, because a TextSwitcher without
		// children has no view to put the text in.
		initalCityWidget();
	}

	/**
	 * 用于尾端订制
	 */
	private void initBottomDescrib() {
		// When account info is present, fills the service-provider name, phone, logo and labels
		// from the account's tmc, user and company numbers.
		AccountInfo accountInfo = AccountInfo.getAccountInfo(this);
		if (accountInfo != null) {
			TmcGetBaseValueUtil.setTmcNameAndPhone("火车票", ((TextView) findViewById(R.id.tv_naservice_phone)), "差旅服务",
					(TextView) findViewById(R.id.tv_tmc_name), "", (TextView) findViewById(R.id.tv_tmc_service),
					"更多详情请进入", (TextView) findViewById(R.id.tv_tmc_phone), "技术服务", (Na517ImageView) findViewById(R.id.img_logo_tmc), accountInfo.tmcNo,
					accountInfo.userNo, accountInfo.companyNo, new TmcGetBaseValueUtil.TMCListener() {
						@Override
						public void targetCallCenter() {
							AddressPathUtils.getServerCenterPath(mContext);
						}
					});
		}

	}

	/**
	 * 初始化默认日期：优先使用上次查询的日期，早于明天时使用明天
	 */
	private void initSearchDate() {
		// Tomorrow at the current time of day, used both as the default and as the earliest
		// allowed date.
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DAY_OF_MONTH, 1);
		// Stored as year-month-day joined by "-", not zero-padded, as written by selectDate.
		String startTime = SharedPreferenceHelper.getValue(mContext, "startTime");//读取上次存储的日期
		if (StringUtils.isEmpty(startTime)) {
			startTime = TimeUtils.getFormatTimeStr(cal.getTimeInMillis(), "yyyy-MM-dd");
		} else {
			String[] spTime = startTime.split("-");
			int year = Integer.valueOf(spTime[0]);
			int month = Integer.valueOf(spTime[1]);
			int day = Integer.valueOf(spTime[2]);

			Calendar calender = Calendar.getInstance();
			// Calendar months start at zero, hence month - 1; the time of day stays at now, so
			// only the day parts differ from cal.
			calender.set(year, month - 1, day);

			// Calendar.compareTo gives 1 when tomorrow is later than the stored date, that is when
			// the stored day is today or earlier, and then tomorrow replaces it; a stored tomorrow
			// or later is kept.
			int timeOrder = cal.compareTo(calender);
			if (1 == timeOrder) {
				startTime = TimeUtils.getFormatTimeStr(cal.getTimeInMillis(), "yyyy-MM-dd");
			}
		}

		String[] dateStrs = startTime.split("-");
		// The overload builds the unpadded date string and also refreshes the date and weekday
		// views.
		mSearchDate = initSearchDate(Integer.valueOf(dateStrs[0]), Integer.valueOf(dateStrs[1]), Integer.valueOf(dateStrs[2]));

	}

	private void initalCityWidget() {

		mTextSwitcherStartCity.setFactory(new ViewSwitcher.ViewFactory() {
			@Override
			public View makeView() {
				// Text style for both switcher children, so the two city names look alike.
				mTextViewLeft = new TextView(mContext);
				mTextViewLeft.setGravity(Gravity.CENTER_HORIZONTAL);
				mTextViewLeft.setTextColor(Color.parseColor("#0D0D0D"));
				mTextViewLeft.setTextSize(18);
				return mTextViewLeft;
			}
		});

		mTextSwitcherEndCity.setFactory(new ViewSwitcher.ViewFactory() {
			@Override
			public View makeView() {
				mTextViewRight = new TextView(mContext);
				mTextViewRight.setGravity(Gravity.CENTER_HORIZONTAL);
				mTextViewRight.setTextColor(Color.parseColor("#0D0D0D"));
				mTextViewRight.setTextSize(18);
				return mTextViewRight;
			}
		});
	}

	/**
	 * 初始化城市信息
	 */
	private void initCityWidgetData() {
		// 初始化出发城市信息
		String depCityStr = mSpUtils.getValue("traindepartcity", "");
		// An empty string is shown when nothing was saved, and then the location lookup below
		// fills it.
		mTextSwitcherStartCity.setCurrentText(depCityStr);
		mDepCity = new CityRealmHandle().getFirstCity(depCityStr, BizType.TRAIN);
		// Missing names take the saved string, so the search check sees whatever was saved; an
		// empty saved value keeps search blocked until a city is chosen or located.
		if (StringUtils.isEmpty(mDepCity.chineseName) || StringUtils.isEmpty(mDepCity.nextAreaName)) {
			mDepCity.chineseName = depCityStr;
			mDepCity.nextAreaName = depCityStr;
		}
		// Location is started only when no departure city was stored; locationSuccess or
		// locationFail stops it.
		if ("".equals(depCityStr)) {
			// 进行定位
			mLocationUtils = MapManageFactory.getLocationManage(mContext);// 获取定位对象
			mLocationUtils.startLocation();// 启动定位
			mLocationUtils.setLocationListener(this);// 设置定位监听
		}

		// 初始化到达城市信息
		String arrCityStr = mSpUtils.getValue("trainarrivecity", "北京");
		mTextSwitcherEndCity.setCurrentText(arrCityStr);
		mArrCity = new CityRealmHandle().getFirstCity(arrCityStr, BizType.TRAIN);
		// A name not found in the city table still gives a usable arrival city with both names set
		// to that string.
		if (mArrCity == null) {
			//防止当arryCityStr不存在时，mArrCity为空。
			mArrCity = new MiddleWareCity();
			mArrCity.chineseName = arrCityStr;
			mArrCity.nextAreaName = arrCityStr;
		}

	}

	/**
	 * 设置常用城市textView相关属性
	 *
	 */
	private void setCommonCityTextView(final TextView textView, int index, String text) {
		// Null view or text leaves the chip untouched.
		if (textView == null || text == null)
			return;
		textView.setTag(index);
		textView.setText(text);
		// These size and color values are applied after the ones set in initHistoryData, so they
		// are the ones the chip ends up with.
		textView.setTextSize(12);
		textView.setTextColor(getResources().getColor(R.color.color_949494));

		textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, TrainTicketSearchActivity.class);
				// Chip text is "departure-arrival", so part 0 is the departure and part 1 the
				// arrival.
				String[] citys = textView.getText().toString().split("-");

				mTextSwitcherStartCity.setCurrentText(citys[0]);
				mTextSwitcherEndCity.setCurrentText(citys[1]);
				// Both cities are replaced by table lookups, with none of the name fallback that
				// initCityWidgetData applies.
				mDepCity = new CityRealmHandle().getFirstCity(citys[0], BizType.TRAIN);
				mArrCity = new CityRealmHandle().getFirstCity(citys[1], BizType.TRAIN);
			}
		});
	}

	/**
	 * 根据年月日生成搜索日期（year-month-day），并刷新日期和星期的显示
	 */
	private String initSearchDate(int year, int month, int day) {
		// Unpadded value used for queries and storage, for example month 3 and day 5 give "-3-5"
		// at the end of the string.
		String searchDate = new StringBuilder().append(year).append("-").append(month).append("-").append(day).toString();

		Calendar cal = Calendar.getInstance();
		// Starts from now and sets only the date fields, so the weekday text is computed for the
		// chosen day.
		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.MONTH, month - 1);
		cal.set(Calendar.DATE, day);

		String searchDateWeek = TimeUtils.getFormatTimeStr(cal);

		mTextViewStartDateWeek.setText(searchDateWeek);

		// Screen text is zero-padded, so month 3 day 5 shows as 03月05日.
		String monthStr = month < 10 ? "0" + month : String.valueOf(month);
		String dayStr = day < 10 ? "0" + day : String.valueOf(day);

		mTextViewStartDate.setText(monthStr + "月" + dayStr + "日");
		return searchDate;
	}

	@Override
	public void onClick(View v) {
		CrashTrail.getInstance().onClickEventEnter(v, TrainTicketSearchActivity.class);

		if (v.getId() == R.id.imgswitch) {
			switchCity();// 切换到达和目的城市

		} else if (v.getId() == R.id.searchBtn) {
			searchTrainTicket();// 搜索火车票

		} else if (v.getId() == R.id.search_train_ll_left) {
			/** 点击起始城市 */
			MobclickAgent.onEvent(mContext, "HCP-CFCS");
			// The request codes tell onActivityResult which city the picked result replaces.
			SelectCityActivity.entrySelectCity(this, BizType.TRAIN, SELECT_START_CITY_REQUEST);

		} else if (v.getId() == R.id.search_train_ll_right) {
			/** 点击到达城市 */
			MobclickAgent.onEvent(mContext, "HCP-DDCS");
			SelectCityActivity.entrySelectCity(this, BizType.TRAIN, SELECT_END_CITY_REQUEST);

		} else if (v.getId() == R.id.search_train_ll_date) {
			/** 点击出发时间 */
			selectDateFromCalendar();

		} else if(R.id.iv_login_12306 == v.getId()){
			IntentUtils.startActivity(this, LoginTrainAccountActivity.class);
		} else if(R.id.ll_nav_back == v.getId()){
			finish();
		}else if (R.id.ll_train_standard == v.getId()) {
			// The number is passed to the router unchanged.
			RoterUtils.startToRaiwayStandard(mContext, 11);
		}else if (R.id.ll_train_order == v.getId()) {
			IntentUtils.startActivity(this, TrainOrderListActivity.class);
		}
	}

	/**
	 * 切换下拉列表的出发城市和抵达城市
	 */
	private void switchCity() {
		// Animations are attached just before setText, so only the swap slides while other updates
		// use setCurrentText.
		mTextSwitcherStartCity.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_txt_left_to_right));
		mTextSwitcherStartCity.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_txt_right_to_left));
		mTextSwitcherEndCity.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_txt_left_to_right1));
		mTextSwitcherEndCity.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_txt_right_to_left1));

		// Texts are updated from the old fields before the objects are swapped below.
		mTextSwitcherStartCity.setText(mArrCity.chineseName);
		mTextSwitcherEndCity.setText(mDepCity.chineseName);
		// Both branches play the same clockwise turn; only the flag differs.
		if (SVGImageViewZX){
			SVGImageViewZX = false;
			rotateViewClockwise(mSVGImageView);
		}else{
			SVGImageViewZX = true;
			rotateViewClockwise(mSVGImageView);
		}
		// Swaps the objects so the query uses the new order.
		MiddleWareCity city = mArrCity;
		mArrCity = mDepCity;
		mDepCity = city;
	}

	/**
	 * 搜索火车票
	 */
	private void searchTrainTicket() {
		MobclickAgent.onEvent(mContext, "HCP-SS");
		// Blocks the search when either city lacks a name or area name, or when both have the same
		// Chinese name.
		if (StringUtils.isEmpty(mDepCity.chineseName) || StringUtils.isEmpty(mDepCity.nextAreaName)
				|| mDepCity.chineseName.equals(mArrCity.chineseName) || StringUtils.isEmpty(mArrCity.chineseName)
				|| StringUtils.isEmpty(mArrCity.nextAreaName)) {
			ToastUtils.showMessage("请重新选择城市");
			return;
		}

		// 保存最近搜索的线路
		String str = mDepCity.chineseName + "-" + mArrCity.chineseName;

		/* 保存搜索历史 */
		SharedPreferenceHelper.preserveTrainCity(mContext, str);

		// Saved so initCityWidgetData restores this pair on the next launch.
		mSpUtils.setValue("traindepartcity", mDepCity.chineseName);
		mSpUtils.setValue("trainarrivecity", mArrCity.chineseName);

		// 组装搜索火车票的请求
		TrainQueryRequest trainQueryRequest = new TrainQueryRequest();
		trainQueryRequest.StartStation = mDepCity.chineseName;// 出发城市
		trainQueryRequest.StopStation = mArrCity.chineseName;// 抵达城市
		trainQueryRequest.DepDate = mSearchDate;// 出发日期
		trainQueryRequest.SortType = DEFAUL_SORT_TYPE;// 排序方式
		if (mSwitchOnlyFastRailway.isChecked()){
			// Left unset when the switch is off, so no train-type filter is sent.
			trainQueryRequest.TrainType = "GC|D";
		}


		// 差旅标准规则请求的出发抵达城市
		TSRuleRequest tsRuleRequest = new TSRuleRequest();
		// The travel-standard request uses the area names, while the query uses the Chinese names.
		tsRuleRequest.startCity = mDepCity.nextAreaName;
		tsRuleRequest.arriveCity = mArrCity.nextAreaName;

		Bundle paras = new Bundle();
		paras.putSerializable("TSRuleRequest", tsRuleRequest);
		paras.putSerializable("orderRequest", trainQueryRequest);
		paras.putString("title", mDepCity.chineseName + "-" + mArrCity.chineseName);
		IntentUtils.startActivity(this, TrainTicketListActivity.class,paras);
	}

	/**
	 * 初始化常用城市UI数据
	 *
	 */
	private void initHistory() {
		// Both lists are cleared first because this runs on every resume and would otherwise stack
		// duplicate chips.
		mLinearLayoutCommomCity.removeAllViews();
		mCommonCityList.clear();
		String commonCity = SharedPreferenceHelper.getTrainCommonCity(mContext);
		// String.split drops trailing empty entries, so "A-B:C-D:" counts 2; an empty string
		// counts 1 with an empty entry that the loop skips.
		int showItemNumber = commonCity.split(":").length;
		initHistoryData(commonCity, showItemNumber);
	}

	/**
	 * 初始化常用城市中的历史数据
	 *
	 * @param commonCity
	 *            常用城市
	 * @param showItemNumber
	 *            历史城市数量
	 */
	private void initHistoryData(String commonCity, int showItemNumber) {
		if (showItemNumber > 0) {
			mScrollLayoutCommomCity.setVisibility(View.VISIBLE);
		}

		// At most four chips are shown, taken from the front of the stored string.
		if (showItemNumber > 4) {
			showItemNumber = 4;
		}
		// One params object with a 5dp right margin is shared by every chip.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(0,0,DisplayUtil.dp2px(5),0);

		// commonCity的组成为：南京-北京:南京-无锡:南京-泰安:
		for (int i = 0; i < showItemNumber; i++) {
			String splitResult = commonCity.split(":")[i];
			// Empty entries add no cities and no chip.
			if (!StringUtils.isNotEmpty(splitResult))
				continue;
			// 设置添加历史查询城市
			for (String value : splitResult.split("-")) {
				MiddleWareCity city = new MiddleWareCity();
				city.chineseName = value;
				mCommonCityList.add(city);
			}

			// 动态添加历史数据
			TextView tv = new TextView(this);
			tv.setPadding(DisplayUtil.dp2px(10),DisplayUtil.dp2px(5),DisplayUtil.dp2px(10),DisplayUtil.dp2px(5));
			tv.setBackgroundResource(R.drawable.shape_f2f2f2_corner_12_bg);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

			tv.setLayoutParams(params);
			tv.setTextColor(getResources().getColor(R.color.color_999999));
			// Tag, text, click handling and the final size and color are applied here.
			setCommonCityTextView(tv, i, splitResult);
			mLinearLayoutCommomCity.addView(tv);
		}

		// 去掉重复数据
		HashSet<MiddleWareCity> hashSet = new HashSet<MiddleWareCity>(mCommonCityList);
		mCommonCityList.clear();
		mCommonCityList.addAll(hashSet);

	}

	/**
	 * Builds a "清除" chip that wipes the stored routes, removes every chip and hides the row; the
	 * tag carries the item count.
	 */
	private void addCleanAllHistory(String commonCity, int showItemNumber) {
		if (!StringUtils.isNotEmpty(commonCity))
			return;
		TextView tv = new TextView(this);
		tv.setTag(showItemNumber);
		tv.setText("清除");
		tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		tv.setTextColor(getResources().getColor(R.color.color_999999));
		tv.setPadding(15, 0, 0, 0);
		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, TrainTicketSearchActivity.class);
				SharedPreferenceHelper.clearCommomCity(mContext);
				mLinearLayoutCommomCity.removeAllViews();
				mScrollLayoutCommomCity.setVisibility(View.GONE);
			}
		});
		mLinearLayoutCommomCity.addView(tv);
		mScrollLayoutCommomCity.setVisibility(View.VISIBLE);
	}

	/***************************** 功能模块 start ***************************/

	/**
	 * 从日历中选择日期
	 *
	 */
	private void selectDateFromCalendar() {
		MobclickAgent.onEvent(mContext, "HCP-CFRQ");

		// 设置当前日期

		EnterCalendarParam param = new EnterCalendarParam();
		// The current unpadded date is split so the dialog opens on the selected day.
		String[] date = mSearchDate.split("-");
		param.year = Integer.valueOf(date[0]);// 年
		param.month = Integer.valueOf(date[1]);// 月
		param.day = Integer.valueOf(date[2]);// 日

		// The arguments are passed unchanged; the listener is attached after show and receives the
		// pick in selectDate.
		TrainDatePickerDialog datePickerDialog = TrainDatePickerDialog.newInstance(2003,param,null,false);
		datePickerDialog.show(getSupportFragmentManager(), CHOOSE_DEP_DATE_TAG);
		datePickerDialog.setOnSelectDateListener(this);
	}

	/** 点击返回 */
	@Override
	public void leftBtnClick() {
		finish();
	}

	@Override
	public void rightBtnClick() {

	}

	/** 定位成功 */
	@Override
	public void locationSuccess(LocationResultModel locationResultModel) {
		// Stopped on the first fix so only one result updates the screen.
		mLocationUtils.stopLocation();
		String locationCity = locationResultModel.getCity();
		if (locationCity == null) {
			return;
		}
		if (!locationCity.isEmpty()) {
			// Matches the city table on the first two characters of the located city name.
			MiddleWareCity city = new CityRealmHandle().getCityByLikeName(locationCity.substring(0, 2), BizType.TRAIN);
			// No match clears the shown text but leaves mDepCity as it was.
			if (city.chineseName == null || city.chineseName.isEmpty()) {
				mTextSwitcherStartCity.setCurrentText("");
			} else {
				mDepCity = city;
				mTextSwitcherStartCity.setCurrentText(mDepCity.chineseName);
			}
		}
	}

	@Override
	public void locationFail() {
		// Stopped on failure, so no retry happens here.
		mLocationUtils.stopLocation();
	}

	/**
	 * 监听返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 点击返回键
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Location stops whenever the screen is left, since it is not restarted on resume.
		if (mLocationUtils != null)
			mLocationUtils.stopLocation();
	}

	/**
	 * 页面交互数据回调的地方
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only RESULT_OK is handled; a cancelled pick leaves both cities unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case SELECT_START_CITY_REQUEST: // 出发城市
					//选择城市列表
					MobclickAgent.onEvent(mContext, "HCP-CFCS-QD");
					// The picker returns the chosen city as the "cityModel" extra, which replaces
					// the departure city as given.
					mDepCity = (MiddleWareCity) data.getSerializableExtra("cityModel");
					mTextSwitcherStartCity.setCurrentText(mDepCity.chineseName);
					break;
				case SELECT_END_CITY_REQUEST:
					MobclickAgent.onEvent(mContext, "HCP-DDCS-QD");
					mArrCity = (MiddleWareCity) data.getSerializableExtra("cityModel");
					mTextSwitcherEndCity.setCurrentText(mArrCity.chineseName);
					break;
			}
		}
	}

	/********************************* 功能模块 end ******************************************/

	@Override
	public void selectDate(EnterCalendarParam param, EnterCalendarParam endParam, String tag) {
		MobclickAgent.onEvent(mContext, "HCP-CFRQ-QD");
		// 选择出发日期
		if (param != null) {
			// Saved unpadded, in the form initSearchDate() parses on the next launch.
			SharedPreferenceHelper.preserveData(mContext, "startTime", param.year + "-" + param.month + "-" + param.day);//存储上次查询的日期
			// Updates the query date and the date and weekday views together.
			mSearchDate = initSearchDate(param.year, param.month, param.day);
		}
	}

	/**
	 * Turns the view 0 to 180 degrees around its center over 400 ms; fill-after keeps the final
	 * angle, and each new start begins again from 0.
	 */
	private void rotateViewClockwise(View view){
		RotateAnimation rotateAnimation = new RotateAnimation(0, 180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setInterpolator(new EaseCubicInterpolator(0.48f,0.04f,0.53f,0.96f));
		rotateAnimation.setDuration(400);
		rotateAnimation.setRepeatCount(0);
		rotateAnimation.setFillAfter(true);
		view.startAnimation(rotateAnimation);
	}

	/**
	 * Same as the clockwise turn but to -180 degrees.
	 */
	private void rotateViewAnticlockwise(View view){
		RotateAnimation rotateAnimation = new RotateAnimation(0, -180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setInterpolator(new EaseCubicInterpolator(0.48f,0.04f,0.53f,0.96f));
		rotateAnimation.setDuration(400);
		rotateAnimation.setRepeatCount(0);
		rotateAnimation.setFillAfter(true);
		view.startAnimation(rotateAnimation);
	}
}
