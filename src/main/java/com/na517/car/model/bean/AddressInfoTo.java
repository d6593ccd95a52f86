package com.na517.car.model.bean;

import java.io.Serializable;

/**
 * 类功能说明：AddressInfoTo(地址信息)
 */
public class AddressInfoTo implements Serializable {

	/**
	 * 地址编号
	 */
	public String adderessNO;
	/**
	 * 地址类型
	 */
	public int addressType;
	/**
	 * 地址类型名称
	 */
	public String addressTypeName;
	/**
	 * 国家
	 */
	public String countryName;
	/**
	 * 省份
	 */
	public String provinceName;
	/**
	 * 城市
	 */
	public String cityName;
	/**
	 * 地址
	 */
	public String addressInfo;
	/**
	 * 状态
	 */
	public int state;
	/**
	 * 是否使用
	 */
	public String stateName;
	/**
	 * 最后操作人
	 */
	public String modifyUser;
	/**
	 * 用户编号
	 */
	public String userNO;
	/**
	 * 地点属性
	 */
	public String typeName;
	/**
	 * 地点属性ID
	 */
	public int type;
}
