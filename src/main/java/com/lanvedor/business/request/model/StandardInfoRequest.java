/*
 * Serializable request for a company's travel standards: a standard type and a list of staff
 * entries.
 */
package com.lanvedor.business.request.model;

import java.io.Serializable;
import java.util.ArrayList;

public class StandardInfoRequest implements Serializable {
    public String CompanyID;
    public int StandardType;
    public ArrayList<StaffInfo> employInfos;
}
