package com.na517.railway.business.response.model.train;

import java.io.Serializable;

/**
 * Clearing (payment) permissions of the company and of the staff member for an order.
 */
public class ClearingInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public int companyClearingType;
    public int staffClearingType;
}
