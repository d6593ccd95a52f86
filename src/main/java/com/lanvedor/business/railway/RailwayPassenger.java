package com.lanvedor.business.railway;

import java.io.Serializable;
import java.math.BigDecimal;

public class RailwayPassenger implements Serializable {
    public int bxPrice;
    public int differenceRefund;
    public String idsTypeName;
    public boolean isChecked;
    public double price;
    public String seatNo;
    public BigDecimal serviceFee;
    public String ticketSeatTypeName;
    public String trainBox;
    public String userIds;
    public String userName;
}
