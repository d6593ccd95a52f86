/*
 * Carries a refund application request: the order ID, a reason, passenger identifier lists and the
 * applying user's staff details.
 */
package com.na517.railway.data.bean;

import java.io.Serializable;
import java.util.List;

public class InApplyRefundTrainTicketVo implements Serializable {

    public String orderID;
    public String applyReason;
    public List<String> staffNos;
    public List<String> userNames;
    public List<String> idsNumbers;
    public List<String> phones;
    public ClStaffInfoVo applyUserInfo;
}
