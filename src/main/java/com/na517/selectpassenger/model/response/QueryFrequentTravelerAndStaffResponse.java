/*
 * Response body pairing a company staff record with a list of frequent travelers; fastjson maps
 * the lowercase JSON keys onto these capitalized fields.
 */
package com.na517.selectpassenger.model.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.selectpassenger.model.CompanyStaffInfoVo;
import com.na517.selectpassenger.model.FrequentPassenger;

import java.io.Serializable;
import java.util.List;

public class QueryFrequentTravelerAndStaffResponse implements Serializable {

	@JSONField(name = "companyStaffInfo")
	public CompanyStaffInfoVo CompanyStaffInfo;

    @JSONField(name = "travellerList")
    	public List<FrequentPassenger> TravellerList;
}
