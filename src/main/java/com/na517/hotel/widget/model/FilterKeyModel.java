/*
 * Holds the display state of one filter condition: its name, whether it expands or is expanded,
 * whether it is selectable, and whether an option is checked.
 */
package com.na517.hotel.widget.model;

/**
 * 模型类
 */
public class FilterKeyModel {
	public String keyName; // 字段名称
	public boolean canExpand; // 当前条件是否可以展开
	public boolean isExpand; // 当前条件是否展开
	public boolean isCanSelect = true; // 判断当前这个选项是否可以选择
	public int position = 0;
	public boolean isChecked; // 当前条件是否有选项被选中

	@Override
	public String toString() {
		// Reports keyName, canExpand, isExpand and isChecked only; isCanSelect and position are
		// left out.
		return "FilterKeyModel{" +
				"keyName='" + keyName + '\'' +
				", canExpand=" + canExpand +
				", isExpand=" + isExpand +
				", isChecked=" + isChecked +
				'}';
	}
}
