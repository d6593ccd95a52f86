/*
 * Keyword groups for regions or subway lines; LinkedHashMap keeps the groups in the order they
 * were added.
 */
package com.na517.hotel.data.bean;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 区域/地铁等关键字
 */
public class HKeywordsRes implements Serializable {
    public LinkedHashMap<String, List<String>> regions;//分类 -> 关键字
}
