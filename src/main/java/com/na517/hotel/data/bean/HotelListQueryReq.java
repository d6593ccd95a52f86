package com.na517.hotel.data.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * ===============================================================================
 * <p>
 * 酒店筛选条件
 * <p>
 * ===============================================================================
 */

public class HotelListQueryReq implements Serializable {
    /***
     * 行政划区编码
     */
    public String code = "001001001";//城市code
    /**
     * These defaults are sent whenever the caller does not overwrite them, so keep code and
     * cityName consistent as a pair.
     */
    public String cityName = "北京";//城市名字

    public String comId;//公司id
    public String tmcId;//tmc id
    public String userId;//当前登录人id

    //标准价格区间
    public BigDecimal minPri = new BigDecimal(0);
    /**
     * minPri and maxPri both start at 0.
     */
    public BigDecimal maxPri = new BigDecimal(0);

    public String standardPrice = null; //标准价格
    public int matchStandard = 0;//达标标准
    public int confirm;//0所有酒店 1即时确认

    /**
     * 入住时间
     */
    public String inDate = null;
    /**
     * 离店时间
     */
    public String outDate = null;

    /**
     * 排序内容
     */
    public String sortN = "默认";

    /**
     * -1倒序 1顺序
     */
    public int sort = 1;

    /**
     * 星级
     */
    public String star = null;
    /**
     * 酒店得分
     */
    public String score = null;
    /**
     * 酒店距离
     */
    public Double dist = null;

    /**
     * Boxed and null by default; fastjson leaves null fields out of its output by default, so no
     * position is sent unless set.
     */
    public Double lat = null; //当前位置的纬度坐标
    public Double lon = null;//	当前位置的经度坐标
    /**
     * Paging starts at 1, not 0; with ps = 20, page 3 covers items 41 to 60.
     */
    public int pn = 1; //当前页
    public int ps = 20;//每页显示酒店数量
    public int cType = 0;
    public String zone = null;//区域
    public String busi = null;//商圈
    public String brand = null;//品牌


    /**
     * -1 is the default here, distinct from the 0 default of the plain int filters.
     */
    public int secondCityType = -1;

    public String brandGroup;

    public String metro = null;//地铁站
    public String airPortStation = null;//机场站
    public String key = null;
    /**
     * Kept at 6 as its comment requires; it is not derived from any other field.
     */
    public int type = 6;//TYPE : ； 此参数控制此方法的展现模式  固定传6
    /**
     * These filter ints default to 0 when left unset.
     */
    public int breakf;//带早
    public int free;//是否免费取消
    public int wifi;//Wifi
    public int park;//停车
    public int transfer;//接送
    public int coopH;//协议酒店
}
