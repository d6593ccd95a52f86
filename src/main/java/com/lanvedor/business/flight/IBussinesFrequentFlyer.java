/*
 * View contract that supplies the frequent-flyer request and is notified with the
 * FrequentTravelerQueryResult.
 */
package com.lanvedor.business.flight;

import com.lanvedor.business.request.model.FrequentFlyerRequestParameter;
import com.lanvedor.business.response.model.FrequentTravelerQueryResult;

public interface IBussinesFrequentFlyer {

    FrequentFlyerRequestParameter getFrequentFlyerParameter();

    void notifyUser(FrequentTravelerQueryResult result);
}
