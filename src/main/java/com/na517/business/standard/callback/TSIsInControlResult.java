package com.na517.business.standard.callback;

/**
 * Whether the company's bookings are under travel-standard control.
 */
public interface TSIsInControlResult {

    void isControl(boolean isControl);
}
