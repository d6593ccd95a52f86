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
                + "\"depttime\":\"2026-12-20 08:00:00\",\"arrtime\":\"2026-12-20 10:10:00\"}],\"mTicketInfoBos\":[{\"ticketno\":\"999-1\",\"username\":\"张三\"}],"
                + "\"mInsuranceInfos\":[]}");
        Activity web = Robolectric.buildActivity(Activity.class).setup().get();
        new MessageJsInterface(web, null).getInfo("flightTicketDetail", "{\"FlightOrderId\":\"F1\"}");
        Intent open = shadowOf(web).getNextStartedActivity();
        Activity detail = Robolectric.buildActivity(FlightOrderDetailActivity.class, open).setup().get();
        server.take("QueryTicketDetail");
        AppHost.shot(detail);
        assertEquals("张三", ((TextView) detail.findViewById(R.id.contacter_name)).getText().toString());
        detail.findViewById(R.id.apply_refund).performClick();
        server.answer("QueryRefundReason", "{\"refundList\":[{\"key\":\"999-1\",\"value\":1}],\"mRefundApplyReasons\":["
                + "{\"ReasonID\":\"R1\",\"refundReasonText\":\"行程改变\",\"refundType\":\"1\"},"
                + "{\"ReasonID\":\"R2\",\"refundReasonText\":\"航班取消\",\"refundType\":\"2\",\"needRemark\":true}]}");
        Activity apply = Robolectric.buildActivity(RApplyRefundActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        server.take("QueryRefundReason");
        AppHost.shot(apply);
        assertEquals("北京—上海", ((TextView) apply.findViewById(R.id.tv_dep_arr_city)).getText().toString());

        // the second reason and a remark: the form scrolls to each where it shows
        AppHost.tap(apply, "选择退票理由");
        AppHost.tap(apply, "航班取消");
        MainServer.settle(); // the list's click comes after its pressed state
        android.widget.EditText remark = apply.findViewById(R.id.edt_remark);
        AppHost.tap(remark);
        remark.setText("航班取消，改乘高铁");
        AppHost.shot(apply);
        server.answer("RefundTicketApply", "{\"issuccess\":true}");
        AppHost.tap(apply, "提交申请");
        AppHost.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.tv_flight_confirm_dialog_positive_button));
        com.alibaba.fastjson.JSONObject sent = com.alibaba.fastjson.JSON.parseObject(server.take("RefundTicketApply").getBody().readUtf8());
        assertEquals("R2", sent.getString("ApplyRefundReasonID"));
        assertEquals("航班取消，改乘高铁", sent.getString("ReasonRemarkInfo"));
        assertEquals("[\"999-1\"]", sent.getJSONArray("TicketNo").toJSONString());
        assertEquals(com.lanvedor.activity.flight.RApplyRefundSuccessActivity.class.getName(),
                shadowOf(apply).getNextStartedActivity().getComponent().getClassName());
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
        AppHost.shot(detail); // the sheet on its own white ground over the page
        AppHost.tap(MainServer.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "企业支付"));
        MainServer.settle(); // the list's click comes after its pressed state
        server.take("ChangeOrderPay");
        Intent open = shadowOf(detail).getNextStartedActivity();
        assertEquals(ContactWitchCorporateActivity.class.getName(), open.getComponent().getClassName());
        Activity pay = Robolectric.buildActivity(ContactWitchCorporateActivity.class, open).setup().get();
        AppHost.shot(pay);
        assertEquals(300.0, open.getExtras().getSerializable("OrderMoney"));
    }
}
