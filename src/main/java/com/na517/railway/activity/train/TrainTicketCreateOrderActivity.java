package com.na517.railway.activity.train;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.R;
import com.na517.business.standard.MatchRuleCompont;
import com.na517.business.standard.activity.TSViolateStaffListActivity;
import com.na517.business.standard.callback.TSIsInControlResult;
import com.na517.business.standard.callback.TSMatchRuleResult;
import com.na517.business.standard.config.TSStandardTypeConfig;
import com.na517.business.standard.fragment.TSStandardTypeFragment;
import com.na517.business.standard.model.TSApplyInfo;
import com.na517.business.standard.model.TSBusStandardTypeInfo;
import com.na517.business.standard.model.TSReasonRequest;
import com.na517.business.standard.model.TSRuleRequest;
import com.na517.business.standard.model.TSStaffModel;
import com.na517.business.standard.model.TSViolationDetail;
import com.na517.business.standard.model.TSViolationModel;
import com.na517.costcenter.CostCenterCompont;
import com.na517.costcenter.callback.CCDataResponse;
import com.na517.costcenter.data.CCDataManage;
import com.na517.costcenter.model.CCBusinessCostCenter;
import com.na517.costcenter.model.CCCostCenterSettings;
import com.na517.costcenter.model.CCCostCenterTrainOrCarInfoVo;
import com.na517.costcenter.model.CCCostCheckRequest;
import com.na517.costcenter.model.CCCostInfoModel;
import com.na517.costcenter.model.CCInitCostCenterModel;
import com.na517.costcenter.model.CCInitStaffModel;
import com.na517.costcenter.model.CCStaffModel;
import com.na517.costcenter.presenter.CCCostCheckResult;
import com.na517.costcenter.utils.CCDefaultUtil;
import com.na517.publiccomponent.applicationForm.ApplyInfoVo;
import com.na517.publiccomponent.applicationForm.model.ApplicationFormRes;
import com.na517.publiccomponent.common.view.InputApplyNumView;
import com.na517.publiccomponent.dynamicGeneration.entry.ConfigRenderCompont;
import com.na517.publiccomponent.dynamicGeneration.model.InQueryEntFormConfigParam;
import com.na517.publiccomponent.dynamicGeneration.model.OrderUserExtraInfoDetailLow;
import com.na517.publiccomponent.model.ApplyInfoRes;
import com.na517.publiccomponent.model.IdentityCardInfoTo;
import com.na517.publiccomponent.view.MultiAnimalDialog;
import com.na517.railway.activity.TrainOrderDetailActivity;
import com.na517.railway.activity.base.TitleBarActivity;
import com.na517.railway.activity.webview.StandardApprovalActivity;
import com.na517.railway.adapter.train.TrainPassengersAdapter;
import com.na517.railway.adapter.train.TrainSeatTypeInfoAdapter;
import com.na517.railway.business.addressBook.IBuinessAddOuterContacter;
import com.na517.railway.business.addressBook.IBuinessUpdateStaffInfo;
import com.na517.railway.business.addressBook.UpdateStaffInfoPresent;
import com.na517.railway.business.railway.CreateTrainOrderPresent;
import com.na517.railway.business.railway.IBusinessCreateTrainOrder;
import com.na517.railway.business.railway.IBusinessStandardInfo;
import com.na517.railway.business.railway.RailwayStandardApplyPresent;
import com.na517.railway.business.request.model.TrainOrderRequestParameter;
import com.na517.railway.business.response.model.Contacter;
import com.na517.railway.business.response.model.GetServiceFeeResult;
import com.na517.flight.data.res.InsuranceProductInfo;
import com.na517.railway.business.response.model.InsuranceResult;
import com.na517.railway.business.response.model.StandardValidateRes;
import com.na517.railway.business.response.model.TrainApplyInfoRes;
import com.na517.railway.business.response.model.train.CreateTrainOrderResult;
import com.na517.railway.business.response.model.train.RailwayTrip;
import com.na517.railway.business.response.model.train.SeatType;
import com.na517.railway.business.service.GetServiceFeePrsent;
import com.na517.railway.business.service.IBusinessGetServiceFee;
import com.na517.railway.data.bean.InQueryOrderVo;
import com.na517.railway.data.bean.OutQueryOrderVo;
import com.na517.railway.dialog.ChooseSeatDialog;
import com.na517.railway.model.AccountInfo;
import com.na517.railway.model.AccountModel;
import com.na517.railway.model.ApplyInfoReq;
import com.na517.railway.model.CostCenter;
import com.na517.railway.model.MultiApplicationTo;
import com.na517.railway.model.ValidateStandardRuleReq;
import com.na517.railway.utils.InsuranceUtils;
import com.na517.railway.utils.SharedPreferenceHelper;
import com.na517.selectpassenger.SelectPersonComponent;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.na517.selectpassenger.model.StaffTMCInfo;
import com.na517.selectpassenger.model.request.AddStaffInfoRequestParameter;
import com.na517.selectpassenger.model.request.InAddOutContactsInfoVo;
import com.na517.selectpassenger.model.request.InBigAddOutContactsInfoVo;
import com.na517.selectpassenger.model.request.OutContactsIdCardInfoVo;
import com.na517.selectpassenger.model.request.OutContactsInfoVo;
import com.na517.selectpassenger.model.response.CommonPassenger;
import com.na517.selectpassenger.model.response.PassengerCertInfo;
import com.tools.common.BaseApplication;
import com.tools.common.model.BizType;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.router.RoterUtils;
import com.tools.common.util.DateUtil;
import com.tools.common.util.DESUtils;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.LogUtils;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.SPUtils;
import com.tools.common.util.SpannableStringUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.InScrollListView;
import com.tools.common.widget.Na517ConfirmDialog;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import support.widget.custom.CustomFontButton;
import support.widget.custom.HollowButton;
import support.widget.custom.SelectorButton;
import support.widget.custom.TextSelectorRadioButton;

/**
 * One activity serves as the callback target for the service-fee, staff-update, outer-contact,
 * order, cost-check and standard/application presenters. It also listens for the seat-number
 * dialog, the standard-type fragment and the seat-type adapter. Each interface method further down
 * is therefore entered from one of those collaborators rather than from this class's own flow.
 */
@Instrumented
public class TrainTicketCreateOrderActivity extends TitleBarActivity implements View.OnClickListener, AdapterView.OnItemClickListener, IBuinessUpdateStaffInfo, IBusinessGetServiceFee, IBuinessAddOuterContacter, IBusinessCreateTrainOrder, CCCostCheckResult.View,IBusinessStandardInfo, ChooseSeatDialog.ChooseSeatListener,TSStandardTypeFragment.IStandardTypeChangeListener,TrainSeatTypeInfoAdapter.ISeatTypeChangeListener {
    /**
     * Request codes for startActivityForResult, matched in onActivityResult. CONTACT_CODE and
     * PASSENGER_CODE are also handed to the SelectPersonComponent builders, so the person picker's
     * results come back through the same switch.
     */
    public static final int CONTACT_CODE = 10001;
    public static final int PASSENGER_CODE = 10002;
    private static final int PASSENGER_EDIT = 10003;
    /**
     * Handled like PASSENGER_CODE on RESULT_OK. On RESULT_CANCELED it also swaps the two
     * travel-type radio buttons and mTravelType between 1 and 2.
     */
    private static final int PASSENGER_RESELECTED_CODE = 10004;
    private static final int LOGIN_12306_CODE = 12306;
    private static final int SWITCH_12306_CODE = 12307;
    private static final int INSURANCE_SELECTED_CODE = 12309;
    /**
     * Passed to getApplicatioinInfo in selectMultiApplicationForm; its result carries the chosen
     * ApplyInfoVo list under the key "Result".
     */
    private static final int SELECT_APPLICATIONFORM_RESULT = 0x101;
    /**
     * onActivityResult reads the extras "costLists", "costModelLists" and "checkResult" under this
     * code to store the chosen cost centers.
     */
    private static final int SELECT_COST_CENTER = 2;
    private InputApplyNumView inputApplyNumView;
    /**
     * Current 12306 buying account list. It is filled from the saved preference in setTrainAccount
     * or from the login/switch results; entry 0 is the account shown and its password is the one
     * sent with the order.
     */
    private ArrayList<AccountModel> mAccountList = new ArrayList<AccountModel>();
    /**
     * Passengers on the order. It is given to the adapter with setList and is the source for
     * passenger counts, fees, rule and application requests, cost-center staff and the order
     * request itself.
     */
    private ArrayList<CommonPassenger> mPassengerChoiceList = new ArrayList<>();
    /**
     * Holds the booker-as-passenger built at startup. While it is non-empty, rule callbacks treat
     * their result as belonging to this default pass: they clear the list and return instead of
     * acting on mPassengerChoiceList.
     */
    private ArrayList<CommonPassenger> mDefaultPassengerList = new ArrayList<>();
    /**
     * Insurance products picked for the order. A product counts toward the fee only when IsChecked
     * is 1, and its price is the SaleFee of the first entry of ProductPremiumLimitList.
     */
    private ArrayList<InsuranceProductInfo> mInsuranceRroductInfoList = new ArrayList<>();
    private ArrayList<AccountModel> mAccountModelList = new ArrayList<AccountModel>();
    private GetServiceFeePrsent mServiceFeePrsent;
    private UpdateStaffInfoPresent mUpdateStaffInfoPresent;
    private GetServiceFeeResult mServiceFeeRule = null;
    private boolean mBoolBuyUse517 = true;
    private int mTravelType = 0;
    private int mBusinessPersonalTag = 0;
    /**
     * Guard against double submission. createOrderComing sets it false, and only
     * notifyCreateOrderError sets it back to true, so a successful create leaves it false for the
     * rest of this screen.
     */
    private boolean mIsCanGoOnCreateOrder = true;
    private SPUtils mSPUtils;
    /**
     * Violation models of staff whose standard flag is 1 or 8, as kept by addStandardPassenger.
     * They are shown through the unmatched-standard detail link and passed to the pay screen as
     * "OverStandardPassengerList"; deleting a passenger removes that staff's entry.
     */
    private ArrayList<TSViolationModel> mTSViolationModel = new ArrayList<>();
    /**
     * Password of the selected 12306 account, taken from the same entry as the shown account name;
     * getCreateOrderParameter blanks it when bookType is 2.
     */
    private String mSelectedBuyerPassword = "";
    /**
     * Per-staff cost-center allocation rows sent with the order and the cost check.
     * setmCCostCenterInfovos rebuilds it, refreshCostCenterPrice rewrites its prices and
     * clearCostCenter empties it.
     */
    private ArrayList<CCCostCenterTrainOrCarInfoVo> mCCostCenterInfovos = new ArrayList<>();
    private RailwayStandardApplyPresent mStandardApplyPresent = null;
    /**
     * Application forms bound to staff. Its entries are matched to employees by ApplicantID in
     * getStandardApplysReq and are also given to the rule request in checkRailwayRule. Passenger
     * reselection and beforeSetUserDefaultPassenger clear it.
     */
    private ArrayList<TSApplyInfo> applyInfoList = null;
    /**
     * Forms still awaiting a user choice, filled in notifyApplyInfos from responses with more than
     * one form and passed to the multi-form picker.
     */
    private ArrayList<ApplicationFormRes> applicationFormResList = null;
    /**
     * Application-number info from InputApplyNumView, filled by fillApplayNum just before the
     * order parameters are built.
     */
    private ApplyInfoRes mApplyInfoRes;

    /**
     * 是否接受无座
     */
    private boolean mAcceptNoSeat = false;
    /**
     * Whether a cost center is mandatory. It comes from costIsMustFill == 0 in the settings, and
     * setCostCenterInfoModel later overrides it with the first selected model's
     * isCostCenterRequired.
     */
    private boolean isMustCostCenter = false;
    /**
     * True while the next request builder should read mDefaultPassengerList instead of
     * mPassengerChoiceList. Each of getApplyInfoReq, getStandardInfoRequest and
     * getStandardRuleValidateReq consumes it by resetting it to false, so only the first request
     * after startup uses the default list.
     */
    private boolean isPassengerDefault = false;
    /**
     * 标记是否正在选择乘机人
     */
    private boolean isPassengerSelecting = false;
    /**
     * 是否重新选择乘机人
     */
    private boolean isPassengerReSelect = false;
    /**
     * When false, createOrder skips standard validation. It turns false after a partial reason
     * selection on the violation screen and true again on any passenger (re)selection.
     */
    private boolean isValidateStandardEnable = true;
    /**
     * Set once a full set of over-standard reasons has been accepted. While true, the adapter
     * callbacks stop clearing and re-deriving cost centers, so the order about to be created keeps
     * the chosen allocation.
     */
    private boolean isCreateOrderContinue = false;
    /**
     * Booking restriction read from "train_book_type_limit". Value 2 shows the agent-booking
     * notice and blanks the buyer account; value 1 with no account blocks submission in
     * validateTrainCount.
     */
    private int bookType = 0;
    /**
     * Set just before the phone field is filled from code. It tells the TextWatcher to skip the
     * next change, so rawContactPhone keeps the unmasked number instead of a masked display text.
     */
    private boolean isSetRawContactPhone = false;
    /**
     * Contact phone used for validation and for the order. It holds the unmasked source value when
     * the field shows a masked number; otherwise it tracks the typed text.
     */
    private String rawContactPhone = "";
    /**
     * The onCancel handlers swap the travel-type radios only when this holds 1 or 2, then reset it
     * to 0.
     */
    private int beforeTravelType = 0;


    /**
     * The call order matters: initView reads the trip and seat list loaded by initIntentData, and
     * the default passenger needs the adapter and cost-center views created in initView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.train_activity_trainticket_create_order);
        initIntentData();
        initView();
        initPassengerChoiceList();
        checkNotPayOrders();
    }

    /**
     * Creates the standard/application presenter before initDefaultPassenger, because the business
     * path immediately calls queryApplicationInfo on it.
     */
    private void initPassengerChoiceList() {
        if (mStandardApplyPresent == null) {
            mStandardApplyPresent = new RailwayStandardApplyPresent(this);
        }
        initDefaultPassenger();
    }

    /**
     * Builds the logged-in user as the default passenger, but only when there is a seat list, at
     * least one seat class has tickets left, and account info exists.
     */
    private void initDefaultPassenger() {
        if(mSeatTypeList == null || mSeatTypeList.isEmpty())return;
        boolean hasSeat = false;
        for (SeatType seatType : mSeatTypeList) {
            if (seatType.seatTypeLeftTickets > 0) {
                hasSeat = true;
                break;
            }
        }
        if (!hasSeat) return;
        AccountInfo accountInfo = AccountInfo.getAccountInfo(mContext);
        if (accountInfo == null) return;
        CommonPassenger defaultPassenger = getDefaultPassenger(accountInfo);
        isPassengerDefault = true;
        mDefaultPassengerList.add(defaultPassenger);
        // For business trips the default passenger is applied only after the application lookup:
        // queryApplicationInfo with false routes the answer to dealWithDefaultPassenger through
        // notifyApplyInfos. Personal trips apply it at once.
        if(mBusinessPersonalTag == 0){
            mStandardApplyPresent.queryApplicationInfo(mContext, getApplyInfoReq(), false);
        }else {
            beforeSetUserDefaultPassenger();
            setUserDefaultPassenger();
        }
    }

    /**
     *设置默认乘机人信息之前
     */
    private void beforeSetUserDefaultPassenger() {
        // Resets selection state the way a fresh passenger pick does: validation on, no picker
        // open, no same-form limit, no bound forms, no cost center, and reselection armed so later
        // seat or standard changes reopen the picker.
        isValidateStandardEnable = true;
        isPassengerSelecting = false;
        isSameApplication = false;
        if (applyInfoList != null) {
            applyInfoList.clear();
        }
        clearCostCenter();
        isPassengerReSelect = true;
        updateCreateOrderInfo();
    }

    /**
     *设置默认乘机人信息
     */
    private void setUserDefaultPassenger() {
        // Replaces the chosen passengers with the default list and refreshes the adapter. Only the
        // list is updated here; fees and rules are refreshed by the caller's
        // beforeSetUserDefaultPassenger.
        isPassengerReSelect = true;
        mPassengerChoiceList.clear();
        mPassengerChoiceList.addAll(mDefaultPassengerList);
        mFlightPassengersAdapter.setList(mPassengerChoiceList);
        mFlightPassengersAdapter.notifyDataSetChanged();
    }

    /**
     * Copies account fields into both the outer CommonPassenger and its inner FrequentPassenger
     * and StaffTMCInfo. Later code reads either the outer fields (PassengerName, staffTMCInfo) or
     * the inner ones (passenger.*), so both must be filled.
     */
    private CommonPassenger getDefaultPassenger(AccountInfo accountInfo) {
        CommonPassenger commonPassanger = new CommonPassenger();
        commonPassanger.passenger = new FrequentPassenger();
        commonPassanger.PassengerName = accountInfo.staffName;
        commonPassanger.Phone = accountInfo.phone;
        List<IdentityCardInfoTo> comIdentityCardInfoTos = null;
        if (accountInfo.entAndTmcShortInfo != null) {
            comIdentityCardInfoTos = accountInfo.entAndTmcShortInfo.comIdentityCardInfoTos;
        }
        // The first identity card becomes the primary document, and all cards are kept in
        // passengerCertInfos. With no cards, the ID fields stay unset and convertCertType receives
        // a null type name.
        if (comIdentityCardInfoTos != null && comIdentityCardInfoTos.size() > 0) {
            commonPassanger.PassengerIdType = String.valueOf(comIdentityCardInfoTos.get(0).identityCardTypeName);
            commonPassanger.PassengerIdNumber = comIdentityCardInfoTos.get(0).identityCardNO;
            commonPassanger.passenger.passengerCertNum = comIdentityCardInfoTos.get(0).identityCardNO;
            commonPassanger.passenger.passengerCertTypeName = comIdentityCardInfoTos.get(0).identityCardTypeName;
            commonPassanger.passenger.passengerCertTypeID = comIdentityCardInfoTos.get(0).identityCardType;
            ArrayList<PassengerCertInfo> passengerCertInfos = new ArrayList<>();
            for (IdentityCardInfoTo item : comIdentityCardInfoTos) {
                PassengerCertInfo certInfo = new PassengerCertInfo();
                certInfo.passengerCertNum = item.identityCardNO;
                certInfo.passengerCertTypeID = item.identityCardType;
                certInfo.passengerCertTypeName = item.identityCardTypeName;
                passengerCertInfos.add(certInfo);
            }
            commonPassanger.passengerCertInfos = passengerCertInfos;
        }
        commonPassanger.CreateOrderPhoneNum = commonPassanger.Phone;
        // The fixed key "benren" is put on both the wrapper and its inner passenger so the two
        // carry the same identity key.
        commonPassanger.keyId = "benren";
        commonPassanger.passenger.keyId = "benren";
        String birthday = accountInfo.userExtendBrithDate;
        // Only a 19-character value such as "yyyy-MM-dd HH:mm:ss" is accepted; the part before the
        // space becomes the birth date. Any other length leaves the birthday unset.
        if (birthday != null && birthday.length() == 19) {
            commonPassanger.passenger.passengerBirth = birthday.split(" ")[0];
        }
        commonPassanger.Birthday = commonPassanger.passenger.passengerBirth;
        commonPassanger.passenger.PassengerNameCh = commonPassanger.PassengerName;
        commonPassanger.passenger.PassengerTypeID = 0;
        commonPassanger.passenger.PassengerTypeName = "成人";
        commonPassanger.PassengerType = "成人";
        commonPassanger.passenger.passengerPhone = commonPassanger.Phone;
        commonPassanger.passenger.passengerCertNum = commonPassanger.PassengerIdNumber;
        commonPassanger.passenger.passengerCertTypeName = commonPassanger.PassengerIdType;
        commonPassanger.passenger.passengerCertTypeID = FrequentPassenger.convertCertType(commonPassanger.PassengerIdType);

        commonPassanger.passenger.StaffInfo = new StaffTMCInfo();
        commonPassanger.passenger.StaffInfo.StaffID = accountInfo.staffId;
        commonPassanger.passenger.StaffInfo.StaffName = accountInfo.staffName;
        commonPassanger.passenger.StaffInfo.PositionID = accountInfo.positionId;
        commonPassanger.passenger.StaffInfo.DepartmentName = accountInfo.deptName;
        commonPassanger.passenger.StaffInfo.DepartmentID = accountInfo.deptNo;
        commonPassanger.passenger.StaffInfo.CompanyID = accountInfo.companyNo;
        commonPassanger.passenger.StaffInfo.CompanyName = accountInfo.companyName;
        commonPassanger.passenger.UserNo = accountInfo.userNo;
        commonPassanger.passenger.PassengerRelationId = accountInfo.staffId;
        commonPassanger.staffTMCInfo = new StaffTMCInfo();
        commonPassanger.staffTMCInfo.StaffID = accountInfo.staffId;
        commonPassanger.staffTMCInfo.StaffName = accountInfo.staffName;
        commonPassanger.staffTMCInfo.PositionID = accountInfo.positionId;
        commonPassanger.staffTMCInfo.CompanyID = accountInfo.companyNo;
        commonPassanger.staffTMCInfo.CompanyName = accountInfo.companyName;
        commonPassanger.staffTMCInfo.DepartmentID = accountInfo.deptNo;
        commonPassanger.staffTMCInfo.DepartmentName = accountInfo.deptName;
        return commonPassanger;
    }


    /**
     * detach视图
     */
    @Override
    public void onDestroy() {
        // Detaches every presenter that was attached. mOrderPresent and mUpdateStaffInfoPresent
        // are null-checked because they are created lazily; mServiceFeePrsent is created
        // unconditionally in initView.
        super.onDestroy();
        mServiceFeePrsent.dettach();
        if (mOrderPresent != null) {
            mOrderPresent.dettach();
        }
        if (mUpdateStaffInfoPresent != null) {
            mUpdateStaffInfoPresent.dettach();
        }
    }

    private RailwayTrip mFlightInfo;
    private SeatType mSeatInfo;
    private TSRuleRequest mTsRuleRequest;

    /**
     * Reads the trip, chosen seat and rule request from the extras and restores the saved 12306
     * account. It also starts the railway insurance request, whose callback later updates the
     * insurance label and fee.
     */
    private void initIntentData() {
        // Looked up here, before initView, because the insurance callback below writes to this
        // label.
        tvInsuranceFee = (TextView) findViewById(R.id.tv_insurance_fee);

        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            mFlightInfo = (RailwayTrip) bundle.getSerializable("cabininfo");
            mSeatInfo = (SeatType) bundle.getSerializable("SeatInfo");
            mTsRuleRequest = (TSRuleRequest) bundle.getSerializable("TSRuleRequest");

            // Seat classes for the adapter and for the ticket-availability check in
            // initDefaultPassenger come from the trip's train detail.
            mSeatTypeList = mFlightInfo.trainDetail.seatTypeList;
        }

        setTrainAccount();

        //行程保险
        InsuranceUtils insuranceUtils = new InsuranceUtils(mContext);
        insuranceUtils.reqRailWayInsurance(true, new ResponseCallback() {
            @Override
            public void onLoading() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(String result) {
                dismissLoadingDialog();
                InsuranceResult insuranceResult = JSON.parseObject(result, InsuranceResult.class);
                if (null != insuranceResult && null != insuranceResult.ProductInfoList &&
                        !insuranceResult.ProductInfoList.isEmpty()) {
                    // Preselects every product that is bound or already checked, marks it checked
                    // and adds its first premium's SaleFee, truncated to int. Example: two such
                    // products priced 3 and 5 give 8 and the label "2 份/人"; none gives the grey
                    // prompt.
                    int insuranceFee = 0;
                    int bindedCount = 0;
                    for (InsuranceProductInfo productInfo : insuranceResult.ProductInfoList) {
                        if (productInfo.IsBinded == 1 || productInfo.IsChecked == 1) {
                            insuranceFee += productInfo.ProductPremiumLimitList.get(0).SaleFee.intValue();

                            mInsuranceRroductInfoList.add(productInfo);
                            productInfo.IsChecked = 1;
                            bindedCount++;
                        }
                    }
                    mInsurancePriceAll = insuranceFee;
                    if (bindedCount == 0) {
                        tvInsuranceFee.setText("选择行程保险");
                        tvInsuranceFee.setTextColor(getResources().getColor(R.color.color_a5a5a5));
                    } else {
                        tvInsuranceFee.setText(bindedCount + " 份/人");
                        tvInsuranceFee.setTextColor(getResources().getColor(R.color.color_333333));
                    }
                    // Fee recomputation needs a seat class, so it is skipped when no seat was
                    // passed in.
                    if(mSeatInfo != null){
                        updateOrderFee();
                    }
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                dismissLoadingDialog();
            }
        });

    }

    /**
     * The saved value is "user,password,regAccount" with the password encrypted, split on ','.
     * Only the user part is required. An empty string means no saved account.
     */
    private void setTrainAccount() {
        String last12306Account = SharedPreferenceHelper.getValue(mContext, "last12306Account");
        String[] accountPartInfo;
        // An empty preference means no saved account, and mAccountList stays empty, which makes
        // initView show the login row instead of the switch row.
        if (!"".equals(last12306Account)) {
            accountPartInfo = last12306Account.split(",");
            AccountModel lastAccount = new AccountModel();
            lastAccount.userName = accountPartInfo[0];
            // A missing or undecryptable password part leaves userPassword unset; the account is
            // still added with its name.
            if(accountPartInfo.length >= 2){
                try {
                    lastAccount.userPassword = DESUtils.getInstance().decrypt(accountPartInfo[1]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            lastAccount.businessType = 1;
            lastAccount.businessTypeName = "火车票";
            lastAccount.channelType = 1;
            lastAccount.channelTypeName = "12306账号";
            if ((accountPartInfo.length >= 3)) {
                lastAccount.regAccount = accountPartInfo[2];
            }
            mAccountList.clear();
            mAccountList.add(lastAccount);
        }
    }

    private View viewGaussianLayer;
    private CustomFontButton mBtnCreateOrder;
    private InScrollListView mLvPassengers;
    public static int time;
    private TextView tvInsuranceFee;
    private TextSelectorRadioButton cbNoSeat;
    private ImageView ivGoSelectContacter;
    private EditText mEtContactName;
    private EditText mEtContactPhone;
    private SelectorButton btnLogin12306;
    private TextView btnSwitch;
    private RadioButton mRbChuchai, mRbShuangwuJiedai;
    private RelativeLayout ll12306Login;
    private RelativeLayout ll12306Switch;
    private RelativeLayout mLlSelectPassengers;
    private LinearLayout mLlTravelReason;
    private LinearLayout mLlInsurance;
    private TrainPassengersAdapter mFlightPassengersAdapter;
    private RelativeLayout mChooseSeatRl;
    private TextView mChooseSeatTv;
    private TSBusStandardTypeInfo trainStandardTypeInfo;
    //成本中心入口.
    private LinearLayout mLlSelectCostCenter;
    private TextView mTvCostCenterName;
    private CCInitCostCenterModel costCenterInitModel;
    private List<CCCostInfoModel> costCenterInfoModels;
    private boolean checkResult;
    private CostCenter costCenterIn;

    /**
     * Sets the title by trip type, wires every view and click listener, shows the trip details and
     * seat classes, adds the standard-type fragment for business trips, and sets the 12306 account
     * rows from bookType. It also builds the passenger adapter, shows the out-of-service notice,
     * and starts the service-fee request and dynamic form.
     */
    @SuppressLint("CutPasteId")
    private void initView() {
        //标题
        mBusinessPersonalTag = new SPUtils(this).getValue("TrainBusinessPersonalTag", 0);
        String title = "订单填写";
        if (mBusinessPersonalTag == 0) {
            title += "(因公)";
        } else {
            title += "(因私)";
        }
        // Shrinks the last four characters, the bracketed trip type. Example: "订单填写(因公)" has
        // length 8, so characters 4 to 8 are drawn at 12 × density pixels.
        SpannableStringBuilder stringBuilder = SpannableStringUtils.setRangeSizeText(title, (int) (12 * DisplayUtil.DENSITY),
                title.length() - 4, title.length());
        setTitle(stringBuilder);
        TextView mTvRight = getmRightTv();
        mTvRight.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_top_buy_ticket_tip, 0, 0);
        mTvRight.setGravity(Gravity.CENTER);
        mTvRight.setCompoundDrawablePadding(DisplayUtil.dp2px(2));
        setRightTitle("购票须知", 9);
        if (getmRightTv2() != null) {
            mTvRight = getmRightTv2();
            mTvRight.setText("咨询");
            mTvRight.setGravity(Gravity.CENTER);
            mTvRight.setTextSize(9);
            mTvRight.setCompoundDrawablePadding(DisplayUtil.dp2px(2));
            mTvRight.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_ask_service, 0, 0);
            mTvRight.setVisibility(View.VISIBLE);
            mTvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CrashTrail.getInstance().onClickEventEnter(view, TrainTicketCreateOrderActivity.class);
                    RoterUtils.startToService(mContext, "火车票", null);
                }
            });
        }

        mSPUtils = new SPUtils(mContext);
        // Reads the same preference key as mBusinessPersonalTag; mTravelTag is the copy used for
        // the reason section, the service-fee request and the order parameters.
        mTravelTag = mSPUtils.getValue("TrainBusinessPersonalTag", 0);

        scrollContent = (FrameLayout) findViewById(R.id.scrollContent);
        tvStartStation = (TextView) findViewById(R.id.tv_start_station);
        tvPassengerCount = (TextView) findViewById(R.id.tv_passenger_count);
        tvDepartTime = (TextView) findViewById(R.id.tv_depart_time);
        tvDepartDate = (TextView) findViewById(R.id.tv_depart_date);

        tvTrainNumber = (TextView) findViewById(R.id.tv_train_number);
        tvTrainStopInfo = (HollowButton) findViewById(R.id.tv_train_stop);
        tvDurationTime = (TextView) findViewById(R.id.tv_duration_time);
        tvStopStation = (TextView) findViewById(R.id.tv_stop_station);
        tvArriveTime = (TextView) findViewById(R.id.tv_arrive_time);
        tvArriveDate = (TextView) findViewById(R.id.tv_arrive_date);

        inputApplyNumView = (InputApplyNumView)findViewById(R.id.train_apply_input);

        inputApplyNumView.getConfigInfo(AccountInfo.getAccountInfo(mContext).companyNo, 2);

        tvTrainNumber.setText(mFlightInfo.trainNumber);
        tvStartStation.setText(mFlightInfo.startStation);
        tvStopStation.setText(mFlightInfo.stopStation);
        tvDepartTime.setText(mFlightInfo.depTime);
        String time = mFlightInfo.railwayDuringTime;
        // A non-numeric duration leaves the duration label empty instead of failing the screen.
        try {
            int iTime = Integer.parseInt(time);
            tvDurationTime.setText(DateUtil.generateTime2(iTime));
        } catch (NumberFormatException e) {
            //这儿不做处理
        }
        tvArriveTime.setText(mFlightInfo.arrTime);
        tvDepartDate.setText(DateUtil.translateDate(mFlightInfo.trainDetail.depDate));
        tvArriveDate.setText(DateUtil.translateDate(mFlightInfo.trainDetail.arrDate));

        btnLogin12306 = (SelectorButton) findViewById(R.id.btn_login_12306);
        ll12306Login = (RelativeLayout) findViewById(R.id.ll_12306_login);
        btnSwitch = (TextView) findViewById(R.id.btn_switch);
        ll12306Switch = (RelativeLayout) findViewById(R.id.ll_12306_switch);
        mRbChuchai = (RadioButton) findViewById(R.id.rb_travel_type);
        mRbShuangwuJiedai = (RadioButton) findViewById(R.id.rb_business_travel_type);
        mLlSoftSleeper = (LinearLayout) findViewById(R.id.ll_soft_sleeper_layout);
        mLlHasNoTicket = (LinearLayout) findViewById(R.id.ll_has_no_ticket_layout);
        mLlSelectPassengers = (RelativeLayout) findViewById(R.id.ll_select_passenger);
        mLvPassengers = (InScrollListView) findViewById(R.id.list_view_passenger);
        mEtContactName = (EditText) findViewById(R.id.create_order_edit_name);
        ivGoSelectContacter = (ImageView) findViewById(R.id.iv_go_select_contacter);
        mEtContactPhone = (EditText) findViewById(R.id.create_order_edit_tel);
        mEtContactName.setText(AccountInfo.getAccountInfo(mContext).staffName);
        // Keeps rawContactPhone in step with typed input. Changes caused by code are skipped once
        // through isSetRawContactPhone, so a masked display never replaces the real number.
        mEtContactPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (isSetRawContactPhone) {
                    isSetRawContactPhone = false;
                } else {
                    rawContactPhone = s.toString();
                }
            }
        });
        //没有经过输入的手机号码
        isSetRawContactPhone = true;
        // The flag is set before setText because setText triggers afterTextChanged synchronously,
        // and the watcher must skip exactly that change.
        rawContactPhone = AccountInfo.getAccountInfo(mContext).phone;
        //设置手机号码
        mEtContactPhone.setText(AccountInfo.getAccountInfo(mContext).phone);
        viewGaussianLayer = findViewById(R.id.view_gaussian_layer);
        cbNoSeat = (TextSelectorRadioButton) findViewById(R.id.cb_no_seat);
        mTvUnmatchStandardDetail = (TextView) findViewById(R.id.tv_unmatch_standard_detail);
        mTv12306Account = (TextView) findViewById(R.id.tv_12306_account);
        mLlInsurance = (LinearLayout) findViewById(R.id.ll_insurance);
        mLlTravelReason = (LinearLayout) findViewById(R.id.ll_travel_reason);
        mChooseSeatRl = (RelativeLayout) findViewById(R.id.rl_choose_seat);
        mChooseSeatTv = (TextView) findViewById(R.id.tv_choose_seat);
        mBtnCreateOrder = (CustomFontButton) findViewById(R.id.ly_confirm);
        mLlSelectCostCenter = (LinearLayout) findViewById(R.id.ll_cost_center);
        // Cost-center settings are fetched only for business trips; the entry stays hidden until
        // getCompanyCostCenterSettings finds them enabled.
        if (mBusinessPersonalTag == 0) {
            getCompanyCostCenterSettings();
        }else {
            //因私不展示成本中心,所以在获取配置前,需要对因私的情况做处理
            mLlSelectCostCenter.setVisibility(View.GONE);
        }
        mSeatRecyclerView = (RecyclerView) findViewById(R.id.seattype_recyclerview);
        mTvCostCenterName = (TextView) findViewById(R.id.tv_cost_center_name);
        // The adapter receives the seat list and the preselected seat. It calls back
        // onSeatTypeChecked and onSeatTypeChanged on this activity.
        seatTypeInfoAdapter = new TrainSeatTypeInfoAdapter(this, mSeatTypeList, mSeatInfo);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mSeatRecyclerView.setLayoutManager(layoutManager);
        mSeatRecyclerView.setAdapter(seatTypeInfoAdapter);

        btnLogin12306.setOnClickListener(this);
        btnSwitch.setOnClickListener(this);
        mLlInsurance.setOnClickListener(this);
        mRbChuchai.setOnClickListener(this);
        mBtnCreateOrder.setOnClickListener(this);
        mRbShuangwuJiedai.setOnClickListener(this);
        mLlSelectPassengers.setOnClickListener(this);
        ivGoSelectContacter.setOnClickListener(this);
        viewGaussianLayer.setOnClickListener(this);
        mTvUnmatchStandardDetail.setOnClickListener(this);
        tvTrainStopInfo.setOnClickListener(this);
        mLvPassengers.setOnItemClickListener(this);
        mChooseSeatRl.setOnClickListener(this);
        mLlSelectCostCenter.setOnClickListener(this);
        // This listener only records the analytics event; the accept-no-seat state itself is
        // toggled in onClick, registered on the same view just below.
        cbNoSeat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                MobclickAgent.onEvent(mContext, "HCP-DDTX-JSWZ");
            }
        });
        findViewById(R.id.cb_no_seat).setOnClickListener(this);
        findViewById(R.id.skin_btn_has_ticket).setOnClickListener(this);

        //设置舱位信息
        if (mSeatInfo != null) {
            // Applies the preselected seat's availability and layout rules. Without a seat,
            // submission stays disabled and the onClick guard asks for a seat.
            onSeatTypeChecked(mSeatInfo);
        } else {
            mBtnCreateOrder.setEnabled(false);
        }

        if (mTravelTag == 1) {
            mLlTravelReason.setVisibility(View.GONE);
        } else {
            // Business trips show the standard-type fragment, and mTravelType starts as the first
            // configured standard type. Personal trips hide the travel-reason section and keep
            // mTravelType at 0, which later disables standard checks.
            trainStandardTypeInfo = TSStandardTypeConfig.newInstance().getBusStandardTypeInfo(2);
            TSStandardTypeFragment standardTypeFragment = TSStandardTypeFragment.getInstance(2, trainStandardTypeInfo,this);
            if(standardTypeFragment != null){
                findViewById(R.id.fl_standard_type_container).setVisibility(View.VISIBLE);
                FragmentTransaction fra = getSupportFragmentManager().beginTransaction();
                fra.add(R.id.fl_standard_type_container, standardTypeFragment).commit();
            }
            if (trainStandardTypeInfo != null) {
                mTravelType = trainStandardTypeInfo.standardTypeList.get(0).standardType;
            }

        }

        // 预订限制
        bookType = mSPUtils.getValue("train_book_type_limit", 0);
        // With bookType 2 only the agent-booking notice is shown and neither 12306 row is made
        // visible; otherwise the switch row appears when a saved account exists, else the login
        // row.
        if (bookType == 2) {
            findViewById(R.id.tv_agent_book).setVisibility(View.VISIBLE);
        } else {
            if (!mAccountList.isEmpty() && mAccountList.size() > 0) {
                ll12306Login.setVisibility(View.GONE);
                ll12306Switch.setVisibility(View.VISIBLE);
                mTv12306Account.setText(mAccountList.get(0).userName);
                mSelectedBuyerPassword = mAccountList.get(0).userPassword;
            } else {
                ll12306Login.setVisibility(View.VISIBLE);
                ll12306Switch.setVisibility(View.GONE);
            }
        }

        // The adapter calls update(position) when a passenger is removed and dataChanged when its
        // list changes. Both keep the cost center, seat numbers and violation list in line with
        // the passenger list.
        mFlightPassengersAdapter = new TrainPassengersAdapter(mContext, new TrainPassengersAdapter.UpdateOrderFee() {
            @Override
            public void update(int position) {
                if (mPassengerChoiceList == null || mPassengerChoiceList.isEmpty()) {
                    return;
                }
                //当删除乘机人信息时，清空已选的成本中心信息，不清也行，当选择的人作为成本中心负责人时需要情况，否则保存也不影响结果
                if(!isCreateOrderContinue){
                    clearCostCenter();
                }
                CommonPassenger passenger = mPassengerChoiceList.get(position);
                if( passenger.staffTMCInfo != null && !StringUtils.isEmpty(passenger.staffTMCInfo.StaffID)){

                    TSViolationModel deleteModel = null;
                    for (TSViolationModel model : mTSViolationModel) {
                        // Drops the violation record of the deleted staff, matched by StaffID, so
                        // the over-standard detail and the pay screen no longer list them.
                        if (model.staffId.equals(passenger.staffTMCInfo.StaffID)) {
                            deleteModel = model;
                            break;
                        }
                    }
                    mTSViolationModel.remove(deleteModel);
                }

                TrainTicketCreateOrderActivity.this.mFlightPassengersAdapter.deletePassenger(passenger);
                updateCreateOrderInfo();
            }

            @Override
            public void dataChanged() {
                // Any change in passengers invalidates chosen seat numbers, since the seat dialog
                // is sized by mChoosePassengerCount.
                TrainTicketCreateOrderActivity.this.mChooseSeatInfo = "";
                TrainTicketCreateOrderActivity.this.mLastChooseSeatInfo = "";
                if (TrainTicketCreateOrderActivity.this.mPassengerChoiceList != null) {
                    mChoosePassengerCount = mPassengerChoiceList.size();
                    tvPassengerCount.setText("乘客" + mChoosePassengerCount + "人");
                    // With no passengers the allocation is cleared; otherwise default cost centers
                    // are re-derived for the new list, unless an order is continuing.
                    if(mChoosePassengerCount ==0){
                        clearCostCenter();
                    }else {
                        if(!isCreateOrderContinue){
                            getDefaultCostcenterInfos();
                        }
                    }
                }
                mChooseSeatTv.setText("");
            }
        }, true, false);
        mFlightPassengersAdapter.setList(mPassengerChoiceList);
        mLvPassengers.setAdapter(mFlightPassengersAdapter);
        //显示不在服务时间内
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        boolean isOutServiceTime = false;
        // Flags times outside 06:30–22:30. Examples: 22:45 and 05:10 are flagged, while 22:30 and
        // 06:30 are not, because the minute tests are strict.
        if (hour > 22 || hour < 6) {
            isOutServiceTime = true;
        } else {
            if (hour == 22 && minute > 30) {
                isOutServiceTime = true;
            } else if (hour == 6 && minute < 30) {
                isOutServiceTime = true;
            }
        }

        if (isOutServiceTime) {
            findViewById(R.id.ll_time_out_service).setVisibility(View.VISIBLE);
        }

        mServiceFeePrsent = new GetServiceFeePrsent(mContext);
        // The presenter calls getServiceFeeParameter and delivers its answer to loadServiceFee.
        mServiceFeePrsent.attach(this);
        mServiceFeePrsent.getServiceFee();
        entryRenderPage();
    }

    /**
     * Derives and applies default cost centers for the current passengers and seat. It uses cached
     * settings when present; otherwise it fetches them first and applies the same defaults only if
     * the settings pass the same enablement test as getCompanyCostCenterSettings.
     */
    private void getDefaultCostcenterInfos(){
        //因公条件下, 默认走成本中心, 因私 后台本身带的是个人,所以因私不用操作成本中心信息
        if(mBusinessPersonalTag != 0) return;

        if(mPassengerChoiceList == null || mPassengerChoiceList.isEmpty() || mSeatInfo == null) return;

        if(mCostcenterSetting != null){
            clearCostCenter();
            CCDefaultUtil.getInstance(mCostcenterSetting)
                    .setmCCInitModel(getCCInitModel())
                    .setDataDefaultOption(new CCDefaultUtil.IDefaultCostcenterOption() {
                @Override
                public void onCheckedCostInfos(List<CCCostInfoModel> ccCostInfoModels) {
                    setCostCenterInfoModel(ccCostInfoModels);
                }

                @Override
                public void onCheckedBusonessCostInfos(List<CCBusinessCostCenter> ccCostBusinessInfos) {
                    setmCCostCenterInfovos(ccCostBusinessInfos);
                }
            }).getDefaultCostcenterData();
        }else {
            CCDataManage.getInstance().getConfigAccess(AccountInfo.getAccountInfo(mContext).companyNo,new CCDataResponse() {
                @Override
                public void onSuccess(Object o) {
                    // Cost centers count as enabled only when isEnabledCost is 0 and businessType
                    // contains "5"; the same test gates the entry in getCompanyCostCenterSettings.
                    if(o != null && o instanceof CCCostCenterSettings && ((CCCostCenterSettings) o).isEnabledCost == 0 && !StringUtils.isEmpty(((CCCostCenterSettings) o).businessType) && ((CCCostCenterSettings) o).businessType.contains("5")){
                        mCostcenterSetting = (CCCostCenterSettings) o;
                        mLlSelectCostCenter.setVisibility(View.VISIBLE);
                        isMustCostCenter = ((CCCostCenterSettings) o).costIsMustFill == 0 ;
                        clearCostCenter();
                        CCDefaultUtil.getInstance(mCostcenterSetting)
                                .setmCCInitModel(getCCInitModel())
                                .setDataDefaultOption(new CCDefaultUtil.IDefaultCostcenterOption() {
                                    @Override
                                    public void onCheckedCostInfos(List<CCCostInfoModel> ccCostInfoModels) {
                                        setCostCenterInfoModel(ccCostInfoModels);
                                    }

                                    @Override
                                    public void onCheckedBusonessCostInfos(List<CCBusinessCostCenter> ccCostBusinessInfos) {
                                        setmCCostCenterInfovos(ccCostBusinessInfos);
                                    }
                                }).getDefaultCostcenterData();
                    }
                }

                @Override
                public void onError(String errorContent) {
                    LogUtils.e("costcenter setting:\n"+errorContent);
                }
            },true);
        }
    }

    /**
     * 获取公司配置信息
     */
    private void getCompanyCostCenterSettings(){
        // Loads the company cost-center settings. When they pass the enablement test, the entry is
        // shown and the mandatory flag is set. On error only a log line is written, and the entry
        // stays hidden.
        CCDataManage.getInstance().getConfigAccess(AccountInfo.getAccountInfo(mContext).companyNo,new CCDataResponse() {
            @Override
            public void onSuccess(Object o) {

                if(o != null && o instanceof CCCostCenterSettings && ((CCCostCenterSettings) o).isEnabledCost == 0 && !StringUtils.isEmpty(((CCCostCenterSettings) o).businessType) && ((CCCostCenterSettings) o).businessType.contains("5")){
                    mCostcenterSetting = (CCCostCenterSettings) o;
                    mLlSelectCostCenter.setVisibility(View.VISIBLE);
                    isMustCostCenter = ((CCCostCenterSettings) o).costIsMustFill == 0 ;
                }
            }

            @Override
            public void onError(String errorContent) {
                LogUtils.e("costcenter setting:\n"+errorContent);

            }
        },true);
    }
    private void initStaffName(CCCostInfoModel infoModel) {
        infoModel.staffName = "";
        if (infoModel.staffModelList != null) {
            for (CCStaffModel staffModel : infoModel.staffModelList) {
                if (staffModel.isCheck) {
                    infoModel.staffName = infoModel.staffName + staffModel.staffName + ",";
                }
            }
            if (StringUtils.isNullOrEmpty(infoModel.staffName)) {
                infoModel.staffName = "";
            } else {
                infoModel.staffName = infoModel.staffName.substring(0, infoModel.staffName.length() - 1);
            }
        }
    }


    private ConfigRenderCompont mConfigRenderCompont;

    //因公时渲染动态表单
    private void entryRenderPage() {
        // The dynamic form is rendered only for business trips; mConfigRenderCompont is still
        // created for personal trips, so later null checks are not needed.
        InQueryEntFormConfigParam entFormConfigVo = new InQueryEntFormConfigParam(AccountInfo.getAccountInfo(mContext).tmcNo, AccountInfo.getAccountInfo(mContext).companyNo, 2, "Order_Fill");
        if (mConfigRenderCompont == null) {
            mConfigRenderCompont = new ConfigRenderCompont();
        }

        if (mBusinessPersonalTag == 0) {
            findViewById(R.id.fl_dynamic_layout).setVisibility(View.VISIBLE);
            mConfigRenderCompont.entryConfigRender(this, R.id.dynamicAddView, entFormConfigVo, findViewById(R.id.ly_confirm));
        }
    }

    /**
     * 成本中心入口
     */
    private void entryCostCenter(){
        // Opens the cost-center picker. A passenger and a seat are required first, because
        // getCCInitModel reads both to compute prices.
        if(mPassengerChoiceList == null || mPassengerChoiceList.isEmpty()){
            ToastUtils.showMessage("请选择乘车人");
            return;
        }

        if(mSeatInfo == null){
            ToastUtils.showMessage("请选择座席");
            return;
        }
        CostCenterCompont mCostCenterCompont = new CostCenterCompont(this);
        // The current settings are also placed in the component's static default field before
        // entry.
        CostCenterCompont.mDefaultCostCenterSettings = mCostcenterSetting;
        mCostCenterCompont.entryCostCenter(this,2, getCCInitModel(),mCostcenterSetting);
    }

    private CCCostCenterSettings mCostcenterSetting;
    /**
     * 获取成本中心初始化参数
     *
     * @return ccInitCostCenterModel
     */
    private CCInitCostCenterModel getCCInitModel() {
        // Builds the picker's init model once and reuses it until clearCostCenter nulls it. Later
        // calls only refresh defaultCostCenterLists from the current selection. orderPrice is
        // recomputed on every call as staff count times perPrice.
        if (costCenterInitModel == null) {
            costCenterInitModel = new CCInitCostCenterModel();
            costCenterInitModel.companyID = AccountInfo.getAccountInfo(mContext).companyNo;
            costCenterInitModel.tmcNo = AccountInfo.getAccountInfo(mContext).tmcNo;
            costCenterInitModel.businessType = 5;
            // Per-person price is the seat price plus the summed insurance of one person.
            costCenterInitModel.perPrice = mSeatInfo.seatPrice + mInsurancePriceAll;
            costCenterInitModel.staffInfoLists = new ArrayList<>();

            costCenterInitModel.mOutContactCostCenterType = 0;
            for (CommonPassenger passenger : mPassengerChoiceList) {
                CCInitStaffModel staffModel = new CCInitStaffModel();
                // External contacts (PassengerSource 1) are listed only when the settings allow
                // external contacts to carry cost centers, and then the model is switched to the
                // external type. Staff passengers are always listed with their StaffID and
                // application ID.
                if (passenger.passenger.PassengerSource == 1) {
                    if (mCostcenterSetting.enableCostExternalContact == 1) {
                        staffModel.staffName = passenger.PassengerName;
                        staffModel.outId = passenger.passenger.outerId;
                        costCenterInitModel.mOutContactCostCenterType = 1;
                        costCenterInitModel.staffInfoLists.add(staffModel);
                    }
                } else {
                    staffModel.staffName = passenger.staffTMCInfo.StaffName;
                    staffModel.staffNo = passenger.staffTMCInfo.StaffID;
                    staffModel.applicationId = passenger.mainAppInfoID;
                    costCenterInitModel.staffInfoLists.add(staffModel);
                }
            }
        } else if (costCenterInfoModels != null && !costCenterInfoModels.isEmpty()) {
            costCenterInitModel.defaultCostCenterLists = new ArrayList<>();
            for (CCCostInfoModel costInfoModel : costCenterInfoModels) {
                if (costInfoModel.staffModelList == null) {
                    costInfoModel.staffModelList = new ArrayList<>();
                }
            }
            costCenterInitModel.defaultCostCenterLists.addAll(costCenterInfoModels);
        }
        // Example: three passengers with one external contact excluded and perPrice 120 give two
        // staff and an orderPrice of 240. With no staff, orderPrice keeps its previous value.
        if (costCenterInitModel.staffInfoLists != null && !costCenterInitModel.staffInfoLists.isEmpty()) {
            costCenterInitModel.orderPrice = costCenterInitModel.staffInfoLists.size() * costCenterInitModel.perPrice;
        }
        return costCenterInitModel;
    }

    /**
     * Refreshes the list and fees only when there are passengers; an empty list is left untouched.
     */
    private void updatePassengerView() {
        if (mPassengerChoiceList == null || mPassengerChoiceList.isEmpty()) {
            return;
        }
        mFlightPassengersAdapter.notifyDataSetChanged();
        updateCreateOrderInfo();
    }

    private int mTravelTag;
    private int mChoosePassengerCount;
    private String mContacterCopAndNo;
    private boolean isSameApplication;
    private CreateTrainOrderResult mCreateOrderResult;
    private String mOrderId;
    private BigDecimal mOrderMoney;
    private TextView mTvUnmatchStandardDetail;
    private TextView mTv12306Account;
    private HollowButton tvTrainStopInfo;
    private float mInsurancePriceAll;
    private TrainSeatTypeInfoAdapter seatTypeInfoAdapter;
    private RecyclerView mSeatRecyclerView;
    private LinearLayout mLlSoftSleeper;
    private LinearLayout mLlHasNoTicket;
    private List<SeatType> mSeatTypeList;

    /**
     * Routes every registered click by view ID. The first check blocks all these actions while
     * submission is disabled and no seat class is chosen.
     */
    @Override
    public void onClick(View view) {
        CrashTrail.getInstance().onClickEventEnter(view, TrainTicketCreateOrderActivity.class);

        if (!mBtnCreateOrder.isEnabled() && mSeatInfo == null) {
            ToastUtils.showMessage("请选择座席");
            return;
        }

        if (view.getId() == R.id.ll_select_passenger) {//选择乘车人--
            MobclickAgent.onEvent(mContext, "HCP-DDTX-CCR");
            // Opening the picker abandons the default passenger and marks a selection in progress;
            // rule callbacks that arrive meanwhile then return early through isPassengerSelecting.
            if (mDefaultPassengerList != null) {
                mDefaultPassengerList.clear();
            }
            isPassengerDefault = false;
            isPassengerSelecting = true;

            SelectPersonComponent.Builder builder = new SelectPersonComponent.Builder();
            // Up to 5 passengers, with trip type 1 for personal and 0 for business. The
            // booking-permission limit and application forms are enabled only for business, and
            // the current list is preselected.
            builder.setBizType(BizType.TRAIN)
                    .setContext(this)
                    .setTotalLimit(5)
                    .setTripType(mBusinessPersonalTag == 1 ? 1 : 0)
                    .setSelectedContacts(mPassengerChoiceList)
                    .setTitle("乘车人")
                    .setShowFrequent(true)
                    .setBookPersonLimit(mBusinessPersonalTag == 0 ? true : false)
                    .setAutoCheckBookPermission(false)
                    .setShowApplicationForms(mBusinessPersonalTag == 1 ? false : true)
                    .setShowSearchBar(true)
                    .setTmcNo(AccountInfo.getAccountInfo(this).tmcNo)
                    .setCompanyNo(AccountInfo.getAccountInfo(this).companyNo)
                    .setRequestCode(PASSENGER_CODE);

            // Personal trips offer frequent contacts, invites and enterprise contacts; business
            // users with isAttnRole 1 also get external contacts and invites.
            if (mBusinessPersonalTag == 1) {
                List<SelectPersonComponent.FunctionType> functionTypeList = new ArrayList<>();
                functionTypeList.add(SelectPersonComponent.FunctionType.FREQUENT_CONTACTS);
                functionTypeList.add(SelectPersonComponent.FunctionType.INVITE_PERSON);
                functionTypeList.add(SelectPersonComponent.FunctionType.ENTERPRISE_CONTACT);
                builder.setFunctionList(functionTypeList);
            } else {
                if (AccountInfo.getAccountInfo(mContext).isAttnRole == 1) {
                    builder.setShowOutContacts(true);
                    List<SelectPersonComponent.FunctionType> functionTypeList = new ArrayList<>();
                    functionTypeList.add(SelectPersonComponent.FunctionType.INVITE_PERSON);
                    builder.setFunctionList(functionTypeList);
                }
            }
            builder.build().start();
        } else if (view.getId() == R.id.iv_go_select_contacter) {//选择联系人
            // Exactly one contact is picked, with nothing preselected; the result arrives under
            // CONTACT_CODE.
            ArrayList<CommonPassenger> selectedContact = new ArrayList<CommonPassenger>();
            SelectPersonComponent.Builder selectBuilder = new SelectPersonComponent.Builder()
                    .setBizType(BizType.CONTACTS)
                    .setContext(this).setTotalLimit(1)
                    .setTitle("联系人")
                    .setTripType(mBusinessPersonalTag == 1 ? 1 : 0)
                    .setShowFrequent(true)
                    .setShowSearchBar(true)
                    .setRequestCode(CONTACT_CODE)
                    .setTmcNo(AccountInfo.getAccountInfo(this).tmcNo)
                    .setCompanyNo(AccountInfo.getAccountInfo(this).companyNo)
                    .setSelectedContacts(selectedContact);
            if (AccountInfo.getAccountInfo(mContext).isAttnRole == 1) {
                selectBuilder.setShowOutContacts(true);
            }
            if (mBusinessPersonalTag == 1) {
                List<SelectPersonComponent.FunctionType> functionTypeList = new ArrayList<>();
                functionTypeList.add(SelectPersonComponent.FunctionType.FREQUENT_CONTACTS);
                functionTypeList.add(SelectPersonComponent.FunctionType.LOCAL_ADDRESS);
                functionTypeList.add(SelectPersonComponent.FunctionType.ENTERPRISE_CONTACT);
                selectBuilder.setFunctionList(functionTypeList);
            }
            selectBuilder.build().start();
        } else if (view.getId() == R.id.ly_confirm) {//提交订单
            MobclickAgent.onEvent(mContext, "HCP-DDTX-TJDD");

            // Business orders first pass the 12306 account check and then the cost-center check,
            // which calls createOrder; personal orders go straight to createOrder.
            if (mBusinessPersonalTag == 0) {
                if(validateTrainCount()){
                    checkCostCenterValide();
                }
            } else {
                createOrder();
            }
        } else if (view.getId() == R.id.tv_unmatch_standard_detail) {
            MatchRuleCompont.violateDetail(this, mTSViolationModel);
        }else if (view.getId() == R.id.rb_travel_type) {
            // The two travel-type radios act as a pair: choosing one sets mTravelType to 1 or 2
            // and unchecks the other.
            if (mTravelType != 1) {
                mTravelType = 1;
                mRbShuangwuJiedai.setChecked(false);
            }
        } else if (view.getId() == R.id.rb_business_travel_type) {
            if (mTravelType != 2) {
                mTravelType = 2;
                mRbChuchai.setChecked(false);
            }
        } else if (view.getId() == R.id.btn_login_12306) {
            IntentUtils.startActivityForResult(this, LoginTrainAccountActivity.class,
                    null, LOGIN_12306_CODE);
        } else if (view.getId() == R.id.btn_switch) {
            MobclickAgent.onEvent(mContext, "HCP-DDTX-QHZH");

            IntentUtils.startActivityForResult(this, RailwayAccountListActivity.class,
                    null, SWITCH_12306_CODE);
        } else if (view.getId() == R.id.ll_insurance) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("insuranceLists", mInsuranceRroductInfoList);
            IntentUtils.startActivityForResult(this, InsuranceListActivity.class, bundle, INSURANCE_SELECTED_CODE);
        } else if (view.getId() == R.id.tv_train_stop) {
            Bundle bundle = new Bundle();
            bundle.putString("trainNumber", mFlightInfo.trainNumber);
            bundle.putString("startStation", mFlightInfo.startStation);
            bundle.putString("terminal", mFlightInfo.stopStation);
            IntentUtils.startActivity(this, TrainStopInfoActivity.class, bundle);
        } else if (view.getId() == R.id.rl_choose_seat) {
            // Seat numbers need a passenger count. The dialog type depends on the seat class, and
            // only seat classes 0, 1, 2, 3 and 7 map to a dialog, which matches when
            // onSeatTypeChecked shows this row.
            if (mChoosePassengerCount == 0) {
                ToastUtils.showMessage("请先选择乘车人");
                return;
            }
            switch (mSeatInfo.seatType) {
                case 0:
                case 1:
                    mChooseSeatDialog = ChooseSeatDialog.newInstance(10002, mChoosePassengerCount, mLastChooseSeatInfo);
                    break;
                case 2:
                    mChooseSeatDialog = ChooseSeatDialog.newInstance(10000, mChoosePassengerCount, mLastChooseSeatInfo);
                    break;
                case 3:
                    mChooseSeatDialog = ChooseSeatDialog.newInstance(10001, mChoosePassengerCount, mLastChooseSeatInfo);
                    break;
                case 7:
                    mChooseSeatDialog = ChooseSeatDialog.newInstance(10003, mChoosePassengerCount, mLastChooseSeatInfo);
                    break;
                default:
                    break;
            }
            if (mChooseSeatDialog != null) {
                mChooseSeatDialog.setChooseSeatListener(this);
                mChooseSeatDialog.show(getSupportFragmentManager(), "choose_seat");
            }
        } else if (view.getId() == R.id.cb_no_seat) {
            // The field and the check box are toggled together; getCreateOrderParameter and the
            // pay screen read the check box state.
            mAcceptNoSeat = !mAcceptNoSeat;
            cbNoSeat.setChecked(mAcceptNoSeat);
        } else if (view.getId() == R.id.skin_btn_has_ticket) {
            // Asks the seat adapter to switch its check boxes, through setSvgCheckBoxs(true).
            seatTypeInfoAdapter.setSvgCheckBoxs(true);
        } else if(view.getId() == R.id.ll_cost_center){//成本中心入口
            entryCostCenter();
        }
    }

    /**
     * 验证购票
     */
    private boolean validateTrainCount() {
        // Blocks booking when bookType is 1 and no 12306 account is shown. The dialog offers to
        // open the login screen, and the result arrives under LOGIN_12306_CODE.
        String buyAccount = mTv12306Account.getText().toString();
        if (bookType == 1 && StringUtils.isEmpty(buyAccount)) {
            Na517ConfirmDialog na517ConfirmDialog = new Na517ConfirmDialog(mContext, getString(R.string.tip_close_agent_book_train), "暂不预订", "绑定12306账号");
            na517ConfirmDialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                @Override
                public void onLeftClick() {

                }

                @Override
                public void onRightClick() {
                    IntentUtils.startActivityForResult(mContext, LoginTrainAccountActivity.class,
                            null, LOGIN_12306_CODE);
                }
            });
            na517ConfirmDialog.show();
            return false;
        }
        return true;
    }

    private MultiAnimalDialog multiAnimalDialog;

    /**
     * Users with isAttnRole 1 first ask whether the company is under control: if it is not, the
     * order is created directly. All other users always go through standard validation, whose
     * answer reaches notifyStandardRule.
     */
    private void validateStandardControl(){
        showLoadingDialog();
        if(AccountInfo.getAccountInfo(mContext).isAttnRole == 1){
            MatchRuleCompont.isInControl(AccountInfo.getAccountInfo(mContext).companyNo, new TSIsInControlResult() {
                @Override
                public void isControl(boolean isControl) {
                    dismissLoadingDialog();
                    if (isControl) {
                        mStandardApplyPresent.queryStandardValidateResult(mContext, getStandardRuleValidateReq());
                    }else {
                        createOrderComing();
                    }
                }
            });
        }else {
            mStandardApplyPresent.queryStandardValidateResult(mContext, getStandardRuleValidateReq());
        }
    }

    /**
     * 提交创单请求并显示出票动画
     */
    public void createOrderComing() {
        // Sends the create request, locks further submissions and shows the ticketing animation;
        // the presenter's answer arrives in notifyCreateOrderResult or notifyCreateOrderError.
        mOrderPresent.createOrder();
        mIsCanGoOnCreateOrder = false;
        showInfoAnimDialog();
    }

    /**
     * The animation shows four lines in order: stations, date with weekday, train number with
     * departure time, and passengers joined by "/". Example: passengers A and B give "A/B". The
     * weekday text has "星期" replaced by "周".
     */
    private void showInfoAnimDialog(){//出票动画对话框
        String passengers = "";
        for (int i = 0; i < mPassengerChoiceList.size(); i++) {
            CommonPassenger commonPassenger = mPassengerChoiceList.get(i);
            passengers += commonPassenger.PassengerName;
            if (i != mPassengerChoiceList.size() - 1) {
                passengers += "/";
            }
        }
        ArrayList<String> trainOrderInfos = new ArrayList<>();
        String depDate = DateUtil.translateDate(mFlightInfo.trainDetail.depDate) + "\t\t\t\t\t\t"
                + DateUtil.date2Week(mFlightInfo.trainDetail.depDate, "yyyy-MM-dd").replace("星期", "周");
        String station = mFlightInfo.startStation + "\t\t\t━\t\t\t" + mFlightInfo.stopStation;
        String trainNumber = mFlightInfo.trainNumber + "\t\t\t\t\t\t" + mFlightInfo.depTime + "发车";
        trainOrderInfos.add(station);
        trainOrderInfos.add(depDate);
        trainOrderInfos.add(trainNumber);
        trainOrderInfos.add(passengers);

        multiAnimalDialog = new MultiAnimalDialog(mContext, trainOrderInfos);
        multiAnimalDialog.setBizType(BizType.TRAIN);
        multiAnimalDialog.setBookType(0);
        multiAnimalDialog.setCancelable(false);
        multiAnimalDialog.setCanceledOnTouchOutside(false);

        multiAnimalDialog.setSumShowTime(10);
        multiAnimalDialog.show();
        multiAnimalDialog.dismissCloseImg();
        // If the dialog closes after an order ID is known, the hand-off to the pay screen runs on
        // a handler 200 ms later, by which time the dialog no longer reports isShowing, which
        // showConfirmMonthly requires.
        multiAnimalDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mCreateOrderResult != null && mCreateOrderResult.trainOrder != null && mCreateOrderResult.trainOrder.orderID != null) {
                    new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            showConfirmMonthly();
                        }
                    }.sendEmptyMessageDelayed(-1, 200);
                }
            }
        });

    }

    /**
     * 填写申请单号
     * @return true 表示填写信息完整 false 表示填写信息不完整
     */
    public boolean fillApplayNum(){

        // With no application-number configuration this passes and leaves BusiValue unset. With
        // one, the entered number is stored, and an empty number fails only when the field is
        // mandatory, after the configured tip is shown.
        mApplyInfoRes = inputApplyNumView.getApplyInfo();
        if(mApplyInfoRes != null){
            String mApplyNum = inputApplyNumView.getNumber();
            if(inputApplyNumView.isMustFill()){
                if(mApplyNum.equals("") || mApplyNum == null){
                    ToastUtils.showMessage(inputApplyNumView.getTipValue());
                    return false;
                }else{
                    mApplyInfoRes.BusiValue = mApplyNum;
                }
            }else{
                mApplyInfoRes.BusiValue = mApplyNum;
            }
        }
        return true;
    }

    @Override
    public TrainOrderRequestParameter getCreateOrderParameter() {
        // Assembles the order request from contact, buyer account, no-seat choice, passengers,
        // insurance, service fee, application info, cost centers, dynamic-form values and chosen
        // seat numbers, and then adds the same-application flag.
        String name = mEtContactName.getText().toString().trim();
        String phone = rawContactPhone;
        String buyerAccount = mTv12306Account.getText().toString().trim();
        // With bookType 2 no 12306 credentials are sent.
        if (bookType == 2) {
            buyerAccount = "";
            mSelectedBuyerPassword = "";
        }
        boolean isAcceptNoSeat = cbNoSeat.isChecked();
        // A phone containing "*" is a masked value, so the first passenger's name and phone are
        // sent instead.
        if (phone.contains("*")) {
            name = mPassengerChoiceList.get(0).PassengerName;
            phone = mPassengerChoiceList.get(0).Phone;
        }
        /*^^^^^^^^^^^^^^^^^^^^^^^^^^^^- 获取自定义表单配置项信息 ^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^^*/
        List<OrderUserExtraInfoDetailLow> orderUserExtraInfoDetailLows = null;
        // Dynamic-form values exist only for business trips; personal trips pass null.
        if(mBusinessPersonalTag == 0){
            orderUserExtraInfoDetailLows = mConfigRenderCompont.getExtraInfoDataLow();
        }
        TrainOrderRequestParameter trainOrderRequestParameter =
            CreateTrainOrderPresent.generateCreateOrderRequestParam(mContext, mTsRuleRequest,
                    mServiceFeeRule, new BigDecimal(CreateTrainOrderPresent.getServiceFee(mServiceFeeRule, mSeatInfo, mPassengerChoiceList.size())),
                    mContacterCopAndNo, mFlightInfo, mSeatInfo,
                    mPassengerChoiceList, mInsuranceRroductInfoList, name, phone, mTravelType,
                    isAcceptNoSeat, buyerAccount, mSelectedBuyerPassword, mTravelTag,mApplyInfoRes,
                    mCCostCenterInfovos,orderUserExtraInfoDetailLows,mChooseSeatInfo);
        // Encodes isSameApplication as "1" or "0".
        trainOrderRequestParameter.trainOrder.limitSameApply = isSameApplication?"1":"0";
        return trainOrderRequestParameter;
    }

    /**
     * Copies each business cost-center row field by field into the order's row type. A null or
     * empty input keeps the previous rows.
     */
    public void setmCCostCenterInfovos(List<CCBusinessCostCenter> costCenters) {
        if (costCenters != null && costCenters.size() > 0) {
            mCCostCenterInfovos.clear();
            for (int i = 0; i < costCenters.size(); i++) {
                CCCostCenterTrainOrCarInfoVo infoVo = new CCCostCenterTrainOrCarInfoVo();
                infoVo.setStaffNo(costCenters.get(i).staffNo);
                infoVo.setStaffName(costCenters.get(i).staffName);
                infoVo.setCustomerCostCenterIDs(costCenters.get(i).customerCostCenterIDs);
                infoVo.setCustomerCostCenterNames(costCenters.get(i).customerCostCenterNames);
                infoVo.setCustomerCostCenterNums(costCenters.get(i).customerCostCenterNums);
                infoVo.setCustomerCostCenterPrices(costCenters.get(i).customerCostCenterPrices);
                infoVo.setCustomerCostCenterRatios(costCenters.get(i).customerCostCenterRatios);
                infoVo.setCustomerSubjectCodes(costCenters.get(i).customerSubjectCodes);
                infoVo.setCustomerSubjectNames(costCenters.get(i).customerSubjectNames);
                infoVo.setDeptCostCenterIDs(costCenters.get(i).deptCostCenterIDs);
                infoVo.setDeptCostCenterNames(costCenters.get(i).deptCostCenterNames);
                infoVo.setDeptCostCenterNums(costCenters.get(i).deptCostCenterNums);
                infoVo.setDeptCostCenterPrices(costCenters.get(i).deptCostCenterPrices);
                infoVo.setDeptCostCenterRatios(costCenters.get(i).deptCostCenterRatios);
                infoVo.setDeptSubjectCodes(costCenters.get(i).deptSubjectCodes);
                infoVo.setDeptSubjectNames(costCenters.get(i).deptSubjectNames);
                infoVo.setProjectCostCenterIDs(costCenters.get(i).projectCostCenterIDs);
                infoVo.setProjectCostCenterNames(costCenters.get(i).projectCostCenterNames);
                infoVo.setProjectCostCenterNums(costCenters.get(i).projectCostCenterNums);
                infoVo.setProjectCostCenterPrices(costCenters.get(i).projectCostCenterPrices);
                infoVo.setProjectCostCenterRatios(costCenters.get(i).projectCostCenterRatios);
                infoVo.setProjectSubjectCodes(costCenters.get(i).projectSubjectCodes);
                infoVo.setProjectSubjectNames(costCenters.get(i).projectSubjectNames);
                infoVo.setAccuntingName(costCenters.get(i).accuntingName);
                infoVo.setAccuntingID(costCenters.get(i).accuntingID);
                infoVo.setAccuntingNO(costCenters.get(i).accuntingNO);
                mCCostCenterInfovos.add(infoVo);
            }
        }
    }

    private CreateTrainOrderPresent mOrderPresent;

    @Override
    public void notifyCreateOrderError(String error, int isRecommendFlight) {
        // Re-enables submission and closes the ticketing animation so the user can retry.
        ToastUtils.showMessage(error);
        mIsCanGoOnCreateOrder = true;
        if(multiAnimalDialog!=null&&multiAnimalDialog.isShowing()){
            multiAnimalDialog.dismiss();
        }
    }

    @Override
    public void notifyCreateOrderResult(CreateTrainOrderResult
                                                createOrderResult) {
        // Users whose isAttnRole is not 0 get the passenger list saved as JSON under a key made of
        // package name, user number and company number.
        dismissLoadingDialog();

        if ( AccountInfo.getAccountInfo(mContext).isAttnRole != 0) {
            final String savedPassengerInfoKey = PackageUtils.getPackageName(mContext) +
                    AccountInfo.getAccountInfo(mContext).userNo +
                    AccountInfo.getAccountInfo(mContext).companyNo;
            SPUtils mSPUtils = new SPUtils(mContext);
            mSPUtils.setValue(savedPassengerInfoKey, JSON.toJSONString(mPassengerChoiceList));
        }

        mCreateOrderResult = createOrderResult;
        // A response without a trainOrder is handled as a failure, which re-enables submission;
        // otherwise the order ID and amount are kept and the pay hand-off is tried.
        if (mCreateOrderResult.trainOrder == null) {
            notifyCreateOrderError("创单异常", 1);
        } else {
            mOrderId = mCreateOrderResult.trainOrder.orderID;
            mOrderMoney = new BigDecimal(mCreateOrderResult.trainOrder.sumAmount);

            showConfirmMonthly();

        }
    }

    @Override
    public InQueryOrderVo getCreateToPayOrderParams() {
        // Query for unpaid orders of the booking user: one result at most, filtered by status
        // "53".
        InQueryOrderVo inQueryOrderVo = new InQueryOrderVo();
        inQueryOrderVo.bookingUserTMCNo = AccountInfo.getAccountInfo(mContext).tmcNo;
        inQueryOrderVo.bookingUserNo = AccountInfo.getAccountInfo(mContext).userNo;
        inQueryOrderVo.bookingUserCorpNo = AccountInfo.getAccountInfo(mContext).companyNo;
        inQueryOrderVo.limitCount = 1;
        inQueryOrderVo.orderStatues = "53";
        inQueryOrderVo.keyID = "";
        inQueryOrderVo.methodName = "";
        return inQueryOrderVo;
    }

    @Override
    public void notifyQueryNoPayError(String msg) {
        LogUtils.e("查询占座待支付订单异常", msg);

    }

    private Na517ConfirmDialog mNotPayDialog;

    @Override
    public void notifyQueryNoPayResult(final OutQueryOrderVo outQueryOrderVo) {
        // The dialog is built once and shown on every non-empty answer. Its right button opens the
        // first unpaid order's details, and it cannot be dismissed by back press or outside touch.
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
                        bundle.putString("orderId", outQueryOrderVo.orderList.get(0).orderID);
                        IntentUtils.startActivity(mContext, TrainOrderDetailActivity.class, bundle);
                    }
                });
                mNotPayDialog.setCancelable(false);
                mNotPayDialog.setCanceledOnTouchOutside(false);
            }
            mNotPayDialog.show();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Opens the tapped passenger in the editor; the edited copy comes back under
        // PASSENGER_EDIT.
        CrashTrail.getInstance().onItemClickEnter(view, position, TrainTicketCreateOrderActivity.class);
        Bundle bundle = new Bundle();
        CommonPassenger passanger = (CommonPassenger) adapterView.getItemAtPosition(position);
        bundle.putSerializable("FrequentFlyerModel", passanger);
        bundle.putBoolean("edit", true);
        IntentUtils.startActivityForResult(mContext, TrainEditPassengerActivity.class, bundle, PASSENGER_EDIT);
    }


    /**
     * 请求返回的数据处理
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results return early; for passenger picks they also disarm
        // reselection. RESULT_OK results are handled per request code.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_CANCELED && requestCode == PASSENGER_RESELECTED_CODE) {
            if (mTravelType == 1) {
                mRbShuangwuJiedai.setChecked(true);
                mTravelType = 2;
                mRbChuchai.setChecked(false);
            } else {
                mRbShuangwuJiedai.setChecked(false);
                mTravelType = 1;
                mRbChuchai.setChecked(true);
            }
        }
        if (resultCode != RESULT_OK) {
            if (requestCode == PASSENGER_CODE || requestCode == PASSENGER_RESELECTED_CODE) {
                isPassengerReSelect = false;
            }
            return;
        }
        switch (requestCode) {
            case SELECT_COST_CENTER: {
                // Stores both the order rows and the display models of the chosen cost centers.
                // checkResult records whether the picker already checked them, which lets
                // checkCostCenterValide skip its own check.
                ArrayList<CCBusinessCostCenter> businessCostCenters = (ArrayList<CCBusinessCostCenter>) data.getSerializableExtra("costLists");
                ArrayList<CCCostInfoModel> costInfoModels = (ArrayList<CCCostInfoModel>) data.getSerializableExtra("costModelLists");
                setmCCostCenterInfovos(businessCostCenters);
                setCostCenterInfoModel(costInfoModels);
                checkResult = data.getBooleanExtra("checkResult", false);
                break;
            }
            case SELECT_APPLICATIONFORM_RESULT: {
                // Chosen forms are appended to applyInfoList. Each passenger gets the IDs of the
                // first form whose applicantID equals their StaffID, ignoring case. An empty or
                // missing result clears all passengers.
                if (data.getExtras() != null) {
                    List<ApplyInfoVo> tmpList = (List<ApplyInfoVo>) data.getExtras().getSerializable("Result");
                    if (tmpList != null && !tmpList.isEmpty()) {
                        if (applyInfoList == null) {
                            applyInfoList = new ArrayList<>();
                        }
                        applyInfoList.addAll(converAppliInfoVList2ApplyInfoLst(tmpList));
                        if (mPassengerChoiceList != null && !mPassengerChoiceList.isEmpty()) {
                            for (CommonPassenger commonPassenger : mPassengerChoiceList) {
                                if (commonPassenger.staffTMCInfo != null &&
                                        StringUtils.isNotEmpty(commonPassenger.staffTMCInfo.StaffID)) {
                                    for (ApplyInfoVo applyInfoVo : tmpList) {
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
                        mFlightPassengersAdapter.notifyDataSetChanged();
                        break;
                    }
                    mPassengerChoiceList.clear();
                    mFlightPassengersAdapter.notifyDataSetChanged();
                    break;
                }
                mPassengerChoiceList.clear();
                mFlightPassengersAdapter.notifyDataSetChanged();
                break;
            }
            case CONTACT_CODE: {
                Bundle bundleContactor = data.getExtras();
                if (bundleContactor != null) {
                    ArrayList<CommonPassenger> contactorChoiceList = (ArrayList<CommonPassenger>) bundleContactor.getSerializable("SelectPassenger");
                    if (contactorChoiceList != null && !contactorChoiceList.isEmpty()) {
                        // Choosing a contact records company and staff number as
                        // "companyNo&staffId". Executives get a masked phone in the field, while
                        // rawContactPhone keeps the full number.
                        mContacterCopAndNo = AccountInfo.getAccountInfo(mContext).companyNo + "&"
                                + AccountInfo.getAccountInfo(mContext).staffId;
                        CommonPassenger commonPassenger = contactorChoiceList.get(0);
                        mEtContactName.setText(commonPassenger.PassengerName);
                        isSetRawContactPhone = true;
                        rawContactPhone = commonPassenger.Phone;
                        if (commonPassenger.IsExecutives) {
                            mEtContactPhone.setText(StringUtils.hideIdCardNum(commonPassenger.Phone, -1));
                        } else {
                            mEtContactPhone.setText(commonPassenger.Phone);
                        }
                    }
                }
                break;
            }
            case PASSENGER_CODE:
            case PASSENGER_RESELECTED_CODE: {
                // A new pick re-enables standard validation, ends the selecting state and clears
                // bound forms and cost centers before the new list is applied.
                isValidateStandardEnable = true;
                Bundle bundlePassenger = data.getExtras();
                if (bundlePassenger != null) {
                    isPassengerSelecting = false;
                    final ArrayList<CommonPassenger> backSelectList = (ArrayList<CommonPassenger>) bundlePassenger.getSerializable("SelectPassenger");
                    isSameApplication = bundlePassenger.getBoolean("isSameApplication", false);
                    if (mPassengerChoiceList != null) {
                        if (applyInfoList != null) {
                            applyInfoList.clear();
                        }
                        clearCostCenter();
                        // Scans the pick for staff (isOuterContact 0) and external contacts
                        // (isOuterContact 1); both decide the branches below.
                        boolean containNormalStaff = false;
                        boolean containOutStaff = false;
                        for (CommonPassenger commonPassenger : backSelectList) {
                            if (!containNormalStaff && commonPassenger.passenger.isOuterContact == 0) {
                                containNormalStaff = true;
                            }
                            if (!containOutStaff && commonPassenger.passenger.isOuterContact == 1) {
                                containOutStaff = true;
                            }
                        }
                        //外部员工与正式员工不能同时选择, 确认后只保留外部员工
                        if (containOutStaff && containNormalStaff && mCostcenterSetting != null
                                && mCostcenterSetting.enableCostExternalContact == 1) {
                            // When external contacts carry cost centers, staff and external
                            // contacts cannot be mixed. Confirming keeps only the external
                            // contacts; cancelling leaves the previous passenger list in place.
                            Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, "提示",
                                    "外部员工和正式员工不能同时选择", "取消", "确认");
                            dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                                @Override
                                public void onLeftClick() {
                                }

                                @Override
                                public void onRightClick() {
                                    mPassengerChoiceList.clear();
                                    for (CommonPassenger commonPassenger : backSelectList) {
                                        if (commonPassenger.passenger.isOuterContact == 1) {
                                            mPassengerChoiceList.add(commonPassenger);
                                        }
                                    }
                                    updateCreateOrderInfo();
                                    updatePassengerView();
                                    updateOrderFee();
                                }
                            });
                            dialog.show();
                            break;
                        }
                        // Personal trips and travel type 0 only refresh the list. Business picks
                        // that include staff first query their application forms, and that answer
                        // arrives in notifyApplyInfos with the create-order flag.
                        mPassengerChoiceList.clear();
                        mPassengerChoiceList.addAll(backSelectList);
                        isPassengerReSelect = true;
                        updateCreateOrderInfo();
                        if (mBusinessPersonalTag == 1) {
                            mFlightPassengersAdapter.notifyDataSetChanged();
                            break;
                        }
                        if (mTravelType == 0) {
                            updatePassengerView();
                            break;
                        }
                        if (mStandardApplyPresent == null) {
                            mStandardApplyPresent = new RailwayStandardApplyPresent(this);
                        }
                        if (containNormalStaff) {
                            mStandardApplyPresent.queryApplicationInfo(mContext, getApplyInfoReq(), true);
                            break;
                        }
                        mFlightPassengersAdapter.notifyDataSetChanged();
                    }
                }
                break;
            }
            case PASSENGER_EDIT: {
                Bundle bundleEditPassenger = data.getExtras();
                if (bundleEditPassenger != null) {
                    CommonPassenger passanger = (CommonPassenger) bundleEditPassenger.getSerializable("FrequentFlyerModel");
                    // The edited passenger replaces the entry that indexOf finds, keeping its
                    // position. Staff passengers (source 0) who are not senior executives are also
                    // written back through UpdateStaffInfoPresent.
                    int index = mPassengerChoiceList.indexOf(passanger);
                    if (index != -1) {
                        mPassengerChoiceList.remove(index);
                        mPassengerChoiceList.add(index, passanger);
                        mFlightPassengersAdapter.notifyDataSetChanged();
                        mCommonPassengerEdit = passanger;
                    }
                    if (mCommonPassengerEdit != null && mCommonPassengerEdit.passenger.PassengerSource == 0
                            && mCommonPassengerEdit.passenger.IsSeniorExecutive == 0) {
                        mUpdateStaffInfoPresent = new UpdateStaffInfoPresent(mContext);
                        mUpdateStaffInfoPresent.attach(this);
                        mUpdateStaffInfoPresent.updateStaffInfo(false);
                    }
                }
                break;
            }
            case LOGIN_12306_CODE:
            case SWITCH_12306_CODE: {
                Bundle bundle12306 = data.getExtras();
                if (bundle12306 != null) {
                    // The first returned account becomes the shown account and the password
                    // source; an empty result changes nothing.
                    mAccountModelList = (ArrayList<AccountModel>) bundle12306.getSerializable("accountList");
                    if (mAccountModelList != null && !mAccountModelList.isEmpty() && mAccountModelList.size() > 0) {
                        ll12306Login.setVisibility(View.GONE);
                        ll12306Switch.setVisibility(View.VISIBLE);
                        mTv12306Account.setText(mAccountModelList.get(0).userName);
                        mSelectedBuyerPassword = mAccountModelList.get(0).userPassword;
                        mAccountList.clear();
                        mAccountList.addAll(mAccountModelList);
                    }
                }
                break;
            }
            case INSURANCE_SELECTED_CODE: {
                Bundle bundleInsurance = data.getExtras();
                if (bundleInsurance != null) {
                    // Replaces the insurance choice and re-sums the checked products' first
                    // SaleFee as a float. Example: checked products at 3 and 5 give 8. Allocation
                    // prices are then refreshed when a seat and passengers exist.
                    mInsuranceRroductInfoList.clear();
                    mInsuranceRroductInfoList.addAll((Collection<InsuranceProductInfo>) bundleInsurance.getSerializable("insuranceLists"));
                    mInsurancePriceAll = 0;
                    for (InsuranceProductInfo productInfo : mInsuranceRroductInfoList) {
                        if (productInfo.IsChecked == 1) {
                            mInsurancePriceAll += productInfo.ProductPremiumLimitList.get(0).SaleFee.floatValue();
                        }
                    }
                    if (mInsuranceRroductInfoList != null && !mInsuranceRroductInfoList.isEmpty()) {
                        tvInsuranceFee.setText(String.format("%s 份/人", mInsuranceRroductInfoList.size()));
                        tvInsuranceFee.setTextColor(getResources().getColor(R.color.color_333333));
                    } else {
                        tvInsuranceFee.setText("选择行程保险");
                        tvInsuranceFee.setTextColor(getResources().getColor(R.color.color_a5a5a5));
                    }
                    if (mSeatInfo != null && mPassengerChoiceList != null && !mPassengerChoiceList.isEmpty()) {
                        refreshCostCenterPrice(mSeatInfo.seatPrice + mInsurancePriceAll);
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Converts the picker's forms one by one, keeping their order.
     */
    public List<TSApplyInfo> converAppliInfoVList2ApplyInfoLst(List<ApplyInfoVo> applyInfoVos) {
        List<TSApplyInfo> applyInfos = new ArrayList<>();
        for (int i = 0; i < applyInfoVos.size(); i++) {
            applyInfos.add(convertAppliInfoV2ApplyInfo(applyInfoVos.get(i)));
        }
        return applyInfos;
    }

    /**
     * 获取申请单查询参数
     */
    private ApplyInfoReq getApplyInfoReq() {
        // Builds the application-form query. Only staff passengers are listed, and only when a
        // standard-type config exists and mTravelType is not 0. Times are the arrival and
        // departure dates with " 00:00:00" appended.
        AccountInfo accountInfo = AccountInfo.getAccountInfo(mContext);
        ApplyInfoReq mApplyInfoReq = new ApplyInfoReq();
        mApplyInfoReq.setCompanyID(accountInfo.companyNo);
        mApplyInfoReq.setTMCNo(accountInfo.tmcNo);
        mApplyInfoReq.setLimitSameApply(isSameApplication);
        mApplyInfoReq.setTravelScene(mTravelType);
        mApplyInfoReq.setStandardType(2);
        mApplyInfoReq.setArrivalList(mTsRuleRequest.arriveStationLists);
        mApplyInfoReq.setDepartureList(mTsRuleRequest.startStationLists);
        mApplyInfoReq.setLandTime(mFlightInfo.trainDetail.arrDate + " 00:00:00");
        mApplyInfoReq.setTakeOffTime(mFlightInfo.trainDetail.depDate + " 00:00:00");
        mApplyInfoReq.setSubStandardType(2);
        List<ApplyInfoReq.StaffInfoVoListBean> staffInfoVoList = new ArrayList<>();
        ArrayList<CommonPassenger> mPassengerList = new ArrayList<>();
        // The default list is used once, right after startup, and the flag is consumed here.
        if (isPassengerDefault) {
            mPassengerList.addAll(mDefaultPassengerList);
            isPassengerDefault = false;
        } else {
            mPassengerList.addAll(mPassengerChoiceList);
        }
        for (CommonPassenger passenger : mPassengerList) {
            if (passenger.passenger.isOuterContact != 1 && trainStandardTypeInfo != null && mTravelType != 0) {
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

    /**
     * 按新的单人价格重新计算成本中心分摊金额
     */
    private void refreshCostCenterPrice(float perMaxPrice) {
        // Recomputes allocation prices from a new per-person price. Example: 2 passengers at 150.5
        // give 301, so a 40% model gets 120.4. Per-staff rows use the per-person price directly:
        // ratios "60^40" at 100 become "60.00^40.00".
        float orderNewPrice = mPassengerChoiceList.size() * perMaxPrice;
        if (costCenterInfoModels != null && !costCenterInfoModels.isEmpty()) {
            for (CCCostInfoModel costInfoModel : costCenterInfoModels) {
                costInfoModel.costPrice = orderNewPrice * costInfoModel.costRatio / 100.0;
            }
        }
        if (costCenterInitModel != null) {
            costCenterInitModel.perPrice = perMaxPrice;
        }
        if (mCCostCenterInfovos != null && !mCCostCenterInfovos.isEmpty()) {
            for (CCCostCenterTrainOrCarInfoVo infoVo : mCCostCenterInfovos) {
                if (StringUtils.isNotEmpty(infoVo.getCustomerCostCenterRatios())) {
                    String customerCostCenterPrices = "";
                    // Ratios are '^'-separated percentages. Each becomes a two-decimal price, and
                    // a '^' goes between prices but not after the last one.
                    String[] customerCostCenterRatiosSplit = infoVo.getCustomerCostCenterRatios().split("\\^");
                    for (int j = 0; j < customerCostCenterRatiosSplit.length; j++) {
                        customerCostCenterPrices += String.format("%.2f",
                                Double.parseDouble(customerCostCenterRatiosSplit[j]) * perMaxPrice / 100.0)
                                + (j < customerCostCenterRatiosSplit.length - 1 ? "^" : "");
                    }
                    infoVo.setCustomerCostCenterPrices(customerCostCenterPrices);
                }
                if (StringUtils.isNotEmpty(infoVo.getDeptCostCenterRatios())) {
                    String deptCostCenterPrices = "";
                    String[] deptCostCenterRatiosSplit = infoVo.getDeptCostCenterRatios().split("\\^");
                    for (int j = 0; j < deptCostCenterRatiosSplit.length; j++) {
                        deptCostCenterPrices += String.format("%.2f",
                                Double.parseDouble(deptCostCenterRatiosSplit[j]) * perMaxPrice / 100.0)
                                + (j < deptCostCenterRatiosSplit.length - 1 ? "^" : "");
                    }
                    infoVo.setDeptCostCenterPrices(deptCostCenterPrices);
                }
                if (StringUtils.isNotEmpty(infoVo.getProjectCostCenterRatios())) {
                    String projectCostCenterPrices = "";
                    String[] projectCostCenterRatiosSplit = infoVo.getProjectCostCenterRatios().split("\\^");
                    for (int j = 0; j < projectCostCenterRatiosSplit.length; j++) {
                        projectCostCenterPrices += String.format("%.2f",
                                Double.parseDouble(projectCostCenterRatiosSplit[j]) * perMaxPrice / 100.0)
                                + (j < projectCostCenterRatiosSplit.length - 1 ? "^" : "");
                    }
                    infoVo.setProjectCostCenterPrices(projectCostCenterPrices);
                }
            }
        }
    }

    private CommonPassenger mCommonPassengerEdit;

    private void showConfirmMonthly() {
        // Fills the cost-center placeholders in each passenger's over-standard texts, then passes
        // the whole order state to the pay-confirmation screen. The keyID and OverDetail
        // placeholders are replaced with empty text.
        CostCenter costCenter = getCostInfoModel();
        for (CommonPassenger passenger : mPassengerChoiceList) {
            if (StringUtils.isNotEmpty(passenger.overStandardListDetail)) {
                if (passenger.overStandardListDetail.indexOf("&{costCenter_costCenter_CostCenterID_now}") != -1) {
                    passenger.overStandardListDetail = passenger.overStandardListDetail.replace("&{costCenter_costCenter_CostCenterID_now}", costCenter.costCenterID);
                }
                if (passenger.overStandardListDetail.indexOf("&{costCenter_costCenter_CostCenterName_now}") != -1) {
                    passenger.overStandardListDetail = passenger.overStandardListDetail.replace("&{costCenter_costCenter_CostCenterName_now}", costCenter.costCenterName);
                }
                if (passenger.overStandardListDetail.indexOf("&{costCenter_costCenter_CostCenterNo_now}") != -1) {
                    passenger.overStandardListDetail = passenger.overStandardListDetail.replace("&{costCenter_costCenter_CostCenterNo_now}", costCenter.costCenterNo);
                }
                if (passenger.overStandardListDetail.indexOf("&{costCenter_costCenter_CostCenterType_now}") != -1) {
                    passenger.overStandardListDetail = passenger.overStandardListDetail.replace("&{costCenter_costCenter_CostCenterType_now}", costCenter.costCenterType);
                }
                if (passenger.overStandardListDetail.indexOf("&{costCenter_costCenter_CostCenterTypeName_now}") != -1) {
                    passenger.overStandardListDetail = passenger.overStandardListDetail.replace("&{costCenter_costCenter_CostCenterTypeName_now}", costCenter.costCenterTypeName);
                }
                if (passenger.overStandardListDetail.indexOf("&{costCenter_costCenter_keyID_now}") != -1) {
                    passenger.overStandardListDetail = passenger.overStandardListDetail.replace("&{costCenter_costCenter_keyID_now}", "");
                }
                if (passenger.overStandardListDetail.indexOf("&{costCenter_costCenter_CostCenterOverDetail_now}") != -1) {
                    passenger.overStandardListDetail = passenger.overStandardListDetail.replace("&{costCenter_costCenter_CostCenterOverDetail_now}", "");
                }
            }

            if (StringUtils.isNotEmpty(passenger.overStandardDetailDetail) && StringUtils.isNotEmpty(passenger.overStandardDetailDetail)) {
                if (passenger.overStandardDetailDetail.indexOf("&{costCenter_costCenter_CostCenterID_now}") != -1) {
                    passenger.overStandardDetailDetail = passenger.overStandardDetailDetail.replace("&{costCenter_costCenter_CostCenterID_now}", costCenter.costCenterID);
                }
                if (passenger.overStandardDetailDetail.indexOf("&{costCenter_costCenter_CostCenterName_now}") != -1) {
                    passenger.overStandardDetailDetail = passenger.overStandardDetailDetail.replace("&{costCenter_costCenter_CostCenterName_now}", costCenter.costCenterName);
                }
                if (passenger.overStandardDetailDetail.indexOf("&{costCenter_costCenter_CostCenterNo_now}") != -1) {
                    passenger.overStandardDetailDetail = passenger.overStandardDetailDetail.replace("&{costCenter_costCenter_CostCenterNo_now}", costCenter.costCenterNo);
                }
                if (passenger.overStandardDetailDetail.indexOf("&{costCenter_costCenter_CostCenterType_now}") != -1) {
                    passenger.overStandardDetailDetail = passenger.overStandardDetailDetail.replace("&{costCenter_costCenter_CostCenterType_now}", costCenter.costCenterType);
                }
                if (passenger.overStandardDetailDetail.indexOf("&{costCenter_costCenter_CostCenterTypeName_now}") != -1) {
                    passenger.overStandardDetailDetail = passenger.overStandardDetailDetail.replace("&{costCenter_costCenter_CostCenterTypeName_now}", costCenter.costCenterTypeName);
                }
                if (passenger.overStandardDetailDetail.indexOf("&{costCenter_costCenter_keyID_now}") != -1) {
                    passenger.overStandardDetailDetail = passenger.overStandardDetailDetail.replace("&{costCenter_costCenter_keyID_now}", "");
                }
                if (passenger.overStandardDetailDetail.indexOf("&{costCenter_costCenter_CostCenterOverDetail_now}") != -1) {
                    passenger.overStandardDetailDetail = passenger.overStandardDetailDetail.replace("&{costCenter_costCenter_CostCenterOverDetail_now}", "");
                }
            }
        }

        Bundle bundle = new Bundle();
        bundle.putSerializable("FrequentFlyerModel", mPassengerChoiceList);
        bundle.putSerializable("CostcenterInfos", mCCostCenterInfovos);
        bundle.putSerializable("Insurance", mInsuranceRroductInfoList);
        Contacter contacter = new Contacter();
        contacter.name = mEtContactName.getText().toString();
        contacter.phone = mEtContactPhone.getText().toString();
        bundle.putSerializable("Contacter", contacter);
        bundle.putString("OrderId", mOrderId);
        bundle.putSerializable("OrderMoney", mOrderMoney);
        bundle.putSerializable("ServiceFee", new BigDecimal(CreateTrainOrderPresent.getServiceFee(mServiceFeeRule, mSeatInfo, mPassengerChoiceList.size())));
        bundle.putSerializable("ServiceFeeRule", mServiceFeeRule);
        bundle.putSerializable("SeatInfo", mSeatInfo);
        bundle.putSerializable("FlightInfo", mFlightInfo);
        bundle.putSerializable("CreateOrderResult", mCreateOrderResult);
        bundle.putSerializable("OverStandardPassengerList", mTSViolationModel);
        bundle.putSerializable("costCenterInfo", getCostInfoModel());
        bundle.putBoolean("AcceptNoSeat", cbNoSeat.isChecked());
        bundle.putInt("TravelType", mTravelType);
        bundle.putString("DurationTime", tvDurationTime.getText().toString());
        // The hand-off waits while the ticketing animation is showing; the animation's dismiss
        // listener calls this method again.
        if (multiAnimalDialog == null || !multiAnimalDialog.isShowing()) {
            IntentUtils.startActivity(this, TrainTicketPayConfirmActivity.class, bundle);
            finish();
        }
    }
    /**
     * Shows the chosen cost-center names and builds costCenterIn, the combined cost center whose
     * fields are '^'-joined in model order.
     */
    public void setCostCenterInfoModel(List<CCCostInfoModel> costCenterModels) {
        if (costCenterModels != null && costCenterModels.size() > 0) {
            SpannableStringBuilder costCenterBuilder = new SpannableStringBuilder();
            for (int i = 0; i < costCenterModels.size(); i++) {
                String coscenterName = costCenterModels.get(i).costCenterName;
                if (StringUtils.isEmpty(coscenterName)) {
                    continue;
                }

                // A comma is added after every name except the one at the last index, and empty
                // names are skipped.
                if (i != costCenterModels.size() - 1) {
                    coscenterName += ",";
                }
                costCenterBuilder.append(coscenterName);
            }
            if (!TextUtils.isEmpty(costCenterBuilder)) {
                mTvCostCenterName.setText(costCenterBuilder);
                mTvCostCenterName.setTextColor(getResources().getColor(R.color.color_333333));
            }
            costCenterInfoModels = costCenterModels;
            costCenterIn = new CostCenter();
            costCenterIn.costCenterNo = "";
            costCenterIn.costCenterType = "";
            costCenterIn.costCenterID = "";
            costCenterIn.costCenterTypeName = "";
            costCenterIn.costCenterName = "";
            isMustCostCenter = costCenterModels.get(0).isCostCenterRequired;

            for (int costIndex = 0; costIndex < costCenterModels.size(); costIndex++) {
                if(costCenterModels.get(costIndex) != null && costCenterModels.get(costIndex).costCenterId != null){
                    // A model whose ID is empty or already one of the accumulated IDs is not
                    // appended again.
                    if (!costCenterModels.get(costIndex).costCenterId.isEmpty() && !("^" + costCenterIn.costCenterID + "^").contains("^" + costCenterModels.get(costIndex).costCenterId + "^")) {
                        // Example: IDs A, B and A again give "A^B". The first accepted model
                        // starts each field without a separator, and later ones prepend '^'.
                        if (costCenterIn.costCenterID.isEmpty()) {
                            costCenterIn.costCenterNo += costCenterModels.get(costIndex).costCenterNum;
                            costCenterIn.costCenterType += costCenterModels.get(costIndex).costCenterType;
                            costCenterIn.costCenterName += costCenterModels.get(costIndex).costCenterName;
                            costCenterIn.costCenterID += costCenterModels.get(costIndex).costCenterId;
                        } else {
                            costCenterIn.costCenterNo  += "^" + costCenterModels.get(costIndex).costCenterNum;
                            costCenterIn.costCenterType += "^" + costCenterModels.get(costIndex).costCenterType;
                            costCenterIn.costCenterName += "^" + costCenterModels.get(costIndex).costCenterName;
                            costCenterIn.costCenterID += "^" + costCenterModels.get(costIndex).costCenterId;
                        }
                    }
                }
            }
        }
    }
    /**
     * Returns the combined cost center built by setCostCenterInfoModel, or null when none is
     * selected.
     */
    private CostCenter getCostInfoModel() {
        if (costCenterIn != null) {
            return costCenterIn;
        }
        return null;
    }

    /**
     * 清空已选成本中心
     */
    private void clearCostCenter() {
        // Drops every piece of cost-center state, including the cached init model, so the next
        // getCCInitModel rebuilds staff and prices. The label returns to the grey prompt.
        costCenterInitModel = null;
        costCenterInfoModels = null;
        checkResult = false;
        mCCostCenterInfovos.clear();
        costCenterIn = null;
        mTvCostCenterName.setText("选择成本中心");
        mTvCostCenterName.setTextColor(getResources().getColor(R.color.color_a5a5a5));
    }

    @Override
    public JSONObject getServiceFeeParameter() {
        JSONObject jsonObject = new JSONObject();
        // Re-reads the trip type from preferences and sends it as text, so "0" is sent for
        // business and "1" for personal.
        mTravelTag = new SPUtils(mContext).getValue("TrainBusinessPersonalTag", 0);
        jsonObject.put("tripType", mTravelTag + "");
        return jsonObject;
    }

    @Override
    public void loadServiceFee(GetServiceFeeResult serviceFeeResult) {
        // Order fees are recomputed only when a fee rule came back.
        mServiceFeeRule = serviceFeeResult;
        if (mServiceFeeRule != null) {
            updateOrderFee();
        }
    }

    private void updateOrderFee() {
        // Delegates the total to CreateTrainOrderPresent with the current passenger count,
        // insurance, seat and fee rule.
        CreateTrainOrderPresent.getOrderFeeSum(mPassengerChoiceList.size(), mInsuranceRroductInfoList, mSeatInfo, mServiceFeeRule, null);
    }

    private void updateCreateOrderInfo() {
        updateOrderFee();
    }

    @Override
    public void notifyUpdateStaffInfoResult(String result) {

    }

    @Override
    public AddStaffInfoRequestParameter updateStaffInfoRequestParam() {
        // Sends every stored certificate of the edited passenger. If one has the passenger's
        // current ID type, its number is replaced; otherwise the current document is appended.
        AddStaffInfoRequestParameter parameter = new AddStaffInfoRequestParameter();
        parameter.modifySource = 1;
        parameter.updateType = 1;
        parameter.identityCardInfoList = new ArrayList<>();
        if(mCommonPassengerEdit != null && mCommonPassengerEdit.passengerCertInfos != null && !mCommonPassengerEdit.passengerCertInfos.isEmpty()){
            for(PassengerCertInfo certInfo : mCommonPassengerEdit.passengerCertInfos){
                AddStaffInfoRequestParameter.IdentityCard card = new AddStaffInfoRequestParameter.IdentityCard();
                card.identityCardNO = certInfo.passengerCertNum;
                card.identityCardType = certInfo.passengerCertTypeID;
                card.identityCardTypeName = certInfo.passengerCertTypeName;
                parameter.identityCardInfoList.add(card);
            }
        }

        boolean isNeedAdd = true;
        for(AddStaffInfoRequestParameter.IdentityCard card : parameter.identityCardInfoList){
            if(card.identityCardType == mCommonPassengerEdit.PassengerIdTypeNum){
                card.identityCardNO = mCommonPassengerEdit.PassengerIdNumber;
                isNeedAdd = false;
                break;
            }
        }

        if(isNeedAdd){
            AddStaffInfoRequestParameter.IdentityCard card = new AddStaffInfoRequestParameter.IdentityCard();
            card.identityCardNO = mCommonPassengerEdit.PassengerIdNumber;
            card.identityCardType = mCommonPassengerEdit.PassengerIdTypeNum;
            card.identityCardTypeName = FrequentPassenger.convertCertType(mCommonPassengerEdit.PassengerIdTypeNum);
            parameter.identityCardInfoList.add(card);
        }

        if(mCommonPassengerEdit.passenger != null){
            parameter.tmcNO = AccountInfo.getAccountInfo(mContext).tmcNo;
            parameter.companyNO = AccountInfo.getAccountInfo(mContext).companyNo;

            parameter.phoneNO = mCommonPassengerEdit.passenger.passengerPhone;
            parameter.email = mCommonPassengerEdit.passenger.passengerEmail;
            parameter.name = mCommonPassengerEdit.passenger.PassengerNameCh;
            parameter.birthday = DateUtil.getDate(mCommonPassengerEdit.Birthday, "yyyy-MM-dd");
            // Gender is inverted between the two models: 0 becomes 1 and anything else becomes 0.
            if(mCommonPassengerEdit.Gender == 0 ){
                parameter.gender = 1;
            }else{
                parameter.gender = 0;
            }

            parameter.userNO = mCommonPassengerEdit.passenger.UserNo;
            if(mCommonPassengerEdit.passenger.StaffInfo != null){
                parameter.staffNO = mCommonPassengerEdit.passenger.StaffInfo.StaffID;
            }
        }
        return parameter;
    }

    @Override
    public InBigAddOutContactsInfoVo getAddOuterContacterRequestParam() {
        // Request for adding the edited passenger as an external contact, without a duplicate
        // check. The passenger's current ID is the single default card, and the birthday gets "
        // 00:00:00" appended.
        InBigAddOutContactsInfoVo parameter = new InBigAddOutContactsInfoVo();
        parameter.isrepeatjudge = 0;
        AccountInfo accountInfo = AccountInfo.getAccountInfo(mContext);
        parameter.opstaffname = accountInfo.staffName;
        parameter.opstaffno = accountInfo.staffId;
        List<InAddOutContactsInfoVo> addOutContactsInfoVos = new ArrayList<>();
        InAddOutContactsInfoVo addOutContactsInfoVo = new InAddOutContactsInfoVo();
        addOutContactsInfoVo.travelType = 0;
        addOutContactsInfoVo.companyname = accountInfo.companyName;
        addOutContactsInfoVo.companyno = accountInfo.companyNo;
        addOutContactsInfoVo.contactname = mCommonPassengerEdit.PassengerName;
        addOutContactsInfoVo.contactno = mCommonPassengerEdit.passenger.outerId;

        OutContactsInfoVo contactsInfoVo = new OutContactsInfoVo();
        contactsInfoVo.englishname = mCommonPassengerEdit.passenger.PassengerNameEn;
        contactsInfoVo.gender = mCommonPassengerEdit.Gender;
        contactsInfoVo.email = mCommonPassengerEdit.passenger.passengerEmail;
        contactsInfoVo.phone = mCommonPassengerEdit.passenger.passengerPhone;
        contactsInfoVo.birthday = mCommonPassengerEdit.Birthday + " 00:00:00";
        addOutContactsInfoVo.outcontactsinfo = contactsInfoVo;
        List<OutContactsIdCardInfoVo> cardInfoVos = new ArrayList<>();
        OutContactsIdCardInfoVo cardInfoVo = new OutContactsIdCardInfoVo();
        cardInfoVo.identitycardtypename = mCommonPassengerEdit.PassengerIdType;
        cardInfoVo.identitycardtype = mCommonPassengerEdit.PassengerIdTypeNum;
        cardInfoVo.identitycardno = mCommonPassengerEdit.PassengerIdNumber;
        cardInfoVo.isdefaultcard = 1;
        cardInfoVos.add(cardInfoVo);
        addOutContactsInfoVo.outcontactsidcardinfos = cardInfoVos;
        addOutContactsInfoVos.add(addOutContactsInfoVo);
        parameter.inaddoutcontactsinfos = addOutContactsInfoVos;

        return parameter;
    }

    @Override
    public void addOuterContacterNotifyResult(int i) {

    }

    private TextView tvStartStation;
    private TextView tvPassengerCount;
    private TextView tvDepartTime;
    private TextView tvDepartDate;

    private TextView tvTrainNumber;
    private TextView tvDurationTime;
    private TextView tvStopStation;
    private TextView tvArriveTime;
    private TextView tvArriveDate;
    private FrameLayout scrollContent;

    /**
     * 车票校验规则
     */
    public void checkRailwayRule() {
        // Runs travel-standard matching for the current or default passengers and applies the
        // answer through the callbacks below. Each callback first drops results that arrive while
        // the picker is open, and lets a pending default pass clear mDefaultPassengerList instead
        // of acting.
        final TSRuleRequest standardInfoRequest = getStandardInfoRequest();

        // With no default pass in progress, an empty employee list needs no matching; otherwise a
        // loading dialog is shown and the bound forms are attached to the request.
        if (mDefaultPassengerList.isEmpty()) {
            if (standardInfoRequest.EmployInfos.isEmpty()) {
                mFlightPassengersAdapter.notifyDataSetChanged();
                return;
            }
            showLoadingDialog("正在查询差旅标准，请不要退出");
            standardInfoRequest.applyInfoList = applyInfoList;
        }

        MatchRuleCompont.matchRailwayRule(standardInfoRequest, new TSMatchRuleResult() {
            @Override
            public void isMatchRule(boolean isMatchRule, ArrayList<TSViolationModel> staffLists, TSMatchRuleResult mMatchRuleResult) {
                if (isPassengerSelecting) return;
                if (mDefaultPassengerList.isEmpty()) {
                    dismissLoadingDialog();
                }
                // A match keeps the default passengers when present, tags each passenger with its
                // standard result and recomputes fees. A mismatch outside the default pass opens
                // the violation staff list with this callback.
                if (isMatchRule) {
                    //通过差标  拿到所有的staffId  查找是否有共同出行人 并赋值
                    if (!mDefaultPassengerList.isEmpty()) {
                        mPassengerChoiceList.clear();
                        mPassengerChoiceList.addAll(mDefaultPassengerList);
                    }
                    addStandardPassenger(staffLists);
                    updateCreateOrderInfo();
                }else if(mDefaultPassengerList.isEmpty()){
                    TSReasonRequest request = new TSReasonRequest();
                    request.CompanyID = standardInfoRequest.CompanyID;
                    request.StandardType = standardInfoRequest.StandardType;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("violationList", staffLists);
                    bundle.putSerializable("reasonReq", request);
                    TSViolateStaffListActivity.mMatchRuleResult = mMatchRuleResult;
                    IntentUtils.startActivityForClearTop(BaseApplication.getInstance(), TSViolateStaffListActivity.class, bundle);
                }
                if (!mDefaultPassengerList.isEmpty()) {
                    mDefaultPassengerList.clear();
                }
            }

            @Override
            public void selectRuleReason(ArrayList<TSViolationModel> staffList) {
                if (isPassengerSelecting) return;
                if (!mDefaultPassengerList.isEmpty()) {
                    mDefaultPassengerList.clear();
                    return;
                }
                addStandardPassenger(staffList);
                updateCreateOrderInfo();
            }

            @Override
            public void submitApply(ArrayList<TSViolationModel> applyList) {
                if (isPassengerSelecting) return;
                if (!mDefaultPassengerList.isEmpty()) {
                    mDefaultPassengerList.clear();
                    return;
                }
                apply(applyList);
            }

            @Override
            public void onError(String errorReason) {
                if (isPassengerSelecting) return;
                if (!mDefaultPassengerList.isEmpty()) {
                    mDefaultPassengerList.clear();
                    return;
                }
                dismissLoadingDialog();
                ToastUtils.showMessage(errorReason);
                // On error the passenger list is cleared but the adapter is not notified here.
                mPassengerChoiceList.clear();
            }

            @Override
            public void reselectTrain() {
                if (isPassengerSelecting) return;
                if (!mDefaultPassengerList.isEmpty()) {
                    mDefaultPassengerList.clear();
                    return;
                }
                mPassengerChoiceList.clear();
                IntentUtils.startActivity(mContext, TrainTicketSearchActivity.class);
            }

            @Override
            public void onDefaultCostcenterInfos(ArrayList<CCCostInfoModel> mSelectCostInfoLists) {

            }

            @Override
            public void onSelectOverPay(ArrayList<TSViolationModel> violateListBeans) {

            }

            @Override
            public void onCancel() {
                if (isPassengerSelecting) return;
                if (!mDefaultPassengerList.isEmpty()) {
                    mDefaultPassengerList.clear();
                    return;
                }
                // Cancelling restores the previous travel type when beforeTravelType is 1 or 2,
                // then empties the passenger list.
                if (beforeTravelType == 1 ||
                        beforeTravelType == 2) {
                    if (beforeTravelType == 1) {
                        mRbShuangwuJiedai.setChecked(true);
                        mTravelType = 2;
                        mRbChuchai.setChecked(false);
                    } else {
                        mRbShuangwuJiedai.setChecked(false);
                        mTravelType = 1;
                        mRbChuchai.setChecked(true);
                    }
                    beforeTravelType = 0;
                }
                //清空乘车人列表
                mPassengerChoiceList.clear();
                mFlightPassengersAdapter.notifyDataSetChanged();
            }
        });
    }

    private TSRuleRequest getStandardInfoRequest() {
        // Rule request built from the trip, the seat class and the original search request.
        // Employees are staff passengers, listed only when a standard-type config exists and
        // mTravelType is not 0.
        TSRuleRequest standardInfoRequest = new TSRuleRequest();
        //车次信息
        standardInfoRequest.deptStation = mFlightInfo.startStation;
        standardInfoRequest.arriveStation = mFlightInfo.stopStation;
        standardInfoRequest.beignStation = mFlightInfo.trainDetail.begainStation;
        standardInfoRequest.endStation = mFlightInfo.trainDetail.endStation;
        standardInfoRequest.deptDate = mFlightInfo.trainDetail.depDate;
        standardInfoRequest.deptTime = mFlightInfo.depTime;
        standardInfoRequest.arriveDate = mFlightInfo.trainDetail.arrDate;
        standardInfoRequest.arriveTime = mFlightInfo.arrTime;
        standardInfoRequest.miniPrice = mFlightInfo.ticketMinimumFee;
        standardInfoRequest.trainPrice = mSeatInfo.seatPrice;
        standardInfoRequest.trainNum = mFlightInfo.trainNumber;
        standardInfoRequest.startCity = mTsRuleRequest.startCity;
        standardInfoRequest.arriveCity = mTsRuleRequest.arriveCity;

        standardInfoRequest.arriveStationLists = mTsRuleRequest.arriveStationLists;
        standardInfoRequest.startStationLists = mTsRuleRequest.startStationLists;

        AccountInfo accountInfo = AccountInfo.getAccountInfo(mContext);
        standardInfoRequest.CompanyID = accountInfo.companyNo;
        standardInfoRequest.DeptId = accountInfo.deptNo;
        standardInfoRequest.StandardType = 2;
        standardInfoRequest.EmployInfos = new ArrayList<>();
        standardInfoRequest.TakeOffTime = mFlightInfo.trainDetail.depDate + " 00:00:00";

        standardInfoRequest.trainType = mTsRuleRequest.trainType;
        standardInfoRequest.seatType = mSeatInfo.seatType;
        standardInfoRequest.seatTypeStr = mSeatInfo.seatTypeName;
        ArrayList<CommonPassenger> mPassengerList = new ArrayList<>();
        // The default-passenger flag is consumed here in the same way as in getApplyInfoReq.
        if (isPassengerDefault) {
            mPassengerList.addAll(mDefaultPassengerList);
            isPassengerDefault = false;
        } else {
            mPassengerList.addAll(mPassengerChoiceList);
        }
        for (CommonPassenger passenger : mPassengerList) {
            //不是外部员工
            if (passenger.passenger.isOuterContact != 1) {
                if (trainStandardTypeInfo != null) {
                    if (mTravelType != 0) {
                        TSStaffModel staffInfo = new TSStaffModel();
                        staffInfo.StaffID = passenger.staffTMCInfo.StaffID;
                        staffInfo.PositionID = passenger.staffTMCInfo.PositionID;
                        staffInfo.StaffName = passenger.PassengerName;
                        staffInfo.DeptNO = passenger.staffTMCInfo.DepartmentID;
                        standardInfoRequest.EmployInfos.add(staffInfo);
                    }
                }
            }
        }

        standardInfoRequest.TravelScene = mTravelType;
        standardInfoRequest.TMCNo = accountInfo.tmcNo;
        return standardInfoRequest;
    }

    private void apply(ArrayList<TSViolationModel> applyList) {
        // Collects the passengers whose StaffID appears in applyList and opens the approval page
        // with them as JSON, using the account's applicationForm value as the page address.
        ArrayList<CommonPassenger> passengers = new ArrayList<>();
        for (TSViolationModel tsViolationModel : applyList) {
            for (CommonPassenger passenger : mPassengerChoiceList) {
                if (passenger != null && passenger.staffTMCInfo != null &&
                        passenger.staffTMCInfo.StaffID != null &&
                        passenger.staffTMCInfo.StaffID.equals(tsViolationModel.staffId)) {
                    passengers.add(passenger);
                }
            }
        }
        JSONArray jsonArray = new JSONArray();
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
        bundle.putSerializable("PassengerJsonArray", jsonArray.toJSONString());
        bundle.putSerializable("Url", AccountInfo.getAccountInfo(mContext).applicationForm);
        IntentUtils.startActivity(mContext, StandardApprovalActivity.class, bundle);
    }

    private void addStandardPassenger(ArrayList<TSViolationModel> staffList) {
        // Rebuilds the passenger list from a standard result. Matched passengers get their flags,
        // texts, application IDs and standard ID; unmatched passengers are kept only when their
        // source is not 0.
        mTSViolationModel.clear();
        ArrayList<CommonPassenger> tempCommonPassengers = new ArrayList<>();
        for (CommonPassenger passenger : mPassengerChoiceList) {
            boolean isInclude = false;
            for (TSViolationModel tsViolationModel : staffList) {
                if(tsViolationModel.staffId.equals(passenger.staffTMCInfo.StaffID)){
                    isInclude = true;
                    if (tsViolationModel.isOverStandard == 1) {
                        // The flag becomes the highest of 1 and all detail controlTypes, and a
                        // highest value of 2 is stored as 3. Example: controlTypes 2 and 1 give 2,
                        // so isOverStandard is 3; controlTypes 1 and 0 keep 1.
                        int maxControl = tsViolationModel.isOverStandard;
                        int controlType = 0;
                        if(tsViolationModel.mViolationList != null && !tsViolationModel.mViolationList.isEmpty()){
                            for(TSViolationDetail detail : tsViolationModel.mViolationList){
                                if(detail.controlType > controlType){
                                    controlType = detail.controlType;
                                }
                                if(maxControl > controlType){
                                    continue;
                                }
                                maxControl = controlType;
                            }
                        }
                        if(maxControl == 2){
                            passenger.isOverStandard = maxControl + 1;
                        }else{
                            passenger.isOverStandard = tsViolationModel.isOverStandard;
                        }
                    } else {
                        passenger.isOverStandard = tsViolationModel.isOverStandard;
                    }
                    passenger.overStandardDetail = tsViolationModel.overStandardDetail;
                    passenger.overStandardListDetail = tsViolationModel.overStandardListDetail;
                    passenger.overStandardDetailDetail = tsViolationModel.overStandardDetailDetail;
                    passenger.detailDetailIncludeUser = tsViolationModel.detailDetailIncludeUser;
                    passenger.isRelaApply = tsViolationModel.isRelaApply;
                    passenger.applyID = tsViolationModel.applyID;
                    passenger.mainAppInfoID = tsViolationModel.mainApplyId;
                    passenger.overBookingReason = tsViolationModel.overBookingReason;
                    passenger.standardId = tsViolationModel.sandardId;
                    // Only flags 1 and 8 are recorded as violations for the detail view and the
                    // pay screen.
                    if (tsViolationModel.isOverStandard == 1 || tsViolationModel.isOverStandard == 8) {
                        mTSViolationModel.add(tsViolationModel);
                    }
                    tempCommonPassengers.add(passenger);
                }
            }
            if (!isInclude && passenger.passenger.PassengerSource != 0) {
                tempCommonPassengers.add(passenger);
            }
        }
        mPassengerChoiceList.clear();
        mPassengerChoiceList.addAll(tempCommonPassengers);
        mFlightPassengersAdapter.notifyDataSetChanged();
    }

    /**
     * 标题栏右侧按钮: 购票须知
     */
    @Override
    public void rightBtnClick() {
        IntentUtils.startActivity(mContext, TrainTicketMustKnowActivity.class);
    }

    // 标题栏左侧按钮: 确认是否放弃填写
    @Override
    public void leftBtnClick() {
        // Back in the title bar asks before leaving: the left button finishes the screen, and the
        // right one only closes the dialog.
        final Na517ConfirmDialog dialogTip = new Na517ConfirmDialog(mContext, "订单尚未提交，是否放弃填写?", "放弃填写", "继续填写");
        dialogTip.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                dialogTip.cancel();
            }
        });
        dialogTip.show();
    }

    @Override
    public void showErrorMsg(String msg) {

    }

    @Override
    public void showErrorView(String msg) {

    }

    @Override
    public CCCostCheckRequest getCostCheckRequestParameter() {
        // Cost check request: booker identity, the current allocation rows and the order sum
        // without service fee.
        CCCostCheckRequest request = new CCCostCheckRequest();
        request.companyID = AccountInfo.getAccountInfo(this).companyNo;
        request.bookStaffName = AccountInfo.getAccountInfo(this).staffName;
        request.bookStaffNo = AccountInfo.getAccountInfo(this).staffId;
        request.costCenterList = mCCostCenterInfovos;
        request.currentMoney = CreateTrainOrderPresent.getOrderFeeSumWithoutService(mPassengerChoiceList.size(), mInsuranceRroductInfoList, mSeatInfo, mServiceFeeRule, null);
        return request;
    }

    /**
     * 因公验证后的操作
     */
    @Override
    public void notifyCheckeResult(boolean isCheckPass, String msg) {
        // A passed cost check continues to createOrder; a failed one only shows the message.
        if (isCheckPass) {
            createOrder();
        } else {
            ToastUtils.showMessage(msg);
        }
    }

    private void checkNotPayOrders() {
        // The presenter is created here on first use and reused for order creation; the
        // unpaid-order answer arrives in notifyQueryNoPayResult.
        if (mOrderPresent == null) {
            mOrderPresent = new CreateTrainOrderPresent(mContext);
            mOrderPresent.attach(this);
        }
        mOrderPresent.reqTrainToPayOrder(true);
    }

    /**
     * 是否检查成本中心
     */
    private void checkCostCenterValide() {
        // Passengers are required. If the picker already checked the allocation, or there is none,
        // only the mandatory rule applies; otherwise CCDefaultUtil checks the rows first and, when
        // they pass, marks them checked and continues.
        if (mPassengerChoiceList == null || mPassengerChoiceList.isEmpty()) {
            ToastUtils.showMessage("请选择乘车人");
            return;
        }
        if (checkResult || mCCostCenterInfovos == null || mCCostCenterInfovos.isEmpty()) {
            if(isMustCostCenter && (mCCostCenterInfovos == null || mCCostCenterInfovos.isEmpty())){
                boolean containOutStaff = false;
                boolean containNormalStaff = false;
                for (CommonPassenger commonPassenger : mPassengerChoiceList) {
                    if (!containNormalStaff && commonPassenger.passenger.isOuterContact == 0) {
                        containNormalStaff = true;
                    }
                    if (!containOutStaff && commonPassenger.passenger.isOuterContact == 1) {
                        containOutStaff = true;
                    }
                }

                //只有外部员工且外部员工不走成本中心时, 不要求必填
                if (containNormalStaff || !containOutStaff || mCostcenterSetting == null || mCostcenterSetting.enableCostExternalContact != 0) {
                    // Example: a required cost center with only external contacts passes only when
                    // settings exist and enableCostExternalContact is 0; any staff passenger,
                    // missing settings or another value blocks the order.
                    ToastUtils.showMessage("请选择成本中心");
                    return;
                }
            }
            createOrder();
        } else {
            if(CCDefaultUtil.getInstance(mCostcenterSetting).checkCostCenter()){
                checkResult = true;
                createOrder();
            }
        }
    }

    private String mChooseSeatInfo;
    private String mLastChooseSeatInfo;

    private ChooseSeatDialog mChooseSeatDialog;

    public void selectMultiApplicationForm(){
        // Opens the multi-form picker for the pending forms, using the searched cities and the
        // train's own stations; the choice comes back under SELECT_APPLICATIONFORM_RESULT.
        MultiApplicationTo multiApplicationTo = new MultiApplicationTo();
        multiApplicationTo.startStation = mTsRuleRequest.startCity;
        multiApplicationTo.stopStation = mTsRuleRequest.arriveCity;
        ArrayList<String> startStationList = new ArrayList<>();
        startStationList.add(mFlightInfo.startStation);
        ArrayList<String> arrStationList = new ArrayList<>();
        arrStationList.add(mFlightInfo.stopStation);
        multiApplicationTo.startStationList = startStationList;
        multiApplicationTo.stopStationList = arrStationList;
        mStandardApplyPresent.getApplicatioinInfo(mContext, multiApplicationTo,
                SELECT_APPLICATIONFORM_RESULT,applicationFormResList);
    }

    public TSApplyInfo convertAppliInfoV2ApplyInfo(ApplyInfoVo infoVo){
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
        // costCenterType is parsed with Integer.parseInt, which throws NumberFormatException for
        // null or non-numeric text.
        info.CostCenterType = Integer.parseInt(infoVo.costCenterType);

        if(info.personCostCenterList == null){
            info.personCostCenterList = new ArrayList<>();
        }

        return info;
    }

    @Override
    public void determineOnClick(String seatNumberType, String seatNumberTypeStr) {
        // The code is sent with the order as mChooseSeatInfo; the readable form is shown and
        // reused to preselect the dialog next time.
        mChooseSeatInfo = seatNumberType;
        mLastChooseSeatInfo = seatNumberTypeStr;
        mChooseSeatTv.setText(String.format(Locale.CHINA, "座位号:%s", seatNumberTypeStr));
    }

    @Override
    public void onStandardTypeChanged(Integer standardType) {
        // Stores the new travel type. If passengers exist and reselection is armed, the picker
        // reopens so standards are matched against the new type. The first call while disarmed
        // only arms it.
        mTravelType = standardType;
        if(onStandardTypeTipEnable() && isPassengerReSelect){
            mLlSelectPassengers.performClick();
        }

        if(!isPassengerReSelect){
            isPassengerReSelect = true;
        }
    }

    @Override
    public boolean onStandardTypeTipEnable() {
        // The fragment shows its change tip only when passengers exist.
        return mPassengerChoiceList != null && !mPassengerChoiceList.isEmpty();
    }

    @Override
    public boolean isReSelectPerson() {
        return isPassengerReSelect;
    }

    @Override
    public void onSeatTypeChanged() {
        // Changing seat class voids passengers, violations and cost centers, because they were
        // matched to the old price and class. The picker reopens if there were passengers and
        // reselection is armed.
        boolean isExistPassenger = false;
        if (mPassengerChoiceList != null) {
            if(!mPassengerChoiceList.isEmpty()){
                isExistPassenger = true;
            }else {
                isExistPassenger = false;
            }
            mPassengerChoiceList.clear();
            mFlightPassengersAdapter.notifyDataSetChanged();
        }

        if (mTSViolationModel != null) {
            mTSViolationModel.clear();
        }
        clearCostCenter();

        if(isExistPassenger && isPassengerReSelect){
            mLlSelectPassengers.performClick();
        }
        if(!isPassengerReSelect){
            isPassengerReSelect = true;
        }
    }

    @Override
    public void onSeatTypeChecked(SeatType seatType) {
        // A seat class with no tickets left disables submission and shows the no-ticket layout.
        // Seat classes 20, 4, 5 and 6 show the soft-sleeper layout, and only classes 0, 1, 2, 3
        // and 7 show the seat-number row.
        mSeatInfo = seatType;
        if (seatType.seatTypeLeftTickets == 0) {
            mLlHasNoTicket.setVisibility(View.VISIBLE);
            mLlSoftSleeper.setVisibility(View.GONE);

            mBtnCreateOrder.setEnabled(false);
            mBtnCreateOrder.setClickable(false);
        } else {
            mLlHasNoTicket.setVisibility(View.GONE);

            mBtnCreateOrder.setEnabled(true);
            mBtnCreateOrder.setClickable(true);

            if (seatType.seatType == 20 ||
                    seatType.seatType == 4 ||
                    seatType.seatType == 5 ||
                    seatType.seatType == 6) {
                mLlSoftSleeper.setVisibility(View.VISIBLE);
            } else {
                mLlSoftSleeper.setVisibility(View.GONE);
            }
        }
        if (seatType.seatType == 0 || seatType.seatType == 1 ||
                seatType.seatType == 2 || seatType.seatType == 3 ||
                seatType.seatType == 7) {
            mChooseSeatRl.setVisibility(View.VISIBLE);
        } else {
            mChooseSeatRl.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        // If the order was already created while the animation still shows, it is dismissed here,
        // and its dismiss listener then starts the pay hand-off.
        super.onResume();
        if (mCreateOrderResult != null && mOrderId != null && multiAnimalDialog != null && multiAnimalDialog.isShowing()) {
            multiAnimalDialog.dismiss();
        }
    }

    @Override
    public void notifyApplyInfos(List<TrainApplyInfoRes> applyInfoRes, boolean isRequesetWhenCreateOrder) {
        // A false flag means the startup lookup for the default passenger. A true flag means a
        // lookup after a passenger pick, where single forms are bound automatically and multiple
        // forms go to the picker.
        if(!isRequesetWhenCreateOrder){
            dealWithDefaultPassenger(applyInfoRes);
        }else {
            dismissLoadingDialog();
            if(applyInfoRes != null && !applyInfoRes.isEmpty()){
                if(isSameApplication){
                    // Under the same-application limit, a first response without forms stops here
                    // with a toast and leaves the passengers as picked.
                    if(applyInfoRes.get(0).getApplyInfoVos() == null || applyInfoRes.get(0).getApplyInfoVos().isEmpty()){
                        ToastUtils.showMessage("超出预定范围且没有同一申请单");
                        return;
                    }
                }
                List<TrainApplyInfoRes> trainApplyInfoList = new ArrayList<>();
                trainApplyInfoList.addAll(applyInfoRes);
                if(applyInfoRes != null && !applyInfoRes.isEmpty()){

                    for(TrainApplyInfoRes trainApplyInfoRes : applyInfoRes){
                        // Responses with several forms stay in trainApplyInfoList for the picker;
                        // responses with exactly one form, none or null are removed from it.
                        if(trainApplyInfoRes.getApplyInfoVos() != null && trainApplyInfoRes.getApplyInfoVos().size() > 1){
                            continue;
                        }

                        // A single form is bound to the first passenger whose StaffID matches the
                        // applicant, ignoring case, and added to applyInfoList with dates at
                        // midnight.
                        if(trainApplyInfoRes.getApplyInfoVos() != null && trainApplyInfoRes.getApplyInfoVos().size() == 1){
                            TrainApplyInfoRes.ApplyInfoVosBean trainApplyBean =
                                    trainApplyInfoRes.getApplyInfoVos().get(0);
                            for (CommonPassenger commonPassenger : mPassengerChoiceList) {
                                if (commonPassenger.staffTMCInfo != null &&
                                        StringUtils.isNotEmpty(commonPassenger.staffTMCInfo.StaffID) &&
                                        commonPassenger.staffTMCInfo.StaffID.equalsIgnoreCase(trainApplyBean.getApplicantID())) {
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
                            applyInfo.ApplySite = trainApplyBean.getJourneySite();
                            applyInfo.BeginDate = DateUtil.getDate(trainApplyBean.getBeginDate() + " 00:00:00");
                            applyInfo.EndDate = DateUtil.getDate(trainApplyBean.getEndDate() + " 00:00:00");

                            applyInfo.reFlag = trainApplyBean.getReFlag();
                            applyInfo.keyID = trainApplyBean.getKeyID();
                            applyInfo.MainAppInfoID = trainApplyBean.getMainAppInfoID();
                            applyInfo.ThirdApplyID = trainApplyBean.getThirdApplyID();
                            if(applyInfoList == null){
                                applyInfoList = new ArrayList<>();
                            }
                            applyInfoList.add(applyInfo);
                        }

                        trainApplyInfoList.remove(trainApplyInfoRes);
                    }
                }
                // Example: staff A with one form, B with two and C with none leave only B pending,
                // so the picker opens; had B also had one form, only the list would refresh.
                if(trainApplyInfoList.isEmpty()){
                    mFlightPassengersAdapter.notifyDataSetChanged();
                    return;
                }else{
                    if(applicationFormResList == null){
                        applicationFormResList = new ArrayList<>();
                    }
                    applicationFormResList.clear();
                    applicationFormResList.addAll(mStandardApplyPresent.convertApplyList(trainApplyInfoList));
                    selectMultiApplicationForm();
                }

            }else{
                // No responses at all clear the passengers only under the same-application limit.
                if(isSameApplication){
                    mPassengerChoiceList.clear();
                }
                mFlightPassengersAdapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * 处理默认乘机人
     * @param applyInfoRes
     */
    private void dealWithDefaultPassenger(List<TrainApplyInfoRes> applyInfoRes) {
        // No responses, or a first response without forms, apply the default passenger at once.
        // More than one form leaves the list empty. Exactly one form binds it to the default
        // passenger.
        if(applyInfoRes == null || applyInfoRes.isEmpty()){
            beforeSetUserDefaultPassenger();
            setUserDefaultPassenger();
            return;
        }
        int applyCount = 0;
        List<TrainApplyInfoRes.ApplyInfoVosBean > applyInfoVos = applyInfoRes.get(0).getApplyInfoVos();
        applyCount = applyInfoVos == null ? 0 : applyInfoVos.size();
        if(applyCount == 0){
            beforeSetUserDefaultPassenger();
            setUserDefaultPassenger();
            return;
        }
        if(applyCount != 1){
            return;
        }
        if(mDefaultPassengerList.isEmpty()){
            return;
        }
        TrainApplyInfoRes.ApplyInfoVosBean trainApplyBean = applyInfoVos.get(0);
        CommonPassenger defaultPassenger = mDefaultPassengerList.get(0);

        defaultPassenger.thirdAppId = trainApplyBean.getThirdApplyID();
        defaultPassenger.mainAppInfoID = trainApplyBean.getMainAppInfoID();
        defaultPassenger.applyID = trainApplyBean.getApplicationInfoID();
        // beforeSetUserDefaultPassenger clears applyInfoList, so the single form is added only
        // after it.
        beforeSetUserDefaultPassenger();
        setUserDefaultPassenger();

        TSApplyInfo applyInfo = new TSApplyInfo();
        applyInfo.ApplicantID = trainApplyBean.getApplicantID();
        applyInfo.ApplicantName = trainApplyBean.getApplicantName();
        applyInfo.ApplicationInfoID = trainApplyBean.getApplicationInfoID();
        applyInfo.ApplicationTitle = trainApplyBean.getApplicationTitle();
        applyInfo.ApplyReason = trainApplyBean.getApplyReason();
        applyInfo.JourneySite = trainApplyBean.getJourneySite();
        applyInfo.ApplySite = trainApplyBean.getJourneySite();
        applyInfo.BeginDate = DateUtil.getDate(trainApplyBean.getBeginDate() + " 00:00:00");
        applyInfo.EndDate = DateUtil.getDate(trainApplyBean.getEndDate() + " 00:00:00");

        applyInfo.reFlag = trainApplyBean.getReFlag();
        applyInfo.keyID = trainApplyBean.getKeyID();
        applyInfo.MainAppInfoID = trainApplyBean.getMainAppInfoID();
        applyInfo.ThirdApplyID = trainApplyBean.getThirdApplyID();
        if(applyInfoList == null){
            applyInfoList = new ArrayList<>();
        }
        applyInfoList.clear();
        applyInfoList.add(applyInfo);
    }

    @Override
    public void notifyApplyError(String message, boolean isRequesetWhenCreateOrder) {
        // Only lookups after a passenger pick report errors, and they clear the passengers;
        // startup lookup errors are ignored.
        if(isRequesetWhenCreateOrder){
            dismissLoadingDialog();
            ToastUtils.showMessage(message);
            if(!mPassengerChoiceList.isEmpty()){
                mPassengerChoiceList.clear();
            }
        }
    }

    @Override
    public void notifyStandardRuleError(String message) {
        dismissLoadingDialog();
        ToastUtils.showMessage(message);
    }

    @Override
    public void notifyStandardRule(List<StandardValidateRes> validateRes) {
        // Turns each validation result into a violation model. A detail with controlType 8 sets
        // that model's flag to 8, but only a result flag of 1 leads to the violation screen;
        // otherwise the order is created at once.
        dismissLoadingDialog();
        boolean isOverStandard = false;
        final ArrayList<TSViolationModel> staffViolationLists = new ArrayList<>();
        if(validateRes != null){
            for(StandardValidateRes standardValidateRes : validateRes){
                if(standardValidateRes.getIsOverStandard() == 1){
                    isOverStandard = true;
                }
                TSViolationModel mViolationModel = new TSViolationModel();
                mViolationModel.staffId = standardValidateRes.getStaffId();
                mViolationModel.staffName = standardValidateRes.getStaffName();
                mViolationModel.sandardId = standardValidateRes.getSandardId();
                mViolationModel.isOverStandard = standardValidateRes.getIsOverStandard();
                mViolationModel.mViolationList = new ArrayList<>();
                mViolationModel.isRelaApply = standardValidateRes.getIsRelaApply();
                List<StandardValidateRes.MviolationListBean> mviolationList
                        = standardValidateRes.getMviolationList();
                if(mviolationList != null){
                    for(StandardValidateRes.MviolationListBean mviolationBean : mviolationList){
                        TSViolationDetail mTsViolationDetail = new TSViolationDetail();
                        mTsViolationDetail.conditionType = mviolationBean.getConditionType();
                        mTsViolationDetail.controlType = mviolationBean.getControlType();
                        mTsViolationDetail.conditionName = mviolationBean.getConditionName();
                        mTsViolationDetail.actualStandard = mviolationBean.getActualStandard();
                        mViolationModel.mViolationList.add(mTsViolationDetail);
                        if(mTsViolationDetail.controlType == 8){
                            mViolationModel.isOverStandard = 8;
                        }
                    }
                }

                mViolationModel.applyID = standardValidateRes.getApplyID();
                mViolationModel.mainApplyId = standardValidateRes.getMainApplyId();
                mViolationModel.overBookingReason = standardValidateRes.getOverBookingReason();
                mViolationModel.overStandardActualDetail = standardValidateRes.getOverStandardActualDetail();
                mViolationModel.overStandardDetail = standardValidateRes.getOverStandardDetail();
                mViolationModel.overStandardListDetail = standardValidateRes.getOverStandardListDetail();
                mViolationModel.overStandardDetailDetail = standardValidateRes.getOverStandardDetailDetail();

                staffViolationLists.add(mViolationModel);
            }
        }
        if(!isOverStandard){
            createOrderComing();
        }else{
            TSReasonRequest request = new TSReasonRequest();
            request.CompanyID = AccountInfo.getAccountInfo(mContext).companyNo;
            request.StandardType = 2;
            Bundle bundle = new Bundle();
            bundle.putSerializable("violationList", staffViolationLists);
            bundle.putSerializable("reasonReq", request);
            bundle.putSerializable("biztype", BizType.TRAIN);
            // Callback for the violation screen. The handlers repeat the rule-match guards, and
            // reason selection decides whether the order continues.
            TSViolateStaffListActivity.mMatchRuleResult = new TSMatchRuleResult() {
                @Override
                public void isMatchRule(boolean isMatchRule, ArrayList<TSViolationModel> staffLists, TSMatchRuleResult mMatchRuleResult) {

                }

                @Override
                public void selectRuleReason(ArrayList<TSViolationModel> staffList) {
                    // If every listed staff got a reason, the order continues with cost centers
                    // kept. Otherwise the list is updated, later validation is skipped and the
                    // allocation is cleared for a new choice.
                    if(staffList.size() == staffViolationLists.size()){
                        isCreateOrderContinue = true;
                        addStandardPassenger(staffList);
                        createOrderComing();
                    }else{
                        addStandardPassenger(staffList);
                        isValidateStandardEnable = false;
                        clearCostCenter();
                    }
                }

                @Override
                public void submitApply(ArrayList<TSViolationModel> applyList) {
                    if (isPassengerSelecting) return;
                    if (!mDefaultPassengerList.isEmpty()) {
                        mDefaultPassengerList.clear();
                        return;
                    }
                    apply(applyList);
                }

                @Override
                public void reselectTrain() {
                    if (isPassengerSelecting) return;
                    if (!mDefaultPassengerList.isEmpty()) {
                        mDefaultPassengerList.clear();
                        return;
                    }
                    mPassengerChoiceList.clear();
                    IntentUtils.startActivity(mContext, TrainTicketSearchActivity.class);
                }

                @Override
                public void onError(String errorReason) {
                    if (isPassengerSelecting) return;
                    if (!mDefaultPassengerList.isEmpty()) {
                        mDefaultPassengerList.clear();
                        return;
                    }
                    dismissLoadingDialog();
                    ToastUtils.showMessage(errorReason);
                    mPassengerChoiceList.clear();
                }

                @Override
                public void onDefaultCostcenterInfos(ArrayList<CCCostInfoModel> mSelectCostInfoLists) {

                }

                @Override
                public void onSelectOverPay(ArrayList<TSViolationModel> violateListBeans) {

                }

                @Override
                public void onCancel() {
                    if (isPassengerSelecting) return;
                    if (!mDefaultPassengerList.isEmpty()) {
                        mDefaultPassengerList.clear();
                        return;
                    }
                    if (beforeTravelType == 1 ||
                            beforeTravelType == 2) {
                        if (beforeTravelType == 1) {
                            mRbShuangwuJiedai.setChecked(true);
                            mTravelType = 2;
                            mRbChuchai.setChecked(false);
                        } else {
                            mRbShuangwuJiedai.setChecked(false);
                            mTravelType = 1;
                            mRbChuchai.setChecked(true);
                        }
                        beforeTravelType = 0;
                    }
                    //清空乘车人列表
                    mPassengerChoiceList.clear();
                    mFlightPassengersAdapter.notifyDataSetChanged();
                }
            };
            IntentUtils.startActivityForClearTop(BaseApplication.getInstance(), TSViolateStaffListActivity.class, bundle);
        }
    }

    @Override
    public void showLoading() {
        // Presenters use this to show the shared loading dialog.
        showLoadingDialog();
    }

    /**
     * 获取差标验证通过参数
     * @return
     */
    private ValidateStandardRuleReq getStandardRuleValidateReq(){
        // Validation request with full date-times. Example: depTime "08:15" becomes the departure
        // date followed by " 08:15:00". It lists staff passengers with their department and main
        // application ID, plus their bound forms.
        ValidateStandardRuleReq validateStandardRuleReq = new ValidateStandardRuleReq();
        validateStandardRuleReq.setDeptStation(mFlightInfo.trainDetail.startStation);
        validateStandardRuleReq.setArriveStation(mFlightInfo.trainDetail.stopStation);
        validateStandardRuleReq.setDeptCity(mTsRuleRequest.startCity);
        validateStandardRuleReq.setArriveCity(mTsRuleRequest.arriveCity);

        validateStandardRuleReq.setStartStationLists(mTsRuleRequest.startStationLists);
        validateStandardRuleReq.setArriveStationLists(mTsRuleRequest.arriveStationLists);
        validateStandardRuleReq.setArriveTime(mFlightInfo.trainDetail.arrDate + " " + mFlightInfo.trainDetail.arrTime + ":00");
        validateStandardRuleReq.setTakeOffTime(mFlightInfo.trainDetail.depDate + " " + mFlightInfo.trainDetail.depTime + ":00");
        AccountInfo accountInfo = AccountInfo.getAccountInfo(mContext);
        validateStandardRuleReq.setCompanyID(accountInfo.companyNo);
        validateStandardRuleReq.setTmcno(accountInfo.tmcNo);

        validateStandardRuleReq.setTrainType(mTsRuleRequest.trainType);
        validateStandardRuleReq.setSeatType(mSeatInfo.seatType);
        validateStandardRuleReq.setSeatTypeStr(mSeatInfo.seatTypeName);
        validateStandardRuleReq.setTravelScene(mTravelType);

        List<ValidateStandardRuleReq.EmployInfosBean > mEployInfos = new ArrayList<>();
        ArrayList<CommonPassenger> mPassengerList = new ArrayList<>();
        // The default-passenger flag is consumed here in the same way as in the other request
        // builders.
        if (isPassengerDefault) {
            mPassengerList.addAll(mDefaultPassengerList);
            isPassengerDefault = false;
        } else {
            mPassengerList.addAll(mPassengerChoiceList);
        }

        for(CommonPassenger passenger : mPassengerList){
            if (passenger.passenger.isOuterContact != 1) {
                if (trainStandardTypeInfo != null) {
                    if (mTravelType != 0) {
                        ValidateStandardRuleReq.EmployInfosBean staffInfoVoBean = new ValidateStandardRuleReq.EmployInfosBean();
                        staffInfoVoBean.setStaffID(passenger.staffTMCInfo.StaffID);
                        staffInfoVoBean.setPositionID(passenger.staffTMCInfo.PositionID);
                        staffInfoVoBean.setStaffName(passenger.PassengerName);
                        staffInfoVoBean.setTravelScene(mTravelType);
                        staffInfoVoBean.setMainAppInfoID(passenger.mainAppInfoID);
                        List<String> directDepartList = new ArrayList<>();
                        directDepartList.add(passenger.staffTMCInfo.DepartmentID);
                        staffInfoVoBean.setDirectDepartList(directDepartList);
                        mEployInfos.add(staffInfoVoBean);
                    }
                }
            }
        }
        validateStandardRuleReq.setEmployInfos(mEployInfos);
        validateStandardRuleReq.setApplyInfoList(getStandardApplysReq(mEployInfos));
        return validateStandardRuleReq;
    }

    private List<ValidateStandardRuleReq.ApplyInfoListBean> getStandardApplysReq(List<ValidateStandardRuleReq.EmployInfosBean> mEployInfos){
        // Pairs each employee with every bound form whose ApplicantID matches the StaffID,
        // ignoring case, so one employee can yield several entries. With no bound forms the list
        // is empty.
        List<ValidateStandardRuleReq.ApplyInfoListBean> applyInfoBeanList = new ArrayList<>();
        if(applyInfoList != null && !applyInfoList.isEmpty()){
            for(ValidateStandardRuleReq.EmployInfosBean employBean : mEployInfos){
                for(TSApplyInfo mApplyInfo : applyInfoList){
                    if(employBean.getStaffID().equalsIgnoreCase(mApplyInfo.ApplicantID)){
                        ValidateStandardRuleReq.ApplyInfoListBean applyInfoBean = new ValidateStandardRuleReq.ApplyInfoListBean();
                        applyInfoBean.setApplicantID(mApplyInfo.ApplicantID);
                        applyInfoBean.setApplicantName(mApplyInfo.ApplicantName);
                        applyInfoBean.setApplicationInfoID(mApplyInfo.ApplicationInfoID);
                        applyInfoBean.setApplicationTitle(mApplyInfo.ApplicationTitle);
                        applyInfoBean.setApplyReason(mApplyInfo.ApplyReason);
                        applyInfoBean.setApplySite(mApplyInfo.ApplySite);
                        applyInfoBean.setJourneySite(mApplyInfo.JourneySite);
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
     * 创建订单
     */
    private void createOrder() {
        // Checks, in order: no submission in progress, passenger and insurance data, contact name,
        // mobile format, 12306 account and the application number. Business orders then need a
        // valid dynamic form before standard validation or creation.
        if (!mIsCanGoOnCreateOrder) {
            ToastUtils.showMessage("正在提交订单，请勿重复提交！");
        } else {
            if (CreateTrainOrderPresent.checkCreateOrderParam(mPassengerChoiceList, mInsuranceRroductInfoList, this)) {
                String contactName = mEtContactName.getText().toString().replaceAll(" ", "");
                if (StringUtils.isEmpty(contactName)) {
                    ToastUtils.showMessage("联系人不能为空！");
                    return;
                }
                // Spaces are stripped from the stored phone before the check, and a masked value
                // with "*" is rejected.
                if (rawContactPhone != null) {
                    rawContactPhone = rawContactPhone.replaceAll(" ", "");
                }
                if ((!StringUtils.isMoblie(rawContactPhone)) || rawContactPhone.contains("*")) {
                    ToastUtils.showMessage("手机号格式有误！");
                    return;
                }
                if(!validateTrainCount()) return;
                //填写申请单号
                if(!fillApplayNum()) return;
                if(mBusinessPersonalTag == 0){
                    //因公验证表单
                    if (mConfigRenderCompont.checkInputValide()){
                        boolean containNormalStaff = false;
                        for (CommonPassenger commonPassenger : mPassengerChoiceList) {
                            if (commonPassenger.passenger.isOuterContact == 0) {
                                containNormalStaff = true;
                                break;
                            }
                        }
                        // Validation is skipped when disabled after a partial reason selection,
                        // when there are no staff passengers, when no standard-type config exists,
                        // or when mTravelType is 0.
                        if(!isValidateStandardEnable || !containNormalStaff || trainStandardTypeInfo == null || mTravelType == 0){
                            createOrderComing();
                        }else {
                            validateStandardControl();
                        }
                    }
                }else {
                    createOrderComing();
                }
            }
        }
    }
}
