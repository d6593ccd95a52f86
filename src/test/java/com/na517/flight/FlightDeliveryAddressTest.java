/*
 * Tests the delivery-address editor opened with businessType 11 against a stub gateway. setUp
 * starts the gateway and builds the activity before each test, so every test begins on an empty
 * add form. fill() types all four fields and presses the title's right button, which runs the
 * field checks and, when they pass, sends the save request to SAVE. The tests check the saved JSON
 * body, the activity result, reopening the saved address with businessType 12, the area picker
 * sheet and the phone-format toast.
 */
package com.na517.flight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.AppHost;
import com.lanvedor.MainServer;
import com.na517.flight.activity.DeliveryAddressActivity;
import com.tools.common.BaseApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Itinerary delivery address (booking "配送地址", businessType 11 = add): the filled address is
 * saved on the server and handed back to the booking screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class FlightDeliveryAddressTest {

    /**
     * Save endpoint path as the gateway matches it. Its answer's keyID is expected back in the
     * result intent.
     */
    private static final String SAVE = "jppubapi/docManager/addAndUpadateEntItineryDistriAddress";

    private MainServer gateway;
    /**
     * Editor built fresh in setUp and shared by the helper and each test.
     */
    private Activity screen;

    @Before
    public void setUp() throws Exception {
        gateway = new MainServer().start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeliveryAddressActivity.class);
        intent.putExtra("businessType", 11);
        screen = Robolectric.buildActivity(DeliveryAddressActivity.class, intent).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        gateway.stop();
    }

    /**
     * Fills name, phone, area and detail in order, then presses the title's right button, which
     * triggers validation and the save.
     */
    private void fill(String phone) {
        ((EditText) screen.findViewById(R.id.et_delivery_address_name)).setText("张三");
        ((EditText) screen.findViewById(R.id.et_delivery_address_phone)).setText(phone);
        ((EditText) screen.findViewById(R.id.et_delivery_address_area)).setText("上海 上海 浦东新区");
        ((EditText) screen.findViewById(R.id.et_delivery_address_address)).setText("世纪大道1号");
        screen.findViewById(R.id.view_title_right).performClick();
    }

    @Test
    public void aNewAddressIsSavedAndReturned() throws Exception {
        // The answer must be in place before fill, because the click sends the save request at
        // once.
        gateway.answer(SAVE, "{\"keyID\":\"K9\"}");
        // The phone field must lie wholly above the area field, matching the order in which the
        // fields are checked.
        assertTrue(screen.findViewById(R.id.et_delivery_address_phone).getBottom() <= screen.findViewById(R.id.et_delivery_address_area).getTop()); // 收件人, 手机号, 省市区, 详细地址: the check order
        fill("13800000000");
        JSONObject sent = JSON.parseObject(gateway.take(SAVE).getBody().readUtf8());
        assertEquals("张三", sent.getString("recipientName"));
        // The area's space-separated parts and the detail are joined with ^: 上海, 上海, 浦东新区 and
        // 世纪大道1号 give four parts.
        assertEquals("上海^上海^浦东新区^世纪大道1号", sent.getString("recipientAddress"));
        // A successful save finishes the editor with RESULT_OK and passes the server's keyID and
        // the businessType back as type.
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals("K9", result.getStringExtra("keyID"));
        assertEquals(11, result.getIntExtra("type", 0));
    }

    @Test
    public void aDetailWithASpaceIsSavedAsTypedAndLoadsBackForEditing() throws Exception {
        gateway.answer(SAVE, "{\"keyID\":\"K9\"}");
        ((EditText) screen.findViewById(R.id.et_delivery_address_name)).setText("张三");
        ((EditText) screen.findViewById(R.id.et_delivery_address_phone)).setText("13800000000");
        ((EditText) screen.findViewById(R.id.et_delivery_address_area)).setText("上海 上海 浦东新区");
        ((EditText) screen.findViewById(R.id.et_delivery_address_address)).setText("世纪大道 1号");
        screen.findViewById(R.id.view_title_right).performClick();
        // Only the area's spaces turn into separators; the space inside the detail is kept as
        // typed.
        assertEquals("上海^上海^浦东新区^世纪大道 1号", JSON.parseObject(gateway.take(SAVE).getBody().readUtf8()).getString("recipientAddress"));

        // the saved address opened again to edit it (businessType 12)
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), DeliveryAddressActivity.class)
                .putExtra("businessType", 12).putExtra("keyID", "K9")
                .putExtra("DefaultAddress", shadowOf(screen).getResultIntent().getSerializableExtra("Address"));
        // Reopened with businessType 12, the saved keyID and the Address object from the first
        // result passed as DefaultAddress.
        Activity editor = Robolectric.buildActivity(DeliveryAddressActivity.class, edit).setup().get();
        // The stored area comes back space-separated, and the detail keeps its inner space.
        assertEquals("上海 上海 浦东新区", ((EditText) editor.findViewById(R.id.et_delivery_address_area)).getText().toString());
        assertEquals("世纪大道 1号", ((EditText) editor.findViewById(R.id.et_delivery_address_address)).getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theAreaIsTakenFromTheSheetProvinceCityAndArea() throws Exception {
        // The picker sheet reads DisplayUtil for its size, so DisplayUtil is set up before the
        // sheet is opened.
        com.tools.common.util.DisplayUtil.init(RuntimeEnvironment.getApplication()); // as Na517Application does; the sheet sizes itself by it
        DialogFragment sheet = null;
        // Up to 50 settle-and-tap tries, stopping once the sheet fragment is found by its tag. If
        // all 50 fail, sheet stays null and the next line throws.
        for (int i = 0; i < 50 && sheet == null; i++) { // the areas are read off the main thread; till then a tap only says so
            MainServer.settle();
            AppHost.tap(screen, "选择省市区");
            sheet = (DialogFragment) ((FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag("ChooseShippingAddressDialog");
        }
        View rows = sheet.getDialog().getWindow().getDecorView();
        AppHost.shot(screen);
        // Province, city and area are tapped in that order, with pending work settled after each
        // so the next level's rows appear.
        for (String word : new String[]{"广东", "深圳", "南山区"}) {
            AppHost.tap(MainServer.findText(rows, word));
            MainServer.settle();
        }
        // The three picked names are joined with two spaces, and the sheet is dismissed once the
        // area is chosen.
        assertEquals("广东  深圳  南山区", ((EditText) screen.findViewById(R.id.et_delivery_address_area)).getText().toString());
        assertFalse(sheet.isAdded());
    }

    @Test
    public void aWrongPhoneNumberIsRefused() {
        // A five-digit phone fails the format check, so a toast is shown and the editor stays
        // open; no save answer is registered for this test.
        fill("12345");
        assertEquals("电话格式不正确！", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }
}
