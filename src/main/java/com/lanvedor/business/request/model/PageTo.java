/*
 * Serializable paging envelope with an index, a size and a company info object to query.
 */
package com.lanvedor.business.request.model;

import java.io.Serializable;

public class PageTo<T> implements Serializable {
    public CompanyInfoTo object;
    public int pageIndex;
    public int pageSize;
}
