/*
 * Builds a flat, Serializable record of one flight leg from a FlightInfo, or from the first voyage
 * of an order, a refund or a change order. The three voyage factories return null for a null
 * source or an empty list and hand their fields to create. The FlightInfo factory copies from the
 * airport city infos itself. All four finish in setTimes, which fills both the epoch fields and
 * the display fields. setShuttleEnable stands apart and checks an epoch-millisecond landing time.
 */
package com.na517.flight.model;

import android.text.TextUtils;

import com.na517.flight.data.res.ChangeOrderDetailVo;
import com.na517.flight.data.res.FlightInfo;
import com.na517.flight.data.res.MChangeVoyageInfo;
import com.na517.flight.data.res.OrderDetailNewBean;
import com.na517.flight.data.res.RefundResponse;
import com.na517.flight.data.res.ReverseVoyageInfoBo;
import com.na517.flight.data.res.VoyageInfoNewBo;
import com.tools.common.util.ToastUtils;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 接送机信息：从航班、订单、退票单或改签单的第一段行程取出起降城市、机场、航站楼和时间，交给用车业务。
 */
public class ShuttleModel implements Serializable {
    /**
     * Stays 0 when the departure time is missing or unreadable. timeArr follows the same rule for
     * arrival.
     */
    public long timeStart;
    public long timeArr;
    public String depCity;
    public String arrCity;
    public String depAirport;
    public String arrAirPort;
    public String dstjetquay;//航站楼
    public String orgjetquay;
    /**
     * Display strings filled by setTimes; they stay null when parsing fails.
     */
    public String depTime;
    public String depDate;
    public String arrTime;
    public String arrDate;
    public String depCode;
    public String arrCode;
    public String flightNo;//航班号
    public PoiAddressModel poiAddressModel;

    /**
     * 接机时间校验：落地时间须在 3 天以内、尚未落地且距现在不少于 50 分钟，否则提示并返回 false。
     */
    public static boolean setShuttleEnable(long plantTime) {
        boolean order = true;
        // Positive while the landing is still ahead. The checks run in order, so only the first
        // rule that fails shows its message.
        long timeInternal = plantTime - System.currentTimeMillis();
        // 72 * 60 * 60 * 1000 = 259,200,000 ms, which fits in an int and is widened to long for
        // the comparison.
        if (timeInternal > 72 * 60 * 60 * 1000) {
            order = false;
            ToastUtils.showMessage("预约接机时间不能超过3天");
        } else if (plantTime < System.currentTimeMillis()) {
            order = false;
            ToastUtils.showMessage("该航班已降落");
        } else if (timeInternal < 50 * 60 * 1000) {
            order = false;
            ToastUtils.showMessage("预约接机时间太近");
        }
        return order;
    }

    /**
     * Either airport block is skipped when its info is null, leaving those fields null. depCode
     * and arrCode take cityThreeCharacterCode.
     */
    public static ShuttleModel createShuttleModelFromFlight(FlightInfo flightInfo) {
        if (flightInfo == null) {
            return null;
        }
        ShuttleModel model = new ShuttleModel();
        if (flightInfo.getDepAirportCityInfo() != null) {
            model.depCity = flightInfo.getDepAirportCityInfo().cityName;
            model.depAirport = flightInfo.getDepAirportCityInfo().airportName;
            model.orgjetquay = flightInfo.getDepAirportCityInfo().terminalBuilding;
            model.depCode = flightInfo.getDepAirportCityInfo().cityThreeCharacterCode;
        }
        if (flightInfo.getArrivalsAirportCityInfo() != null) {
            model.arrCity = flightInfo.getArrivalsAirportCityInfo().cityName;
            model.arrAirPort = flightInfo.getArrivalsAirportCityInfo().airportName;
            model.dstjetquay = flightInfo.getArrivalsAirportCityInfo().terminalBuilding;
            model.arrCode = flightInfo.getArrivalsAirportCityInfo().cityThreeCharacterCode;
        }
        model.flightNo = flightInfo.FlightNo;
        model.setTimes(flightInfo.getDepTime(), flightInfo.getArrTime());
        return model;
    }

    /**
     * Only the first voyage is used, and a null or empty list returns null instead of throwing.
     */
    public static ShuttleModel createShuttleModelFromOrder(OrderDetailNewBean orderDetail) {
        if (orderDetail == null || orderDetail.voyageInfoBos == null || orderDetail.voyageInfoBos.isEmpty()) {
            return null;
        }
        VoyageInfoNewBo voyage = orderDetail.voyageInfoBos.get(0);
        // deptcitych maps to depCity and deptcity maps to depCode.
        return create(voyage.deptcitych, voyage.arrcitych, voyage.deptairportch,
                voyage.arrairportch, voyage.orgjetquay, voyage.dstjetquay,
                voyage.deptcity, voyage.arrcity, voyage.flightno,
                voyage.depttime, voyage.arrtime);
    }

    public static ShuttleModel createShuttleModelFromRefund(RefundResponse refundResponse) {
        if (refundResponse == null || refundResponse.ReverseVoyageInfoBos == null || refundResponse.ReverseVoyageInfoBos.isEmpty()) {
            return null;
        }
        ReverseVoyageInfoBo voyage = refundResponse.ReverseVoyageInfoBos.get(0);
        return create(voyage.DeptCityCh, voyage.ArrCityCh, voyage.DeptAirportCh,
                voyage.ArrAirportCh, voyage.OrgJetquay, voyage.DstJetquay,
                voyage.DeptCity, voyage.ArrCity, voyage.FlightNo,
                voyage.DeptTime, voyage.ArrTime);
    }

    public static ShuttleModel createShuttleModelFromREndorse(ChangeOrderDetailVo changeOrderDetail) {
        if (changeOrderDetail == null || changeOrderDetail.Voyages == null || changeOrderDetail.Voyages.isEmpty()) {
            return null;
        }
        MChangeVoyageInfo voyage = changeOrderDetail.Voyages.get(0);
        return create(voyage.DeptCityCh, voyage.ArrCityCh, voyage.DeptAirportCh,
                voyage.ArrAirportCh, voyage.OrgJetquay, voyage.DstJetquay,
                voyage.DeptCity, voyage.ArrCity, voyage.FlightNo,
                voyage.DeptTime, voyage.ArrTime);
    }

    /**
     * One model from the first leg's fields, in the order the fields are declared.
     */
    private static ShuttleModel create(String depCity, String arrCity, String depAirport,
                                       String arrAirPort, String orgjetquay, String dstjetquay,
                                       String depCode, String arrCode, String flightNo,
                                       String depDateTime, String arrDateTime) {
        // All eleven parameters are strings, so passing them out of order still compiles but fills
        // the wrong fields.
        ShuttleModel model = new ShuttleModel();
        model.depCity = depCity;
        model.arrCity = arrCity;
        model.depAirport = depAirport;
        model.arrAirPort = arrAirPort;
        model.orgjetquay = orgjetquay;
        model.dstjetquay = dstjetquay;
        model.depCode = depCode;
        model.arrCode = arrCode;
        model.flightNo = flightNo;
        model.setTimes(depDateTime, arrDateTime);
        return model;
    }

    /**
     * Times arrive as "yyyy-MM-dd HH:mm[:ss]"; an unreadable time leaves the fields unset.
     */
    private void setTimes(String depDateTime, String arrDateTime) {
        // Each time is parsed on its own, so a readable departure with an unreadable arrival still
        // fills the departure fields.
        Date dep = parse(depDateTime);
        Date arr = parse(arrDateTime);
        if (dep != null) {
            timeStart = dep.getTime();
            // HH:mm uses the 24-hour clock, for example "20:05". MM月dd日 pads the month and the day
            // to two digits each.
            depTime = new SimpleDateFormat("HH:mm", Locale.CHINA).format(dep);
            depDate = new SimpleDateFormat("MM月dd日", Locale.CHINA).format(dep);
        }
        if (arr != null) {
            timeArr = arr.getTime();
            arrTime = new SimpleDateFormat("HH:mm", Locale.CHINA).format(arr);
            arrDate = new SimpleDateFormat("MM月dd日", Locale.CHINA).format(arr);
        }
    }

    private static Date parse(String dateTime) {
        // A value shorter than 16 characters cannot hold a full "yyyy-MM-dd HH:mm" prefix, so it
        // counts as unreadable.
        if (TextUtils.isEmpty(dateTime) || dateTime.length() < 16) {
            return null;
        }
        try {
            // Only the first 16 characters are parsed, so any seconds are dropped. The text is
            // read in the device's default time zone, and the lenient parser rolls a minute of 75
            // into the next hour.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(dateTime.substring(0, 16));
        } catch (ParseException e) {
            return null;
        }
    }
}
