package com.na517.railway.presenter;

import com.tools.common.model.EnterCalendarParam;
import com.na517.railway.business.request.model.TrainQueryRequest;
import com.na517.railway.business.response.model.train.TrainQueryResult;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

public interface ETrainListContract {

    /**
     * Implementations keep the displayed departure date as state, so previous-day and next-day
     * steps move from the date last loaded, not from today.
     */
    interface Presenter extends BasePresenter<View> {

        /**
         * 获取车次列表
         *
         * @param trainQueryRequest
         * @param isShow 是否需要显示加载界面
         */
        public void getTrainListFromNet(TrainQueryRequest trainQueryRequest,boolean isShow);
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
         * @param trainQueryRequest
         */
        public void preDayOperator(TrainQueryRequest trainQueryRequest);

        /**
         * 往后一天添加数据
         *
         * @param trainQueryRequest
         */
        public void afterDayOperator(TrainQueryRequest trainQueryRequest);
        /**
         * Turns the date picked in the calendar into the request's departure date, reloads the
         * list and updates the header text.
         */
        public void analyCalendarData(EnterCalendarParam param,
                                      TrainQueryRequest trainQueryRequest);
    }

    /**
     * notifyShowLoading(true) is sent only when a load asks for it, and ETrainListPresent never
     * sends false, so the view must clear loading itself in showTrainList or notifyShowError.
     */
    interface View extends BaseView {
        /**
         * 设置当前日期
         *
         * @param text 显示的字符串
         */
        public void setCenterDayText(String text);

        void showToast(String msg);

        /**
         * 显示火车列表
         *
         * @param trainQueryResult
         */
        void showTrainList(TrainQueryResult trainQueryResult);

        /**
         *  处理加载界面
         * @param isShow
         */
        void notifyShowLoading(boolean isShow);

        /**
         * 处理网络错误标志
         *
         * @param isError
         */
        void notifyShowError(boolean isError);
    }
}
