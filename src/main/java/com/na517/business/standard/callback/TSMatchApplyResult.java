package com.na517.business.standard.callback;

/**
 * Whether the travellers need a travel application before booking.
 */
public interface TSMatchApplyResult {

    void onMatchResult(boolean isMatched);
}
