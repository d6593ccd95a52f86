/*
 * Serializable request for endorse flight options between two cities on a takeoff date, with a
 * reason, old data and identity numbers.
 */
package com.lanvedor.business.request.model;

import java.io.Serializable;

public class REndorseFlightListReq implements Serializable {
    public String CorpNo;
    public String FromCity;
    public String OldData;
    public String ReasonId;
    public String TMCNo;
    public String TakeOffDate;
    public String ToCity;
    public String UserNo;
}
