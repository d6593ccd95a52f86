/*
 * A success flag with failure text; issuccess reads false when unset.
 */
package com.lanvedor.business.response.model;

import java.io.Serializable;

public class RefundResult implements Serializable {
    public String failreason;
    public boolean issuccess;
}
