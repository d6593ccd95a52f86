/*
 * Serializable restaurant record that the restaurant save callback supplies: name, address with
 * coordinates, contacts, label values, company identity and audit users.
 */
package com.lanvedor.business.reception.response;

import java.io.Serializable;
import java.util.ArrayList;

public class QueryRestaurantInfo implements Serializable {
    public String addUser;
    public String companyName;
    public String companyNo;
    public String keyID;
    public ArrayList<LabelValueVo> labelValus;
    public String modifyUser;
    /**
     * Latitude and longitude are kept as Strings, so callers parse them before any numeric use.
     */
    public String restaurantAddreLat;
    public String restaurantAddreLong;
    public String restaurantAddress;
    public String restaurantCustomerManager;
    public String restaurantName;
    public String restaurantPhone;
    public String restaurantTel;
}
