/*
 * Serializable result: an IsSuccess flag and FailReason text.
 */
package com.lanvedor.model;

import java.io.Serializable;

public class RApplyEndorseResultModel implements Serializable {
    public String FailReason;
    public boolean IsSuccess;
}
