package com.na517.railway.business.response.model.train;

import java.io.Serializable;

/**
 * A seat class of a train with its price and tickets left.
 */
public class SeatType implements Serializable {

    private static final long serialVersionUID = 1L;

    public int seatType;
    public String seatTypeName;
    public float seatPrice;
    public int seatTypeLeftTickets;
}
