package com.na517.flight.adapter;

public class OldFlightCabinAdapter extends android.widget.BaseAdapter {
    public interface GoCreateOrder {
    }
}
