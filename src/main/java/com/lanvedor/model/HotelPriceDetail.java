/*
 * Serializable price line for one arrival date, with price and room count as strings.
 */
package com.lanvedor.model;

import java.io.Serializable;
import java.util.Date;

public class HotelPriceDetail implements Serializable {
    public Date arriveHotelDate;
    public String hotelPrice;
    public String roomSum;
}
