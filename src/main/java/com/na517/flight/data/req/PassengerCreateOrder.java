/*
 * Holds the data for one passenger in an order-creation request: name and certificate, contact,
 * insurance choices, price, travel-application link and over-standard details. fastjson reads and
 * writes each annotated field under the key in its @JSONField, so changing an annotation name
 * changes the wire format, while renaming the Java field does not. Fields without an annotation,
 * such as passagerSource and overStandardInfoList, use their Java names as keys.
 */
package com.na517.flight.data.req;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.selectpassenger.model.StaffTMCInfo;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

public class PassengerCreateOrder {

    @JSONField(name = "passagername")
    public String passagerName;

    @JSONField(name = "certificatetype")
    public String certificateType;

    @JSONField(name = "certificateno")
    public String certificateNo;

    @JSONField(name = "passengertype")
    public int PassengerType;

    //产品线 公务或商旅
    public int passagerSource;

    @JSONField(name = "birthday")
    public String birthday;

    @JSONField(name = "phone")
    public String Phone;
    @JSONField(name = "ishaveinsurance")
    public boolean iSHaveInsurance = false;//true：含有航意险 false：不含航意险
    @JSONField(name = "insuranceinfos")
    public List<InsuranceInfo> insuranceInfos;

    @JSONField(name = "itprintprice")
    public BigDecimal ItPrintPrice;


    @JSONField(name = "isLowestPrice")
    public int isLowestPrice;//是否最低价(1是，2否)

    @JSONField(name = "isAllowApply")
    public int isAllowApply = 0;//是否新增申请单(0不新增，1新增)

    @JSONField(name = "applyOrderID")
    public String applyOrderID;

    @JSONField(name = "gender")
    public int Gender;//0：男，1：女

    @JSONField(name = "isRelaApply")
    public int isRelaApply;//是否关联出差申请单：0否，1是

    @JSONField(name = "standardId")
    public int standardId;//机票标配ID

    @JSONField(name = "isLowestStandar")
    public int isLowestStandar;//是否最低标准(0否，1是)

    @JSONField(name = "isOverStandard")
    public int isOverStandard;//是否超标准(0否，1是)

    @JSONField(name = "overBookingReason")
    public int overBookingReason = 0;//0 默认

    @JSONField(name = "overStandardDetailTemplate")
    public String overStandardDetailTemplate;//超标准详情,在选择模板之后取的数据

    @JSONField(name = "overStandardDetail")
    public Map<String, String> overStandardDetail;

    @JSONField(name = "overStandardMoney")
    public int overStandardMoney;//超标准金额,送审金额

    @JSONField(name = "isNeedSave")
    public int IsNeedSave;//是否保存（0：不保存，1：保存）

    public List<FlightOverStandModel> overStandardInfoList;

    /**
     * 添加乘机人选人支持selfbooking
     */
    @JSONField(name = "budgetUnitName")
    public String BudgetUnitName; //预算单位ID(传递真实的ID,选人页传递BudgetUnitName)

    @JSONField(name = "cardBankName")
    public String CardBankName; //开户行名称(传递BankID)

    @JSONField(name = "cardBankID")
    public int CardBankID; //开户行
    /**
     * 支持公务员,港澳台护照验证
     */
    @JSONField(name = "civilServantValidType")
    public int CivilServantAuthenTypeID;//公务员,验证方式

    /**
     * 三级分销添加签约客户员工信息
     */
    @JSONField(name = "staffInfo")
    public StaffTMCInfo StaffInfo;
}
