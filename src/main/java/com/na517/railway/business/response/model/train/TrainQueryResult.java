package com.na517.railway.business.response.model.train;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of queryLeftTicket: the trains and the filter conditions.
 */
public class TrainQueryResult implements Serializable {

    private static final long serialVersionUID = 1L;

    public List<RailwayTrip> railwayTripsList;
    public ConditionVo conditionVo;
}
