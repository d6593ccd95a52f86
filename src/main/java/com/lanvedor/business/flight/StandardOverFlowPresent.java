/*
 * Fetches the over-standard reasons from the standard service's root path, not the flight path. It
 * sends the request the view supplies and gives the parsed StandardOverFlowResponse back to the
 * view. The view contract is the nested interface, so a screen using this class implements both of
 * its methods. Errors only toast their message.
 */
package com.lanvedor.business.flight;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.config.url.UrlFlightPath;
import com.na517.car.model.StandardOverFlowRequest;
import com.na517.car.model.StandardOverFlowResponse;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;

/**
 * Loads the reasons a traveller can give for booking over the travel standard.
 */
public class StandardOverFlowPresent {
    private IBusinessStandarOverFlow mView;

    public StandardOverFlowPresent(IBusinessStandarOverFlow view) {
        mView = view;
    }

    public void getSatandarReasonInfo(Context context) {
        StandardOverFlowRequest param = mView.getStandardOverFlowRequestParameter();
        NetWorkUtils.start(context, UrlFlightPath.STANDRAD_ROOT_PATH, UrlFlightPath.QUERY_STANDAR_REASON, param, new ResponseCallback() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String result) {
                mView.notifyStandardOverFlowReasonResult(JSON.parseObject(result, StandardOverFlowResponse.class));
            }

            @Override
            public void onError(ErrorInfo error) {
                ToastUtils.showMessage(error.getMessage());
            }
        });
    }

    /**
     * The screen supplies the request before the call and afterwards receives the parsed response,
     * which is null when the body parses to nothing.
     */
    public interface IBusinessStandarOverFlow {

        StandardOverFlowRequest getStandardOverFlowRequestParameter();

        void notifyStandardOverFlowReasonResult(StandardOverFlowResponse response);
    }
}
