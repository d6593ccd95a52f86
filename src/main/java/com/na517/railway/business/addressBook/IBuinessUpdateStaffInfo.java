package com.na517.railway.business.addressBook;

import com.na517.selectpassenger.model.request.AddStaffInfoRequestParameter;

/**
 * Screen that updates a staff member's details: gives the request and gets the server's answer.
 */
public interface IBuinessUpdateStaffInfo {

    AddStaffInfoRequestParameter updateStaffInfoRequestParam();

    void notifyUpdateStaffInfoResult(String result);
}
