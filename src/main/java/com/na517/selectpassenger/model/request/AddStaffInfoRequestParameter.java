/*
 * Builds the request for adding or changing a passenger's staff record: personal and contact
 * details, position, a department list and identity documents, each written by fastjson under its
 * annotated key. The birthday is formatted as yyyy-MM-dd HH:mm:ss, updateType chooses between
 * adding and editing, and documents travel as nested IdentityCard objects. Integer flags that are
 * never set stay 0, which for gender, isNotice and isSeniorExecutive is the first listed value.
 */
package com.na517.selectpassenger.model.request;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.selectpassenger.model.response.OutQueryDeptTo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @description 添加乘机人Request对象
 */
public class AddStaffInfoRequestParameter implements Serializable {
    //乘机人信息
    @JSONField(name = "userNO")
    public String userNO;
    //中文名
    @JSONField(name = "name")
    public String name;
    //英文名
    @JSONField(name = "englishName")
    public String englishName;
    //出生日期
    @JSONField(name = "birthday", format = "yyyy-MM-dd HH:mm:ss")
    public Date birthday;
    //性别  0 男性 1 女性
    @JSONField(name = "gender")
    public int gender;
    //邮箱地址
    @JSONField(name = "email")
    public String email;
    //是否抄送  0 不抄送 1 抄送
    @JSONField(name = "isNotice")
    public int isNotice;
    //手机国家码
    @JSONField(name = "phoneCountry")
    public String phoneCountry;
    //手机区域码
    @JSONField(name = "phoneStateCode")
    public String phoneStateCode;
    //手机号码
    @JSONField(name = "phoneNO")
    public String phoneNO;
    //TMC Id
    @JSONField(name = "tmcNO")
    public String tmcNO;
    //岗位编码
    @JSONField(name = "positionNO")
    public String positionNO;
    //岗位名称
    @JSONField(name = "positionName")
    public String positionName;
    //主岗位编码
    @JSONField(name = "majorPositionNO")
    public String majorPositionNO;
    //主岗位名称
    @JSONField(name = "majorPositionName")
    public String majorPositionName;
    //员工编号
    @JSONField(name = "staffNO")
    public String staffNO;
    //部门Id集合
    @JSONField(name = "deptInfoList")
    public ArrayList<OutQueryDeptTo> deptInfoList;
    //用户修改类型 1.新增 2修改
    @JSONField(name = "updateType")
    public int updateType;

    //是否高级管理人员 0:非高级; 1:高级管理
    @JSONField(name = "isSeniorExecutive")
    public int isSeniorExecutive;

    //证件信息
    @JSONField(name = "identityCardInfoList")
    public List<IdentityCard> identityCardInfoList;
    /**
     * 公司编号
     */
    @JSONField(name = "companyNO")
    public String companyNO;
    /**
     * 乘机人操作来源
     */
    @JSONField(name = "modifySource")
    public int modifySource;//添加同行人

    /**
     * Left out of serialization, so companyName exists only on the Java side and is never sent,
     * unlike companyNO above.
     */
    @JSONField(serialize = false)
    public String companyName;

    /**
     * Its fields carry no JSONField names, so fastjson uses the field names as keys; cardNO and
     * identityCardNO are both kept, side by side.
     */
    public static class IdentityCard implements Serializable {

        /**
         * 证件号
         */
        public String cardNO;

        public String identityCardNO;

        /**
         * 证件类型
         */
        public int identityCardType;

        /**
         * 证件类型描述
         */
        public String identityCardTypeName;

        /**
         * 证件主键
         */
        public String keyID;

        /**
         * 是否默认证件  0非默认，1默认
         */
        public boolean isDefault;

        /**
         * Plain int flag with no documented values; it is 0 unless set.
         */
        public int isDelete;

    }


}
