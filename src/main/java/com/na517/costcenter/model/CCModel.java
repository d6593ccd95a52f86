/*
 * Serializable record of a cost centre (ID, number, name, int type), an expense subject (code,
 * name), and a price and rate.
 */
package com.na517.costcenter.model;

import java.io.Serializable;

/**
 * 一位员工在某一成本中心上的分摊
 */
public class CCModel implements Serializable {

    public String costCenterID;
    public String costCenterNo;
    public String costCenterName;
    public int costCenterType;
    public String subjectCode;
    public String subjectName;
    public double price;
    public double rate;
}
