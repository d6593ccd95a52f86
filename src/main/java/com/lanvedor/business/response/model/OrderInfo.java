/*
 * Order totals: BuildFee and FuelFee are nullable Double, while SalesPrice and TotalMoney are
 * primitives that default to 0.
 */
package com.lanvedor.business.response.model;

import java.io.Serializable;

public class OrderInfo implements Serializable {
    public Double BuildFee;
    public int FlightType;
    public Double FuelFee;
    public String OrderID;
    public String Passengers;
    public double SalesPrice;
    public double TotalMoney;
}
