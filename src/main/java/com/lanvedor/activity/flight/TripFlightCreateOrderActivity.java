package com.lanvedor.activity.flight;

/**
 * Order form of a flight picked in the flight list ("FlightInfo", "SeatInfo"). The tree holds
 * only the booking form of TripFlightCreateOrderPersonalActivity, which reads the same extras, so
 * that form is used.
 */
public class TripFlightCreateOrderActivity extends TripFlightCreateOrderPersonalActivity {
}
