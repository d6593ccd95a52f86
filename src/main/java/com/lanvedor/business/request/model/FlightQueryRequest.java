/*
 * Serializable flight search request: cities, dates, paging, sort order, travel and voyage types,
 * plus a list of voyage legs.
 */
package com.lanvedor.business.request.model;

import com.lanvedor.model.VoyageInfoReq;

import java.io.Serializable;
import java.util.ArrayList;

public class FlightQueryRequest implements Serializable {
    public String CompanyID;
    public String DepDate;
    public String DstCity;
    public String OrgCity;
    /**
     * Paging values are Strings here, unlike the int paging fields in other requests.
     */
    public String PageIndex;
    public String PageSize;
    public String ReturnDate;
    public String SortType;
    public String StaffID;
    public String TMCID;
    public int TravelType;
    public ArrayList<VoyageInfoReq> VoyageInfoList;
    public int VoyageType;
}
