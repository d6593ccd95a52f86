package com.na517.hotel.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.format.Time;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.R;
import com.na517.business.standard.MatchRuleCompont;
import com.na517.business.standard.callback.TSApplySelectResult;
import com.na517.business.standard.callback.TSIsInControlResult;
import com.na517.business.standard.callback.TSMatchRuleResult;
import com.na517.business.standard.config.TSStandardTypeConfig;
import com.na517.business.standard.fragment.TSStandardTypeFragment;
import com.na517.business.standard.model.TSApplyInfo;
import com.na517.business.standard.model.TSBusStandardTypeInfo;
import com.na517.business.standard.model.TSCostCenterModel;
import com.na517.business.standard.model.TSHotelRuleReq;
import com.na517.business.standard.model.TSHotelStaffRequest;
import com.na517.business.standard.model.TSViolationDetail;
import com.na517.business.standard.model.TSViolationModel;
import com.na517.cashier.activity.base.AppManager;
import com.na517.costcenter.CostCenterCompont;
import com.na517.costcenter.callback.CCDataResponse;
import com.na517.costcenter.data.CCDataManage;
import com.na517.costcenter.model.CCBusinessCostCenter;
import com.na517.costcenter.model.CCCostCenterSettings;
import com.na517.costcenter.model.CCCostCenterTrainOrCarInfoVo;
import com.na517.costcenter.model.CCCostInfoModel;
import com.na517.costcenter.model.CCInitCostCenterModel;
import com.na517.costcenter.model.CCInitStaffModel;
import com.na517.hotel.activity.base.StandardApprovalActivity;
import com.na517.hotel.adapter.DialogRecyclerViewAdapter;
import com.na517.hotel.adapter.HotelGuestAdapter;
import com.na517.hotel.adapter.HotelIntroduceSectionAdapter;
import com.na517.hotel.adapter.HotelSpellHouseAdapter;
import com.na517.hotel.adapter.SectionedSpanSizeLookup;
import com.na517.hotel.data.bean.HotelDetailRes;
import com.na517.hotel.data.bean.MDailyPrice;
import com.na517.hotel.data.bean.PreCreateOrderReq;
import com.na517.hotel.data.bean.PreCreateOrderRes;
import com.na517.hotel.data.bean.RatePlan;
import com.na517.hotel.data.bean.RoomInfo;
import com.na517.hotel.data.bean.ServiceFeeRes;
import com.na517.hotel.fragment.HotelRoomDetailDialog;
import com.na517.hotel.fragment.HotelViolateDetailDialog;
import com.na517.hotel.model.AccountInfo;
import com.na517.hotel.model.CreateOrderResult;
import com.na517.hotel.model.HotelCityModel;
import com.na517.hotel.model.HotelCreatOrderParameter;
import com.na517.hotel.model.HotelCreateOrderModel;
import com.na517.hotel.model.HotelCreateOrderResultModule;
import com.na517.hotel.model.HotelGuestInfo;
import com.na517.hotel.model.HotelIntroduce;
import com.na517.hotel.model.HotelService;
import com.na517.hotel.model.HotelSpellHouseInfo;
import com.na517.hotel.model.InPutDetailResult;
import com.na517.hotel.model.OfflineSubmitResponse;
import com.na517.hotel.presenter.HotelCreateOrderContract;
import com.na517.hotel.presenter.impl.HotelCreateOrderPresent;
import com.na517.publiccomponent.applicationForm.ApplyInfoVo;
import com.na517.publiccomponent.common.TitleBarMVPActivity;
import com.na517.publiccomponent.common.view.HotelInputApplyNumView;
import com.na517.publiccomponent.dynamicGeneration.entry.ConfigRenderCompont;
import com.na517.publiccomponent.dynamicGeneration.model.InQueryEntFormConfigParam;
import com.na517.publiccomponent.dynamicGeneration.view.selfdefineview.RenderPageSingleSelectPopwindow;
import com.na517.publiccomponent.model.ApplyInfoRes;
import com.na517.publiccomponent.view.MultiAnimalDialog;
import com.na517.selectpassenger.SelectPersonComponent;
import com.na517.selectpassenger.model.response.CommonPassenger;
import com.na517.selectpassenger.model.response.Contacter;
import com.tools.common.BaseApplication;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.model.BizType;
import com.tools.common.util.DateUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.LogUtils;
import com.tools.common.util.ObjectUtils;
import com.tools.common.util.PixelUtil;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.TimeUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.InScrollListView;
import com.tools.common.widget.Na517ConfirmDialog;
import com.umeng.analytics.MobclickAgent;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import support.widget.custom.SVGTextView;
import support.widget.custom.SkinFontTextView;

/**
 * Order-creation screen for a hotel room. It acts as the contract's view and also receives clicks,
 * single-select popup results, standard-type changes, room-sharing events and apply-form selection
 * results.
 *
 * desc    酒店提交订单
 *
 * Booking form for one hotel room plan: builds the create-order request and, once an order id
 * comes back, opens HotelOrderDetailActivity with a CreateOrderResult and closes itself.
 *
 * 填写订单页
 */
@Instrumented
public class HotelCreateOrderActivity extends TitleBarMVPActivity<HotelCreateOrderContract.Presenter>
        implements HotelCreateOrderContract.View, View.OnClickListener, RenderPageSingleSelectPopwindow.OnItemClickListener,
        TSStandardTypeFragment.IStandardTypeChangeListener, HotelSpellHouseAdapter.IHouseSpell, TSApplySelectResult {
    /**
     * Request code for the ordinary guest picker; onActivityResult routes its results to
     * addCheckInGuest.
     */
    public static final int PASSENGER_CODE = 10002;
    public static final int REMARK_TYPE_CODE = 23;
    /**
     * Request code given to the cost-center screen by entryCostCenter; its result carries
     * "costLists" and "costModelLists".
     */
    private static final int SELECT_COST_CENTER = 260;
    /**
     * Request code for the picker opened while room sharing is on; its results refill only the
     * house at houseOrderNum.
     */
    public static final int SPELL_CODE = 10003;
    /**
     * Static flag that OnItemClick reads to tell which single-select popup produced the click.
     * onClick sets it to true before opening the room-count popup and to false before opening the
     * arrival-time popup. Because it is static, its value outlives this screen.
     */
    public static boolean isSelect_Rooms = false;
    /**
     * This map is static, so it is shared by every instance. Its key order determines how the
     * packed remark indices resolve.
     */
    //明细备注信息
    public static LinkedHashMap<String, ArrayList<String>> remarkDatas = new LinkedHashMap<>();
    /**
     * Fallback arrival-time choices, used by configGuarenteeType and the arrival popup only when
     * neither selectLst nor ratePlan.selectT has entries. Items prefixed with "次日" are next-day
     * times: both users strip that two-character prefix and move the date forward one day.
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
    // 离店时间
    //离店时间
    private String awayTime;
    // 入住时间
    // 开始入住时间
    private String beginCheckIn;
    /**
     * Bottom bar shown when a guarantee is due. setGuaMoneContent checks its visibility to decide
     * whether the arrival text gets the guarantee suffix, so showGuayView must run before it.
     */
    public RelativeLayout bottomLayoutGuareent;
    double buyToManualTotalPrice;
    //订单可以订的房间数
    int canSelectRoomNum;
    private TextView cancelRuleTv;
    private TextView cancleRuleTip;
    /*费用中心*/
    private CCInitCostCenterModel centerModel;
    /**
     * Stay city that initCityInfo reads from preferences. Its code, name and province feed both
     * the standard-rule request and the create-order request.
     */
    public HotelCityModel cityModel;
    /**
     * Staff id of the chosen contact, empty when the contact has none. A non-empty value makes the
     * contact phone show masked.
     */
    private String contactStaffId;
    /**
     * Cost centers picked on the cost-center screen. clearCostCenter sets it to null whenever
     * guests change. When it is present, entryCostCenter reuses it as the defaults and
     * showRealConfirmonth copies it into the result.
     */
    private ArrayList<CCCostInfoModel> costInfoModels;
    private String currencyType;
    //用来保存每天的价格
    Double[] currentPriceData;
    //担保日期
    public Date guaDate;
    //担保金额
    int guaMone;
    // 担保方式
    //担保类型
    public int guaType;
    /**
     * Total shown in the guarantee bottom bar. updateOrderFee and setGuaMoneContent both write the
     * room total plus fee plus add price here.
     */
    public TextView guaranteenTotalPrice;
    public TextView guarateenPrice;
    //担保类型提示性文本
    public TextView guyContent;
    public LinearLayout guyLayout;
    /**
     * Request model created once in initalDataFromIntent. getCreateOrderParameter fills it and
     * replaces it with what the presenter helpers return, and showRealConfirmonth later reads its
     * company and personal fee split.
     */
    private HotelCreateOrderModel hotelCreateModel;
    // 用户所选酒店、入住时间、离店时间、房型等信息
    private HotelDetailRes hotelDetailRes;
    // 保存拼房信息
    // 拼房入住人列表
    //拼房信息列表
    private ArrayList<HotelSpellHouseInfo> hotelSpellHouseInfoList;
    /**
     * Business standard types for hotel bookings (type 3). When it is null,
     * convertPassGer2HotelRuler adds no staff, so standard matching is skipped.
     */
    private TSBusStandardTypeInfo hotelStandardTypeInfo;
    private HotelInputApplyNumView inputApplyNumView;
    //最晚到店时间
    private String lastT;
    private String lastTContent;
    /**
     * Apply-form info taken from inputApplyNumView. fillApplayNum writes the typed number into its
     * BusiValue before submission.
     */
    private ApplyInfoRes mApplyInfoRes;
    //最晚到达时间
    private TextView mArrivalLatestTv;
    private TextView mArriveTips;
    //离店时间
    private TextView mAwayDateTv;
    private TextView mBreakfastInformationTv;
    private LinearLayout mBuyTomanual;
    /**
     * Cost-center entries that the presenter converts from the cost-center screen result. This
     * list goes into the create-order request, and rulerDetact and the room dialog treat an empty
     * list as no cost center chosen.
     */
    private ArrayList<CCCostCenterTrainOrCarInfoVo> mCCostCenterInfovos;
    private TextView mCanNotCanceledInfoTv;
    private TextView mCancleTypeContent;
    private ConfigRenderCompont mConfigRenderCompont;
    //联系人电话
    private EditText mContactNumberEt;
    // 成本中心选择
    private LinearLayout mCostCenterEnterLayout;
    /**
     * Company cost-center settings, kept only when cost centers are enabled for the hotel business
     * type. It stays null otherwise, and the mandatory checks then refuse an external-only booking
     * without a cost center.
     */
    private CCCostCenterSettings mCostcenterSetting;
    /**
     * Create-order response. An order id in it, together with the confirmation dialog being
     * closed, triggers navigation to the detail screen.
     */
    private HotelCreateOrderResultModule mCreateOrderResult;
    // 返回按钮
    private ImageView mDialogBackIV;
    // 文本标题
    private TextView mDialogTitle;
    private TextView mEtOccupancyPersonName;
    // 更多信息按钮
    private ImageView mGoMoreInfoIV;
    // 入住人列表
    // 客人信息
    private List<HotelGuestInfo> mGuestChoiceList;
    /**
     * Guest list adapter for ordinary bookings, bound to mPassengerChoiceList in
     * initSelectAdapter. Every guest change ends with notifyDataSetChanged on it.
     */
    private HotelGuestAdapter mHotelGuestAdapter;
    private TextView mHotelNameTv;
    private ArrayList<HotelService> mHotelServiceList;
    private TextView mInvoiceInforTv;
    /**
     * Invoice type from the intent, passed unchanged into the create-order request.
     */
    int mInvoiceType;
    //入住人
    /*住客*/
    // 乘机人列表（出行人）
    private InScrollListView mListViewOccupancy;
    private InScrollListView mLvSpell;
    private TextView mNeedToRead;
    //房间数量
    private TextView mNumberOfRoomsTv;
    private TextView mOnTimeTips;
    //订单须知
    private TextView mOrderNotesTv;
    //金额
    private TextView mOrderTotalPriceTv;
    /**
     * Extra-info key of a manual purchase; it is copied into the request only when isBuyManual is
     * set.
     */
    public String mOutBuyId;
    public String mOutBuyType;
    /**
     * Payment type from the permission query. notifyQueryPricePlanResult later overwrites it with
     * ratePlan.payType, and the value ends up in the detail screen's result.
     */
    int mPayType;
    //房间详情
    // 房间详情
    private SVGTextView mRoomDetailTv;
    //房间信息
    private SkinFontTextView mRoomInformationTv;
    // 预定规则
    private RelativeLayout mRuleRL;
    // 联系人姓名(选择)
    private TextView mSelectContactEt;
    private ImageView mSelectContactIv;
    // 单项选择弹出框（房间详情悬浮层）
    private RenderPageSingleSelectPopwindow mSingleSelectPopWindow;
    /**
     * Adapter for shared-room houses, created lazily in initSpellGuestAdapter. Code that uses it
     * while isSpelling is set relies on that call, which the room-sharing click makes right after
     * setting the flag.
     */
    private BaseListAdapter<HotelSpellHouseInfo> mSpellAdapter;
    /**
     * Default cost centers collected from standard matching in shared-room mode, one per staff
     * number. entryCostCenter uses them as defaults only when their count equals the guest count.
     */
    private ArrayList<CCCostInfoModel> mSpellCostInfoModels;
    //入住时间
    private TextView mStayDateTv;
    //入住晚数
    private TextView mStayLengthTv;
    // 提交订单
    private TextView mSubmitOrderHotelTv;
    /*成本中心*/
    private TextView mTvCostCenterName;
    //发票弹框展示
    private TextView mTvInvoiceTv;
    private TextView mTvUnmatchStandardDetail;
    /**
     * Account returned with the payment permission; it is sent with the request and passed on to
     * the detail screen.
     */
    private String mUserAccount;
    // 弹出框背景遮罩层
    private View mViewGaussianLayer;
    private RecyclerView moreRoomServiceRV;
    // 详情说明浮层
    MultiAnimalDialog multiAnimalDialog;
    public RelativeLayout normalPaySlary;
    /**
     * Offline purchase data from the intent. Only manual purchases read it, for the total, the
     * invoice fee, the postage fee and the star type.
     */
    private OfflineSubmitResponse offlineSubmitResponse;
    /**
     * Digit string that setFlag builds just before the request is assembled.
     */
    public StringBuilder orderFlag;
    // 订单备注信息
    private String personalRemarkContent;
    /**
     * Rate plan from the intent. Most code uses only its first channel, channels.get(0), for
     * prices, ids and invoice mode.
     */
    public RatePlan ratePlan;
    private String remarkContent;
    //房型信息
    //酒店名称、房型信息
    private RoomInfo roomInfo;
    /**
     * Room facility strings from notifyRoomsInfo, shown as a two-column grid in the room dialog.
     */
    private List<String> roomsInfo;
    // 入住天数长度
    private String stayawayLenth;
    private TextView supportForeing;
    double tecFee;
    //总金额
    double totalPirce;
    /**
     * 订单最终总金额（手续费+房费）
     */
    // 订单总金额+服务费
    double totalPirceWithFee;
    /**
     * Staff apply choices gathered by SelectApplay. getStandardInfo copies their apply ids and
     * room index onto request staff with the same id.
     */
    private TSHotelRuleReq tsHotelRuleReq;
    //到店时间
    private String defaultLastArriveTime = "18:00";
    //用于填充填单页面数据
    // 存放房间详情的弹出框里面的数据
    public LinkedHashMap<String, String> mOrderTotalInfoDetail = new LinkedHashMap<>();
    /**
     * 差旅标准类型
     */
    private int travelType = 0;
    /**
     * 因公因私标记，0为因公
     */
    // 商旅个人标识符。0：商旅；1：个人；
    //mBusinessPersonalTag表示公私出差类型： 0为商务，1为休闲
    private int mBusinessPersonalTag = 0;
    // 是否使用旧接口计算费用
    /**
     * 旧接口为true，新的接口为false
     */
    private boolean useOldFeeInterface = true;
    // 选中的人员
    // 乘机人列表
    //添加的点评人信息
    // 客人信息
    private ArrayList<CommonPassenger> mPassengerChoiceList = new ArrayList<>();
    // 返回不合规标记
    // 保存所有违反规则的客人列表
    private ArrayList<TSViolationModel> mTSViolationModel = new ArrayList<>();
    // 默认费用中心人
    private ArrayList<TSCostCenterModel> mDefaultCostCenter = new ArrayList<>();
    /**
     * Arrival-time choices from the intent extra "hotel_last_time_list". When this list is
     * non-empty it takes priority over the rate plan's own list.
     */
    private List<String> selectLst = new ArrayList<>();
    //服务费
    Double serviceCharge = new Double(0.0);
    //费用信息
    Double mAccountAddprice = new Double(0.0);
    //发票加服务费
    Double invoiceAddfeeOrOther = 0.0;
    //单间房钞价
    Double currentSinglaRoomPrice = 0.0;
    // 差标的费用是否显示
    //检测Tmc手续费是否显示的标志
    public boolean tmcFeeIsShow = false;
    int platType = 1;
    /**
     * Index of the last chosen arrival time, used to preselect that row when the arrival popup
     * opens again.
     */
    int lastTSelect = 0;
    /**
     * Booked room count, starting at one room.
     */
    // 房间数量，默认是一
    // 总房间数
    //房间数
    int roomNumDigt = 1;
    // 房间号
    int bookRoomIndex = 0;
    /**
     * Display time given to the confirmation dialog as both its total time and its interval time.
     * notifySystemParament replaces it with the third field of the system setting.
     */
    int dialogShowTime = 5;
    /**
     * Index of the arrival row whose full date-time equals ratePlan.holdTime, or -1 when no row
     * matches. For guarantee type 3 the popup marks that row as needing a guarantee.
     */
    int needGuaitem = -1;
    // 是否是代购产品
    public boolean isBuyManual = false;
    //费率策略信息
    private ServiceFeeRes mServiceFeeRule = null;
    /**
     * Latch that showConfirmMonthly sets before opening the detail screen, so a second trigger
     * only shows a toast.
     */
    public boolean createSucess = false;
    // 是否打开备注editext的文件输入
    public boolean remarkInputIsOpen = true;
    /**
     * Selected remark items, each packed as the group index shifted left by 20 bits plus the item
     * index. The list is sent back to the remark screen and decoded by fetchRemarkDataFromIntent.
     */
    public ArrayList<Integer> remarkSelectIndex = new ArrayList<>();
    // 是否创建订单失败
    public boolean mIsCreateError = false;
    /**
     * Last create-order error text, shown when the confirmation dialog closes or by
     * showConfirmMonthly.
     */
    public String mCreateError = "";
    /**
     * Cleared by the first error callback so initViewAndData runs at most once from there.
     */
    //是否是初次加载
    private boolean isFirstLoad = true;
    //立即确认到时弹框文字
    String dialogNowSureShowTime = "支付后大约需要30分钟确认";
    /**
     * Product and invoice line shown in the confirmation dialog and stored in the result.
     * initConfirmDialogContent sets it, and notifyCreateOrderContent may replace it.
     */
    String dialogProductType = "预付产品，无需在前台拿发票。由云途通提供";
    String payConfirmContent = "";
    String payDialogTile = "";
    String payDialogContent = "";
    /**
     * Key matched against the "KEY:value" entries of the text settings. initViewAndData builds it
     * from the product type, the agreement logo and the confirm type, and
     * notifyPayNightDayConfirmTitle can extend it with a day or night letter.
     */
    String payConfig = "";
    //是否填写身份证
    private boolean isCheckIdentity = false;
    // 拼房
    private boolean isSpellOpen = false;
    private boolean isSpellOrderOpen = false;
    /**
     * Set for prepaid plans whose first channel has invoiceMode 1. The same condition, checked on
     * ratePlan, also keeps server settings from replacing those invoice texts.
     */
    public boolean isHotelInvoice = false;
    /**
     * 机票拼房相关参数
     */
    //是机票拼房。
    private boolean isSpelling = false;
    //是否为拼房订单
    //是拼房订单
    private boolean isSpellOrder = false;
    /**
     * Selects whether the order is split into company and personal fees at submit.
     */
    //超标是否选择自付
    //判断是否是超标订单
    private boolean isPayOver = false;
    /**
     * Guests per shared room, starting at 2. addEmptyGuests resets it from the room; it is the
     * picker limit for one house and the number of slots each house is padded to.
     */
    private int maxCheckInCount = 2;
    /**
     * Index of the spelling house currently being checked or applied for.
     */
    //需要订酒店的单数
    private int houseOrderNum = 0;
    /**
     * Apply forms chosen through SelectApplay, passed to matchHotelRule together with
     * mAppTsApplyInfo.
     */
    private ArrayList<ApplyInfoVo> applyInfoVos = new ArrayList<>();
    private ArrayList<TSApplyInfo> mAppTsApplyInfo = new ArrayList<>();
    //是否必选成本中心族
    //默认不必选
    //是否必须选择成本中心
    private boolean isMustCostCenter = false;
    /**
     * Set by initCityInfo for certain city codes or provinces. It is passed to the shared-room
     * adapter, while the guest adapter is told directly.
     */
    private boolean isShowSpellName = false;
    /**
     * Set once guests have been filled from a picker. It is cleared only when the staff picker
     * (10002) is cancelled.
     */
    //是否是重新填充人员
    //是否重新选择了乘机人
    private boolean isPassengerReSelect = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotel_activity_create_order);
        // initAllWidget must run first: it binds the views that initSelectAdapter writes to and
        // sets mBusinessPersonalTag, which entryRenderPage reads.
        initAllWidget();
        initSelectAdapter();
        entryRenderPage();
        // Intent data is not read here. The first presenter callback to arrive, success or error,
        // runs initViewAndData through the isFirstLoad latch, so the page is filled even if these
        // queries fail.
        presenter.queryPayPermission();
        presenter.getAllSystem();
    }

    /**
     * 获取成本中心
     */
    private void initCostcenterSetting(){
        CCDataManage.getInstance().getConfigAccess(AccountInfo.getAccountInfo(mContext).companyNo, new CCDataResponse() {
            @Override
            public void onSuccess(Object data) {
                // Settings are kept only when isEnabledCost is 0 and businessType lists "3";
                // costIsMustFill 0 then makes a cost center mandatory. On error or a failed
                // condition the entry keeps its layout visibility and no cost center is required.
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

    private void initViewAndData() {
        // Stops here when the intent lacks a valid hotel, room or plan; initalDataFromIntent has
        // already finished the activity in that case.
        if (initalDataFromIntent(getIntent().getExtras())) {
            initTitlebarData();
            // Order matters: updateCreateOrderInfo reads ratePlan and the room count set by
            // initalDataFromIntent, and it writes into the map that initTitlebarData has just
            // reset.
            initPageProperty();
            updateCreateOrderInfo();
            initConfirmDialogContent();
            presenter.getHotelOrderCreateAddParamter();
            // Pay-at-hotel (2) and guarantee (3) plans skip the service-fee query, so tmcFeeIsShow
            // stays false and the total stays the bare room price. A manual purchase always uses
            // the new fee interface.
            if (ratePlan.payType == 2 || ratePlan.payType == 3) {
            } else {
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
            // This callback appends the day or night letter and then starts the three text-setting
            // queries, so payConfig must be complete before this call.
            presenter.getNightDayConfigParament();
            // Manual purchases show a tip: the arrival tip for product type 2, the on-time tip
            // otherwise. Their cancellation rows are hidden just below.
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
        // The title shows only the hotel name.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        stringBuilder.append(hotelDetailRes.hName);
        setTitle(stringBuilder);
        // The breakdown map is replaced here, so updateCreateOrderInfo, which runs next, starts
        // from an empty map; its later calls overwrite the same keys in place.
        mOrderTotalInfoDetail = new LinkedHashMap<>();
    }

    private boolean initalDataFromIntent(Bundle bundle) {
        SPUtils spUtils = new SPUtils(mContext);
        ratePlan = (RatePlan) bundle.getSerializable("hotel_room_rateplan");
        // A missing or "0" serviceFee extra selects the old fee interface; any other value selects
        // the new one.
        useOldFeeInterface = bundle.getString("serviceFee", "0").equalsIgnoreCase("0");
        hotelDetailRes = (HotelDetailRes) bundle.getSerializable("hotel_detail_res");
        roomInfo = (RoomInfo) bundle.getSerializable("hotel_room_info");
        mInvoiceType = bundle.getInt("hotel_mInvoiceType");
        isBuyManual = bundle.getBoolean("hotel_buy_manual", false);
        mOutBuyId = bundle.getString("hotel_orderExtraInfoKeyID", "");
        mOutBuyType = bundle.getString("hotel_channelType", "");
        guaMone = ratePlan.guaMoney;
        // A manual purchase fixes the room count from "hotel_night_number" and disables the
        // room-count view. It also changes the submit label and hides the room detail and
        // reading-notice links.
        if (isBuyManual) {
            mSubmitOrderHotelTv.setText("提交代购");
            mRoomInformationTv.setVisibility(View.GONE);
            mNeedToRead.setVisibility(View.GONE);
            roomNumDigt = bundle.getInt("hotel_night_number");
            mNumberOfRoomsTv.setText(roomNumDigt + "间");
            mNumberOfRoomsTv.setEnabled(false);
        }
        offlineSubmitResponse = (OfflineSubmitResponse) bundle.getSerializable("hotel_buy_manual_submit");
        selectLst = bundle.getStringArrayList("hotel_last_time_list");
        // A manual purchase skips the hotel and room checks; otherwise the hotel, its id, the room
        // and the plan must all be present.
        if (isBuyManual || (hotelDetailRes != null && roomInfo != null && hotelDetailRes.hId != null && ratePlan != null)) {
            isCheckIdentity = ratePlan.isCheckIdentity;
            // When the plan asks for ID checking, the flag is pushed to the guest adapter and
            // checked again in createRealOrder.
            if (ratePlan.isCheckIdentity) {
                mHotelGuestAdapter.setCheckIdentity(true);
                mHotelGuestAdapter.notifyDataSetChanged();
            }
            if (hotelCreateModel == null) {
                hotelCreateModel = new HotelCreateOrderModel();
            }
            // Room services feed the service list of the room dialog and decide whether its
            // more-info button shows.
            mHotelServiceList = getRoomServices();
            mBusinessPersonalTag = spUtils.getValue("hotel_business_personal_tag", 0);
            initCityInfo();
            // Pay-at-hotel and guarantee plans start with the default arrival time on the check-in
            // day, such as the check-in day plus " 18:00:00", and compute needGuaitem. Other plans
            // hide the arrival row and use the end of the check-in day, which
            // getCreateOrderParameter recomputes through setLastTTime.
            if (ratePlan.payType == 2 || ratePlan.payType == 3) {
                lastT = beginCheckIn + " " + defaultLastArriveTime + ":00";
                configGuarenteeType();
            } else {
                findViewById(R.id.ll_arrival_latest).setVisibility(View.GONE);
                lastT = beginCheckIn + " 23:59:59";
            }
            return true;
        } else {
            // Invalid data: a toast, the activity finishes, and the false return tells
            // initViewAndData to stop.
            ToastUtils.showMessage(getString(R.string.hotel_id_error));
            finish();
            return false;
        }
    }

    public void setLastTTime() {
        Time time = new Time();
        // Builds midnight at the end of the check-in day: the check-in date at 00:00 plus 24
        // hours.
        time.set(DateUtil.getDate(beginCheckIn, "yyyy-MM-dd").getTime());
        time.second = 0;
        time.minute = 0;
        time.hour = 0;
        long dateLong = time.toMillis(false) + (24 * 60 * 60 * 1000);//天数多一天
        long curtime = System.currentTimeMillis();
        boolean currentBeforeDayNight = true;

        // If the current time is past that midnight, the check-in day is over and lastT becomes
        // noon today; otherwise it is the last second of the check-in day. For check-in day D and
        // a current time of D+1 09:00, lastT is D+1 12:00:00.
        if (curtime > dateLong) {
            currentBeforeDayNight = false;
        }
        // time is reused for today's date only after the comparison above has used it.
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

    public void configGuarenteeType() {
        List<String> selectLstDatas;
        // Uses the same list priority as the arrival popup, so the index found here addresses the
        // same rows there.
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
            String hourTime = selectLstDatas.get(i) + ":00";
            // A "次日" entry moves to the next day and loses its two-character prefix: "次日02:00"
            // gives "02:00:00" on the check-in day plus one.
            if (selectLstDatas.get(i).contains("次日")) {
                currentYearMonDay = DateUtil.dateFormatYyyyMMDD(beginDate.getTime() + (24 * 60 * 60 * 1000));
                hourTime = hourTime.substring(2, hourTime.length());
            }
            currentYearMonDay += " " + hourTime;
            if (ratePlan.holdTime != null) {
                // Whitespace is removed from both sides before comparing, so spacing differences
                // between the two formats do not matter. The first match wins, and a null holdTime
                // leaves needGuaitem at -1.
                if (currentYearMonDay.replaceAll("\\s", "").equalsIgnoreCase(ratePlan.holdTime.replaceAll("\\s", ""))) {
                    needGuaitem = i;
                    break;
                }
            }
        }
    }


    public void setFlag() {
        if (ratePlan != null) {
            orderFlag = new StringBuilder();
            // Position 1 marks instant confirmation (bookType 1).
            if (ratePlan.bookType == 1) {
                orderFlag.append("1");
            } else {
                orderFlag.append("0");
            }
            // Positions 2 and 3 mark breakfast included and foreign guests accepted; positions 4
            // and 6 are always 0.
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
            // Position 5 is the first channel's istmcSale flag, and the channel's invoice value is
            // appended as the last part. bookType 1, breakfast 2, no foreign guests, istmcSale 0
            // and invoice 1 give "1100001".
            if (ratePlan.channels.get(0).istmcSale == 1) {
                orderFlag.append("1");
            } else {
                orderFlag.append("0");
            }
            orderFlag.append("0");
            orderFlag.append(ratePlan.channels.get(0).invoice);
            // totalPirce is reset to the first channel's price when some daily entry's dailyTime
            // equals beginCheckIn as a whole string, or always for a manual purchase.
            // totalPirceWithFee, which the request total uses, is not touched here.
            if (ratePlan.channels != null && ratePlan.channels.size() > 0) {
                if (ratePlan.channels.get(0).dailyPrices != null) {
                    if (ratePlan.channels.get(0).dailyPrices.size() > 0) {
                        if (!isBuyManual) {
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
        // The stay city is read from preferences as JSON.
        String jsonStr = spUtils.getValue("hotel_stay_city", "");
        cityModel = JSON.parseObject(jsonStr, HotelCityModel.class);
        // For a business city the display name switches to nextAreaName, which then goes into both
        // requests.
        if (cityModel.isBusinessCity) //是商旅城市
        {
            cityModel.cityName = cityModel.nextAreaName;
        }
        // A missing province gets placeholder text, so the contains() check below and the request
        // never see null.
        if (cityModel.province == null || cityModel.province.isEmpty()) {
            cityModel.province = "出错了...";
        }
        // These city codes, or a province containing "台湾", turn on the spelled-name field for
        // guests.
        if (cityModel.cityCode.contains("001030001") ||
                cityModel.cityCode.contains("001029001") ||
                cityModel.province.contains("台湾")) {
            isShowSpellName = true;
            mHotelGuestAdapter.setShowSpellName(true);
        }

    }

    /**
     * Creates one HotelService per key of roomInfo.service, with the key as the header and a copy
     * of its list as the items. A null map yields an empty list, which hides the dialog's
     * more-info button.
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

    private void initAllWidget() {
        SPUtils spUtils = new SPUtils(this);
        // Check-in date, check-out date and night count come from preferences, not from the
        // intent; the price methods read them again later.
        beginCheckIn = spUtils.getValue("hotel_stay_date", "0");
        awayTime = spUtils.getValue("hotel_away_date", "");
        stayawayLenth = spUtils.getValue("hotel_away_number", "");

        Date currentDate = new Date(System.currentTimeMillis());
        Calendar currentCalendar = Calendar.getInstance();
        currentCalendar.setTime(currentDate);

        Calendar beigal = Calendar.getInstance();
        beigal.setTime(DateUtil.getDateExclusiveHourMiSS(beginCheckIn));

        // 当月当天的时间小于18:00点，默认为设置为18:00，大于整点
        try {
            int current = currentCalendar.get(Calendar.MONTH);
            int begin = beigal.get(Calendar.MONTH);
            int curDay = currentCalendar.get(Calendar.DAY_OF_MONTH);
            int beginDay = beigal.get(Calendar.DAY_OF_MONTH);
            // 比较月份和日期
            if ((current == begin) && (curDay == beginDay)) {
                // minute receives HOUR_OF_DAY. After hour 18 on the check-in day, the default
                // arrival becomes the next full hour, so 19:40 gives "20:00". Only month and day
                // are compared with the check-in date.
                int minute = currentCalendar.get(Calendar.HOUR_OF_DAY);
                if (minute > 18) {
                    currentCalendar.add(Calendar.HOUR_OF_DAY, 1);
                    defaultLastArriveTime = currentCalendar.get(Calendar.HOUR_OF_DAY) + ":00";
                }
            }
        } catch (Exception e) {
        }

        // Read here because onCreate runs this method before initalDataFromIntent, and later steps
        // in this method branch on it.
        mBusinessPersonalTag = new SPUtils(mContext).getValue("hotel_business_personal_tag", 0);
        // 标准类型
        if (mBusinessPersonalTag == 0) {
            // Business trips load hotel standard types (type 3); with none configured the
            // container is hidden, and when the info exists travelType starts at the first type.
            // Personal trips keep travelType 0, so no staff are sent for standard matching.
            hotelStandardTypeInfo = TSStandardTypeConfig.newInstance().getBusStandardTypeInfo(3);
            if (hotelStandardTypeInfo == null || hotelStandardTypeInfo.standardTypeList == null || hotelStandardTypeInfo.standardTypeList.size() == 0) {
                findViewById(R.id.fl_standard_type_container).setVisibility(View.GONE);
            }
            TSStandardTypeFragment standardTypeFragment = TSStandardTypeFragment.getInstance(3, hotelStandardTypeInfo, this);
            if (standardTypeFragment != null) {
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction fra = fm.beginTransaction();
                fra.add(R.id.fl_standard_type_container, standardTypeFragment).commit();
            }
            if (hotelStandardTypeInfo != null) {
                travelType = hotelStandardTypeInfo.standardTypeList.get(0).standardType;
            }
        } else {
            findViewById(R.id.fl_standard_type_container).setVisibility(View.GONE);

        }
        mNeedToRead = (TextView) findViewById(R.id.tv_booking_read_info);
        //酒店
        mHotelNameTv = (TextView) findViewById(R.id.tv_hotel_name);
        mArriveTips = (TextView) findViewById(R.id.buy_to_manual_arrive_time);
        mBuyTomanual = (LinearLayout) findViewById(R.id.buy_to_manual_layout);
        mOnTimeTips = (TextView) findViewById(R.id.buy_to_manual_on_time);
        //入住时间
        mStayDateTv = (TextView) findViewById(R.id.tv_stay_date);
        //离店时间
        mAwayDateTv = (TextView) findViewById(R.id.tv_away_date);
        //入住晚数
        mStayLengthTv = (TextView) findViewById(R.id.tv_stay_length);

        //房间信息
        mRoomInformationTv = (SkinFontTextView) findViewById(R.id.tv_room_info);
        mBreakfastInformationTv = (TextView) findViewById(R.id.tv_breakfast_information);

        // 房间数量
        mNumberOfRoomsTv = (TextView) findViewById(R.id.tv_number_of_rooms);
        //入住人
        mListViewOccupancy = (InScrollListView) findViewById(R.id.list_view_occupancy);
        mLvSpell = (InScrollListView) findViewById(R.id.list_view_spell);

        mSelectContactEt = (TextView) findViewById(R.id.et_select_contact);
        mSelectContactIv = (ImageView) findViewById(R.id.iv_select_contact);
        //联系人电话
        mContactNumberEt = (EditText) findViewById(R.id.et_contact_number);
        //最晚到达时间
        mArrivalLatestTv = (TextView) findViewById(R.id.tv_arrival_latest);

        mTvInvoiceTv = (TextView) findViewById(R.id.invoce_tip_content);

        mInvoiceInforTv = (TextView) findViewById(R.id.tv_hotel_create_order_invoice_infor);
        //订单须知
        mOrderNotesTv = (TextView) findViewById(R.id.tv_order_notes);

        mCanNotCanceledInfoTv = (TextView) findViewById(R.id.tv_can_not_canceled_info);
        mCancleTypeContent = (TextView) findViewById(R.id.cancle_tip_content);

        mViewGaussianLayer = findViewById(R.id.view_gaussian_layer);
        //金额
        mOrderTotalPriceTv = (TextView) findViewById(R.id.tv_order_total_price);
        //房间详情
        mRoomDetailTv = (SVGTextView) findViewById(R.id.tv_room_detail);
        guyLayout = (LinearLayout) findViewById(R.id.guyLayout);
        guyContent = (TextView) findViewById(R.id.guyContent);
        guarateenPrice = (TextView) findViewById(R.id.tv_order_total_price_guareent);
        guaranteenTotalPrice = (TextView) findViewById(R.id.tv_order_total_normal_price_guareent);
        //提交订单按钮
        mSubmitOrderHotelTv = (TextView) findViewById(R.id.tv_submit_order_hotel);

        inputApplyNumView = (HotelInputApplyNumView) findViewById(R.id.hotel_apply_input);
        bottomLayoutGuareent = (RelativeLayout) findViewById(R.id.bottom_layout_guareent);
        normalPaySlary = (RelativeLayout) findViewById(R.id.bottom_layout);

        inputApplyNumView.getConfigInfo(AccountInfo.getAccountInfo(mContext).companyNo,
                2); //  请求是否需要申请单配置信息

        // 选成本中心
        mCostCenterEnterLayout = (LinearLayout) findViewById(R.id.ll_cost_center);
        mTvCostCenterName = (TextView) findViewById(R.id.tv_cost_center_name);

        // Personal trips never use room sharing or cost centers. For business trips the company
        // switch "1" enables room sharing and "2" also marks shared-room orders; either value
        // shows the room-sharing entry.
        if(mBusinessPersonalTag != 0) {
            isSpellOpen = false;
            isSpelling = false;
        } else {
            // 酒店拼房开关
            String hotelSpellSwitch = new SPUtils(BaseApplication.getContext()).getValue("JD_CG_HotelOrderType" + AccountInfo.getAccountInfo(mContext).companyNo, "");
            if("1".equals(hotelSpellSwitch) || "2".equalsIgnoreCase(hotelSpellSwitch)) {
                isSpellOpen = true;
                if("2".equalsIgnoreCase(hotelSpellSwitch)) {
                    isSpellOrderOpen = true;
                }
                findViewById(R.id.tv_spell_house).setVisibility(View.VISIBLE);
                findViewById(R.id.tv_spell_house).setOnClickListener(this);
            }

            //成本中心开启了配置，才开启这个功能
            initCostcenterSetting();

        }

        findViewById(R.id.tv_room_detail_gureete).setOnClickListener(this);
        //选成本中心
        mCostCenterEnterLayout.setOnClickListener(this);
        //房间信息
        mRoomInformationTv.setOnClickListener(this);
        //房间数量
        mNumberOfRoomsTv.setOnClickListener(this);
        //选择入住时间
        findViewById(R.id.rl_select_checkin).setOnClickListener(this);
        //获取电话
        mSelectContactIv.setOnClickListener(this);
        //订单须知
        mOrderNotesTv.setOnClickListener(this);
        //房间详情
        mRoomDetailTv.setOnClickListener(this);
        //提交订单
        mSubmitOrderHotelTv.setOnClickListener(this);
        //最晚到达时间
        mArrivalLatestTv.setOnClickListener(this);
        mNeedToRead.setOnClickListener(this);

        // Shows the default arrival time computed above; the popup and OnItemClick keep it up to
        // date afterwards.
        mArrivalLatestTv.setText(defaultLastArriveTime);

        //房间数量
        findViewById(R.id.checkin_room_number_layout).setOnClickListener(this);


    }


    public void initSelectAdapter() {
        mHotelGuestAdapter = new HotelGuestAdapter(mContext, new HotelGuestAdapter.UpdateOrderFee() {
            @Override
            public void update(int position) {
                if (position == -1) { // 取消按钮删除
                    // Removing a row lowers the room count by one, never below 1. It keeps
                    // bookRoomIndex, the popup's preselected row, in step, and the adapter's guest
                    // limit follows the room count.
                    if (roomNumDigt > 1) {
                        roomNumDigt--;
                        bookRoomIndex--;
                        mNumberOfRoomsTv.setText(roomNumDigt + "间");
                        mHotelGuestAdapter.setMaxGuestNumber(roomNumDigt);
                    }
                    updateCreateOrderInfo();
                } else {
                    // Any other position removes that guest together with its standard and
                    // cost-center data.
                    updateDeleteInfo(position);
                }
            }

            @Override
            public void clickUnMatchStandard(CommonPassenger passenger, int position) {
                // The violation detail opens only for positions inside the guest list.
                if (position < mPassengerChoiceList.size())
                {
                    HotelViolateDetailDialog ViolateDetailDialog = HotelViolateDetailDialog.newInstance(passenger.overStandardDetail, passenger.overBookingReason,passenger.PassengerName);
                    ViolateDetailDialog.show(getSupportFragmentManager(), "ViolateDetailDialog");
                }
            }
        });
        // The adapter receives mPassengerChoiceList itself. Later code changes that list in place
        // and calls notifyDataSetChanged, so the field must not be pointed at a new list.
        mHotelGuestAdapter.setList(mPassengerChoiceList);
        mListViewOccupancy.setVisibility(View.GONE);
        mListViewOccupancy.setAdapter(mHotelGuestAdapter);
        // The contact defaults to the logged-in staff member until another is picked.
        addDefaultContact();
    }


    public void initPageProperty() {

        if (roomInfo != null && StringUtils.isNotEmpty(roomInfo.roomN)) {
            mHotelNameTv.setText(roomInfo.roomN);
        }
        // Guarantee plans (payType 3) show the guarantee bar at once for guarantee types 1, 2 and
        // 4 and hide it for 0 and 5. Type 3 depends on the arrival time and is settled later by
        // guayPrecreateOrder.
        if(ratePlan != null && ratePlan.payType == 3)
        {
            if(ratePlan.guaType == 1 || ratePlan.guaType == 2 || ratePlan.guaType ==4)
            {
                showGuayView(true);
            }
            else if(ratePlan.guaType == 0 || ratePlan.guaType == 5)
            {
                showGuayView(false);

            }
        }
        if (ratePlan != null) {
            setCancleClause(ratePlan.cancel, ratePlan.clause);
            // The room line holds the room name, then breakfast and bed type when present, each
            // after " - ".
            StringBuilder breakFast=new StringBuilder();
            breakFast.append(roomInfo.roomN);
            if (ratePlan.breakfDesc != null && StringUtils.isNotEmpty(ratePlan.breakfDesc)) {
                breakFast.append(" - " + ratePlan.breakfDesc);
            }
            if (roomInfo.bedTypeDesc != null && StringUtils.isNotEmpty(roomInfo.bedTypeDesc)) {
                breakFast.append(" - " + (roomInfo.bedTypeDesc == null ? "" : roomInfo.bedTypeDesc));
            }
            mBreakfastInformationTv.setText(breakFast.toString());
        }
        mStayDateTv.setText(beginCheckIn);
        mAwayDateTv.setText(awayTime);
        // The nights are shown as "共N晚", using the value from preferences.
        mStayLengthTv.setText("共"+stayawayLenth+"晚");

    }

    /**
     * Cancel codes 1, 2 and 3 pick the free, time-limited and non-cancellable labels; any other
     * code hides both rows. The clause is written either way. notifyPreCreateOrder calls this
     * again with the server's codes.
     */
    public void setCancleClause(int cancel, String clause) {
        if (cancel == 1) { // 免费取消
            mCancleTypeContent.setText("免费取消");
        } else if (cancel == 2) { //限时取消
            mCancleTypeContent.setText("限时取消");
        } else if (cancel == 3) { // 不可取消
            mCancleTypeContent.setText("不可取消");
        } else {
            mCancleTypeContent.setVisibility(View.GONE);
            mCanNotCanceledInfoTv.setVisibility(View.GONE);
        }
        mCanNotCanceledInfoTv.setText(clause);
    }

    /**
     * Swaps the normal and guarantee bottom bars and toggles the guarantee row. setGuaMoneContent
     * reads the bar's visibility, so this must run before it.
     */
    public void showGuayView(boolean isShow) {
        if (isShow) {
            guyLayout.setVisibility(View.VISIBLE);
            bottomLayoutGuareent.setVisibility(View.VISIBLE);
            normalPaySlary.setVisibility(View.GONE);
        } else {
            guyLayout.setVisibility(View.GONE);
            bottomLayoutGuareent.setVisibility(View.GONE);
            normalPaySlary.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showErrorMsg(String msg) {
        // An error still triggers initialization once, so the form can be filled even when this
        // query fails; the message itself is not displayed here.
        if (isFirstLoad) {
            isFirstLoad = false;
            initViewAndData();
        }
    }

    @Override
    public void showErrorView(String msg) {
        // Same one-time initialization for the error-view callback.
        if (isFirstLoad) {
            isFirstLoad = false;
            initViewAndData();
        }
    }

    public void initConfirmDialogContent() {
        // The texts depend on payType: 1 is prepaid, 2 is pay at hotel, and anything else is a
        // guarantee.
        if (ratePlan.payType == 1) { //预付
            if (ratePlan.channels != null && ratePlan.channels.size() > 0 && ratePlan.channels.get(0).invoiceMode == 1) {
                isHotelInvoice = true;
                mInvoiceInforTv.setText("离店当天请前往前台领取发票");
                dialogProductType = "预付到店拿票产品，离店当天请前往前台领取发票";
            } else {
                mInvoiceInforTv.setText("预付产品，无需在前台拿发票。由云途通提供");
                dialogProductType = "预付产品，无需在前台拿发票。由云途通提供";
                payDialogTile = "订单确认后将为你整晚保留";

            }

        } else if (ratePlan.payType == 2) { //到付
            mInvoiceInforTv.setText("到付产品,请前往酒店前台索要发票");
            dialogProductType = "到付产品,请前往酒店前台索要发票";
            payDialogTile = "订单确认以后请在保留时间到店";

        } else { // 担保
            mInvoiceInforTv.setText("担保产品，请前往酒店前台索要发票");
            dialogProductType = "担保产品，请前往酒店前台索要发票";
            payDialogTile = "订单确认后将为你整晚保留";
        }
        // bookType 1 is instant confirmation; any other value needs manual confirmation.
        if(ratePlan.bookType == 1) { //即时确认
            payConfirmContent = "此单可立即确认";
        } else {
            payConfirmContent = "此单需要人工向酒店确认，请关注订单状态";
        }
        // Manual purchases replace both texts: payType 2 means the guest pays at the front desk,
        // and anything else gets the prepaid purchase text.
        if (isBuyManual) {
            if(ratePlan.payType == 2) { //前台自付
                mInvoiceInforTv.setText("到付产品,请前往酒店前台索要发票");
                dialogProductType = "此订单平台将仅做订单信息存储。";
                payConfirmContent = "入住结束后，请自行前往前台索取房费发票，出行结束后，请及时返回公司进行出行垫资费用报销。";
            } else { // 预付
                mInvoiceInforTv.setText("代购产品,无需在前台拿发票。由云途通提供");
                dialogProductType = "代购产品，无需在前台拿发票。由云途通提供。";
                payConfirmContent = "此代购订单需要进行人工确认订单，我们预计30分钟确认并进行回复，请及时关注相关提示。";
            }
        }
        // Repeated after the manual override, so a prepaid plan with hotel invoices keeps its
        // hotel-invoice texts in every case.
        if(ratePlan.payType == 1 && ratePlan.channels != null && ratePlan.channels.size() > 0 && ratePlan.channels.get(0).invoiceMode == 1) {
            isHotelInvoice = true;
            mInvoiceInforTv.setText("离店当天请前往前台领取发票");
            dialogProductType = "预付到店拿票产品，离店当天请前往前台领取发票";

        }
        // The product line and the confirmation line form the two-line text shown on the page and
        // passed to the reading-notice screen; notifyPayConfigParament may replace it.
        payDialogContent = dialogProductType + "\n" + payConfirmContent;
        mTvInvoiceTv.setText(payDialogContent);

    }


    public void showInfoDialog() {
        String guestName = "";
        // Guest names are joined with "/", and the trailing slash is dropped when the dialog text
        // is built.
        for (HotelGuestInfo guestInfo : mGuestChoiceList) {
            guestName += guestInfo.staffN + "/";
        }
        String cancelClause = "";
        try {

            // A cancelT of "yyyy-MM-dd HH:mm:ss" becomes "MM月dd日 HH:mm之前免费取消". Any parse failure
            // leaves the clause empty.
            String[] cancleT = ratePlan.cancelT.split(" ");
            String[] monthDay = cancleT[0].split("-");

            cancelClause = monthDay[1] + "月" + monthDay[2] + "日 " + cancleT[1].substring(0, 5) + "之前免费取消";
        } catch (Exception e) {
        }

        // Manual purchases show the plan's clause and a fixed manual-confirmation text instead.
        if (isBuyManual) {
            cancelClause = ratePlan.clause;
            dialogNowSureShowTime = "此代购订单需要进行人工确认订单，我们预计30分钟确认并进行回复，请及时关注相关提示";
        }

        multiAnimalDialog = new MultiAnimalDialog(mContext,
                presenter.generaterCreateInfo(ratePlan,
                        dialogProductType, beginCheckIn, awayTime,
                        guestName.substring(0, guestName.length() - 1),
                        dialogNowSureShowTime), cancelClause);
        multiAnimalDialog.setBizType(BizType.HOTEL);
        multiAnimalDialog.setBookType(ratePlan.bookType);
        // dialogShowTime may already have been replaced by the system setting.
        multiAnimalDialog.setSumShowTime(dialogShowTime);
        multiAnimalDialog.setInterValTime(dialogShowTime);
        multiAnimalDialog.show();
        // Dismissal and the create response can arrive in either order. Both paths call
        // showConfirmMonthly, whose createSucess latch lets only one of them open the detail
        // screen.
        multiAnimalDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // 已返回订单号时继续确认流程，创建失败时提示错误信息
                if (mCreateOrderResult != null && mCreateOrderResult.oId != null) {
                    showConfirmMonthly();
                } else if (mIsCreateError) {
                    ToastUtils.showMessage(mCreateError);
                }
            }
        });
    }

    @Override
    public void initPresenter() {
        presenter = new HotelCreateOrderPresent();
    }

    public void initRoomNumberWidget(int style) {
        mViewGaussianLayer.setVisibility(View.VISIBLE);
        // The popup is created once and reused, so every call resets the style, the extra mark and
        // the data before showing. Style 2 is the price detail, 3 the arrival time and 4 the room
        // count.
        if (mSingleSelectPopWindow == null) {
            mSingleSelectPopWindow = new RenderPageSingleSelectPopwindow(HotelCreateOrderActivity.this,
                    style,
                    R.layout.public_custom_popup_window_no_cancle_title,
                    false);
        }

        mSingleSelectPopWindow.setStyle(style);

        // -1 clears any "需担保" mark left over from an earlier arrival popup.
        mSingleSelectPopWindow.setExtendsSelect(-1, "");
        View contentView = mSingleSelectPopWindow.getContentView();

        // When the service-fee preference is on, a fee row is shown and the popup is flagged,
        // which adds 20dp to the heights computed below.
        boolean isOpen = new SPUtils(mContext).getValue("service_free_param_List", false);
        if (isOpen) {
            contentView.findViewById(R.id.fl_hotel_service_fee).setVisibility(View.VISIBLE);
            TextView serviceFeeTv = (TextView) mSingleSelectPopWindow.getContentView().findViewById(R.id.tv_service_fee);
            serviceFeeTv.setText(String.valueOf(serviceCharge));

            mSingleSelectPopWindow.setHasServiceFee(true);
        }

        if (style != 3 && style != 4) {
            //双选 显示的是房间详情数据
            if (style == 2) {
                mSingleSelectPopWindow.setDoubleDatas(mOrderTotalInfoDetail);
                setOrderDetailialogHeight(mOrderTotalInfoDetail.size());
            }
        } else {
            //单选 4:房间数 3:到店时间
            if (style == 4) {
                // Room options run from "1间" up to canSelectRoomNum, with bookRoomIndex
                // preselected; 3 rooms left give "1间", "2间" and "3间".
                mSingleSelectPopWindow.setSingleSelectPosition(bookRoomIndex);
                mSingleSelectPopWindow.setDatas(new ArrayList<String>() {
                    {
                        for (int i = 1; i <= canSelectRoomNum; i++) {
                            add(i + "间");
                        }
                    }
                });
                setDialogHeight(canSelectRoomNum);
            } else {

                mSingleSelectPopWindow.setSingleSelectPosition(lastTSelect);
                // The arrival list always passes 9, so its height is capped.
                setDialogHeight(9);


                // Same list priority as configGuarenteeType, so needGuaitem indexes these rows.
                if (selectLst != null && selectLst.size() > 0) {
                    mSingleSelectPopWindow.setDatas(selectLst);
                } else {
                    if (ratePlan.selectT != null && ratePlan.selectT.size() != 0) {
                        mSingleSelectPopWindow.setDatas(ratePlan.selectT);
                    } else {
                        mSingleSelectPopWindow.setDatas(lastArriveTimeArrDefaul);
                    }
                }

                if (ratePlan.payType == 3) {


                    // Guarantee type 3 marks the row that matches holdTime; types 1, 2 and 4 mark
                    // the first row.
                    if (ratePlan.guaType == 3) {
                        mSingleSelectPopWindow.setExtendsSelect(needGuaitem, "需担保");
                    } else if (ratePlan.guaType == 1 || ratePlan.guaType == 2 || ratePlan.guaType == 4) {
                        mSingleSelectPopWindow.setExtendsSelect(0, "需担保");
                    }
                }

            }
        }
        mSingleSelectPopWindow.setOnItemClickListener(this);
        mSingleSelectPopWindow.setCancleVisible(false);
        mSingleSelectPopWindow.setTitleVisible(false);
        mSingleSelectPopWindow.setOnDissmissCallBack(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mViewGaussianLayer.setVisibility(View.GONE);
                setDetailDrawable(false);
            }
        });
        mSingleSelectPopWindow.setPopTitle(null);
        mSingleSelectPopWindow.setTrascantDegree(1f);
        // The detail popup is lifted by the submit bar's measured height so that it sits above the
        // bar; the list popups sit at the bottom edge.
        if (style != 4 && style != 3) {
            contentView.measure(0, 0);
            View confirmLayout = findViewById(R.id.rl_submit_order);
            confirmLayout.measure(0, 0);

            mSingleSelectPopWindow.showWindow(mSubmitOrderHotelTv, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, confirmLayout.getMeasuredHeight());
        } else {
            mSingleSelectPopWindow.showWindow(mSubmitOrderHotelTv, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
        mViewGaussianLayer.setVisibility(View.VISIBLE);
    }

    /**
     * Rows are 60dp each, and more than 8 rows are capped at 295dp; both cases add 20dp when the
     * fee row shows. Three rooms with the fee row give 3×60+20 = 200dp.
     */
    public void setDialogHeight(int size) {
        if (size > 8) {
            mSingleSelectPopWindow.setHeight(
                    PixelUtil.dp2px(this, (mSingleSelectPopWindow.isHasServiceFee() ? 20 : 0) + 295)
            );
        } else
            mSingleSelectPopWindow.setHeight(
                    PixelUtil.dp2px(this, size * 60 + (mSingleSelectPopWindow.isHasServiceFee() ? 20 : 0))
            );
    }


    /**
     * Detail rows are 34dp each, with the same cap: four entries without the fee row give 136dp.
     */
    public void setOrderDetailialogHeight(int size) {

        if (size > 8)
            mSingleSelectPopWindow.setHeight(
                    PixelUtil.dp2px(this, (mSingleSelectPopWindow.isHasServiceFee() ? 20 : 0) + 295)
            );
        else
            mSingleSelectPopWindow.setHeight(
                    PixelUtil.dp2px(this, size * 34 + (mSingleSelectPopWindow.isHasServiceFee() ? 20 : 0))
            );

    }

    @Override
    public void onClick(View view) {
        // Click hook of the crash-trail library, called before the click is handled.
        CrashTrail.getInstance().onClickEventEnter(view, HotelCreateOrderActivity.class);
        int i = view.getId();
        if (i == R.id.tv_room_info) {
            if (roomInfo != null && presenter != null) {
                roomInfo.isfromCreateOder = true;
                presenter.initRoomInfo(roomInfo);
            }
        } else if (i == R.id.tv_number_of_rooms || i == R.id.checkin_room_number_layout) {
            // Manual purchases keep their fixed room count, and no popup opens when the price-plan
            // query reported no rooms left.
            if (!isBuyManual) {
                if (canSelectRoomNum >= 1) {
                    isSelect_Rooms = true;
                    initRoomNumberWidget(4);
                }
            }


        } else if (i == R.id.rl_select_checkin) {
            // Analytics event for tapping the guest row.
            MobclickAgent.onEvent(mContext, "DDTX_ZHR");
            selectGuestOrContact(true);

        } else if (i == R.id.iv_select_contact) {
            selectGuestOrContact(false);

        } else if (i == R.id.tv_order_notes) {
            entryRemarkActivity();

        } else if (i == R.id.tv_room_detail || i == R.id.tv_room_detail_gureete) {
            MobclickAgent.onEvent(mContext, "DDTX_DDMX");
            setDetailDrawable(true);
            initRoomNumberWidget(2);

        } else if (i == R.id.tv_submit_order_hotel) {
            MobclickAgent.onEvent(mContext, "DDTX_TJ");
            // Personal trips skip the cost-center, control and standard checks and go straight to
            // createOrder.
            if (mBusinessPersonalTag == 1) {
                createOrder();
            } else {
                rulerDetact();
            }

        } else if (i == R.id.iv_dialog_back) {
            roomStyleSwitchServer(false);

        } else if (i == R.id.rl_go_more_service) {
            roomStyleSwitchServer(true);

        } else if (i == R.id.tv_arrival_latest) {
            // The flag tells OnItemClick that this popup is for the arrival time.
            isSelect_Rooms = false;
            initRoomNumberWidget(3);

        } else if (i == R.id.tv_booking_read_info) {//预定须知
            Bundle bundle = new Bundle();
            bundle.putSerializable("service_key", HotelIntroduce.initHotelIntroduce(hotelDetailRes));
            bundle.putString("create_order_tips", payDialogContent);
            bundle.putBoolean("is_booking_read", true);
            IntentUtils.startActivity(this, HotelIntroduceActivity.class, bundle);


        } else if (i == R.id.tv_spell_house) {

            // Switches to room sharing. The ordinary guests are dropped, the house list replaces
            // the guest list, and both the entry and the ordinary guest row are hidden, so this
            // runs only once.
            if (roomInfo != null) {
                isSpelling = true;
                if (isSpellOrderOpen) {
                    isSpellOrder = true;
                }
                mPassengerChoiceList.clear();
                mListViewOccupancy.setVisibility(View.GONE);
                mLvSpell.setVisibility(View.VISIBLE);
                findViewById(R.id.tv_spell_tip).setVisibility(View.VISIBLE);
                findViewById(R.id.tv_spell_house).setVisibility(View.GONE);
                findViewById(R.id.rl_select_checkin).setVisibility(View.GONE);
                initSpellGuestAdapter();
            }

        } else if (i == R.id.ll_cost_center) {
            //成本中心
            entryCostCenter();

        }
    }

    /**
     * Appends one empty house per booked room, numbered from 1. It appends to any existing houses,
     * so callers that want a fresh set clear hotelSpellHouseInfoList first, as
     * onStandardTypeChanged does.
     */
    private void initSpellGuestAdapter() {
        if (hotelSpellHouseInfoList == null) {
            hotelSpellHouseInfoList = new ArrayList<>();
        }
        for (int i = 0; i < roomNumDigt; i++) {
            hotelSpellHouseInfoList.add(addEmptyGuests(i + 1));
        }
        if (mSpellAdapter == null) {
            mSpellAdapter = new HotelSpellHouseAdapter(mContext, isShowSpellName, hotelSpellHouseInfoList);
        }
        if (mLvSpell.getAdapter() == null) {
            mLvSpell.setAdapter(mSpellAdapter);
        } else {
            mSpellAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Capacity is roomInfo.maxNum when that is above 1. Otherwise bed type 4 gives 3, bed type 5
     * gives 4, and any other bed type leaves maxCheckInCount as it was (2 at start). Changing this
     * shared field also changes the picker limit and the padding size. The house gets that many
     * blank passengers.
     */
    private HotelSpellHouseInfo addEmptyGuests(int num) {
        HotelSpellHouseInfo hotelSpellHouseInfo = new HotelSpellHouseInfo();
        hotelSpellHouseInfo.houseOrderNum = num;
        hotelSpellHouseInfo.houseGuests = new ArrayList<CommonPassenger>();
        if (roomInfo.maxNum <= 1) {
            if (roomInfo.bedType == 4) {
                maxCheckInCount = 3;
            } else if (roomInfo.bedType == 5) {
                maxCheckInCount = 4;
            }
        } else {
            maxCheckInCount = roomInfo.maxNum;
        }
        for (int i = 0; i < maxCheckInCount; i++) {
            CommonPassenger passenger = new CommonPassenger();
            hotelSpellHouseInfo.houseGuests.add(passenger);
        }

        return hotelSpellHouseInfo;
    }

    /**
     * 设置详情右侧箭头的朝向
     * showDialog true :向下
     * false:向上
     */
    public void setDetailDrawable(boolean showDialog) {
        if (showDialog) {
            mRoomDetailTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.svg_blue_arrow_down, 0);
            ((TextView) findViewById(R.id.tv_room_detail_gureete)).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.svg_blue_arrow_up, 0);
        } else {
            mRoomDetailTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.svg_blue_arrow_up, 0);
            ((TextView) findViewById(R.id.tv_room_detail_gureete)).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.svg_blue_arrow_down, 0);
        }
    }

    public void selectGuestOrContact(boolean isGuest) {
        // People preselected in the picker: normally the guest list; with room sharing, only the
        // named guests of the house at houseOrderNum; on personal trips, only the named guests.
        List<CommonPassenger> selectedContacts = mPassengerChoiceList;
        if (isSpelling) {
            selectedContacts = new ArrayList<>();
            for (CommonPassenger genP : hotelSpellHouseInfoList.get(houseOrderNum).houseGuests) {
                if (StringUtils.isNotEmpty(genP.PassengerName)) {
                    selectedContacts.add(genP);
                }
            }
        }

        if (mBusinessPersonalTag == 1) {
            selectedContacts = new ArrayList<>();
            for (CommonPassenger genP : mPassengerChoiceList) {
                if (StringUtils.isNotEmpty(genP.PassengerName)) {
                    selectedContacts.add(genP);
                }
            }
        }
        SelectPersonComponent.Builder builder = new SelectPersonComponent.Builder();
        // Limits are 1 contact, maxCheckInCount per shared room, or one guest per room. Results
        // come back under request code 10001 for a contact, PASSENGER_CODE for guests and SPELL_CODE for
        // shared-room guests.
        builder.setBizType((isGuest) ? BizType.HOTEL : BizType.HOTEL_CONTACT)
                .setContext(this)
                .setTotalLimit(isGuest ? (isSpelling ? maxCheckInCount : roomNumDigt) : 1)
                .setTripType((mBusinessPersonalTag == 0) ? 0 : 1)
                .setSelectedContacts(selectedContacts)
                .setTitle(isGuest ? getString(R.string.check_in_guest) : "联系人")
                .setShowFrequent(true)
                .setShowSearchBar(true)
                .setBookPersonLimit(isGuest && mBusinessPersonalTag == 0)
                .setAutoCheckBookPermission((isSpelling && isGuest && mBusinessPersonalTag == 0) ? true : false)
                .setTmcNo(AccountInfo.getAccountInfo(this).tmcNo)
                .setCompanyNo(AccountInfo.getAccountInfo(this).companyNo)
                .setRequestCode(isGuest ? (isSpelling ? SPELL_CODE : PASSENGER_CODE)
                        : 10001);

        // The contact picker always starts with nothing selected.
        if (!isGuest) {
            builder.setSelectedContacts(new ArrayList<CommonPassenger>());
        }
        // For guests, users with isAttnRole 1 may also pick outside contacts.
        if (AccountInfo.getAccountInfo(mContext).isAttnRole == 1 && isGuest) {
            builder.setShowOutContacts(true);
        }

        // Personal trips offer frequent, invited and company contacts; business users with
        // isAttnRole 1 get only the invite function.
        if (mBusinessPersonalTag == 1) {
            List<SelectPersonComponent.FunctionType> functionTypeList = new ArrayList<>();
            functionTypeList.add(SelectPersonComponent.FunctionType.FREQUENT_CONTACTS);
            functionTypeList.add(SelectPersonComponent.FunctionType.INVITE_PERSON);
            functionTypeList.add(SelectPersonComponent.FunctionType.ENTERPRISE_CONTACT);
            builder.setFunctionList(functionTypeList);
        } else {
            if (AccountInfo.getAccountInfo(mContext).isAttnRole == 1 && isGuest) {
                builder.setShowOutContacts(true);
                List<SelectPersonComponent.FunctionType> functionTypeList = new ArrayList<>();
                functionTypeList.add(SelectPersonComponent.FunctionType.INVITE_PERSON);
                builder.setFunctionList(functionTypeList);
            }
        }

        builder.build().start();
    }

    /**
     * Toggles the room dialog between the service list (true) and the room facilities grid, using
     * the dialog views bound by initRoomInfoDialogView.
     */
    public void roomStyleSwitchServer(boolean switchServer) {
        mDialogBackIV.setVisibility(switchServer ? View.VISIBLE : View.GONE);
        mRuleRL.setVisibility(switchServer ? View.GONE : View.VISIBLE);
        mGoMoreInfoIV.setVisibility(switchServer ? View.GONE : View.VISIBLE);
        mDialogTitle.setGravity(switchServer ? Gravity.CENTER : Gravity.LEFT);
        if (switchServer) {
            mDialogTitle.setText(R.string.hotel_product_detail_service);
            initIntroduceList();
        } else {
            initRoomInfoDialogRecyclerView();
        }
    }

    public void entryRemarkActivity() {
        Bundle bundle = new Bundle();
        // The packed remark indices and the free text are sent back, so the remark screen reopens
        // with the current choice.
        bundle.putSerializable("select_list", remarkSelectIndex);
        bundle.putString("personalRemarkContent", personalRemarkContent);
        bundle.putBoolean("isShowEdit", remarkInputIsOpen);
        // The remark screen returns under request code REMARK_TYPE_CODE, carrying the selected indexes, the free
        // text and whether editing is allowed.
        IntentUtils.startActivityForResult(this, OrderRemarkActivity.class, bundle, REMARK_TYPE_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result only resets isPassengerReSelect for the staff picker (PASSENGER_CODE). All
        // other earlier selections stay as they were.
        if (resultCode != RESULT_OK) {
            if (requestCode == PASSENGER_CODE) {
                isPassengerReSelect = false;
            }
            return;
        }
        switch (requestCode) {
            // Cost-center result: the presenter converts the raw centers into the list sent with
            // the order, and the names are joined for display with empty ones skipped. Names A,
            // empty and C give "A,C", and the label changes only when the joined text is
            // non-empty.
            case SELECT_COST_CENTER://费用中心
               ArrayList<CCBusinessCostCenter> businessCostCenters = (ArrayList<CCBusinessCostCenter>) data.getSerializableExtra("costLists");
               costInfoModels = (ArrayList<CCCostInfoModel>) data.getSerializableExtra("costModelLists");
                if (businessCostCenters != null) {
                    if (mCCostCenterInfovos == null) {
                        mCCostCenterInfovos = new ArrayList<CCCostCenterTrainOrCarInfoVo>();
                    }
                    mCCostCenterInfovos.clear();
                    mCCostCenterInfovos.addAll(presenter.convertToCenterInfoVo(businessCostCenters));
                }
                data.getBooleanExtra("checkResult", false);
                if (costInfoModels != null && !costInfoModels.isEmpty()) {
                    SpannableStringBuilder costCenterBuilder = new SpannableStringBuilder();
                    for (int i = 0; i < costInfoModels.size(); i++) {
                        String coscenterName = costInfoModels.get(i).costCenterName;
                        if (!StringUtils.isEmpty(coscenterName)) {
                            if (i != (costInfoModels.size() - 1)) { // 各个成本中心之间使用，隔开
                                coscenterName = coscenterName + ",";
                            }
                            costCenterBuilder.append(coscenterName);
                        }
                    }
                    if (!TextUtils.isEmpty(costCenterBuilder)) {
                        mTvCostCenterName.setText(costCenterBuilder);
                        mTvCostCenterName.setTextColor(getResources().getColor(R.color.color_333333));
                    }
                }
                break;

            // Contact result; only the first selected person is used.
            case 10001://选择联系人
                addContact(data.getExtras());
                break;
            case PASSENGER_CODE://选择员工
                addCheckInGuest(data.getExtras());
                break;
            // Handled the same way as PASSENGER_CODE. A cancel here does not reset isPassengerReSelect.
            case SPELL_CODE:
                addCheckInGuest(data.getExtras());
                break;
            case REMARK_TYPE_CODE:
                fetchRemarkDataFromIntent(data);
                break;
        }
    }

    /**
     * 清除费用中心信息
     */
    private void clearCostCenter() {
        // Called whenever guests or the room count change, because cost-center choices are tied to
        // specific guests.
        if(mCCostCenterInfovos != null){
            mCCostCenterInfovos.clear();
        }
        centerModel = null;
        costInfoModels = null;
        mTvCostCenterName.setText("选择成本中心");
        mTvCostCenterName.setTextColor(getResources().getColor(R.color.color_a5a5a5));
    }

    /**
     * 填充联系人  ---从页面返回值
     */
    public void addContact(Bundle bundleContactor ) {
        if (bundleContactor != null) {
            ArrayList<CommonPassenger> contactorChoiceList =
                    (ArrayList<CommonPassenger> ) bundleContactor.getSerializable("SelectPassenger");
            if (contactorChoiceList == null || contactorChoiceList.isEmpty()){
                return;
            }
            // Only the first selected person becomes the contact.
            CommonPassenger commonPassenger = contactorChoiceList.get(0);
            if (commonPassenger.staffTMCInfo != null && commonPassenger.staffTMCInfo.StaffID != null) {
                contactStaffId = commonPassenger.staffTMCInfo.StaffID;
            } else {
                contactStaffId = "";
            }
            mSelectContactEt.setText(commonPassenger.PassengerName);
            mSelectContactEt.setTextColor(getResources().getColor(R.color.color_333333));
            // A contact with a staff id gets the phone masked by hideIdCardNum, others show the
            // raw number, and a missing phone clears the field.
            if (commonPassenger.Phone != null) {
                if (contactStaffId != null && !contactStaffId.isEmpty()) {
                    mContactNumberEt.setText(StringUtils.hideIdCardNum(commonPassenger.Phone, -1));
                } else {
                    mContactNumberEt.setText(commonPassenger.Phone);
                }
            } else {
                mContactNumberEt.setText("");
            }
        }
    }

    /**
     * 填充默认联系人
     */
    public void addDefaultContact() {
        // Uses the logged-in account's staff id and name, with the account phone masked.
        contactStaffId = AccountInfo.getAccountInfo(mContext).staffId;
        mSelectContactEt.setText(AccountInfo.getAccountInfo(mContext).staffName);
        mSelectContactEt.setTextColor(getResources().getColor(R.color.color_333333));
        if (AccountInfo.getAccountInfo(mContext).phone != null) {
            mContactNumberEt.setText(StringUtils.hideIdCardNum(AccountInfo.getAccountInfo(mContext).phone,-1));
        } else {
            mContactNumberEt.setText("");
        }

    }

    /**
     * 填充被住人员
     */
    public void  addCheckInGuest(Bundle bundlePassenger){
        if (bundlePassenger != null) {
            // Any guest change drops the cost-center choice, which belonged to the previous
            // guests.
            clearCostCenter();
            ArrayList<CommonPassenger> backSelectList = (ArrayList<CommonPassenger>)bundlePassenger
                    .getSerializable("SelectPassenger");
            // With room sharing, the whole selection is rejected with a toast if any chosen staff
            // id already sits in another house; nothing is changed in that case.
            if (isSpelling && backSelectList != null && !backSelectList.isEmpty()) {
                for (int k = 0; k < backSelectList.size(); k++) {
                    for (int i = 0; i < hotelSpellHouseInfoList.size(); i++) {
                        if (i != houseOrderNum) {
                            for(CommonPassenger passenger : hotelSpellHouseInfoList.get(i).houseGuests) {
                                if (StringUtils.isNotEmpty(passenger.PassengerName) && passenger.staffTMCInfo != null && StringUtils.isNotEmpty(passenger.staffTMCInfo.StaffID)
                                        && backSelectList.get(k).staffTMCInfo != null && passenger.staffTMCInfo.StaffID.equals(backSelectList.get(k).staffTMCInfo.StaffID)) {
                                    ToastUtils.showMessage("入住人选择重复，请重新选择入住人");
                                    return;
                                }
                            }
                        }
                    }
                }
            }
            boolean containNormalStaff = false ;
            boolean containOutStaff =false;
            // Classifies the selection as holding normal staff (isOuterContact 0), outside
            // contacts (1), or both.
            for(CommonPassenger commonPassenger : backSelectList){
                if (!containNormalStaff && commonPassenger.passenger.isOuterContact == 0){
                    containNormalStaff = true;
                }
                if (!containOutStaff && commonPassenger.passenger.isOuterContact == 1){
                    containOutStaff = true;
                }
            }
            // Mixing the two is refused when outside contacts carry their own cost centers
            // (enableCostExternalContact 1). Confirming the dialog keeps only the outside
            // contacts.
            if(containOutStaff && containNormalStaff
                    && CostCenterCompont.mDefaultCostCenterSettings != null && CostCenterCompont.mDefaultCostCenterSettings.enableCostExternalContact == 1){
                Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, "提示", "外部员工和正式员工不能同时选择","取消","确认");
                dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                    @Override
                    public void onLeftClick() {
                    }

                    @Override
                    public void onRightClick() {
                        mPassengerChoiceList.clear();
                        for(CommonPassenger commonPassenger : backSelectList){
                            if (commonPassenger.passenger.isOuterContact == 1){
                                mPassengerChoiceList.add(commonPassenger);
                            }
                        }
                        // In shared-room mode, the outside contacts overwrite the current house's
                        // slots from index 0, and the remaining slots stay as they were.
                        if (isSpelling && isSpellOpen) {
                            for (int j = 0; j < hotelSpellHouseInfoList.size(); j++) {
                                if (j == houseOrderNum) {
                                    ArrayList<CommonPassenger> houseGuests = hotelSpellHouseInfoList.get(j).houseGuests;
                                    if (houseGuests != null) {
                                        int count = 0;
                                        for(CommonPassenger commonPassenger : backSelectList){
                                            if (commonPassenger.passenger.isOuterContact == 1){
                                                houseGuests.set(count,commonPassenger);
                                                count++;
                                            }
                                        }
                                    }
                                    break;
                                }
                            }
                            mSpellAdapter.notifyDataSetChanged();
                        }
                        updateCreateOrderInfo();
                        updateOrderFee();
                        mHotelGuestAdapter.notifyDataSetChanged();
                    }
                });
                dialog.show();
            }else{
                // The picked people replace the current house, padded with blanks up to
                // maxCheckInCount. The guest list is then rebuilt from the named guests of every
                // house in house order: with capacity 2, house 1 holding A and house 2 getting B
                // and C, the list becomes A, B, C.
                if (isSpelling) {
                    mPassengerChoiceList.clear();
                    for (int i = 0; i < hotelSpellHouseInfoList.size(); i++) {
                        if (i == houseOrderNum) {
                            ArrayList<CommonPassenger> houseGuests = hotelSpellHouseInfoList.get(i).houseGuests;
                            houseGuests.clear();
                            houseGuests.addAll(backSelectList);
                            if (maxCheckInCount - backSelectList.size() > 0) {
                                for (int j = 0; j < maxCheckInCount - backSelectList.size(); j++) {
                                    CommonPassenger commonPassenger = new CommonPassenger();
                                    houseGuests.add(commonPassenger);
                                }
                            }
                            break;
                        }
                    }

                    for (int i = 0; i < hotelSpellHouseInfoList.size(); i++) {
                        for (int j = 0; j < hotelSpellHouseInfoList.get(i).houseGuests.size(); j++) {
                            if (StringUtils.isNotEmpty(hotelSpellHouseInfoList.get(i).houseGuests.get(j).PassengerName)) {
                                mPassengerChoiceList.add(hotelSpellHouseInfoList.get(i).houseGuests.get(j));
                            }
                        }

                    }
                }else{
                    mPassengerChoiceList.clear();
                    mPassengerChoiceList.addAll(backSelectList);
                }
                if (mPassengerChoiceList != null) {
                    // Marks guests as picked, which arms the re-pick after a standard-type change.
                    isPassengerReSelect = true;
                    if(!isSpelling){
                        mListViewOccupancy.setVisibility(View.VISIBLE);
                    }
                    // On personal trips the first guest also becomes the contact.
                    if(mBusinessPersonalTag == 1){
                        mHotelGuestAdapter.notifyDataSetChanged();
                        if( mPassengerChoiceList != null && mPassengerChoiceList.size()>0){
                            if (mPassengerChoiceList.get(0).staffTMCInfo != null) {
                                contactStaffId = mPassengerChoiceList.get(0).staffTMCInfo.StaffID;
                            }
                            mSelectContactEt.setText(mPassengerChoiceList.get(0).PassengerName);
                            mSelectContactEt.setTextColor(getResources().getColor(R.color.color_333333));
                            if (mPassengerChoiceList.get(0).passenger.isOuterContact !=1 && contactStaffId != null && !contactStaffId.isEmpty()) {
                                mContactNumberEt.setText(StringUtils.hideIdCardNum(mPassengerChoiceList.get(0).Phone,-1));
                            } else if (mPassengerChoiceList.get(0).Phone != null) {
                                mContactNumberEt.setText(mPassengerChoiceList.get(0).Phone);
                            } else {
                                mContactNumberEt.setText("");
                            }
                        }
                    }
                    refreshGustAdapter();
                    updateOrderFee();
                    // Business trips look up apply forms for the guests just picked, only the
                    // current house in shared-room mode; the answer returns through SelectApplay.
                    if(mBusinessPersonalTag == 0) MatchRuleCompont.selectHotelApply(getStandardInfo(false),this);
                }
            }
        }
    }



    /**
     * 校验规则/成本中心/客人和联系人重填提醒
     */
    public void rulerDetact(){
        // A mandatory cost center may be skipped only when every guest is an outside contact and
        // the settings give enableCostExternalContact 0. An empty guest list contains no outside
        // contact, so it is blocked too.
        if(mBusinessPersonalTag == 0 && isMustCostCenter){
            if(mCCostCenterInfovos == null || mCCostCenterInfovos.isEmpty()){
                //仅含外部员工时按成本中心设置决定是否必选
                boolean containOutStaff = false;
                boolean containNormalStaff = false;
                for(CommonPassenger passenger : mPassengerChoiceList){
                    if (!containNormalStaff && passenger.passenger.isOuterContact == 0){
                        containNormalStaff = true;
                    }
                    if (!containOutStaff && passenger.passenger.isOuterContact == 1){
                        containOutStaff = true;
                    }
                }
                if((containNormalStaff || !containOutStaff)
                        || mCostcenterSetting == null
                        || mCostcenterSetting.enableCostExternalContact != 0){
                    ToastUtils.showMessage("请选择成本中心");
                    return;
                }
            }
        }
        // Users with isAttnRole 1 and a non-zero standard type first ask for the company's control
        // setting: controlled leads to the standard checks, and uncontrolled leads straight to
        // creating the order.
        if (AccountInfo.getAccountInfo(mContext).isAttnRole == 1 && travelType != 0) {
            showLoadingDialog();
            MatchRuleCompont.isInControl(AccountInfo.getAccountInfo(mContext).companyNo, new TSIsInControlResult() {
                @Override
                public void isControl(boolean isControl) {
                    dismissLoadingDialog();
                    if(isControl){
                        checkHotelRule();
                    }else{
                        //联系电话为空时用第一位入住人填充联系人
                        if(mPassengerChoiceList != null && mPassengerChoiceList.size()>0 &&
                                mPassengerChoiceList.get(0).staffTMCInfo != null && TextUtils.isEmpty(mContactNumberEt.getText())){
                            contactStaffId = mPassengerChoiceList.get(0).staffTMCInfo.StaffID;
                            mSelectContactEt.setText(mPassengerChoiceList.get(0).PassengerName);
                            mSelectContactEt.setTextColor(getResources().getColor(R.color.color_333333));
                            if (mPassengerChoiceList.get(0).passenger.isOuterContact != 1 && contactStaffId != null && !contactStaffId.isEmpty()) {
                                mContactNumberEt.setText(StringUtils.hideIdCardNum(mPassengerChoiceList.get(0).Phone,-1));
                            } else if (mPassengerChoiceList.get(0).Phone != null) {
                                mContactNumberEt.setText(mPassengerChoiceList.get(0).Phone);
                            } else {
                                mContactNumberEt.setText("");
                            }
                        }
                        createOrder();
                    }
                }
            });
        } else {
            // Standard type 0 skips rule matching entirely.
            if(travelType == 0){
                if(isSpelling){
                    mSpellAdapter.notifyDataSetChanged();
                }else{
                    if(mHotelGuestAdapter != null) mHotelGuestAdapter.notifyDataSetChanged();
                }
                createOrder();
            }else{
                checkHotelRule();
            }
        }
    }

    /**
     * The ordinary guest list is hidden when empty; shared-room mode only refreshes the houses.
     */
    public void refreshGustAdapter(){
        if(isSpelling){
            mSpellAdapter.notifyDataSetChanged();
        }else{
            if(mPassengerChoiceList != null && mPassengerChoiceList.size()>0){
                mListViewOccupancy.setVisibility(View.VISIBLE);
            }else{
                mListViewOccupancy.setVisibility(View.GONE);
            }
            mHotelGuestAdapter.notifyDataSetChanged();
        }
    }

    public void fetchRemarkDataFromIntent(Intent data){
        boolean isRemarkContentChanged = data.getBooleanExtra("hasResultChange", false);
        // Nothing changes unless the remark screen reports a change.
        if (isRemarkContentChanged) {
            remarkSelectIndex.clear();
            ArrayList<Integer> tempSelectList = (ArrayList<Integer>) data.getExtras().getSerializable("select_list");
            remarkContent = "";
            personalRemarkContent = "";
            if (tempSelectList != null && tempSelectList.size() > 0) {
                remarkSelectIndex.addAll(tempSelectList);
                ArrayList<String> key = new ArrayList<>(remarkDatas.keySet());
                for (int i = 0; i < remarkSelectIndex.size(); i++) {
                    try {
                        // 高位为分组序号，低20位为组内序号
                        int index = remarkSelectIndex.get(i);
                        // The high bits give the group and the low 20 bits give the item. Index
                        // 2097157 (2<<20 plus 5) is group 2, item 5: the sixth item under the
                        // third key of remarkDatas, whose key order comes from the price-plan
                        // result.
                        int groupId = (index) >> 20;
                        int childId = (index) & (~(groupId << 20));
                        List<String> childrelst = remarkDatas.get(key.get(groupId));
                        if (childrelst.get(childId) != null) {
                            // Chosen items are joined with ";".
                            if (i == 0) {
                                remarkContent = (remarkContent + childrelst.get(childId));
                            } else {
                                remarkContent = (remarkContent + ";" + childrelst.get(childId));
                            }

                        }
                    } catch (Exception e) {
                    }
                }
            }
            personalRemarkContent = data.getExtras().getString("personalRemarkContent");
            // When both parts exist the text reads "items;text;"; a single part is shown as is,
            // and both empty gives a blank. This text becomes the order remark in
            // getCreateOrderParameter.
            if (remarkContent != null && personalRemarkContent != null) {
                if (remarkContent.isEmpty() && personalRemarkContent.isEmpty()) {
                    mOrderNotesTv.setText("");
                } else if (!remarkContent.isEmpty() && !personalRemarkContent.isEmpty()) {
                    mOrderNotesTv.setText(remarkContent + ";" + personalRemarkContent + ";");
                } else if (!remarkContent.isEmpty()) {
                    mOrderNotesTv.setText(remarkContent);
                } else if (!personalRemarkContent.isEmpty()) {
                    mOrderNotesTv.setText(personalRemarkContent);
                }
            }
        }
    }

    public TSHotelRuleReq getStandardInfo(boolean isCheckStandard) {
        TSHotelRuleReq standardInfoRequest = new TSHotelRuleReq();
        AccountInfo accountInfo = AccountInfo.getAccountInfo(mContext);
        // Both dates are sent at midnight.
        standardInfoRequest.beginD = beginCheckIn + " 00:00:00";
        standardInfoRequest.cityN = cityModel.cityName;
        standardInfoRequest.code = cityModel.cityCode;
        standardInfoRequest.comId = accountInfo.companyNo;
        standardInfoRequest.deptId = accountInfo.deptNo;
        standardInfoRequest.coopH = hotelDetailRes.coopH;
        standardInfoRequest.endD = awayTime + " 00:00:00";
        // US symbols keep the decimal separator a dot whatever the device locale, so parseDouble
        // accepts the formatted price.
        DecimalFormat mDecimalFormat = new DecimalFormat("###################.###########", new DecimalFormatSymbols(Locale.US));
        standardInfoRequest.price = Double.parseDouble(mDecimalFormat.format(ratePlan.channels.get(0).price));
        // Manual purchases of product type 1 send a per-room-night price: the channel price
        // divided by the nights, plus the postage and invoice fees divided by nights and rooms,
        // with each division rounded up to 2 decimals. Price 600, 2 nights, 1 room and fees 10 and
        // 20 give 300.00 + 15.00 = 315.00.
        if (isBuyManual && ratePlan.proType == 1) {

            new DecimalFormat("0");
            BigDecimal singelExternalPrice = (new BigDecimal(offlineSubmitResponse.getPostageFee()).add(new BigDecimal(offlineSubmitResponse.getInvoiceAddFee())))
                    .divide(new BigDecimal(stayawayLenth), 2, RoundingMode.UP) //除以间夜
                    .divide(new BigDecimal(roomNumDigt), 2, RoundingMode.UP); //除以间数

            standardInfoRequest.price = new BigDecimal(standardInfoRequest.price)
                    .divide(new BigDecimal(Integer.parseInt(stayawayLenth)), 2, RoundingMode.UP) //除以间夜
                    .add(singelExternalPrice).doubleValue();
        }
        standardInfoRequest.standardType = 3;
        standardInfoRequest.tmcId = accountInfo.tmcNo;
        standardInfoRequest.travelT = travelType;
        standardInfoRequest.zoneName = hotelDetailRes.zone;
        standardInfoRequest.hotelStarType = "";

        StringBuilder startBuilder = new StringBuilder();
        // Star numbers 2 to 5 map to codes 2, 4, 6 and 8, and star-name classes add 1, 3, 5 or 7.
        // The codes are comma-joined with the trailing comma removed, so star 4 named "高档" gives
        // "6,5".
        switch (hotelDetailRes.star) {
            case 2:
                startBuilder.append("2,");
                break;
            case 3:
                startBuilder.append("4,");
                break;
            case 4:
                startBuilder.append("6,");
                break;
            case 5:
                startBuilder.append("8,");
                break;
        }
        if (hotelDetailRes.starN != null) {
            if (hotelDetailRes.starN.contains("经济")) {
                startBuilder.append("1,");
            } else if (hotelDetailRes.starN.contains("舒适")) {
                startBuilder.append("3,");
            } else if (hotelDetailRes.starN.contains("高档")) {
                startBuilder.append("5,");
            } else if (hotelDetailRes.starN.contains("豪华")) {
                startBuilder.append("7,");
            }
        }
        //手动--拼接酒店星级
        if (isBuyManual) {
            // Manual purchases use the offline star type instead.
            standardInfoRequest.hotelStarType = offlineSubmitResponse.getHotelStartType() + "";
        } else {
            if (startBuilder.length() > 0) {
                startBuilder.deleteCharAt(startBuilder.length() - 1);
                standardInfoRequest.hotelStarType = startBuilder.toString();
            }
        }

        standardInfoRequest.staffs = new ArrayList<>();
        // Room sharing sets orderType 2 for shared-room orders and 1 otherwise. isCheckStandard
        // false converts only the current house, which is used right after a house is picked; true
        // converts every house, which is used at submission. Ordinary bookings convert the whole
        // guest list.
        if (isSpelling) {
            if (isSpellOrder) {
                standardInfoRequest.orderType = 2;
            } else {
                standardInfoRequest.orderType = 1;
            }

            if (!isCheckStandard) {
                convertPassGer2HotelRuler(standardInfoRequest, hotelSpellHouseInfoList.get(houseOrderNum).houseGuests, hotelSpellHouseInfoList.get(houseOrderNum).houseOrderNum);
            } else {
                for (int i = 0; i < hotelSpellHouseInfoList.size(); i++) {
                    convertPassGer2HotelRuler(standardInfoRequest, hotelSpellHouseInfoList.get(i).houseGuests, hotelSpellHouseInfoList.get(i).houseOrderNum);
                }
            }

        } else {
            convertPassGer2HotelRuler(standardInfoRequest, mPassengerChoiceList, 0);
        }

        // Apply choices made earlier are copied onto request staff with the same id, ignoring
        // case.
        if (tsHotelRuleReq != null) {
            if (tsHotelRuleReq.staffs != null) {
                for (TSHotelStaffRequest staffs : tsHotelRuleReq.staffs) {
                    if ((standardInfoRequest != null) && (standardInfoRequest.staffs != null)) {
                        for (TSHotelStaffRequest staffRequest : standardInfoRequest.staffs) {
                            if (staffs.staffId.equalsIgnoreCase(staffRequest.staffId)) {
                                staffRequest.applyId = staffs.applyId;
                                staffRequest.mApplyId = staffs.mApplyId;
                                staffRequest.thirdApplyId = staffs.thirdApplyId;
                                staffRequest.roomIndex = staffs.roomIndex;
                            }
                        }
                    }
                }
            }
        }

        return standardInfoRequest;
    }

    /**
     * 校验酒店差旅标准：人员为空直接创建订单，否则匹配标准后根据结果创建订单或提交申请
     */
    public void checkHotelRule() {

        // Every guest or house is checked at submission time.
        TSHotelRuleReq standardInfoRequest = getStandardInfo(true);

        // The staff list is empty when the standard type is 0, when no standard types exist, or
        // when all guests are outside contacts.
        if (standardInfoRequest.staffs.isEmpty()) { // 人员为空不走标准
            if (isSpelling) {
                mSpellAdapter.notifyDataSetChanged();
            } else {
                mHotelGuestAdapter.notifyDataSetChanged();
            }

            createOrder();
        } else if (fillApplayNum() && (mBusinessPersonalTag != 0 || mConfigRenderCompont.checkInputValide())) {
            showLoadingDialog(getString(R.string.querying_stand_rule));
            MatchRuleCompont.matchHotelRule(standardInfoRequest, new TSMatchRuleResult() {
                @Override
                public void isMatchRule(boolean isMatchRule, ArrayList<TSViolationModel> staffLists, TSMatchRuleResult mMatchRuleResult) { // 匹配酒店标准结果
                    dismissLoadingDialog();

                    // Only a full match creates the order here; other outcomes come back through
                    // the remaining callbacks.
                    if (isMatchRule) {
                        addStandardPassenger(staffLists);
                        createOrder();
                    }
                }

                @Override
                public void selectRuleReason(ArrayList<TSViolationModel> staffList) { // 返回不合规原因
                    // Once reasons are given, guests are marked and the order is created.
                    addStandardPassenger(staffList);
                    createOrder();
                }

                @Override
                public void submitApply(ArrayList<TSViolationModel> applyList) { // 点击下一步提交申请按钮
                    apply(applyList);
                }

                @Override
                public void reselectTrain() { // 点击下一步，重新选择酒店
                    // Returns to the hotel list, closing the screens above it.
                    AppManager.getAppManager().finishToActivity(HotelListActivity.class);
                }

                @Override
                public void onError(String errorReason) {
                    dismissLoadingDialog();

                    ToastUtils.showMessage(errorReason);
                    // Errors and cancellations wipe the guests; houses are rebuilt empty and keep
                    // their numbers.
                    if (isSpelling) {
                        for (int i = 0; i < hotelSpellHouseInfoList.size(); i++) {
                            hotelSpellHouseInfoList.get(i).houseGuests.clear();
                            hotelSpellHouseInfoList.set(i, addEmptyGuests(hotelSpellHouseInfoList.get(i).houseOrderNum));
                        }

                        mSpellAdapter.notifyDataSetChanged();
                    } else {
                        mPassengerChoiceList.clear();
                        mHotelGuestAdapter.notifyDataSetChanged();
                    }

                }

                @Override
                public void onCancel() {
                    if (isSpelling) {
                        for (int i = 0; i < hotelSpellHouseInfoList.size(); i++) {
                            hotelSpellHouseInfoList.get(i).houseGuests.clear();
                            hotelSpellHouseInfoList.set(i, addEmptyGuests(hotelSpellHouseInfoList.get(i).houseOrderNum));
                        }

                        mSpellAdapter.notifyDataSetChanged();
                    } else {
                        mPassengerChoiceList.clear();
                        if (mPassengerChoiceList != null && mPassengerChoiceList.size() == 0) {
                            mListViewOccupancy.setVisibility(View.GONE);
                        }

                        mHotelGuestAdapter.notifyDataSetChanged();
                    }


                }

                @Override
                public void onDefaultCostcenterInfos(ArrayList<CCCostInfoModel> mSelectCostInfoLists) {
                    try {
                        // Only shared-room mode keeps these defaults. Each staff number is added
                        // once, with its cost multiplied by the nights: 300 over 2 nights gives
                        // 600.
                        if (isSpelling) {
                            if (mSpellCostInfoModels == null) {
                                mSpellCostInfoModels = new ArrayList<>();
                            }
                            ArrayList<CCCostInfoModel> selectCostcenterFromApply = new ArrayList<>();
                            for (int i = 0; i < mSelectCostInfoLists.size(); i++) {
                                boolean isContainSpellCostcenter = false;
                                for (int j = 0; j < mSpellCostInfoModels.size(); j++) {
                                    if ((mSelectCostInfoLists.get(i).staffModelList != null
                                            && !mSelectCostInfoLists.get(i).staffModelList.isEmpty())
                                            && mSelectCostInfoLists.get(i).staffModelList.get(0).staffNo.equals(mSpellCostInfoModels.get(j).staffModelList.get(0).staffNo)) {
                                        isContainSpellCostcenter = true;
                                        break;
                                    }
                                }

                                if (!isContainSpellCostcenter) {
                                    CCCostInfoModel mCCostInfoModel = mSelectCostInfoLists.get(i);
                                    mCCostInfoModel.costPrice = Double.valueOf(stayawayLenth) * mCCostInfoModel.costPrice;
                                    selectCostcenterFromApply.add(mCCostInfoModel);
                                }
                            }
                            mSpellCostInfoModels.addAll(selectCostcenterFromApply);
                        }
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onSelectOverPay(ArrayList<TSViolationModel> violateListBeans) {
                    for (TSViolationModel tsViolateListBean : violateListBeans) {
                        if (tsViolateListBean.mViolationList != null && tsViolateListBean.mViolationList.size() > 0) {
                            for (TSViolationDetail tsViolationDetail : tsViolateListBean.mViolationList) {
                                // Condition type 20 violations without a reason get a default
                                // reason saying the guest will pay the excess.
                                if (tsViolationDetail.conditionType == 20 && StringUtils.isEmpty(tsViolateListBean.overBookingReason)) {
                                    tsViolateListBean.overBookingReason = "我愿意承担超标部分的费用";
                                }
                            }
                        }

                    }
                    addStandardPassenger(violateListBeans);
                    // Pay-over marks the order, so getCreateOrderParameter splits it into company
                    // and personal fees.
                    isPayOver = true;
                    createOrder();
                }
            }, applyInfoVos, mAppTsApplyInfo);
        }
    }

    /**
     * Skips blank slots (no passenger) and outside contacts, and adds staff only when standard
     * types exist and travelType is non-zero; otherwise the staff list stays empty and
     * checkHotelRule creates the order without matching. In shared-room mode roomIndex is the
     * passed number plus one.
     */
    public void convertPassGer2HotelRuler(TSHotelRuleReq standardInfoRequest, ArrayList<CommonPassenger> passengers, int bookRoomIndex) {
        for (CommonPassenger passenger : passengers) {
            TSHotelStaffRequest staffInfo;
            if (passenger.passenger == null || passenger.passenger.isOuterContact == 1) { // 过滤外部联系人
                continue;
            }

            if (hotelStandardTypeInfo != null && travelType != 0) {
                staffInfo = new TSHotelStaffRequest();

                staffInfo.staffId = passenger.staffTMCInfo.StaffID;
                staffInfo.staffName = passenger.staffTMCInfo.StaffName;
                staffInfo.deptNO = passenger.staffTMCInfo.DepartmentID;
                staffInfo.positionId = passenger.staffTMCInfo.PositionID;
                if (isSpelling) {
                    staffInfo.roomIndex = bookRoomIndex + 1;
                }

                standardInfoRequest.staffs.add(staffInfo);
            }
        }
    }


    private void apply(ArrayList<TSViolationModel> applyList) {
        ArrayList<CommonPassenger> passengers = new ArrayList<>();//转换好的申请人数据
        // Collects guests whose staff id matches a staff member who needs approval; in shared-room
        // mode only the current house is searched.
        for (TSViolationModel tsViolationModel : applyList) {
            ArrayList<CommonPassenger> passengerLists = mPassengerChoiceList;
            if (isSpelling) {
                passengerLists = hotelSpellHouseInfoList.get(houseOrderNum).houseGuests;
            }
            for (CommonPassenger passenger : passengerLists) {
                if (!StringUtils.isEmpty(passenger.staffTMCInfo.StaffID) && passenger.staffTMCInfo.StaffID.equals(tsViolationModel.staffId)) {
                    passengers.add(passenger);
                }
            }
        }

        // Each guest becomes a node of type 2 with staff, name and department fields for the
        // approval page, which opens with the account's application-form URL.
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
        // Ordinary bookings rebuild the violation list from scratch; shared-room mode keeps adding
        // to it.
        if (!isSpelling) {
            mTSViolationModel.clear();
            mDefaultCostCenter.clear();
        } // 清空不合规标记
        ArrayList<CommonPassenger> tempCommonPassengers = new ArrayList<>();
        // Each house is rebuilt from its guests kept by convertTsPanssenger and padded with
        // blanks. The scratch list is cleared for each house and its contents copied in by addAll.
        if (isSpelling) {
            for (int i = 0; i < hotelSpellHouseInfoList.size(); i++) {
                tempCommonPassengers.clear();
                convertTsPanssenger(hotelSpellHouseInfoList.get(i).houseGuests, staffList, tempCommonPassengers);
                hotelSpellHouseInfoList.get(i).houseGuests.clear();
                hotelSpellHouseInfoList.get(i).houseGuests.addAll(tempCommonPassengers);
                if (maxCheckInCount - hotelSpellHouseInfoList.get(i).houseGuests.size() > 0) {
                    // 用空入住人补足到最大入住人数
                    int emptyGuestCount = maxCheckInCount - hotelSpellHouseInfoList.get(i).houseGuests.size();
                    for (int j = 0; j < emptyGuestCount; j++) {
                        CommonPassenger commonPassenger = new CommonPassenger();
                        hotelSpellHouseInfoList.get(i).houseGuests.add(commonPassenger);
                    }
                }
            }
        } else {
            convertTsPanssenger(mPassengerChoiceList, staffList, tempCommonPassengers);
        }

        // Ordinary bookings keep only the guests that convertTsPanssenger returned.
        if (!isSpelling) {
            mPassengerChoiceList.clear();
            mPassengerChoiceList.addAll(tempCommonPassengers);
        }

        if (mPassengerChoiceList != null && mPassengerChoiceList.size() > 0
                && mPassengerChoiceList.get(0).staffTMCInfo != null
                && TextUtils.isEmpty(mContactNumberEt.getText())) { // 未填联系电话,选出list中第一个加入联系人
            contactStaffId = mPassengerChoiceList.get(0).staffTMCInfo.StaffID;
            mSelectContactEt.setText(mPassengerChoiceList.get(0).PassengerName);
            mSelectContactEt.setTextColor(getResources().getColor(R.color.color_333333));
            if (mPassengerChoiceList.get(0).passenger.isOuterContact != 1 && contactStaffId != null && !contactStaffId.isEmpty()) {
                mContactNumberEt.setText(StringUtils.hideIdCardNum(mPassengerChoiceList.get(0).Phone, -1));
            } else if (mPassengerChoiceList.get(0).Phone != null) {
                mContactNumberEt.setText(mPassengerChoiceList.get(0).Phone);
            } else {
                mContactNumberEt.setText("");
            }
        }

        if (isSpelling) {
            mSpellAdapter.notifyDataSetChanged();
        } else {
            mHotelGuestAdapter.notifyDataSetChanged();
        }
    }

    /**
     * @description: 转换商务人信息为住酒店的TS的人信息
     * @param: passengerLists 常规的点评人信息，staffList TS标准信息列表 tempCommonPassengers 过滤掉TS标准后ToPay和ToApply的列表
     */
    public void convertTsPanssenger(ArrayList<CommonPassenger> passengerLists, ArrayList<TSViolationModel> staffList, ArrayList<CommonPassenger> tempCommonPassengers) {
        for (CommonPassenger passenger : passengerLists) {
            // Blank slots (no name) are dropped.
            if (!StringUtils.isEmpty(passenger.PassengerName)) {
                boolean isInclude = false;
                for (TSViolationModel tsViolationModel : staffList) {
                    if (passenger.staffTMCInfo != null && tsViolationModel.staffId.equals(passenger.staffTMCInfo.StaffID)) {

                        isInclude = true;
                        // isIllegal is 4 within standard and 1 when over standard without details.
                        // Otherwise the highest controlType among the details decides, ignoring
                        // condition-20 rules with controlType 3 when overStandardType is 1: a
                        // highest value of 1 gives 1, 2 gives 3, and 3 gives 2. Details with
                        // controlTypes 1 and 3 give 2.
                        if (tsViolationModel.isOverStandard == 1) {//表示超标
                            //判断超标的类型（必须预定，非常难预定，不可预定）
                            if (tsViolationModel.mViolationList != null && tsViolationModel.mViolationList.size() > 0) { //取出显示的分类规则 最上面那种
                                int maxControllType = 1;
                                for (int i = 0; i < tsViolationModel.mViolationList.size(); i++) {
                                    TSViolationDetail detailModel = tsViolationModel.mViolationList.get(i);
                                    //conditionType为20、应退且不可预定的规则不计算在内
                                    if (detailModel.conditionType == 20 && tsViolationModel.overStandardType == 1 && detailModel.controlType == 3) {
                                        continue;
                                    }
                                    if (maxControllType <= detailModel.controlType) {
                                        maxControllType = detailModel.controlType;
                                    }
                                }
                                //获得此人对应的超标类型
                                //1 只超标了，但是可以预定
                                if (maxControllType == 1) {
                                    passenger.isIllegal = 1;
                                } else if (maxControllType == 2) {
                                    passenger.isIllegal = 3;

                                } else if (maxControllType == 3) {
                                    passenger.isIllegal = 2;
                                }
                            } else{
                                passenger.isIllegal = 1;
                            }
                        }else{
                            passenger.isIllegal = 4;
                        }
                        passenger.isOverStandard = tsViolationModel.isOverStandard;
                        passenger.overStandardDetail = tsViolationModel.overStandardDetail;
                        passenger.overStandardListDetail = tsViolationModel.overStandardListDetail;
                        passenger.overStandardDetailDetail = tsViolationModel.overStandardDetailDetail;
                        passenger.detailDetailIncludeUser = tsViolationModel.detailDetailIncludeUser;
                        passenger.isRelaApply = tsViolationModel.isRelaApply;
                        passenger.applyID = tsViolationModel.applyID;
                        // The per-person room fee is scaled by the nights; a non-numeric night
                        // count keeps the per-night value.
                        try {
                            passenger.personRoomFee = tsViolationModel.personRoomFee * Integer.valueOf(stayawayLenth);
                        } catch (Exception e) {
                            passenger.personRoomFee = tsViolationModel.personRoomFee;
                        }
                        //把酒店的附加信息关联到常Room的信息当中
                        passenger.actualPrice = tsViolationModel.actualPrice;
                        passenger.isOverPay = tsViolationModel.overStandardType == 1;
                        passenger.mainAppInfoID = tsViolationModel.mainApplyId;//主单号
                        passenger.thirdAppId = tsViolationModel.thirdAppId;
                        passenger.overBookingReason = tsViolationModel.overBookingReason;
                        passenger.standardId = tsViolationModel.sandardId;
                        if (passenger.isOverStandard == 1) {
                            mTSViolationModel.add(tsViolationModel);
                        }
                        if(tempCommonPassengers != null){
                            tempCommonPassengers.add(passenger);
                        }
                    }//END IF  旅客在TS标准里面
                }//END for TSBEAN
                // Named guests missing from the result are kept only when their PassengerSource is
                // not 0.
                if(!isInclude && passenger.passenger.PassengerSource != 0){
                    if(tempCommonPassengers!=null){
                        tempCommonPassengers.add(passenger);
                    }
                }
            }//END IF Passanger
        }
    }

    private void updateCreateOrderInfo() {
        SPUtils spUtils = new SPUtils(mContext);
        // The start date and the night count N come from preferences. currentPriceData has N+1
        // slots, the last one for the check-out day.
        long beginCheckingTime = TimeUtils.getStringToLong(spUtils.getValue("hotel_stay_date", ""));
        String timeKey = TimeUtils.getFormatTimeStr(beginCheckingTime, "MM-dd");
        int size = Integer.parseInt(spUtils.getValue("hotel_away_number", "0"));
        if (ratePlan.channels != null && ratePlan.channels.size() > 0 && ratePlan.channels.get(0).dailyPrices!=null&&ratePlan.channels.get(0).dailyPrices.size()>0) {
            totalPirce = 0;
            List<MDailyPrice> dailyPrices= ratePlan.channels.get(0).dailyPrices;
            currentPriceData = new Double[size + 1];
            Double pricePreMiss=0D;//这天房价除以房间剩下的值
            Double priceMiss=0D;
            Double taxPreMiss=0D;//税费部分与他相同
            Double taxMiss=0D;
            currentSinglaRoomPrice=0D;
            // Manual purchases take the total from the offline data and split it per room rounding
            // down, keeping the remainder: 1000.01 over 3 rooms gives 333.33 with 0.02 left.
            // Product types other than 2 add the invoice and postage fees to the total and to
            // invoiceAddfeeOrOther.
            if(isBuyManual){
                totalPirce = offlineSubmitResponse.getmTotalMomey();
                pricePreMiss = new BigDecimal(totalPirce).divide(new BigDecimal(roomNumDigt), 2, RoundingMode.DOWN).doubleValue();
                if(pricePreMiss != 0){
                    priceMiss = new BigDecimal(totalPirce).subtract(new BigDecimal(pricePreMiss).multiply(new BigDecimal(roomNumDigt))).setScale(2, RoundingMode.DOWN).doubleValue();
                }
                if(ratePlan.proType != 2){
                    //增加发票服务费部分
                    totalPirce+=offlineSubmitResponse.getInvoiceAddFee();
                    totalPirce+=offlineSubmitResponse.getPostageFee();
                    invoiceAddfeeOrOther+=offlineSubmitResponse.getInvoiceAddFee();
                    invoiceAddfeeOrOther+=offlineSubmitResponse.getPostageFee();
                }
                if (mPassengerChoiceList.size() > 0 && ratePlan.proType == 1 && taxPreMiss != 0) {
                    taxPreMiss = new BigDecimal(invoiceAddfeeOrOther).divide(new BigDecimal(roomNumDigt), 2, RoundingMode.DOWN).doubleValue();
                    taxMiss = new BigDecimal(invoiceAddfeeOrOther).subtract(new BigDecimal(taxPreMiss).multiply(new BigDecimal(roomNumDigt))).setScale(2, RoundingMode.DOWN).doubleValue();
                }
            }
            // Online prices: day i uses the entry whose date part equals the check-in date plus i
            // days, and the check-out day is stored but not added. Nights at 300 and 320 with 2
            // rooms give (300+320)×2 = 1240.
            for (int i = 0; i <= size; i++) {
                //计算每天的价格
                if(!isBuyManual){//网络价格
                    for (MDailyPrice dailyPrice : dailyPrices) {
                        String[] s = dailyPrice.dailyTime.split("\\s+");
                        if (s[0].equalsIgnoreCase(TimeUtils.getFormatTimeStr(beginCheckingTime + i * 1000 * 60 * 60 * 24L, "yyyy-MM-dd"))) {//用来查询对应天数的日单价
                            if (i != size) {
                                totalPirce += dailyPrice.dailyPrice.doubleValue();
                            }
                            currentPriceData[i] = dailyPrice.dailyPrice.doubleValue();
                            break;//查询到以后这一天查询结束
                        }
                    }
                }else if(i != size){//线下代购价格,并赋上值 最后一天的房价和放过单独处理
                    // Manual purchases give every night the first daily price plus the per-room
                    // tax share.
                    currentPriceData[i] = ratePlan.channels.get(0).dailyPrices.get(0).dailyPrice.add(new BigDecimal(taxPreMiss)).doubleValue();
                }else if(i==size-1){
                    currentPriceData[i] = ratePlan.channels.get(0).dailyPrices.get(0).dailyPrice.add(new BigDecimal(priceMiss)).add(new BigDecimal(taxMiss)).doubleValue();//代付的最后一天的价格
                }
                // The single-room price sums the nights only, 620 in the example above;
                // entryCostCenter uses it as the per-person price.
                if( currentPriceData[i] != null && i != size) {
                    currentSinglaRoomPrice = new BigDecimal(currentPriceData[i]).add(new BigDecimal(currentSinglaRoomPrice)).doubleValue();//计算发票税金的时候单间房钞价格,减去最后一天
                }
            }
            if (!isBuyManual) {
                totalPirce *= roomNumDigt;
            }
            // The first key is the pay label (at hotel for payType 2 or 3, online otherwise) with
            // the total, followed by one key per day from MM-dd. Days after the first carry the
            // breakfast text, and the check-out day has an empty value. LinkedHashMap keeps
            // first-insert order, so later calls update the same rows in place.
            for (int i = 0; i <= size; i++) {
                String itemPriceValue = "";
                if (i == 0) {
                    itemPriceValue = roomNumDigt + " X  ¥" + currentPriceData[i];
                    if (ratePlan.payType == 2 || ratePlan.payType == 3) {
                        mOrderTotalInfoDetail.put(getString(R.string.pay_arriving), String.format(getString(R.string.consumer_detail), stayawayLenth, roomNumDigt) + totalPirce);
                    } else {
                        mOrderTotalInfoDetail.put(getString(R.string.pay_online), String.format(getString(R.string.consumer_detail), stayawayLenth, roomNumDigt) + totalPirce);
                    }
                }else if (i == size) {
                    timeKey = TimeUtils.getFormatTimeStr(beginCheckingTime , "MM-dd") + (ratePlan.breakfDesc == null ? "" : ratePlan.breakfDesc);
                } else {
                    itemPriceValue = roomNumDigt + " X  ¥" + currentPriceData[i];
                    timeKey = TimeUtils.getFormatTimeStr(beginCheckingTime , "MM-dd") + (ratePlan.breakfDesc == null ? "" : ratePlan.breakfDesc);
                }
                mOrderTotalInfoDetail.put(timeKey, itemPriceValue);
                beginCheckingTime += 24 * 60 * 60 * 1000;
            }

            //线下代购时展示发票相关费用
            if(isBuyManual && ratePlan.proType != 2 && ratePlan.proType != 3){
                mOrderTotalInfoDetail.put("发票回收快递费用:",offlineSubmitResponse.getPostageFee()+"");
                mOrderTotalInfoDetail.put("发票税损:",offlineSubmitResponse.getInvoiceAddFee()+"");
            }
            // Refreshes the total with fees and both bottom bars.
            updateOrderFee();
        }
    }

    /**
     * Manual purchases ask for confirmation first; only the right button submits.
     */
    private void showManualDialog() {
        Na517ConfirmDialog dialogTip = new Na517ConfirmDialog(mContext,
                "订单代购申请", "订单提交成功，客服将尽快为您处理代购申请，您可在订单中查看代购订单状态，相关代购结果也将第一时间通过短信通知您。",
                "取消", "确定");
        dialogTip.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onLeftClick() {
                dialogTip.cancel();
            }

            @Override
            public void onRightClick() {
                createRealOrder();
            }
        });
        dialogTip.show();
    }

    private void createRealOrder() {
        // Pay-at-hotel orders need an arrival time later than now.
        if (ratePlan.payType == 2 && DateUtil.getDate(lastT).before(DateUtil.getDate(System.currentTimeMillis()))) {
            ToastUtils.showMessage("最晚到店时间不能小于当前时间，请重新选择。");
        } else {
            if (presenter == null) {
                return;
            }
            // Cleared so that an earlier failure does not block this attempt's success path.
            mIsCreateError = false;//创建预定的时候置为false
            // Guests become order guests with nightly prices, fees and cost centers. Shared-room
            // mode converts the houses; other bookings convert the flat list, with the personal
            // flag read from preferences.
            if (isSpelling) {
                mGuestChoiceList = presenter.convertSpellPassenger2HotelGuest( isPayOver,serviceCharge,isCheckIdentity,hotelSpellHouseInfoList,
                        mCCostCenterInfovos,currentPriceData,Integer.valueOf(stayawayLenth),isBuyManual,invoiceAddfeeOrOther);
            }else{
                int isPrivate = new SPUtils(this).getValue("hotel_business_personal_tag", 0);
                mGuestChoiceList = presenter.convertCommonPassager2HotelGuest( serviceCharge,isPayOver,isPrivate==1,isCheckIdentity,mPassengerChoiceList,
                        currentPriceData,Integer.valueOf(stayawayLenth),isBuyManual,invoiceAddfeeOrOther);
            }
            //表单校验
            if (!presenter.checkCreateOrderParam(mGuestChoiceList, roomNumDigt, maxCheckInCount, isSpelling, hotelSpellHouseInfoList)) {
                return;
            }
            // After the guest and room check above, the remaining checks run in order: ID numbers,
            // contact name and phone with spaces removed, apply number, then the dynamic form on
            // business trips. The first failure stops submission.
            if (isCheckIdentity && !presenter.checkInputIdCard(mPassengerChoiceList)) {
                return;
            }

            String contactName = mSelectContactEt.getText().toString().replaceAll(" ", "");
            String contactPhone = mContactNumberEt.getText().toString().replaceAll(" ", "");
            if (!presenter.checkContactAndGuestInfoValide(contactName, contactPhone)) {
                return;
            }

            if (!fillApplayNum()){
                return;
            }
            //如果是商务出差才能渲染动态表单，并且只有商务出差类型才需要做
            if(mBusinessPersonalTag == 0) {
                if (!mConfigRenderCompont.checkInputValide()) {
                    return;
                }
            }
            // Channel "6" with 5 or more rooms first pre-creates the order to hold the guarantee,
            // and notifyPreCreateOrder then creates it.
            if (ratePlan.channels.get(0).cId.equalsIgnoreCase("6")&&roomNumDigt>=5){//渠道6且房间数不少于5时先预占担保金
                selectLastTimeQueryGuayMoney();
            }else{
                presenter.createOrder();
            }
            // The confirmation dialog opens right after the request starts, before any answer
            // arrives.
            showInfoDialog();
        }
    }

    private void createOrder() {
        if (isBuyManual) {//线下代购
            showManualDialog();
        } else {
            createRealOrder();
        }
    }

    /**
     * The pre-create request sends check-in at 00:00:00, check-out at 12:00:00, the chosen arrival
     * time and the room count, and the answer comes to notifyPreCreateOrder. It serves both the
     * guarantee-amount lookups and the channel "6" hold.
     */
    public void selectLastTimeQueryGuayMoney() {
        PreCreateOrderReq preCreateOrderReq = new PreCreateOrderReq();
        preCreateOrderReq.hId = hotelDetailRes.hId;
        preCreateOrderReq.roomId = roomInfo.roomId;
        preCreateOrderReq.bindN = ratePlan.channels.get(0).bindN;
        preCreateOrderReq.planId = ratePlan.planId;
        preCreateOrderReq.inDate = beginCheckIn + " 00:00:00";
        preCreateOrderReq.outDate = awayTime + " 12:00:00";
        preCreateOrderReq.lastT = lastT;
        preCreateOrderReq.roomNum = roomNumDigt;
        preCreateOrderReq.num = roomNumDigt;
        if (ratePlan.channels!=null&&!ratePlan.channels.isEmpty()){
            preCreateOrderReq.price = ratePlan.channels.get(0).price;
        }

        preCreateOrderReq.baseHotelCode = hotelDetailRes.hId;
        preCreateOrderReq.baseRoomId = roomInfo.roomId;
        preCreateOrderReq.entNo = AccountInfo.getAccountInfo(mContext).companyNo;
        preCreateOrderReq.channelId=ratePlan.channels.get(0).cId;
        presenter.preCreateOrder(preCreateOrderReq);
    }

    /**
     * Returns true when no apply configuration exists. When the number is mandatory and blank, the
     * tip is shown and false is returned; otherwise the typed number is stored in BusiValue.
     */
    public boolean fillApplayNum(){
        boolean isCanIn=true;
        mApplyInfoRes = inputApplyNumView.getApplyInfo();
        if (mApplyInfoRes!=null){
            String mApplyNum = inputApplyNumView.getNumber();
            if (inputApplyNumView.isMustFill()) {
                if (mApplyNum.equals("") || mApplyNum == null) {
                    ToastUtils.showMessage(inputApplyNumView.getTipValue());
                    isCanIn=false;
                } else {
                    mApplyInfoRes.BusiValue = mApplyNum;
                }
            } else {
                mApplyInfoRes.BusiValue = mApplyNum;
            }
        }
        return isCanIn;
    }

    /**
     * The dynamic form is rendered only on business trips ("Order_Fill", type 1). The component is
     * always created, because getCreateOrderParameter reads its extra data for every order.
     */
    private void entryRenderPage() {
        InQueryEntFormConfigParam entFormConfigVo = new InQueryEntFormConfigParam(
                AccountInfo.getAccountInfo(mContext).tmcNo,
                AccountInfo.getAccountInfo(mContext).companyNo, 1, "Order_Fill");
        if (mConfigRenderCompont == null)
            mConfigRenderCompont = new ConfigRenderCompont();
        if (mBusinessPersonalTag == 0) {//当前需求是商务人员才会使用这个动态和插叙具有动态表单的库
            mConfigRenderCompont.entryConfigRender(this, R.id.dynamicAddView, entFormConfigVo, findViewById(R.id.ll_submit_order));
        }
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void dissMissLoading() {
        // The end of loading also counts as a first callback for initialization.
        if (isFirstLoad) {
            isFirstLoad = false;
            initViewAndData();
        }

        dismissLoadingDialog();
    }

    @Override
    public void notifyPreCreateOrder(PreCreateOrderRes preCreateOrderRes) {
        // For channel "6" with 5 or more rooms, this answer is the hold made during submission, so
        // the order is created now.
        if (ratePlan.channels.get(0).cId.equalsIgnoreCase("6") && roomNumDigt >= 5) {
            presenter.createOrder();
        } else {
            // Otherwise it is a guarantee lookup, and intValue drops the decimals, so 199.9
            // becomes 199. Type 3 shows the guarantee only when the arrival time is after guaDate;
            // other types show it when the amount is above 0.
            guaMone = preCreateOrderRes.guaPrice.intValue();
            if (ratePlan.guaType == 3) {
                if (DateUtil.getDate(lastT).after(guaDate)) {
                    showGuayView(guaMone > 0);
                } else {
                    showGuayView(false);
                }
            } else {
                showGuayView(guaMone > 0);
            }
            if (guyContent != null) {
                guyContent.setText(String.format(getString(R.string.hotel_guarantee), guaMone));
            }
            setGuaMoneContent();
            // The server's cancellation terms replace the plan's.
            setCancleClause(preCreateOrderRes.cancel, preCreateOrderRes.clause);
        }
    }


    //接入成本中心
    private void entryCostCenter() {
        // Cost centers apply only to business trips and need at least one guest.
        if (mBusinessPersonalTag == 0) {
            //判断是否已选择入住人
            if (mPassengerChoiceList != null && !mPassengerChoiceList.isEmpty()) {
                boolean isDefaultCostcenter = false;
                CostCenterCompont mCostCenterCompont = new CostCenterCompont(this);
                // The shared settings must be set before addCostCenterpassenger runs, because it
                // reads enableCostExternalContact from them.
                CostCenterCompont.mDefaultCostCenterSettings = mCostcenterSetting;
                // On the first visit the model starts with the single-room price and the guest
                // list. Later visits pass the previous choices as defaults, and shared-room mode
                // without earlier choices refreshes the guests.
                if (centerModel == null) {
                    centerModel = new CCInitCostCenterModel();
                    centerModel.perPrice = currentSinglaRoomPrice;
                    centerModel.companyID = AccountInfo.getAccountInfo(mContext).companyNo;
                    centerModel.tmcNo = AccountInfo.getAccountInfo(mContext).tmcNo;
                    centerModel.businessType = 3;
                    centerModel.mOutContactCostCenterType = 0;
                    addCostCenterpassenger(centerModel);
                } else if (centerModel != null && costInfoModels != null && !costInfoModels.isEmpty()) {
                    centerModel.defaultCostCenterLists = new ArrayList<>();
                    for (CCCostInfoModel costInfoModel : costInfoModels) {
                        if (costInfoModel.staffModelList == null) {
                            costInfoModel.staffModelList = new ArrayList<>();
                        }
                    }
                    centerModel.defaultCostCenterLists.addAll(costInfoModels);
                } else if (isSpelling) {
                    addCostCenterpassenger(centerModel);
                }
                // Shared-room defaults from standard matching are used only when their count
                // equals the guest count. Each gets a ratio of its cost to the order total: 600 /
                // 1200 × 100 = 50.
                if (isSpelling && (costInfoModels == null || costInfoModels.isEmpty()) && mSpellCostInfoModels != null && !mSpellCostInfoModels.isEmpty() && mSpellCostInfoModels.get(0).staffModelList != null) {
                    if (mPassengerChoiceList != null && mPassengerChoiceList.size() == mSpellCostInfoModels.size()) {
                        centerModel.defaultCostCenterLists = new ArrayList<>();
                        for (int i = 0; i < hotelSpellHouseInfoList.size(); i++) {
                            ArrayList<CommonPassenger> houseGuests = hotelSpellHouseInfoList.get(i).houseGuests;
                            for (int k = 0; k < houseGuests.size(); k++) {
                                if (!StringUtils.isEmpty(houseGuests.get(k).PassengerName)) {
                                    for (int j = 0; j < mSpellCostInfoModels.size(); j++) {
                                        if (mSpellCostInfoModels.get(j).staffModelList.get(0).staffNo.equals(houseGuests.get(k).staffTMCInfo.StaffID)) {
                                            CCCostInfoModel mCCostInfoModel = mSpellCostInfoModels.get(j);
                                            mCCostInfoModel.costRatio = mCCostInfoModel.costPrice / totalPirce * 100;
                                            centerModel.defaultCostCenterLists.add(mCCostInfoModel);
                                        }
                                    }
                                }
                            }

                        }
                        isDefaultCostcenter = true;
                    }
                }
                //处理每个人的金额
                if (isSpelling) {
                    // In shared-room mode the per-person price is the order total divided by the
                    // staff count, 1200 / 3 = 400, unless defaults were applied.
                    centerModel.orderPrice = totalPirce;
                    if (!isDefaultCostcenter && centerModel.staffInfoLists != null && !centerModel.staffInfoLists.isEmpty()) {
                        centerModel.perPrice = centerModel.orderPrice / centerModel.staffInfoLists.size();
                    }
                } else {
                    if (centerModel.staffInfoLists != null && !centerModel.staffInfoLists.isEmpty()) {
                        centerModel.orderPrice = totalPirce;
                    }

                }
                // A manual purchase always opens the cost center in mode 1. Otherwise mode 1 is
                // used only while spelling. SELECT_COST_CENTER is the request code.
                if (isBuyManual) {
                    mCostCenterCompont.entryHotelCostCenter(this, SELECT_COST_CENTER, centerModel, mCostcenterSetting, 1);
                } else {
                    mCostCenterCompont.entryHotelCostCenter(this, SELECT_COST_CENTER, centerModel, mCostcenterSetting, isSpelling ? 1 : 0);
                }
            } else {
                ToastUtils.showMessage("请先选择入住人");
            }
        }
    }

    /**
     * Outside contacts (PassengerSource 1) are added only when they may carry cost centers, which
     * also switches the model's contact type to 1. Staff are added with their staff id and
     * application id, and blank slots are skipped.
     */
    private void addCostCenterpassenger(CCInitCostCenterModel mCCInitCostCenterModel) {
        if (mPassengerChoiceList != null && !mPassengerChoiceList.isEmpty()) {
            mCCInitCostCenterModel.staffInfoLists = new ArrayList<>();
            for (CommonPassenger mCommonPassenger : mPassengerChoiceList) {
                if (mCommonPassenger.passenger != null && !StringUtils.isEmpty(mCommonPassenger.PassengerName)) {
                    CCInitStaffModel mCCInitStaffModel = new CCInitStaffModel();
                    if (mCommonPassenger.passenger.PassengerSource == 1) {
                        if (CostCenterCompont.mDefaultCostCenterSettings.enableCostExternalContact == 1) {
                            mCCInitStaffModel.staffName = mCommonPassenger.PassengerName;
                            mCCInitStaffModel.outId = mCommonPassenger.passenger.outerId;
                            mCCInitCostCenterModel.mOutContactCostCenterType = 1;
                            mCCInitCostCenterModel.staffInfoLists.add(mCCInitStaffModel);
                        }
                    } else {
                        mCCInitStaffModel.staffName = mCommonPassenger.staffTMCInfo.StaffName;
                        mCCInitStaffModel.staffNo = mCommonPassenger.staffTMCInfo.StaffID;
                        mCCInitStaffModel.applicationId = mCommonPassenger.mainAppInfoID;
                        mCCInitCostCenterModel.staffInfoLists.add(mCCInitStaffModel);
                    }
                }
            }
        }
    }


    /**
     * Binds the room dialog. Cancel codes other than 1 to 3 and add-bed codes other than 1 and 2
     * keep the layout's text, and the payment rows are hidden.
     */
    private void initRoomInfoDialogView(View view) {
        mDialogTitle = (TextView) view.findViewById(R.id.iv_dialog_title);
        mDialogTitle.setText(roomInfo.roomN);
        moreRoomServiceRV = (RecyclerView) view.findViewById(R.id.rv_room_info);
        mRuleRL = (RelativeLayout) view.findViewById(R.id.rl_rule);
        mDialogBackIV = (ImageView) view.findViewById(R.id.iv_dialog_back);
        mGoMoreInfoIV = (ImageView) view.findViewById(R.id.iv_more_info);
        if (mHotelServiceList == null || mHotelServiceList.size() == 0) {
            mGoMoreInfoIV.setVisibility(View.GONE);
        }
        cancelRuleTv = (TextView) view.findViewById(R.id.tv_quit_type);
        switch (ratePlan.cancel) {
            case 1:
                cancelRuleTv.setText(getString(R.string.hotel_cancle_free));
                break;
            case 2:
                cancelRuleTv.setText(getString(R.string.hotel_cancle_limit_time));
                break;
            case 3:
                cancelRuleTv.setText(getString(R.string.hotel_cannot_cancle));
                break;
        }
        cancleRuleTip = (TextView) view.findViewById(R.id.tv_quit_text);
        if (ratePlan.clause != null) {
            cancleRuleTip.setText(ratePlan.clause);
        }

        addBed = (TextView) view.findViewById(R.id.tv_cannot_add_bed);
        switch (roomInfo.addBed) {
            case 1:
                addBed.setText(getString(R.string.hotel_can_add1bed));
                break;
            case 2:
                addBed.setText(getString(R.string.hotel_can_add2bed));
                break;
        }
        supportForeing = (TextView) view.findViewById(R.id.tv_cannot_support_foreign);
        if (ratePlan.forei) {
            supportForeing.setText(R.string.hotel_support_foreign);
        }
        view.findViewById(R.id.llpay_layout_contain).setVisibility(View.GONE);
        view.findViewById(R.id.ll_pay).setVisibility(View.GONE);
        view.findViewById(R.id.iv_dialog_cancel).setOnClickListener(this);
        view.findViewById(R.id.bt_dialog_book).setOnClickListener(this);
        view.findViewById(R.id.rl_go_more_service).setOnClickListener(this);
        mDialogBackIV.setOnClickListener(this);
    }

    /**
     * Two-column grid of roomsInfo.
     */
    private void initRoomInfoDialogRecyclerView() {
        DialogRecyclerViewAdapter mAdapter = new DialogRecyclerViewAdapter(mContext, roomsInfo);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        moreRoomServiceRV.setLayoutManager(gridLayoutManager);
        moreRoomServiceRV.setAdapter(mAdapter);
    }


    /**
     * Two-column grid whose spans come from the section adapter, filled with the room services.
     */
    private void initIntroduceList() {
        HotelIntroduceSectionAdapter mSectionAdapter = new HotelIntroduceSectionAdapter(mContext);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        gridLayoutManager.setSpanSizeLookup(new SectionedSpanSizeLookup(mSectionAdapter, gridLayoutManager));
        moreRoomServiceRV.setLayoutManager(gridLayoutManager);
        moreRoomServiceRV.setAdapter(mSectionAdapter);
        mSectionAdapter.setData(mHotelServiceList);
    }

    @Override
    public void OnItemClick(View v, String content, int position) {
        // Handles clicks from both list popups; isSelect_Rooms says which one fired.
        mViewGaussianLayer.setVisibility(View.GONE);
        // guaDate falls back to the plan's hold time when no price-plan result has set it yet.
        if (guaDate == null) {
            guaDate = DateUtil.getDate(ratePlan.holdTime);
        }
        if (isSelect_Rooms) {
            // 预定房间数
            if (isSpellOpen && isSpelling) {
                // The shared-room path below rebuilds houses; every count change drops the
                // cost-center choice.
                clearCostCenter();
                // The count is read from the label's first character, so "3间" gives 3.
                int dexRoomCount = Integer.valueOf(String.valueOf(content.charAt(0))) - roomNumDigt;
                bookRoomIndex = position;
                roomNumDigt = Integer.valueOf(String.valueOf(content.charAt(0)));
                mNumberOfRoomsTv.setText(content);
                // An unchanged count returns at once, skipping the price update and the guarantee
                // lookup below.
                if (dexRoomCount == 0) {
                    return;
                } else if (dexRoomCount > 0) {
                    // More rooms append empty houses. Fewer rooms drop the houses numbered above
                    // the new count, renumber the rest from 1 and rebuild the guest list from
                    // their named guests.
                    for (int i = 0; i < dexRoomCount; i++) {
                        hotelSpellHouseInfoList.add(addEmptyGuests(hotelSpellHouseInfoList.size() + i + 1));
                    }
                } else {
                    Iterator<HotelSpellHouseInfo> iterator = hotelSpellHouseInfoList.iterator();
                    while (iterator.hasNext()) {
                        HotelSpellHouseInfo next = iterator.next();
                        if (next.houseOrderNum > roomNumDigt) {
                            iterator.remove();
                        }
                    }
                    mPassengerChoiceList.clear();
                    for (int i = 0; i < hotelSpellHouseInfoList.size(); i++) {
                        hotelSpellHouseInfoList.get(i).houseOrderNum = i + 1;
                        for (int j = 0; j < hotelSpellHouseInfoList.get(i).houseGuests.size(); j++) {
                            if (StringUtils.isNotEmpty(hotelSpellHouseInfoList.get(i).houseGuests.get(j).PassengerName))
                                mPassengerChoiceList.add(hotelSpellHouseInfoList.get(i).houseGuests.get(j));
                        }
                    }

                }

                mSpellAdapter.notifyDataSetChanged();
            } else {
                int lastNumdigt = roomNumDigt;
                bookRoomIndex = position;
                roomNumDigt = Integer.valueOf(String.valueOf(content.charAt(0)));
                mNumberOfRoomsTv.setText(content);
                // With fewer rooms, guests in the dropped positions lose their violation entries
                // and the cost-center choice on business trips, but they stay in
                // mPassengerChoiceList.
                if (lastNumdigt > roomNumDigt && mPassengerChoiceList.size() > lastNumdigt - 1) {
                    for (int i = lastNumdigt - 1; i > roomNumDigt - 1; i--) {

                        //--------------删除合规异常数据----------------------start------------------------------
                        if (mPassengerChoiceList.get(i).staffTMCInfo == null || StringUtils.isEmpty(mPassengerChoiceList.get(i).staffTMCInfo.StaffID)) {
                            if (CostCenterCompont.mDefaultCostCenterSettings != null) {
                                if (CostCenterCompont.mDefaultCostCenterSettings.enableCostExternalContact == 1 && mBusinessPersonalTag == 0) {
                                    clearCostCenter();
                                }
                            }
                            continue;
                        }
                        TSViolationModel deleteModel = null;
                        for (TSViolationModel model : mTSViolationModel) {
                            if (model.staffId.equals(mPassengerChoiceList.get(i).staffTMCInfo.StaffID)) {
                                deleteModel = model;
                                break;
                            }
                        }
                        if (mBusinessPersonalTag == 0) {
                            mTSViolationModel.remove(deleteModel);
                            clearCostCenter();
                        }


                    }
                }

            }
            // Prices and the adapter's guest limit follow the new count.
            updateCreateOrderInfo();
            mHotelGuestAdapter.setMaxGuestNumber(roomNumDigt);
        } else {
            lastTSelect = position;
            //选定最晚到店时间
            defaultLastArriveTime = content;
            // "次日HH:mm" becomes the next day's date plus HH:mm:00; other times use the check-in
            // day, so "20:00" gives the check-in day plus " 20:00:00".
            if (content.contains("次日"))
                lastT = TimeUtils.getFormatTimeStr(TimeUtils.getStringToLong(beginCheckIn) + (long) 24 * 3600 * 1000, "yyyy-MM-dd") + " " + content.replace("次日", "") + ":00";
            else
                lastT = beginCheckIn + " " + content + ":00";

            mArrivalLatestTv.setText(content);
        }
        // Both popups end with a guarantee lookup for guarantee plans.
        guayPrecreateOrder();
    }

    /**
     * Guarantee plans with types 1 to 4 query the amount and update the bar at once: type 3 shows
     * it only when the arrival time is after guaDate, and the other types always show it.
     * notifyPreCreateOrder adjusts the bar when the amount arrives.
     */
    public void guayPrecreateOrder() {

        mArrivalLatestTv.setText(mArrivalLatestTv.getText());
        //担保
        if ((ratePlan.payType == 3) && (ratePlan.guaType == 3 || ratePlan.guaType == 1 || ratePlan.guaType == 2 || ratePlan.guaType == 4)) {
            selectLastTimeQueryGuayMoney();
            if (ratePlan.guaType == 3) {
                if (DateUtil.getDate(lastT).after(guaDate)) { //超过某时间要担保
                    showGuayView(true);
                } else {
                    showGuayView(false);
                }
            } else { //一直要担保
                showGuayView(true);
            }
        }

    }

    /**
     * The arrival row gets a guarantee suffix when the guarantee bar shows and the amount is
     * non-zero, giving "20:00    (担保¥300)"; with the bar hidden it shows the plain time.
     */
    public void setGuaMoneContent() {
        guarateenPrice.setText("¥" + String.valueOf(guaMone));
        guaranteenTotalPrice.setText("¥" + String.valueOf(totalPirceWithFee + mAccountAddprice));
        if (bottomLayoutGuareent.getVisibility() == View.VISIBLE) {
            if (guaMone != 0) {
                mArrivalLatestTv.setText(defaultLastArriveTime + "    (担保¥" + guaMone + ")");
            }
        } else {
            mArrivalLatestTv.setText(defaultLastArriveTime);
        }
    }

    /**
     * Removes one guest, clears its standard and cost-center data, then refreshes the list and
     * prices.
     */
    public void updateDeleteInfo(int position) {
        if (mPassengerChoiceList != null && position < mPassengerChoiceList.size() && mPassengerChoiceList.size() != 0) {
            CommonPassenger passenger = mPassengerChoiceList.get(position);
            if (passenger != null) {
                //-------------------------删除合规异常信息-----------------------start----------------
                if (passenger.staffTMCInfo == null || StringUtils.isEmpty(passenger.staffTMCInfo.StaffID)) {
                    // Guests without a staff id only clear the cost center, and only when outside
                    // contacts carry cost centers on a business trip.
                    if (CostCenterCompont.mDefaultCostCenterSettings != null) {
                        if (CostCenterCompont.mDefaultCostCenterSettings.enableCostExternalContact == 1 && mBusinessPersonalTag == 0) {
                            clearCostCenter();
                        }
                    }

                } else {
                    // On business trips a staff guest loses its violation entry and the
                    // cost-center choice.
                    TSViolationModel deleteModel = null;
                    for (TSViolationModel model : mTSViolationModel) {
                        if (model.staffId.equals(passenger.staffTMCInfo.StaffID)) {
                            deleteModel = model;
                            break;
                        }
                    }
                    if (mBusinessPersonalTag == 0) {
                        mTSViolationModel.remove(deleteModel);
                        clearCostCenter();
                    }
                }
                if (mPassengerChoiceList != null && mPassengerChoiceList.size() == 0) {
                    mHotelGuestAdapter.setMaxGuestNumber(roomNumDigt);
                } else {
                    mPassengerChoiceList.remove(passenger);
                    mHotelGuestAdapter.notifyDataSetChanged();

                }
                // Refreshes the list and its visibility, then the prices.
                refreshGustAdapter();
                //更新价格详情
                updateCreateOrderInfo();
            }
        }

    }
    @Override
    public HotelCreateOrderModel getCreateOrderParameter() {
        // 酒店最晚到店时间
        if(ratePlan.payType != 2 && ratePlan.payType != 3){
            // For prepaid plans setLastTTime depends on the current time, so lastT is computed at
            // submission.
            setLastTTime();
        }
        // setFlag must run before orderFlag is read below; it also resets totalPirce.
        setFlag();
        // serviceStatus is 0 when the fee is shown and 1 when it is not, and it becomes -1
        // whenever the old fee interface is used.
        if(tmcFeeIsShow){
            hotelCreateModel.serviceStatus = 0;
        } else {
            hotelCreateModel.serviceStatus = 1;
        }
        // 切换旧接口  将计算费用的字段 serviceStatus = -1
        if(useOldFeeInterface){
            hotelCreateModel.serviceStatus = -1;
        }
        hotelCreateModel.isAgentBook = AccountInfo.getAccountInfo(mContext).isAttnRole;
        // Over-standard orders split the cost: shared-room bookings share it by actual price,
        // while other bookings use nightly prices.
        if(isPayOver){// 是超标订单
            hotelCreateModel.comStatus = 1;    // 公费
            hotelCreateModel.perStatus = 1;     // 个费
            if(isSpelling || isSpellOrder){
                CanculateOverpayComfeeWithSpellRoom();
            }else {
                CanculateOverpayComfee();
            }

        }
        // mGuestChoiceList is set by createRealOrder, so this method must run only after it. The
        // total sent is totalPirceWithFee plus mAccountAddprice.
        hotelCreateModel = presenter.generateBasicCreateOrderRequestParam(
                hotelCreateModel,
                roomInfo,
                hotelDetailRes,
                ratePlan,
                mGuestChoiceList.size(),
                mContactNumberEt.getText().toString(),
                roomNumDigt,
                0.0,
                serviceCharge,
                tecFee,
                0.0,
                totalPirceWithFee + mAccountAddprice,
                mAccountAddprice,
                currencyType,
                beginCheckIn,
                awayTime,
                Integer.valueOf(stayawayLenth),
                lastT,
                mBusinessPersonalTag,
                platType,
                cityModel.cityCode,
                hotelDetailRes.provinceName == null ? cityModel.province : hotelDetailRes.provinceName,
                cityModel.cityName,
                travelType,
                orderFlag.toString(),
                mUserAccount,
                mInvoiceType
        );
        if(isBuyManual){
            hotelCreateModel.orderExtraInfoKeyID = mOutBuyId;    // OrderExtraInfoKeyID
            hotelCreateModel.channelType = mOutBuyType;            // ChannelType
        }
        // orderType is "2" when a shared-room order was chosen, "1" when room sharing is merely
        // enabled, and "0" otherwise.
        if(isSpellOrder){
            hotelCreateModel.orderType = "2";
        } else if(isSpellOpen){
            hotelCreateModel.orderType = "1";
        } else {
            hotelCreateModel.orderType = "0";
        }
        hotelCreateModel = presenter.generateCreateOrderRequestParam(
                hotelCreateModel,
                mContactNumberEt.getText().toString(),
                mSelectContactEt.getText().toString(),
                contactStaffId,
                mConfigRenderCompont.getExtraInfoData(),
                mGuestChoiceList,
                mCCostCenterInfovos
        );
        // 如果是手机客户端代客预订，channel参数改为32
        if (isBuyManual) {
            hotelCreateModel.channel = "32";
        }
        // The remark is the notes text built by fetchRemarkDataFromIntent.
        hotelCreateModel.remark = mOrderNotesTv.getText().toString();
        return hotelCreateModel;
    }
    public void CanculateOverpayComfeeWithSpellRoom(){

        long beginCheckingTime = 0;	//入住时间
        double comFee=0;	//公司费用
        SPUtils spUtils = new SPUtils(this);
        //总共天数
        int size = Integer.parseInt(spUtils.getValue("hotel_away_number", "0"));
        String beginTime =	spUtils.getValue("hotel_stay_date", "");
        beginCheckingTime = TimeUtils.getStringToLong(beginTime);

        // Shared-room orders price each night for all houses together. A manual purchase uses the
        // first daily price times the house count plus the invoice and postage fees per night,
        // rounded half-up to 2 decimals. Non-manual nights are taken by list position, not by
        // date.
        if(isSpellOrder){
            for(int i = 0; i < size; i++){
                double mCurrentDayPrice = 0;
                if(isBuyManual){
                    // 手机代客时加上发票费用和邮费
                    double totlePrice =	ratePlan.channels.get(0).dailyPrices.get(0).dailyPrice.setScale(2).doubleValue()
                            * hotelSpellHouseInfoList.size()
                            + offlineSubmitResponse.getInvoiceAddFee() / size
                            + offlineSubmitResponse.getPostageFee() / size;
                    mCurrentDayPrice = new BigDecimal(totlePrice).divide(new BigDecimal(1d), 2, RoundingMode.HALF_UP).doubleValue();
                } else {
                    mCurrentDayPrice = ratePlan.channels.get(0).dailyPrices.get(i).dailyPrice.setScale(2).doubleValue() * hotelSpellHouseInfoList.size();
                }
                double mSignalComFee = 0d;		//当前入住时间的公司费用
                double allactualPrice = 0;
                for(HotelSpellHouseInfo info :hotelSpellHouseInfoList){
                    for(CommonPassenger passenger : info.houseGuests){
                        if(passenger!=null&&passenger.actualPrice!=null){
                            allactualPrice+=passenger.actualPrice;
                        }
                    }
                }

                // Over-pay guests add their actualPrice, with the running sum capped at the night
                // total; other guests add the night total times their actualPrice over all guests'
                // actualPrice. For a night of 600, A over-pay at 200 and B at 400 give 200 +
                // 600×400/600 = 600.
                for (HotelSpellHouseInfo houseInfo : hotelSpellHouseInfoList) {
                    for (CommonPassenger commonPassenger : houseInfo.houseGuests) {
                        if (commonPassenger.passenger != null) {//选了人的
                            if(commonPassenger.actualPrice != null && commonPassenger.isOverPay){
                                /**不补房费的实际价格与公司费用累加*/
                                mSignalComFee = new BigDecimal(Double.toString(mSignalComFee))
                                        .add(new BigDecimal(Double.toString(commonPassenger.actualPrice.doubleValue()))).doubleValue();
                                if(mSignalComFee > mCurrentDayPrice){
                                    mSignalComFee = mCurrentDayPrice;
                                }
                            } else {
                                mSignalComFee = new BigDecimal(Double.toString(mSignalComFee))
                                        .add(new BigDecimal(mCurrentDayPrice).multiply
                                                (new BigDecimal(commonPassenger.actualPrice)).
                                                        divide(new BigDecimal(allactualPrice), 2, RoundingMode.HALF_UP)).doubleValue();
                            }
                        }
                    }
                }
                /**把每个入住时间的公司费用累加,得到最终公司费用*/
                comFee = new BigDecimal(Double.toString(comFee))
                        .add(new BigDecimal(Double.toString(mSignalComFee))).doubleValue();

            }
        } else {
            // Without a shared-room order each house is priced as one room, and the cost is shared
            // by actualPrice within that house.
            for(int i = 0; i < size; i++){
                double mCurrentDayPrice = 0;
                if(isBuyManual){
                    mCurrentDayPrice =  ratePlan.channels.get(0).dailyPrices.get(0).dailyPrice.setScale(2).doubleValue();
                    double totlePrice = mCurrentDayPrice + offlineSubmitResponse.getInvoiceAddFee() / (size + hotelSpellHouseInfoList.size())
                            + offlineSubmitResponse.getPostageFee() / (size + hotelSpellHouseInfoList.size());
                    mCurrentDayPrice = new BigDecimal(totlePrice).divide(new BigDecimal(1d), 2, RoundingMode.HALF_UP).doubleValue();
                } else {
                    mCurrentDayPrice = ratePlan.channels.get(0).dailyPrices.get(i).dailyPrice.setScale(2).doubleValue();
                }
                double mSignalComFee = 0d;		//当前入住时间的公司费用

                for(HotelSpellHouseInfo houseInfo : hotelSpellHouseInfoList){
                    double allactualPrice = 0;
                    for(CommonPassenger passenger : houseInfo.houseGuests){
                        if(passenger!=null&&passenger.actualPrice!=null){
                            allactualPrice+=passenger.actualPrice;
                        }
                    }
                    for(CommonPassenger passenger : houseInfo.houseGuests) {
                        if (passenger.passenger != null) {//选了人的
                            if (passenger.actualPrice != null && passenger.isOverPay) {
                                /**不补房费的实际价格与公司费用累加*/
                                mSignalComFee = new BigDecimal(Double.toString(mSignalComFee))
                                        .add(new BigDecimal(Double.toString(passenger.actualPrice.doubleValue()))).doubleValue();
                            } else {
                                mSignalComFee = new BigDecimal(Double.toString(mSignalComFee))
                                        .add(new BigDecimal(mCurrentDayPrice).multiply
                                                (new BigDecimal(passenger.actualPrice)).
                                                        divide(new BigDecimal(allactualPrice), 2, RoundingMode.HALF_UP)).doubleValue();
                            }
                        }
                    }
                }
                /**把每个入住时间的公司费用累加,得到最终公司费用*/
                comFee = new BigDecimal(Double.toString(comFee))
                        .add(new BigDecimal(Double.toString(mSignalComFee))).doubleValue();
            }
        }
        // The company fee adds the service charge and the add price, and the personal fee is the
        // rest of totalPirceWithFee. A negative personal fee is added to the company fee and then
        // made positive: a company fee of 1050 against a total of 1000 gives a company fee of 1000
        // and a personal fee of 50.
        hotelCreateModel.comFee = new BigDecimal(Double.toString(comFee))
                .add(new BigDecimal(Double.toString(serviceCharge)))
                .add(new BigDecimal(Double.toString(mAccountAddprice))).doubleValue();
        hotelCreateModel.perFee = new BigDecimal(Double.toString(totalPirceWithFee))
                .subtract(new BigDecimal(Double.toString(hotelCreateModel.comFee))).doubleValue();

        if(hotelCreateModel.perFee < 0d){   // 如果个人费用小于0，将差价加在公司上
            hotelCreateModel.comFee = hotelCreateModel.comFee + hotelCreateModel.perFee;
            hotelCreateModel.perFee = Math.abs(hotelCreateModel.perFee);
        }
    }
    public void CanculateOverpayComfee(){
        double ComFee = 0.00D;
        long beginCheckingTime = 0;	//入住时间
        SPUtils spUtils = new SPUtils(this);
        //总共天数
        int size = Integer.parseInt(spUtils.getValue("hotel_away_number", "0"));
        String beginTime =	spUtils.getValue("hotel_stay_date", "");	//当前入住时间
        beginCheckingTime = TimeUtils.getStringToLong(beginTime);

        // Sums each guest's company share night by night.
        for(CommonPassenger passenger : mPassengerChoiceList){
            List<MDailyPrice> mList = ratePlan.channels.get(0).dailyPrices;
            //计算公司费用
            for(int i = 0;i <= size;i++){
                double mCurrentDayPrice = 0;
                // Manual purchases add one amount per guest: actualPrice for over-pay guests,
                // otherwise the channel price.
                if(isBuyManual){
                    mCurrentDayPrice = ratePlan.channels.get(0).price;
                    if(passenger.actualPrice != null && passenger.isOverPay){
                        ComFee = new BigDecimal(Double.toString(ComFee))
                                .add(new BigDecimal(Double.toString(passenger.actualPrice.doubleValue()))).doubleValue();
                        break;
                    }
                    ComFee = new BigDecimal(Double.toString(ComFee))
                            .add(new BigDecimal(Double.toString(mCurrentDayPrice))).doubleValue();
                    break;
                }
                // Online, each night uses the price dated check-in plus i days, and the check-out
                // day adds nothing. Over-pay guests add their actualPrice per night. With nights
                // at 300 and 320, an over-pay guest at 280 adds 560 and any other guest adds 620.
                for(MDailyPrice mDailyPrice : mList){	//遍历所有房价，以入住第一天为起点相加
                    String Time = TimeUtils.getFormatTimeStr(beginCheckingTime + i * 1000L * 60 * 60 * 24, "yyyy-MM-dd");
                    if(mDailyPrice.dailyTime.split("\\s+")[0].equalsIgnoreCase(Time)	){//订单的起始时间
                        if(i == size){		//离店日期公司不付费
                            break;
                        }
                        mCurrentDayPrice = mDailyPrice.dailyPrice.setScale(2).doubleValue();	//当前入住时间
                        if(passenger.actualPrice != null && passenger.isOverPay){
                            ComFee = new BigDecimal(Double.toString(ComFee))
                                    .add(new BigDecimal(Double.toString(passenger.actualPrice.doubleValue()))).doubleValue();
                        }else{
                            ComFee = new BigDecimal(Double.toString(ComFee))
                                    .add(new BigDecimal(Double.toString(mCurrentDayPrice))).doubleValue();
                        }
                        break;
                    }
                }
            }
        }

        // No adjustment is made here when the personal fee comes out negative.
        hotelCreateModel.comFee = new BigDecimal(Double.toString(ComFee))
                .add(new BigDecimal(Double.toString(serviceCharge)))
                .add(new BigDecimal(Double.toString(mAccountAddprice))).doubleValue();
        hotelCreateModel.perFee = new BigDecimal(Double.toString(totalPirceWithFee))
                .subtract(new BigDecimal(Double.toString(hotelCreateModel.comFee))).doubleValue();
    }
    @Override
    public HotelCreatOrderParameter getInputOrderPageParamenter() {
        // Query keys for the price-plan request, with check-in at 00:00:00 and check-out at
        // 12:00:00.
        HotelCreatOrderParameter parameter = new HotelCreatOrderParameter();
        parameter.hId = hotelDetailRes.hId;
        parameter.channelId = ratePlan.channels.get(0).cId;
        parameter.comId = AccountInfo.getAccountInfo(this).companyNo;
        parameter.inDate = beginCheckIn + " 00:00:00";
        parameter.outDate = awayTime + " 12:00:00";
        parameter.planId = ratePlan.planId;
        parameter.roomId = roomInfo.roomId;

        return parameter;
    }
    @Override
    public void notifyCreateOrderError(String msg, int errorCode) {
        // The error is stored for the dialog's dismissal, and the toast shows now only when the
        // dialog is not on screen.
        mCreateError = msg;
        mIsCreateError = true;
        if (multiAnimalDialog == null || !multiAnimalDialog.isShowing())
            ToastUtils.showMessage(msg);
        dismissLoadingDialog();
    }

    @Override
    public void notifyCreateOrderResult(HotelCreateOrderResultModule result) {
        dismissLoadingDialog();

        // While the dialog is showing, navigation waits for its dismissal listener.
        mCreateOrderResult = result;
        // 订单创建成功;  跳转到订单详情页面
        if (mCreateOrderResult != null && mCreateOrderResult.oId != null) {
            if(!multiAnimalDialog.isShowing()){
                showConfirmMonthly();
            }
        }
    }
    /**
     * Packs the order, guests, contact, fees and plan details into a CreateOrderResult for the
     * detail screen.
     */
    private void showRealConfirmonth() {
        Bundle paramenter = new Bundle();
        CreateOrderResult orderResult = new CreateOrderResult();
        // 创建数据
        if(orderResult.costCenterInfovos != null && costInfoModels != null && !costInfoModels.isEmpty()){
            // Cost centers are copied only when the result's list exists and choices were made.
            orderResult.costCenterInfovos.addAll(costInfoModels);
        }
        orderResult.choiceGuest.addAll(mPassengerChoiceList);
        orderResult.contacter = new Contacter();
        orderResult.contacter.name = mSelectContactEt.getText().toString();
        orderResult.contacter.phone = mContactNumberEt.getText().toString();
        orderResult.orderMoney = totalPirceWithFee + mAccountAddprice;
        orderResult.serviceFee = serviceCharge;
        orderResult.serviceFeeRule = mServiceFeeRule;
        orderResult.orderModel = mCreateOrderResult;
        orderResult.hotelDetailRes = hotelDetailRes;
        orderResult.travelType = travelType;
        orderResult.selectRoomsNum = roomNumDigt;
        orderResult.mPayType = mPayType;
        orderResult.guestPayType = ratePlan.payType;
        orderResult.isMixRoom = isSpelling;
        orderResult.isOverPay = isPayOver;
        orderResult.mUserAccount = mUserAccount;
        // Company and personal fees are set only on the over-standard path.
        if(hotelCreateModel.comFee!= null) {
            orderResult.comFee = new BigDecimal(Double.toString(hotelCreateModel.comFee)).doubleValue();
            orderResult.perFee = hotelCreateModel.perFee;
        }
        if(mTSViolationModel!=null){
            orderResult.violationModels = mTSViolationModel;
        }
        orderResult.sureTime = dialogNowSureShowTime;
        orderResult.payTypeContent = payDialogContent;
        orderResult.payDialogTile = payDialogTile;
        orderResult.travelTypeName = TSStandardTypeConfig.newInstance().getTravelTypeName(3,
                travelType, true);
        orderResult.roomInfo = roomInfo;
        orderResult.ratePlan = ratePlan;
        orderResult.lastT = lastT;
        // 代客下单需要
        if (isBuyManual) {
            orderResult.isBuyToManual = true;
        }
        orderResult.invoiceInfo = dialogProductType;
        orderResult.guaMoney = guaMone;
        orderResult.holdTime = guaDate;
        orderResult.guaType = guaType;
        orderResult.invoiceMode = isHotelInvoice;
        // 手机代客下单需要
        orderResult.offlineSubmitResponse = offlineSubmitResponse;
        paramenter.putSerializable("createResult", orderResult);
        // The dialog is closed before leaving, and this screen then finishes so back does not
        // return to a submitted form.
        if(multiAnimalDialog.isShowing()){
            multiAnimalDialog.dismiss();
        }
        paramenter.putBoolean("isBuyTomanual", isBuyManual);
        IntentUtils.startActivity(this, HotelOrderDetailActivity.class, paramenter);
        this.finish();
    }
    /**
     * createSucess blocks a second navigation, and an error shows its stored text or a generic
     * failure message.
     */
    private void showConfirmMonthly() {
        if (createSucess) {
            ToastUtils.showMessage("正在创单，请勿重复提交。");
        } else if (mIsCreateError) {
            if (StringUtils.isNotEmpty(mCreateError)) {
                ToastUtils.showMessage(mCreateError);
            } else {
                ToastUtils.showMessage("创单失败。");
            }
        } else {
            createSucess = true;
            showRealConfirmonth();
        }
    }

    @Override
    public void notifyRoomsInfo(List<String> result) {
        // Replaces the cached room facilities and opens the room detail dialog.
        if (result != null) {
            roomsInfo = (ArrayList<String>) new ObjectUtils<>().isNotNull(roomsInfo, true, ArrayList.class);
            roomsInfo.clear();
            roomsInfo.addAll(result);
            showRoomsInfoDialog();
        }
    }

    @Override
    public void notifySystemParament(String result) {
        if (isFirstLoad) {
            isFirstLoad = false;
            initViewAndData();
        }
        // Expects exactly three colon-separated fields. The second is a duration in seconds,
        // turned into text by returnValue, and the third is the dialog display time, so "x:1800:5"
        // gives "30分钟" and 5.
        String[] startSplit = result.split(":");
        if (startSplit.length > 0 && startSplit.length == 3) {
            dialogNowSureShowTime = returnValue(startSplit[1]);
            dialogShowTime = Integer.valueOf(startSplit[2]);
        }
    }

    @Override
    public void notifyPayConfigParament(JSONArray value) {
        // Skipped for prepaid hotel-invoice plans and manual purchases, which keep their local
        // texts.
        if (!((ratePlan.payType == 1 && ratePlan.channels.get(0).invoiceMode == 1) || isBuyManual)) {
            for (int i = 0; i < value.size(); i++) {
                // Entries look like "KEY:first^second". The entry whose key equals payConfig gives
                // a two-line text, so "PCI:A^B" shows "A" and "B" on two lines.
                String[] str = value.get(i).toString().split(":");
                if (str[0].equalsIgnoreCase(payConfig) && str.length > 1) {
                    String[] str1 = str[1].split("\\^");
                    if (str1.length > 1) {
                        payDialogContent = str1[0] + "\n" + str1[1];
                        Log.e("hou", "payDialogContent=" + payDialogContent);
                        mTvInvoiceTv.setText(payDialogContent);
                    }

                }
            }
        }
    }


    @Override
    public void notifyPayConfirmTitle(JSONArray value) {
        // Entries look like "KEY:title"; a non-empty title for payConfig replaces the dialog
        // title.
        for (int i = 0; i < value.size(); i++) {
            String[] str = value.get(i).toString().split(":");
            if (str[0].equalsIgnoreCase(payConfig) && str[1] != null && !str[1].isEmpty()) {
                payDialogTile = str[1];
            }
        }
    }

    @Override
    public void notifyCreateOrderContent(JSONArray value) {
        // For the payConfig entry, the second part becomes the confirmation-time text and the
        // first part the product text, except for prepaid hotel-invoice plans.
        for (int i = 0; i < value.size(); i++) {
            String[] str = value.get(i).toString().split(":");
            if (str[0].equalsIgnoreCase(payConfig)) {
                String[] str1 = str[1].split("\\^");
                if (str1.length > 1) {
                    dialogNowSureShowTime = str1[1];
                    if (!(ratePlan.payType == 1 && ratePlan.channels.get(0).invoiceMode == 1)) {
                        dialogProductType = str1[0];
                    }
                }
            }
        }

    }

    @Override
    public void notifyPayNightDayConfirmTitle(JSONArray value) {//加上是白天或者夜间的后缀
        // Entries are "HH:mm-HH:mm". For agreement plans without instant confirmation, D is
        // appended when the current hour is at least the second hour and below the first,
        // otherwise N; "22:00-08:00" at 10 o'clock gives D. Each such entry appends one letter.
        for (int i = 0; i < value.size(); i++) {
            String[] str = value.get(i).toString().split("-");
            if (str.length > 1 && ratePlan.logoN.contains("协议") && ratePlan.bookType == 0) {
                if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < Integer.valueOf(str[0].split(":")[0]) && Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= Integer.valueOf(str[1].split(":")[0])) {
                    payConfig = payConfig.substring(0, payConfig.length()) + "D";
                } else {
                    payConfig = payConfig.substring(0, payConfig.length()) + "N";
                }
            }
        }
        // These queries run only after payConfig is final, since each answer is matched against
        // it.
        presenter.getPayConfigParament();
        presenter.getPayTitleConfigParament();
        presenter.getCreateOrderDialogParament();

    }

    /**
     * Seconds become whole hours above 3600, whole minutes above 60, and seconds otherwise: 7200
     * gives "2小时", 3600 gives "60分钟" and 90 gives "1分钟". A non-numeric value throws.
     */
    public String returnValue(String value) {
        if (Long.valueOf(value) > 3600) {
            return Long.valueOf(value) / 3600 + "小时";
        } else if (Long.valueOf(value) > 60) {
            return Long.valueOf(value) / 60 + "分钟";

        } else {
            return Long.valueOf(value) + "秒";
        }
    }
	

    public void showRoomsInfoDialog() {
        HotelRoomDetailDialog detailDialog = HotelRoomDetailDialog.newInstance(roomInfo, ratePlan);
        detailDialog.show(getSupportFragmentManager(), "HotelCreateOrderDiaolog");
        detailDialog.setDetailsListener(new HotelRoomDetailDialog.OnRoomDetailsListener() {
            @Override
            public void onBookNowClick() {//预订
                MobclickAgent.onEvent(mContext, "DDTX_TJ");//创建订单——提交
                // Booking from the room dialog repeats the cost-center gate of rulerDetact but
                // skips the control and standard checks.
                if (mBusinessPersonalTag == 0) {//差旅的处理
                    //是否必须使用成本中心
                    if (!isMustCostCenter || (mCCostCenterInfovos != null && !mCCostCenterInfovos.isEmpty())) {
                        createOrder();
                    } else {//是否有公司同事和外部员工
                        boolean containOutStaff = false;
                        boolean containNormalStaff = false;
                        for (CommonPassenger commonPassenger : mPassengerChoiceList) {
                            if (!containNormalStaff
                                && commonPassenger.passenger.isOuterContact == 0) {//包含公司员工
                                containNormalStaff = true;
                            }
                            if (!containOutStaff && commonPassenger.passenger.isOuterContact == 1) {//包含外部员工
                                containOutStaff = true;
                            }
                        }
                        //仅含外部员工且成本中心配置允许时才可不选成本中心
                        if (containNormalStaff || !containOutStaff || mCostcenterSetting == null
                                                   || mCostcenterSetting.enableCostExternalContact != 0) {
                            ToastUtils.showMessage("请选择成本中心");
                            return;
                        } else {
                            createOrder();
                        }
                    }
                } else {
                    createOrder();
                }
            }
        });
    }



    /**
     * 因公因私弹框选中
     *
     * @param ruleReq
     */
    @Override
    public void SelectApplay(TSHotelRuleReq ruleReq, ArrayList<ApplyInfoVo> applyInfoVos, ArrayList<TSApplyInfo> applyStafs) {
        // Incoming staff replace stored entries with the same id, ignoring case; the search runs
        // from the end with one removal per incoming staff, and the incoming list is then
        // appended. The apply lists are replaced outright.
        if (this.tsHotelRuleReq != null) {
            if (this.tsHotelRuleReq.staffs != null) {
                for (TSHotelStaffRequest respStaff : ruleReq.staffs) {
                    for (int i = this.tsHotelRuleReq.staffs.size(); i > 1; i--) {
                        if (this.tsHotelRuleReq.staffs.size() != 0) {
                            if (this.tsHotelRuleReq.staffs.get(i - 1).staffId != null && respStaff.staffId != null) {
                                if (this.tsHotelRuleReq.staffs.get(i - 1).staffId.equalsIgnoreCase(respStaff.staffId)) {
                                    this.tsHotelRuleReq.staffs.remove(i - 1);
                                    break;
                                }
                            }

                        }
                    }
                }
                this.tsHotelRuleReq.staffs.addAll(ruleReq.staffs);
            } else {
                this.tsHotelRuleReq.staffs = ruleReq.staffs;
            }
        } else {
            this.tsHotelRuleReq = ruleReq;
        }
        this.applyInfoVos.clear();
        this.mAppTsApplyInfo.clear();
        if (applyInfoVos != null && applyInfoVos.size() > 0) {
            this.applyInfoVos.addAll(applyInfoVos);
        }
        if (applyStafs != null && applyStafs.size() > 0) {
            this.mAppTsApplyInfo.addAll(applyStafs);
        }

    }

    @Override
    public JSONObject getServiceFeeParameter() {
        // The old interface sends only the base fields. The new one adds the supplier id and the
        // self-computed agreement price flag, which is always 0 for manual purchases.
        JSONObject jsonObject = new JSONObject();
        AccountInfo accountInfo = AccountInfo.getAccountInfo(this);
        jsonObject.put("comId", accountInfo.companyNo);
        jsonObject.put("tmcId", accountInfo.tmcNo);
        jsonObject.put("userId", accountInfo.userNo);
        jsonObject.put("deleT", 0);
        jsonObject.put("bookT", 1);//预订类型：酒店
        jsonObject.put("travelT", mBusinessPersonalTag);//因公因私
        jsonObject.put("ticketT", 5);
        if (!useOldFeeInterface) {
            jsonObject.put("supplyID", ratePlan.channels.get(0).ourSupID);
            if (isBuyManual) {//手工单用不到
                jsonObject.put("isSelfComptPrice", 0);
            } else {
                jsonObject.put("isSelfComptPrice", ratePlan.channels.get(0).isSelfComProtolPrice ? 1 : 0);
            }
        }
        return jsonObject;
    }

    @Override
    public void loadServiceFee(ServiceFeeRes serviceFeeRes) {
        // isShow 1 turns on fee inclusion in the totals.
        mServiceFeeRule = serviceFeeRes;
        if (mServiceFeeRule != null) {
            tmcFeeIsShow = mServiceFeeRule.isShow == 1;
            updateOrderFee();
        }
    }

    @Override
    public void notifyQueryPricePlanResult(boolean isSucess, String result) {
        // Initialization runs before the result is used, so ratePlan is already set.
        if (isFirstLoad) {
            isFirstLoad = false;
            initViewAndData();
        }
        if (isSucess) {

            InPutDetailResult inPutDetailResult = JSON.parseObject(result, InPutDetailResult.class);
            if (inPutDetailResult.channel != null) {
                // The add price applies only outside manual purchases, and a non-empty supplier id
                // replaces the first channel's.
                if (!isBuyManual) {
                    mAccountAddprice = inPutDetailResult.channel.addPrice;
                }
                if (inPutDetailResult.channel.ourSupID != null && !inPutDetailResult.channel.ourSupID.isEmpty()) {
                    ratePlan.channels.get(0).ourSupID = inPutDetailResult.channel.ourSupID;
                }
            }
            updateOrderFee();
            //备注信息
            remarkDatas.clear();
            // remarkDatas is replaced, and its key order defines the group numbers in the packed
            // remark indices.
            if (inPutDetailResult.remark != null) {
                remarkDatas.putAll(inPutDetailResult.remark);
            }
            remarkInputIsOpen = inPutDetailResult.remarkS == 1;
            //房量信息
            canSelectRoomNum = inPutDetailResult.num;
            //担保类型及担保金额

            guaType = inPutDetailResult.guaType;
            mPayType = ratePlan.payType;
            //限时担保日期
            if (guaType == 3) {
                // Type 3 guarantees use the hold time as the cut-off; other types use the current
                // time, so any later arrival time is past it.
                guaDate = DateUtil.getDate(inPutDetailResult.holdTime);
            } else {
                guaDate = DateUtil.getDate(System.currentTimeMillis());
            }
            guaMone = inPutDetailResult.guaMoney;

            //设置担保金额显示信息
            if (guyContent != null) {
                guyContent.setText(String.format(getString(R.string.hotel_guarantee), guaMone));
            }
            setGuaMoneContent();
            // With zero rooms left the room popup also stays closed.
            if (canSelectRoomNum == 0) {
                ToastUtils.showMessage(getString(R.string.no_more_room_num));
            }
        }

    }

    @Override
    public void notifyQueryPayPermission(int mPayType, String mUserAccount) {//查询账户余额和支付方式
        // Also an initialization trigger; the payment type and account are kept for the request
        // and the result.
        if (isFirstLoad) {
            isFirstLoad = false;
            initViewAndData();
        }
        this.mPayType = mPayType;
        this.mUserAccount = mUserAccount;
    }

    private void updateOrderFee() {
        // With the fee shown, ordinary bookings are charged per room and shared-room bookings per
        // guest; otherwise the total is the bare room price.
        if (tmcFeeIsShow) {
            if (!isSpelling && !isSpellOrder) {
                totalPirceWithFee = getOrderFeeSum(roomNumDigt, mServiceFeeRule);
            } else {
                totalPirceWithFee = getOrderFeeSum(mPassengerChoiceList.size(), mServiceFeeRule);
            }

        } else {
            totalPirceWithFee = totalPirce;
        }

        // The currency sign gets 12 density-scaled pixels, and the span from index 1 to length−1
        // (end exclusive) gets 20.
        float scale = mContext.getResources().getDisplayMetrics().density;
        SpannableString spanString = new SpannableString("¥" + String.valueOf(totalPirceWithFee + mAccountAddprice));
        AbsoluteSizeSpan span = new AbsoluteSizeSpan((int) (12 * scale + 0.5f));
        spanString.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        AbsoluteSizeSpan span1 = new AbsoluteSizeSpan((int) (20 * scale + 0.5f));
        spanString.setSpan(span1, 1, spanString.length() - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mOrderTotalPriceTv.setText(spanString);

        guarateenPrice.setText("¥" + String.valueOf(guaMone));

        guaranteenTotalPrice.setText("¥" + String.valueOf(totalPirceWithFee + mAccountAddprice));
    }

    /**
     * 获取含手续费的订单总额
     *
     * @param num           符合费率策略对应的人数
     * @param serviceFeeRes serviceFeeRes
     * @return 房费加手续费，出错时为0
     */
    public double getOrderFeeSum(int num, ServiceFeeRes serviceFeeRes) {
        // Also stores the fee in serviceCharge as a side effect. A count of 0, as for shared rooms
        // with no guests, returns 0, and any exception also returns 0.
        try {
            double roomPrice = totalPirce;//房费为总额
            serviceCharge = presenter.getServiceFee(serviceFeeRes, num, totalPirce,stayawayLenth, roomNumDigt);
            return num > 0 ? roomPrice + serviceCharge : 0;

        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void onBackPressed() {
        // System back leaves without asking; the title-bar back asks first.
        finish();
    }

    @Override
    public void leftBtnClick() {
        showExitConfirmDialog();
    }

    /**
     * The right button leaves the form; the left one only closes the dialog.
     */
    public void showExitConfirmDialog() {
        final Na517ConfirmDialog dialogTip = new Na517ConfirmDialog(mContext, "订单尚未提交，是否放弃填写?",
                "继续填写", "放弃填写");
        dialogTip.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onLeftClick() {
                dialogTip.cancel();
            }

            @Override
            public void onRightClick() {
                finish();
            }
        });
        dialogTip.show();
    }

    @Override
    public void onStandardTypeChanged(Integer standardType) {
        travelType = standardType;
        // A standard-type change after guests were picked invalidates their standards. Shared
        // rooms are reset to empty houses and the cost center is cleared; ordinary bookings reopen
        // the guest picker.
        if (onStandardTypeTipEnable() && isPassengerReSelect) {
            if (isSpelling) {//拼房时。清空乘机人信息
                mPassengerChoiceList.clear();
                hotelSpellHouseInfoList.clear();
                initSpellGuestAdapter();
                clearCostCenter();
            } else {//通用的逻辑。重选入住人（入住人的标准会发生变化）
                findViewById(R.id.rl_select_checkin).performClick();
            }
        }
        // The first change with no pick yet arms the flag for ordinary bookings, so the next
        // change asks for a re-pick.
        if (!isSpelling && !isPassengerReSelect) {//非拼房时，之后的标准变化需重选入住人
            isPassengerReSelect = true;
        }
    }

    /**
     * 因公因私改变时，是否需要提示
     *
     * @return 是否需要提示
     */
    @Override
    public boolean onStandardTypeTipEnable() {
        return mPassengerChoiceList != null && !mPassengerChoiceList.isEmpty();
    }

    /**
     * 因公因私是否需要重新选择乘机人
     *
     * @return 是否需要重新选择乘机人
     */
    @Override
    public boolean isReSelectPerson() {
        return isPassengerReSelect;
    }

    /**
     * 选择houseNum订酒店
     *
     * @param houseNum 订酒店的单数
     */
    @Override
    public void onSelectHousePeople(int houseNum) {
        // -1 is ignored; any other value is the index into hotelSpellHouseInfoList that the picker
        // and the result handling use.
        if (houseNum != -1) {
            houseOrderNum = houseNum;
            selectGuestOrContact(true);
        }
    }

    @Override
    public void onShowOverSyandardDetail(CommonPassenger passenger) {
        HotelViolateDetailDialog ViolateDetailDialog = HotelViolateDetailDialog.newInstance(passenger.overStandardDetail, passenger.overBookingReason, passenger.PassengerName);
        ViolateDetailDialog.show(getSupportFragmentManager(), "ViolateDetailDialog");
    }


    @Override
    public void onError(String errorMsg) {
        // Closes the loading dialog and shows the message.
        dismissLoadingDialog();
        ToastUtils.showMessage(errorMsg);
    }
}
