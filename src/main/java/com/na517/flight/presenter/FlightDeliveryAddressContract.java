/*
 * Contract for editing one delivery address. The presenter deletes, modifies or adds an
 * EntItinerListBean. All three return void, so each outcome reaches the screen only through
 * showDeliveryAddressResult, as a message, a success flag and an int result type.
 */
package com.na517.flight.presenter;

import com.na517.flight.model.EntItineryDistriAddressResponse;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

public interface FlightDeliveryAddressContract {

    interface FlightDeliveryAddressPresenter extends BasePresenter<IBaseFlightDeliveryAddressView> {

        void deleteDeliveryAddress(EntItineryDistriAddressResponse.EntItinerListBean entItinerListBean);

        void modifyDeliveryAddress(EntItineryDistriAddressResponse.EntItinerListBean entItinerListBean);

        void addDeliveryAddress(EntItineryDistriAddressResponse.EntItinerListBean entItinerListBean);
    }

    interface IBaseFlightDeliveryAddressView extends BaseView {

        void showDeliveryAddressResult(String message, boolean result, int resultType);
    }
}
