/*
 * Covers ConfigRenderCompont, which preloads a company's form field settings and then renders them
 * into a container on an order form. The first test preloads with initData and waits for the
 * static InitialDataManager config to fill. It then mounts a RenderPageFragment in a plain
 * FragmentActivity and renders form F1. An empty required field must fail validation with a toast,
 * and typed text must come back as extra info. The second test skips the preload, so rendering
 * fetches the form itself, and the server's 500 answer must bring the network-failure toast.
 */
package com.na517.publiccomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.na517.publiccomponent.dynamicGeneration.datamanager.InitialDataManager;
import com.na517.publiccomponent.dynamicGeneration.entry.ConfigRenderCompont;
import com.na517.publiccomponent.dynamicGeneration.model.InQueryEntFormConfigParam;
import com.na517.publiccomponent.dynamicGeneration.view.fragment.RenderPageFragment;
import com.tools.common.BaseApplication;
import com.tools.common.network.OkHttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Job 35: company-defined extra fields, preloaded and then shown on an order form.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ConfigRenderCompontTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        System.setProperty(OkHttpUtils.BASE_URL_PROPERTY, server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty(OkHttpUtils.BASE_URL_PROPERTY);
        server.shutdown();
    }

    @Test
    public void preloadedRequiredFieldOfTheFormIsShownCheckedAndReturned() throws Exception {
        // Three entries: an enabled, required bussType 1 field whose formID is written f1, a
        // disabled one, and one of bussType 2. Only the first is expected as a row.
        server.enqueue(new MockResponse().setBody("{\"entFormConfigVos\":["
                + "{\"formID\":\"f1\",\"bussType\":1,\"isEnabled\":1,\"mustInsert\":1,\"showName\":\"项目编号\",\"busiCode\":\"P\",\"controlType\":1},"
                + "{\"formID\":\"F1\",\"bussType\":1,\"isEnabled\":0,\"showName\":\"停用\"},"
                + "{\"formID\":\"F1\",\"bussType\":2,\"isEnabled\":1,\"showName\":\"其他业务\"}]}"));
        ConfigRenderCompont render = new ConfigRenderCompont();
        render.initData("T1", "C1", 1, "F1");
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/assistant/api/Query_Ent_Form_Config", request.getPath());
        assertEquals("C1", JSON.parseObject(request.getBody().readUtf8()).getString("companyID"));
        // allPageConfig is static and filled asynchronously, so the test waits for it before
        // rendering.
        assertTrue(Waits.until(() -> InitialDataManager.allPageConfig.entFormConfigVos != null));

        FragmentActivity form = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(form);
        // The container gets a fixed id so the fragment transaction and the render call can both
        // refer to it.
        container.setId(android.R.id.custom);
        form.setContentView(container);
        // commitNow attaches the fragment at once, before entryConfigRender runs against the same
        // container id.
        form.getSupportFragmentManager().beginTransaction().add(android.R.id.custom, new RenderPageFragment()).commitNow();
        render.entryConfigRender(form, android.R.id.custom, new InQueryEntFormConfigParam("T1", "C1", 1, "F1"), container);

        // The rendered rows sit in one LinearLayout, which is the container's first child.
        LinearLayout rows = (LinearLayout) container.getChildAt(0);
        assertEquals(1, rows.getChildCount());
        // An empty required field fails, and the toast names the field.
        assertFalse(render.checkInputValide());
        assertEquals("请输入项目编号", ShadowToast.getTextOfLatestToast());
        ((EditText) ((LinearLayout) rows.getChildAt(0)).getChildAt(1)).setText("PRJ-7");
        // Each row keeps its EditText at child index 1, where the value was typed.
        assertTrue(render.checkInputValide());
        // The typed text and the configured busiCode come back together in the first extra-info
        // entry.
        assertEquals("PRJ-7", render.getExtraInfoData().get(0).BusiValue);
        assertEquals("P", render.getExtraInfoData().get(0).BusiCode);
    }

    @Test
    public void formWhoseFieldsCannotBeFetchedTellsTheUser() throws Exception {
        // Form F9 was never preloaded, so rendering must ask the server itself, and the server
        // answers with a 500.
        server.enqueue(new MockResponse().setResponseCode(500));
        FragmentActivity form = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(form);
        container.setId(android.R.id.custom);
        form.setContentView(container);
        form.getSupportFragmentManager().beginTransaction().add(android.R.id.custom, new RenderPageFragment()).commitNow();
        new ConfigRenderCompont().entryConfigRender(form, android.R.id.custom, new InQueryEntFormConfigParam("T1", "C1", 1, "F9"), container);

        assertEquals("/assistant/api/Query_Ent_Form_Config", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        // Waits, because the failure toast follows the asynchronous answer.
        assertTrue(Waits.until(() -> "网络请求失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast())));
    }
}
