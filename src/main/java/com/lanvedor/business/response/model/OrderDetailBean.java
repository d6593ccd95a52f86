package com.lanvedor.business.response.model;

import com.na517.flight.data.res.ClearingInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderDetailBean implements Serializable {
    public ClearingInfo ClearingParam;
    public ArrayList<InsuranceBos> mInsuranceInfos;
    public OrderInfoBo mOrderInfoBo;
    public ArrayList<TicketInfoBos> mTicketInfoBos;
    public ArrayList<VoyageInfoBo> mVoyageInfoBos;

    /**
     * Splits a refund or change rule text into its two parts: before and after the first '^'.
     * A text starting with "F:" fills both parts with the same rule; a text that cannot be split
     * gives the standard notice in both parts.
     */
    public static String[] matchTiketRuleInfo(String matchTiketRuleInfo) {
        String[] results = new String[2];
        if (matchTiketRuleInfo.startsWith("F:")) {
            results[0] = matchTiketRuleInfo.replace("F:", "");
            results[1] = results[0];
        } else {
            try {
                String[] tempArray = matchTiketRuleInfo.split("\\^");
                results[0] = tempArray[0].replace("|", "").replaceAll("S:", "");
                results[1] = tempArray[1].replace("|", "");
            } catch (Exception e) {
                results[0] = "退改签规则以航空公司最新规定为准！";
                results[1] = "退改签规则以航空公司最新规定为准！";
            }
        }
        return results;
    }
}
