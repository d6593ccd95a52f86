/*
 * Callback pair: the implementer supplies a restaurant record to save and is told when the save
 * finishes.
 */
package com.lanvedor.business.reception;

import com.lanvedor.business.reception.response.QueryRestaurantInfo;

public interface IBuinessSaveRestaurantInfo {

    QueryRestaurantInfo getSaveRestaurantInfoRequestparm();

    void notifySaveRestaurantInfoResult();
}
