/*
 * Serializable result of an offline booking submission: a cancellation clause, a start-type code,
 * the total amount, an extra-info key, the hotel, rate plan and room identifiers, and the postage
 * and invoice add-on fees. Each field has a plain getter and setter with no validation or derived
 * values.
 */
package com.na517.hotel.model;

import java.io.Serializable;

/**
 * 代订响应模型
 *
 */
public class OfflineSubmitResponse implements Serializable {

    private String mCancelClause;

    /**
     * As a primitive int, this reads 0 when never set, so 0 cannot be told apart from "not
     * provided".
     */
    private int hotelStartType;

    /**
     * This is a boxed Double, so it stays null until set, unlike postageFee and invoiceAddFee,
     * which default to 0.0. Unboxing a null value, for example by assigning the getter's result to
     * a double, throws NullPointerException.
     */
    private Double mTotalMomey;

    private String orderExtraInfoKeyID;
    private String hotelCode;
    private String ratePlanID;
    private String roomID;
    /**
     * Both add-on fees are primitive doubles, so an absent value reads as 0.0 and adds nothing to
     * any sum built from them.
     */
    private double postageFee;
    private double invoiceAddFee;

    public String getmCancelClause() {
        return mCancelClause;
    }

    public void setmCancelClause(String mCancelClause) {
        this.mCancelClause = mCancelClause;
    }

    public int getHotelStartType() {
        return hotelStartType;
    }

    public void setHotelStartType(int hotelStartType) {
        this.hotelStartType = hotelStartType;
    }

    public Double getmTotalMomey() {
        return mTotalMomey;
    }

    public void setmTotalMomey(Double mTotalMomey) {
        this.mTotalMomey = mTotalMomey;
    }

    public String getOrderExtraInfoKeyID() {
        return orderExtraInfoKeyID;
    }

    public void setOrderExtraInfoKeyID(String orderExtraInfoKeyID) {
        this.orderExtraInfoKeyID = orderExtraInfoKeyID;
    }

	public String getHotelCode() {
		return hotelCode;
	}

	public void setHotelCode(String hotelCode) {
		this.hotelCode = hotelCode;
	}

	public String getRatePlanID() {
		return ratePlanID;
	}

	public void setRatePlanID(String ratePlanID) {
		this.ratePlanID = ratePlanID;
	}

	public String getRoomID() {
		return roomID;
	}

	public void setRoomID(String roomID) {
		this.roomID = roomID;
	}

	public double getPostageFee() {
		return postageFee;
	}

	public void setPostageFee(double postageFee) {
		this.postageFee = postageFee;
	}

	public double getInvoiceAddFee() {
		return invoiceAddFee;
	}

	public void setInvoiceAddFee(double invoiceAddFee) {
		this.invoiceAddFee = invoiceAddFee;
	}
}
