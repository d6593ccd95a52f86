/*
 * One refunded ticket; FlightRefundOrderAction copies UserName, CardNo, CardTypeName and TicketNo
 * into share rows.
 */
package com.lanvedor.business.response.model;

import java.io.Serializable;
import java.math.BigDecimal;

public class ReverseTicketInfoBo implements Serializable {
    public String CardNo;
    public String CardTypeName;
    public String PassengerTypeName;
    public String TicketNo;
    public BigDecimal TicketPrice;
    public String UserName;
}
