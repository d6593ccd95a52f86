/*
 * Date cell with year, month, day and week text held as strings, plus a checked flag.
 */
package com.na517.flight.model;

import java.io.Serializable;

public class FlightTopDateModel implements Serializable {
    public boolean isChecked;
    public String year;
    public String month;
    public String day;
    public String weekText;
}
