/*
 * Binds a third-party account by sending the request parameters supplied by the view interface.
 * The loading dialog is shown when the request begins. A non-null reply is parsed into
 * LoginResultTo and handed back to the view. A null reply is turned into a local error, so it
 * follows the same dismiss-and-toast path as a network failure.
 */
package com.lanvedor.business.unionlogin;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.business.request.model.UnionLoginRelationRequestParam;
import com.lanvedor.business.response.model.LoginResultTo;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;

/**
 * 绑定第三方账号
 */

public class BindAccountNumberPresent {

    /**
     * Kept from construction and used for every request, so the presenter is tied to that
     * context's lifetime.
     */
    private Context mContext;

    private IBindAccountNumber   mIBind;

    public BindAccountNumberPresent(Context context,IBindAccountNumber ibind){
        mContext = context;
        mIBind   = ibind;
    }

    /**
     * 绑定账号
     */
    public void bindAccountNumber(){
        // The parameters are built once per call, before the request starts.
        UnionLoginRelationRequestParam requestParam = mIBind.iBindAccountNumberRequest();
        NetWorkUtils.start(mContext , "https://user-api.example/user/api", "Share_Login_Relation",requestParam,new ResponseCallback() {

            @Override
            public void onLoading() {
                // Any exception from showing the dialog is swallowed, so a failed show never stops
                // the request.
                try{
                    mIBind.showLoadingDialog();
                }catch(Exception e){}
            }

            @Override
            public void onSuccess(String result) {
                // Only null is rejected here; an empty string still goes to the parser.
                if (result != null) {
                    LoginResultTo resultTo = JSON.parseObject(result,LoginResultTo.class);
                    mIBind.notifyIBindAccountNumber(resultTo);
                }else {
                   // Calls this callback's own onError, so a null reply dismisses the dialog and
                   // toasts a fixed message, just like a network failure.
                   onError(new ErrorInfo("数据异常"));
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                mIBind.dismissLoadingDialog();
                ToastUtils.showMessage(error.getMessage());
            }
        });
    }

}
