/*
 * Serializable reply that wraps a list of FrequentAddress under the key Result.
 */
package com.na517.flight.data.res;

import java.io.Serializable;
import java.util.List;

public class AddressResult implements Serializable {
    public List<FrequentAddress> Result;
}
