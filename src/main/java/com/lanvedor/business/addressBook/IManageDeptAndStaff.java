/*
 * Callbacks a department-and-staff management screen implements: loading dialog control, the
 * permission-range result, and the raw staff reply or its error message.
 */
package com.lanvedor.business.addressBook;

import com.lanvedor.business.addressBook.response.OutQueryStaffRangeRightVo;

public interface IManageDeptAndStaff {
    void showLoadingDialog();
    void dismissLoadingDialog();
    void notifyPermissionResonse(OutQueryStaffRangeRightVo outQueryStaffRangeRightVo);
    void notifyDeptAndStaffInfoResponse(String result);
    void notifyDeptAndStaffInfoError(String message);
}
