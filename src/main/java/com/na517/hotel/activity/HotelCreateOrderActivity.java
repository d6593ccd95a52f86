package com.na517.hotel.activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.format.Time;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.R;
import com.na517.business.standard.callback.TSApplySelectResult;
import com.na517.business.standard.fragment.TSStandardTypeFragment;
import com.na517.business.standard.model.TSApplyInfo;
import com.na517.business.standard.model.TSBusStandardTypeInfo;
import com.na517.business.standard.model.TSCostCenterModel;
import com.na517.business.standard.model.TSHotelRuleReq;
import com.na517.business.standard.model.TSViolationModel;
import com.na517.costcenter.callback.CCDataResponse;
import com.na517.costcenter.data.CCDataManage;
import com.na517.costcenter.model.CCCostCenterSettings;
import com.na517.costcenter.model.CCCostCenterTrainOrCarInfoVo;
import com.na517.costcenter.model.CCCostInfoModel;
import com.na517.costcenter.model.CCInitCostCenterModel;
import com.na517.hotel.adapter.HotelGuestAdapter;
import com.na517.hotel.adapter.HotelSpellHouseAdapter;
import com.na517.hotel.data.bean.HotelDetailRes;
import com.na517.hotel.data.bean.MDailyPrice;
import com.na517.hotel.data.bean.RatePlan;
import com.na517.hotel.data.bean.RoomInfo;
import com.na517.hotel.data.bean.ServiceFeeRes;
import com.na517.hotel.model.AccountInfo;
import com.na517.hotel.model.HotelCityModel;
import com.na517.hotel.model.HotelCreateOrderModel;
import com.na517.hotel.model.HotelCreateOrderResultModule;
import com.na517.hotel.model.HotelGuestInfo;
import com.na517.hotel.model.HotelService;
import com.na517.hotel.model.HotelSpellHouseInfo;
import com.na517.hotel.model.OfflineSubmitResponse;
import com.na517.hotel.presenter.HotelCreateOrderContract;
import com.na517.publiccomponent.applicationForm.ApplyInfoVo;
import com.na517.publiccomponent.common.TitleBarMVPActivity;
import com.na517.publiccomponent.common.view.HotelInputApplyNumView;
import com.na517.publiccomponent.dynamicGeneration.entry.ConfigRenderCompont;
import com.na517.publiccomponent.dynamicGeneration.view.selfdefineview.RenderPageSingleSelectPopwindow;
import com.na517.publiccomponent.model.ApplyInfoRes;
import com.na517.publiccomponent.view.MultiAnimalDialog;
import com.na517.selectpassenger.model.response.CommonPassenger;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.util.DateUtil;
import com.tools.common.util.LogUtils;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.TimeUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.InScrollListView;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import support.widget.custom.SVGTextView;
import support.widget.custom.SkinFontTextView;

/**
 * Order-creation screen for a hotel room. It acts as the contract's view and also receives clicks,
 * single-select popup results, standard-type changes, room-sharing events and apply-form selection
 * results.
 */
@Instrumented
public class HotelCreateOrderActivity extends TitleBarMVPActivity<HotelCreateOrderContract.Presenter>
        implements HotelCreateOrderContract.View, View.OnClickListener, RenderPageSingleSelectPopwindow.OnItemClickListener,
        TSStandardTypeFragment.IStandardTypeChangeListener, HotelSpellHouseAdapter.IHouseSpell, TSApplySelectResult {
    public static final int PASSENGER_CODE = 10002;
    public static final int REMARK_TYPE_CODE = 23;
    private static final int SELECT_COST_CENTER = 260;
    public static final int SPELL_CODE = 10003;
    /**
     * These fields are static, so their values are shared by every instance of this screen and
     * outlive it.
     */
    public static boolean isSelect_Rooms = false;
    public static LinkedHashMap<String, ArrayList<String>> remarkDatas = new LinkedHashMap<>();
    /**
     * Options for the latest arrival time. A "次日" prefix marks a time on the day after check-in,
     * which configGuarenteeType converts to a date one day later.
     */
    public static List<String> lastArriveTimeArrDefaul = new ArrayList<String>() {
        {
            add("12:00");
            add("13:00");
            add("14:00");
            add("15:00");
            add("16:00");
            add("17:00");
            add("18:00");
            add("19:00");
            add("20:00");
            add("21:00");
            add("22:00");
            add("23:00");
            add("23:59");
            add("次日01:00");
            add("次日02:00");
            add("次日03:00");
            add("次日04:00");
            add("次日05:00");
            add("次日06:00");
        }
    };
    private TextView addBed;
    private String awayTime;
    private String beginCheckIn;
    public RelativeLayout bottomLayoutGuareent;
    double buyToManualTotalPrice;
    int canSelectRoomNum;
    private TextView cancelRuleTv;
    private TextView cancleRuleTip;
    private CCInitCostCenterModel centerModel;
    public HotelCityModel cityModel;
    private String contactStaffId;
    private ArrayList<CCCostInfoModel> costInfoModels;
    private String currencyType;
    Double[] currentPriceData;
    public Date guaDate;
    int guaMone;
    public int guaType;
    public TextView guaranteenTotalPrice;
    public TextView guarateenPrice;
    public TextView guyContent;
    public LinearLayout guyLayout;
    private HotelCreateOrderModel hotelCreateModel;
    private HotelDetailRes hotelDetailRes;
    private ArrayList<HotelSpellHouseInfo> hotelSpellHouseInfoList;
    private TSBusStandardTypeInfo hotelStandardTypeInfo;
    private HotelInputApplyNumView inputApplyNumView;
    private String lastT;
    private String lastTContent;
    private ApplyInfoRes mApplyInfoRes;
    private TextView mArrivalLatestTv;
    private TextView mArriveTips;
    private TextView mAwayDateTv;
    private TextView mBreakfastInformationTv;
    private LinearLayout mBuyTomanual;
    private ArrayList<CCCostCenterTrainOrCarInfoVo> mCCostCenterInfovos;
    private TextView mCanNotCanceledInfoTv;
    private TextView mCancleTypeContent;
    private ConfigRenderCompont mConfigRenderCompont;
    private EditText mContactNumberEt;
    private LinearLayout mCostCenterEnterLayout;
    private CCCostCenterSettings mCostcenterSetting;
    private HotelCreateOrderResultModule mCreateOrderResult;
    private ImageView mDialogBackIV;
    private TextView mDialogTitle;
    private TextView mEtOccupancyPersonName;
    private ImageView mGoMoreInfoIV;
    private List<HotelGuestInfo> mGuestChoiceList;
    private HotelGuestAdapter mHotelGuestAdapter;
    private TextView mHotelNameTv;
    private ArrayList<HotelService> mHotelServiceList;
    private TextView mInvoiceInforTv;
    int mInvoiceType;
    private InScrollListView mListViewOccupancy;
    private InScrollListView mLvSpell;
    private TextView mNeedToRead;
    private TextView mNumberOfRoomsTv;
    private TextView mOnTimeTips;
    private TextView mOrderNotesTv;
    private TextView mOrderTotalPriceTv;
    public String mOutBuyId;
    public String mOutBuyType;
    int mPayType;
    private SVGTextView mRoomDetailTv;
    private SkinFontTextView mRoomInformationTv;
    private RelativeLayout mRuleRL;
    private TextView mSelectContactEt;
    private ImageView mSelectContactIv;
    private RenderPageSingleSelectPopwindow mSingleSelectPopWindow;
    private BaseListAdapter<HotelSpellHouseInfo> mSpellAdapter;
    private ArrayList<CCCostInfoModel> mSpellCostInfoModels;
    private TextView mStayDateTv;
    private TextView mStayLengthTv;
    private TextView mSubmitOrderHotelTv;
    private TextView mTvCostCenterName;
    private TextView mTvInvoiceTv;
    private TextView mTvUnmatchStandardDetail;
    private String mUserAccount;
    private View mViewGaussianLayer;
    private RecyclerView moreRoomServiceRV;
    MultiAnimalDialog multiAnimalDialog;
    public RelativeLayout normalPaySlary;
    private OfflineSubmitResponse offlineSubmitResponse;
    public StringBuilder orderFlag;
    private String personalRemarkContent;
    public RatePlan ratePlan;
    private String remarkContent;
    private RoomInfo roomInfo;
    private List<String> roomsInfo;
    private String stayawayLenth;
    private TextView supportForeing;
    double tecFee;
    double totalPirce;
    double totalPirceWithFee;
    private TSHotelRuleReq tsHotelRuleReq;
    private String defaultLastArriveTime = "18:00";
    public LinkedHashMap<String, String> mOrderTotalInfoDetail = new LinkedHashMap<>();
    private int travelType = 0;
    private int mBusinessPersonalTag = 0;
    private boolean useOldFeeInterface = true;
    private ArrayList<CommonPassenger> mPassengerChoiceList = new ArrayList<>();
    private ArrayList<TSViolationModel> mTSViolationModel = new ArrayList<>();
    private ArrayList<TSCostCenterModel> mDefaultCostCenter = new ArrayList<>();
    private List<String> selectLst = new ArrayList<>();
    Double serviceCharge = new Double(0.0);
    Double mAccountAddprice = new Double(0.0);
    Double invoiceAddfeeOrOther = 0.0;
    Double currentSinglaRoomPrice = 0.0;
    public boolean tmcFeeIsShow = false;
    int platType = 1;
    int lastTSelect = 0;
    int roomNumDigt = 1;
    int bookRoomIndex = 0;
    int dialogShowTime = 5;
    int needGuaitem = -1;
    public boolean isBuyManual = false;
    private ServiceFeeRes mServiceFeeRule = null;
    public boolean createSucess = false;
    public boolean remarkInputIsOpen = true;
    public ArrayList<Integer> remarkSelectIndex = new ArrayList<>();
    public boolean mIsCreateError = false;
    public String mCreateError = "";
    private boolean isFirstLoad = true;
    String dialogNowSureShowTime = "支付后大约需要30分钟确认";
    String dialogProductType = "预付产品，无需在前台拿发票。由云途通提供";
    String payConfirmContent = "";
    String payDialogTile = "";
    String payDialogContent = "";
    String payConfig = "";
    private boolean isCheckIdentity = false;
    private boolean isSpellOpen = false;
    private boolean isSpellOrderOpen = false;
    public boolean isHotelInvoice = false;
    private boolean isSpelling = false;
    private boolean isSpellOrder = false;
    private boolean isPayOver = false;
    private int maxCheckInCount = 2;
    private int houseOrderNum = 0;
    private ArrayList<ApplyInfoVo> applyInfoVos = new ArrayList<>();
    private ArrayList<TSApplyInfo> mAppTsApplyInfo = new ArrayList<>();
    private boolean isMustCostCenter = false;
    private boolean isShowSpellName = false;
    private boolean isPassengerReSelect = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotel_activity_create_order);
        initAllWidget();
        initSelectAdapter();
        entryRenderPage();
        presenter.queryPayPermission();
        presenter.getAllSystem();
    }

    /**
     * 获取成本中心
     */
    private void initCostcenterSetting(){
        // The cost-center entry is shown only when isEnabledCost is 0 and businessType contains
        // "3". costIsMustFill equal to 0 makes it mandatory. Errors are only logged, and the entry
        // keeps its current visibility.
        CCDataManage.getInstance().getConfigAccess(AccountInfo.getAccountInfo(mContext).companyNo, new CCDataResponse() {
            @Override
            public void onSuccess(Object data) {
                if (data != null && data instanceof CCCostCenterSettings &&
                        ((CCCostCenterSettings) data).isEnabledCost == 0 &&
                        StringUtils.isNotEmpty(((CCCostCenterSettings) data).businessType)
                        && ((CCCostCenterSettings) data).businessType.contains("3")) {
                    mCostcenterSetting = (CCCostCenterSettings) data;
                    mCostCenterEnterLayout.setVisibility(View.VISIBLE);
                    isMustCostCenter = ((CCCostCenterSettings) data).costIsMustFill == 0;
                }
            }

            @Override
            public void onError(String errorContent) {
                LogUtils.e("costcenter setting:\n" + errorContent);
            }
        }, true);
    }

    /**
     * Writes to views and to mHotelGuestAdapter, so it must run after initAllWidget and
     * initSelectAdapter.
     */
    private void initViewAndData() {
        if (initalDataFromIntent(getIntent().getExtras())) {
            initTitlebarData();
            initPageProperty();
            updateCreateOrderInfo();
            initConfirmDialogContent();
            presenter.getHotelOrderCreateAddParamter();
            // Pay types 2 and 3 get no service-fee query. For them, the latest-arrival row and the
            // guarantee options are set up instead.
            if (ratePlan.payType == 2 || ratePlan.payType == 3) {
            } else {
                // Manual buy always uses the non-old fee interface, whatever the "serviceFee"
                // extra said.
                if (isBuyManual) {
                    useOldFeeInterface = false;
                }
                presenter.getServiceFee(useOldFeeInterface);
            }
            if (ratePlan.proType == 1 || ratePlan.proType == 4) {
                payConfig += "P";
            } else if (ratePlan.proType == 2) {
                payConfig += "A";
            } else {
                payConfig += "G";
            }
            if (!isBuyManual) {
                if (ratePlan.logoN.contains("协议")) {
                    payConfig += "C";
                } else {
                    payConfig += "N";
                }
            }
            if (ratePlan.bookType == 1) {
                payConfig += "I";
            } else {
                payConfig += "N";
            }
            presenter.getNightDayConfigParament();
            if (isBuyManual) {
                mBuyTomanual.setVisibility(View.VISIBLE);
                if (ratePlan.proType == 2) {
                    mArriveTips.setVisibility(View.VISIBLE);
                } else {
                    mOnTimeTips.setVisibility(View.VISIBLE);
                }
            }
            if (isBuyManual) {
                mCancleTypeContent.setVisibility(View.GONE);
                mCanNotCanceledInfoTv.setVisibility(View.GONE);
            }
        }
    }

    private void initTitlebarData() {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        stringBuilder.append(hotelDetailRes.hName);
        setTitle(stringBuilder);
        // Each call replaces mOrderTotalInfoDetail with an empty map, dropping any entries added
        // earlier.
        mOrderTotalInfoDetail = new LinkedHashMap<>();
    }

    /**
     * Returns true only when the extras are usable. On false the activity is already finishing, so
     * the caller must not touch the data.
     */
    private boolean initalDataFromIntent(Bundle bundle) {
        SPUtils spUtils = new SPUtils(mContext);
        ratePlan = (RatePlan) bundle.getSerializable("hotel_room_rateplan");
        // With no "serviceFee" extra, the old fee interface is used. Any value other than "0"
        // (case-insensitive) switches to the other one.
        useOldFeeInterface = bundle.getString("serviceFee", "0").equalsIgnoreCase("0");
        hotelDetailRes = (HotelDetailRes) bundle.getSerializable("hotel_detail_res");
        roomInfo = (RoomInfo) bundle.getSerializable("hotel_room_info");
        mInvoiceType = bundle.getInt("hotel_mInvoiceType");
        isBuyManual = bundle.getBoolean("hotel_buy_manual", false);
        mOutBuyId = bundle.getString("hotel_orderExtraInfoKeyID", "");
        mOutBuyType = bundle.getString("hotel_channelType", "");
        guaMone = ratePlan.guaMoney;
        if (isBuyManual) {
            mSubmitOrderHotelTv.setText("提交代购");
            mRoomInformationTv.setVisibility(View.GONE);
            mNeedToRead.setVisibility(View.GONE);
            // In manual buy the room count comes from the "hotel_night_number" extra, and the
            // field is disabled so it cannot change.
            roomNumDigt = bundle.getInt("hotel_night_number");
            mNumberOfRoomsTv.setText(roomNumDigt + "间");
            mNumberOfRoomsTv.setEnabled(false);
        }
        offlineSubmitResponse = (OfflineSubmitResponse) bundle.getSerializable("hotel_buy_manual_submit");
        selectLst = bundle.getStringArrayList("hotel_last_time_list");
        // Manual buy skips the checks on hotelDetailRes, roomInfo and hId. Otherwise all of them
        // plus ratePlan must be present, or the screen shows a toast and closes.
        if (isBuyManual || (hotelDetailRes != null && roomInfo != null && hotelDetailRes.hId != null && ratePlan != null)) {
            isCheckIdentity = ratePlan.isCheckIdentity;
            if (ratePlan.isCheckIdentity) {
                mHotelGuestAdapter.setCheckIdentity(true);
                mHotelGuestAdapter.notifyDataSetChanged();
            }
            if (hotelCreateModel == null) {
                hotelCreateModel = new HotelCreateOrderModel();
            }
            mHotelServiceList = getRoomServices();
            mBusinessPersonalTag = spUtils.getValue("hotel_business_personal_tag", 0);
            initCityInfo();
            // Pay types 2 and 3 start lastT at the check-in day plus the default latest arrival,
            // giving "<check-in> 18:00:00". Other pay types hide the latest-arrival row and use
            // the end of the check-in day.
            if (ratePlan.payType == 2 || ratePlan.payType == 3) {
                lastT = beginCheckIn + " " + defaultLastArriveTime + ":00";
                configGuarenteeType();
            } else {
                findViewById(R.id.ll_arrival_latest).setVisibility(View.GONE);
                lastT = beginCheckIn + " 23:59:59";
            }
            return true;
        } else {
            ToastUtils.showMessage(getString(R.string.hotel_id_error));
            finish();
            return false;
        }
    }

    /**
     * dateLong is midnight at the end of the check-in day. If now is past that point, lastT
     * becomes today at 12:00:00. Otherwise it is the last second of the check-in day.
     */
    public void setLastTTime() {
        Time time = new Time();
        time.set(DateUtil.getDate(beginCheckIn, "yyyy-MM-dd").getTime());
        time.second = 0;
        time.minute = 0;
        time.hour = 0;
        long dateLong = time.toMillis(false) + (24 * 60 * 60 * 1000);//天数多一天
        long curtime = System.currentTimeMillis();
        boolean currentBeforeDayNight = true;

        if (curtime > dateLong) {
            currentBeforeDayNight = false;
        }
        // Reuses the same Time for today's midnight, so only the date part of "now" ends up in
        // lastT.
        time.set(curtime);
        time.second = 0;
        time.minute = 0;
        time.hour = 0;
        if (currentBeforeDayNight) {
            lastT = beginCheckIn + " 23:59:59";
        } else {
            lastT = TimeUtils.getFormatTimeStr(time.toMillis(false), "yyyy-MM-dd") + " 12:00:00";
        }
    }

    /**
     * Picks the arrival-time list from the intent first, then ratePlan.selectT, then the defaults.
     * It then stores in needGuaitem the index whose full date-time equals ratePlan.holdTime,
     * ignoring whitespace. needGuaitem stays -1 when holdTime is null or nothing matches.
     */
    public void configGuarenteeType() {
        List<String> selectLstDatas;
        if (selectLst != null && selectLst.size() > 0) {
            selectLstDatas = selectLst;
        } else if (ratePlan.selectT != null && ratePlan.selectT.size() > 0) {
            selectLstDatas = ratePlan.selectT;
        } else {
            selectLstDatas = lastArriveTimeArrDefaul;
        }
        for (int i = 0; i < selectLstDatas.size(); i++) {
            Date beginDate = DateUtil.getDateExclusiveHourMiSS(beginCheckIn);
            String currentYearMonDay;
            currentYearMonDay = DateUtil.dateFormatYyyyMMDD(beginDate.getTime());
            // Turns "HH:mm" into "HH:mm:ss", e.g. "18:00" becomes "18:00:00", so the whole value
            // can be compared with holdTime.
            String hourTime = selectLstDatas.get(i) + ":00";
            if (selectLstDatas.get(i).contains("次日")) {
                currentYearMonDay = DateUtil.dateFormatYyyyMMDD(beginDate.getTime() + (24 * 60 * 60 * 1000));
                // "次日" is two characters, so substring(2) turns "次日01:00:00" into "01:00:00". The
                // date was already moved one day later above.
                hourTime = hourTime.substring(2, hourTime.length());
            }
            currentYearMonDay += " " + hourTime;
            if (ratePlan.holdTime != null) {
                if (currentYearMonDay.replaceAll("\\s", "").equalsIgnoreCase(ratePlan.holdTime.replaceAll("\\s", ""))) {
                    needGuaitem = i;
                    break;
                }
            }
        }
    }


    /**
     * orderFlag is a digit string in fixed positions: bookType==1, breakf>0, forei, a constant 0,
     * istmcSale==1, a constant 0, then the channel's invoice value as is. Example: bookType 1,
     * breakf 2, forei false, istmcSale 1, invoice 0 give "1100100".
     */
    public void setFlag() {
        if (ratePlan != null) {
            orderFlag = new StringBuilder();
            if (ratePlan.bookType == 1) {
                orderFlag.append("1");
            } else {
                orderFlag.append("0");
            }
            if (ratePlan.breakf > 0) {
                orderFlag.append("1");
            } else {
                orderFlag.append("0");
            }
            if (ratePlan.forei) {
                orderFlag.append("1");
            } else {
                orderFlag.append("0");
            }
            orderFlag.append("0");
            if (ratePlan.channels.get(0).istmcSale == 1) {
                orderFlag.append("1");
            } else {
                orderFlag.append("0");
            }
            orderFlag.append("0");
            orderFlag.append(ratePlan.channels.get(0).invoice);
            if (ratePlan.channels != null && ratePlan.channels.size() > 0) {
                if (ratePlan.channels.get(0).dailyPrices != null) {
                    if (ratePlan.channels.get(0).dailyPrices.size() > 0) {
                        if (!isBuyManual) {
                            // Outside manual buy, totalPirce takes the channel price only when
                            // some daily price has a dailyTime equal to beginCheckIn. With no
                            // match, totalPirce keeps its previous value. Manual buy always takes
                            // the channel price.
                            for (int i = 0; i < ratePlan.channels.get(0).dailyPrices.size(); i++) {
                                MDailyPrice dailyPrice = ratePlan.channels.get(0).dailyPrices.get(i);
                                if (dailyPrice.dailyTime.equalsIgnoreCase(beginCheckIn)) {
                                    totalPirce = ratePlan.channels.get(0).price;
                                    break;
                                }
                            }
                        } else {
                            totalPirce = ratePlan.channels.get(0).price;
                        }

                    }
                }
            }
        }
    }

    //查询商旅城市
    private void initCityInfo() {
        SPUtils spUtils = new SPUtils(mContext);
        String jsonStr = spUtils.getValue("hotel_stay_city", "");
        cityModel = JSON.parseObject(jsonStr, HotelCityModel.class);
        // For a business city the displayed cityName is replaced by nextAreaName.
        if (cityModel.isBusinessCity) //是商旅城市
        {
            cityModel.cityName = cityModel.nextAreaName;
        }
        // The placeholder keeps province non-null, so the contains() check below cannot throw on a
        // missing province.
        if (cityModel.province == null || cityModel.province.isEmpty()) {
            cityModel.province = "出错了...";
        }
        // Spell names are shown for these two city codes or for a province containing "台湾". The
        // flag goes both to this activity and to the guest adapter.
        if (cityModel.cityCode.contains("001030001") ||
                cityModel.cityCode.contains("001029001") ||
                cityModel.province.contains("台湾")) {
            isShowSpellName = true;
            mHotelGuestAdapter.setShowSpellName(true);
        }

    }

    /**
     * Builds one HotelService per key of roomInfo.service, with that key's values copied into a
     * new list. Returns an empty list when service is null. Order follows the map's iteration
     * order.
     */
    private ArrayList<HotelService> getRoomServices() {
        ArrayList<HotelService> list = new ArrayList<>();
        if (roomInfo.service != null) {
            Map<String, List<String>> ts = roomInfo.service;
            for (String str : ts.keySet()) {
                HotelService houseStandard = new HotelService();
                ArrayList<String> obj = new ArrayList<>();
                obj.addAll(ts.get(str));
                houseStandard.setHeaderText(str);
                houseStandard.setNormalList(obj);
                list.add(houseStandard);
            }
        }
        return list;
    }

}
