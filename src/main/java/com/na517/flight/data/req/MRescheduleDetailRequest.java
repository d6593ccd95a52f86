/*
 * Serializable order lookup by company, TMC and user numbers plus order id. Both the refund detail
 * call and the change detail call take it.
 */
package com.na517.flight.data.req;

import java.io.Serializable;

public class MRescheduleDetailRequest implements Serializable {
    public String CorpNo;
    public String TMCNo;
    public String UserNo;
    public String Orderid;
    public int InvokeSource;
}
