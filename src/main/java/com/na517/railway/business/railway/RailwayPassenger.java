package com.na517.railway.business.railway;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * A passenger of a train order as the share screens list it.
 */
public class RailwayPassenger implements Serializable {

    private static final long serialVersionUID = 1L;

    public String userName;
    public String userIds;
    public String idsTypeName;
    public String trainBox;
    public String seatNo;
    public String ticketSeatTypeName;
    public double price;
    public BigDecimal serviceFee;
    public int bxPrice;
    public int differenceRefund;
    public boolean isChecked;
}
