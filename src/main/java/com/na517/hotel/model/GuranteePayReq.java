package com.na517.hotel.model;

import java.io.Serializable;

/**
 * 信用卡担保支付请求（api/guranteePay）
 */
public class GuranteePayReq implements Serializable {
    public String card;//信用卡号
    public String name;//持卡人姓名
    public String idType;//证件类型
    public String idNo;//证件号
    public String validity;//有效期
    public String cvv;//安全码
    public String phone;//预留手机号
}
