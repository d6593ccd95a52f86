/*
 * Contract used by QueryHideOrOnlySeeOwnDeptListPresent: it supplies the JSON request and receives
 * the department list, which that presenter never passes as null.
 */
package com.lanvedor.business.addressBook;

import com.alibaba.fastjson.JSONObject;
import com.lanvedor.business.addressBook.response.DeptInfoTo;

import java.util.ArrayList;

public interface IBuinessQueryHideOrOnlySeeOwnDeptList {

    JSONObject queryHideOrOnlySeeOwnDeptListRequest();

    void notifyQueryHideOrOnlySeeOwnDeptList(ArrayList<DeptInfoTo> deptInfoList);
}
