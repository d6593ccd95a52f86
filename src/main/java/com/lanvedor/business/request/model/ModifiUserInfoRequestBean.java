/*
 * Serializable request that updates a user's name and sex, keyed by user number, with the new
 * values held in a nested class.
 */
package com.lanvedor.business.request.model;

import java.io.Serializable;

public class ModifiUserInfoRequestBean implements Serializable {
    public UserExtendsInfo mUserExtendsInfo;
    public String mUserNO;

    public static class UserExtendsInfo implements Serializable {
        public String mName;
        public String mSex;
    }
}
