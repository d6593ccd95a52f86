/*
 * Screen side of BankCardInfoSearchPresent: supplies the staff identity for the query and shows
 * the returned card details.
 */
package com.lanvedor.business.accountinformation;

import com.lanvedor.business.addressBook.requst.InCurrentStaffSimpleInfoVo;
import com.lanvedor.business.response.model.StaffBankInfoVo;

public interface BankCardInfoSearchDao {

    InCurrentStaffSimpleInfoVo getBankCardInfoSearchParam();

    void showBankCardInfoDetail(StaffBankInfoVo staffBankInfoVo);
}
