/*
 * Passenger row stored through CacheDataSupport: department, enterprise, staff and user numbers,
 * name, phone, email, and int gender and isSeniorExecutive values.
 */
package com.lanvedor.model;

import com.tools.cache.db.crud.CacheDataSupport;

import java.io.Serializable;

public class userCommonPassengersTable extends CacheDataSupport implements Serializable {
    public String deptNO;
    public String deptName;
    public String enterpriseNO;
    public int isSeniorExecutive;
    public String passengerEmail;
    public int passengerGender;
    public String passengerNameCh;
    public String passengerPhone;
    public String staffNO;
    public String userNO;
}
