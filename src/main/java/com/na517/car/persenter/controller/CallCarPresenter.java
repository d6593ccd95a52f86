/*
 * Runs the screen that waits for a driver after a car order is placed. start reads the order from
 * the bundle and enables the presenter only when the order has a sale order key; it then sets up
 * the time and map views and tells the view that polling may begin. Every request method checks
 * that flag and does nothing without it, so start must run first. Polling, the driver check,
 * cancel and recall each send the stored order's key and creation time (polling, the driver check
 * and cancel also send its id) to the transport order gateway, then turn the reply into view
 * calls.
 */
package com.na517.car.persenter.controller;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.car.data.factory.convert.CarViewRender;
import com.na517.car.model.EntryWaitDriverParamModel;
import com.na517.car.model.request.CancelOrderReq;
import com.na517.car.model.request.RecallOrderReq;
import com.na517.car.model.response.QueryBuyOrderInfoRes;
import com.na517.car.persenter.contract.CallCarContract;
import com.na517.car.utils.CarUserRequestUtil;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.presenter.AbstractPresenter;
import com.tools.common.util.DateUtil;
import com.tools.common.util.StringUtils;
import com.tools.map.model.LatLngModel;

public class CallCarPresenter extends AbstractPresenter<CallCarContract.IView> implements CallCarContract.IPresenter {
    /**
     * Order read from the bundle in start; every request reads it, and it is non-null whenever
     * isEnable is true.
     */
    EntryWaitDriverParamModel mOrderParam;
    /**
     * Set only in start, once the order has a non-empty key, and never cleared afterwards.
     */
    private boolean isEnable = false;

    @Override
    public void start(Bundle bundle) {
        if (bundle != null && bundle.getSerializable("orderKeyData") != null) {
            mOrderParam = (EntryWaitDriverParamModel) bundle.getSerializable("orderKeyData");
            if (StringUtils.isNotEmpty(mOrderParam.getSaleorderkeyid())) {
                isEnable = true;
                // Any non-zero order type shows the booking time row and a start tip built from
                // the departure time; type 0 leaves those views unchanged.
                if (mOrderParam.getOrdertype() != 0) {
                    view.refreshBookTimeView(true);
                    view.refreshStartTimeView(true,
                            CarViewRender.getBookCarStartTip(view.getActivityContext(),
                                    mOrderParam.getDeparturetime()));
                }
                // The map is centred on the order's start address latitude and longitude.
                view.initMapView(new LatLngModel(mOrderParam.getStartAddress().getPoilat(), mOrderParam.getStartAddress().getPoilng()));
                // The view is signalled only after mOrderParam and isEnable are set, so a poll
                // triggered from here passes the isEnable check.
                view.onPollDataEnable();
            }
        }
    }

    @Override
    public void startPollOrder() {
        if (isEnable) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("saleOrderKeyID", mOrderParam.getSaleorderkeyid());
            // The creation time is sent as a string from DateUtil.dateFormat with an empty
            // pattern, whereas queryOrderStatus puts the Date object itself and leaves its
            // serialization to fastjson.
            jsonObject.put("saleOrderCreateTime", DateUtil.dateFormat(mOrderParam.getSaleordercreatetime().getTime(), ""));
            jsonObject.put("saleOrderID", mOrderParam.getSaleorderid());
            NetWorkUtils.startByGateway(view.getActivityContext(), "https://gateway.example",
                    "CLTRANSPORTORDERSERVICE", null, "carpubapi/transportOrder/queryConductBuyOrder", jsonObject,
                    CarUserRequestUtil.getUserRequest(), new ResponseCallback() {
                        @Override
                        public void onLoading() {
                        }

                        @Override
                        public void onSuccess(String result) {
                            onPollResult(result);
                        }

                        @Override
                        public void onError(ErrorInfo error) {
                        }
                    });
        }
    }


    /**
     * Maps the polled order status to view actions. Statuses 3 and 4 show a message and return to
     * order creation, and 12 refreshes the no-car view. Statuses 2, 6 and 7 pass the parsed
     * response to continueOrder; for example, a reply with status 6 reaches continueOrder. Any
     * other status leaves the view untouched.
     */
    private void onPollResult(String result) {
        QueryBuyOrderInfoRes mCurrentBuyOrderRes = JSON.parseObject(result, QueryBuyOrderInfoRes.class);
        int status = mCurrentBuyOrderRes.getSaleorderstatus();
        if (status == 3) {
            //接单超时
            view.showErrorMsg("接单超时，请重新发起请求");
            view.backToCreateOrder();
        } else if (status == 4) {
            view.showErrorMsg("订单已取消");
            view.backToCreateOrder();
        } else if (status == 12) {//无车可调
            view.refreshHaveNoCarView();
        } else if (status ==2 || status == 6 || status == 7) {
            view.continueOrder(mCurrentBuyOrderRes);
        }
    }

    @Override
    public void queryOrderStatus() {
        if (isEnable) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("keyID", mOrderParam.getSaleorderkeyid());
            // Unlike the other requests, the Date object is put here directly rather than a
            // formatted string.
            jsonObject.put("orderCreateTime", mOrderParam.getSaleordercreatetime());
            jsonObject.put("orderID", mOrderParam.getSaleorderid());
            NetWorkUtils.startByGateway(view.getActivityContext(), "https://gateway.example",
                    "CLTRANSPORTORDERSERVICE", null, "carpubapi/transportOrder/confirmHaveDriver", jsonObject,
                    CarUserRequestUtil.getUserRequest(), new ResponseCallback() {
                        @Override
                        public void onLoading() {
                            view.showLoadingDialog();
                        }

                        @Override
                        public void onSuccess(String result) {
                            view.dismissLoadingDialog();
                            // The raw JSON string is handed to the view unparsed, so the view
                            // decides how to read it.
                            view.refershOrderStatus(result);
                        }

                        @Override
                        public void onError(ErrorInfo error) {
                            view.onQueryOrderStatusFail();
                        }
                    });
        }
    }

    @Override
    public void cancelOrder(final boolean isShow) {
        if (isEnable) {

            CancelOrderReq req = new CancelOrderReq();
            req.setSaleOrderCreateTime(DateUtil.dateFormat(mOrderParam.getSaleordercreatetime().getTime(), ""));
            req.setSaleOrderID(mOrderParam.getSaleorderid());
            req.setSaleOrderKeyID(mOrderParam.getSaleorderkeyid());
            NetWorkUtils.startByGateway(view.getActivityContext(), "https://gateway.example",
                    "CLTRANSPORTORDERSERVICE", null, "carpubapi/transportOrder/cancelOrderDetail", req,
                    CarUserRequestUtil.getUserRequest(), new ResponseCallback() {
                        @Override
                        public void onLoading() {
                            if (isShow) {
                                view.showLoadingDialog();
                            }
                        }

                        @Override
                        public void onSuccess(String result) {
                            if (isShow) {
                                view.dismissLoadingDialog();
                                JSONObject jsonObject = JSON.parseObject(result);
                                // needPay false means the cancel went through and the screen
                                // returns to order creation. Needing payment only shows a message,
                                // and the user stays on this screen.
                                boolean flag = jsonObject.getBoolean("needPay");
                                if (!flag) {
                                    view.showErrorMsg("取消用车成功");
                                    view.backToCreateOrder();
                                } else {
                                    view.showErrorMsg("取消订单失败，现需要付费");
                                }
                            }
                        }

                        @Override
                        public void onError(ErrorInfo error) {
                            if (isShow) {
                                view.showErrorMsg("取消订单失败，请稍后重试" );
                                view.dismissLoadingDialog();
                            }
                        }
                    });
        }
    }

    @Override
    public void reCallOrder() {
        if (isEnable) {
            RecallOrderReq req = new RecallOrderReq();
            req.keyID = (mOrderParam.getSaleorderkeyid());
            req.saleOrderCreateTime = DateUtil.dateFormat(mOrderParam.getSaleordercreatetime().getTime(), "");
            NetWorkUtils.startByGateway(view.getActivityContext(), "https://gateway.example",
                    "CLTRANSPORTORDERSERVICE", null, "carpubapi/transportOrder/reCallOrderDetail", req,
                    CarUserRequestUtil.getUserRequest(), new ResponseCallback() {
                        @Override
                        public void onLoading() {
                            view.showLoadingDialog();
                        }

                        @Override
                        public void onSuccess(String result) {
                            view.dismissLoadingDialog();
                            view.reCallOrderDone();
                            view.showErrorMsg("继续叫车成功，请等待司机接单");
                        }

                        @Override
                        public void onError(ErrorInfo error) {
                            // The gateway's own error message is shown before the loading dialog
                            // is dismissed.
                            view.showErrorMsg(error.getMessage());
                            view.dismissLoadingDialog();
                        }
                    });
        }
    }

}
