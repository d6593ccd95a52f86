package com.lanvedor.business.request.model;

import com.lanvedor.business.response.model.MApplyUserInfo;
import com.lanvedor.model.MChangeApplyArg;
import com.lanvedor.model.REndorseTicketModel;
import java.io.Serializable;
import java.util.ArrayList;

public class RApplyEndorseReq implements Serializable {
    public MChangeApplyArg ApplyArg;
    public MApplyUserInfo ApplyUserInfo;
    public boolean FileData;
    public String FileName;
    public boolean OrderStatus;
    public String OutOrderId;
    public ArrayList<Object> VoyagesLists;
    public ArrayList<REndorseTicketModel> mTicketLists;
}
