/*
 * Names and IDs for a supplier and a service provider, plus an office number; ProductInfoVo keeps
 * a list of these.
 */
package com.na517.flight.data.res;

import java.io.Serializable;

public class SupplierProviderInfo implements Serializable {
    public String SupplierName;
    public String ServiceProviderName;
    public String ServiceProviderID;
    public String SupplierID;
    public String OfficeNo;
}
