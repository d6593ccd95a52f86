/*
 * Contract used by SetHideOrOnlySeeOwnDeptPresent: it supplies the department settings to save and
 * is told when the save succeeds.
 */
package com.lanvedor.business.addressBook;

import com.lanvedor.business.addressBook.requst.HideOrOnlySeeOwnDeptRequestParam;

public interface IBuinessSetHideOrOnlySeeOwnDept {

    HideOrOnlySeeOwnDeptRequestParam setHideOrOnlySeeOwnDeptRequetsParam();

    void notifySetHideOrOnlySeeOwnDept();
}
