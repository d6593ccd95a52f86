/*
 * Serializable account record carrying its channel and level labels, business type, icon address,
 * key, login name and password as plain fields.
 */
package com.lanvedor.model;

import java.io.Serializable;

public class AccountModel implements Serializable {
    public String accountLevelName;
    public int businessType;
    public int channelType;
    public String channelTypeName;
    public String iconUrl;
    public String keyID;
    public String regAccount;
    public String userName;
    public String userPassword;
}
