/*
 * Request for checking a flight booking against a travel standard. It carries the company and TMC
 * IDs, the staff being checked, the chosen outbound and return flights, and lists of lower-priced
 * alternatives for each direction, with the cabins nested inside each flight. The flight keys on
 * the wire are lowercase ("flightno", "depcitych") even where the Java names are camel case.
 */
package com.na517.flight.data.req;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class JudgeAirTicketStandardRequestVo implements Serializable {
    @JSONField(name = "tmcID")
    public String tmcID;
    @JSONField(name = "companyID")
    public String companyID;
    /**
     * attnRole and isSameApplication are boxed, so they can be null and left out of the JSON.
     */
    public Integer attnRole;//关注角色
    public Integer isSameApplication;//是否同一审批单
    @JSONField(name = "tmcName")
    public String tmcName;
    @JSONField(name = "staffInfoList")
    public List<StaffInfoListBean> staffInfoList;
    @JSONField(name = "lowPriceFlightInfos")
    public List<FlightInfoBean> lowPriceFlightInfos;
    @JSONField(name = "returnLowPriceFlightInfos")
    public List<FlightInfoBean> returnLowPriceFlightInfos;
    @JSONField(name = "flightInfo")
    public FlightInfoBean flightInfo;
    @JSONField(name = "returnFlightInfo")
    public FlightInfoBean returnFlightInfo;
    /**
     * As a primitive int this defaults to 0, which by the inline comment is domestic, whenever a
     * caller does not set it.
     */
    @JSONField(name = "travelScene")
    public int travelScene;//行程场景 0国内，1国际地区，2国际

    public static class FlightInfoBean {
        @JSONField(name = "flightno")
        public String flightNo;
        @JSONField(name = "depcitych")
        public String depcitych;
        @JSONField(name = "arrcitych")
        public String arrcitych;
        @JSONField(name = "takeofftime")
        public String takeofftime;
        @JSONField(name = "arrivetime")
        public String arrivetime;
        @JSONField(name = "arrairportch")
        public String arrairportch;
        @JSONField(name = "cabins")
        public List<CabinsBean> cabins;

        /**
         * One cabin of a flight. Fee, tax and the Y, F and C full prices travel as strings,
         * saleprice as a BigDecimal, and discount and seatclass as ints that are sent as 0 when
         * unset.
         */
        public static class CabinsBean {
            @JSONField(name = "classtype")
            public String classType;
            @JSONField(name = "fee")
            public String fee;
            @JSONField(name = "tax")
            public String tax;
            @JSONField(name = "yFullPrice")
            public String yFullPrice;
            @JSONField(name = "fFullPrice")
            public String fFullPrice;
            @JSONField(name = "cFullPrice")
            public String cFullPrice;
            @JSONField(name = "discount")
            public int discount;
            @JSONField(name = "seatclass")
            public int seatclass;
            @JSONField(name = "saleprice")
            public BigDecimal saleprice;
        }
    }

    /**
     * One staff member to check. passagerSource is a boxed Integer and may be null.
     */
    public static class StaffInfoListBean {
        @JSONField(name = "passagerSource")
        public Integer passagerSource;
        @JSONField(name = "staffID")
        public String staffID;
        @JSONField(name = "mainAppInfoID")
        public String mainAppInfoID;
        @JSONField(name = "positionID")
        public String positionID;
        @JSONField(name = "staffName")
        public String staffName;

    }


}
