/*
 * Serializable cost center summary for an order detail. Every field is a single string except
 * staffNames, which is a list of names.
 */
package com.na517.flight.data.req;

import java.io.Serializable;
import java.util.List;

public class FlightOrderDetailCostCenterInfo implements Serializable {
    public String costCenterIDs;
    public String costCenterNames;
    public String costCenterPrices;
    public String costCenterRatios;
    public String accuntingName;
    public List<String> staffNames;
    public String subjectNames;
    public String costCenterNums;
    public String productType;
}
