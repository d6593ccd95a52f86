/*
 * One keyword group: a header text and the keywords listed under it.
 */
package com.na517.hotel.model;

import com.na517.hotel.data.bean.HSearchOutKeyRes;

import java.io.Serializable;
import java.util.List;

/**
 * 关键字选择的一组
 */
public class SearchKeyGroup implements Serializable {
    public String headerText;//分组标题
    /**
     * Not initialised, so null until set.
     */
    public List<HSearchOutKeyRes> normalList;//分组内的关键字
}
