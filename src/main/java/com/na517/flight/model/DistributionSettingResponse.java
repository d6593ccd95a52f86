/*
 * Holds the delivery-setting rules returned under the JSON key disList, and turns one rule's
 * Distribution string into parallel arrays of type, fee and tag. For example, "A|10|1^B|0|2"
 * yields the types [1, 2], the fees [10, 0] and the tags [A, B].
 */
package com.na517.flight.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DistributionSettingResponse implements Serializable { //机票配送设置

    @JSONField(name = "disList")
    public List<DistriListBean> DistriList;

    // Distribution 格式: 标签|费用|类型^标签|费用|类型...
    public static ArrayList<String[]> getShippingMethod(String Distribution, String[] mMailType, String[] mMailTypeFee, String[] mMailTypeTag) {
        // Distribution must not be null; an empty string splits into one empty entry, so the
        // result is three one-element arrays each holding null.
        String[] itemStr = Distribution.split("\\^");
        ArrayList<String[]> list = new ArrayList<>();

        String[] mailType = new String[itemStr.length];
        String[] mailTypeFee = new String[itemStr.length];
        String[] mailTypeTag = new String[itemStr.length];


        // All three arrays share one index, so position i in each array describes the i-th '^'
        // entry.
        for (int i = 0; i < itemStr.length; i++) {

            String[] paceStr = itemStr[i].split("\\|");

            // An entry with any other field count, such as "A|10", is skipped and leaves null at
            // its index in all three arrays.
            if (paceStr.length == 3) {
                mailTypeTag[i] = paceStr[0];
                mailTypeFee[i] = paceStr[1];
                mailType[i] = paceStr[2];
            }
        }

        // The list order is type, fee, tag, the reverse of the field order inside each entry, so
        // positions 0, 1 and 2 hold type, fee and tag.
        list.add(mailType);
        list.add(mailTypeFee);
        list.add(mailTypeTag);

        return list;

    }


    /**
     * One delivery rule; its Distribution value is the encoded string that getShippingMethod
     * splits.
     */
    public static class DistriListBean implements Serializable {

        @JSONField(name = "TravelType")
        public int TravelType;

        @JSONField(name = "TravelTypeName")
        public String TravelTypeName;

        @JSONField(name = "VoucherDemandRemark")
        public String VoucherDemandRemark;

        @JSONField(name = "CorpNo")
        public String CorpNo;

        @JSONField(name = "RuleType")
        public int RuleType;

        @JSONField(name = "DistriDateType")
        public int DistriDateType;

        @JSONField(name = "VoucherId")
        public String VoucherId;

        @JSONField(name = "Remark")
        public String Remark;

        @JSONField(name = "DistriDateName")
        public String DistriDateName;

        @JSONField(name = "CorpName")
        public String CorpName;

        @JSONField(name = "Distribution")
        public String Distribution;

        @JSONField(name = "TmcId")
        public String TmcId;

        @JSONField(name = "VoucherName")
        public String VoucherName;

        @JSONField(name = "isNeedFill")
        public int isNeedFill;

        @JSONField(name = "TmcName")
        public String TmcName;

        @JSONField(name = "RuleTypeName")
        public String RuleTypeName;

    }

}
