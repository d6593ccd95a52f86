/*
 * Wraps the AMap GeocodeSearch service behind IGeocodeManage, turning a coordinate into an address
 * (reverseGeocode) and an address name into a coordinate (geocode). Both requests share one
 * GeocodeSearch created in the constructor. Each call installs its own OnGeocodeSearchListener on
 * it, replacing whatever the previous call set, then starts an asynchronous lookup. Results are
 * mapped into ReverseGeoCodeResultModel and handed to the listener registered through the matching
 * setter. That listener is read only when the callback fires, so it may be set after the request,
 * but it must be in place before the answer arrives or the result is dropped.
 */
package com.tools.map.gaode;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.road.Crossroad;
import com.tools.common.util.StringUtils;
import com.tools.map.interfaces.IGeocodeManage;
import com.tools.map.listener.GeocodeListener;
import com.tools.map.listener.ReverseGeocodeListener;
import com.tools.map.model.LatLngModel;
import com.tools.map.model.ReverseGeoCodeResultModel;

import java.util.ArrayList;
import java.util.List;

public class GaodeReverseGeocode implements IGeocodeManage {

    /**
     * Single search client shared by both lookups; each lookup overwrites its search listener
     * before querying.
     */
    private GeocodeSearch mGeocodeSearch;

    private ReverseGeocodeListener mReverseGeocodeListener;

    private GeocodeListener mGeocodeListener;

    public GaodeReverseGeocode(Context context) {
        mGeocodeSearch = new GeocodeSearch(context);
    }

    @Override
    public void reverseGeocode(LatLngModel latLng) {
        LatLonPoint latLonPoint = new LatLonPoint(latLng.getLatitude(),
                latLng.getLongitude());
        // Queries the area within a radius of 200 around the point, with the point given in AMap
        // coordinates.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200f,
                GeocodeSearch.AMAP);
        mGeocodeSearch
                .setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                    @Override
                    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                        // With no listener registered at callback time, the answer is discarded.
                        if (mReverseGeocodeListener == null) {
                            return;
                        }

                        // Success is judged only by a non-null result; rCode is not checked here,
                        // and a null result reports failure with the original input point.
                        if (result != null) {
                            ReverseGeoCodeResultModel model = new ReverseGeoCodeResultModel();
                            RegeocodeAddress mapInfo = result.getRegeocodeAddress();
                            model.setProvince(mapInfo.getProvince());
                            String city = mapInfo.getCity();
                            // Drops one trailing 市 from the city name, so "上海市" becomes "上海";
                            // names without it pass unchanged.
                            if (city.endsWith("市")) {
                                city = city.substring(0, city.length() - 1);
                            }
                            model.setCity(city);
                            model.setDistrict(mapInfo.getDistrict());

                            model.setStreet(mapInfo.getStreetNumber().getStreet());
                            model.setStreetNo(mapInfo.getStreetNumber().getNumber());

                            List<Crossroad> rd = mapInfo.getCrossroads();
                            // Crossroad names that are null or empty are skipped; when the SDK
                            // returns no crossroads at all, setCrossRoads is never called and the
                            // model keeps its default.
                            if (rd != null && !rd.isEmpty()) {
                                List<String> croads = new ArrayList<>();
                                for (int i = 0; i < rd.size(); i++) {
                                    if (!TextUtils.isEmpty(rd.get(i).getName())) {
                                        croads.add(rd.get(i).getName());
                                    }
                                }
                                model.setCrossRoads(croads);
                            }
                            String poiname;
                            // The place name is chosen in order: first the first AOI name;
                            // otherwise street plus street number joined with no separator, so
                            // street "Main Rd" and number "12" give "Main Rd12"; and if that is
                            // still empty, the formatted address.
                            if (mapInfo.getAois() != null && !mapInfo.getAois().isEmpty()) {
                                poiname = mapInfo.getAois().get(0).getAoiName();
                            } else {
                                poiname = model.getStreet() + model.getStreetNo();
                            }

                            if (TextUtils.isEmpty(poiname)) {
                                poiname = mapInfo.getFormatAddress();

                            }

                            model.setPoiname(poiname);

                            // Coordinates come from the query point echoed back in the result, so
                            // the model carries the requested location rather than a position of
                            // the matched address.
                            LatLngModel latlngModel = new LatLngModel(
                                    result.getRegeocodeQuery().getPoint().getLatitude(), result.getRegeocodeQuery().getPoint()
                                    .getLongitude())

                                    ;
                            model.setLatitude(latlngModel.getLatitude());
                            model.setLongitude(latlngModel.getLongitude());
                            model.setAddress(mapInfo.getFormatAddress());

                            // Only the first road in the list is kept.
                            if (mapInfo.getRoads() != null && !mapInfo.getRoads().isEmpty()) {
                                model.setRoad(mapInfo.getRoads().get(0).getName());
                            }

                            mReverseGeocodeListener.onGetReverseGeoCodeSuccess(model);
                        } else {
                            mReverseGeocodeListener.onGetReverseGeoCodeFail(latLng);
                        }
                    }

                    @Override
                    public void onGeocodeSearched(GeocodeResult result, int rCode) {
                    }
                });
        // Returns immediately; the listener above runs when the SDK delivers the result.
        mGeocodeSearch.getFromLocationAsyn(query);

    }

    @Override
    public void setReverseGeocodeListener(ReverseGeocodeListener reverseGeocodeListener) {
        mReverseGeocodeListener = reverseGeocodeListener;
    }

    @Override
    public void setGeocodeListener(GeocodeListener mGeocodeListener) {
        this.mGeocodeListener = mGeocodeListener;
    }

    @Override
    public void geocode(String name, String city) {
        // Replaces the listener installed by reverseGeocode on the shared search client; from here
        // on only geocode answers are handled.
        mGeocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {

            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {

            }

            @Override
            public void onGeocodeSearched(GeocodeResult result, int rCode) {
                if (mGeocodeListener == null) {
                    return;
                }
                // Only rCode 1000 with a non-empty address list yields success, using the first
                // address; every other outcome calls onGetGeoCodeFail with no arguments.
                if (rCode == 1000) {
                    if (result != null && result.getGeocodeAddressList() != null
                            && result.getGeocodeAddressList().size() > 0) {
                        GeocodeAddress address = result.getGeocodeAddressList().get(0);
                        ReverseGeoCodeResultModel model = new ReverseGeoCodeResultModel();
                        String city = address.getCity();
                        // Same trailing 市 trimming as in reverseGeocode.
                        if (city.endsWith("市")) {
                            city = city.substring(0, city.length() - 1);

                        }

                        model.setProvince(address.getProvince());
                        model.setCity(city);
                        model.setDistrict(address.getDistrict());
                        model.setAddress(address.getFormatAddress());
                        // Neighborhood is used as the place name, falling back to the district
                        // when the neighborhood is null or empty.
                        String poiname = StringUtils.isNullOrEmpty(address.getNeighborhood()) ? model.getDistrict() : address.getNeighborhood();
                        model.setPoiname(poiname);
                        LatLngModel latlngModel = new LatLngModel(address.getLatLonPoint().getLatitude(),
                                address.getLatLonPoint().getLongitude());
                        model.setLatitude(latlngModel.getLatitude());
                        model.setLongitude(latlngModel.getLongitude());
                        mGeocodeListener.onGetGeoCodeSuccess(model);
                    } else {
                        mGeocodeListener.onGetGeoCodeFail();
                    }
                } else {

                    mGeocodeListener.onGetGeoCodeFail();
                }
            }

        });
        // name is the address text to resolve and city narrows the search; the answer arrives
        // asynchronously in the listener above.
        GeocodeQuery query = new GeocodeQuery(name, city);
        mGeocodeSearch.getFromLocationNameAsyn(query);
    }
}
