package com.na517.flight.activity;

public class FlightForwardOrderActivity extends com.tools.common.activity.BaseActivity {
}
