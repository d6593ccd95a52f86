package com.na517.car;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tools.common.network.OkHttpUtils;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * A MockWebServer that every request of the app goes to (through the base URL setting); it
 * answers by the end of the request path, and 404 for any path it was not told.
 */
public class FakeGateway {

    public final MockWebServer server = new MockWebServer();
    private final Map<String, MockResponse> answers = new ConcurrentHashMap<>();

    public FakeGateway start() throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                for (Map.Entry<String, MockResponse> e : answers.entrySet()) {
                    if (request.getPath().endsWith(e.getKey())) {
                        return e.getValue();
                    }
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        System.setProperty(OkHttpUtils.BASE_URL_PROPERTY, server.url("/").toString());
        return this;
    }

    public void stop() throws IOException {
        System.clearProperty(OkHttpUtils.BASE_URL_PROPERTY);
        server.shutdown();
    }

    public FakeGateway answer(String pathEnd, String body) {
        answers.put(pathEnd, new MockResponse().setBody(body));
        return this;
    }

    public FakeGateway answer(String pathEnd, int status, String body) {
        answers.put(pathEnd, new MockResponse().setResponseCode(status).setBody(body));
        return this;
    }

    /**
     * Waits for the next request that goes to a path ending so (skipping others), then lets the
     * main looper run the delivery of its answer.
     */
    public RecordedRequest take(String pathEnd) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            RecordedRequest request = server.takeRequest(50, TimeUnit.MILLISECONDS);
            if (request != null && request.getPath().endsWith(pathEnd)) {
                settle();
                return request;
            }
        }
        throw new AssertionError("no request to " + pathEnd);
    }

    public static void settle() throws InterruptedException {
        for (int i = 0; i < 15; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
