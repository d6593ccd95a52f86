/*
 * Listener for location picking: selection with an input type, map moves, status changes and back.
 */
package com.na517.car.interfaces;

import com.na517.car.model.PoiAddressModel;

public interface IOnSelectLocationListener {

    void OnSelectLocation(int mInputType, PoiAddressModel currentAddress);

    void OnMoveAddress();

    void onSelectStatus(int status);

    void onBack();


}
