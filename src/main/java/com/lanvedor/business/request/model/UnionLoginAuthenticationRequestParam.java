/*
 * Serializable third-party login request: access token, app and open IDs, auth code, client IP,
 * user number and third type.
 */
package com.lanvedor.business.request.model;

import java.io.Serializable;

public class UnionLoginAuthenticationRequestParam implements Serializable {
    public String accToken;
    public String appId;
    public String authCode;
    public String ip;
    public String openId;
    public int thirdType;
    public String userNo;
}
