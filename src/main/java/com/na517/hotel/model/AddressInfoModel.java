package com.na517.hotel.model;

/**
 * 导航目的地。字段（地址、百度坐标、火星坐标）与用车模块的地址模型相同，直接沿用。
 */
public class AddressInfoModel extends com.na517.car.model.bean.AddressInfoModel {
}
