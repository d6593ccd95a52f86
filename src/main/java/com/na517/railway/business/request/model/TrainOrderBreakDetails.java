package com.na517.railway.business.request.model;

import java.io.Serializable;

/**
 * One passenger's standard violation in an over-standard request.
 */
public class TrainOrderBreakDetails implements Serializable {

    private static final long serialVersionUID = 1L;

    public String staff;
    public String breakDetail;
    public String actualStandard;
}
