/*
 * Serializable change order header. It holds contact, order ids, status as both code and name, the
 * change fee as BigDecimal, the reason and failure reason, a cost center, the provider, an int
 * channel type, and company, TMC and user numbers.
 */
package com.na517.flight.data.res;

import java.io.Serializable;
import java.math.BigDecimal;

public class ChangeOrderInfoBo implements Serializable {
    public String LinkMan;
    public String LinkPhone;
    public String OrderId;
    public BigDecimal ChangeTickFee;
    public String OrderStatusName;
    public int OrderStatus;
    public String ServiceProviderID;
    public String ChangeTickReason;
    public String ChangeFailReason;
    public CostCenter costCenter;
    public String TMCNo;
    public String CorpNo;
    public String OutOrderId;
    public int TicketChannelType;
    public String UserNo;
}
