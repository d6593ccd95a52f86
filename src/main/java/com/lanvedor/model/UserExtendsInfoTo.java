package com.lanvedor.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 用户拓展信息实体。
 */
public class UserExtendsInfoTo implements Serializable {
    /**
     * 用户NO
     */
    @JSONField(name = "userNO")
    public String userNO;

    /**
     * 昵称
     */
    @JSONField(name = "nickName")
    public String nickName;

    /**
     * 姓名
     */
    @JSONField(name = "name")
    public String name;

    /**
     * 姓名拼音
     */
    @JSONField(name = "namePY")
    public String namePY;

    /**
     * 英文名
     */
    @JSONField(name = "englishName")
    public String englishName;

    /**
     * 性别
     */
    @JSONField(name = "sex")
    public int sex;

    /**
     * 性别名称
     */
    @JSONField(name = "sexName")
    public String sexName;

    /**
     * 护照国籍
     */
    @JSONField(name = "nationalityType")
    public int nationalityType;

    /**
     * 护照国籍描述
     */
    @JSONField(name = "nationalityTypeDesc")
    public String nationalityTypeDesc;

    /**
     * 出生日期
     */
    @JSONField(name = "brithDate")
    public String brithDate;

    /**
     * 备注
     */
    @JSONField(name = "description")
    public String description;

    /**
     * 是否VIP
     */
    @JSONField(name = "isVIP")
    public int isVIP;

    /**
     * 是否VIP描述
     */
    @JSONField(name = "isVIPDesc")
    public String isVIPDesc;

    /**
     * 来源类型
     */
    @JSONField(name = "userSourceType")
    public int userSourceType;

    /**
     * 来源类型名称
     */
    @JSONField(name = "userSourceTypeName")
    public String userSourceTypeName;

    /**
     * 状态
     */
    @JSONField(name = "state")
    public int state;

    /**
     * 状态名称
     */
    @JSONField(name = "stateName")
    public String stateName;

    /**
     * 语言类型
     */
    @JSONField(name = "languageType")
    public int languageType;

    /**
     * 语言类型名称
     */
    @JSONField(name = "languageTypeName")
    public String languageTypeName;

}
