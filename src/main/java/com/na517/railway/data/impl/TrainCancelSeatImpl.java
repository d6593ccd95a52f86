/*
 * Two cancellation calls post a TrainCancelHoldSeatRequest to the railway gateway with the current
 * user's request info. One targets the endpoint in TRAIN_GATEWAY_CANCEL_BOOK_SEAT, the other
 * cancelApplyChangeOrder. Both use the same callback shape: loading is forwarded when a listener
 * is present, a non-empty reply is handed back as the raw string without parsing, and an empty
 * reply or a network failure becomes an error string. Reading the returned JSON is left to the
 * caller.
 */
package com.na517.railway.data.impl;

import android.text.TextUtils;

import com.na517.railway.business.request.model.TrainCancelHoldSeatRequest;
import com.na517.railway.callback.TrainOrderDataResponse;
import com.na517.railway.config.url.UrlRailwayPath;
import com.na517.railway.data.interfaces.ITrainCancelHoldSeat;
import com.na517.railway.utils.TrainUserRequestUtil;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

public class TrainCancelSeatImpl implements ITrainCancelHoldSeat {
    @Override
    public void cancelTrainOrderSeat(TrainCancelHoldSeatRequest object, final TrainOrderDataResponse<String> response) {

        NetWorkUtils.startByGateway(BaseApplication.getContext(),
                UrlRailwayPath.RAILWAY_GATEWAY_ROOT_PATH,
                UrlRailwayPath.RAILWAY_GATEWAY_SERVICE, null, UrlRailwayPath.TRAIN_GATEWAY_CANCEL_BOOK_SEAT,
                object, TrainUserRequestUtil.getUserRequest(), new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        // Loading is null-checked before it is forwarded, as it is in both methods
                        // of this class.
                        if (response != null) {
                            response.onLoading();
                        }
                    }

                    @Override
                    public void onSuccess(String result) {

                        if (TextUtils.isEmpty(result)) {
                            if (response != null) {
                                response.onError("数据返回为空");
                            }
                        } else {
                            // Any non-empty body counts as success at this layer; no status field
                            // is inspected. This call skips the null check used on the other
                            // branches.
                            response.onSuccess(result);
                        }
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        if (response != null) {
                            // Only the message string of the error is forwarded.
                            response.onError(error.getMessage());
                        }
                    }
                });

    }

    @Override
    public void cancelEndorseToPayTrainOrderSeat(TrainCancelHoldSeatRequest object, final TrainOrderDataResponse<String> response) {

        NetWorkUtils.startByGateway(BaseApplication.getContext(),
                UrlRailwayPath.RAILWAY_GATEWAY_ROOT_PATH,
                UrlRailwayPath.RAILWAY_GATEWAY_SERVICE, null,
                "hcppubapi/bookseat/cancelApplyChangeOrder",
                object, TrainUserRequestUtil.getUserRequest(), new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        if (response != null) {
                            response.onLoading();
                        }
                    }

                    @Override
                    public void onSuccess(String result) {

                        if (TextUtils.isEmpty(result)) {
                            if (response != null) {
                                response.onError("数据返回为空");
                            }
                        } else {
                            // The raw reply is passed on unparsed; the caller must interpret it.
                            response.onSuccess(result);
                        }
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        if (response != null) {
                            // The ErrorInfo is reduced to its message.
                            response.onError(error.getMessage());
                        }
                    }
                });

    }
}
