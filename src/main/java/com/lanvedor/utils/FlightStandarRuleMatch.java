package com.lanvedor.utils;

import com.lanvedor.business.response.model.CabinInfo;
import com.lanvedor.business.response.model.FlightInfo;
import com.lanvedor.business.response.model.PolicyInfo;
import com.lanvedor.business.response.model.SeatInfo;
import com.lanvedor.business.response.model.SubStandardCondition;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Flight travel-standard texts and the lowest-price choices of the flight list.
 */
public class FlightStandarRuleMatch {

    /**
     * "name：value" of one standard condition; with a colour other than 0 (RGB) the value is
     * wrapped in an HTML font tag of that colour.
     */
    public static String generateSelfUnmatchRuleDescribe(SubStandardCondition condition, int color) {
        if (condition == null) {
            return "";
        }
        String value = condition.ConditionValue == null ? "" : condition.ConditionValue;
        if (color != 0) {
            value = String.format("<font color=\"#%06X\">%s</font>", color & 0xFFFFFF, value);
        }
        return (condition.ConditionName == null ? "" : condition.ConditionName) + "：" + value;
    }

    /**
     * Plain "name：value" of a condition the booking does not meet.
     */
    public static String generateUnmatchRuleDescribe(SubStandardCondition condition) {
        return generateSelfUnmatchRuleDescribe(condition, 0);
    }

    /**
     * The lowest-priced flight of the day's list (the selected one when the list is empty).
     */
    public static FlightInfo minDayFlight(FlightInfo selected, List<FlightInfo> flights, boolean isReturn) {
        FlightInfo min = selected;
        if (flights != null) {
            for (FlightInfo flight : flights) {
                if (min == null || lowestPrice(flight) < lowestPrice(min)) {
                    min = flight;
                }
            }
        }
        return min;
    }

    /**
     * The flight that meets the standard (the day's lowest price), with its cheapest cabin moved
     * first.
     */
    public static FlightInfo findMatchFlightStandar(ArrayList<SubStandardCondition> conditions, FlightInfo selected,
                                                    List<FlightInfo> flights) {
        FlightInfo match = minDayFlight(selected, flights, false);
        if (match != null && match.Cabins != null && match.Cabins.size() > 1) {
            CabinInfo cheapest = match.Cabins.get(0);
            for (CabinInfo cabin : match.Cabins) {
                if (lowestPrice(cabin) < lowestPrice(cheapest)) {
                    cheapest = cabin;
                }
            }
            match.Cabins.remove(cheapest);
            match.Cabins.add(0, cheapest);
        }
        return match;
    }

    /**
     * The seat to book from a cabin: its airport fee and fuel tax, and its policies with the
     * cheapest one chosen.
     */
    public static SeatInfo convertCabinInfoToSeatInfo(CabinInfo cabin) {
        SeatInfo seat = new SeatInfo();
        seat.AduFee = cabin.AduFee;
        seat.AduTax = cabin.AduTax;
        seat.PolicyInfo = cabin.Policys == null ? new ArrayList<PolicyInfo>() : cabin.Policys;
        double lowest = Double.MAX_VALUE;
        for (int i = 0; i < seat.PolicyInfo.size(); i++) {
            PolicyInfo policy = seat.PolicyInfo.get(i);
            if (policy != null && policy.SalePrice > 0 && policy.SalePrice < lowest) {
                lowest = policy.SalePrice;
                seat.policyIndex = i;
            }
        }
        if (lowest != Double.MAX_VALUE) {
            seat.AduTicketPrice = BigDecimal.valueOf(lowest);
        }
        return seat;
    }

    private static double lowestPrice(FlightInfo flight) {
        double lowest = Double.MAX_VALUE;
        if (flight != null && flight.Cabins != null) {
            for (CabinInfo cabin : flight.Cabins) {
                lowest = Math.min(lowest, lowestPrice(cabin));
            }
        }
        return lowest;
    }

    private static double lowestPrice(CabinInfo cabin) {
        double lowest = Double.MAX_VALUE;
        if (cabin != null && cabin.Policys != null) {
            for (PolicyInfo policy : cabin.Policys) {
                if (policy != null && policy.SalePrice > 0 && policy.SalePrice < lowest) {
                    lowest = policy.SalePrice;
                }
            }
        }
        return lowest;
    }
}
