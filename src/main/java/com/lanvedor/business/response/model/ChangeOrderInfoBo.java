/*
 * Serializable change order summary: status code and name, fee and reason, failure reason,
 * contact, provider, channel type, cost center and identity numbers.
 */
package com.lanvedor.business.response.model;

import com.na517.flight.data.res.CostCenter;

import java.io.Serializable;

public class ChangeOrderInfoBo implements Serializable {
    public String ChangeFailReason;
    /**
     * The fee is a boxed Double, so it can be null when absent, unlike the int fields.
     */
    public Double ChangeTickFee;
    public String ChangeTickReason;
    public String CorpNo;
    public String LinkMan;
    public String LinkPhone;
    public String OrderId;
    public int OrderStatus;
    public String OrderStatusName;
    public String OutOrderId;
    public String ServiceProviderID;
    public String TMCNo;
    public int TicketChannelType;
    public String UserNo;
    public CostCenter costCenter;
}
