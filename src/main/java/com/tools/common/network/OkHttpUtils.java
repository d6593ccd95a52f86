package com.tools.common.network;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tools.common.network.builder.PostFormBuilder;
import com.tools.common.network.builder.PostStringBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * 网络请求入口: one shared OkHttpClient, the request builders, and cancelling by tag.
 * <p>
 * The system property {@link #BASE_URL_PROPERTY}, when set (for example
 * "http://127.0.0.1:8080"), replaces the scheme and host of every request URL, so that a run
 * or a test sends all requests to a server of its own.
 */
public class OkHttpUtils {

    public static final String BASE_URL_PROPERTY = "tools.network.baseUrl";

    public static final long DEFAULT_MILLISECONDS = 10_000L;

    private static volatile OkHttpUtils sInstance;

    private final OkHttpClient mOkHttpClient;

    private final Handler mDelivery;

    private OkHttpUtils() {
        mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                .readTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                .writeTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                .build();
        mDelivery = new Handler(Looper.getMainLooper());
    }

    public static OkHttpUtils getInstance() {
        if (sInstance == null) {
            synchronized (OkHttpUtils.class) {
                if (sInstance == null) {
                    sInstance = new OkHttpUtils();
                }
            }
        }
        return sInstance;
    }

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    public void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mDelivery.post(runnable);
        }
    }

    /**
     * The URL with its scheme and host taken from the base URL property, when that is set.
     */
    public static String resolveUrl(String url) {
        String base = System.getProperty(BASE_URL_PROPERTY);
        if (TextUtils.isEmpty(base) || url == null) {
            return url;
        }
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            return url;
        }
        String tail = parsed.encodedPath();
        if (parsed.encodedQuery() != null) {
            tail += "?" + parsed.encodedQuery();
        }
        while (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return base + tail;
    }

    /**
     * Cancels the queued and running calls whose tag is the given one, or, for a text tag, whose
     * URL ends with it (the method name the request was sent to).
     */
    public void cancelTag(Object tag) {
        if (tag == null) {
            return;
        }
        for (Call call : mOkHttpClient.dispatcher().queuedCalls()) {
            if (matches(call, tag)) {
                call.cancel();
            }
        }
        for (Call call : mOkHttpClient.dispatcher().runningCalls()) {
            if (matches(call, tag)) {
                call.cancel();
            }
        }
    }

    private static boolean matches(Call call, Object tag) {
        if (tag.equals(call.request().tag())) {
            return true;
        }
        if (tag instanceof String) {
            String path = call.request().url().encodedPath();
            return path.endsWith("/" + tag);
        }
        return false;
    }
}
