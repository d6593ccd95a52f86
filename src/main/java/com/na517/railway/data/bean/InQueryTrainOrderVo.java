/*
 * Serializable key naming one order, and optionally a refund order, whose detail is loaded.
 */
package com.na517.railway.data.bean;

import java.io.Serializable;

/**
 * Query of one order's detail.
 */
public class InQueryTrainOrderVo implements Serializable {

    private static final long serialVersionUID = 1L;

    public String orderID;
    public String refundOrderID;
}
