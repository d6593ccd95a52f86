/*
 * Serializable pair of a string Key and an int value.
 */
package com.na517.flight.model;

import java.io.Serializable;

public class EndorsePassengerEnableModel implements Serializable {
    public String Key;
    public int value;
}
