package com.lanvedor.model;

import com.lanvedor.business.car.PoiAddressModel;
import java.io.Serializable;

public class ShuttleModel implements Serializable {
    public String arrAirPort;
    public String arrCity;
    public String depAirport;
    public String depCity;
    public String dstjetquay;
    public String orgjetquay;
    public PoiAddressModel poiAddressModel;
    // TODO createShuttleModelFromOrder(OrderDetailBean)
}
