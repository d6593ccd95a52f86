/*
 * Declares the presenter and view pair for the apply-sign screen. The presenter checks the service
 * hours, the time left before departure, and whether any passenger is checked. It answers through
 * the view's tip or navigation callbacks.
 */
package com.na517.railway.presenter;

import android.content.Context;

import com.na517.railway.business.response.model.train.Passenger;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

import java.util.Date;
import java.util.List;

public interface EApplySignContract {

    interface Presenter extends BasePresenter<View> {
        /**
         * 判断当前时间是否 能够发起申签
         *
         * @param fromDate
         */
        void checkTrainStartTime(Context context, Date fromDate);

        /**
         * 是否有勾选乘机人
         *
         * @param passengerList
         * @return
         */
        boolean checkCheckedPassenger(List<Passenger> passengerList);

        /**
         * 进行补签
         */
        void contineApply(Date currentTrainStartDate);
    }

    interface View extends BaseView {
        /***
         * 停留当前页面, 距离开车时间不足45分钟
         */
        void showLackTimeTips();

        /**
         * 当前时间没有申签服务，需要在6:30至22:30之间申签
         */
        void showTimeWithoutServiceTips();

        void showToast(String msg);

        /**
         * EApplySignPresent calls this only when departure is at least 45 minutes away.
         */
        void enterApplySignSearch();
    }
}
