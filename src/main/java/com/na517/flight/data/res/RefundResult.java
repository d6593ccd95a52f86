/*
 * A success flag paired with a failure reason string.
 */
package com.na517.flight.data.res;

import java.io.Serializable;

public class RefundResult implements Serializable {
    public boolean issuccess;
    public String failreason;
}
