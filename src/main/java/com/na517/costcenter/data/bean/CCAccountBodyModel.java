/*
 * Filter for getAccountBodyList: company, tmcNo and the name fragment to match.
 */
package com.na517.costcenter.data.bean;

import java.io.Serializable;

/**
 * 核算主体查询条件
 */
public class CCAccountBodyModel implements Serializable {

    public String companyID;
    public String tmcNo;
    public String accuntingName;
}
