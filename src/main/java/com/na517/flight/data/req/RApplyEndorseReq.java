/*
 * Serializable change application carrying the outer order id, the apply argument and the
 * applicant, the voyages and tickets concerned, the order status, and a file given as a name and a
 * data string. The lists are declared as ArrayList, so a deserializer fills that concrete type.
 */
package com.na517.flight.data.req;

import com.na517.flight.data.res.MApplyUserInfo;
import com.na517.flight.data.res.VoyageInfoNewBo;
import com.na517.flight.model.REndorseTicketModel;
import com.na517.flight.share.model.MChangeApplyArg;

import java.io.Serializable;
import java.util.List;
import java.util.ArrayList;

public class RApplyEndorseReq implements Serializable {
    public String OutOrderId;
    public MChangeApplyArg ApplyArg;
    public MApplyUserInfo ApplyUserInfo;
    public ArrayList<VoyageInfoNewBo> VoyagesLists;
    public String FileName;
    public ArrayList<REndorseTicketModel> mTicketLists;
    public String OrderStatus;
    public String FileData;
}
