/*
 * Serializable result of checking a flight against travel standards. It holds over-standard and
 * lowest price flags as ints, control and emergency settings, violation text, an optional
 * application, and detail maps.
 */
package com.na517.flight.data.res;

import com.na517.business.standard.model.TSSubStandardCondition;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.List;
import java.util.HashMap;

public class FlightViolationModel implements Serializable {
    public int isOverStandard;
    public String StandardInfoKeyID;
    public int maxControl;
    public int isSupportEmergency;
    public String violationDetail;
    public String violationListDetail;
    public String violationDetailDetail;
    public int applyVisibleDays;
    public HashMap<String, String> templateMap;
    public ApplyInfo applyInfo;
    /**
     * LinkedHashMap keeps the detail entries in insertion order, unlike the HashMap used for
     * templateMap.
     */
    public LinkedHashMap<String, String> overStandardDetailMap;
    /**
     * Starts as an empty list, so it is non-null unless something later sets it to null.
     */
    public List<TSSubStandardCondition> violationList = new ArrayList<>();
    public int isRelaApply;
    public String standardId;
    public int IsLowestStandar;
    public int IsLowestPrice;
}
