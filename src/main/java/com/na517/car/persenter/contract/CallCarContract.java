package com.na517.car.persenter.contract;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;

import com.na517.car.model.response.QueryBuyOrderInfoRes;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;
import com.tools.map.model.LatLngModel;

/**
 * Contract between the ride-calling screen and its presenter.
 */
public interface CallCarContract {
    interface IView extends BaseView {

        void initMapView(LatLngModel center);

        void onQueryOrderStatusFail();

        void onCallCarDone();

        /**
         * 促单彩蛋加载完成， 弹窗
         */
        void onPollDataEnable();

        /**
         * The tip text is passed through to the view as given.
         */
        void refershOrderStatus(String tip);

        void reCallOrderDone();

        /**
         * 该时段已满，请更换时间预约
         */
        void refreshHaveNoCarView();

        void refreshStartTimeView(boolean isTomorrow, SpannableStringBuilder startTime);

        void refreshBookTimeView(boolean isBook);

        /**
         * 返回创建订单页面
         */
        void backToCreateOrder();

        /**
         * 进行中的订单 继续进入订单状态
         */
        void continueOrder(QueryBuyOrderInfoRes saledOrderDetailRes);

        /**
         * Lets the presenter reach a Context through the view instead of keeping its own.
         */
        Context getActivityContext();

    }

    interface IPresenter extends BasePresenter<IView> {

        void start(Bundle savedInstanceState);

        void queryOrderStatus();

        void startPollOrder();

        /**
         * isShow is true for a cancel the user confirms: it shows the loading and the result, and
         * goes back to order creation once cancelled. With false the order is cancelled quietly.
         */
        void cancelOrder(boolean isShow);

        void reCallOrder();
    }
}
