package com.na517.car.model.bean;

public class AddressInfoModel {

	/**
	 * 国家ID
	 */
	public String countryID;
	/**
	 * 国家名称
	 */
	public String countryName;
	/**
	 * 城市ID
	 */
	public String cityID;
	/**
	 * 城市名称
	 */
	public String cityName;
	/**
	 * 地址名称
	 */
	public String labelName;
	/**
	 * 详细地址
	 */
	public String poiAddress;

	/**
	 * 地点名称
	 */
	public String poiDetailAddress;


	/**
	 * 纬度
	 */
	public double poiLat;

	/**
	 * 经度
	 */
	public double poiLng;
	/**
	 * Mars纬度
	 */
	public double poiLatMars;

	/**
	 * Mars经度
	 */
	public double poiLngMars;
	/**
	 * BaiDu纬度
	 */
	public double poiLatBaiDu;

	/**
	 * BaiDu经度
	 */
	public double poiLngBaiDu;

	/**
	 * CODE
	 */
	public String code;

}
