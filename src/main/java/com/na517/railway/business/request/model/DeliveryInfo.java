package com.na517.railway.business.request.model;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Paper-ticket delivery of an order; its mailing fee is added to the price.
 */
public class DeliveryInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public BigDecimal MailingFee;
    public String ReceiverName;
    public String ReceiverPhone;
    public String ReceiverAddress;
}
