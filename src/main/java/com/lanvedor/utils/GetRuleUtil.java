package com.lanvedor.utils;

import com.na517.flight.util.FlightUtils;

/**
 * Refund/change fee texts from a commission rule string, as the flight module parses them
 * (FlightUtils.getRule).
 */
public class GetRuleUtil {

    public static String[] getRule(String commissionRule) {
        return FlightUtils.getRule(commissionRule);
    }
}
