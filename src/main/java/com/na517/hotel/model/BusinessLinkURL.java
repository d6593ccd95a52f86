/*
 * Holds one H5 link with the business type and OBT flag it belongs to.
 */
package com.na517.hotel.model;

import java.io.Serializable;

/**
 * 业务H5链接
 */
public class BusinessLinkURL implements Serializable {
    public int businessType;//业务类型
    public String isOBT;//是否OBT
    public String linkURL;//链接地址
}
