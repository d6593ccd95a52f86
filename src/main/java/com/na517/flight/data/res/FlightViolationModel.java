package com.na517.flight.data.res;

import java.io.Serializable;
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
    public Map<String, String> overStandardDetailMap;
    public List<Object> violationList;
    public String isRelaApply;
    public String standardId;
    public int IsLowestStandar;
    public int IsLowestPrice;
}
