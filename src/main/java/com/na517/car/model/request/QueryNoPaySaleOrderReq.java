package com.na517.car.model.request;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class QueryNoPaySaleOrderReq implements Serializable {
    //userid	string	当前登陆员工ID
    //querytype	int	携带参数：1 只要未支付的订单 2 查最近的 n 个未支付订单次数
    @JSONField(name = "userid")
    public String userid;
    /**
     * Defaults to 0, which is neither listed value, so set 1 or 2 before sending.
     */
    @JSONField(name = "querytype")
    public int querytype;
}
