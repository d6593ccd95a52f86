package com.na517.costcenter.presenter;

import com.na517.costcenter.model.CCCostCheckRequest;

/**
 * The cost-centre budget check before an order is created.
 */
public interface CCCostCheckResult {

    interface View {

        /**
         * The order's cost centres and amount to check.
         */
        CCCostCheckRequest getCostCheckRequestParameter();

        /**
         * isCheckPass false comes with the reason in msg.
         */
        void notifyCheckeResult(boolean isCheckPass, String msg);
    }
}
