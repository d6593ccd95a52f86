package com.na517.flight.data.req;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Map;

/**
 * 超标申请相关信息
 *
 */

public class FlightOverStandModel implements Serializable{
    /**
     * Defaults to 2, meaning not over standard.
     */
    public int isOverStandard = 2;//是否超标  1超标 2不超标
    public String overBookingReason;//超标理由
    public Map<String, String> overStandardDetail;// 超标详细检测点标准
    public String standardId;//标准id
    /**
     * Defaults to 0, meaning not the lowest price.
     */
    public int isLowestPrice = 0;//是否是最低价 0-不是 1-最低价 2-同家或代码共享航司 3-低廉经济航司
    public int isLowestStandar;//是否是标准最低价 0-not in picture 1-in picture 2-仅航班、仓位、价格不一致 3-仅仓位不一致 4-仅价格不一致 5-仅航班不一致
    public Integer isRelaApply;//是否关联申请类型 1是 0否
    @JSONField(name = "applyOrderID")
    public String applyOrderID;//关联申请类型的id
    public int sequence;//返回的值
    /**
     * 超标规则明细,返回的值
     */
    @JSONField(name = "overStandardDetailTemplate")
    public String overStandardDetailTemplate;
    public BigDecimal overStandardMoney;//使用员工标准 自带的 返回的值

}
