package com.lanvedor.activity.message;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.Na517Application;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.SPUtils;
import com.tools.share.config.UrlSharePath;

import org.litepal.R;

public class MessageCountPresent {

    private IBuinessMessageCountView mMessageCountView;

    public MessageCountPresent(IBuinessMessageCountView mMessageCountView) {
        this.mMessageCountView = mMessageCountView;
    }

    /**
     * 获取消息条数
     */
    public void getMessageCount(final Context context) {
        SPUtils spUtils = new SPUtils(context);
        JSONObject requestObj = new JSONObject();
        requestObj.put("UserNo", Na517Application.getInstance().getAccountInfo().getmUserNo());
        requestObj.put("AppNum", PackageUtils.getPackageName(context));
        requestObj.put("AppName", context.getString(R.string.app_name));
        requestObj.put("AppTypeId", "1");
        requestObj.put("AppType", "Android");
        requestObj.put("ClientID", spUtils.getValue("geTuiClientId", ""));

        NetWorkUtils.start(context, UrlSharePath.SHARE_ROOT_PATH, "query_unreadmsgcount",
                requestObj, new ResponseCallback() {
                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onSuccess(String result) {
                        if (!TextUtils.isEmpty(result)) {
                            int msgcount = JSON.parseObject(result).getInteger("messageCount");
                            mMessageCountView.notifyInitMessageCountView(msgcount);
                        }
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {

                    }
                }, "YOUR_APP_KEY", "YOUR_APP_SECRET");
    }

    /**
     * 携带个推 clientId 请求未读消息数，忽略返回结果
     */
    public static void getGeTuiClientId(final Context context) {
        SPUtils spUtils = new SPUtils(context);
        JSONObject requestObj = new JSONObject();
        requestObj.put("UserNo", Na517Application.getInstance().getAccountInfo().getmUserNo());
        requestObj.put("AppNum", "10001");
        requestObj.put("AppName", context.getString(R.string.app_name));
        requestObj.put("AppTypeId", "1");
        requestObj.put("AppType", "Android");
        requestObj.put("ClientID", spUtils.getValue("geTuiClientId", ""));

        NetWorkUtils.start(context, UrlSharePath.SHARE_ROOT_PATH, "query_unreadmsgcount",
                requestObj, new ResponseCallback() {
                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onSuccess(String result) {

                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {

                    }
                }, "YOUR_APP_KEY", "YOUR_APP_SECRET");
    }
}
