package com.lanvedor.business.response.model;

import java.io.Serializable;
import java.math.BigDecimal;

public class SeatInfo implements Serializable {
    public BigDecimal AduFee;
    public BigDecimal AduTax;
    public BigDecimal AduTicketPrice;
    public boolean PolicyInfo;
    public String SeatClassDescribe;
    public String SeatCode;
    public int policyIndex;
}
