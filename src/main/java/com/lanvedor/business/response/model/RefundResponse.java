/*
 * Refund detail reply: one order header, a ticket list and a voyage list, plus a helper that masks
 * document numbers. FlightRefundOrderAction parses it with fastjson and reads the header's
 * RefundMoney and OrderId, each ticket's name, card and ticket fields, and the first voyage.
 */
package com.lanvedor.business.response.model;

import com.na517.flight.data.res.CostCenter;

import java.io.Serializable;
import java.util.ArrayList;

public class RefundResponse implements Serializable {
    public ReverseOrderInfo ReverseOrderInfoBo;
    public ArrayList<ReverseTicketInfoBo> ReverseTicketInfoBos;
    public ArrayList<ReverseVoyageInfoBo> ReverseVoyageInfoBos;

    public static class ReverseOrderInfo implements Serializable {
        public String ApplyRefundReasonText;
        public String CorpNo;
        public String LinkMan;
        public String LinkPhone;
        public String OrderId;
        public int OrderState;
        public String OrderStateName;
        public String OutOrderId;
        public String RefundFailReason;
        public String RefundMoney;
        public String ServiceProviderID;
        public String TMCNo;
        public String UserNo;
        public CostCenter costCenter;
        public int ticketchanneltype;
    }

    /**
     * Masks a document number for display: the first three and last four characters stay, the
     * rest become '*'. Numbers of seven characters or fewer are shown as they are.
     */
    public static String hideCardNo(String cardNo) {
        // Null passes through unchanged, and values of seven characters or fewer stay unmasked,
        // since the three leading and four trailing kept characters would cover them.
        if (cardNo == null || cardNo.length() <= 7) {
            return cardNo;
        }
        StringBuilder builder = new StringBuilder(cardNo.substring(0, 3));
        // Writes one '*' per hidden character: for "ABCDEFGHIJ" (10 characters) i runs from 3 to
        // 5, giving "ABC***GHIJ"; an 8-character value gets exactly one star.
        for (int i = 3; i < cardNo.length() - 4; i++) {
            builder.append('*');
        }
        return builder.append(cardNo.substring(cardNo.length() - 4)).toString();
    }
}
