package com.na517.selectpassenger.event;

import com.na517.selectpassenger.model.FrequentPassenger;

/**
 * A passenger was added to (selected true) or removed from the selection.
 */
public class PassengerSelectEvent {

    private boolean selected;
    private FrequentPassenger passenger;

    public PassengerSelectEvent(boolean selected, FrequentPassenger passenger) {
        this.selected = selected;
        this.passenger = passenger;
    }

    public boolean isSelected() {
        return selected;
    }

    public FrequentPassenger getPassenger() {
        return passenger;
    }
}
