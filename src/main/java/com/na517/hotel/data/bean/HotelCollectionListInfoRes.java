package com.na517.hotel.data.bean;

import java.io.Serializable;

/**
 * ==============================================================================
 * <p>
 * 收藏酒店列表信息
 * <p>
 * ==============================================================================
 */

public class HotelCollectionListInfoRes implements Serializable {

    public String HotelID; //酒店编号 （内部酒店编号）
    public String BaseHotelID; //基础酒店编号
    public String KeyID; //收藏编号
    public String HotelNo; //酒店编号 （兼容老对象）
    public String HotelCode; //酒店编号 （兼容接口)
    public String HotelName; //酒店名称
    public String ShortHotelName; //酒店简短名称
    public String HotelEngName; //酒店英文名称
    /**
     * Star is an int and reads 0 when absent, while the other flags in this class are strings.
     */
    public int Star; //酒店星级
    public String StarName; //酒店星级名称
    public String CateGory; //酒店类别 1:酒店,2:公寓,3.Bnb,4.其他
    public String CateGoryDesc; //酒店档次描述
    public String CityID; //城市ID
    public String CityName; //城市名称
    public String ProvinceID; //省份编码
    public String ProvinceName; //省份名称
    public String ZoneID; //大区ID
    public String ZoneName; //大区名称
    /**
     * Most yes/no flags here use 1 = yes and 2 = no, not 0/1; IsDelete and IsProtectHotel use 0/1
     * instead.
     */
    public String ContainBreakfast; //是否含早早餐 1：含早2：不含早
    public String ContainBreakfastDesc; //是否含早描述
    public String CancelFree; //是否免费取消 1：免费取消  2：非免费取消
    public String CancelFreeDesc; //是否免费取消 1：免费取消，2：非免费取消
    public String CanBook; //是否可预订
    public String CanBookDesc; //是否可预订描述
    public String InstantConfirmation; //即时确认 1：即时确认 2：非即时确认
    public String InstantConfirmationDesc; //即时确认描述
    public String HotelFacilities; //酒店设施
    public String HotelFacilitiesDesc; //酒店设施描述
    public String CoverImage; //封面图片
    public String CountryID; //国籍ID
    public String CountryName; //国籍名称
    public String Address; //地址 （兼容原有酒店静态对象）
    public String AddressEng; //英文地址
    public String MapType; //地图坐标系统 1:百度 2：谷歌
    public String MapTypeDesc; //地图坐标系统描述
    /**
     * All coordinates are strings, so parse them before arithmetic and expect null or empty when
     * absent.
     */
    public String BaiduLatitude; //百度坐标--纬度
    public String BaiduLongitude; //百度坐标--经度
    public String GoogleLatitude; //谷歌坐标--纬度
    public String GoogleLongitude; //谷歌坐标--经度
    public String BusiZoneID; //商圈编号
    public String BusiZoneName; //商圈名称
    public String Landmarks; //附近地标
    public String TransferService; //机场班车/高铁班车 1：有 2：没有
    public String TransferServiceDesc; //机场班车/高铁班车描述
    public String Parking; //停车 1：有 2：没有
    public String AddStaffID; //添加人员ID
    public String AddTime; //添加时间
    public String UpdStaffID; //更新人员ID
    public String GetDate; //更新时间
    public String IsWifiSupply; //是否Wifi 1：有  2：没有
    public String IsWifiSupplyDesc; //是否Wifi描述
    public String IsDelete; //是否删除 0 否 1 是
    public String IsEnable; //是否启用
    public String BrandID; //品牌ID
    public String BrandName; //品牌名称
    public String Remark; //备注信息
    public String RoomPriceForDays; //房间天数价格
    public String Distance; //用户所在地与酒店的直线距离
    public String LowestRoomPrice; //房间最低价格
    public String OftenOrder; //是否最常预订 1：是 2：否
    /**
     * Unlike the string flags, this is an int that reads 0 when the key is missing.
     */
    public int CooperativeHotel; //是否合作酒店
    public String IsProtectHotel; //是否隐私酒店：0：否 1：是
    public String Latitude; //酒店纬度
    public String Longitude; //酒店经度
    public String HotelDetailURL; //酒店详情URL
    /**
     * Boxed, so this is null when absent and unboxing it throws NullPointerException; the same
     * applies to FirstDayPrice.
     */
    public Double Score; //酒店评分
    public Integer FirstDayPrice; //首日价
}
