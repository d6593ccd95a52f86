package com.na517.railway.business.request.model;

import java.io.Serializable;

/**
 * Staff, company, department and TMC of the signed-in user, sent with train requests.
 */
public class ClStaffInfoVo implements Serializable {

    private static final long serialVersionUID = 1L;

    public String staffNo;
    public String userNo;
    public String userName;
    public String userCorpNo;
    public String userCorpName;
    public String userDeptNo;
    public String userDeptName;
    public String userTMCNo;
    public String userTMCName;
}
