/*
 * Pairs a list of order items with an error message string.
 */
package com.na517.flight.data.res;

import java.io.Serializable;
import java.util.List;

public class OrderListResult implements Serializable {
    public List<MTicketOrderInfoVo> mTicketOrderInfoVos;
    public String errorMsg;
}
