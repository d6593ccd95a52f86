package com.lanvedor.business.reception.response;

import java.io.Serializable;
import java.util.ArrayList;

public class QueryLabelInfoResponse implements Serializable {
    public String keyID;
    public ArrayList<LabelValueVo> labelValueList;
    public String recepLabelID;
    public String recepLabelName;
}
