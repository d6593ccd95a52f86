/*
 * Contract for removing an outer contact: it supplies the contact's key and operator, then is told
 * when the removal is done.
 */
package com.lanvedor.business.addressBook;

import com.lanvedor.business.addressBook.requst.InOutContactsInfoVo;

public interface IBuinessRemoveOutContactsInfo {

    InOutContactsInfoVo removeOutContactsInfoRequestParam();

    void removeOutContactsInfoNotifyResult();
}
