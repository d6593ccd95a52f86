/*
 * Contract used by QuerySeniorExecutiveDesPresent: it supplies the company and staff numbers to
 * look up, then receives the parsed reply, which holds a department list.
 */
package com.lanvedor.business.addressBook;

import com.lanvedor.business.addressBook.requst.InCurrentStaffSimpleInfoVo;
import com.lanvedor.business.addressBook.response.OutQuerySeniorExecutiveDesVo;

public interface IBuinessQuerySeniorExecutiveDes {

    InCurrentStaffSimpleInfoVo querySeniorExecutiveDesRequestParam();

    void notifyQuerySeniorExecutiveDes(OutQuerySeniorExecutiveDesVo outQuerySeniorExecutiveDesVo);
}
