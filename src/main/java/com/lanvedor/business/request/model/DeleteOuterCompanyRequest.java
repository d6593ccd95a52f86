/*
 * Request body of two public fields that fastjson writes under the mixed-case keys named in their
 * JSONField annotations.
 */
package com.lanvedor.business.request.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class DeleteOuterCompanyRequest implements Serializable{

    @JSONField(name = "companyNO")
    public String companyno;
    @JSONField(name = "keyID")
    public String keyid;
}
