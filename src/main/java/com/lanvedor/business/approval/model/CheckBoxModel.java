/*
 * Serializable pair of a text value and a boolean flag, read and written through plain accessors.
 * The flag starts false and the value starts null.
 */
package com.lanvedor.business.approval.model;

import java.io.Serializable;

public class CheckBoxModel implements Serializable {
    private String mValue;
    private boolean mFlag;

    public String getmValue() {
        return mValue;
    }

    public void setmValue(String mValue) {
        this.mValue = mValue;
    }

    public boolean ismFlag() {
        return mFlag;
    }

    public void setmFlag(boolean mFlag) {
        this.mFlag = mFlag;
    }
}
