/*
 * Serializable wrapper that holds frequent addresses in the field Result.
 */
package com.lanvedor.business.response.model;

import com.na517.flight.data.res.FrequentAddress;

import java.io.Serializable;
import java.util.ArrayList;

public class AddressResult implements Serializable {
    public ArrayList<FrequentAddress> Result;
}
