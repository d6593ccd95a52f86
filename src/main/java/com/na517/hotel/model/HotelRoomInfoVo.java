/*
 * Bean describing one room type: ids and name, area and floor, bed details, adult and child
 * limits, facilities, window, wifi, broadband, smoking policy, city, channel relation and
 * pictures. Each private field is reached only through its own getter and setter pair, with no
 * checks or conversions. Most yes/no traits are kept twice, as an int code plus a matching
 * description string.
 */
package com.na517.hotel.model;

import java.io.Serializable;
import java.util.List;

/**
 * 房型
 */

public class HotelRoomInfoVo implements Serializable {
	public String getRoomID() {
		return roomID;
	}
	public void setRoomID(String roomID) {
		this.roomID = roomID;
	}
	public String getHotelID() {
		return hotelID;
	}
	public void setHotelID(String hotelID) {
		this.hotelID = hotelID;
	}
	public String getRoomName() {
		return roomName;
	}
	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}
	/**
	 * Ints such as roomNum read 0 until set, so an unset value cannot be told apart from a real 0.
	 */
	public int getRoomNum() {
		return roomNum;
	}
	public void setRoomNum(int roomNum) {
		this.roomNum = roomNum;
	}
	public String getRoomArea() {
		return roomArea;
	}
	public void setRoomArea(String roomArea) {
		this.roomArea = roomArea;
	}
	public String getFloor() {
		return floor;
	}
	public void setFloor(String floor) {
		this.floor = floor;
	}
	/**
	 * bedCount and bedType are independent; nothing ties bedTypeName to the bedType code, so both
	 * must be set together.
	 */
	public int getBedCount() {
		return bedCount;
	}
	public void setBedCount(int bedCount) {
		this.bedCount = bedCount;
	}
	public int getBedType() {
		return bedType;
	}
	public void setBedType(int bedType) {
		this.bedType = bedType;
	}
	public String getBedTypeName() {
		return bedTypeName;
	}
	public void setBedTypeName(String bedTypeName) {
		this.bedTypeName = bedTypeName;
	}
	public String getBedSize() {
		return bedSize;
	}
	public void setBedSize(String bedSize) {
		this.bedSize = bedSize;
	}
	/**
	 * The allowAddBed code is separate from allowAddBedCount; setting one does not change the
	 * other.
	 */
	public int getAllowAddBed() {
		return allowAddBed;
	}
	public void setAllowAddBed(int allowAddBed) {
		this.allowAddBed = allowAddBed;
	}
	public String getAllowAddBedDesc() {
		return allowAddBedDesc;
	}
	public void setAllowAddBedDesc(String allowAddBedDesc) {
		this.allowAddBedDesc = allowAddBedDesc;
	}
	public int getAllowAddBedCount() {
		return allowAddBedCount;
	}
	public void setAllowAddBedCount(int allowAddBedCount) {
		this.allowAddBedCount = allowAddBedCount;
	}
	public int getMaxAdultCount() {
		return maxAdultCount;
	}
	public void setMaxAdultCount(int maxAdultCount) {
		this.maxAdultCount = maxAdultCount;
	}
	public int getMaxChdCount() {
		return maxChdCount;
	}
	public void setMaxChdCount(int maxChdCount) {
		this.maxChdCount = maxChdCount;
	}
	public String getRoomFacilities() {
		return roomFacilities;
	}
	public void setRoomFacilities(String roomFacilities) {
		this.roomFacilities = roomFacilities;
	}
	public String getRoomFacilitiesDesc() {
		return roomFacilitiesDesc;
	}
	public void setRoomFacilitiesDesc(String roomFacilitiesDesc) {
		this.roomFacilitiesDesc = roomFacilitiesDesc;
	}
	public int getHaveWindow() {
		return haveWindow;
	}
	public void setHaveWindow(int haveWindow) {
		this.haveWindow = haveWindow;
	}
	public String getHaveWindowDesc() {
		return haveWindowDesc;
	}
	public void setHaveWindowDesc(String haveWindowDesc) {
		this.haveWindowDesc = haveWindowDesc;
	}
	public int getWifi() {
		return wifi;
	}
	public void setWifi(int wifi) {
		this.wifi = wifi;
	}
	public String getWifiDesc() {
		return wifiDesc;
	}
	public void setWifiDesc(String wifiDesc) {
		this.wifiDesc = wifiDesc;
	}
	public int getBroadNetCharge() {
		return broadNetCharge;
	}
	public void setBroadNetCharge(int broadNetCharge) {
		this.broadNetCharge = broadNetCharge;
	}
	public String getBroadNetChargeDesc() {
		return broadNetChargeDesc;
	}
	public void setBroadNetChargeDesc(String broadNetChargeDesc) {
		this.broadNetChargeDesc = broadNetChargeDesc;
	}
	public int getNoSmokingRoom() {
		return noSmokingRoom;
	}
	public void setNoSmokingRoom(int noSmokingRoom) {
		this.noSmokingRoom = noSmokingRoom;
	}
	public String getNoSmokingRoomDesc() {
		return noSmokingRoomDesc;
	}
	public void setNoSmokingRoomDesc(String noSmokingRoomDesc) {
		this.noSmokingRoomDesc = noSmokingRoomDesc;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getCityID() {
		return cityID;
	}
	public void setCityID(String cityID) {
		this.cityID = cityID;
	}
	public String getCityName() {
		return cityName;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	public String getChannelRelation() {
		return channelRelation;
	}
	public void setChannelRelation(String channelRelation) {
		this.channelRelation = channelRelation;
	}
	/**
	 * Returns the stored list itself, null until set, so changes made by the caller alter this
	 * object.
	 */
	public List<HotelRoomImageVo> getRoomPictureInfoList() {
		return roomPictureInfoList;
	}
	/**
	 * Keeps the caller's list reference rather than a copy.
	 */
	public void setRoomPictureInfoList(List<HotelRoomImageVo> roomPictureInfoList) {
		this.roomPictureInfoList = roomPictureInfoList;
	}
	private String roomID;//房型id
	private String hotelID;//酒店id
	private String roomName;//房型名称
	private int roomNum;//房间数
	private String roomArea;//房间面积
	private String floor;//楼层
	private int bedCount;//床的数量
	private int bedType;//床类型
	private String bedTypeName;//床类型名称
	private String bedSize;//床尺寸
	/**
	 * Each int code here and below (allowAddBed, haveWindow, wifi, broadNetCharge, noSmokingRoom)
	 * has a *Desc string beside it that holds display text; the two are never kept in sync by this
	 * class.
	 */
	private int allowAddBed;//可否加床
	private String allowAddBedDesc;//是否可以加床描述信息
	private int allowAddBedCount;//可加床个数
	private int maxAdultCount;//入住成人上限
	private int maxChdCount;//入住儿童上限
	private String roomFacilities;//房间设施
	private String roomFacilitiesDesc;//房间设施描述
	private int haveWindow;//是否有窗
	private String haveWindowDesc;//是否有窗的描述
	private int wifi;//无线上网
	private String wifiDesc;//无线上网描述
	private int broadNetCharge;//宽带上网是否收费
	private String broadNetChargeDesc;//宽带上网是否收费描述
	private int noSmokingRoom;//无烟房有无
	private String noSmokingRoomDesc;//无烟房有无描述
	private String remark;//备注
	private String cityID;//城市编码
	private String cityName;//城市名称
	private String channelRelation;//渠道关系
	/**
	 * Element type HotelRoomImageVo must also be Serializable for this class to serialize.
	 */
	private List<HotelRoomImageVo> roomPictureInfoList;//图片信息集合
}
