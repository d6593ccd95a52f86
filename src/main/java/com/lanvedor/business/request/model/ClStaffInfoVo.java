package com.lanvedor.business.request.model;

import java.io.Serializable;

public class ClStaffInfoVo implements Serializable {
    public String staffNo;
    public String userCorpName;
    public String userCorpNo;
    public String userDeptName;
    public String userDeptNo;
    public String userName;
    public String userNo;
    public String userTMCName;
    public String userTMCNo;
}
