/*
 * Identifies an outer company to delete by its keyID together with the company number.
 */
package com.na517.selectpassenger.model.request;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class DeleteOuterCompanyRequest implements Serializable {
    @JSONField(name = "companyNO")
    public String companyno;//公司编号
    @JSONField(name = "keyID")
    public String keyid;//外部公司主键
}
