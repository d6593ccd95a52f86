// Stand-in for the Gaode (AMap) search SDK (com.amap.api.services), which no registry serves.
package com.amap.api.services.geocoder;

public class RegeocodeResult {

    private RegeocodeQuery mQuery;
    private RegeocodeAddress mAddress;

    public RegeocodeResult(RegeocodeQuery query, RegeocodeAddress address) {
        mQuery = query;
        mAddress = address;
    }

    public RegeocodeQuery getRegeocodeQuery() {
        return mQuery;
    }

    public void setRegeocodeQuery(RegeocodeQuery query) {
        mQuery = query;
    }

    public RegeocodeAddress getRegeocodeAddress() {
        return mAddress;
    }

    public void setRegeocodeAddress(RegeocodeAddress address) {
        mAddress = address;
    }
}
