/*
 * Tests the hotel photo list without a server. It is opened with two photo groups passed as an
 * extra, five pictures in all. The category bar shows a total chip and one chip per group with its
 * count. Picking a group's chip narrows the grid to that group. Tapping a picture opens the
 * full-screen pager with only that group and the picture's index within it. The pager is then
 * built from the same intent and closed through its back control.
 */
package com.na517.hotel;

import com.lanvedor.AppHost;
import com.lanvedor.MainServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lanvedor.Na517Application;
import com.na517.hotel.activity.HotelImageDetailsActivity;
import com.na517.hotel.activity.HotelImageListActivity;
import com.na517.hotel.data.bean.MPictureInfo;
import com.na517.hotel.model.HotelImage;
import com.na517.lanvedor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/** Job B "browse hotel photos": grouped grid, a category key narrows it, a tap opens the full-screen pager. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Na517Application.class)
public class HotelImageListActivityTest {

    /**
     * Builds a group of count pictures whose large and normal URLs are the same, named from the
     * group and index so each picture is distinct.
     */
    private static HotelImage group(String name, int count) {
        HotelImage group = new HotelImage();
        group.headerText = name;
        group.pictureInfos = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            MPictureInfo picture = new MPictureInfo();
            picture.picRUrl = "http://img.test/" + name + i + ".jpg";
            picture.picUrl = picture.picRUrl;
            group.pictureInfos.add(picture);
        }
        return group;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void categoryKeyNarrowsTheGridAndATapOpensThatPicture() throws Exception {
        ArrayList<HotelImage> groups = new ArrayList<>();
        groups.add(group("外观", 2));
        groups.add(group("客房", 3));
        Activity activity = Robolectric.buildActivity(HotelImageListActivity.class,
                new Intent().putExtra("pics_key", groups)).setup().get();
        View keys = activity.findViewById(R.id.fkv_more_select);
        View grid = MainServer.layOut(activity.findViewById(R.id.rv_hotel_image_list));
        // The 全部 chip carries the total, 2 + 3 = 5.
        assertEquals("全部 5", MainServer.findText(keys, "全部").getText().toString());
        assertEquals("外观", MainServer.findText(grid, "外观").getText().toString());

        // Chips are labelled with the group name and its count, so the 客房 group of three reads 客房
        // 3.
        MainServer.findText(keys, "客房 3").performClick();
        MainServer.layOut(grid);
        assertNull(MainServer.findText(grid, "外观"));
        ((android.view.ViewGroup) grid).getChildAt(2).findViewById(R.id.iv_hotel_image).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HotelImageDetailsActivity.class.getName(), next.getComponent().getClassName());
        List<HotelImage> shown = (List<HotelImage>) next.getSerializableExtra("pic_url");
        // Only the tapped group is passed to the pager, not both groups.
        assertEquals(1, shown.size());
        assertEquals("客房", shown.get(0).headerText);
        assertEquals(1, next.getIntExtra("pic_position", -1));

        // the pager: its back control shows its picture and closes the viewer
        Activity pager = Robolectric.buildActivity(HotelImageDetailsActivity.class, next).setup().get();
        AppHost.shot(pager);
        // The back control must finish the pager activity itself.
        AppHost.tap(pager.findViewById(R.id.iv_back));
        assertTrue(pager.isFinishing());
    }
}
