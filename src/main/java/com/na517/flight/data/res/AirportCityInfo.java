/*
 * Serializable airport and city data: names, terminal, and three-character codes for both the
 * airport and the city.
 */
package com.na517.flight.data.res;

import java.io.Serializable;

public class AirportCityInfo implements Serializable {
    public String airportName;
    public String cityName;
    public String terminalBuilding;
    public String airportThreeCharacterCode;
    public String cityThreeCharacterCode;
}
