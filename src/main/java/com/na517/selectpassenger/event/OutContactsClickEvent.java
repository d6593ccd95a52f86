/*
 * Pairs an outside contact with the state the tap asks for.
 */
package com.na517.selectpassenger.event;

import com.na517.selectpassenger.model.response.OutContactsInfo;

/**
 * An outside contact was checked (selected true) or unchecked.
 */
public class OutContactsClickEvent {

    /**
     * OuterContactListAdapter sets this to the opposite of the contact's state at tap time.
     */
    private boolean selected;
    private OutContactsInfo contactsInfo;

    public OutContactsClickEvent(boolean selected, OutContactsInfo contactsInfo) {
        this.selected = selected;
        this.contactsInfo = contactsInfo;
    }

    public boolean isSelected() {
        return selected;
    }

    public OutContactsInfo getContactsInfo() {
        return contactsInfo;
    }
}
