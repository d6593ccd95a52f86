/*
 * Checks the main screen and the screens it opens, with a fresh MainServer and the U1/S1/E1/T1/ST1
 * account from MainServer.loggedIn() installed before each test. Tests build TravelMainActivity
 * with main(), tap home tiles by tag with tapTile, then read the next started activity and what
 * was handed to the flight, train or approval modules: account fields, or URLs built from session,
 * company and a path. Other tests cover the unpaid car order reminder, the Me tab's user name and
 * invitation dot, and the security centre's choice between binding the phone and confirming the
 * password.
 */
package com.lanvedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lanvedor.activity.BindPhoneActivity;
import com.lanvedor.activity.SecurityCenterActivity;
import com.lanvedor.activity.TravelApplicationFormActivity;
import com.lanvedor.activity.TravelMainActivity;
import com.lanvedor.activity.VertifyPhoneActivity;
import com.lanvedor.activity.approval.ApprovalActivity;
import com.lanvedor.business.car.OrderInfoReturnVo;
import com.lanvedor.dialog.Na517CarNotPayDialogActivity;
import com.lanvedor.model.AccountInfo;
import com.na517.approval.activity.ApprovalHomeActivity;
import com.na517.flight.activity.FlightSearchActivity;
import com.na517.flight.model.FlightAccountInfo;
import com.na517.lanvedor.R;
import com.na517.publiccomponent.model.BusinessLinkURL;
import com.na517.railway.activity.train.TrainTicketSearchActivity;
import com.tools.common.util.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;

/**
 * The main shell: home tiles open a product with the account handed over (jobs 33, 93) or the
 * company's approval site (34, 94); the unpaid car order reminder (30); the Me tab (42); the
 * security centre (23).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Na517Application.class)
public class MainShellTest {

    private MainServer server;

    @Before
    public void setUp() throws Exception {
        // The account is installed before any screen is built, so every activity starts out signed
        // in as U1.
        server = new MainServer().start();
        MainServer.loggedIn();
    }

    @After
    public void tearDown() throws Exception {
        // Clears the base URL property and stops the server, so nothing carries over to the next
        // test.
        server.stop();
    }

    /**
     * Removes and returns the next activity the app asked to start, or null once the queue is
     * empty.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The main screen, laid out (a second resume lets the tiles bind). */
    private static Activity main() throws Exception {
        ActivityController<TravelMainActivity> controller = Robolectric.buildActivity(TravelMainActivity.class).setup();
        controller.pause().resume();
        // Lets replies and layout passes run, so the tiles exist before tapTile looks them up.
        MainServer.settle();
        return controller.get();
    }

    private static void tapTile(Activity main, String title) {
        // Tiles are found by their title as view tag; if no tile has that tag, the lookup gives
        // null and the click throws.
        View tile = main.getWindow().getDecorView().findViewWithTag(title);
        tile.performClick();
        // Runs posts up to 300 ms ahead, so work the click schedules has started its activity
        // before next() is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void flightTileOpensFlightModuleWithTheAccount() throws Exception {
        tapTile(main(), "国内机票");
        assertEquals(FlightSearchActivity.class.getName(), next().getComponent().getClassName());
        // The flight module reads its account from a static holder, filled from the signed-in
        // account; ST1 is the pay staff number loggedIn set.
        FlightAccountInfo handed = FlightAccountInfo.getAccountInfo();
        assertEquals("U1", handed.userNo);
        assertEquals("T1", handed.tmcNo);
        assertEquals("ST1", handed.staffId);
    }

    @Test
    public void trainTileHandsTheTrainsTheApplicationForm() throws Exception {
        tapTile(main(), "火车票");
        assertEquals(TrainTicketSearchActivity.class.getName(), next().getComponent().getClassName());
        // The train module's account is stored against the app context, and its application form
        // carries the session and company as query parameters.
        String form = com.na517.railway.model.AccountInfo.getAccountInfo(RuntimeEnvironment.getApplication()).applicationForm;
        assertTrue(form, form.contains("sessionID=S1&entNo=E1&url=/approve/apply&uk="));
    }

    @Test
    public void trainApplicationFormOnTheCompanysApprovalSiteIsAWellFormedUrl() throws Exception {
        AccountInfo account = Na517Application.getInstance().getAccountInfo();
        // The first company from LOGIN_RESULT is chosen and given a businessType 8 link; the form
        // must then start with that link followed by "/?" and the same query.
        account.setEntAndTmcShortInfo(account.getmInfoTo().entAndTmcShortInfoList.get(0));
        account.getEntAndTmcShortInfo().linkURL = new ArrayList<>(JSON.parseArray(
                "[{\"businessType\":8,\"linkURL\":\"https://approve.e1.example\"}]", BusinessLinkURL.class));
        Na517Application.getInstance().setAccountInfo(account);
        tapTile(main(), "火车票");
        String form = com.na517.railway.model.AccountInfo.getAccountInfo(RuntimeEnvironment.getApplication()).applicationForm;
        assertTrue(form, form.startsWith("https://approve.e1.example/?sessionID=S1&entNo=E1&url=/approve/apply&uk="));
    }

    @Test
    public void approvalTileOpensTheCompanysApprovalSite() throws Exception {
        AccountInfo account = Na517Application.getInstance().getAccountInfo();
        account.setEntAndTmcShortInfo(account.getmInfoTo().entAndTmcShortInfoList.get(0));
        // The list has a type 3 link first and the type 8 link second; the approval URL has to be
        // built from the type 8 one.
        account.getEntAndTmcShortInfo().linkURL = new ArrayList<>(JSON.parseArray("[{\"businessType\":3,\"linkURL\":\"https://hotel.e1.example\"},"
                + "{\"businessType\":8,\"linkURL\":\"https://approve.e1.example\"}]", BusinessLinkURL.class));
        tapTile(main(), "审批");
        Intent next = next();
        assertEquals(ApprovalActivity.class.getName(), next.getComponent().getClassName());
        // The approval site address is passed to ApprovalActivity in the "Url" extra.
        String url = next.getStringExtra("Url");
        assertTrue(url, url.startsWith("https://approve.e1.example/dist/html/approveIndex.html?sessionID=S1&entNo=E1"
                + "&url=/approve/approveIndexPage&uk="));
    }

    @Test
    public void approvalCentreAfterFlightsAsksWithTheSignedInCompanyAndStaff() throws Exception {
        server.answer("queryTemplateTypes", "[{\"templateTypeName\":\"出差申请\",\"enableNative\":1}]")
                .answer("queryApprovalNum", "{\"number\":2}");
        Activity main = main();
        tapTile(main, "国内机票");
        assertEquals(FlightSearchActivity.class.getName(), next().getComponent().getClassName());
        // After flights open, the template-type query sends the company number E1 as its body.
        assertEquals("E1", JSON.parseObject(server.take("queryTemplateTypes").getBody().readUtf8()).getString("body"));
        tapTile(main, "审批");
        // Building the approval home from the started intent is what triggers the count query
        // checked next.
        Robolectric.buildActivity(ApprovalHomeActivity.class, next()).setup();
        String count = server.take("queryApprovalNum").getBody().readUtf8();
        // The count request nests its fields under "body", and staffID is the pay staff number
        // ST1.
        assertEquals("ST1", JSON.parseObject(count).getJSONObject("body").getString("staffID"));
    }

    @Test
    public void unpaidCarOrderOpensReminderOnlyForUnpaidStates() throws Exception {
        // paramList ["1"] turns the reminder on; of the two unpaid orders, one has status 5 and
        // the other status 3.
        server.answer("getUnifiedParam", "{\"paramList\":[\"1\"]}")
                .answer("queryNoPaySaleOrder", "[{\"saleorderid\":\"O1\",\"saleorderstatus\":5},"
                        + "{\"saleorderid\":\"O2\",\"saleorderstatus\":3}]");
        Robolectric.buildActivity(TravelMainActivity.class).setup();
        assertEquals("U1", JSON.parseObject(server.take("queryNoPaySaleOrder").getBody().readUtf8()).getString("userID"));
        int reminders = 0;
        // Drains every started activity and counts only reminders, so other screens the main
        // screen opens do not disturb the count.
        for (Intent i = next(); i != null; i = next()) {
            if (Na517CarNotPayDialogActivity.class.getName().equals(i.getComponent().getClassName())) {
                reminders++;
                assertEquals("O1", ((OrderInfoReturnVo) i.getSerializableExtra("OrderInfo")).getSaleorderid());
            }
        }
        // Only O1 gets a reminder, so the status 3 order is filtered out.
        assertEquals(1, reminders);
        // The switch value from paramList is kept in preferences as not_pay_param.
        assertEquals(1, new SPUtils(RuntimeEnvironment.getApplication()).getValue("not_pay_param", 0));
    }

    @Test
    public void meTabShowsUserAndNewJoinRequestDotForAdmins() throws Exception {
        // The admin flag is set before main() builds the screen, so the invitation query is made.
        Na517Application.getInstance().getAccountInfo().setAdmin(true);
        server.answer("queryInvitationState", "{\"haveNewInvitation\":true}");
        Activity main = main();
        ((RadioButton) main.findViewById(R.id.personal_information)).setChecked(true);
        com.alibaba.fastjson.JSONObject body = JSON.parseObject(server.take("queryInvitationState").getBody().readUtf8());
        assertEquals("T1", body.getString("tMCNumber"));
        assertEquals("E1", body.getString("enterpriseNumber"));
        assertEquals("张三", ((TextView) main.findViewById(R.id.user_name)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_review_invitation).getVisibility());
        // Index 2 of getCompoundDrawables is the right-hand drawable, where the new-request dot is
        // drawn.
        assertNotNull(((TextView) main.findViewById(R.id.tv_review_invitation)).getCompoundDrawables()[2]);
    }

    @Test
    public void securityCentreShowsThePhoneOnlyOnceBound() throws Exception {
        // Only the phone update is answered; a successful reply lets the binding screen finish.
        server.answer("updatePhoneOrEmail", "{\"CloudCode\":1}");
        ActivityController<SecurityCenterActivity> centre = Robolectric.buildActivity(SecurityCenterActivity.class).setup();
        TextView phone = centre.get().findViewById(R.id.security_phoneNum_title);
        assertEquals("", phone.getText().toString()); // 13800000000 is stored, but not bound
        // With the phone not yet verified, the phone row opens BindPhoneActivity, whose intent is
        // used to build it.
        AppHost.tap(centre.get().findViewById(R.id.testingnum_phone_rl));
        Activity bind = Robolectric.buildActivity(BindPhoneActivity.class, next()).setup().get();
        ((com.lanvedor.login.LoginEditLayout) bind.findViewById(R.id.cv_single_mobile)).getEditText().setText("13900001111");
        ((com.lanvedor.login.LoginEditLayout) bind.findViewById(R.id.cv_single_code)).getEditText().setText("1234");
        AppHost.tap(bind, "完成");
        server.take("updatePhoneOrEmail");
        assertTrue(bind.isFinishing());
        // Pausing and resuming makes the centre read the account again, so the title now shows the
        // new number.
        centre.pause().resume();
        assertEquals("13900001111", phone.getText().toString());
    }

    @Test
    public void meTabOpensTravelApplicationsForAnAccountWithoutCompanyInfo() throws Exception {
        Activity main = main(); // the signed-in account holds no company (EntAndTmcShortInfo) entry
        ((RadioButton) main.findViewById(R.id.personal_information)).setChecked(true);
        // Lets the Me tab's content settle before its row is tapped.
        MainServer.settle();
        AppHost.tap(main.findViewById(R.id.tv_my_travel_application_form));
        Intent next = next();
        // Skips other started activities until the application-form screen appears; if none does,
        // the loop ends at null.
        while (next != null && !TravelApplicationFormActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = next();
        }
        // E1 matches the company ID loggedIn set, even though no company entry was chosen.
        assertTrue(next.getStringExtra("Url"), next.getStringExtra("Url").contains("/dist/html/myApply.html?sessionID=S1&entNo=E1&"));
    }

    @Test
    public void phoneCheckBindsWhenUnverifiedElseAsksPassword() {
        Activity activity = Robolectric.buildActivity(SecurityCenterActivity.class).setup().get();
        AppHost.tap(activity.findViewById(R.id.testingnum_phone_rl));
        // The first tap happens while isTelephoneAuthed is unset, so it opens binding with
        // bindType 2 and source 3.
        Intent next = next();
        assertEquals(BindPhoneActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("bindType", 0));
        assertEquals(3, next.getIntExtra("bindSoure", 0));

        // Once the phone is marked verified, the same row asks for the password instead.
        Na517Application.getInstance().getAccountInfo().getmInfoTo().isTelephoneAuthed = 1;
        AppHost.tap(activity.findViewById(R.id.testingnum_phone_rl));
        assertEquals(VertifyPhoneActivity.class.getName(), next().getComponent().getClassName());
        // The second tap starts only the password screen and nothing else.
        assertNull(next());
    }
}
