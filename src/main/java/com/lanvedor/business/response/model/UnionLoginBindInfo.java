/*
 * Whether an account is bound for one int thirdType code.
 */
package com.lanvedor.business.response.model;

import java.io.Serializable;

public class UnionLoginBindInfo implements Serializable {
    public boolean isBind;
    public int thirdType;
}
