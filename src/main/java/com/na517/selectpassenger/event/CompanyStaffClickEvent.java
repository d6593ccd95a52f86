/*
 * Carries a tapped staff entry's first-letter groups and the path list to the subscriber, holding
 * both by reference.
 */
package com.na517.selectpassenger.event;

import com.na517.selectpassenger.model.FirstLetterAndStaffInfoVo;

import java.io.Serializable;
import java.util.List;

/**
 * The staff entry of the company overview was tapped.
 */
public class CompanyStaffClickEvent implements Serializable {

    private List<FirstLetterAndStaffInfoVo> mUserList;
    private List<String> path;

    public CompanyStaffClickEvent(List<FirstLetterAndStaffInfoVo> userList, List<String> path) {
        this.mUserList = userList;
        this.path = path;
    }

    /**
     * The getter keeps the field's m prefix in its name.
     */
    public List<FirstLetterAndStaffInfoVo> getmUserList() {
        return mUserList;
    }

    public List<String> getPath() {
        return path;
    }
}
