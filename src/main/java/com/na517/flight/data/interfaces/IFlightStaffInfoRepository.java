/*
 * Declares passenger data operations: saving a personal flyer, updating a staff record, adding an
 * outside contact, and refreshing cached staff data.
 */
package com.na517.flight.data.interfaces;

import com.na517.flight.data.req.AddPrivatePassenger;
import com.na517.selectpassenger.model.request.AddStaffInfoRequestParameter;
import com.na517.selectpassenger.model.request.InBigAddOutContactsInfoVo;

/**
 * 乘机人资料：保存常旅客、更新员工资料及本地缓存、添加外部联系人
 */
public interface IFlightStaffInfoRepository {

    void savePersonalFlyer(AddPrivatePassenger passenger, FlightDataResponse response);

    void updateStaffInfo(AddStaffInfoRequestParameter addStaffInfoRequestParameter, FlightDataResponse response);

    /**
     * Takes no callback, so it reports nothing back to the caller.
     */
    void updateStaffCacheInfo(AddStaffInfoRequestParameter responseStaffInfo, String result);

    void addOuterContact(InBigAddOutContactsInfoVo reqParam, FlightDataResponse response);
}
