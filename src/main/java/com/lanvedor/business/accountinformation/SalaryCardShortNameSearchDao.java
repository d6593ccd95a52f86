/*
 * Screen side of SalaryCardShortNameSearchPresent: supplies the card number and receives the
 * matched bank data.
 */
package com.lanvedor.business.accountinformation;

import com.lanvedor.business.response.model.StaffBankInfoVo;

public interface SalaryCardShortNameSearchDao {

    StaffBankInfoVo getSalaryCardSearchParam();

    void notifySearchSalaryCardShortNameResult(StaffBankInfoVo staffBankInfoVo);
}
