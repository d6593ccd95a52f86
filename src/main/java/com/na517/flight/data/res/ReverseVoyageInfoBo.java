/*
 * Serializable flight-leg record with the same field names as MChangeVoyageInfo, except that it
 * has no VoyageType or CabinName.
 */
package com.na517.flight.data.res;

import java.io.Serializable;

public class ReverseVoyageInfoBo implements Serializable {
    public String CarrierName;
    public String FlightNo;
    public String DeptTime;
    public String ArrTime;
    public String DeptAirportCh;
    public String DeptCityCh;
    public String DstJetquay;
    public String ArrAirportCh;
    public String OrgJetquay;
    public String ArrCityCh;
    public String Carrier;
    public String DeptCity;
    public String ArrCity;
    public String Cabin;
    public String SubProductId;
}
