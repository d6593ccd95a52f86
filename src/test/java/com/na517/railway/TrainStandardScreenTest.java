/*
 * Checks that the train-standard screen asks for the signed-in account's standards and spreads the
 * reply over its two cards. setUp starts the gateway, signs in for railway and installs an account
 * with company C1 and pay staff S1. The test scripts the reply before building the activity, reads
 * the request the activity sent, then reads rows from each card's list.
 */
package com.na517.railway;

import com.lanvedor.MainServer;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.railway.RailwayStandardActivity;
import com.lanvedor.model.AccountInfo;
import com.lanvedor.model.StandardItemShowInfo;
import com.na517.lanvedor.R;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * View my train standard: RailwayStandardActivity hosting TrainStandardFragment2
 * (hcppubapi/standard/getTrainStandShowInfo); booking rules go to the first card, refund rules
 * (condition type 600 and above) to the refund card, and a seat rule hidden by a train-type
 * limit of the same group is left out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Na517Application.class)
public class TrainStandardScreenTest {

    private MainServer gateway;

    @Before
    public void setUp() throws Exception {
        gateway = new MainServer().start().signInRailway();
        // The screen's request takes companyID and bookPersonStaffNum from this account, so these
        // are the C1 and S1 the test expects in the body.
        AccountInfo account = new AccountInfo();
        account.setCompanyID("C1");
        account.setmStaffIDForPay("S1");
        account.setEntAndTmcShortInfo(new EntAndTmcShortInfo());
        Na517Application.getInstance().setAccountInfo(account);
    }

    @After
    public void tearDown() throws Exception {
        gateway.stop();
    }

    /**
     * Joins one condition object as JSON text; values go in unescaped, so they must hold no quotes
     * or backslashes.
     */
    private static String condition(int type, String name, String limit, String control) {
        return "{\"conditionType\":" + type + ",\"conditionTypeName\":\"" + name + "\",\"conditionName\":\"" + limit
                + "\",\"controlTypeName\":\"" + control + "\"}";
    }

    /**
     * Returns the row's name and limit plus the list's total count, so one string checks both the
     * text and that no other rows were added; a card with one rule at position 0 gives
     * name:limit:1.
     */
    private static String row(View card, int position) {
        ListView list = card.findViewById(R.id.lv_standard_list);
        StandardItemShowInfo item = (StandardItemShowInfo) list.getAdapter().getItem(position);
        return item.name + ":" + item.limit + ":" + list.getAdapter().getCount();
    }

    @Test
    public void bookingAndRefundRulesAreShownOnTheirCards() throws Exception {
        // The reply is queued before the activity is built; it holds a 400 train-type limit, an 11
        // seat rule for the same 高铁 kind and a 601 refund rule.
        gateway.answer("getTrainStandShowInfo", "{\"standardInfos\":[{\"travelSceneName\":\"普通出差\",\"standardTitle\":\"员工差标\","
                + "\"subStandardInfoList\":[{\"standardType\":2,\"subStandardConditionList\":["
                + condition(400, "高铁", "二等座", "超标需审批") + "," + condition(11, "高铁席别", "一等座", "") + ","
                + condition(601, "动车退票", "不限制", "禁止") + "]}]}]}");
        RailwayStandardActivity activity = Robolectric.buildActivity(RailwayStandardActivity.class).setup().get();
        // take hands back the recorded request for that path; its body is parsed to check which
        // account fields were sent.
        JSONObject body = JSON.parseObject(gateway.take("hcppubapi/standard/getTrainStandShowInfo").getBody().readUtf8());
        assertEquals("C1", body.getString("companyID"));
        assertEquals("S1", body.getString("bookPersonStaffNum"));

        View origin = activity.findViewById(R.id.origin_standard_card);
        View refund = activity.findViewById(R.id.refund_standard_card);
        // The 400 rule shows its limit and control joined by a full-width comma, and the count of
        // 1 shows the seat rule 11 left out; the refund row shows its limit only, without 禁止.
        assertEquals("高铁:二等座，超标需审批:1", row(origin, 0));
        assertEquals(View.VISIBLE, refund.getVisibility());
        assertEquals("动车退票:不限制:1", row(refund, 0));
    }
}
