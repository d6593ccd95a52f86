package com.na517.flight.widget;

public class FlightProgressView extends android.view.View {
    public interface AnimProgressListener {
    }
}
