package com.na517.hotel.data.bean;

import java.io.Serializable;

/**
 * ==============================================================================
 *
 * 外网申请相关信息
 *
 * ==============================================================================
 */

public class OrderExtraInfo implements Serializable {

    public String OfflineChannelId; //离线渠道id
    public String OfflineChannelName; //离线渠道名称
    public String OfflineChannelLink; //离线渠道联系方式
    public String OfflineReason; //离线申请原因
    public String OfflineImg; //离线图片 存在,直接联系不存在,显示图片
    /**
     * An absent ChannelType reads 0, which is not the documented value 1.
     */
    public int ChannelType; //1 我们自己定的结果 整体显示的内容不变 （访问的返回结果）
    public String ChannelTypeDesc;
    public int OfflineInvoiceType; // 离线酒店开发票方式 1-当地落地开发票，2-邮寄发票，3-无发票
    public String MemberAccount; //酒店会员号码
    /**
     * MemberPassword is included whenever this object is serialized.
     */
    public String MemberPassword; //酒店会员号密码
    public String KeyID; //  扩展信息实体的主键
    /**
     * An absent BedType reads 0, which is neither 1 nor 2.
     */
    public int BedType; // 床型：1-单床,2-双床
}
