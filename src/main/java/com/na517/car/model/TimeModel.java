/*
 * Plain holder of a long saveTime, an int count and an order id, all public and with no logic.
 */
package com.na517.car.model;

import java.io.Serializable;

public class TimeModel implements Serializable {
    public long saveTime;
    public int currentCount;
    public String orderId;
}
