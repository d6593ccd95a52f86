/*
 * One condition of a standard: a limit flag, a message and coded types. Every field is boxed, so
 * each stays null when the data leaves it out.
 */
package com.na517.car.model;

import java.io.Serializable;

public class StandardConditionVo implements Serializable {
    public Boolean islimit;

    /**
     * 标准检查提示信息
     */
    public String message;

    public Integer controltype;

    public String controltypename;

    public Integer type;

    public String typename;
}
