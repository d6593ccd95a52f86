/*
 * Loads the car levels and platforms offered in a city, first from a local SQLite table and
 * otherwise from the gateway. getPlatformFromLocal runs the query on a new background thread and
 * posts one Message to a main-looper Handler. what 1 carries the rows serialized to JSON. what 0
 * means the local path produced nothing usable and starts getPlatformFromNet with the same
 * arguments. Both success paths hand the caller a list built by CarBusinessDataParser, from the
 * local JSON or from the network reply.
 */
package com.na517.car.data.impl;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.car.data.factory.parse.CarBusinessDataParser;
import com.na517.car.data.interfaces.IPlatformManage;
import com.na517.car.model.PlatformInfoModel;
import com.na517.car.model.account.CarAccountInfo;
import com.na517.car.utils.CarUserRequestUtil;
import com.tools.cache.CacheCompont;
import com.tools.cache.db.connect.DBConnector;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.BaseResponseCallback;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.LogUtils;

import java.util.ArrayList;

public class CarPlatformImpl implements IPlatformManage {

    @Override
    public void getPlatformFromLocal(final Context context, final String req, final BaseResponseCallback callback) {
        // 查询本地数据库中该城市的平台车型，查询失败或无数据时改为请求网络
        final Handler handler = new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // With a null callback, neither outcome does anything, not even the fallback
                // request.
                if (callback != null){
                    if (msg.what == 1) {
                        callback.onSuccess(CarBusinessDataParser.parseCarTypePlatformsFromLocal(msg.obj.toString()));
                    } else if (msg.what == 0){
                        LogUtils.e("查询本地平台车型异常");
                        getPlatformFromNet(context, req, callback);
                    }
                }
            }
        };
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = Message.obtain();
                // The table is read only while CacheCompont reports the cityCarLevel item valid
                // for innerCarLevelID; otherwise control goes straight to what 0.
                boolean isValid = CacheCompont.isSubCacheItemValid("cityCarLevel", "innerCarLevelID");
                if (isValid){
                    SQLiteDatabase db = null;
                    // Any exception from opening the database, querying or reading columns is
                    // caught and turned into what 0, which leads to the network fallback.
                    try {
                        db = new DBConnector(CarAccountInfo.getAccountInfo().getmUserNo()).getDatabase(true);
                        String sql = "select * from CityCarInfoTable WHERE cityName LIKE ? order by innerCarLevelID,platformID ";

                        // This is a prefix match: req "成都" also matches rows whose cityName is
                        // "成都市". Rows come back ordered by car level ID, then by platform ID.
                        Cursor cursor = db.rawQuery(sql, new String[]{req + "%"});

                        ArrayList<PlatformInfoModel> platformInfoModels = new ArrayList<PlatformInfoModel>();
                        PlatformInfoModel model;
                        while (cursor.moveToNext()){
                            model = new PlatformInfoModel();
                            model.innerRuleID = (cursor.getInt(cursor
                                    .getColumnIndex("innerRuleID")));
                            model.innerRuleName = (cursor.getString(cursor
                                    .getColumnIndex("innerRuleName")));
                            model.innerCarLevelName = (cursor
                                    .getString(cursor
                                            .getColumnIndex("innerCarLevelName")));
                            model.innerCarLevelID = (cursor.getInt(cursor
                                    .getColumnIndex("innerCarLevelID")));
                            model.platformID = (cursor.getInt(cursor
                                    .getColumnIndex("platformID")));
                            model.platformName = (cursor.getString(cursor
                                    .getColumnIndex("platformName")));
                            model.useType = (cursor.getInt(cursor
                                    .getColumnIndex("useType")));
                            platformInfoModels.add(model);
                        }
                        cursor.close();
                        // An empty result is treated like a failure, so a city with no stored rows
                        // still gets data from the network.
                        if (platformInfoModels.size() != 0){
                            // The models cross the thread boundary as a JSON string, and the
                            // main-thread side parses it back with parseCarTypePlatformsFromLocal.
                            msg.obj = JSON.toJSONString(platformInfoModels);
                            msg.what = 1;
                        } else {
                            msg.what = 0;
                        }
                    } catch (Exception e) {
                        msg.what = 0;
                    }
                } else {
                    // 请求网络，获取数据
                    msg.what = 0;
                }
                handler.sendMessage(msg);
            }
        }).start();
    }

    @Override
    public void getPlatformFromNet(Context context, String req, final BaseResponseCallback callback){
        // The body sends the city as formCity together with a fixed versionNum of 1. callback is
        // used here without null checks; the Handler path only calls this method with a non-null
        // one.
        JSONObject jsobj = new JSONObject();
        jsobj.put("formCity", req);
        jsobj.put("versionNum", 1);
        NetWorkUtils.startByGateway(context, "https://car-gateway.example",
                "CLTRANSPORTTRADEINTEGRATION", null,
                "carpubapi/transportUser/getCarLevels", jsobj, CarUserRequestUtil.getUserRequest(),
                new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        callback.onLoading();
                    }

                    @Override
                    public void onSuccess(String result) {
                        callback.onSuccess(CarBusinessDataParser.parseCarTypePlatformsFromNet(result));
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        callback.onError(error);
                    }
                });
    }

}
