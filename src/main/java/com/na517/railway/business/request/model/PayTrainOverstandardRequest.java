/*
 * Serializable body that submits an over-standard order for approval. It names the order, TMC,
 * staff, company, department and applicant, and gives the reason, the over-standard type and the
 * template.
 */
package com.na517.railway.business.request.model;

import com.na517.costcenter.model.CCTemplateFieldInfo;
import java.io.Serializable;
import java.util.List;

/**
 * Body of hcppubapi/pay/payBreakStandardTrainOrder: an over-standard order sent for approval.
 */
public class PayTrainOverstandardRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    public String orderId;
    public String tmcNo;
    public String tmcName;
    public String staffNo;
    public String staffName;
    public String cropNo;
    public String cropName;
    public String deptNo;
    public String deptName;
    public String positionID;
    /**
     * Holds one entry per passenger who breaks the standard.
     */
    public List<TrainOrderBreakDetails> trainOrderBreakDetails;
    public String applyReason;
    public String applicantID;
    public String applicantName;
    /**
     * The type and template are each sent as an id and a name.
     */
    public String overProofTypeID;
    public String overProofTypeName;
    public String templateTypeID;
    public String templateTypeName;
    public int operation;
    /**
     * Cost-center template fields filled in with the request.
     */
    public List<CCTemplateFieldInfo> fieldInfoList;
}
