/*
 * Holds extra per-order data that TrainOrder nests under trainOrderExtend. It covers pay-company
 * and buy-platform codes with their names, contact and paper delivery details, wallet and royalty
 * account strings, trade references and invoice fields. Each instance field is public and bound by
 * @JSONField, so fastjson fills and writes them directly. orderID links a record to an order, but
 * nothing here checks it against the enclosing TrainOrder.
 */
package com.na517.railway.business.response.model.train;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * Serializable with no logic of its own, so it is serialized as part of a TrainOrder.
 */
public class TrainOrderExtend implements Serializable {

    private static final long serialVersionUID = 1L;

    @JSONField(name = "payCompany")
    public int payCompany;

    @JSONField(name = "payCompanyName")
    public String payCompanyName;

    @JSONField(name = "buyPlatform")
    public int buyPlatform;

    @JSONField(name = "buyPlatformName")
    public String buyPlatformName;

    @JSONField(name = "buyPlatServiceCharge")
    public int buyPlatServiceCharge;

    @JSONField(name = "userName")
    public String userName;

    @JSONField(name = "userPassword")
    public String userPassword;

    @JSONField(name = "postType")
    public int postType;

    @JSONField(name = "smsNotify")
    public int smsNotify;
    @JSONField(name = "smsNotifyName")
    public String smsNotifyName;

    @JSONField(name = "payPid")
    public String payPid;

    @JSONField(name = "insurePID")
    public String insurePID;

    /**
     * sumFee is a String while feeRate and refundFee are ints, so this total passes through as
     * text and is never computed from those two fields.
     */
    @JSONField(name = "sumFee")
    public String sumFee;

    @JSONField(name = "feeRate")
    public int feeRate;

    @JSONField(name = "refundFee")
    public int refundFee;

    @JSONField(name = "paperAddress")
    public String paperAddress;

    @JSONField(name = "linkPhone")
    public String linkPhone;

    @JSONField(name = "linkAddress")
    public String linkAddress;

    /**
     * Paper service charge and postage are ints; a payload without these keys leaves them at 0.
     */
    @JSONField(name = "paperServiceCharge")
    public int paperServiceCharge;

    @JSONField(name = "paperPostFee")
    public int paperPostFee;

    @JSONField(name = "paperReceiver")
    public String paperReceiver;

    @JSONField(name = "paperPhone")
    public String paperPhone;

    @JSONField(name = "linkMail")
    public String linkMail;

    @JSONField(name = "paperZipcode")
    public String paperZipcode;

    @JSONField(name = "supplyWalletMakeUpAccount")
    public String supplyWalletMakeUpAccount;

    @JSONField(name = "supplyWalletRoyaltyAccount")
    public String supplyWalletRoyaltyAccount;

    @JSONField(name = "outOrderID")
    public String outOrderID;

    @JSONField(name = "tradeNo")
    public String tradeNo;

    @JSONField(name = "tradeTime")
    public String tradeTime;

    @JSONField(name = "serviceRoyaltyAccount")
    public String serviceRoyaltyAccount;

    @JSONField(name = "insureOrderID")
    public String insureOrderID;

    @JSONField(name = "postFee")
    public int postFee;

    @JSONField(name = "orderID")
    public String orderID;

    @JSONField(name = "addTime")
    public String addTime;

    @JSONField(name = "isdelete")
    public int isdelete;

    @JSONField(name = "remark")
    public String remark;

    /**
     * Both the key and the field use uppercase B4.
     */
    @JSONField(name = "B4")
    public String B4;

    /**
     * Field B5 reads and writes the lowercase key b5, while B4 above keeps an uppercase key, so
     * the two differ in case on the wire.
     */
    @JSONField(name = "b5")
    public String B5;

    @JSONField(name = "bxInvoiceAddress")
    public String bxInvoiceAddress;

    @JSONField(name = "bxInvoicePhone")
    public String bxInvoicePhone;

    @JSONField(name = "bxInvoiceReceiver")
    public String bxInvoiceReceiver;

    @JSONField(name = "bxInvoiceZipcode")
    public String bxInvoiceZipcode;

    // 是否需要发票
    @JSONField(name = "isNeedInvoice")
    public int isNeedInvoice;

    @JSONField(name = "isNeedInvoiceName")
    public String isNeedInvoiceName;

    /**
     * A boxed Integer, so it stays null when the key is absent, unlike the int fields here, which
     * default to 0.
     */
    @JSONField(name = "B2")
    public Integer B2;
    @JSONField(name = "linkName")
    public String linkName;

    /**
     * Numeric code paired with wzExtName below; the name is stored separately, not derived from
     * the code.
     */
    @JSONField(name = "wzExt")
    public int wzExt;

    @JSONField(name = "wzExtName")
    public String wzExtName;
}
