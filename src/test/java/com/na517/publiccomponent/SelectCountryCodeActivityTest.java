/*
 * Drives the country-code picker under Robolectric in three ways: a search by dialling code, a tap
 * on the alphabetical list's last row, and a check of the hot grid. Each test builds and sets up
 * the activity, then idles the main looper so the list data is in place before any view is read. A
 * pick must finish the activity with the chosen CountryInfoModel in the "country_code" extra.
 */
package com.na517.publiccomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.lanvedor.AppHost;
import com.lanvedor.MainServer;
import com.na517.lanvedor.R;
import com.na517.publiccomponent.country.SelectCountryCodeActivity;
import com.na517.publiccomponent.country.model.CountryInfoModel;
import com.tools.common.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 29: pick a country or dialling code from the bundled "countries" file.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class SelectCountryCodeActivityTest {

    @Test
    public void searchByDiallingCodeReturnsTheCountry() {
        Activity activity = Robolectric.buildActivity(SelectCountryCodeActivity.class).setup().get();
        // Idling here, and again after typing, lets posted main-thread work run, so the list and
        // the filtered results exist before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.et_search_city)).setText("852");
        shadowOf(Looper.getMainLooper()).idle();
        ListView results = activity.findViewById(R.id.lv_search_result);
        // Typing 852 must narrow the results to exactly one row, which is the row clicked next;
        // the click passes no view, only position 0.
        assertEquals(1, results.getAdapter().getCount());
        results.performItemClick(null, 0, 0);
        assertTrue(activity.isFinishing());
        Intent data = shadowOf(activity).getResultIntent();
        CountryInfoModel country = (CountryInfoModel) data.getSerializableExtra("country_code");
        assertEquals("中国香港", country.getCn());
    }

    @Test
    public void lastCountryOfTheListCanBePicked() throws Exception {
        Activity activity = Robolectric.buildActivity(SelectCountryCodeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.lv_city);
        // The list is scrolled to its last index (item count minus one) and settled, so that row
        // is bound and can be tapped by its text.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        MainServer.settle();
        AppHost.tap(activity, "中国"); // the only country under Z, the list's last row
        assertTrue(activity.isFinishing());
        CountryInfoModel country = (CountryInfoModel) shadowOf(activity).getResultIntent().getSerializableExtra("country_code");
        assertEquals(86, country.getCode());
    }

    @Test
    public void hotGridHoldsOnlyCountriesHotterThan70() {
        Activity activity = Robolectric.buildActivity(SelectCountryCodeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        GridView hot = activity.findViewById(R.id.gv_hot_city_list);
        // Nine is the exact number of hot entries expected, and the loop checks every one, so a
        // country with heat 70 or below fails even when the count matches.
        assertEquals(9, hot.getAdapter().getCount());
        for (int i = 0; i < hot.getAdapter().getCount(); i++) {
            assertTrue(((CountryInfoModel) hot.getAdapter().getItem(i)).getHeat() > 70);
        }
    }
}
