/*
 * Serializable request for the reschedule detail of one order, with an invoke source and corp, TMC
 * and user numbers.
 */
package com.lanvedor.business.request.model;

import java.io.Serializable;

public class MRescheduleDetailRequest implements Serializable {
    public String CorpNo;
    public int InvokeSource;
    public String Orderid;
    public String TMCNo;
    public String UserNo;
}
