package com.na517.railway.business.request.model;

import java.io.Serializable;

/**
 * Body of hcppubapi/orderquery/queryLeftTicket: trains between two stations on one day.
 */
public class TrainQueryRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    public String StartStation;
    public String StopStation;
    public String DepDate;// yyyy-MM-dd
    public String SortType;
    public String TrainType;// e.g. "GC|D" for high-speed only, null for all
}
