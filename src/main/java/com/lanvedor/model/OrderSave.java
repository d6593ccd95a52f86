/*
 * Serializable order snapshot: common passengers, the contacter (both FlightCommonPassanger) and
 * an isNeedSave flag.
 */
package com.lanvedor.model;

import com.lanvedor.business.response.model.FlightCommonPassanger;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderSave implements Serializable {
    public ArrayList<FlightCommonPassanger> commonPassangers;
    public FlightCommonPassanger contacter;
    public boolean isNeedSave;
}
