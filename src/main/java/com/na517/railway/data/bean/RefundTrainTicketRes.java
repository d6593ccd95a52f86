/*
 * A serializable wrapper around one public list of RefundPassengerList entries, with no logic.
 */
package com.na517.railway.data.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Passengers of a refund order.
 */
public class RefundTrainTicketRes implements Serializable {

    private static final long serialVersionUID = 1L;

    public List<RefundPassengerList> refundTrainTicketPassengerList;
}
