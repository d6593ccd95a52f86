/*
 * Builds a map screen under the inherited title bar: it inflates the base location layout, gets a
 * location manager and a map view, and forwards pause, resume and destroy to them. Poll results
 * arrive as local broadcasts sent through sendMsgToReceive. The receiver registered in onCreate
 * hands each result string to the listener set by setPollResultListener. startPollData only starts
 * the polling service once that listener exists, so subclasses must set it before polling.
 * Subclasses swap fragments or views into the top and bottom containers.
 */
package com.na517.car.activity.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.na517.car.R;
import com.na517.car.interfaces.IPollResultListener;
import com.na517.car.model.bean.BaseCarModel;
import com.na517.car.service.BasePollingService;
import com.na517.publiccomponent.view.DiffuseView;
import com.tools.common.util.ToastUtils;
import com.tools.map.MapManageFactory;
import com.tools.map.interfaces.ILocationManage;
import com.tools.map.interfaces.IMapEventManage;
import com.tools.map.widget.Na517MapView;

public class BaseMapActivity extends BaseActivity {

    /**
     * This action is shared by sendMsgToReceive and the receiver's filter, and
     * LocalBroadcastManager keeps the broadcast inside this app.
     */
    public final static String RECEIVE_ACTION = "NET_RESULT_ACTION";//轮询结果接收广播

    protected Na517MapView mMapView;
    protected IMapEventManage mImapEventManage;
    protected ILocationManage mLocationUtils;
    public LinearLayout mLlMarkerContainer;
    public DiffuseView mDiffuseView;
    protected TextView mLocationTipTv;
    public ImageView mCenterLocationImg;
    public ImageView mRelocationImg;
    private IPollResultListener mPollResultListener;
    private Fragment frag;

    /**
     * Callable from any context, such as the polling service. The string goes under
     * NET_SEND_RECEIVE_PARAM and is only delivered while some instance of this activity has its
     * receiver registered.
     */
    public static void sendMsgToReceive(Context context, String result) {
        Intent intent = new Intent();
        intent.setAction(RECEIVE_ACTION);
        intent.putExtra(NET_SEND_RECEIVE_PARAM, result);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Goes through BaseActivity.setContentView(int), so the title bar sits above this layout
        // and every lookup below searches inside it.
        setContentView(R.layout.activity_base_location);

        mLocationUtils = MapManageFactory.getLocationManage(this);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(RECEIVE_ACTION);
        LocalBroadcastManager.getInstance(this).registerReceiver(netMsgReceive, intentFilter);

        mRelocationImg = (ImageView) findViewById(R.id.iv_rebuild_location_img);
        mMapView = (Na517MapView) findViewById(R.id.mv_base_location);
        // The map view gets the saved state at creation, before its event manager is requested.
        mMapView.onCreate(savedInstanceState);
        mImapEventManage = mMapView.getMapEventManage();
        mImapEventManage.setZoomControlsEnabled(false);

        mLlMarkerContainer = (LinearLayout) findViewById(R.id.ll_base_marker_container);
        mLocationTipTv = (TextView) findViewById(R.id.tv_loction_tip_value);
        mDiffuseView = (DiffuseView) findViewById(R.id.iv_spread_anim);
        mCenterLocationImg = (ImageView) findViewById(R.id.iv_location_img);
        mRelocationImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CrashTrail.getInstance().onClickEventEnter(view, BaseMapActivity.class);
                // Reports the click to the CrashTrail agent, then restarts location on the manager
                // created above.
                mLocationUtils.startLocation();
            }
        });
    }

    public void setPollResultListener(IPollResultListener pollResultListener) {
        this.mPollResultListener = pollResultListener;
    }

    public void setReLocationVisible(boolean relocationVisible) {
        if (relocationVisible) {
            mRelocationImg.setVisibility(View.VISIBLE);
        } else {
            mRelocationImg.setVisibility(View.GONE);
        }
    }

    protected void setCenterImageVisible(boolean visible) {
        if (visible) {
            mCenterLocationImg.setVisibility(View.VISIBLE);
        } else {
            mCenterLocationImg.setVisibility(View.GONE);
        }
    }

    protected void addBottomView(View view) {
        FrameLayout fl_bottom_container = (FrameLayout) findViewById(R.id.fl_bottom_view);
        // Clears the container first so it holds only the newest view.
        fl_bottom_container.removeAllViews();
        fl_bottom_container.addView(view);
    }

    protected void addTopFrag(Fragment topFrag) {
        if (topFrag == null) {
            ToastUtils.showMessage("头部Fragment不可为空");
            return;
        }
        FragmentTransaction tra = getSupportFragmentManager().beginTransaction();
        tra.replace(R.id.fl_top_view, topFrag);
        // Allowing state loss lets the swap run after the activity state is saved, but the change
        // may then be lost if the activity is recreated.
        tra.commitAllowingStateLoss();
    }

    protected void addBottomFrag(Fragment bottomFrag) {
        // The container is shown even when the fragment is null, which just reveals whatever it
        // already holds.
        findViewById(R.id.fl_bottom_view).setVisibility(View.VISIBLE);
        if (bottomFrag != null) {
            FragmentTransaction tra = getSupportFragmentManager().beginTransaction();
            tra.replace(R.id.fl_bottom_view, bottomFrag);
            tra.commitAllowingStateLoss();
            this.frag = bottomFrag;
        }
    }

    protected void hideBottomFrag() {
        // Only hides the container; the fragment stays attached and shows again on the next
        // addBottomFrag.
        findViewById(R.id.fl_bottom_view).setVisibility(View.GONE);
    }

    public final static String ACTION_ORDER_INFO = "action.order.info";
    public final static String NET_SEND_RECEIVE_PARAM = "receive_param";

    private BroadcastReceiver netMsgReceive = new BroadcastReceiver() {

        public void onReceive(android.content.Context context, Intent intent) {
            String result = intent.getStringExtra(NET_SEND_RECEIVE_PARAM);
            Log.d("", result);
            if (mPollResultListener != null) {
                // With no listener set, the result is only logged.
                mPollResultListener.OnPollResult(result);
            }
        }
    };

    protected void startSpreadAnim() {
        mDiffuseView.setVisibility(View.VISIBLE);
        mDiffuseView.start();
    }

    protected void stopSpreadAnim() {
        // Leaves the view visible, since only startSpreadAnim changes its visibility.
        mDiffuseView.stop();
    }

    public <T extends BaseCarModel> void startPollData(T model, String pollActionName) {
        // Without a listener, the service is not started and a toast asks for one.
        if (mPollResultListener != null) {
            BasePollingService.startServiceWithAction(mContext, model, pollActionName);
        } else {
            ToastUtils.showMessage("请实现PollResultListener接口");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the registration in onCreate so later broadcasts no longer reach this
        // destroyed instance.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(netMsgReceive);
        //停止定位 销毁地图
        mLocationUtils.stopLocation();
        mMapView.onDestory();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        // Paired with clearSensor in onPause, so the marker work stops and restarts with the
        // screen.
        mImapEventManage.resumeLocationMarker();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
        mImapEventManage.clearSensor();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key finishes the screen directly and returns false without passing the
            // event to super.
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
