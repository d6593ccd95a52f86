/*
 * Shows the waiting screen after a car order is created: a diffuse animation, an elapsed-time
 * counter ticking each second, and an order poll every five seconds once onPollDataEnable is
 * called. The presenter drives the screen through the CallCarContract view callbacks, and the
 * fragment leaves through continueOrder or backToCreateOrder, which set the InCarNode values and
 * hand the arguments to the host activity through onFragmentChanged. One instance is kept in a
 * static field and its view is cached, so onCreateView and onDestroyView must restart and stop the
 * timer, polling, animation and location together.
 */
package com.na517.car.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.car.R;
import com.na517.car.event.MapRequestEvent;
import com.na517.car.interfaces.IFragmentViewListener;
import com.na517.car.model.business.InCarNode;
import com.na517.car.model.response.QueryBuyOrderInfoRes;
import com.na517.car.persenter.contract.CallCarContract;
import com.na517.car.persenter.controller.CallCarPresenter;
import com.na517.publiccomponent.view.DiffuseView;
import com.tools.common.fragment.BaseMvpFragment;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.router.RoterUtils;
import com.tools.common.util.LogUtils;
import com.tools.common.util.TimeUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.Na517ConfirmDialog;
import com.tools.map.MapManageFactory;
import com.tools.map.eventbus.EventBusUtils;
import com.tools.map.eventbus.EventMessage;
import com.tools.map.interfaces.ILocationManage;
import com.tools.map.listener.LocationResultListener;
import com.tools.map.model.LatLngModel;
import com.tools.map.model.LocationResultModel;
import com.tools.map.model.MarkerModel;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 创建用车订单并呼叫车辆Fragment
 *
 */
@Instrumented
public class CarCallFragment extends BaseMvpFragment<CallCarPresenter>  implements View.OnClickListener,CallCarContract.IView, LocationResultListener {

    private static final String TAG = CarCallFragment.class.getSimpleName();
    private static final int HANDLE_MSG_NAME = 1;
    private static final int HANDLE_INCREAM_NAME = 2;
    /**
     * Poll interval in milliseconds: requestHandle asks the presenter for order state every 5000
     * ms.
     */
    private static final int REQUEST_ORDER_TIME = 5000;
    /**
     * Counter tick in milliseconds; each tick adds one to mTimeCount.
     */
    private static final int REQUEST_INCREAM_TIME = 1000;

    /**
     * Shared instance returned by newInstance; onDestroyView clears it so the next call builds a
     * fresh fragment.
     */
    public static CarCallFragment mCarCallFragment;
    /**
     * Inflated once and reused when the view is recreated, which is why onCreateView detaches it
     * from its old parent.
     */
    private View view;
    private TextView mTimeTipTv;
    private TextView mStartTime;
    private TextView mCancelOrderTv;
	private DiffuseView mDiffuseView;

    private Na517ConfirmDialog na517ConfirmDialog;
    private ILocationManage mLocationUtils;
    /**
     * Elapsed seconds shown in mTimeTipTv; it starts at 1, so the first tick after one second
     * displays the value for 2.
     */
    private int mTimeCount = 1;
    /**
     * Set when the no-car dialog is shown and cleared only by reCallOrderDone; while it is true no
     * new no-car dialog appears.
     */
    private boolean mIsClickComeOn = false;
    /**
     * True between onPause and onResume; continueOrder and backToCreateOrder do nothing while it
     * is set.
     */
    private boolean isOnPaused = false;
    /**
     * Records that polling was started, so a recreated view resumes it.
     */
    private boolean mIsPollEnabled = false;
    /**
     * Each message bumps the counter, redraws it and queues the next tick, forming a loop that
     * only removeMessages in onDestroyView breaks.
     */
    Handler timerHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mTimeCount ++;
            mTimeTipTv.setText(TimeUtils.getTimeStr(mTimeCount));
            timerHandle.sendEmptyMessageDelayed(HANDLE_INCREAM_NAME, REQUEST_INCREAM_TIME);
        }
    };

    /**
     * Self-rescheduling poll: every message asks the presenter to poll, then queues the next one
     * 5000 ms later.
     */
    Handler requestHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            presenter.startPollOrder();
            requestHandle.sendEmptyMessageDelayed(HANDLE_MSG_NAME, REQUEST_ORDER_TIME);
        }
    };

    /**
     * Guards continueOrder so the hand-off to the next screen happens at most once per instance.
     */
    private boolean mIsSelectPlatform = false;
    private QueryBuyOrderInfoRes mOrderPollInfo;
    /**
     * Set once location is stopped so callbacks that still arrive afterwards are ignored by
     * locationSuccess.
     */
    private boolean isStopLocation = false;
    /**
     * Last reported position, used to skip marker updates when the position has not moved.
     */
    private LocationResultModel locationModel;

    /**
     * Double-checked creation of the shared instance; repeated calls return the same fragment
     * until onDestroyView sets the field back to null.
     */
    public static CarCallFragment newInstance() {
        if (mCarCallFragment == null) {
            synchronized (CarCallFragment.class) {
                if (mCarCallFragment == null) {
                    mCarCallFragment = new CarCallFragment();
                }
            }
        }
        LogUtils.e(TAG + "newInstance");
        return mCarCallFragment;
    }

    @Override
    protected void initPresenter() {
        presenter = new CallCarPresenter();
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.e(TAG + " onCreate");
        EventBusUtils.post(new EventMessage(6, new MapRequestEvent()));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The first call inflates the view and starts everything; later calls reuse the cached
        // view.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_call_car_layout, container, false);
            initView(view);
            initData();
        } else {
            // A view can have only one parent, so the cached view is removed from its old
            // container before it is returned for a new one.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
            // onDestroyView stopped the clock, polling and animation, so they restart with the view.
            if (mDiffuseView.getVisibility() == View.VISIBLE) {
                mDiffuseView.start();
            }
            timerHandle.sendEmptyMessageDelayed(HANDLE_INCREAM_NAME, REQUEST_INCREAM_TIME);
            if (mIsPollEnabled) {
                requestHandle.sendEmptyMessageDelayed(HANDLE_MSG_NAME, REQUEST_ORDER_TIME);
            }
        }
        LogUtils.e(TAG + " onCreateView");
        return view;
    }
    private void initData() {
        // Hands the fragment arguments to the presenter, which starts the order flow from them.
        presenter.start(getArguments());
    }

    private void initView(View view) {
        mTimeTipTv = view.findViewById(R.id.tv_time_tip_value);
        mStartTime = view.findViewById(R.id.fra_tv_start_time);
        mCancelOrderTv = view.findViewById(R.id.call_car_cancel_order);
        mDiffuseView = view.findViewById(R.id.iv_spread_anim);

        //呼叫车子动画
        mDiffuseView.setVisibility(View.VISIBLE);
        mDiffuseView.start();
        // Starts the one-second counter loop; polling waits until onPollDataEnable.
        timerHandle.sendEmptyMessageDelayed(HANDLE_INCREAM_NAME, REQUEST_INCREAM_TIME);
        mCancelOrderTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
		CrashTrail.getInstance().onClickEventEnter(view, CarCallFragment.class);
        if (view.getId() == R.id.call_car_cancel_order) {
        	MobclickAgent.onEvent( mContext, "YC_QXJC");
            // Cancel first checks the order state; the answer returns through refershOrderStatus
            // or onQueryOrderStatusFail, which decide what the user sees next.
            presenter.queryOrderStatus();
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        LogUtils.e(TAG + " onPause");
        isOnPaused = true;
    }
    /**
     * Clears the paused flag and sets the title through the host activity, which must implement
     * IFragmentViewListener or the cast fails.
     */
    @Override
    public void onResume() {
        super.onResume();
        LogUtils.e(TAG + " onResume");
        isOnPaused = false;
        //更新标题为等待接单
        ((IFragmentViewListener) getActivity()).setTitleByFragment("等待接单");
        ((IFragmentViewListener) getActivity()).setLeftImageView(R.drawable.home);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.e(TAG + " onDestroyView");
        dismissLoadingDialog();
        // Cancels requests tagged with this context so no response reaches the destroyed view.
        NetWorkUtils.cancelRequestByTag(mContext);

        EventBusUtils.post(new EventMessage(23, new MapRequestEvent()));
        // Stops updates and marks location as stopped so late callbacks are dropped.
        if (mLocationUtils != null) {
            mLocationUtils.stopLocation();
            isStopLocation = true;
        }
        if (mDiffuseView != null) {
            mDiffuseView.stop();
        }
        // Both loops must be removed here or they keep running against a view that is gone.
        timerHandle.removeMessages(HANDLE_INCREAM_NAME);
        requestHandle.removeMessages(HANDLE_MSG_NAME);
        // Clearing the shared instance makes the next newInstance create a new fragment.
        mCarCallFragment = null;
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
    public void showErrorMsg(String errInfo) {
        ToastUtils.showMessage(errInfo);
    }

    @Override
    public void showErrorView(String errInfo) {

    }

    /**
     * Tells the user the order stays active; the right button routes to the business page with
     * argument 0, the left button does nothing.
     */
    public void onBackEvent() {
            Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, "",
                    "我们将为您保留订单并实时更新状态<br/>点击\"用车\"即可查看",
                    "", "我知道了", new Na517ConfirmDialog.OnConfirmDialogListener() {
                @Override
                public void onLeftClick() {
                }

                @Override
                public void onRightClick() {
                    RoterUtils.startToBuinesss(mContext, 0);
                }
            });
            dialog.show();
    }
    @Override
    public void initMapView(LatLngModel latLngModel) {
        // Centers the map on the given point first, then starts location with this fragment as the
        // listener.
        EventBusUtils.post(new EventMessage(7, new MapRequestEvent(latLngModel)));
        mLocationUtils = MapManageFactory.getLocationManage(mContext);
        mLocationUtils.setLocationListener(this);
        mLocationUtils.startLocation();
    }

    @Override
    public void refreshBookTimeView(boolean isTip) {
        // Shows the departure-time row only when isTip is true.
        if(isTip) {
            view.findViewById(R.id.ll_departure_time).setVisibility(View.VISIBLE);
        }else{
            view.findViewById(R.id.ll_departure_time).setVisibility(View.GONE);
        }
    }

    @Override
    public void refreshStartTimeView(boolean isTip, SpannableStringBuilder strBuilder) {
        // When isTip is false the previous text stays as it was.
        if(isTip) {
            mStartTime.setText(strBuilder);
        }
    }

    @Override
    public void onCallCarDone() {
        // Hides the calling area and stops the animation, then passes a copy of the arguments,
        // plus the poll result under "orderPollData" when one exists, to the host activity to
        // switch screens.
        view.findViewById(R.id.ll_call_location).setVisibility(View.GONE);
		mDiffuseView.stop();
		mDiffuseView.setVisibility(View.GONE);

        Bundle  bundle = new Bundle();
        bundle.putAll(getArguments());
        if(mOrderPollInfo != null) {
            bundle.putSerializable("orderPollData", mOrderPollInfo);
        }
        ((IFragmentViewListener) getActivity()).onFragmentChanged(bundle);
    }

    @Override
    public Context getActivityContext() {
        return mContext;
    }

    @Override
    public void reCallOrderDone() {
        // Lets the no-car dialog appear again once a recall has finished.
        mIsClickComeOn = false;
    }

    @Override
    public void refershOrderStatus(String isCancel) {
        // Boolean.valueOf is true only for "true" in any letter case; null or any other text
        // counts as false and opens the cancel prompt. True goes straight on with
        // continueOrder(null), so no poll data is attached.
        if (!Boolean.valueOf(isCancel)) {
            final Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, "", getResources().getString(R.string.car_confirm_cancel_order_tip_str),
                    "取消叫车", "继续叫车");
            dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                @Override
                public void onLeftClick() {
                    // Cancels with true, unlike the no-car dialog, which cancels with false and
                    // then returns to order creation.
                    presenter.cancelOrder(true);
                }

                @Override
                public void onRightClick() {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            continueOrder(null);
        }
    }

    @Override
    public void onQueryOrderStatusFail() {
        // Same prompt as a not-cancelled status, so the user can still cancel when the status
        // query fails.
        final Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, "",
                getResources().getString(R.string.car_confirm_cancel_order_tip_str),
                "取消叫车", "继续叫车");
        dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onLeftClick() {
                presenter.cancelOrder(true);
            }

            @Override
            public void onRightClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void continueOrder(QueryBuyOrderInfoRes orderInfo) {
        // Runs once and never while paused; a call made while paused is dropped but leaves the
        // guard unset, so a later call can still advance.
        if(!mIsSelectPlatform && !isOnPaused) {
            mIsSelectPlatform = true;
            mOrderPollInfo = orderInfo;

            // Node values for the next screen; backToCreateOrder sets the same first two but 0 as
            // the next node.
            InCarNode.lastNode = 1;
            InCarNode.node = 2;
            InCarNode.nextNode = 3;
            onCallCarDone();
        }
    }

    @Override
    public void refreshHaveNoCarView() {
        // Returns early if the dialog is already up, or if one was shown and no recall has
        // finished since.
        if ((na517ConfirmDialog != null && na517ConfirmDialog.isShowing()) || mIsClickComeOn) return;
        mIsClickComeOn = true;
        na517ConfirmDialog = new Na517ConfirmDialog(mContext, "附近暂时无车可用，您可以返回增加平台或车型后重新叫车，或继续叫车", "返回", "继续叫车");

        na517ConfirmDialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onLeftClick() {
                // Cancels with false, then goes back to order creation.
                presenter.cancelOrder(false);
                backToCreateOrder();
            }

            @Override
            public void onRightClick() {
                // When the recall finishes, reCallOrderDone runs and re-arms this dialog.
                presenter.reCallOrder();
            }
        });
        // Keeps the dialog open until one of its buttons is chosen.
        na517ConfirmDialog.setCanceledOnTouchOutside(false);
        na517ConfirmDialog.show();
    }

    @Override
    public void backToCreateOrder() {
        // Ignored while paused; otherwise dismisses any open no-car dialog and leaves with 0 as
        // the next node.
        if(!isOnPaused)
        {
            if ( na517ConfirmDialog != null && na517ConfirmDialog.isShowing()){
                na517ConfirmDialog.dismiss();
            }
            InCarNode.lastNode = 1;
            InCarNode.node = 2;
            InCarNode.nextNode = 0;
            onCallCarDone();
        }
    }

    @Override
    public void onPollDataEnable() {
        mIsPollEnabled = true;
        // Polls at once, then the handler repeats every 5000 ms.
        requestHandle.sendEmptyMessage(HANDLE_MSG_NAME);
    }

    @Override
    public void locationSuccess(LocationResultModel locationResultModel) {
        // Drops null results and any callback after location was stopped.
        if(locationResultModel == null || isStopLocation) return;
        // Posts a marker only when latitude or longitude differs exactly from the last fix, and
        // the first fix always posts. Example: two fixes at the same coordinates post one marker.
        if(locationModel == null || (locationModel != null && (locationModel.getLatitude() != locationResultModel.getLatitude() || locationModel.getLongitude() != locationResultModel.getLongitude()))) {
            ArrayList<MarkerModel> markerModels = new ArrayList<>();
            MarkerModel markerModel = new MarkerModel();
            markerModel.latLngModel = new LatLngModel(locationResultModel.getLatitude(), locationResultModel.getLongitude());
            markerModel.resImg = R.drawable.car3_current_icon;
            markerModel.title = "location";
            markerModels.add(markerModel);
            EventBusUtils.post(new EventMessage(18,new MapRequestEvent(markerModels)));
        }
        // Stored even when unchanged so the next comparison uses the latest fix.
        locationModel = locationResultModel;

    }

    @Override
    public void locationFail() {

    }
    @Override
    public void onDetach() {
        super.onDetach();
        LogUtils.e(TAG + " onDetach");
    }
}
