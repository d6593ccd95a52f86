package com.tools.common.network;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.tools.R;
import com.tools.common.BaseApplication;
import com.tools.common.activity.ParentActivity;
import com.tools.common.config.ParamConfig;
import com.tools.common.network.builder.PostStringBuilder;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.callback.StringCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.network.request.NetworkRequest;
import com.tools.common.util.RequestParamsUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;

/**
 * 网络请求入口 of the screens.
 * <ul>
 * <li>start: POST of the parameter object as JSON to root URL + "/" + method name; the answer's
 * body text goes to onSuccess.</li>
 * <li>startByGateway / startLoginByGateway: POST of the parameter object as JSON to gateway URL +
 * "/" + path, with the service name (header "serviceName") and the caller's userRequest as
 * headers. A gateway error is answered with a non-2xx status and {"status","message","error"}
 * (see NetworkRequest); error is a text, or a business error {"code","message","data",
 * "detailData"} that reaches the callback's ErrorInfo whole.</li>
 * <li>startForCashier: POST of the parameter object as JSON to the full URL.</li>
 * </ul>
 */
public class NetWorkUtils {

    public static final String HEADER_SERVICE_NAME = "serviceName";

    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");

    public static String joinUrl(String root, String path) {
        if (TextUtils.isEmpty(path)) {
            return root;
        }
        if (root == null) {
            return path;
        }
        String left = root;
        while (left.endsWith("/")) {
            left = left.substring(0, left.length() - 1);
        }
        String right = path;
        while (right.startsWith("/")) {
            right = right.substring(1);
        }
        return left + "/" + right;
    }

    static String toJson(Object param) {
        if (param == null) {
            return "";
        }
        if (param instanceof String) {
            return (String) param;
        }
        return JSON.toJSONString(param, SerializerFeature.DisableCircularReferenceDetect);
    }

    private static Serializable toSerializable(Object param) {
        if (param == null || param instanceof Serializable) {
            return (Serializable) param;
        }
        return (Serializable) JSON.toJSON(param);
    }

    public static void start(Context context, String rootUrl, String methodName, Object param, ResponseCallback callback) {
        NetworkRequest.start(context, joinUrl(rootUrl, methodName), toJson(param), callback);
    }

    /**
     * As start, with the app key and secret sent as the pid and sign headers.
     */
    public static void start(Context context, String rootUrl, String methodName, Object param, final ResponseCallback callback, String pid, String secret) {
        if (!NetworkRequest.isNetworkConnected()) {
            if (callback != null) {
                callback.onError(new ErrorInfo("当前无网络连接，您可以去设置"));
            }
            return;
        }
        String json = toJson(param);
        Map<String, String> headers = RequestParamsUtils.createStartByGatewayHeaders(null, pid, secret, json, null);
        PostStringBuilder builder = OkHttpUtils.postString().url(joinUrl(rootUrl, methodName)).headers(headers);
        if (context instanceof ParentActivity) {
            builder.tag(context);
        }
        builder.mediaType(MEDIA_TYPE_JSON).content(json).build()
                .connTimeOut(ParamConfig.LONG_TIME_OUT)
                .readTimeOut(ParamConfig.LONG_TIME_OUT)
                .writeTimeOut(ParamConfig.LONG_TIME_OUT)
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(Request request, int id) {
                        if (callback != null) {
                            callback.onLoading();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (callback != null) {
                            callback.onError(new ErrorInfo(BaseApplication.getInstance().getResources().getString(R.string.net_error_str)));
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (callback != null) {
                            callback.onSuccess(response);
                        }
                    }
                });
    }

    public static void startByGateway(Context context, String gatewayUrl, String serviceName, HashMap<String, Object> params, String path, Object param, String userRequest, ResponseCallback callback) {
        HashMap<String, Object> requestParams = new HashMap<>();
        if (params != null) {
            requestParams.putAll(params);
        }
        requestParams.put(HEADER_SERVICE_NAME, serviceName);
        NetworkRequest.startByGateway(context, joinUrl(gatewayUrl, path), requestParams, callback, toSerializable(param), "", "", userRequest);
    }

    /**
     * The login calls of the gateway: sent as startByGateway, before any user is known.
     */
    public static void startLoginByGateway(Context context, String gatewayUrl, String serviceName, HashMap<String, Object> params, String path, Object param, String userRequest, ResponseCallback callback) {
        startByGateway(context, gatewayUrl, serviceName, params, path, param, userRequest, callback);
    }

    public static void startForCashier(Context context, String url, Object param, ResponseCallback callback) {
        NetworkRequest.start(context, url, toJson(param), callback);
    }

    /**
     * Sends on the calling thread and calls back on it.
     */
    public static void startSynch(String rootUrl, String methodName, Object param, ResponseCallback callback) {
        NetworkRequest.startSync(joinUrl(rootUrl, methodName), toJson(param), callback);
    }

    /**
     * Timeout (ms) of the next request only.
     */
    public static void setConnectTimeOut(long time) {
        NetworkRequest.setConnTime(time);
    }

    /**
     * Cancels the pending requests sent with this tag, or to this method name.
     */
    public static void cancelRequestByTag(Object tag) {
        OkHttpUtils.getInstance().cancelTag(tag);
    }
}
