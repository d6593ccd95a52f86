/*
 * Serializable order lookup by company, TMC and user numbers and order id; cancelChangeOrder takes
 * it.
 */
package com.na517.flight.data.req;

import java.io.Serializable;

public class OrderDetailRequest implements Serializable {
    public String CorpNo;
    public String Orderid;
    public String TMCNo;
    public String UserNo;
}
