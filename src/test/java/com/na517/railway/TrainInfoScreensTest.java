/*
 * Robolectric tests of two information screens, each fed a canned MainServer answer. The stop list
 * sends the train number, and each stop's stationTag is rewritten relative to the boarding and
 * alighting stations given in the Intent. The purchase notes request the notes parameter, and its
 * '|'-separated items are shown one per line.
 */
package com.na517.railway;

import com.lanvedor.MainServer;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.lanvedor.R;
import com.na517.railway.activity.train.TrainStopInfoActivity;
import com.na517.railway.activity.train.TrainTicketMustKnowActivity;
import com.na517.railway.model.RailwayStopInfo;
import com.tools.common.BaseApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A train's stops (TrainStopInfoActivity, hcppubapi/orderquery/inletMethod) and the purchase
 * notes (TrainTicketMustKnowActivity, getUnifiedParam).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class TrainInfoScreensTest {

    private MainServer gateway;

    @Before
    public void setUp() throws Exception {
        gateway = new MainServer().start().signInRailway();
    }

    @After
    public void tearDown() throws Exception {
        gateway.stop();
    }

    /**
     * Builds one stop's JSON with fixed times and a five-minute stay. Only the name and the
     * stationTag vary.
     */
    private static String stop(String name, int tag) {
        return "{\"stationName\":\"" + name + "\",\"arrivalTime\":\"08:00\",\"setOffTime\":\"08:05\",\"stationStayTime\":5,\"stationTag\":" + tag + "}";
    }

    @Test
    public void stopsOutsideTheRideAreMarked() throws Exception {
        // Five stops. The ride boards at 北京南 and gets off at 南京南, so 天津 lies before it and 上海虹桥
        // after it.
        gateway.answer("inletMethod", "[" + stop("天津", 1) + "," + stop("北京南", 2) + "," + stop("济南西", 2) + ","
                + stop("南京南", 2) + "," + stop("上海虹桥", 3) + "]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrainStopInfoActivity.class);
        intent.putExtra("trainNumber", "G1");
        intent.putExtra("startStation", "北京南");
        intent.putExtra("terminal", "南京南");
        TrainStopInfoActivity activity = Robolectric.buildActivity(TrainStopInfoActivity.class, intent).setup().get();

        JSONObject body = JSON.parseObject(gateway.take("hcppubapi/orderquery/inletMethod").getBody().readUtf8());
        // The train number is sent as methodValue.
        assertEquals("G1", body.getString("methodValue"));
        ListView list = activity.findViewById(R.id.seattypelist_lv);
        assertEquals(5, list.getAdapter().getCount());
        // Collects the tag of each of the five adapter items in list order.
        int[] tags = new int[5];
        for (int i = 0; i < 5; i++) {
            tags[i] = ((RailwayStopInfo) list.getAdapter().getItem(i)).stationTag;
        }
        // before boarding: -1; the ride keeps the server's tags; after getting off: 0
        assertEquals("[-1, 2, 2, 2, 0]", java.util.Arrays.toString(tags));
    }

    @Test
    public void notesAreShownOneItemALine() throws Exception {
        // One parameter holding two items split by '|', expected on separate lines.
        gateway.answer("getUnifiedParam", "{\"paramList\":[\"1.请携带证件|2.提前到站\"]}");
        TrainTicketMustKnowActivity activity = Robolectric.buildActivity(TrainTicketMustKnowActivity.class).setup().get();
        JSONObject body = JSON.parseObject(gateway.take("getUnifiedParam").getBody().readUtf8());
        // The request identifies the notes with this fixed id.
        assertEquals("HCP_Android_", body.getString("id"));
        assertEquals("1.请携带证件\n2.提前到站", ((TextView) activity.findViewById(R.id.buy_ticket_must_know_tv)).getText().toString());
    }
}
