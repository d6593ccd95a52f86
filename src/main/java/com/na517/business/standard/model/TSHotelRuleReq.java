/*
 * Request fields for a hotel rule check: company, price, dates, city, zone, star type, department,
 * TMC and the staff to check.
 */
package com.na517.business.standard.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.business.standard.BaseStandardModel;

import java.util.ArrayList;

public class TSHotelRuleReq extends BaseStandardModel {
    public String comId;
    public double price;
    public String endD;
    public String beginD;
    public String zoneName;
    public String cityN;
    public int coopH;
    public int travelT;
    public String hotelStarType;

    public String code;

    public int orderType = 0;//默认0

    public ArrayList<TSHotelStaffRequest> staffs;

    public String deptId;//部门id
    public String tmcId;//TMC公司ID
    /**
     * Left out when fastjson serializes this request, so it stays local to the client.
     */
    @JSONField(serialize = false)
    public int standardType;//客户类型：1 特定客户，2 普通客户
}
