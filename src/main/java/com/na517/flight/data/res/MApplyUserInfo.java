/*
 * Serializable bundle of plain string fields for two parties: a set of TMC, corp, dept and user
 * numbers with names, and a parallel set for the operator.
 */
package com.na517.flight.data.res;

import java.io.Serializable;

public class MApplyUserInfo implements Serializable {
    public String tMCNo;
    public String tMCName;
    public String deptNo;
    public String deptName;
    public String corpNo;
    public String corpName;
    public String userNo;
    public String userName;
    /**
     * The operator fields mirror the corp, dept and user pairs above, each as a number and a name.
     */
    public String operatorCorpNo;
    public String operatorCorpName;
    public String operatorDeptNo;
    public String operatorDeptName;
    public String operatorUserNo;
    public String operatorUserName;
}
