/*
 * Serializable outcome of a cancel: a success flag and a message.
 */
package com.na517.flight.data.res;

import java.io.Serializable;

public class CancelRescheduleBean implements Serializable {
    public boolean success;
    public String Msg;
}
