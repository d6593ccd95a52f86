package com.na517.flight.activity.orderDetail;

public class FlightBaseActivity extends com.tools.common.activity.BaseActivity {
}
