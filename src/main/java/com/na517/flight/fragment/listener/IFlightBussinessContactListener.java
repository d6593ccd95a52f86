package com.na517.flight.fragment.listener;

public interface IFlightBussinessContactListener {
}
