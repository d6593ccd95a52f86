package com.na517.hotel.model;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * One guest on an order.
 */
public class HotelGuestInfo implements Serializable {
    public int sex; //0 男 1 女
    /**
     * Same code table as cardType below; the two are set independently.
     */
    public int personType;// 证件类型 1 身份证 2 护照 3 港澳通行证 4 台胞证 5 回乡证 99其他
    public String cardNum;// 证件号码
    public int age;
    public String fName;// name first
    public String lName;// name last
    public String tel;
    public String addr;
    public String email;//必填

    public String level; // 0 普通 1 金牌 2 钻石
    /**
     * On other channels this is two ids joined by "^", as TMC_id^staff id.
     */
    public String outStaffNo;//公私配 -----   其它渠道时  后台 员工工号   为 TMC_id^员工id 两个合成的
    public String outApplyNo;// 其他渠道时 后台 出差的userId号

    public String isSenior;//0 普通 1 优酷 ， 龙腾： 最大可订房间数，默认为1。如果是1，客人信息就为父子关系
    /**
     * BigDecimal here, while the order model uses Double for the same names.
     */
    public BigDecimal perFee;
    public BigDecimal comFee;
    public String staffN;
    public String staffId;

    public int roomPersonType;//团队的时候 ，房间分配
    /**
     * Room numbers start at 0, so every guest defaults to the first room.
     */
    public int roomIndex;//1、多间房间信息，房间编号从0开始 ，默认全0
    public double personRoomFee;//每住客房费? 多间房每间房达价

    /**
     * Created with the guest, so it is non-null unless replaced.
     */
    public HotelOrderApplyRelation applys = new HotelOrderApplyRelation();//超标统一提交


    public int cardType; //	是 	int 	证件类型 1 身份证 2 护照 3 港澳通行证 4 台胞证 5 回乡证 99其他
    public String expireDate; //	如果证件类型是护照 必填 	String  yyyy/MM/dd
}
