/*
 * Serializable request that wraps a page of company info for enterprise queries.
 */
package com.lanvedor.business.request.model;

import java.io.Serializable;

public class QueryEnterprisePageTo implements Serializable {
    public PageTo<CompanyInfoTo> page;
}
