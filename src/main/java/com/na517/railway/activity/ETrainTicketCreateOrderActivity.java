/*
 * Rebooks an existing train order onto a newly chosen trip. The new trip, the original order, the
 * change reason and a rule request all come from intent extras. The screen shows the trip, a seat
 * picker and the original order's checked passengers, and on opening it checks for unpaid orders.
 * Confirm passes the original and new departure times to the presenter, and the createOrder view
 * callback starts ordering: business trips (tag 0) first query application forms, possibly through
 * a form-selection screen, then run travel-standard validation, while personal trips go straight
 * to continueCreateOrder. The selected seat, the passenger list and the bound forms are shared
 * fields changed along this path, and mIsCanGoOnCreateOrder blocks a second submit until an error
 * resets it.
 */
package com.na517.railway.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.R;
import com.na517.business.standard.MatchRuleCompont;
import com.na517.business.standard.activity.TSViolateStaffListActivity;
import com.na517.business.standard.callback.TSIsInControlResult;
import com.na517.business.standard.callback.TSMatchRuleResult;
import com.na517.business.standard.model.TSApplyInfo;
import com.na517.business.standard.model.TSReasonRequest;
import com.na517.business.standard.model.TSRuleRequest;
import com.na517.business.standard.model.TSViolationDetail;
import com.na517.business.standard.model.TSViolationModel;
import com.na517.costcenter.model.CCCostCenterTrainOrCarInfoVo;
import com.na517.costcenter.model.CCCostInfoModel;
import com.na517.publiccomponent.applicationForm.ApplyInfoVo;
import com.na517.publiccomponent.applicationForm.model.ApplicationFormRes;
import com.na517.publiccomponent.common.BaseRecyclerViewAdapter;
import com.na517.publiccomponent.view.MultiAnimalDialog;
import com.na517.publiccomponent.common.TitleBarMVPActivity;
import com.na517.railway.activity.train.TrainStopInfoActivity;
import com.na517.railway.activity.webview.StandardApprovalActivity;
import com.na517.railway.adapter.train.TrainOrderPassengersAdapter;
import com.na517.railway.business.railway.CreateTrainOrderPresent;
import com.na517.railway.business.railway.IBusinessCreateTrainOrder;
import com.na517.railway.business.railway.IBusinessStandardInfo;
import com.na517.railway.business.railway.RailwayStandardApplyPresent;
import com.na517.railway.business.request.model.TrainOrderRequestParameter;
import com.na517.railway.business.response.model.GetServiceFeeResult;
import com.na517.flight.data.res.InsuranceProductInfo;
import com.na517.railway.business.response.model.StandardValidateRes;
import com.na517.railway.business.response.model.TrainApplyInfoRes;
import com.na517.railway.business.response.model.train.CreateTrainOrderResult;
import com.na517.railway.business.response.model.train.Passenger;
import com.na517.railway.business.response.model.train.RailwayTrip;
import com.na517.railway.business.response.model.train.SeatType;
import com.na517.railway.business.response.model.train.TrainDetail;
import com.na517.railway.business.service.GetServiceFeePrsent;
import com.na517.railway.business.service.IBusinessGetServiceFee;
import com.na517.railway.data.bean.InQueryOrderVo;
import com.na517.railway.data.bean.OutQueryOrderVo;
import com.na517.railway.model.AccountInfo;
import com.na517.railway.model.ApplyInfoReq;
import com.na517.railway.model.MultiApplicationTo;
import com.na517.railway.model.ValidateStandardRuleReq;
import com.na517.railway.presenter.ETrainSelectSeatContract;
import com.na517.railway.presenter.impl.ETrainSelectSeatPresenter;
import com.na517.selectpassenger.model.response.CommonPassenger;
import com.tools.common.BaseApplication;
import com.tools.common.model.BizType;
import com.tools.common.util.DateUtil;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.LogUtils;
import com.tools.common.util.SPUtils;
import com.tools.common.util.SpannableStringUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.InScrollListView;
import com.tools.common.widget.Na517ConfirmDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import support.widget.custom.CustomFontButton;
import support.widget.custom.HollowButton;
import support.widget.custom.SvgPerformCheckBox;

/**
 * Acts as the view for the seat presenter held in the inherited presenter field, which
 * initPresenter creates. It also receives callbacks from the create-order, service-fee and
 * standard/application presenters, which are each attached with this activity as the listener.
 */
@Instrumented
public class ETrainTicketCreateOrderActivity extends TitleBarMVPActivity<ETrainSelectSeatContract.Presenter> implements ETrainSelectSeatContract.View, View.OnClickListener
        , IBusinessCreateTrainOrder, IBusinessGetServiceFee, IBusinessStandardInfo {

    /**
     * New trip chosen for the change, read from the "train_info" extra. It feeds the trip header,
     * the rule and application requests, and the progress dialog text.
     */
    private RailwayTrip mRailwayTrip;
    /**
     * Currently selected seat. It starts as the first seat type with at least one ticket left and
     * stays null when none qualifies, which keeps confirm disabled. Seat row clicks and the
     * has-ticket button replace it.
     */
    private SeatType mSeatInfo;
    /**
     * Stays null until loadServiceFee receives a non-null result. It is passed to the fee
     * calculation in getCreateOrderParameter.
     */
    private GetServiceFeeResult mServiceFeeRule;// 服务费
    /**
     * Seat rows shown by the adapter. It is a serialized deep copy, so rewriting left-ticket
     * counts in onClick does not change the seat objects held by mRailwayTrip.
     */
    private List<SeatType> mSeatTypeList;

    /**
     * Overwritten from the original order's B5 extension field in initView. When the travel type
     * text view is empty, getCreateOrderParameter maps 1 and 2 to names.
     */
    private int mTravelType = 1;// 出差还是其他
    /**
     * Read from the "sign_post_type" extra with default 0 and passed unchanged into the
     * create-order request.
     */
    private int mSignPostType;// 签转类型
    /**
     * 0 selects the business path (title suffix, application form query); any other value selects
     * the personal path. The value comes from the original order's tripType, or else from the
     * "TrainBusinessPersonalTag" preference with default 0.
     */
    private int mBusinessPersonalTag;//因公因私
    /**
     * Assigned in getCreateOrderParameter from the original order's bxInvoiceAddress, or null when
     * that order has no extension.
     */
    private String mContacterCopAndNo;

    /**
     * Parsed from the new order's sumAmount string. A value BigDecimal cannot parse throws inside
     * notifyCreateOrderResult's try block.
     */
    private BigDecimal mOrderMoney;//订单总金额

    private TextView tvStartStation;
    private TextView tvDepartTime;
    private TextView tvDepartDate;
    private TextView tvTrainNumber;
    private HollowButton tvTrainStopInfo;
    private TextView tvDurationTime;
    private TextView tvStopStation;
    private TextView tvArriveTime;
    private TextView tvArriveDate;
    private CustomFontButton mBtnCreateOrder;
    private TextView tvSeatInfo;
    private LinearLayout mLlSoftSleeper;
    private LinearLayout mLlHasNoTicket;

    private InScrollListView mLvPassengers;
    private TextView mTcContacter;
    private TextView mTcContacterTel;
    private LinearLayout mLlTravelType;
    private TextView mTvTravelType;
    private TextView mTvInsuranceFee;
    private LinearLayout mLlCostCenter;
    private TextView mTvCostcenterName;

    private TrainOrderPassengersAdapter mPassengerAdapter;
    private SeatTypeInfoAdapter seatTypeInfoAdapter;
    private RecyclerView mSeatRecyclerView;

    /**
     * Replaced in initIntentData by the presenter's conversion of the original passengers.
     * Application matching and addStandardPassenger later change it in place. Its size drives the
     * fee calculation and the passenger names in the progress dialog.
     */
    private List<CommonPassenger> mPassengerChoiceList = new ArrayList<>();
    /**
     * Built from the first original passenger's insurance info and applied to the whole order.
     * When it is empty, initView hides the insurance row.
     */
    private List<InsuranceProductInfo> mInsuranceRroductInfoList = new ArrayList<>();

    /**
     * Progress dialog created anew on each submit. While it is showing, showConfirmMonthly defers
     * to its dismiss listener.
     */
    private MultiAnimalDialog multiAnimalDialog;
    /**
     * Set once a create-order result has been handled. onResume dismisses a still-showing progress
     * dialog only when this flag is true and an order id is known.
     */
    private boolean isManualCreateDone = false;

    /**
     * Every checkbox view any seat row has bound, each added once. Because recycled rows reuse
     * views, it holds views rather than positions, and a click unchecks every other box in it.
     */
    private List<SvgPerformCheckBox> svgCheckBoxs = new ArrayList<>();
    private CreateTrainOrderPresent mOrderPresent;
    /**
     * Built on the first unpaid-order result and reused on later results.
     */
    private Na517ConfirmDialog mNotPayDialog;
    /**
     * True when the original order's limitSameApply is "1". It is sent in the application query,
     * tightens the early exit in notifyApplyInfos, and is written back as "1" or "0" on the new
     * order.
     */
    private boolean isSameApplication;
    /**
     * 用于数据转换
     */
    private ArrayList<ApplicationFormRes> applicationFormResList;
    /**
     * Created only in createOrderComing on the business path, so every later use depends on that
     * call having run first.
     */
    private RailwayStandardApplyPresent mStandardApplyPresent;
    private String mChangeSignApplyReason;//改签原因
    /**
     * Forms bound to passengers. Single-form responses append to it, the selection screen result
     * replaces it, and getStandardApplysReq reads it. It stays null until the first form arrives.
     */
    private ArrayList<TSApplyInfo> applyInfoList;//申请单新类型
    /**
     * Read from the "TSRuleRequest" extra. It supplies the cities, station lists and train type
     * for the application and validation requests.
     */
    private TSRuleRequest mTsRuleRequest;
    /**
     * Rebuilt by addStandardPassenger from the violation screen's result, keeping entries whose
     * isOverStandard is 1 or 8.
     */
    private ArrayList<TSViolationModel> mTSViolationModel = new ArrayList<>();
    /**
     * New order returned by the create call. The dismiss listener and onResume test it to decide
     * whether to open the confirm screen.
     */
    private CreateTrainOrderResult mCreateOrderResult;
    /**
     * Original order passed in the "TrainInfo" extra. initView, setCostcenterShow and
     * getCreateOrderParameter dereference its trainOrder directly, so the extra must carry a
     * non-null order.
     */
    private CreateTrainOrderResult mCreateOrderResultLocal;
    private String mOrderId;
    /**
     * 标示是否可以继续提交订单，避免重复提交
     */
    private boolean mIsCanGoOnCreateOrder = true;
    /**
     * Request code given to the form-selection screen and matched in onActivityResult.
     */
    private static final int SELECT_APPLICATIONFORM_RESULT = 0x0101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initIntentData must run before initView, because initView reads the original order, trip
        // and seat fields it fills. checkNotPayOrders also creates mOrderPresent, which
        // continueCreateOrder later uses.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.endorse_train_create_order_layout);

        initIntentData();
        initView();
        //查询是否有待支付订单
        checkNotPayOrders();
    }

    private void initView() {
        // The original order's trip type takes precedence; the preference is only a fallback, and
        // its default 0 gives the business title.
        if (mCreateOrderResultLocal != null && mCreateOrderResultLocal.trainOrder != null) {
            mBusinessPersonalTag = mCreateOrderResultLocal.trainOrder.tripType;
        }else{
            mBusinessPersonalTag = new SPUtils(this).getValue("TrainBusinessPersonalTag", 0);
        }
        String title = "订单改签";
        if(mBusinessPersonalTag == 0) {
            title = title + "(因公)";
        } else {
            title = title + "(因私)";
        }
        setTitle(title);
        // Resizes the last four characters, which are the bracketed suffix, to 12 scaled by screen
        // density. For example, the eight-character title gives the range 4 to 8. This second
        // setTitle replaces the plain one above.
        SpannableStringBuilder stringBuilder = SpannableStringUtils.setRangeSizeText(title, (int)(12*DisplayUtil.DENSITY), title.length() - 4, title.length());
        setTitle(stringBuilder);
        // 获取服务费
        GetServiceFeePrsent mServiceFeePresent = new GetServiceFeePrsent(mContext);
        mServiceFeePresent.attach(this);
        mServiceFeePresent.getServiceFee();

        ((TextView) findViewById(R.id.tv_passenger_count)).setText("乘客" + mPassengerChoiceList.size() + "人");

        tvStartStation = (TextView) findViewById(R.id.tv_start_station);
        tvDepartTime = (TextView) findViewById(R.id.tv_depart_time);
        tvDepartDate = (TextView) findViewById(R.id.tv_depart_date);
        tvTrainNumber = (TextView) findViewById(R.id.tv_train_number);
        tvTrainStopInfo = (HollowButton) findViewById(R.id.tv_train_stop);
        tvDurationTime = (TextView) findViewById(R.id.tv_duration_time);
        tvStopStation = (TextView) findViewById(R.id.tv_stop_station);
        tvArriveTime = (TextView) findViewById(R.id.tv_arrive_time);
        tvArriveDate = (TextView) findViewById(R.id.tv_arrive_date);
        mBtnCreateOrder = (CustomFontButton) findViewById(R.id.ly_confirm);
        tvSeatInfo = (TextView) findViewById(R.id.tv_seat_info);
        mLlSoftSleeper = (LinearLayout) findViewById(R.id.ll_soft_sleeper_layout);
        mLlHasNoTicket = (LinearLayout) findViewById(R.id.ll_has_no_ticket_layout);

        mLvPassengers = (InScrollListView) findViewById(R.id.list_view_passenger);
        mLvPassengers.setDividerHeight(0);
        mLvPassengers.setDivider(null);
        mSeatRecyclerView = (RecyclerView) findViewById(R.id.seattype_recyclerview);
        mTcContacter = (TextView) findViewById(R.id.create_order_edit_name);
        mTcContacterTel = (TextView) findViewById(R.id.create_order_edit_tel);
        mLlTravelType = (LinearLayout) findViewById(R.id.ll_travel_reason);
        mTvTravelType = (TextView) findViewById(R.id.tv_travel_type);
        mTvInsuranceFee = (TextView) findViewById(R.id.tv_insurance_fee);
        mLlCostCenter = (LinearLayout) findViewById(R.id.ll_cost_center);
        mTvCostcenterName = (TextView) findViewById(R.id.tv_cost_center_name);
        // Must follow the lookup of mLlCostCenter and mTvCostcenterName, which setCostcenterShow
        // writes to.
        setCostcenterShow();

        // Integer.parseInt requires B5 to be a decimal integer string, and nothing here catches
        // its exception. Without an extension, the travel type stays 1 and the contact views keep
        // their layout text.
        if (mCreateOrderResultLocal.trainOrder.trainOrderExtend != null) {
            mTravelType = Integer.parseInt(mCreateOrderResultLocal.trainOrder.trainOrderExtend.B5);
            String wzExtName = mCreateOrderResultLocal.trainOrder.trainOrderExtend.wzExtName;
            if (!StringUtils.isEmpty(wzExtName)) {
                mTvTravelType.setText(wzExtName);
            } else {
                mLlTravelType.setVisibility(View.GONE);
            }
            mTcContacter.setText(mCreateOrderResultLocal.trainOrder.trainOrderExtend.linkName);
            mTcContacterTel.setText(mCreateOrderResultLocal.trainOrder.trainOrderExtend.linkPhone);
        }
        // Shows the product count per person; for example, two products display "2 份/人".
        if (mInsuranceRroductInfoList == null || mInsuranceRroductInfoList.isEmpty()) {
            findViewById(R.id.ll_insurance).setVisibility(View.GONE);
        } else {
            mTvInsuranceFee.setText(String.format("%s 份/人", mInsuranceRroductInfoList.size()));
        }

        mPassengerAdapter = new TrainOrderPassengersAdapter(mContext, true);
        mLvPassengers.setAdapter(mPassengerAdapter);
        // Only passengers marked isChecked on the original order are listed.
        mPassengerAdapter.setList(getCheckedPassenger(mCreateOrderResultLocal.trainOrder.trainPassengerList));

        // Bound to the deep-copied list, so in-place ticket rewrites in onClick show up after
        // notifyDataSetChanged.
        seatTypeInfoAdapter = new SeatTypeInfoAdapter(mSeatTypeList);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mSeatRecyclerView.setLayoutManager(manager);
        mSeatRecyclerView.setAdapter(seatTypeInfoAdapter);
        tvTrainNumber.setText(mRailwayTrip.trainNumber);
        tvStartStation.setText(mRailwayTrip.startStation);
        tvStopStation.setText(mRailwayTrip.stopStation);
        tvDepartTime.setText(mRailwayTrip.depTime);

        String time = mRailwayTrip.railwayDuringTime;
        // A duration that is not an integer string leaves the duration view unchanged.
        try {
            int iTime = Integer.parseInt(time);
            tvDurationTime.setText(DateUtil.generateTime2(iTime));
        } catch (NumberFormatException e) {
        }
        tvArriveTime.setText(mRailwayTrip.arrTime);
        tvDepartDate.setText(DateUtil.translateDate(mRailwayTrip.trainDetail.depDate));
        tvArriveDate.setText(DateUtil.translateDate(mRailwayTrip.trainDetail.arrDate));
        // With no seat that has tickets, confirm is disabled and onClick's first check turns every
        // click into the seat prompt.
        if (mSeatInfo != null) {
            tvSeatInfo.setText(mSeatInfo.seatTypeName);
            setShowBySeatinfo(mSeatInfo);
        } else {
            mBtnCreateOrder.setEnabled(false);
        }

        mBtnCreateOrder.setOnClickListener(this);
        tvTrainStopInfo.setOnClickListener(this);
        findViewById(R.id.skin_btn_has_ticket).setOnClickListener(this);
    }

    /**
     * 选中的乘客列表
     */
    private List<Passenger> getCheckedPassenger(List<Passenger> passengerList) {
        // Keeps the input order. The input list must be non-null, because its size is read
        // directly.
        List<Passenger> checkedPassenger = new ArrayList<Passenger>();
        for (int i = 0; i < passengerList.size(); i++) {
            if (passengerList.get(i).isChecked) {
                checkedPassenger.add(passengerList.get(i));
            }
        }
        return checkedPassenger;
    }

    /**
     * 设置成本中心显示
     */
    private void setCostcenterShow() {
        // With no passengers the cost center row keeps its layout visibility.
        List<Passenger> trainPassengerList = mCreateOrderResultLocal.trainOrder.trainPassengerList;
        if (trainPassengerList == null || trainPassengerList.isEmpty()) {
            return;
        }
        SpannableStringBuilder costcenterBuilder = new SpannableStringBuilder("");
        // For each checked passenger, project, department and customer cost center names are
        // merged in that order into one deduplicated string.
        for (int i = 0; i < trainPassengerList.size(); i++) {
            if (trainPassengerList.get(i).isChecked) {
                if (!StringUtils.checkEmpty(trainPassengerList.get(i).projectCostCenterNames)) {
                    appendCoscenterName(costcenterBuilder, trainPassengerList.get(i).projectCostCenterNames);
                }
                if (!StringUtils.checkEmpty(trainPassengerList.get(i).deptCostCenterNames)) {
                    appendCoscenterName(costcenterBuilder, trainPassengerList.get(i).deptCostCenterNames);
                }
                if (!StringUtils.checkEmpty(trainPassengerList.get(i).customerCostCenterNames)) {
                    appendCoscenterName(costcenterBuilder, trainPassengerList.get(i).customerCostCenterNames);
                }
            }
        }
        // The row is made visible only when at least one name was collected; otherwise its
        // visibility is left untouched.
        if (!TextUtils.isEmpty(costcenterBuilder)) {
            mLlCostCenter.setVisibility(View.VISIBLE);
            mTvCostcenterName.setText(costcenterBuilder);
        }
    }

    private void appendCoscenterName(SpannableStringBuilder costcenterBuilder, String projectCostCenterNames) {
        // Names may be separated by either '^' or '、', so '^' is normalized before splitting.
        // Duplicates are found by a contains check on the whole text built so far. For example,
        // "Sales、Ops" plus "Ops^Dev" gives "Sales、Ops、Dev".
        if (!StringUtils.isEmpty(projectCostCenterNames)) {
            // 统一分隔符后拆分，去重追加
            if (projectCostCenterNames.contains("^")) {
                projectCostCenterNames = projectCostCenterNames.replace("^", "、");
            }
            String[] costCenterSplit = projectCostCenterNames.split("、");
            // The first name written into an empty builder gets no leading separator, while every
            // later name is prefixed with '、'.
            if (costcenterBuilder.length() < 1) {
                for (String costcenterName : costCenterSplit) {
                    if (costcenterBuilder.length() < 1) {
                        costcenterBuilder.append(costcenterName);
                    } else if (!costcenterBuilder.toString().contains(costcenterName)) {
                        costcenterBuilder.append("、" + costcenterName);
                    }
                }
            } else {
                for (String costcenterName : costCenterSplit) {
                    if (!costcenterBuilder.toString().contains(costcenterName)) {
                        costcenterBuilder.append("、" + costcenterName);
                    }
                }
            }
        }
    }

    /**
     * 界面 数据源（已选乘客列表、已保存的订单、已选改签车次、已选改签后的座位信息、已选改签原因）
     */
    private void initIntentData() {
        Bundle extras = getIntent().getExtras();

        mRailwayTrip = (RailwayTrip) extras.getSerializable("train_info");

        // Picks the first seat type with at least one ticket as the default selection. This object
        // belongs to mRailwayTrip's own list, not to the copy made below.
        if (mRailwayTrip != null && mRailwayTrip.trainDetail != null && mRailwayTrip.trainDetail.seatTypeList != null) {
            List<SeatType> seatTypeList = mRailwayTrip.trainDetail.seatTypeList;
            for (int i = 0; i < seatTypeList.size(); i++) {
                if (seatTypeList.get(i).seatTypeLeftTickets >= 1) {
                    mSeatInfo = seatTypeList.get(i);
                    break;
                }
            }
        }

        // Unlike the guarded loop above, this line requires mRailwayTrip and its trainDetail to be
        // non-null.
        mSeatTypeList = deepCopy(mRailwayTrip.trainDetail.seatTypeList);
        mChangeSignApplyReason = extras.getString("change_sign_apply_reason");
        mSignPostType = extras.getInt("sign_post_type", 0);
        mCreateOrderResultLocal = (CreateTrainOrderResult) extras.getSerializable("TrainInfo");
        // The presenter converts the original order's passengers into the CommonPassenger list
        // used for requests and validation.
        mPassengerChoiceList = presenter.obtainOrderPassngers(mCreateOrderResultLocal.trainOrder.trainPassengerList);
        //是否限定相同申请单
        isSameApplication = "1".equals(mCreateOrderResultLocal.trainOrder.limitSameApply);
        mTsRuleRequest = (TSRuleRequest) extras.getSerializable("TSRuleRequest");
        if(mCreateOrderResultLocal.trainOrder.trainPassengerList != null && mCreateOrderResultLocal.trainOrder.trainPassengerList.size() > 0) {
            // Only the first passenger's insurance is read and applied to the whole order.
            mInsuranceRroductInfoList = presenter.convertInsuranceList(mCreateOrderResultLocal.trainOrder.trainPassengerList.get(0).insureInfo);
        }
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, ETrainTicketCreateOrderActivity.class);
        // This runs before the view id is checked, so when no seat is selected and confirm is
        // disabled, the stop info and has-ticket buttons also only show the prompt.
        if (mBtnCreateOrder.isEnabled() == false && mSeatInfo == null) {
            ToastUtils.showMessage("请选择坐席");
            return;
        }

        if (v.getId() == R.id.tv_train_stop) {
            Bundle bundle = new Bundle();
            bundle.putString("trainNumber", mRailwayTrip.trainNumber);
            bundle.putString("startStation", mRailwayTrip.startStation);
            bundle.putString("terminal", mRailwayTrip.stopStation);
            IntentUtils.startActivity(this, TrainStopInfoActivity.class, bundle);
        } else if (v.getId() == R.id.skin_btn_has_ticket) {// 有票
            // Seats are updated in mSeatTypeList, and the rows are then rebound from that list, so
            // the shown text and check state follow the seat data rather than recycled views.
            for (int i = 0; i < mSeatTypeList.size(); i++) {
                SeatType seatType = mSeatTypeList.get(i);
                // A sold-out seat (0) is rewritten to -1, which the adapter renders as "有票" and
                // setShowBySeatinfo treats as bookable.
                if (seatType.seatTypeLeftTickets == 0) {
                    // The selection may still be the object from mRailwayTrip's list, so a
                    // sold-out selection matching this row by type, price and name is repointed to
                    // the copy. The -1 below then also applies to the selection.
                    if (mSeatInfo != null && mSeatInfo.seatTypeLeftTickets == 0 && mSeatInfo.seatType == seatType.seatType
                            && mSeatInfo.seatPrice == seatType.seatPrice && mSeatInfo.seatTypeName.equals(seatType.seatTypeName)) {
                        mSeatInfo = seatType;
                    }
                    seatType.seatTypeLeftTickets = -1;
                }
            }
            seatTypeInfoAdapter.notifyDataSetChanged();
            // Re-evaluates the layout for the possibly repointed selection; -1 is not 0, so
            // confirm is enabled.
            setShowBySeatinfo(mSeatInfo);
        } else if (v.getId() == R.id.ly_confirm) {
            // A selected seat with 0 tickets makes confirm do nothing; positive counts and -1
            // continue.
            if (mSeatInfo != null && mSeatInfo.seatTypeLeftTickets == 0) {
                return;
            } else {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                // Appends seconds to the HH:mm departure time; for example, "08:30" becomes
                // "08:30:00" after the date. A parse failure only prints the stack trace, so the
                // flow stops there.
                String time = mRailwayTrip.trainDetail.depDate + " " + mRailwayTrip.trainDetail.depTime + ":00";
                try {
                    Date currentTrainDepTime = simpleDateFormat.parse(time);
                    // Hands the original order's departure time and the new trip's departure to
                    // the presenter, which decides how the change may proceed.
                    presenter.checkTrainStartTime(mContext, DateUtil.getDate(mCreateOrderResultLocal.trainOrder.fromTime, "yyyy-MM-dd HH:mm:ss"), currentTrainDepTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public JSONObject getServiceFeeParameter() {
        JSONObject jsonObject = new JSONObject();
        // Sends the tag as a string, for example "0" for business trips.
        jsonObject.put("tripType", "" + mBusinessPersonalTag);
        return jsonObject;
    }

    @Override
    public void loadServiceFee(GetServiceFeeResult serviceFeeResult) {
        // A null result keeps any previously stored rule.
        if (serviceFeeResult != null) {
            mServiceFeeRule = serviceFeeResult;
        }
    }

    /**
     * 继续流程
     */
    @Override
    public void notifyApplyInfos(List<TrainApplyInfoRes> applyInfoRes, boolean isShow) {
        // Goes straight to validation, dropping any stored forms, when there are no entries, or
        // when the same-form limit is on and the first entry has no forms.
        if (applyInfoRes == null || applyInfoRes.isEmpty()
                || (isSameApplication && (applyInfoRes.get(0).getApplyInfoVos() == null || applyInfoRes.get(0).getApplyInfoVos().isEmpty()))) {
            if (applyInfoList != null && !applyInfoList.isEmpty()) {
                applyInfoList.clear();
            }
            validateStandardAndCreateOrder();
        } else {
            // Working copy: entries with zero or one form are removed from it, and any entries
            // left need the user to choose.
            List<TrainApplyInfoRes> trainApplyInfoList = new ArrayList<>();
            trainApplyInfoList.addAll(applyInfoRes);
            if (applyInfoRes != null && !applyInfoRes.isEmpty()) {
                for (TrainApplyInfoRes trainApplyInfoRes : applyInfoRes) {
                    if (trainApplyInfoRes.getApplyInfoVos() == null || trainApplyInfoRes.getApplyInfoVos().size() <= 1) {
                        if (trainApplyInfoRes.getApplyInfoVos() != null && trainApplyInfoRes.getApplyInfoVos().size() == 1) {//只有一条单个单据
                            TrainApplyInfoRes.ApplyInfoVosBean trainApplyBean = trainApplyInfoRes.getApplyInfoVos().get(0);
                            for (CommonPassenger commonPassenger : mPassengerChoiceList) {
                                // Binds the single form to the first passenger whose StaffID
                                // matches the applicant ignoring case.
                                if (commonPassenger.staffTMCInfo != null && StringUtils.isNotEmpty(commonPassenger.staffTMCInfo.StaffID) && commonPassenger.staffTMCInfo.StaffID.equalsIgnoreCase(trainApplyBean.getApplicantID())) {
                                    commonPassenger.thirdAppId = trainApplyBean.getThirdApplyID();
                                    commonPassenger.mainAppInfoID = trainApplyBean.getMainAppInfoID();
                                    commonPassenger.applyID = trainApplyBean.getApplicationInfoID();
                                    break;
                                }
                            }
                            TSApplyInfo applyInfo = new TSApplyInfo();
                            applyInfo.ApplicantID = trainApplyBean.getApplicantID();
                            applyInfo.ApplicantName = trainApplyBean.getApplicantName();
                            applyInfo.ApplicationInfoID = trainApplyBean.getApplicationInfoID();
                            applyInfo.ApplicationTitle = trainApplyBean.getApplicationTitle();
                            applyInfo.ApplyReason = trainApplyBean.getApplyReason();
                            applyInfo.JourneySite = trainApplyBean.getJourneySite();
                            // ApplySite is filled from the journey site as well.
                            applyInfo.ApplySite = trainApplyBean.getJourneySite();
                            // Begin and end date strings get " 00:00:00" appended before parsing,
                            // which gives midnight of each day.
                            applyInfo.BeginDate = DateUtil.getDate(trainApplyBean.getBeginDate() + " 00:00:00");
                            applyInfo.EndDate = DateUtil.getDate(trainApplyBean.getEndDate() + " 00:00:00");
                            applyInfo.reFlag = trainApplyBean.getReFlag();
                            applyInfo.keyID = trainApplyBean.getKeyID();
                            applyInfo.MainAppInfoID = trainApplyBean.getMainAppInfoID();
                            applyInfo.ThirdApplyID = trainApplyBean.getThirdApplyID();
                            if (applyInfoList == null) {
                                applyInfoList = new ArrayList<TSApplyInfo>();
                            }
                            applyInfoList.add(applyInfo);
                        }
                        // Removal happens on the copy while the loop runs over the original list,
                        // so iteration is not disturbed.
                        trainApplyInfoList.remove(trainApplyInfoRes);
                    }
                }
            }

            // Entries with two or more forms remain, so loading is dismissed and the selection
            // screen opens; its result returns through onActivityResult.
            if (!trainApplyInfoList.isEmpty()) {
                dismissLoadingDialog();
                if (applicationFormResList == null) {
                    applicationFormResList = new ArrayList<ApplicationFormRes>();
                }
                applicationFormResList.clear();
                applicationFormResList.addAll(mStandardApplyPresent.convertApplyList(trainApplyInfoList));
                selectMultiApplicationForm();
            } else {
                validateStandardAndCreateOrder();
            }
        }
    }

    /**
     * 选择申请单
     */
    public void selectMultiApplicationForm() {
        // Cities come from the rule request, while the start and stop stations come from the new
        // trip as one-element lists.
        MultiApplicationTo multiApplicationTo = new MultiApplicationTo();
        multiApplicationTo.startStation = mTsRuleRequest.startCity;
        multiApplicationTo.stopStation = mTsRuleRequest.arriveCity;
        ArrayList<String> startStationList = new ArrayList<String>();
        startStationList.add(mRailwayTrip.startStation);
        ArrayList<String> arrStationList = new ArrayList<String>();
        arrStationList.add(mRailwayTrip.stopStation);
        multiApplicationTo.startStationList = startStationList;
        multiApplicationTo.stopStationList = arrStationList;
        mStandardApplyPresent.getApplicatioinInfo(mContext, multiApplicationTo,
                SELECT_APPLICATIONFORM_RESULT, applicationFormResList);
    }

    @Override
    public void notifyStandardRule(List<StandardValidateRes> validateRes) {
        dismissLoadingDialog();
        // Only the raw flag 1 from any staff member opens the violation screen; a null result list
        // creates the order directly.
        boolean isOverStandard = false;
        ArrayList<TSViolationModel> staffViolationLists = new ArrayList<TSViolationModel>();
        if (validateRes != null) {
            for (StandardValidateRes standardValidateRes : validateRes) {
                if (standardValidateRes.getIsOverStandard() == 1) {
                    isOverStandard = true;//有一个员工超标就去提交审批
                }
                TSViolationModel mViolationModel = new TSViolationModel();
                mViolationModel.staffId = standardValidateRes.getStaffId();
                mViolationModel.staffName = standardValidateRes.getStaffName();
                mViolationModel.sandardId = standardValidateRes.getSandardId();
                mViolationModel.isOverStandard = standardValidateRes.getIsOverStandard();
                mViolationModel.mViolationList = new ArrayList<TSViolationDetail>();
                mViolationModel.isRelaApply = standardValidateRes.getIsRelaApply();
                List<StandardValidateRes.MviolationListBean> mviolationList = standardValidateRes.getMviolationList();
                if (mviolationList != null) {
                    for (StandardValidateRes.MviolationListBean mviolationBean : mviolationList) {
                        TSViolationDetail mTsViolationDetail = new TSViolationDetail();
                        mTsViolationDetail.conditionType = mviolationBean.getConditionType();
                        mTsViolationDetail.controlType = mviolationBean.getControlType();
                        mTsViolationDetail.conditionName = mviolationBean.getConditionName();
                        mTsViolationDetail.actualStandard = mviolationBean.getActualStandard();
                        mViolationModel.mViolationList.add(mTsViolationDetail);
                        // A controlType of 8 overwrites the model's flag with 8. The local
                        // isOverStandard decision above is unaffected.
                        if (mTsViolationDetail.controlType == 8) {
                            mViolationModel.isOverStandard = 8;
                        }
                    }
                }
                mViolationModel.applyID = standardValidateRes.getApplyID();
                mViolationModel.mainApplyId = standardValidateRes.getMainApplyId();
                mViolationModel.overBookingReason = standardValidateRes.getOverBookingReason();//标准的超标原因
                mViolationModel.overStandardActualDetail = standardValidateRes.getOverStandardActualDetail();
                mViolationModel.overStandardDetail = standardValidateRes.getOverStandardDetail();
                mViolationModel.overStandardListDetail = standardValidateRes.getOverStandardListDetail();
                mViolationModel.overStandardDetailDetail = standardValidateRes.getOverStandardDetailDetail();
                staffViolationLists.add(mViolationModel);
            }
        }
        if (!isOverStandard) {
            continueCreateOrder();
        } else {
            //提交审批 界面
            TSReasonRequest request = new TSReasonRequest();
            request.CompanyID = AccountInfo.getAccountInfo(mContext).companyNo;//公司NO
            request.StandardType = 2;//火车票标准
            Bundle bundle = new Bundle();
            bundle.putSerializable("violationList", staffViolationLists);
            bundle.putSerializable("reasonReq", request);
            bundle.putSerializable("biztype", BizType.TRAIN);
            bundle.putSerializable("isRendorse", true);//判断是否是改签操作
            // The callback is stored in a static field of the violation screen before launch and
            // keeps a reference to this activity. Reason selection merges results and creates the
            // order, an approval submission opens the approval page, and reselecting finishes this
            // screen.
            TSViolateStaffListActivity.mMatchRuleResult = new TSMatchRuleResult() {
                @Override
                public void isMatchRule(boolean isMatchRule, ArrayList<TSViolationModel> staffLists, TSMatchRuleResult mMatchRuleResult) {

                }

                @Override
                public void selectRuleReason(ArrayList<TSViolationModel> staffList) {
                    addStandardPassenger(staffList);
                    continueCreateOrder();
                }

                @Override
                public void submitApply(ArrayList<TSViolationModel> applyList) {
                    apply(applyList);
                }

                @Override
                public void reselectTrain() {
                    finish();
                }

                @Override
                public void onError(String errorReason) {
                    dismissLoadingDialog();
                    ToastUtils.showMessage(errorReason);
                }

                @Override
                public void onCancel() {
                    LogUtils.e("超标审批 直接返回 onCancel");
                }

                @Override
                public void onSelectOverPay(ArrayList<TSViolationModel> violateListBeans) {

                }

                @Override
                public void onDefaultCostcenterInfos(ArrayList<CCCostInfoModel> mSelectCostInfoLists) {

                }
            };
            // Launched from the application context through IntentUtils with a clear-top start.
            IntentUtils.startActivityForClearTop(BaseApplication.getInstance(), TSViolateStaffListActivity.class, bundle);
        }

    }

    /**
     * 查岗后的结果处理
     */
    private void addStandardPassenger(ArrayList<TSViolationModel> staffList) {
        // Rebuilds the passenger list from the staff list returned by the violation screen. Each
        // passenger must have non-null staffTMCInfo, because its StaffID is read without a check.
        mTSViolationModel.clear();
        ArrayList<CommonPassenger> tempCommonPassengers = new ArrayList<>();
        for (CommonPassenger mPassenger : mPassengerChoiceList) {
            boolean isInclude = false;
            for (TSViolationModel tsViolationModel : staffList) {
                if (tsViolationModel.staffId.equals(mPassenger.staffTMCInfo.StaffID)) {
                    isInclude = true;
                    // For flag 1, maxControl starts at 1 and follows the highest controlType once
                    // that reaches it. If the final value is 2 the passenger gets 3, otherwise 1.
                    // Controls [2] give 3, while controls [1, 5] give 1.
                    if (tsViolationModel.isOverStandard == 1) {
                        int maxControl = tsViolationModel.isOverStandard;
                        int controlType = 0;
                        if (tsViolationModel.mViolationList != null && !tsViolationModel.mViolationList.isEmpty()) {
                            for (TSViolationDetail detail : tsViolationModel.mViolationList) {
                                if (detail.controlType > controlType) {
                                    controlType = detail.controlType;
                                }
                                if (maxControl > controlType) {
                                    continue;
                                }
                                maxControl = controlType;
                            }
                        }
                        if (maxControl == 2) {
                            mPassenger.isOverStandard = maxControl + 1;
                        } else {
                            mPassenger.isOverStandard = tsViolationModel.isOverStandard;
                        }
                    } else {
                        mPassenger.isOverStandard = tsViolationModel.isOverStandard;
                    }
                    mPassenger.overStandardDetail = tsViolationModel.overStandardDetail;
                    mPassenger.overStandardListDetail = tsViolationModel.overStandardListDetail;
                    mPassenger.overStandardDetailDetail = tsViolationModel.overStandardDetailDetail;
                    mPassenger.detailDetailIncludeUser = tsViolationModel.detailDetailIncludeUser;
                    mPassenger.isRelaApply = tsViolationModel.isRelaApply;
                    mPassenger.applyID = tsViolationModel.applyID;
                    mPassenger.mainAppInfoID = tsViolationModel.mainApplyId;
                    mPassenger.overBookingReason = tsViolationModel.overBookingReason;
                    mPassenger.standardId = tsViolationModel.sandardId;
                    if (tsViolationModel.isOverStandard == 1 ||
                            tsViolationModel.isOverStandard == 8) {//添加超标信息到员工
                        mTSViolationModel.add(tsViolationModel);
                    }
                    tempCommonPassengers.add(mPassenger);
                }
            }
            // Passengers absent from the returned list are kept only when their PassengerSource is
            // non-zero.
            if (isInclude == false && mPassenger.passenger.PassengerSource != 0) {
                tempCommonPassengers.add(mPassenger);
            }
        }
        // The contents are replaced in place, so other holders of this list object see the update.
        mPassengerChoiceList.clear();
        mPassengerChoiceList.addAll(tempCommonPassengers);
    }

    /**
     * 提交审批
     */
    private void apply(ArrayList<TSViolationModel> applyList) {
        //去掉不是申请单申请人，是预约人的情况
        ArrayList<CommonPassenger> passengers = new ArrayList<CommonPassenger>();
        // Keeps only passengers whose StaffID matches a staff id in the approval list. The result
        // follows the order of the approval list.
        for (TSViolationModel tsViolationModel : applyList) {
            for (CommonPassenger passenger : mPassengerChoiceList) {
                if (passenger != null && passenger.staffTMCInfo != null && passenger.staffTMCInfo.StaffID != null && passenger.staffTMCInfo.StaffID.equals(tsViolationModel.staffId)) {
                    passengers.add(passenger);
                }
            }
        }

        //设置乘客和申请单匹配 关系
        JSONArray jsonArray = new JSONArray();
        // Each matched passenger becomes one entry with a fixed type 2, carrying the staff id,
        // name, department and user number.
        for (CommonPassenger passenger : passengers) {
            JSONObject object = new JSONObject();
            object.put("domainDeptID", passenger.staffTMCInfo.StaffID);
            object.put("type", 2);
            object.put("nodeDesc", passenger.PassengerName);
            object.put("deptNodeName", passenger.staffTMCInfo.DepartmentName);
            object.put("foreNodeCode", passenger.staffTMCInfo.DepartmentID);
            object.put("userNO", passenger.staffTMCInfo.UserNo);
            jsonArray.add(object);
        }

        Bundle bundle = new Bundle();
        // The array is passed as a JSON string, together with the account's application form URL,
        // to the approval web page.
        bundle.putSerializable("PassengerJsonArray", jsonArray.toJSONString());
        bundle.putSerializable("Url", AccountInfo.getAccountInfo(mContext).applicationForm);
        IntentUtils.startActivity(mContext, StandardApprovalActivity.class, bundle);

    }

    @Override
    public void notifyApplyError(String message, boolean isShow) {
        // A failed form query does not block the order; validation runs with whatever forms are
        // already stored.
        dismissLoadingDialog();
        validateStandardAndCreateOrder();
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void notifyStandardRuleError(String message) {
        // A failed validation is logged, and the order is then created without standard checks.
        dismissLoadingDialog();
        LogUtils.e("改签差标校验异常：" + message);
        continueCreateOrder();
    }

    /**
     * 在java中通过序列化与反序列化实现深复制
     */
    public List deepCopy(List src) {
        // Every element must be Serializable. On any exception the stack trace is printed and an
        // empty list is returned, not the source. A null source comes back as null.
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        List dest = new ArrayList();
        try {
            ObjectOutputStream out = new ObjectOutputStream(byteOut);
            out.writeObject(src);

            ByteArrayInputStream byteIn = new ByteArrayInputStream(
                    byteOut.toByteArray());
            ObjectInputStream in = new ObjectInputStream(byteIn);
            dest = (List) in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dest;
    }

    /**
     * 设置有票，无票的布局
     */
    private void setShowBySeatinfo(SeatType seatType) {
        // Only 0 counts as sold out. Any other value, either a positive count or -1, enables
        // confirm.
        if (seatType.seatTypeLeftTickets == 0) {
            mLlHasNoTicket.setVisibility(View.VISIBLE);
            mLlSoftSleeper.setVisibility(View.GONE);
            mBtnCreateOrder.setEnabled(false);
            mBtnCreateOrder.setClickable(false);
        } else {
            mLlHasNoTicket.setVisibility(View.GONE);
            mBtnCreateOrder.setEnabled(true);
            mBtnCreateOrder.setClickable(true);

            // Seat type codes 20, 4, 5 and 6 show the extra layout held in mLlSoftSleeper.
            if (seatType.seatType == 20 || seatType.seatType == 4 || seatType.seatType == 5 || seatType.seatType == 6) {
                mLlSoftSleeper.setVisibility(View.VISIBLE);
            } else {
                mLlSoftSleeper.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 座位信息适配
     */
    private class SeatTypeInfoAdapter extends BaseRecyclerViewAdapter {

        /**
         * Same list object as mSeatTypeList, so the rewrites in onClick are visible here.
         */
        List<SeatType> seatTypeList;

        public SeatTypeInfoAdapter(List<SeatType> seatTypeList) {
            super(ETrainTicketCreateOrderActivity.this, seatTypeList, R.layout.item_seat_info_layout);
            this.seatTypeList = seatTypeList;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            holder.itemView.setLayoutParams(layoutParams);
            final SeatType seatType = seatTypeList.get(position);
            final SvgPerformCheckBox mTvSeatInfo = (SvgPerformCheckBox) holder.itemView.findViewById(R.id.tv_seat_info);
            final LinearLayout mCheckContainer = (LinearLayout) holder.itemView.findViewById(R.id.ll_check_container);
            // 设置坐席信息(-1 表示有票)
            if (seatType.seatTypeLeftTickets == -1) {
                mTvSeatInfo.setText(seatType.seatTypeName + "\n¥" + seatType.seatPrice + "\n有票");
            } else {
                mTvSeatInfo.setText(seatType.seatTypeName + "\n¥" + seatType.seatPrice + "\n" + seatType.seatTypeLeftTickets + "张");
            }
            mTvSeatInfo.setAutoChecked(false);
            if (mSeatInfo != null) {
                // 当前选中的坐席座位数、类型、价格是否相等
                if (mSeatInfo.seatTypeLeftTickets == seatType.seatTypeLeftTickets && mSeatInfo.seatType == seatType.seatType
                        && mSeatInfo.seatPrice == seatType.seatPrice && mSeatInfo.seatTypeName.equals(seatType.seatTypeName)) {
                    mTvSeatInfo.setChecked(true);
                    mCheckContainer.setBackgroundColor(getResources().getColor(R.color.color_f5fafd));
                } else {
                    mTvSeatInfo.setChecked(false);
                    mCheckContainer.setBackgroundColor(getResources().getColor(R.color.color_f5f5f5));
                }
            } else {
                mTvSeatInfo.setChecked(false);
                mCheckContainer.setBackgroundColor(getResources().getColor(R.color.color_f5f5f5));
            }
            // 选择坐席
            mTvSeatInfo.setOnCheckBtnClickListener(new SvgPerformCheckBox.onCheckBtnClickListener() {
                @Override
                public void onCheckClick(View View) {
                    // Clicking an already-checked box does nothing. Otherwise the clicked box
                    // becomes the selection and every other registered box is unchecked and
                    // greyed. Each box's parent is cast to LinearLayout.
                    if (!mTvSeatInfo.isChecked()) {
                        for (int i = 0; i < svgCheckBoxs.size(); i++) {
                            if (mTvSeatInfo == svgCheckBoxs.get(i)) {
                                mSeatInfo = seatType;
                                mTvSeatInfo.setChecked(true);
                                tvSeatInfo.setText(seatType.seatTypeName);
                                mCheckContainer.setBackgroundColor(getResources().getColor(R.color.color_f5fafd));
                                setShowBySeatinfo(mSeatInfo);
                            } else {
                                svgCheckBoxs.get(i).setChecked(false);
                                LinearLayout mLlCheckParent = (LinearLayout) svgCheckBoxs.get(i).getParent();
                                mLlCheckParent.setBackgroundColor(getResources().getColor(R.color.color_f5f5f5));
                            }
                        }
                    }
                }
            });
            // Registers each view once, so the click loop above covers every row view seen so far.
            if (!svgCheckBoxs.contains(mTvSeatInfo)) {
                svgCheckBoxs.add(mTvSeatInfo);
                LogUtils.e("svgCheckBox", mTvSeatInfo.getText().toString());
            }
        }

        @Override
        public void getView(BaseRecyclerViewHolder holder, Object o, int position) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //multiAnimalDialog，根据创单完成后是否调转到订单列表页标记
        if (mCreateOrderResult != null && mOrderId != null) {
            if (multiAnimalDialog != null && multiAnimalDialog.isShowing() && isManualCreateDone) {
                multiAnimalDialog.dismiss();
            }
        }
    }

    // -------------------------------------------------界面逻辑上配合展示-----------------------------------------------------------------

    @Override
    public InQueryOrderVo getCreateToPayOrderParams() {
        // Asks for at most one order of the booking user with status "53"; keyID and methodName
        // are sent empty.
        InQueryOrderVo inQueryOrderVo = new InQueryOrderVo();
        inQueryOrderVo.bookingUserTMCNo = AccountInfo.getAccountInfo(mContext).tmcNo;
        inQueryOrderVo.bookingUserNo = AccountInfo.getAccountInfo(mContext).userNo;
        inQueryOrderVo.bookingUserCorpNo = AccountInfo.getAccountInfo(mContext).companyNo;
        inQueryOrderVo.limitCount = 1;
        inQueryOrderVo.orderStatues = "53";//待支付
        inQueryOrderVo.keyID = "";
        inQueryOrderVo.methodName = "";
        return inQueryOrderVo;
    }

    private void checkNotPayOrders() {
        // This is the only place mOrderPresent is created, so continueCreateOrder relies on
        // onCreate having run this.
        if (mOrderPresent == null) {
            mOrderPresent = new CreateTrainOrderPresent(mContext);
            mOrderPresent.attach(this);
        }
        mOrderPresent.reqTrainToPayOrder(true);
    }

    @Override
    public void notifyCreateOrderError(String error, int isRecommendFlight) {
        ToastUtils.showMessage(error);
        // Resetting the flag lets the user submit again. The dismiss listener then finds no order
        // id and does nothing.
        mIsCanGoOnCreateOrder = true;//标记重置
        if (multiAnimalDialog != null && multiAnimalDialog.isShowing()) {
            multiAnimalDialog.dismiss();
        }
    }

    /**
     * If the progress dialog is still showing, showConfirmMonthly does nothing and the dialog's
     * dismiss listener opens the confirm screen. Any exception, such as a null trainOrder or a
     * sumAmount BigDecimal cannot parse, resets the submit flag and closes the progress dialog.
     */
    @Override
    public void notifyCreateOrderResult(CreateTrainOrderResult createOrderResult) {
        try {
            dismissLoadingDialog();
            mCreateOrderResult = createOrderResult;
            // A null trainOrder or orderID, or an unparseable sumAmount, is handled by the catch
            // below.
            mOrderId = mCreateOrderResult.trainOrder.orderID;
            mOrderMoney = new BigDecimal(mCreateOrderResult.trainOrder.sumAmount);
            showConfirmMonthly();
            // Set after showConfirmMonthly, so onResume can still close a dialog that delayed the
            // confirm screen.
            isManualCreateDone = true;
        } catch (Exception e) {
            e.printStackTrace();
            mIsCanGoOnCreateOrder = true;
            if (multiAnimalDialog != null && multiAnimalDialog.isShowing()) {
                multiAnimalDialog.dismiss();
            }
        }
    }

    public List<TSApplyInfo> converAppliInfoVList2ApplyInfoLst(List<ApplyInfoVo> applyInfoVos) {
        // One-to-one conversion that keeps the order of the input forms.
        List<TSApplyInfo> applyInfos = new ArrayList<TSApplyInfo>();
        for (int i = 0; i < applyInfoVos.size(); i++) {
            applyInfos.add(convertAppliInfoV2ApplyInfo(applyInfoVos.get(i)));
        }
        return applyInfos;
    }

    public TSApplyInfo convertAppliInfoV2ApplyInfo(ApplyInfoVo infoVo) {
        TSApplyInfo info = new TSApplyInfo();
        info.ApplicantID = infoVo.applicantID;
        info.ApplicationInfoID = infoVo.applicationInfoID;
        info.ApplicantName = infoVo.applicantName;
        info.ApplicationTitle = infoVo.applicationTitle;
        info.ApplyReason = infoVo.applyReason;
        info.ApplySite = infoVo.journeySite;
        info.BeginDate = infoVo.beginDate;
        info.EndDate = infoVo.endData;
        info.reFlag = infoVo.reFlag;
        info.MainAppInfoID = infoVo.mainAppInfoID;
        info.ThirdApplyID = infoVo.thirdApplyID;
        info.CostCenterID = infoVo.costCenterID;
        info.CostCenterName = infoVo.costCenterName;
        info.CostCenterNo = infoVo.costCenterNo;
        // costCenterType must be a decimal integer string. Integer.parseInt throws otherwise, and
        // the exception leaves onActivityResult.
        info.CostCenterType = Integer.parseInt(infoVo.costCenterType);
        if (info.personCostCenterList == null) {
            info.personCostCenterList = new ArrayList<>();
        }
        return info;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result continues. A cancelled selection leaves loading dismissed and the
        // order not submitted until confirm is pressed again.
        if (requestCode == SELECT_APPLICATIONFORM_RESULT && resultCode == RESULT_OK && data.getExtras() != null) {
            List<ApplyInfoVo> tmpList = (ArrayList<ApplyInfoVo>) data.getExtras().getSerializable("Result");
            if (tmpList != null && !tmpList.isEmpty()) {
                if (applyInfoList == null) {
                    applyInfoList = new ArrayList<TSApplyInfo>();
                }
                // The screen's result replaces the whole list, including forms already added from
                // single-form entries in notifyApplyInfos.
                applyInfoList.clear();
                applyInfoList.addAll(converAppliInfoVList2ApplyInfoLst(tmpList));
                //关联申请单与员工
                if (tmpList != null && !tmpList.isEmpty() && mPassengerChoiceList != null && !mPassengerChoiceList.isEmpty()) {
                    for (CommonPassenger commonPassenger : mPassengerChoiceList) {
                        if (commonPassenger.staffTMCInfo != null && StringUtils.isNotEmpty(commonPassenger.staffTMCInfo.StaffID)) {
                            for (ApplyInfoVo applyInfoVo : tmpList) {
                                // Each passenger takes the first returned form whose applicant
                                // matches its StaffID ignoring case.
                                if (commonPassenger.staffTMCInfo.StaffID.equalsIgnoreCase(applyInfoVo.applicantID)) {
                                    commonPassenger.thirdAppId = applyInfoVo.thirdApplyID;
                                    commonPassenger.mainAppInfoID = applyInfoVo.mainAppInfoID;
                                    commonPassenger.applyID = applyInfoVo.applicationInfoID;
                                    break;
                                }
                            }
                        }
                    }
                }
                mPassengerAdapter.notifyDataSetChanged();
            }
            // Validation runs even when the screen returned an empty list, with the previously
            // stored forms.
            validateStandardAndCreateOrder();
        }
    }

    /**
     * 官方差标校验
     */
    private void validateStandardAndCreateOrder() {
        // The loading dialog shown here is dismissed by the control-check callback or by the
        // validation callbacks.
        showLoadingDialog();
        //检测下账户是否开通 查岗功能
        if (AccountInfo.getAccountInfo(mContext).isAttnRole == 1) {//开通关岗功能
            MatchRuleCompont.isInControl(AccountInfo.getAccountInfo(mContext).companyNo, new TSIsInControlResult() {
                @Override
                public void isControl(boolean isControl) {
                    dismissLoadingDialog();
                    if (isControl) {
                        mStandardApplyPresent.queryStandardValidateResult(mContext, getStandardRuleValidateReq());
                    } else {
                        continueCreateOrder();
                    }
                }

            });
        } else {
            mStandardApplyPresent.queryStandardValidateResult(mContext, getStandardRuleValidateReq());
        }
    }

    private ValidateStandardRuleReq getStandardRuleValidateReq() {
        ValidateStandardRuleReq validateStandardRuleReq = new ValidateStandardRuleReq();

        // Stations come from the trip detail, while cities and station lists come from the rule
        // request.
        validateStandardRuleReq.setDeptStation(mRailwayTrip.trainDetail.startStation);
        validateStandardRuleReq.setArriveStation(mRailwayTrip.trainDetail.stopStation);
        validateStandardRuleReq.setDeptCity(mTsRuleRequest.startCity);
        validateStandardRuleReq.setArriveCity(mTsRuleRequest.arriveCity);
        validateStandardRuleReq.setStartStationLists(mTsRuleRequest.startStationLists);
        validateStandardRuleReq.setStartStationLists(mTsRuleRequest.startStationLists);
        validateStandardRuleReq.setArriveStationLists(mTsRuleRequest.arriveStationLists);

        // Dates and HH:mm times are joined with ":00" seconds; for example, arrival "17:05"
        // becomes "17:05:00" after the date.
        validateStandardRuleReq.setArriveTime(mRailwayTrip.trainDetail.arrDate + " " + mRailwayTrip.trainDetail.arrTime + ":00");
        validateStandardRuleReq.setTakeOffTime(mRailwayTrip.trainDetail.depDate + " " + mRailwayTrip.trainDetail.depTime + ":00");
        validateStandardRuleReq.setChangeOrder(true);

        AccountInfo accountInfo = AccountInfo.getAccountInfo(mContext);
        validateStandardRuleReq.setCompanyID(accountInfo.companyNo);
        validateStandardRuleReq.setTmcno(accountInfo.tmcNo);
        validateStandardRuleReq.setTrainType(mTsRuleRequest.trainType);
        // Requires a selected seat; confirm returns early only for a sold-out seat, so mSeatInfo
        // is not null-checked here.
        validateStandardRuleReq.setSeatType(mSeatInfo.seatType);
        validateStandardRuleReq.setSeatTypeStr(mSeatInfo.seatTypeName);
        validateStandardRuleReq.setTravelScene(mTravelType);

        List<ValidateStandardRuleReq.EmployInfosBean> mEployInfos = new ArrayList<>();

        ArrayList<CommonPassenger> mPassengerList = new ArrayList<>();
        mPassengerList.addAll(mPassengerChoiceList);

        for (CommonPassenger passenger : mPassengerList) {
            // External contacts (isOuterContact 1) are left out. Each staff member is sent with
            // their own department as the only direct department.
            if (passenger.passenger.isOuterContact != 1) {
                ValidateStandardRuleReq.EmployInfosBean staffInfoVoBean = new ValidateStandardRuleReq.EmployInfosBean();
                staffInfoVoBean.setStaffID(passenger.staffTMCInfo.StaffID);
                staffInfoVoBean.setPositionID(passenger.staffTMCInfo.PositionID);
                staffInfoVoBean.setStaffName(passenger.PassengerName);
                staffInfoVoBean.setTravelScene(mTravelType);
                staffInfoVoBean.setMainAppInfoID(passenger.mainAppInfoID);
                List<String> directDepartList = new ArrayList<String>();
                directDepartList.add(passenger.staffTMCInfo.DepartmentID);
                staffInfoVoBean.setDirectDepartList(directDepartList);
                mEployInfos.add(staffInfoVoBean);
            }
        }
        validateStandardRuleReq.setEmployInfos(mEployInfos);
        validateStandardRuleReq.setApplyInfoList(getStandardApplysReq(mEployInfos));

        return validateStandardRuleReq;
    }

    private List<ValidateStandardRuleReq.ApplyInfoListBean> getStandardApplysReq(List<ValidateStandardRuleReq.EmployInfosBean> mEployInfos) {
        List<ValidateStandardRuleReq.ApplyInfoListBean> applyInfoBeanList = new ArrayList<>();
        // For each employee, adds every stored form whose applicant matches the staff id ignoring
        // case. The output follows employee order, and without stored forms the list is empty.
        if (applyInfoList != null && !applyInfoList.isEmpty()) {
            for (ValidateStandardRuleReq.EmployInfosBean employBean : mEployInfos) {
                for (TSApplyInfo mApplyInfo : applyInfoList) {
                    if (employBean.getStaffID().equalsIgnoreCase(mApplyInfo.ApplicantID)) {
                        ValidateStandardRuleReq.ApplyInfoListBean applyInfoBean = new ValidateStandardRuleReq.ApplyInfoListBean();
                        applyInfoBean.setApplicantID(mApplyInfo.ApplicantID);
                        applyInfoBean.setApplicantName(mApplyInfo.ApplicantName);
                        applyInfoBean.setApplicationInfoID(mApplyInfo.ApplicationInfoID);
                        applyInfoBean.setApplicationTitle(mApplyInfo.ApplicationTitle);
                        applyInfoBean.setApplyReason(mApplyInfo.ApplyReason);
                        applyInfoBean.setApplySite(mApplyInfo.ApplySite);
                        applyInfoBean.setJourneySite(mApplyInfo.JourneySite);
                        // Date objects are formatted back into "yyyy-MM-dd HH:mm:ss" strings for
                        // the request.
                        applyInfoBean.setBeginDate(DateUtil.formatDate(mApplyInfo.BeginDate, "yyyy-MM-dd HH:mm:ss"));
                        applyInfoBean.setEndDate(DateUtil.formatDate(mApplyInfo.EndDate, "yyyy-MM-dd HH:mm:ss"));
                        applyInfoBean.setReFlag(mApplyInfo.reFlag);
                        applyInfoBean.setKeyID(mApplyInfo.keyID);
                        applyInfoBean.setMainAppInfoID(mApplyInfo.MainAppInfoID);
                        applyInfoBean.setThirdApplyID(mApplyInfo.ThirdApplyID);
                        applyInfoBeanList.add(applyInfoBean);
                    }
                }
            }
        }
        return applyInfoBeanList;
    }

    /**
     * 进入订单确认界面
     */
    private void showConfirmMonthly() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("CreateOrderResult", mCreateOrderResult);
        // While the progress dialog is showing, nothing happens here and its dismiss listener
        // calls this again later. finish removes this form from the back stack.
        if (multiAnimalDialog == null || !multiAnimalDialog.isShowing()) {
            IntentUtils.startActivity(mContext, ETrainOrderConfirmActivity.class, bundle);
            finish();
        }
    }

    @Override
    public void notifyQueryNoPayError(String msg) {
        LogUtils.e("查询占座待支付订单异常", msg);
    }

    @Override
    public void notifyQueryNoPayResult(final OutQueryOrderVo outQueryOrderVo) {
        // Only a non-empty order list shows the notice; an empty or null response does nothing.
        if (outQueryOrderVo != null && outQueryOrderVo.orderList != null && !outQueryOrderVo.orderList.isEmpty()) {
            if (mNotPayDialog == null) {

                mNotPayDialog = new Na517ConfirmDialog(mContext, "目前您有待支付的订单，您可以在我的订单中取消相应订单后继续预定", "", "查看订单");

                mNotPayDialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                    @Override
                    public void onLeftClick() {

                    }

                    @Override
                    public void onRightClick() {
                        Bundle bundle = new Bundle();
                        bundle.putInt("officeType", -1);
                        bundle.putInt("orderType", 0);
                        // The right button opens the detail page of the first returned order, with
                        // officeType -1 and orderType 0.
                        bundle.putString("orderId", outQueryOrderVo.orderList.get(0).orderID);
                        IntentUtils.startActivity(mContext, TrainOrderDetailActivity.class, bundle);
                    }
                });
            }
            // The notice cannot be cancelled by back or an outside touch, so only its buttons act
            // on it.
            mNotPayDialog.setCancelable(false);
            mNotPayDialog.setCanceledOnTouchOutside(false);
            mNotPayDialog.show();
        }

    }

    /**
     * 处理创建订单
     */
    public void createOrderComing() {
        //因公时先查询申请单
        if (mBusinessPersonalTag == 0) {
            // The business path queries application forms, and the answer arrives in
            // notifyApplyInfos or notifyApplyError.
            if (mStandardApplyPresent == null) {
                mStandardApplyPresent = new RailwayStandardApplyPresent(ETrainTicketCreateOrderActivity.this);
            }
            mStandardApplyPresent.queryApplicationInfo(mContext, getApplyInfoReq(),
                    true);
        } else {//因私直接跳转到下单
            continueCreateOrder();
        }
    }

    /**
     * 创建订单
     */
    private void continueCreateOrder() {
        // The flag is cleared right after the request is sent and is set again only by the error
        // callback or a failed result, so repeat taps in between only show the toast.
        if (!mIsCanGoOnCreateOrder) {
            ToastUtils.showMessage("正在提交订单，请勿重复提交！");
            return;
        }
        mOrderPresent.createOrder();
        mIsCanGoOnCreateOrder = false;
        showInfoAnimDialog();
    }

    private ApplyInfoReq getApplyInfoReq() {
        AccountInfo accountInfo = AccountInfo.getAccountInfo(mContext);
        ApplyInfoReq mApplyInfoReq = new ApplyInfoReq();
        mApplyInfoReq.setCompanyID(accountInfo.companyNo);
        mApplyInfoReq.setTMCNo(accountInfo.tmcNo);
        mApplyInfoReq.setLimitSameApply(isSameApplication);
        mApplyInfoReq.setTravelScene(mTravelType);
        mApplyInfoReq.setStandardType(2);//表示当前是火车票订单标准
        mApplyInfoReq.setArrivalList(mTsRuleRequest.arriveStationLists);
        mApplyInfoReq.setDepartureList(mTsRuleRequest.startStationLists);
        // Arrival and departure are sent as midnight of the trip's dates, unlike the exact times
        // sent for validation.
        mApplyInfoReq.setLandTime(mRailwayTrip.trainDetail.arrDate + " 00:00:00");
        mApplyInfoReq.setTakeOffTime(mRailwayTrip.trainDetail.depDate + " 00:00:00");
        // Sub-standard type 2 is sent alongside standard type 2 for this change request.
        mApplyInfoReq.setSubStandardType(2);
        mApplyInfoReq.setChangeOrder(true);

        List<ApplyInfoReq.StaffInfoVoListBean> staffInfoVoList = new ArrayList<>();
        ArrayList<CommonPassenger> mPassengerList = new ArrayList<>();
        mPassengerList.addAll(mPassengerChoiceList);
        for (CommonPassenger passenger : mPassengerList) {
            // Same external-contact filter as the validation request, but without application or
            // department fields.
            if (passenger.passenger.isOuterContact != 1) {
                ApplyInfoReq.StaffInfoVoListBean staffInfoVoBean = new ApplyInfoReq.StaffInfoVoListBean();
                staffInfoVoBean.setStaffID(passenger.staffTMCInfo.StaffID);
                staffInfoVoBean.setPositionID(passenger.staffTMCInfo.PositionID);
                staffInfoVoBean.setStaffName(passenger.PassengerName);
                staffInfoVoBean.setTravelScene(mTravelType);
                staffInfoVoList.add(staffInfoVoBean);
            }
        }
        mApplyInfoReq.setStaffInfoVoList(staffInfoVoList);
        return mApplyInfoReq;
    }

    private void showInfoAnimDialog() {
        SpannableStringBuilder passengersBuilder = new SpannableStringBuilder();
        // Joins passenger names with "/"; for example, two passengers A and B give "A/B".
        for (int i = 0; i < mPassengerChoiceList.size(); i++) {
            CommonPassenger commonPassenger = mPassengerChoiceList.get(i);
            passengersBuilder.append(commonPassenger.PassengerName);
            if (i != mPassengerChoiceList.size() - 1) {
                passengersBuilder.append("/");
            }
        }
        ArrayList<String> trainOrderInfos = new ArrayList<>();
        // The weekday text has "星期" replaced with "周" to give the short form.
        String depDate = DateUtil.translateDate(mRailwayTrip.trainDetail.depDate) + "\t\t\t\t\t\t"
                + DateUtil.date2Week(mRailwayTrip.trainDetail.depDate, "yyyy-MM-dd").replace("星期", "周");
        String station = mRailwayTrip.startStation + "\t\t\t━\t\t\t" + mRailwayTrip.stopStation;
        String trainNumber = mRailwayTrip.trainNumber + "\t\t\t\t\t\t" + mRailwayTrip.depTime + "发车";
        // Lines are added in the order stations, date with weekday, train with departure time, and
        // passengers.
        trainOrderInfos.add(station);
        trainOrderInfos.add(depDate);
        trainOrderInfos.add(trainNumber);
        trainOrderInfos.add(passengersBuilder.toString());
        multiAnimalDialog = new MultiAnimalDialog(mContext, trainOrderInfos);
        multiAnimalDialog.setBizType(BizType.TRAIN);
        multiAnimalDialog.setBookType(0);
        multiAnimalDialog.setCancelable(false);
        multiAnimalDialog.setCanceledOnTouchOutside(false);
        multiAnimalDialog.setSumShowTime(10);
        multiAnimalDialog.show();
        multiAnimalDialog.dismissCloseImg();
        multiAnimalDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Without a created order id, for example after an error, dismissal opens nothing.
                if (mCreateOrderResult == null || mCreateOrderResult.trainOrder == null || mCreateOrderResult.trainOrder.orderID == null) {
                    //加载数据失败
                    return;
                }
                // The Handler binds to the looper of the thread running onDismiss and opens the
                // confirm screen after 200 ms.
                Handler handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        showConfirmMonthly();
                    }
                };
                handler.sendEmptyMessageDelayed(-1, 200);
            }
        });
    }

    @Override
    public void initPresenter() {
        // Creates the presenter that initIntentData and the departure checks call through the
        // presenter field.
        presenter = new ETrainSelectSeatPresenter();
    }

    @Override
    public void showTrainDetailData(TrainDetail trainDetail) {

    }

    @Override
    public void notifyShowError(boolean isShow) {

    }

    @Override
    public void notifyShowLoading(boolean isShow) {

    }

    @Override
    public void showToast(String message) {

    }

    @Override
    public void setCenterDayText(String str) {

    }

    @Override
    public void createOrder() {
        // View-contract entry point that branches into the business or personal ordering path.
        createOrderComing();
    }

    @Override
    public void showErrorMsg(String msg) {

    }

    @Override
    public void showErrorView(String msg) {

    }

    @Override
    public TrainOrderRequestParameter getCreateOrderParameter() {
        // Without an extension, the buyer account, password, invoice address and contact fields
        // are all passed as null.
        boolean hasExtend = mCreateOrderResultLocal.trainOrder.trainOrderExtend != null;
        String buyerAccount = hasExtend ? mCreateOrderResultLocal.trainOrder.trainOrderExtend.userName : null;
        String mSelectedBuyerPassword = hasExtend ? mCreateOrderResultLocal.trainOrder.trainOrderExtend.userPassword : null;
        ArrayList<CCCostCenterTrainOrCarInfoVo> mCCostCenterInfovos = new ArrayList<>();
        mContacterCopAndNo = hasExtend ? mCreateOrderResultLocal.trainOrder.trainOrderExtend.bxInvoiceAddress : null;
        String mTravelTypeName = "";
        // The travel type text set from wzExtName takes precedence; otherwise 1 gives "出差", 2
        // gives "商务接待", and any other value leaves the name empty.
        if (!TextUtils.isEmpty(mTvTravelType.getText())) {
            mTravelTypeName = mTvTravelType.getText().toString();
        } else {
            if (mTravelType == 1) {
                mTravelTypeName = "出差";
            } else if (mTravelType == 2) {
                mTravelTypeName = "商务接待";
            }
        }
        // The service fee is computed from the stored fee rule, the selected seat and the
        // passenger count, and passed as a BigDecimal. An empty cost center list is passed.
        TrainOrderRequestParameter trainOrderRequestParameter = CreateTrainOrderPresent.generateTrainSignCreateOrderRequestParam(
                mContext,
                mServiceFeeRule,
                new BigDecimal(CreateTrainOrderPresent.getServiceFee(mServiceFeeRule, mSeatInfo, mPassengerChoiceList.size())),
                mContacterCopAndNo,
                mRailwayTrip,
                mSeatInfo,
                mPassengerChoiceList,
                mInsuranceRroductInfoList,
                hasExtend ? mCreateOrderResultLocal.trainOrder.trainOrderExtend.linkName : null,
                hasExtend ? mCreateOrderResultLocal.trainOrder.trainOrderExtend.linkPhone : null,
                mTravelType,
                mTravelTypeName,
                false,//不配送
                buyerAccount,
                mSelectedBuyerPassword,
                mBusinessPersonalTag,
                null,
                mCCostCenterInfovos,
                null,
                mSignPostType,
                mChangeSignApplyReason,
                mCreateOrderResultLocal.trainOrder
        );
        // Written after generation so the new order carries the same same-form limit as the
        // original order.
        trainOrderRequestParameter.trainOrder.limitSameApply = isSameApplication ? "1" : "0";
        return trainOrderRequestParameter;
    }

    @Override
    public void showCannotCSTips() {
        // Tells the user that departure is under 48 hours away, so they can only change to trains
        // on or before the original travel day. Only the confirm button dismisses it.
        final Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, "", "您好，当前距您的发车时间不足48小时，\n您只能改签原出票车次当天及之前的车次", "", "确认");
        dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void showTimeWithoutServiceTips() {
        // Shows a service-time notice. Confirm dismisses it and hands both departure times to the
        // presenter to continue the change.
        final Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, "", getString(R.string.refund_train_out_time_service_tip), "", "确认");
        dialog.show();
        dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                dialog.dismiss();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                // Rebuilds the new departure the same way onClick does. A parse failure prints the
                // stack trace and the change stops.
                String time = mRailwayTrip.trainDetail.depDate + " " + mRailwayTrip.trainDetail.depTime + ":00";
                try {
                    Date currentTrainDepTime = simpleDateFormat.parse(time);
                    presenter.contineSignApply(DateUtil.getDate(mCreateOrderResultLocal.trainOrder.fromTime, "yyyy-MM-dd HH:mm:ss"), currentTrainDepTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
