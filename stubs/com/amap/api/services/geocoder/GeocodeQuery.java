// Stand-in for the Gaode (AMap) search SDK (com.amap.api.services), which no registry serves.
package com.amap.api.services.geocoder;

public class GeocodeQuery {

    private String mLocationName;
    private String mCity;

    public GeocodeQuery(String locationName, String city) {
        mLocationName = locationName;
        mCity = city;
    }

    public String getLocationName() {
        return mLocationName;
    }

    public void setLocationName(String locationName) {
        mLocationName = locationName;
    }

    public String getCity() {
        return mCity;
    }

    public void setCity(String city) {
        mCity = city;
    }
}
