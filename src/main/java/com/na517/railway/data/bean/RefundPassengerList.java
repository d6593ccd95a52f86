/*
 * Serializable record of one passenger on a refund order, covering identity, ID document, company,
 * department, carriage and cost centers.
 */
package com.na517.railway.data.bean;

import java.io.Serializable;

/**
 * A passenger of a refund order.
 */
public class RefundPassengerList implements Serializable {

    private static final long serialVersionUID = 1L;

    public String keyID;
    public String userName;
    public String userNo;
    public String staffNo;
    public String userIds;
    public int idsType;
    public String idsTypeName;
    public int passengerType;
    public String passengerTypeName;
    public String phoneNumber;
    public int sex;
    public String birthDay;
    public String corpNo;
    public String corpName;
    public String deptNo;
    public String deptName;
    public String trainBox;
    /**
     * Selection flag kept on the record itself, so it travels with the passenger.
     */
    public boolean isChecked;
    /**
     * Each kind of cost center (customer, department and project) comes as three strings: the ids,
     * the names and the numbers.
     */
    public String customerCostCenterIDs;
    public String customerCostCenterNames;
    public String customerCostCenterNos;
    public String deptCostCenterIDs;
    public String deptCostCenterNames;
    public String deptCostCenterNos;
    public String projectCostCenterIDs;
    public String projectCostCenterNames;
    public String projectCostCenterNos;
}
