package com.na517.flight.data.impl;

public class FlightCreateOrderRepository implements com.na517.flight.data.interfaces.IFlightCreateOrderRepository {
}
