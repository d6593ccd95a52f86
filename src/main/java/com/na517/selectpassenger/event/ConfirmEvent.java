package com.na517.selectpassenger.event;

/**
 * The selection is complete: the picker returns it to its caller.
 */
public class ConfirmEvent {

    public ConfirmEvent() {
    }
}
