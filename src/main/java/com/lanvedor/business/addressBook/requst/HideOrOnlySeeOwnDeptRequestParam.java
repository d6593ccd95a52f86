/*
 * Request body used by SetHideOrOnlySeeOwnDeptPresent: each department's switches, plus the
 * DeptRelaInfo relation entries they depend on.
 */
package com.lanvedor.business.addressBook.requst;

import com.lanvedor.business.addressBook.response.DeptRelaInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class HideOrOnlySeeOwnDeptRequestParam implements Serializable {
    public ArrayList<ChooseHideOrSeeOwnDeptInfo> deptList;
    public ArrayList<DeptRelaInfo> deptRelaList;
}
