/*
 * Finds the map position of an arrival airport by turning city, airport and terminal names into
 * one search keyword, sending it to a geo-address API, and picking the first returned place whose
 * name fits the airport. Results go back through a PoiModelCallBack, with coordinates given in the
 * Gaode system. One shared instance is created lazily and has no fields, so calls do not affect
 * each other.
 */
package com.lanvedor.utils;

import com.na517.car.utils.CarFileUtil;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.Na517Application;
import com.lanvedor.business.car.PoiAddressModel;
import com.lanvedor.business.car.PoiModelCallBack;
import com.na517.car.model.request.SearchPoiReq;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.map.Na517MapInit;
import com.tools.map.model.LatLngModel;
import com.tools.map.utils.ConvertPointUtil;

/**
 * 地址匹配解析工具类
 */
public class CarShuttleUtils {

    private static CarShuttleUtils instance;

    private CarShuttleUtils() {

    }

    /**
     * Creates the instance on the first call; the Context argument is not used.
     */
    public static CarShuttleUtils getInstance(Context mContext) {

        if (instance == null) {
            instance = new CarShuttleUtils();
        }

        return instance;
    }

    /**
     * 根据城市、机场和航站楼查找到达机场的位置
     */
    public void getArriverPoiModel(final String city, final String airport, final String airQuay, final PoiModelCallBack failOpt) {
        // city must be non-null, because contains is called on it directly.
        String mCity = "";
        String mSearchInfo = "";
        if (city.contains("市")) {
            // replace removes every "市" in the name, not only a trailing one.
            mCity = city.replace("市", "");
        } else {
            mCity = city;
        }
        mSearchInfo = airport + airQuay;
        if (mSearchInfo.endsWith("航站楼")) {
            // Only a keyword ending in "航站楼" is changed, but replace then drops every occurrence
            // of it.
            mSearchInfo = mSearchInfo.replace("航站楼", "");
        }
        // Example: city "北京市", airport "首都机场" and airQuay "T3航站楼" give "北京", then "首都机场T3航站楼"
        // trimmed to "首都机场T3", and finally the keyword "北京首都机场T3".
        mSearchInfo = mCity + mSearchInfo;

        //发请求API联想搜索
        getSearchResultFromAPI(mSearchInfo, failOpt, airport);
    }


    /**
     * 联想搜索
     */
    private void getSearchResultFromAPI(final String mKeyWord, final PoiModelCallBack opt, String airport) {
        final SearchPoiReq searchPoireq = new SearchPoiReq();
        // The city is left empty, so the search relies on the city name embedded in the keyword.
        searchPoireq.city = "";
        searchPoireq.address = mKeyWord;
        NetWorkUtils.start(Na517Application.getInstance(),
                "https://car-api.example/transport/api",
                "getGeoAddress",
                searchPoireq,
                new ResponseCallback() {
                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onSuccess(String result) {
                        PoiAddressModel poiModel = null;
                        try {
                            JSONObject jsonObject = JSON.parseObject(result);
                            // plat selects the coordinate system of the returned points; a missing
                            // plat or data field throws on unboxing or size and ends in the catch
                            // below.
                            int mapId = jsonObject.getInteger("plat");
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            int count = jsonArray.size();
                            for (int i = 0; i < count; i++) {
                                JSONObject tempJson = jsonArray.getJSONObject(i);
                                PoiAddressModel tempPoiModel = new PoiAddressModel();

                                tempPoiModel.setCityname(tempJson.getString("city"));
                                tempPoiModel.setDistrictname(tempJson.getString("district"));
                                tempPoiModel.setPoiname(tempJson.getString("poiname"));
                                tempPoiModel.setPoiaddress(tempJson.getString("address"));
                                //不是高德坐标时从百度坐标转换为高德坐标
                                if (mapId == Na517MapInit.GAODE_MAP) {
                                    tempPoiModel.setPoilat(tempJson.getDouble("latitude"));
                                    tempPoiModel.setPoilng(tempJson.getDouble("longitude"));
                                } else {
                                    final LatLngModel latLng = new LatLngModel(tempJson.getDouble("latitude"), tempJson.getDouble("longitude"));
                                    LatLngModel newLatLng = ConvertPointUtil.baiduConvertToGaode(latLng);
                                    tempPoiModel.setPoilat(newLatLng.getLatitude());
                                    tempPoiModel.setPoilng(newLatLng.getLongitude());
                                }
                                // Without "机场" in the keyword the airport name is used as it
                                // is. With the example keyword this gives
                                // "北京首都", which is then replaced by "首都" because the airport name
                                // contains "机场".
                                String tempAirport = mKeyWord.contains("机场") ? mKeyWord.substring(0, mKeyWord.indexOf("机场")) : airport;
                                if (airport.contains("机场")) {
                                    tempAirport = airport.replace("机场", "");
                                }
                                //过滤拿到正确的位置
                                if (tempPoiModel.getPoiname().contains(tempAirport) && (tempPoiModel.getPoiname().contains("机场") || tempPoiModel.getPoiname().contains("航站楼"))) {
                                    // The first entry whose name contains the airport text and
                                    // also "机场" or "航站楼" wins, and the break skips the rest. With
                                    // airport text "首都", "北京首都国际机场T3航站楼" matches while "首都宾馆" does
                                    // not.
                                    poiModel = tempPoiModel;
                                    CarFileUtil.writeCarData("联想搜索成功,过滤结果：\n" + JSON.toJSONString(poiModel));
                                    opt.onSuccess(poiModel);
                                    break;
                                }

                            }
                            // Still null when data is empty or no entry passed the filter; the
                            // caller then gets onError with an ErrorInfo built from an empty
                            // string.
                            if (poiModel == null) {
                                CarFileUtil.writeCarData("API联想搜索无结果");
                                opt.onError(new ErrorInfo(""));
                            }

                        } catch (Exception e) {
                            // Any exception in the try block lands here, including a null poiname,
                            // a missing field, or one thrown inside opt.onSuccess, and is reported
                            // as onError.
                            CarFileUtil.writeCarData("API联想搜索无结果");
                            opt.onError(new ErrorInfo(""));
                        }


                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        // Network failures are reported the same way as an empty result, and the
                        // incoming ErrorInfo is discarded.
                        CarFileUtil.writeCarData("API联想搜索无结果");
                        opt.onError(new ErrorInfo(""));
                    }
                });
    }


}
