package com.na517.publiccomponent.model;

import java.io.Serializable;

/**
 * A company link of the account (linkURLList).
 */
public class BusinessLinkURL implements Serializable {

    public int businessType;// 链接业务类型
    public String linkURL;// 链接地址
    public String isOBT;
}
