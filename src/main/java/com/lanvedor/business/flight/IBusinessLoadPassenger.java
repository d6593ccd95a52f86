/*
 * View contract of LoadPersonalContactPresent: it supplies the passenger query and receives the
 * parsed reply, or null when the request fails.
 */
package com.lanvedor.business.flight;

import com.lanvedor.business.request.model.QueryFrequentTravelerAndStaffRequest;
import com.na517.selectpassenger.model.response.QueryFrequentTravelerAndStaffResponse;

public interface IBusinessLoadPassenger {

    QueryFrequentTravelerAndStaffRequest getLoadPassengerRequest();

    void loadPassenger(QueryFrequentTravelerAndStaffResponse parameter);
}
