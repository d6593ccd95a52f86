package com.na517.publiccomponent.model;

import java.io.Serializable;

/**
 * The company part of the uk parameter of the web pages.
 */
public class ApprovalRequestParm implements Serializable {

    public String entName;// 企业名称
    public String enterpriseNum;// 企业编号
    public String staffNO;// 员工编号
    public String tMCName;// TMC名称
    public String tMCNumber;// TMC编号
}
