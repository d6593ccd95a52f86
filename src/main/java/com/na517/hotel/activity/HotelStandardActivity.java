/*
 * Shows the hotel standard screen by titling the page and placing a HotelStandardFragment into its
 * frame container.
 */
package com.na517.hotel.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.na517.R;
import com.na517.hotel.fragment.HotelStandardFragment;
import com.na517.publiccomponent.common.TitleBarActivity;

public class HotelStandardActivity extends TitleBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setEnableSliding(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotel_activity_standard_hotel);
        setTitle("酒店标准");
        // The fragment is added in code rather than declared in the layout, and replace clears
        // anything already in that container.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        HotelStandardFragment standardFragment = new HotelStandardFragment();
        fragmentTransaction.replace(R.id.framelayout_my_standard, standardFragment);
        fragmentTransaction.commit();
    }
}
