package com.na517.railway.business.request.model;

import java.io.Serializable;

/**
 * Serializable holder pairing an order ID with the ID, number, name and type of a cost center.
 */
public class PayBreakStandardParamVo implements Serializable {
	public String orderID;
	public String costCenterID;
	public String costCenterNo;
	public String costCenterName;
	public String costCenterType;
}
