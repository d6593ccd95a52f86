package com.na517.flight.data.req;

import java.io.Serializable;

public class EndorseAndRuleReq implements Serializable {
    public String CorpNo;
    public String OrderId;
    public String TMCNo;
    public String UserNo;
    public MTicketRuleMatchArgument RuleArg;
}
