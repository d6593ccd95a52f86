/*
 * Converts map results into PoiAddressModel and back into a map coordinate. getBusMapCenter, the
 * IDataWrap method, reads an address's latitude and longitude into a LatLngModel. Two static
 * overloads build a new PoiAddressModel field by field, one from a reverse-geocode result and one
 * from a location result. They copy province, city, district, coordinates, address and a name.
 */
package com.na517.car.data.factory.convert;

import com.na517.car.data.factory.interfaces.IDataWrap;
import com.na517.car.model.PoiAddressModel;
import com.tools.map.model.LatLngModel;
import com.tools.map.model.LocationResultModel;
import com.tools.map.model.ReverseGeoCodeResultModel;

public class BusinessDataWrapImpl implements IDataWrap {
    /**
     * 获取地图中心点
     *
     * @param mCurrAddress
     * @return
     */
    @Override
    public LatLngModel getBusMapCenter(PoiAddressModel mCurrAddress) {
        // Latitude comes first, then longitude. A null address fails here with a
        // NullPointerException.
        return new LatLngModel(mCurrAddress.getPoilat(),
                mCurrAddress.getPoilng());
    }

    /**
     * 格式化起点地址
     *
     * @param reverseGeocodeData
     * @return
     */
    public static PoiAddressModel convertStartAddressModel(ReverseGeoCodeResultModel reverseGeocodeData) {
        // Fields this method does not set keep the defaults of a new PoiAddressModel; the POI name
        // comes from getPoiname.
        PoiAddressModel mStartModel = new PoiAddressModel();
        mStartModel.setProvincename(reverseGeocodeData.getProvince());
        mStartModel.setPoilat(reverseGeocodeData.getLatitude());
        mStartModel.setPoilng(reverseGeocodeData.getLongitude());
        mStartModel.setCityname(reverseGeocodeData.getCity());
        mStartModel.setDistrictname(reverseGeocodeData.getDistrict());
        mStartModel.setPoiaddress(reverseGeocodeData.getAddress());
        mStartModel.setPoiname(reverseGeocodeData.getPoiname());
        return mStartModel;
    }

    /**
     * 格式化起点地址
     *
     * @param result
     * @return
     */
    public static PoiAddressModel convertStartAddressModel(LocationResultModel result) {
        // Unlike the reverse-geocode overload, the AOI name becomes the POI name.
        PoiAddressModel mStartModel = new PoiAddressModel();
        // Copies the same address fields as the reverse-geocode overload, in a different order
        // that has no effect on the result.
        mStartModel.setProvincename(result.getProvince());
        mStartModel.setCityname(result.getCity());
        mStartModel.setDistrictname(result.getDistrict());
        mStartModel.setPoilng(result.getLongitude());
        mStartModel.setPoilat(result.getLatitude());
        mStartModel.setPoiaddress(result.getAddress());
        mStartModel.setPoiname(result.getAoiname());
        return mStartModel;
    }


}
