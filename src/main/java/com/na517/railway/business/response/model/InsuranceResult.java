package com.na517.railway.business.response.model;

import com.na517.flight.data.res.InsuranceProductInfo;
import java.io.Serializable;
import java.util.List;

/**
 * Answer of Insurance_Qeury: the insurance products on offer.
 */
public class InsuranceResult implements Serializable {

    private static final long serialVersionUID = 1L;

    public List<InsuranceProductInfo> ProductInfoList;
}
