/*
 * Pairs the cabin screen's view with its presenter. reqCabinList takes a flight plus class,
 * booking and leg codes. getReturnAndChangeRule takes one cabin together with its flight. The view
 * receives a list of CabinInfoVo and a RefundEndorseModel, and offers a centred loading indicator
 * to show or dismiss around those requests.
 */
package com.na517.flight.presenter;

import com.na517.flight.data.res.CabinInfoVo;
import com.na517.flight.data.res.FlightInfo;
import com.na517.flight.data.res.RefundEndorseModel;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

import java.util.List;

/**
 * 舱位列表：查询航班舱位、查询舱位退改规则
 */
public interface IFlightCabinContract {

    interface View extends BaseView {

        void showCabinList(List<CabinInfoVo> cabinInfoList);

        void showCenterLoadingView();

        void dismissCenterLoadingView();

        void showReturnAndChangeRules(RefundEndorseModel refundEndorseModel);
    }

    interface Presenter extends BasePresenter<View> {

        /**
         * @param seatClass 舱位等级
         * @param orderType 预订类型（因公/因私）
         * @param flightWay 航程类型（单程/去程/返程）
         */
        void reqCabinList(FlightInfo flight, int seatClass, int orderType, int flightWay);

        void getReturnAndChangeRule(CabinInfoVo cabinInfo, FlightInfo flight);
    }
}
