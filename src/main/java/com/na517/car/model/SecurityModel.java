/*
 * One security center component from a returned list, made of a type name and its url; both stay
 * null until set.
 */
package com.na517.car.model;

import java.io.Serializable;

/**
 * 安全中心组件（securityCenter/getPlatSafeComponent 返回的一项）
 */
public class SecurityModel implements Serializable {

    private String type_name;
    private String url;

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
