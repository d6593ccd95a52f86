/*
 * Paged query for a company's expense subjects, 20 per page by default.
 */
package com.na517.costcenter.data.bean;

import java.io.Serializable;

/**
 * 费用科目查询请求
 */
public class CCSubjectReq implements Serializable {

    public String companyID;
    public int currentPage;
    public int pageSize = 20;
}
