/*
 * Serializable request that carries a single company ID field.
 */
package com.lanvedor.business.request.model;

import java.io.Serializable;

public class BalanceInfoRequest implements Serializable {
    public String CompanyID;
}
