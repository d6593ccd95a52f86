package com.na517.selectpassenger.model.response;

import java.io.Serializable;

/**
 * A department in the address book.
 */
public class OutQueryDeptTo implements Serializable {

    public String companyNO;
    public String deptNO;
    public String deptName;
    public int isSubDept;// 是否有下级部门
    public int isSubStaff;// 是否有员工
    public boolean haveRange;
    public boolean selected;

    /**
     * The same department (by number): pickers match the departments of a fresh answer against
     * those chosen earlier with equals and List.remove.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof OutQueryDeptTo && deptNO != null && deptNO.equals(((OutQueryDeptTo) o).deptNO);
    }

    @Override
    public int hashCode() {
        return deptNO == null ? 0 : deptNO.hashCode();
    }
}
