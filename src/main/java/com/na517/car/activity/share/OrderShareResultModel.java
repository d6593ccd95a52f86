/*
 * One selectable share type with its display name, id and selection flag.
 */
package com.na517.car.activity.share;

public class OrderShareResultModel {
	/** 分享类型名称*/
	public String typeName;
	/** 分享类型分享id*/
	public String typeValue;
	/** 是否被选中，默认为false */
	public boolean isChecked = false;
}
