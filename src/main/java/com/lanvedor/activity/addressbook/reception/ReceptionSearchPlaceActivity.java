/*
 * Map screen for picking a dining or hotel place. The "type" extra "2" means dining and any other
 * value means hotel. On create it adds a top search fragment and starts location updates, and each
 * fix recentres the map. A place picked elsewhere comes back through onActivityResult; its point
 * is converted, centred and reverse-geocoded, and a successful lookup fills in the place's address
 * and shows it in the top fragment and a bottom fragment. The top fragment calls removeFragment to
 * drop the bottom fragment.
 */
package com.lanvedor.activity.addressbook.reception;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanvedor.activity.car.BaseMapActivity;
import com.lanvedor.business.car.PoiAddressModel;
import com.lanvedor.fragment.addressBook.SeachPlaceBottomViewFragment;
import com.lanvedor.fragment.addressBook.SeachPlaceTopViewFragment;
import com.tools.map.MapManageFactory;
import com.tools.map.interfaces.IGeocodeManage;
import com.tools.map.listener.LocationResultListener;
import com.tools.map.listener.ReverseGeocodeListener;
import com.tools.map.model.LatLngModel;
import com.tools.map.model.LocationResultModel;
import com.tools.map.model.ReverseGeoCodeResultModel;
import com.tools.map.utils.ConvertPointUtil;

/**
 * 酒店、用餐搜索界面
 */
@Instrumented
public class ReceptionSearchPlaceActivity extends BaseMapActivity implements SeachPlaceTopViewFragment.IRemoveBottomView, LocationResultListener {

    /**
     * Public and static, so other classes can read the current type without a reference to this
     * activity. Each onCreate overwrites it.
     */
    public static String mBuinessType;
    public SeachPlaceBottomViewFragment mBottomSearchFragment;
    private SeachPlaceTopViewFragment mTopSeachFragment;
    /**
     * Holds the place returned by the search; the reverse-geocode callback writes its address into
     * it.
     */
    private PoiAddressModel mChooseModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);

        mBuinessType = getIntent().getStringExtra("type");
        // The "type" extra must be present. "2" gives the dining title, and any other value gives
        // the hotel title.
        setTitle(mBuinessType.equals("2") ? "用餐地点" : "酒店地点");
        if (mTopSeachFragment == null) {
            mTopSeachFragment = new SeachPlaceTopViewFragment();
        }
        addTopFrag(mTopSeachFragment);
        setCenterImageVisible(false);

        // Each successful fix arrives at locationSuccess, which recentres the map.
        mLocationUtils.startLocation();
        mLocationUtils.setLocationListener(this);
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so any result with RESULT_OK and a non-null "searchResult"
        // moves the map.
        if (resultCode == RESULT_OK) {
            mChooseModel = (PoiAddressModel) data.getSerializableExtra("searchResult");
            if (mChooseModel != null) {
                LatLngModel model = new LatLngModel();
                model.setLatitude(mChooseModel.getPoilat());
                model.setLongitude(mChooseModel.getPoilng());
                // The point is converted by ConvertPointUtil, and both the map centre and the
                // reverse geocode use the converted point.
                model = ConvertPointUtil.baiduConvertToGaode(model);
                mImapEventManage.setMapCenter(model);
                IGeocodeManage imageDetailsApi = MapManageFactory.getGeocodeManage(mContext);
                imageDetailsApi.reverseGeocode(model);
                imageDetailsApi.setReverseGeocodeListener(new ReverseGeocodeListener() {

                    @Override
                    public void onGetReverseGeoCodeSuccess(ReverseGeoCodeResultModel rModel) {
                        if (rModel != null) {
                            // The address joins district, street and street number with no
                            // separators.
                            mChooseModel.setPoiaddress(rModel.getDistrict() + rModel.getStreet() + rModel.getStreetNo());
                            mTopSeachFragment.mTvSeachPlace.setVisibility(View.GONE);
                            mTopSeachFragment.mLinearLayotResult.setVisibility(View.VISIBLE);
                            mTopSeachFragment.mTvShowSearchResult.setText(mChooseModel.getPoiname());
                            // The bottom fragment is created once and reused for later picks;
                            // getInstance receives the current model each time.
                            if (mBottomSearchFragment == null) {
                                mBottomSearchFragment = new SeachPlaceBottomViewFragment();
                            }
                            addBottomFrag(mBottomSearchFragment.getInstance(mChooseModel));
                        }
                    }

                    @Override
                    public void onGetReverseGeoCodeFail(LatLngModel currentLatLng) {

                    }
                });
            }
        }
    }

    @Override
    protected void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
        // Location updates stop while the screen is not in front.
        mLocationUtils.stopLocation();
    }

    /**
     * 移除搜后的结果列表
     */
    @Override
    public void removeFragment() {
        // This does nothing if no result was ever shown. commitAllowingStateLoss lets the removal
        // go through even after the activity state has been saved.
        if (mBottomSearchFragment != null) {
            FragmentTransaction tra = getSupportFragmentManager().beginTransaction();
            tra.remove(mBottomSearchFragment);
            tra.commitAllowingStateLoss();
            hideBottomFrag();
        }
    }

    /**
     * 返回键交由左侧按钮处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is routed to leftBtnClick, and returning false skips the default handling
        // in super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            leftBtnClick();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void locationSuccess(LocationResultModel model) {
        // A location fix is used as-is, with no point conversion, unlike searched places.
        LatLngModel InModel = new LatLngModel();
        InModel.setLatitude(model.getLatitude());
        InModel.setLongitude(model.getLongitude());
        mImapEventManage.setMapCenter(InModel);
    }

    @Override
    public void locationFail() {

    }

    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(this.getClass().getSimpleName());
        super.onStart();
        ActivityInfo.endStartTrace(this.getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
}
