/*
 * Holds one hotel row from a list query, with name, location, rating, price and facility flags as
 * public fields. The paging fields pn, ps and total are stored alongside the hotel data.
 */
package com.na517.hotel.data.bean;

import android.support.annotation.NonNull;

import java.io.Serializable;
import java.util.List;

/***
 * ===============================================================================
 * <p>
 * 酒店信息
 * <p>
 * ===============================================================================
 */

public class HotelListInfoRes implements Serializable {

    public String hId;//酒店ID
    public String hName;//酒店名字
    public String phone;//酒店电话
    public String content;//酒店简介
    public String addr;//酒店地址
    public String cityName;//酒店城市
    public String starN;//酒店星级名字
    public int star;//酒店星级
    public int book;
    public int pn;
    public String metro;//地铁站点
    public String airPortStation;//机场站点
    public String code;
    public int ps;
    public int total;
    public String zone;//酒店区域
    public String busi;//酒店商圈


    public String brand;//酒店品牌编号


    public List<Integer> signs;//酒店标签列表
    public String pic;//酒店主图路径
    public double dist;//酒店距离用户聚集位置的距离

    @NonNull
    public Double score;//酒店得分

    /**
     * Boxed, so a missing price stays null instead of becoming 0.
     */
    public Double price;//酒店最低价格

    public double stardandPrice; // 标准价

    public List<String> themeList;//酒店主题

    public int recomType; //推荐类型,1-规则推荐，2-行为推荐推荐

    public int coopH;//协议酒店

    /**
     * Hotel coordinates as primitives, so they read 0.0 when absent from the response.
     */
    public double lat;
    public double lon;

    //设施
    public int free; //免费取消
    public int wifi;
    public int park;
    public int fastDep;
    public int frontDesk;
    public int conRoom;
    public int laundry;
    public int transfer;


    public int breakf;
}
