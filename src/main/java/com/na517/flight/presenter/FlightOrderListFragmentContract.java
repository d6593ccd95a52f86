/*
 * Contract for the flight order list screen. The presenter loads list data for a FragmentActivity
 * from an OrderListRequest and fetches order detail, answering through View callbacks.
 * getOrderDetail takes only an order type, unlike getOrderDetailParamas, so it cannot identify an
 * order from its arguments alone.
 */
package com.na517.flight.presenter;

import android.support.v4.app.FragmentActivity;

import com.na517.flight.data.req.OrderListRequest;
import com.na517.flight.data.res.OrderListResult;
import com.na517.flight.data.res.RefundResponse;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

/**
 * 机票订单列表
 */

public interface FlightOrderListFragmentContract {

    interface Presenter extends BasePresenter<View> {

        void getFlightOrderListData(FragmentActivity context, OrderListRequest orderListRequest);

        void getOrderDetailParamas(String orderId, int orderType);

        void getOrderDetail(int orderType);

    }

    interface View extends BaseView {

        void showFlightOrderListData(OrderListResult orderListBean);

        void setOrderDetailParams();

        void showOrderDetail(RefundResponse bean);

    }

}
