/*
 * Logout request body for fastjson. appType starts at 1, and the three string fields stay null
 * until set.
 */
package com.lanvedor.business.request.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class UserLogoutRequestBean implements Serializable {
    private static final long serialVersionUID = 1L;
    @JSONField(name = "tMCNumber")
    public  String tMCNumber;
    @JSONField(name = "appType")
    public  int appType=1;
    @JSONField(name = "sessionID")
    public  String sessionID;
    @JSONField(name = "userNO")
    public  String userNO;

}
