/*
 * Callback pair: the implementer supplies a vehicle record to save and is told when saving
 * finishes.
 */
package com.lanvedor.business.reception;

import com.lanvedor.business.reception.response.QueryVehicleInfo;

public interface IBuinessSaveVehicleInfo {

    QueryVehicleInfo getSaveVehicleInfoRequestParam();

    void notifySaveVehicleInfoResult();
}
