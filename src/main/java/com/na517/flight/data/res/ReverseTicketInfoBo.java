/*
 * One ticket line: price as BigDecimal, passenger name and type, card number and type, and ticket
 * number.
 */
package com.na517.flight.data.res;

import java.io.Serializable;
import java.math.BigDecimal;

public class ReverseTicketInfoBo implements Serializable {
    public BigDecimal TicketPrice;
    public String UserName;
    public String PassengerTypeName;
    public String CardNo;
    public String TicketNo;
    public String CardTypeName;
}
