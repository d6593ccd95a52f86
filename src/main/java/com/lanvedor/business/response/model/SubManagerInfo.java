/*
 * One sub-manager entry: user, company and keys, manageRange as an int code with its text, and the
 * list of managed DeptInfo.
 */
package com.lanvedor.business.response.model;

import com.lanvedor.model.DeptInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class SubManagerInfo implements Serializable {
    public String companyNO;
    public String deptName;
    public String flowerName;
    public String keyID;
    public ArrayList<DeptInfo> manageDept;
    public int manageRange;
    public String manageRangeDesc;
    public String subSystemID;
    public String userKeyID;
    public String userName;
}
