/*
 * Request naming the company and TMC whose invoice type is queried.
 */
package com.na517.hotel.data.bean;

import java.io.Serializable;

/**
 * 发票类型请求
 */
public class InvoiceTypeReq implements Serializable {
    public String comId;//企业编号
    public String tmcId;//TMC编号
}
