/*
 * Supplies the latest location fix and reverse-geocode result to map consumers.
 */
package com.na517.car.data.factory.interfaces.map;

import com.tools.map.model.LocationResultModel;
import com.tools.map.model.ReverseGeoCodeResultModel;

public interface IMapResponseListener {
    LocationResultModel getLocationData();

    ReverseGeoCodeResultModel getReverseGeocodeData();
}
