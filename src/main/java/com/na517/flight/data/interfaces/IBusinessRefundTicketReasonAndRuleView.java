package com.na517.flight.data.interfaces;

import com.na517.flight.data.res.GetRefundReasonAndRuleBean;
import com.na517.flight.model.GetRescheduleAndRefundReasonRuleRequest;

/**
 * The refund screen: it supplies the order and tickets and receives the refund reasons and rules.
 */
public interface IBusinessRefundTicketReasonAndRuleView {

    GetRescheduleAndRefundReasonRuleRequest getRequestReasonAndRuleParam();

    void notifyReasonAndRule(GetRefundReasonAndRuleBean changeReasonAndRuleBean);
}
