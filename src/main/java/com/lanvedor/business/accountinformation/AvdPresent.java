/*
 * Fetches advertisement settings from GET_ADV_INFO using a request the view builds, then gives the
 * parsed AdvResponseBean back to that view. Context and view are kept in fields, so getAvdData can
 * be called again without arguments, and the presenter holds both for as long as it lives.
 */
package com.lanvedor.business.accountinformation;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.config.url.UrlUserPath;
import com.lanvedor.model.AdvRequestBean;
import com.lanvedor.model.AdvResponseBean;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

/**
 * Loads the company's advertisement settings for the splash and home banners.
 */
public class AvdPresent {
    private Context mContext;
    private IBuinessAvd mView;

    public AvdPresent(Context context, IBuinessAvd view) {
        mContext = context;
        mView = view;
    }

    public void getAvdData() {
        // The request is built by the view on each call, so it reflects the view's current state.
        AdvRequestBean param = mView.getAvdReqestParam();
        NetWorkUtils.start(mContext, UrlUserPath.USER_ROOT_PATH, UrlUserPath.GET_ADV_INFO, param, new ResponseCallback() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String result) {
                AdvResponseBean advResponseBean = JSON.parseObject(result, AdvResponseBean.class);
                // Without a body the screens keep their local pictures.
                if (advResponseBean != null) {
                    mView.notifyAvdResult(advResponseBean);
                }
            }

            @Override
            public void onError(ErrorInfo error) {
            }
        });
    }
}
