/*
 * View contract that supplies the reschedule-rule request and is handed the resulting
 * RefundEndorseModel.
 */
package com.lanvedor.business.flight;

import com.lanvedor.business.request.model.RescheduleRuleRequestParameter;
import com.lanvedor.model.RefundEndorseModel;

public interface IBusinessRescheduleRule {

    RescheduleRuleRequestParameter getRescheduleRuleParameter();

    void nofifyRescheduleRule(RefundEndorseModel model);
}
