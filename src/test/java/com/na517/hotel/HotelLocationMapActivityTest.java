/*
 * Launches HotelLocationMapActivity with a one-hotel list extra. One test sets a fake user
 * location through the AMapLocationClient.PROPERTY_LOCATION system property, presses the navigate
 * button, picks the installed map app from the dialog and checks the route URI it is started with.
 * The other checks that the zoom buttons move the camera by one level each and that the nearby
 * transport list folds. tearDown clears the property so a location set in one test does not reach
 * the next.
 */
package com.na517.hotel;

import com.lanvedor.AppHost;
import com.lanvedor.MainServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ListView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.MapView;
import com.lanvedor.Na517Application;
import com.na517.hotel.activity.HotelLocationMapActivity;
import com.na517.hotel.model.HotelLocationMapModel;
import com.na517.hotel.model.HotelTransports;
import com.na517.lanvedor.R;
import com.tools.map.model.LatLngModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** Job B "see location & navigate there": the title's navigate button locates the user, then the chosen map app gets the route; the map zooms and lists the nearby transport. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Na517Application.class)
public class HotelLocationMapActivityTest {

    @After
    public void tearDown() {
        // System properties outlive a single test, so the fake location is removed after each one.
        System.clearProperty(AMapLocationClient.PROPERTY_LOCATION);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void navigationHandsTheRouteToTheInstalledMapApp() throws Exception {
        // A package is installed under the map app's package name so the navigation dialog has an
        // app to list.
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(amap);
        // The user's location as "lat,lon"; its latitude comes back in the route as slat.
        System.setProperty(AMapLocationClient.PROPERTY_LOCATION, "39.91,116.40");
        HotelLocationMapModel hotel = new HotelLocationMapModel();
        hotel.title = "如家酒店";
        hotel.latLngModel = new LatLngModel(39.92, 116.41);
        ArrayList<HotelLocationMapModel> hotels = new ArrayList<>();
        hotels.add(hotel);
        Activity activity = Robolectric.buildActivity(HotelLocationMapActivity.class,
                new Intent().putExtra("location_map_key", hotels)).setup().get();

        MainServer.findText(activity.getWindow().getDecorView(), "导航").performClick();
        MainServer.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        AppHost.shot(activity);
        // The list goes through MainServer.layOut before its rows are read, so getChildAt(0) is
        // expected to return the first row.
        ListView apps = (ListView) MainServer.layOut(dialog.findViewById(com.na517.lanvedor.R.id.list_view));
        assertEquals("高德地图", MainServer.findText(apps, "地图").getText().toString());
        // Clicks the first row, at position 0 with id 0.
        apps.performItemClick(apps.getChildAt(0), 0, 0);

        // The route intent is read from the application's shadow rather than the activity's.
        Uri route = shadowOf(activity.getApplication()).getNextStartedActivity().getData();
        assertEquals("androidamap", route.getScheme());
        assertEquals("39.91", route.getQueryParameter("slat"));
        assertEquals("如家酒店", route.getQueryParameter("dname"));
        // dlat is compared within 0.01, not as text as slat is.
        assertTrue(Math.abs(Double.parseDouble(route.getQueryParameter("dlat")) - 39.92) < 0.01);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void mapZoomsOutAndInAndTheNearbyTransportFolds() throws Exception {
        HotelLocationMapModel hotel = new HotelLocationMapModel();
        hotel.title = "如家酒店";
        hotel.latLngModel = new LatLngModel(39.92, 116.41);
        ArrayList<HotelLocationMapModel> hotels = new ArrayList<>();
        hotels.add(hotel);
        HotelTransports subway = new HotelTransports();
        subway.name = "地铁1号线";
        subway.desName = "王府井";
        subway.directions = "步行500米";
        ArrayList<HotelTransports> transports = new ArrayList<>();
        transports.add(subway);
        Activity activity = Robolectric.buildActivity(HotelLocationMapActivity.class,
                new Intent().putExtra("location_map_key", hotels).putExtra("near_transportaion", transports)).setup().get();

        MapView map = (MapView) ((ViewGroup) activity.findViewById(R.id.mv_marker_list)).getChildAt(0);
        // The starting zoom is recorded so each button is checked against it.
        float zoom = map.getMap().getCameraPosition().zoom;
        AppHost.tap(activity.findViewById(R.id.iv_map_shrink));
        // Shrink lowers the zoom by one level.
        assertEquals(zoom - 1, map.getMap().getCameraPosition().zoom, 0.01);
        AppHost.tap(activity.findViewById(R.id.iv_map_expand));
        // Expand brings it back to the starting level.
        assertEquals(zoom, map.getMap().getCameraPosition().zoom, 0.01);
        // The transport list starts unfolded, with the destination 王府井 shown.
        assertTrue(MainServer.findText(activity.findViewById(R.id.transfer_item), "王府井").isShown());
        AppHost.shot(activity);
        // Tapping the 附近交通 header folds the list.
        AppHost.tap(activity, "附近交通");
        assertFalse(activity.findViewById(R.id.transfer_item).isShown());
    }
}
