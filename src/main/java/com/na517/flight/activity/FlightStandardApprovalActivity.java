package com.na517.flight.activity;

public class FlightStandardApprovalActivity extends com.tools.common.activity.BaseActivity {
}
