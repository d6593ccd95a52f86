package com.na517.flight.presenter;

import com.na517.flight.data.res.CardBankInfo;

import java.util.ArrayList;

/**
 * Receives the civil servant bank cards of the current staff member.
 */
public interface IBusinessQueryOfficialBankCardListsView {

    void notifyGetOfficialBankCardListResult(ArrayList<CardBankInfo> cardBankInfos);
}
