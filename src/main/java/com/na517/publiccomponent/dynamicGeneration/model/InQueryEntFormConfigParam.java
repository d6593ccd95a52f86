package com.na517.publiccomponent.dynamicGeneration.model;

import java.io.Serializable;

/**
 * Request of Query_Ent_Form_Config.
 */
public class InQueryEntFormConfigParam implements Serializable {

    public String tmcNumber;// TMC编号
    public String companyID;// 企业编号
    public Integer bussType;// 业务类型, null 为全部
    public String formID;// 表单

    public InQueryEntFormConfigParam() {
    }

    public InQueryEntFormConfigParam(String tmcNumber, String companyID, Integer bussType, String formID) {
        this.tmcNumber = tmcNumber;
        this.companyID = companyID;
        this.bussType = bussType;
        this.formID = formID;
    }
}
