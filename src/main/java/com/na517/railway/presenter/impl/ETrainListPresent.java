/*
 * Drives the train-list screen for one departure date held in mCurDate. getTrainListFromNet parses
 * the request's date into mCurDate and fetches trips through RailwayDataManager. On success it
 * fills each trip's seat summaries, gray flags and maximum seat count, then hands the result to
 * the view. preDayOperator, afterDayOperator and analyCalendarData move the date, write it back
 * into the request as yyyy-MM-dd, update the centre text and refetch. The day-step methods read
 * mCurDate, so a fetch or calendar pick must set it first.
 */
package com.na517.railway.presenter.impl;

import android.text.TextUtils;

import com.tools.common.model.EnterCalendarParam;
import com.na517.railway.business.request.model.TrainQueryRequest;
import com.na517.railway.business.response.model.train.RailwayTrip;
import com.na517.railway.business.response.model.train.SeatType;
import com.na517.railway.business.response.model.train.TrainQueryResult;
import com.na517.railway.callback.TrainOrderDataResponse;
import com.na517.railway.data.RailwayDataManager;
import com.na517.railway.presenter.ETrainListContract;
import com.tools.common.presenter.AbstractPresenter;
import com.tools.common.util.TimeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * mCurDate is null until a fetch or calendar pick parses a date. Both day-step methods dereference
 * it.
 */
public class ETrainListPresent extends AbstractPresenter<ETrainListContract.View> implements
        ETrainListContract.Presenter {

    /**
     * 获取当前日期
     */
    private Date mCurDate;
    /**
     * Formatter for the yyyy-MM-dd strings carried in DepDate. Parsing yields midnight of that day
     * in the default time zone.
     */
    private final SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    RailwayDataManager mDataManager = RailwayDataManager.getInstance();



    @Override
    public void getTrainListFromNet(TrainQueryRequest trainQueryRequest, boolean isShow) {
        try {
            // On a parse failure mCurDate keeps its previous value, and the fetch still proceeds.
            mCurDate=mSimpleDateFormat.parse(trainQueryRequest.DepDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (isShow) view.notifyShowLoading(true);
        mDataManager.getETrainListFromNet(trainQueryRequest, new TrainOrderDataResponse<TrainQueryResult>() {
            @Override
            public void onLoading() {

            }
            @Override
            public void onSuccess(TrainQueryResult trainQueryResult) {
                // Only the first four seat types get summary text, but every type counts toward
                // maxSeatNum. A null or empty seat list leaves maxSeatNum and the texts unset.
                for (RailwayTrip railwayTrip :
                        trainQueryResult.railwayTripsList) {

                    //当前可用最大的座位数
                    int maxSeatNum = 0;
                    if (railwayTrip.trainDetail.seatTypeList != null &&
                            !railwayTrip.trainDetail.seatTypeList.isEmpty()) {
                        for (int i = 0, size = railwayTrip.trainDetail.seatTypeList.size(); i < size; i++) {
                            SeatType seatType = railwayTrip.trainDetail.seatTypeList.get(i);
                            maxSeatNum = Math.max(maxSeatNum, seatType.seatTypeLeftTickets);
                            if (i == 0) {
                                // More than 20 left shows the seat name plus "有票". Twenty or fewer
                                // shows the exact count with "张", and 0 also grays the slot.
                                // Example: 5 left gives the name followed by "5张".
                                if (seatType.seatTypeLeftTickets > 20) {
                                    railwayTrip.seatInfoOne = seatType.seatTypeName + "有票";
                                } else {
                                    railwayTrip.seatInfoOne = seatType.seatTypeName + seatType.seatTypeLeftTickets + "张";
                                    if (seatType.seatTypeLeftTickets == 0)
                                        railwayTrip.isOneGray = true;
                                }
                            }
                            if (i == 1) {
                                if (seatType.seatTypeLeftTickets > 20) {
                                    railwayTrip.seatInfoTwo = seatType.seatTypeName + "有票";
                                } else {
                                    railwayTrip.seatInfoTwo = seatType.seatTypeName + seatType.seatTypeLeftTickets + "张";
                                    if (seatType.seatTypeLeftTickets == 0)
                                        railwayTrip.isTwoGray = true;
                                }

                            }
                            if (i == 2) {
                                if (seatType.seatTypeLeftTickets > 20) {
                                    railwayTrip.seatInfoThree = seatType.seatTypeName + "有票";
                                } else {
                                    railwayTrip.seatInfoThree = seatType.seatTypeName + seatType.seatTypeLeftTickets + "张";
                                    if (seatType.seatTypeLeftTickets == 0)
                                        railwayTrip.isThreeGray = true;
                                }
                            }
                            if (i == 3) {
                                if (seatType.seatTypeLeftTickets > 20) {
                                    railwayTrip.seatInfoFour = seatType.seatTypeName + "有票";
                                } else {
                                    railwayTrip.seatInfoFour = seatType.seatTypeName + seatType.seatTypeLeftTickets + "张";
                                    if (seatType.seatTypeLeftTickets == 0)
                                        railwayTrip.isFourGray = true;
                                }
                            }
                        }
                        //设置最大座位数
                        railwayTrip.maxSeatNum = maxSeatNum;
                    }
                }
                view.showTrainList(trainQueryResult);
            }

            // Failure is reported only through notifyShowError; the message text is not passed on.
            @Override
            public void onError(String errorMessage) {
                view.notifyShowError(true);
            }
        });
    }

    @Override
    public String convertDateAndShow(String depDate) {
        // Returns an empty string for empty input or for fewer than three dash-separated parts. A
        // single-digit month or day gets a leading zero, so month "3" and day "5" become "03月05日"
        // plus the weekday.
        if (TextUtils.isEmpty(depDate)) return "";
        String[] dateStr = depDate.split("-");
        if (dateStr.length < 3) {
            return "";
        }
        // A non-numeric part throws NumberFormatException, which is not caught here.
        if (dateStr[1].length() == 1 && Integer.valueOf(dateStr[1]) < 10) {
            dateStr[1] = "0" + dateStr[1];
        }
        if (dateStr[2].length() == 1 && Integer.valueOf(dateStr[2]) < 10) {
            dateStr[2] = "0" + dateStr[2];
        }
        return dateStr[1] + "月" + dateStr[2] + "日" + " " + dateToWeek(depDate);
    }

    @Override
    public String dateToWeek(String date) {
        //把字符转化为日期
        Calendar calendar = Calendar.getInstance();
        try {
            // If parsing fails, the calendar stays at the current moment, so today's weekday text
            // is returned.
            Date formatDate = mSimpleDateFormat.parse(date);
            calendar.setTime(formatDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return TimeUtils.getFormatTimeStr(calendar);
    }

    @Override
    public void preDayOperator(TrainQueryRequest trainQueryRequest) {
        Calendar cal = Calendar.getInstance();
        // Stepping back is allowed only while mCurDate is not before now. Because mCurDate is
        // midnight, today's date already compares earlier than now. Example: while tomorrow is
        // shown, the step moves to today; while today is shown, the toast appears instead.
        if (mCurDate.compareTo(new Date())>=0) {
            cal.setTime(mCurDate);
            // Calendar is lenient here, so stepping back from day 1 rolls over to the last day of
            // the previous month.
            cal.set(Calendar.DATE, cal.get(Calendar.DATE) - 1);
            mCurDate = cal.getTime();
            String dateStr=mSimpleDateFormat.format(mCurDate);
            String[] strs=dateStr.split("-");
            view.setCenterDayText(strs[1] + "月" + strs[2] + "日" + " " + dateToWeek(dateStr));
            trainQueryRequest.DepDate = dateStr;
            getTrainListFromNet(trainQueryRequest,true);
        } else {
            view.showToast("当前时间已是最新!");
        }
    }

    @Override
    public void afterDayOperator(TrainQueryRequest trainQueryRequest) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(mCurDate);
        // The step forward is applied first and then tested against now plus 179 days.
        // Calendar.add keeps the current time of day, so the limit lies later that day than the
        // midnight dates compared with it.
        cal.set(Calendar.DATE, cal.get(Calendar.DATE) + 1);
        mCurDate = cal.getTime();
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, 179);
        Date date = calendar.getTime();
        if (mCurDate.compareTo(date) <= 0) {
            String dateStr=mSimpleDateFormat.format(mCurDate);
            String[] strs=dateStr.split("-");
            view.setCenterDayText(strs[1] + "月" + strs[2] + "日" + " " + dateToWeek(dateStr));
            trainQueryRequest.DepDate= dateStr;
            getTrainListFromNet(trainQueryRequest,true);
        } else {
            // 超出可订范围，恢复为当前显示的日期
            cal.add(Calendar.DATE, -1);
            mCurDate = cal.getTime();
            view.showToast("明日无可定车票!");
        }
    }

    @Override
    public void analyCalendarData(EnterCalendarParam param, TrainQueryRequest trainQueryRequest) {

        // Builds yyyy-MM-dd with zero padding. The month is written as given, so it must be
        // 1-based to match the MM pattern. Example: month 7 and day 3 produce "-07-03" after the
        // year.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(param.year);
        stringBuffer.append("-");
        if (param.month < 10) {
            stringBuffer.append("0");
        }
        stringBuffer.append(param.month);
        stringBuffer.append("-");
        if (param.day < 10) {
            stringBuffer.append("0");
        }
        stringBuffer.append(param.day);
        String date=stringBuffer.toString();
        trainQueryRequest.DepDate=date;
        // The fetch runs before mCurDate is set below, but getTrainListFromNet parses DepDate into
        // mCurDate itself, so both end up on the same day.
        getTrainListFromNet(trainQueryRequest,true);
        try {
            mCurDate= mSimpleDateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Values below 10 get a leading zero, so the centre text matches the request date.
        String monthStr=param.month+"";
        String dayStr=param.day+"";
        if (Integer.valueOf(monthStr) < 10) {
            monthStr = "0" + monthStr;
        }
        if (Integer.valueOf(dayStr) < 10) {
            dayStr = "0" + dayStr;
        }
        view.setCenterDayText(monthStr + "月" + dayStr + "日" + " " + dateToWeek(trainQueryRequest.DepDate));
    }
}
