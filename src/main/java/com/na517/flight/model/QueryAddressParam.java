/*
 * Serializable class with no fields or methods, so its instances carry no data.
 */
package com.na517.flight.model;

import java.io.Serializable;

public class QueryAddressParam implements Serializable {
}
