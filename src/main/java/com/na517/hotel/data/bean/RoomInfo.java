/*
 * Holds one room type's description and booking state as a serializable bean. The second
 * constructor copies the room's descriptive attributes out of a HotelRoomInfoVo. Pricing, the
 * chosen room count and the rate plans in plans are not set by it and are assigned directly on the
 * public fields.
 */
package com.na517.hotel.data.bean;

import com.na517.hotel.model.HotelRoomImageVo;
import com.na517.hotel.model.HotelRoomInfoVo;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class RoomInfo implements Serializable {


    private static final long serialVersionUID = 1L;
    // 房型编号
    public  String roomId;
    private String hotelID;

    public String roomN; // 房型名字


    public int maxNum;
    public int maxChd; // 住店人 数

    public boolean isfromCreateOder;
    public double price; // 名义价

    public int num; // 预定房间间数

    public String desc; // 房型描述
    /**
     * 是否 加床： 1-可以加床，
     * 0 -否
     */
    public int addBed;

    /**
     * 床
     * 1-大床，
     * 2-双床，
     * 3-单床
     */
    public int bedType;

    public String bedTypeDesc; // 床描述

    // 房间面积
    public String area;
    //所在楼层
    public String floor;
    // 是否 禁烟房
    public int noSmoke;

    /**
     * Keyed by service item, each key maps to its list of description strings.
     */
    public Map<String, List<String>> service;// 服务项及描述

    // 无线上网

    public int wifi;
    // 加床描述
    public String addBedDes;

    // 是否 有窗
    public int window;

    public String windowDes; // 窗描述
    public List<HotelRoomImageVo> roomPictureInfoList;
    private String hotelName;

    public List<RatePlan> plans;

    public String size; // 房型大小

    public RoomInfo(){

    }
    /**
     * Copies only the static room attributes; price, num, desc, service, plans, size, maxChd,
     * hotelName and isfromCreateOder keep their defaults (0, false or null) here.
     */
    public RoomInfo(HotelRoomInfoVo hotelRoomInfoVo){
        hotelID = hotelRoomInfoVo.getHotelID();
        roomId = hotelRoomInfoVo.getRoomID();
        roomN=hotelRoomInfoVo.getRoomName();
        addBed = hotelRoomInfoVo.getAllowAddBed();
        bedType = hotelRoomInfoVo.getBedType();
        bedTypeDesc = hotelRoomInfoVo.getBedTypeName();
        area = hotelRoomInfoVo.getRoomArea();
        floor =hotelRoomInfoVo.getFloor();
        noSmoke = hotelRoomInfoVo.getNoSmokingRoom();
        wifi = hotelRoomInfoVo.getWifi();
        addBedDes =  hotelRoomInfoVo.getAllowAddBedDesc();
        window =  hotelRoomInfoVo.getHaveWindow();
        windowDes= hotelRoomInfoVo.getHaveWindowDesc();
        roomPictureInfoList= hotelRoomInfoVo.getRoomPictureInfoList();
        // maxNum takes the maximum adult count from the source object.
        maxNum = hotelRoomInfoVo.getMaxAdultCount();
    }
}
