/*
 * View contract that supplies the address query, dismisses its loading dialog, and receives the
 * AddressInfoModel used for navigation.
 */
package com.lanvedor.business.flight;

import com.lanvedor.model.AddressInfoModel;
import com.lanvedor.model.QueryAddressParam;

public interface IQueryAddressInfo {

    QueryAddressParam getNavigationParam();

    void dismissLoadingDialog();

    void setNavigation(AddressInfoModel data);
}
