package com.na517.flight.presenter;

public interface IBusinessQueryOfficialBankCardListsView {
}
