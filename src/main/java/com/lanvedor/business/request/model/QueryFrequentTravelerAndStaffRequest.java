/*
 * Serializable request for frequent travelers and staff: booker info, business and travel types,
 * and int flags that choose the scope.
 */
package com.lanvedor.business.request.model;

import com.na517.selectpassenger.model.StaffTMCInfo;

import java.io.Serializable;

public class QueryFrequentTravelerAndStaffRequest implements Serializable {
    public int AllUserOrDeptUser;
    public StaffTMCInfo BookingUserInfo;
    public int BusiType;
    public int IsNeedFrequentTraveler;
    public int TravelType;
}
