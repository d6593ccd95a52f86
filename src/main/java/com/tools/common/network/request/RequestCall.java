/*
 * Wraps one built request with optional per-call timeouts and sends it through the shared client,
 * either blocking or queued with a Callback. Each execute creates a fresh call, on a derived
 * client only when a timeout is set. onBefore runs on the caller's thread. Then, on the main
 * thread, onError or onResponse runs, followed by onAfter.
 */
package com.tools.common.network.request;

import com.tools.common.network.OkHttpUtils;
import com.tools.common.network.callback.Callback;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One built request with its timeouts; execute() sends it.
 */
public class RequestCall {

    private final Request request;

    private final int id;

    /**
     * Timeouts are in milliseconds; zero, the default, keeps the shared client's 10-second value.
     */
    private long connTimeOut;

    private long readTimeOut;

    private long writeTimeOut;

    public RequestCall(Request request, int id) {
        this.request = request;
        this.id = id;
    }

    public static Request.Builder newRequestBuilder(String url, Object tag, Map<String, String> headers) {
        // The URL passes through resolveUrl, so a set base URL property rewrites scheme and host
        // here for every builder.
        Request.Builder builder = new Request.Builder().url(OkHttpUtils.resolveUrl(url));
        if (tag != null) {
            builder.tag(tag);
        }
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                // Entries with a null key or value are skipped instead of reaching OkHttp.
                if (entry.getKey() != null && entry.getValue() != null) {
                    builder.addHeader(entry.getKey(), entry.getValue());
                }
            }
        }
        return builder;
    }

    public RequestCall connTimeOut(long connTimeOut) {
        this.connTimeOut = connTimeOut;
        return this;
    }

    public RequestCall readTimeOut(long readTimeOut) {
        this.readTimeOut = readTimeOut;
        return this;
    }

    public RequestCall writeTimeOut(long writeTimeOut) {
        this.writeTimeOut = writeTimeOut;
        return this;
    }

    private Call newCall() {
        OkHttpClient client = OkHttpUtils.getInstance().getOkHttpClient();
        // A client is derived only when a timeout was set. newBuilder shares the dispatcher, so
        // cancelTag still finds these calls. For example, connTimeOut(30000) alone gives 30 s to
        // connect and keeps the default read and write timeouts.
        if (connTimeOut > 0 || readTimeOut > 0 || writeTimeOut > 0) {
            OkHttpClient.Builder builder = client.newBuilder();
            if (connTimeOut > 0) {
                builder.connectTimeout(connTimeOut, TimeUnit.MILLISECONDS);
            }
            if (readTimeOut > 0) {
                builder.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
            }
            if (writeTimeOut > 0) {
                builder.writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS);
            }
            client = builder.build();
        }
        return client.newCall(request);
    }

    /**
     * Sends the request on the calling thread.
     */
    public Response execute() throws IOException {
        return newCall().execute();
    }

    public <T> void execute(Callback<T> callback) {
        execute(callback, false);
    }

    /**
     * Sends the request in the background. With readErrorBody, the body of a non-2xx answer is
     * read through parseNetworkResponse before onError is called.
     */
    public <T> void execute(final Callback<T> callback, final boolean readErrorBody) {
        // onBefore runs before the call is queued, so a loading state appears before any answer
        // can arrive.
        callback.onBefore(request, id);
        final OkHttpUtils utils = OkHttpUtils.getInstance();
        newCall().enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                utils.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(call, e, id);
                        callback.onAfter(id);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    // A call cancelled after its answer arrived still ends in onError, with an
                    // IOException saying Canceled!.
                    if (call.isCanceled()) {
                        throw new IOException("Canceled!");
                    }
                    if (!response.isSuccessful()) {
                        // parseNetworkResponse sees the error body on the network thread, and its
                        // return value is not passed on. onError then receives an IOException
                        // naming the status, e.g. "request failed, response's code is : 500".
                        if (readErrorBody) {
                            callback.parseNetworkResponse(response, id);
                        }
                        throw new IOException("request failed, response's code is : " + response.code());
                    }
                    // Parsing runs on the network thread; a parse exception goes to onError like a
                    // failed request.
                    final T result = callback.parseNetworkResponse(response, id);
                    utils.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result, id);
                            callback.onAfter(id);
                        }
                    });
                } catch (final Exception e) {
                    utils.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(call, e, id);
                            callback.onAfter(id);
                        }
                    });
                } finally {
                    // The response is closed on every path after parsing, so parseNetworkResponse
                    // must read all it needs before it returns.
                    response.close();
                }
            }
        });
    }
}
