/*
 * Sends delivery-address add, modify and delete requests through FlightDataManager and reports
 * each outcome to the view. A success parses the response as JSON and passes its keyID along.
 * Every callback tags the result with a fixed operation code: 11 for add, 12 for modify and 14 for
 * delete. No loading state is shown, because each onLoading is empty.
 */
package com.na517.flight.presenter.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.flight.data.FlightDataManager;
import com.na517.flight.model.EntItineryDistriAddressResponse;
import com.na517.flight.presenter.FlightDeliveryAddressContract;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.presenter.AbstractPresenter;

public class FlightDeliveryAddressPresenter extends AbstractPresenter<FlightDeliveryAddressContract.IBaseFlightDeliveryAddressView> implements FlightDeliveryAddressContract.FlightDeliveryAddressPresenter {

    @Override
    public void addDeliveryAddress(EntItineryDistriAddressResponse.EntItinerListBean result) {
        FlightDataManager.getInstance().addDeliveryAddress(result, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String result) {
                // The raw response string is parsed into a JSON object, and its keyID entry is
                // cast to String before the view is told.
                JSONObject jb = JSON.parseObject(result);
                String keyID = (String) jb.get("keyID");
                view.showDeliveryAddressResult(keyID, true, 11);
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                // A failure sends a null keyID and false with the same code 11, so the view can
                // still tell which operation failed.
                view.showDeliveryAddressResult(null, false, 11);
            }
        });
    }

    @Override
    public void modifyDeliveryAddress(EntItineryDistriAddressResponse.EntItinerListBean result) {
        FlightDataManager.getInstance().modifyDeliveryAddress(result, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String result) {
                JSONObject jb = JSON.parseObject(result);
                String keyID = (String) jb.get("keyID");
                // A successful modify reports code 12 together with the keyID from the response.
                view.showDeliveryAddressResult(keyID, true, 12);
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                // The error details are not passed on; the view only learns that the modify
                // failed.
                view.showDeliveryAddressResult(null, false, 12);
            }
        });
    }

    @Override
    public void deleteDeliveryAddress(EntItineryDistriAddressResponse.EntItinerListBean result) {
        FlightDataManager.getInstance().deleteDeliveryAddress(result, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String t) {
                JSONObject jb = JSON.parseObject(t);
                String keyID = (String) jb.get("keyID");
                // A successful delete reports code 14 together with the keyID parsed from the
                // response.
                view.showDeliveryAddressResult(keyID, true, 14);
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                view.showDeliveryAddressResult(null, false, 14);
            }
        });
    }
}
