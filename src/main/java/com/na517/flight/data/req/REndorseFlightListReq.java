/*
 * Serializable search for change flights between two cities on a take-off date, with the reason
 * id, old data, and company, TMC and user numbers.
 */
package com.na517.flight.data.req;

import java.io.Serializable;

public class REndorseFlightListReq implements Serializable {
    public String FromCity;
    public String ToCity;
    public String OldData;
    public String CorpNo;
    public String ReasonId;
    public String TMCNo;
    public String UserNo;
    public String TakeOffDate;
}
