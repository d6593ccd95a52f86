/*
 * Sends POST requests through OkHttpUtils and reports each outcome to a ResponseCallback through
 * onLoading, onSuccess and onError. start posts a JSON string as it is. startSync blocks and calls
 * back on the caller's thread. startByGateway and startByGatewayForMediaType add headers built by
 * RequestParamsUtils and turn gateway error JSON into user messages. The static connTime is a
 * one-shot timeout override shared by every asynchronous call. setConnTime must run just before
 * the request it should affect, because the next getConnTime call reads it and resets it.
 */
package com.tools.common.network.request;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.tools.R;
import com.tools.common.BaseApplication;
import com.tools.common.activity.ParentActivity;
import com.tools.common.config.ParamConfig;
import com.tools.common.network.OkHttpUtils;
import com.tools.common.network.builder.PostFormBuilder;
import com.tools.common.network.builder.PostStringBuilder;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.callback.StringCallback;
import com.tools.common.network.callback.StringGatewayCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.network.model.BaseGatewayBean;
import com.tools.common.util.LogUtils;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.RequestParamsUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 类的描述 网络请求工具类
 */
public final class NetworkRequest {
    /**
     * Zero means no override; any other value is used once by getConnTime and then cleared.
     */
    private static long connTime = 0;
    /**
     * 请求网络
     */
    public static synchronized void start(final Context context, final String url, final String params, final ResponseCallback callback) {
        // With no active network the callback gets onError at once, nothing is sent, and onLoading
        // is never called.
        if (!isNetworkConnected()) {
            //没有网络连接
            if (callback != null) {
                callback.onError(new ErrorInfo("当前无网络连接，您可以去设置"));
            }
        } else {
            PostStringBuilder builder = OkHttpUtils.postString().url(url);

            // Only ParentActivity contexts tag the request; any other context leaves it untagged.
            if (context instanceof ParentActivity) {
                builder.tag(context);
            }

            // This consumes any pending setConnTime value, so one value sets the connect, read and
            // write timeouts of this request alone.
            long timeOut = getConnTime();
            builder.mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(params)
                    .build()
                    .connTimeOut(timeOut)
                    .readTimeOut(timeOut)
                    .writeTimeOut(timeOut)
                    .execute(new StringCallback() {
                        // onBefore runs before the request goes out, which is where the caller's
                        // loading state starts.
                        @Override
                        public void onBefore(Request request, int id) {
                            if (callback != null) {
                                callback.onLoading();
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            e.printStackTrace();
                            // The condition compares two equal constants, so every failure is
                            // logged and sent to MobclickAgent twice, once as the exception and
                            // once as text.
                            if ("release".equals("release")) {
                                MobclickAgent.reportError(BaseApplication.getInstance(), e);
                                MobclickAgent.reportError(BaseApplication.getInstance(), "网络请求异常： " + e.toString());
                            }
                            // The exception detail is not passed on; the caller always gets the
                            // app's generic net_error_str text.
                            if (callback != null) {
                                callback.onError(new ErrorInfo(BaseApplication.getInstance().getResources().getString(R.string.net_error_str)));
                            }
                        }

                        @Override
                        public void onAfter(int id) {

                        }

                        @Override
                        public void onResponse(String response, int id) {
                            if (callback != null) {
                                callback.onSuccess(response);
                            }
                        }
                    });
        }
    }

    /**
     * Returns false when there is no active network; otherwise it reports whether that network is
     * available.
     */
    public static boolean isNetworkConnected() {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) BaseApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        if (mNetworkInfo != null) {
            return mNetworkInfo.isAvailable();
        }
        return false;
    }

    /**
     * Example: after setConnTime(5000) the next call returns 5000 and resets connTime to 0, so the
     * call after that returns ParamConfig.LONG_TIME_OUT.
     */
    private static long getConnTime() {
        long value;
        if (connTime != 0) {
            value = connTime;
            connTime = 0;
        } else {
            value = ParamConfig.LONG_TIME_OUT;
        }
        return value;
    }

    /**
     * The value affects only the next asynchronous request that reads it through getConnTime.
     */
    public static void setConnTime(long time) {
        connTime = time;
    }

    /**
     * Blocking call, so it must not run on the main thread. It skips the network check and uses
     * SHORT_TIME_OUT without reading connTime, so a pending override is kept for the next
     * asynchronous call.
     */
    public static void startSync(final String url, final String params, final ResponseCallback callback) {
        Response response = null;
        try {
            response = OkHttpUtils.postString().url(url)
                    .mediaType(MediaType.parse("application/*; charset=utf-8"))
                    .content(params)
                    .build()
                    .connTimeOut(ParamConfig.SHORT_TIME_OUT)
                    .readTimeOut(ParamConfig.SHORT_TIME_OUT)
                    .writeTimeOut(ParamConfig.SHORT_TIME_OUT)
                    .execute();
            // A non-2xx status reaches onError with the HTTP reason phrase, and the body is not
            // read.
            if (response.isSuccessful()) {
                String resultStr = response.body().string();
                if (callback != null) {
                    callback.onSuccess(resultStr);
                }
            } else {
                if (callback != null) {
                    callback.onError(new ErrorInfo(response.message()));
                }
            }
        } catch (IOException e) {
            if (callback != null) {
                if (callback != null) {
                    callback.onError(new ErrorInfo(e.getMessage()));
                }
            }
            e.printStackTrace();
        } finally {
            // Closing in finally frees the connection on the success, HTTP-error and IOException
            // paths alike.
            if (response != null) {
                response.close();
            }
        }
    }



    /**
     * Multipart form upload through the gateway. Unlike the other asynchronous methods it skips
     * the network check, so a missing network surfaces only through the error callback.
     */
    public static void startByGatewayForMediaType(final Context context, final String url, final String userInfo, HashMap<String, Object> requestParams, HashMap<String, File> files,
                                                  final ResponseCallback callback) {

        PostFormBuilder formBuilder = OkHttpUtils.post().url(url);
        // Every file goes in under the same form field name pic_key.
        formBuilder.files("pic_key", files).params(requestParams);
        if (context instanceof ParentActivity) {
            formBuilder.tag(context);
        }

        // Params and files are merged into one map only for building the headers. Files are put in
        // second, so a file whose key matches a param replaces that param there. Example: params
        // {a=1} with files {a=photo} signs only the file under key a.
        HashMap<String, Object> requestMutilply = new HashMap<>();
        requestMutilply.putAll(requestParams);
        requestMutilply.putAll(files);
        // pid and secret are passed empty and the body string as null, since a multipart body has
        // no single string to send.
        Map<String, String> headersMap = RequestParamsUtils.createStartByGatewayHeaders(requestMutilply, "", "", null, userInfo);
        long timeOut = getConnTime();
        formBuilder.headers(headersMap).build().connTimeOut(timeOut).readTimeOut(timeOut).writeTimeOut(timeOut).execute(new StringGatewayCallback() {
            @Override
            public void onBefore(Request request, int id) {
                if (callback != null) {
                    callback.onLoading();
                }
            }

            // Keeps the body text because a ResponseBody can be read only once, and onError gets
            // no response to read.
            private String mResultStr;
            @Override
            public String parseNetworkResponse(Response response, int id) throws IOException {
                // Only non-empty text counts as cached; an empty result leaves the next call to
                // read the response again.
                if (!TextUtils.isEmpty(mResultStr)) {
                    return mResultStr;
                }
                if (response == null) {
                    mResultStr = "";
                    return mResultStr;
                }
                ResponseBody body = response.body();
                if (body == null) {
                    mResultStr = "";
                    return mResultStr;
                }
                mResultStr = body.string();
                return mResultStr;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.e("NetworkUtils", "后台出错信息: " + mResultStr);
                try {
                    // If the body is null or is not gateway JSON, the null bean or the parse
                    // failure throws into the catch, which reports the generic net_error_str text.
                    BaseGatewayBean baseGatewayBean = JSON.parseObject(mResultStr, BaseGatewayBean.class);
                    switch (baseGatewayBean.status) {
                        case 500:
                            // A 500 whose message starts with GATEWAY_NEED_LOGIN sends a broadcast
                            // whose action is the app's package name, then reports a login-expired
                            // error with code 7.
                            if (!TextUtils.isEmpty(baseGatewayBean.message) && baseGatewayBean.message.startsWith("GATEWAY_NEED_LOGIN")) {
                                Intent intent = new Intent();
                                intent.setAction(PackageUtils.getPackageName(BaseApplication.getInstance()));// 设置广播
                                intent.putExtra("diaoXian", "10010001010");
                                context.sendBroadcast(intent);
                                callback.onError(new ErrorInfo("登录失效,请重新登录", 7, "登录失效,请重新登录"));
                            } else if (!TextUtils.isEmpty(baseGatewayBean.message) && baseGatewayBean.message.startsWith("GATEWAY_SIGN_ERROR")) {
                                // This return skips the stack trace and MobclickAgent reporting
                                // below, so signature failures are reported to the caller only.
                                callback.onError(new ErrorInfo("验签不通过"));
                                return;
                            } else {
                                if (callback != null) {
                                    callback.onError(new ErrorInfo("服务器异常"));
                                }
                            }
                            break;
                        // 504 is reported as a gateway-to-service timeout.
                        case 504:
                            if (callback != null) {
                                callback.onError(new ErrorInfo("网关调用服务超时"));
                            }
                            break;

                        // Any other status passes the bean's error text straight to the caller.
                        default:
                            if (callback != null) {
                                callback.onError(new ErrorInfo(baseGatewayBean.error));
                            }
                            break;
                    }
                } catch (Exception e1) {
                    // Covers parse failures and a null bean alike, so the caller still gets
                    // exactly one onError.
                    if (callback != null) {
                        callback.onError(new ErrorInfo(BaseApplication.getInstance().getResources().getString(R.string.net_error_str)));
                    }
                }
                // This runs after the status mapping for every path except the sign-error return.
                e.printStackTrace();
                if ("release".equals("release")) {
                    MobclickAgent.reportError(BaseApplication.getInstance(), e);
                    MobclickAgent.reportError(BaseApplication.getInstance(), "网络请求异常： " + e.toString());
                }
            }

            @Override
            public void onAfter(int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                if (callback != null) {
                    callback.onSuccess(response);
                }
            }
        }, true);
    }




    /**
     * Posts requestModel as JSON, with headers built from requestParams, pid, secret, the body
     * string and userInfo. It shares its status mapping with startByGatewayForMediaType, except
     * that an unrecognized 500 reads 服务异常 here.
     */
    public static void startByGateway(final Context context, final String url, HashMap<String, Object> requestParams, final ResponseCallback callback, Serializable requestModel, String pid, String secret, String userInfo) {
        if (!isNetworkConnected()) {
            //没有网络连接
            if (callback != null) {
                callback.onError(new ErrorInfo("当前无网络连接，您可以去设置"));
            }
        } else {
            PostStringBuilder builder = OkHttpUtils.postString().url(url);
            if (context instanceof ParentActivity) {
                builder.tag(context);
            }
            // A null requestModel sends an empty body and builds the headers from that empty
            // string.
            String requestModelStr = "";
            if (requestModel != null) {
                // DisableCircularReferenceDetect writes a repeated object out in full each time
                // instead of as a fastjson $ref reference.
                requestModelStr = JSON.toJSONString(requestModel, SerializerFeature.DisableCircularReferenceDetect);
                LogUtils.i("NetworkUtils", String.format("请求URL: %s \n" + "请求内容: %s", url, requestModelStr));
            }
            // The headers use the exact serialized string that is sent as the body, so both must
            // come from the same requestModelStr.
            Map<String, String> headersMap = RequestParamsUtils.createStartByGatewayHeaders(requestParams, pid, secret, requestModelStr, userInfo);
            long timeOut = getConnTime();
            builder.mediaType(MediaType.parse("application/json; charset=utf-8")).headers(headersMap)
                    .content(requestModelStr)
                    .build().connTimeOut(timeOut).readTimeOut(timeOut).writeTimeOut(timeOut).execute(new StringGatewayCallback() {
                @Override
                public void onBefore(Request request, int id) {
                    if (callback != null) {
                        callback.onLoading();
                    }
                }

                // Holds the body text for onError, as in startByGatewayForMediaType: a
                // ResponseBody can be read only once.
                private String mResultStr;

                @Override
                public String parseNetworkResponse(Response response, int id) throws IOException {
                    if (!TextUtils.isEmpty(mResultStr)) {
                        return mResultStr;
                    }
                    if (response == null) {
                        mResultStr = "";
                        return mResultStr;
                    }
                    ResponseBody body = response.body();
                    if (body == null) {
                        mResultStr = "";
                        return mResultStr;
                    }
                    mResultStr = body.string();
                    return mResultStr;
                }
                @Override
                public void onError(Call call, Exception e, int id) {
                    LogUtils.e("NetworkUtils", "后台出错信息: " + mResultStr);
                    try {
                        // status, message and error come from the body text cached by
                        // parseNetworkResponse; if that never ran, mResultStr is null and the
                        // catch reports the generic text.
                        BaseGatewayBean baseGatewayBean = JSON.parseObject(mResultStr, BaseGatewayBean.class);
                        switch (baseGatewayBean.status) {
                            case 500:
                                if (!TextUtils.isEmpty(baseGatewayBean.message) && baseGatewayBean.message.startsWith("GATEWAY_NEED_LOGIN")) {
                                    Intent intent = new Intent();
                                    intent.setAction(PackageUtils.getPackageName(BaseApplication.getInstance()));// 设置广播
                                    intent.putExtra("diaoXian", "10010001010");
                                    context.sendBroadcast(intent);
                                    callback.onError(new ErrorInfo("登录失效,请重新登录", 7, "登录失效,请重新登录"));
                                } else if (!TextUtils.isEmpty(baseGatewayBean.message) && baseGatewayBean.message.startsWith("GATEWAY_SIGN_ERROR")) {
                                    callback.onError(new ErrorInfo("验签不通过"));
                                    // Returning here skips the stack trace and MobclickAgent
                                    // reporting, as in the multipart method.
                                    return;
                                } else {
                                    if (callback != null) {
                                        callback.onError(new ErrorInfo("服务异常"));
                                    }
                                }
                                break;
                            case 504:
                                if (callback != null) {
                                    callback.onError(new ErrorInfo("网关调用服务超时"));
                                }
                                break;

                            default:
                                if (callback != null) {
                                    callback.onError(new ErrorInfo(baseGatewayBean.error));
                                }
                                break;
                        }
                    } catch (Exception e1) {
                        if (callback != null) {
                            callback.onError(new ErrorInfo(BaseApplication.getInstance().getResources().getString(R.string.net_error_str)));
                        }
                    }
                    e.printStackTrace();
                    if ("release".equals("release")) {
                        MobclickAgent.reportError(BaseApplication.getInstance(), e);
                        MobclickAgent.reportError(BaseApplication.getInstance(), "网络请求异常： " + e.toString());
                    }
                }

                @Override
                public void onAfter(int id) {

                }

                @Override
                public void onResponse(String response, int id) {
                    if (callback != null) {
                        callback.onSuccess(response);
                    }
                }
            }, true);

        }
    }
}
