/*
 * Shows hotels on a map fragment, as price markers with a swipeable card pager, and can also show
 * a transport list, the user's location and a navigation dialog. Hotel and transport points arrive
 * through the arguments Bundle or through setMarkerList. Every marker redraw clears the map and
 * re-adds the whole list built by getMarkerLists, which merges hotels, the optional location
 * marker and the selected transport point. A single location listener serves three purposes,
 * chosen by mLocationType: the first fix, a user re-locate and navigation. onCreateView must run
 * initView before initIntentData, because the latter uses the map manager, footer and recycler
 * views that initView looks up.
 */
package com.na517.hotel.fragment;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.R;
import com.na517.hotel.activity.HotelProductDetailActivity;
import com.na517.hotel.adapter.HotelViewPagerAdapter;
import com.na517.hotel.data.bean.HotelListInfoRes;
import com.na517.hotel.data.bean.HotelListQueryReq;
import com.na517.hotel.event.LocationSuccessNotify;
import com.na517.hotel.model.AddressInfoModel;
import com.na517.hotel.model.GpsPoint;
import com.na517.hotel.model.HotelLocationMapModel;
import com.na517.hotel.model.HotelTransports;
import com.na517.hotel.utils.GpsPointUtils;
import com.na517.hotel.widget.MapCustomViewPager;
import com.na517.hotel.widget.NavigationDialog;
import com.na517.hotel.widget.ScaleTransformer;
import com.tools.common.fragment.BaseFragment;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.SPUtils;
import com.tools.common.util.ToastUtils;
import com.tools.map.MapManageFactory;
import com.tools.map.interfaces.IGeocodeManage;
import com.tools.map.interfaces.ILocationManage;
import com.tools.map.interfaces.IMapEventManage;
import com.tools.map.listener.LocationResultListener;
import com.tools.map.listener.LongClickListener;
import com.tools.map.listener.MarkerClickListener;
import com.tools.map.listener.ReverseGeocodeListener;
import com.tools.map.model.LatLngModel;
import com.tools.map.model.LocationResultModel;
import com.tools.map.model.MarkerModel;
import com.tools.map.model.ReverseGeoCodeResultModel;
import com.tools.map.utils.ConvertPointUtil;
import com.tools.map.widget.Na517MapView;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import support.widget.custom.SkinShapeTextView;

/**
 * Title: [HotelMarkerMapFragment]
 * Description : [酒店详情地图界面]
 */
@Instrumented
public class HotelMarkerMapFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Bundle keys for the serialized hotel list and transport list read back in initIntentData.
     */
    private static final String MARKER_LIST = "markerList";
    private static final String TRANS_LIST = "transList";
    /**
     * Request code passed when opening the hotel detail screen from a pager card.
     */
    private static final int HOTEL_LIST_RETURN_RESULT = 1001;
    /**
     * Values of the "type" argument that select marker labels and click behaviour; SHOW_LOCATION
     * has the same value as FRIST_INIT_LOCATION.
     */
    public static final int SHOW_LOCATION = 1;
    public static final int SHOW_HOTEL = 2;
    private Na517MapView mMapView;
    private IMapEventManage mMapManage;
    private MarkerModel mLocationMarkerModel;
    private ImageView mMapLocationIV;//地图定位
    /**
     * 定位sdk
     */
    private ILocationManage mLocation;
    //点坐标
    private ArrayList<HotelLocationMapModel> mHotelLocationMapModels = new ArrayList<>();
    private ArrayList<HotelTransports> mHotelTransportaion = new ArrayList<>();
    private MapCustomViewPager mViewPager;//滑动栏
    private HotelViewPagerAdapter mHotelViewPagerAdapter;
    private TextView mToastInfoTv;//数据加载耗时提示
    /**
     * Time of the last accepted re-locate click in milliseconds; -1 makes the first click always
     * pass the 3000 ms check.
     */
    private long lastClickTime = -1;

    /**
     * Builds the fragment with hotels only, so the transport footer stays in its layout default
     * state.
     */
    public static HotelMarkerMapFragment newInstance(ArrayList<HotelLocationMapModel> mHotelListData, int hotelListType) {
        HotelMarkerMapFragment fragment = new HotelMarkerMapFragment();
        Bundle args = new Bundle();
        args.putSerializable(MARKER_LIST, mHotelListData);
        args.putInt("type", hotelListType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as the other factory but also stores transports, which makes initIntentData show the
     * transport footer.
     */
    public static HotelMarkerMapFragment newInstance(ArrayList<HotelLocationMapModel> mHotelListData, ArrayList<HotelTransports> lTransports, int hotelListType) {
        HotelMarkerMapFragment fragment = new HotelMarkerMapFragment();
        Bundle args = new Bundle();
        args.putSerializable(MARKER_LIST, mHotelListData);
        args.putSerializable(TRANS_LIST, lTransports);
        args.putInt("type", hotelListType);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Hides the loading tip; setMarkerList posts this runnable 2000 ms after it shows the tip.
     */
    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            mToastInfoTv.setVisibility(View.GONE);
        }
    };
    private int mFromType;
    private LinearLayoutManager mLinearLayout;
    private RecyclerView transferInfoRecycler;
    private ImageView expandTransferInfo;
    private HotelTransports mCurrentTransPort;
    private LinearLayout mFooterTransporta;
    private int mLocationType;//定位类型

    //定位监听
    private LocationResultListener mLocationListener = new LocationResultListener() {
        @Override
        public void locationSuccess(LocationResultModel locationResultModel) {
            mLocationModel = locationResultModel;
            mLocation.stopLocation();
            if (mHotelViewPagerAdapter != null) {
                mHotelViewPagerAdapter.setLocationSuccess(true);
            }
            if (mLocationType != SHOW_LOCATION) {
                if (mLocationType == NAV_LOCATION) {//导航
                    startNav();
                } else if (mLocationType == START_LOCATION) {//定位
                    // 依次为 百度地图的经纬度，蓝色 定位点，
                    EventBus.getDefault().post(new LocationSuccessNotify(convertBdLocationModel(mLocationModel)));
                    initMarkerModel(locationResultModel);
                }
            }
        }

        @Override
        public void locationFail() {
            mLocation.stopLocation();
            ToastUtils.showMessage("定位失败，请重新定位");
        }
    };
    private LocationResultModel mLocationModel;
    public static final int FRIST_INIT_LOCATION = 1;//首次调用定位
    public static final int START_LOCATION = 3;//开始定位
    public static final int NAV_LOCATION = 4;//开始导航
    private HotelListQueryReq mHotelListQueryReq;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Returns a new model with converted coordinates and the same city and address, so
     * mLocationModel itself keeps the coordinates as received.
     */
    private LocationResultModel convertBdLocationModel(LocationResultModel locationResultModel) {
        LatLngModel latLngModel = ConvertPointUtil.gaodeConvertToBaidu(new LatLngModel(locationResultModel.getLatitude(), locationResultModel.getLongitude()));

        LocationResultModel locationBaidu = new LocationResultModel();
        locationBaidu.setCity(locationResultModel.getCity());
        locationBaidu.setAddress(locationResultModel.getAddress());
        locationBaidu.setLatitude(latLngModel.getLatitude());
        locationBaidu.setLongitude(latLngModel.getLongitude());
        return locationBaidu;
    }

    /**
     * Builds the marker that getMarkerLists appends after the hotel markers; its coordinates are
     * used without conversion, unlike hotel points.
     */
    private void initMarkerModel(LocationResultModel locationResultModel) {
        mLocationMarkerModel = new MarkerModel();
        mLocationMarkerModel.markerType = 1;
        mLocationMarkerModel.title = locationResultModel.getAddress();
        mLocationMarkerModel.latLngModel = new LatLngModel(locationResultModel.getLatitude(), locationResultModel.getLongitude());
        mLocationMarkerModel.resImg = R.drawable.icon_hotel_tip;
    }


    /**
     * INVISIBLE hides the controls but keeps their layout space.
     */
    public void setViewInVisible() {
        mMapLocationIV.setVisibility(View.INVISIBLE);
        mViewPager.setVisibility(View.INVISIBLE);
    }

    /**
     * Replaces all hotel markers and rebuilds the pager adapter. A null or empty list leaves the
     * current markers and adapter unchanged, although the tip may still be shown.
     */
    public void setMarkerList(ArrayList<HotelLocationMapModel> lLocationMapModels, boolean flag) {
        // When flag is false the tip is shown. The runnable hides it 2000 ms later.
        if (!flag) {
            mToastInfoTv.setVisibility(View.VISIBLE);
            handler.postDelayed(runnable, 2000);
        }
        if (lLocationMapModels != null && !lLocationMapModels.isEmpty()) {
            mMapManage.clearMarker();
            mHotelLocationMapModels.clear();
            mHotelLocationMapModels.addAll(lLocationMapModels);
            if (mHotelLocationMapModels != null && !mHotelLocationMapModels.isEmpty()) {
                mMapManage.addMarkerToMap(getMarkerLists(), 0, 0.5f);
                initAdapter();
            }
        }
    }

    /**
     * Reads the saved list query as JSON from SPUtils under "hotel_list_req". Its type field picks
     * the adapter's key type plus, for some types, the business area, landmark, airport or metro
     * name; unknown types fall back to key type 5.
     */
    private void initAdapter() {
        String staHotelListStr = new SPUtils(mContext).getValue("hotel_list_req", "");
        mHotelViewPagerAdapter = new HotelViewPagerAdapter(mContext);
        mHotelViewPagerAdapter.setList(mHotelLocationMapModels);
        mHotelListQueryReq = JSON.parseObject(staHotelListStr, HotelListQueryReq.class);
        // Example: a saved type 7 gives the adapter the airport key and key type 7, while type 8
        // gives the metro key and key type 6.
        switch (mHotelListQueryReq.type) {
            case 1://商圈
                mHotelViewPagerAdapter.setKeyType(2);
                mHotelViewPagerAdapter.setBusiness(mHotelListQueryReq.busi);
                break;
            case 2:
                mHotelViewPagerAdapter.setKeyType(1);
                break;
            case 3:
                mHotelViewPagerAdapter.setKeyType(4);
                break;
            case 5:
                mHotelViewPagerAdapter.setLandmark(mHotelListQueryReq.key);
                mHotelViewPagerAdapter.setKeyType(3);
                break;
            case 6:
                mHotelViewPagerAdapter.setKeyType(5);
                break;
            case 7:// 机场
                mHotelViewPagerAdapter.setAirPort(mHotelListQueryReq.key);
                mHotelViewPagerAdapter.setKeyType(7);
                break;
            case 8:// 地铁
                mHotelViewPagerAdapter.setMetro(mHotelListQueryReq.key);
                mHotelViewPagerAdapter.setKeyType(6);
                break;
            default:
                mHotelViewPagerAdapter.setKeyType(5);
                break;
        }
        mViewPager.setAdapter(mHotelViewPagerAdapter);
        mViewPager.setCanScroll(true);
        mViewPager.setPageMargin(20);
        // Keeps up to 19 pages on each side alive, so swiping does not recreate nearby cards.
        mViewPager.setOffscreenPageLimit(19);
        mViewPager.setPageTransformer(false, new ScaleTransformer());
        // Resets the map's selected position to the first card, matching the new adapter's start
        // page.
        mMapManage.setViewpagerPosition(0);
        mHotelViewPagerAdapter.setOnItemClickCallBackLister(new HotelViewPagerAdapter.OnItemClickCallBackLister() {
            @Override
            public void onItemClickCallBack(HotelListInfoRes hotelListInfoModel) {
                startHotelProductDetailActivity(hotelListInfoModel);
            }
        });
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hotel_fragment_hotel_marker_map, container, false);
        mLocation = MapManageFactory.getLocationManage(getActivity());
        mLocation.startLocation();//定位
        mLocationType = FRIST_INIT_LOCATION;
        initView(view, savedInstanceState);
        initIntentData();
        EventBus eventBus = EventBus.getDefault();
        // Only SHOW_HOTEL mode registers the host activity, not the fragment, on EventBus;
        // onDestroy unregisters it.
        if (mFromType == SHOW_HOTEL && !eventBus.isRegistered(getActivity())) {
            eventBus.register(getActivity());
        }
        return view;
    }

    /**
     * With no arguments the list is just reset and mFromType stays 0, so getMarkerLists sets
     * neither label branch. With arguments a missing "type" defaults to SHOW_HOTEL.
     */
    private void initIntentData() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            mHotelLocationMapModels = new ArrayList<>();
        } else {
            mFromType = bundle.getInt("type", SHOW_HOTEL);
            ArrayList<HotelLocationMapModel> mIntentData = (ArrayList<HotelLocationMapModel>) bundle.getSerializable(MARKER_LIST);
            if (mIntentData != null && mIntentData.size() > 0) {
                mHotelLocationMapModels.addAll(mIntentData);
            }
            // Any non-null transport list, even an empty one, makes the footer visible.
            if ((ArrayList<HotelTransports>) bundle.getSerializable(TRANS_LIST) != null) {
                mHotelTransportaion.addAll((ArrayList<HotelTransports>) bundle.getSerializable(TRANS_LIST));
                mFooterTransporta.setVisibility(View.VISIBLE);
            }
        }
        // Draws markers without clearing first, as the map holds none yet at creation.
        if (mHotelLocationMapModels != null && !mHotelLocationMapModels.isEmpty()) {
            mMapManage.addMarkerToMap(getMarkerLists(), 0, 0.5f);
        }
        mLinearLayout = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL,
                false);
        transferInfoRecycler.setLayoutManager(mLinearLayout);

        transferInfoRecycler.setAdapter(new RecyclerView.Adapter<TransferViewHolder>() {


            @NonNull
            @Override
            public TransferViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Inflating without a parent means the item root's layout_* attributes from XML
                // are not applied.
                return new TransferViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.hotel_map_transfer_item, null, false));
            }

            @Override
            public void onBindViewHolder(@NonNull final TransferViewHolder holder, final int position) {

                holder.mTvTransferDistance.setText(mHotelTransportaion.get(position).directions);
                holder.mTvTransferTypename.setText(mHotelTransportaion.get(position).desName);
                holder.mTvTransferName.setText(mHotelTransportaion.get(position).name);
                // Selecting a transport row makes it the current transport, scrolls it to the top
                // and redraws every marker so its type 6 marker appears with the hotels.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CrashTrail.getInstance().onClickEventEnter(view, HotelMarkerMapFragment.class);
                        mCurrentTransPort = mHotelTransportaion.get(position);
                        mLinearLayout.scrollToPositionWithOffset(position, 0);
                        mMapManage.clearMarker();
                        mMapManage.addMarkerToMap(getMarkerLists(), 0, 0.5f);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return mHotelTransportaion.size();
            }

        });

    }


    /**
     * Looks up views, forwards onCreate to the map view (required before its manager is used) and
     * attaches click, marker, long-press, location and page listeners.
     */
    private void initView(View view, Bundle savedInstanceState) {
        mMapView = (Na517MapView)view.findViewById(R.id.mv_marker_list);
        ImageView mapExpandIV = (ImageView)view.findViewById(R.id.iv_map_expand);
        ImageView mapShrinkIV = (ImageView)view.findViewById(R.id.iv_map_shrink);
        mMapLocationIV = (ImageView)view.findViewById(R.id.iv_map_location);
        mToastInfoTv = (TextView)view.findViewById(R.id.tv_toast_info);
        expandTransferInfo = view.findViewById(R.id.expand_transfer);
        // Toggles the transport list: GONE becomes VISIBLE with the "more" icon, anything else
        // becomes GONE with the "fold" icon.
        view.findViewById(R.id.expand_transfer_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrashTrail.getInstance().onClickEventEnter(v, HotelMarkerMapFragment.class);
                if (transferInfoRecycler.getVisibility() == View.GONE) {
                    transferInfoRecycler.setVisibility(View.VISIBLE);
                    expandTransferInfo.setBackground(getResources().getDrawable(R.drawable.icon_text_vision_more));
                } else {
                    transferInfoRecycler.setVisibility(View.GONE);
                    expandTransferInfo.setBackground(getResources().getDrawable(R.drawable.icon_text_vision_fold));
                }
            }
        });
        transferInfoRecycler = view.findViewById(R.id.transfer_item);
        mFooterTransporta = view.findViewById(R.id.hotel_transportation_layout);
        mapExpandIV.setOnClickListener(this);
        mapShrinkIV.setOnClickListener(this);
        mMapLocationIV.setOnClickListener(this);
        mViewPager = (MapCustomViewPager)view.findViewById(R.id.viewpager);
        mViewPager.setVisibility(View.VISIBLE);

        mMapView.onCreate(savedInstanceState);
        mMapManage = mMapView.getMapEventManage();
        mMapManage.setZoomControlsEnabled(false);
        // A marker tap moves the pager to the hotel whose title matches. Every matching entry
        // moves it, so with repeated titles the last match decides the page. SHOW_LOCATION mode
        // ignores taps.
        mMapManage.setMarkerListener(true, new MarkerClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void onMarkerClickListener(String title) {
                MobclickAgent.onEvent(HotelMarkerMapFragment.this.getContext(), "JD_DTCX_DJJD");
                if (mFromType != SHOW_LOCATION) {
                    for (HotelLocationMapModel hotelLocationMapModel : mHotelLocationMapModels) {
                        if (hotelLocationMapModel.title.equals(title)) {
                            int pos = mHotelLocationMapModels.indexOf(hotelLocationMapModel);
                            mViewPager.setCurrentItem(pos);
                        }
                    }
                }
            }
        });
        // Re-measures the pager when a page is selected; a second listener below keeps the map in
        // step.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                CrashTrail.getInstance().onPageSelectedEnter(position, HotelMarkerMapFragment.class);
                mViewPager.requestLayout();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // In SHOW_HOTEL mode a long press reverse-geocodes the point and treats the result like a
        // new location fix. It replaces mLocationModel, posts a converted copy and prepares the
        // location marker. Failures are ignored.
        mMapManage.setOnLongPressMap(new LongClickListener() {
            @Override
            public void onLongClick(LatLngModel latLngModel) {
                if (mFromType == SHOW_HOTEL) {
                    IGeocodeManage geocodeManage = MapManageFactory.getGeocodeManage(getActivity());
                    geocodeManage.reverseGeocode(latLngModel);
                    geocodeManage.setReverseGeocodeListener(new ReverseGeocodeListener() {
                        @Override
                        public void onGetReverseGeoCodeSuccess(ReverseGeoCodeResultModel reverseGeoCodeResultModel) {
                            mLocationModel = new LocationResultModel();
                            mLocationModel.setCity(reverseGeoCodeResultModel.getCity());
                            mLocationModel.setLatitude(reverseGeoCodeResultModel.getLatitude());
                            mLocationModel.setLongitude(reverseGeoCodeResultModel.getLongitude());
                            mLocationModel.setAddress(reverseGeoCodeResultModel.getAddress());
                            EventBus.getDefault().post(new LocationSuccessNotify(convertBdLocationModel(mLocationModel)));
                            initMarkerModel(mLocationModel);
                        }

                        @Override
                        public void onGetReverseGeoCodeFail(LatLngModel fail) {

                        }
                    });
                }
            }
        });

        mLocation.setLocationListener(mLocationListener);
        // Tells the map which card is shown so it can follow the selected hotel.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                CrashTrail.getInstance().onPageSelectedEnter(position, HotelMarkerMapFragment.class);
                mMapManage.setViewpagerPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * The map view must receive the fragment's lifecycle calls; these forward resume, pause and
     * destroy.
     */
    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops location updates and, if registered, removes the activity from EventBus so no
        // callbacks follow teardown.
        mLocation.stopLocation();
        mMapView.onDestory();
        if (EventBus.getDefault().isRegistered(getActivity())) {
            EventBus.getDefault().unregister(getActivity());
        }
    }

    /**
     * Zoom buttons change the map level by one step with animation. The location button re-locates
     * unless confirmReLocation rejects a click within 3000 ms.
     */
    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, HotelMarkerMapFragment.class);
        int id = v.getId();
        if (id == R.id.iv_map_expand) {
            mMapManage.setMapLevel(mMapManage.getMapLevel() + 1, true);
        } else if (id == R.id.iv_map_shrink) {
            mMapManage.setMapLevel(mMapManage.getMapLevel() - 1, true);
        } else if (id == R.id.iv_map_location) {
            boolean canReLocate = confirmReLocation();
            if (!canReLocate) {
                ToastUtils.showMessage("点击频率过高");
            } else {
                mLocationType = START_LOCATION;
                mLocation.startLocation();//定位
            }

        }
    }

    /**
     * Example: a click at 10000 is accepted and stored, one at 11500 gives timeD 1500 and is
     * rejected without updating lastClickTime, and one at 13200 gives 3200 and is accepted. A
     * clock that moved back makes timeD zero or negative, which is accepted.
     */
    private boolean confirmReLocation() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 3000) {
            return false;
        }
        lastClickTime = time;
        return true;
    }

    /**
     * Without a location it requests one with type NAV_LOCATION, and the listener calls back here
     * on success. With one, it opens the dialog from the current point to the first hotel in the
     * list, which must therefore be non-empty.
     */
    public void startNav() {
        if (mLocationModel == null) {
            mLocationType = NAV_LOCATION;
            mLocation.startLocation();//定位 
        } else {
            AddressInfoModel addressInfoModel = new AddressInfoModel();
            // The destination keeps both the stored coordinates and their bd09Togcj02 conversion,
            // so the dialog has both forms.
            GpsPoint point = GpsPointUtils.bd09Togcj02(mHotelLocationMapModels.get(0).latLngModel.getLatitude(), mHotelLocationMapModels.get(0).latLngModel.getLongitude());
            addressInfoModel.poiLatBaiDu = mHotelLocationMapModels.get(0).latLngModel.getLatitude();
            addressInfoModel.poiLngBaiDu = mHotelLocationMapModels.get(0).latLngModel.getLongitude();
            addressInfoModel.poiLatMars = point.getLat();
            addressInfoModel.poiLngMars = point.getLon();
            addressInfoModel.poiAddress = mHotelLocationMapModels.get(0).title;
            NavigationDialog dialog = new NavigationDialog(getContext(), mLocationModel.getLatitude(), mLocationModel.getLongitude(), mLocationModel.getAoiname(), addressInfoModel);
            dialog.setCanceledOnTouchOutside(true);
            Window window = dialog.getWindow();
            if (window != null) {
                // Pins the dialog to the bottom, with the height it reports for itself.
                window.setGravity(Gravity.BOTTOM);
                WindowManager.LayoutParams p = window.getAttributes(); //获取对话框当前的参数值
                p.height = dialog.getDialogHeight(); //高度设置为对话框高度
                window.setAttributes(p);
            }
            dialog.show();
        }
    }

    /**
     * Clears the location marker each time the fragment starts, so the next redraw shows only
     * hotels and any selected transport.
     */
    @Override
    public void onStart() {
        super.onStart();
        mLocationMarkerModel = null;
    }

    /**
     * 生成地图上的排列小框坐标
     */
    public ArrayList<MarkerModel> getMarkerLists() {
        // Up to eleven fraction digits and no trailing zeros, e.g. 299.50 gives "299.5" and 300.0
        // gives "300".
        ArrayList<MarkerModel> markerModels = new ArrayList<>();
        DecimalFormat df = new DecimalFormat("###################.###########");
        for (HotelLocationMapModel hotelLocationMapModel : mHotelLocationMapModels) {
            MarkerModel markerModel = new MarkerModel();
            // Hotel points are converted with baiduConvertToGaode before being placed on the map.
            markerModel.latLngModel = ConvertPointUtil.baiduConvertToGaode(hotelLocationMapModel.latLngModel);
            if (mFromType == SHOW_LOCATION) {
                markerModel.markerType = 4;
                markerModel.title = hotelLocationMapModel.title;
                String content = "\n¥" + df.format(hotelLocationMapModel.lowestPrice) + "起";
                // Titles longer than 8 chars keep their first 7 plus "...", e.g. a 10-char title
                // shows 7 chars, "...", then a new line with price and "起"; an 8-char title stays
                // whole.
                if (hotelLocationMapModel.title.length() > 8) {
                    markerModel.showContent = new SpannableStringBuilder(hotelLocationMapModel.title.substring(0, 7) + "..." + content);
                } else {
                    markerModel.showContent = new SpannableStringBuilder(hotelLocationMapModel.title + content);
                }
            } else if (mFromType == SHOW_HOTEL) {
                markerModel.markerType = 4;
                markerModel.title = hotelLocationMapModel.title;
                String content = "¥" + df.format(hotelLocationMapModel.lowestPrice);
                markerModel.showContent = new SpannableStringBuilder(content);
            }
            markerModels.add(markerModel);
        }
        if (mLocationMarkerModel != null) {
            markerModels.add(mLocationMarkerModel);
        }

        // Transport coordinates are stored as strings. Double.valueOf throws NumberFormatException
        // on a non-numeric value and NullPointerException on null.
        if (null != mCurrentTransPort) {
            MarkerModel markerModel = new MarkerModel();
            markerModel.latLngModel = new LatLngModel();
            LatLngModel latLngModel =
                    new LatLngModel(Double.valueOf(mCurrentTransPort.baiduLatitude), Double.valueOf(mCurrentTransPort.baiduLongitude));
            latLngModel = ConvertPointUtil.baiduConvertToGaode(latLngModel);
            markerModel.latLngModel.setLatitude(latLngModel.getLatitude());
            markerModel.latLngModel.setLongitude(latLngModel.getLongitude());
            // Type 6 marks the selected transport point; it is appended last, after hotels and the
            // location marker.
            markerModel.markerType = 6;
            markerModels.add(markerModel);
        }
        return markerModels;
    }

    /**
     * Opens the hotel detail screen for a tapped card, passing the item under "hotel_list_item"
     * with request code 1001.
     */
    public void startHotelProductDetailActivity(HotelListInfoRes hotelListInfoModel) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("hotel_list_item", hotelListInfoModel);
        IntentUtils.startActivityForResult(getActivity(), HotelProductDetailActivity.class, bundle, HOTEL_LIST_RETURN_RESULT);
    }

    /**
     * Holds one transport row's name, type name and directions views, bound by the adapter in
     * initIntentData.
     */
    class TransferViewHolder extends RecyclerView.ViewHolder {

        public TextView mTvTransferName;
        public SkinShapeTextView mTvTransferTypename;
        public TextView mTvTransferDistance;

        public TransferViewHolder(View itemView) {
            super(itemView);
            mTvTransferName =  itemView.findViewById(R.id.tv_transfer_name);
            mTvTransferTypename =  itemView.findViewById(R.id.tv_transfer_type_name);
            mTvTransferDistance =  itemView.findViewById(R.id.tv_transfer_distance);
        }
    }

}
