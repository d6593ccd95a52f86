/*
 * Serializable filter entry with a title, an icon URL and a checked state.
 */
package com.na517.flight.model;

import java.io.Serializable;

public class FlightFilterItem implements Serializable {
    public boolean isChecked;
    public String title;
    public String iconUrl;
}
