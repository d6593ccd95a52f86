/*
 * One condition of a sub-standard: condition and control type each as an int code with display
 * text, plus name, value and ids.
 */
package com.lanvedor.business.response.model;

import java.io.Serializable;

public class SubStandardCondition implements Serializable {
    public String ConditionName;
    public int ConditionType;
    public String ConditionTypeName;
    public String ConditionValue;
    public int ControlType;
    public String ControlTypeName;
    public String id;
    public String key;
}
