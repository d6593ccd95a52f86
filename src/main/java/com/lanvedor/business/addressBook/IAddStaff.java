/*
 * Contract used by AddStaffPresent: it supplies the add-staff request and receives the server
 * reply parsed as a JSONObject.
 */
package com.lanvedor.business.addressBook;

import com.alibaba.fastjson.JSONObject;
import com.na517.selectpassenger.model.request.AddStaffInfoRequestParameter;

public interface IAddStaff {

    AddStaffInfoRequestParameter getAddStaffInfoRequestParam();

    void notifyAddStaffResponse(JSONObject staffAndDeptVo);
}
