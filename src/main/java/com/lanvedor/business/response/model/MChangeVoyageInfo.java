/*
 * One leg of a changed voyage: flight, cabin, carrier and both endpoints as codes and display
 * names, with VoyageType as a bare int code.
 */
package com.lanvedor.business.response.model;

import java.io.Serializable;

public class MChangeVoyageInfo implements Serializable {
    public String ArrAirportCh;
    public String ArrCity;
    public String ArrCityCh;
    /**
     * Times are plain strings, so ordering or comparing legs needs parsing first.
     */
    public String ArrTime;
    public String Cabin;
    public String CabinName;
    public String Carrier;
    public String CarrierName;
    public String DeptAirportCh;
    public String DeptCity;
    public String DeptCityCh;
    public String DeptTime;
    public String DstJetquay;
    public String FlightNo;
    public String OrgJetquay;
    public String SubProductId;
    public int VoyageType;
}
