/*
 * A staff bank account record: account name and number in the fields named Cipher, beside bank
 * names, audit users and an int state with its text.
 */
package com.lanvedor.business.response.model;

import java.io.Serializable;

public class StaffBankInfoVo implements Serializable {
    public String accountNameCipher;
    public String addTime;
    public String addUser;
    public String bankAccountCipher;
    public String bankName;
    public String bankShortName;
    public String companyNO;
    public String modifyUser;
    public String staffNO;
    public int states;
    public String statesDes;
}
