/*
 * Queries an invoice type; the callback is raw-typed, so the result arrives as Object.
 */
package com.na517.hotel.data.interfaces;

import com.na517.hotel.callback.HotelDataResponse;
import com.na517.hotel.data.bean.InvoiceTypeReq;

/**
 * 发票类型
 */
public interface IInvoiceType {

    void queryInvoiceType(InvoiceTypeReq invoiceTypeReq, HotelDataResponse response);
}
