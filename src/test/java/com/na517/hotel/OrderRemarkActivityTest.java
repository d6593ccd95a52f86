/*
 * Drives the remark screen through Robolectric. Each test fills the static remark map on
 * HotelCreateOrderActivity, builds OrderRemarkActivity with setup(), acts on its list and text
 * box, and then reads the result intent or the latest toast. The first test checks that a pick in
 * a group drops the earlier pick and that the typed remark and the change flag come back. The
 * second checks that a 200-character remark brings no toast.
 */
package com.na517.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.lanvedor.Na517Application;
import com.na517.hotel.activity.HotelCreateOrderActivity;
import com.na517.hotel.activity.OrderRemarkActivity;
import com.na517.lanvedor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/** Job C "add order remarks": one choice per remark group, plus free text, back to the booking form. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Na517Application.class)
public class OrderRemarkActivityTest {

    @Test
    public void choiceInAGroupReplacesTheEarlierOneAndTextGoesBack() {
        // remarkDatas is static, so unless it is cleared here it keeps entries from earlier tests
        // in the same process.
        HotelCreateOrderActivity.remarkDatas.clear();
        HotelCreateOrderActivity.remarkDatas.put("床型", new ArrayList<>(Arrays.asList("大床", "双床")));
        HotelCreateOrderActivity.remarkDatas.put("楼层", new ArrayList<>(Arrays.asList("高楼层", "低楼层")));
        // Index 0 arrives through the select_list extra as the pick already made. The expected
        // result below no longer holds 0, which is the replacement the test name describes.
        ArrayList<Integer> chosen = new ArrayList<>(Arrays.asList(0));
        OrderRemarkActivity activity = Robolectric.buildActivity(OrderRemarkActivity.class,
                new Intent().putExtra("select_list", chosen)).setup().get();

        ExpandableListView list = activity.findViewById(R.id.remark_list);
        // Flat positions in an ExpandableListView count the group header rows too, so 2 and 4 land
        // on these children only while both groups are expanded.
        list.performItemClick(null, 2, 0);  // 床型 / 双床
        list.performItemClick(null, 4, 0);  // 楼层 / 高楼层
        ((EditText) activity.findViewById(R.id.remark_input_content)).setText("靠近电梯");
        activity.rightBtnClick();

        Intent result = shadowOf(activity).getResultIntent();
        // The default false makes this pass only if the extra is really set.
        assertEquals(true, result.getBooleanExtra("hasResultChange", false));
        // The result holds exactly two entries, one per group, and the incoming 0 is gone.
        assertEquals(Arrays.asList(1, 1 << 20), result.getSerializableExtra("select_list"));
        assertEquals("靠近电梯", result.getStringExtra("personalRemarkContent"));
    }

    @Test
    public void remarkUnderTheLimitBringsNoLimitWarning() {
        HotelCreateOrderActivity.remarkDatas.clear();
        OrderRemarkActivity activity = Robolectric.buildActivity(OrderRemarkActivity.class).setup().get();
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 200; i++) {
            text.append('住');
        }
        ((EditText) activity.findViewById(R.id.remark_input_content)).setText(text);
        // Robolectric resets its toast record for each test, so null means no toast at all was
        // shown since setup, not just no warning text.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
