/*
 * Describes one external purchase account: its supplier, sales channel, membership level, contact
 * details, validity window, enable and delete flags and audit fields, with paging numbers
 * alongside. Several coded values come as pairs of an Integer code and a String description
 * (channelType, memberLevel, purchaseWay, isNeedInvoice). The class never keeps a pair in step:
 * setting a code leaves its description unchanged. Accessors only store and return the fields, and
 * unlike the neighbouring models the class does not implement Serializable.
 */
package com.na517.hotel.model;

import java.sql.Timestamp;
import java.util.Date;

public class OutBuyAccountInfoBo{

    /**
     * pageNo and pageSize sit beside the account data, but nothing in this class relates them to
     * the other fields. Both are boxed and null until set.
     */
    private Integer pageNo;

    private Integer pageSize;

    private String supplyID;

    private String supplyName;

    private String keyID;

    private String outPurchaseName;

    private String outPurchaseAccount;

    /**
     * Every Integer field here, including this one, is null until set. Code that unboxes it to
     * int, or compares it with a literal through auto-unboxing, throws NullPointerException when
     * it was never filled.
     */
    private Integer channelID;

    private String channelLink;

    /**
     * channelType and channelTypeDesc are stored independently. A caller that changes the code
     * must also set the matching description, or the two will disagree.
     */
    private Integer channelType;

    private String channelTypeDesc;

    private String password;

    /**
     * memberLevel and memberLevelDesc form another code and description pair with no link between
     * them in this class.
     */
    private Integer memberLevel;

    private String memberLevelDesc;

    private String linkPhoneNumber;

    private String linkEMail;

    private String outPurchaseBrand;

    /**
     * No check ties enableBeginTime to enableEndTime, so an end before the begin is stored as
     * given, and either may be null.
     */
    private Date enableBeginTime;

    private Date enableEndTime;

    /**
     * isEnable and isDelete are Integer flags. This class does not define which values mean
     * enabled or deleted.
     */
    private Integer isEnable;

    private String addStaffID;

    private Date addTime;

    private Integer isDelete;

    private String updStaffID;

    /**
     * Unlike the java.util.Date audit fields, modifyTime is a java.sql.Timestamp, a Date subclass
     * that also stores nanoseconds. Timestamp.equals returns false for a plain Date, so compare it
     * with addTime through getTime() rather than equals.
     */
    private Timestamp modifyTime;

    /**
     * purchaseWay/purchaseWayDesc and isNeedInvoice/isNeedInvoiceDesc are further code and
     * description pairs that the setters never keep consistent.
     */
    private Integer purchaseWay;
    private String purchaseWayDesc;
    private Integer isNeedInvoice;
    private String isNeedInvoiceDesc;

	public String getSupplyID() {
		return supplyID;
	}

	public void setSupplyID(String supplyID) {
		this.supplyID = supplyID;
	}

	public String getSupplyName() {
		return supplyName;
	}

	public void setSupplyName(String supplyName) {
		this.supplyName = supplyName;
	}

	public Integer getPurchaseWay() {
		return purchaseWay;
	}

	public void setPurchaseWay(Integer purchaseWay) {
		this.purchaseWay = purchaseWay;
	}

	public String getPurchaseWayDesc() {
		return purchaseWayDesc;
	}

	public void setPurchaseWayDesc(String purchaseWayDesc) {
		this.purchaseWayDesc = purchaseWayDesc;
	}

	public Integer getIsNeedInvoice() {
		return isNeedInvoice;
	}

	public void setIsNeedInvoice(Integer isNeedInvoice) {
		this.isNeedInvoice = isNeedInvoice;
	}

	public String getIsNeedInvoiceDesc() {
		return isNeedInvoiceDesc;
	}

	public void setIsNeedInvoiceDesc(String isNeedInvoiceDesc) {
		this.isNeedInvoiceDesc = isNeedInvoiceDesc;
	}

	public String getChannelLink() {
		return channelLink;
	}

	public void setChannelLink(String channelLink) {
		this.channelLink = channelLink;
	}

	public Integer getChannelID() {
		return channelID;
	}

	public void setChannelID(Integer channelID) {
		this.channelID = channelID;
	}

	/**
	 * Returns the stored Timestamp reference itself, so calling a mutator such as setTime on the
	 * result changes this object's modifyTime too. The Date getters behave the same way.
	 */
	public Timestamp getModifyTime() {
		return modifyTime;
	}

	public void setModifyTime(Timestamp modifyTime) {
		this.modifyTime = modifyTime;
	}

	public Integer getPageNo() {
        return pageNo;
    }

    public void setPageNo(Integer pageNo) {
        this.pageNo = pageNo;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public String getKeyID() {
        return keyID;
    }

    public void setKeyID(String keyID) {
        this.keyID = keyID;
    }

    public String getOutPurchaseAccount() {
        return outPurchaseAccount;
    }

    public void setOutPurchaseAccount(String outPurchaseAccount) {
        this.outPurchaseAccount = outPurchaseAccount;
    }

    public String getOutPurchaseName() {
        return outPurchaseName;
    }

    public void setOutPurchaseName(String outPurchaseName) {
        this.outPurchaseName = outPurchaseName;
    }

    public Integer getChannelType() {
        return channelType;
    }

    public void setChannelType(Integer channelType) {
        this.channelType = channelType;
    }

    public String getChannelTypeDesc() {
        return channelTypeDesc;
    }

    public void setChannelTypeDesc(String channelTypeDesc) {
        this.channelTypeDesc = channelTypeDesc;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public Integer getMemberLevel() {
        return memberLevel;
    }

    public void setMemberLevel(Integer memberLevel) {
        this.memberLevel = memberLevel;
    }

    public String getMemberLevelDesc() {
        return memberLevelDesc;
    }

    public void setMemberLevelDesc(String memberLevelDesc) {
        this.memberLevelDesc = memberLevelDesc;
    }

    public String getLinkPhoneNumber() {
        return linkPhoneNumber;
    }

    public void setLinkPhoneNumber(String linkPhoneNumber) {
        this.linkPhoneNumber = linkPhoneNumber;
    }

    public String getLinkEMail() {
        return linkEMail;
    }

    public void setLinkEMail(String linkEMail) {
        this.linkEMail = linkEMail;
    }

    public String getOutPurchaseBrand() {
        return outPurchaseBrand;
    }

    public void setOutPurchaseBrand(String outPurchaseBrand) {
        this.outPurchaseBrand = outPurchaseBrand;
    }

    /**
     * The returned Date is the stored instance, not a copy, so changes to it change this account's
     * validity window.
     */
    public Date getEnableBeginTime() {
        return enableBeginTime;
    }

    public void setEnableBeginTime(Date enableBeginTime) {
        this.enableBeginTime = enableBeginTime;
    }

    public Date getEnableEndTime() {
        return enableEndTime;
    }

    public void setEnableEndTime(Date enableEndTime) {
        this.enableEndTime = enableEndTime;
    }

    public Integer getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(Integer isEnable) {
        this.isEnable = isEnable;
    }

    public String getAddStaffID() {
        return addStaffID;
    }

    public void setAddStaffID(String addStaffID) {
        this.addStaffID = addStaffID;
    }

    public Date getAddTime() {
        return addTime;
    }

    public void setAddTime(Date addTime) {
        this.addTime = addTime;
    }

    public Integer getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(Integer isDelete) {
        this.isDelete = isDelete;
    }

    public String getUpdStaffID() {
        return updStaffID;
    }

    public void setUpdStaffID(String updStaffID) {
        this.updStaffID = updStaffID;
    }

}
