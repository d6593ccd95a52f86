/*
 * Fetches the user's bound third-party login accounts, sending no request parameters. The reply is
 * parsed only to check that its login list has at least one entry. When it does, the raw JSON
 * string, not the parsed object, is passed to the view. Empty replies, empty lists and network
 * errors produce no callback at all.
 */
package com.lanvedor.business.unionlogin;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.business.response.model.UnionLoginListResponse;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.StringUtils;

/**
 * 获取绑定的第三方账号列表
 */
public class GetUnionLoginListPresent {

    /**
     * Stored at construction and passed to the network helper for each fetch.
     */
    private Context      mContext;

    private IUnionLoginList mILoginList;

    public GetUnionLoginListPresent(Context context,IUnionLoginList iloginList){
        mContext = context;
        mILoginList = iloginList;
    }

    /**
     * 获取联合登录账号列表
     */
    public void getUnionLoginList(){
        // The request body is null, so the request carries no parameters of its own.
        NetWorkUtils.start(mContext ,"https://user-api.example/user/api", "Get_Share_Login_List",null,new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String result) {
                if(!StringUtils.isEmpty(result)){
                    UnionLoginListResponse response = JSON.parseObject(result,UnionLoginListResponse.class);
                    // All three conditions must hold, so a missing or empty loginList leaves the
                    // view unchanged.
                    if(null != response && null != response.loginList && !response.loginList.isEmpty()){
                        // The unparsed result string is forwarded, so the receiver has to parse it
                        // again.
                        mILoginList.notifyUnionLoginList(result);
                    }
                }
            }

            // Failures are ignored, so the view keeps whatever list it already showed.
            @Override
            public void onError(ErrorInfo error) {

            }
        });
    }
}
