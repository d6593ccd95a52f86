package com.lanvedor.business.response.model;

import java.io.Serializable;

public class PolicyInfo implements Serializable {
    public double SalePrice;
}
