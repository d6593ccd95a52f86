/*
 * Serializable flight number with the cabins and seat counts found for it.
 */
package com.na517.flight.data.res;

import java.io.Serializable;
import java.util.List;

public class AvhFlightInfo implements Serializable {
    public String flightNo;
    public List<AvhCabinInfo> cabinInfos;
}
