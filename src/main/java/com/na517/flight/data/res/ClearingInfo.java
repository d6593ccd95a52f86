/*
 * Settlement settings attached to an order detail: accepted payment types and the company and
 * staff clearing modes. Java names differ from the keys here: ClearingType binds
 * companyClearingType, and StaffIsMonthlyBlance binds staffClearingType.
 */
package com.na517.flight.data.res;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 结算信息
 */
public class ClearingInfo implements Serializable{

    @JSONField(name = "PayTypes")
    public List<String> PayTypes;

    /**
     * 0不限 1按TMC接口标准，2按供应商接口标准，3按消费报表
     */
    @JSONField(name = "companyClearingType")
    public int ClearingType;

    /**
     * 客户是否按月结算(0:按月结算,1:不按月结算)
     */
    @JSONField(name = "staffClearingType")
    public int StaffIsMonthlyBlance;
}
