/*
 * Holds the pickup and drop-off details of a flight for a car booking, and checks whether a
 * booking time is allowed. createShuttleModelFromNet first normalizes the city, airport and
 * terminal names on the passed FlightInfoVo, writing them back into it. It then copies those
 * names, codes and formatted times into a new model. The two static checks return false and show a
 * toast when a time is more than three days ahead, already past, or too near.
 */
package com.na517.car.model.bean;

import android.text.TextUtils;

import com.na517.car.model.PoiAddressModel;
import com.na517.car.model.flight.FlightInfoVo;
import com.tools.common.util.DateUtil;
import com.tools.common.util.TimeUtils;
import com.tools.common.util.ToastUtils;

import java.io.Serializable;

/**
 * 接送信息保存对象
 */
public class ShuttleModel implements Serializable {
    /**
     * Planned departure in epoch milliseconds, taken from planDate by createShuttleModelFromNet;
     * setShuttleToEnable tests this value.
     */
    public long timeStart;
    public long timeArr;
    public String depCity;
    public String arrCity;
    public String depAirport;
    public String arrAirPort;
    /**
     * Filled from hTerminal after normalization, so a non-empty value ends in the terminal suffix;
     * createShuttleModelFromNet never sets orgjetquay, flightNo or poiAddressModel.
     */
    public String dstjetquay;//航站楼
    public String orgjetquay;
    public String depTime;
    public String depDate;
    public String arrTime;
    public String arrDate;
    public String depCode;
    public String arrCode;
    public String flightNo;//航班号
    public PoiAddressModel poiAddressModel;

    /**
     * Pickup check on an epoch-ms time, allowed from 50 minutes to 72 hours ahead; e.g. a landing
     * 2 hours away gives 7,200,000 ms, inside both bounds, so it returns true.
     */
    public static boolean setShuttleEnable(long plantTime) {
        boolean order = true;
        // 是否可以预约的时间点
        long timeInternal = plantTime - System.currentTimeMillis();
        // 72*60*60*1000 = 259,200,000 fits in an int, so the int product does not overflow before
        // the comparison widens it to long.
        if (timeInternal > 72 * 60 * 60 * 1000) {
            order = false;
            ToastUtils.showMessage("预约接机时间不能超过3天");
        } else if (plantTime < System.currentTimeMillis()) {
            order = false;
            ToastUtils.showMessage("该航班已降落");
        } else if ((plantTime - System.currentTimeMillis()) < 50 * 60 * 1000) {
            order = false;
            ToastUtils.showMessage("预约接机时间太近");
        }
        return order;
    }

    /**
     * Drop-off check on the model's timeStart, so the argument must be non-null; the lower bound
     * is 180 minutes (10,800,000 ms), so a flight 2 hours away fails with the too-close toast.
     */
    public static boolean setShuttleToEnable(ShuttleModel mShuttleInfo) {
        boolean IsorderTicket = true;
        // 是否可以预约的时间点
        long shuttleTimeInternal = mShuttleInfo.timeStart
                - System.currentTimeMillis();
        if (shuttleTimeInternal > 72 * 60 * 60 * 1000) {
            IsorderTicket = false;
            ToastUtils.showMessage("预约送机时间不能超过3天");
        } else if (mShuttleInfo.timeStart < System.currentTimeMillis()) {
            IsorderTicket = false;
            ToastUtils.showMessage("该航班已起飞");
        } else if ((mShuttleInfo.timeStart - System.currentTimeMillis()) < 180 * 60 * 1000) {
            IsorderTicket = false;
            ToastUtils.showMessage("预约送机时间太近不能叫车");
        }
        return IsorderTicket;
    }

    /**
     * Returns null for null input; arrCityName, depCityName, airportName, planDate and arrDate are
     * dereferenced without checks and must be non-null, while deptportName and hTerminal may be
     * empty.
     */
    public static ShuttleModel createShuttleModelFromNet(FlightInfoVo mFlightInfo) {
        ShuttleModel mShuttleModel = null;
        if (mFlightInfo != null) {
            mShuttleModel = new ShuttleModel();
            // Appends the city suffix only when it is missing, and writes the result back into the
            // input object.
            mFlightInfo.arrCityName = mFlightInfo.arrCityName.endsWith("市") ? mFlightInfo.arrCityName : mFlightInfo.arrCityName + "市";
            mFlightInfo.depCityName = mFlightInfo.depCityName.endsWith("市") ? mFlightInfo.depCityName : mFlightInfo.depCityName + "市";

            if (!TextUtils.isEmpty(mFlightInfo.deptportName)) {
                mFlightInfo.deptportName = mFlightInfo.deptportName.contains("机场") ? mFlightInfo.deptportName : mFlightInfo.deptportName + "机场";
            }
            if (!mFlightInfo.airportName.contains("机场")) {
                mFlightInfo.airportName += "机场";
            } else {//机场名后面带有航站楼时，拆出航站楼
                // Takes whatever follows the first airport suffix, e.g. "XX机场T3" gives "T3", which
                // becomes hTerminal and is then removed from airportName, leaving "XX机场".
                String hterminalTemp = mFlightInfo.airportName.substring(mFlightInfo.airportName.indexOf("机场") + 2);

                if (!TextUtils.isEmpty(hterminalTemp)) {
                    mFlightInfo.hTerminal = hterminalTemp;
                    mFlightInfo.airportName = mFlightInfo.airportName.replace(hterminalTemp, "");
                }

            }
            // Runs after the split, so both an extracted terminal and one already supplied get the
            // suffix, e.g. "T3" becomes "T3航站楼".
            if (!TextUtils.isEmpty(mFlightInfo.hTerminal)) {
                mFlightInfo.hTerminal = mFlightInfo.hTerminal.contains("航站楼") ? mFlightInfo.hTerminal : mFlightInfo.hTerminal + "航站楼";
            }

            mShuttleModel.arrCity = mFlightInfo.arrCityName;
            mShuttleModel.depCity = mFlightInfo.depCityName;
            mShuttleModel.arrAirPort = mFlightInfo.airportName;
            mShuttleModel.depAirport = mFlightInfo.deptportName;
            // The time strings use HH:mm and the date strings use MM月dd日, which drops the year;
            // timeStart and timeArr keep the full instants.
            mShuttleModel.arrTime = TimeUtils.getFormatTimeStr(mFlightInfo.arrDate.getTime(), "HH:mm");
            mShuttleModel.depTime = TimeUtils.getFormatTimeStr(mFlightInfo.planDate.getTime(), "HH:mm");
            mShuttleModel.arrDate = DateUtil.dateToStringFormat(mFlightInfo.arrDate, "MM月dd日");
            mShuttleModel.depDate = DateUtil.dateToStringFormat(mFlightInfo.planDate, "MM月dd日");
            mShuttleModel.dstjetquay = mFlightInfo.hTerminal;
            mShuttleModel.timeStart = mFlightInfo.planDate.getTime();
            mShuttleModel.timeArr = mFlightInfo.arrDate.getTime();
            mShuttleModel.arrCode= mFlightInfo.arrCode;
            mShuttleModel.depCode = mFlightInfo.depCode;
        }

        return mShuttleModel;
    }

    public static ShuttleModel createShuttleModelFromFlight(Object mFlightInfo) {
        return null;
    }

    public static ShuttleModel createShuttleModelFromOrder(Object mOrderInfo) {
        return null;
    }

    public static ShuttleModel createShuttleModelFromRefund(Object mRefundResponse) {
        return null;
    }

    public static ShuttleModel createShuttleModelFromREndorse(Object mChangeOrderDetailVo) {
        return null;
    }
}
