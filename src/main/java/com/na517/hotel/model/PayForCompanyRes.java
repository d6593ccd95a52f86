/*
 * A company payment reply, with a text result code and its description.
 */
package com.na517.hotel.model;

import java.io.Serializable;

/**
 * 公司支付结果
 */
public class PayForCompanyRes implements Serializable {
    public String resu;//"0"为失败
    public String desc;//描述
}
