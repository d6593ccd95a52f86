/*
 * Robolectric tests of editing a passenger from the booking form. With TrainBusinessPersonalTag at
 * 1 a save also posts the traveller to Add_Frequent_Traveler; with 0 it only hands the edit back.
 * open() writes that tag first and then builds the screen from a CommonPassenger under
 * FrequentFlyerModel. The result is read back from the result intent under the same key. setUp
 * gives Add_Frequent_Traveler an empty-object answer so personal saves get a reply from the
 * started, signed-in server.
 */
package com.na517.railway;

import com.lanvedor.AppHost;
import com.lanvedor.MainServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.lanvedor.R;
import com.na517.railway.activity.train.TrainEditPassengerActivity;
import com.na517.selectpassenger.model.response.CommonPassenger;
import com.tools.common.BaseApplication;
import com.tools.common.util.SPUtils;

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
 * Edit a passenger of the booking form (TrainEditPassengerActivity): personal trips also save the
 * traveller (Add_Frequent_Traveler), business trips only hand the edit back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class TrainEditPassengerActivityTest {

    /**
     * Started fresh and stopped around each test.
     */
    private MainServer gateway;

    @Before
    public void setUp() throws Exception {
        gateway = new MainServer().start().signInRailway();
        // A reply for the save request, which personal-trip tests expect to be sent.
        gateway.answer("Add_Frequent_Traveler", "{}");
    }

    @After
    public void tearDown() throws Exception {
        gateway.stop();
    }

    /**
     * The tag is stored before the activity is built, so the screen sees the trip type from its
     * start.
     */
    private static TrainEditPassengerActivity open(int tripTag, String idType, String idNumber) {
        new SPUtils(RuntimeEnvironment.getApplication()).setValue("TrainBusinessPersonalTag", tripTag);
        CommonPassenger p = new CommonPassenger();
        p.PassengerName = "王五";
        p.PassengerIdType = idType;
        p.PassengerIdNumber = idNumber;
        p.Gender = 1;
        p.Birthday = "1990-01-01";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrainEditPassengerActivity.class);
        intent.putExtra("FrequentFlyerModel", p);
        return Robolectric.buildActivity(TrainEditPassengerActivity.class, intent).setup().get();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void personalEditIsSavedAndReturned() throws Exception {
        TrainEditPassengerActivity activity = open(1, "护照", "E1234567");
        ((EditText) activity.findViewById(R.id.edt_id_num)).setText("E7654321");
        // The name field lies above the ID type field.
        assertTrue(activity.findViewById(R.id.edt_name).getBottom() <= activity.findViewById(R.id.edt_id_type).getTop()); // 姓名, then 证件类型, as the save checks them
        AppHost.shot(activity);
        AppHost.tap(activity.findViewById(R.id.ly_confirm));

        JSONObject body = JSON.parseObject(gateway.take("Add_Frequent_Traveler").getBody().readUtf8());
        assertEquals("王五", body.getString("PassengerName"));
        assertEquals("E7654321", body.getString("PassengerCertNum"));
        // The stored birthday 1990-01-01 is sent with a midnight time appended.
        assertEquals("1990-01-01 00:00:00", body.getString("PassengerBirth"));
        CommonPassenger back = (CommonPassenger) shadowOf(activity).getResultIntent().getSerializableExtra("FrequentFlyerModel");
        assertEquals("E7654321", back.PassengerIdNumber);
        // Gender set in open() survives the edit unchanged.
        assertEquals(1, back.Gender);
    }

    @Test
    public void businessEditIsOnlyReturned() throws Exception {
        // Business trip, tag 0: confirm finishes the screen without posting the traveller.
        TrainEditPassengerActivity activity = open(0, "护照", "E1234567");
        AppHost.tap(activity.findViewById(R.id.ly_confirm));
        assertTrue(activity.isFinishing());
        assertFalse(gateway.sees("Add_Frequent_Traveler"));
    }

    @Test
    public void badIdCardNumberIsRefused() throws Exception {
        // The ID card starts empty, and the typed 18-digit number is refused with a toast while
        // the screen stays open.
        TrainEditPassengerActivity activity = open(1, "身份证", "");
        ((EditText) activity.findViewById(R.id.edt_id_num)).setText("110101199001011230");
        AppHost.tap(activity.findViewById(R.id.ly_confirm));
        assertEquals("身份证格式不正确！", ShadowToast.getTextOfLatestToast());
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void spacesTypedInTheNumberAreNotSaved() throws Exception {
        TrainEditPassengerActivity activity = open(1, "护照", "E1234567");
        ((EditText) activity.findViewById(R.id.edt_id_num)).setText("E 7654 321");
        AppHost.tap(activity.findViewById(R.id.ly_confirm));

        JSONObject body = JSON.parseObject(gateway.take("Add_Frequent_Traveler").getBody().readUtf8());
        assertEquals("E7654321", body.getString("PassengerCertNum"));
        CommonPassenger back = (CommonPassenger) shadowOf(activity).getResultIntent().getSerializableExtra("FrequentFlyerModel");
        assertEquals("E7654321", back.PassengerIdNumber);
    }

    @Test
    public void aColleaguesMaskedBirthdayIsNotHandedBack() throws Exception {
        // Business tag, so no save request; the test only looks at the returned passenger.
        new SPUtils(RuntimeEnvironment.getApplication()).setValue("TrainBusinessPersonalTag", 0);
        CommonPassenger p = new CommonPassenger();
        p.PassengerName = "王五";
        p.PassengerIdType = "护照";
        p.PassengerIdNumber = "E1234567";
        p.PassengerIdTypeNum = 14;
        p.Gender = 1;
        p.Birthday = "1990-01-01";
        p.IsExecutives = true; // another staff member's record: shown masked and locked
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrainEditPassengerActivity.class);
        intent.putExtra("FrequentFlyerModel", p);
        TrainEditPassengerActivity activity = Robolectric.buildActivity(TrainEditPassengerActivity.class, intent).setup().get();
        // The birthday field shows a masked value containing an asterisk.
        assertTrue(((TextView) activity.findViewById(R.id.edt_birthday)).getText().toString().contains("*"));
        AppHost.tap(activity.findViewById(R.id.ly_confirm));

        CommonPassenger back = (CommonPassenger) shadowOf(activity).getResultIntent().getSerializableExtra("FrequentFlyerModel");
        // The returned passenger keeps the original unmasked birthday, not the masked text from
        // the field.
        assertEquals("1990-01-01", back.Birthday);
    }
}
