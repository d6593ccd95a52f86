/*
 * Posts a TrainOrder to the gateway's addOrderNew endpoint with the current user's request info
 * attached. A non-empty reply is parsed into an OutBookingTrainTicketVo and handed to the typed
 * listener. An empty reply or a network failure reaches the listener as an error string instead.
 * No loading state is reported.
 */
package com.na517.railway.data.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.na517.railway.business.request.model.TrainOrder;
import com.na517.railway.callback.TrainOrderDataResponse;
import com.na517.railway.config.url.UrlRailwayPath;
import com.na517.railway.data.bean.OutBookingTrainTicketVo;
import com.na517.railway.data.interfaces.ETrainApplyRepository;
import com.na517.railway.utils.TrainUserRequestUtil;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

public class ETrainApplyRepositoryImpl implements ETrainApplyRepository {

    @Override
    public void submitChangeSignApply(TrainOrder trainOrder, final TrainOrderDataResponse<OutBookingTrainTicketVo> response) {

        NetWorkUtils.startByGateway(BaseApplication.getContext(),
                UrlRailwayPath.RAILWAY_GATEWAY_ROOT_PATH,
                UrlRailwayPath.RAILWAY_GATEWAY_SERVICE, null, "hcppubapi/order/addOrderNew",
                trainOrder, TrainUserRequestUtil.getUserRequest(), new ResponseCallback() {
                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onSuccess(String result) {

                        if (TextUtils.isEmpty(result)) {
                            if (response != null) {
                                response.onError("数据返回为空");
                            }
                        } else {
                            OutBookingTrainTicketVo outBookingTrainTicketVo = JSON.parseObject(result, OutBookingTrainTicketVo.class);
                            // This branch calls the listener without a null check, so a listener
                            // is required whenever the reply is non-empty.
                            response.onSuccess(outBookingTrainTicketVo);
                        }
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        if (response != null) {
                            // The network error is reduced to its message string.
                            response.onError(error.getMessage());
                        }
                    }
                });
    }
}
