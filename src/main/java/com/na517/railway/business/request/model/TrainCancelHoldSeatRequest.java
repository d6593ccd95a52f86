/*
 * Serializable body for cancelling an order: the order id plus the supplying department and the
 * booking user's company, staff number and name.
 */
package com.na517.railway.business.request.model;

import java.io.Serializable;

/**
 * Body of the held-seat and change-order cancellations.
 */
public class TrainCancelHoldSeatRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    public String orderID;
    public String supplyDeptName;
    public String bookingUserCorpNo;
    public String bookingStaffNo;
    public String bookingUserName;
}
