/*
 * Holds an order-detail reply; fastjson maps the outOrderDetail key onto trainOrderYS and the
 * clearingInfo key onto clearingInfo.
 */
package com.na517.railway.data.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.railway.business.response.model.train.ClearingInfo;
import com.na517.railway.business.response.model.train.TrainOrder;

public class OutQueryTrainOrderVo {

    @JSONField(name = "outOrderDetail")
    public TrainOrder trainOrderYS;

    @JSONField(name = "clearingInfo")
    public ClearingInfo clearingInfo;
}
