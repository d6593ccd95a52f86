/*
 * Loads the flight order list through FlightDataManager for the given activity and request. It
 * shows a loading dialog while the request runs and dismisses it on both success and error. The
 * view then gets either the result or an error message. getOrderDetailParamas and getOrderDetail
 * have empty bodies and do nothing.
 */
package com.na517.flight.presenter.impl;

import android.support.v4.app.FragmentActivity;

import com.na517.flight.data.FlightDataManager;
import com.na517.flight.data.interfaces.FlightDataResponse;
import com.na517.flight.data.req.OrderListRequest;
import com.na517.flight.data.res.OrderListResult;
import com.na517.flight.presenter.FlightOrderListFragmentContract;
import com.tools.common.presenter.AbstractPresenter;

public class FlightOrderListPresenter extends AbstractPresenter<FlightOrderListFragmentContract.View> implements FlightOrderListFragmentContract.Presenter {

    @Override
    public void getOrderDetailParamas(String orderId, int orderStatus) {
    }

    @Override
    public void getFlightOrderListData(FragmentActivity activity, OrderListRequest request) {
        FlightDataManager.getInstance().getFlightOrderListData(activity, request, new FlightDataResponse<OrderListResult>() {
            @Override
            public void onLoading() {
                view.showLoadingDialog();
            }

            @Override
            public void onSuccess(OrderListResult orderListResult) {
                view.dismissLoadingDialog();
                // A null result is treated as a failure and shows the fixed message instead of an
                // empty list.
                if (orderListResult != null) {
                    view.showFlightOrderListData(orderListResult);
                } else {
                    view.showErrorView("获取数据失败,请稍后再试");
                }
            }

            @Override
            public void onError(String errorMsg) {
                view.dismissLoadingDialog();
                // The error message from the data layer is passed straight to the view.
                view.showErrorView(errorMsg);
            }
        });

    }

    @Override
    public void getOrderDetail(int orderBusinessType) {
    }
}
