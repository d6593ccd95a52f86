/*
 * Describes one flight segment sent with an order-creation request: carrier, flight and cabin,
 * departure, arrival and stop airports, times, adult fares and taxes, supplier and
 * service-provider identity, and cheapest-fare figures. Annotated fields use lower-case JSON keys.
 * Fields without an annotation, such as subProductId, supplierName and the cheapest-fare fields,
 * use their Java names. Fares are split between BigDecimal and double fields.
 */
package com.na517.flight.data.req;

import com.alibaba.fastjson.annotation.JSONField;

import java.math.BigDecimal;

public class VoyageInfoCreateOrder {

    @JSONField(name = "aircode")
    public String aircode;
    @JSONField(name = "aircodename")
    public String AirCodeName;

    @JSONField(name = "airplanesize")
    public String AirPlaneSize;

    @JSONField(name = "flightno")
    public String flightno;
    @JSONField(name = "isshare")
    public boolean isShare;
    @JSONField(name = "actualflightno")
    public String actualFlightNo;

    @JSONField(name = "depcity")
    public String DepCity;

    @JSONField(name = "arrcity")
    public String ArrCity;

    @JSONField(name = "cabin")
    public String cabin;

    @JSONField(name = "dstairport")
    public String DstAirPort;

    @JSONField(name = "dstairportdescribe")
    public String DstAirPortDescribe;

    @JSONField(name = "dstcitydescribe")
    public String DstCityDescribe;

    @JSONField(name = "stopairport")
    public String stopAirport;

    @JSONField(name = "stopairportdescribe")
    public String stopAirportDescribe;

    @JSONField(name = "stopcitydescribe")
    public String stopCityDescribe;

    @JSONField(name = "orgairport")
    public String OrgAirPort;

    @JSONField(name = "orgairportdescribe")
    public String OrgAirPortDescribe;

    @JSONField(name = "depttime")
    public String depttime;

    @JSONField(name = "arrtime")
    public String arrtime;

    @JSONField(name = "stopcity")
    public String stopCity;

    /**
     * Defaults to 0 when the key is absent.
     */
    @JSONField(name = "stopnum")
    public int stopNum;

    @JSONField(name = "orgcitydescribe")
    public String OrgCityDescribe;

    @JSONField(name = "dstjetquay")
    public String dstJetquay;

    @JSONField(name = "seatclassdescribe")
    public String SeatClassDescribe;
    @JSONField(name = "adutax")
    public BigDecimal AduTax;

    @JSONField(name = "adufee")
    public BigDecimal AduFee;

    @JSONField(name = "aduticketprice")
    public BigDecimal AduTicketPrice;

    /**
     * Whole-number discount, so a fractional value cannot be held.
     */
    @JSONField(name = "discount")
    public int Discount;

    @JSONField(name = "orgjetquay")
    public String orgJetquay;

    @JSONField(name = "midtakeofftime")
    public String midTakeOffTime;

    @JSONField(name = "airrule")
    public String airrule;

    //起飞到达机型
    @JSONField(name = "PlaneType")
    public String PlaneType;


    public String subProductId;//B2C起飞方式

    /**
     * A double beside BigDecimal adult fares, so comparing SalePrice with AduTicketSettlePrice
     * needs a conversion such as BigDecimal.valueOf(SalePrice).
     */
    @JSONField(name = "saleprice")
    public double SalePrice;//销售价

    @JSONField(name = "aduticketsettleprice")
    public BigDecimal AduTicketSettlePrice;//结算价

    @JSONField(name = "midarrtime")
    public String midArrTime;


    @JSONField(name = "producttype")
    public int ProductType;

    public String supplierName;//供应商名称
    public String supplierID;//供应商ID

    public String serviceProviderName;
    public String serviceProviderID;

    //三级分销强制获取tmc官网覆盖的标准单位编码信息
    public String officeNo;

    public String matchBigCustomerNo;

    /**
     * Reads 0 when never set, which is neither of the two listed values.
     */
    public int flightType;//1转包2官网

    /**
     * The fare figures in this group are doubles and carry binary rounding; for example, 0.1 + 0.2
     * gives 0.30000000000000004.
     */
    public double nearCheapest;
    public String cheapInfo;
    /**
     * 四舍五入,航班最低价
     */
    public double flightCheapest;
    /**
     * nearTime and sequence default to 0 when the key is absent.
     */
    public int nearTime;
    public int sequence;
    public double dayCheapest;
    public String planeModel;
    public String policyExInfo;
}
