/*
 * Starts the car module's data loads and hands each result to a caller's ResponseCallback. Most
 * methods send a request through NetWorkUtils and relay onLoading, onSuccess and onError
 * unchanged, so the callback passed in must not be null. Some go by gateway with the user request
 * from CarUserRequestUtil; others use a direct method name. The two local lookups instead query
 * CityCarInfoTable in the current user's database on a new thread. They post the result back
 * through a main-looper Handler, either as a JSON array of PlatformInfoModel or as an error with
 * an empty message.
 */
package com.na517.car.model.bean;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.car.model.PlatformInfoModel;
import com.na517.car.model.account.CarAccountInfo;
import com.na517.car.model.request.CallOrderDetailReq;
import com.na517.car.model.request.CarFeeReq;
import com.na517.car.model.request.CarTypeReq;
import com.na517.car.model.request.QueryNoPaySaleOrderReq;
import com.na517.car.model.request.QueryUseCarStandardReq;
import com.na517.car.model.request.RegeocodeReq;
import com.na517.car.model.request.ValidateUseCarRuleReq;
import com.na517.car.utils.CarUserRequestUtil;
import com.tools.cache.CacheCompont;
import com.tools.cache.db.connect.DBConnector;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;

/**
 * 处理加载网络数据
 */
public class FillInfoCarBean {

    /**
     * Queries unpaid sale orders through the gateway order service; the wrapper only relays the
     * three callback events.
     */
    public void lodeNoPaySaleOrderListRequest(Context context,final QueryNoPaySaleOrderReq queryNoPaySaleOrderReq,final ResponseCallback callback){
        // The connection timeout is set to 10000 before this request, against 5000 before the
        // predicted-fee request in getPriceFeeFromPlatform.
        NetWorkUtils.setConnectTimeOut(10000);
        NetWorkUtils.startByGateway(context, "https://gateway.example", "CLTRANSPORTORDERSERVICE", null,
                "carpubapi/transportOrder/queryNoPaySaleOrder", queryNoPaySaleOrderReq, CarUserRequestUtil.getUserRequest(), new ResponseCallback() {
                    @Override
                      public void onLoading() {
                      callback.onLoading();
                    }

                    @Override
                      public void onSuccess(String s) {
                      callback.onSuccess(s);
                    }

                    @Override
                      public void onError(ErrorInfo errorInfo) {
                      callback.onError(errorInfo);
                    }

                });
        }

    /**
     * 获取差旅跟用车标准
     * @param context
     * @param req
     */
    public void getUseCarStandard(Context context, final QueryUseCarStandardReq req, final ResponseCallback callback) {
        // Same gateway service and relay pattern as the unpaid-order query, but against the
        // use-car standard path, and no timeout is set here.
        NetWorkUtils.startByGateway(context,"https://gateway.example", "CLTRANSPORTORDERSERVICE", null,
                "carpubapi/transportStandard/queryUseCarStandardNew", req, CarUserRequestUtil.getUserRequest(), new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        callback.onLoading();
                    }

                    @Override
                    public void onSuccess(String s) {
                        callback.onSuccess(s);
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        callback.onError(errorInfo);
                    }
                });
    }

    /**
     * 查询本地城市车型
     *
     * @param context
     * @param cityName
     * @param callback
     */
    public void getLocalCarPlatform(Context context, final String cityName, final ResponseCallback callback) {
        // An empty or null city name fails at once on the calling thread and no thread starts;
        // with a null callback nothing is reported.
        if (StringUtils.isEmpty(cityName)) {
            if (callback != null) {
                callback.onError(new ErrorInfo("城市不可为空"));
            }
            return;
        }
        String cityName2 = cityName;
        // Drops the last character when the name contains 市, so "北京市" becomes "北京", which is then
        // matched as a prefix.
        if (cityName.indexOf("市") != -1) {
            cityName2 = cityName.substring(0, cityName.length() - 1);
        }
        final String city = cityName2;
        // Database work runs off the calling thread. The Handler is created on this worker thread,
        // but it is bound to the main looper, so handleMessage and therefore the callback run on
        // the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Handler handler = new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        if (callback != null) {
                            // what 1 carries the JSON text in obj, and what 0 reports an error
                            // with an empty message. onLoading is never sent on this path.
                            if (msg.what == 1) {
                                callback.onSuccess(msg.obj.toString());
                            } else if (msg.what == 0) {
                                callback.onError(new ErrorInfo(""));
                            }
                        }
                    }
                };
                Message msg = Message.obtain();
                // The table is read only when the cache component reports the cityCarLevel item
                // with sub-key innerCarLevelID as valid; otherwise the result is an error without
                // touching the database.
                boolean mslCityFlag = CacheCompont.isSubCacheItemValid("cityCarLevel", "innerCarLevelID");
                if (mslCityFlag) {
                    try {
                        // The database is chosen by the current user's number. If no account is
                        // stored, getAccountInfo returns null and this line throws inside the try,
                        // so the caller gets the error path.
                        SQLiteDatabase db = new DBConnector(CarAccountInfo.getAccountInfo().getmUserNo()).getDatabase(true);
                        String sql = "select * from CityCarInfoTable WHERE cityName LIKE ? order by innerCarLevelID,platformID ";
                        // For city "北京" the pattern "北京%" matches "北京市", and rows come back sorted
                        // by innerCarLevelID, then platformID.
                        String[] args = new String[]{city + "%"};
                        Cursor cur = db.rawQuery(sql, args);
                        ArrayList<PlatformInfoModel> list = new ArrayList<>();
                        // Each row becomes one PlatformInfoModel, copying seven columns by name.
                        while (cur.moveToNext()) {
                            PlatformInfoModel model = new PlatformInfoModel();
                            model.innerRuleID = cur.getInt(cur.getColumnIndex("innerRuleID"));
                            model.innerRuleName = cur.getString(cur.getColumnIndex("innerRuleName"));
                            model.innerCarLevelName = cur.getString(cur.getColumnIndex("innerCarLevelName"));
                            model.innerCarLevelID = cur.getInt(cur.getColumnIndex("innerCarLevelID"));
                            model.platformID = cur.getInt(cur.getColumnIndex("platformID"));
                            model.platformName = cur.getString(cur.getColumnIndex("platformName"));
                            model.useType = cur.getInt(cur.getColumnIndex("useType"));
                            list.add(model);
                        }
                        cur.close();
                        // No matching rows is treated as an error, not as an empty success.
                        if (list.size() != 0) {
                            msg.obj = JSON.toJSONString(list);
                            msg.what = 1;
                        } else {
                            msg.what = 0;
                        }
                    } catch (Exception e) {
                        // Any failure while opening, querying or reading maps to the same
                        // empty-message error as an empty result, so the caller cannot tell them
                        // apart.
                        msg.what = 0;
                    }
                } else {
                    msg.what = 0;
                }
                // One message is sent per call, whichever branch set what.
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Runs the same query, mapping and result messages as getLocalCarPlatform; the only difference
     * is the cache check below, which passes an empty sub-key.
     */
    public void getLocalCarStartAddress(Context context, final String cityName, final ResponseCallback callback) {
        if (StringUtils.isEmpty(cityName)) {
            if (callback != null) {
                callback.onError(new ErrorInfo("城市不可为空"));
            }
            return;
        }
        String cityName2 = cityName;
        if (cityName.indexOf("市") != -1) {
            cityName2 = cityName.substring(0, cityName.length() - 1);
        }
        final String city = cityName2;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Handler handler = new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        if (callback != null) {
                            if (msg.what == 1) {
                                callback.onSuccess(msg.obj.toString());
                            } else if (msg.what == 0) {
                                callback.onError(new ErrorInfo(""));
                            }
                        }
                    }
                };
                Message msg = Message.obtain();
                boolean mslCityFlag = CacheCompont
                        .isSubCacheItemValid("cityCarLevel", "");
                if (mslCityFlag) {
                    try {
                        SQLiteDatabase db = new DBConnector(CarAccountInfo.getAccountInfo().getmUserNo()).getDatabase(true);
                        String sql = "select * from CityCarInfoTable WHERE cityName LIKE ? order by innerCarLevelID,platformID ";
                        String[] args = new String[]{city + "%"};
                        Cursor cur = db.rawQuery(sql, args);
                        ArrayList<PlatformInfoModel> list = new ArrayList<PlatformInfoModel>();
                        while (cur.moveToNext()) {
                            PlatformInfoModel model = new PlatformInfoModel();
                            model.innerRuleID = cur.getInt(cur.getColumnIndex("innerRuleID"));
                            model.innerRuleName = cur.getString(cur.getColumnIndex("innerRuleName"));
                            model.innerCarLevelName = cur.getString(cur.getColumnIndex("innerCarLevelName"));
                            model.innerCarLevelID = cur.getInt(cur.getColumnIndex("innerCarLevelID"));
                            model.platformID = cur.getInt(cur.getColumnIndex("platformID"));
                            model.platformName = cur.getString(cur.getColumnIndex("platformName"));
                            model.useType = cur.getInt(cur.getColumnIndex("useType"));
                            list.add(model);
                        }
                        cur.close();
                        if (list.size() != 0) {
                            msg.obj = JSON.toJSONString(list);
                            msg.what = 1;
                        } else {
                            msg.what = 0;
                        }
                    } catch (Exception e) {
                        msg.what = 0;
                    }
                } else {
                    msg.what = 0;
                }
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 获取网络车型
     *
     * @param context
     * @param cityName
     * @param callback
     */
    public void getNetCarPlatform(Context context, String cityName, final ResponseCallback callback) {
        // An empty city fails at once, as in the local lookups. Past this point the callback must
        // be non-null, because the relay calls it without a check.
        if (StringUtils.isEmpty(cityName)) {
            if (callback != null) {
                callback.onError(new ErrorInfo("城市不可为空"));
            }
            return;
        }
        CarTypeReq req = new CarTypeReq();
        // The city name goes out unshortened here, unlike in the local lookups, which strip 市.
        req.formcity = cityName;
        NetWorkUtils.start(context, "https://car-api.example/transport/api", "getCarLevels", req,
                new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        callback.onLoading();
                    }

                    @Override
                    public void onSuccess(String s) {
                        callback.onSuccess(s);
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        callback.onError(errorInfo);
                    }
                });
    }

    /**
     * Requests a predicted fee by method name, with a 5000 connection timeout set first.
     */
    public void getPriceFeeFromPlatform(Context context, CarFeeReq req, final ResponseCallback callback) {
        NetWorkUtils.setConnectTimeOut(5000);
        NetWorkUtils.start(context, "https://car-api.example/transport/api", "getPredictFee", req,
                new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        callback.onLoading();
                    }

                    @Override
                    public void onSuccess(String s) {
                        callback.onSuccess(s);
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        callback.onError(errorInfo);
                    }
                });
    }

    /**
     * Reverse geocoding by method name; the callback events are relayed unchanged and no timeout
     * is set.
     */
    public void reverseGeocodeLocation(Context context, RegeocodeReq req, final ResponseCallback callback) {

        NetWorkUtils.start(context, "https://car-api.example/transport/api", "getReGeoAddress", req,
                new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        callback.onLoading();
                    }

                    @Override
                    public void onSuccess(String s) {
                        callback.onSuccess(s);
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        callback.onError(errorInfo);
                    }
                });
    }

    /**
     * Flight lookup goes to the trade-integration gateway service, not the order service the other
     * gateway calls here use. The request is a fastjson JSONObject rather than a typed request
     * class.
     */
    public void getFlightInfo(Context context, JSONObject req,final ResponseCallback callback) {

        NetWorkUtils.startByGateway(context, "https://gateway.example", "CLTRANSPORTTRADEINTEGRATION", null,
                "carpubapi/transportFlight/queryFlightInfo", req, CarUserRequestUtil.getUserRequest(),
                new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        callback.onLoading();
                    }

                    @Override
                    public void onSuccess(String s) {
                        callback.onSuccess(s);
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        callback.onError(errorInfo);
                    }
                });
    }

    /**
     * 下单
     *
     * @param context
     * @param req
     * @param callback
     */
    public void createOrder(Context context, CallOrderDetailReq req, final ResponseCallback callback) {
        // Places the order through the gateway order service; the response text reaches the
        // callback unparsed.
        NetWorkUtils.startByGateway(context, "https://gateway.example", "CLTRANSPORTORDERSERVICE", null,
                "carpubapi/transportOrder/callOrderDetail", req, CarUserRequestUtil.getUserRequest(),
                new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        callback.onLoading();
                    }

                    @Override
                    public void onSuccess(String s) {
                        callback.onSuccess(s);
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        callback.onError(errorInfo);
                    }
                });
    }

    /**
     * 确认标准
     *
     * @param context
     * @param req
     * @param callback
     */
    public void confirmStandard(Context context, ValidateUseCarRuleReq req, final ResponseCallback callback) {
        // Validates the ride against the use-car rule through the gateway order service, relaying
        // the events as the other wrappers do.
        NetWorkUtils.startByGateway(context, "https://gateway.example", "CLTRANSPORTORDERSERVICE", null,
                "carpubapi/transportStandard/validateUseCarRuleNew", req, CarUserRequestUtil.getUserRequest(),
                new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        callback.onLoading();
                    }

                    @Override
                    public void onSuccess(String s) {
                        callback.onSuccess(s);
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        callback.onError(errorInfo);
                    }
                });
    }
}
