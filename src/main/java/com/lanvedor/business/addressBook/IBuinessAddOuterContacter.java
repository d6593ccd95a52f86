/*
 * Contract for adding an outer contact: it supplies the request value object and receives the
 * result as an int.
 */
package com.lanvedor.business.addressBook;

import com.na517.selectpassenger.model.request.InBigAddOutContactsInfoVo;

public interface IBuinessAddOuterContacter {

    InBigAddOutContactsInfoVo getAddOuterContacterRequestParam();

    void addOuterContacterNotifyResult(int result);
}
