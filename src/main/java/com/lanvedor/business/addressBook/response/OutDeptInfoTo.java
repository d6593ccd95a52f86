/*
 * A department with its parent's number and name and a list of DepartInfoTo children.
 * OutQueryUserDept lists these per company.
 */
package com.lanvedor.business.addressBook.response;

import com.na517.selectpassenger.model.response.DepartInfoTo;

import java.io.Serializable;
import java.util.ArrayList;

public class OutDeptInfoTo implements Serializable {
    public ArrayList<DepartInfoTo> departInfoTos;
    public String deptNO;
    public String deptName;
    public String superDeptNO;
    public String superDeptName;
}
