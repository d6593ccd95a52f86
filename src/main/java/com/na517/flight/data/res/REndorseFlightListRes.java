/*
 * Serializable row for one flight: take-off and arrival times with airports and terminals, price
 * and cabin text, a numeric discount, carrier image and name, aircraft details, a stop-over flag
 * and city names.
 */
package com.na517.flight.data.res;

import java.io.Serializable;

public class REndorseFlightListRes implements Serializable {
    public String TakeOffTime;
    public String ArriveTime;
    public String FromAirportCH;
    public String TakeOffTerminal;
    public String ArrAirportCH;
    public String ArriveTerminal;
    public String HighPrice;
    public String NewCabinMsg;
    public double Discount;
    public String airlinePicture;
    public String CarrierCH;
    public String FlightNo;
    public String PlaneStyle;
    public String AirplaneSize;
    public boolean StopOver;
    public String FromCityCH;
    public String ArrCityCH;
}
