package com.na517.flight.data.res;

import java.io.Serializable;
import java.util.List;

public class RefundResponse implements Serializable {
    public ReverseOrderInfo ReverseOrderInfoBo;
    public List<ReverseVoyageInfoBo> ReverseVoyageInfoBos;
    public List<ReverseTicketInfoBo> ReverseTicketInfoBos;

    /**
     * Keeps the first three and last four characters of a card number and stars the rest;
     * numbers of seven characters or fewer are returned as they are.
     */
    public static String hideCardNo(String cardNo) {
        if (cardNo == null || cardNo.length() <= 7) {
            return cardNo;
        }
        StringBuilder builder = new StringBuilder(cardNo.substring(0, 3));
        for (int i = 0; i < cardNo.length() - 7; i++) {
            builder.append("*");
        }
        builder.append(cardNo.substring(cardNo.length() - 4));
        return builder.toString();
    }

    /**
     * 退票单信息
     */
    public static class ReverseOrderInfo implements Serializable {
        public String OrderId;
        public String OutOrderId;
        public int OrderState;
        public String OrderStateName;
        public String RefundMoney;
        public String RefundFailReason;
        public String ApplyRefundReasonText;
        public String ServiceProviderID;
        public String LinkMan;
        public String LinkPhone;
        public String CorpNo;
        public String TMCNo;
        public String UserNo;
        public int ticketchanneltype;
        public CostCenter costCenter;
    }
}
