/*
 * Finds the pickup POI for an airport arrival. It sends a keyword built from city, airport and
 * terminal to a geocoding API and keeps the first result whose name matches the airport.
 * Coordinates are returned in the Gaode system, converted from Baidu when the response's plat
 * field names another map. The match or an error goes to the caller's PoiModelCallBack, and each
 * outcome is logged through CarFileUtil. One lazily created instance serves all calls.
 */
package com.na517.car.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.na517.car.interfaces.PoiModelCallBack;
import com.na517.car.model.PoiAddressModel;
import com.na517.car.model.request.SearchPoiReq;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.map.Na517MapInit;
import com.tools.map.model.LatLngModel;
import com.tools.map.utils.ConvertPointUtil;

public class CarShuttleUtils {
    private static CarShuttleUtils instance;

    /**
     * Creates the instance on the first call and returns the same one afterwards.
     */
    public static CarShuttleUtils getInstance() {
        if (instance == null) {
            instance = new CarShuttleUtils();
        }

        return instance;
    }

    private CarShuttleUtils() {
    }

    /**
     * Builds the search keyword. It strips 市 from the city, joins airport and terminal, and
     * removes 航站楼 when the joined text ends with it. For 北京市, 首都机场 and T3航站楼 the keyword becomes
     * 北京首都机场T3.
     */
    public void getArriverPoiModel(Context context, String cityName, String airportName, String jetquay, final PoiModelCallBack callBack) {
        if (cityName.contains("市")) {
            cityName = cityName.replace("市", "");
        }
        String keyInfo = airportName + jetquay;
        if (keyInfo.endsWith("航站楼")) {
            keyInfo = keyInfo.replace("航站楼", "");
        }
        getSearchResultFromAPI(context, cityName + keyInfo, callBack, airportName);
    }

    /**
     * 通过输入关键字调用API联想搜索
     */
    private void getSearchResultFromAPI(Context context, String mKeyWord, final PoiModelCallBack callBack, final String airport) {
        SearchPoiReq searchPoireq = new SearchPoiReq();
        // City stays empty; the city name is sent only as the keyword prefix.
        searchPoireq.city = "";
        searchPoireq.address = mKeyWord;

        NetWorkUtils.start(context, "https://car-api.example/transport/api", "getGeoAddress"
                 , searchPoireq, new ResponseCallback() {
                    @Override
                    public void onLoading() {
                    }

                    @Override
                    public void onSuccess(String t) {
                        try {
                            PoiAddressModel model = null;
                            JSONObject object = JSON.parseObject(t);
                            // plat tells which coordinate system the results use. A missing plat
                            // or data field throws, which the catch below reports as no result.
                            int mapId = object.getInteger("plat");
                            JSONArray array = object.getJSONArray("data");
                            int size = array.size();
                            for (int i = 0; i < size; i++) {
                                JSONObject json = array.getJSONObject(i);
                                PoiAddressModel poiModel = new PoiAddressModel();
                                poiModel.setCityname(json.getString("city"));//上车点城市名
                                poiModel.setDistrictname(json.getString("district"));//上车点区名
                                poiModel.setPoiname(json.getString("poiname"));
                                poiModel.setPoiaddress(json.getString("address"));
                                // Gaode results are stored as received. Any other plat is treated
                                // as Baidu coordinates and converted, so callers always get Gaode
                                // values.
                                if(mapId == Na517MapInit.GAODE_MAP){
                                    poiModel.setPoilat(json.getDouble("latitude"));
                                    poiModel.setPoilng(json.getDouble("longitude"));
                                }else {
                                    LatLngModel baiDuLatlng = new LatLngModel(json.getDouble("latitude"),json.getDouble("longitude"));
                                    LatLngModel GDlanlng = ConvertPointUtil.baiduConvertToGaode(baiDuLatlng);
                                    poiModel.setPoilat(GDlanlng.getLatitude());
                                    poiModel.setPoilng(GDlanlng.getLongitude());
                                }
                                // The match key is the airport name without "机场". The keyword
                                // prefix before "机场" is kept only when the airport name lacks it,
                                // and a keyword without "机场" uses the airport name as it is.
                                String keyInfo = mKeyWord.contains("机场") ? mKeyWord.substring(0, mKeyWord.indexOf("机场")) : airport;
                                if (airport.contains("机场")) {
                                    keyInfo = airport.replace("机场", "");
                                }
                                // The first POI whose name contains the key and also mentions 机场
                                // or 航站楼 wins. For airport 首都机场 the key is 首都. The loop stops at
                                // that match so onSuccess fires once.
                                if (poiModel.getPoiname().contains(keyInfo) && (poiModel.getPoiname().contains("机场") || poiModel.getPoiname().contains("航站楼"))) {
                                    CarFileUtil.writeCarData("联想搜索成功,过滤结果：\n" + JSON.toJSONString(poiModel));
                                    model = poiModel;
                                    callBack.onSuccess(model);
                                    break;
                                }
                            }
                            // No match, a parse failure and a network error all reach the caller
                            // as onError with an empty message.
                            if (model == null) {
                                CarFileUtil.writeCarData("API联想搜索无结果");
                                callBack.onError(new ErrorInfo(""));
                            }
                        } catch (Exception e) {
                            CarFileUtil.writeCarData("API联想搜索无结果");
                            callBack.onError(new ErrorInfo(""));
                        }
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        CarFileUtil.writeCarData("API联想搜索无结果");
                        callBack.onError(new ErrorInfo(""));
                    }
                }
        );
    }

}
