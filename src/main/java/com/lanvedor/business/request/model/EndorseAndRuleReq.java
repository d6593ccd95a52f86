/*
 * Serializable request pairing an order ID and corporate, TMC and user numbers with ticket rule
 * match arguments.
 */
package com.lanvedor.business.request.model;

import com.lanvedor.business.response.model.MTicketRuleMatchArgument;

import java.io.Serializable;

public class EndorseAndRuleReq implements Serializable {
    public String CorpNo;
    public String OrderId;
    public MTicketRuleMatchArgument RuleArg;
    public String TMCNo;
    public String UserNo;
}
