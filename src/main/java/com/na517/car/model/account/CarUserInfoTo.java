/*
 * Carries a user's number, name and telephone plus a list of enterprise/TMC short-info entries;
 * only that list has accessors, the other three are public fields.
 */
package com.na517.car.model.account;

import com.na517.publiccomponent.model.EntAndTmcShortInfo;

import java.util.List;

public class CarUserInfoTo {

	public String userNO;
	public String userName;
	public String telephone;

	List<EntAndTmcShortInfo> entAndTmcShorInfo;
	
	public List<EntAndTmcShortInfo> getEntAndTmcShorInfo() {
		return entAndTmcShorInfo;
	}

	public void setEntAndTmcShorInfo(List<EntAndTmcShortInfo> entAndTmcShorInfo) {
		this.entAndTmcShorInfo = entAndTmcShorInfo;
	}
}
