package com.na517.flight.interfaceaddressbook;

public interface IQueryAddressInfo {
}
