/*
 * Serializable payload describing one reception label and its values, together with the company
 * identity and the modifying user.
 */
package com.lanvedor.business.reception.request;

import com.lanvedor.business.reception.response.LabelValueVo;

import java.io.Serializable;
import java.util.ArrayList;

public class OperateLabelListRequest implements Serializable {
    public String companyName;
    public String companyNo;
    public String keyID;
    public ArrayList<LabelValueVo> labelValueList;
    public String modifyUser;
    /**
     * The group ID is an int here, while QueryLabelInfoRequest carries it as a String.
     */
    public int recepLabelGroupID;
    public String recepLabelGroupName;
    public String recepLabelID;
    public String recepLabelName;
}
