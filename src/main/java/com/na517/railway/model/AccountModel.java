/*
 * A plain serializable bean with no logic: login credentials, an account value, and business and
 * channel codes, each paired with its display name.
 */
package com.na517.railway.model;

import java.io.Serializable;

/**
 * A 12306 account bound to the user.
 */
public class AccountModel implements Serializable {

    private static final long serialVersionUID = 1L;

    public String userName;
    public String userPassword;
    public String regAccount;
    public int businessType;
    public String businessTypeName;
    public int channelType;
    public String channelTypeName;
}
