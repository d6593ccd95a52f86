/*
 * Flight leg data for airport pick-up or drop-off, filled from a flight order's first voyage by
 * the factory below. City and airport names, terminals, city codes and the flight number are
 * copied as they are. The departure and arrival times are parsed once each, then kept both as
 * epoch milliseconds and as separate display strings for time and date.
 */
package com.lanvedor.model;

import com.lanvedor.business.car.PoiAddressModel;
import com.lanvedor.business.response.model.OrderDetailBean;
import com.lanvedor.business.response.model.VoyageInfoBo;
import com.tools.common.util.DateUtil;

import java.io.Serializable;
import java.util.Date;

public class ShuttleModel implements Serializable {
    /**
     * Epoch milliseconds of departure; stays 0 when the departure time could not be parsed, as
     * timeArr does for arrival.
     */
    public long timeStart;
    public long timeArr;
    public String arrAirPort;
    public String arrCity;
    public String depAirport;
    public String depCity;
    public String dstjetquay;
    public String orgjetquay;
    public String depTime;
    public String depDate;
    public String arrTime;
    public String arrDate;
    public String depCode;
    public String arrCode;
    public String flightNo;
    public PoiAddressModel poiAddressModel;

    /**
     * The airport pick-up / drop-off data of a flight order, from its first voyage; null when
     * the order has no voyage. It carries the fields the car side reads (times in epoch ms, as
     * com.na517.car.model.bean.ShuttleModel holds them); an unreadable time leaves them unset.
     */
    public static ShuttleModel createShuttleModelFromOrder(OrderDetailBean orderDetail) {
        // A null order, a null voyage list and an empty voyage list all return null, so callers
        // must check the result before use.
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
        shuttleModel.depCode = voyage.deptcity;
        shuttleModel.arrCode = voyage.arrcity;
        shuttleModel.flightNo = voyage.flightno;
        // Each side is parsed on its own; a null result skips only the matching block, leaving
        // that side's long at 0 and its strings null while the other side is still filled.
        Date dep = DateUtil.getDate(voyage.depttime);
        Date arr = DateUtil.getDate(voyage.arrtime);
        if (dep != null) {
            shuttleModel.timeStart = dep.getTime();
            // Uses 24-hour "HH:mm" and month-day "MM月dd日"; e.g. a departure at 08:05 on 3 March
            // gives "08:05" and "03月03日".
            shuttleModel.depTime = DateUtil.dateFormat(dep, "HH:mm");
            shuttleModel.depDate = DateUtil.dateFormat(dep, "MM月dd日");
        }
        if (arr != null) {
            shuttleModel.timeArr = arr.getTime();
            shuttleModel.arrTime = DateUtil.dateFormat(arr, "HH:mm");
            shuttleModel.arrDate = DateUtil.dateFormat(arr, "MM月dd日");
        }
        return shuttleModel;
    }
}
