/*
 * Serializable result with an IsSuccess flag and a FailReason string.
 */
package com.na517.flight.model;

import java.io.Serializable;

public class RApplyEndorseResultModel implements Serializable {
    public boolean IsSuccess;
    public String FailReason;
}
