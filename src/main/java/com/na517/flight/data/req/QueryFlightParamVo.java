/*
 * Serializable flight search request with one VoyageInfoReq per segment and an int voyage type;
 * the flight list call sends it.
 */
package com.na517.flight.data.req;

import java.io.Serializable;
import java.util.List;
import java.util.Date;

public class QueryFlightParamVo implements Serializable {
    public List<VoyageInfoReq> VoyageInfoList;
    public int VoyageType;
}
