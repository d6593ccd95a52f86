/*
 * Serializable request parameters: CompanyID, ConfigKey, StaffID and StartAddTime, all strings.
 */
package com.lanvedor.model;

import java.io.Serializable;

public class OnlineRequestParameter implements Serializable {
    public String CompanyID;
    public String ConfigKey;
    public String StaffID;
    public String StartAddTime;
}
