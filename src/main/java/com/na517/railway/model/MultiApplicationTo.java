/*
 * A plain serializable bean: one start and one stop station plus a list form of each, with no
 * logic linking them.
 */
package com.na517.railway.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Stations that a travel application must cover.
 */
public class MultiApplicationTo implements Serializable {

    private static final long serialVersionUID = 1L;

    public String startStation;
    public String stopStation;
    public ArrayList<String> startStationList;
    public ArrayList<String> stopStationList;
}
