/*
 * Lists two orders, O1 with OrderStatus 2 and O2 with OrderStatus 5, then finds each order's row
 * from its hotel name and compares their share buttons. The companyNo E1 stored in setUp reaches
 * the share screen's parameters together with the order's KeyID.
 */
package com.na517.hotel;

import com.lanvedor.AppHost;
import com.lanvedor.MainServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.lanvedor.Na517Application;
import com.na517.hotel.activity.HotelOrderListActivity;
import com.na517.hotel.model.AccountInfo;
import com.na517.lanvedor.R;
import com.tools.common.widget.DropDownListView;
import com.tools.share.activity.BusinessShareOrderActivity;
import com.tools.share.model.InQueryOrderShareParam;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job D "act on an order" (share): only a confirmed order offers sharing, which opens the share screen with the hotel template. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Na517Application.class)
public class HotelOrderShareTest {

    private MainServer server;

    @Before
    public void setUp() throws Exception {
        server = new MainServer().start();
        AccountInfo account = new AccountInfo();
        account.companyNo = "E1";
        account.staffId = "S1";
        AccountInfo.setAccountInfo(RuntimeEnvironment.getApplication(), account);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void confirmedOrderIsSharedFromTheList() throws Exception {
        server.answer("api/queryOrderList", "[{\"KeyID\":\"O1\",\"HotelName\":\"如家酒店\",\"CheckInDate\":\"2026-12-20\","
                + "\"CheckOutDate\":\"2026-12-21\",\"OrderStatus\":2,\"RefundStatus\":0},{\"KeyID\":\"O2\",\"HotelName\":\"汉庭酒店\","
                + "\"CheckInDate\":\"2026-12-22\",\"CheckOutDate\":\"2026-12-23\",\"OrderStatus\":5,\"RefundStatus\":0}]");
        Activity activity = Robolectric.buildActivity(HotelOrderListActivity.class,
                new Intent().putExtra("business_tag", true)).setup().get();
        server.take("api/queryOrderList");
        DropDownListView dropDown = activity.findViewById(R.id.dlv_hotel_order_list);
        ListView list = dropDown.getListView();
        // Idling the main looper lets the list bind its rows before they are searched by text.
        shadowOf(Looper.getMainLooper()).idle();
        // Both walks start at the hotel-name text's parent and climb one level at a time in step
        // until the O2 ancestor holds tv_share_order. This needs both rows to nest their names at
        // the same depth.
        View unpaid = (View) MainServer.findText(list, "如家酒店").getParent();
        View confirmed = (View) MainServer.findText(list, "汉庭酒店").getParent();
        while (confirmed.findViewById(R.id.tv_share_order) == null) {
            unpaid = (View) unpaid.getParent();
            confirmed = (View) confirmed.getParent();
        }
        // The O1 row keeps the button but hides it with GONE.
        assertEquals(View.GONE, unpaid.findViewById(R.id.tv_share_order).getVisibility());
        AppHost.tap(confirmed.findViewById(R.id.tv_share_order));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BusinessShareOrderActivity.class.getName(), next.getComponent().getClassName());
        // The share screen gets an InQueryOrderShareParam under EXTRA_PARAM: dataId is the order's
        // KeyID, companyNO comes from the stored account, and templateId is the fixed hotel
        // template.
        InQueryOrderShareParam param = (InQueryOrderShareParam) next.getSerializableExtra(BusinessShareOrderActivity.EXTRA_PARAM);
        assertEquals("O2", param.dataId);
        assertEquals("E1", param.companyNO);
        assertEquals("YH_CLXT_DDFX_JD_YWC_LINK", param.templateId);
    }
}
