package com.na517.flight.activity;

public class FlightNewOrderListActivity extends com.tools.common.activity.BaseActivity {
    public interface ITypeChangedListener {
    }
}
