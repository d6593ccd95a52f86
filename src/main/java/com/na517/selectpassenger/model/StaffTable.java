package com.na517.selectpassenger.model;

import com.tools.cache.db.crud.CacheDataSupport;

import java.io.Serializable;

/**
 * A member of staff, cached on the phone, one row per department.
 */
public class StaffTable extends CacheDataSupport implements Serializable {

    public String keyID;
    public String subKey;
    public String staffNO;// 员工编号
    public String userNO;// 用户编号
    public String staffName;// 姓名
    public String staffPy;// 姓名拼音
    public String aliasName;// 英文名
    public String displayName;// 显示名
    public int gender;// 1 男
    public String birthDay;
    public String phone;
    public String email;
    public String companyNO;
    public String deptNO;
    public String deptName;
    public String positionNO;
    public String positionName;
    public String majorPositionNO;
    public String majorPositionName;
    public int isSeniorExecutive;
}
