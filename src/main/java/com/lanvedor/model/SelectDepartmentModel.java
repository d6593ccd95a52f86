/*
 * Serializable department list row: a name and a selected flag, both private behind accessors;
 * callers toggle the flag through setSelected.
 */
package com.lanvedor.model;

import java.io.Serializable;

public class SelectDepartmentModel implements Serializable {
    private String departmentName;
    private boolean selected;

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
