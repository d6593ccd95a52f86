/*
 * A saved mailing recipient with address, name, phone and an int default flag.
 */
package com.na517.flight.data.res;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class FrequentAddress implements Serializable {
    private static final long serialVersionUID = 1L;
    @JSONField(name = "RecipientAddress")
    public String RecipientAddress;
    @JSONField(name = "RecipientName")
    public String RecipientName;
    @JSONField(name = "IsDefault")
    public int IsDefault;
    @JSONField(name = "RecipientPhoneNum")
    public String RecipientPhoneNum;

    /**
     * serialize=false keeps zipCode out of generated JSON, but parsing can still fill it.
     */
    @JSONField(serialize = false)
    public String zipCode;
}
