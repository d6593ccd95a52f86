package com.na517.publiccomponent.model;

import java.io.Serializable;

/**
 * Request of queryOrderDetailPage: the application-number field of an order form.
 */
public class ApplyInfoReq implements Serializable {

    public String CompanyNo;// 企业编号
    public int OrderType;// 订单类型
}
