/*
 * Serializable result of a car-use rule check, with public fields and no accessors. The
 * controltype field is a boxed Integer, so it may be null when absent.
 */
package com.na517.car.model.response;

import com.na517.car.model.MessageVo;

import java.io.Serializable;
import java.util.List;

public class ValidateUseCarRuleRes implements Serializable {
	//行程ID
    public String tripappid;
    //申请单号
    public String applyid;
    //申请单请车类型
    public String applytype;
    //申请单用车类型
    public String applytypename;
    //打破标准细信息
    public String breakdetail;
    //实际匹配的标准
    public String actualstandard;
    //消息列表
    public List<MessageVo> messages;
    //管控方式
    public Integer controltype;
    //管控方式名称
    public String controltypename;
}
