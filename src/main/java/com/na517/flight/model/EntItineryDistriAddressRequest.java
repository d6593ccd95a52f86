/*
 * Request body for fetching itinerary pickup addresses; fastjson writes each public field under
 * the key named in its JSONField annotation, identifying the user, TMC and enterprise.
 */
package com.na517.flight.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class EntItineryDistriAddressRequest implements Serializable { //取单地址

    @JSONField(name = "UserNo")
    public String UserNo;

    @JSONField(name = "UserName")
    public String UserName;

    @JSONField(name = "TMCNo")
    public String TMCNo;

    @JSONField(name = "TMCName")
    public String TMCName;

    @JSONField(name = "EnterpriseNumber")
    public String EnterpriseNumber;

    @JSONField(name = "EnterpriseName")
    public String EnterpriseName;
}
