package com.na517.hotel.data.bean;

import com.na517.hotel.model.HotelTransports;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * ==============================================================================
 * <p>
 * 酒店详情
 * <p>
 * ==============================================================================
 */

public class HotelDetailRes implements Serializable {

    public String hId; //酒店ID
    public String hName; //酒店名
    public String brief; //酒店简介
    public int star; //星级
    public String starN; //星级名
    public String brand; //所属组织编号
    public String service; //本酒店公务商旅服务热线
    public String addr; //地址
    public String phone; //酒店联系电话
    public String fitmentDate; //装修时间
    public String praciceDate; //营业时间
    public String provinceID; //省份
    public String provinceName; //省份名称

    /**
     * 国家id和国家名称
     */
    public String countryID;
    public String countryName;
    public String zone; //所属区域/片区
    public String busi; //所属商业中心
    public String adjacent; //附近交通信息
    public String mail; //E-mail
    /**
     * A missing lon or lat deserializes to 0.0, which cannot be told apart from a real zero
     * coordinate.
     */
    public double lon; //经度
    public double lat; //纬度
    public String notices; //酒店提示信息
    public String cover; //标题图
    public String coverN; ///标题图路径名
    public int picN; //图片数
    public double dist; //距离
    /**
     * A missing score also reads 0.0, which is inside the documented 0-5 range.
     */
    public double score; //评分0-5
    public String themes; //主题标签
    public List<HotelTransports> hotelTransports;//机场站点
    /**
     * Primitive, so an absent price reads 0.0 rather than null.
     */
    public double price;//最低价

    /**
     * Lists and maps in this class stay null when their key is absent, so check them before
     * iterating.
     */
    public List<Integer> signs;
    public String cardName;
    public String cardType;
    public List<String> covers; //图片路径
    /**
     * The map key groups pictures, and each value holds that group's MPictureInfo entries.
     */
    public Map<String, List<MPictureInfo>> pics;
    /**
     * 关于酒店：
     * 类别（硬件 => 房间，房间娱乐与服务，无障碍，宴会厅，绿色环保 ； 环境 => 企业会议，特色住宿，园，餐饮；服务 => 前台服务，房客服务如店内取现，房间服务)
     * 内容
     */
    public Map<String, List<String>> facDic;
    public Map<String, String> policiesList;//政策列表


    /**
     * Each facility flag reads 0 when the key is missing, the same as an explicit 0.
     */
    public int free;//是否免费取消
    public int wifi;//是否有wifi
    public int park;//是否停车场
    public int fastDep;//是否快速入离住
    public int coopH;//是否协议酒店
    public int frontDesk;//是否24小时前台
    public int conRoom;//是否禁烟房
    public int laundry;//是否提供洗衣服务
    public int breakf;//是否含早
    public int transfer;//是否有班车
    public int book;
}
