package com.na517.flight.share.model;

import com.na517.flight.data.res.TicketInfoBos;

import java.io.Serializable;

/**
 * A passenger shown on the share screen, with the ticket that is shared for it.
 */
public class PassengerInfo implements Serializable {
    public TicketInfoBos ticketInfos;
}
