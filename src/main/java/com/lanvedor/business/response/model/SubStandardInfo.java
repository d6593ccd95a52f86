package com.lanvedor.business.response.model;

import com.na517.business.standard.model.TSSubStandardCondition;
import java.io.Serializable;
import java.util.ArrayList;

public class SubStandardInfo implements Serializable {
    public ArrayList<TSSubStandardCondition> ConditionList;
    public int StandardEffectType;
    private boolean empty;

    public boolean isEmpty() {
        return empty;
    }

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }
    // TODO size()
}
