// Stand-in for the Gaode (AMap) search SDK (com.amap.api.services), which no registry serves.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class StreetNumber {

    private String mStreet = "";
    private String mNumber = "";
    private LatLonPoint mPoint;
    private String mDirection = "";
    private float mDistance;

    public String getStreet() {
        return mStreet;
    }

    public void setStreet(String street) {
        mStreet = street;
    }

    public String getNumber() {
        return mNumber;
    }

    public void setNumber(String number) {
        mNumber = number;
    }

    public LatLonPoint getLatLonPoint() {
        return mPoint;
    }

    public void setLatLonPoint(LatLonPoint point) {
        mPoint = point;
    }

    public String getDirection() {
        return mDirection;
    }

    public float getDistance() {
        return mDistance;
    }
}
