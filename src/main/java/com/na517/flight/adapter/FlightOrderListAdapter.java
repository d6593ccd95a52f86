package com.na517.flight.adapter;

public class FlightOrderListAdapter extends android.widget.BaseAdapter {
    public interface FlightOrderListener {
    }
}
