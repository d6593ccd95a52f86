/*
 * Loads the user's latest ride routes, preferring locally stored routes and falling back to the
 * gateway. A network reply is parsed element by element into HistoryRouteGatewayModel records,
 * each carrying JSON-serialized start and end PoiAddressModel objects. Each start/end pair is also
 * handed to HistoryRouteGatewayModel.insertHistoryAddressModel. The type argument matters only on
 * the network path: 0 caps the delivered list at 12 routes, and any other value delivers all of
 * them. getHistoryRouteFromLocal calls the network only when the local lookup yields null or an
 * empty list.
 */
package com.na517.car.data.impl;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.na517.car.data.interfaces.IHistoryManage;
import com.na517.car.model.HistoryRouteGatewayModel;
import com.na517.car.model.PoiAddressModel;
import com.na517.car.utils.CarUserRequestUtil;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.BaseResponseCallback;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CarHistoryAddressImpl implements IHistoryManage {

    @Override
    public void getHistoryRouteFromNet(Context context, final int type, Serializable req, final BaseResponseCallback callback) {
        NetWorkUtils.startByGateway(context,
                "https://car-gateway.example",
                "CLTRANSPORTTRADEINTEGRATION", null,
                "carpubapi/transportUser/getLatestRoutes", req,
                CarUserRequestUtil.getUserRequest(), new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        callback.onLoading();
                    }

                    @Override
                    public void onSuccess(String result) {
                        // The reply is parsed as a generic JSONArray rather than a typed list
                        // because each element is split into a route record and two address
                        // objects.
                        JSONArray array = JSON.parseArray(result);
                        if (array != null && !array.isEmpty()){
                            // 插入数据库
                            List<HistoryRouteGatewayModel> routeLisys = new ArrayList<HistoryRouteGatewayModel>();
                            List<HistoryRouteGatewayModel> routeListLimit = new ArrayList<HistoryRouteGatewayModel>();
                            for (int i = 0; i < array.size(); i++){
                                HistoryRouteGatewayModel routeModel = new HistoryRouteGatewayModel();
                                PoiAddressModel startAddress = new PoiAddressModel();
                                PoiAddressModel endAddress = new PoiAddressModel();
                                JSONObject json = array.getJSONObject(i);
                                routeModel.setStartCity(json.getString("cityName"));
                                routeModel.setStartAddress(json.getString("startPoiAddress"));
                                // When toCityName is missing or empty, the trip is treated as
                                // within one city. The end city copies the start city, and that
                                // value also becomes endAddress's city name.
                                if (StringUtils.isEmpty(json.getString("toCityName"))){
                                    routeModel.setEndCity(routeModel.getStartCity());
                                } else {
                                    routeModel.setEndCity(json.getString("toCityName"));
                                }
                                routeModel.setEndAddress(json.getString("endPoiAddress"));
                                // The booking person's ID and name are copied onto both addresses,
                                // so each serialized half carries them.
                                startAddress.setBookpersonid(json.getString("bookPersonID"));
                                startAddress.setBookpersonname(json.getString("bookPersonName"));
                                startAddress.setCityname(routeModel.getStartCity());
                                startAddress.setPoiaddress(routeModel.getStartAddress());
                                startAddress.setPoiname(json.getString("startPoiName"));
                                startAddress.setPoilat(json.getDouble("startPoiLat"));
                                startAddress.setPoilng(json.getDouble("startPoiLng"));
                                endAddress.setBookpersonid(json.getString("bookPersonID"));
                                endAddress.setBookpersonname(json.getString("bookPersonName"));
                                endAddress.setCityname(routeModel.getEndCity());
                                endAddress.setPoiaddress(routeModel.getEndAddress());
                                endAddress.setPoiname(json.getString("endPoiName"));
                                endAddress.setPoilat(json.getDouble("endPoiLat"));
                                endAddress.setPoilng(json.getDouble("endPoiLng"));
                                // Storage happens before the type check, so every route in the
                                // reply is stored even when only 12 are delivered.
                                HistoryRouteGatewayModel.insertHistoryAddressModel(startAddress, endAddress);
                                routeModel.setStartObj(JSON.toJSONString(startAddress));
                                routeModel.setEndObj(JSON.toJSONString(endAddress));
                                routeLisys.add(routeModel);
                                // Example: a reply of 20 routes fills routeLisys with all 20 and
                                // routeListLimit with the first 12, in reply order.
                                if (routeListLimit.size() < 12){
                                    routeListLimit.add(routeModel);
                                }
                            }
                            if (type == 0){
                                callback.onSuccess(routeListLimit);
                            } else {
                                callback.onSuccess(routeLisys);
                            }
                        } else {
                            // An empty or unparsable reply becomes an error with an empty message.
                            // It passes through this callback's own onError, which forwards it to
                            // the caller.
                            onError(new ErrorInfo(""));
                        }
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        callback.onError(error);
                    }
                });
    }

    @Override
    public void getHistoryRouteFromLocal(Context context, int type, Serializable req, BaseResponseCallback response) {
        // 先从本地查询
        ArrayList<HistoryRouteGatewayModel> routeLists = HistoryRouteGatewayModel.findHistoryAddressModel(12);
        if (routeLists != null){
            // 本地无数据时请求网络，有数据则直接显示
            if (routeLists.isEmpty()){
                getHistoryRouteFromNet(context, type, req, response);
            } else {
                response.onSuccess(routeLists);
            }
        } else {
            getHistoryRouteFromNet(context, type, req, response);
        }
    }
}
