/*
 * Hosts a map screen with a top fragment slot, a bottom view or fragment slot, a center pin, a
 * spreading search animation and a relocation button, all for subclasses to fill. Polling results
 * come back over a local broadcast: startPollData launches BasePollingService, whose network
 * success calls sendMsgToReceive, and netMsgReceive hands the string to the listener set through
 * setPollResultListener. The receiver is registered in onCreate and unregistered in onDestroy. The
 * map view gets each lifecycle call forwarded, so subclasses that call super keep the map and the
 * broadcast wiring in step with the activity.
 */
package com.lanvedor.activity.car;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.na517.car.activity.base.BaseActivity;
import com.na517.car.interfaces.IPollResultListener;
import com.na517.car.model.bean.BaseCarModel;
import com.na517.lanvedor.R;
import com.na517.publiccomponent.view.DiffuseView;
import com.tools.common.util.ToastUtils;
import com.tools.map.MapManageFactory;
import com.tools.map.interfaces.ILocationManage;
import com.tools.map.interfaces.IMapEventManage;
import com.tools.map.widget.Na517MapView;

/**
 * 地图基础类
 */
public class BaseMapActivity extends BaseActivity {

    /**
     * Extra key under which sendMsgToReceive stores the result string and netMsgReceive reads it
     * back.
     */
    public static final String NET_SEND_RECEIVE_PARAM = "receive_param";

    /**
     * Intent action that ties the broadcast sent by sendMsgToReceive to the filter registered in
     * onCreate.
     */
    public static final String RECEIVE_ACTION = "NET_RESULT_ACTION";
    /**
     * Service intent action; BasePollingService maps only this action to its order query request.
     */
    public static final String ACTION_ORDER_INFO = "action.order.info";
    protected Na517MapView mMapView;
    protected IMapEventManage mImapEventManage;
    protected ILocationManage mLocationUtils;

    public ImageView mCenterLocationImg;// 中间点图标

    public LinearLayout mLlMarkerContainer;

    DiffuseView mDiffuseView; //扩散View

    protected TextView mLocationTipTv; // 定位提示文字

    ImageView mRelocationImg;// 重新定位按钮

    private IPollResultListener mPollResultListener;

    /**
     * Most recent non-null fragment passed to addBottomFrag.
     */
    private Fragment frag;


    /**
     * Receives only RECEIVE_ACTION broadcasts through LocalBroadcastManager; when no listener is
     * set, the result string is dropped.
     */
    private BroadcastReceiver netMsgReceive = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String resultStr = intent.getStringExtra(NET_SEND_RECEIVE_PARAM);
            Log.d("", resultStr);
            if (mPollResultListener != null) {
                mPollResultListener.OnPollResult(resultStr);
            }
        }
    };

    /**
     * Static so the polling service can call it without an activity instance; the broadcast goes
     * through the in-process LocalBroadcastManager to each receiver registered for RECEIVE_ACTION.
     */
    public static void sendMsgToReceive(Context context, String result) {
        Intent localIntent = new Intent();
        localIntent.setAction(RECEIVE_ACTION);
        localIntent.putExtra(NET_SEND_RECEIVE_PARAM, result);
        LocalBroadcastManager.getInstance(context).sendBroadcast(localIntent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, because every view field
        // comes from it.
        setContentView(R.layout.activity_base_location);
        mLocationUtils = MapManageFactory.getLocationManage(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(RECEIVE_ACTION);
        LocalBroadcastManager.getInstance(this).registerReceiver(netMsgReceive, filter);
        mRelocationImg = (ImageView) findViewById(R.id.iv_rebuild_location_img);
        mMapView = (Na517MapView) findViewById(R.id.mv_base_location);
        // The map view receives the saved state before its event manager is fetched, and the map's
        // zoom buttons are then turned off.
        mMapView.onCreate(savedInstanceState);
        mImapEventManage = mMapView.getMapEventManage();
        mImapEventManage.setZoomControlsEnabled(false);

        mLlMarkerContainer = (LinearLayout) findViewById(R.id.ll_base_marker_container);

        mLocationTipTv = (TextView) findViewById(com.na517.R.id.tv_loction_tip_value);

        mDiffuseView = (DiffuseView) findViewById(R.id.iv_spread_anim);

        mCenterLocationImg = (ImageView) findViewById(com.na517.R.id.iv_location_img);

        //重新定位
        mRelocationImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Records the click for crash tracing before starting location again.
                CrashTrail.getInstance().onClickEventEnter(view, BaseMapActivity.class);
                // Restarts positioning; the same location manager is stopped in onDestroy.
                mLocationUtils.startLocation();
            }
        });

    }

    /**
     * Must be called before startPollData, which refuses to start the service while this listener
     * is null.
     */
    public void setPollResultListener(IPollResultListener listener) {
        mPollResultListener = listener;
    }

    public void setReLocationVisible(boolean show) {
        if (show) {
            mRelocationImg.setVisibility(View.VISIBLE);
        } else {
            mRelocationImg.setVisibility(View.GONE);
        }
    }

    /**
     * 设置中心区域图片的显隐
     */
    protected void setCenterImageVisible(boolean isVisible) {
        if (isVisible) {
            mCenterLocationImg.setVisibility(View.VISIBLE);
        } else {
            mCenterLocationImg.setVisibility(View.GONE);
        }

    }

    /**
     * 加入View
     */
    protected void addBottomView(View contentView) {
        // Removing existing children first keeps exactly one custom view in the bottom container;
        // addBottomFrag targets the same container.
        FrameLayout fl_content = (FrameLayout) findViewById(R.id.fl_bottom_view);
        fl_content.removeAllViews();
        fl_content.addView(contentView);
    }

    /**
     * 加入头部Fragment
     */
    protected void addTopFrag(Fragment frag) {
        if (frag == null) {
            ToastUtils.showMessage("头部Fragment不可为空");
        } else {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction tra = manager.beginTransaction();
            // replace swaps out any fragment already in the top slot; commitAllowingStateLoss lets
            // this run even after state is saved, at the cost of the change being lost if the
            // activity is restored.
            tra.replace(R.id.fl_top_view, frag);
            tra.commitAllowingStateLoss();
        }
    }

    /**
     * 加入Frag
     */
    protected void addBottomFrag(Fragment frag) {
        // The bottom container is shown even when frag is null, undoing an earlier hideBottomFrag.
        findViewById(R.id.fl_bottom_view).setVisibility(View.VISIBLE);
        if (frag != null) {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction tra = manager.beginTransaction();
            tra.replace(R.id.fl_bottom_view, frag);
            tra.commitAllowingStateLoss();
            this.frag = frag;
        }
    }

    protected void hideBottomFrag() {
        // Hides only the container; the fragment stays attached, and a later addBottomFrag shows
        // the container again.
        findViewById(R.id.fl_bottom_view).setVisibility(View.GONE);
    }


    /**
     * 开启搜寻动画
     */
    protected void startSpreadAnim() {
        // Made visible here, while stopSpreadAnim only stops the animation and leaves the view
        // shown.
        mDiffuseView.setVisibility(View.VISIBLE);
        mDiffuseView.start();
    }

    /**
     * 结束搜寻动画
     */
    protected void stopSpreadAnim() {
        mDiffuseView.stop();
    }

    /**
     * 开始轮询
     */
    public <T extends BaseCarModel> void startPollData(T carInfo, String action) {

        // Example: a subclass calls setPollResultListener(this) and then startPollData(order,
        // ACTION_ORDER_INFO); without the listener, only a toast appears and no request runs.
        if (mPollResultListener != null) {
            BasePollingService.startServiceWithAction(mContext, carInfo, action);
        } else {
            ToastUtils.showMessage("请实现PollResultListener接口");
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the registration in onCreate, so the manager keeps no reference
        // to this destroyed activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(netMsgReceive);
        mLocationUtils.stopLocation();
        mMapView.onDestory();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // resumeLocationMarker here and clearSensor in onPause are paired around the period the
        // screen is in front.
        mMapView.onResume();
        mImapEventManage.resumeLocationMarker();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
        mImapEventManage.clearSensor();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Back finishes the activity at once instead of going through super; every other key uses
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        } else {
            return super.onKeyDown(keyCode, keyEvent);
        }
    }
}
