/*
 * Groups a list of StandardConditionVo entries under one numeric type code and its display name.
 * It is a plain serializable holder with getters and setters and no logic.
 */
package com.na517.car.model;

import java.io.Serializable;
import java.util.List;

public class StandardClassifyVo implements Serializable {

	private int tridetype;

	private String tridetypename;

	/**
	 * Conditions belonging to this type. No default list is created, so this stays null until it
	 * is set.
	 */
	private List<StandardConditionVo> standardconditions;

	public int getTridetype() {
		return tridetype;
	}

	public void setTridetype(int tridetype) {
		this.tridetype = tridetype;
	}

	public String getTridetypename() {
		return tridetypename;
	}

	public void setTridetypename(String tridetypename) {
		this.tridetypename = tridetypename;
	}

	public List<StandardConditionVo> getStandardconditions() {
		return standardconditions;
	}

	public void setStandardconditions(List<StandardConditionVo> standardconditions) {
		this.standardconditions = standardconditions;
	}
}
