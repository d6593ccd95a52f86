package com.lanvedor.fragment.flight;

import com.na517.selectpassenger.model.FrequentPassenger;

/**
 * Hears travellers picked or removed in the traveller lists.
 */
public interface IFlightBussinessFlyersChoiceListener {
    void onChooseItem(FrequentPassenger flyer);

    void onRemoveItem(FrequentPassenger flyer);
}
