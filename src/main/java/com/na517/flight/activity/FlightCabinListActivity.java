/*
 * Shows the cabin (seat class) choices for one flight leg and sends the chosen cabin on to the
 * next booking step. onCreate reads the leg and flight from the intent, builds the title bar and
 * header fragment, then asks the presenter for cabins. The presenter answers through the View
 * callbacks (showCabinList, loading, error and rule-dialog methods). Those callbacks fill one of
 * three adapters, chosen by the first cabin's ShowType. Item and dialog callbacks end in booking,
 * which picks the next screen from the trip type and leg flag.
 */
package com.na517.flight.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.cashier.activity.base.AppManager;
import com.na517.flight.R;
import com.na517.flight.adapter.FlightCabinListAdapter;
import com.na517.flight.adapter.FlightCabinSectionListAdapter;
import com.na517.flight.adapter.OldFlightCabinAdapter;
import com.na517.flight.common.view.TitleBar;
import com.na517.flight.data.res.CabinInfoVo;
import com.na517.flight.data.res.FlightInfo;
import com.na517.flight.data.res.ProductInfoVo;
import com.na517.flight.data.res.RefundEndorseModel;
import com.na517.flight.fragment.FlightInfoFragment;
import com.na517.flight.fragment.dialog.RegressionDetailsDialog;
import com.na517.flight.presenter.IFlightCabinContract;
import com.na517.flight.presenter.impl.FlightCabinPresenter;
import com.tools.common.activity.BaseMvpActivity;
import com.tools.common.adapter.base.animation.FlightListAnimation;
import com.tools.common.router.RoterUtils;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.SPUtils;
import com.tools.common.util.SpannableStringUtils;
import com.tools.common.util.StatusBarUtil;
import com.tools.common.util.ToastUtils;
import com.tools.common.view.LoadingLayoutView;
import com.tools.common.widget.CenterImageSpan;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

@Instrumented
public class FlightCabinListActivity extends BaseMvpActivity<IFlightCabinContract.Presenter> implements IFlightCabinContract.View,
        View.OnClickListener, RadioGroup.OnCheckedChangeListener, OldFlightCabinAdapter.GoCreateOrder, FlightCabinListAdapter.OnCabinItemListener,
        RegressionDetailsDialog.OnRegressionDetailsListener, FlightCabinSectionListAdapter.OnCabinItemListener {

    private static final String REGRESSION_DETAILS_DIALOG_TAG = "RegressionDetailsDialogTag";
    //公共UI
    private TitleBar mTitleBar;
    private LoadingLayoutView mLoadView;
    private View mLinearLayoutNoData;
    private ViewStub mViewStubNoData;

    private RadioGroup mRgFlightCabinTopMenu;
    private ListView mCabinList;
    private FlightCabinListAdapter mCabinListAdapter;
    private RecyclerView mRvCabinList;

    //其他
    private int mTripType;  // 0因公 1因私
    private FlightInfo mFlightInfo;   //机票信息对象
    private CabinInfoVo mCabinInfoVo;   //返程时为去程所选舱位
    private List<CabinInfoVo> mCabinInfoVos;
    private int mRoundFlag; // 1去程 2返程
    private int mSeatClassType; //0全部舱位 1头等商务舱
    private OldFlightCabinAdapter mOldFlightCabinAdapter;
    private boolean mIsNeedShowTips; //是否需要 差标提示弹框
    private CabinInfoVo mCurrentShowRegressionDetailsCabinInfoVo; //当前 回改签 信息弹窗中的 bookNow 按钮的 cabinInfoVo
    @Override
    public void initPresenter() {
        presenter = new FlightCabinPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flight_activity_cabin_list);
        // Registers the screen with the app-wide activity stack; onDestroy removes it again.
        AppManager.getAppManager().addActivity(this);
        initIntentData();
        initView();
        initData();
    }

    private void initIntentData() {
        Intent intent = getIntent();
        // A missing extra gives 0, which is handled like a one-way trip and reads the forward
        // flight.
        mRoundFlag = intent.getIntExtra("roundFlag", 0);
        //当前是普通去程返程 还是 往返的去程返程
        if (mRoundFlag == 1) { //去程
            mFlightInfo = (FlightInfo) intent.getSerializableExtra("ForwardFlightInfo");
        } else if (mRoundFlag == 2) {  //返程
            mFlightInfo = (FlightInfo) intent.getSerializableExtra("RoundFlightInfo");
            // On the return leg the cabin already picked for the outbound flight is kept so the
            // adapters and booking can carry both legs.
            mCabinInfoVo = (CabinInfoVo) intent.getSerializableExtra("ForwardSeatInfo");
        } else {
            mFlightInfo = (FlightInfo) intent.getSerializableExtra("ForwardFlightInfo");
        }
        if (mFlightInfo != null) {
            // Each fresh entry starts with all cabins shown; the tips flag is read only when a
            // flight was actually passed in.
            mSeatClassType = 0;  //0全部舱位  1头等商务舱
            //判断其是否需要差标提示
            mIsNeedShowTips = intent.getBooleanExtra("IsNeedsShowTips", false);
        }
    }

    private void initView() {
        mTitleBar = findViewById(R.id.tb_flight_cabin_title_bar);
        // initTitleBar also loads mTripType from preferences, so it has to run before the adapter
        // below, which is built with that value.
        initTitleBar();

        mRgFlightCabinTopMenu = findViewById(R.id.rg_flight_cabin_top_menu);

        //RecyclerView 控件
        mRvCabinList = findViewById(R.id.rv_cabin_list);
        mLoadView = findViewById(R.id.lv_load);
        mViewStubNoData = findViewById(R.id.vs_flight_cabin_list_no_data);
        //旧的 listview 控件
        mCabinList = findViewById(R.id.canbinlist_lv);

        mRgFlightCabinTopMenu.setOnCheckedChangeListener(this);


        //初始化RecyclerView
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mRvCabinList.setLayoutManager(linearLayoutManager);
        // Built with no data; showCabinList later fills it with replaceData. The flight object is
        // passed in two argument positions.
        mCabinListAdapter = new FlightCabinListAdapter(mContext, mTripType, mFlightInfo, mCabinInfoVo, mFlightInfo, mRoundFlag, null);
        //加载动画
        mCabinListAdapter.openLoadAnimation(new FlightListAnimation());
        mRvCabinList.setAdapter(mCabinListAdapter);
        mCabinListAdapter.setOnCabinItemListener(this);

        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_from_bottom);
        mRvCabinList.setLayoutAnimation(controller);
        // Refreshing and scheduling the bottom-up layout animation here makes the first batch of
        // rows animate in when it arrives.
        mRvCabinList.getAdapter().notifyDataSetChanged();
        mRvCabinList.scheduleLayoutAnimation();
        initTopFlightInfo();
    }

    private void initData() {
        presenter.reqCabinList(mFlightInfo, mSeatClassType, mTripType, mRoundFlag);
    }

    private void initTitleBar() {
        StatusBarUtil.transparencyBar(this);
        mTitleBar.setLayoutTransparent();
        mTitleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void loginBtnClick(boolean isLogin) {
            }

            @Override
            public void leftBtnClick() {
                finish();
            }

            @Override
            public void rightBtnClick() {
                //跳转差标规则入口
                IntentUtils.startActivity(mContext, FlightTravelStandardActivity.class);
            }

            @Override
            public void onClickCarPrivate() {
            }

            @Override
            public void onClickCarPublic() {
            }

            @Override
            public void homeIvClick() {
            }
        });

        // Business/personal mode is read from shared preferences rather than the intent,
        // defaulting to 0 (business).
        mTripType = new SPUtils(this).getValue("flight_business_personal_tag", 0);//0 因公 1因私

        //初始化自定义标题(根据往返返回信息标题自行区分)
        String title = "";
        if (mFlightInfo != null) {
            // With flight info present the title reads like "去程: A - B(因公)": a leg prefix, the two
            // city names, and a four-character trip-type suffix.
            title = mFlightInfo.getDepAirportCityInfo().cityName + " - " + mFlightInfo.getArrivalsAirportCityInfo().cityName;
            if (mTripType == 0) {
                title = title + "(因公)";
            } else {
                title = title + "(因私)";
            }

            if (mRoundFlag == 1) {
                title = "去程: " + title;
            } else if (mRoundFlag == 2) {
                title = "返程: " + title;
            }
        }
        // Shrinks the last four characters, which is exactly the "(因公)" or "(因私)" suffix, to 12
        // scaled pixels.
        SpannableStringBuilder stringBuilder = SpannableStringUtils.setRangeSizeText(title, (int) (12 * DisplayUtil.DENSITY), title.length() - 4, title.length()); //设置末尾因公/因私的字体大小
        CenterImageSpan span = new CenterImageSpan(this, R.drawable.flight_icon_flight_list_guideline);         //创建自定义 span 设置竖线位置
        int index = title.indexOf("-");
        // The image span covers only the "-" character, so the divider icon is drawn in place of
        // the hyphen between the cities.
        stringBuilder.setSpan(span, index, index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);    //设置竖线位置

        mTitleBar.setTitle(stringBuilder);   //设置自定义标题

        //因公显示差标规则
        if (mTripType == 0) {
            TextView mTvRight = mTitleBar.getmRightTv();
            mTvRight.setVisibility(View.VISIBLE);
            mTvRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
            mTvRight.setText("差旅标准");
            mTvRight.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_top_syandard_ruler, 0, 0);
            mTvRight.setGravity(Gravity.CENTER);
            mTvRight.setCompoundDrawablePadding(DisplayUtil.dp2px(2));
        } else {
            mTitleBar.setRightButtonVivible(false);
        }
        TextView mTvRight = mTitleBar.getmRightTv2();
        mTvRight.setText("咨询");
        mTvRight.setGravity(Gravity.CENTER);
        mTvRight.setTextSize(9);
        mTvRight.setCompoundDrawablePadding(DisplayUtil.dp2px(2));
        mTvRight.setCompoundDrawablesWithIntrinsicBounds(0, com.na517.R.drawable.icon_ask_service, 0, 0);
        mTvRight.setVisibility(View.VISIBLE);
        // The second right button is always shown; its click is logged for crash tracking, then
        // opens the customer-service entry.
        mTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, FlightCabinListActivity.class);
                RoterUtils.startToService(mContext, "国内机票", null);
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void initTopFlightInfo() {
        // Hosts the flight summary header in the top container; the fragment gets the same
        // FlightInfo the cabins are requested for.
        FlightInfoFragment flightInfoFragment = FlightInfoFragment.newInstance(mFlightInfo, 1001);
        FragmentTransaction fra = getSupportFragmentManager().beginTransaction();
        fra.add(R.id.fl_cabin_flight_top_info, flightInfoFragment).commit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().finishActivity(this);
    }

    @Override
    public void showCabinList(List<CabinInfoVo> cabinInfoList) {
        mCabinInfoVos = cabinInfoList;
        ProductInfoVo policyInfo = mCabinInfoVos.get(0).getPolicyInfo();
        // ShowType 0 to 4 uses the older ListView adapter and hides the RecyclerView.
        if (policyInfo.ShowType == 0 || policyInfo.ShowType == 1 || policyInfo.ShowType == 2 || policyInfo.ShowType == 3 || policyInfo.ShowType == 4) {
            mOldFlightCabinAdapter = new OldFlightCabinAdapter(mContext, mFlightInfo, mCabinInfoVo, mCabinInfoVos, mFlightInfo, mRoundFlag);
            mOldFlightCabinAdapter.setGoCreateOrder(this);
            mCabinList.setAdapter(mOldFlightCabinAdapter);

            mCabinList.setVisibility(View.VISIBLE);
            mRvCabinList.setVisibility(View.GONE);
        } else if (policyInfo.ShowType == 61 || policyInfo.ShowType == 62) {
            // ShowType 61 or 62 swaps a sectioned adapter into the RecyclerView. This replaces
            // mCabinListAdapter until a later response falls into the default branch.
            FlightCabinSectionListAdapter cabinListAdapter = new FlightCabinSectionListAdapter(mContext, mTripType, mFlightInfo, mCabinInfoVo, mFlightInfo,
                    mRoundFlag, cabinInfoList);
            mRvCabinList.setAdapter(cabinListAdapter);
            cabinListAdapter.notifyDataSetChanged();
            cabinListAdapter.setOnCabinItemListener(this);
        } else {
            // Any other ShowType restores the default adapter if a sectioned one took its place,
            // then swaps in the new data and replays the entry animation.
            if (mRvCabinList.getAdapter() != mCabinListAdapter) {
                mRvCabinList.setAdapter(mCabinListAdapter);
            }
            mCabinListAdapter.replaceData(cabinInfoList);
            mRvCabinList.scheduleLayoutAnimation();
            mCabinList.setVisibility(View.GONE);
            mRvCabinList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showCenterLoadingView() {
        // Hides the cabin list and any no-data panel while a request runs; the panel is null until
        // the first error inflates it.
        mRvCabinList.setVisibility(View.GONE);
        mLoadView.setVisibility(View.VISIBLE);
        mLoadView.setupLoadAnim();
        if (mLinearLayoutNoData != null)
            mLinearLayoutNoData.setVisibility(View.GONE);
    }

    @Override
    public void dismissCenterLoadingView() {
        mRvCabinList.setVisibility(View.VISIBLE);
        mLoadView.setVisibility(View.GONE);
        mLoadView.stopLoadAnim();
    }

    @Override
    public void showReturnAndChangeRules(RefundEndorseModel refundEndorseModel) {
        // The dialog calls back onBookNowClick through the listener set below; the cabin it books
        // was stored earlier by regressionDetailsClick.
        RegressionDetailsDialog regressionDetailsDialog = RegressionDetailsDialog.newInstance(refundEndorseModel, null, false, mRoundFlag);
        regressionDetailsDialog.show(getSupportFragmentManager(), REGRESSION_DETAILS_DIALOG_TAG);
        regressionDetailsDialog.setDetailsListener(this);
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtils.showMessage(msg);
    }

    @Override
    public void showErrorView(String msg) {
        ToastUtils.showMessage(msg);
        // A ViewStub can be inflated only once, so the null check inflates it on the first error
        // and reuses the panel afterwards. The retry button is wired to onClick here.
        if (mLinearLayoutNoData == null) {
            mViewStubNoData.inflate();
            mLinearLayoutNoData = findViewById(R.id.no_data_layout);
            mLinearLayoutNoData.findViewById(R.id.no_data_btn).setOnClickListener(this);
        }

        // Hides every other content view so only the no-data panel remains.
        mCabinList.setVisibility(View.GONE);
        mRvCabinList.setVisibility(View.GONE);
        mLoadView.setVisibility(View.GONE);
        mLinearLayoutNoData.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.no_data_tip)).setText(getResources().getString(R.string.flight_no_data));
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        //根据RadioGroup切换舱位类型并重新请求舱位列表
        if (checkedId == R.id.rb_cabin_all_cabins) {
            mSeatClassType = 0;//0全部舱位
        } else if (checkedId == R.id.rb_cabin_business_first_class) {
            mSeatClassType = 1;//1头等商务舱
        }
        presenter.reqCabinList(mFlightInfo, mSeatClassType, mTripType, mRoundFlag);
    }


    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, FlightCabinListActivity.class);
        int id = v.getId();
        // Retry from the no-data panel repeats the last request with the current seat-class
        // filter.
        if (id == R.id.no_data_btn) {
            presenter.reqCabinList(mFlightInfo, mSeatClassType, mTripType, mRoundFlag);
        }
    }

    @Override
    public void regressionDetailsClick(CabinInfoVo cabinInfoVo, FlightInfo flightInfo) {
        // The cabin is kept so that, when the presenter shows the rules dialog and the user taps
        // book there, onBookNowClick knows which cabin to book.
        presenter.getReturnAndChangeRule(cabinInfoVo, flightInfo);
        mCurrentShowRegressionDetailsCabinInfoVo = cabinInfoVo;
    }

    @Override
    public void orderClick(CabinInfoVo cabinInfoVo) {
        // Booking straight from a list row skips the rules dialog and its provider checks.
        booking(cabinInfoVo);
    }

    /**
     * 预定事件
     */
    private void booking(CabinInfoVo cabinInfoVo) {
        // Logs an analytics event before any navigation, for every booking path.
        MobclickAgent.onEvent(mContext, "SY_JP_YG_CX_YD");
        Bundle bundle = new Bundle();
        if (mTripType == 0) {  //因公
            // Outbound leg of a round trip: opens the flight list again for the return leg
            // (roundFlag 2). The original query, the chosen outbound cabin and flight, and the
            // current seat-class filter are passed along.
            if (mRoundFlag == 1) {// 选择的是往返票中的去程
                bundle.putInt("roundFlag", 2);
                bundle.putSerializable("FlightQueryRequest", getIntent().getSerializableExtra("FlightQueryRequest"));
                bundle.putSerializable("ForwardSeatInfo", cabinInfoVo);
                bundle.putSerializable("ForwardFlightInfo", mFlightInfo);
                bundle.putInt("seatClassType", mSeatClassType);//0全部舱位  1头等商务舱
                IntentUtils.startActivity(mContext, NFlightListActivity.class, bundle);
            } else if (mRoundFlag == 2) { //选择的是往返票中的返程
                // Return leg: both legs are copied into the order screen's bundle, the outbound
                // ones straight from this screen's intent.
                bundle.putSerializable("ForwardFlightInfo", getIntent().getSerializableExtra("ForwardFlightInfo"));
                bundle.putSerializable("ForwardSeatInfo", getIntent().getSerializableExtra("ForwardSeatInfo"));
                bundle.putSerializable("RoundFlightInfo", mFlightInfo);
                bundle.putSerializable("RoundSeatInfo", cabinInfoVo);
                // -1 marks that the caller passed no seat-class type, and then none is forwarded.
                int seatClassType = getIntent().getIntExtra("seatClassType", -1);
                if (seatClassType != -1) {
                    bundle.putInt("seatClassType", seatClassType);
                }
                IntentUtils.startActivity(mContext, FlightCreateOrderActivity.class, bundle);
            } else {
                // Single-leg business trip: goes straight to order creation with this flight and
                // cabin.
                bundle.putSerializable("ForwardSeatInfo", cabinInfoVo);
                bundle.putSerializable("ForwardFlightInfo", mFlightInfo);
                bundle.putInt("seatClassType", mSeatClassType);//0全部舱位  1头等商务舱
                IntentUtils.startActivity(mContext, FlightCreateOrderActivity.class, bundle);
            }
        } else if (mTripType == 1) {  //因私
            // Personal trips ignore the leg flag and always open the personal order screen with
            // this flight only. A trip type other than 0 or 1 starts nothing.
            bundle.putInt("seatClassType", mSeatClassType);//0全部舱位  1头等商务舱
            bundle.putSerializable("ForwardSeatInfo", cabinInfoVo);
            bundle.putSerializable("ForwardFlightInfo", mFlightInfo);
            IntentUtils.startActivity(mContext, FlightCreateOrderPersonalActivity.class, bundle);
        }

    }

    @Override
    public void onBookNowClick() {
        // The cabin shown in the rules dialog must have both a service provider and a supplier
        // chosen. Otherwise a prompt is shown and booking does not start.
        if (mCurrentShowRegressionDetailsCabinInfoVo.noServiceProviderSelected) {
            ToastUtils.showMessage("请选择服务商");
        } else if (mCurrentShowRegressionDetailsCabinInfoVo.noSupplierSelected) {
            ToastUtils.showMessage("请选择供应商");
        } else {
            booking(mCurrentShowRegressionDetailsCabinInfoVo);
        }
    }
}
