/*
 * Serializable outer type whose only member is the nested AccountInfo: token, company fields,
 * credentials, name and mobile.
 */
package com.lanvedor.model;

import java.io.Serializable;

public class UnopenAccountModel implements Serializable {

    public static class AccountInfo implements Serializable {
        public String accountToken;
        public String companyName;
        public String companyNo;
        public String credentialsNo;
        public String fullName;
        public String mobile;
    }
}
