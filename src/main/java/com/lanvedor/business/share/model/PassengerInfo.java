/*
 * One shareable passenger holding a RailwayPassenger and a TicketInfoBos; the flight refund action
 * sets only ticketInfos.
 */
package com.lanvedor.business.share.model;

import com.na517.railway.business.railway.RailwayPassenger;
import com.lanvedor.business.response.model.TicketInfoBos;

import java.io.Serializable;

public class PassengerInfo implements Serializable {
    public RailwayPassenger railwayPassengers;
    public TicketInfoBos ticketInfos;
}
