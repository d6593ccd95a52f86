/*
 * Pairs an int hotel brand id with its display name.
 */
package com.lanvedor.business.response.model;

import java.io.Serializable;

public class HotelBrandModel implements Serializable {
    public int hotelBrandID;
    public String hotelBrandName;
}
