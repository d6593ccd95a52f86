/*
 * Serializable cost center with number, id and name, and its type given as both a code and a name.
 */
package com.na517.flight.data.res;

import java.io.Serializable;
import java.util.List;

public class CostCenter implements Serializable {
    public String costCenterNo;
    public String costCenterType;
    public String costCenterID;
    public String costCenterTypeName;
    public String costCenterName;
}
