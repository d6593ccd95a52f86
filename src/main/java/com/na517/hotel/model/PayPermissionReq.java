package com.na517.hotel.model;

import java.io.Serializable;

/**
 * 支付权限请求
 */
public class PayPermissionReq implements Serializable {
    public String tmcId;//TMC编号
    public String comId;//企业编号
    public String staffId;//员工编号
    public int checkT;//出行类型
    public String userId;//用户编号
}
