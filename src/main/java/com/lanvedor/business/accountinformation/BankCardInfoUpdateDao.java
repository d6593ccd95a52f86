/*
 * Screen side of BankCardInfoUpdatePresent: supplies the edited card, then hears of success.
 */
package com.lanvedor.business.accountinformation;

import com.lanvedor.business.response.model.StaffBankInfoVo;

public interface BankCardInfoUpdateDao {

    StaffBankInfoVo getBankCardInfoUpdateParam();

    void updateBankCardInfoDetail();
}
