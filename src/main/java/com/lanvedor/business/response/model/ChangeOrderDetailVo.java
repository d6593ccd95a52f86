/*
 * Serializable change order detail that groups clearing parameters, the order info, the changed
 * tickets and the voyages.
 */
package com.lanvedor.business.response.model;

import com.na517.flight.data.res.ClearingInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class ChangeOrderDetailVo implements Serializable {
    public ClearingInfo ClearingParam;
    public ChangeOrderInfoBo Order;
    public ArrayList<ChangeTicketInfoBo> Tickets;
    public ArrayList<MChangeVoyageInfo> Voyages;
}
