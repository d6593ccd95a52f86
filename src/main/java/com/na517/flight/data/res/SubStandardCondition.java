package com.na517.flight.data.res;

import java.io.Serializable;

/**
 * One condition of the flight travel standard, e.g. the lowest-price rule: ConditionValue holds
 * the number of minutes before and after the chosen departure within which the cheapest flight
 * has to be booked.
 */
public class SubStandardCondition implements Serializable {
    public int ConditionType;
    public String ConditionName;
    public String ConditionValue;
    public int ControlType;
}
