/*
 * Serializable department list query keyed by company, department and TMC numbers.
 */
package com.lanvedor.business.request.model;

import java.io.Serializable;

public class InQueryDeptListTo implements Serializable {
    public String companyNO;
    public String deptNO;
    public String tMCNumber;
}
