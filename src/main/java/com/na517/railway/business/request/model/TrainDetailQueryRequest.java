package com.na517.railway.business.request.model;

import java.io.Serializable;

/**
 * Query for the seats of one train on one day.
 */
public class TrainDetailQueryRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    public String StartStation;
    public String StopStation;
    public String DepDate;// yyyy-MM-dd
    public String TrainCode;
}
