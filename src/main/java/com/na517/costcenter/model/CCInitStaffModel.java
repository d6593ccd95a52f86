/*
 * Serializable holder of one staff member's number, name, outId and applicationId; public fields,
 * no logic.
 */
package com.na517.costcenter.model;

import java.io.Serializable;

/**
 * 订单中的一位员工（出行人）
 */
public class CCInitStaffModel implements Serializable {

    public String staffNo;
    public String staffName;
    public String outId;
    public String applicationId;
}
