/*
 * Shows the train search results used to rebook an existing ticket. onCreate builds the views,
 * reads the search request and original order from the intent, and asks the presenter to load
 * trains. The presenter reports back through notifyShowLoading, showTrainList, notifyShowError and
 * setCenterDayText. The previous-day and next-day buttons and the date dialog all pass the same
 * mTrainQueryRequest to the presenter. Tapping a trip with no note opens the order screen with
 * that trip, its first seat type, the request, the order and the station lists collected from the
 * latest result.
 */
package com.na517.railway.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.R;
import com.na517.business.standard.model.TSRuleRequest;
import com.tools.common.model.EnterCalendarParam;
import com.na517.publiccomponent.common.TitleBarMVPActivity;
import com.na517.railway.adapter.train.TrainTicketListAdapter;
import com.na517.railway.business.request.model.TrainQueryRequest;
import com.na517.railway.business.response.model.train.CreateTrainOrderResult;
import com.na517.railway.business.response.model.train.RailwayTrip;
import com.na517.railway.business.response.model.train.TrainQueryResult;
import com.na517.railway.presenter.ETrainListContract;
import com.na517.railway.presenter.impl.ETrainListPresent;
import com.na517.railway.widget.TrainDatePickerDialog;
import com.tools.common.router.RoterUtils;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.SpannableStringUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.view.LoadingLayoutView;

import java.util.ArrayList;
import java.util.List;

import support.Na517SkinManager;
import support.widget.custom.SVGTextView;
import support.widget.model.SkinFont;

/**
 * 火车票列表的改签页
 */

@Instrumented
public class ETrainListActivity extends TitleBarMVPActivity<ETrainListContract.Presenter> implements ETrainListContract.View, View.OnClickListener, AdapterView.OnItemClickListener, TrainDatePickerDialog.OnSelectDateListener {
    /**
     * Fragment tag under which the departure-date dialog is shown.
     */
    private static final String CHOOSE_DEP_DATE_TAG = "dep_date";
    private SVGTextView mCenterDayTv;
    private SVGTextView mPreDayTv;
    private SVGTextView mNextDayTv;
    private LoadingLayoutView mLoadView;
    private LinearLayout mNoDataLayout;
    private ListView mTrainListView;
    private TrainTicketListAdapter mTrainListAdapter;
    /**
     * Latest result passed to showTrainList, and the only source onItemClick reads trips from. It
     * stays null until the first response, so taps on the placeholder rows do nothing.
     */
    private TrainQueryResult mTrainQueryResult;
    private String mChangeSignApplyReason;
    /**
     * Title taken from the intent with the four-character suffix "(改签)" appended, then forwarded
     * unchanged to the order screen.
     */
    private String title;
    /**
     * Request received from the search page. The same object is handed to every presenter date
     * operation and forwarded on item click.
     */
    private TrainQueryRequest mTrainQueryRequest;
    private CreateTrainOrderResult mCreateTrainOrderResult;
    /**
     * Read with a default of 1 and forwarded unchanged to the order screen.
     */
    private int mSignPostType;
    /**
     * 储存所有火车到站信息编码列表
     */
    private List<String> mArriveCityAndStation = new ArrayList<>();

    /**
     * 储存所有火车出发站信息编码列表
     */
    private List<String> mStartCityAndStation = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up views. initIntentData runs last because
        // it writes the date label and starts the load, whose callbacks touch these views.
        setContentView(R.layout.train_activity_train_e_list);
        initView();
        //获取界面的intent值
        initIntentData();
    }

    @Override
    public void initPresenter() {
        presenter = new ETrainListPresent();
    }

    private void initView() {
        mCenterDayTv = (SVGTextView) findViewById(R.id.flight_list_curday);
        mPreDayTv = (SVGTextView) findViewById(R.id.flight_list_preday);
        mNextDayTv = (SVGTextView) findViewById(R.id.flight_list_aftday);
        // The right title-bar slot may be absent. Only when it exists is it turned into a consult
        // button that opens the service screen for train tickets.
        if (getmRightTv2() != null) {
            TextView mTvRight = getmRightTv2();
            mTvRight.setText("咨询");
            mTvRight.setGravity(Gravity.CENTER);
            mTvRight.setTextSize(9);
            mTvRight.setCompoundDrawablePadding(DisplayUtil.dp2px(2));
            mTvRight.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_ask_service, 0, 0);
            mTvRight.setVisibility(View.VISIBLE);
            mTvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, ETrainListActivity.class);
                    RoterUtils.startToService(ETrainListActivity.this.mContext, "火车票", null);
                }
            });
        }

        // Applied only when a font config with a non-zero size exists. Thickness 0 selects bold
        // text, and the date background's outline takes the font color only if that background is
        // a GradientDrawable.
        SkinFont skinFont = Na517SkinManager.getFontConfigByType(this, 1000);
        if (skinFont != null && skinFont.fontSize != 0) {
            mCenterDayTv.setTypeface(skinFont.thickness == 0 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            mPreDayTv.setTypeface(skinFont.thickness == 0 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            mNextDayTv.setTypeface(skinFont.thickness == 0 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            Drawable bgDrawable = mCenterDayTv.getBackground();
            if (bgDrawable instanceof GradientDrawable) {
                GradientDrawable gd = (GradientDrawable) bgDrawable;
                gd.setStroke(DisplayUtil.dp2px(1), skinFont.fontColor);
            }
        }

        mLoadView = (LoadingLayoutView) findViewById(R.id.lv_load);
        mNoDataLayout = (LinearLayout) findViewById(R.id.no_data_layout);
        // For this one package name the empty-state icon is hidden and only the rest of the
        // no-data layout shows.
        if ("com.na517.lanvedor.donghange".equals(PackageUtils.getPackageName(mContext))) {//定制版无图标
            mNoDataLayout.findViewById(R.id.iv_no_data).setVisibility(View.GONE);
        }
        mTrainListView = (ListView) findViewById(R.id.list_train);
        mCenterDayTv.setOnClickListener(this);//选择出行日期
        mPreDayTv.setOnClickListener(this);//上一条日期
        mNextDayTv.setOnClickListener(this);//下一条日期
        initialListViewWithAdapter();
    }


    /**
     * 初始化界面的Intent值
     */
    private void initIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            mTrainQueryRequest = (TrainQueryRequest) intent.getSerializableExtra("orderRequest");//点击搜索按钮Bundle传入的值
            title = intent.getStringExtra("title") + "(改签)";
            mChangeSignApplyReason = intent.getStringExtra("change_sign_apply_reason");
            mCreateTrainOrderResult = (CreateTrainOrderResult) intent.getSerializableExtra("TrainInfo");
            mSignPostType = intent.getIntExtra("sign_post_type", 1);
            // Shrinks the last four characters, the "(改签)" suffix, to 12 scaled by screen density,
            // so the route keeps the normal title size.
            SpannableStringBuilder ssb = SpannableStringUtils.setRangeSizeText(title, (int) (12 * DisplayUtil.DENSITY), title.length() - 4, title.length());
            setTitle(ssb);
            // Requires a request with a non-null DepDate in the intent. The label is formatted by
            // the presenter before the first load is started.
            mCenterDayTv.setText(presenter.convertDateAndShow(mTrainQueryRequest.DepDate));
            presenter.getTrainListFromNet(mTrainQueryRequest, false);
        }
    }


    /**
     * 绑定Adapter，呈现到ListView
     */
    private void initialListViewWithAdapter() {
        mTrainListView.setOnItemClickListener(this);
        mTrainListAdapter = new TrainTicketListAdapter(mContext);
        // Nine empty trips fill the list as placeholders until showTrainList swaps in real data.
        // mTrainQueryResult is still null then, so onItemClick ignores taps on them.
        List<RailwayTrip> tempRrains=new ArrayList<RailwayTrip>();
        tempRrains.add(new RailwayTrip());
        tempRrains.add(new RailwayTrip());
        tempRrains.add(new RailwayTrip());
        tempRrains.add(new RailwayTrip());
        tempRrains.add(new RailwayTrip());
        tempRrains.add(new RailwayTrip());
        tempRrains.add(new RailwayTrip());
        tempRrains.add(new RailwayTrip());
        tempRrains.add(new RailwayTrip());
        mTrainListAdapter.setList(tempRrains);
        mTrainListView.setAdapter(mTrainListAdapter);
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtils.showMessage(msg);
    }

    @Override
    public void showErrorView(String msg) {

    }


    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, ETrainListActivity.class);
        int vId = v.getId();
        if (vId == R.id.flight_list_preday) {//前一天
            presenter.preDayOperator(mTrainQueryRequest);
        } else if (vId == R.id.flight_list_aftday) {//下一天
            presenter.afterDayOperator(mTrainQueryRequest);
        } else if (vId == R.id.flight_list_curday) {//日历选择器
            currentDayOperator();
        }
    }

    @Override
    public void showTrainList(TrainQueryResult trainQueryResult) {
        mTrainQueryResult = trainQueryResult;
        // A null or empty trip list is shown as the no-data state, and the adapter keeps whatever
        // it held before.
        if (trainQueryResult.railwayTripsList == null || trainQueryResult.railwayTripsList.size() == 0) {
            notifyShowError(true);
        } else {
            topViewEnable(true);
            mTrainListAdapter.setList(trainQueryResult.railwayTripsList);
            mTrainListAdapter.notifyDataSetChanged();
            mTrainListView.setVisibility(View.VISIBLE);
            notifyShowError(false);
            // Both lists are rebuilt on every result. The contains checks keep each station once,
            // in first-seen order. For example, trips A→X, A→Y and B→X give start [A, B] and
            // arrive [X, Y].
            mArriveCityAndStation.clear();
            mStartCityAndStation.clear();
            //设置目的地和出发站点列表
            for (RailwayTrip railwayTrip : mTrainQueryResult.railwayTripsList) {
                if (!mArriveCityAndStation.contains(railwayTrip.stopStation)) {
                    mArriveCityAndStation.add(railwayTrip.stopStation);
                }
                if (!mStartCityAndStation.contains(railwayTrip.startStation)) {
                    mStartCityAndStation.add(railwayTrip.startStation);
                }

            }
        }
    }

    @Override
    public void notifyShowError(boolean is) {
        // The loading view is hidden in both branches. On error the date controls are re-enabled
        // so the user can try another day.
        mLoadView.setVisibility(View.GONE);
        if (is) {
            topViewEnable(true);
            mTrainListView.setVisibility(View.GONE);
            mNoDataLayout.setVisibility(View.VISIBLE);
        } else {
            mNoDataLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void notifyShowLoading(boolean is) {
        if (is) {
            mTrainListView.setVisibility(View.GONE);
            mLoadView.setVisibility(View.VISIBLE);
            mLoadView.setupLoadAnim();
            mNoDataLayout.setVisibility(View.GONE);
            // Date controls stay disabled while loading, so no second date change can be issued
            // until showTrainList or notifyShowError enables them again.
            topViewEnable(false);
        } else {
            mLoadView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置日期切换控件是否可点击
     */
    private void topViewEnable(boolean is) {
        mPreDayTv.setEnabled(is);
        mNextDayTv.setEnabled(is);
        mCenterDayTv.setEnabled(is);
    }

    /**
     * 选择日期
     */
    private void currentDayOperator() {
        EnterCalendarParam param = new EnterCalendarParam();
        // DepDate must have the form yyyy-MM-dd. It splits into three parts parsed as year, month
        // and day, and any other shape throws here.
        String[] dates = mTrainQueryRequest.DepDate.split("-");
        param.year = Integer.valueOf(dates[0]);
        param.month = Integer.valueOf(dates[1]);
        param.day = Integer.valueOf(dates[2]);

        // The listener is attached after show. The dialog only calls back when the user picks a
        // date, which then goes to selectDate and the presenter.
        TrainDatePickerDialog dialog = TrainDatePickerDialog.newInstance(2003, param, null, false);
        dialog.show(getSupportFragmentManager(), CHOOSE_DEP_DATE_TAG);
        dialog.setOnSelectDateListener(this);
    }


    @Override
    public void showToast(String msg) {
        ToastUtils.showMessage(msg);
    }

    @Override
    public void setCenterDayText(String info) {
        mCenterDayTv.setText(info);
    }


    /**
     * 列表的点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CrashTrail.getInstance().onItemClickEnter(view, position, ETrainListActivity.class);
        // Proceeds only when a real result exists and the tapped position falls inside its trip
        // list.
        if (mTrainQueryResult != null && mTrainQueryResult.railwayTripsList != null && mTrainQueryResult.railwayTripsList.size() != 0 && mTrainQueryResult.railwayTripsList.size() > position) {
            //判断点击位置是否有数据
            RailwayTrip trip = mTrainQueryResult.railwayTripsList.get(position);

            // Trips that carry a non-empty note are not bookable from here, and tapping them does
            // nothing.
            if (StringUtils.isEmpty(trip.note)) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("train_info", trip);
                // The first seat type becomes the default seat, which requires trainDetail and a
                // non-empty seatTypeList.
                bundle.putSerializable("SeatInfo", trip.trainDetail.seatTypeList.get(0));// 获取当前的数据
                bundle.putSerializable("orderRequest", mTrainQueryRequest);
                bundle.putString("change_sign_apply_reason", mChangeSignApplyReason);
                bundle.putSerializable("TrainInfo", mCreateTrainOrderResult);
                bundle.putInt("sign_post_type", mSignPostType);
                TSRuleRequest tsRuleRequest = new TSRuleRequest();
                // a2 holds two cities separated by '|': "P|Q" gives start city P and arrive city
                // Q. When a2 is empty both cities stay unset.
                if (StringUtils.isNotEmpty(mCreateTrainOrderResult.trainOrder.a2)) {
                    String[] cityTemp = mCreateTrainOrderResult.trainOrder.a2.split("\\|");
                    tsRuleRequest.startCity = cityTemp[0];
                    tsRuleRequest.arriveCity = cityTemp[1];
                }
                tsRuleRequest.arriveStationLists = new ArrayList<>();
                tsRuleRequest.startStationLists = new ArrayList<>();
                // The stations are copied into new lists, because the activity's own lists are
                // cleared and refilled on the next showTrainList.
                tsRuleRequest.arriveStationLists.addAll(mArriveCityAndStation);
                tsRuleRequest.startStationLists.addAll(mStartCityAndStation);
                tsRuleRequest.trainType = trip.trainType;

                bundle.putSerializable("TSRuleRequest", tsRuleRequest);
                bundle.putString("title", title);
                IntentUtils.startActivity(mContext, ETrainTicketCreateOrderActivity.class, bundle);
            }
        }
    }

    /**
     * Only delegates to the base class; this screen starts nothing for a result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 日期选择器回调
     */
    @Override
    public void selectDate(EnterCalendarParam startParam, EnterCalendarParam endParam, String tag) {
        //解析日历返回数值
        presenter.analyCalendarData(startParam, mTrainQueryRequest);
    }

}
