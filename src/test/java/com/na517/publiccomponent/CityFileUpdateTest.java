/*
 * Updates and queries the city tables kept in Realm. Setup clears Realm and loads the bundled city
 * files, so each test starts from the same five file entries. The update test runs
 * UpdateDataManage on the test thread against a MockWebServer. The server answers the file list
 * with one newer train-city file and then serves that file. The search test queries the bundled
 * flight data by initials, airport code and airport name.
 */
package com.na517.publiccomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.na517.publiccomponent.db.dbHandle.CityRealmHandle;
import com.na517.publiccomponent.db.dbInterface.impl.RealmDBHandle;
import com.na517.publiccomponent.db.impl.FileConfigBean;
import com.na517.publiccomponent.fileCompont.data.FileHandleManage;
import com.na517.publiccomponent.fileCompont.data.UpdateDataManage;
import com.na517.publiccomponent.model.MiddleWareCity;
import com.tools.common.BaseApplication;
import com.tools.common.model.BizType;
import com.tools.common.network.OkHttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.realm.Realm;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Job 28 (bundled city files kept up to date) and job 26 (city look-ups over those tables).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class CityFileUpdateTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        System.setProperty(OkHttpUtils.BASE_URL_PROPERTY, server.url("/").toString());
        Realm.init(RuntimeEnvironment.getApplication());
        // Clearing first keeps tables and entries from an earlier test out of this one.
        Realm.getDefaultInstance().executeTransaction(realm -> realm.deleteAll());
        FileHandleManage.getInstance().parseLocalFiles();
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty(OkHttpUtils.BASE_URL_PROPERTY);
        server.shutdown();
    }

    @Test
    public void newerListedFileReplacesItsTable() throws Exception {
        // The file address points back at the mock server, so the download receives the second
        // queued response.
        String address = server.url("/files/trainCity").toString();
        server.enqueue(new MockResponse().setBody("{\"fileConfigBeans\":[{\"fileName\":\"trainCity\",\"netAddress\":\""
                + address + "\",\"updateDate\":\"2026-12-01\"}]}"));
        server.enqueue(new MockResponse().setBody("[{\"cname\":\"拉萨\",\"city\":\"拉萨\",\"qp\":\"LASA\",\"jp\":\"LS\",\"isHot\":\"1\"}]"));

        // run is called directly instead of start, so every request is made before the assertions
        // below.
        new UpdateDataManage().run();

        RecordedRequest list = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/serverController/api/getFileConfigTables", list.getPath());
        // The list request carries the five local file entries.
        assertEquals(5, JSON.parseObject(list.getBody().readUtf8()).getJSONArray("fileConfigBeans").size());
        assertEquals("/files/trainCity", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        List<MiddleWareCity> stations = new CityRealmHandle().getCities(BizType.TRAIN);
        // The train table holds only the downloaded station, so the new file replaces the bundled
        // rows rather than adding to them.
        assertEquals(1, stations.size());
        assertEquals("拉萨", stations.get(0).getChineseName());
        List<FileConfigBean> beans = new RealmDBHandle<FileConfigBean>().queryData(FileConfigBean.class, false, "");
        int dated = 0;
        for (FileConfigBean bean : beans) {
            if ("2026-12-01".equals(bean.getUpdateDate())) {
                dated++;
            }
        }
        assertEquals(5, beans.size());
        // Only the listed file takes the new update date; the other four keep theirs.
        assertEquals(1, dated);
    }

    @Test
    public void fuzzySearchMatchesPinyinCodeAndAirportName() {
        CityRealmHandle handle = new CityRealmHandle();
        assertEquals("北京", handle.search("bj", BizType.FLIGHT).get(0).getChineseName());
        assertEquals("北京", handle.search("pek", BizType.FLIGHT).get(0).getChineseName());
        assertTrue(handle.search("首都", BizType.FLIGHT).size() > 0);
        assertEquals("北京", handle.getFirstCity("北京", BizType.FLIGHT).getChineseName());
        // An unknown name gives an object whose name is null, not a null result.
        assertEquals(null, handle.getFirstCity("不存在", BizType.FLIGHT).getChineseName());
    }
}
