package com.na517.railway.model;

import java.io.Serializable;

/**
 * Cost centers of an order, several joined with "^".
 */
public class CostCenter implements Serializable {

    private static final long serialVersionUID = 1L;

    public String costCenterID;
    public String costCenterName;
    public String costCenterNo;
    public String costCenterType;
    public String costCenterTypeName;
}
