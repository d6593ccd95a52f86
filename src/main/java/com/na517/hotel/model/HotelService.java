/*
 * One titled group of hotel description or facility text: a header plus its lines, reached through
 * getters and setters.
 */
package com.na517.hotel.model;

import java.io.Serializable;
import java.util.List;

/**
 * 酒店介绍/设施的一组文字
 */
public class HotelService implements Serializable {
    private String headerText;//分组标题
    private List<String> normalList;//分组内容

    public String getHeaderText() {
        return headerText;
    }

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }

    public List<String> getNormalList() {
        return normalList;
    }

    /**
     * Stores the given list reference itself, so later changes to the caller's list show up here.
     */
    public void setNormalList(List<String> normalList) {
        this.normalList = normalList;
    }
}
