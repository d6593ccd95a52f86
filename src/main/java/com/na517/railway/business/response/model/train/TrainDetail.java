/*
 * Serializable timetable of one train: its stations, its departure and arrival dates and times,
 * its duration and its list of seat classes.
 */
package com.na517.railway.business.response.model.train;

import java.io.Serializable;
import java.util.List;

/**
 * Timetable and seats of one train.
 */
public class TrainDetail implements Serializable {

    private static final long serialVersionUID = 1L;

    public String startStation;
    public String stopStation;
    public String begainStation;
    public String endStation;
    /**
     * Dates and times are separate strings.
     */
    public String depDate;
    public String depTime;
    public String arrDate;
    public String arrTime;
    public String railwayDuringTime;
    public List<SeatType> seatTypeList;
}
