/*
 * Serializable changed ticket: passenger name and type, card data, ticket number, and sale price
 * and taxes as BigDecimal.
 */
package com.lanvedor.business.response.model;

import java.io.Serializable;
import java.math.BigDecimal;

public class ChangeTicketInfoBo implements Serializable {
    public String CardNo;
    public String CardTypeName;
    public String PassengerTypeName;
    public BigDecimal SellAirrax;
    public BigDecimal SellOilrax;
    public BigDecimal SellSalesPrice;
    public String TicketNo;
    public String UserName;
}
