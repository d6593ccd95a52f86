/*
 * Describes one cabin offer on a flight. It is read from compact JSON keys such as cc and ct and
 * carries its product/policy info and the Y, F and C full fares. Four serialize=false fields hold
 * local selection state and a list of child cabins, and none of them is written to JSON.
 */
package com.na517.flight.data.res;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 仓位信息
 */
public class CabinInfoVo implements Serializable {

    @JSONField(name = "cc")
    public String SeatCode;

    @JSONField(name = "ct")
    public int SeatClass;

    @JSONField(name = "cd")
    public int Discount;

    /**
     * 动态获取政策时返回的剩余座位数, 如果是通过实时航班接口获取数据,则剩余座位数使用该字段
     */
    @JSONField(name = "rsn")
    public int SeatNum;

    /**
     * Y舱 报价
     */
    @JSONField(name = "yp")
    public double yFullPrice;

    /**
     * F舱报价
     */
    @JSONField(name = "fp")
    public double fFullPrice;

    /**
     * C舱报价
     */
    @JSONField(name = "cp")
    public double cFullPrice;

    @JSONField(name = "proInfo")
    public ProductInfoVo PolicyInfo;

    /**
     * Creates and stores an empty ProductInfoVo on the first call when the field is null, so
     * callers get a non-null value. Reading the public field directly can still give null.
     */
    public ProductInfoVo getPolicyInfo() {
        if (PolicyInfo == null) {
            PolicyInfo = new ProductInfoVo();
        }
        return PolicyInfo;
    }

    public void setPolicyInfo(ProductInfoVo policyInfo) {
        PolicyInfo = policyInfo;
    }

    /**
     * 舱位名称 经济舱 商务舱 头等舱
     */
    @JSONField(name = "cn")
    public String ClassName;

    @JSONField(name = "pp")
    public BigDecimal ShippingRate;

    @JSONField(serialize = false)
    public boolean noServiceProviderSelected = false;

    @JSONField(serialize = false)
    public boolean noSupplierSelected = false;

    /**
     * -1 lies outside every index of childItemList.
     */
    @JSONField(serialize = false)
    public int childItemIndex = -1;

    @JSONField(serialize = false)
    public List<CabinInfoVo> childItemList = new ArrayList<>();

    /**
     * Makes a shallow copy of the ten serialized fields: PolicyInfo and ShippingRate are shared
     * with the original, and PolicyInfo is read directly, so a null stays null. The four
     * local-state fields are not copied, so the clone starts with no children and index -1.
     */
    public CabinInfoVo customClone()
    {
        CabinInfoVo cloneObj = new CabinInfoVo();
        cloneObj.SeatCode = this.SeatCode;
        cloneObj.SeatClass = this.SeatClass;
        cloneObj.Discount = this.Discount;
        cloneObj.SeatNum = this.SeatNum;
        cloneObj.yFullPrice = this.yFullPrice;
        cloneObj.fFullPrice = this.fFullPrice;
        cloneObj.cFullPrice = this.cFullPrice;
        cloneObj.PolicyInfo = this.PolicyInfo;
        cloneObj.ClassName = this.ClassName;
        cloneObj.ShippingRate = this.ShippingRate;
        return cloneObj;
    }
}
