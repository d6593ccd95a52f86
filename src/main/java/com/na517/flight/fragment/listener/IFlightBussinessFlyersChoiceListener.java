package com.na517.flight.fragment.listener;

import com.na517.selectpassenger.model.FrequentPassenger;

/**
 * Notified when a traveller is picked or removed in a traveller list.
 */
public interface IFlightBussinessFlyersChoiceListener {

    void onChooseItem(FrequentPassenger flyer);

    void onRemoveItem(FrequentPassenger flyer);
}
