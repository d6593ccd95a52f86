package com.lanvedor;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.lanvedor.business.response.model.LoginResultTo;
import com.lanvedor.model.AccountInfo;

import com.tools.common.network.OkHttpUtils;

import java.io.IOException;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** A MockWebServer that all requests go to; answers by the end of the request path, else 404. */
public class MainServer {

    /** A login answer: user U1, session S1, one company E1 (TMC T1) with department D1. */
    static final String LOGIN_RESULT = "{\"userNO\":\"U1\",\"sessionID\":\"S1\",\"authSign\":\"A1\","
            + "\"userInfoBo\":{\"userNO\":\"U1\",\"userName\":\"张三\",\"telephone\":\"13800000000\","
            + "\"entAndTmcShortInfoList\":[{\"enterpriseNum\":\"E1\",\"tMCNumber\":\"T1\",\"entName\":\"某公司\","
            + "\"deptInfoList\":[{\"deptNO\":\"D1\",\"deptName\":\"研发部\"}]}]}}";

    /** Makes the app's account the one of LOGIN_RESULT (staff number for pay ST1) and returns it. */
    static AccountInfo loggedIn() {
        AccountInfo account = new AccountInfo();
        account.setmInfoTo(JSON.parseObject(LOGIN_RESULT, LoginResultTo.class).userInfoTo);
        account.setmUserNo("U1");
        account.setSessionID("S1");
        account.setmCompanyID("E1");
        account.setmTMCNo("T1");
        account.setmStaffIDForPay("ST1");
        Na517Application.getInstance().setAccountInfo(account);
        return account;
    }

    final MockWebServer server = new MockWebServer();
    private final Map<String, MockResponse> answers = new ConcurrentHashMap<>();

    MainServer start() throws IOException {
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

    void stop() throws IOException {
        System.clearProperty(OkHttpUtils.BASE_URL_PROPERTY);
        server.shutdown();
    }

    MainServer answer(String pathEnd, String body) {
        return answer(pathEnd, 200, body);
    }

    MainServer answer(String pathEnd, int status, String body) {
        answers.put(pathEnd, new MockResponse().setResponseCode(status).setBody(body));
        return this;
    }

    /** Waits for the next request to a path ending so (skipping others), then runs its delivery. */
    RecordedRequest take(String pathEnd) throws InterruptedException {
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

    /** True if a request to a path ending so arrives within a short while. */
    boolean sees(String pathEnd) throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            RecordedRequest request = server.takeRequest(50, TimeUnit.MILLISECONDS);
            if (request != null && request.getPath().endsWith(pathEnd)) {
                return true;
            }
        }
        return false;
    }

    /** Lets deliveries and a few frames (layout passes) run on the main looper. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 15; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }
}
