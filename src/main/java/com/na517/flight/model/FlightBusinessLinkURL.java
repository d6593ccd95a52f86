/*
 * Serializable record of an int businessType, an isOBT string and a linkURL.
 */
package com.na517.flight.model;

import java.io.Serializable;

public class FlightBusinessLinkURL implements Serializable {
    public int businessType;
    public String isOBT;
    public String linkURL;
}
