package com.na517.flight.fragment;

public class FlightTravelStandardFragment extends android.support.v4.app.Fragment {
}
