/*
 * Serializable payment summary of an international flight order. It holds the contact name and
 * phone, the passengers as RailwayPassenger, and lists of the nested insurance, price, service-fee
 * and voyage rows below. Every amount and count is kept as a string, so callers format or parse it
 * themselves.
 */
package com.lanvedor.model;

import java.io.Serializable;
import java.util.ArrayList;

public class InterFlightPayOrderModel implements Serializable {
    public String contactName;
    public String contactPhone;
    public ArrayList<InterFlightPayOrderModel.InsuranceVo> insuranceList;
    public ArrayList<RailwayPassenger> passengerList;
    public ArrayList<InterFlightPayOrderModel.PriceVo> priceList;
    public ArrayList<InterFlightPayOrderModel.ServiceFee> serviceFees;
    public ArrayList<InterFlightPayOrderModel.InterFlightVoyage> voyageList;

    /**
     * Insurance row: count, fee and type description text.
     */
    public static class InsuranceVo implements Serializable {
        public String count;
        public String fee;
        public String typeDesc;
    }

    public static class InterFlightVoyage implements Serializable {
        public String voyageDescStr;
        public String voyageStr;
    }

    /**
     * Price row per passenger type: person count, fare and tax.
     */
    public static class PriceVo implements Serializable {
        public String passengerType;
        public String personCount;
        public String priceFee;
        public String tax;
    }

    /**
     * Service fee row: count, fee type and amount.
     */
    public static class ServiceFee implements Serializable {
        public String count;
        public String feeType;
        public String money;
    }
}
