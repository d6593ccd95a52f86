/*
 * View contract that supplies the reschedule-and-refund reason-rule request and receives the
 * refund reasons and rules as a GetRefundReasonAndRuleBean.
 */
package com.lanvedor.business.flight;

import com.lanvedor.business.request.model.GetRescheduleAndRefundReasonRuleRequest;
import com.lanvedor.business.response.model.GetRefundReasonAndRuleBean;

public interface IBusinessRefundTicketReasonAndRuleView {

    GetRescheduleAndRefundReasonRuleRequest getRequestReasonAndRuleParam();

    void notifyReasonAndRule(GetRefundReasonAndRuleBean changeReasonAndRuleBean);
}
