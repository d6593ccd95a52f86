/*
 * Runs the ticket-change flow end to end under Robolectric against a local stub gateway. A plain
 * detail activity calls REndorseActivity.entryEndorse with a parsed order, and the intent it
 * starts is used to build the change screen. The test checks a passenger, picks a reason, types
 * its remark and returns a calendar result. It then follows each started intent through the flight
 * list, cabin choice and apply screens, registering each endpoint's canned reply before building
 * the screen that calls it. A fresh gateway is started before each test and stopped after it.
 */
package com.na517.flight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.lanvedor.AppHost;
import com.lanvedor.MainServer;
import com.na517.flight.activity.RApplyEndorseActivity;
import com.na517.flight.activity.RApplyEndorseResultActivity;
import com.na517.flight.activity.REndorseActivity;
import com.na517.flight.activity.REndorseFlightListActivity;
import com.na517.flight.activity.REndorseFlightSelectCabinActivity;
import com.na517.flight.common.calendar.CalendarActivity;
import com.na517.flight.data.req.EndorseAndRuleReq;
import com.na517.flight.data.res.OrderDetailNewBean;
import com.tools.common.BaseApplication;
import com.tools.common.activity.ParentActivity;
import com.tools.common.model.EnterCalendarParam;
import com.tools.common.util.SPUtils;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Change of a ticketed order (detail "改签" -> REndorseActivity.entryEndorse): with an endorsable
 * ticket and a reason chosen, the picked date leads to the new flights of the change.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class FlightChangeTest {

    /**
     * Minimal order for entryEndorse. Its ticket number 999-1 is the same key the reason answer
     * lists with value 1, and its order id F1001 is what the SPUtils check after the calendar step
     * looks for.
     */
    private static final String ORDER = "{\"OrderInfoBo\":{\"orderid\":\"F1001\",\"OrderType\":2,\"LinkMan\":\"张三\"},"
            + "\"VoyageInfoBos\":[{\"flightno\":\"CA1501\",\"deptcitych\":\"上海\",\"arrcitych\":\"北京\","
            + "\"depttime\":\"2026-12-20 08:00:00\",\"arrtime\":\"2026-12-20 10:10:00\"}],"
            + "\"TicketInfoBos\":[{\"TicketNo\":\"999-1\",\"UserName\":\"张三\"}],\"InsuranceInfoBos\":[]}";

    /**
     * Stub gateway: answer(path, body) registers a canned reply, and take(path) yields the request
     * made to that path so its body can be read.
     */
    private MainServer gateway;

    @Before
    public void setUp() throws Exception {
        gateway = new MainServer().start();
    }

    @After
    public void tearDown() throws Exception {
        gateway.stop();
    }

    /** The screen's own view of that id, not one inside a list row (the row layout reuses ids). */
    private static View find(View view, int id) {
        // Depth-first search in child order that returns the first match, or null if no view in
        // the tree has the id.
        if (view.getId() == id) {
            return view;
        }
        // AdapterView children are skipped, so a list row that reuses an id cannot shadow the
        // screen's own view of that id.
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anEndorsableTicketAndAReasonLeadToTheFlightsOfThePickedDay() throws Exception {
        // Registered before the change screen is built, because the screen's reason request is
        // taken right after setup.
        gateway.answer("/QueryChangeReason", "{\"EndorseEnableLists\":[{\"Key\":\"999-1\",\"value\":1}],"
                + "\"ReasonList\":[{\"ChangeReasonText\":\"行程变更\",\"KeyID\":\"C1\",\"NeedRemark\":true}]}");
        ParentActivity detail = Robolectric.buildActivity(ParentActivity.class).setup().get();
        // entryEndorse only records a started intent on the detail activity; Robolectric does not
        // launch it, so the next line builds REndorseActivity from that intent.
        REndorseActivity.entryEndorse(detail, JSON.parseObject(ORDER, OrderDetailNewBean.class), new EndorseAndRuleReq());
        Activity screen = Robolectric.buildActivity(REndorseActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        gateway.take("/QueryChangeReason");
        View root = screen.getWindow().getDecorView();
        ListView reasons = (ListView) find(root, com.na517.R.id.slv_endorse_reason_list);
        ListView passengers = (ListView) find(root, com.na517.R.id.slv_passengers_list);

        ((CheckBox) passengers.getAdapter().getView(0, null, passengers).findViewById(com.na517.R.id.iv_checked)).setChecked(true);
        // The reason list is opened first so that the item click on the next line lands on a shown
        // list.
        AppHost.tap(find(root, com.na517.R.id.tv_select_endorse_reason)); // 选择改签原因 opens the reasons
        // Position 0 is the only reason in the answer, and it has NeedRemark true, which is why a
        // remark is typed next.
        reasons.performItemClick(null, 0, 0);
        AppHost.tap(find(root, com.na517.R.id.et_remark_content)); // the reason asks for a remark, with no tip of its own
        ((EditText) find(root, com.na517.R.id.et_remark_content)).setText("会议改期");
        AppHost.shot(screen);
        // Choosing the date must start CalendarActivity, which the assertion below checks by class
        // name.
        AppHost.tap(find(root, com.na517.R.id.tv_select_endorse_date));
        Intent calendar = shadowOf(screen).getNextStartedActivity();
        assertEquals(CalendarActivity.class.getName(), calendar.getComponent().getClassName());

        // Feeding back RESULT_OK with an empty EnterCalendarParam under ReturnDate is enough to
        // make the screen start the flight list.
        shadowOf(screen).receiveResult(calendar, Activity.RESULT_OK, new Intent().putExtra("ReturnDate", new EnterCalendarParam()));
        Intent flights = shadowOf(screen).getNextStartedActivity();
        assertEquals(REndorseFlightListActivity.class.getName(), flights.getComponent().getClassName());
        // The order is stored in shared preferences under ORDER_RENDOR_INFO before the list opens,
        // so the stored text must contain F1001.
        assertTrue(String.valueOf(SPUtils.get(screen, REndorseActivity.ORDER_RENDOR_INFO, "")).contains("F1001"));

        // One flight object serves as both the flight-list answer and the cabin answer.
        String flight = "{\"FlightNo\":\"CA1519\",\"CarrierCH\":\"国航\",\"TakeOffTime\":\"2026-12-21 09:00:00\","
                + "\"ArriveTime\":\"2026-12-21 11:10:00\",\"FromCityCH\":\"上海\",\"ArrCityCH\":\"北京\",\"NewCabinMsg\":\"经济舱\",\"HighPrice\":\"880\"}";
        // All four later endpoints are answered up front, because each of the following screens
        // sends its request during setup or on a tap.
        gateway.answer("/QueryChangeFlight", "{\"Result\":[" + flight + "]}").answer("/Query_SeatClass", "{\"Result\":[" + flight + "]}")
                .answer("/Judge_Change_Standard", "{\"isOpen\":0,\"state\":0}").answer("/ChangeTicketApply", "{\"IsSuccess\":true}");
        Activity list = Robolectric.buildActivity(REndorseFlightListActivity.class, flights).setup().get();
        gateway.take("/QueryChangeFlight");
        // The row is matched by its exact rendered text, so any change to the row's text format
        // breaks this lookup.
        AppHost.tap(list, "国航CA1519  |  null(null)");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // a list row takes its tap once its pressed state ends
        // The tapped row's started intent builds the cabin screen.
        Activity cabins = Robolectric.buildActivity(REndorseFlightSelectCabinActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        gateway.take("/Query_SeatClass");
        AppHost.tap(cabins, "选择");
        // Tapping 选择 must send the change-standard check before the apply screen is started.
        gateway.take("/Judge_Change_Standard");
        Activity apply = Robolectric.buildActivity(RApplyEndorseActivity.class, shadowOf(cabins).getNextStartedActivity()).setup().get();
        AppHost.shot(apply);
        AppHost.tap(apply, "申请改签");
        // The body of the apply request is read as UTF-8 text.
        String sent = gateway.take("/ChangeTicketApply").getBody().readUtf8();
        // The apply request must carry both the new flight number CA1519 and the remark typed on
        // the change screen.
        assertTrue(sent.contains("CA1519") && sent.contains("会议改期"));
        assertEquals(RApplyEndorseResultActivity.class.getName(), shadowOf(apply).getNextStartedActivity().getComponent().getClassName());
    }
}
