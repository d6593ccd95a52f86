/*
 * Serializable identity document with type name, number and numeric type.
 */
package com.na517.flight.model;

import java.io.Serializable;

public class FlightIdentityCardInfoTo implements Serializable {
    public String identityCardTypeName;
    public String identityCardNO;
    public int identityCardType;
}
