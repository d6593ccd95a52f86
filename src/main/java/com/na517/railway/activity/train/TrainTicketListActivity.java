/*
 * Shows the train trips for one route and departure date, and lets the user sort them, filter
 * them, step the date back or forward a day, pick a date from a calendar, and open order creation
 * for a chosen trip. onCreate first builds the widgets and the TripTrainListPresent presenter,
 * then reads the query from the intent, then sets the title and date and starts the network load.
 * The presenter reports back through the IBusinessTripTrainListView callbacks (loading, list,
 * error, sort and filter state, filter panel), and those callbacks decide which of the list,
 * spinner and no-data views is visible. mCurDate and mTrainQueryRequest.DepDate both hold the
 * shown date, and each date-changing path updates the two together.
 */
package com.na517.railway.activity.train;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.R;
import com.na517.business.standard.model.TSRuleRequest;
import com.na517.costcenter.CostCenterCompont;
import com.tools.common.model.EnterCalendarParam;
import com.na517.publiccomponent.common.utils.ApprovalUtil;
import com.na517.publiccomponent.model.ApprovalModel;
import com.na517.railway.activity.base.TitleBarActivity;
import com.na517.railway.adapter.train.TrainTicketListAdapter;
import com.na517.railway.business.railway.IBusinessTripTrainListView;
import com.na517.railway.business.railway.TripTrainListPresent;
import com.na517.railway.business.request.model.TrainQueryRequest;
import com.na517.railway.business.response.model.train.RailwayTrip;
import com.na517.railway.business.response.model.train.SeatType;
import com.na517.railway.config.url.UrlUserPath;
import com.na517.railway.model.AccountInfo;
import com.na517.railway.utils.SharedPreferenceHelper;
import com.na517.railway.widget.TrainDatePickerDialog;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.router.RoterUtils;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.SPUtils;
import com.tools.common.util.SpannableStringUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.TimeUtils;
import com.tools.common.view.LoadingLayoutView;
import com.tools.common.widget.DropDownListView;
import com.tools.common.widget.Na517ConfirmDialog;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import support.Na517SkinManager;
import support.widget.custom.SVGTextView;
import support.widget.model.SkinFont;

/**
 * The activity is at once the presenter's view and the listener for button clicks, pull-down
 * refresh, list item taps and calendar picks, so all of these events arrive in this one class.
 */
@Instrumented
public class TrainTicketListActivity extends TitleBarActivity implements View.OnClickListener, IBusinessTripTrainListView,
        DropDownListView.OnPullDownListener, AdapterView.OnItemClickListener, TrainDatePickerDialog.OnSelectDateListener {
    /**
     * Fragment tag for the calendar opened in currentDayOperator; selectDate receives it but does
     * not look at it.
     */
    private static final String CHOOSE_DEP_DATE_TAG = "dep_date";
    static final int id = 1193046;
    /**
     * Both animations are loaded in allWidgetInital. setAnimalListen makes the end of the show
     * animation reveal the shadow, and the end of the hide animation empty and hide the filter
     * container.
     */
    private Animation mFilterShowAction;
    private Animation mFilterHiddenAction;
    private View mShadowView;
    /**
     * Set only by notifyShowFilterView. onBackPressed reads it to close the panel instead of
     * leaving the screen.
     */
    private boolean mIsFilterViewOpen = false;
    // 日期切换
    private SVGTextView mPreDay;
    private SVGTextView mCenterDay;
    private SVGTextView mAfterDay;
    private RadioButton mFliterBtn;
    private RadioButton mPriceBtn;
    private RadioButton mUseTimeBtn;
    private RadioButton mTimeBtn;
    private DropDownListView mFlightList;
    private LinearLayout mFilterViewContainer;
    private LinearLayout mLinearLayoutNoData;

    private RelativeLayout mLyTips;
    private LoadingLayoutView mLoadView;

    private TripTrainListPresent mPresent;
    private TrainTicketListAdapter mFlightListAdapter;

    private SimpleDateFormat mSimpleDateFormat;
    /**
     * Parsed from DepDate in initData, then moved by the previous-day, next-day and calendar
     * paths. It is midnight of the shown day, which matters for the comparisons in preDayOperator
     * and afterDayOperator.
     */
    private Date mCurDate;

    private TrainQueryRequest mTrainQueryRequest;
    /**
     * Starts with the query's StartStation from initIntentData. Each load then adds every start
     * station not yet present. The list is never cleared when the date changes.
     * mArriveCityAndStation works the same way for stop stations.
     */
    private ArrayList<String> mStartCityAndStation = new ArrayList<String>();
    private ArrayList<String> mArriveCityAndStation = new ArrayList<String>();


    private String mCity;

    private String mTitle;
    /**
     * Tracks whether the presenter last reported non-default filter rules. onClick uses it to
     * restore the filter button's checked state after a tap.
     */
    private boolean isFiltered = false;
    private RailwayTrip mSelectTrainInfo;

    /**
     * Counts the calls to notifyShowLoading(false). It only ever increases, and it decides when
     * the first-load spinner may be hidden.
     */
    private int isNetQuestDone = 0;
    private boolean firstLoad = false;
    /**
     * True from onRefresh until the next list or error callback. It tells notifyShowTrainList to
     * reset the filter rules and finish the pull-down animation.
     */
    private boolean isRefresh = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Pairs with finish, which plays the matching exit animation.
        overridePendingTransition(R.anim.activity_train_ticket_list_in, R.anim.activity_a_translate_no);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.train_activity_train_ticket_list);
        // The order matters. initView creates mPresent and the adapter. initIntentData sets
        // mTrainQueryRequest. initData reads both, so running it any earlier would hit null
        // fields.
        initView();
        initIntentData();
        initData();

    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, TrainTicketListActivity.class);
        if (v.getId() == R.id.flight_fliter_btn) {
            setUmenInfo("HCP-CCLB-SX");
            // Tapping a RadioButton checks it, so its state is put back to whether a filter is
            // actually in force.
            mFliterBtn.setChecked(isFiltered);
            // Sorting and filtering do nothing while the presenter's original list is null or
            // empty.
            if (!presentNoData()) {
                mPresent.showFliterView();
                findViewById(R.id.flight_bottom_layout).setVisibility(View.GONE);
            }

        } else if (v.getId() == R.id.flight_usetime_sort_btn) {
            setUmenInfo("HCP-CCLB-HS");
            if (!presentNoData()) {
                sortByusetime();
            }

        } else if (v.getId() == R.id.flight_price_sort_btn) {
            setUmenInfo("HCP-CCLB-JG");
            if (!presentNoData()) {
                sortByPrice();
            }

        } else if (v.getId() == R.id.flight_time_sort_btn) {
            setUmenInfo("HCP-CCLB-SJ");
            if (!presentNoData()) {
                sortByTime();
            }

        } else if (v.getId() == R.id.flight_list_preday) {
            preDayOperator();

        } else if (v.getId() == R.id.flight_list_aftday) {
            afterDayOperator();

        } else if (v.getId() == R.id.flight_list_curday) {
            currentDayOperator();
        } else if (v.getId() == R.id.tips) {
            checkApproval();
        }
    }

    /**
     * Fetches the approval setting for the account's company and branches on PathID. A null model,
     * PathID 0 or a network error all fall back to the presenter's obtainStandardApprovalBundle.
     * PathID 1 shows Content in a dialog whose buttons only dismiss it. PathID 2, and any other
     * number, does nothing. PathID is parsed with Integer.parseInt, so a non-numeric value throws
     * inside onSuccess.
     */
    private void checkApproval() {
        ApprovalUtil.getApprovalConfig(AccountInfo.getAccountInfo(mContext).companyNo, 0, new ResponseCallback() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String response) {
                ApprovalModel approval = JSON.parseObject(response, ApprovalModel.class);
                if (approval == null) {
                    mPresent.obtainStandardApprovalBundle();
                } else if (Integer.parseInt(approval.PathID) == 0) {
                    mPresent.obtainStandardApprovalBundle();
                } else if (Integer.parseInt(approval.PathID) == 1) {
                    final Na517ConfirmDialog tipDialog = new Na517ConfirmDialog(TrainTicketListActivity.this, approval.Content, "", "确定");
                    tipDialog.show();
                    tipDialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                        @Override
                        public void onLeftClick() {
                            tipDialog.dismiss();
                        }

                        @Override
                        public void onRightClick() {
                            tipDialog.dismiss();
                        }
                    });
                } else if (Integer.parseInt(approval.PathID) == 2) {
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                mPresent.obtainStandardApprovalBundle();
            }
        });
    }


    /**
     * Reads the "orderRequest" query and the "title" extra, seeds both station lists, and stores
     * the title under "trainCity" through SPUtils. Any exception is printed and swallowed, so
     * later steps run with whatever fields were set before it was thrown.
     */
    public void initIntentData() {
        try {
            Intent intentData = getIntent();
            mTrainQueryRequest = (TrainQueryRequest) intentData.getSerializableExtra("orderRequest");
            mStartCityAndStation.add(mTrainQueryRequest.StartStation);
            mArriveCityAndStation.add(mTrainQueryRequest.StopStation);
            mTitle = intentData.getStringExtra("title");

            mCity = mTitle;
            SPUtils spUtils = new SPUtils(this);
            spUtils.setValue("trainCity", mCity);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initData() {
        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Both suffixes are exactly four characters long, and the span on the next line depends on
        // that.
        if (mPresent.getTravelType() == 0) {
            mTitle += "(因公)";
        } else {
            mTitle += "(因私)";
        }
        // Shrinks only the last four characters, the suffix, to 12 * DENSITY pixels. For a title
        // made of a 5-character route plus the suffix, the length is 9, so the span covers
        // characters 5 to 9.
        SpannableStringBuilder spanText = SpannableStringUtils.setRangeSizeText(mTitle, (int) (12 * DisplayUtil.DENSITY), (mTitle.length() - 4), mTitle.length());
        SpannableStringUtils.applySkinFontStyle(mContext, spanText, mTitle, 1000);
        setTitle(spanText);
        try {
            // DepDate must be in yyyy-MM-dd form, matching mSimpleDateFormat. On a parse failure
            // mCurDate stays unset and the format call below has no date to work with.
            mCurDate = mSimpleDateFormat.parse(mTrainQueryRequest.DepDate);

        } catch (ParseException e2) {
            e2.printStackTrace();
        }
        convertDateAndShow();
        // 先置空标签
        SharedPreferenceHelper.preserveData(mContext, "last12306Account", "");
        mPresent.getAccountList(mContext);

        // The first load passes false, as onRefresh does, while the previous-day, next-day and
        // calendar paths pass true. What the flag selects is decided inside the presenter.
        mPresent.obtainTrainListDataFormNet(mSimpleDateFormat.format(mCurDate), mTrainQueryRequest, false);
        // On first load the unmatched-application check runs only for travel type 0. The
        // date-change paths call it without this test.
        if (mPresent.getTravelType() == 0) {
            mPresent.cheackUnmatchApply(mTrainQueryRequest.DepDate, mTrainQueryRequest.StartStation, mTrainQueryRequest.StopStation);
        }
        CostCenterCompont costCenterCompont = new CostCenterCompont(mContext);
        costCenterCompont.initCostCenter(AccountInfo.getAccountInfo(mContext).companyNo);

        // The ticket-booking setting is fetched last. Its result is only written to shared
        // preferences and is not read on this screen.
        getTrainBookTypeConfig();
    }


    public void initView() {

        // Widgets must be looked up before listeners and animation callbacks are attached to them,
        // so these four calls keep this order.
        allWidgetInital();
        setAllWidgetListen();

        setAnimalListen();
        initialListViewWithAdapter();

    }

    /**
     * @see: 所有控件的初始化
     */
    private void allWidgetInital() {
        mFilterShowAction = AnimationUtils.loadAnimation(this, R.anim.popwindow_bottom_in);
        mFilterHiddenAction = AnimationUtils.loadAnimation(this, R.anim.popwindow_bottom_out);
        // 日期区域
        mPreDay = (SVGTextView) findViewById(R.id.flight_list_preday);
        mCenterDay = (SVGTextView) findViewById(R.id.flight_list_curday);
        mAfterDay = (SVGTextView) findViewById(R.id.flight_list_aftday);
        // Applies skin font type 1000, the same type used for the title, only when a config exists
        // with a nonzero size. A thickness of 0 gives bold text, any other value gives the default
        // face. The centre day's border is recoloured to fontColor with a 1dp stroke, but only
        // when its background is a GradientDrawable.
        SkinFont skinFont = Na517SkinManager.getFontConfigByType(this, 1000);
        if (null != skinFont && skinFont.fontSize != 0) {
            // 设置字体
            mPreDay.setTypeface(skinFont.thickness == 0 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            mCenterDay.setTypeface(skinFont.thickness == 0 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            mAfterDay.setTypeface(skinFont.thickness == 0 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            Drawable drawable = mCenterDay.getBackground();
            if (drawable instanceof GradientDrawable) {
                GradientDrawable backGradientDrawable = (GradientDrawable) drawable;
                backGradientDrawable.setStroke(DisplayUtil.dp2px(1), skinFont.fontColor);
            }

        }

        mLyTips = (RelativeLayout) findViewById(R.id.tips);

        mLinearLayoutNoData = (LinearLayout) findViewById(R.id.no_data_layout);
        // 根据包名隐藏无数据提示图片
        if ("com.na517.lanvedor.donghange".equals(PackageUtils.getPackageName(mContext))){
            mLinearLayoutNoData.findViewById(R.id.iv_no_data).setVisibility(View.GONE);
        }

        mLoadView = (LoadingLayoutView) findViewById(R.id.lv_load);

        // 筛选区域
        mFliterBtn = (RadioButton) findViewById(R.id.flight_fliter_btn);
        mPriceBtn = (RadioButton) findViewById(R.id.flight_price_sort_btn);
        mUseTimeBtn = (RadioButton) findViewById(R.id.flight_usetime_sort_btn);
        mTimeBtn = (RadioButton) findViewById(R.id.flight_time_sort_btn);
        // 筛选界面容器
        mFilterViewContainer = (LinearLayout) findViewById(R.id.poupup_container);
        mShadowView = findViewById(R.id.shadow);
        mShadowView.setOnClickListener(this);

        mFlightList = (DropDownListView) findViewById(R.id.flightlist);
        // The footer stays hidden because onMore does nothing; only the pull-down refresh is used.
        mFlightList.setHideFooter();
        mFlightList.setOnPullDownListener(this);
        mFlightList.getListView().setDividerHeight(10);
        mFlightList.getListView().setOnItemClickListener(this);

        setRightButtonVisible(false);

        // The presenter is created and attached here, before initData uses it. onDestroy detaches
        // it.
        mPresent = new TripTrainListPresent(this);
        mPresent.attach(this);
        //设置标准按钮是否显示
        if (mPresent.getTravelType() == 0) {
            getmRightTv().setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_top_syandard_ruler, 0, 0);
            getmRightTv().setGravity(Gravity.CENTER);
            getmRightTv().setCompoundDrawablePadding(DisplayUtil.dp2px(2));
            setRightTitle(getString(R.string.travel_standard_text), 9.0F);
        }
        // 设置咨询服务按钮
        if (null != getmRightTv2()) {
            TextView mTvRight = getmRightTv2();
            mTvRight.setText("咨询");
            mTvRight.setGravity(Gravity.CENTER);
            mTvRight.setTextSize(9.0F);
            mTvRight.setCompoundDrawablePadding(DisplayUtil.dp2px(2));
            mTvRight.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_ask_service, 0, 0);
            mTvRight.setVisibility(View.VISIBLE);
            mTvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, TrainTicketListActivity.class);
                    RoterUtils.startToService(mContext, "火车票", null);
                }
            });
        }


    }

    /**
     * @see: 标准按钮点击事件
     */
    @Override
    public void rightBtnClick() {
        RoterUtils.startToRaiwayStandard(mContext, 11);
    }

    public void setAllWidgetListen() {
        mFliterBtn.setOnClickListener(this);
        mPriceBtn.setOnClickListener(this);
        mUseTimeBtn.setOnClickListener(this);
        mTimeBtn.setOnClickListener(this);
        mPreDay.setOnClickListener(this);
        mCenterDay.setOnClickListener(this);
        mAfterDay.setOnClickListener(this);
        mLyTips.setOnClickListener(this);

    }

    /**
     * Posts {"id": "HCP_IOS_Ticketing_method", "type": "0"} to getUnifiedParam. On a non-empty
     * response, the first element of "paramList" is read as a string, parsed to an int and stored
     * under "train_book_type_limit". Errors leave the stored value unchanged. A missing array or a
     * non-numeric element throws inside the callback.
     */
    private void getTrainBookTypeConfig() {
        JSONObject request = new JSONObject();
        request.put("id", "HCP_IOS_Ticketing_method");
        request.put("type", "0");
        NetWorkUtils.start(getApplicationContext(), UrlUserPath.USER_ROOT_PATH,
                "getUnifiedParam", request, new ResponseCallback() {
                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onSuccess(String response) {
                        SPUtils mSpUtil = new SPUtils(mContext.getApplicationContext());
                        if (StringUtils.isNotEmpty(response)) {
                            JSONObject object = JSON.parseObject(response);
                            mSpUtil.setValue("train_book_type_limit", Integer.parseInt((String) object.getJSONArray("paramList").get(0)));
                        }
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {

                    }
                });
    }

    private void setAnimalListen() {
        mFilterShowAction.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The shadow appears only after the panel has finished sliding in, not when the
                // animation starts.
                mShadowView.setVisibility(View.VISIBLE);
            }
        });

        mFilterHiddenAction.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The views are removed here rather than in notifyShowFilterView, so the panel
                // keeps its content while sliding out. The next open adds its view to an empty
                // container.
                mFilterViewContainer.removeAllViews();
                mFilterViewContainer.setVisibility(View.GONE);
            }
        });
    }

    /**
     * @see: 初始化適配器
     */
    private void initialListViewWithAdapter() {
        // The list starts with nine blank RailwayTrip rows. notifyShowTrainList replaces them
        // through setList when data arrives.
        mFlightListAdapter = new TrainTicketListAdapter(mContext);
        List<RailwayTrip> temrails = new ArrayList<>();
        temrails.add(new RailwayTrip());
        temrails.add(new RailwayTrip());
        temrails.add(new RailwayTrip());
        temrails.add(new RailwayTrip());
        temrails.add(new RailwayTrip());
        temrails.add(new RailwayTrip());
        temrails.add(new RailwayTrip());
        temrails.add(new RailwayTrip());
        temrails.add(new RailwayTrip());
        mFlightListAdapter.setList(temrails);
        mFlightList.getListView().setAdapter(mFlightListAdapter);
    }

    /*******************************************
     * 按鈕所对应的事件
     *******************************************/

    private void setUmenInfo(String methodName) {
        // Sends the event name to Umeng analytics.
        MobclickAgent.onEvent(mContext, methodName);
    }

    /**
     * Sort keys are 0 for departure time, 1 for duration and 2 for price, matching the labels in
     * notifySortBtnStatusChg. If the presenter's current duration rule is 1, the next direction is
     * 0 (long to short); otherwise it is 1 (short to long). Repeated taps therefore alternate as
     * long as the presenter records the rule it was given. sortByPrice and sortByTime follow the
     * same pattern for their keys.
     */
    private void sortByusetime() {
        mUseTimeBtn.setChecked(true);
        mTimeBtn.setChecked(false);
        mPriceBtn.setChecked(false);
        if (1 == mPresent.getUsetimeSortRule()) {
            mPresent.sortFlightList(1, 0);

            notifySortBtnStatusChg(1, 0);
        } else {
            mPresent.sortFlightList(1, 1);
            notifySortBtnStatusChg(1, 1);
        }

    }

    private void sortByPrice() {
        mPriceBtn.setChecked(true);
        mTimeBtn.setChecked(false);
        mUseTimeBtn.setChecked(false);
        if (1 == mPresent.getPriceSortRule()) {
            mPresent.sortFlightList(2, 0);

            notifySortBtnStatusChg(2, 0);
        } else {
            mPresent.sortFlightList(2, 1);

            notifySortBtnStatusChg(2, 1);
        }

    }

    private void sortByTime() {
        mTimeBtn.setChecked(true);
        mPriceBtn.setChecked(false);
        mUseTimeBtn.setChecked(false);
        if (1 == mPresent.getTimeSortRule()) {
            mPresent.sortFlightList(0, 0);

            notifySortBtnStatusChg(0, 0);
        } else {
            mPresent.sortFlightList(0, 1);

            notifySortBtnStatusChg(0, 1);
        }

    }

    /**
     * @see: 顯示前一天的车次
     */
    private void preDayOperator() {
        // Steps back only while mCurDate is not earlier than now. mCurDate is midnight, so when
        // tomorrow is shown (tomorrow 00:00 is at least now) the date moves to today. When today
        // is shown, today 00:00 is before now, so the toast appears and nothing changes.
        Calendar c1 = Calendar.getInstance();
        if (0 <= mCurDate.compareTo(new Date())) {
            // Changing the date clears every sort and filter label and check, and reSetData clears
            // the presenter's state, before the new day is loaded.
            mTimeBtn.setText("时间");
            mPriceBtn.setText("价格");
            mUseTimeBtn.setText("耗时");
            mFliterBtn.setText("筛选");
            mTimeBtn.setChecked(false);
            mPriceBtn.setChecked(false);
            mUseTimeBtn.setChecked(false);
            mFliterBtn.setChecked(false);

            mPresent.reSetData();
            c1.setTime(mCurDate);
            // A lenient Calendar rolls day 0 back into the previous month, so the 1st of a month
            // becomes the last day of the month before.
            c1.set(Calendar.DAY_OF_MONTH, c1.get(Calendar.DAY_OF_MONTH) - 1);
            mCurDate = c1.getTime();

            String str1 = mSimpleDateFormat.format(mCurDate);
            // The formatted yyyy-MM-dd string splits into year, zero-padded month and zero-padded
            // day, so parts 1 and 2 are ready to display.
            String temStr[] = str1.split("-");
            mCenterDay.setText(temStr[1] + "月" + temStr[2] + "日" + " " + dateToWeek(str1));
            mTrainQueryRequest.DepDate = str1;
            mPresent.obtainTrainListDataFormNet(str1, mTrainQueryRequest, true);
            mPresent.cheackUnmatchApply(mTrainQueryRequest.DepDate, mTrainQueryRequest.StartStation, mTrainQueryRequest.StopStation);
            // Closes the filter panel in case it was open while the date changed.
            notifyShowFilterView(null, false);
        } else {
            Toast.makeText(mContext, "当前时间已是最新!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Closes any open filter panel, then opens the calendar preset to the current DepDate. Its
     * split requires three numeric parts. The picked date comes back through selectDate.
     */
    private void currentDayOperator() {
        notifyShowFilterView(null, false);
        EnterCalendarParam enterCalendarParam = new EnterCalendarParam();
        String[] dateStr = mTrainQueryRequest.DepDate.split("-");
        enterCalendarParam.year = Integer.valueOf(dateStr[0]);
        enterCalendarParam.month = Integer.valueOf(dateStr[1]);
        enterCalendarParam.day = Integer.valueOf(dateStr[2]);
        TrainDatePickerDialog datePickerDialog = TrainDatePickerDialog.newInstance(2003, enterCalendarParam, null, false);
        datePickerDialog.show(getSupportFragmentManager(), CHOOSE_DEP_DATE_TAG);
        datePickerDialog.setOnSelectDateListener(this);
    }

    private void afterDayOperator() {
        // The previous date is kept so it can be restored when the new day falls outside the
        // allowed range.
        Date previousDate = mCurDate;
        Calendar c2 = Calendar.getInstance();
        c2.setTime(mCurDate);
        c2.set(Calendar.DAY_OF_MONTH, c2.get(Calendar.DAY_OF_MONTH) + 1);
        mCurDate = c2.getTime();
        Calendar c3 = Calendar.getInstance();
        // The limit is now plus 179 days, keeping the current time of day. If now is day D at
        // 10:00, then D+179 at 00:00 is still within the limit, while D+180 is rejected.
        c3.add(Calendar.DATE, 179);
        Date lastDate = c3.getTime();
        if (0 >= mCurDate.compareTo(lastDate)) {
            mTimeBtn.setText("时间");
            mPriceBtn.setText("价格");
            mUseTimeBtn.setText("耗时");
            mFliterBtn.setText("筛选");
            mTimeBtn.setChecked(false);
            mPriceBtn.setChecked(false);
            mUseTimeBtn.setChecked(false);
            mFliterBtn.setChecked(false);
            mPresent.reSetData();
            String str2 = mSimpleDateFormat.format(mCurDate);
            String temStr[] = str2.split("-");
            mCenterDay.setText(temStr[1] + "月" + temStr[2] + "日" + " " + dateToWeek(str2));
            mTrainQueryRequest.DepDate = str2;
            mPresent.obtainTrainListDataFormNet(str2, mTrainQueryRequest, true);
            mPresent.cheackUnmatchApply(mTrainQueryRequest.DepDate, mTrainQueryRequest.StartStation, mTrainQueryRequest.StopStation);
            notifyShowFilterView(null, false);
        } else {
            // 超出可查询范围时保留当前日期
            mCurDate = previousDate;
            Toast.makeText(mContext, "明日无可定机票!", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Counts as no data when the presenter's original list is null or empty, even if a filter is
     * hiding rows.
     */
    private boolean presentNoData() {
        return (null == mPresent.getOrgFlightListData() || mPresent.getOrgFlightListData().size() == 0);
    }

    /**
     * @see: 将出发日期转换为月、日及星期用于显示
     */
    private void convertDateAndShow() {
        // Pads a single-digit month or day, so a month of 3 and a day of 5 show as 03 and 05. With
        // fewer than three parts nothing is shown. A non-numeric part makes Integer.valueOf throw.
        String[] dateStr = mTrainQueryRequest.DepDate.split("-");
        if (dateStr.length >= 3) {
            if (Integer.valueOf(dateStr[1]) < 10) {
                dateStr[1] = "0" + dateStr[1];
            }
            if (Integer.valueOf(dateStr[2]) < 10) {
                dateStr[2] = "0" + dateStr[2];
            }
            String temStr = dateStr[1] + "月" + dateStr[2] + "日" + " " + dateToWeek(mTrainQueryRequest.DepDate);
            mCenterDay.setText(temStr);
        }
    }

    /**
     * @see: 根据时间返回星期几
     */

    public String dateToWeek(String datetime) {
        // Starts from the current time and replaces it with the parsed date. If parsing fails,
        // today's calendar is what gets passed to TimeUtils.getFormatTimeStr.
        Calendar c = Calendar.getInstance();
        try {
            Date datet = mSimpleDateFormat.parse(datetime);
            c.setTime(datet);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return TimeUtils.getFormatTimeStr(c);
    }

    /**
     * @see: 通知排序按钮状态的变化
     */
    @Override
    public void notifySortBtnStatusChg(int rule, int direction) {
        // Checks the chosen key's button and labels it descending for direction 0 (late to early,
        // long to short, high to low) or ascending for direction 1. The other two buttons go back
        // to their plain labels. An unknown rule changes nothing. A direction other than 0 or 1
        // checks the button but leaves its label as it was.
        switch (rule) {
            case 0:
                mTimeBtn.setChecked(true);
                mPriceBtn.setChecked(false);
                mUseTimeBtn.setChecked(false);
                if (0 == direction) {
                    mTimeBtn.setText("时间晚→早");
                    mTimeBtn.setChecked(true);
                } else if (1 == direction) {
                    mTimeBtn.setText("时间早→晚");
                    mTimeBtn.setChecked(true);
                }
                mPriceBtn.setText("价格");
                mPriceBtn.setChecked(false);
                mUseTimeBtn.setText("耗时");
                mUseTimeBtn.setChecked(false);
                break;
            case 1:
                mUseTimeBtn.setChecked(true);
                mTimeBtn.setChecked(false);
                mPriceBtn.setChecked(false);
                if (0 == direction) {
                    mUseTimeBtn.setText("耗时长→短");
                    mUseTimeBtn.setChecked(true);
                } else if (1 == direction) {
                    mUseTimeBtn.setText("耗时短→长");
                    mUseTimeBtn.setChecked(true);
                }
                mPriceBtn.setText("价格");
                mPriceBtn.setChecked(false);
                mTimeBtn.setText("时间");
                mTimeBtn.setChecked(false);
                break;
            case 2:
                mPriceBtn.setChecked(true);
                mTimeBtn.setChecked(false);
                mUseTimeBtn.setChecked(false);
                if (0 == direction) {
                    mPriceBtn.setText("价格高→低");
                    mPriceBtn.setChecked(true);
                } else if (1 == direction) {
                    mPriceBtn.setText("价格低→高");
                    mPriceBtn.setChecked(true);
                }
                mTimeBtn.setText("时间");
                mTimeBtn.setChecked(false);
                mUseTimeBtn.setText("耗时");
                mUseTimeBtn.setChecked(false);
                break;
            default:
                break;
        }
    }

    /**
     * @see: 通知筛选按钮状态的变化
     */
    @Override
    public void notifyFilterBtnStatusChg(boolean isDefaultRule) {
        // A non-default rule checks the filter button; the default rule unchecks it.
        isFiltered = !isDefaultRule;
        mFliterBtn.setChecked(isFiltered);
    }

    @Override
    public void notifyShowUnmatchApplyTips(boolean isShow) {
        if (isShow) {
            mLyTips.setVisibility(View.VISIBLE);
        } else {
            mLyTips.setVisibility(View.GONE);
        }
    }

    @Override
    public void notifyShowError(boolean isShow) {
        // Clearing the flag stops the next list delivery from being treated as the end of a
        // pull-down refresh.
        if (isRefresh) {
            isRefresh = false;
        }
        if (isShow) {
            // Re-enables the date buttons that notifyShowLoading(true) disabled, so the user can
            // still leave a day with no trains.
            mPreDay.setEnabled(true);
            mAfterDay.setEnabled(true);
            mCenterDay.setEnabled(true);

            mFlightList.setVisibility(View.INVISIBLE);
            mLoadView.setVisibility(View.GONE);
            mLinearLayoutNoData.setVisibility(View.VISIBLE);
        } else {
            mLinearLayoutNoData.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void notifyShowLoading(boolean isShow) {
        if (isShow) {
            // While loading, the three date buttons are disabled, so no second date change can
            // start. notifyShowTrainList or notifyShowError(true) enables them again.
            mFlightList.setVisibility(View.INVISIBLE);
            mLinearLayoutNoData.setVisibility(View.INVISIBLE);
            mLoadView.setVisibility(View.VISIBLE);
            mLoadView.setupLoadAnim();
            mPreDay.setEnabled(false);
            mAfterDay.setEnabled(false);
            mCenterDay.setEnabled(false);
        } else {
            // On the first hide call the count becomes 1 and the spinner stays. On the second call
            // the count becomes 2, the spinner is hidden and firstLoad is set. After that, every
            // hide call hides the spinner at once.
            isNetQuestDone++;

            if (firstLoad) {
                mLoadView.setVisibility(View.GONE);
            }

            if (!firstLoad && (isNetQuestDone == 2)) {
                mLoadView.setVisibility(View.GONE);
                firstLoad = true;
            }

        }
    }

    @Override
    public void notifyShowTrainList(List<RailwayTrip> list) {
        if (isRefresh) {
            // A pull-down refresh resets the filter rules and ends the refresh animation before
            // the new list is shown.
            mPresent.initFilterRules();  // 重置筛选规则
            mFlightList.RefreshComplete();
            mFlightList.setHideFooter();
            isRefresh = false;
        }
        // A null or empty list goes to the no-data view instead of the adapter.
        if (null == list || list.size() == 0) {
            notifyShowError(true);
        } else {
            mPreDay.setEnabled(true);
            mAfterDay.setEnabled(true);
            mCenterDay.setEnabled(true);
            mFlightListAdapter.setList(list);
            mFlightListAdapter.notifyDataSetChanged();
            mFlightList.setVisibility(View.VISIBLE);
            // Counts toward isNetQuestDone like any other notifyShowLoading(false) call.
            notifyShowLoading(false);
            notifyShowError(false);

            for (RailwayTrip info : list) {
                String start = info.startStation;
                String arrive = info.stopStation;
                if (!mStartCityAndStation.contains(start)) {
                    mStartCityAndStation.add(start);
                }
                if (!mArriveCityAndStation.contains(arrive)) {
                    mArriveCityAndStation.add(arrive);
                }
            }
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
            findViewById(R.id.flight_bottom_layout).setVisibility(View.GONE);

        } else {
            mFlightList.setEnabled(true);
            mFlightList.setFocusable(true);
            mFlightList.setClickable(true);
            mShadowView.setVisibility(View.GONE);
            mFilterViewContainer.startAnimation(mFilterHiddenAction);
            findViewById(R.id.flight_bottom_layout).setVisibility(View.VISIBLE);


        }
        mIsFilterViewOpen = isShow;
    }

    @Override
    public void onBackPressed() {
        // Back closes an open filter panel instead of finishing the activity.
        if (mIsFilterViewOpen) {
            notifyShowFilterView(null, false);
            mShadowView.setVisibility(View.GONE);
            mFlightList.setEnabled(true);
            mFlightList.setFocusable(true);
            mFlightList.setClickable(true);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresent.dettach();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRefresh() {
        // Reloads the date already shown. The isRefresh flag makes the next list or error callback
        // finish the refresh state.
        isRefresh = true;
        mPresent.obtainTrainListDataFormNet(mSimpleDateFormat.format(mCurDate), mTrainQueryRequest, false);
    }

    @Override
    public void onMore() {
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long rowId) {
        CrashTrail.getInstance().onItemClickEnter(view, position, TrainTicketListActivity.class);
        MobclickAgent.onEvent(mContext, "HCP-CCLB-XZCC");

        if (null != mPresent.getFaceFlightListData()) {
            // Header rows count toward position, so they are subtracted to get the index into the
            // presenter's displayed list. If that list is null, the previous selection is kept.
            mSelectTrainInfo = mPresent.getFaceFlightListData().get(position - mFlightList.getListView().getHeaderViewsCount());
        }
        // Only trips whose note is empty lead to the order page; any note text stops the tap here.
        if (null != mSelectTrainInfo && StringUtils.isEmpty(mSelectTrainInfo.note)) {
            //选中项封装在对象中带到新的页面去。选中项有舱位List
            TSRuleRequest request = (TSRuleRequest) getIntent().getSerializableExtra("TSRuleRequest");
            RailwayTrip trainInfo = mSelectTrainInfo;
            String start = trainInfo.startStation;
            String arrive = trainInfo.stopStation;
            List<String> startlist = new ArrayList<>();
            startlist.add(request.startCity);
            startlist.add(start);
            request.startStationLists.clear();
            request.startStationLists.addAll(startlist);
            List<String> arrivelist = new ArrayList<>();
            arrivelist.add(request.arriveCity);
            arrivelist.add(arrive);
            request.arriveStationLists.clear();
            request.arriveStationLists.addAll(arrivelist);
            request.trainType = mSelectTrainInfo.trainType;

            Bundle bundle = new Bundle();
            bundle.putSerializable("cabininfo", mSelectTrainInfo);

            // Picks the first seat type with at least one ticket left, otherwise the first entry.
            // With 0, 0 and 5 tickets left it picks the third; with none left it picks the first.
            SeatType _TemSeatType = null;
            if (null != mSelectTrainInfo && null != mSelectTrainInfo.trainDetail && null != mSelectTrainInfo.trainDetail.seatTypeList) {

                List<SeatType> list = mSelectTrainInfo.trainDetail.seatTypeList;
                _TemSeatType = list.get(0);
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).seatTypeLeftTickets >= 1) {
                        _TemSeatType = list.get(i);
                        break;
                    }
                }
            }
            // Without a seat list there is no seat to pass, so no order page opens.
            if (null != _TemSeatType) {
                bundle.putSerializable("SeatInfo", _TemSeatType);
                bundle.putSerializable("TSRuleRequest", request);

                IntentUtils.startActivity(this, TrainTicketCreateOrderActivity.class, bundle);

            }

        }
    }

    @Override
    public void selectDate(EnterCalendarParam startParam, EnterCalendarParam endParam, String tag) {
        if (startParam != null) {
            EnterCalendarParam enterCalendarParam = startParam;
            StringBuffer date = new StringBuffer("");
            date.append(enterCalendarParam.year);
            date.append("-");
            if (enterCalendarParam.month < 10) {
                date.append("0");
            }
            date.append(enterCalendarParam.month);
            date.append("-");
            if (enterCalendarParam.day < 10) {
                date.append("0");
            }
            date.append(enterCalendarParam.day);
            String dateString = date.toString();
            mTimeBtn.setText("时间");
            mPriceBtn.setText("价格");
            mUseTimeBtn.setText("耗时");
            mFliterBtn.setText("筛选");
            mTimeBtn.setChecked(false);
            mPriceBtn.setChecked(false);
            mUseTimeBtn.setChecked(false);
            mFliterBtn.setChecked(false);
            mPresent.reSetData();
            mTrainQueryRequest.DepDate = dateString;
            mPresent.obtainTrainListDataFormNet(dateString, mTrainQueryRequest, true);
            mPresent.cheackUnmatchApply(mTrainQueryRequest.DepDate, mTrainQueryRequest.StartStation, mTrainQueryRequest.StopStation);
            try {
                // mCurDate is updated only after the load starts. From here on it matches DepDate
                // for later day steps and refreshes.
                mCurDate = mSimpleDateFormat.parse(dateString);
            } catch (ParseException e2) {
                e2.printStackTrace();
            }
            // Applies the same single-digit padding as convertDateAndShow for the centre label.
            String strMonth = "" + enterCalendarParam.month;
            String strDay = "" + enterCalendarParam.day;
            if (Integer.valueOf(strMonth) < 10) {
                strMonth = "0" + strMonth;
            }
            if (Integer.valueOf(strDay) < 10) {
                strDay = "0" + strDay;
            }
            String temStr = strMonth + "月" + strDay + "日" + " " + dateToWeek(mTrainQueryRequest.DepDate);
            mCenterDay.setText(temStr);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Plays the exit animation that matches the enter animation set in onCreate.
        overridePendingTransition(R.anim.activity_a_translate_no, R.anim.activity_train_ticket_list_out);
    }

}
