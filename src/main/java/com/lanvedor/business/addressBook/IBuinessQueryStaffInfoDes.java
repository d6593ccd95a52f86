/*
 * Contract for reading one staff member's details: it supplies company and staff numbers and
 * receives the details in the same type used to add staff.
 */
package com.lanvedor.business.addressBook;

import com.lanvedor.business.addressBook.requst.InCurrentStaffSimpleInfoVo;
import com.na517.selectpassenger.model.request.AddStaffInfoRequestParameter;

public interface IBuinessQueryStaffInfoDes {

    InCurrentStaffSimpleInfoVo queryStaffInfoRequestParam();

    void notifyQueryStaffInfoResult(AddStaffInfoRequestParameter response);
}
