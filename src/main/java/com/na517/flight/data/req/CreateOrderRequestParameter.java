/*
 * Order-creation request body. The Java fields are capitalized, but each JSONField gives the wire
 * key that is actually sent, such as "invoicetype" and "passagerlist". Renaming a field therefore
 * leaves the JSON unchanged, while changing an annotation name changes the key the server
 * receives.
 */
package com.na517.flight.data.req;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.flight.data.res.CostCenter;
import com.na517.selectpassenger.model.StaffTMCInfo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 下单请求
 *
 */
public class CreateOrderRequestParameter implements Serializable {

    @JSONField(name = "invoicetype")
    public int InvoiceType;
    @JSONField(name = "israreWordChange")
    public boolean ISRareWordChange = false;
    @JSONField(name = "deliveryfee")
    public BigDecimal DeliveryFee;
    @JSONField(name = "deliveryinfo")
    public DeliveryInfo DeliveryInfo;
    @JSONField(name = "orderpaymoney")
    public BigDecimal OrderPayMoney;
    @JSONField(name = "bookstaffinfo")
    public StaffTMCInfo BookStaffInfo;
    @JSONField(name = "passagerlist")
    public List<PassengerCreateOrder> PassagerList;
    @JSONField(name = "voyages")
    public List<VoyageInfoCreateOrder> Voyages;
    @JSONField(name = "voyagetype")
    public int VoyageType;
    @JSONField(name = "traveltype")
    public int TravelType;
    @JSONField(name = "servicefee")
    public BigDecimal ServiceFee;
    @JSONField(name = "insurancefee")
    public BigDecimal InsuranceFee;
    @JSONField(name = "overStandardMoney")
    public BigDecimal overStandardMoney;
    @JSONField(name = "contacter")
    public Contacter Contacter;
    @JSONField(name = "travelSubject")
    public String TravelSubject;
    @JSONField(name = "travelSubjectID")
    public int TravelSubjectID;
    @JSONField(name = "voucherDemandType")
    public Integer VoucherDemandType;//订单凭证需求类型：默认0行程单 1电子发票 2纸质发票 3电子_行程单 4电子_电子发票 5电子_纸质发票 6纸质_行程单 7纸质_电子发票 8纸质_纸质发票
    /**
     * The wire key is "CostCenter" with a capital C, unlike the lowercase keys around it.
     */
    @JSONField(name = "CostCenter")
    public CostCenter costCenter;//成本中心信息
    /**
     * The boxed Integer fields (voucherDemandType, itineryDistriState, itineryDistriDateType,
     * distributionType) can be null and are then omitted by fastjson's default settings. The int
     * and boolean fields are always sent, as 0 or false when left unset.
     */
    @JSONField(name = "itineryDistriState")
    public Integer ItineryDistriState;//行程单配送状态,2网络获取所设定的配送
    @JSONField(name = "itineryDistriDateType")
    public Integer ItineryDistriDateType; // 标准配送方式
    @JSONField(name = "outorderid")
    public String OutOrderID;
    @JSONField(name = "isHaveItinerary")
    public boolean IsHaveItinerary; //创建订单，是否有行程单定义值的标识
    /**新增成本中心列表*/
    @JSONField(name = "personCostCenterInfoVos")
    public List<CCCostCenterInfoVo> personCostCentwerInfoVos;
    @JSONField(name = "orderUserExtraInfoDetail")
    public List<OrderUserExtraInfoDetail> orderUserExtraInfoDetail; //成本中心额外参数
    /**增加后台的物流接口信息,默认为0*/
    @JSONField(name = "serviceStatus")
    public int ServiceStatus = 0;
    /**增加前端订单列表显示，默认为0*/
    @JSONField(name = "serviceShowStatus")
    public int ServiceShowStatus = 0;
    @JSONField(name = "distributionType")
    public Integer DistributionType;//配送方式
}
