/*
 * Holds the departure and return dates of the search screen as Calendar values at midnight and
 * pushes them to the view after each change. initSearchDate(Context) should run first: it stores
 * the Context that getFileConfig needs and sets both dates, which showDates and the getters read.
 * Dates come in as "yyyy-M-d" strings or as year, month and day, and go out as "yyyy-MM-dd".
 * goFlightList stores the chosen cities and a colon-separated route history in SPUtils, then
 * starts NFlightListActivity with the query.
 */
package com.na517.flight.presenter.impl;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.na517.flight.activity.NFlightListActivity;
import com.na517.flight.data.req.QueryFlightParamVo;
import com.na517.flight.data.req.VoyageInfoReq;
import com.na517.flight.presenter.FlightSearchActivityContract;
import com.na517.publiccomponent.model.MiddleWareCity;
import com.tools.common.activity.ParentActivity;
import com.tools.common.presenter.AbstractPresenter;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.SPUtils;
import com.tools.common.util.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Flight search home: keeps the departure and return dates, remembers the searched route and opens
 * the flight list. Dates are kept as "yyyy-MM-dd".
 */
public class FlightSearchActivityPresenter extends AbstractPresenter<FlightSearchActivityContract.View>
        implements FlightSearchActivityContract.Presenter {

    private static final int MAX_HISTORY_CITY = 10;
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, so Sunday (1) maps to the first entry.
     */
    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * Set only by initSearchDate(Context); until then getFileConfig does nothing.
     */
    private Context mContext;
    private Calendar mSearchDate;
    private Calendar mBackDate;

    /**
     * Uses the departure date the user picked last time; a missing or past date becomes
     * tomorrow. The return date starts one day after departure.
     */
    @Override
    public void initSearchDate(Context context) {
        mContext = context;
        // today() is midnight, so a saved date equal to today is not before it and is kept. For
        // example, if today is the 10th, a saved 9th becomes the 11th and the return date the
        // 12th.
        Calendar tomorrow = today();
        tomorrow.add(Calendar.DATE, 1);
        Calendar saved = parse(new SPUtils(context).getValue("flight_select_start_date", ""));
        mSearchDate = (saved == null || saved.before(today())) ? tomorrow : saved;
        mBackDate = (Calendar) mSearchDate.clone();
        mBackDate.add(Calendar.DATE, 1);
        showDates();
    }

    /**
     * A departure picked on or after the return date moves the return date to the day after.
     */
    @Override
    public void initSearchDate(int year, int month, int day) {
        Calendar calendar = today();
        // The month argument is 1-based and Calendar months are 0-based, hence month - 1; the time
        // stays at midnight from today().
        calendar.set(year, month - 1, day);
        mSearchDate = calendar;
        // Example: with a return date of the 12th, a new departure on the 12th moves the return
        // date to the 13th; a departure on the 11th keeps the 12th.
        if (mBackDate == null || !mBackDate.after(mSearchDate)) {
            mBackDate = (Calendar) mSearchDate.clone();
            mBackDate.add(Calendar.DATE, 1);
        }
        showDates();
    }

    @Override
    public void initBackDate(String backDate, Context context) {
        // An empty or unparseable string keeps the previous return date, but the view is still
        // refreshed.
        Calendar calendar = parse(backDate);
        if (calendar != null) {
            mBackDate = calendar;
        }
        showDates();
    }

    @Override
    public String getSearchDate() {
        return format(mSearchDate);
    }

    @Override
    public String getBackDate() {
        return format(mBackDate);
    }

    /**
     * Builds that leave out round trips hide the round-trip button.
     */
    @Override
    public void getFileConfig() {
        // Needs both the Context from initSearchDate(Context) and an attached view; otherwise
        // nothing happens.
        if (mContext != null && view != null && PackageUtils.getPackageName(mContext).contains("htkg")) {
            view.hideRoundBtn();
        }
    }

    /**
     * Checks the cities, remembers the route (at most 10, newest first) and opens the list of the
     * outbound leg; a round trip (voyageType 2) carries the return segment as well.
     */
    @Override
    public void goFlightList(ParentActivity context, MiddleWareCity depCity, MiddleWareCity arrCity, int voyageType,
                             ArrayList<String> historyCityList) {
        if (depCity == null || arrCity == null) {
            ToastUtils.showMessage("请选择出发和到达城市");
            return;
        }
        // Cities are compared by code, so two entries with the same code are rejected even if
        // their names differ.
        if (TextUtils.equals(depCity.realmGet$code(), arrCity.realmGet$code())) {
            ToastUtils.showMessage("出发城市和到达城市不能相同");
            return;
        }
        SPUtils spUtils = new SPUtils(context);
        spUtils.setValue("flight_depart_city", depCity.realmGet$chineseName());
        spUtils.setValue("flight_arr_city", arrCity.realmGet$chineseName());

        String route = depCity.realmGet$chineseName() + "-" + arrCity.realmGet$chineseName();
        // The new route always goes first. Earlier entries follow in their order, skipping empty
        // ones and anything already added, until 10 are held. Example: route "A-B" with history
        // ["C-D", "A-B", ""] is stored as "A-B:C-D".
        ArrayList<String> history = new ArrayList<>();
        history.add(route);
        if (historyCityList != null) {
            for (String item : historyCityList) {
                if (!TextUtils.isEmpty(item) && !history.contains(item) && history.size() < MAX_HISTORY_CITY) {
                    history.add(item);
                }
            }
        }
        spUtils.setValue("flight_history_city", TextUtils.join(":", history));

        QueryFlightParamVo request = new QueryFlightParamVo();
        request.VoyageInfoList = new ArrayList<>();
        VoyageInfoReq forward = new VoyageInfoReq();
        forward.depCity = depCity.realmGet$code();
        forward.arrCity = arrCity.realmGet$code();
        forward.depDate = getSearchDate();
        forward.segmentIndex = 1;
        request.VoyageInfoList.add(forward);
        // Any voyageType other than 2 is sent as one-way, VoyageType 1, with only the outbound
        // segment.
        boolean isRound = voyageType == 2;
        if (isRound) {
            VoyageInfoReq back = new VoyageInfoReq();
            back.depCity = arrCity.realmGet$code();
            back.arrCity = depCity.realmGet$code();
            // The return segment swaps the two city codes and departs on the return date.
            back.depDate = getBackDate();
            back.segmentIndex = 2;
            request.VoyageInfoList.add(back);
        }
        request.VoyageType = isRound ? 2 : 1;

        Bundle bundle = new Bundle();
        bundle.putSerializable("FlightQueryRequest", request);
        bundle.putString("title", depCity.realmGet$chineseName() + " - " + arrCity.realmGet$chineseName());
        // roundFlag 1 is the outbound leg of a round trip, 0 a one-way search.
        bundle.putInt("roundFlag", isRound ? 1 : 0);
        IntentUtils.startActivity(context, NFlightListActivity.class, bundle);
    }

    /**
     * The date view shows the week day in the small line and the month and day in the large one.
     */
    private void showDates() {
        if (view == null) {
            return;
        }
        view.showStartDate(week(mSearchDate), monthDay(mSearchDate));
        // Counts whole days between the two midnights; for example, the 11th and the 13th give 2.
        int days = (int) ((mBackDate.getTimeInMillis() - mSearchDate.getTimeInMillis()) / (24L * 60 * 60 * 1000));
        view.showEndDate(week(mBackDate), monthDay(mBackDate), days);
    }

    private static Calendar today() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /**
     * Single-letter month and day fields also read zero-padded values; empty or unparseable input
     * gives null.
     */
    private static Calendar parse(String date) {
        if (TextUtils.isEmpty(date)) {
            return null;
        }
        try {
            Date parsed = new SimpleDateFormat("yyyy-M-d", Locale.CHINA).parse(date);
            Calendar calendar = today();
            calendar.setTime(parsed);
            return calendar;
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * A null Calendar gives an empty string, which is what getSearchDate and getBackDate return
     * before the dates are set.
     */
    private static String format(Calendar calendar) {
        return calendar == null ? "" : new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendar.getTime());
    }

    private static String monthDay(Calendar calendar) {
        return new SimpleDateFormat("MM月dd日", Locale.CHINA).format(calendar.getTime());
    }

    private static String week(Calendar calendar) {
        return WEEK[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }
}
