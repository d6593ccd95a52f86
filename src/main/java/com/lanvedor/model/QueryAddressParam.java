/*
 * Serializable address query: terminal, int businessType, city name, code and POI address.
 */
package com.lanvedor.model;

import java.io.Serializable;

public class QueryAddressParam implements Serializable {
    public String airPortTerminal;
    public int businessType;
    public String cityName;
    public String code;
    public String poiAddress;
}
