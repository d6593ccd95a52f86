/*
 * Serializable pair of an ApplyOrderID and a TicketNo string.
 */
package com.lanvedor.model;

import java.io.Serializable;

public class REndorseTicketModel implements Serializable {
    public String ApplyOrderID;
    public String TicketNo;
}
