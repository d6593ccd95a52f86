/*
 * Serializable wrapper that holds frequent passengers in the field Result.
 */
package com.lanvedor.business.response.model;

import com.na517.selectpassenger.model.FrequentPassenger;

import java.io.Serializable;
import java.util.ArrayList;

public class FrequentTravelerQueryResult implements Serializable {
    public ArrayList<FrequentPassenger> Result;
}
