// Stand-in for the Gaode (AMap) search SDK (com.amap.api.services), which no registry serves.
package com.amap.api.services.geocoder;

import java.util.ArrayList;
import java.util.List;

public class GeocodeResult {

    private GeocodeQuery mQuery;
    private List<GeocodeAddress> mAddressList = new ArrayList<>();

    public GeocodeResult(GeocodeQuery query, List<GeocodeAddress> addressList) {
        mQuery = query;
        if (addressList != null) {
            mAddressList = addressList;
        }
    }

    public GeocodeQuery getGeocodeQuery() {
        return mQuery;
    }

    public List<GeocodeAddress> getGeocodeAddressList() {
        return mAddressList;
    }
}
