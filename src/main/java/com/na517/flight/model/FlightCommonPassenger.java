/*
 * Frequent-traveller passenger extended with flight data: separate violation models for the
 * outbound and return legs, an over-standard text, a ticket number and two flags for the
 * application form. Equality depends only on the keyId inherited from CommonPassenger.
 */
package com.na517.flight.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.flight.data.res.FlightViolationModel;
import com.na517.selectpassenger.model.response.CommonPassenger;

import java.io.Serializable;

/**
 * 常旅乘机人
 */
public class FlightCommonPassenger extends CommonPassenger implements Serializable {

     //个性化字段
	 public FlightViolationModel forwardViolationModel = new FlightViolationModel();
	 public FlightViolationModel roundViolationModel = new FlightViolationModel();
	 public String overStandardDetail = ""; // 超标信息
	 /**
	  * Excluded from JSON output, so this flag and the next are lost whenever the passenger is
	  * sent or stored as JSON.
	  */
	 @JSONField(serialize = false)
	 public boolean openApplyBeforePaying = false; //是否开启申请单
     @JSONField(serialize = false)
	 public boolean autoSubmitApplyBeforePaying; // 是否开启申请单的自动提交功能


	 public String ticketno = "";


    /**
     * Two passengers are equal when their keyId strings are equal; any argument that is not a
     * FlightCommonPassenger gives false.
     */
    @Override
    public boolean equals(Object o) {
        FlightCommonPassenger thisPassanger = this;
        if (o != null && !(o instanceof FlightCommonPassenger)) {
            return false;
        }
        FlightCommonPassenger passanger1 = (FlightCommonPassenger)o;

        if (passanger1 == null) {
        	passanger1 = new FlightCommonPassenger();
        }
        return thisPassanger.keyId.equals(passanger1.keyId);
    }
}
