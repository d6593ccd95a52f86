package com.na517.selectpassenger.model.response;

import java.io.Serializable;

/**
 * An identity document of a passenger.
 */
public class PassengerCertInfo implements Serializable {

    public int passengerCertTypeID;// 证件类型ID
    public String passengerCertTypeName;// 证件类型名称
    public String passengerCertNum;// 证件号码
    public String passengerIdCardShowNum;// 界面显示的证件号码

    /**
     * Fills the shown number from the document number.
     */
    public void convertIdCard() {
        passengerIdCardShowNum = passengerCertNum == null ? "" : passengerCertNum;
    }
}
