package com.na517.flight.data.impl;

import com.na517.costcenter.model.CCCostCenterInfoVo;
import com.na517.flight.data.res.FlightInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds lists too large to pass in an Intent: the flights of the outbound and return lists, handed
 * from the flight list to the booking screen, and the cost centres chosen on the last booking,
 * read again when its approval is submitted. The lists live for the whole process, so each caller
 * clears its list before refilling it.
 */
public class FlightBigDataSingleton {

    private final List<FlightInfo> mForwardFlightInfoList = new ArrayList<>();
    private final List<FlightInfo> mRoundFlightInfoList = new ArrayList<>();
    private final List<CCCostCenterInfoVo> mPersonCostCenterList = new ArrayList<>();

    private FlightBigDataSingleton() {
    }

    private static class SingletonHolder {
        private static final FlightBigDataSingleton INSTANCE = new FlightBigDataSingleton();
    }

    public static FlightBigDataSingleton getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public List<FlightInfo> getForwardFlightInfoList() {
        return mForwardFlightInfoList;
    }

    public List<FlightInfo> getRoundFlightInfoList() {
        return mRoundFlightInfoList;
    }

    public List<CCCostCenterInfoVo> getPersonCostCenterList() {
        return mPersonCostCenterList;
    }
}
