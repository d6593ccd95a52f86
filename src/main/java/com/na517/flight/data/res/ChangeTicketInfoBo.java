/*
 * Serializable ticket of a change order: passenger name and type, card type and number, ticket
 * number, and sale price and taxes as BigDecimal.
 */
package com.na517.flight.data.res;

import java.io.Serializable;
import java.math.BigDecimal;

public class ChangeTicketInfoBo implements Serializable {
    public BigDecimal SellSalesPrice;
    public BigDecimal SellAirrax;
    public BigDecimal SellOilrax;
    public String UserName;
    public String PassengerTypeName;
    public String CardNo;
    public String TicketNo;
    public String CardTypeName;
}
