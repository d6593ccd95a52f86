// Stand-in for the Gaode (AMap) search SDK (com.amap.api.services), which no registry serves.
package com.amap.api.services.help;

import com.amap.api.services.core.LatLonPoint;

public class Tip {

    private String mPoiId;
    private LatLonPoint mPoint;
    private String mName;
    private String mDistrict;
    private String mAdcode;
    private String mAddress;

    public String getPoiID() {
        return mPoiId;
    }

    public void setID(String id) {
        mPoiId = id;
    }

    public LatLonPoint getPoint() {
        return mPoint;
    }

    public void setPostion(LatLonPoint point) {
        mPoint = point;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getDistrict() {
        return mDistrict;
    }

    public void setDistrict(String district) {
        mDistrict = district;
    }

    public String getAdcode() {
        return mAdcode;
    }

    public void setAdcode(String adcode) {
        mAdcode = adcode;
    }

    public String getAddress() {
        return mAddress;
    }

    public void setAddress(String address) {
        mAddress = address;
    }
}
