/*
 * Robolectric tests of two options on the booking form. One is the binding prompt that takes the
 * place of booking when train_book_type_limit is 1; the other is picking trip insurance through
 * InsuranceListActivity and reading the count back. Every test gets a fresh signed-in MainServer
 * and an SPUtils over the application, and preferences are written before open() starts the form.
 * open() fills the form with one fixed train, one fixed seat and an empty TSRuleRequest, then
 * settles MainServer so work started during setup is done before the test inspects the screen.
 * Result-returning screens are driven by fetching the started intent and feeding a result back
 * with receiveResult.
 */
package com.na517.railway;

import com.lanvedor.AppHost;
import com.lanvedor.MainServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.na517.business.standard.model.TSRuleRequest;
import com.na517.flight.data.res.InsuranceProductInfo;
import com.na517.lanvedor.R;
import com.na517.railway.activity.train.InsuranceListActivity;
import com.na517.railway.activity.train.LoginTrainAccountActivity;
import com.na517.railway.activity.train.TrainTicketCreateOrderActivity;
import com.na517.railway.business.response.model.train.RailwayTrip;
import com.na517.railway.business.response.model.train.SeatType;
import com.na517.selectpassenger.model.FrequentPassenger;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Booking options on TrainTicketCreateOrderActivity: the forced 12306 binding when the company
 * allows booking only with an own 12306 account (train_book_type_limit 1), and choosing trip
 * insurance (InsuranceListActivity, Insurance_Qeury).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class TrainCreateOrderOptionsTest {

    /**
     * A new server for each test, stopped in tearDown.
     */
    private MainServer gateway;
    /**
     * Writes the preferences that each test sets before calling open().
     */
    private SPUtils sp;

    @Before
    public void setUp() throws Exception {
        gateway = new MainServer().start().signInRailway();
        sp = new SPUtils(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        gateway.stop();
    }

    /**
     * Builds the form from the cabininfo train, the SeatInfo second-class seat and an empty
     * TSRuleRequest.
     */
    private static TrainTicketCreateOrderActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrainTicketCreateOrderActivity.class);
        intent.putExtra("cabininfo", JSON.parseObject("{\"trainNumber\":\"G1\",\"startStation\":\"北京南\",\"stopStation\":\"上海虹桥\","
                + "\"depTime\":\"08:00\",\"arrTime\":\"13:00\",\"trainDetail\":{\"depDate\":\"2030-01-01\",\"arrDate\":\"2030-01-01\"}}", RailwayTrip.class));
        intent.putExtra("SeatInfo", JSON.parseObject("{\"seatType\":3,\"seatTypeName\":\"二等座\",\"seatPrice\":553,\"seatTypeLeftTickets\":30}", SeatType.class));
        intent.putExtra("TSRuleRequest", new TSRuleRequest());
        TrainTicketCreateOrderActivity activity = Robolectric.buildActivity(TrainTicketCreateOrderActivity.class, intent).setup().get();
        // Runs after setup so that requests fired during creation have been answered and applied
        // before the caller asserts.
        MainServer.settle();
        return activity;
    }

    @Test
    public void ownAccountOnlyCompanyForcesBindingBeforeBooking() throws Exception {
        // Both preferences are written before open(), so they are already stored when the form is
        // created.
        sp.setValue("TrainBusinessPersonalTag", 1);
        sp.setValue("train_book_type_limit", 1);
        TrainTicketCreateOrderActivity activity = open();
        AppHost.tap(activity.findViewById(R.id.ll_select_passenger));
        // The passenger picker is started for a result. Passing its own intent back to
        // receiveResult lets the form match the result to the request it made.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        CommonPassenger p = new CommonPassenger();
        p.PassengerName = "李四";
        p.PassengerIdType = "身份证";
        p.PassengerIdNumber = "110101199001011237";
        p.passenger = new FrequentPassenger();
        p.passenger.PassengerNameCh = "李四";
        p.passenger.passengerCertNum = "110101199001011237";
        // A one-passenger list returned under SelectPassenger, with both the top-level and the
        // nested traveller fields filled.
        ArrayList<CommonPassenger> chosen = new ArrayList<>();
        chosen.add(p);
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("SelectPassenger", chosen));
        ((EditText) activity.findViewById(R.id.create_order_edit_name)).setText("张三");
        ((EditText) activity.findViewById(R.id.create_order_edit_tel)).setText("13900000000");
        // With the contact name and phone filled in, confirm gets as far as the booking-type
        // check.
        AppHost.tap(activity.findViewById(R.id.ly_confirm));

        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.tv_flight_confirm_dialog_content);
        assertEquals(activity.getString(R.string.tip_close_agent_book_train), content.getText().toString());
        // Accepting the dialog opens the account login screen. The form never sends addOrderNew,
        // so no order is created first.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_flight_confirm_dialog_positive_button).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginTrainAccountActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(gateway.sees("addOrderNew"));
    }

    @Test
    public void chosenInsuranceIsReturnedAndCounted() throws Exception {
        sp.setValue("TrainBusinessPersonalTag", 1);
        // Two products with sale fees of 20 and 30. Only their IDs and the final count are
        // checked.
        gateway.answer("Insurance_Qeury", "{\"ProductInfoList\":["
                + "{\"ProductID\":\"P1\",\"ProductName\":\"意外险\",\"ProductPremiumLimitList\":[{\"SaleFee\":20}]},"
                + "{\"ProductID\":\"P2\",\"ProductName\":\"延误险\",\"ProductPremiumLimitList\":[{\"SaleFee\":30}]}]}");
        TrainTicketCreateOrderActivity activity = open();
        TextView fee = activity.findViewById(R.id.tv_insurance_fee);
        // The label before any insurance is chosen.
        assertEquals("选择行程保险", fee.getText().toString());

        AppHost.tap(activity.findViewById(R.id.ll_insurance));
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(InsuranceListActivity.class.getName(), picker.intent.getComponent().getClassName());
        // The list is built from the exact intent the form sent, so it starts with the same
        // extras.
        InsuranceListActivity list = Robolectric.buildActivity(InsuranceListActivity.class, picker.intent).setup().get();
        MainServer.settle();
        ListView products = list.findViewById(R.id.seattypelist_lv);
        // Three clicks toggle the rows: 0 on, then 1 on, then 0 off again. Only row 1 (P2) stays
        // chosen.
        products.performItemClick(null, 0, 0);
        products.performItemClick(null, 1, 1);
        products.performItemClick(null, 0, 0);
        // The right-hand title button confirms the choice and sets the result intent read below.
        list.rightBtnClick();

        Intent result = shadowOf(list).getResultIntent();
        List<InsuranceProductInfo> chosen = (List<InsuranceProductInfo>) result.getSerializableExtra("insuranceLists");
        assertEquals(1, chosen.size());
        assertEquals("P2", chosen.get(0).ProductID);
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, result);
        // One product chosen is shown as one per person.
        assertEquals("1 份/人", fee.getText().toString());
    }
}
