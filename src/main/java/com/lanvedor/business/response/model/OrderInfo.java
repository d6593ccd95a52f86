package com.lanvedor.business.response.model;

import java.io.Serializable;
import java.math.BigDecimal;

public class OrderInfo implements Serializable {
    public BigDecimal BuildFee;
    public int FlightType;
    public BigDecimal FuelFee;
    public String OrderID;
    public String Passengers;
    public double SalesPrice;
    public double TotalMoney;
}
