package com.na517.business.standard.model;

import com.na517.business.standard.BaseStandardModel;

/**
 * 酒店差标价格查询请求（api/queryHotelStandard）
 */
public class TSHotelQueryRuleReq extends BaseStandardModel {
    public String beginD;//入住日期
    public String endD;//离店日期
    public String cityN;//城市名
    public String code;//城市编码
    public String comId;//企业编号
    public String deptNO;//部门编号
    public String tmcId;//TMC编号
    public String staffId;//员工编号
    public String travelT;//差旅类型，酒店为1
}
