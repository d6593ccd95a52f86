/*
 * Serializable province entry with a firstName string and a name.
 */
package com.na517.flight.model;

import java.io.Serializable;

public class ProvinceItem implements Serializable {
    public String firstName;
    public String name;
}
