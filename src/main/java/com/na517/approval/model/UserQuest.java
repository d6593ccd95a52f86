/*
 * Login payload whose cloudKey is preset to "returnData" by an instance initializer. That
 * initializer runs on every construction, including the default construction done during JSON
 * parsing, before any parsed value is assigned. A cloudKey present in the input therefore replaces
 * it.
 */
package com.na517.approval.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 登陆
 */

public class UserQuest implements Serializable {
    @JSONField(name = "cloudKey")
    public String cloudKey;
    public String sid;
    public String uid;
    public String uname;
    public String depName;
    public String entNo;
    public String entName;
    public String tmcname;
    public String tmcno;
    public String depNo;

    {
        cloudKey = "returnData";
    }

}
