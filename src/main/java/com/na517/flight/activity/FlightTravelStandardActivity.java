/*
 * Hosts FlightTravelStandardFragment under the 机票标准 title by placing a new instance into
 * frame_layout_my_standard in onCreate.
 */
package com.na517.flight.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.na517.flight.R;
import com.na517.flight.common.TitleBarActivity;
import com.na517.flight.fragment.FlightTravelStandardFragment;

/**
 * 我的标准-机票标准
 */
public class FlightTravelStandardActivity extends TitleBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flight_activity_travel_standard);
        setTitle("机票标准");

        // replace removes any fragment already in the container, so recreation does not stack
        // duplicates.
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        beginTransaction.replace(R.id.frame_layout_my_standard, FlightTravelStandardFragment.newInstance());
        beginTransaction.commit();

    }

}
