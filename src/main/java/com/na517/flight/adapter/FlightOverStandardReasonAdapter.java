package com.na517.flight.adapter;

public class FlightOverStandardReasonAdapter extends android.widget.BaseAdapter {
    public interface DefaultChceked {
    }
}
