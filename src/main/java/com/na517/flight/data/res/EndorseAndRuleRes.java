package com.na517.flight.data.res;

import java.io.Serializable;
import java.util.List;

public class EndorseAndRuleRes implements Serializable {
    public List<EndorsePassengerEnableModel> EndorseEnableLists;
    public MMatchTiketRuleInfoBean RuleResultModel;
    public List<MChangeApplyReason> ReasonList;
}
