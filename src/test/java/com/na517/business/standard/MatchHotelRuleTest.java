/*
 * Checks MatchRuleCompont's hotel travel-standard path, with MainServer in place of the hotel
 * service and a TSMatchRuleResult that records what it is told. matchHotelRule sends the request
 * built by request(). The answer's guestStas decides between a plain pass through isMatchRule and
 * opening the over-standard staff list, whose back, reason and apply rows the later tests drive.
 * The last test first picks forms through selectHotelApply and then checks a request that links a
 * traveller to a form with a cost centre. Results land in the matched, violations and reasoned
 * fields, which stay null until a callback sets them.
 */
package com.na517.business.standard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.Na517Application;
import com.na517.business.standard.activity.TSViolateResonListActivity;
import com.na517.business.standard.activity.TSViolateStaffListActivity;
import com.na517.business.standard.callback.TSApplySelectResult;
import com.na517.business.standard.callback.TSMatchRuleResult;
import com.na517.business.standard.model.TSApplyInfo;
import com.na517.business.standard.model.TSHotelRuleReq;
import com.na517.business.standard.model.TSHotelStaffRequest;
import com.na517.business.standard.model.TSViolationModel;
import com.na517.costcenter.model.CCCostInfoModel;
import com.lanvedor.AppHost;
import com.lanvedor.MainServer;
import com.na517.hotel.model.AccountInfo;
import com.na517.publiccomponent.applicationForm.ApplyInfoVo;
import com.na517.lanvedor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import okhttp3.mockwebserver.RecordedRequest;

/** Jobs C "check a booking against the hotel travel standard" (api/judgeHotelStandard) and "resolve over-standard travellers". */
@RunWith(RobolectricTestRunner.class)
@Config(application = Na517Application.class)
public class MatchHotelRuleTest {

    private MainServer server;
    /**
     * Boxed so that null shows isMatchRule was never called.
     */
    private Boolean matched;
    private ArrayList<TSViolationModel> violations;
    /**
     * Set only by selectRuleReason, with the list after a reason has been applied.
     */
    private ArrayList<TSViolationModel> reasoned;

    /**
     * Only isMatchRule and selectRuleReason record anything; the other callbacks are left empty.
     */
    private final TSMatchRuleResult result = new TSMatchRuleResult() {
        @Override public void isMatchRule(boolean isMatchRule, ArrayList<TSViolationModel> list, TSMatchRuleResult callback) {
            matched = isMatchRule;
            violations = list;
        }
        @Override public void onError(String error) { }
        @Override public void onSelectOverPay(ArrayList<TSViolationModel> list) { }
        @Override public void selectRuleReason(ArrayList<TSViolationModel> list) { reasoned = list; }
        @Override public void submitApply(ArrayList<TSViolationModel> list) { }
        @Override public void reselectTrain() { }
        @Override public void onDefaultCostcenterInfos(ArrayList<CCCostInfoModel> list) { }
        @Override public void onCancel() { }
    };

    @Before
    public void setUp() throws Exception {
        server = new MainServer().start();
        // An empty AccountInfo is stored so the component has account details to read.
        AccountInfo.setAccountInfo(RuntimeEnvironment.getApplication(), new AccountInfo());
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /**
     * Builds a request for company E1 at price 520 with two travellers, S1 张三 and S2 李四, in that
     * order.
     */
    private TSHotelRuleReq request() {
        TSHotelRuleReq req = new TSHotelRuleReq();
        req.comId = "E1";
        req.price = 520;
        req.standardType = 3;
        req.staffs = new ArrayList<>();
        for (String[] s : new String[][]{{"S1", "张三"}, {"S2", "李四"}}) {
            TSHotelStaffRequest staff = new TSHotelStaffRequest();
            staff.staffId = s[0];
            staff.staffName = s[1];
            req.staffs.add(staff);
        }
        return req;
    }

    @Test
    public void overStandardGuestOpensTheStaffListWithTheConditions() throws Exception {
        // S1 is over the standard with two conditions and S2 is not.
        server.answer("api/judgeHotelStandard", "{\"guestStas\":[{\"staffId\":\"S1\",\"isOverStandard\":1,"
                + "\"violationList\":[{\"conditionName\":\"房价超标\"},{\"conditionName\":\"星级超标\"}]},"
                + "{\"staffId\":\"S2\",\"isOverStandard\":0}]}");
        MatchRuleCompont.matchHotelRule(request(), result, null, null);
        RecordedRequest sent = server.take("api/judgeHotelStandard");
        assertEquals("HOTELEXTERNALINTERACTIONSERVICE", sent.getHeader("serviceName"));
        JSONObject body = JSON.parseObject(sent.getBody().readUtf8());
        // The body holds the price as a number, so 520 is compared as a double within a small
        // tolerance.
        assertEquals(520, body.getDoubleValue("price"), 0.001);

        // One traveller over the standard makes the match false and opens the staff list.
        assertEquals(Boolean.FALSE, matched);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TSViolateStaffListActivity.class.getName(), next.getComponent().getClassName());
        ArrayList<TSViolationModel> list = (ArrayList<TSViolationModel>) next.getSerializableExtra("violationList");
        // The answer carries only staff IDs, so the names must come from the request, matched by
        // ID.
        assertEquals("张三", list.get(0).staffName);
        // The condition names are joined with a newline into one detail string.
        assertEquals("房价超标\n星级超标", list.get(0).overStandardDetail);
        assertEquals(0, list.get(1).isOverStandard);
    }

    @Test
    public void noGuestOverTheStandardPasses() throws Exception {
        // An empty guestStas passes with an empty list and starts no screen.
        server.answer("api/judgeHotelStandard", "{\"guestStas\":[]}");
        MatchRuleCompont.matchHotelRule(request(), result, null, null);
        server.take("api/judgeHotelStandard");
        assertEquals(Boolean.TRUE, matched);
        assertTrue(violations.isEmpty());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void reasonChosenOnTheStaffListGoesToEveryTraveller() throws Exception {
        // One condition with controlType 1; this test expects the staff list to show 重新选择酒店 and a
        // reason choice.
        server.answer("api/judgeHotelStandard", "{\"guestStas\":[{\"staffId\":\"S1\",\"isOverStandard\":1,"
                + "\"violationList\":[{\"conditionName\":\"房价超标\",\"controlType\":1}]},{\"staffId\":\"S2\",\"isOverStandard\":0}]}");
        MatchRuleCompont.matchHotelRule(request(), result, null, null);
        server.take("api/judgeHotelStandard");
        Intent shown = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        TSViolateStaffListActivity staffList = Robolectric.buildActivity(TSViolateStaffListActivity.class, shown).setup().get();
        assertNotNull(MainServer.findText(staffList.getWindow().getDecorView(), "重新选择酒店"));
        // Tapping back on the staff list shows a dialog instead of leaving at once.
        AppHost.tap(staffList.findViewById(R.id.layout_back));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        staffList.findViewById(R.id.tv_select_reason).performClick();
        Intent reasonScreen = shadowOf(staffList).getNextStartedActivity();
        assertEquals(TSViolateResonListActivity.class.getName(), reasonScreen.getComponent().getClassName());
        // The reason screen returns its choice as the "reason" extra.
        shadowOf(staffList).receiveResult(reasonScreen, Activity.RESULT_OK, new Intent().putExtra("reason", "会议安排"));
        // The chosen reason is set on both travellers, including S2, who is within the standard,
        // and then the staff list closes.
        assertEquals(2, reasoned.size());
        assertEquals("会议安排", reasoned.get(0).overBookingReason);
        assertEquals("会议安排", reasoned.get(1).overBookingReason);
        assertTrue(staffList.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void guestNeedingAnApplicationIsOfferedTheApplyRow() throws Exception {
        // isRelaApply 2 with a controlType 2 condition is the case where the staff list footer
        // offers 提交申请.
        server.answer("api/judgeHotelStandard", "{\"guestStas\":[{\"staffId\":\"S1\",\"isOverStandard\":1,\"isRelaApply\":2,"
                + "\"violationList\":[{\"conditionName\":\"房价超标\",\"controlType\":2}]}]}");
        MatchRuleCompont.matchHotelRule(request(), result, null, null);
        server.take("api/judgeHotelStandard");
        Intent shown = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        TSViolateStaffListActivity staffList = Robolectric.buildActivity(TSViolateStaffListActivity.class, shown).setup().get();
        AppHost.shot(staffList);
        // layOut sizes the views so that the width and isShown checks read laid-out values.
        MainServer.layOut(staffList.getWindow().getDecorView());
        android.widget.TextView apply = staffList.findViewById(R.id.tv_apply); // the footer's row, beside each guest's own
        assertTrue("提交申请".equals(apply.getText().toString()) && apply.getWidth() > 0 && apply.isShown());
        apply.performClick();
        // Tapping the apply row is expected to show a dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aSubStandardWithoutConditionsAndAnAnswerWithoutGuestsStillAnswer() throws Exception {
        // choosing forms: the hotel sub-standard carries no conditions, so nobody has a form to pick
        server.answer("Qeury_Evection_StandardInfo_New", "{\"StandardInfos\":[{\"StaffID\":\"S1\",\"SubStandardInfoList\":[{\"StandardEffectType\":3}]}]}");
        // The callback adds one entry for each SelectApplay call, so a size of 1 shows it ran once
        // even with no forms to pick.
        final ArrayList<ApplyInfoVo> picked = new ArrayList<>();
        MatchRuleCompont.selectHotelApply(request(), new TSApplySelectResult() {
            @Override public void SelectApplay(TSHotelRuleReq req, ArrayList<ApplyInfoVo> forms, ArrayList<TSApplyInfo> infos) { picked.add(null); }
            @Override public void onError(String error) { }
        });
        server.take("Qeury_Evection_StandardInfo_New");
        assertEquals(1, picked.size());

        // checking the rule: S1 has a form with a cost centre, and nobody is over the standard
        TSHotelRuleReq req = request();
        // applyId A1 links S1 to the form below through its applicationInfoID A1 and applicantID
        // S1.
        req.staffs.get(0).applyId = "A1";
        ApplyInfoVo form = new ApplyInfoVo();
        form.applicantID = "S1";
        form.applicationInfoID = "A1";
        form.costCenterID = "C1";
        form.costCenterName = "研发";
        form.costCenterNo = "001";
        form.costCenterType = "1";
        ArrayList<ApplyInfoVo> forms = new ArrayList<>();
        forms.add(form);
        // An empty object has no guestStas at all, and the check is still expected to pass.
        server.answer("api/judgeHotelStandard", "{}");
        // The forms and an empty apply-info list are passed with the request, so the cost-centre
        // path runs alongside the rule check.
        MatchRuleCompont.matchHotelRule(req, result, forms, new ArrayList<TSApplyInfo>());
        server.take("api/judgeHotelStandard");
        assertEquals(Boolean.TRUE, matched);
    }
}
