/*
 * Holds fourteen String fields in name/number pairs: corp, dept and user for the applicant and for
 * the operator, plus one tMC pair; nothing here checks that a name matches its number.
 */
package com.lanvedor.business.response.model;

import java.io.Serializable;

public class MApplyUserInfo implements Serializable {
    public String corpName;
    public String corpNo;
    public String deptName;
    public String deptNo;
    public String operatorCorpName;
    public String operatorCorpNo;
    public String operatorDeptName;
    public String operatorDeptNo;
    public String operatorUserName;
    public String operatorUserNo;
    public String tMCName;
    public String tMCNo;
    public String userName;
    public String userNo;
}
