/*
 * A Realm row with one string column, an order id, read and written through a raw
 * realmGet$/realmSet$ pair behind the bean accessors. It has no @PrimaryKey, so the same order id
 * can be stored in more than one row.
 */
package com.na517.publiccomponent.model;

import io.realm.RealmObject;

import java.io.Serializable;

/**
 * An order id recorded for the repeated-booking check; RecordFlightOrderInfo deletes it.
 */
public class RepateBookTicketParam extends RealmObject implements Serializable {

    private String orderId;// 重复预订的订单号

    /**
     * The no-argument constructor is required for Realm to create rows of this class.
     */
    public RepateBookTicketParam() {
    }

    public String realmGet$orderId() {
        return orderId;
    }

    public void realmSet$orderId(String value) {
        this.orderId = value;
    }

    public String getOrderId() {
        return realmGet$orderId();
    }

    public void setOrderId(String orderId) {
        realmSet$orderId(orderId);
    }
}
