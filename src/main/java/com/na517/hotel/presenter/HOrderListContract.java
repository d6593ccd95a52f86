/*
 * Connects an order list screen to a presenter that loads orders page by page from the network. It
 * hands each batch to showOrderList, with the loading view shown and dismissed around requests.
 */
package com.na517.hotel.presenter;

import android.support.v4.app.FragmentActivity;

import com.na517.hotel.data.bean.HotelOrderListRes;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

import java.util.List;

public interface HOrderListContract {

    interface View extends BaseView {

        void showLoadingView();

        void dismissLoadingView();

        void showOrderList(List<HotelOrderListRes> datas);
    }

    interface Presenter extends BasePresenter<View> {

        /**
         * 请求酒店订单列表
         * @param context
         * @param orderId 最后一条数据的id，用于分页
         * @param type 点击的tab类型
         * @param isPullRefresh 是否是上拉刷新
         */
        void reqHotelListFromNet(FragmentActivity context, String orderId, int type, boolean isPullRefresh);

        /**
         * Sets the paging cursor that reqHotelListFromNet otherwise receives as its orderId
         * argument, without starting a request.
         */
        void setLastOrderId(String orderId);
    }
}
