/*
 * Contract for changing an outer contact's details: it supplies the request value object and is
 * told when the change is done.
 */
package com.lanvedor.business.addressBook;

import com.na517.selectpassenger.model.request.InAddOutContactsInfoVo;

public interface IBuinessModifyOuterContactsInfo {

    InAddOutContactsInfoVo modifyOutContactsInfoRequestParam();

    void modifyOutContactsInfoNotifyReslt();
}
