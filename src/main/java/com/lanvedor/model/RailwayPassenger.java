/*
 * Serializable passenger: name, type, id type and id number, all strings.
 */
package com.lanvedor.model;

import java.io.Serializable;

public class RailwayPassenger implements Serializable {
    public String passengerIdNum;
    public String passengerIdType;
    public String passengerName;
    public String passengerType;
}
