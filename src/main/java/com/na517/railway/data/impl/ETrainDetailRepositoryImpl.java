/*
 * Sends the given query to the ticket-detail path under the railway root through NetWorkUtils and
 * passes the network callback's events on to the caller's TrainOrderDataResponse. Loading and
 * error events go straight through, the error reduced to its message text. A success body is
 * parsed by fastjson into a TrainDetail. With a null response every event is dropped, but the
 * request is still sent.
 */
package com.na517.railway.data.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.na517.railway.business.request.model.TrainDetailQueryRequest;
import com.na517.railway.business.response.model.train.TrainDetail;
import com.na517.railway.callback.TrainOrderDataResponse;
import com.na517.railway.config.url.UrlRailwayPath;
import com.na517.railway.data.interfaces.ETrainDetailRepository;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

/**
 * Loads the seats of one train (queryTicketDetail) and hands back the parsed TrainDetail.
 */
public class ETrainDetailRepositoryImpl implements ETrainDetailRepository {

    @Override
    public void getTrainDetailDataFormNet(TrainDetailQueryRequest object, final TrainOrderDataResponse<TrainDetail> response) {

        NetWorkUtils.start(BaseApplication.getInstance(), UrlRailwayPath.RAILWAY_ROOT_PATH,
                UrlRailwayPath.QUERY_TICKET_DETAIL,
                object, new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        if (response != null) {
                            response.onLoading();
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        if (response == null) {
                            return;
                        }
                        // TextUtils.isEmpty covers both null and "", so an empty body goes to
                        // onError with a fixed message and is never parsed.
                        if (TextUtils.isEmpty(result)) {
                            response.onError("数据返回为空");
                        } else {
                            response.onSuccess(JSON.parseObject(result, TrainDetail.class));
                        }
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        if (response != null) {
                            response.onError(error.getMessage());
                        }
                    }
                });
    }
}
