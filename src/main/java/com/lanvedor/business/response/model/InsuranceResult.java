/*
 * Wraps the list of InsuranceProductInfo offers in one Serializable result.
 */
package com.lanvedor.business.response.model;

import java.io.Serializable;
import java.util.ArrayList;

public class InsuranceResult implements Serializable {
    public ArrayList<InsuranceProductInfo> ProductInfoList;
}
