/*
 * Serializable order list query by TMC, company, staff and user. It carries ticket type, order
 * type and travel tag as int codes, plus a refresh marker string.
 */
package com.na517.flight.data.req;

import java.io.Serializable;

public class OrderListRequest implements Serializable {
    public String TMCNo;
    public String CorpNo;
    public String staffId;
    public String userNo;
    public String mRefreshOrPullDown;
    public int mTicketType;
    public int mOrderType;
    public int mTravelTag;
}
