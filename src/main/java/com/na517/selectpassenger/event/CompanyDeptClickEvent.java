/*
 * Carries a tapped department and its path list to the event subscriber, keeping both references
 * as passed rather than copying them.
 */
package com.na517.selectpassenger.event;

import com.na517.selectpassenger.model.OutQueryDeptInfoTo;

import java.io.Serializable;
import java.util.List;

/**
 * A department of the company overview was tapped.
 */
public class CompanyDeptClickEvent implements Serializable {

    private OutQueryDeptInfoTo deptTo;
    /**
     * Later changes to the list are therefore visible to the receiver.
     */
    private List<String> currentPath;

    public CompanyDeptClickEvent(OutQueryDeptInfoTo deptTo, List<String> currentPath) {
        this.deptTo = deptTo;
        this.currentPath = currentPath;
    }

    public OutQueryDeptInfoTo getDeptTo() {
        return deptTo;
    }

    public List<String> getCurrentPath() {
        return currentPath;
    }
}
