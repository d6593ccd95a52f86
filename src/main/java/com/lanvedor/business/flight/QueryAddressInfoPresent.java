/*
 * Asks a view callback for query parameters, posts them to the address service's queryAddressInfo
 * operation, and hands the parsed AddressInfoModel back to the same callback. The view supplies
 * the input, receives the result and owns the loading dialog, which both outcomes dismiss.
 */
package com.lanvedor.business.flight;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.model.AddressInfoModel;
import com.lanvedor.model.QueryAddressParam;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

public class QueryAddressInfoPresent {
    IQueryAddressInfo mIQueryAddressInfo;
    public QueryAddressInfoPresent(IQueryAddressInfo iQueryAddressInfo) {
        this.mIQueryAddressInfo = iQueryAddressInfo;
    }

    public void getData(Context context) {
        // Read from the view at call time, so the request reflects whatever the view holds when
        // getData runs.
        final QueryAddressParam param = mIQueryAddressInfo.getNavigationParam();
        NetWorkUtils.start(context, "https://car-api.example/address/api", "queryAddressInfo",
                param, new ResponseCallback() {
                    @Override
                    public void onLoading() {
                    }

                    @Override
                    public void onSuccess(String jsonResp) {
                        // The dialog is dismissed before parsing, so it closes even if the body
                        // fails to parse.
                        mIQueryAddressInfo.dismissLoadingDialog();
                        AddressInfoModel model = JSON.parseObject(jsonResp, AddressInfoModel.class);
                        mIQueryAddressInfo.setNavigation(model);
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        // On failure the view is not given a model; setNavigation is called only
                        // on success.
                        mIQueryAddressInfo.dismissLoadingDialog();
                    }
                });
    }
}
