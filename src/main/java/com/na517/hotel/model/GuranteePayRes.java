/*
 * Outcome of a credit-card guarantee payment, where resu 1 means success.
 */
package com.na517.hotel.model;

import java.io.Serializable;

/**
 * 信用卡担保支付结果
 */
public class GuranteePayRes implements Serializable {
    public int resu;//1成功
    public String desc;//描述
}
