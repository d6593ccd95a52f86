/*
 * Room-sharing data: the number of shared rooms and the guests sharing them; the list is null
 * until assigned.
 */
package com.na517.hotel.model;

import com.na517.selectpassenger.model.response.CommonPassenger;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 拼房信息
 */
public class HotelSpellHouseInfo implements Serializable {
    public int houseOrderNum;//拼房数
    public ArrayList<CommonPassenger> houseGuests;//拼房的人员名单
}
