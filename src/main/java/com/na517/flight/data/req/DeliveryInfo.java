/*
 * Serializable delivery details: recipient, address, phone, postcode, delivery type and mailing
 * fee. The fee is a BigDecimal, so the amount keeps an exact decimal value.
 */
package com.na517.flight.data.req;

import java.io.Serializable;
import java.math.BigDecimal;

public class DeliveryInfo implements Serializable {
    public String Name;
    public String Address;
    public String MobileNo;
    public BigDecimal MailingFee;
    public String DeliverTypeName;
    public String DeliveryType;
    public String PostCode;
    public int IsNeedSave;
}
