/*
 * Hotel standard comparison result, with one entry per guest in guestStas, which stays null until
 * the reply fills it.
 */
package com.na517.business.standard.model;

import com.na517.business.standard.BaseStandardModel;

import java.util.ArrayList;

/**
 * 酒店差标比对结果（api/judgeHotelStandard）
 */
public class TSHotelRuleResponse extends BaseStandardModel {
    public ArrayList<TSHotelViolationResponse> guestStas;//每个入住人的比对结果
}
