/*
 * Serializable pair of a String Key and an int value.
 */
package com.lanvedor.model;

import java.io.Serializable;

public class EndorsePassengerEnableModel implements Serializable {
    public String Key;
    public int value;
}
