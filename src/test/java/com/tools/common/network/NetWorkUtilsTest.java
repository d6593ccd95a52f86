/*
 * Runs NetWorkUtils against a local HttpServer that the base URL system property points the
 * network layer at. The handler stores each request's path, two headers and body in atomic
 * references, which the tests read once await returns. The status and answer fields set the reply,
 * so a test assigns them before starting a call. Result collects the callbacks, and await pumps
 * the main looper until a success or error has arrived or ten seconds have passed.
 */
package com.tools.common.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.tools.common.BaseApplication;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The network layer against a server on this machine, reached through the base URL setting.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class NetWorkUtilsTest {

    private HttpServer server;

    /**
     * The handler writes these on the server's thread while the test reads them on its own thread,
     * hence AtomicReference.
     */
    private final AtomicReference<String> path = new AtomicReference<>();
    private final AtomicReference<String> body = new AtomicReference<>();
    private final AtomicReference<String> serviceHeader = new AtomicReference<>();
    private final AtomicReference<String> userHeader = new AtomicReference<>();

    /**
     * The handler reads these at request time. By default each request gets status 200 and an
     * empty body.
     */
    private int status = 200;
    private String answer = "";

    /**
     * done() counts only a success or an error, so a loading callback alone does not end the wait.
     */
    private static class Result implements ResponseCallback {
        boolean loading;
        String success;
        ErrorInfo error;

        @Override
        public void onLoading() {
            loading = true;
        }

        @Override
        public void onSuccess(String result) {
            success = result;
        }

        @Override
        public void onError(ErrorInfo errorInfo) {
            error = errorInfo;
        }

        boolean done() {
            return success != null || error != null;
        }
    }

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system pick a free port, and a backlog of 0 selects the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The root context matches every request path.
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                path.set(exchange.getRequestURI().getPath());
                serviceHeader.set(exchange.getRequestHeaders().getFirst(NetWorkUtils.HEADER_SERVICE_NAME));
                userHeader.set(exchange.getRequestHeaders().getFirst("userRequest"));
                InputStream in = exchange.getRequestBody();
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int read;
                // The whole request body is read before the reply is sent.
                while ((read = in.read(buffer)) != -1) {
                    bytes.write(buffer, 0, read);
                }
                body.set(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
                byte[] out = answer.getBytes(StandardCharsets.UTF_8);
                // A length of 0, as with the empty default answer, makes this server use chunked
                // encoding with nothing written.
                exchange.sendResponseHeaders(status, out.length);
                OutputStream os = exchange.getResponseBody();
                os.write(out);
                // Closing the response stream completes the exchange.
                os.close();
            }
        });
        server.start();
        // The tests expect every request to land on this server while keeping the path of the URL
        // they pass in.
        System.setProperty(OkHttpUtils.BASE_URL_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        // Clearing the property keeps later test classes from inheriting the local address, and
        // stop(0) shuts the server down without waiting.
        System.clearProperty(OkHttpUtils.BASE_URL_PROPERTY);
        server.stop(0);
    }

    /**
     * idle() runs the tasks queued on Robolectric's main looper, where the callbacks arrive. On
     * timeout this returns without failing, and the assertions then fail on the fields that are
     * still null.
     */
    private static void await(Result result) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!result.done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void startPostsTheParameterToTheMethodAndReturnsTheAnswerText() throws Exception {
        answer = "{\"Result\":\"ok\"}";
        JSONObject param = new JSONObject();
        param.put("CompanyNo", "C1");
        Result result = new Result();
        // The expected request path is the URL's path plus "/" plus the method name, with the
        // parameter object sent as the JSON body.
        NetWorkUtils.start(RuntimeEnvironment.getApplication(), "https://api.travel.example/user/api", "getUnifiedParam", param, result);
        await(result);
        assertEquals("{\"Result\":\"ok\"}", result.success);
        assertEquals(true, result.loading);
        assertEquals("/user/api/getUnifiedParam", path.get());
        assertEquals("C1", JSON.parseObject(body.get()).getString("CompanyNo"));
    }

    @Test
    public void gatewaySendsServiceAndUserAndMapsItsErrors() throws Exception {
        // The test expects a 504 reply to reach onError with a mapped message, not the server's
        // own "timeout" text.
        status = 504;
        answer = "{\"status\":504,\"message\":\"timeout\",\"error\":\"x\"}";
        JSONObject param = new JSONObject();
        param.put("orderId", "9");
        Result result = new Result();
        // The service name is expected in the HEADER_SERVICE_NAME header and the user string in
        // the "userRequest" header, both unchanged. The relative path follows the URL path with a
        // leading slash.
        NetWorkUtils.startByGateway(RuntimeEnvironment.getApplication(), "https://car-gateway.example", "CLTRANSPORTORDERSERVICE",
                null, "carpubapi/transportOrder/queryNoPaySaleOrder", param, "dXNlcg==", result);
        await(result);
        assertNull(result.success);
        assertEquals("网关调用服务超时", result.error.getMessage());
        assertEquals("/carpubapi/transportOrder/queryNoPaySaleOrder", path.get());
        assertEquals("CLTRANSPORTORDERSERVICE", serviceHeader.get());
        assertEquals("dXNlcg==", userHeader.get());
        assertEquals("9", JSON.parseObject(body.get()).getString("orderId"));
    }

    @Test
    public void gatewayLoginNeededBroadcastsAndReportsCodeSeven() throws Exception {
        // A 500 reply whose message is GATEWAY_NEED_LOGIN is expected to give error code 7 and to
        // send a broadcast.
        status = 500;
        answer = "{\"status\":500,\"message\":\"GATEWAY_NEED_LOGIN\"}";
        Result result = new Result();
        NetWorkUtils.startByGateway(RuntimeEnvironment.getApplication(), "https://api.example", "SVC", null, "a/b", new JSONObject(), "", result);
        await(result);
        assertEquals(7, result.error.getErrorCode());
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Only the last broadcast sent is checked. Its action is expected to be the package name,
        // and it carries a "diaoXian" extra.
        Intent last = sent.get(sent.size() - 1);
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), last.getAction());
        assertEquals("10010001010", last.getStringExtra("diaoXian"));
    }

    @Test
    public void gatewaySuccessReturnsTheAnswerText() throws Exception {
        // A 200 reply is expected to reach onSuccess as the raw response text.
        answer = "{\"data\":[1,2]}";
        Result result = new Result();
        NetWorkUtils.startByGateway(RuntimeEnvironment.getApplication(), "https://api.example", "SVC", null, "a/b", new JSONObject(), "", result);
        await(result);
        assertNotNull(result.success);
        assertEquals("{\"data\":[1,2]}", result.success);
    }
}
