package com.na517.railway.business.addressBook;

import com.na517.selectpassenger.model.request.InBigAddOutContactsInfoVo;

/**
 * Screen that adds an outside contact: gives the request and gets the result (1 saved, 0 failed).
 */
public interface IBuinessAddOuterContacter {

    InBigAddOutContactsInfoVo getAddOuterContacterRequestParam();

    void addOuterContacterNotifyResult(int result);
}
