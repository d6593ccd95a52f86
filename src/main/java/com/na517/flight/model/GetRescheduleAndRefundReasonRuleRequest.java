/*
 * Serializable request with tmcno, cropno, userno and orderid strings, a matchArgument, and
 * ticketnos typed as List<Object>.
 */
package com.na517.flight.model;

import com.na517.flight.data.res.MTicketRuleMatchArgument;

import java.io.Serializable;
import java.util.List;

public class GetRescheduleAndRefundReasonRuleRequest implements Serializable {
    public String tmcno;
    public String cropno;
    public String userno;
    public MTicketRuleMatchArgument matchArgument;
    public String orderid;
    public List<Object> ticketnos;
}
