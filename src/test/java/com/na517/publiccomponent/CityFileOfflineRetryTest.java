/*
 * Runs the file-list thread of UpdateDataManage while Robolectric's connectivity shadow reports no
 * active network, then switches to a connected Wi-Fi network. Requests go to a MockWebServer set
 * through the base-URL property, with one file-list answer queued. The test checks three things:
 * nothing is sent while offline, the list request follows once the network is connected, and the
 * thread then ends after exactly one request.
 */
package com.na517.publiccomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.na517.publiccomponent.fileCompont.data.UpdateDataManage;
import com.tools.common.BaseApplication;
import com.tools.common.network.OkHttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.concurrent.TimeUnit;

import io.realm.Realm;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Job 28 while offline: the file-list thread (UpdateDataManage) sends nothing without a network
 * and asks for the file list once the network is back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class CityFileOfflineRetryTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        System.setProperty(OkHttpUtils.BASE_URL_PROPERTY, server.url("/").toString());
        Realm.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty(OkHttpUtils.BASE_URL_PROPERTY);
        server.shutdown();
    }

    @Test
    public void fileListIsAskedForOnceTheNetworkIsBack() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the shadow reports being offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        server.enqueue(new MockResponse().setBody("{\"fileConfigBeans\":[]}"));
        UpdateDataManage thread = new UpdateDataManage();
        thread.start();

        // Waits up to one second; null means no request reached the server in that time.
        assertNull(server.takeRequest(1, TimeUnit.SECONDS));
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The longer wait gives the thread time to see the network change and send its request.
        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        assertEquals("/serverController/api/getFileConfigTables", request.getPath());
        // The answer lists no files, so after the list request the thread is expected to end
        // within five seconds without a second request.
        thread.join(5000);
        assertFalse(thread.isAlive());
        assertEquals(1, server.getRequestCount());
    }
}
