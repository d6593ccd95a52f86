package com.na517.flight.util;

import android.text.TextUtils;

import com.na517.business.standard.model.AirTicketStandardOverVo;
import com.na517.business.standard.model.OutJudgeAirTicketStandardVo;
import com.na517.flight.activity.FlightCreateOrderActivity;
import com.na517.flight.data.res.CabinInfoVo;
import com.na517.flight.data.res.FlightInfo;
import com.na517.flight.data.res.FlightViolationModel;
import com.na517.flight.data.res.SubStandardCondition;
import com.na517.flight.model.FlightCommonPassenger;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Price and travel-standard rules over the flight list: the cheapest flights for the
 * lowest-price rule and the per-passenger standard results of the booking check.
 */
public class FlightStandarRuleMatch {

    /**
     * The first cabin's sale price, which the list shows as the flight's price; null when the
     * flight has no priced cabin.
     */
    private static BigDecimal getPrice(FlightInfo flightInfo) {
        if (flightInfo == null || flightInfo.getCabinsInfoList() == null || flightInfo.getCabinsInfoList().isEmpty()) {
            return null;
        }
        CabinInfoVo cabinInfoVo = flightInfo.getCabinsInfoList().get(0);
        return cabinInfoVo.PolicyInfo == null ? null : cabinInfoVo.PolicyInfo.SalePrice;
    }

    private static FlightInfo cheapest(List<FlightInfo> flights, FlightInfo exclude) {
        FlightInfo result = null;
        BigDecimal lowest = null;
        if (flights == null) {
            return null;
        }
        for (FlightInfo flightInfo : flights) {
            if (exclude != null && flightInfo == exclude) {
                continue;
            }
            if (exclude != null && !TextUtils.isEmpty(exclude.FlightNo) && exclude.FlightNo.equals(flightInfo.FlightNo)) {
                continue;
            }
            BigDecimal price = getPrice(flightInfo);
            if (price != null && (lowest == null || price.compareTo(lowest) < 0)) {
                lowest = price;
                result = flightInfo;
            }
        }
        return result;
    }

    /**
     * The cheapest flight of the list other than the one being booked, offered when the booked
     * flight cannot be sold.
     */
    public static FlightInfo getSecondLowPriceFlight(FlightInfo currentFlightInfo, List<FlightInfo> flightInfoList) {
        return cheapest(flightInfoList, currentFlightInfo);
    }

    /**
     * Stores the cheapest flight of the day for the booking screen (outbound or return leg). With
     * an empty list the chosen flight is taken.
     */
    public static void minDayFlight(FlightInfo selectFlightInfo, List<FlightInfo> flightInfoList, boolean isReturnFlight) {
        FlightInfo minFlight = cheapest(flightInfoList, null);
        if (minFlight == null) {
            minFlight = selectFlightInfo;
        }
        if (isReturnFlight) {
            FlightCreateOrderActivity.roundMinDayFlightInfo = minFlight;
        } else {
            FlightCreateOrderActivity.forwardMinDayFlightInfo = minFlight;
        }
    }

    /**
     * The cheapest flight that departs within ConditionValue minutes before or after the chosen
     * flight; without a usable window the cheapest flight of the whole list. The chosen flight is
     * returned when nothing is cheaper.
     */
    public static FlightInfo findMatchFlightStandar(SubStandardCondition condition, FlightInfo selectFlightInfo, List<FlightInfo> flightInfoList) {
        List<FlightInfo> candidates = new ArrayList<>();
        long window = -1;
        if (condition != null && !TextUtils.isEmpty(condition.ConditionValue)) {
            try {
                window = Long.parseLong(condition.ConditionValue.trim()) * 60 * 1000;
            } catch (NumberFormatException e) {
                window = -1;
            }
        }
        Date selectDate = parse(selectFlightInfo == null ? null : selectFlightInfo.getDepTime());
        if (flightInfoList != null) {
            for (FlightInfo flightInfo : flightInfoList) {
                if (window < 0 || selectDate == null) {
                    candidates.add(flightInfo);
                    continue;
                }
                Date depDate = parse(flightInfo.getDepTime());
                if (depDate != null && Math.abs(depDate.getTime() - selectDate.getTime()) <= window) {
                    candidates.add(flightInfo);
                }
            }
        }
        FlightInfo match = cheapest(candidates, null);
        BigDecimal selectPrice = getPrice(selectFlightInfo);
        BigDecimal matchPrice = getPrice(match);
        if (match == null || (selectPrice != null && matchPrice != null && matchPrice.compareTo(selectPrice) >= 0)) {
            return selectFlightInfo;
        }
        return match;
    }

    /**
     * Copies the standard check of each passenger onto the passenger: the outbound result (leg 1
     * or no leg given) into forwardViolationModel, the return result into roundViolationModel.
     * Passengers are matched by staff id.
     */
    public static void getStandardType(OutJudgeAirTicketStandardVo response, FlightInfo forwardFlightInfo, CabinInfoVo forwardSeatInfo,
                                       FlightInfo roundFlightInfo, CabinInfoVo roundSeatInfo, List<FlightCommonPassenger> passengerList) {
        if (response == null || response.airTicketStandardOverVos == null || passengerList == null) {
            return;
        }
        for (AirTicketStandardOverVo overVo : response.airTicketStandardOverVos) {
            if (overVo == null || overVo.StaffInfo == null) {
                continue;
            }
            for (FlightCommonPassenger passenger : passengerList) {
                if (passenger.staffTMCInfo == null || overVo.StaffInfo.StaffID == null
                        || !overVo.StaffInfo.StaffID.equals(passenger.staffTMCInfo.StaffID)) {
                    continue;
                }
                boolean isReturn = overVo.FlightType != null && overVo.FlightType != 1 && roundFlightInfo != null;
                if (isReturn && passenger.roundViolationModel == null) {
                    passenger.roundViolationModel = new FlightViolationModel();
                }
                if (!isReturn && passenger.forwardViolationModel == null) {
                    passenger.forwardViolationModel = new FlightViolationModel();
                }
                FlightViolationModel model = isReturn ? passenger.roundViolationModel : passenger.forwardViolationModel;
                model.isOverStandard = overVo.IsOver == 0 ? 0 : 1;
                model.maxControl = overVo.ControlType;
                model.isRelaApply = overVo.IsRelaApply;
                if (overVo.AirTicketTemplateVo != null) {
                    model.violationDetail = overVo.AirTicketTemplateVo.Template;
                    model.violationListDetail = overVo.AirTicketTemplateVo.StandardListTemplate;
                    model.violationDetailDetail = overVo.AirTicketTemplateVo.StandardDetailTemplate;
                }
                model.violationList.clear();
                if (overVo.subStandardConditionList != null) {
                    model.violationList.addAll(overVo.subStandardConditionList);
                }
                if (model.isOverStandard == 1) {
                    passenger.isOverStandard = 1;
                }
            }
        }
    }

    private static Date parse(String dateTime) {
        if (TextUtils.isEmpty(dateTime) || dateTime.length() < 16) {
            return null;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(dateTime.substring(0, 16));
        } catch (ParseException e) {
            return null;
        }
    }
}
