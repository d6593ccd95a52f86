package com.na517.railway.business.response.model.train;

import java.io.Serializable;

/**
 * Answer of realPay.
 */
public class PayTrainOrderResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    public boolean isChangePrice;
    public PayModel paymodel;

    /**
     * Payment data of the order; prepayInfo goes to the cashier.
     */
    public static class PayModel implements Serializable {
        private static final long serialVersionUID = 1L;
        public String prepayInfo;
    }
}
