/*
 * Serializable place search by city and address text.
 */
package com.na517.flight.data.req;

import java.io.Serializable;

public class SearchPoiReq implements Serializable {
    public String city;
    public String address;
}
