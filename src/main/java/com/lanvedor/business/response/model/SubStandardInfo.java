/*
 * A list of SubStandardCondition entries with an int StandardEffectType code.
 */
package com.lanvedor.business.response.model;

import java.io.Serializable;
import java.util.ArrayList;

public class SubStandardInfo implements Serializable {
    public ArrayList<SubStandardCondition> ConditionList;
    public int StandardEffectType;
}
