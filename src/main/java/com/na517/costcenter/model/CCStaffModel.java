/*
 * Serializable staff record with the same four fields as CCInitStaffModel plus a boolean isCheck.
 */
package com.na517.costcenter.model;

import java.io.Serializable;

/**
 * 成本中心适用人员
 */
public class CCStaffModel implements Serializable {

    public String staffNo;
    public String staffName;
    public String outId;
    public String applicationId;
    public boolean isCheck;
}
