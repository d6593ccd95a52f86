/*
 * Serializable reply listing which passengers may change, the matched ticket rule, and the change
 * reasons.
 */
package com.na517.flight.data.res;

import com.na517.flight.model.EndorsePassengerEnableModel;
import com.na517.flight.model.MChangeApplyReason;

import java.io.Serializable;
import java.util.List;

public class EndorseAndRuleRes implements Serializable {
    public List<EndorsePassengerEnableModel> EndorseEnableLists;
    public MMatchTiketRuleInfoBean RuleResultModel;
    public List<MChangeApplyReason> ReasonList;
}
