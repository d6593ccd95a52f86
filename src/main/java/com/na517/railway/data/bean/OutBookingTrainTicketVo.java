package com.na517.railway.data.bean;

import java.io.Serializable;

/**
 * Answer of a change-order booking (addOrderNew).
 */
public class OutBookingTrainTicketVo implements Serializable {

    private static final long serialVersionUID = 1L;

    public String orderID;
    public boolean success;
    public String msg;
}
