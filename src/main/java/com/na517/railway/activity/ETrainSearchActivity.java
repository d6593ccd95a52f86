/*
 * Search form for rebooking a train ticket. It pre-fills the departure and arrival stations from
 * the original order in the intent and defaults the date to tomorrow. The date can be changed
 * through CalendarActivity, whose answer comes back under request code 2007. On search it builds a
 * TrainQueryRequest and opens ETrainListActivity with the request, title, reason and order.
 * mSearchDate, held as yyyy-MM-dd, is the single date state: initSearchDate and onActivityResult
 * write it, and the calendar launch and the search read it.
 */
package com.na517.railway.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.R;
import com.na517.publiccomponent.calendar.CalendarActivity;
import com.tools.common.model.EnterCalendarParam;
import com.na517.publiccomponent.tmc.TmcGetBaseValueUtil;
import com.na517.publiccomponent.common.TitleBarMVPActivity;
import com.na517.railway.business.request.model.TrainQueryRequest;
import com.na517.railway.business.response.model.train.CreateTrainOrderResult;
import com.na517.railway.model.AccountInfo;
import com.na517.railway.presenter.ETrainSearchContract;
import com.na517.railway.presenter.impl.ETrainSearchPresent;
import com.na517.railway.utils.AddressPathUtils;
import com.tools.common.model.BizType;
import com.tools.common.util.DateUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.TimeUtils;
import com.tools.common.widget.Na517ImageView;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import support.widget.custom.SkinSwitch;

/**
 * 火车票改签搜索页
 */
@Instrumented
public class ETrainSearchActivity extends TitleBarMVPActivity<ETrainSearchContract.Presenter> implements View.OnClickListener, ETrainSearchContract.View {

    //选择抵达城市请求对象
    private static final int SELECT_END_CITY_REQUEST = 2202;
    private TextView mLeaveCityTv;
    private TextView mArrivalCityTv;
    private TextView mStartDateTv;
    private TextView mStartDateWeekTv;
    private SkinSwitch mOnlyFastTrainCb;
    /**
     * Selected departure date in yyyy-MM-dd form. Both date labels are derived from it.
     */
    private String mSearchDate;
    private String mChangeSignApplyReason;
    private CreateTrainOrderResult mCreateTrainOrderResult;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.train_activity_train_change_sign_search);

        // initAllWidget must run first, because the date, intent and footer steps all write to the
        // views it looks up.
        initViewAndData();
    }

    @Override
    public void initPresenter() {
        presenter = new ETrainSearchPresent();
    }

    /**
     * 初始化界面布局，显示的数据等
     */
    private void initViewAndData() {
        initAllWidget();
        initSearchDate();
        initIntentData();
        initBottomDescrib();
    }

    /**
     * 底部描述文案
     */
    private void initBottomDescrib() {
        // The footer service text is filled only when account info is available, using its TMC,
        // user and company numbers.
        AccountInfo mAccountInfo = AccountInfo.getAccountInfo(this);
        if (mAccountInfo != null)
            TmcGetBaseValueUtil.setTmcNameAndPhone("火车票",
                    (TextView) findViewById(R.id.tv_naservice_phone),
                    "差旅服务",
                    (TextView) findViewById(R.id.tv_tmc_name),
                    "",
                    (TextView) findViewById(R.id.tv_tmc_service),
                    "更多详情请进入",
                    (TextView) findViewById(R.id.tv_tmc_phone),
                    "技术服务",
                    (Na517ImageView) findViewById(R.id.img_logo_tmc),
                    mAccountInfo.tmcNo, mAccountInfo.userNo, mAccountInfo.companyNo,
                    new TmcGetBaseValueUtil.TMCListener() {
                        @Override
                        public void targetCallCenter() {
                            AddressPathUtils.getServerCenterPath(mContext);
                        }
                    });
    }


    /**
     * 初始化所有控件
     */
    private void initAllWidget() {
        setTitle("改签");
        mLeaveCityTv = (TextView) findViewById(R.id.tv_sign_leave_city);
        mArrivalCityTv = (TextView) findViewById(R.id.tv_sign_arrival_city);
        mStartDateTv = (TextView) findViewById(R.id.search_sign_start_date);
        mStartDateWeekTv = (TextView) findViewById(R.id.search_sign_start_date_week);
        mOnlyFastTrainCb = (SkinSwitch) findViewById(R.id.cb_only_fast_train);

        findViewById(R.id.rl_sign_date).setOnClickListener(this);
        findViewById(R.id.btn_sign_search).setOnClickListener(this);
    }

    /**
     * 初始化intent传递过来的数据信息
     */
    private void initIntentData() {
        Intent intent = this.getIntent();
        if (intent != null) {
            mChangeSignApplyReason = intent.getStringExtra("change_sign_apply_reason");
            mCreateTrainOrderResult = (CreateTrainOrderResult) intent.getSerializableExtra("TrainInfo");
            // The intent must carry the original order. A station label is overwritten only when
            // the order's value is non-empty, otherwise the layout's text stays.
            if (!TextUtils.isEmpty(mCreateTrainOrderResult.trainOrder.fromStation)) {
                mLeaveCityTv.setText(mCreateTrainOrderResult.trainOrder.fromStation);
            }
            if (!TextUtils.isEmpty(mCreateTrainOrderResult.trainOrder.arriveStation)) {
                mArrivalCityTv.setText(mCreateTrainOrderResult.trainOrder.arriveStation);
            }
        }
    }


    /**
     * 初始化搜索日期
     */
    private void initSearchDate() {
        // Defaults to tomorrow. MONTH is zero-based, hence the +1. Month and day are zero-padded,
        // so month 3, day 7 gives "03月07日".
        Calendar cal = Calendar.getInstance();
        // 默认搜索日期为明天
        cal.add(Calendar.DATE, 1);
        mSearchDate = TimeUtils.getFormatTimeStr(cal.getTimeInMillis(), "yyyy-MM-dd");
        mStartDateWeekTv.setText(TimeUtils.getWeekOfDate(mSearchDate));
        int month = (cal.get(Calendar.MONTH) + 1);
        int dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);

        String monthStr = month < 10 ? "0" + month : String.valueOf(month);
        String dayStr = dayOfMonth < 10 ? "0" + dayOfMonth : String.valueOf(dayOfMonth);
        mStartDateTv.setText(monthStr + "月" + dayStr + "日");
    }

    @Override
    public void showErrorMsg(String errorMsg) {

    }

    @Override
    public void showErrorView(String errorMsg) {

    }


    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, ETrainSearchActivity.class);
        int vId = v.getId();
        if (vId == R.id.rl_sign_search_right) {
            // 不做处理
        } else if (vId == R.id.rl_sign_date) {
            selectDateFromCalendar();
        } else if (vId == R.id.btn_sign_search) {
            EnterQueryTrainList();
        }
    }


    /**
     * 选择出发日期，进入日历
     */
    private void selectDateFromCalendar() {
        // Logs an analytics event, then opens the calendar on the current mSearchDate split into
        // year, month and day. 2007 is the request code matched in onActivityResult.
        MobclickAgent.onEvent(mContext, "HCP-CFRQ");
        EnterCalendarParam param = new EnterCalendarParam();
        String[] dates = mSearchDate.split("-");
        param.year = Integer.valueOf(dates[0]);
        param.month = Integer.valueOf(dates[1]);
        param.day = Integer.valueOf(dates[2]);
        CalendarActivity.EnterCalendarAct(mContext, param, BizType.TRAIN, 2007);
    }

    /**
     * 跳转到火车票列表
     */
    private void EnterQueryTrainList() {
        Bundle bundle = new Bundle();
        TrainQueryRequest trainQueryRequest = new TrainQueryRequest();
        trainQueryRequest.DepDate = mSearchDate;
        trainQueryRequest.SortType = "1";
        // With the fast-train switch on, the type filter is "GC|D"; otherwise it is null.
        trainQueryRequest.TrainType = mOnlyFastTrainCb.isChecked() ? "GC|D" : null;

        // Stations are read back from the labels, so they are whatever initIntentData displayed.
        trainQueryRequest.StartStation = mLeaveCityTv.getText().toString();
        trainQueryRequest.StopStation = mArrivalCityTv.getText().toString();
        bundle.putSerializable("orderRequest", trainQueryRequest);
        // Title "from - to"; the list page appends the "(改签)" suffix to it.
        bundle.putString("title", String.format(Locale.CHINA, "%s - %s", trainQueryRequest.StartStation, trainQueryRequest.StopStation));
        bundle.putString("change_sign_apply_reason", mChangeSignApplyReason);
        bundle.putSerializable("TrainInfo", mCreateTrainOrderResult);

        //搜索日期与原车票出发日期不同时，传入改签类型
        Date date = DateUtil.getDate(mCreateTrainOrderResult.trainOrder.fromTime,"yyyy-MM-dd");
        // The original departure time is reduced to yyyy-MM-dd and compared with the chosen date.
        // sign_post_type is put only when they differ, otherwise the list page uses its own
        // default.
        String sTime = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
        if(!sTime.equals(mSearchDate)){
            bundle.putInt("sign_post_type", 1);
        }
        IntentUtils.startActivity(this,ETrainListActivity.class,bundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled, and for 2007 the data must carry "ReturnDate_In".
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2007:
                    // 日历返回的出发日期
                    EnterCalendarParam param = (EnterCalendarParam) data.getSerializableExtra("ReturnDate_In");
                    Calendar cal = Calendar.getInstance();
                    // The calendar returns a 1-based month while Calendar expects a 0-based one,
                    // hence -1. This label is not zero-padded: month 3, day 7 shows "3月7日".
                    cal.set(param.year, param.month - 1, param.day);
                    mSearchDate = TimeUtils.getFormatTimeStr(cal.getTimeInMillis(), "yyyy-MM-dd");
                    mStartDateWeekTv.setText(TimeUtils.getWeekOfDate(mSearchDate));
                    mStartDateTv.setText(String.format(Locale.CHINA, "%s月%s日", param.month, param.day));
                    break;
                default:
                    break;
            }
        }
    }
}
