/*
 * Serializable railway order summary for payment: start and end city, date and time, adult price,
 * contact, passengers, insurance rows as string maps, and one OrderFee. Each scalar value is a
 * string.
 */
package com.lanvedor.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class RailwayPayOrderDetailModel implements Serializable {
    public String aduPrice;
    public String contactName;
    public String contactPhone;
    public String endCity;
    public String endDate;
    public String endTime;
    public ArrayList<HashMap<String, String>> insuranceList;
    public OrderFee orderFee;
    public ArrayList<RailwayPassenger> passengerList;
    public String startCity;
    public String startDate;
    public String startTime;

    /**
     * A single fee amount with its type text.
     */
    public static class OrderFee implements Serializable {
        public String orderFee;
        public String orderFeeType;
    }
}
