package com.lanvedor.activity.message;

/**
 * Receives the unread message count fetched by MessageCountPresent.
 */
public interface IBuinessMessageCountView {
    void notifyInitMessageCountView(int count);
}
