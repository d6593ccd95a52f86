/*
 * One flight trip as eight strings: carrier, flight number, and city, port and time for both ends.
 */
package com.lanvedor.business.response.model;

import java.io.Serializable;

public class UserTripInfo implements Serializable {
    public String arrCity;
    public String arrPort;
    public String arrTime;
    public String carrier;
    public String deptCity;
    public String deptPort;
    public String deptTime;
    public String flightNo;
}
