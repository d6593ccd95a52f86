/*
 * Serializable pair of an int type and a double keyboardStr, which holds a number, not text.
 */
package com.na517.costcenter.model;

import java.io.Serializable;

/**
 * 成本中心数字键盘的输入：type 为金额或比例，keyboardStr 为数值
 */
public class KeyboardModel implements Serializable {

    public int type;
    public double keyboardStr;
}
