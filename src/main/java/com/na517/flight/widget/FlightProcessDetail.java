package com.na517.flight.widget;

public class FlightProcessDetail extends android.widget.LinearLayout {
}
