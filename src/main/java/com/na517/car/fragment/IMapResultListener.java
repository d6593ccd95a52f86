/*
 * Callbacks for success or failure of location and geocode lookups.
 */
package com.na517.car.fragment;

interface IMapResultListener {
    void onLocationSuccess();

    void onLocationFail();

    void onGeocodeSuccess();

    void onGeocodeFail();
}
