/*
 * Single pair of a string key and an int value, exposed as public fields.
 */
package com.na517.flight.data.res;

import java.io.Serializable;

public class MResultDictionaryJson implements Serializable {
    public String key;
    public int value;
}
