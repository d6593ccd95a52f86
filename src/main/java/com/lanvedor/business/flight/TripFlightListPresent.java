package com.lanvedor.business.flight;

public class TripFlightListPresent {
}
