/*
 * Serializable department record: deptID, deptName and an int isContainSubDept.
 */
package com.lanvedor.model;

import java.io.Serializable;

public class DeptInfo implements Serializable {
    public String deptID;
    public String deptName;
    public int isContainSubDept;
}
