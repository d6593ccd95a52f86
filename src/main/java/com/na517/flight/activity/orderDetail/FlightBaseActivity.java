package com.na517.flight.activity.orderDetail;

import com.na517.flight.common.TitleBarActivity;

/**
 * Base of the flight order detail screen: a title-bar screen whose right button is set by the
 * detail.
 */
public class FlightBaseActivity extends TitleBarActivity {
}
