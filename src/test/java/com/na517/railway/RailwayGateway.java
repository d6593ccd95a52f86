package com.na517.railway;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.na517.railway.model.AccountInfo;
import com.tools.common.BaseApplication;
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
 * The train screens' server: every request goes here (base URL property) and is answered by the
 * end of its path; also signs in a staff member (the account the home screen hands to the module).
 */
public class RailwayGateway {

    public final MockWebServer server = new MockWebServer();
    private final Map<String, MockResponse> answers = new ConcurrentHashMap<>();

    public RailwayGateway start() throws IOException {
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
        AccountInfo.setAccountInfo(BaseApplication.getContext(), account());
        return this;
    }

    public static AccountInfo account() {
        AccountInfo info = new AccountInfo();
        info.staffId = "S1";
        info.userNo = "U1";
        info.userName = "zhang";
        info.staffName = "张三";
        info.companyNo = "C1";
        info.companyName = "测试企业";
        info.tmcNo = "T1";
        info.deptNo = "D1";
        return info;
    }

    public void stop() throws IOException {
        System.clearProperty(OkHttpUtils.BASE_URL_PROPERTY);
        server.shutdown();
    }

    public RailwayGateway answer(String pathEnd, String body) {
        answers.put(pathEnd, new MockResponse().setBody(body));
        return this;
    }

    public RailwayGateway fail(String pathEnd, int status, String body) {
        answers.put(pathEnd, new MockResponse().setResponseCode(status).setBody(body));
        return this;
    }

    /** Waits for the next request to a path ending so (skipping others) and delivers its answer. */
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

    /** True when no request to a path ending so arrives within half a second. */
    public boolean none(String pathEnd) throws InterruptedException {
        long end = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            RecordedRequest request = server.takeRequest(50, TimeUnit.MILLISECONDS);
            if (request != null && request.getPath().endsWith(pathEnd)) {
                return false;
            }
        }
        return true;
    }

    public static void settle() throws InterruptedException {
        for (int i = 0; i < 15; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
