/*
 * Confirm-order detail page for a one-way trip: it registers itself with AppManager and sets
 * mIsRoundTrip to false before the base onCreate runs.
 */
package com.na517.flight.activity.orderDetail;

import android.os.Bundle;

import com.na517.cashier.activity.base.AppManager;
import com.na517.flight.activity.base.FlightOrderDetailFromConfirmOrderActivity;

public class FlightCreateOrderDetailActivity extends FlightOrderDetailFromConfirmOrderActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppManager.getAppManager().addActivity(this);

        mIsRoundTrip = false;

        super.onCreate(savedInstanceState);
    }
}
