/*
 * One seat class with adult fee, tax and ticket price and its policy list; policyIndex is an int
 * that reads 0 when unset.
 */
package com.lanvedor.business.response.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

public class SeatInfo implements Serializable {
    public Double AduFee;
    public Double AduTax;
    public BigDecimal AduTicketPrice;
    public ArrayList<PolicyInfo> PolicyInfo;
    public String SeatClassDescribe;
    public String SeatCode;
    public int policyIndex;
}
