package com.na517.flight.data.interfaces;

public interface IFlightBusinessPay {
}
