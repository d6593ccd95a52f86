/*
 * Serializable response listing the passengers enabled for endorsement and the change reasons,
 * plus the matched ticket rule result.
 */
package com.lanvedor.business.response.model;

import com.lanvedor.model.EndorsePassengerEnableModel;
import com.lanvedor.model.MChangeApplyReason;

import java.io.Serializable;
import java.util.ArrayList;

public class EndorseAndRuleRes implements Serializable {
    public ArrayList<EndorsePassengerEnableModel> EndorseEnableLists;
    public ArrayList<MChangeApplyReason> ReasonList;
    public MMatchTiketRuleInfoBean RuleResultModel;
}
