/*
 * Serializable request holding a config key, a start time as text, and staff and company ids.
 */
package com.na517.flight.data.req;

import java.io.Serializable;

public class OnlineRequestParameter implements Serializable {
    public String ConfigKey;
    public String StartAddTime;
    public String StaffID;
    public String CompanyID;
}
