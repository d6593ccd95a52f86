/*
 * Serializable pair of a TicketNo and an ApplyOrderID string.
 */
package com.na517.flight.model;

import java.io.Serializable;

public class REndorseTicketModel implements Serializable {
    public String TicketNo;
    public String ApplyOrderID;
}
