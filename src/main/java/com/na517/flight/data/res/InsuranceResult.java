/*
 * Serializable holder whose only content is a list of InsuranceProductInfo entries.
 */
package com.na517.flight.data.res;

import java.io.Serializable;
import java.util.List;

public class InsuranceResult implements Serializable {
    public List<InsuranceProductInfo> ProductInfoList;
}
