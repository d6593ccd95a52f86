/*
 * Fetches recommended pickup and drop-off addresses from the car gateway, turns each
 * HotAddressModel row into a PoiAddressModel, and stores results through SPUtils under a per-city
 * key. The pickup calls cache the converted list as JSON. The drop-off call caches the raw reply
 * string, so both a fresh reply and a cached one go through dealOffRecomendAddress for conversion.
 * getLocalOffRecAddress serves that drop-off cache first and then starts a silent network refresh
 * with no callback, so later reads see newer data. Every gateway call runs through
 * NetWorkUtils.startByGateway and relays loading and error events to the caller's callback.
 */
package com.na517.car.data.impl;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.car.data.interfaces.IAddressManage;
import com.na517.car.model.PoiAddressModel;
import com.na517.car.model.bean.HotAddressModel;
import com.na517.car.model.request.HotAddressParam;
import com.na517.car.utils.CarUserRequestUtil;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.BaseResponseCallback;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CarAddressManageImpl implements IAddressManage {

    @Override
    public void getManualRecAddress(Context context, String req, BaseResponseCallback callback) {

        JSONObject object = new JSONObject();
        String cityName = req;
        /**
         * 网关的查询上车点接口需要截取后传
         */
        if (cityName.endsWith("市")){
            // Example: "成都市" becomes "成都", while a name without the trailing 市 is sent unchanged.
            cityName = cityName.substring(0, cityName.length() - 1);
        }
        object.put("cityName", cityName);
        // The trimmed name is copied into a final local so the anonymous callback can use it. It
        // also serves as the cache key suffix, so the key matches what was sent rather than the
        // raw req.
        final String reqCityName = cityName;

        NetWorkUtils.startByGateway(context,
                "https://car-gateway.example",
                "CLTRANSPORTTRADEINTEGRATION", null,
                "carpubapi/transportAddress/getOnHotAddressInfos", object,
                CarUserRequestUtil.getUserRequest(), new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        callback.onLoading();
                    }

                    @Override
                    public void onSuccess(String result) {
                        // fastjson maps each element of the reply array to a HotAddressModel by
                        // field name.
                        List<HotAddressModel> data = JSON.parseArray(result, HotAddressModel.class);
                        // An unparsable or empty reply hands the callback an empty list.
                        if (data == null || data.isEmpty()){
                            callback.onSuccess(new ArrayList<PoiAddressModel>());
                            return;
                        }
                        List<PoiAddressModel> poiAddressModels = new ArrayList<PoiAddressModel>();
                        PoiAddressModel model;
                        if (data != null && !data.isEmpty()){
                            // All three converters use the same field mapping: poiAddress becomes
                            // poiname, the detailed address becomes poiaddress, the Mars-suffixed
                            // coordinates become lat and lng, and labelID becomes poitype.
                            for (HotAddressModel item : data){
                                model = new PoiAddressModel();
                                model.setPoiname(item.getPoiAddress());
                                model.setPoiaddress(item.getPoiDetailAddress());
                                model.setPoilat(item.getPoiLatMars());
                                model.setPoilng(item.getPoiLngMars());
                                model.setCityname(item.getCityName());
                                model.setCityid(item.getCityID());
                                model.setPoitype(item.getLabelID());
                                model.setKeyid(item.getKeyID());
                                poiAddressModels.add(model);
                            }
                        }
                        // Caching and delivery are coupled here. The list is written under
                        // gateway_manulRecAddress_ plus the trimmed city and then handed to the
                        // callback, and both happen only when the trimmed name is non-empty.
                        if (!StringUtils.isEmpty(reqCityName) && !poiAddressModels.isEmpty()) {
                            new SPUtils(BaseApplication.getContext()).setValue("gateway_manulRecAddress_" + reqCityName,
                                    JSON.toJSONString(poiAddressModels));
                            callback.onSuccess(poiAddressModels);
                        }
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        callback.onError(error);
                    }
                });
    }

    @Override
    public void getManualRecAddressFromLocal(Context context, Serializable req, BaseResponseCallback response) {
    }

    /**
     * 获取下车点列表数据
     */
    @Override
    public void getOffRecAddress(Context context, HotAddressParam param, BaseResponseCallback callback) {
        // The caller's HotAddressParam is sent as the body unchanged. callback may be null, which
        // is how getLocalOffRecAddress runs a silent refresh, so every relay below checks it.
        NetWorkUtils.startByGateway(context,
                "https://car-gateway.example",
                "CLTRANSPORTTRADEINTEGRATION", null,
                "carpubapi/transportAddress/getOffRecommendAddress", param,
                CarUserRequestUtil.getUserRequest(), new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        if (callback != null){
                            callback.onLoading();
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        // An empty reply is dropped without touching the cache or the callback, so
                        // a refresh never replaces a cached list with nothing.
                        if (!StringUtils.isEmpty(result)) {
                            if (!StringUtils.isEmpty(param.cityName)){
                                // Unlike the pickup paths, this caches the raw reply string rather
                                // than the converted list. getLocalOffRecAddress relies on this by
                                // feeding the cached text back through dealOffRecomendAddress.
                                new SPUtils(BaseApplication.getContext()).setValue("gateway_offRecAddress_" + param.cityName,
                                        result);
                            }
                            if (callback != null){
                                callback.onSuccess(dealOffRecomendAddress(result));
                            }
                        }
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        if (callback != null){
                            callback.onError(error);
                        }
                    }
                });
    }

    @Override
    public void getLocalOffRecAddress(Context context, HotAddressParam req, BaseResponseCallback response) {
        // This key must match the one written in getOffRecAddress: the prefix
        // gateway_offRecAddress_ plus the untrimmed param cityName. When nothing is stored, the
        // default is an empty string, which sends control to the else branch.
        String localOffAddress = new SPUtils(BaseApplication.getContext()).getValue("gateway_offRecAddress_"
                + req.cityName, "");
        if (StringUtils.isNotEmpty(localOffAddress)){
            if (response != null){
                response.onSuccess(dealOffRecomendAddress(localOffAddress));
            }
            // 如果本地下车地址有数据，查询后直接显示，无论数据显示成功。最后都需要更新数据
            getOffRecAddress(context, req, null);
        } else {
            // With nothing cached, the caller's callback goes straight to the network call, so
            // loading, result and error all reach it from there.
            getOffRecAddress(context, req, response);
        }
    }

    /**
     * 获取上车点列表数据
     */
    @Override
    public void getOnRecAddress(Context context, HotAddressParam req, BaseResponseCallback callBack) {
        // Follows the same gateway pattern as the drop-off call, but the reply is converted at
        // once and cached as JSON under gateway_upRecAddress_ plus req.cityName. No
        // trailing-character trimming is applied to the city name here.
        NetWorkUtils.startByGateway(context,
                "https://car-gateway.example",
                "CLTRANSPORTTRADEINTEGRATION", null,
                "carpubapi/transportAddress/getUpRecommendAddress", req,
                CarUserRequestUtil.getUserRequest(), new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        if (callBack != null){
                            callBack.onLoading();
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        List<HotAddressModel> data = JSON.parseArray(result, HotAddressModel.class);
                        // An empty or unparsable reply returns before any cache write or callback.
                        if (data == null || data.isEmpty()){
                            return;
                        }
                        List<PoiAddressModel> poiAddressModels = new ArrayList<PoiAddressModel>();
                        PoiAddressModel model;
                        if (data != null && !data.isEmpty()){
                            for (HotAddressModel item : data){
                                model = new PoiAddressModel();
                                model.setPoiname(item.getPoiAddress());
                                model.setPoiaddress(item.getPoiDetailAddress());
                                model.setPoilat(item.getPoiLatMars());
                                model.setPoilng(item.getPoiLngMars());
                                model.setCityname(item.getCityName());
                                model.setCityid(item.getCityID());
                                model.setPoitype(item.getLabelID());
                                model.setKeyid(item.getKeyID());
                                poiAddressModels.add(model);
                            }
                        }
                        if (!StringUtils.isEmpty(req.cityName) && !poiAddressModels.isEmpty()) {
                            new SPUtils(BaseApplication.getContext()).setValue("gateway_upRecAddress_" + req.cityName,
                                    JSON.toJSONString(poiAddressModels));
                        }
                        // Delivery here does not depend on the city name; only the cache write
                        // above does.
                        if (callBack != null) {
                            callBack.onSuccess(poiAddressModels);
                        }
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        if (callBack != null) {
                            callBack.onError(error);
                        }
                    }
                });
    }

    /**
     * Converts drop-off data for both the network reply and the cached string. It never returns
     * null: empty or unparsable input yields an empty list. Example: a two-element JSON array
     * yields two PoiAddressModel entries in the same order.
     */
    public List<PoiAddressModel> dealOffRecomendAddress(String result){
        List<HotAddressModel> data = JSON.parseArray(result, HotAddressModel.class);
        List<PoiAddressModel> poiAddressModels = new ArrayList<PoiAddressModel>();
        PoiAddressModel model;
        if (data != null && !data.isEmpty()){
            for (HotAddressModel item : data){
                model = new PoiAddressModel();
                model.setPoiname(item.getPoiAddress());
                model.setPoiaddress(item.getPoiDetailAddress());
                model.setPoilat(item.getPoiLatMars());
                model.setPoilng(item.getPoiLngMars());
                model.setCityname(item.getCityName());
                model.setCityid(item.getCityID());
                model.setPoitype(item.getLabelID());
                model.setKeyid(item.getKeyID());
                poiAddressModels.add(model);
            }
        }
        return poiAddressModels;
    }


}
