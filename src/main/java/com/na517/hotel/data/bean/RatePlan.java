package com.na517.hotel.data.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One price plan of a room, held in RoomInfo.plans. The int fields use the codes listed beside
 * them.
 */
public class RatePlan implements Serializable {
    public String planId;
    public String planName;
    public int breakf; // 早餐数：1-单早
    public String breakfDesc;// 	早餐描述
    public int status; // 房量状态 0满房数，1可预订，最多显示5间，2可预订，少于5间
    public String logo;// 可预订 的
    public String logoN;// 满房的

    public String clause; // ltype=2 担保、
    //  0-无信用卡
    //	1-需要信用卡 但不担保
    //	2-必须信用卡担保
    //	3-VCC担保
    public int guaType;
    public String cancelT; // 即时确认，最晚取消时间
    public String earlyT; // 早到价 时间
    /**
     * 0-不支持
     * 1-12点后
     * 2-16点后
     * 3-18点后
     */
    public String lateT; // 晚退 时间

    /**
     * 1-免费取消
     * 0-不可取消
     */
    public int cancel;

    /**
     * Starts at 1, so a plan whose type is never set counts as self-run (1), not channel (2).
     */
    public int proType =1;// 房型类型：1：自营，2：渠道

    public int guaMoney; // 担保金额：单间夜

    public int bedType; // 床 1-大床，2-双床，3-单床
    public String bedTypeDesc; // 	床描述

    public String bookTimeS;
    public String bookTimeE;

    // 渠道号，HMS分配的
    public List<MChannel> channels;

    public String holdTime; // 保留时间

    public List<String> selectT; // bookType ltype 取消时间

    public int bookType; //  0-即时
    //1-担保
    //2-预约

    public boolean forei;

    public boolean isCheckIdentity;

    public int payType;// 支付方式 0 预付 1 现付
}
