/*
 * Serializable change order detail that groups the order, its tickets, its voyages and clearing
 * data.
 */
package com.na517.flight.data.res;

import java.io.Serializable;
import java.util.List;

public class ChangeOrderDetailVo implements Serializable {
    public ChangeOrderInfoBo Order;
    public List<ChangeTicketInfoBo> Tickets;
    public List<MChangeVoyageInfo> Voyages;
    public ClearingInfo ClearingParam;
}
