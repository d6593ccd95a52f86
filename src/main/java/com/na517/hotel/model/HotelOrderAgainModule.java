package com.na517.hotel.model;

import java.io.Serializable;

/**
 * Data for placing an order again.
 */
public class HotelOrderAgainModule implements Serializable {
    public int mBedType;//        床类型	int	true	1 单间床 2 非单间床 3 圆床 4 多种床 99 其他
    public String mBedName; //        来自酒店配置

    /**
     * A String even though its note gives numeric star codes.
     */
    public String mStart; //   评级 星级  	int	true	0 普通酒店 1 一星 2 二星 3 三星 4 四星 5 五星 6 准四星 7 准五星
    public int mStartType;//评级名称
    public String mCannelTypeDescrib;
    public int mOfflineInvoiceType;//线下可开发票的类型
    public String mOfflineChannelId;
    /**
     * Defaults to 1, not 0.
     */
    public int mCancelType = 1;
    public int mChannelType;//协议0,ota1
    public String mChannelName;

    public String mRoomName;
    public String mRoomId;
    public int mRoomNumber; 
    public String mHotelName;
    public String mHotelId;
    public String mHotelAddress;
    public String mCityCode;
    public String mCityName;
    public String mHotelPhone;
    /**
     * Defaults to 1.
     */
    public int mProductType=1;//0携程,1同程

    public String mOrderTotalMoney;
    public String mMemberAccount;
    public String mMemberPassword;
    public String mLastCancleTime;//	取消时间
    public String mBreakfastname;
}
