/*
 * Contract for the delete-staff presenter: it builds the request body and receives the success
 * notice.
 */
package com.lanvedor.business.addressBook;

import com.alibaba.fastjson.JSONObject;

//删除成员信息的实时接口
public interface IBuinessDeleteStaffInfo {
    JSONObject deleteStaffInfoRequestParam();

    void notifyDeleteStaffInfoResult();
}
