package com.na517.flight.presenter;

import android.content.Context;

import com.na517.publiccomponent.model.MiddleWareCity;
import com.tools.common.activity.ParentActivity;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

import java.util.ArrayList;

/**
 * 机票查询首页：出发/返回日期、查询航班
 */
public interface FlightSearchActivityContract {

    interface View extends BaseView {

        /**
         * @param date 显示在日期下方一行的文字（星期）
         * @param week 显示在大号日期处的文字（月日）
         */
        void showStartDate(String date, String week);

        void showEndDate(String date, String week, int numberOfDaysDifference);

        void hideRoundBtn();
    }

    interface Presenter extends BasePresenter<View> {

        /**
         * Departure date from the last search, or tomorrow when none is kept or it has passed.
         */
        void initSearchDate(Context context);

        void initSearchDate(int year, int month, int day);

        /**
         * @param backDate "yyyy-M-d"; null keeps the current return date
         * @param context  kept for the saved-date lookup; may be null
         */
        void initBackDate(String backDate, Context context);

        /**
         * @return "yyyy-MM-dd"
         */
        String getSearchDate();

        /**
         * @return "yyyy-MM-dd"
         */
        String getBackDate();

        void getFileConfig();

        void goFlightList(ParentActivity context, MiddleWareCity depCity, MiddleWareCity arrCity, int voyageType,
                          ArrayList<String> historyCityList);
    }
}
