package com.na517.publiccomponent.model;

import java.io.Serializable;
import java.util.List;

/**
 * The cities under one index letter.
 */
public class CityModel implements Serializable {

    public String charStr;// 首字母
    public List<MiddleWareCity> cityLists;// 该字母下的城市
}
