/*
 * Serializable endorse application: apply arguments, applicant, voyages, tickets to change, order
 * ID and status, and an attached file given as a name and a data string.
 */
package com.lanvedor.business.request.model;

import com.lanvedor.business.response.model.MApplyUserInfo;
import com.lanvedor.business.response.model.VoyageInfoBo;
import com.lanvedor.model.MChangeApplyArg;
import com.lanvedor.model.REndorseTicketModel;

import java.io.Serializable;
import java.util.ArrayList;

public class RApplyEndorseReq implements Serializable {
    public MChangeApplyArg ApplyArg;
    public MApplyUserInfo ApplyUserInfo;
    /**
     * File content travels as a String, so binary data is encoded before it is set here.
     */
    public String FileData;
    public String FileName;
    public String OrderStatus;
    public String OutOrderId;
    public ArrayList<VoyageInfoBo> VoyagesLists;
    public ArrayList<REndorseTicketModel> mTicketLists;
}
