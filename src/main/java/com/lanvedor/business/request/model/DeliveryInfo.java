/*
 * Serializable delivery address and recipient with a mailing fee and an int default flag; it is
 * embedded in CreateOrderRequestParameter.
 */
package com.lanvedor.business.request.model;

import java.io.Serializable;
import java.math.BigDecimal;

public class DeliveryInfo implements Serializable {
    public String Address;
    public String DeliveryType;
    public int IsSetDefault;
    public BigDecimal MailingFee;
    public String MobileNo;
    public String Name;
}
