package com.na517.car.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.SubPoiItem;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.car.R;
import com.na517.car.activity.base.BaseActivity;
import com.na517.car.interfaces.IHotAddressInfo;
import com.na517.car.model.PoiAddressModel;
import com.na517.car.model.SubPoiModel;
import com.na517.car.model.account.CarAccountInfo;
import com.na517.car.model.bean.AddressInfoModel;
import com.na517.car.model.bean.HotAddressModel;
import com.na517.car.model.request.AddressUpdateReq;
import com.na517.car.model.request.HotAddressParam;
import com.na517.car.model.request.SearchPoiReq;
import com.na517.car.persenter.HotAddressInfoPresent;
import com.na517.car.utils.CarUserRequestUtil;
import com.na517.car.utils.ConfigUtils;
import com.na517.car.widgets.dialog.NavigationDialog;
import com.na517.publiccomponent.city.SelectCityActivity;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.na517.publiccomponent.model.MiddleWareCity;
import com.tools.common.BaseApplication;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.model.BizType;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.network.request.NetworkRequest;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.LogUtils;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StatusBarUtil;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.view.LoadingDialog;
import com.tools.common.widget.InScrollGridView;
import com.tools.map.MapManageFactory;
import com.tools.map.Na517MapInit;
import com.tools.map.gaode.GaodeMapUtil;
import com.tools.map.interfaces.ILocationManage;
import com.tools.map.interfaces.ISuggestSearchManage;
import com.tools.map.listener.LocationResultListener;
import com.tools.map.listener.PoiSearchResultListener;
import com.tools.map.listener.SuggestSearchResultListener;
import com.tools.map.model.LatLngModel;
import com.tools.map.model.LocationResultModel;
import com.tools.map.model.SuggestResultInfo;
import com.tools.map.model.SuggestSearchResult;
import com.tools.map.utils.ConvertPointUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * The activity also acts as its own click handler, POI and suggestion search listener, hot-address
 * callback and location listener, so every asynchronous result lands in one of its methods and
 * works on the same shared list fields.
 */
@Instrumented
public class SelectAddressActivity extends BaseActivity implements View.OnClickListener, PoiSearchResultListener, SuggestSearchResultListener, IHotAddressInfo, LocationResultListener {

    /**
     * Log tag used by the location success messages.
     */
    private static final String TAG = "SelectAddressActivity";
    private TextView mCancelSearchTv;
    private EditText mSearchContentEt;
    private ListView mSearchListView;
    private ListView mHistoryListView;
    private TextView mLocationCityTv;
    private ImageView mDeleteSearchContentIv;


    /**
     * Backing list of mSearchAdapter; it is cleared whenever the keyword or the city changes and
     * is refilled by poiSearchSuccess or searchResultSuccess.
     */
    private ArrayList<PoiAddressModel> mSearchLists;

    private BaseListAdapter<PoiAddressModel> mSearchAdapter;
    /**
     * Shows mTotalAddressLists; the adapter keeps that list object, so the list must be changed in
     * place rather than replaced for the screen to update.
     */
    private BaseListAdapter<PoiAddressModel> mHistoryAdapter;

    /**
     * City used for POI searches, presenter requests and shared-preference keys;
     * refreshAddressList may strip a trailing 市 from it.
     */
    private String mLocationCity = "";
    /**
     * Last keyword after filtering, kept so a city change can rerun the same search.
     */
    private String mKeyWord;
    /**
     * Mode read from the extras; it chooses hints, list behaviour and what setAddressResult does,
     * and it equals the request code the caller used.
     */
    private int mRequestType;

    /**
     * Extra keys shared with callers: the mode, the list returned with the result, the city, the
     * selected model and an address type.
     */
    public static final String REQUEST_TYPE_PARAM = "type_param";
    public static final String REQUEST_SELECT_CITY = "select_city";
    public static final String REQUEST_START_CITY = "start_city";
    public static final String REQUEST_POI_MODEL = "poi_model";
    public static final String REQUEST_ADDRESS_TYPE = "address_type";

    /**
     * Request code for the city picker, told apart from the home and company edit codes in
     * onActivityResult.
     */
    public static final int REQUEST_CITY = 2203;

    private ISuggestSearchManage mSuggestionSearch;
    /**
     * Recommended addresses from the extras or the presenter; start mode returns this list with
     * the result, and getEditAddressList reads it.
     */
    private List<PoiAddressModel> mAddressLists;

    /**
     * Live list shown by the history list view; it is reassigned in onCreate before
     * mHistoryAdapter is built, so the adapter holds the new object.
     */
    private List<PoiAddressModel> mTotalAddressLists = new ArrayList<>();
    /**
     * Copy of mTotalAddressLists taken after each merge; onResume restores the live list from it
     * so repeated resumes start from the same base.
     */
    private List<PoiAddressModel> mHistoryAddressLists;
    private View mLocationHeadView;
    private TextView mLocationTitleTv;
    private TextView mLocationValueTv;
    /**
     * Location manager that reports to locationSuccess and locationFail; it only starts in start
     * mode 2001 or when navigation needs a start point.
     */
    private ILocationManage mLoctionUtils;
    private LoadingDialog mLoadingDialog;
    /**
     * Last located position, built in locationSuccess and returned when the location header is
     * clicked.
     */
    private PoiAddressModel mCurrentLocationModel;
    /**
     * Number of location retries started from the navigation button; it allows four tries (count 0
     * to 3) before giving up with a toast.
     */
    private int navigaLocatCount = 0;
    /**
     * True for every mode except start mode 2001 and unknown modes; chooses between the
     * destination and start list handling and which list is returned.
     */
    private boolean isDestination = false;
    /**
     * True in the home and company setting modes; then getEditAddressList keeps only types above
     * 20, the city cannot be changed and no first point is inserted.
     */
    private boolean isHomeOrCompanyReset = false;
    private HotAddressInfoPresent present;
    /**
     * Model handed in by the caller or created empty; setAddressResult copies the picked address
     * into it and returns this same object.
     */
    private PoiAddressModel mPoiModel;
    /**
     * Current home and company entries, captured while filtering in getEditAddressList and
     * replaced in refreshAddressList; a non-empty keyid on them makes modes 2009 and 2010 update
     * instead of add.
     */
    private PoiAddressModel mCurrentHomeModel;
    private PoiAddressModel mCurrentCompanyModel;
    /**
     * Hand-drawn start addresses near the current point, passed in as cityHandRecommonAddress or
     * delivered by hotUpAddressList.
     */
    private List<PoiAddressModel> handLimitAddressModels = new ArrayList<>();

    /**
     * Hides the base title bar and makes the status bar transparent with light mode; when
     * statusBarLightMode returns 0 the placeholder view behind the status bar is painted
     * color_333333 instead.
     */
    private void initTitleBar() {
        setTitleBarInvisible();
        StatusBarUtil.transparencyBar(this);
        int light = StatusBarUtil.statusBarLightMode(this, true, true);
        if (light == 0) {
            View statusBarPlaceholder = findViewById(R.id.statusBarPlaceholder);
            if (statusBarPlaceholder != null)
                statusBarPlaceholder.setBackgroundColor(getResources().getColor(R.color.color_333333));
        }
    }

    /**
     * Reads the extras, sets the hint and flags for the mode, builds the initial address list,
     * asks the presenter for lists that were not passed in, and wires both adapters and list
     * clicks.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Enter animation is set before super.onCreate; finish() plays the matching exit
        // animation.
        overridePendingTransition(com.na517.R.anim.activity_a_translate_in_down_to_up, com.na517.R.anim.activity_a_translate_no);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_address_in_car_modules);
        initTitleBar();
        // The presenter gets this activity as its IHotAddressInfo, so getHotAddressParam supplies
        // its parameters and the two list callbacks take its data.
        present = new HotAddressInfoPresent(mContext, this);
        setTitleBarInvisible();
        // Lists are created before any adapter or presenter result can use them.
        mSearchLists = new ArrayList<>();
        mTotalAddressLists = new ArrayList<>();
        mHistoryAddressLists = new ArrayList<>();
        // The listener is set here, but locating starts only in the 2001 branch below or from the
        // navigation button.
        mLoctionUtils = MapManageFactory.getLocationManage(this);
        mLoctionUtils.setLocationListener(this);

        // Passed as true when this screen is opened from its own edit buttons; hotAddressList also
        // uses it to drop the first two entries.
        boolean hideTitle = getIntent().getBooleanExtra("hideTitle", false);
        if (hideTitle) {
            setTitleBarVisible(View.GONE);
        }

        mSearchListView = (ListView) findViewById(R.id.lv_search_address_list);
        mHistoryListView = (ListView) findViewById(R.id.lv_history_select_address);
        mCancelSearchTv = (TextView) findViewById(R.id.tv_cancel_search_select_address);
        mLocationCityTv = (TextView) findViewById(R.id.tv_location_city_select_address);
        mSearchContentEt = (EditText) findViewById(R.id.et_search_content_select_address);
        mDeleteSearchContentIv = (ImageView) findViewById(R.id.iv_delete_select_address);
        // Only the POI listener is registered, so keyword results arrive in poiSearchSuccess.
        mSuggestionSearch = MapManageFactory.getSuggestSearchManage(this);
        mSuggestionSearch.setPoiSearchResultListener(this);
        // Header view whose two text views locationSuccess fills and whose click returns
        // mCurrentLocationModel.
        mLocationHeadView = LayoutInflater.from(mContext).inflate(R.layout.item_header_location_layout, null);
        mLocationTitleTv = (TextView) mLocationHeadView.findViewById(R.id.item_tv_location_title);
        mLocationValueTv = (TextView) mLocationHeadView.findViewById(R.id.item_tv_location_value);

        // getExtras() must be non-null here; getSelectAddressStr always supplies a bundle and the
        // city defaults to an empty string.
        mLocationCity = getIntent().getExtras().getString(REQUEST_START_CITY, "");
        mLocationCityTv.setText(mLocationCity);

        mPoiModel = (PoiAddressModel) getIntent().getSerializableExtra(REQUEST_POI_MODEL);

        if (mPoiModel == null) {
            mPoiModel = new PoiAddressModel();
        }

        // Missing mode reads as 0, which falls into the default case and leaves both flags false.
        mRequestType = getIntent().getExtras().getInt(REQUEST_TYPE_PARAM);

        // Modes 9, 16, 2004, 2005, 2009 and 2010 set a home or company address: the city drawable
        // is removed, 16, 2005 and 2010 get the company hint and the rest the home hint, and both
        // flags become true.
        switch (mRequestType) {
            case 9:
            case 16:
            case 2004:
            case 2005:
            case 2009:
            case 2010:
                mLocationCityTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

                if ((mRequestType == 2005) || (mRequestType == 2010) || (mRequestType == 16)) {
                    mSearchContentEt.setHint(R.string.car_arrive_company_address_hint_str);
                } else {
                    mSearchContentEt.setHint(R.string.car_arrive_home_address_hint_str);
                }
                isHomeOrCompanyReset = true;
                isDestination = true;
                break;
            // Start mode reads the city again without a default, falls back to the stored default
            // city when it is empty, and starts locating so the header and startAddress preference
            // get filled.
            case 2001: // 起点
                mSearchContentEt.setHint(R.string.car_start_address_hint_str);
                mLocationCity = getIntent().getExtras().getString(REQUEST_START_CITY);
                if (StringUtils.isEmpty(mLocationCity)) {
                    mLocationCity = ConfigUtils.getDefaultCity(mContext);
                }
                mLocationCityTv.setText(mLocationCity);
                mLocationValueTv.setText(R.string.start_location);
                mLoctionUtils.startLocation();
                isDestination = false;
                break;
            // Destination mode uses the given city or the stored default, and does not start
            // locating.
            case 2002: // 终点
                mSearchContentEt.setHint(R.string.car_arrive_address_hint_str);
                mLocationCity = getIntent().getExtras().getString(REQUEST_START_CITY);
                if (StringUtils.isEmpty(mLocationCity)) {
                    mLocationCity = ConfigUtils.getDefaultCity(mContext);
                }
                mLocationCityTv.setText(mLocationCity);
                isDestination = true;
                break;

            // The search box is disabled, so only listed entries can be picked; filterAirport
            // later keeps only airport entries in this mode.
            case 2008:
                mSearchContentEt.setHint(R.string.car_shuttle_arrive_address_hint_str);
                mSearchContentEt.setFocusable(false);
                mSearchContentEt.setClickable(false);
                mSearchContentEt.setEnabled(false);
                setRightTitle(new SpannableStringBuilder(""));
                isDestination = true;
                break;
            default:
                break;
        }
        // Both lists may be null when the caller had nothing cached for the city.
        mAddressLists = (List<PoiAddressModel>) getIntent().getSerializableExtra("recommonAddress");
        handLimitAddressModels = (List<PoiAddressModel>) getIntent().getSerializableExtra("cityHandRecommonAddress");
        // Destination and home/company modes replace mAddressLists with its filtered copy; for
        // example [home(10), company(20), history(30)] in a reset mode becomes [history(30)],
        // while plain destination mode keeps all three.
        if (isDestination) {
            mAddressLists = getEditAddressList();
            if (mAddressLists != null)
                mTotalAddressLists.addAll(mAddressLists);
        } else {
            if (handLimitAddressModels != null) {
                mTotalAddressLists.addAll(handLimitAddressModels);
            }
            if (mAddressLists != null) addUpAddressList(mAddressLists);
        }
        // With nothing preloaded the presenter is asked for data; start mode also asks for the
        // manual start addresses of the city.
        if (mTotalAddressLists.size() == 0) {
            if (!isDestination) {
                present.getData(mContext, false, true);
                present.getManualStartAddress(mContext, mLocationCity);
            } else {
                present.getData(mContext, true, true);
            }

        } else {
            // With a partly filled start list, only the missing source is requested: manual
            // addresses if only recommendations came in, recommendations if only manual ones did.
            if (!isDestination) {
                if (handLimitAddressModels == null && mAddressLists != null) {
                    //如果手画围栏接口没有调用成功，
                    present.getManualStartAddress(mContext, mLocationCity);
                } else if (mAddressLists == null && handLimitAddressModels != null) {
                    present.getData(mContext, false, true);
                }
            }


            // Snapshot taken so onResume can rebuild the live list from it.
            mHistoryAddressLists.clear();
            mHistoryAddressLists.addAll(mTotalAddressLists);
        }

        // Search row: title and address, an icon chosen by poitype, a sub-POI grid, and click
        // handling that depends on the mode.
        mSearchAdapter = new BaseListAdapter<PoiAddressModel>(mContext, mSearchLists, R.layout.item_common_used_address_list) {
            @Override
            public void getView(BaseViewHolder holder, final PoiAddressModel poiAddressModel) {

                holder.setText(R.id.item_tv_common_address_title, poiAddressModel.getPoiname());
                holder.setText(R.id.item_tv_common_address_content, poiAddressModel.getPoiaddress());
                ImageView tipImg = (ImageView) holder.getView(R.id.item_iv_common_address_type_img);
                TextView tagTv = (TextView) holder.getView(R.id.item_tv_hand_address_tag);
                tipImg.setVisibility(View.GONE);
                // Poitype mapping shared with the history adapter: -10 last-used, 0 recommended
                // (the only type that shows the tag text), 10 home, 20 company, 30, 40 and 50
                // history kinds, 60 airport, 70 train station, anything else the hot icon.
                if (poiAddressModel.getPoitype() == -10) {
                    tipImg.setImageResource(R.drawable.icon_address_last);
                    tipImg.setVisibility(View.VISIBLE);
                    tagTv.setVisibility(View.GONE);
                } else if (poiAddressModel.getPoitype() == 0) {
                    tipImg.setImageResource(R.drawable.icon_address_recommend);
                    tipImg.setVisibility(View.VISIBLE);
                    tagTv.setVisibility(View.VISIBLE);
                } else if (poiAddressModel.getPoitype() == 10) {
                    tipImg.setImageResource(R.drawable.icon_address_home);
                    tipImg.setVisibility(View.VISIBLE);
                    tagTv.setVisibility(View.GONE);
                } else if (poiAddressModel.getPoitype() == 20) {
                    tipImg.setImageResource(R.drawable.icon_company_img);
                    tipImg.setVisibility(View.VISIBLE);
                    tagTv.setVisibility(View.GONE);
                } else if (poiAddressModel.getPoitype() == 30) {
                    tipImg.setImageResource(R.drawable.icon_address_self_history);
                    tipImg.setVisibility(View.VISIBLE);
                    tagTv.setVisibility(View.GONE);
                } else if (poiAddressModel.getPoitype() == 40) {
                    tipImg.setImageResource(R.drawable.icon_address_workmate_company);
                    tipImg.setVisibility(View.VISIBLE);
                    tagTv.setVisibility(View.GONE);
                } else if (poiAddressModel.getPoitype() == 50) {
                    tipImg.setImageResource(R.drawable.icon_address_workmate_history);
                    tipImg.setVisibility(View.VISIBLE);
                    tagTv.setVisibility(View.GONE);
                } else if (poiAddressModel.getPoitype() == 60) {
                    tipImg.setImageResource(R.drawable.icon_station_airplane);
                    tipImg.setVisibility(View.VISIBLE);
                    tagTv.setVisibility(View.GONE);
                } else if (poiAddressModel.getPoitype() == 70) {
                    tipImg.setImageResource(R.drawable.icon_station_train);
                    tipImg.setVisibility(View.VISIBLE);
                    tagTv.setVisibility(View.GONE);
                } else {
                    tipImg.setImageResource(R.drawable.icon_address_hot);
                    tipImg.setVisibility(View.VISIBLE);
                    tagTv.setVisibility(View.GONE);
                }
                // Sub-POIs are shown only when present; poiSearchSuccess caps them at six.
                InScrollGridView gridView = (InScrollGridView) holder.getView(R.id.gridview_subs);
                if (poiAddressModel.getSubPois() != null && !poiAddressModel.getSubPois().isEmpty()) {
                    gridView.setVisibility(View.VISIBLE);
                    gridView.setAdapter(new BaseListAdapter<SubPoiModel>(mContext, poiAddressModel.getSubPois(), R.layout.item_sub_address_layout) {
                        @Override
                        public void getView(BaseViewHolder holder, final SubPoiModel subPoiModel) {
                            holder.setText(R.id.tv_sub_text, subPoiModel.getSname());
                            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    CrashTrail.getInstance().onClickEventEnter(v, SelectAddressActivity.class);
                                    // A picked sub-POI returns a new model that keeps the parent's
                                    // ids, city, district, province, enterprise and type, but
                                    // takes the sub-POI's name, address and coordinates, with no
                                    // sub-POIs of its own.
                                    PoiAddressModel poiAddressModel1 = new PoiAddressModel();
                                    poiAddressModel1.setSubPois(null);
                                    poiAddressModel1.setBookpersonid(poiAddressModel.getBookpersonid());
                                    poiAddressModel1.setBookpersonname(poiAddressModel.getBookpersonname());
                                    poiAddressModel1.setCityid(poiAddressModel.getCityid());
                                    poiAddressModel1.setCityname(poiAddressModel.getCityname());
                                    poiAddressModel1.setDistrictid(poiAddressModel.getDistrictid());
                                    poiAddressModel1.setDistrictname(poiAddressModel.getDistrictname());
                                    poiAddressModel1.setEnterpriseName(poiAddressModel.getEnterpriseName());
                                    poiAddressModel1.setEnterpriseNumber(poiAddressModel.getEnterpriseNumber());
                                    poiAddressModel1.setKeyid(poiAddressModel.getKeyid());
                                    poiAddressModel1.setPoiaddress(subPoiModel.getAddress());
                                    poiAddressModel1.setPoilat(subPoiModel.getLatitude());
                                    poiAddressModel1.setPoilng(subPoiModel.getLongitude());
                                    poiAddressModel1.setPoiname(subPoiModel.getName());
                                    poiAddressModel1.setPoitype(poiAddressModel.getPoitype());
                                    poiAddressModel1.setPoitypename(poiAddressModel.getPoitypename());
                                    poiAddressModel1.setProvinceid(poiAddressModel.getProvinceid());
                                    poiAddressModel1.setProvincename(poiAddressModel.getProvincename());
                                    setAddressResult(poiAddressModel1, false);
                                }
                            });
                        }
                    });
                } else {
                    gridView.setVisibility(View.GONE);
                }

                // Outside start mode 2001 and destination mode 2002, the use-car and navigation
                // buttons are hidden but still get listeners: use-car returns the row with useCar
                // true, and the row body returns it with useCar false.
                if (mRequestType != 2002 && mRequestType != 2001) {
                    holder.getView(R.id.iv_use_car).setVisibility(View.GONE);
                    holder.getView(R.id.view_line).setVisibility(View.GONE);
                    holder.getView(R.id.iv_navigation).setVisibility(View.GONE);
                    holder.getView(R.id.iv_use_car).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CrashTrail.getInstance().onClickEventEnter(v, SelectAddressActivity.class);
                            setAddressResult(poiAddressModel, true);
                        }
                    });
                    holder.getView(R.id.iv_navigation).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CrashTrail.getInstance().onClickEventEnter(v, SelectAddressActivity.class);
                            // The start point comes from the startAddress preference written by
                            // locationSuccess; the destination's coordinates are converted with
                            // gaodeConvertToBaidu and both are passed to NavigationDialog.
                            PoiAddressModel start = JSON.parseObject(new SPUtils(mContext).getValue("startAddress", ""), PoiAddressModel.class);
                            if (start != null) {
                                AddressInfoModel addressInfoModel = new AddressInfoModel();
                                addressInfoModel.poiLatMars = poiAddressModel.getPoilat();
                                addressInfoModel.poiLngMars = poiAddressModel.getPoilng();
                                LatLngModel latLngModel = ConvertPointUtil.gaodeConvertToBaidu(new LatLngModel(addressInfoModel.poiLatMars, addressInfoModel.poiLngMars));
                                addressInfoModel.poiLatBaiDu = latLngModel.getLatitude();
                                addressInfoModel.poiLngBaiDu = latLngModel.getLongitude();
                                addressInfoModel.poiAddress = poiAddressModel.getPoiname();
                                NavigationDialog dialog = new NavigationDialog(mContext, start.getPoilat(), start.getPoilng(), start.getPoiname(), addressInfoModel);
                                dialog.show();
                            } else {
                                // With no stored start point, locating is restarted under a
                                // loading dialog; locationSuccess cancels that dialog, and after
                                // the fourth try a toast is shown instead.
                                if (navigaLocatCount <= 3) {
                                    navigaLocatCount++;
                                    mLoctionUtils.startLocation();
                                    mLoadingDialog = new LoadingDialog(mContext, getResources().getString(R.string.start_location));
                                    mLoadingDialog.show();
                                } else {
                                    ToastUtils.showMessage("定位当前位置失败,不能进行导航");
                                }
                            }
                        }
                    });
                    holder.getView(R.id.ll_address).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CrashTrail.getInstance().onClickEventEnter(v, SelectAddressActivity.class);
                            setAddressResult(poiAddressModel, false);
                        }
                    });
                } else {
                    // In start and destination modes only the row body is clickable, and it always
                    // returns with useCar false.
                    holder.getView(R.id.iv_use_car).setVisibility(View.GONE);
                    holder.getView(R.id.view_line).setVisibility(View.GONE);
                    holder.getView(R.id.iv_navigation).setVisibility(View.GONE);
                    holder.getView(R.id.ll_address).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CrashTrail.getInstance().onClickEventEnter(v, SelectAddressActivity.class);
                            setAddressResult(poiAddressModel, false);
                        }
                    });
                }
            }
        };

        // History row: same icon mapping, plus an edit button on home (10) and company (20)
        // entries that opens this screen again for the result.
        mHistoryAdapter = new BaseListAdapter<PoiAddressModel>(mContext, mTotalAddressLists, R.layout.item_select_address_list) {
            @Override
            public void getView(BaseViewHolder holder, final PoiAddressModel poiAddressModel) {
                TextView contentTv = (TextView) holder.getView(R.id.item_tv_select_address_title);
                TextView titleTv = (TextView) holder.getView(R.id.item_tv_select_address_content);
                TextView tagTv = (TextView) holder.getView(R.id.item_tv_hand_address_tag);
                String poiNameStr = poiAddressModel.getPoiname();
                titleTv.setText(poiAddressModel.getPoiaddress());
                contentTv.setText(poiNameStr);
                ImageView tipImg = (ImageView) holder.getView(R.id.item_iv_select_address_type_img);
                if (poiAddressModel.getPoitype() == 10 || poiAddressModel.getPoitype() == 20) {
                    holder.setVisibility(R.id.item_iv_select_address_edit_img, View.VISIBLE);
                    holder.setOnClickListener(R.id.item_iv_select_address_edit_img, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CrashTrail.getInstance().onClickEventEnter(v, SelectAddressActivity.class);
                            // A home entry named 回家 opens mode 2004 and any other home entry 2009;
                            // a company entry named 去公司 opens 2005 and any other 2010.
                            // onActivityResult then routes these codes to refreshAddressList.
                            if (poiAddressModel.getPoitype() == 10) {
                                int requestType = 2009;
                                if ("回家".equals(poiAddressModel.getPoiname())) {
                                    requestType = 2004;
                                }
                                getSelectAddressStr(SelectAddressActivity.this, requestType, mPoiModel, mLocationCity, true, mTotalAddressLists, null);
                            } else if (poiAddressModel.getPoitype() == 20) {
                                int requestType = 2010;
                                if ("去公司".equals(poiAddressModel.getPoiname())) {
                                    requestType = 2005;
                                }
                                getSelectAddressStr(SelectAddressActivity.this, requestType, mPoiModel, mLocationCity, true, mTotalAddressLists, null);
                            }
                        }
                    });
                } else {
                    holder.setVisibility(R.id.item_iv_select_address_edit_img, View.GONE);
                }

                if (poiAddressModel.getPoitype() == -10) {
                    tipImg.setImageResource(R.drawable.icon_address_last);
                    tipImg.setVisibility(View.VISIBLE);
                    tagTv.setVisibility(View.GONE);
                } else if (poiAddressModel.getPoitype() == 0) {
                    tipImg.setImageResource(R.drawable.icon_address_recommend);
                    tipImg.setVisibility(View.VISIBLE);
                    tagTv.setVisibility(View.VISIBLE);
                } else if (poiAddressModel.getPoitype() == 10) {
                    tipImg.setImageResource(R.drawable.icon_address_home);
                    tipImg.setVisibility(View.VISIBLE);
                    tagTv.setVisibility(View.GONE);
                } else if (poiAddressModel.getPoitype() == 20) {
                    tipImg.setImageResource(R.drawable.icon_company_img);
                    tipImg.setVisibility(View.VISIBLE);
                    tagTv.setVisibility(View.GONE);
                } else if (poiAddressModel.getPoitype() == 30) {
                    tipImg.setImageResource(R.drawable.icon_address_self_history);
                    tipImg.setVisibility(View.VISIBLE);
                    tagTv.setVisibility(View.GONE);
                } else if (poiAddressModel.getPoitype() == 40) {
                    tipImg.setImageResource(R.drawable.icon_address_workmate_company);
                    tipImg.setVisibility(View.VISIBLE);
                    tagTv.setVisibility(View.GONE);
                } else if (poiAddressModel.getPoitype() == 50) {
                    tipImg.setImageResource(R.drawable.icon_address_workmate_history);
                    tipImg.setVisibility(View.VISIBLE);
                    tagTv.setVisibility(View.GONE);
                } else if (poiAddressModel.getPoitype() == 60) {
                    tipImg.setImageResource(R.drawable.icon_station_airplane);
                    tipImg.setVisibility(View.VISIBLE);
                    tagTv.setVisibility(View.GONE);
                } else if (poiAddressModel.getPoitype() == 70) {
                    tipImg.setImageResource(R.drawable.icon_station_train);
                    tipImg.setVisibility(View.VISIBLE);
                    tagTv.setVisibility(View.GONE);
                } else {
                    tipImg.setImageResource(R.drawable.icon_address_hot);
                    tipImg.setVisibility(View.VISIBLE);
                    tagTv.setVisibility(View.GONE);
                }

            }
        };
        mHistoryListView.setAdapter(mHistoryAdapter);
        // Entries that are still the 回家 or 去公司 entries of their type open the matching setting
        // screen instead of being returned; every other entry is returned at once.
        mHistoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CrashTrail.getInstance().onItemClickEnter(view, position, SelectAddressActivity.class);
                PoiAddressModel poiAddressModel = (PoiAddressModel) mHistoryListView.getAdapter().getItem(position);
                if (poiAddressModel.getPoitype() == 10 && "回家".equals(poiAddressModel.getPoiname())) {
                    getSelectAddressStr(SelectAddressActivity.this, 2004, mPoiModel, mLocationCity, true, mTotalAddressLists, null);
                } else if (poiAddressModel.getPoitype() == 20 && "去公司".equals(poiAddressModel.getPoiname())) {
                    getSelectAddressStr(SelectAddressActivity.this, 2005, mPoiModel, mLocationCity, true, mTotalAddressLists, null);
                } else {
                    setAddressResult(poiAddressModel, false);
                }
            }
        });
        mSearchListView.setAdapter(mSearchAdapter);

        // Listeners are attached after the adapters exist because afterTextChanged clears and
        // refreshes mSearchAdapter.
        initEvent();
    }

    /**
     * 去掉 属性编辑中的 回家 和 公司地址
     */
    private List<PoiAddressModel> getEditAddressList() {
        // Walks mAddressLists once, recording the last type 10 and type 20 entries it sees;
        // without a reset mode it keeps everything, in a reset mode only types above 20 survive,
        // so 0, negative and other low types are dropped too. Null or empty input gives an empty
        // list.
        List<PoiAddressModel> addressModels = new ArrayList<>();
        if (mAddressLists != null && !mAddressLists.isEmpty())
            for (PoiAddressModel model : mAddressLists) {
                if (model.getPoitype() == 10) {
                    mCurrentHomeModel = model;
                } else if (model.getPoitype() == 20) {
                    mCurrentCompanyModel = model;
                }
                if (!isHomeOrCompanyReset) {
                    addressModels.add(model);
                    continue;
                }
                if (model.getPoitype() > 20) {
                    addressModels.add(model);
                }
            }
        return addressModels;
    }

    /**
     * 将首次记忆点加入列表
     */
    private void addFirstItem(List<PoiAddressModel> totalAddressLists) {
        // The first point is stored per city under the city label text plus "-firstPoint" by
        // setAddressResult, and it is used only in destination mode 2002 outside reset modes.
        SPUtils spUtils = new SPUtils(SelectAddressActivity.this);
        PoiAddressModel firstModel = null;
        String value = spUtils.getValue((TextUtils.isEmpty(mLocationCityTv.getText()) ? "" : mLocationCityTv.getText().toString()) + "-firstPoint", "");
        if (!"".equals(value)) {
            if (mRequestType == 2002 && !isHomeOrCompanyReset) {
                firstModel = JSON.parseObject(value, PoiAddressModel.class);
                if (!StringUtils.isEmpty(firstModel.getCityname())) {
                    // The point is used only when its city and the first list entry's city contain
                    // one another; then any older -10 entry is removed, otherwise the point is
                    // discarded. With an empty list it stays set but is never inserted.
                    if (totalAddressLists != null && totalAddressLists.size() > 0) {
                        if (totalAddressLists.get(0).getCityname().contains(firstModel.getCityname()) || firstModel.getCityname().contains(totalAddressLists.get(0).getCityname())) {
                            for (PoiAddressModel model : totalAddressLists) {
                                if (model.getPoitype() == -10) {
                                    totalAddressLists.remove(model);
                                    break;
                                }
                            }
                        } else {
                            firstModel = null;
                        }
                    }
                    // A same-named entry already at index 0 or 1 is left in place; one further
                    // down is removed so the point can be placed near the top.
                    if (firstModel != null) {
                        PoiAddressModel tempModel = null;
                        for (PoiAddressModel model : totalAddressLists) {
                            if (model.getPoiname().equals(firstModel.getPoiname())) {
                                tempModel = model;
                                break;
                            }
                        }
                        if (tempModel != null) {
                            int i = totalAddressLists.indexOf(tempModel);
                            //判断首次记忆点是否在第1个或第2个位置
                            if (i > 1) {
                                totalAddressLists.remove(tempModel);
                                tempModel = null;
                            }
                        }
                        // Insertion spot: index 0 unless the first entry is home; after a leading
                        // home it goes to index 2 or is appended when the list has exactly two
                        // entries. For [home, company, a] it becomes [home, company, first, a]; a
                        // list holding only home gets nothing.
                        if (tempModel == null && totalAddressLists.size() > 0) {
                            if (totalAddressLists.get(0).getPoitype() != 10) {
                                totalAddressLists.add(0, firstModel);
                            } else if (totalAddressLists.size() == 2) {
                                totalAddressLists.add(firstModel);
                            } else if (totalAddressLists.size() > 2) {
                                totalAddressLists.add(2, firstModel);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Wires the search box, the delete and cancel buttons, the city label and the location header.
     */
    private void initEvent() {
        mSearchContentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Without a network no search is started and the visible lists stay as they are.
                if (!NetworkRequest.isNetworkConnected()) {
                    ToastUtils.showMessage("当前网络不可用，请检查您的网络设置噢~~");
                    return;
                }
                // Every character other than ASCII letters, digits, underscore and CJK ideographs
                // in 4E00 to 9FA5 is stripped, so "万达 广场!" searches for "万达广场" and a string of
                // only spaces or punctuation counts as empty.
                String reg = "[^a-zA-Z0-9\\u4E00-\\u9FA5_]";
                String searchStr = s.toString().replaceAll(reg, "");
                // A non-empty keyword swaps in the search list, shows the loading tip, starts a
                // POI search in mLocationCity and clears old results; an empty one swaps the
                // history list back.
                if (searchStr.length() >= 1) {
                    mHistoryListView.setVisibility(View.GONE);
                    mSearchListView.setVisibility(View.VISIBLE);
                    mKeyWord = searchStr;
                    findViewById(R.id.ll_load_tip).setVisibility(View.VISIBLE);
                    mSuggestionSearch.poiSearch(mLocationCity, mKeyWord);
                    mSearchLists.clear();
                    mSearchAdapter.notifyDataSetChanged();
                } else {
                    mHistoryListView.setVisibility(View.VISIBLE);
                    mSearchListView.setVisibility(View.GONE);
                }
            }
        });

        mDeleteSearchContentIv.setOnClickListener(this);
        mCancelSearchTv.setOnClickListener(this);
        // The city picker is reachable only outside the home and company modes.
        if (!isHomeOrCompanyReset)
            mLocationCityTv.setOnClickListener(this);
        else
            mLocationCityTv.setClickable(false);

        mLocationHeadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, SelectAddressActivity.class);
                // Nothing happens on a header click until locationSuccess has produced a position.
                if (mCurrentLocationModel != null) {
                    setAddressResult(mCurrentLocationModel, false);
                }

            }
        });
    }

    /**
     * Turns a picked model into the result: it logs an analytics event for modes 2001 and 2002,
     * hides the keyboard, copies the pick into mPoiModel, then saves home or company addresses to
     * the gateway or returns at once. A null model does nothing.
     */
    private void setAddressResult(final PoiAddressModel model, final boolean useCar) {
        if (model != null) {
            if (mPoiModel == null)
                mPoiModel = new PoiAddressModel();
            switch (mRequestType) {
                case 2001:
                    MobclickAgent.onEvent(mContext, "YC_QRCFD");
                    break;
                case 2002:
                    //友盟行为统计
                    MobclickAgent.onEvent(mContext, "YC_QRMDD");
                    break;
            }
            InputMethodManager inputManager = (InputMethodManager) SelectAddressActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
            View currentFocus = SelectAddressActivity.this.getCurrentFocus();
            // The keyboard is hidden only when an input method is active and some view has focus,
            // since the window token comes from that view.
            if (inputManager.isActive() && currentFocus != null) {
                inputManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
            // mPoiModel gets the address before the name check below, so only the picked source
            // model, which may sit in a list, gets its name appended; for example address "南山区"
            // and name "X" become "南山区X" on that model.
            mPoiModel.setPoiaddress(model.getPoiaddress());
            mPoiModel.setPoiname(model.getPoiname());
            if (!model.getPoiaddress().contains(model.getPoiname()))
                model.setPoiaddress(model.getPoiaddress() + model.getPoiname());
            mPoiModel.setDistrictname(model.getDistrictname());
            mPoiModel.setCityname(model.getCityname());
            mPoiModel.setPoilat(model.getPoilat());
            mPoiModel.setPoilng(model.getPoilng());
            mPoiModel.setProvincename(model.getProvincename());
            mPoiModel.setCityname(model.getCityname());
            mPoiModel.setPoitype(model.getPoitype());
            mPoiModel.setPoitypename(model.getPoitypename());

            // The source keyid is copied first; every add branch below clears it so the gateway
            // creates a new record.
            mPoiModel.setKeyid(model.getKeyid());
            // Modes 9 and 2004 add a home address (type 1), 16 and 2005 add a company address
            // (type 2), while 2009 and 2010 update the current home or company record when it has
            // a keyid and add otherwise. The result is returned only after the gateway call
            // succeeds.
            switch (mRequestType) {
                case 9:
                case 2004:
                    mPoiModel.setKeyid("");
                    addAddress(mPoiModel, 1);
                    break;
                case 16:
                case 2005:
                    mPoiModel.setKeyid("");
                    addAddress(mPoiModel, 2);
                    break;
                case 2009:
                    if (mCurrentHomeModel != null) {
                        if (!StringUtils.isEmpty(mCurrentHomeModel.getKeyid())) {
                            mPoiModel.setKeyid(mCurrentHomeModel.getKeyid());
                            editAddress(mPoiModel, 1);
                        } else {
                            mPoiModel.setKeyid("");
                            addAddress(mPoiModel, 1);
                        }
                    } else {
                        mPoiModel.setKeyid("");
                        addAddress(mPoiModel, 1);
                    }
                    break;
                case 2010:
                    if (mCurrentCompanyModel != null) {
                        if (!StringUtils.isEmpty(mCurrentCompanyModel.getKeyid())) {
                            mPoiModel.setKeyid(mCurrentCompanyModel.getKeyid());
                            editAddress(mPoiModel, 2);
                        } else {
                            mPoiModel.setKeyid("");
                            addAddress(mPoiModel, 2);
                        }
                    } else {
                        mPoiModel.setKeyid("");
                        addAddress(mPoiModel, 2);
                    }
                    break;
                default:
                   // The original type is saved because the stored first point and history entry
                   // are written with type -10, while the returned model must keep the picked
                   // type.
                   int poitype = mPoiModel.getPoitype();
                // Destinations are remembered per city as the first point that addFirstItem
                // inserts later, and are also added to the saved history.
                if (isDestination) {
                    SPUtils spUtils = new SPUtils(mContext);
                    mPoiModel.setPoitype(-10);
                    spUtils.setValue((TextUtils.isEmpty(mLocationCityTv.getText()) ? "" : mLocationCityTv.getText().toString()) + "-firstPoint", JSON.toJSONString(mPoiModel));
                    PoiAddressModel.saveHistoryAddress(mPoiModel);
                }
                Bundle bundle = new Bundle();
                mPoiModel.setPoitype(poitype);
                bundle.putSerializable(REQUEST_POI_MODEL, mPoiModel);
                // Destination modes other than 2008 return the shown list and everything else
                // returns mAddressLists, so the caller can cache what this screen loaded.
                if(isDestination && mRequestType != 2008){
                    bundle.putSerializable(REQUEST_SELECT_CITY, (Serializable) mTotalAddressLists);
                }else {
                    bundle.putSerializable(REQUEST_SELECT_CITY, (Serializable) mAddressLists);
                }
                bundle.putBoolean("useCar", useCar);
                // Any unknown mode also ends up here and returns the pick straight away.
                IntentUtils.setResult(this, bundle);
                break;
            }
        }
    }

    /**
     * 静态 方法跳转到SelectAddress页面
     */
    public static void getSelectAddressStr(Activity context, int requestType, PoiAddressModel model, String startCity, boolean hideTitle, List<PoiAddressModel> addressModels, List<PoiAddressModel> handLimitAddressModels) {
        // Entry point for callers: builds the extras and starts this screen for a result with
        // requestType as the request code, so onActivityResult in the caller can tell modes apart.
        Bundle bundle = new Bundle();
        bundle.putInt(REQUEST_TYPE_PARAM, requestType);
        bundle.putBoolean("hideTitle", hideTitle);
        bundle.putSerializable(REQUEST_POI_MODEL, model);
        // A trailing 市 is stripped so the preference keys match the form this screen writes, for
        // example "北京市" becomes "北京".
        if (!StringUtils.isEmpty(startCity)&& startCity.endsWith("市")){
            startCity =  startCity.substring(0, startCity.length() - 1);
        }
        // Cached lists are loaded only when the caller passes none and a city is known; otherwise
        // addressModels is used as given.
        if (addressModels == null && StringUtils.isNotEmpty(startCity)) {
            switch (requestType) {
                case 2002:
                case 2008:
                case 16:
                case 9:
                    // Modes 2002, 2008, 16 and 9 read the cached HotAddressModel JSON that
                    // refreshAddressList writes under the same key, mapping poiAddress to the
                    // name, poiDetailAddress to the address and labelID to poitype.
                    String mLocalOffRecAddress = new SPUtils(BaseApplication.getContext()).getValue("gateway_offRecAddress_" + startCity, "");
                    if (StringUtils.isNotEmpty(mLocalOffRecAddress)) {
                        List<HotAddressModel> data = JSON.parseArray(mLocalOffRecAddress, HotAddressModel.class);
                        if (data != null && !data.isEmpty()) {
                            addressModels = new ArrayList<>();
                            for (HotAddressModel item : data) {
                                PoiAddressModel hotModel = new PoiAddressModel();
                                hotModel.setPoiname(item.getPoiAddress());
                                hotModel.setPoiaddress(item.getPoiDetailAddress());
                                hotModel.setPoilat(item.getPoiLatMars());
                                hotModel.setPoilng(item.getPoiLngMars());
                                hotModel.setCityname(item.getCityName());
                                hotModel.setCityid(item.getCityID());
                                hotModel.setPoitype(item.getLabelID());
                                hotModel.setKeyid(item.getKeyID());
                                // Duplicates as judged by PoiAddressModel.equals are skipped while
                                // converting.
                                if (!addressModels.contains(hotModel))
                                    addressModels.add(hotModel);
                            }
                        }
                    }
                    break;
                // Start mode reads a separate cache that is already in PoiAddressModel form.
                case 2001:
                    String mLocalUpRecAddress = new SPUtils(BaseApplication.getContext()).getValue("gateway_upRecAddress_" + startCity, "");
                    if (StringUtils.isNotEmpty(mLocalUpRecAddress))
                        addressModels = JSON.parseArray(mLocalUpRecAddress, PoiAddressModel.class);
                    break;

            }

        }

        bundle.putSerializable("recommonAddress", (Serializable) addressModels);
        // Manual start addresses are used only in start mode with a model, because distances are
        // measured from that model's coordinates.
        if (StringUtils.isNotEmpty(startCity) && requestType == 2001 && model != null) {
            String mLocalManulAddress = new SPUtils(BaseApplication.getContext()).getValue("gateway_manulRecAddress_" + startCity, "");
            LatLngModel latLngModel = new LatLngModel(model.getPoilat(), model.getPoilng());
            if (StringUtils.isNotEmpty(mLocalManulAddress)) {
                List<PoiAddressModel> manulAddressModels = JSON.parseArray(mLocalManulAddress, PoiAddressModel.class);
                if (manulAddressModels != null && !manulAddressModels.isEmpty()) {
                    handLimitAddressModels = new ArrayList<>();
                    // Only cached manual addresses within 1000 of the model's position by
                    // GaodeMapUtil.getDistance are kept, without duplicates; when the cache is
                    // empty the passed handLimitAddressModels stays as given.
                    for (PoiAddressModel manulModel : manulAddressModels) {
                        //筛选1000米以内的地址
                        if (new GaodeMapUtil(context).getDistance(latLngModel, new LatLngModel(manulModel.getPoilat(), manulModel.getPoilng())) <= 1000) {
                            if (!handLimitAddressModels.contains(manulModel))
                                handLimitAddressModels.add(manulModel);
                        }
                    }
                }
            }
        }
        bundle.putSerializable("cityHandRecommonAddress", (Serializable) handLimitAddressModels);
        bundle.putString(REQUEST_START_CITY, startCity);
        // A null list from either step travels as a null extra, which onCreate treats as nothing
        // to show yet.
        IntentUtils.startActivityForResult(context, SelectAddressActivity.class, bundle, requestType);
    }

    /**
     * Rebuilds the live list from the snapshot on each resume, so the first point and airport
     * filter are applied to the same base instead of stacking up; an empty live list is left
     * untouched.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mTotalAddressLists != null && mTotalAddressLists.size() > 0) {
            mTotalAddressLists.clear();
            mTotalAddressLists.addAll(mHistoryAddressLists);
            addFirstItem(mTotalAddressLists);
            filterAirport();
            if (mHistoryAdapter != null)
                mHistoryAdapter.notifyDataSetChanged();
        }
    }

    private void filterAirport() {
        // Only shuttle mode 2008 filters; entries whose name has neither 机场 nor 航站楼 are removed in
        // place through the iterator, keeping the adapter's list object.
        if (mRequestType == 2008) {
            Iterator<PoiAddressModel> iterator = mTotalAddressLists.iterator();
            while (iterator.hasNext()) {
                PoiAddressModel addressModel = iterator.next();
                if (!addressModel.getPoiname().contains("机场") && !addressModel.getPoiname().contains("航站楼")) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Stops locating, which locationFail would otherwise keep restarting, and releases the search
     * manager.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mLoctionUtils.stopLocation();
        mSuggestionSearch.onDestory();
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, SelectAddressActivity.class);
        int i = v.getId();
        // Clearing the text fires afterTextChanged with an empty string, which also restores the
        // history list.
        if (i == R.id.iv_delete_select_address) {
            mSearchListView.setVisibility(View.GONE);
            mHistoryListView.setVisibility(View.VISIBLE);
            mSearchContentEt.setText("");
        } else if (i == R.id.tv_location_city_select_address) {
            SelectCityActivity.entrySelectCity(this, BizType.CAR, REQUEST_CITY);

        } else if (i == R.id.tv_cancel_search_select_address) {
            finish();
        }

    }

    /**
     * Handles the city picker and this screen's own home and company edit results; any other code
     * or a cancelled result is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CITY) {
            MiddleWareCity cityModel = (MiddleWareCity) data.getExtras().getSerializable("cityModel");
            // A change to the same city is ignored; a real change forgets home and company,
            // empties the shown list, stores the new default city, reruns a pending keyword search
            // and reloads the lists.
            if (cityModel != null&&!mLocationCity.equals(cityModel.chineseName)) {
                mCurrentHomeModel=null;
                mCurrentCompanyModel=null;
                if (mTotalAddressLists != null) {
                    mTotalAddressLists.clear();
                    mHistoryAdapter.notifyDataSetChanged();
                }
                if (cityModel.chineseName != null) {
                    mLocationCity = cityModel.chineseName;
                    mLocationCityTv.setText(mLocationCity);
                    ConfigUtils.setDefaultCity(mContext, mLocationCity);
                    // The previous mKeyWord is reused, so the new city is searched with the same
                    // filtered keyword.
                    if (!TextUtils.isEmpty(mSearchContentEt.getText())) {
                        findViewById(R.id.ll_load_tip).setVisibility(View.VISIBLE);

                        mSuggestionSearch.poiSearch(mLocationCity, mKeyWord);
                        mSearchLists.clear();
                        mSearchAdapter.notifyDataSetChanged();
                    }
                }
                // Lists are requested again with the destination flag; start mode also reloads
                // manual start addresses for the new city.
                present.getData(mContext, isDestination, true);
                if (!isDestination) {
                    present.getManualStartAddress(mContext, mLocationCity);
                }
            }
        } else if (resultCode == Activity.RESULT_OK && (requestCode == 2004 || requestCode == 2009)) {
            // Codes 2004 and 2009 come back from setting home, 2005 and 2010 from setting company;
            // the returned model is put at the top as type 10 or 20.
            PoiAddressModel model = (PoiAddressModel) data.getSerializableExtra(REQUEST_POI_MODEL);
            refreshAddressList(model, 10);
        } else if (resultCode == Activity.RESULT_OK && (requestCode == 2005 || requestCode == 2010)) {
            PoiAddressModel model = (PoiAddressModel) data.getSerializableExtra(REQUEST_POI_MODEL);
            refreshAddressList(model, 20);
        }
    }

    /**
     * Puts an updated home (10) or company (20) at the top of the shown list, refreshes the
     * snapshot and writes the whole list back to the per-city cache that getSelectAddressStr
     * reads. Any exception stops the method with the list left as it is at that point.
     */
    private void refreshAddressList(PoiAddressModel mUpdateModel, int poiType) {
        try {
            // Old entries are removed only when the updated model's city and the current city
            // contain one another; then every entry of the same type, or with the same name and
            // address, is dropped.
            if (mHistoryAddressLists != null && !mHistoryAddressLists.isEmpty() && mUpdateModel != null) {
                if (mLocationCity.contains(mUpdateModel.getCityname()) || mUpdateModel.getCityname().contains(mLocationCity)) {
                    Iterator<PoiAddressModel> iterator = mTotalAddressLists.iterator();
                    while (iterator.hasNext()) {
                        PoiAddressModel itemAddress = iterator.next();
                        //编辑家、公司 位置发生改变 时直接删除原有点，然后放最前方。如果位置没有改变，只能先删除，在放到首地址
                        if (itemAddress.getPoitype() == poiType || (itemAddress.getPoiname().equals(mUpdateModel.getPoiname()) && itemAddress.getPoiaddress().equals(mUpdateModel.getPoiaddress()))) {
                            iterator.remove();
                        }
                    }
                }
            }
            if (mHistoryAddressLists == null) {
                mHistoryAddressLists = new ArrayList<>();
            }
            if (mTotalAddressLists == null) {
                mTotalAddressLists = new ArrayList<>();
            }

            // A new home goes to index 0; in modes 16 and 9 a known company follows it at index 1,
            // or is appended when home is the only entry.
            if (poiType == 10) {
                mUpdateModel.setPoitype(10);
                mCurrentHomeModel = mUpdateModel;
                if (mRequestType == 16 || mRequestType == 9) {
                    mTotalAddressLists.add(0, mCurrentHomeModel);
                    if (mCurrentCompanyModel != null) {
                        if (mTotalAddressLists.size() == 1)
                            mTotalAddressLists.add(mCurrentCompanyModel);
                        else
                            mTotalAddressLists.add(1, mCurrentCompanyModel);
                    }
                } else {
                    mTotalAddressLists.add(0, mCurrentHomeModel);
                }
            } else if (poiType == 20) {
                mUpdateModel.setPoitype(20);
                mCurrentCompanyModel = mUpdateModel;
                // The company goes to index 1, or is appended when the list has at most one entry. In
                // modes 16 and 9, home is first put back at index 0 so that the order stays home,
                // company.
                if (mRequestType != 16 && mRequestType != 9) {
                    if (mTotalAddressLists.size() <= 1)
                        mTotalAddressLists.add(mUpdateModel);
                    else
                        mTotalAddressLists.add(1, mUpdateModel);
                } else {
                    if (mCurrentHomeModel != null) {
                        mTotalAddressLists.add(0, mCurrentHomeModel);
                    }
                    if (mTotalAddressLists.size() <= 1)
                        mTotalAddressLists.add(mUpdateModel);
                    else
                        mTotalAddressLists.add(1, mUpdateModel);
                }
            }

            // The snapshot is taken before the city is trimmed, so onResume sees the same list the
            // cache receives.
            mHistoryAddressLists.clear();
            mHistoryAddressLists.addAll(mTotalAddressLists);

            // Trimming 市 makes the cache key match the city form used by getSelectAddressStr.
            if (mLocationCity.endsWith("市")) {
                mLocationCity = mLocationCity.substring(0, mLocationCity.length() - 1);
            }

            // Each entry is mapped back to the HotAddressModel fields that getSelectAddressStr
            // reads, with poitype stored as labelID.
            ArrayList<HotAddressModel> hotAddressModels = new ArrayList<>();
            for (PoiAddressModel item : mHistoryAddressLists) {
                HotAddressModel model = new HotAddressModel();
                model.setPoiAddress(item.getPoiname());
                model.setPoiDetailAddress(item.getPoiaddress());
                model.setPoiLatMars(item.getPoilat());
                model.setPoiLngMars(item.getPoilng());
                model.setCityName(item.getCityname());
                model.setCityID(item.getCityid());
                model.setLabelID(item.getPoitype());
                model.setKeyID(item.getKeyid());
                hotAddressModels.add(model);
            }

            new SPUtils(mContext).setValue("gateway_offRecAddress_" + mLocationCity, JSON.toJSONString(hotAddressModels));
        } catch (Exception e) {

        }

    }


    /**
     * Merges a hot-address list on the UI thread; a null or empty list leaves the screen as it is.
     */
    @Override
    public void hotAddressList(final List<PoiAddressModel> data) {
        final List<PoiAddressModel> da = data;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mTotalAddressLists != null && da != null && !da.isEmpty()) {
                    // Reset modes replace mAddressLists with the data and append only its filtered
                    // part, which also updates mCurrentHomeModel and mCurrentCompanyModel; other
                    // modes append the data unchanged.
                    if (isHomeOrCompanyReset) {
                        if (mAddressLists == null)
                            mAddressLists = new ArrayList<>();
                        mAddressLists.clear();
                        mAddressLists.addAll(da);
                        mTotalAddressLists.addAll(getEditAddressList());
                    } else {
                        mTotalAddressLists.addAll(da);
                    }
                    boolean hideTitle = getIntent().getBooleanExtra("hideTitle", false);
                    // When hideTitle is set and more than two entries exist, the first two are
                    // dropped. With 5 entries, entries 2 to 4 are kept. The list is changed in
                    // place, so the history adapter keeps showing it.
                    if (hideTitle&&mTotalAddressLists!=null&&mTotalAddressLists.size()>2) {
                        mTotalAddressLists.subList(0, 2).clear();
                    }
                    // After merging, the snapshot is refreshed first, then the first point and the
                    // airport filter are applied to the live list only.
                    if (mTotalAddressLists.size() > 0) {
                        mHistoryAddressLists.clear();
                        mHistoryAddressLists.addAll(mTotalAddressLists);
                        addFirstItem(mTotalAddressLists);
                        filterAirport();
                        if (mHistoryAdapter != null)
                            mHistoryAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Builds the presenter's request from the current city, the user number, every enterprise
     * number in the account info and the company ID; the account info must already be loaded.
     */
    @Override
    public HotAddressParam getHotAddressParam() {
        HotAddressParam param = new HotAddressParam();
        param.cityName = mLocationCity;
        param.userID = CarAccountInfo.getAccountInfo().getmUserNo();
        ArrayList<String> companIDs = new ArrayList<>();
        List<EntAndTmcShortInfo> infoList = CarAccountInfo.getAccountInfo().getmInfoTo().getEntAndTmcShorInfo();
        for (EntAndTmcShortInfo p : infoList) {
            companIDs.add(p.getEnterpriseNum());
        }
        param.companyIDs = companIDs;
        param.companyID = CarAccountInfo.getAccountInfo().getCompanyID();
        // Coordinates of the current model are sent only in destination modes.
        if (isDestination && mPoiModel != null) {
            param.poiLat = mPoiModel.getPoilat();
            param.poiLng = mPoiModel.getPoilng();
        }
        return param;
    }

    /**
     * Handles start-mode data: stores both lists, merges the recommendations without name and
     * address duplicates, then moves nearby hand-drawn addresses to the top, closest first.
     */
    @Override
    public void hotUpAddressList(List<PoiAddressModel> data, List<PoiAddressModel> cityRecomendData, boolean isDone) {
        mAddressLists = data;
        handLimitAddressModels = cityRecomendData;
        addUpAddressList(data);


        if (cityRecomendData != null && !cityRecomendData.isEmpty()) {
            // Hand-drawn addresses are used only when the first one's city and the current model's
            // city contain one another; the current model must have a city name.
            if (mPoiModel != null && mPoiModel.getCityname() != null && (cityRecomendData.get(0).getCityname().contains(mPoiModel.getCityname()) || mPoiModel.getCityname().contains(cityRecomendData.get(0).getCityname()))) {
                // Shown entries with the same name and address as any hand-drawn address are
                // removed so they are not listed twice.
                if (mTotalAddressLists != null && !mTotalAddressLists.isEmpty()) {
                    for (PoiAddressModel addressModel : cityRecomendData) {
                        Iterator<PoiAddressModel> iterator = mTotalAddressLists.iterator();
                        while (iterator.hasNext()) {
                            PoiAddressModel model = iterator.next();
                            if (addressModel.getPoiname().equals(model.getPoiname()) && addressModel.getPoiaddress().equals(model.getPoiaddress()))
                                iterator.remove();
                        }
                    }
                }

                final LatLngModel modelLocation = new LatLngModel(mPoiModel.getPoilat(), mPoiModel.getPoilng());
                List<PoiAddressModel> cityRecommendList = new ArrayList<>();
                // Only hand-drawn addresses within 1000 of the current model by getDistance are
                // kept.
                for (PoiAddressModel addressModel : cityRecomendData) {
                    LatLngModel latLngModel = new LatLngModel(addressModel.getPoilat(), addressModel.getPoilng());
                    if (new GaodeMapUtil(mContext).getDistance(latLngModel, modelLocation) <= 1000) {
                        cityRecommendList.add(addressModel);
                    }
                }
                if (!cityRecommendList.isEmpty()) {
                    Set<PoiAddressModel> mSortSet = new TreeSet<>(new Comparator<PoiAddressModel>() {
                        @Override
                        public int compare(PoiAddressModel o1, PoiAddressModel o2) {
                            LatLngModel latLngModel1 = new LatLngModel(o1.getPoilat(), o1.getPoilng());
                            LatLngModel latLngModel2 = new LatLngModel(o2.getPoilat(), o2.getPoilng());
                            double distance1 = new GaodeMapUtil(mContext).getDistance(latLngModel1, modelLocation);
                            double distance2 = new GaodeMapUtil(mContext).getDistance(latLngModel2, modelLocation);
                            // The comparator sorts by ascending distance and never returns 0, so
                            // two points at the same distance are both kept.
                            return (distance1 <= distance2) ? -1 : 1;
                        }
                    });
                    mSortSet.addAll(cityRecommendList);
                    cityRecommendList = new ArrayList<>(mSortSet);
                }
                // The sorted nearby points go before every other entry; for example points at 300
                // and 800 come first in that order.
                mTotalAddressLists.addAll(0, cityRecommendList);
            }
        }
        // The snapshot is refreshed and the adapter notified after the merge.
        mHistoryAddressLists.clear();
        mHistoryAddressLists.addAll(mTotalAddressLists);
        if (mHistoryAdapter != null)
            mHistoryAdapter.notifyDataSetChanged();
    }

    /**
     * Appends data to the shown list, skipping entries whose name and address equal an entry
     * already shown, and duplicates within data itself as judged by equals; into an empty list it
     * adds everything. Null or empty data does nothing.
     */
    private void addUpAddressList(List<PoiAddressModel> data) {
        if (data != null && !data.isEmpty()) {
            if (mTotalAddressLists != null && !mTotalAddressLists.isEmpty()) {


                List<PoiAddressModel> totalAddress = new ArrayList<>();
                for (PoiAddressModel addressModel : data) {
                    boolean isReAddr = false;
                    for (PoiAddressModel model : mTotalAddressLists) {
                        if (addressModel.getPoiname().equals(model.getPoiname()) && addressModel.getPoiaddress().equals(model.getPoiaddress()))
                            isReAddr = true;
                    }
                    if (!isReAddr)
                        if (!totalAddress.contains(addressModel))
                            totalAddress.add(addressModel);
                }
                mTotalAddressLists.addAll(totalAddress);
            } else {
                mTotalAddressLists.addAll(data);
            }
        }
    }

    /**
     * Creates a new home or company record on the gateway with the booking person and enterprise
     * from the account info, then returns the saved model as the result.
     */
    private void addAddress(PoiAddressModel model, int poiType) {
        model.setBookpersonid(CarAccountInfo.getAccountInfo().getmInfoTo().userNO);
        model.setBookpersonname(CarAccountInfo.getAccountInfo().getmInfoTo().userName);
        model.setEnterpriseNumber(CarAccountInfo.getAccountInfo().getmCompanyID());
        model.setEnterpriseName(CarAccountInfo.getAccountInfo().getCompanyName());
        // The request is sent with type 1 or 2; the old type is kept so onError can restore it,
        // while after success the model keeps type 1 or 2.
        int oldPoiType = model.getPoitype();
        model.setPoitype(poiType);
        final PoiAddressModel requestModel = model;
        showLoadingDialog();
        NetWorkUtils.startByGateway(mContext, "https://car-gateway.example", "CLTRANSPORTTRADEINTEGRATION", null, "carpubapi/transportAddress/addPoi",
                getAddressReq(requestModel), CarUserRequestUtil.getUserRequest(), new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(String data) {
                        // The response body is stored as the new record's keyid.
                        requestModel.setKeyid(data);
                        dismissLoadingDialog();
                        // Modes 16 and 9 refresh the shown list and its cache with the new company
                        // or home before returning.
                        if (mRequestType == 16) {
                            refreshAddressList(requestModel, 20);
                        } else if (mRequestType == 9) {
                            refreshAddressList(requestModel, 10);
                        }
                        // The result carries the saved model and the list matching the mode, with
                        // useCar false.
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(REQUEST_POI_MODEL, requestModel);
                        if (!isDestination)
                            bundle.putSerializable(REQUEST_SELECT_CITY, (Serializable) mAddressLists);
                        else
                            bundle.putSerializable(REQUEST_SELECT_CITY, (Serializable) mTotalAddressLists);
                        bundle.putBoolean("useCar", false);
                        IntentUtils.setResult(SelectAddressActivity.this, bundle);
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        // On failure the type is restored, the dialog closed and the gateway
                        // message shown, and the screen stays open.
                        model.setPoitype(oldPoiType);
                        dismissLoadingDialog();
                        ToastUtils.showMessage(error.getMessage());
                    }
                });
    }

    /**
     * Copies every field the gateway needs from the model into the request, including keyid, which
     * is empty for adds and the existing record's id for updates.
     */
    private AddressUpdateReq getAddressReq(PoiAddressModel requestModel) {
        AddressUpdateReq addressUpdateReq = new AddressUpdateReq();
        addressUpdateReq.setBookPersonID(requestModel.getBookpersonid());
        addressUpdateReq.setBookPersonName(requestModel.getBookpersonname());
        addressUpdateReq.setCityID(requestModel.getCityid());
        addressUpdateReq.setCityName(requestModel.getCityname());
        addressUpdateReq.setDistrictID(requestModel.getDistrictid());
        addressUpdateReq.setDistrictName(requestModel.getDistrictname());
        addressUpdateReq.setEnterpriseName(requestModel.getEnterpriseName());
        addressUpdateReq.setEnterpriseNumber(requestModel.getEnterpriseNumber());
        addressUpdateReq.setKeyID(requestModel.getKeyid());
        addressUpdateReq.setPoiAddress(requestModel.getPoiaddress());
        addressUpdateReq.setPoiLat(requestModel.getPoilat());
        addressUpdateReq.setPoiLng(requestModel.getPoilng());
        addressUpdateReq.setPoiName(requestModel.getPoiname());
        addressUpdateReq.setPoiType(requestModel.getPoitype());
        addressUpdateReq.setPoiTypeName(requestModel.getPoitypename());
        addressUpdateReq.setProvinceID(requestModel.getProvinceid());
        addressUpdateReq.setProvinceName(requestModel.getProvincename());
        addressUpdateReq.setUseCount(requestModel.getUsecount());
        return addressUpdateReq;
    }

    /**
     * Updates the existing home or company record using the keyid that setAddressResult copied
     * from the current model, then returns the model as the result.
     */
    private void editAddress(final PoiAddressModel model, int poiType) {
        model.setBookpersonid(CarAccountInfo.getAccountInfo().getmInfoTo().userNO);
        model.setBookpersonname(CarAccountInfo.getAccountInfo().getmInfoTo().userName);
        model.setEnterpriseNumber(CarAccountInfo.getAccountInfo().getmCompanyID());
        model.setEnterpriseName(CarAccountInfo.getAccountInfo().getCompanyName());
        // As in addAddress, the type sent is 1 or 2 and the old one is restored only on error.
        int oldPoiType = model.getPoitype();
        model.setPoitype(poiType);
        showLoadingDialog();
        NetWorkUtils.startByGateway(mContext, "https://car-gateway.example", "CLTRANSPORTTRADEINTEGRATION", null, "carpubapi/transportAddress/updatePoi",
                getAddressReq(model), CarUserRequestUtil.getUserRequest(), new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(String data) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(REQUEST_POI_MODEL, model);
                        if (!isDestination)
                            bundle.putSerializable(REQUEST_SELECT_CITY, (Serializable) mAddressLists);
                        else
                            bundle.putSerializable(REQUEST_SELECT_CITY, (Serializable) mTotalAddressLists);
                        bundle.putBoolean("useCar", false);
                        IntentUtils.setResult(SelectAddressActivity.this, bundle);
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        model.setPoitype(oldPoiType);
                        dismissLoadingDialog();
                        ToastUtils.showMessage(error.getMessage());
                    }
                });
    }

    /**
     * Appends suggestion results to the search list, using the district as both district and
     * address.
     */
    @Override
    public void searchResultSuccess(SuggestSearchResult result) {
        findViewById(R.id.ll_load_tip).setVisibility(View.GONE);
        ArrayList<SuggestResultInfo> suggestResultInfoList = result.getSuggestResultInfoList();
        if (suggestResultInfoList.size() != 0) {
            for (SuggestResultInfo suggest : suggestResultInfoList) {
                PoiAddressModel model = new PoiAddressModel();
                model.setCityname(suggest.getCity());
                model.setDistrictname(suggest.getDistrict());
                model.setPoiname(suggest.getName());
                model.setPoiaddress(suggest.getDistrict());
                model.setPoilat(suggest.getLatLngModel().getLatitude());
                model.setPoilng(suggest.getLatLngModel().getLongitude());
                mSearchLists.add(model);
            }
            mSearchAdapter.notifyDataSetChanged();

        }
    }

    private void getSearchResultFromAPI() {
        SearchPoiReq searchPoireq = new SearchPoiReq();
        searchPoireq.city = mLocationCity;
        searchPoireq.address = mKeyWord;
        NetWorkUtils.start(mContext, "https://car-api.example/transport/api", "getGeoAddress", searchPoireq, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String data) {
                try {
                    findViewById(R.id.ll_load_tip).setVisibility(View.GONE);
                    JSONObject jsonObject = JSON.parseObject(data);
                    int mapId = jsonObject.getInteger("plat");
                    JSONArray array = jsonObject.getJSONArray("data");
                    if (array != null && array.size() != 0) {
                        int size = array.size();
                        List<PoiAddressModel> datas = mHistoryAdapter.getDatas();
                        for (int i = 0; i < size; i++) {
                            JSONObject json = array.getJSONObject(i);
                            PoiAddressModel model = new PoiAddressModel();
                            model.setCityname(json.getString("city"));
                            model.setDistrictname(json.getString("district"));
                            model.setPoiname(json.getString("poiname"));
                            model.setPoiaddress(json.getString("address"));
                            if (mapId == Na517MapInit.GAODE_MAP) {
                                model.setPoilat(json.getDouble("latitude"));
                                model.setPoilng(json.getDouble("longitude"));
                            } else {
                                LatLngModel latLngModel = ConvertPointUtil.baiduConvertToGaode(new LatLngModel(json.getDouble("latitude"), json.getDouble("longitude")));
                                model.setPoilat(latLngModel.getLatitude());
                                model.setPoilng(latLngModel.getLongitude());
                            }
                            JSONArray subPois = json.getJSONArray("children");
                            if (subPois != null && !subPois.isEmpty()) {
                                List<SubPoiModel> subPoiModels = new ArrayList<>();
                                for (int j = 0; j < subPois.size(); j++) {
                                    if (subPoiModels.size() == 6) {
                                        break;
                                    }
                                    JSONObject object = (JSONObject) subPois.get(j);
                                    SubPoiModel subPoiModel = new SubPoiModel();
                                    subPoiModel.setSubtype(object.getString("subtype"));
                                    String name = object.getString("name");
                                    if (!StringUtils.isEmpty(name))
                                        subPoiModel.setName(name.trim());
                                    String sname = object.getString("sname").trim();
                                    if (!StringUtils.isEmpty(sname))
                                        subPoiModel.setSname(sname.trim());
                                    String address = object.getString("address").trim();
                                    if (!StringUtils.isEmpty(address))
                                        subPoiModel.setAddress(model.getCityname() + model.getDistrictname() + address.trim());
                                    subPoiModel.setLatitude(object.getDouble("latitude"));
                                    subPoiModel.setLongitude(object.getDouble("longitude"));
                                    subPoiModels.add(subPoiModel);
                                }
                                model.setSubPois(subPoiModels);
                            }
                            addUniqueSearchAddr(datas, model);
                        }
                        if (datas != null && !datas.isEmpty()) {
                            for (PoiAddressModel poiAddressModel : datas) {
                                if (StringUtils.isNotEmpty(poiAddressModel.getPoiname())&&!"回家".equals(poiAddressModel.getPoiname())&&!"去公司".equals(poiAddressModel.getPoiname()))
                                    mSearchLists.add(poiAddressModel);
                            }
                        }
                        mSearchAdapter.notifyDataSetChanged();

                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                findViewById(R.id.ll_load_tip).setVisibility(View.GONE);
            }
        });
    }

    /**
     * Handles a location fix: fills the header, stores a start point for the navigation button
     * and, in destination mode, may switch the city.
     */
    @Override
    public void locationSuccess(LocationResultModel locationResultModel) {
        String aoiname = locationResultModel.getAoiname();
        String address = locationResultModel.getAddress();
        // A result with an empty AOI name or address is ignored and locating keeps running.
        if (aoiname.equals("") || address.equals("")) {
            return;
        }
        mLoctionUtils.stopLocation();
        mLocationTitleTv.setText(aoiname);
        mLocationValueTv.setText(address);
        // A visible loading dialog means the navigation button asked for this fix, so success is
        // announced and the dialog closed.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            ToastUtils.showMessage("定位成功");
            mLoadingDialog.cancel();
        }
        LogUtils.e(TAG, "locationSuccess: 当前位置" + aoiname);
        LogUtils.e(TAG, "locationSuccess: 当前详细位置" + address);

        // A trailing 市 is stripped, so "上海市" becomes "上海", to match the stored city form.
        String tempCityStr;
        if (locationResultModel.getCity().endsWith("市")) {
            tempCityStr = locationResultModel.getCity().substring(0, locationResultModel.getCity().length() - 1);
        }else {
            tempCityStr = locationResultModel.getCity();
        }
        // Non-destination modes store the fix's city as the default; destination mode instead
        // switches to it when it differs, showing the locally saved history for that city.
        if (mRequestType != 2002) {
            ConfigUtils.setDefaultCity(mContext, tempCityStr);
        } else {
            if (!mLocationCity.equals(tempCityStr)) {
                mLocationCity = tempCityStr;
                mTotalAddressLists.clear();
                mTotalAddressLists.addAll(PoiAddressModel.getHistoryAddressList(mLocationCity));
                mHistoryAdapter.notifyDataSetChanged();
                mLocationCityTv.setText(mLocationCity);
            }
        }
        // The current position becomes a type 0 model named from district, street and number, with
        // city plus district as its address.
        mCurrentLocationModel = new PoiAddressModel();
        mCurrentLocationModel.setPoilng(locationResultModel.getLongitude());
        mCurrentLocationModel.setPoilat(locationResultModel.getLatitude());
        mCurrentLocationModel.setPoitype(0);
        mCurrentLocationModel.setPoiname(locationResultModel.getDistrict() + locationResultModel.getStreet() + locationResultModel.getStreetNum());
        mCurrentLocationModel.setPoiaddress(locationResultModel.getCity() + locationResultModel.getDistrict());
        mCurrentLocationModel.setBookpersonid(CarAccountInfo.getAccountInfo().getmInfoTo().userNO);
        mCurrentLocationModel.setCityname(locationResultModel.getCity());
        mCurrentLocationModel.setProvincename(locationResultModel.getProvince());
        mCurrentLocationModel.setDistrictname(locationResultModel.getDistrict());
        SPUtils spUtils = new SPUtils(mContext);
        // Saved as JSON under startAddress, which the navigation button reads as its start point.
        spUtils.setValue("startAddress",JSON.toJSONString(mCurrentLocationModel));
    }

    @Override
    public void locationFail() {
        // Every failure restarts locating, so retries continue until a fix arrives or onDestroy
        // stops it.
        mLoctionUtils.startLocation();
    }

    private List<PoiAddressModel> getUniqueModelLists(List<PoiAddressModel> addressModels) {
        Set<PoiAddressModel> s = new TreeSet<>(new Comparator<PoiAddressModel>() {
            @Override
            public int compare(PoiAddressModel o1, PoiAddressModel o2) {
                return o1.getPoiname().compareTo(o2.getPoiname());
            }
        });
        s.addAll(addressModels);
        List<PoiAddressModel> uniquePois = new ArrayList<>(s);
        return uniquePois;
    }

    /**
     * Builds search rows from POI results and then appends history entries after them; a null or
     * empty result only shows a toast.
     */
    @Override
    public void poiSearchSuccess(PoiResult result) {
        if(result==null||result.getPois()==null||result.getPois().isEmpty()){
            ToastUtils.showMessage("请换个地址搜索试试");
            return;
        }
        ArrayList<PoiItem> poiItemList = new ArrayList<>(result.getPois());
        findViewById(R.id.ll_load_tip).setVisibility(View.GONE);
        if (poiItemList.size() == 0) {
            ToastUtils.showMessage("请换个地址搜索试试");

        } else {
            // The history list is used both to skip search results already shown there and as
            // extra rows after the results.
            List<PoiAddressModel> datas = mHistoryAdapter.getDatas();
            for (PoiItem poiItem : poiItemList) {
                PoiAddressModel model = new PoiAddressModel();
                model.setCityname(poiItem.getCityName());
                model.setDistrictid(poiItem.getAdCode());
                model.setPoiname(poiItem.getTitle());
                // The address is built from province, then city if not already contained, then the
                // district name, then the title if not contained; 广东省, 深圳市, 南山区 and X give
                // "广东省深圳市南山区X".
                SpannableStringBuilder builder = new SpannableStringBuilder("");
                if (!StringUtils.isEmpty(poiItem.getProvinceName()))
                    builder.append(poiItem.getProvinceName());
                if (!builder.toString().contains(poiItem.getCityName()))
                    builder.append(poiItem.getCityName());
                builder.append(poiItem.getAdName());
                if (!builder.toString().contains(poiItem.getTitle()))
                    builder.append(poiItem.getTitle());
                model.setPoiaddress(builder.toString());
                model.setPoilat(poiItem.getLatLonPoint().getLatitude());
                model.setPoilng(poiItem.getLatLonPoint().getLongitude());
                List<SubPoiItem> subPoiItems = poiItem.getSubPois();
                if (subPoiItems != null && !subPoiItems.isEmpty()) {
                    List<SubPoiModel> subPoiModels = new ArrayList<>();
                    for (int i = 0; i < subPoiItems.size(); i++) {
                        // At most six sub-POIs are kept per result.
                        if (subPoiModels.size() == 6) {
                            break;
                        }
                        SubPoiItem subPoiItem = subPoiItems.get(i);
                        SubPoiModel subPoiModel = new SubPoiModel();
                        subPoiModel.setLatitude(subPoiItem.getLatLonPoint().getLatitude());
                        subPoiModel.setLongitude(subPoiItem.getLatLonPoint().getLongitude());
                        subPoiModel.setSname(subPoiItem.getSubName());
                        subPoiModel.setName(subPoiItem.getTitle());
                        // Sub-POI addresses are built the same way, but the district is also
                        // skipped when already present and the sub-POI's own title is appended.
                        SpannableStringBuilder childBuilder = new SpannableStringBuilder("");
                        if (!StringUtils.isEmpty(poiItem.getProvinceName()))
                            childBuilder.append(poiItem.getProvinceName());
                        if (!childBuilder.toString().contains(poiItem.getCityName()))
                            childBuilder.append(poiItem.getCityName());
                        if (!childBuilder.toString().contains(poiItem.getAdName()))
                            childBuilder.append(poiItem.getAdName());
                        if (!childBuilder.toString().contains(subPoiItem.getTitle()))
                            childBuilder.append(subPoiItem.getTitle());
                        subPoiModel.setAddress(childBuilder.toString());

                        subPoiModel.setSubtype(subPoiItem.getSubTypeDes());
                        subPoiModels.add(subPoiModel);
                    }
                    model.setSubPois(subPoiModels);
                    addUniqueSearchAddr(datas, model);
                } else {
                    addUniqueSearchAddr(datas, model);
                }
            }
            // After the results, history entries with a non-empty name are added, except the 回家
            // and 去公司 entries.
            if (datas != null && !datas.isEmpty()) {
                for (PoiAddressModel poiAddressModel : datas) {
                    if (StringUtils.isNotEmpty(poiAddressModel.getPoiname())&&!"回家".equals(poiAddressModel.getPoiname())&&!"去公司".equals(poiAddressModel.getPoiname()))
                        mSearchLists.add(poiAddressModel);
                }
            }
            mSearchAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Adds model to the search list unless some history entry has the same address or the same
     * name; with null or empty history it is always added. Results are not checked against one
     * another, so two alike results both appear.
     */
    private void addUniqueSearchAddr(List<PoiAddressModel> datas, PoiAddressModel model) {
        if (datas != null && !datas.isEmpty()) {
            boolean isExist = false;
            out:
            for (PoiAddressModel addressModel : datas) {
                if (addressModel.getPoiaddress().equals(model.getPoiaddress())) {
                    isExist = true;
                    break out;
                } else if (addressModel.getPoiname().equals(model.getPoiname())) {
                    isExist = true;
                    break out;
                }
            }
            if (!isExist)
                mSearchLists.add(model);
        } else {
            mSearchLists.add(model);
        }
    }

    /**
     * Plays the slide-down exit animation matching the slide-up entrance set in onCreate.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, com.na517.R.anim.activity_a_translate_out_up_to_down);

    }
}
