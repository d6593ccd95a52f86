/*
 * Finds the map location of an airport terminal for car pickup and drop-off. getArriverPoiModel
 * turns a city, an airport name and terminal text into one search keyword. getSearchResultFromAPI
 * sends that keyword to a geocoding service, converts each returned point to Gaode coordinates
 * when needed and keeps the first result whose name matches the airport. The PoiModelCallBack gets
 * onSuccess with that point or onError with an empty ErrorInfo, and each outcome is also written
 * to the car log through CarFileUtil.
 */
package com.na517.flight.util;

import com.na517.car.utils.CarFileUtil;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.na517.flight.data.req.SearchPoiReq;
import com.na517.flight.data.res.PoiModelCallBack;
import com.na517.flight.model.PoiAddressModel;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.map.Na517MapInit;
import com.tools.map.model.LatLngModel;
import com.tools.map.utils.ConvertPointUtil;

/**
 * 接送的工具
 */
public class CarShuttleUtils {

    /**
     * Created lazily by getInstance and shared afterwards; the class holds no other state.
     */
    private static CarShuttleUtils instance;


    private CarShuttleUtils() {

    }

    /**
     * 获取实例
     *
     * @param context
     * @return
     */
    public static CarShuttleUtils getInstance(Context context) {
        // The context argument is not used; every call returns the same instance.
        if (instance == null) {
            instance = new CarShuttleUtils();
        }
        return instance;
    }

    /**
     * Builds the keyword as city plus airport plus terminal. Example: startPlace "成都市", flightname
     * "双流机场" and destContent "T1航站楼" give the keyword "成都双流机场T1".
     */
    public void getArriverPoiModel(String startPlace, String flightname, String destContent, PoiModelCallBack callBack) {
        String cityname = startPlace;
        // replace drops every "市" in the string, not just a trailing one.
        if (startPlace.contains("市")) {
            cityname = startPlace.replace("市", "");
        }
        String contentString = flightname + destContent;
        // The endsWith test only decides whether to strip; replace then removes every "航站楼" in the
        // combined text.
        if (contentString.endsWith("航站楼")) {
            contentString = contentString.replace("航站楼", "");
        }
        cityname = cityname + contentString;

        //请求接口
        getSearchResultFromAPI(cityname, callBack, flightname);
    }

    /**
     * 从API获取地址信息
     *
     * @param mKeyWord
     */
    private void getSearchResultFromAPI(final String mKeyWord, final PoiModelCallBack callBack, final String flightname) {

        // City is left empty, so the service searches on the address text alone.
        SearchPoiReq searchPoireq = new SearchPoiReq();
        searchPoireq.city = "";
        searchPoireq.address = mKeyWord;

        // The application context is used, so the request does not depend on an Activity being
        // alive.
        NetWorkUtils.start(BaseApplication.getInstance(), "https://car-api.example/",
                "getGeoAddress", searchPoireq,
                new ResponseCallback() {

                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onSuccess(String result) {
                        try {
                            PoiAddressModel matchedModel = null;
                            //判断使用的是什么地图
                            JSONObject jsonObject = JSON.parseObject(result);
                            // plat tells which map's coordinates the data uses. A missing plat or
                            // data field throws while unboxing or sizing and ends in the catch
                            // block below.
                            int plat = jsonObject.getInteger("plat");
                            JSONArray DataArray = jsonObject.getJSONArray("data");
                            int count = DataArray.size();
                            //解析数据
                            for (int index = 0; index < count; index++) {
                                JSONObject poiJson = DataArray.getJSONObject(index);
                                PoiAddressModel poiAddressModel = new PoiAddressModel();
                                poiAddressModel.setCityname(poiJson.getString("city"));
                                poiAddressModel.setDistrictname(poiJson.getString("district"));
                                poiAddressModel.setPoiname(poiJson.getString("poiname"));
                                poiAddressModel.setPoiaddress(poiJson.getString("address"));
                                // Gaode points are kept as they are, and any other platform's
                                // points go through baiduConvertToGaode, so the callback always
                                // receives Gaode coordinates.
                                if (plat == Na517MapInit.GAODE_MAP) {
                                    poiAddressModel.setPoilat(poiJson.getDouble("latitude"));
                                    poiAddressModel.setPoilng(poiJson.getDouble("longitude"));
                                } else {
                                    LatLngModel latLngModel = ConvertPointUtil.baiduConvertToGaode(new LatLngModel(poiJson.getDouble("latitude"), poiJson.getDouble("longitude")));
                                    poiAddressModel.setPoilat(latLngModel.getLatitude());
                                    poiAddressModel.setPoilng(latLngModel.getLongitude());
                                }
                                //取机场名称作为过滤关键字
                                String keyWords = mKeyWord.contains("机场") ? mKeyWord.substring(0, mKeyWord.indexOf("机场")) : flightname;
                                if (flightname.contains("机场")) {
                                    keyWords = flightname.replace("机场", "");
                                }
                                // A result matches only if its name holds the filter word and also
                                // "机场" or "航站楼"; a null poiname throws and is reported as an
                                // error.
                                if (poiAddressModel.getPoiname().contains(keyWords) &&
                                        (poiAddressModel.getPoiname().contains("机场") || poiAddressModel.getPoiname().contains("航站楼"))) {
                                    //获取第一个机场地址栏
                                    CarFileUtil.writeCarData("联想搜索成功,过滤结果：\n" + JSON.toJSONString(poiAddressModel));
                                    matchedModel = poiAddressModel;
                                    // Only the first match is reported; the loop stops, so later
                                    // results are ignored.
                                    callBack.onSuccess(matchedModel);
                                    break;
                                }

                            }
                            //没有匹配到机场地址
                            if (matchedModel == null) {
                                CarFileUtil.writeCarData("API联想搜索无结果");
                                callBack.onError(new ErrorInfo(""));

                            }

                        } catch (Exception ex) {
                            // Parse and conversion failures end the same way as no match, with the
                            // same log line.
                            CarFileUtil.writeCarData("API联想搜索无结果");
                            callBack.onError(new ErrorInfo(""));
                        }
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        // Network failures also send an empty ErrorInfo, so the caller cannot tell
                        // them from an empty search.
                        CarFileUtil.writeCarData("API联想搜索无结果");
                        callBack.onError(new ErrorInfo(""));
                    }
                });
    }

}
