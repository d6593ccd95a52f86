/*
 * Declares a single mapping from a start address to a map center.
 */
package com.na517.car.data.factory.interfaces;

import com.na517.car.model.PoiAddressModel;
import com.tools.map.model.LatLngModel;

public interface IDataWrap {
    LatLngModel getBusMapCenter(PoiAddressModel startAdrModel);
}
