/*
 * Carries the department to open, the path of names from the company down to it, whether it is a
 * sub-department and which page to load. All four values are fixed in the constructor.
 */
package com.na517.selectpassenger.event;

import com.na517.selectpassenger.model.OutQueryDeptInfoTo;

import java.io.Serializable;
import java.util.List;

/**
 * A department was tapped: open it. currentPath holds the names from the company down to it.
 */
public class DepartmentClickEvent implements Serializable {

    private OutQueryDeptInfoTo deptTo;
    private List<String> currentPath;
    /**
     * This has no setter, so a new event is needed for each tap.
     */
    private boolean isSubDept;
    /**
     * This is passed through as given, and the constructor does not check it.
     */
    private int pageNumber;

    public DepartmentClickEvent(OutQueryDeptInfoTo deptTo, List<String> currentPath, boolean isSubDept, int pageNumber) {
        this.deptTo = deptTo;
        this.currentPath = currentPath;
        this.isSubDept = isSubDept;
        this.pageNumber = pageNumber;
    }

    public OutQueryDeptInfoTo getDeptTo() {
        return deptTo;
    }

    public List<String> getCurrentPath() {
        return currentPath;
    }

    public boolean isSubDept() {
        return isSubDept;
    }

    public int getPageNumber() {
        return pageNumber;
    }
}
