/*
 * Serializable request for reschedule and refund reasons and rules: the order, its ticket numbers,
 * corp, TMC and user numbers, and rule match arguments.
 */
package com.lanvedor.business.request.model;

import com.lanvedor.business.response.model.MTicketRuleMatchArgument;

import java.io.Serializable;
import java.util.ArrayList;

public class GetRescheduleAndRefundReasonRuleRequest implements Serializable {
    public String cropno;
    public MTicketRuleMatchArgument matchArgument;
    public String orderid;
    public ArrayList<String> ticketnos;
    public String tmcno;
    public String userno;
}
