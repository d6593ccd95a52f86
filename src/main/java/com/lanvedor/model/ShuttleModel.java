package com.lanvedor.model;

import com.lanvedor.business.car.PoiAddressModel;
import com.lanvedor.business.response.model.OrderDetailBean;
import com.lanvedor.business.response.model.VoyageInfoBo;

import java.io.Serializable;

public class ShuttleModel implements Serializable {
    public String arrAirPort;
    public String arrCity;
    public String depAirport;
    public String depCity;
    public String dstjetquay;
    public String orgjetquay;
    public PoiAddressModel poiAddressModel;

    /**
     * The airport pick-up / drop-off data of a flight order, from its first voyage; null when
     * the order has no voyage.
     */
    public static ShuttleModel createShuttleModelFromOrder(OrderDetailBean orderDetail) {
        if (orderDetail == null || orderDetail.mVoyageInfoBos == null || orderDetail.mVoyageInfoBos.isEmpty()) {
            return null;
        }
        VoyageInfoBo voyage = orderDetail.mVoyageInfoBos.get(0);
        ShuttleModel shuttleModel = new ShuttleModel();
        shuttleModel.depCity = voyage.deptcitych;
        shuttleModel.arrCity = voyage.arrcitych;
        shuttleModel.depAirport = voyage.deptairportch;
        shuttleModel.arrAirPort = voyage.arrairportch;
        shuttleModel.orgjetquay = voyage.orgjetquay;
        shuttleModel.dstjetquay = voyage.dstjetquay;
        return shuttleModel;
    }
}
