/*
 * Contract for updating a staff member: it supplies the staff request in the add-staff type and
 * receives the server reply as a string.
 */
package com.lanvedor.business.addressBook;

import com.na517.selectpassenger.model.request.AddStaffInfoRequestParameter;

public interface IBuinessUpdateStaffInfo {

    AddStaffInfoRequestParameter updateStaffInfoRequestParam();

    void notifyUpdateStaffInfoResult(String result);
}
