/*
 * Display text for reimbursement mailing details, built from a DeliveryInfo by getReimburseData.
 */
package com.na517.flight.model;

import com.na517.flight.data.req.DeliveryInfo;

import java.io.Serializable;

public class ReimburseShowText implements Serializable { // 报销邮寄信息

    public String type;
    public String receiver;
    public String mailAddress;
    public String phonumber;
    public String itineraryDispatchTypeName;
    public String mailFee;

    /**
     * A null data returns an object with every field null. Otherwise mailFee is MailingFee passed
     * through String.valueOf; mailType 1 sets type to 行程单, 2 sets 行程单+保险发票, and any other value
     * leaves type null.
     */
    public static ReimburseShowText getReimburseData(DeliveryInfo data, String name, int mailType) {
        ReimburseShowText reimburseShowText = new ReimburseShowText();
        if (data == null) {
            return reimburseShowText;
        }
        reimburseShowText.receiver = data.Name;
        reimburseShowText.mailAddress = data.Address;
        reimburseShowText.phonumber = data.MobileNo;
        reimburseShowText.mailFee = String.valueOf(data.MailingFee);
        reimburseShowText.itineraryDispatchTypeName = name;
        switch (mailType) {
            case 1:
                reimburseShowText.type = "行程单";
                break;
            case 2:
                reimburseShowText.type = "行程单+保险发票";
                break;
        }

        return reimburseShowText;
    }
}
