package com.na517.flight.share.support;

public class FlightRefundOrderAction implements com.na517.car.activity.share.IHandleAction<String> {
}
