package com.na517.selectpassenger.event;

import com.na517.selectpassenger.model.FirstLetterAndStaffInfoVo;

import java.io.Serializable;
import java.util.List;

/**
 * Show the staff of a department. userList may be null, then the staff are loaded by deptNumber.
 */
public class StaffListEvent implements Serializable {

    private List<FirstLetterAndStaffInfoVo> userList;
    private List<String> path;
    private String deptNumber;

    public StaffListEvent(List<FirstLetterAndStaffInfoVo> userList, List<String> path, String deptNumber) {
        this.userList = userList;
        this.path = path;
        this.deptNumber = deptNumber;
    }

    public List<FirstLetterAndStaffInfoVo> getUserList() {
        return userList;
    }

    public List<String> getPath() {
        return path;
    }

    public String getDeptNumber() {
        return deptNumber;
    }
}
