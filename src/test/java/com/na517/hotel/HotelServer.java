package com.na517.hotel;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tools.common.network.OkHttpUtils;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** A MockWebServer for every request of the app; answers by the end of the path, else 404. */
public class HotelServer {

    public final MockWebServer server = new MockWebServer();
    private final Map<String, MockResponse> answers = new ConcurrentHashMap<>();

    public HotelServer start() throws IOException {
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

    public HotelServer answer(String pathEnd, String body) {
        return answer(pathEnd, 200, body);
    }

    public HotelServer answer(String pathEnd, int status, String body) {
        answers.put(pathEnd, new MockResponse().setResponseCode(status).setBody(body));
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

    public static void settle() throws InterruptedException {
        for (int i = 0; i < 15; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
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
