package com.na517.railway.model;

import java.io.Serializable;

/**
 * 查询请求的用户参数
 */
public class TrainUserQuest implements Serializable {
    /**
     * Public fields with no annotations, so any serializer sees these exact names; a rename
     * changes the key.
     */
    public String uid; // 员工ID
    public String uname; // 员工名称
    public String entName; // 企业名称
    public String entNo; // 企业编码
    public String sid; // sessionID
    public String tmcno; // 差旅管理公司编号
    public String tmcname; //差旅管理公司名称
    public String depName;//部门名称
    public String depNo; // 部门编码
}
