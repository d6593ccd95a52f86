package com.lanvedor.business.response.model;

import com.na517.business.standard.model.TSViolationModel;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.na517.selectpassenger.model.StaffTMCInfo;
import com.na517.selectpassenger.model.response.PassengerCertInfo;
import java.io.Serializable;
import java.util.ArrayList;

public class FlightCommonPassanger implements Serializable {
    public String Birthday;
    public String BudgetUnitName;
    public int CardBankID;
    public String CardBankName;
    public int CivilServantAuthenTypeID;
    public String CreateOrderPhoneNum;
    public int Gender;
    public boolean IsExecutives;
    public int IsSeniorExecutive;
    public String PassengerFullSpell;
    public String PassengerIdNumber;
    public String PassengerIdType;
    public int PassengerIdTypeNum;
    public String PassengerName;
    public String PassengerNameEn;
    public String PassengerType;
    public String Phone;
    public String applyID;
    public TSViolationModel forwardViolationModel;
    public int isIllegal;
    public int isOverStandard;
    public int isRelaApply;
    public boolean isVerifyPass;
    public String keyId;
    public String mainAppInfoID;
    public String overBookingReason;
    public String overStandardDetail;
    public FrequentPassenger passenger;
    public ArrayList<PassengerCertInfo> passengerCertInfos;
    public String pinyin;
    public TSViolationModel roundViolationModel;
    public StaffTMCInfo staffTMCInfo;
    public String standardId;
}
