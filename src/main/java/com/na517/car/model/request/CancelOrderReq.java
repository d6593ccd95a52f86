/*
 * Request for cancelling a car order, extending BaseCarModel with the order identifiers, phone,
 * reason and the fee amount and fee flag; the accessors do no checking.
 */
package com.na517.car.model.request;

import com.na517.car.model.bean.BaseCarModel;

public class CancelOrderReq extends BaseCarModel {
    private String saleOrderCreateTime;	//用车订单创建时间（必填）
    private String saleOrderID;//	用车订单id（必填）
    private String saleOrderKeyID;//	用车订单keyId（必填）
    /**
     * Holds whole units only; setCost does not update isCost, so callers must set both to match,
     * for example cost 0 with isCost false.
     */
    private int cost;// 花费
    private boolean isCost;//	是否花费 (违约金额为0时为:false;违约金额>0时为:true）
    private String phone;//	手机号（必填）
    private String reason;//	取消原因（必填）

    public int getCost() {
        return cost;
    }

    public void setCost(int cost) {
        this.cost = cost;
    }

    /**
     * Under the bean naming rule, this boolean getter exposes a property called isCost, the same
     * name as the field.
     */
    public boolean isIsCost() {
        return isCost;
    }

    public void setIsCost(boolean isCost) {
        this.isCost = isCost;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getSaleOrderCreateTime() {
        return saleOrderCreateTime;
    }

    public void setSaleOrderCreateTime(String saleOrderCreateTime) {
        this.saleOrderCreateTime = saleOrderCreateTime;
    }

    public String getSaleOrderID() {
        return saleOrderID;
    }

    public void setSaleOrderID(String saleOrderID) {
        this.saleOrderID = saleOrderID;
    }

    public String getSaleOrderKeyID() {
        return saleOrderKeyID;
    }

    public void setSaleOrderKeyID(String saleOrderKeyID) {
        this.saleOrderKeyID = saleOrderKeyID;
    }
}
