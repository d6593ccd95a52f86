package com.lanvedor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lanvedor.activity.flight.ContactWitchCorporateActivity;
import com.lanvedor.activity.flight.FlightOrderDetailActivity;
import com.lanvedor.activity.flight.REndorseDetailActivity;
import com.lanvedor.activity.flight.RApplyRefundActivity;
import com.lanvedor.activity.flight.TripFlightListActivity;
import com.lanvedor.activity.flight.TripFlightSearchActivity;
import com.lanvedor.activity.message.MessageJsInterface;
import com.na517.lanvedor.R;
import com.na517.publiccomponent.fileCompont.data.FileHandleManage;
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
import org.robolectric.shadows.ShadowDialog;

/** The legacy flight screens (switch flightType on): search to list, and the message centre's order detail. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Na517Application.class)
public class LegacyFlightTest {

    private MainServer server;

    @Before
    public void setUp() throws Exception {
        server = new MainServer().start();
        MainServer.loggedIn();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void searchOpensTheFlightList() throws Exception {
        FileHandleManage.getInstance().parseLocalFiles();
        new SPUtils(RuntimeEnvironment.getApplication()).setValue("departcity", "上海");
        Activity search = Robolectric.buildActivity(TripFlightSearchActivity.class).setup().get();
        TextView button = search.findViewById(R.id.searchBtn);
        assertEquals("搜索", button.getText().toString());
        AppHost.shot(search);
        button.performClick();
        Intent open = shadowOf(search).getNextStartedActivity();
        Activity list = Robolectric.buildActivity(TripFlightListActivity.class, open).setup().get();
        AppHost.shot(list);
        assertEquals("网络请求失败，请稍后重试", ((TextView) list.findViewById(R.id.no_data_tip)).getText().toString());
        assertEquals(View.VISIBLE, list.findViewById(R.id.no_data_layout).getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void messageCentreOrderDetailOpensTheRefundForm() throws Exception {
        server.answer("QueryTicketDetail", "{\"mOrderInfoBo\":{\"orderid\":\"F1\",\"orderdisplayid\":10,\"linkman\":\"张三\","
                + "\"linkphone\":\"13800000000\"},\"mVoyageInfoBos\":[{\"flightno\":\"CA1501\",\"deptcitych\":\"北京\",\"arrcitych\":\"上海\","
                + "\"depttime\":\"2026-12-20 08:00:00\",\"arrtime\":\"2026-12-20 10:10:00\"}],\"mTicketInfoBos\":[{}],\"mInsuranceInfos\":[]}");
        Activity web = Robolectric.buildActivity(Activity.class).setup().get();
        new MessageJsInterface(web, null).getInfo("flightTicketDetail", "{\"FlightOrderId\":\"F1\"}");
        Intent open = shadowOf(web).getNextStartedActivity();
        Activity detail = Robolectric.buildActivity(FlightOrderDetailActivity.class, open).setup().get();
        server.take("QueryTicketDetail");
        AppHost.shot(detail);
        assertEquals("张三", ((TextView) detail.findViewById(R.id.contacter_name)).getText().toString());
        detail.findViewById(R.id.apply_refund).performClick();
        Activity apply = Robolectric.buildActivity(RApplyRefundActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        AppHost.shot(apply);
        assertEquals("北京—上海", ((TextView) apply.findViewById(R.id.tv_dep_arr_city)).getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void changeCompanyPayOpensTheCompanyPayScreenWithTheFee() throws Exception {
        server.answer("QueryChangeTicketDetail", "{\"ClearingParam\":{\"companyClearingType\":1},\"Order\":{\"OrderId\":\"G1\","
                + "\"OrderStatus\":2,\"ChangeTickFee\":300},\"Tickets\":[],\"Voyages\":[]}");
        server.answer("ChangeOrderPay", "{\"PayResult\":true,\"OrderID\":\"G1\"}");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), REndorseDetailActivity.class).putExtra("orderid", "G1");
        Activity detail = Robolectric.buildActivity(REndorseDetailActivity.class, start).setup().get(); // as the schedule page opens it
        server.take("QueryChangeTicketDetail");
        AppHost.shot(detail);
        AppHost.tap(detail.findViewById(R.id.tv_gopay));
        ((android.widget.ListView) ShadowDialog.getLatestDialog().findViewById(com.na517.car.R.id.lv_dialog_listselect))
                .performItemClick(null, 0, 0); // 企业支付
        server.take("ChangeOrderPay");
        Intent open = shadowOf(detail).getNextStartedActivity();
        assertEquals(ContactWitchCorporateActivity.class.getName(), open.getComponent().getClassName());
        Activity pay = Robolectric.buildActivity(ContactWitchCorporateActivity.class, open).setup().get();
        AppHost.shot(pay);
        assertEquals(300.0, open.getExtras().getSerializable("OrderMoney"));
    }
}
