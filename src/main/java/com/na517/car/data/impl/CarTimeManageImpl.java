/*
 * Queries the minimum ride duration from the gateway and hands the caller only the minDuration
 * value of one chosen entry from the reply array.
 */
package com.na517.car.data.impl;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.na517.car.data.interfaces.ITimeManage;
import com.na517.car.model.request.CarMindurationReq;
import com.na517.car.model.response.CarMindurationRes;
import com.na517.car.utils.CarUserRequestUtil;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.BaseResponseCallback;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

public class CarTimeManageImpl implements ITimeManage {

    @Override
    public void queryCarDurastionTime(Context context, CarMindurationReq req, final BaseResponseCallback callBack) {
        // callBack is used without null checks, so callers must pass one.
        NetWorkUtils.startByGateway(context,
                "https://car-gateway.example",
                "CLTRANSPORTTRADEINTEGRATION", null,
                "carpubapi/transportUser/queryMinduration", req,
                CarUserRequestUtil.getUserRequest(), new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        callBack.onLoading();
                    }

                    @Override
                    public void onSuccess(String result) {
                        // 网关查询时间返回的有多个值
                        CarMindurationRes res = null;
                        JSONArray array = JSON.parseArray(result);
                        if (array != null && array.size() > 0){
                            for (int i = 0; i < array.size(); i++){
                                // Each element is parsed in turn, and the loop stops at the first
                                // entry whose platform ID is 1. If no entry has ID 1, res ends as
                                // the last entry. Example: IDs 3, 1, 2 yield the second entry's
                                // value, while IDs 3, 2 yield the value of the entry with ID 2.
                                res = JSON.parseObject(array.getString(i), CarMindurationRes.class);
                                if (res.getPlatFormId() == 1){
                                    break;
                                }
                            }
                        }
                        // An empty or unparsable array leaves res null, and then onError fires
                        // without error details.
                        if (res != null){
                            callBack.onSuccess(res.getMinDuration());
                        } else {
                            callBack.onError(null);
                        }
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        callBack.onError(error);
                    }
                });
    }
}
