package com.na517.flight.presenter.impl;

public class StandardOverFlowPresent {
    public interface IBusinessStandarOverFlow {
    }
}
