/*
 * Receives the outcome of a poll as a single String value.
 */
package com.na517.car.interfaces;

public interface IPollResultListener {

	void OnPollResult(String  isBreakRule);
}
