/*
 * Serializable request that sets the password for one user number.
 */
package com.lanvedor.business.request.model;

import java.io.Serializable;

public class SetPasswordRequestBean implements Serializable {
    public String password;
    public String userNo;
}
