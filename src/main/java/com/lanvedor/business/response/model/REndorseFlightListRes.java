/*
 * One flight offered for endorsement: cities, airports, terminals and times as text, with Discount
 * and HighPrice as doubles.
 */
package com.lanvedor.business.response.model;

import java.io.Serializable;

public class REndorseFlightListRes implements Serializable {
    public String AirplaneSize;
    public String ArrAirportCH;
    public String ArrCityCH;
    public String ArriveTerminal;
    public String ArriveTime;
    public String CarrierCH;
    public double Discount;
    public String FlightNo;
    public String FromAirportCH;
    public String FromCityCH;
    public double HighPrice;
    public String NewCabinMsg;
    public String PlaneStyle;
    /**
     * StopOver is a primitive boolean, so a missing value reads as false.
     */
    public boolean StopOver;
    public String TakeOffTerminal;
    public String TakeOffTime;
    public String airlinePicture;
}
