/*
 * Serializable availability query for one flight: cities, date, flight number, carrier, cabin
 * code, provider and supplier ids, and an int product type.
 */
package com.na517.flight.data.req;

import java.io.Serializable;

public class QueryFlightAvParam implements Serializable {
    public String arrCity;
    public String cabinCode;
    public String carrier;
    public String depCity;
    public String depDate;
    public String flightNo;
    public String providerId;
    public String supplierId;
    public int productType;
}
