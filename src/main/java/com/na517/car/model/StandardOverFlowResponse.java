/*
 * Response wrapper whose list of StandardOverReason entries is read from the JSON key
 * "StandardOverReasons".
 */
package com.na517.car.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 超标提交申请原因
 */

public class StandardOverFlowResponse implements Serializable {
    @JSONField(name = "StandardOverReasons")
    public List<StandardOverReason> StandardOverReasons;
}
