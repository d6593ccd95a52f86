/*
 * Callback pair: the implementer supplies a hotel record to save and is told when saving finishes.
 */
package com.lanvedor.business.reception;

import com.lanvedor.business.reception.response.QueryHotelInfo;

public interface IBuinessSaveHotelInfo {

    QueryHotelInfo getSaveHotelInfoRequestparm();

    void notifySaveHotelInfoResult();
}
