/*
 * Carries one passenger chosen for a booking: identity, certificate, contact, room, approval-form
 * and over-standard fields. It is read and written by fastjson and can pass through Java
 * serialization. Identity in collections rests on keyId alone, because equals and hashCode both
 * use it. Two instances with the same keyId therefore count as one passenger in a HashSet or
 * HashMap and in List.contains or remove, whatever their other fields hold.
 */
package com.na517.selectpassenger.model.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.na517.selectpassenger.model.StaffTMCInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class CommonPassenger implements Serializable {

	/**
	 * Fixed version number, so Java-serialized instances stay readable after compatible field
	 * changes.
	 */
	private static final long serialVersionUID = 1L;
	public String   PassengerName;
	public String   PassengerFullSpell;
	public String   PassengerIdType;
	public int 	  PassengerIdTypeNum;
	public String   PassengerIdNumber;
    public String keyId;
    public int index;//常旅客的索引值
    public double personRoomFee; // 单人房差
    public int roomIndex;//房间下标 例如  1 2 3 4 5 6 等
	public int isRelaApply =-1; //是否关联申请单
    public String applyID; // 关联申请单
    public String  overStandardDetail= ""; // 超标情况描述,用于传给服务端
    public String  overStandardListDetail= ""; // flag超标的描述文字
    public String  overStandardDetailDetail= ""; // 超出标准限额的描述,
    public boolean detailDetailIncludeUser=false; //判断的人是否包含当前用户
    public String CreateOrderPhoneNum;// 下单手机号,
	public String Phone;
    public String PassengerNameEn;
	@JSONField(name = "CardBankName")
	public String CardBankName;
	@JSONField(name = "CardBankID")
	public int    CardBankID;
	public String PassengerType;
	public int    Gender = 3;//0男 1女 3未知 -1未设置
	public String Birthday;
	public String mainAppInfoID;
	public String standardId;// 出差和安全 ID（申请单的标准ID，
	public boolean IsExecutives;//是否是高管
	public int IsSeniorExecutive;
	@JSONField(name = "CivilServantAuthenTypeID")
	public int CivilServantAuthenTypeID;
    public FrequentPassenger passenger;
    public ArrayList<PassengerCertInfo> passengerCertInfos;
    public int isIllegal; // 是否违规  1：违规  0：未违规
    public int isOverStandard;// 是否超标准  1：超标  0：未超标
    public boolean isOverPay = false; // 是否超标准选择自费
    public String overBookingReason;//超标原因
    public StaffTMCInfo staffTMCInfo;//共同的字段
    @JSONField(name = "BudgetUnitName")
    public String BudgetUnitName;
    public String thirdAppId;
    public String thirdStaffId;
    public Double actualPrice;//实际金额

    @JSONField(name = "staffNo")
    public String staffNo;

    //保存汉字的全拼
    public String pinyin;

    /**
     * fastjson leaves this flag out when writing JSON; this annotation does not stop it from being
     * read back in.
     */
    @JSONField(serialize = false)
    public boolean isVerifyPass;
    @Override
    public boolean equals(Object o) {
        if (o != null && o instanceof CommonPassenger) {
            CommonPassenger passanger = (CommonPassenger) o;
            if (passanger == null) {
                passanger = new CommonPassenger();
            }
            return keyId.equals(passanger.keyId);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing keyId alone; a null keyId hashes to 0.
        return keyId == null ? 0 : keyId.hashCode();
    }
}
