package com.lanvedor.business.addressBook.model;

import java.io.Serializable;

/**
 * Description: 联系人详细信息
 */

public class PersonalDetail implements Serializable {

    /**
     * This class is Serializable with no declared serialVersionUID, so adding, removing or
     * retyping fields changes its computed serial form.
     */
    public String name;                  // 姓名
    public int sex;                      // 性别
    public String headIconColor;         // 头像背景颜色
    public String position;              // 职务
    public String deptInfo;              // 部门信息
    public String staffNO;               // 员工号
    public String mail;                  // 邮件地址
    public String phoneCountry;          // 手机国际区号
    public String phoneStateCode;        // 区域
    public String phone;                 // 手机号
    public int isSeniorExecutive;        // 是否是高管
    public String companyNO;             // 公司NO
    public int staffPrivacyType;         // 隐私类型
}
