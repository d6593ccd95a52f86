/*
 * One refunded voyage leg; FlightRefundOrderAction reads only the first one in the list, using
 * FlightNo, DeptCityCh, ArrCityCh and DeptTime.
 */
package com.lanvedor.business.response.model;

import java.io.Serializable;

public class ReverseVoyageInfoBo implements Serializable {
    public String ArrCity;
    public String ArrCityCh;
    public String ArrTime;
    public String Cabin;
    public String Carrier;
    public String CarrierName;
    public String DeptCity;
    public String DeptCityCh;
    public String DeptTime;
    public String FlightNo;
    public String SubProductId;
}
