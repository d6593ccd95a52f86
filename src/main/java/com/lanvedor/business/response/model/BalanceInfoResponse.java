/*
 * Serializable response carrying the balance as a String, which is parsed before any arithmetic.
 */
package com.lanvedor.business.response.model;

import java.io.Serializable;

public class BalanceInfoResponse implements Serializable {
    public String balance;
}
