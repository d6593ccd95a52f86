/*
 * One company booking-permission entry; isEnable and key1 are kept as strings, with "1" meaning
 * enabled.
 */
package com.na517.hotel.model;

import java.io.Serializable;

/**
 * 企业预订权限设置
 */
public class HotelPermissionSetting implements Serializable {
    public String companyID;//企业编号
    public String permissionID;//权限ID
    public String isEnable;//是否启用，1启用
    public String key1;//权限值
}
