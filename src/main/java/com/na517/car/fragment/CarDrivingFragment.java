/*
 * Drives the ride-in-progress screen through its stages: waiting for the driver, driver arrived
 * and driving. The presenter is started with the fragment arguments and calls back through the
 * view contract to fill this fragment's fields and views. The map is driven only by EventBus
 * messages with numeric codes. mTripStatus is the shared state that most branches read.
 * requestHandle polls the presenter every 5 or 10 seconds. After the driver arrives, timerHandle
 * counts mDriverWaitCount down once a second; the remaining seconds are saved on view destruction
 * and restored from the "timeInfo" preference. Route searches come back through
 * onDriveRouteResult, which updates distance, time and markers.
 */
package com.na517.car.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.car.R;
import com.na517.car.activity.CarOrderDetailActivity;
import com.na517.car.activity.CarRecordGrantActivity;
import com.na517.car.activity.share.CarOrderActivity;
import com.na517.car.config.ConstantCarConfig;
import com.na517.car.data.factory.convert.CarViewRender;
import com.na517.car.event.MapRequestEvent;
import com.na517.car.interfaces.IFragmentViewListener;
import com.na517.car.model.EntryWaitDriverParamModel;
import com.na517.car.model.SaleOrderInfoListVo;
import com.na517.car.model.SecurityModel;
import com.na517.car.model.TimeModel;
import com.na517.car.model.bean.AddressInfoModel;
import com.na517.car.model.business.InCarNode;
import com.na517.car.model.request.QuerySaleOrderDetailReq;
import com.na517.car.model.response.QueryBuyOrderInfoRes;
import com.na517.car.model.response.QuerySaleOrderDetailRes;
import com.na517.car.persenter.contract.DriveCarContract;
import com.na517.car.persenter.controller.DriveCarPresenter;
import com.na517.car.utils.CarFileUtil;
import com.na517.car.utils.CarUserRequestUtil;
import com.na517.car.utils.NavigationUtil;
import com.tools.common.fragment.BaseMvpFragment;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.router.RoterUtils;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.LogUtils;
import com.tools.common.util.Na517ImageLoader;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.Na517ConfirmDialog;
import com.tools.common.widget.Na517ImageView;
import com.tools.map.MapManageFactory;
import com.tools.map.eventbus.EventBusUtils;
import com.tools.map.eventbus.EventMessage;
import com.tools.map.interfaces.ILocationManage;
import com.tools.map.listener.DriveRouteResultListener;
import com.tools.map.listener.LocationResultListener;
import com.tools.map.model.DriveRouteSearchModel;
import com.tools.map.model.LatLngModel;
import com.tools.map.model.LocationResultModel;
import com.tools.map.model.MarkerModel;
import com.tools.map.utils.ConvertPointUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's view, the click handler, a layout listener for the order panel, and the
 * listener for its own route searches. One instance is shared through a static field.
 */
@Instrumented
public class CarDrivingFragment extends BaseMvpFragment<DriveCarPresenter> implements View.OnClickListener,DriveCarContract.IView, ViewTreeObserver.OnGlobalLayoutListener, DriveRouteResultListener {

    private static final String TAG = CarDrivingFragment.class.getSimpleName();
    public static final float SHOW_RATE = 0.6f;
    /**
     * Shared instance handed out by newInstance; onDestroyView sets it back to null so the next
     * call builds a fresh fragment.
     */
    public static CarDrivingFragment mDriveCarFragment;
    /**
     * Root view inflated once and reused by later onCreateView calls.
     */
    private View view;
    private LinearLayout mLlOrderInfo;
    private TextView mOrderStatusTv;
    private TextView mDriverInfoTv;
    private TextView mCarInfoTv;
    private TextView mCarNumTv;
    private TextView mCarNumOnTv;
    private TextView mCarInfoOnTv;
    private TextView mDriverScoreTv;
    private ImageView mSecurityImg;
    private Na517ImageView mDriverHeadImg;
    private ImageView mCallPhoneImg;
    private LinearLayout mShenzhouLayout;
    private LinearLayout mDidiLayout;
    private TextView mShenZhoutTipTv;
    private TextView mCancelOrderTv;
    private TextView mShareOrderTv;
    private TextView mComplainOrderTv;
    private TextView mStartTimeTv;
    private LinearLayout mLlStartTimeLayout;
    private LinearLayout mLlDriveInfoLayout;
    private LinearLayout mLlDriveInfoOnLayout;
    /**
     * Driver wait countdown in seconds, 180 by default. initCreateOrderInfo replaces it for order
     * type 2, setDriverArrivedView restores it from the preference, timerHandle decrements it, and
     * onDestroyView saves it.
     */
    private int mDriverWaitCount = 3*60;
    /**
     * Distance and time of the route result last applied; marker tips show them and they are reset
     * to zero on arrival and at the start of driving.
     */
    private float mDriverDistance;
    private int mDriverTime;


    /**
     * Latest order info handed over by initSaledOrderRes. Many methods read it without a null
     * check, so the presenter must deliver it before driver or route callbacks arrive.
     */
    private QueryBuyOrderInfoRes mCurrentBuyOrderRes;
    /**
     * Order parameters from initCreateOrderInfo, source of the sale order ids and the start and
     * arrival addresses.
     */
    private EntryWaitDriverParamModel mDriveModel;
    /**
     * Last fix from the continuous locator; navigation and the current-location marker and line
     * need it.
     */
    private LocationResultModel mLocationModel;
    /**
     * Continuous locator created by startLocation, stopped in onPause and on entering driving,
     * restarted in onResume only for status 1 or 2.
     */
    private ILocationManage mLocationUtils = null;
    /**
     * One-shot navigation locator, kept here only so onDestroyView can stop it if no fix has
     * arrived yet.
     */
    private ILocationManage mNaviLocationManage = null;
    /**
     * Trip stage as the code uses it: 0 initial, 1 waiting for driver, 2 driver arrived, 3
     * driving, 4 stops polling. The value also indexes ConstantCarConfig.drivingTitles.
     */
    private int mTripStatus = 0;//行程执行状态
    /**
     * Set by onResume when an order exists in status 1 or 3; the next refreshDriverPosition skips
     * its animation and clears the flag.
     */
    private boolean isBackgroundShow = false;
    /**
     * Becomes true once the arrival countdown has started, so later setDriverArrivedView calls
     * skip the preference restore.
     */
    private boolean mIsOpenTimer = false;
    /**
     * Set once the order is cancelled or handed to the detail screen. After that, route results,
     * the arrival view and the driver-cancel dialog are ignored, and onDestroyView deletes the
     * saved countdown instead of saving it.
     */
    private boolean isCancelSuccess = false;
    /**
     * Cancel confirmation built on first use and reused on later clicks.
     */
    private Na517ConfirmDialog mCancelTipDialog;

    /**
     * Double-checked creation under the class lock. The same instance is returned until
     * onDestroyView clears the field.
     */
    public static CarDrivingFragment newInstance() {
        if (mDriveCarFragment == null) {
            synchronized (CarDrivingFragment.class) {
                if (mDriveCarFragment == null) {
                    mDriveCarFragment = new CarDrivingFragment();
                }
            }
        }
        LogUtils.e(TAG+"newInstance");
        return mDriveCarFragment;
    }


    @Override
    protected void initPresenter() {
        presenter = new DriveCarPresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sends map request code 37 before any view exists.
        EventBusUtils.post(new EventMessage(37, new MapRequestEvent()));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates and wires the view only once. On later calls the cached view is detached from
        // its old parent first, because Android refuses to add a view that already has a parent.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_car_driving_layout, container, false);
            // Order matters: initView fills the fields that initEventListener uses, and initData
            // runs last because presenter callbacks write into those views.
            initView(view);
            initEventListener();
            initData();
        } else {
            ViewGroup viewGroup = (ViewGroup) view.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(view);
            }
        }
        LogUtils.e(TAG + " onCreateView");
        return view;
    }

    private void initData() {
        presenter.start(getArguments());
    }

    private void initEventListener() {
        // Stays registered until onGlobalLayout records a measured height for the order panel.
        mLlOrderInfo.getViewTreeObserver().addOnGlobalLayoutListener(this);
        mCallPhoneImg.setOnClickListener(this);
        mSecurityImg.setOnClickListener(this);
        // Clicks go to the outer ll_ containers, while onClick reads the labels of the inner
        // TextViews.
        view.findViewById(R.id.ll_cancel_order).setOnClickListener(this);
        view.findViewById(R.id.ll_share_order).setOnClickListener(this);
        view.findViewById(R.id.ll_complain_order).setOnClickListener(this);
    }

    private void initView(View view) {
        mLlOrderInfo = (LinearLayout) view.findViewById(R.id.ll_order_info_layout);
        mOrderStatusTv = (TextView) view.findViewById(R.id.fra_tv_order_status_tip);// 等待司机标识
        mDriverInfoTv = (TextView) view.findViewById(R.id.fra_tv_driver_info_tv);//司机姓名
        mCarNumTv = (TextView) view.findViewById(R.id.fra_tv_car_num);//车牌号
        mCarInfoTv = (TextView) view.findViewById(R.id.fra_tv_car_info_tv);//车牌详情
        mCarNumOnTv = (TextView) view.findViewById(R.id.tv_car_num);//行车中车牌号
        mCarInfoOnTv = (TextView) view.findViewById(R.id.tv_car_info_tv);//行车中车牌详情
        mDriverHeadImg = (Na517ImageView) view.findViewById(R.id.fra_civ_driver_header);
        mCallPhoneImg = (ImageView) view.findViewById(R.id.fra_iv_call_phone_img);
        mSecurityImg = (ImageView) view.findViewById(R.id.iv_security_center);
        mDriverScoreTv = (TextView) view.findViewById(R.id.fra_tv_driver_score);
        mShenzhouLayout = (LinearLayout) view.findViewById(R.id.shen_zhou_layout);
        mDidiLayout = (LinearLayout) view.findViewById(R.id.none_shen_zhou_layout);
        mShenZhoutTipTv = (TextView) view.findViewById(R.id.fra_tv_shen_zhou_order_status_tip);//神州用车等待司机标识
        mCancelOrderTv = (TextView) view.findViewById(R.id.fra_cancel_order);
        mShareOrderTv = (TextView) view.findViewById(R.id.fra_share_order);
        mComplainOrderTv = (TextView) view.findViewById(R.id.fra_complain_order);

        mStartTimeTv = (TextView) view.findViewById(R.id.fra_tv_start_time);//预约单开始用车时间

        mLlStartTimeLayout = (LinearLayout) view.findViewById(R.id.ll_start_time);
        mLlDriveInfoLayout = (LinearLayout) view.findViewById(R.id.ll_drive_info);
        mLlDriveInfoOnLayout= (LinearLayout) view.findViewById(R.id.ll_drive_on_layout);
    }


    @Override
    public void onClick(View view) {
        CrashTrail.getInstance().onClickEventEnter(view, CarDrivingFragment.class);
        // The driver call only opens when the order info holds a non-empty driver phone.
        if (view.getId() == R.id.fra_iv_call_phone_img) {
            if (mCurrentBuyOrderRes == null || StringUtils.isEmpty(mCurrentBuyOrderRes.getDriverphone()))
                return;
            MobclickAgent.onEvent(getActivity(), "YC_BDSJDH");//已叫车页联系司机
            Na517ConfirmDialog dialog = new Na517ConfirmDialog(getActivity(), "", mCurrentBuyOrderRes.getDriverphone(), "取消", "呼叫");
            dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                @Override
                public void onLeftClick() {

                }

                @Override
                public void onRightClick() {
                    // Reads the phone again at tap time, so it dials whatever number the latest
                    // order info holds.
                    IntentUtils.call(mContext, mCurrentBuyOrderRes.getDriverphone());
                }
            });
            dialog.show();
        }
        // The cancel button doubles as navigation. setChangeNavigationEnable relabels it "一键导航" in
        // status 3, so the branch is chosen by the label text containing "导航" or "取消".
        if (view.getId() == R.id.ll_cancel_order) {
            if (mTripStatus == 3 && mCancelOrderTv.getText().toString().contains("导航")) {
                // Navigation needs the arrival address and at least one fix from the continuous
                // locator.
                if(mDriveModel==null || mLocationModel==null){
                    return;
                }
                showLoadingDialog();
                // This is a separate locator just for navigation. It stops after the first fix. A
                // failure stops it and closes the loading dialog.
                final ILocationManage mNaviLocationUtil=MapManageFactory.getLocationManage(mContext);
                // Kept in a field so onDestroyView can stop it if the fragment goes away before a
                // fix arrives.
                mNaviLocationManage = mNaviLocationUtil;
                mNaviLocationUtil.startLocation();
                mNaviLocationUtil.setLocationListener(new LocationResultListener() {
                    @Override
                    public void locationSuccess(LocationResultModel locationResultModel) {
                        dismissLoadingDialog();
                        mNaviLocationUtil.stopLocation();
                        // The destination is filled with the arrival address coordinates as stored
                        // and also with their gaodeConvertToBaidu conversion, plus the address
                        // name.
                        final LatLngModel latLngModel=new LatLngModel(mDriveModel.getArriveAddress().getPoilat(),mDriveModel.getArriveAddress().getPoilng());
                        AddressInfoModel endAddress =new AddressInfoModel();
                        endAddress.poiLatMars= latLngModel.getLatitude();
                        endAddress.poiLngMars =latLngModel.getLongitude();
                        LatLngModel offlatLngModel = ConvertPointUtil.gaodeConvertToBaidu(latLngModel);
                        endAddress.poiLatBaiDu = offlatLngModel.getLatitude();
                        endAddress.poiLngBaiDu = offlatLngModel.getLongitude();
                        endAddress.poiAddress=mDriveModel.getArriveAddress().getPoiname();
                        // The start point is the fix received in this callback.
                        NavigationUtil.navigationToMap(mContext, locationResultModel.getLatitude(),locationResultModel.getLongitude(),locationResultModel.getAoiname(),endAddress);
                    }

                    @Override
                    public void locationFail() {
                        dismissLoadingDialog();
                        mNaviLocationUtil.stopLocation();
                    }
                });
                return;
            }
            // The dialog's left button ("确认取消") calls presenter.cancelCarOrder, whose outcome
            // returns through refreshCancelPregress.
            if (mCancelOrderTv.getText().toString().contains("取消")) {
                MobclickAgent.onEvent(getActivity(), "YC_QXXC");//取消行程
                if (mCancelTipDialog == null) {
                    mCancelTipDialog = new Na517ConfirmDialog(getActivity(), "", getActivity().getResources().getString(R.string.car_cancel_order_tip_str), "确认取消", "继续用车");
                    mCancelTipDialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                        @Override
                        public void onLeftClick() {
                            presenter.cancelCarOrder();
                        }

                        @Override
                        public void onRightClick() {

                        }
                    });
                }
                mCancelTipDialog.show();
            }
        }
        // Builds the share request from the order ids, creation time and order type, then opens
        // the order screen with it.
        if (view.getId() == R.id.ll_share_order) {
            MobclickAgent.onEvent(getActivity(), "YC_FXXC");//分享行程
            QuerySaleOrderDetailReq req = new QuerySaleOrderDetailReq();
            if (mDriveModel != null) {
                req.setKeyid(mDriveModel.getSaleorderkeyid());
                req.setOrderid(mDriveModel.getSaleorderid());
            }
            req.setOrdercreatetime(mDriveModel.getSaleordercreatetime());
            req.setOrderType(mCurrentBuyOrderRes.getOrdertype());
            CarOrderActivity.entry(mContext, req);
        }
        // The complaint number comes from the platform id of the current order; if it is empty,
        // nothing happens.
        if (view.getId() == R.id.ll_complain_order) {//投诉
            final String phone = ConstantCarConfig.getComplainPhone(mCurrentBuyOrderRes.getPlatformid());
            if(StringUtils.isEmpty(phone)){
                return;
            }
            final Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext,phone,mContext.getString(R.string.cancel),mContext.getString(R.string.call));
            dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                @Override
                public void onLeftClick() {
                    dialog.dismiss();
                }

                @Override
                public void onRightClick() {
                    IntentUtils.call(mContext,phone);
                }
            });
            dialog.show();

        }
        // Acts only after querySecurityUrl has stored a non-empty URL. It passes that URL and the
        // sale order id to the grant screen.
        if(view.getId() == R.id.iv_security_center && StringUtils.isNotEmpty(securityCenterUrl)){
            Bundle bundle = new Bundle();
            bundle.putString("Url", securityCenterUrl);
            bundle.putString("saleOrderID",mDriveModel.getSaleorderid());
            IntentUtils.startActivity(mContext, CarRecordGrantActivity.class, bundle);
        }
    }

    /**
     * Stops polling and continuous location while hidden; onResume starts both again.
     */
    @Override
    public void onPause() {
        super.onPause();
        LogUtils.e(TAG + " onPause");
        if (requestHandle != null) {
            requestHandle.removeMessages(16387);
        }
        if (mLocationUtils != null) {
            mLocationUtils.stopLocation();
        }
    }


    /**
     * Restores the title for the current stage. It restarts location only in status 1 or 2,
     * otherwise it re-checks the safety center. It then sends a poll message at once, which
     * reschedules itself.
     */
    @Override
    public void onResume() {
        super.onResume();
        LogUtils.e(TAG + " onResume");
        ((IFragmentViewListener) getActivity()).setLeftImageView(R.drawable.home);
        ((IFragmentViewListener) getActivity()).setTitleByFragment(ConstantCarConfig.drivingTitles[mTripStatus]);
        // In driving, setOnDrivingView has already stopped the locator, so it is not restarted
        // here.
        if (mLocationUtils != null && (mTripStatus == 1 || mTripStatus == 2)) {
            mLocationUtils.startLocation();
        } else {
            queryDiSecurity();
        }
        if (requestHandle != null) {
            requestHandle.sendEmptyMessage(16387);
        }
        if (mCurrentBuyOrderRes != null && (mTripStatus == 1 || mTripStatus == 3)) {
            isBackgroundShow = true;
        }
    }

    /**
     * Tells the user the order is kept. The only action button leaves for the business page with
     * index 0, and the fragment's state stays untouched.
     */
    public void onBackEvent() {
        Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, "", "我们将为您保留订单并实时更新状态<br/>点击\"用车\"即可查看",
                "", "我知道了", new Na517ConfirmDialog.OnConfirmDialogListener() {

                    @Override
                    public void onRightClick() {
                        RoterUtils.startToBuinesss(mContext, 0);
                    }

                    @Override
                    public void onLeftClick() {

                    }
                });
        dialog.show();
    }

    /**
     * Cancels network requests tagged with the context, posts map code 6, and stores or drops the
     * countdown. It then stops both handlers and the navigation locator and clears the shared
     * instance.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        NetWorkUtils.cancelRequestByTag(mContext);
        dismissLoadingDialog();
        EventBusUtils.post(new EventMessage(6, new MapRequestEvent()));
        // After a cancel the stored countdown is deleted. Otherwise the remaining seconds are
        // saved so setDriverArrivedView can resume them when the screen is opened again.
        if (isCancelSuccess) {
            presenter.deleteTimeModel();
        } else {
            if (presenter != null) {
                presenter.saveTimeInfo(mDriverWaitCount);//保留订单并记录当前定时到sp
            }
        }
        timerHandle.removeMessages(16388);
        requestHandle.removeMessages(16387);
        if (mNaviLocationManage != null) {
            mNaviLocationManage.stopLocation();
        }
        mDriveCarFragment=null;
        LogUtils.e(TAG + " onDestroyView");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.e(TAG + " onDestroy");
    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtils.e(TAG + " onSaveInstanceState");
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtils.showMessage(msg);
    }

    @Override
    public void showErrorView(String msg) {

    }

    /**
     * Last measured height of the order panel, 0 until the first layout that gives a height.
     */
    private int measueredOrderHeight = 0;

    @Override
    public void onGlobalLayout() {
        // Unregisters on the first layout whose height differs from the stored value. For example,
        // a pass measuring 0 keeps listening, and a later pass measuring 240 stores 240 and
        // removes the listener.
        if(measueredOrderHeight != mLlOrderInfo.getMeasuredHeight()){
            measueredOrderHeight = mLlOrderInfo.getMeasuredHeight();
            mLlOrderInfo.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }

    @Override
    public Context getActivityContext() {
        return mContext;
    }

    @Override
    public void startLocation() {
        // Builds a new locator on each call, replacing any previous one in the field.
        mLocationUtils = MapManageFactory.getLocationManage(mContext);
        mLocationUtils.startLocation();
        mLocationUtils.setLocationListener(new LocationResultListener() {
            @Override
            public void locationSuccess(LocationResultModel locationResultModel) {
                // Each fix is stored for navigation and for the line to the start point. Each fix
                // also retries the safety center lookup while no URL is known.
                mLocationModel = locationResultModel;
                queryDiSecurity();
                // Outside driving, each fix moves the current-location marker through map code 18.
                if (mLocationModel != null && mTripStatus!=3) {
                    ArrayList<MarkerModel> markerModels = new ArrayList<>();
                    LatLngModel latlngModel = new LatLngModel(mLocationModel.getLatitude(), mLocationModel.getLongitude());
                    MarkerModel markerModel = new MarkerModel();
                    markerModel.latLngModel = latlngModel;
                    markerModel.resImg = R.drawable.car3_current_icon;
                    markerModel.title = "location";
                    markerModels.add(markerModel);
                    EventBusUtils.post(new EventMessage(18, new MapRequestEvent(markerModels)));
                }
                // && binds tighter than ||, so this reads (!isCancelSuccess && status 1) || status
                // 2. Status 2 takes this branch even after a cancel.
                if (!isCancelSuccess && mTripStatus == 1 || mTripStatus == 2) {
                    if (mTripStatus == 1) {
                        EventBusUtils.post(new EventMessage(39, new MapRequestEvent(true, false)));
                        // In status 1 the line to the start point is drawn only after a route
                        // result exists; in status 2 it is always drawn.
                        if (lastRouteSearchResult !=null){
                            addPolyLine();
                        }
                    } else {
                        EventBusUtils.post(new EventMessage(39, new MapRequestEvent(true, true)));
                        addPolyLine();
                    }
                } else {
                    EventBusUtils.post(new EventMessage(39, new MapRequestEvent(true, false)));
                }

            }

            @Override
            public void locationFail() {

            }
        });
    }

    /**
     * Null until looked up; set from the response, or to "" on a request error.
     */
    private String securityCenterUrl;
    /**
     * Takes the platform id from the order parameters when it is 1 or 6, else from the order info
     * when that is 1 or 6. For example, 3 in the parameters and 6 in the order info gives 6. The
     * lookup runs only with order parameters present and no URL stored yet.
     */
    private void queryDiSecurity() {
        int platformID = 0;
        if (mDriveModel != null && (mDriveModel.getBuyorderplatformid() == 1 || mDriveModel.getBuyorderplatformid() == 6)) {
            platformID = mDriveModel.getBuyorderplatformid();
        }
        if (platformID == 0 && mCurrentBuyOrderRes != null && (mCurrentBuyOrderRes.getPlatformid() == 1 || mCurrentBuyOrderRes.getPlatformid() == 6))
            platformID = mCurrentBuyOrderRes.getPlatformid();
        if (mDriveModel != null && (platformID == 1 || platformID == 6) && StringUtils.isEmpty(securityCenterUrl))
            querySecurityUrl();
    }

    /**
     * Posts the sale order id to the safety component endpoint. The reply is parsed as a list, and
     * the first entry with type_name "safety_center" supplies the URL.
     */
    private void querySecurityUrl() {
        JSONObject shareRequest = new JSONObject();
        shareRequest.put("saleOrderID",mDriveModel.getSaleorderid());
        NetWorkUtils.startByGateway(mContext, "https://gateway.example", "CLTRANSPORTORDERSERVICE", null, "carpubapi/securityCenter/getPlatSafeComponent", shareRequest, CarUserRequestUtil.getUserRequest(), new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String result) {
                List<SecurityModel> objects = JSON.parseArray(result, SecurityModel.class);
                if(objects != null){
                    for(int i = 0;i<objects.size();i++){
                        if("safety_center".equals(objects.get(i).getType_name())){
                            securityCenterUrl = objects.get(i).getUrl();
                            // The icon is only made visible here, never hidden, and only when the
                            // URL is non-empty.
                            if(StringUtils.isNotEmpty(securityCenterUrl) && mSecurityImg.getVisibility() == View.GONE){
                                mSecurityImg.setVisibility(View.VISIBLE);
                            }
                            return;
                        }

                    }
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                LogUtils.e("查询安全中心异常 " + error.getMessage());
                securityCenterUrl = "";
            }
        });
    }


    @Override
    public void setCustomerText(String customerText) {
        mComplainOrderTv.setText(customerText);
    }

    @Override
    public void setOrderTypeView(int ordertype) {
        // Order type 0 hides the start time rows and the layout toggled by refreshContentView. Any
        // other type shows the start time rows.
        if (ordertype == 0) {
            mStartTimeTv.setVisibility(View.GONE);
            mLlStartTimeLayout.setVisibility(View.GONE);
            mShenzhouLayout.setVisibility(View.GONE);
        } else {
            mStartTimeTv.setVisibility(View.VISIBLE);
            mLlStartTimeLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setStartTimeView(SpannableStringBuilder builder) {
        mStartTimeTv.setText(builder);
    }

    @Override
    public void setSZTimeTip(SpannableStringBuilder bookSZTimeTip) {
        mShenZhoutTipTv.setText(bookSZTimeTip);
    }

    @Override
    public void refreshContentView(boolean isSpecial) {
        // Exactly one of the two driver info layouts is visible after each call.
        if (isSpecial) {
            mShenzhouLayout.setVisibility(View.VISIBLE);
            mDidiLayout.setVisibility(View.GONE);
        } else {
            mShenzhouLayout.setVisibility(View.GONE);
            mDidiLayout.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void setDriverName(String drivername) {
        // A name swaps the placeholder tip row for the driver row, with spaces appended after the
        // name. An empty name shows the tip row again.
        if (StringUtils.isNotEmpty(drivername)) {
            mDriverInfoTv.setText(drivername + "   ");
            view.findViewById(R.id.ll_driver_info_tip).setVisibility(View.GONE);
            view.findViewById(R.id.rl_driver_info).setVisibility(View.VISIBLE);
        }else{
            view.findViewById(R.id.ll_driver_info_tip).setVisibility(View.VISIBLE);
            view.findViewById(R.id.rl_driver_info).setVisibility(View.GONE);
        }
    }

    @Override
    public void setDriverCarNumInfo(String driverCardInfo) {
        // An empty value leaves both plate views with their previous text.
        if (StringUtils.isNotEmpty(driverCardInfo)) {
            mCarNumTv.setText(driverCardInfo);
            mCarNumOnTv.setText(driverCardInfo);
        }
    }

    @Override
    public void setDriverCarTypeInfo(String drivercartype) {
        if (StringUtils.isNotEmpty(drivercartype)) {
            mCarInfoTv.setText(drivercartype);
            mCarInfoOnTv.setText(drivercartype);
        }
    }

    @Override
    public void setDriverCarScoreInfo(double score) {
        // Scores under 1.0 show as blank. For example, 0.0 shows "" and 4.8 shows "4.8".
        if (score < 1.0) {
            mDriverScoreTv.setText("");
        }else{
            mDriverScoreTv.setText("" + score);
        }
    }

    @Override
    public void setDriverAvatar(String driveravatar) {
        if (StringUtils.isNotEmpty(driveravatar)) {
            Na517ImageLoader.loadNoDefaultImage(mDriverHeadImg, driveravatar);
        }
    }

    @Override
    public void setOrderStatusText(SpannableStringBuilder orderStatusTip) {
        // An empty tip leaves the previous text and visibility untouched.
        if (!TextUtils.isEmpty(orderStatusTip)) {
            mOrderStatusTv.setText(orderStatusTip);
            mOrderStatusTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void refreshCaocaoArriveTip(int status) {
        if (mOrderStatusTv != null) {
            // Builds a temporary order with sale order status 6 and the current platform name and
            // order type. CarViewRender then renders the tip for that status rather than the
            // polled one.
            QueryBuyOrderInfoRes orderInfoRes = new QueryBuyOrderInfoRes();
            orderInfoRes.setPlatformname(mCurrentBuyOrderRes.getPlatformname());
            orderInfoRes.setSaleorderstatus(6);
            orderInfoRes.setOrdertype(mCurrentBuyOrderRes.getOrdertype());
            SpannableStringBuilder mOrderStatusName = CarViewRender.getOrderStatusTip(getActivityContext(), orderInfoRes);
            if (!TextUtils.isEmpty(mOrderStatusName)) {
                mOrderStatusTv.setText(mOrderStatusName);
                mOrderStatusTv.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void initSaledOrderRes(QueryBuyOrderInfoRes mCurrentBuyOrderRes) {//初始化当前消费单
        this.mCurrentBuyOrderRes = mCurrentBuyOrderRes;
    }

    @Override
    public void setChangeNavigationEnable() {
        if (mCancelOrderTv != null) {
            // onClick recognises this label by its "导航" substring and then starts navigation
            // instead of cancelling.
            mCancelOrderTv.setText("一键导航");
            mCancelOrderTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_navigation_gray, 0, 0, 0);
            mShareOrderTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onTripStatusChanged(int status) {
        // The title changes only on a real status change. The status 3 layout swap and the
        // navigation label are re-applied on every call.
        if (mTripStatus != status) {
            ((IFragmentViewListener) getActivity()).setTitleByFragment(ConstantCarConfig.drivingTitles[status]);
            mTripStatus = status;
        }
        if (mTripStatus == 3) {
            if (mLlDriveInfoOnLayout!=null) {
                mLlDriveInfoOnLayout.setVisibility(View.GONE);
            }
            if (mLlDriveInfoLayout!=null) {
                mLlDriveInfoLayout.setVisibility(View.VISIBLE);
            }
            setChangeNavigationEnable();
        }
    }

    @Override
    public void initCreateOrderInfo(EntryWaitDriverParamModel mOrderParam) {
        this.mDriveModel = mOrderParam;
        // For order type 2 with a departure still ahead, the countdown becomes the seconds left
        // until departure. For example, a departure 10 minutes ahead gives 600.
        if (mDriveModel != null && mDriveModel.getOrdertype() == 2 && mDriveModel.getDeparturetime() != null && mDriveModel.getDeparturetime().getTime() > System.currentTimeMillis()) {
            mDriverWaitCount = (int) ((mDriveModel.getDeparturetime().getTime() - System.currentTimeMillis()) / 1000);
        }
        startLocation();//定位
        if (mDriveModel != null && mDriveModel.getStartAddress() != null) {//设置地图中心点为起点
            LatLngModel latLngModel = new LatLngModel(mDriveModel.getStartAddress().getPoilat(), mDriveModel.getStartAddress().getPoilng());
            // Map code 33 centres the map on the start address.
            EventBusUtils.post(new EventMessage(33, new MapRequestEvent(latLngModel)));
        }
    }

    @Override
    public void refreshCancelPregress(boolean isNeedPay, final double cost) {
        // A paid cancel asks again with the cost in the message, and "确认取消" calls
        // forceCancelOrder. A free cancel marks the order cancelled and ends the screen at once.
        if (isNeedPay) {
            Na517ConfirmDialog dialog = new Na517ConfirmDialog(getActivity(), "", "取消本次订单将产生" + cost + "的费用<br>是否取消？", "确认取消", "继续用车");
            dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                @Override
                public void onLeftClick() {
                    presenter.forceCancelOrder(cost);
                }

                @Override
                public void onRightClick() {

                }
            });
            dialog.show();
        } else {
            isCancelSuccess = true;
            showErrorMsg("取消订单成功");
            cancelOrderDone();
        }
    }

    @Override
    public void cancelOrderDone() {
        // Marks the ride node as 3 with next node 0, keeping the previous node in lastNode. It
        // stops polling and the countdown, then asks the activity to change fragment with null.
        EventBusUtils.post(new EventMessage(6, new MapRequestEvent()));
        InCarNode.lastNode = InCarNode.node;
        InCarNode.node = 3;
        InCarNode.nextNode = 0;
        requestHandle.removeMessages(16387);
        timerHandle.removeMessages(16388);
        ((IFragmentViewListener) getActivity()).onFragmentChanged(null);
    }


    @Override
    public void forceCancelSuccessOnPay(double cost) {
        // Opens the order detail with the cancel cost as the total price, then finishes the
        // activity. isCancelSuccess makes onDestroyView drop the saved countdown.
        isCancelSuccess = true;
        QuerySaleOrderDetailRes model = new QuerySaleOrderDetailRes();
        model.setSaleorderid(mDriveModel.getSaleorderid());
        model.setSaleorderkeyid(mDriveModel.getSaleorderkeyid());
        model.setSaleordercreatetime(mDriveModel.getSaleordercreatetime());
        model.setOrdertotalprice(cost);
        Bundle bundle = new Bundle();
        bundle.putSerializable("QuerySaleOrderDetailRes", model);
        IntentUtils.startActivity(mContext, CarOrderDetailActivity.class, bundle);
        getActivity().finish();
    }


    @Override
    public void entryOrderDetail(int type) {
        isCancelSuccess = true;
        requestHandle.removeMessages(16387);
        SaleOrderInfoListVo orderInfoListVo = new SaleOrderInfoListVo();
        Bundle bundle = new Bundle();
        orderInfoListVo.setSaleorderkeyid(mDriveModel.getSaleorderkeyid());
        orderInfoListVo.setSaleorderid(mDriveModel.getSaleorderid());
        orderInfoListVo.setSaleordercreatetime(mDriveModel.getSaleordercreatetime());
        bundle.putSerializable("SaleOrderInfoListVo", orderInfoListVo);
        // A type of -1 leaves the intent_type extra out of the bundle.
        if (type != -1)
            bundle.putInt("intent_type", type);
        IntentUtils.startActivity(getActivity(), CarOrderDetailActivity.class, bundle);
        getActivity().finish();
    }

    @Override
    public void startDriverSmoothMove(LatLngModel driverPosition) {
        // Animation length in ms: 5000 while waiting, 10000 while driving, 1 in any other status.
        int smoothTime=1;
        if (mTripStatus == 1) {
            smoothTime = 5 * 1000;
        }else if(mTripStatus == 3){
            smoothTime = 10 * 1000;
        }
        EventBusUtils.post(new EventMessage(19, new MapRequestEvent(driverPosition, smoothTime)));
    }

    @Override
    public void refreshDriverPosition(LatLngModel driverPosition) {
        // Driver moves are animated only while waiting. The first update after a resume in status
        // 1 or 3 is skipped and clears isBackgroundShow.
        if (!isBackgroundShow && (mTripStatus == 1)) {
            startDriverSmoothMove(driverPosition);//平滑移动
        } else if (isBackgroundShow) {
            isBackgroundShow = false;
        }
    }

    /**
     * Built at most once and reused. Its empty onBackPressed and the disabled outside touch leave
     * the "确认" button as the only exit, which calls cancelOrderDone.
     */
    Na517ConfirmDialog driverCanceldialog;

    @Override
    public void setDriverCancelOrderView() {
        // Not built once the user has already cancelled; an existing dialog is shown again if it
        // is hidden.
        if (driverCanceldialog == null && !isCancelSuccess) {
            driverCanceldialog = new Na517ConfirmDialog(mContext, "司机取消订单，请重新下单", "", "确认") {
                @Override
                public void onBackPressed() {

                }
            };
            driverCanceldialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                @Override
                public void onLeftClick() {

                }

                @Override
                public void onRightClick() {
                    driverCanceldialog.dismiss();
                    cancelOrderDone();
                }
            });
            driverCanceldialog.setCanceledOnTouchOutside(false);
        }
        if (driverCanceldialog != null && !driverCanceldialog.isShowing()) {
            driverCanceldialog.show();
        }
    }

    @Override
    public void refreshWaitDriverView() {
        // The first driver update moves status 0 to 1, so the waiting branch below runs in the
        // same call.
        if (mTripStatus == 0) {
            onTripStatusChanged(1);
        }
        if (mTripStatus == 1) {
            LatLngModel startPoint = new LatLngModel(mDriveModel.getStartAddress().getPoilat(), mDriveModel.getStartAddress().getPoilng());
            LatLngModel driver = new LatLngModel(mCurrentBuyOrderRes.getDriverlat(), mCurrentBuyOrderRes.getDriverlng());
            // Route search from driver to start needs a driver latitude above 1.0 and below 90. A
            // missing 0.0 position is skipped, for example.
            if (driver.getLatitude() > 1.0 && driver.getLatitude() < 90)
                startDriveRouteSearch(driver, startPoint);
        }
        if (mTripStatus == 2) {
            // For platform 5, status 2 on a poll sets the arrival tip and the arrival view.
            if (mCurrentBuyOrderRes.getPlatformid() == 5) {
                refreshCaocaoArriveTip(mTripStatus);
                setDriverArrivedView();
            }
        }

    }

    @Override
    public void setDriverArrivedView() {
        // Switches to status 2, zeroes distance and time, posts map code 41, and drops the stored
        // route so old markers and points are not reused.
        if (isCancelSuccess) return;
        onTripStatusChanged(2);
        mDriverDistance = 0.0f;
        mDriverTime = 0;
        EventBusUtils.post(new EventMessage(41));
        lastRouteSearchResult = null;
        driveSteps = null;
        if (mIsOpenTimer) {
            EventBusUtils.post(new EventMessage(48, new MapRequestEvent(showStartPointAndDriverPoint(), mLlOrderInfo.getMeasuredHeight())));
        } else {//从初始化创建起，只会到这里一次
            // Runs on the first arrival only. The saved entry for this sale order is reduced by
            // the seconds since it was saved. For example, 120 saved 30 s ago gives 90, and 100
            // saved 200 s ago gives 0.
            String timeInfoStr = new SPUtils(mContext).getValue("timeInfo", "");//从SP中获取上次离开界面时的等待时间
            if (!StringUtils.isNullOrEmpty(timeInfoStr)) {
                List<TimeModel> timeModels = (ArrayList) JSON.parseArray(timeInfoStr, TimeModel.class);
                // The list can hold entries for several orders; the first one whose id matches the
                // sale order id is used.
                for (TimeModel model : timeModels) {//存在多个订单时需要匹配好
                    if (model.orderId.equals(mDriveModel.getSaleorderid())) {
                        long currentCount = model.currentCount - (System.currentTimeMillis() - model.saveTime) / 1000;//获取上次剩余的时间
                        if (currentCount > 0) {
                            mDriverWaitCount = Integer.parseInt(currentCount + "");//返回界面后剩余时间复位
                        } else {
                            mDriverWaitCount = 0;//已经到点
                        }
                        break;
                    }
                }
            }
            EventBusUtils.post(new EventMessage(48, new MapRequestEvent(showStartPointAndDriverPoint(), mLlOrderInfo.getMeasuredHeight())));
            // Starts the once-a-second countdown and marks it started, so repeated arrival
            // callbacks only refresh the markers.
            timerHandle.sendEmptyMessageDelayed(16388, 1000);
            mIsOpenTimer = true;
        }

    }

    @Override
    public void clearAllMapPolyline() {
        EventBusUtils.post(new EventMessage(20));
    }

    /**
     * Each message polls the presenter, then schedules the next one: 10 s while driving, 5 s in
     * status 0 to 2, none in status 4. Any other status also schedules nothing, so polling stops.
     */
    Handler requestHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            presenter.startPollOrder();
            if (mTripStatus == 3) {//行车中10秒查询一次
                requestHandle.sendEmptyMessageDelayed(16387, 10000);
            } else if (mTripStatus == 0 || mTripStatus == 1 || mTripStatus == 2) {
                requestHandle.sendEmptyMessageDelayed(16387, 5000);
            } else if (mTripStatus == 4) {
                requestHandle.removeMessages(16387);
            }
        }
    };

    // 司机到达后每秒倒计时并刷新等待提示
    Handler timerHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The count drops before the tip is posted, so a countdown starting at 180 shows 179
            // one second later. It stops after posting the tip for 0.
            --mDriverWaitCount;
            EventBusUtils.post(new EventMessage(38, new MapRequestEvent(CarViewRender.getDriverArriveTip(mContext, mDriverWaitCount).toString())));
            if (mDriverWaitCount > 0) {
                timerHandle.sendEmptyMessageDelayed(16388, 1000);
            } else {
                timerHandle.removeCallbacksAndMessages(null);
            }
        }
    };

    /**
     * Map code 50 runs a route search with this fragment as the listener, so the result comes back
     * in onDriveRouteResult. Nothing is sent without order info.
     */
    private void startDriveRouteSearch(LatLngModel driver, LatLngModel targetPoint) {
        if (mCurrentBuyOrderRes != null)
            EventBusUtils.post(new EventMessage(50, new MapRequestEvent(driver, targetPoint, this)));
    }

    @Override
    public void setOnDrivingView() {
        // On a direct jump to driving without an arrival, it zeroes the figures and shows the
        // order status tip from the order info.
        if (!mIsOpenTimer && mTripStatus != 3) {
            mDriverDistance = 0.0f;
            mDriverTime = 0;
            setOrderStatusText(CarViewRender.getOrderStatusTip(getActivityContext(), mCurrentBuyOrderRes));
        }
        // On entering driving, it posts map code 22 and forgets the waiting-leg route, so
        // lastRouteSearchResult only ever holds pre-driving results.
        if (mTripStatus != 3) {
            EventBusUtils.post(new EventMessage(22));
            lastRouteSearchResult = null;
        }
        // Ends the wait countdown and deletes its saved copy, so a reopened screen does not
        // restore it.
        timerHandle.removeCallbacksAndMessages(null);
        presenter.deleteTimeModel();
        onTripStatusChanged(3);
        if (mLocationUtils != null) {
            mLocationUtils.stopLocation();
        }
        // Searches the route from driver to arrival point under the same latitude bound that
        // refreshWaitDriverView uses.
        LatLngModel arrivePoint = new LatLngModel(mDriveModel.getArriveAddress().getPoilat(), mDriveModel.getArriveAddress().getPoilng());
        if (mCurrentBuyOrderRes.getDriverlat() > 1.0 && mCurrentBuyOrderRes.getDriverlat() < 90) {
            final LatLngModel driverP = new LatLngModel(mCurrentBuyOrderRes.getDriverlat(), mCurrentBuyOrderRes.getDriverlng());
            startDriveRouteSearch(driverP, arrivePoint);
        }
    }

    /**
     * Marker list for waiting and arrival: own position (only for order types below 2), the driver
     * with a status tip, the start point, then the route points.
     */
    private ArrayList<MarkerModel> showStartPointAndDriverPoint() {
        LogUtils.e("mapClear showstartdriver");
        ArrayList<MarkerModel> markerModels = new ArrayList<MarkerModel>();
        if (mLocationModel != null && mDriveModel.getOrdertype() < 2) {
            LatLngModel latlngModel = new LatLngModel(mLocationModel.getLatitude(), mLocationModel.getLongitude());
            MarkerModel markerModel = new MarkerModel();
            markerModel.latLngModel = latlngModel;
            markerModel.resImg = R.drawable.car3_current_icon;
            markerModel.title = "location";
            markerModels.add(markerModel);
        }
        //显示司机点标记
        LatLngModel driverPoint = new LatLngModel(mCurrentBuyOrderRes.getDriverlat(), mCurrentBuyOrderRes.getDriverlng());
        MarkerModel markerModel = new MarkerModel();
        markerModel.latLngModel = driverPoint;
        markerModel.title = "driverPoint";
        markerModel.markerType = 0;
        // The avatar table is indexed by platform id minus one, so platform 1 uses entry 0.
        markerModel.resImg = ConstantCarConfig.platformAvatarResId[mCurrentBuyOrderRes.getPlatformid() - 1];
        if (mTripStatus == 1) {//待司机状态
            // Status 1 shows distance and time to the driver, status 2 the wait countdown. Any
            // other status leaves the tip unset.
            markerModel.showContent = CarViewRender.getWaitDriverTip(mContext, mDriverDistance, mDriverTime);
        } else if (mTripStatus == 2) {//司机到达状态
            markerModel.showContent = CarViewRender.getDriverArriveTip(mContext, mDriverWaitCount);
        }
        markerModels.add(markerModel);
        //显示起点点标记
        LatLngModel startPoint = new LatLngModel(mDriveModel.getStartAddress().getPoilat(), mDriveModel.getStartAddress().getPoilng());
        MarkerModel markerStartModel = new MarkerModel();
        markerStartModel.latLngModel = startPoint;
        markerStartModel.title = "startPoint";
        markerStartModel.resImg = R.drawable.car_start_point_img;
        markerModels.add(markerStartModel);
        addRoutePointBound(markerModels);
        return markerModels;
    }

    /**
     * Marker list for driving: arrival point, then the driver with the driving tip built from the
     * current distance and time, then the route points.
     */
    private ArrayList<MarkerModel> showDriverAndEndPoint() {
        ArrayList<MarkerModel> markerModels = new ArrayList<MarkerModel>();
        LatLngModel endPoint = new LatLngModel(mDriveModel.getArriveAddress().getPoilat(), mDriveModel.getArriveAddress().getPoilng());
        MarkerModel markerModel = new MarkerModel();
        markerModel.latLngModel = endPoint;
        markerModel.title = "endPoint";
        markerModel.resImg = R.drawable.car_arrive_point_img;
        markerModels.add(markerModel);
        LatLngModel driverPoint = new LatLngModel(mCurrentBuyOrderRes.getDriverlat(), mCurrentBuyOrderRes.getDriverlng());
        MarkerModel markerModel1 = new MarkerModel();
        markerModel1.latLngModel = driverPoint;
        markerModel1.markerType = 0;
        markerModel1.title = "driverPoint";
        markerModel1.resImg = ConstantCarConfig.platformAvatarResId[mCurrentBuyOrderRes.getPlatformid() - 1];
        markerModel1.showContent = CarViewRender.getOnDrivingTip(mContext, mDriverDistance, mDriverTime);
        markerModels.add(markerModel1);
        addRoutePointBound(markerModels);
        return markerModels;
    }

    private List<DriveStep> driveSteps;

    /**
     * Appends every point of the stored route steps as a marker of type -1 with no title or image.
     * Nothing is added while no steps are stored.
     */
    private void addRoutePointBound(ArrayList<MarkerModel> markerModels) {
        if (driveSteps == null || driveSteps.isEmpty() || markerModels == null) return;
        for (DriveStep driveStep : driveSteps) {
            List<LatLonPoint> latLonPoints = driveStep.getPolyline();
            for (LatLonPoint latLonPoint : latLonPoints) {
                MarkerModel markerModel = new MarkerModel();
                markerModel.markerType = -1;
                markerModel.latLngModel = new LatLngModel(latLonPoint.getLatitude(), latLonPoint.getLongitude());
                markerModels.add(markerModel);
            }
        }
    }

    /**
     * Route result kept from the previous search outside driving; cleared on arrival and on
     * entering driving.
     */
    private DriveRouteSearchModel lastRouteSearchResult;

    @Override
    public void onDriveRouteResult(DriveRouteResult driveRouteResult, int pathIndex, DriveRouteSearchModel orgRouteSearchModel, List<LatLngModel> polyLine) {
        // Every result is written to the car data file, even ones ignored after a cancel.
        CarFileUtil.writeCarData("路线规划结果：" + JSON.toJSONString(orgRouteSearchModel));
        if (isCancelSuccess) return;
        DriveRouteSearchModel driveRouteSearchModel = orgRouteSearchModel;
        // Outside driving, distance and time come from the previous result and the new one is
        // stored for next time. For example, results A then B show A, then A again, with B stored.
        // In driving, the current result is used directly.
        if (mTripStatus != 3) {
            if (lastRouteSearchResult != null) {//第二次及以上的结果取上次结果
                driveRouteSearchModel = lastRouteSearchResult;
            }
            lastRouteSearchResult = orgRouteSearchModel;
        }
        float driverDistance = driveRouteSearchModel.distance;
        // While waiting, platform 5 with a distance under 0.05 counts as arrived and goes straight
        // to the arrival view.
        if (mTripStatus == 1 && mCurrentBuyOrderRes.getPlatformid() == 5 && driverDistance < 0.05) {
            refreshCaocaoArriveTip(mTripStatus);
            setDriverArrivedView();
        } else {
            mDriverDistance = driverDistance;
            mDriverTime = driveRouteSearchModel.time;
            // Steps come from the path chosen by pathIndex in the fresh result, even when the
            // figures come from the earlier result.
            driveSteps = driveRouteResult.getPaths().get(pathIndex).getSteps();
            if (driveSteps != null && !driveSteps.isEmpty()) {
                EventBusUtils.post(new EventMessage(49, new MapRequestEvent(driveRouteResult, pathIndex)));
            }
            // Driving redraws the driver and arrival markers. Waiting redraws the start markers
            // only for a non-zero distance.
            if (mTripStatus == 3) {
                EventBusUtils.post(new EventMessage(39, new MapRequestEvent(true, false)));
                EventBusUtils.post(new EventMessage(48, new MapRequestEvent(showDriverAndEndPoint(), mLlOrderInfo.getMeasuredHeight())));
            } else if (mTripStatus == 1 && mDriverDistance != 0) {
                EventBusUtils.post(new EventMessage(48, new MapRequestEvent(showStartPointAndDriverPoint(), mLlOrderInfo.getMeasuredHeight())));
            }
        }
    }

    /**
     * A failed search leaves the figures, steps and stored result as they were.
     */
    @Override
    public void onDriveRouteFail() {

    }


    /**
     * 添加从当前位置到起点位置的polyline
     */
    private void addPolyLine() {
        // Posts a two-point straight line from the last fix to the start address under map code
        // 40. It is skipped without a fix or order parameters, and while waiting on a non-zero
        // order type with platform 3.
        ArrayList<LatLngModel> lines = new ArrayList<>();
        if (mLocationModel != null && mDriveModel != null && !(mTripStatus==1 && mDriveModel.getOrdertype()> 0 && mDriveModel.getBuyorderplatformid()==3)) {
            LatLngModel latlngModel = new LatLngModel(mLocationModel.getLatitude(), mLocationModel.getLongitude());
            lines.add(latlngModel);
            LatLngModel latlngModel1 = new LatLngModel(mDriveModel.getStartAddress().getPoilat(), mDriveModel.getStartAddress().getPoilng());
            lines.add(latlngModel1);
            EventBusUtils.post(new EventMessage(40, new MapRequestEvent(lines, R.color.color_0f85cc, true)));
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LogUtils.e(TAG + " onDetach");
    }

}
