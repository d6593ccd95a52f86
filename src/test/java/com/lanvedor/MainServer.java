package com.lanvedor;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lanvedor.business.response.model.LoginResultTo;
import com.lanvedor.model.AccountInfo;
import com.tools.common.BaseApplication;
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

/**
 * The tests' server: a MockWebServer that every request of the app goes to (through the base URL
 * setting); it answers by the end of the request path, and 404 for any path it was not told.
 */
public class MainServer {

    /** A login answer: user U1, session S1, one company E1 (TMC T1) with department D1. */
    public static final String LOGIN_RESULT = "{\"userNO\":\"U1\",\"sessionID\":\"S1\",\"authSign\":\"A1\","
            + "\"userInfoBo\":{\"userNO\":\"U1\",\"userName\":\"张三\",\"telephone\":\"13800000000\","
            + "\"entAndTmcShortInfoList\":[{\"enterpriseNum\":\"E1\",\"tMCNumber\":\"T1\",\"entName\":\"某公司\","
            + "\"deptInfoList\":[{\"deptNO\":\"D1\",\"deptName\":\"研发部\"}]}]}}";

    /** Makes the app's account the one of LOGIN_RESULT (staff number for pay ST1) and returns it. */
    public static AccountInfo loggedIn() {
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

    /** The train module's staff member (the account the home screen hands to the module). */
    public static com.na517.railway.model.AccountInfo railwayAccount() {
        com.na517.railway.model.AccountInfo info = new com.na517.railway.model.AccountInfo();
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

    /** Signs railwayAccount() in to the train module. */
    public MainServer signInRailway() {
        com.na517.railway.model.AccountInfo.setAccountInfo(BaseApplication.getContext(), railwayAccount());
        return this;
    }

    public final MockWebServer server = new MockWebServer();
    private final Map<String, MockResponse> answers = new ConcurrentHashMap<>();

    public MainServer start() throws IOException {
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

    public MainServer answer(String pathEnd, String body) {
        return answer(pathEnd, 200, body);
    }

    public MainServer answer(String pathEnd, int status, String body) {
        return answerAfter(pathEnd, 0, status, body);
    }

    /** Answers requests to a path ending so with this status and body, millis after each comes in (0: at once). */
    public MainServer answerAfter(String pathEnd, long millis, int status, String body) {
        answers.put(pathEnd, new MockResponse().setResponseCode(status).setBody(body).setHeadersDelay(millis, TimeUnit.MILLISECONDS));
        return this;
    }

    /** Waits for the next request to a path ending so (skipping others), then runs its delivery. */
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

    /** True if a request to a path ending so arrives within a short while. */
    public boolean sees(String pathEnd) throws InterruptedException {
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
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 15; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** Lays a list out at phone size (the plain layouts leave it no height) and returns it. */
    public static View layOut(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** The first shown TextView under root whose text contains part, or null. */
    public static TextView findText(View root, String part) {
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().contains(part)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), part);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
