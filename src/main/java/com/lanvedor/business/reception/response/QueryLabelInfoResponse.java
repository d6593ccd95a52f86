package com.lanvedor.business.reception.response;

import java.io.Serializable;
import java.util.ArrayList;

public class QueryLabelInfoResponse implements Serializable {
    /** "" for a group not saved yet: the add screen compares it with the saved groups' keys. */
    public String keyID = "";
    public ArrayList<LabelValueVo> labelValueList;
    public String recepLabelID;
    public String recepLabelName;
}
