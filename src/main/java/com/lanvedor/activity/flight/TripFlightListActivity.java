/*
 * Shows the flight results for one leg of a booking (a one-way trip, the outbound leg of a round
 * trip, or its return leg) and lets the user change the date, sort, filter and pick a flight. The
 * activity is the view for TripFlightListPresent: it attaches in onCreate and asks the presenter
 * to load, sort and filter, and the presenter answers through the notify methods, which switch
 * between loading, list, error and filter states. The query request comes in as an intent extra
 * and is edited in place whenever the date changes. Flight lists are written to shared preferences
 * before leaving, so the return-leg screen can reuse the saved return candidates instead of
 * querying again. A tapped flight that fails the travel standard on a business booking opens a
 * lowest-fare dialog; its two buttons either book the matched cheaper flight or continue with the
 * chosen one.
 */
package com.lanvedor.activity.flight;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.na517.car.activity.base.BaseActivity;
import com.lanvedor.adapter.FlightListAdapter;
import com.lanvedor.business.flight.IBusinessTripFlightListView;
import com.lanvedor.business.flight.TripFlightListPresent;
import com.lanvedor.business.request.model.FlightQueryRequest;
import com.lanvedor.business.response.model.FlightInfo;
import com.lanvedor.business.response.model.SeatInfo;
import com.na517.flight.common.calendar.CalendarActivity;
import com.lanvedor.dialog.Na517DialogExchangeModel;
import com.lanvedor.dialog.Na517DialogManager;
import com.lanvedor.dialog.Na517DialogType;
import com.lanvedor.dialog.Na517ExcuteDialogFragmentCallBack;
import com.tools.common.model.EnterCalendarParam;
import com.lanvedor.utils.FlightStandarRuleMatch;
import com.tools.common.util.SPUtils;
import com.lanvedor.widget.OrderButton;
import com.na517.lanvedor.R;
import com.na517.publiccomponent.common.utils.ApprovalUtil;
import com.na517.publiccomponent.model.ApprovalModel;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.DateUtil;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.SpannableStringUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.TimeUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.CenterImageSpan;
import com.tools.common.widget.Na517ConfirmDialog;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import support.Na517SkinManager;
import support.widget.model.SkinFont;

/**
 * Handles clicks on the sort, filter and date controls, receives the lowest-fare dialog's button
 * callbacks, and implements the presenter's view interface.
 */
@Instrumented
public class TripFlightListActivity extends BaseActivity implements View.OnClickListener
		, Na517ExcuteDialogFragmentCallBack, IBusinessTripFlightListView {

	/**
	 * Holds the flight lists and the sort and filter state. It is created and attached in onCreate
	 * before any data is requested, and detached in onDestroy.
	 */
	private TripFlightListPresent mPresent;
	private Context mContext;
	private ListView mFlightList;
	/**
	 * The previous-day, current-day and next-day controls. The center one shows the active date
	 * and opens the calendar; all three are disabled while a load is in progress.
	 */
	private TextView mPreDay, mCenterDay, mAfterDay;
	private OrderButton mFliterBtn, mTimeBtn, mPriceBtn;
	private LinearLayout mFilterViewContainer;
	private View mShadowView;
	/**
	 * Banner for the unmatched-application tip. The presenter shows or hides it through
	 * notifyShowUnmatchApplyTips, it is hidden at start when the account has isAttnRole 1, and
	 * tapping it starts the approval lookup.
	 */
	private RelativeLayout mLyTips;

	private Animation mFilterShowAction;
	private Animation mFilterHiddenAction;

	/**
	 * Display title such as "A-B", later given an optional three-character leg prefix and a
	 * four-character travel-type suffix; the title spans rely on those lengths.
	 */
	private String mTitle;
	/**
	 * Title before the prefix and suffix are added, in "departure-arrival" form. rightBtnClick
	 * splits it on "-", and it is passed to every unmatched-application check.
	 */
	private String mCity;
	private LinearLayout mLinearLayoutNoData;

	private LinearLayout mLinearLayoutLoading;

	private ImageView mLoadingImg;
	/**
	 * True while the filter panel is shown, so that the back key closes the panel instead of
	 * leaving the screen.
	 */
	private boolean mIsFilterViewOpen = false;

	/**
	 * Only the first press of the time-sort button keeps the presenter's current time rule; every
	 * later press flips it.
	 */
	private boolean mIsFirstSortTime = true;
	/**
	 * Query shared with the presenter and the next screens. DepDate and ReturnDate are yyyy-MM-dd
	 * strings, and date changes overwrite them in place before each new request.
	 */
	private FlightQueryRequest mFlightQueryRequest;

	static final int id = 1193046;
	/**
	 * Date of the leg on screen, parsed from yyyy-MM-dd, so it holds midnight of that day. It is
	 * stepped by the day buttons and replaced after a calendar pick.
	 */
	private Date mCurDate;
	private SimpleDateFormat mSimpleDateFormat;

	/**
	 * Outbound flight and seat passed in when this screen picks the return leg; they are forwarded
	 * unchanged to the cabin and order screens.
	 */
	private FlightInfo selectFlightInfo;
	private SeatInfo selectSeatInfo;
	/**
	 * Flight the user last tapped in this list; the lowest-fare dialog callbacks act on it.
	 */
	private FlightInfo mSelectFlightInfo;
	/**
	 * 0 单程，1 往返选去程，2 往返选返程
	 */
	private int roundFlag = 0;

	/**
	 * Adapter for the list. It is built with roundFlag and refilled by notifyShowFlightList.
	 */
	private FlightListAdapter mFlightListAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Tracing calls bracket the whole creation. The order of the steps between them matters:
		// initData asks the presenter for the travel type, and initView needs the title and date
		// that the two init steps produce.
		com.bonree.agent.android.harvest.ActivityInfo.startTraceActivity(this.getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trip_flight_list);
		mContext = this;

		mPresent = new TripFlightListPresent(mContext);
		mPresent.attach(this);

		initIntentData();
		initData();
		initView();

		com.bonree.agent.android.harvest.ActivityInfo.endTraceActivity(this.getClass().getName());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the presenter's reference to this view.
		mPresent.dettach();
	}

	public void initIntentData() {
		try {
			Intent intent = getIntent();
			// Reads the query, the optional title and the outbound flight and seat. Any failure
			// here is caught and printed, leaving these fields null.
			mFlightQueryRequest = (FlightQueryRequest) intent.getSerializableExtra("orderRequest");
			mTitle = intent.getStringExtra("title");

			FlightInfo mForwardSelectFlightInfo = (FlightInfo) intent.getSerializableExtra("FlightInfo");
			selectFlightInfo = mForwardSelectFlightInfo;
			selectSeatInfo = (SeatInfo) intent.getSerializableExtra("SeatInfo");

			// The return-leg screen can arrive without a title, so the title is rebuilt from the
			// outbound flight with its cities reversed.
			if (TextUtils.isEmpty(mTitle) && mForwardSelectFlightInfo != null) {
				//返程标题由去程航班的到达城市和出发城市组成
				mTitle = mForwardSelectFlightInfo.DstCityDescribe + "-" + mForwardSelectFlightInfo.OrgCityDescribe ;
			}
			mCity = mTitle;
			SPUtils spUtils = new SPUtils(this);
			// Stores the route under "flightCity" in shared preferences before any leg prefix is
			// added.
			spUtils.setValue("flightCity", mCity);

			// 0 means one-way, 1 means picking the outbound leg of a round trip, and 2 means
			// picking the return leg; a missing extra counts as one-way.
			roundFlag = intent.getIntExtra("roundFlag", 0);
			if (roundFlag == 1) {
				mTitle = "选去程 " + mTitle;
			} else if (roundFlag == 2) {
				if (!mTitle.contains("选去程 ")) {
					mTitle = "选返程 " + mTitle;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void initData() {
		mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		// Travel type 0 adds the business tag and any other value adds the personal tag. Both tags
		// are four characters long, which initView relies on when it sizes the title.
		if(mPresent.getTravelType() == 0){
			mTitle = mTitle+"(因公)";
		}else{
			mTitle = mTitle+"(因私)";
		}
		// The return-leg screen tracks ReturnDate and the others track DepDate. If parsing fails,
		// the exception is printed and mCurDate keeps its previous value.
		try {
			if (roundFlag == 2) {
				mCurDate = mSimpleDateFormat.parse(mFlightQueryRequest.ReturnDate);
			} else{
				mCurDate = mSimpleDateFormat.parse(mFlightQueryRequest.DepDate);
			}
		} catch (ParseException e) {

			e.printStackTrace();
		}

	}

	public void initView() {

		// Slide-in and slide-out animations for the filter panel. Their listeners, set further
		// down, finish the show or hide work once the animation ends.
		mFilterShowAction = AnimationUtils.loadAnimation(this, R.anim.popwindow_bottom_in);
		mFilterHiddenAction = AnimationUtils.loadAnimation(this, R.anim.popwindow_bottom_out);

		mPreDay = (TextView) findViewById(R.id.flight_list_preday);
		mCenterDay = (TextView) findViewById(R.id.flight_list_curday);
		mAfterDay = (TextView) findViewById(R.id.flight_list_aftday);

		// When the skin supplies a font configuration with a non-zero size, thickness 0 makes the
		// three date labels bold, and the center label's gradient border is redrawn 1 dp wide in
		// the skin's font color.
		SkinFont fontConfigByType = Na517SkinManager.getFontConfigByType(this,1000);
		if (fontConfigByType != null && fontConfigByType.fontSize != 0) {
		    mPreDay.setTypeface(fontConfigByType.thickness == 0 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
		    mCenterDay.setTypeface(fontConfigByType.thickness == 0 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
		    mAfterDay.setTypeface(fontConfigByType.thickness == 0 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
			Drawable background = mCenterDay.getBackground();
			if (background instanceof GradientDrawable) {
				GradientDrawable gradientDrawable = (GradientDrawable) background;
				gradientDrawable.setStroke(DisplayUtil.dp2px(1),fontConfigByType.fontColor);
			}
		}

		mLyTips = (RelativeLayout) findViewById(R.id.tips);

		// A package name containing the given marker selects an alternate loading layout and
		// spinner image and hides the no-data icon. Every other package uses the default loading
		// layout.
		if (PackageUtils.getPackageName(this).contains("donghange")) {
			mLinearLayoutLoading = (LinearLayout) findViewById(R.id.dh_view_loading);
			mLinearLayoutNoData = (LinearLayout) findViewById(R.id.no_data_layout);
			mLinearLayoutNoData.findViewById(R.id.iv_no_data).setVisibility(View.GONE);
			mLoadingImg = (ImageView) mLinearLayoutLoading.findViewById(R.id.dh_flip_view_sdk);
		} else {
			mLinearLayoutLoading = (LinearLayout) findViewById(R.id.view_loading);
			mLinearLayoutNoData = (LinearLayout) findViewById(R.id.no_data_layout);
			mLoadingImg = (ImageView) mLinearLayoutLoading.findViewById(R.id.flip_view_sdk);
		}

		mFliterBtn = (OrderButton) findViewById(R.id.flight_fliter_btn);
		mPriceBtn = (OrderButton) findViewById(R.id.flight_price_sort_btn);
		mTimeBtn = (OrderButton) findViewById(R.id.flight_time_sort_btn);
		mFilterViewContainer = (LinearLayout) findViewById(R.id.poupup_container);
		mShadowView = findViewById(R.id.shadow);
		// Accounts whose enterprise info has isAttnRole 1 start with the tips banner hidden.
		EntAndTmcShortInfo entAndTmcShortInfo = Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo();
		if (null != entAndTmcShortInfo && entAndTmcShortInfo.isAttnRole == 1) {
			mLyTips.setVisibility(View.GONE);
		}

		mFliterBtn.setOnClickListener(this);
		mPriceBtn.setOnClickListener(this);
		mTimeBtn.setOnClickListener(this);
		mPreDay.setOnClickListener(this);
		mCenterDay.setOnClickListener(this);
		mAfterDay.setOnClickListener(this);

		// The dimming shadow is shown only after the panel has finished sliding in.
		mFilterShowAction.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				mShadowView.setVisibility(View.VISIBLE);

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});

		// The panel's content is removed and the container hidden only when the slide-out ends, so
		// the content stays visible during the animation.
		mFilterHiddenAction.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				mFilterViewContainer.removeAllViews();
				mFilterViewContainer.setVisibility(View.GONE);

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});

		mFlightList = (ListView) findViewById(R.id.flightlist);
		mFlightList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				CrashTrail.getInstance().onItemClickEnter(itemView,position,TripFlightListActivity.class);
				// Looks up the position in the displayed (sorted or filtered) list, not the
				// original one. If that list is null, the previous selection is kept.
				if (mPresent.getFaceFlightListData() != null) {
					mSelectFlightInfo = mPresent.getFaceFlightListData().get(position);
				}

				// The boolean tells the presenter and the rule matcher whether the lowest fare is
				// being found for the return leg.
				if (roundFlag == 2) {
					mPresent.minFlight(mSelectFlightInfo,true);
					FlightStandarRuleMatch.minDayFlight(mSelectFlightInfo,mPresent.getFaceFlightListData(),true);
				} else{
					mPresent.minFlight(mSelectFlightInfo,false);
					FlightStandarRuleMatch.minDayFlight(mSelectFlightInfo,mPresent.getFaceFlightListData(),false);
				}
				// True when the tapped flight meets the travel standard; a false result leads to
				// the lowest-fare reminder below.
				boolean state = mPresent.checkStandar(mSelectFlightInfo);
				// Logs an analytics event chosen by the stored "BusinessPersonalTag": 0 logs the
				// business event, 1 logs the personal event, and any other value logs nothing.
				int type = new SPUtils(TripFlightListActivity.this).getValue("BusinessPersonalTag", 0);
				switch (type) {
					case 0:
						MobclickAgent.onEvent(mContext, "SY_JP_YG_CX_HBLB");
						break;
					case 1:
						MobclickAgent.onEvent(mContext, "SY_JP_YS_CX_HBLB");
						break;
					default:
						break;
				}

				//不符合差旅标准且非因私预订时弹出最低价提醒
				if(state || type == 1){
					// The lists are saved before moving to cabin selection, so the return-leg
					// screen can restore its candidates later.
					saveFlightInfoToSp();
					Intent intent = new Intent();
					intent.putExtra("cabininfo", mSelectFlightInfo);
					intent.putExtra("IsNeesShowTips",mPresent.getIsShowApplyTips());
					intent.putExtra("roundFlag", roundFlag);
					if (roundFlag == 2) {
						intent.putExtra("FlightInfo", selectFlightInfo);
						intent.putExtra("SeatInfo", selectSeatInfo);
						// seatClassType is forwarded only when the incoming intent carried one; -1
						// marks it as absent.
						int seatClassType = getIntent().getIntExtra("seatClassType", -1);
						if(seatClassType != -1){
							intent.putExtra("seatClassType", seatClassType);
						}
					}
					intent.putExtra("orderRequest",mFlightQueryRequest);
					intent.setClass(TripFlightListActivity.this, TripFlightCabinSelectActivity.class);
					startActivity(intent);
				}else {
					notifyRule();
				}


			}

		});

		// 默认显示数据
		mFlightListAdapter = new FlightListAdapter(mContext,roundFlag);
		// The adapter starts empty and is filled when the presenter reports a list, or right away
		// when saved return flights are reused.
		mFlightList.setAdapter(mFlightListAdapter);

		// Shrinks the last four characters (the travel-type tag) and, when a leg prefix is
		// present, the first three characters, to 12 scaled units. The first "-" is then replaced
		// by an arrow image, so "A-B" appears as A, then the arrow, then B.
		SpannableStringBuilder stringBuilder = SpannableStringUtils.setRangeSizeText(mTitle,
				(int)(12 * DisplayUtil.DENSITY), mTitle.length() - 4,
				mTitle.length());
		if (roundFlag > 0) {
			stringBuilder = SpannableStringUtils.setRangeSizeText(stringBuilder,
					(int)(12 * DisplayUtil.DENSITY) , 0,3);
		}
		CenterImageSpan span = new CenterImageSpan(this, R.drawable.svg_flight_direction_arrow);
		int index = mTitle.indexOf("-");
		stringBuilder.setSpan(span,index,index+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		setTitle(stringBuilder);

		// Pads one-digit month and day parts for the center label. For example, the parts "3" and
		// "5" become "03月05日", followed by the weekday.
		String[] dateStr;
		if(roundFlag == 2){
			dateStr = mFlightQueryRequest.ReturnDate.split("-");
		} else{
			dateStr = mFlightQueryRequest.DepDate.split("-");
		}
		if (dateStr != null && dateStr.length >= 3) {
			if (Integer.valueOf(dateStr[1]) < 10 && !dateStr[1].startsWith("0")) {
				dateStr[1] = "0" + dateStr[1];
			}
			if (Integer.valueOf(dateStr[2]) < 10 && !dateStr[2].startsWith("0")) {
				dateStr[2] =  "0" + dateStr[2];
			}
			String str;
			if(roundFlag == 2){
				str = dateStr[1] + "月" + dateStr[2] + "日" + " " + dateToWeek(mFlightQueryRequest.ReturnDate);
			} else{
				str = dateStr[1] + "月" + dateStr[2] + "日" + " " + dateToWeek(mFlightQueryRequest.DepDate);
			}
			mCenterDay.setText(str);
		}

		// Reads the return candidates saved by the outbound screen. When both they and an outbound
		// flight exist, the candidates are filtered against that flight; an empty result still
		// falls back to a network query.
		String roundFlightLists = new SPUtils(mContext).getValue("roundToFlightList", "");
		List<FlightInfo> mRoundFlightInfoList = JSON.parseArray(roundFlightLists, FlightInfo.class);
		if(mRoundFlightInfoList != null && !mRoundFlightInfoList.isEmpty() && selectFlightInfo != null){
			List<FlightInfo> flightInfos =  mPresent.filterRoundFlightList(selectFlightInfo,mRoundFlightInfoList);
			if (flightInfos.isEmpty()) {
				mPresent.obtainFlightListDataFormNet(mFlightQueryRequest, roundFlag, selectFlightInfo);
			} else {
				mPresent.setOrgFlightListData(flightInfos);
				// The displayed list is a deep copy, so later sorting and filtering change it
				// without touching the original list kept for filtering and saving.
				mPresent.setFaceFlightListData(mPresent.deepCopy(flightInfos));
				notifyShowFlightList(mPresent.getFaceFlightListData());
			}
		} else {
			// Rewrites DepDate from the parsed date, producing zero-padded yyyy-MM-dd before the
			// query. The return-leg screen leaves DepDate untouched.
			if (roundFlag < 2) {
				// 设置正确的起飞时间
				mFlightQueryRequest.DepDate = mSimpleDateFormat.format(mCurDate);
			}
			mPresent.obtainFlightListDataFormNet(mFlightQueryRequest, roundFlag, selectFlightInfo);
		}
		// The tips banner click handler and the unmatched-application check are set up only when
		// TravelType is not 1.
		if(mFlightQueryRequest.TravelType != 1) {
			mLyTips.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CrashTrail.getInstance().onClickEventEnter(v,TripFlightListActivity.class);
					// A null approval model or PathID 0 loads the standard approval bundle, PathID
					// 1 shows the returned content in a one-button confirm dialog, and PathID 2
					// does nothing. A request error also loads the standard bundle.
					ApprovalUtil.getApprovalDialog(mContext, false, Na517Application.getInstance().getAccountInfo().getCompanyID(),0, new ResponseCallback() {
						@Override
						public void onSuccess(String t) {
							ApprovalModel model = JSON.parseObject(t, ApprovalModel.class);
							if (model == null) {
								mPresent.obtainStandardApprovalBundle();
							} else if (Integer.parseInt(model.PathID) == 0) {
                                mPresent.obtainStandardApprovalBundle();
                            } else if (Integer.parseInt(model.PathID) == 1) {
                                final Na517ConfirmDialog dialog =
                                        new Na517ConfirmDialog(TripFlightListActivity.this,
                                                model.Content, "", "确定");
                                dialog.show();
                                dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {

                                    @Override
                                    public void onLeftClick() {
                                        dialog.dismiss();

                                    }

                                    @Override
                                    public void onRightClick() {
                                        dialog.dismiss();
                                    }
                                });

                            } else if (Integer.parseInt(model.PathID) == 2) {
                            }
						}

						@Override
						public void onLoading() {

						}

						@Override
						public void onError(ErrorInfo err) {
							mPresent.obtainStandardApprovalBundle();
						}
					});
				}

			});
			// Checks for an unmatched application using the date of the leg on this screen and the
			// route.
			if(roundFlag == 2){
                mPresent.cheackUnmatchApply(mFlightQueryRequest.ReturnDate, mCity);
            } else{
                mPresent.cheackUnmatchApply(mFlightQueryRequest.DepDate, mCity);
            }
        }
		// Only TravelType 0 gets the travel-standard link on the right of the title bar; any other
		// type hides that button.
		if(mFlightQueryRequest.TravelType == 0){
			setRightTitle(SpannableStringUtils.setTextSize("差旅标准",(int) (14 * DisplayUtil.DENSITY)));
		}else{
			setRightButtonVivible(false);
		}
	}

	@Override
	public void onClick(View v) {
		CrashTrail.getInstance().onClickEventEnter(v,this);
		switch (v.getId()) {
			case R.id.flight_fliter_btn:
        		// The filter opens only when the original list has data, so an empty search cannot
        		// open it.
        		if ((mPresent.getOrgFlightListData() != null) && (mPresent.getOrgFlightListData().size() != 0)) {
                    mFliterBtn.setChecked(true);
                    mTimeBtn.setChecked(false);
                    mPriceBtn.setChecked(false);

					mPresent.showFliterView();
				} 
				break;
			case R.id.flight_time_sort_btn:
	    		// Time sorting is ignored while the displayed list is empty or null.
	    		if ((mPresent.getFaceFlightListData() == null) || (mPresent.getFaceFlightListData().size() == 0)) {
				} else {
					mTimeBtn.setChecked(true);
					mPriceBtn.setChecked(false);
					mFliterBtn.setChecked(false);
					// With time rule 1 (early to late), the first press sorts with rule 1 and
					// later presses sort with rule 0. With any other rule, the first press sorts
					// with rule 0 and later presses sort with rule 1.
					if(mIsFirstSortTime){
						mIsFirstSortTime = false;
						if(1 == mPresent.getTimeSortRule()){
							mPresent.sortFlightList(0, 1);
							notifySortBtnStatusChg(0 ,1);
						}else{
							mPresent.sortFlightList(0, 0);
							notifySortBtnStatusChg(0 ,0);
						}
					}else{
						if(1 == mPresent.getTimeSortRule()){
							mPresent.sortFlightList(0, 0);
							notifySortBtnStatusChg(0 ,0);
						}else{
							mPresent.sortFlightList(0, 1);
							notifySortBtnStatusChg(0 ,1);
						}
					}
				}
				break;
			case R.id.flight_price_sort_btn:
				if ((mPresent.getFaceFlightListData() == null) || (mPresent.getFaceFlightListData().size() == 0)) {
				} else {
					mPriceBtn.setChecked(true);
					mTimeBtn.setChecked(false);
					mFliterBtn.setChecked(false);
					// Price sorting always flips: rule 1 (low to high) becomes 0 (high to low),
					// and any other rule becomes 1.
					if (1 == mPresent.getPriceSortRule()) {
						mPresent.sortFlightList(1, 0);
						notifySortBtnStatusChg(1 ,0);
					} else{
						mPresent.sortFlightList(1, 1);
						notifySortBtnStatusChg(1 ,1);
					}

				}
				break;

			case R.id.flight_list_preday:
				// 返程时间不能早于去程时间
				if (roundFlag == 2) {
					Date depDate = DateUtil.getDate(mFlightQueryRequest.DepDate, "yyyy-MM-dd");
					Calendar c2 = Calendar.getInstance();
					c2.setTime(mCurDate);
					c2.set(Calendar.DATE, c2.get(Calendar.DATE) - 1);
					Date backDate = c2.getTime();
					if (backDate.compareTo(depDate) < 0) {
						ToastUtils.showMessage("返程时间不得小于去程！！！");
						break;
					}
				}

				Calendar c1 = Calendar.getInstance();
				// mCurDate holds midnight, so when it is today it compares below the current
				// instant, and stepping back from today is refused with a toast.
				if(mCurDate.compareTo(new Date()) >= 0) {
					mTimeBtn.setBtnTip("时间排序", R.color.color_949494);
					mTimeBtn.setSortVisibility(View.GONE);
					mPriceBtn.setBtnTip("价格排序", R.color.color_949494);
					mPriceBtn.setSortVisibility(View.GONE);
					mFliterBtn.setBtnTip("筛选", R.color.color_949494);
                    // Sort labels are reset to their defaults and the presenter's data cleared
                    // before the query for the new date is sent.
                    mPresent.reSetData();
					c1.setTime(mCurDate);
					c1.set(Calendar.DATE, c1.get(Calendar.DATE) - 1);
					mCurDate = c1.getTime();
					String str = mSimpleDateFormat.format(mCurDate);
					String[] strs = str.split("-");
					mCenterDay.setText(strs[1] + "月" + strs[2] + "日 " + dateToWeek(str));

					if(roundFlag == 2){
						mFlightQueryRequest.ReturnDate = str;
					} else{
						mFlightQueryRequest.DepDate = str;
					}
					mPresent.obtainFlightListDataFormNet(mFlightQueryRequest, roundFlag, selectFlightInfo);
                    mPresent.cheackUnmatchApply(str,mCity);
					// Closes the filter panel, since its content belongs to the previous day's
					// results.
					notifyShowFilterView(null,false);
				} else {
					Toast.makeText(mContext, "当前时间已是最新!", Toast.LENGTH_SHORT).show();
				}
				break;

			case R.id.flight_list_aftday:
                // The next day is allowed only up to 179 days from now. The limit is taken from
                // the current instant, so a day exactly 179 days ahead passes only while midnight
                // of that day is not later than the same time now plus 179 days.
                Calendar c2 = Calendar.getInstance();
                c2.setTime(mCurDate);
                c2.set(Calendar.DATE, c2.get(Calendar.DATE) + 1);
                Date depDate = c2.getTime();
                Calendar lastDateCal = Calendar.getInstance();
                lastDateCal.add(Calendar.DATE, 179);
                Date lastDate = lastDateCal.getTime();
                if (depDate.compareTo(lastDate) <= 0) {
                	mCurDate = depDate;
                	mTimeBtn.setBtnTip("时间排序", R.color.color_949494);
                	mTimeBtn.setSortVisibility(View.GONE);
                	mPriceBtn.setBtnTip("价格排序", R.color.color_949494);
                	mPriceBtn.setSortVisibility(View.GONE);
                	mFliterBtn.setBtnTip("筛选", R.color.color_949494);
					mPresent.reSetData();
					String str = mSimpleDateFormat.format(mCurDate);
					String[] strs = str.split("-");
					mCenterDay.setText(strs[1] + "月" + strs[2] + "日 " + dateToWeek(str));
					// 明天
					if (roundFlag == 2) {
						mFlightQueryRequest.ReturnDate = str;
					} else {
						mFlightQueryRequest.DepDate = str;
					}
					// When the outbound date moves past the return date, the return date is set to
					// the day after the new outbound date (plus 86,400,000 ms) and written back as
					// yyyy-MM-dd.
					long dt = TimeUtils.getStringToLong(mFlightQueryRequest.ReturnDate);
					if (roundFlag == 1) {
						//去程
						if (mCurDate.getTime() > dt) {
							//去程时间晚于返程时间时，返程时间改为去程次日
							dt = mCurDate.getTime() + 24*60*60*1000L;
							String dateString = TimeUtils.getFormatTimeStr(dt, "yyyy-MM-dd");
							mFlightQueryRequest.ReturnDate = dateString;
						}
					}
					mPresent.obtainFlightListDataFormNet(mFlightQueryRequest, roundFlag, selectFlightInfo);
                    mPresent.cheackUnmatchApply(str,mCity);
					notifyShowFilterView(null,false);
                } else {
                	Toast.makeText(mContext, "明日无可定机票!", Toast.LENGTH_SHORT).show();
                }
				break;

			// For the return leg, the calendar marks DepDate as the date that cannot be picked and
			// preselects ReturnDate. For other legs, only DepDate is preselected. The result comes
			// back under request code 2002.
			case R.id.flight_list_curday:
				notifyShowFilterView(null,false);
				EnterCalendarParam param = new EnterCalendarParam();
				String[] data = mFlightQueryRequest.DepDate.split("-");
				param.year = Integer.valueOf(data[0]);
				param.month = Integer.valueOf(data[1]);
				param.day = Integer.valueOf(data[2]);
				EnterCalendarParam unSelectParam = null;
				if (roundFlag == 2) {
					unSelectParam = new EnterCalendarParam();
					unSelectParam.year = param.year;
					unSelectParam.month = param.month;
					unSelectParam.day = param.day;
					data = mFlightQueryRequest.ReturnDate.split("-");
					param.year = Integer.valueOf(data[0]);
					param.month = Integer.valueOf(data[1]);
					param.day = Integer.valueOf(data[2]);
				} 
				CalendarActivity.EnterCalendarAct(this, param, unSelectParam, 2002);
				break;

			default:
				break;

		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled calendar leaves the date and the list unchanged.
		if(resultCode==RESULT_OK) {
			switch (requestCode) {
			case 2002:
				// The picked date comes back under the "ReturnDate" extra whichever leg is being
				// changed.
				EnterCalendarParam param = (EnterCalendarParam) data.getSerializableExtra("ReturnDate");
				String date = TimeUtils.getFormatDate(param.year, param.month, param.day);
				mTimeBtn.setBtnTip("时间排序", R.color.color_949494);
				mTimeBtn.setSortVisibility(View.GONE);
				mPriceBtn.setBtnTip("价格排序", R.color.color_949494);
				mPriceBtn.setSortVisibility(View.GONE);
				mFliterBtn.setBtnTip("筛选", R.color.color_949494);
                mPresent.reSetData();
                if(roundFlag == 2){
                    mFlightQueryRequest.ReturnDate = date;
                }else{
                    mFlightQueryRequest.DepDate = date;
                }

                //新选的去程时间晚于返程时间时重置返程时间：去程为最后可订日期则取同一天，否则取去程次日
                long dt = TimeUtils.getStringToLong(date);
                // The cap date is today plus 179 days. If the picked outbound date equals it,
                // there is no later day to return on, so the return date becomes the same day.
                if (roundFlag == 1) {
					//此时为选择去程时间
					if (dt > TimeUtils.getStringToLong(mFlightQueryRequest.ReturnDate)) {
						Calendar cal = Calendar.getInstance();
						cal.add(Calendar.DATE, 179);
						String todayDateStr = DateUtil.dateFormatYyyyMMDD(cal.getTime().getTime());
						String[] chooseDateStr = date.split("-");
						date = TimeUtils.getFormatDate(Integer.parseInt(chooseDateStr[0]), Integer.parseInt(chooseDateStr[1]), Integer.parseInt(chooseDateStr[2]));
						if (todayDateStr.equals(date)) {
							mFlightQueryRequest.ReturnDate = date;
						} else {
							String dateString = TimeUtils.getFormatTimeStr(dt + 24*60*60*1000L , "yyyy-MM-dd");
							mFlightQueryRequest.ReturnDate = dateString;
						}
					}
				}

	            mPresent.obtainFlightListDataFormNet(mFlightQueryRequest,roundFlag,selectFlightInfo);
                mPresent.cheackUnmatchApply(date,mCity);

				// mCurDate follows the picked date, so the day buttons step from it; a parse
				// failure keeps the old value.
				try {
                    mCurDate = mSimpleDateFormat.parse(date);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				// Pads the month and day to two digits, so month 3 shows as "03".
				String monthStr = "" + param.month;
				String dayStr = "" + param.day;
				if (Integer.valueOf(monthStr) < 10) {
					monthStr = "0" + monthStr;
				}
				if (Integer.valueOf(dayStr) < 10) {
					dayStr = "0" + dayStr;
				}
				if(roundFlag == 2){
					mCenterDay.setText(monthStr + "月" + dayStr + "日 " + dateToWeek(mFlightQueryRequest.ReturnDate));
				} else{
					mCenterDay.setText(monthStr + "月" + dayStr + "日 " + dateToWeek(mFlightQueryRequest.DepDate));
				}

				break;
			}
		}
	}

	@Override
	public void onBackPressed() {
		// The first back press only closes an open filter panel and re-enables the list; a second
		// press leaves the screen.
		if(mIsFilterViewOpen){
			notifyShowFilterView(null, false);
			mShadowView.setVisibility(View.GONE);
			mFlightList.setEnabled(true);
			mFlightList.setFocusable(true);
			mFlightList.setClickable(true);
		}else{
			super.onBackPressed();
		}
	}

	@Override
	public void notifySortBtnStatusChg(int sortType, int sortRule) {
		switch (sortType) {
			case 0:
				mTimeBtn.setChecked(true);
				mPriceBtn.setChecked(false);
				if(sortRule == 0){
					mTimeBtn.setBtnTip("时间晚到早", R.color.main_theme_color);
					mTimeBtn.setSortTypeResId(R.drawable.svg_ic_sort_down);
				}else if(sortRule == 1){
					mTimeBtn.setBtnTip("时间早到晚", R.color.main_theme_color);
					mTimeBtn.setSortTypeResId(R.drawable.svg_ic_sort_up);
				}
				mTimeBtn.setSortVisibility(View.VISIBLE);
				mPriceBtn.setBtnTip("价格排序", R.color.color_949494);
				mPriceBtn.setSortVisibility(View.GONE);
				break;
			case 1:
				mPriceBtn.setChecked(true);
				mTimeBtn.setChecked(false);
				if(sortRule == 0){
					mPriceBtn.setBtnTip("价格高到低",R.color.main_theme_color);
					mPriceBtn.setSortTypeResId(R.drawable.svg_ic_sort_down);
				}else if(sortRule == 1){
					mPriceBtn.setBtnTip("价格低到高", R.color.main_theme_color);
					mPriceBtn.setSortTypeResId(R.drawable.svg_ic_sort_up);
				}
				mPriceBtn.setSortVisibility(View.VISIBLE);
				mTimeBtn.setBtnTip("时间排序", R.color.color_949494);
				mTimeBtn.setSortVisibility(View.GONE);
				break;
			default:
				break;
		    }
	}

	@Override
	public void notifyFilterBtnStatusChg(boolean isDefaultRules) {
	}

	@Override
	public void notifyShowUnmatchApplyTips(boolean isShow) {
        if(isShow) {
            mLyTips.setVisibility(View.VISIBLE);
        } else {
            mLyTips.setVisibility(View.GONE);
        }
	}

	@Override
	public void notifyShowError(boolean isShow,String errorStr) {
		if (isShow) {
			mPreDay.setEnabled(true);
			mAfterDay.setEnabled(true);
			mCenterDay.setEnabled(true);
			mFlightList.setVisibility(View.INVISIBLE);
			mLinearLayoutLoading.setVisibility(View.INVISIBLE);
			mLinearLayoutNoData.setVisibility(View.VISIBLE);
			if(StringUtils.isEmpty(errorStr)){
				((TextView)findViewById(R.id.no_data_tip)).setText("很抱歉，您搜索的"
						+ mFlightQueryRequest.OrgCity + "到" + mFlightQueryRequest.DstCity + "没有航班");
			}else{
				((TextView)findViewById(R.id.no_data_tip)).setText(errorStr);
			}
		} else {
			mLinearLayoutNoData.setVisibility(View.INVISIBLE);
		}

	}

	@Override
	public void notifyShowLoading(boolean isShow) {
		if (isShow) {
			mFlightList.setVisibility(View.INVISIBLE);
			mLinearLayoutLoading.setVisibility(View.VISIBLE);
			mLinearLayoutNoData.setVisibility(View.INVISIBLE);
			AnimationDrawable animationDrawable = (AnimationDrawable) mLoadingImg.getDrawable();
			animationDrawable.start();
            mPreDay.setEnabled(false);
            mAfterDay.setEnabled(false);
            mCenterDay.setEnabled(false);
		} else {
			mLinearLayoutLoading.setVisibility(View.INVISIBLE);
		}

	}

	@Override
	public void notifyShowFlightList(List<FlightInfo> flights) {
		if (flights == null || flights.size() == 0) {
			notifyShowError(true,"");
		} else {
			mPreDay.setEnabled(true);
			mAfterDay.setEnabled(true);
			mCenterDay.setEnabled(true);
			mFlightListAdapter.setList(flights);
			mFlightList.setVisibility(View.VISIBLE);
			notifyShowLoading(false);
			notifyShowError(false,"");
		}
	}

	@Override
	public void notifyShowFilterView(View view, boolean isShow) {
		if (isShow) {
			mFlightList.setEnabled(false);
			mFlightList.setFocusable(false);
			mFlightList.setClickable(false);
			mFilterViewContainer.addView(view);
			mFilterViewContainer.setVisibility(View.VISIBLE);
			mFilterViewContainer.startAnimation(mFilterShowAction);
		} else {
			mFlightList.setEnabled(true);
			mFlightList.setFocusable(true);
			mFlightList.setClickable(true);
			mShadowView.setVisibility(View.GONE);
			mFilterViewContainer.startAnimation(mFilterHiddenAction);
		}
		mIsFilterViewOpen = isShow;
	}


	@Override
	public void rightBtnClick() {
		Bundle bundle = new Bundle();
		String[] citys = mCity.split("-");
		bundle.putString("Departure", citys[0]);
		bundle.putString("Arrival", citys[1]);
		bundle.putInt("Type", 1);
		IntentUtils.startActivity(this, FlightStandardActivity.class, bundle);
	}

	@Override
	public void onPositiveBtnClick(String s) {
		FlightInfo flightInfo = FlightStandarRuleMatch.findMatchFlightStandar(mPresent.getSubStandardCondition(),mSelectFlightInfo,mPresent.getOrgFlightListData());
		SeatInfo seatInfo = FlightStandarRuleMatch.convertCabinInfoToSeatInfo(flightInfo.Cabins.get(0));
		saveFlightInfoToSp();
		if (roundFlag == 1) {
			//跳转到选返程航班列表
			Intent intentToFlightList = new Intent(getApplicationContext(), TripFlightListActivity.class);
			intentToFlightList.putExtra("roundFlag", 2);
			intentToFlightList.putExtra("orderRequest", mFlightQueryRequest);
			intentToFlightList.putExtra("FlightInfo", flightInfo);
			intentToFlightList.putExtra("SeatInfo", seatInfo);
			int seatClassType = getIntent().getIntExtra("seatClassType", -1);
			if(seatClassType != -1){
				intentToFlightList.putExtra("seatClassType", seatClassType);
			}
			startActivity(intentToFlightList);
		} else if (roundFlag == 2) {
			//直接预订
			Intent intentBook = new Intent(getApplicationContext(), TripFlightCreateOrderActivity.class);
			intentBook.putExtra("orderRequest", mFlightQueryRequest);
			intentBook.putExtra("FlightInfo", selectFlightInfo);
			intentBook.putExtra("SeatInfo", selectSeatInfo);
			intentBook.putExtra("RoundFlightInfo", flightInfo);
			intentBook.putExtra("RoundSeatInfo", seatInfo);
			int seatClassType = getIntent().getIntExtra("seatClassType", -1);
			if(seatClassType != -1){
				intentBook.putExtra("seatClassType", seatClassType);
			}

			startActivity(intentBook);
		}else{
			//跳转到下单页
			Intent intent2book = new Intent(mContext, TripFlightCreateOrderActivity.class);
			intent2book.putExtra("FlightInfo",flightInfo);
			intent2book.putExtra("SeatInfo",seatInfo);
			startActivity(intent2book);
		}
	}

	@Override
	public void onNegtiveBtnClick(String s) {
		Intent intent = new Intent();
		intent.putExtra("cabininfo", mSelectFlightInfo);
		intent.putExtra("IsNeesShowTips",mPresent.getIsShowApplyTips());
		intent.putExtra("roundFlag", roundFlag);
		saveFlightInfoToSp();
		intent.putExtra("orderRequest",mFlightQueryRequest);
		if (roundFlag == 2) {
			intent.putExtra("FlightInfo", selectFlightInfo);
			intent.putExtra("SeatInfo", selectSeatInfo);
			int seatClassType = getIntent().getIntExtra("seatClassType", -1);
			if(seatClassType != -1){
				intent.putExtra("seatClassType", seatClassType);
			}
		}
		intent.setClass(this, TripFlightCabinSelectActivity.class);
		startActivity(intent);
	}

	/**
	 * 把航班信息数依次存储在sp中
	 */
	private void saveFlightInfoToSp(){
		SPUtils spUtils = new SPUtils(mContext);
		// One-way saves the original list and clears the saved return candidates. Outbound picking
		// saves both the original list and the return candidates that initView reads on the
		// return-leg screen. Return picking saves its list under a separate key.
		if(roundFlag == 0){
			spUtils.setValue("flightList", JSON.toJSONString(mPresent.getOrgFlightListData()));
			spUtils.setValue("roundToFlightList", "");
		}else if(roundFlag == 1){
			spUtils.setValue("flightList", JSON.toJSONString(mPresent.getOrgFlightListData()));
			spUtils.setValue("roundToFlightList",JSON.toJSONString(mPresent.getOverFlightListData()));
		}else if(roundFlag == 2){
			spUtils.setValue("roundFlightList",JSON.toJSONString(mPresent.getOrgFlightListData()));
		}

	}

	/**
	 * 弹出最低价提醒
	 */
	private void notifyRule() {
		Na517DialogExchangeModel.Na517DialogExchangeModelBuilder builder = new Na517DialogExchangeModel
				.Na517DialogExchangeModelBuilder(Na517DialogType.EXCUTE, "Rare")
				.setPostiveText("预订最低价")
				.setNegativeText("继续预订")
				.setBackable(true)
				.setDialogContext(mPresent.getRule(mSelectFlightInfo))
				.setDialogTitle("最低价提醒")
				.setSpaceable(true);
		Na517DialogManager.showDialogFragment(getSupportFragmentManager(), builder.creat(), null, this);
	}


	/**
	 * 把 yyyy-MM-dd 格式的日期转成星期显示
	 */
	public String dateToWeek(String date) {
		Calendar c = Calendar.getInstance();
		try {
			Date formatDate = mSimpleDateFormat.parse(date);
			c.setTime(formatDate);
		} catch (Exception e) {

			e.printStackTrace();
		}
		return TimeUtils.getFormatTimeStr(c);
	}

	@Override
	public void finish() {
		super.finish();
		// The remaining overrides only report lifecycle steps to the tracing agent around the
		// default behavior.
		com.bonree.agent.android.harvest.ActivityInfo.finishActivity(this.getClass().getName());
	}

	@Override
	public void onPause() {
		com.bonree.agent.android.harvest.ActivityInfo.pauseActivity(this.getClass().getName());
		super.onPause();
	}

	@Override
	public void onResume() {
		com.bonree.agent.android.harvest.ActivityInfo.resumeActivity(this.getClass().getName(),this.getClass().getName());
		super.onResume();
		com.bonree.agent.android.harvest.ActivityInfo.endResumeTrace(this.getClass().getName());
	}

	@Override
	public void onStart() {
		com.bonree.agent.android.harvest.ActivityInfo.onStartTrace(this.getClass().getSimpleName());
		super.onStart();
		com.bonree.agent.android.harvest.ActivityInfo.endStartTrace(this.getClass().getSimpleName());
	}

	@Override
	public void onStop() {
		super.onStop();
		com.bonree.agent.android.harvest.ActivityInfo.stopActivity();
	}

}
