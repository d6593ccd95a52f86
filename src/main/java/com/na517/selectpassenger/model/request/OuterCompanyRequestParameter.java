/*
 * Queries outer companies by company number and outer company name, and also carries the company
 * name, each under the JSON key in its annotation.
 */
package com.na517.selectpassenger.model.request;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * @description  查询外部公司
 */
public class OuterCompanyRequestParameter implements Serializable{
    //查询条件（公司编号 外部公司名称）
    @JSONField(name = "companyNO")
    public String companyNO;//公司编号
    @JSONField(name = "outCompanyName")
    public String outCompanyName;//外部公司名称
    @JSONField(name = "companyName")
    public String companyName;//公司名称

}
