/*
 * Two feature switches, for cost center and travel standard, both off until set.
 */
package com.na517.car.data.factory.strategy;

public class DefaultDataOption {
	//是否开启成本中心
	public boolean isCostcenterEnable = false;
	//是否开启标准
	public boolean isStandardEnable = false;
}
