/*
 * Serializable bundle of common passengers, a contacter, insurance products and an isNeedSave
 * flag.
 */
package com.na517.flight.model;

import com.na517.flight.data.res.InsuranceProductInfo;

import java.io.Serializable;
import java.util.List;

public class OrderSave implements Serializable {
    public List<FlightCommonPassenger> commonPassengers;
    public FlightCommonPassenger contacter;
    public boolean isNeedSave;
    public List<InsuranceProductInfo> insuranceProductInfos;
}
