/*
 * Serializable search segment: cities, departure date and the segment's position.
 */
package com.na517.flight.data.req;

import java.io.Serializable;

public class VoyageInfoReq implements Serializable {
    public String arrCity;
    public String depCity;
    public String depDate;
    public int segmentIndex;
}
