package com.na517.railway.business.response.model.train;

import java.io.Serializable;

/**
 * One train of the search result; the seat summaries and grey flags are filled by the list presenters.
 */
public class RailwayTrip implements Serializable {

    private static final long serialVersionUID = 1L;

    public String trainNumber;
    public String trainType;
    public String startStation;
    public String stopStation;
    public String depTime;
    public String arrTime;
    public String railwayDuringTime;
    public float ticketMinimumFee;
    public int ticktesLeftNo;
    public int seatTypeLeftTickets;
    public String note;// not empty: the train cannot be booked
    public TrainDetail trainDetail;
    public int maxSeatNum;
    public String seatInfoOne;
    public String seatInfoTwo;
    public String seatInfoThree;
    public String seatInfoFour;
    public boolean isOneGray;
    public boolean isTwoGray;
    public boolean isThreeGray;
    public boolean isFourGray;
}
