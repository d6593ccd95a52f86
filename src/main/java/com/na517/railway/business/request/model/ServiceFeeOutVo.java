/*
 * Service-fee amount with its count-type and charge-type codes, sent under the
 * ticketServiceFeeOutVo key of TrainOrderRequestParameter.
 */
package com.na517.railway.business.request.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.math.BigDecimal;

public class ServiceFeeOutVo implements Serializable {

	private static final long serialVersionUID = 1L;

	@JSONField(name = "serviceFee")
	public BigDecimal serviceFee;

	@JSONField(name = "countType")
	public int countType;

	@JSONField(name = "chargeType")
	public int chargeType;

}
