package com.na517.flight.widget;

public class FlightTakeOffView extends android.widget.LinearLayout {
    public interface FlightTakeOffViewListener {
    }
}
