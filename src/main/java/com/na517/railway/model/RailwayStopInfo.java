package com.na517.railway.model;

import java.io.Serializable;

/**
 * A stop of a train: arrival, departure, stay and its tag (-1 before the trip, 0 on it, 1 after).
 */
public class RailwayStopInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public String stationName;
    public String arrivalTime;
    public String setOffTime;
    public int stationStayTime;
    public int stationTag;
}
