package com.lanvedor.activity.message;

import java.io.Serializable;

/**
 * Data a web page hands to getInfo(type, json): the flight order it points at.
 */
public class MessageResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    public String FlightOrderId;

    public String getFlightOrderId() {
        return FlightOrderId;
    }

    public void setFlightOrderId(String flightOrderId) {
        FlightOrderId = flightOrderId;
    }
}
