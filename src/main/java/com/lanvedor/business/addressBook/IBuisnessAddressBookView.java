/*
 * Contract for loading the address book: it supplies the staff, company, tMC and user numbers for
 * the query, then receives either the contacts-and-departments data or an error message.
 */
package com.lanvedor.business.addressBook;

import com.lanvedor.business.addressBook.requst.InCommonContacterAndDeptInfoQueryParam;
import com.lanvedor.business.addressBook.response.CommonContactDeptVo;

public interface IBuisnessAddressBookView {

    InCommonContacterAndDeptInfoQueryParam getAddressBookDataRequestParam();

    void notifyAddressBookData(CommonContactDeptVo commonContactDeptVo);

    void notifyError(String errorMsg);
}
