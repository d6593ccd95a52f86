/*
 * One stop-over: the stop's airport and city info, plus string times for the mid-route arrival and
 * take-off.
 */
package com.na517.flight.data.res;

import java.io.Serializable;

public class StopOverInfo implements Serializable {
    public AirportCityInfo stopAirportCityInfo;

    public AirportCityInfo getStopAirportCityInfo() {
        return stopAirportCityInfo;
    }

    public void setStopAirportCityInfo(AirportCityInfo stopAirportCityInfo) {
        this.stopAirportCityInfo = stopAirportCityInfo;
    }
    /**
     * Unlike stopAirportCityInfo, the two time fields have no accessors and are used directly.
     */
    public String MidArrTime;
    public String MidTakeOffTime;
}
