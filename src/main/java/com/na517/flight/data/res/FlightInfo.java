/*
 * Serializable flight from a search reply, as the flight list call parses it. It holds times,
 * fees, airports, airline, share and stop data, the aircraft, and the cabins on offer. Getters for
 * stops, aircraft and cabins create an empty value when the field is null and store it, so callers
 * can iterate without null checks. The two-argument time getters cut parts out of the time strings
 * and return an empty string when the text is too short.
 */
package com.na517.flight.data.res;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.math.BigDecimal;

public class FlightInfo implements Serializable {
    public BigDecimal BuildFee;
    public BigDecimal FuelFee;
    public AirportCityInfo depAirportCityInfo;
    public AirportCityInfo arrivalsAirportCityInfo;
    public String AirLineDescribe;
    public String FlightNo;
    public String ArrTime;
    public String DepTime;
    public String airlinePicture;
    /**
     * These minimum prices are double, while BuildFee and FuelFee above are BigDecimal.
     */
    public double RtTotalMinPrice;
    public double FlightMinPrice;
    public String AirLine;
    public String ActualFlightNo;
    public boolean IsShare;
    public List<StopOverInfo> stopInfoList;
    public AirplaneInfo airplaneInfo;
    public List<CabinInfoVo> cabinsInfoList;

    public AirportCityInfo getDepAirportCityInfo() {
        return depAirportCityInfo;
    }

    public AirportCityInfo getArrivalsAirportCityInfo() {
        return arrivalsAirportCityInfo;
    }

    public String getDepTime() {
        return DepTime;
    }

    public String getArrTime() {
        return ArrTime;
    }

    /**
     * Sets the field lazily: the first call on a null field stores a new empty list. Later callers
     * then share that same list and may add to it.
     */
    public List<StopOverInfo> getStopInfoList() {
        if (stopInfoList == null) {
            stopInfoList = new ArrayList<>();
        }
        return stopInfoList;
    }

    /**
     * Follows the same rule: a missing aircraft becomes a stored AirplaneInfo whose fields are all
     * null.
     */
    public AirplaneInfo getAirplaneInfo() {
        if (airplaneInfo == null) {
            airplaneInfo = new AirplaneInfo();
        }
        return airplaneInfo;
    }

    /**
     * A null cabin list is replaced by a stored empty list, so a reply without cabins iterates as
     * empty.
     */
    public List<CabinInfoVo> getCabinsInfoList() {
        if (cabinsInfoList == null) {
            cabinsInfoList = new ArrayList<>();
        }
        return cabinsInfoList;
    }

    public void setDepAirportCityInfo(AirportCityInfo depAirportCityInfo) {
        this.depAirportCityInfo = depAirportCityInfo;
    }

    public void setArrivalsAirportCityInfo(AirportCityInfo arrivalsAirportCityInfo) {
        this.arrivalsAirportCityInfo = arrivalsAirportCityInfo;
    }

    /**
     * Part of the departure time string: DepTime is "yyyy-MM-dd HH:mm", so (0, 10) is the date,
     * (5, 11) the month and day and (11, 16) the clock time.
     */
    public String getDepTime(int start, int end) {
        // Returns empty when DepTime is null or shorter than end. For example, with (11, 16) a
        // 16-character value gives its last five characters, while a 10-character value gives
        // empty. A negative start, or a start greater than end, still throws from substring.
        return DepTime == null || DepTime.length() < end ? "" : DepTime.substring(start, end);
    }

    /**
     * Applies the same null and length check to ArrTime before slicing.
     */
    public String getArrTime(int start, int end) {
        return ArrTime == null || ArrTime.length() < end ? "" : ArrTime.substring(start, end);
    }

    /**
     * 机型信息
     */
    public static class AirplaneInfo implements Serializable {
        public String PlaneType;
        public String aircraftType;
        public String AirplaneSize;
    }
}
