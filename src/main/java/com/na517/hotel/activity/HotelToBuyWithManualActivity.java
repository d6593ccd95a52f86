/*
 * Lets a user file a manual hotel purchase request: it collects city, stay dates, hotel, room, bed
 * type, star level, cancel rule, room count, channel, reason, invoice type, amount and optional
 * screenshots, then submits them through the presenter. Presenter callbacks fill the form: channel
 * list, keyword matches, hotel detail, room types and member account. Shared fields such as
 * hotelDetailOrder, roomInfo, ratePlan and mCurrentOutBuyAccount collect what later steps read.
 * Submission runs in a fixed order: confirm dialog, validation in constructOffLineRequest,
 * offlineSubmit, notifyoffLine, a price lookup by plan id, and finally enterCreateOrder opening
 * the order screen. Stay dates live in shared preferences, so the date picker and this screen read
 * and write the same keys.
 */
package com.na517.hotel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.R;
import com.na517.hotel.callback.HotelDataResponse;
import com.na517.hotel.config.UrlHotelPath;
import com.na517.hotel.data.bean.HSearchOutKeyRes;
import com.na517.hotel.data.bean.HotelDetailReq;
import com.na517.hotel.data.bean.HotelDetailRes;
import com.na517.hotel.data.bean.MDailyPrice;
import com.na517.hotel.data.bean.RatePlan;
import com.na517.hotel.data.bean.RoomInfo;
import com.na517.hotel.fragment.HotelCancleOrderDialog;
import com.na517.hotel.model.AccountInfo;
import com.na517.hotel.model.HotelCreatOrderParameter;
import com.na517.hotel.model.HotelOrderAgainModule;
import com.na517.hotel.model.HotelRoomInfoVo;
import com.na517.hotel.model.InPutDetailResult;
import com.na517.hotel.model.OfflineSubmitRequest;
import com.na517.hotel.model.OfflineSubmitResponse;
import com.na517.hotel.model.OutBuyAccountInfoBo;
import com.na517.hotel.presenter.HotelBuyWithManualContract;
import com.na517.hotel.presenter.impl.HotelBuyWithManuialPresent;
import com.na517.hotel.utils.DefaultImageLoader;
import com.na517.hotel.utils.HotelUserRequestUtil;
import com.na517.publiccomponent.city.SelectCityActivity;
import com.na517.publiccomponent.common.CommonDatePickerDialog;
import com.na517.publiccomponent.common.TitleBarMVPActivity;
import com.na517.publiccomponent.dynamicGeneration.view.selfdefineview.RenderPageSingleSelectPopwindow;
import com.na517.publiccomponent.model.MiddleWareCity;
import com.na517.railway.dialog.Na517DialogExchangeModel;
import com.na517.railway.dialog.Na517DialogSelectTimeFragment;
import com.na517.railway.dialog.Na517DialogType;
import com.na517.railway.dialog.Na517SelectTimeFragementCallBack;
import com.na517.railway.model.AccountModel;
import com.tools.common.BaseApplication;
import com.tools.common.model.BizType;
import com.tools.common.model.EnterCalendarParam;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.DateUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.TimeUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.Na517ConfirmDialog;
import com.tools.imagepicker.ImagePicker;
import com.tools.imagepicker.bean.ImageItem;
import com.tools.imagepicker.ui.ImageGridActivity;
import com.tools.imagepicker.ui.ImagePreviewActivity;
import com.tools.imagepicker.util.Utils;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import support.widget.custom.CustomFontButton;
import support.widget.custom.SVGImageView;

/**
 * 酒店代购申请
 */
@Instrumented
public class HotelToBuyWithManualActivity extends TitleBarMVPActivity<HotelBuyWithManualContract.Presenter>
        implements View.OnClickListener, RenderPageSingleSelectPopwindow.OnItemClickListener, CompoundButton.OnCheckedChangeListener, CommonDatePickerDialog.OnSelectDateListener, HotelBuyWithManualContract.View, Na517SelectTimeFragementCallBack {

    /**
     * Request code for the city picker, checked in onActivityResult before the city result is
     * applied.
     */
    private static final int SELECT_START_CITY_REQUEST = 0x899;
    private CustomFontButton subMitFontButton;

    private LinearLayout mParentLayout;
    private TextView mCitySelect;
    private TextView mCheckInWeekInfoDate;
    private TextView mCheckOutWeekInfoDate;
    private TextView mTotalNight;
    private TextView mInvoiceDescrib;

    private String mCityCode;
    private String mCityName;
    private String mSelectReason;
    private String beginCheckIn;
    private String awayTime;
    private HotelDetailRes mHotelDetailInfoRes;
    private TextView mCheckInDate;
    private TextView mCheckOutDate;
    private CheckBox speciyInvoiceSelect;
    private CheckBox normalInvoiceSelect;
    private SVGImageView mRightImageView;
    private boolean mIsSeePWd;
    private LinearLayout mStayDateSelect;
    private LinearLayout mAwayDateSelect;
    private LinearLayout mPurchaseNightNumber;
    private LinearLayout mPurchaseCancelRuler;
    private LinearLayout mPurchannelSelectLayout;

    private AutoCompleteTextView mPurchaseHotelNameInput;

    private TextView mPurchaseChannelSelect;
    private EditText mOrderTotalMoney;
    private TextView mRoomNumber;

    private TextView mPurchaseSelectReason;
    private TextView mHotelCancelRule;
    private TextView mBedStyleSelect;
    private TextView mHotelStarSelect;
    private LinearLayout mStartSelect;
    private LinearLayout mBedStyleLayout;
    private RelativeLayout mHotelAddress;
    private AutoCompleteTextView mPurchaseRoomNameInput;
    private EditText mHotelAddressEdit;

    private RelativeLayout mHotelPhone;
    private EditText mHotelPhoneEdit;
    private ImageView mGotoSearchHotel;


    /**
     * Channel names shown in the channel popup, index-aligned with mPurchaseOutBuyAccount so a
     * popup position selects the matching account in dealPurchaseType.
     */
    private List<String> mPurchaseSelect = new ArrayList<>();
    /**
     * Member account from notifyUserAccount, copied into the account and password fields by
     * setMemberInfo.
     */
    private AccountModel mAccount = new AccountModel();
    private EditText mMemberAccountNumber;
    /**
     * Channel accounts from notifyOutAccountList, in the same order as mPurchaseSelect.
     */
    private List<OutBuyAccountInfoBo> mPurchaseOutBuyAccount = new ArrayList<>();
    /**
     * Which popup is open: 0 channel, 1 reason, 2 bed type, 3 cancel rule, 4 star, 5 room count;
     * set in onClick before the shared popup is filled, read in OnItemClick to route the chosen
     * item.
     */
    private int mSelectType;
    private RenderPageSingleSelectPopwindow mSinglePurchase;
    /**
     * Default purchase reasons; getDataFromIntent replaces the whole list when the launcher passes
     * its own JSON array.
     */
    private List<String> mPurchaseReasonSelect = new ArrayList<String>(){{
        add("差旅平台无酒店信息");
        add("差旅平台无意向房型价格");
        add("平台价格超过标准");
        add("酒店前台有房，差旅平台满房");
        add("差旅系统问题，无法预订");
    }};
    /**
     * Bed labels; their popup positions map to the bed codes stored in mBedTypeCode.
     */
    private List<String> mPurchasebedTypeSelect = new ArrayList<String>(){{
        add("大床");
        add("双床");
        add("三床");
    }};
    /**
     * Cancel rule labels; their popup positions map to the codes stored in mCancelType.
     */
    private List<String> mCancelRulerSelect = new ArrayList<String>(){{
        add("不可取消");
        add("限时取消");
        add("免费取消");
    }};
    /**
     * Cancel code sent as both cancel policy fields and used by notifyoffLine to pick the clause
     * text; code 2 also sends lastArriveTime.
     */
    private int mCancelType;
    /**
     * Deadline for timed cancellation, set by showtime from the time picker or by a reorder
     * prefill.
     */
    public String lastArriveTime;
    /**
     * Star labels, highest first; OnItemClick maps each position to the star code in mStartIndex.
     */
    private List<String> mStarSelect = new ArrayList<String>(){{
        add("五星级");
        add("豪华型");
        add("四星级");
        add("高端型");
        add("三星级");
        add("舒适型");
        add("经济型及以下");
    }};
    /**
     * Star code sent with the request, defaulting to 1 until a popup choice, a reorder or hotel
     * detail sets it.
     */
    private int mStartIndex = 1;
    /**
     * Set just before a programmatic hotel name change so the name watcher treats the change as a
     * selection instead of typing.
     */
    private boolean hasSelectResult = false;
    private CheckBox mArriveToPay;
    private RelativeLayout mMemberPassWdLayout;
    private RelativeLayout mMemberAccount;
    private EditText mMemberPasswd;
    private ImageView mSelectPiture;
    /**
     * While true the star popup may open; a loaded hotel detail or a chosen suggestion sets it
     * false.
     */
    private boolean userInput = true;
    /**
     * Set just before a programmatic room name change so the room watcher skips one dropdown
     * refresh.
     */
    private boolean isSelectRoom = false;
    private RecyclerView mSelectPictureRecyclerView;
    private MyAdapter adapter;
    /**
     * Picked screenshots; shared by the strip adapter and the request's file list, and replaced
     * whole by each picker result.
     */
    private ArrayList<ImageItem> images = new ArrayList<>();
    private ImagePicker imagePicker;
    /**
     * True when the special invoice box is checked; sent as invoice type 1 and passed to the order
     * page.
     */
    private boolean isSpecialInvoice;
    // 房间数
    private String mRoomNumberDigtial = "1";
    /**
     * True for channel type 1; switches validation and request fields between member credentials
     * and hotel address and phone.
     */
    private boolean isMemberPurchase;
    private ArrayAdapter mRoomAdapter;
    /**
     * Night count from the stay dates, starting at 1 and recomputed by setCheckTimeAndDate; it
     * divides the price in enterCreateOrder.
     */
    int mCheckInTime = 1;
    /**
     * Rate plan passed to the order page; pay and product types follow the pay-on-arrival box, and
     * plan id, cancel clause and channels are filled after submitting.
     */
    private RatePlan ratePlan = new RatePlan();
    private RoomInfo roomInfo = new RoomInfo();
    private boolean isPayWhenArrive = false;
    private OfflineSubmitRequest offlineSubmitRequest;
    private OfflineSubmitResponse offlineSubmitResponse;
    /**
     * Room count labels for one to eight rooms; their first character is the count kept in
     * mRoomNumberDigtial.
     */
    private List<String> mNightNumber = new ArrayList<String>(){{
        add("1间");
        add("2间");
        add("3间");
        add("4间");
        add("5间");
        add("6间");
        add("7间");
        add("8间");
    }};

    /**
     * Channel id sent in the price query built by getInputOrderPageParamenter.
     */
    private String mChannelId = "32";
    private ArrayAdapter mSearchOutKeyAdapter;
    HSearchOutKeyRes hSearchOut;

    /**
     * Hotel keyword matches backing the name dropdown, rebuilt by showSearchKeyList.
     */
    private List<HSearchOutKeyRes> hSearchOutKeyRes = new ArrayList<>();
    /**
     * Bed code from the bed popup; it is the bed type sent in the request and passed in roomInfo
     * to the order page.
     */
    private int mBedTypeCode;
    /**
     * Key id of the chosen purchase channel, sent with the request and checked by setMemberInfo.
     */
    private String offlineChannelKeyId;
    /**
     * Hotel id and name collected from a chosen suggestion, a passed hotel, a reorder or the
     * submit response; passed to the order page.
     */
    private HotelDetailRes hotelDetailOrder = new HotelDetailRes();
    public boolean isFirstLoad = true;
    /**
     * Chosen channel account; its channel id drives the account lookup, and its supplier id,
     * supplier name and channel type go to the order page.
     */
    private OutBuyAccountInfoBo mCurrentOutBuyAccount = new OutBuyAccountInfoBo();
    private boolean isOrderAgain = false;
    private PopupWindow popupWindow;
    public HotelOrderAgainModule hotelOrderAgainModule;
    /**
     * Read from preferences; when set, pay on arrival is forced on and its checkbox locked.
     */
    public boolean isSelfBook = false;

    /**
     * Order matters: intent extras must be read before initView, because initView uses the city
     * name, the reorder flag and the passed hotel detail to prefill the form and start presenter
     * queries.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotel_activity_manual_buy);
        getDataFromIntent();
        initView();
        setTitle("代购申请");
    }

    /**
     * Reads launch extras. When is_offline_order is true, offline_order_again must hold a
     * HotelOrderAgainModule, since its channel id is read at once. The self-book flag comes from
     * shared preferences, not the bundle.
     */
    public void getDataFromIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mCityCode = bundle.getString("code");
            mCityName = bundle.getString("cityName");
            mSelectReason = bundle.getString("selectReason");
            isOrderAgain = bundle.getBoolean("is_offline_order");
            isSelfBook = new SPUtils(this).getValue(HotelSearchConditionActivity.SELF_BOOK_OFFLINE,false);
            mHotelDetailInfoRes = (HotelDetailRes) bundle.getSerializable("hotelinfo");
            if(isOrderAgain) {
                hotelOrderAgainModule = (HotelOrderAgainModule) bundle.getSerializable("offline_order_again");
                offlineChannelKeyId = hotelOrderAgainModule.mOfflineChannelId;
            }
            // A non-empty selectReason is parsed as a JSON array of strings and replaces the
            // built-in purchase reasons shown by the reason popup; the list from Arrays.asList has
            // a fixed size.
            if(StringUtils.isNotEmpty(mSelectReason)){
                JSONArray jsonArray = JSON.parseArray( mSelectReason );

                String[] mSelectReasonArray = new  String[jsonArray.size()];
                String[] mSelectReasonArray1 = jsonArray.toArray(mSelectReasonArray);
                mPurchaseReasonSelect = Arrays.asList(mSelectReasonArray1);
            }
        }
    }

    /**
     * Resets the fields that depend on the chosen hotel. The name watcher passes false so the name
     * being typed is kept; a city change passes true so the old hotel name goes too.
     */
    public void clearInfo(boolean clearHotelName) {
        if(clearHotelName) mPurchaseHotelNameInput.setText("");
        mMemberAccountNumber.setText("");
        mMemberPasswd.setText("");
        mBedStyleSelect.setText("");
        mPurchaseRoomNameInput.setText("");
        mHotelAddressEdit.setText("");
        mHotelPhoneEdit.setText("");
        mHotelCancelRule.setText("");
        mRoomNumber.setText("");
    }

    /**
     * Prefills the form from hotelOrderAgainModule for a reorder; initView calls it only when
     * isOrderAgain is set, so the module is non-null there. It hides the screenshot strip and
     * applies the saved channel type first, so the member or address rows are shown before their
     * texts are set.
     */
    public void disableEdit() {
        mSelectPictureRecyclerView.setVisibility(View.GONE);
        setChannelType(hotelOrderAgainModule.mChannelType);
        mPurchaseChannelSelect.setText(hotelOrderAgainModule.mChannelName);
        mPurchaseHotelNameInput.setText(hotelOrderAgainModule.mHotelName);
        mHotelAddressEdit.setText(hotelOrderAgainModule.mHotelAddress);
        mHotelStarSelect.setText(hotelOrderAgainModule.mStart);
        mHotelPhoneEdit.setText(hotelOrderAgainModule.mHotelPhone);
        mBedStyleSelect.setText(hotelOrderAgainModule.mBedName);
        mPurchaseRoomNameInput.setText(hotelOrderAgainModule.mRoomName);
        // Member credentials are restored only for channel type 1, the only type whose account and
        // password rows setChannelType makes visible.
        if(hotelOrderAgainModule.mChannelType == 1) {
            mMemberPasswd.setText(hotelOrderAgainModule.mMemberPassword);
            mMemberAccountNumber.setText(hotelOrderAgainModule.mMemberAccount);
        }
        // Product type 2 means pay on arrival: the checkbox, the flag and the rate plan's pay and
        // product types are all set to 2, matching what the checkbox listener does.
        if(hotelOrderAgainModule.mProductType == 2) {
            mArriveToPay.setChecked(true);
            isPayWhenArrive = true;
            ratePlan.payType = 2;
            ratePlan.proType = 2;
        }
        // The room count is kept twice: as the visible label and as the digit string that
        // getOfflineSubmitRequest parses with Integer.valueOf.
        mRoomNumber.setText("" + hotelOrderAgainModule.mRoomNumber);
        mRoomNumberDigtial = "" + hotelOrderAgainModule.mRoomNumber;
        mCancelType = hotelOrderAgainModule.mCancelType;
        mStartIndex = hotelOrderAgainModule.mStartType;
        mHotelStarSelect.setText(hotelOrderAgainModule.mStart);
        lastArriveTime = hotelOrderAgainModule.mLastCancleTime;
        mOrderTotalMoney.setText(hotelOrderAgainModule.mOrderTotalMoney);
        // Maps the saved cancel type back to a label: 1 and any unknown value show the first
        // label, 2 the second, 3 the third.
        switch (hotelOrderAgainModule.mCancelType) {
            case 1:
                mHotelCancelRule.setText("不可取消");
                break;
            case 2:
                mHotelCancelRule.setText("限时取消");
                break;
            case 3:
                mHotelCancelRule.setText("免费取消");
                break;
            default:
                mHotelCancelRule.setText("不可取消");
                break;
        }
        // hotelDetailOrder, offlineChannelKeyId and roomInfo feed the submit request and the order
        // page, so they are restored here along with the visible texts.
        hotelDetailOrder.hName = hotelOrderAgainModule.mHotelName;
        hotelDetailOrder.hId = hotelOrderAgainModule.mHotelId;
        offlineChannelKeyId = hotelOrderAgainModule.mOfflineChannelId;
        roomInfo.bedType = hotelOrderAgainModule.mBedType;
    }

    /**
     * Binds views and listeners, then starts the presenter loads. The tail order matters: the
     * suggestion adapters are created before the presenter calls that fill them, default dates
     * load and render, the channel list is requested, the reorder prefill runs, a passed hotel
     * then overwrites name, address and phone, and self-booking runs last so pay on arrival stays
     * locked on.
     */
    public void initView() {
        mCitySelect = findViewById(R.id.hotel_manual_select_city);
        mCitySelect.setOnClickListener(this);
        mCitySelect.setText(mCityName);
        mStayDateSelect = findViewById(R.id.rl_stay_date);
        mCheckInDate = findViewById(R.id.tv_stay_date);
        mRightImageView = findViewById(R.id.iv_see_passwd);
        mRightImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, HotelToBuyWithManualActivity.class);
                // Toggles password visibility: input type and transformation method change
                // together, and the eye icon follows the new state.
                mIsSeePWd = !mIsSeePWd;
                if (mIsSeePWd) {
                    mMemberPasswd.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    mMemberPasswd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    mMemberPasswd.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    mMemberPasswd.setTransformationMethod(new PasswordTransformationMethod());
                }
                mRightImageView.setSvgRes(mIsSeePWd ? R.drawable.svg_icon_see_pwd : R.drawable.svg_icon_not_see_pwd);
            }
        });
        mCheckInWeekInfoDate = findViewById(R.id.tv_stay_date_week_info);
        mTotalNight = findViewById(R.id.total_night);
        mCheckOutDate = findViewById(R.id.tv_away_date);
        mCheckOutWeekInfoDate = findViewById(R.id.tv_away_date_week_info);
        mInvoiceDescrib = findViewById(R.id.invoice_type_describ);
        mOrderTotalMoney = findViewById(R.id.order_money_input);
        mCheckOutDate = findViewById(R.id.tv_away_date);
        mStayDateSelect.setOnClickListener(this);
        mAwayDateSelect = findViewById(R.id.rl_away_date);
        mAwayDateSelect.setOnClickListener(this);
        mPurchaseSelectReason = findViewById(R.id.select_purchase_reason);

        mPurchannelSelectLayout = findViewById(R.id.ll_purchase_layout);
        mPurchannelSelectLayout.setOnClickListener(this);
        mPurchaseCancelRuler = findViewById(R.id.ll_cancel_rule);
        mPurchaseCancelRuler.setOnClickListener(this);
        mPurchaseNightNumber = findViewById(R.id.ll_book_number);
        mPurchaseNightNumber.setOnClickListener(this);
        mPurchaseHotelNameInput = findViewById(R.id.hotel_input_name);
        subMitFontButton = findViewById(R.id.submit_offline_order);
        subMitFontButton.setOnClickListener(this);
        mSelectPiture = findViewById(R.id.select_picture);
        mSelectPiture.setOnClickListener(this);
        mHotelAddress = findViewById(R.id.ll_hotel_address);
        mHotelPhone = findViewById(R.id.ll_hotel_phone);
        mHotelAddressEdit = findViewById(R.id.hotel_address_style_name);
        mHotelPhoneEdit = findViewById(R.id.hotel_phone_style_name);
        mPurchaseChannelSelect = findViewById(R.id.tv_purchase_select);
        findViewById(R.id.show_more_roominfo).setOnClickListener(this);
        mPurchaseHotelNameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Unless the change came from picking a suggestion, each edit asks the presenter
                // for keyword matches in the current city. When the inserted count differs from
                // the replaced count, the hotel-bound fields are cleared but the name is kept;
                // typing one character (before 0, count 1) clears them, while swapping one
                // character for another does not.
                if (!hasSelectResult) {
                    presenter.getHotelNameByKeyWord(s.toString(), mCityCode);
                    if (count != before) {
                        clearInfo(false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // hasSelectResult is a one-shot flag: after the programmatic setText from a
                // selection it is reset and userInput is set false, which keeps the star popup
                // closed; a real edit sets userInput true and re-enables the star row.
                if (hasSelectResult) {
                    hasSelectResult = false;
                    userInput = false;
                } else {
                    userInput = true;
                    mStartSelect.setEnabled(true);
                }
            }
        });
        mPurchaseRoomNameInput = findViewById(R.id.room_style_name);
        mRoomNumber = findViewById(R.id.night_numer_select);
        mHotelCancelRule = findViewById(R.id.et_input_cancel);
        normalInvoiceSelect = findViewById(R.id.normal_invoice_select);
        normalInvoiceSelect.setOnCheckedChangeListener(this);
        speciyInvoiceSelect = findViewById(R.id.specal_invoice_select);
        speciyInvoiceSelect.setOnCheckedChangeListener(this);
        mBedStyleSelect = findViewById(R.id.bed_style_name);
        mHotelStarSelect = findViewById(R.id.star_style_name);
        mStartSelect = findViewById(R.id.ll_hotel_stars);
        mBedStyleLayout = findViewById(R.id.ll_bed_style);
        mSelectPictureRecyclerView = findViewById(R.id.picture_select_result);
        mSelectPictureRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        adapter = new MyAdapter();
        mSelectPictureRecyclerView.setAdapter(adapter);
        mBedStyleLayout.setOnClickListener(this);
        mStartSelect.setOnClickListener(this);
        mSinglePurchase = new RenderPageSingleSelectPopwindow(this);
        mSinglePurchase.setOnItemClickListener(this);
        // The dimming layer shown by showDialog is hidden whenever the single-select popup closes,
        // whatever the popup was showing.
        mSinglePurchase.setOnDissmissCallBack(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                findViewById(R.id.view_gaussian_layer).setVisibility(View.GONE);
            }
        });
        mParentLayout = findViewById(R.id.linear_parent_layout);
        // ImagePicker is a shared instance; this screen sets its image loader and turns the camera
        // entry off before ImageGridActivity is opened.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new DefaultImageLoader());
        imagePicker.setShowCamera(false);
        mMemberAccount = findViewById(R.id.ll_member_account);
        mMemberAccountNumber = findViewById(R.id.account_number);
        mMemberPassWdLayout = findViewById(R.id.ll_member_passwd);
        mArriveToPay = findViewById(R.id.arrive_to_pay);
        mArriveToPay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Pay on arrival maps payType and proType to 2, otherwise both are 1; proType is
                // later sent as the request's product type.
                isPayWhenArrive = isChecked;
                if (isPayWhenArrive) {
                    ratePlan.payType = 2;
                    ratePlan.proType = 2;
                } else {
                    ratePlan.payType = 1;
                    ratePlan.proType = 1;
                }
            }
        });
        mMemberPasswd = findViewById(R.id.account_passwd_number);
        mGotoSearchHotel = findViewById(R.id.hotel_search_action);
        mGotoSearchHotel.setOnClickListener(this);
        findViewById(R.id.ll_select_purchase_reason).setOnClickListener(this);
        AutoCompletionInitial();
        constructDefaultParament();
        // Loads the purchase channels; the reply arrives in notifyOutAccountList, which picks the
        // default or the reordered channel.
        presenter.getChannelInfo();
        if(isOrderAgain) {
            disableEdit();
        }
        // A hotel passed from the previous screen prefills the form and fetches its detail and
        // room types. The name is set before address and phone because that setText runs the name
        // watcher, whose clearInfo would wipe them; the watcher also sets userInput back to true
        // until notifyShowHotelDetail clears it.
        if (mHotelDetailInfoRes != null) {
            userInput = false;
            hotelDetailOrder.hId = mHotelDetailInfoRes.hId;
            hotelDetailOrder.hName = mHotelDetailInfoRes.hName;
            mPurchaseHotelNameInput.setText(mHotelDetailInfoRes.hName);
            mHotelAddressEdit.setText(mHotelDetailInfoRes.addr);
            mHotelPhoneEdit.setText(mHotelDetailInfoRes.phone);
            HotelDetailReq hotelDetailRes = new HotelDetailReq();
            hotelDetailRes.hId = mHotelDetailInfoRes.hId;
            presenter.getHotelDetail(hotelDetailRes);
            presenter.queryHotelRoom(mCityCode, mHotelDetailInfoRes.hId);
        }
        // Self-booked requests force pay on arrival and disable the checkbox. The fields are also
        // set directly, so they hold even when the box was already checked and setChecked fires no
        // change event.
        if(isSelfBook) {
            mArriveToPay.setChecked(true);
            isPayWhenArrive = true;
            ratePlan.payType = 2;
            ratePlan.proType = 2;
            mArriveToPay.setEnabled(false);
        }
    }

    /**
     * Loads the stay and leave dates saved in preferences under hotel_stay_date and
     * hotel_away_date; both must be in yyyy-MM-dd form for setCheckTimeAndDate to split them.
     */
    public void constructDefaultParament() {
        SPUtils mSPUtils = new SPUtils(this);
        beginCheckIn = mSPUtils.getValue("hotel_stay_date", "");
        awayTime = mSPUtils.getValue("hotel_away_date", "");
        setCheckTimeAndDate();
    }

    /**
     * Renders the stay. Each date is split on the dash, so parts 1 and 2 are month and day.
     * mCheckInTime is the day difference: check-in on the 10th and check-out on the 13th give 3
     * nights. The check-in weekday shows the today label when its difference to the current date
     * is 0.
     */
    public void setCheckTimeAndDate() {
        Date inDate = TimeUtils.setStringToDate(beginCheckIn);
        String[] startDateStrs = beginCheckIn.split("-");
        String[] endDateStrs = awayTime.split("-");
        mCheckInTime = TimeUtils.differenceDays(TimeUtils.setStringToDate(beginCheckIn), TimeUtils.setStringToDate(awayTime));
        mCheckInDate.setText(String.format(getResources().getString(R.string.away_date), startDateStrs[1], startDateStrs[2]));
        mCheckInWeekInfoDate.setText((TimeUtils.differenceDays(inDate, new Date()) == 0) ? "今天" : TimeUtils.getWeekOfDate(beginCheckIn));
        mTotalNight.setText(String.format(getResources().getString(R.string.stay_length), "" + mCheckInTime));
        mCheckOutDate.setText(String.format(getResources().getString(R.string.away_date), endDateStrs[1], endDateStrs[2]));
        mCheckOutWeekInfoDate.setText(TimeUtils.getWeekOfDate(awayTime));
        setStayAwayTime();
    }

    /**
     * Stores the night count as a string under hotel_away_number, parsing both dates explicitly
     * with the yyyy-MM-dd pattern.
     */
    public void setStayAwayTime() {
        SPUtils mSPUtils = new SPUtils(this);
        mSPUtils.setValue("hotel_away_number", "" + TimeUtils.differenceDays(TimeUtils.setStringToDate(beginCheckIn, "yyyy-MM-dd"), TimeUtils.setStringToDate(awayTime, "yyyy-MM-dd")));
    }

    /**
     * Builds two suggestion adapters whose data are the activity lists roomInfoVoList and
     * hSearchOutKeyRes, not the ArrayAdapter's own items. Their getCount, getItem and getView read
     * those lists, so filling a list and calling notifyDataSetChanged is what refreshes each
     * dropdown.
     */
    public void AutoCompletionInitial() {
        mRoomAdapter = new ArrayAdapter<HotelRoomInfoVo>(this, android.R.layout.simple_dropdown_item_1line) {
            @Override
            public @NonNull
            View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                // Each row is inflated fresh, and its own click listener handles the choice rather
                // than the text view's item click.
                View view = LayoutInflater.from(HotelToBuyWithManualActivity.this).inflate(android.R.layout.simple_dropdown_item_1line, null);
                ((TextView) view).setText(roomInfoVoList.get(position).getRoomName());
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CrashTrail.getInstance().onClickEventEnter(v, HotelToBuyWithManualActivity.class);
                        // isSelectRoom is set before setText so the room watcher skips the refresh
                        // this programmatic change triggers; the chosen room's id and name go into
                        // roomInfo.
                        isSelectRoom = true;
                        mPurchaseRoomNameInput.setText(roomInfoVoList.get(position).getRoomName());
                        roomInfo.roomId = roomInfoVoList.get(position).getRoomID();
                        roomInfo.roomN = roomInfoVoList.get(position).getRoomName();
                    }
                });
                return view;
            }

            @Override
            public HotelRoomInfoVo getItem(int position) {
                return roomInfoVoList == null ? null : roomInfoVoList.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public int getCount() {
                // At most five rooms show: 8 rooms give 5, 3 give 3, an empty or null list gives
                // 0.
                return (roomInfoVoList == null || roomInfoVoList.size() == 0) ? 0 : (roomInfoVoList.size() < 5 ? roomInfoVoList.size() : 5);
            }
        };
        mPurchaseRoomNameInput.setAdapter(mRoomAdapter);
        mPurchaseRoomNameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing refreshes the room dropdown; a text change caused by choosing a room is
                // skipped once, and the flag is reset either way.
                if (!isSelectRoom) {
                    mRoomAdapter.notifyDataSetChanged();
                }
                isSelectRoom = false;
            }
        });
        mSearchOutKeyAdapter = new ArrayAdapter<HSearchOutKeyRes>(this, android.R.layout.simple_dropdown_item_1line) {
            @Override
            public @NonNull
            View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                View view = LayoutInflater.from(HotelToBuyWithManualActivity.this).inflate(android.R.layout.simple_dropdown_item_1line, null);
                ((TextView) view).setText(hSearchOutKeyRes.get(position).keyName);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CrashTrail.getInstance().onClickEventEnter(v, HotelToBuyWithManualActivity.class);
                        // Choosing a hotel suggestion sets hasSelectResult first, so the name
                        // watcher neither re-queries nor clears fields. It then records id and
                        // name in hotelDetailOrder and fetches the hotel detail and room types.
                        hSearchOut = hSearchOutKeyRes.get(position);
                        hasSelectResult = true;
                        mPurchaseHotelNameInput.setText(hSearchOut.keyName);
                        HotelDetailReq hotelDetailRes = new HotelDetailReq();
                        hotelDetailRes.hId = hSearchOut.KeyID;
                        hotelDetailOrder.hId = hSearchOut.KeyID;
                        hotelDetailOrder.hName = hSearchOut.keyName;
                        presenter.getHotelDetail(hotelDetailRes);
                        presenter.queryHotelRoom(mCityCode, hotelDetailOrder.hId);
                    }
                });
                return view;
            }

            @Override
            public HSearchOutKeyRes getItem(int position) {
                return hSearchOutKeyRes == null ? null : hSearchOutKeyRes.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public int getCount() {
                // Also capped at five rows, although showSearchKeyList may keep six matches.
                return (hSearchOutKeyRes == null || hSearchOutKeyRes.size() == 0) ? 0 : (hSearchOutKeyRes.size() <= 5 ? hSearchOutKeyRes.size() : 5);
            }
        };
        mPurchaseHotelNameInput.setAdapter(mSearchOutKeyAdapter);
    }

    /**
     * Supplies the presenter that the base activity holds in presenter; every load and submit call
     * on this screen goes through it.
     */
    @Override
    public void initPresenter() {
        presenter = new HotelBuyWithManuialPresent();
    }

    @Override
    public void showErrorMsg(String msgString) {

    }

    @Override
    public void showErrorView(String errorMsg) {

    }

    /**
     * Dispatches taps. Each picker row sets mSelectType before filling the shared popup, so
     * OnItemClick applies the choice to the right field.
     */
    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, HotelToBuyWithManualActivity.class);
        int id = v.getId();
        if (id == R.id.hotel_manual_select_city) {
            SelectCityActivity.entrySelectCity(this, BizType.HOTEL, SELECT_START_CITY_REQUEST);
        } else if (id == R.id.rl_stay_date || id == R.id.rl_away_date) {
            selectDateFromCalendar();
        } else if (id == R.id.ll_purchase_layout) {
            mSelectType = 0;
            mSinglePurchase.setPopTitle("代购渠道");
            mSinglePurchase.setDatas(mPurchaseSelect);
            showDialog();
        } else if (id == R.id.ll_cancel_rule) {
            mSelectType = 3;
            mSinglePurchase.setPopTitle("取消规则");
            mSinglePurchase.setDatas(mCancelRulerSelect);
            showDialog();
        } else if (id == R.id.ll_select_purchase_reason) {
            mSelectType = 1;
            mSinglePurchase.setPopTitle("代购原因");
            mSinglePurchase.setDatas(mPurchaseReasonSelect);
            showDialog();
        } else if (id == R.id.ll_hotel_stars) {
            mSelectType = 4;
            mSinglePurchase.setPopTitle("酒店星级");
            mSinglePurchase.setDatas(mStarSelect);
            // The star popup opens only while userInput is true; once a hotel's detail has filled
            // the star level it stays closed.
            if (userInput)
                showDialog();
        } else if (id == R.id.ll_bed_style) {
            mSelectType = 2;
            mSinglePurchase.setPopTitle("床型类型");
            mSinglePurchase.setDatas(mPurchasebedTypeSelect);
            showDialog();
        } else if (id == R.id.ll_book_number) {
            mSelectType = 5;
            mSinglePurchase.setPopTitle("预订间数");
            mSinglePurchase.setDatas(mNightNumber);
            showDialog();
        } else if (id == R.id.submit_offline_order) {
            // Submit first asks for confirmation. Only the right button validates, shows loading
            // and sends the request built by getOfflineSubmitRequest; a success reply continues in
            // notifyoffLine.
            final Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, "代购提示", "请详细核对您填写的申请内容，若出现因出现因您自行录入错误，导致的订单问题及金额损失，平台不承担任何责任", "取消", "确认");
            dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                @Override
                public void onLeftClick() {
                    dialog.dismiss();
                }

                @Override
                public void onRightClick() {
                    dialog.dismiss();
                    if (!constructOffLineRequest()) return;
                    showLoadingDialog();
                    presenter.offlineSubmit(getOfflineSubmitRequest(), new HotelDataResponse() {
                        @Override
                        public void onSuccess(Object data) {
                            OfflineSubmitResponse offlineSubmitResponse = (OfflineSubmitResponse) data;
                            notifyoffLine(offlineSubmitResponse);
                        }

                        @Override
                        public void onError(String error) {

                        }
                    });
                }
            });
            dialog.show();
        } else if (id == R.id.select_picture) {
            selectPicture();
        } else if (id == R.id.hotel_search_action) {
            Bundle bundle = new Bundle();
            bundle.putString("code", mCityCode);
            bundle.putString("cityName", mCityName);
            bundle.putBoolean("isOffline", true);
            // Opens the keyword search screen for the current city; 4096 equals 0x1000, the code
            // onActivityResult checks for its result.
            IntentUtils.startActivityForResult(this, HotelSelectKeyActivity.class, bundle, 4096);
        } else if(id == R.id.show_more_roominfo) {
            // Shows the room dropdown on demand with whatever roomInfoVoList currently holds.
            mPurchaseRoomNameInput.showDropDown();
        }
    }

    /**
     * Shows the dimming layer and the popup anchored at the bottom of the parent layout; the
     * popup's dismiss callback hides the layer again.
     */
    public void showDialog() {
        findViewById(R.id.view_gaussian_layer).setVisibility(View.VISIBLE);
        mSinglePurchase.showWindow(mParentLayout, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Builds a fresh request from the form and the shared state. Later setters win: the bed type
     * from roomInfo is replaced by mBedTypeCode, and for non-member channels the address and phone
     * fields replace the values from hotelDetailOrder. Check-in gets 00:00:00 and check-out
     * 12:00:00 appended.
     */
    private OfflineSubmitRequest getOfflineSubmitRequest() {
        OfflineSubmitRequest offlineSubmitRequest = new OfflineSubmitRequest();
        offlineSubmitRequest.setAddress(hotelDetailOrder.addr);
        offlineSubmitRequest.setBedTypeCode(roomInfo.bedType);
        offlineSubmitRequest.setBreakfast(hotelDetailOrder.breakf);
        offlineSubmitRequest.setPhone(hotelDetailOrder.phone);
        offlineSubmitRequest.setCancelPolicyType(mCancelType);
        offlineSubmitRequest.setCancelPolicy(mCancelType);
        // Only the timed-cancel type 2 carries the deadline picked in the time dialog.
        if(mCancelType == 2) {
            offlineSubmitRequest.setLastCancelTime(lastArriveTime);
        }
        offlineSubmitRequest.setCheckInDate(beginCheckIn + " 00:00:00");
        offlineSubmitRequest.setCheckOutDate(awayTime + " 12:00:00");
        offlineSubmitRequest.setOfflineChannelKeyId(offlineChannelKeyId);
        offlineSubmitRequest.setCityID(mCityCode);
        offlineSubmitRequest.setCityName(mCityName);
        offlineSubmitRequest.setProductType(ratePlan.proType);
        offlineSubmitRequest.setHotelName(mPurchaseHotelNameInput.getText().toString());
        offlineSubmitRequest.setHotelCode(hotelDetailOrder.hId);
        offlineSubmitRequest.setChannelID(32);
        offlineSubmitRequest.setBedTypeCode(mBedTypeCode);
        // The digit string is parsed here: the default "1" gives 1, a picked "3" gives 3.
        offlineSubmitRequest.setRoomNum(Integer.valueOf(mRoomNumberDigtial));
        offlineSubmitRequest.setRoomName(mPurchaseRoomNameInput.getText().toString());
        offlineSubmitRequest.setCheckInType(2);
        // Each picked image contributes its local path to the file list, in the order the strip
        // shows them.
        if (images != null && images.size() > 0) {
            if (offlineSubmitRequest.getFileUrls() == null) {
                offlineSubmitRequest.setFileUrls(new ArrayList<String>());
            }
            for (int i = 0; i < images.size(); i++) {
                offlineSubmitRequest.getFileUrls().add(images.get(i).path);
            }
        }
        if (!isMemberPurchase) {
            offlineSubmitRequest.setAddress(mHotelAddressEdit.getText().toString());
            offlineSubmitRequest.setPhone(mHotelPhoneEdit.getText().toString());
        }
        // Invoice type is 1 when the special invoice box is checked and 0 otherwise, including
        // when neither box was touched.
        if (isSpecialInvoice) {
            offlineSubmitRequest.setInvoiceType(1);
        } else {
            offlineSubmitRequest.setInvoiceType(0);
        }
        // The amount text is parsed as a double and truncated to a long, so 199.9 becomes 199;
        // text that is not a number makes Double.valueOf throw NumberFormatException, because
        // validation checks only that it is present.
        offlineSubmitRequest.setSellPrice(Double.valueOf(mOrderTotalMoney.getText().toString()).longValue());
        if (isMemberPurchase) {
            offlineSubmitRequest.setMemberAccount(mMemberAccountNumber.getText().toString());
            offlineSubmitRequest.setMemberPassword(mMemberPasswd.getText().toString());
        }
        // Star code from the popup, the hotel detail or the reorder, defaulting to 1.
        offlineSubmitRequest.setHotelStarType(mStartIndex);
        return offlineSubmitRequest;
    }

    /**
     * 选择时间
     */
    private void selectDateFromCalendar() {
        // Opens the range picker with the dates saved in preferences, which selectDate keeps in
        // step with beginCheckIn and awayTime; the choice returns in selectDate. An analytics
        // event is logged first.
        MobclickAgent.onEvent(mContext, "HCP-CFRQ");
        SPUtils mSpUtils = new SPUtils(this);
        String startTime = mSpUtils.getValue("hotel_stay_date", "");
        String endTime = mSpUtils.getValue("hotel_away_date", "");
        EnterCalendarParam[] params = DateUtil.stringToEnterCalendarParam(startTime, endTime);
        EnterCalendarParam startParam = params[0];
        EnterCalendarParam endParam = params[1];
        CommonDatePickerDialog commonDatePickerDialog = CommonDatePickerDialog.newInstance(startParam, endParam, "入住离时间选择", "入住时间", "离店时间");
        commonDatePickerDialog.show(getSupportFragmentManager(), "choose_hotel_date");
        commonDatePickerDialog.setOnSelectDateListener(this);
    }

    private void selectPicture() {
        Intent intent = new Intent(this, ImageGridActivity.class);
        // The grid's result comes back under IMAGE_PICKER and is handled in onActivityResult.
        startActivityForResult(intent, HotelCancleOrderDialog.IMAGE_PICKER);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // City and keyword results are handled only when the result is RESULT_OK; the image result
        // is handled for any result code.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // A new city replaces code and name and clears every hotel field, including the name,
            // so no choice from the old city is carried over.
            if (requestCode == SELECT_START_CITY_REQUEST) {
                MiddleWareCity depCity = (MiddleWareCity) data.getSerializableExtra("cityModel");
                mCityCode = depCity.realmGet$code();
                mCityName = depCity.realmGet$chineseName();
                mCitySelect.setText(mCityName);
                clearInfo(true);
            } else if (requestCode == 0x1000) {
                HSearchOutKeyRes searchKeyResult = (HSearchOutKeyRes) data.getSerializableExtra("input_key");
                if (searchKeyResult != null && !TextUtils.isEmpty(searchKeyResult.keyName)) {
                    hasSelectResult = true;
                    mPurchaseHotelNameInput.setText(searchKeyResult.keyName);
                    HotelDetailReq hotelDetailRes = new HotelDetailReq();
                    hotelDetailRes.hId = searchKeyResult.KeyID;
                    hotelDetailOrder.hId = searchKeyResult.KeyID;
                    hotelDetailOrder.hName = searchKeyResult.keyName;
                    presenter.getHotelDetail(hotelDetailRes);
                    presenter.queryHotelRoom(mCityCode, hotelDetailOrder.hId);
                }
            }
        }
        // The picker result replaces images entirely. The strip shows only when at least one image
        // came back, and a null intent only shows a toast.
        if (requestCode == HotelCancleOrderDialog.IMAGE_PICKER) {
            if (data != null) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");

                if (images != null && images.size() > 0) {
                    mSelectPictureRecyclerView.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetChanged();
                } else {
                    mSelectPictureRecyclerView.setVisibility(View.GONE);
                }
            } else {
                Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Applies the popup choice to the field chosen by mSelectType; an unknown type changes
     * nothing.
     */
    @Override
    public void OnItemClick(View view, final String item, final int position) {
        switch (mSelectType) {
            case 0:
                mPurchaseChannelSelect.setText(item);
                dealPurchaseType(position);
                break;
            case 1:
                mPurchaseSelectReason.setText(item);
                break;
            case 2:
                // Bed positions 0, 1 and 2 become codes 2, 1 and 4.
                if (position == 0) {
                    mBedTypeCode = 2;
                } else if (position == 1) {
                    mBedTypeCode = 1;
                } else {
                    mBedTypeCode = 4;
                }
                mBedStyleSelect.setText(item);
                break;
            case 3:
                mHotelCancelRule.setText(item);
                // Cancel positions 0, 1 and 2 become codes 3, 2 and 1. The middle choice also
                // opens a time picker whose result arrives in showtime as lastArriveTime, and the
                // dimming layer stays visible until then.
                if (position == 0) {
                    mCancelType = 3;
                } else if (position == 1) {
                    findViewById(R.id.view_gaussian_layer).setVisibility(View.VISIBLE);
                    Na517DialogExchangeModel.Na517DialogExchangeModelBuilder builder = new Na517DialogExchangeModel.Na517DialogExchangeModelBuilder(
                            Na517DialogType.EXCUTE, "GoOrderList").setPostiveText("去订单列表").
                            setNegativeText("取消")
                            .setBackable(false)
                            .setDialogContext("开始时间")
                            .setTag("显示到年月日时分");
                    Bundle localBundle = new Bundle();
                    localBundle.putSerializable("CtripHDBaseDialogFragment", builder.creat().ctripDialogExchangeModelBuilder);
                    Na517DialogSelectTimeFragment na517DialogSelectTimeFragment = Na517DialogSelectTimeFragment.getInstance(localBundle);

                    na517DialogSelectTimeFragment.show(getSupportFragmentManager(), "显示到年月日时分");
                    mCancelType = 2;
                } else {
                    mCancelType = 1;
                }
                break;
            case 4:
                // Star positions 0 to 6 become codes 8, 7, 6, 5, 4, 3 and 1; any other position
                // keeps the previous code.
                switch (position) {
                    case 0:
                        mStartIndex = 8;
                        break;
                    case 1:
                        mStartIndex = 7;
                        break;
                    case 2:
                        mStartIndex = 6;
                        break;
                    case 3:
                        mStartIndex = 5;
                        break;
                    case 4:
                        mStartIndex = 4;
                        break;
                    case 5:
                        mStartIndex = 3;
                        break;
                    case 6:
                        mStartIndex = 1;
                        break;
                    default:
                        break;
                }
                mHotelStarSelect.setText(item);
                break;
            case 5:
                // Only the first character is kept, so the fifth item gives "5"; this works
                // because the list holds only the single-digit counts 1 to 8.
                mRoomNumberDigtial = item.substring(0, 1);
                mRoomNumber.setText(item);
                break;
        }
    }

    /**
     * 处理代购渠道选择
     */
    public void dealPurchaseType(int position) {
        // position indexes mPurchaseOutBuyAccount, which notifyOutAccountList fills in the same
        // order as the names in the popup. The chosen entry becomes the current account, and its
        // key id is what the request sends.
        isFirstLoad = false;
        offlineChannelKeyId = mPurchaseOutBuyAccount.get(position).getKeyID();
        mCurrentOutBuyAccount = mPurchaseOutBuyAccount.get(position);
        setChannelType(mCurrentOutBuyAccount.getChannelType());
    }

    public void setChannelType(int channelType) {
        // Type 1 is a member purchase: the account, password and order id rows show, address and
        // phone hide, and the member's saved account is requested.
        if (channelType == 1) {
            isMemberPurchase = true;
            mMemberAccount.setVisibility(View.VISIBLE);
            mHotelAddress.setVisibility(View.GONE);
            mHotelPhone.setVisibility(View.GONE);
            mMemberPassWdLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.ll_hotel_orderid).setVisibility(View.VISIBLE);
            mOrderTotalMoney.setHint("填入会员预订订单金额");
            // Account info is requested only when the channel has an id; the reply lands in
            // notifyUserAccount.
            if (mCurrentOutBuyAccount.getChannelID() != null) {
                presenter.getAccountInfo(mCurrentOutBuyAccount.getChannelID().toString());
            }
            mInvoiceDescrib.setText("若酒店开设普票，平台将在房费中预先收取7%的票损费用。");
        } else if(channelType == 3 || channelType == 4) {
            isMemberPurchase = false;
            mHotelAddress.setVisibility(View.GONE);
            mHotelPhone.setVisibility(View.GONE);
            mMemberAccount.setVisibility(View.GONE);
            mMemberPassWdLayout.setVisibility(View.GONE);
            mOrderTotalMoney.setHint("不包含返现红包、活动限免使用（必填）");
            findViewById(R.id.ll_hotel_orderid).setVisibility(View.GONE);
            mInvoiceDescrib.setText("若酒店开设普票，平台将在房费中预先收取7%的票损费用。");
        } else {
            isMemberPurchase = false;
            mMemberAccount.setVisibility(View.GONE);
            mMemberPassWdLayout.setVisibility(View.GONE);
            mHotelAddress.setVisibility(View.VISIBLE);
            mHotelPhone.setVisibility(View.VISIBLE);
            mOrderTotalMoney.setHint("订单金额填写");
            mInvoiceDescrib.setText("若酒店开设普票，平台将在房费中预先收取7%的票损费用。\n请提前同酒店确认房费开票类型。");
            findViewById(R.id.ll_hotel_orderid).setVisibility(View.GONE);
        }
    }

    /**
     * Makes the two invoice boxes act as a pair: checking one disables it and unchecks the other,
     * so only the other box can switch the choice back. The uncheck event from the other box
     * arrives with isChecked false and is ignored.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        if (isChecked) {
            if (id == R.id.normal_invoice_select) {
                normalInvoiceSelect.setEnabled(false);
                speciyInvoiceSelect.setEnabled(true);
                speciyInvoiceSelect.setChecked(false);
                isSpecialInvoice = false;
            } else if (id == R.id.specal_invoice_select) {
                speciyInvoiceSelect.setEnabled(false);
                normalInvoiceSelect.setEnabled(true);
                normalInvoiceSelect.setChecked(false);
                isSpecialInvoice = true;
            }
        }
    }

    @Override
    public void selectDate(EnterCalendarParam startParam, EnterCalendarParam endParam, String tag) {
        StringBuilder dateBuilder = new StringBuilder();
        dateBuilder.append(startParam.year).append("-");
        dateBuilder.append(startParam.month < 10 ? "0" + startParam.month : startParam.month).append("-");
        dateBuilder.append(startParam.day < 10 ? "0" + startParam.day : startParam.day);
        SPUtils mSpUtils = new SPUtils(this);
        mSpUtils.setValue("hotel_stay_date", dateBuilder.toString());
        beginCheckIn = dateBuilder.toString();
        // The builder is emptied and reused for the leave date.
        dateBuilder.delete(0, dateBuilder.length());
        dateBuilder.append(endParam.year).append("-");
        dateBuilder.append(endParam.month < 10 ? "0" + endParam.month : endParam.month).append("-");
        dateBuilder.append(endParam.day < 10 ? "0" + endParam.day : endParam.day);
        mSpUtils.setValue("hotel_away_date", dateBuilder.toString());
        awayTime = dateBuilder.toString();
        setCheckTimeAndDate();
    }


    /**
     * Continues a successful submission. The response's room, plan and hotel ids go into roomInfo,
     * ratePlan and hotelDetailOrder, mCancelType selects the clause text shown later, and
     * getRatePlanById fetches the price that enterCreateOrder needs.
     */
    @Override
    public void notifyoffLine(OfflineSubmitResponse offlineSubmitResponse) {
        this.offlineSubmitResponse = offlineSubmitResponse;

        roomInfo.roomId = this.offlineSubmitResponse.getRoomID();
        ratePlan.planId = this.offlineSubmitResponse.getRatePlanID();
        ratePlan.cancel = mCancelType;
        switch (mCancelType) {
            case 1:
                ratePlan.clause = "订单提交后可随时取消，不收取任何费用";
                break;
            case 2:
                ratePlan.clause = lastArriveTime + "之前，可免费变更或取消订单；若过时变更或取消订单将扣除您部分房费。";
                break;
            case 3:
                ratePlan.clause = "订单确认后不可取消或修改，如入住、取消、修改及提前离店，我们将收取部分或全部房费。";
                break;
            default:
                ratePlan.clause = "订单提交后可随时取消，不收取任何费用";
                break;
        }
        hotelDetailOrder.hId = this.offlineSubmitResponse.getHotelCode();
        hotelDetailOrder.hName = mPurchaseHotelNameInput.getText().toString();
        getRatePlanById();

    }

    /**
     * Fills address, phone and star level from the hotel detail. A numeric star of 0 falls back to
     * matching the star name; a missing name shows the lowest label. The star popup is then locked
     * through userInput and by disabling its row.
     */
    @Override
    public void notifyShowHotelDetail(HotelDetailRes hotelDetailRes) {
        if (hotelDetailRes != null) {
            mHotelAddressEdit.setText(hotelDetailRes.addr);
            mHotelPhoneEdit.setText(hotelDetailRes.phone);
            if (hotelDetailRes.star == 0) {
                getStartIndex(hotelDetailRes.starN);
            } else {
                mStartIndex = hotelDetailRes.star;
            }
            if (StringUtils.isNotEmpty(hotelDetailRes.starN)) {
                mHotelStarSelect.setText(hotelDetailRes.starN);
            } else {
                mHotelStarSelect.setText("经济型及以下");
            }
            userInput = false;
            mStartSelect.setEnabled(false);
            ratePlan.breakfDesc = "";
        }
    }

    /**
     * Derives the star code from words in the name: economy gives 1, comfort 3, upscale 5, luxury
     * 7; a name matching none keeps the current code.
     */
    public void getStartIndex(String starName) {
        if (starName.contains("经济")) {
            mStartIndex = 1;
        } else if (starName.contains("舒适")) {
            mStartIndex = 3;
        } else if (starName.contains("高档")) {
            mStartIndex = 5;
        } else if (starName.contains("豪华")) {
            mStartIndex = 7;
        }
    }

    /**
     * Room types from the last query; read by the room adapter and replaced by notifyRoomType.
     */
    public List<HotelRoomInfoVo> roomInfoVoList = new ArrayList<>();

    /**
     * 查询酒店关键词
     */
    @Override
    public void showSearchKeyList(List<HSearchOutKeyRes> hSearchOutKeyRes, boolean isName) {
        // Keeps only entries whose type equals the hotel label. The size check runs before adding,
        // so up to six are kept; ten hotel matches leave six, and the adapter shows five.
        this.hSearchOutKeyRes.clear();
        if (hSearchOutKeyRes != null) {
            for (HSearchOutKeyRes item : hSearchOutKeyRes) {
                if (!item.keyWordType.equalsIgnoreCase("酒店")) continue;
                if (this.hSearchOutKeyRes.size() > 5) break;
                this.hSearchOutKeyRes.add(item);
            }
            mSearchOutKeyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取渠道信息
     */
    @Override
    public void notifyOutAccountList(List<OutBuyAccountInfoBo> outBuyAccountInfoBos) {
        // A null or empty list leaves the previous channels in place. Otherwise names and accounts
        // are rebuilt in matching order. On a reorder the entry whose key id matches the saved one
        // becomes current and its account is requested; otherwise the first channel is selected,
        // which also applies its type.
        if (outBuyAccountInfoBos != null && outBuyAccountInfoBos.size() > 0) {
            mPurchaseOutBuyAccount.clear();
            mPurchaseSelect.clear();
            mPurchaseOutBuyAccount.addAll(outBuyAccountInfoBos);
            for (int i = 0; i < outBuyAccountInfoBos.size(); i++) {
                if(isOrderAgain) {
                    if(outBuyAccountInfoBos.get(i).getKeyID().equalsIgnoreCase(hotelOrderAgainModule.mOfflineChannelId)) {
                        offlineChannelKeyId = mPurchaseOutBuyAccount.get(i).getKeyID();
                        mCurrentOutBuyAccount = mPurchaseOutBuyAccount.get(i);
                        presenter.getAccountInfo(mCurrentOutBuyAccount.getChannelID() + "");
                    }
                } else {
                    if(i == 0) {
                        mPurchaseChannelSelect.setText(outBuyAccountInfoBos.get(i).getOutPurchaseName());
                        dealPurchaseType(0);
                    }
                }
                mPurchaseSelect.add(outBuyAccountInfoBos.get(i).getOutPurchaseName());
            }
        }
    }

    /**
     * Fills the member credentials from mAccount only once a channel key id is known.
     */
    public void setMemberInfo() {
        if (offlineChannelKeyId != null) {
            mMemberAccountNumber.setText(mAccount.userName);
            mMemberPasswd.setText(mAccount.userPassword);
        }
    }

    /**
     * 获取用户的账户信息
     */
    @Override
    public void notifyUserAccount(List<AccountModel> accountNumber) {
        // The first returned account is used; an empty or null reply blanks the current one so
        // setMemberInfo clears both fields.
        if (accountNumber != null && accountNumber.size() > 0) {
            mAccount = accountNumber.get(0);
        } else {
            mAccount.userName = "";
            mAccount.userPassword = "";
        }
        setMemberInfo();
    }

    /**
     * 获取房型信息
     */
    @Override
    public void notifyRoomType(List<HotelRoomInfoVo> resultList) {
        // The list is cleared before the check, so an empty reply drops the rooms of the previous
        // hotel.
        roomInfoVoList.clear();
        if (resultList == null || resultList.size() <= 0) return;
        roomInfoVoList.addAll(resultList);
        mRoomAdapter.notifyDataSetChanged();
    }

    /**
     * Receives the time picked for timed cancellation; the second argument becomes lastArriveTime,
     * which is sent as the last cancel time and used in the clause text.
     */
    @Override
    public void showtime(String hy, String msgId) {
        findViewById(R.id.view_gaussian_layer).setVisibility(View.GONE);
        lastArriveTime = msgId;
    }

    /**
     * 校验输入并构建代购请求
     */
    public boolean constructOffLineRequest() {
        // Checks the fields in a fixed order and toasts the first missing one, returning false.
        // The phone is required only for non-member channels, account and password only for member
        // ones. Only presence is checked, not the amount's format.
        boolean result = false;
        if (offlineSubmitRequest == null)
            offlineSubmitRequest = new OfflineSubmitRequest();
        if (StringUtils.isEmpty(mPurchaseHotelNameInput.getText())) {
            ToastUtils.showMessage("请输入代购酒店名称");
        } else if (StringUtils.isEmpty(mPurchaseRoomNameInput.getText())) {
            ToastUtils.showMessage("请输入代购房型名称");
        } else if (StringUtils.isEmpty(mBedStyleSelect.getText())) {
            ToastUtils.showMessage("床型名称不能为空");
        } else if (StringUtils.isEmpty(mRoomNumber.getText())) {
            ToastUtils.showMessage("请填写预订间数");
        } else if (!isMemberPurchase && StringUtils.isEmpty(mHotelPhoneEdit.getText().toString())) {
            ToastUtils.showMessage("酒店电话不能为空");
        } else if (StringUtils.isEmpty(mHotelCancelRule.getText())) {
            ToastUtils.showMessage("取消规则不能为空");
        } else if (StringUtils.isEmpty(mPurchaseSelectReason.getText())) {
            ToastUtils.showMessage("代购选择原因不能为空");
        } else if (StringUtils.isEmpty(mOrderTotalMoney.getText())) {
            ToastUtils.showMessage("订单金额不能为空");
        } else {
            if (isMemberPurchase) {
                if (StringUtils.isEmpty(mMemberAccountNumber.getText())) {
                    ToastUtils.showMessage("会员登录账号不能为空");
                    return result;
                } else if (StringUtils.isEmpty(mMemberPasswd.getText())) {
                    ToastUtils.showMessage("会员登录密码不能为空");
                    return result;
                }
            }
            result = true;
        }
        return result;
    }

    /**
     * Opens the order screen. It needs ratePlan.channels with at least one entry, which
     * getRatePlanById sets, and offlineSubmitResponse from notifyoffLine, so it must run only
     * after both.
     */
    public void enterCreateOrder() {
        Bundle bundle = new Bundle();
        bundle.putString("serviceFee", "1");
        bundle.putInt("hotel_mInvoiceType", isSpecialInvoice ? 1 : 0);
        ratePlan.channels.get(0).dailyPrices = new ArrayList<>();
        MDailyPrice mDailyPrice = new MDailyPrice();
        // One daily price is the channel price divided by the nights, two decimals rounded down:
        // 500 over 3 nights gives 166.66. mCheckInTime must not be 0, since BigDecimal division by
        // zero throws.
        mDailyPrice.dailyPrice = (new BigDecimal(ratePlan.channels.get(0).price)).divide(new BigDecimal(mCheckInTime), 2, RoundingMode.DOWN);
        ratePlan.channels.get(0).dailyPrices.add(mDailyPrice);
        ratePlan.channels.get(0).ourSupID = mCurrentOutBuyAccount.getSupplyID();
        ratePlan.channels.get(0).ourSupName = mCurrentOutBuyAccount.getSupplyName();
        roomInfo.roomN = mPurchaseRoomNameInput.getText().toString();
        roomInfo.bedType = mBedTypeCode;
        roomInfo.bedTypeDesc = mBedStyleSelect.getText().toString();
        bundle.putSerializable("hotel_room_rateplan", ratePlan);
        bundle.putSerializable("hotel_room_info", roomInfo);
        bundle.putBoolean("hotel_buy_manual", true);
        bundle.putInt("hotel_night_number", Integer.valueOf(mRoomNumberDigtial));
        // The typed amount and the star code are stored on the response before it is passed on.
        offlineSubmitResponse.setmTotalMomey( Double.valueOf(mOrderTotalMoney.getText().toString()) );
        offlineSubmitResponse.setHotelStartType(mStartIndex);
        bundle.putSerializable("hotel_buy_manual_submit", offlineSubmitResponse);
        bundle.putString("hotel_orderExtraInfoKeyID", offlineSubmitResponse.getOrderExtraInfoKeyID());
        bundle.putString("hotel_channelType", "" + mCurrentOutBuyAccount.getChannelType());
        bundle.putSerializable("hotel_detail_res", hotelDetailOrder);
        IntentUtils.startActivity(mContext, HotelCreateOrderActivity.class, bundle);
    }

    /**
     * Price query parameters: hotel, plan and room ids from the submit response, the fixed channel
     * id, the user's company number, and stay times in the same format as the submit request.
     */
    public HotelCreatOrderParameter getInputOrderPageParamenter() {
        HotelCreatOrderParameter hotelCreatOrderParameter = new HotelCreatOrderParameter();
        hotelCreatOrderParameter.hId = offlineSubmitResponse.getHotelCode();
        hotelCreatOrderParameter.channelId = mChannelId;
        hotelCreatOrderParameter.comId = AccountInfo.getAccountInfo(this).companyNo;
        hotelCreatOrderParameter.inDate = beginCheckIn + " 00:00:00";
        hotelCreatOrderParameter.outDate = awayTime + " 12:00:00";
        hotelCreatOrderParameter.planId = offlineSubmitResponse.getRatePlanID();
        hotelCreatOrderParameter.roomId = offlineSubmitResponse.getRoomID();
        return hotelCreatOrderParameter;
    }

    /**
     * Queries the price by plan id through the gateway, showing loading while it runs. On success
     * the single returned channel replaces ratePlan.channels and enterCreateOrder runs; on error
     * the message is toasted.
     */
    public void getRatePlanById( ){
        NetWorkUtils.startByGateway(BaseApplication.getInstance(),
                UrlHotelPath.HOTEL_GATEWAYS_ROOT_PATH,
                UrlHotelPath.HOTEL_GATAWAYS_SERVICE_NAME,
                null,
                "api/queryHotelPriceByPlanId",
                getInputOrderPageParamenter(),
                HotelUserRequestUtil.getUserRequest( BaseApplication.getInstance() ),
                new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(String result) {
                        dismissLoadingDialog();
                        InPutDetailResult inPutDetailResult = JSON.parseObject(result, InPutDetailResult.class);
                        ratePlan.channels = new ArrayList<>();
                        ratePlan.channels.add(inPutDetailResult.channel);
                        enterCreateOrder();
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        dismissLoadingDialog();
                        ToastUtils.showMessage( error.getMessage() );
                    }
                });

    }

    /**
     * Horizontal strip over images; each cell shows a thumbnail and a delete button.
     */
    private class MyAdapter extends RecyclerView.Adapter<MyAdapter.ImageViewHolderHotel> {

        class ImageViewHolderHotel extends RecyclerView.ViewHolder {
            ImageView showImage;
            ImageView deleteImage;

            public ImageViewHolderHotel(View itemView) {
                super(itemView);
                showImage = itemView.findViewById(R.id.show_image_id);
                deleteImage = itemView.findViewById(R.id.delete_image_id);
            }
        }

        public MyAdapter() {

        }

        @Override
        public @NonNull
        ImageViewHolderHotel onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(HotelToBuyWithManualActivity.this).inflate(R.layout.image_show_has_delete, null, false);
            return new ImageViewHolderHotel(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final ImageViewHolderHotel holder, final int position) {
            ImageView imageView = holder.showImage;
            // Thumbnails load square at the picker's grid item width.
            final int size = Utils.getImageItemWidth(HotelToBuyWithManualActivity.this);
            holder.showImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, HotelToBuyWithManualActivity.class);
                    // Tapping a thumbnail opens the picker when the list is empty, otherwise a
                    // preview starting at the first image; its result returns under IMAGE_PICKER
                    // and replaces images.
                    if (images.size() == 0) {
                        selectPicture();
                    } else {
                        Intent intent = new Intent(HotelToBuyWithManualActivity.this, ImagePreviewActivity.class);
                        intent.putExtra("selected_image_position", 0);
                        intent.putExtra("extra_image_items", imagePicker.getSelectedImages());
                        intent.putExtra("isOrigin", false);
                        intent.putExtra("extra_from_items", true);
                        startActivityForResult(intent, HotelCancleOrderDialog.IMAGE_PICKER);
                    }
                }
            });
            holder.deleteImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrashTrail.getInstance().onClickEventEnter(v, HotelToBuyWithManualActivity.class);
                    // Deletes the bound position and redraws the whole list so the remaining cells
                    // are rebound with new positions; the strip hides when the last image is gone.
                    images.remove(position);
                    notifyDataSetChanged();
                    if (images.size() == 0)
                        mSelectPictureRecyclerView.setVisibility(View.GONE);
                }
            });
            if (images.size() > 0) {
                imagePicker.getImageLoader().displayImage(HotelToBuyWithManualActivity.this, images.get(position).path, imageView, size, size);
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            return images != null ? images.size() : 0;
        }
    }

}
