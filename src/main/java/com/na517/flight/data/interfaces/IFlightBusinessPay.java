package com.na517.flight.data.interfaces;

import com.na517.flight.data.req.PayRequestParameterNew;
import com.na517.flight.data.res.PayResult;

/**
 * A screen that pays a flight order: it supplies the pay request and shows the outcome.
 */
public interface IFlightBusinessPay {

    /**
     * @param isPriceChange true when the user has accepted a changed price
     */
    PayRequestParameterNew getPayRequestParameter(boolean isPriceChange);

    void notifyPayResult(PayResult payResult);

    void showSinglePayErrorDialog(String message);
}
