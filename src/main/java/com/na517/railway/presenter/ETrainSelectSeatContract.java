/*
 * Declares the contract for a trip's seat-selection screen. The presenter loads a train's detail
 * for a request and moves the request's date a day back or forward, or to a calendar pick. It
 * formats that date for display and converts raw passenger and insurance records into the shared
 * passenger and insurance types. The view receives the date text, loading and error flags, the
 * loaded detail, and tips for a time outside service hours or a trip that cannot be changed.
 */
package com.na517.railway.presenter;

import android.content.Context;

import com.tools.common.model.EnterCalendarParam;
import com.na517.railway.business.request.model.TrainDetailQueryRequest;
import com.na517.flight.data.res.InsuranceProductInfo;
import com.na517.railway.business.response.model.train.InsureInfo;
import com.na517.railway.business.response.model.train.Passenger;
import com.na517.railway.business.response.model.train.TrainDetail;
import com.na517.selectpassenger.model.response.CommonPassenger;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

import java.util.Date;
import java.util.List;

public interface ETrainSelectSeatContract {
    /**
     * Date stepping and calendar handling mirror the train-list contract but are keyed on a
     * TrainDetailQueryRequest. This presenter adds passenger conversion and sign-apply checks that
     * take both the order's start time and the original train start time.
     */
    interface Presenter extends BasePresenter<View> {
        /**
         * 选择座位的数据
         */
        void getTrainDetailDataFormNet(TrainDetailQueryRequest trainDetailQueryRequest);
        /**
         * 日历显示
         *
         * @param strDepDate string (YYYY-MM-dd)
         * @return
         */
        public String convertDateAndShow(String strDepDate);
        /**
         * 时间texts 转 星期
         *
         * @param date string (YYYY-MM-dd)
         * @return
         */
        public String dateToWeek(String date);
        /**
         * 往前一天添加数据
         *
         * @param trainDetailQueryRequest
         */
        public void preDayOperator(TrainDetailQueryRequest trainDetailQueryRequest);

        /**
         * 往后一天添加数据
         *
         * @param trainDetailQueryRequest
         */
        public void afterDayOperator(TrainDetailQueryRequest trainDetailQueryRequest);
        /**
         * 日历处理
         * @param param
         * @param trainDetailQueryRequest
         */
        public void analyCalendarData(EnterCalendarParam param,
                                      TrainDetailQueryRequest trainDetailQueryRequest);

        /**
         * 乘客列表转换
         * @return
         */
        public List<CommonPassenger> convertPassengerList(List<Passenger> rawPassengerList);

        /**
         * 保险列表转换
         * @return
         */
        public List<InsuranceProductInfo> convertInsuranceList(List<InsureInfo> rawInsureList);


        /**
         * 获取要申签的订单订单信息
         *
         * @param canChoosePassenger
         */
        public List<CommonPassenger> obtainOrderPassngers(List<Passenger> canChoosePassenger);

        /**
         * 补签操作
         *
         * @param fromDate
         * @param trainNumber
         */
        void contineSignApply(Date fromDate, Date trainNumber);

        /**
         * 适应多乘车人
         * @param createOrderStartTime
         * @param orginTrainStartTime
         */
        public void checkTrainStartTime(Context context, Date createOrderStartTime, Date orginTrainStartTime);
    }

    /**
     * setCenterDayText, showToast and the loading and error notifiers have the same signatures as
     * those on the train-list view, so one screen layout can serve both.
     */
    interface View extends BaseView {
        /**
         * 设置当前日期
         * @param text 显示的字符串
         */
        public void setCenterDayText(String text);


        void showToast(String msg);
        /**
         *  处理加载界面
         * @param isShow
         */
        void notifyShowLoading(boolean isShow);

        /**
         * 处理网络错误情况
         * @param isError
         */
        void notifyShowError(boolean isError);

        /**
         * 处理车次信息
         * @param trainDetail
         */
        void showTrainDetailData(TrainDetail trainDetail);

        /**
         * Takes no parameters, so the order must be built from state the view already holds.
         */
        void createOrder();
        //当前时间不在服务时间内
        public void showTimeWithoutServiceTips();

        //无法改签
        public void showCannotCSTips();
    }
}
