package com.na517.railway.business.response.model;

import java.io.Serializable;

/**
 * Prepay information handed to the cashier.
 */
public class PayResult implements Serializable {

    private static final long serialVersionUID = 1L;

    public String PrepayInfo;
}
