/*
 * Serializable voyage query: cities, departure date and an int segmentIndex.
 */
package com.lanvedor.model;

import java.io.Serializable;

public class VoyageInfoReq implements Serializable {
    public String arrCity;
    public String depCity;
    public String depDate;
    public int segmentIndex;
}
