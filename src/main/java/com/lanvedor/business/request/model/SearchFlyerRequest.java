/*
 * Serializable paged search for travelers by name within a company and department.
 */
package com.lanvedor.business.request.model;

import java.io.Serializable;

public class SearchFlyerRequest implements Serializable {
    public String companyNO;
    public String deptNO;
    public String name;
    public int pageNO;
    public int pageSize;
}
