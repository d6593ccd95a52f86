/*
 * Frequent-route record that pairs start and end POI addresses with a distance and a travel time.
 */
package com.na517.car.model.business;

import com.na517.car.model.PoiAddressModel;

/**
 * 常用路线：距离，路程时间，起点，终点的地址model
 */
public class RecomendAddressModel {
    public double distance;//距离
    public long routeTime;//路程时间
    public PoiAddressModel startRouteModel;
    public PoiAddressModel endRouteModel;
}
