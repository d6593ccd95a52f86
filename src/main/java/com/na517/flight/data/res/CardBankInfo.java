/*
 * Serializable holder of a single bank name.
 */
package com.na517.flight.data.res;

import java.io.Serializable;

public class CardBankInfo implements Serializable {
    public String cardBankName;
}
