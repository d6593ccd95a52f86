/*
 * Request wrapper combining the order, its service-fee breakdown and per-person cost-center
 * entries into one body. The personCostCentwerInfoVos field is sent under the key
 * personCostCenterInfoVos.
 */
package com.na517.railway.business.request.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.costcenter.model.CCCostCenterTrainOrCarInfoVo;

import java.io.Serializable;
import java.util.List;

/**
 * 创建订单时传递的实体类
 */
public class TrainOrderRequestParameter implements Serializable {

	private static final long serialVersionUID = 1L;
	@JSONField(name = "trainOrder")
	public TrainOrder trainOrder;
	@JSONField(name = "ticketServiceFeeOutVo")
	public ServiceFeeOutVo serviceFeeOutVo;
	@JSONField(name = "personCostCenterInfoVos")
	public List<CCCostCenterTrainOrCarInfoVo> personCostCentwerInfoVos;
	 
}
