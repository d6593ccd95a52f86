/*
 * Request carrying only the city name used to look up car types.
 */
package com.na517.car.model.request;

import java.io.Serializable;

public class CarTypeReq implements Serializable {
    public String formcity;  //城市名　如杭州市
}
