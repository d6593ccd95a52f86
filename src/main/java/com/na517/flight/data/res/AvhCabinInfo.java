/*
 * Serializable cabin code with its remaining seat count.
 */
package com.na517.flight.data.res;

import java.io.Serializable;

public class AvhCabinInfo implements Serializable {
    public String cabinCode;
    public int lastSeats;
}
