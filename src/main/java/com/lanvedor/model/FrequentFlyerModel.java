/*
 * Serializable pairing of a charStr string with a list of FrequentPassenger entries.
 */
package com.lanvedor.model;

import com.na517.selectpassenger.model.FrequentPassenger;

import java.io.Serializable;
import java.util.ArrayList;

public class FrequentFlyerModel implements Serializable {
    public String charStr;
    public ArrayList<FrequentPassenger> frequentFlyersLists;
}
