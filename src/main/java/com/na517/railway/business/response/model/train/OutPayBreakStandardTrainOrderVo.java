/*
 * Serializable answer to an over-standard payment: whether it succeeded, a message, and whether a
 * handling person is needed.
 */
package com.na517.railway.business.response.model.train;

import java.io.Serializable;

/**
 * Answer of payBreakStandardTrainOrder.
 */
public class OutPayBreakStandardTrainOrderVo implements Serializable {

    private static final long serialVersionUID = 1L;

    public boolean success;
    public boolean needHandPerson;
    public String msg;
}
