/*
 * Invoice type query result, carrying a single type code.
 */
package com.na517.hotel.data.bean;

import java.io.Serializable;

/**
 * 发票类型
 */
public class InvoiceTypeRes implements Serializable {
    public int invoiceT;//发票类型
}
