/*
 * Serializable record of one flight leg: carrier, flight number, times, airports with terminals,
 * cabin, and cities as display names and as codes, plus a VoyageType int and a sub-product id.
 */
package com.na517.flight.data.res;

import java.io.Serializable;

public class MChangeVoyageInfo implements Serializable {
    public int VoyageType;
    public String CarrierName;
    public String FlightNo;
    public String DeptTime;
    public String ArrTime;
    public String DeptAirportCh;
    public String OrgJetquay;
    public String ArrAirportCh;
    public String DstJetquay;
    public String CabinName;
    public String DeptCityCh;
    public String ArrCityCh;
    public String Carrier;
    public String DeptCity;
    public String ArrCity;
    public String Cabin;
    public String SubProductId;
}
