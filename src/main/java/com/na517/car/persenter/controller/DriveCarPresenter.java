/*
 * Runs the waiting-for-driver and in-trip screen for one car order. start reads the order key from
 * the Bundle entry "orderKeyData" and an optional earlier poll result from "orderPollData", and
 * pushes both to the view. startPollOrder queries the gateway, and each parsed result goes through
 * initOrderView and then onPollResult, which turn the sale order status into view states.
 * Cancelling takes two requests: cancelCarOrder asks whether a fee is due, and forceCancelOrder
 * confirms with a cost. Per-order wait counts live as a JSON list under the preference key
 * "timeInfo". Every request and both preference methods read mOrderParam, and the preference
 * methods need mSpUtil, so start must run first.
 */
package com.na517.car.persenter.controller;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.car.config.ConstantCarConfig;
import com.na517.car.data.factory.convert.CarViewRender;
import com.na517.car.model.EntryWaitDriverParamModel;
import com.na517.car.model.TimeModel;
import com.na517.car.model.request.CancelOrderReq;
import com.na517.car.model.response.QueryBuyOrderInfoRes;
import com.na517.car.persenter.contract.DriveCarContract;
import com.na517.car.utils.CarUserRequestUtil;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.presenter.AbstractPresenter;
import com.tools.common.util.DateUtil;
import com.tools.common.util.LogUtils;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;
import com.tools.map.model.LatLngModel;

import java.util.ArrayList;

public class DriveCarPresenter extends AbstractPresenter<DriveCarContract.IView> implements DriveCarContract.IPresenter {
    /**
     * Set true only when start finds an order with a non-empty sale order key id; startPollOrder
     * does nothing while it is false.
     */
    private boolean isEnable = false;
    private EntryWaitDriverParamModel mOrderParam;
    private QueryBuyOrderInfoRes mCurrentBuyOrderRes;
    /**
     * Stays null until the first poll outside status 7 records a position; after that, each such
     * poll moves the driver marker.
     */
    private LatLngModel lastDriverPosition = null;
    private boolean isSaleOrderResExsist = false;
    private SPUtils mSpUtil;
    /**
     * Last driver name pushed to the view; start sends it again at its end, so the view gets ""
     * when neither Bundle entry supplied a name.
     */
    private String driverName = "";
    @Override
    public void start(Bundle arguments) {
        // Created here, which is why deleteTimeModel and saveTimeInfo depend on start having run.
        mSpUtil = new SPUtils(BaseApplication.getContext());
        if (arguments != null) {
            if (arguments.getSerializable("orderKeyData") != null) {
                mOrderParam = (EntryWaitDriverParamModel) arguments.getSerializable("orderKeyData");
                // Without a key id, mOrderParam is still kept for later requests, but polling
                // stays disabled and none of the entry data is shown.
                if (StringUtils.isNotEmpty(mOrderParam.getSaleorderkeyid())) {
                    isEnable = true;
                    view.initCreateOrderInfo(mOrderParam);
                    // A non-empty driver name means a driver has taken the order.
                    if (StringUtils.isNotEmpty(mOrderParam.getDrivername())) {//司机已接订单
                        // Sale statuses 2, 6 and 7 map to trip stages 1, 2 and 3; for example,
                        // status 6 calls onTripStatusChanged(2). Any other status leaves the stage
                        // untouched.
                        if (mOrderParam.getSaleorderstatus() == 2) { //司机正在赶来接您
                            view.onTripStatusChanged(1);
                        }
                        if (mOrderParam.getSaleorderstatus() == 6) { //司机已到达约定地点
                            view.onTripStatusChanged(2);
                        }
                        if (mOrderParam.getSaleorderstatus() == 7) { //司机正在前往目的地
                            view.onTripStatusChanged(3);
                        }
                        if (mOrderParam.getOrdertype() != -1) {
                            // The platform id is used directly as an index into
                            // platformServiceTip, so it must be a valid position in that array.
                            view.setCustomerText(ConstantCarConfig.platformServiceTip[mOrderParam.getBuyorderplatformid()]);
                            view.setOrderTypeView(mOrderParam.getOrdertype());
                            // Any order type other than 0 gets a departure time line built from
                            // the entry's departure time.
                            if (mOrderParam.getOrdertype() != 0) {
                                view.setStartTimeView(CarViewRender.getTripInBookCarStartTip(view.getActivityContext(), mOrderParam.getDeparturetime()));
                                if (mOrderParam.getBuyorderplatformid() == 3 &&
                                        "".equals(mOrderParam.getDrivername())) {
                                    view.refreshContentView(true);
                                    view.setSZTimeTip(CarViewRender.getBookSZTimeTip(view.getActivityContext(), mOrderParam.getDeparturetime()));
                                } else {
                                    view.refreshContentView(false);
                                }

                            }
                            driverName = mOrderParam.getDrivername();
                            view.setDriverName(driverName);
                            view.setDriverCarTypeInfo(mOrderParam.getDrivercartype());
                            // The score starts at 0.0 because the entry parameters carry no driver
                            // level; a later poll result replaces it in initOrderView.
                            view.setDriverCarScoreInfo(0.0);
                            view.setDriverAvatar(mOrderParam.getDriveravatar());
                            {
                                // A throwaway response is filled from the entry parameters so
                                // getOrderStatusTip can produce status text before any poll has
                                // returned.
                                QueryBuyOrderInfoRes orderInfoRes = new QueryBuyOrderInfoRes();
                                orderInfoRes.setPlatformname(mOrderParam.getBuyorderplatformname());
                                orderInfoRes.setSaleorderstatus(mOrderParam.getSaleorderstatus());
                                orderInfoRes.setOrdertype(mOrderParam.getOrdertype());
                                // Any exception from building the plate or status text is caught
                                // and ignored, so start carries on and those two fields stay
                                // unset.
                                try {
                                    view.setDriverCarNumInfo(CarViewRender.getDriverCardInfo(mOrderParam.getDrivercard()));
                                    view.setOrderStatusText(CarViewRender.getOrderStatusTip(view.getActivityContext(), orderInfoRes));
                                } catch (Exception e) {

                                }
                            }
                        }
                    }
                }
            }

            // An earlier poll result is rendered at once, so the screen shows the last known state
            // before the next poll. initOrderView reads mOrderParam's departure time for non-zero
            // order types, so the key entry must also have been present.
            if (arguments.getSerializable("orderPollData") != null) {
                mCurrentBuyOrderRes = (QueryBuyOrderInfoRes) arguments.getSerializable("orderPollData");
                if (mCurrentBuyOrderRes != null) {
                    isSaleOrderResExsist = true;
                    view.initSaledOrderRes(mCurrentBuyOrderRes);
                    initOrderView();
                    onPollResult();
                }
            }

        }
        // Runs whether or not either Bundle entry was present.
        view.setDriverName(driverName);
    }

    /**
     * 根据订单信息刷新界面
     */
    private void initOrderView() {
        // Unlike start, this takes the platform id and the driver details from the poll response,
        // but it still takes the departure time from mOrderParam.
        view.setOrderTypeView(mCurrentBuyOrderRes.getOrdertype());
        view.setCustomerText(ConstantCarConfig.platformServiceTip[mCurrentBuyOrderRes.getPlatformid()]);
        if (mCurrentBuyOrderRes.getOrdertype() != 0) {
            view.setStartTimeView(CarViewRender.getTripInBookCarStartTip(view.getActivityContext(), mOrderParam.getDeparturetime()));
            if (mCurrentBuyOrderRes.getPlatformid() == 3 &&
                    "".equals(mCurrentBuyOrderRes.getDrivername())) {
                view.refreshContentView(true);
                view.setSZTimeTip(CarViewRender.getBookSZTimeTip(view.getActivityContext(), mOrderParam.getDeparturetime()));
            } else {
                view.refreshContentView(false);
            }
        }
        driverName = mCurrentBuyOrderRes.getDrivername();
        view.setDriverName(driverName);
        view.setDriverCarNumInfo(CarViewRender.getDriverCardInfo(mCurrentBuyOrderRes.getDrivercard()));
        view.setDriverCarTypeInfo(mCurrentBuyOrderRes.getDrivercartype());
        // getDriverlevel must be non-null. A level at or below DEFAULT_DRIVER_SCORE shows the
        // default, and any higher level shows 5.0, so only those two values can appear.
        view.setDriverCarScoreInfo(mCurrentBuyOrderRes.getDriverlevel().doubleValue() <= ConstantCarConfig.DEFAULT_DRIVER_SCORE.doubleValue()
                ? ConstantCarConfig.DEFAULT_DRIVER_SCORE.doubleValue() : 5.0);
        view.setDriverAvatar(mCurrentBuyOrderRes.getDriveravatar());
        view.setOrderStatusText(CarViewRender.getOrderStatusTip(view.getActivityContext(), mCurrentBuyOrderRes));
    }

    /**
     * 轮询刷新订单
     */
    @Override
    public void startPollOrder() {
        LogUtils.e("查询订单：" + isEnable + System.currentTimeMillis());
        // Without a key id from start, no request is sent.
        if (isEnable) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("saleOrderKeyID", mOrderParam.getSaleorderkeyid());
            // The creation time goes through DateUtil.dateFormat with an empty pattern, the same
            // way as in both cancel requests.
            jsonObject.put("saleOrderCreateTime", DateUtil.dateFormat(mOrderParam.getSaleordercreatetime().getTime(), ""));
            jsonObject.put("saleOrderID", mOrderParam.getSaleorderid());
            NetWorkUtils.startByGateway(view.getActivityContext(), "https://gateway.example", "CLTRANSPORTORDERSERVICE", null,
                    "carpubapi/transportOrder/queryConductBuyOrder", jsonObject, CarUserRequestUtil.getUserRequest(),
                    new ResponseCallback() {

                        @Override
                        public void onLoading() {

                        }

                        @Override
                        public void onSuccess(String result) {
                            // An empty body goes to onError, which only logs it, so the screen
                            // keeps its previous state.
                            if (StringUtils.isEmpty(result)) {
                                onError(new ErrorInfo("订单信息异常"));
                            } else {
                                // Each successful poll replaces mCurrentBuyOrderRes, and then the
                                // full view refresh and the status handling run again on the new
                                // data.
                                mCurrentBuyOrderRes = JSON.parseObject(
                                        result, QueryBuyOrderInfoRes.class);
                                view.initSaledOrderRes(mCurrentBuyOrderRes);
                                initOrderView();
                                onPollResult();
                            }
                        }

                        @Override
                        public void onError(ErrorInfo error) {
                            // Poll failures are only logged; nothing is shown to the user.
                            LogUtils.e("" + error.getMessage());
                        }
                    });
        }
    }

    @Override
    public void cancelCarOrder() {
        // First step of cancelling: the server reports whether a fee applies, and the view
        // receives needPay and cost through refreshCancelPregress. Unlike startPollOrder, this
        // does not check isEnable.
        CancelOrderReq req = new CancelOrderReq();
        req.setSaleOrderCreateTime(DateUtil.dateFormat(mOrderParam.getSaleordercreatetime().getTime(), ""));
        req.setSaleOrderID(mOrderParam.getSaleorderid());
        req.setSaleOrderKeyID(mOrderParam.getSaleorderkeyid());
        NetWorkUtils.startByGateway(view.getActivityContext(), "https://gateway.example", "CLTRANSPORTORDERSERVICE", null,
                "carpubapi/transportOrder/cancelOrderDetail", req, CarUserRequestUtil.getUserRequest(), new ResponseCallback() {

                    @Override
                    public void onLoading() {
                        view.showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(String result) {
                        view.dismissLoadingDialog();
                        JSONObject json = JSON.parseObject(result);
                        // A response without needPay counts as malformed and goes to onError,
                        // which shows the error message to the user.
                        if (json.getBoolean("needPay") == null) {
                            onError(new ErrorInfo("数据异常"));
                        } else
                            view.refreshCancelPregress(json.getBoolean("needPay"), json.getDouble("cost"));
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        view.dismissLoadingDialog();
                        view.showErrorMsg(error.getMessage());
                    }
                });
    }

    @Override
    public void forceCancelOrder(final double cost) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("cost", cost);
        jsonObject.put("saleOrderID", mOrderParam.getSaleorderid());
        jsonObject.put("saleOrderKeyID", mOrderParam.getSaleorderkeyid());
        jsonObject.put("saleOrderCreateTime", DateUtil.dateFormat(mOrderParam.getSaleordercreatetime().getTime(), ""));
        NetWorkUtils.startByGateway(view.getActivityContext(), "https://gateway.example", "CLTRANSPORTORDERSERVICE", null,
                "carpubapi/transportOrder/forceCancelOrderDetail", jsonObject, CarUserRequestUtil.getUserRequest(), new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        view.showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(String result) {
                        view.dismissLoadingDialog();
                        JSONObject json = JSON.parseObject(result);
                        // Here needPay true means the cancellation did not go through.
                        boolean isCancelSuccess = json.getBoolean("needPay");
                        if (isCancelSuccess) {
                            view.showErrorMsg("取消订单失败，请稍后重试");
                        } else {
                            // payCycleType 2 means cancelled with nothing charged, so the view
                            // opens the order detail with -1. Type 1 means the fee was taken, so
                            // the view gets the same cost that was sent. Any other value only
                            // closes the dialog.
                            if (json.getIntValue("payCycleType") == 2) {
                                view.showErrorMsg("订单取消成功");
                                view.entryOrderDetail(-1);
                            } else if (json.getIntValue("payCycleType") == 1) {
                                view.showErrorMsg("订单取消成功,且取消费用已扣款");
                                view.forceCancelSuccessOnPay(cost);
                            }
                        }
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        view.dismissLoadingDialog();
                        view.showErrorMsg(error.getMessage());
                    }
                });
    }

    /**
     * 根据轮询刷新界面
     */
    private void onPollResult() {
        // Built on every poll from the response's driver latitude and longitude.
        LatLngModel driverPosition = new LatLngModel(mCurrentBuyOrderRes.getDriverlat(), mCurrentBuyOrderRes.getDriverlng());//当前司机位置
        // During the trip (status 7) the marker moves on every poll. Otherwise the first poll only
        // records the position: for example, two polls in status 2 move the marker only on the
        // second one.
        if (mCurrentBuyOrderRes.getSaleorderstatus() == 7) {//行程中每次都刷新司机位置
            view.refreshDriverPosition(driverPosition);
        } else {
            if (lastDriverPosition != null) {//非行程中 首次只记录位置
                view.refreshDriverPosition(driverPosition);
            }
            lastDriverPosition = driverPosition;
        }
        switch (mCurrentBuyOrderRes.getSaleorderstatus()) {
            case 2://司机已接单，正在赶来的路上
                view.refreshWaitDriverView();
                break;
            // Statuses 3 and 4 share one view, where the driver has cancelled and a new driver can
            // be chosen.
            case 3:
            case 4://司机已接单，司机取消订单 可更换司机
                view.setDriverCancelOrderView();
                break;
            case 6://已到达上车地点
                view.setOrderStatusText(CarViewRender.getOrderStatusTip(view.getActivityContext(), mCurrentBuyOrderRes));
                view.setDriverArrivedView();
                break;
            case 7://已上车（开始行程）
                view.setOrderStatusText(CarViewRender.getOrderStatusTip(view.getActivityContext(), mCurrentBuyOrderRes));
                view.setOnDrivingView();
                break;
            case 8://行程结束，未完成支付
                view.clearAllMapPolyline();
                view.onTripStatusChanged(4);
                // The stored wait count for this order is removed once the trip ends. The order
                // detail opens only when paycycletype is 2; otherwise the screen stays open.
                deleteTimeModel();
                if (mCurrentBuyOrderRes.getPaycycletype()==2){
                    view.entryOrderDetail(0);
                }
                break;
            case 9://行程结束，完成支付
                view.clearAllMapPolyline();
                view.entryOrderDetail(0);
                break;
            case 10://支付失败
            case 11://支付超时
                // Both payment failure statuses clear routes, warn the user, drop the stored wait
                // count and open the order detail.
                view.clearAllMapPolyline();
                view.showErrorMsg("支付失败，请重新支付");
                deleteTimeModel();
                view.entryOrderDetail(0);
                break;
            // Statuses not listed change nothing beyond the driver position handled above.
            default:
                break;
        }

    }

    @Override
    public void deleteTimeModel() {
        // Removes the stored wait entry whose orderId equals this order's sale order id, then
        // writes the list back, even when nothing matched.
        String timeModel = mSpUtil.getValue("timeInfo", "");
        if (!StringUtils.isNullOrEmpty(timeModel)) {
            ArrayList<TimeModel> timeModels = (ArrayList<TimeModel>) JSON.parseArray(timeModel, TimeModel.class);
            for (TimeModel model:timeModels){
                // Each stored orderId must be non-null, since equals is called on it.
                if (model.orderId.equals(mOrderParam.getSaleorderid())){
                    timeModels.remove(model);
                    // The break is needed because removing from the list inside a for-each would
                    // throw ConcurrentModificationException on the next iteration.
                    break;
                }
            }

            mSpUtil.setValue("timeInfo", JSON.toJSONString(timeModels));

        }
    }

    @Override
    public void saveTimeInfo(int mDriverWaitCount) {
        // Inserts or updates the wait count and save time for this order in the "timeInfo" list
        // and keeps the entries for other orders.
        String timeInfo = mSpUtil.getValue("timeInfo", "");
        ArrayList<TimeModel> timeModels;
        if (!StringUtils.isNullOrEmpty(timeInfo)) {
            timeModels = (ArrayList<TimeModel>) JSON.parseArray(timeInfo, TimeModel.class);
        } else {
            timeModels = new ArrayList<>();
        }
        // An empty list gets a new entry, just as the not-found branch below adds one.
        if (timeModels.isEmpty()) {
            TimeModel timeModel = new TimeModel();
            timeModel.currentCount = mDriverWaitCount;
            timeModel.saveTime = System.currentTimeMillis();
            timeModel.orderId = mOrderParam.getSaleorderid();
            timeModels.add(timeModel);
        } else {
            boolean isInclude = false;
            // There is no break, so if the list holds duplicates of this order id, every one gets
            // the same count and time.
            for (TimeModel model : timeModels) {
                if (model.orderId.equals(mOrderParam.getSaleorderid())) {
                    isInclude = true;
                    model.saveTime = System.currentTimeMillis();
                    model.currentCount = mDriverWaitCount;
                }
            }
            if (!isInclude) {
                TimeModel timeModel = new TimeModel();
                timeModel.currentCount = mDriverWaitCount;
                timeModel.saveTime = System.currentTimeMillis();
                timeModel.orderId = mOrderParam.getSaleorderid();
                timeModels.add(timeModel);
            }
        }
        // The whole list is serialized and written back, replacing the earlier value.
        mSpUtil.setValue("timeInfo", JSON.toJSONString(timeModels));

    }

}
