/*
 * Serializable flight: airline, number, plane size, times, origin and destination cities, airports
 * and terminals, stops, logo and cabins.
 */
package com.lanvedor.business.response.model;

import java.io.Serializable;
import java.util.ArrayList;

public class FlightInfo implements Serializable {
    public String AirLine;
    public String AirLineDescribe;
    public String AirplaneSizeDescribe;
    public String ArrTime;
    /**
     * Each cabin holds its own adult fee, tax and policies, so prices live per cabin rather than
     * per flight.
     */
    public ArrayList<CabinInfo> Cabins;
    public String DepDate;
    public String DepTime;
    public String DstAirPortDescribe;
    public String DstCity;
    public String DstCityDescribe;
    public String DstJetquay;
    public String FlightNo;
    public String OrgAirPortDescribe;
    public String OrgCity;
    public String OrgCityDescribe;
    public String OrgJetquay;
    public String StopCityDescribe;
    public String airlinePicture;
}
