/*
 * Request body carrying a company id and a standard type, each written under the exact JSON key
 * named in @JSONField.
 */
package com.na517.car.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 超标提交申请请求
 */

public class StandardOverFlowRequest implements Serializable {

    @JSONField(name = "CompanyID")
    public String CompanyID;

    @JSONField(name = "StandardType")
    public int StandardType;
}
