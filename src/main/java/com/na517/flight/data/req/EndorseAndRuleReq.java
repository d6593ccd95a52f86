/*
 * Serializable request that identifies an order by company, TMC and user numbers and carries a
 * ticket rule match argument.
 */
package com.na517.flight.data.req;

import com.na517.flight.data.res.MTicketRuleMatchArgument;

import java.io.Serializable;

public class EndorseAndRuleReq implements Serializable {
    public String CorpNo;
    public String OrderId;
    public String TMCNo;
    public String UserNo;
    public MTicketRuleMatchArgument RuleArg;
}
