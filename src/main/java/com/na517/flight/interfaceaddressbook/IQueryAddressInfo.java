package com.na517.flight.interfaceaddressbook;

import com.na517.flight.model.QueryAddressParam;
import com.na517.hotel.model.AddressInfoModel;

/**
 * A screen that looks up an address (the departure airport) for navigation.
 */
public interface IQueryAddressInfo {

    QueryAddressParam getNavigationParam();

    void setNavigation(AddressInfoModel data);
}
