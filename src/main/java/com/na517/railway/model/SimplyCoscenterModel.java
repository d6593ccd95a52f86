package com.na517.railway.model;

import java.io.Serializable;

/**
 * A cost-center share of an order, as the cost-center list shows it.
 */
public class SimplyCoscenterModel implements Serializable {

    private static final long serialVersionUID = 1L;

    public String staffName;
    public String costcenterName;
    public String accuntingName;
    public String costSubjectName;
    public String costRatio;
    public String account;
    public boolean isUnique;
}
