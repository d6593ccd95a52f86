/*
 * Serializable hotel order summary for payment: stay dates, room, bed, breakfast and window texts,
 * customer contact, service fee, day count, and per-date price lines as HotelPriceDetail.
 */
package com.lanvedor.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class HotelPayOrderDetailModel implements Serializable {
    public Date arriveHotelAtLeast;
    public Date arriveHotelDate;
    public String bedType;
    public String customerName;
    public String customerPhoneNumber;
    public String hasBreakFast;
    public String hotelName;
    public ArrayList<HotelPriceDetail> hotelPriceDetails;
    public Date leaveHotelDate;
    public String roomType;
    public String serviceFee;
    public String sumDay;
    public String window;
}
