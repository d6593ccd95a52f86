/*
 * Drives a train seat-selection screen: it holds the departure date being shown, loads train
 * details for that date through RailwayDataManager, and passes results, errors, the day label and
 * tips to the view. getTrainDetailDataFormNet sets mCurDate from the request's DepDate.
 * preDayOperator and afterDayOperator step that date, and analyCalendarData replaces it; each then
 * rewrites DepDate and fetches again. A fetch or calendar pick must therefore come before either
 * step method reads mCurDate. Passenger and insurance lists are mapped into order models from the
 * passenger and flight modules, and the start-time checks decide whether the view may create an
 * order.
 */
package com.na517.railway.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.tools.common.model.EnterCalendarParam;
import com.na517.railway.business.request.model.TrainDetailQueryRequest;
import com.na517.flight.data.res.InsuranceProductInfo;
import com.na517.flight.data.res.MInsuranceCompanyInfo;
import com.na517.flight.data.res.MProductPremiumLimit;
import com.na517.railway.business.response.model.train.InsureInfo;
import com.na517.railway.business.response.model.train.Passenger;
import com.na517.railway.business.response.model.train.TrainDetail;
import com.na517.railway.callback.TrainOrderDataResponse;
import com.na517.railway.data.RailwayDataManager;
import com.na517.railway.presenter.ETrainSelectSeatContract;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.na517.selectpassenger.model.StaffTMCInfo;
import com.na517.selectpassenger.model.response.CommonPassenger;
import com.na517.selectpassenger.model.response.PassengerCertInfo;
import com.tools.common.presenter.AbstractPresenter;
import com.tools.common.util.DateUtil;
import com.tools.common.util.TimeUtils;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ETrainSelectSeatPresenter extends AbstractPresenter<ETrainSelectSeatContract.View> implements ETrainSelectSeatContract.Presenter {

    /**
     * Shared singleton through which every network request here is sent.
     */
    RailwayDataManager mDataManager = RailwayDataManager.getInstance();

    /**
     * Parses and formats the yyyy-MM-dd strings carried in DepDate; parsed dates fall at local
     * midnight.
     */
    private final SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    /**
     * Departure date currently shown: null until a fetch or calendar pick parses a date, and read
     * by the day-stepping methods.
     */
    private Date mCurDate;

    public ETrainSelectSeatPresenter() {
        mDataManager = RailwayDataManager.getInstance();
    }


    @Override
    public void getTrainDetailDataFormNet(TrainDetailQueryRequest trainQueryRequest) {
        try {
            // A DepDate that fails to parse leaves mCurDate at its previous value, and the fetch
            // still goes ahead.
            mCurDate = mSimpleDateFormat.parse(trainQueryRequest.DepDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Loading is switched on before the request; onLoading does nothing, so
        // showTrainDetailData or notifyShowError are the only signals back to the view.
        view.notifyShowLoading(true);
        mDataManager.getTrainDetailDataFormNet(trainQueryRequest, new TrainOrderDataResponse<TrainDetail>() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(TrainDetail trainDetail) {
                view.showTrainDetailData(trainDetail);
            }

            @Override
            public void onError(String errorMessage) {
                view.notifyShowError(true);
            }
        });
    }


    /**
     * Splits on '-', pads a one-digit month or day with a leading zero and appends the text from
     * dateToWeek; an input ending in -3-5 gives a result starting with 03月05日. An empty or null
     * string, or one with fewer than three parts, gives an empty string. Integer.valueOf runs only
     * on one-character parts, so a non-numeric one throws NumberFormatException.
     */
    @Override
    public String convertDateAndShow(String depDate) {
        String retStr = "";
        if (!TextUtils.isEmpty(depDate)) {
            final String[] dateStr = depDate.split("-");
            if (dateStr.length >= 3) {
                if (dateStr[1].length() == 1 && Integer.valueOf(dateStr[1]) < 10) {
                    dateStr[1] = "0" + dateStr[1];
                }
                if (dateStr[2].length() == 1 && Integer.valueOf(dateStr[2]) < 10) {
                    dateStr[2] = "0" + dateStr[2];
                }
                retStr = dateStr[1] + "月" + dateStr[2] + "日 " + dateToWeek(depDate);
            }
        }
        return retStr;
    }

    /**
     * Parses the yyyy-MM-dd string into a Calendar and formats it with TimeUtils.getFormatTimeStr;
     * if parsing fails the calendar keeps the current time, so the text is for today.
     */
    @Override
    public String dateToWeek(String date) {
        Calendar cal = Calendar.getInstance();
        try {
            Date aNow = mSimpleDateFormat.parse(date);
            cal.setTime(aNow);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return TimeUtils.getFormatTimeStr(cal);
    }

    /**
     * Steps back one day only while mCurDate is not earlier than the current instant. Because
     * mCurDate sits at midnight, a shown date of today compares as earlier than now and gets the
     * toast, while tomorrow steps back to today.
     */
    @Override
    public void preDayOperator(TrainDetailQueryRequest trainDetailQueryRequest) {
        final Calendar calendar = Calendar.getInstance();
        if (mCurDate.compareTo(new Date()) >= 0) {
            calendar.setTime(mCurDate);
            // Calendar is lenient by default, so setting day 1 minus one rolls into the last day
            // of the previous month.
            calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) - 1);
            mCurDate = calendar.getTime();
            final String newDateStr = mSimpleDateFormat.format(mCurDate);
            final String[] strs = newDateStr.split("-");
            // The freshly formatted string is already zero-padded, so parts 1 and 2 are the month
            // and day as shown.
            view.setCenterDayText(strs[1] + "月" + strs[2] + "日 " + dateToWeek(newDateStr));
            trainDetailQueryRequest.DepDate = newDateStr;
            getTrainDetailDataFormNet(trainDetailQueryRequest);
        } else {
            view.showToast("当前时间已是最新!");
        }
    }

    /**
     * Steps forward one day only if the new midnight date is no later than now plus 179 days. The
     * limit keeps the current time of day, so a date exactly 179 days ahead passes and one 180
     * days ahead gets the toast.
     */
    @Override
    public void afterDayOperator(TrainDetailQueryRequest trainDetailQueryRequest) {
        final Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTime(mCurDate);
        mCalendar.set(Calendar.DATE, mCalendar.get(Calendar.DATE) + 1);
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, 179);
        c.getTime();
        if (mCalendar.getTime().compareTo(c.getTime()) <= 0) {
            mCurDate = mCalendar.getTime();
            final String newDateStr = mSimpleDateFormat.format(mCurDate);
            final String[] strs = newDateStr.split("-");
            view.setCenterDayText(strs[1] + "月" + strs[2] + "日 " + dateToWeek(newDateStr));
            trainDetailQueryRequest.DepDate = newDateStr;
            getTrainDetailDataFormNet(trainDetailQueryRequest);
        } else {
            view.showToast("明日无可定车票!");
        }
    }

    /**
     * Builds a zero-padded yyyy-MM-dd string from the picked year, month and day, so month 3 and
     * day 7 give -03-07, then stores it in the request and fetches. The fetch already parses this
     * date into mCurDate, and the parse below repeats it; the label uses the same padding as the
     * date string.
     */
    @Override
    public void analyCalendarData(EnterCalendarParam param, TrainDetailQueryRequest trainDetailQueryRequest) {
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

        final String date = stringBuffer.toString();

        trainDetailQueryRequest.DepDate = date;
        getTrainDetailDataFormNet(trainDetailQueryRequest);
        try {
            mCurDate = mSimpleDateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String monthStr = "" + param.month;
        String dayStr = "" + param.day;

        if (Integer.valueOf(monthStr) < 10) {
            monthStr = "0" + monthStr;
        }
        if (Integer.valueOf(dayStr) < 10) {
            dayStr = "0" + dayStr;
        }
        view.setCenterDayText(monthStr + "月" + dayStr + "日 " + dateToWeek(trainDetailQueryRequest.DepDate));
    }

    /**
     * Shows the out-of-service tip outside 06:30 to 22:30. Both ends are accepted: 22:30 passes,
     * while 22:31 and 06:29 do not. Inside those hours it applies the same rule as
     * contineSignApply. The whole hours from now to the old start time are truncated, so 47 hours
     * 59 minutes counts as 47, and a start already past gives a negative number. Under 48 hours,
     * the order is created only if DateUtil.isSameDate finds the old and new start dates the same;
     * otherwise showCannotCSTips is shown.
     */
    @Override
    public void checkTrainStartTime(Context mContext, Date oldStartDate, Date currentTrainStartDate) {
        Date currentDate = new Date();
        long oldStartDateTime = oldStartDate.getTime();
        long currentDateTime = currentDate.getTime();
        boolean isOutServiceTime = false;

        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTime(currentDate);
        int hour = mCalendar.get(Calendar.HOUR_OF_DAY);
        int min = mCalendar.get(Calendar.MINUTE);
        if (hour > 22 || hour < 6) {
            isOutServiceTime = true;
        } else if (hour == 22 && min > 30)
            isOutServiceTime = true;
        else if (hour == 6 && min < 30)
            isOutServiceTime = true;

        if (isOutServiceTime) {
            view.showTimeWithoutServiceTips();
        } else {
            // 1000 * 3600 is the number of milliseconds in an hour, and the int cast truncates
            // toward zero.
            int hours = (int) ((oldStartDateTime - currentDateTime) / (1000 * 3600));
            if (hours < 48) {
                if (!DateUtil.isSameDate(oldStartDate, currentTrainStartDate)) {
                    view.showCannotCSTips();
                } else {
                    view.createOrder();
                }
            } else {
                view.createOrder();
            }
        }
    }

    /**
     * 准备订单使用的乘客数据
     */
    @Override
    public List<CommonPassenger> obtainOrderPassngers(List<Passenger> trainPassengerList) {
        // Only checked passengers come back from the conversion. Each then has its over-standard,
        // approval and app-link fields cleared, isOverStandard set to 0 and isRelaApply to -1.
        List<CommonPassenger> orderPassengers = convertPassengerList(trainPassengerList);
        for (int i = 0; i < orderPassengers.size(); i++) {
            CommonPassenger commonPassenger = orderPassengers.get(i);
            commonPassenger.overBookingReason = "";
            commonPassenger.overStandardListDetail = "";
            commonPassenger.overStandardDetail = "";
            commonPassenger.overStandardDetailDetail = "";
            commonPassenger.isOverStandard = 0;
            commonPassenger.mainAppInfoID = "";
            commonPassenger.applyID = "";
            commonPassenger.thirdAppId = "";
            commonPassenger.isRelaApply = -1;
        }
        return orderPassengers;
    }

    /**
     * Maps each checked Passenger into a CommonPassenger and skips unchecked ones; a null list
     * throws NullPointerException. The ID number and type go into the top-level fields, a one-item
     * cert list and a FrequentPassenger. The same StaffTMCInfo object is attached to both the
     * CommonPassenger and its FrequentPassenger, so a change made through one is seen through the
     * other.
     */
    @Override
    public List<CommonPassenger> convertPassengerList(List<Passenger> passengerList) {
        List<CommonPassenger> commonPassengerList = new ArrayList<>();
        for (Passenger passenger : passengerList) {
            if (passenger.isChecked) {
                CommonPassenger commonPassenger = new CommonPassenger();
                commonPassenger.PassengerName = passenger.userName;
                commonPassenger.PassengerType = String.valueOf(passenger.passengerType);
                commonPassenger.PassengerIdType = String.valueOf(passenger.idsType);
                commonPassenger.PassengerIdNumber = passenger.userIds;
                commonPassenger.PassengerIdTypeNum = passenger.idsType;

                commonPassenger.passengerCertInfos = new ArrayList<>();
                PassengerCertInfo passengerCertInfo = new PassengerCertInfo();
                passengerCertInfo.passengerCertNum = passenger.userIds;
                passengerCertInfo.passengerCertTypeID = passenger.idsType;
                passengerCertInfo.passengerCertTypeName = passenger.idsTypeName;
                commonPassenger.passengerCertInfos.add(passengerCertInfo);

                commonPassenger.Birthday = passenger.birthDay;
                commonPassenger.Gender = passenger.sex;
                commonPassenger.Phone = passenger.phoneNumber;
                commonPassenger.keyId = passenger.keyID;
                // Only an isSeniorExecutive value of 1 marks the passenger as an executive.
                commonPassenger.IsExecutives = passenger.isSeniorExecutive == 1;

                StaffTMCInfo staffTMCInfo = new StaffTMCInfo();
                staffTMCInfo.StaffID = passenger.staffNo;
                staffTMCInfo.StaffName = passenger.userName;
                staffTMCInfo.UserNo = passenger.userNo;
                staffTMCInfo.DepartmentID = passenger.deptNo;
                staffTMCInfo.DepartmentName = passenger.deptName;
                staffTMCInfo.CompanyID = passenger.corpNo;
                staffTMCInfo.CompanyName = passenger.corpName;

                staffTMCInfo.IdentityCardType = passenger.idsType;
                staffTMCInfo.IdentityCardNO = passenger.userIds;
                staffTMCInfo.PhoneNum = passenger.phoneNumber;
                commonPassenger.staffTMCInfo = staffTMCInfo;

                commonPassenger.passenger = new FrequentPassenger();
                commonPassenger.passenger.keyId = passenger.keyID;
                commonPassenger.passenger.PassengerNameCh = passenger.userName;
                commonPassenger.passenger.PassengerTypeID = passenger.passengerType;
                commonPassenger.passenger.PassengerTypeName = passenger.passengerTypeName;
                commonPassenger.passenger.passengerCertTypeID = passenger.idsType;
                commonPassenger.passenger.passengerCertTypeName = passenger.idsTypeName;
                commonPassenger.passenger.passengerCertNum = passenger.userIds;
                commonPassenger.passenger.passengerGender = passenger.sex;
                commonPassenger.passenger.passengerBirth = passenger.birthDay;
                commonPassenger.passenger.passengerPhone = passenger.phoneNumber;
                commonPassenger.passenger.StaffInfo = staffTMCInfo;
                commonPassenger.passenger.UserNo = passenger.userNo;

                commonPassengerList.add(commonPassenger);
            }
        }
        return commonPassengerList;
    }

    /**
     * A null list gives an empty result. Each InsureInfo becomes one product with a one-entry
     * premium-limit list whose SaleFee is a BigDecimal built from salePrice; salePrice is also
     * stored in InsuranFeeDistrict.
     */
    @Override
    public List<InsuranceProductInfo> convertInsuranceList(List<InsureInfo> insureInfo) {
        List<InsuranceProductInfo> insuranceProductInfos = new ArrayList<>();
        if (insureInfo != null) {
            for (InsureInfo info : insureInfo) {
                InsuranceProductInfo insuranceProductInfo = new InsuranceProductInfo();
                insuranceProductInfo.APPInsureCommentAddress = info.appInsureCommentAddress;
                insuranceProductInfo.InsuranceCompanyInfo = new MInsuranceCompanyInfo();
                insuranceProductInfo.InsuranceCompanyInfo.CompanyName = info.insuranceCpyName;

                insuranceProductInfo.ProductPremiumLimitList = new ArrayList<>();
                MProductPremiumLimit mProductPremiumLimit = new MProductPremiumLimit();
                mProductPremiumLimit.KeyID = info.insuranceLimitID;
                mProductPremiumLimit.SaleFee = new BigDecimal(info.salePrice);
                insuranceProductInfo.ProductPremiumLimitList.add(mProductPremiumLimit);
                insuranceProductInfo.ProductID = info.produceId;
                insuranceProductInfo.InsuranFeeDistrict = info.salePrice;
                insuranceProductInfo.ProductName = info.insuranceProductName;
                insuranceProductInfo.InsuranceTypeName = info.insuranceTypeName;
                insuranceProductInfo.PCInsureCommentAddress = info.pcInsureCommentAddress;
                insuranceProductInfo.APPInsureCommentAddress = info.appInsureCommentAddress;
                insuranceProductInfo.SubInsuranceTypeName = info.subInsuranceTypeName;
                insuranceProductInfos.add(insuranceProductInfo);
            }
        }
        return insuranceProductInfos;
    }

    /**
     * Applies the same 48-hour and same-date rule as checkTrainStartTime, without the
     * service-hours check. For example, an old start 30 hours away with a new train on a different
     * date leads to showCannotCSTips.
     */
    @Override
    public void contineSignApply(Date oldStartDate, Date currentTrainStartDate) {
        Date currentDate = new Date();
        long oldStartDateTime = oldStartDate.getTime();
        long currentDateTime = currentDate.getTime();

        int hours = (int) ((oldStartDateTime - currentDateTime) / (1000 * 3600));
        if (hours < 48) {
            if (!DateUtil.isSameDate(oldStartDate, currentTrainStartDate)) {
                view.showCannotCSTips();
            } else {
                view.createOrder();
            }
        } else {
            view.createOrder();
        }
    }

}
