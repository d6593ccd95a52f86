/*
 * Request body for a paged contact search by company, department and name; bizType goes out under
 * the JSON key busiType and defaults to 0.
 */
package com.na517.selectpassenger.model.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class SearchContactsRequest implements Serializable {
    //与服务器端类对应
    public String companyNO;//公司编码
    public String deptNO;//部门编码
    public String name;//姓名
    public String isSeniorExecutive;//对应文件中的相关字段
    public String userNO;
    public Integer pageNO;
    public Integer pageSize;
    @JSONField(name = "busiType")
    public int bizType=0;
}
