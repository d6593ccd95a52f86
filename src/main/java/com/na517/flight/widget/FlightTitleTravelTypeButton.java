package com.na517.flight.widget;

public class FlightTitleTravelTypeButton extends android.widget.LinearLayout {
    public interface OnCheckChangedListener {
    }
}
