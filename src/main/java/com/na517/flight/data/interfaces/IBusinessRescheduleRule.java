package com.na517.flight.data.interfaces;

import com.na517.flight.data.req.RescheduleRuleRequestParameter;
import com.na517.flight.data.res.RefundEndorseModel;

/**
 * A screen that shows the refund and change rules of a ticket.
 */
public interface IBusinessRescheduleRule {

    RescheduleRuleRequestParameter getRescheduleRuleParameter();

    void nofifyRescheduleRule(RefundEndorseModel model);
}
