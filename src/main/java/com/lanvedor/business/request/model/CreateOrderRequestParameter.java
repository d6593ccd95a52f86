/*
 * Serializable order creation request combining the chosen flight and seat, passengers, insurance,
 * delivery details and fee amounts with company, staff and TMC identity.
 */
package com.lanvedor.business.request.model;

import com.lanvedor.business.response.model.FlightCommonPassanger;
import com.lanvedor.business.response.model.FlightInfo;
import com.lanvedor.business.response.model.InsuranceProductInfo;
import com.lanvedor.business.response.model.SeatInfo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

public class CreateOrderRequestParameter implements Serializable {
    public String CompanyID;
    public String ContactName;
    public String ContactPhone;
    /**
     * Fees and the payable total are BigDecimal, so they stay null until set and keep exact
     * decimal digits.
     */
    public BigDecimal DeliveryFee;
    public DeliveryInfo DeliveryInfo;
    public FlightInfo FlightInfo;
    public boolean ISRareWordChange;
    public BigDecimal InsuranceFee;
    public ArrayList<InsuranceProductInfo> InsuranceList;
    public boolean IsHaveItinerary;
    public int ItineryDistriDateType;
    public BigDecimal OrderPayMoney;
    /**
     * Passengers use FlightCommonPassanger, which adds forward and return violation models to
     * CommonPassenger.
     */
    public ArrayList<FlightCommonPassanger> PassagerList;
    public SeatInfo SeatInfo;
    public BigDecimal ServiceFee;
    public String StaffID;
    public String TMCID;
    public int TravelType;
    public String UserNo;
    public int VoyageType;
}
