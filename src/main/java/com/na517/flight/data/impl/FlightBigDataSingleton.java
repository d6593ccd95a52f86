package com.na517.flight.data.impl;

public class FlightBigDataSingleton {
}
