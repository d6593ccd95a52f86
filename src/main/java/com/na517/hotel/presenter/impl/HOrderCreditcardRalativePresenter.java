/*
 * Relays two credit-card requests to the shared HotelDataManager and passes each asynchronous
 * outcome to the view: adding a card number yields an AddCreditCardRes, and filling guarantee
 * information yields a GuranteePayRes. Both requests report failure through the same refreshError
 * callback, so the view cannot tell from the message alone which request failed.
 */
package com.na517.hotel.presenter.impl;

import com.na517.hotel.callback.HotelDataResponse;
import com.na517.hotel.data.HotelDataManager;
import com.na517.hotel.model.AddCreditCardRes;
import com.na517.hotel.model.GuranteePayReq;
import com.na517.hotel.model.GuranteePayRes;
import com.na517.hotel.presenter.HotelCreditCardRelative;
import com.tools.common.presenter.AbstractPresenter;

public class HOrderCreditcardRalativePresenter extends AbstractPresenter<HotelCreditCardRelative.View> implements HotelCreditCardRelative.Presenter {

    private HotelDataManager mDataManager;

    public HOrderCreditcardRalativePresenter() {
        // The data manager is fetched once here and reused for every request made by this
        // presenter.
        mDataManager = HotelDataManager.getInstance();

    }

    @Override
    public void addCreditCardNumber(String cardNo) {
        mDataManager.addCreditCardNumber(cardNo, new HotelDataResponse<AddCreditCardRes>() {
            @Override
            public void onSuccess(AddCreditCardRes addCreditCardReq) {
                view.refreshWithAddResult(addCreditCardReq);
            }

            @Override
            public void onError(String errorMsg) {
                view.refreshError(errorMsg);
            }
        });
    }

    @Override
    public void fillCreditCardInfo(GuranteePayReq creditCardRelativeReq) {
        // Passes the GuranteePayReq unchanged to fillInfoAndPayUseCreditCard, so one data-manager
        // call covers both filling the card details and the guarantee payment.
        mDataManager.fillInfoAndPayUseCreditCard(creditCardRelativeReq, new HotelDataResponse<GuranteePayRes>() {
            @Override
            public void onSuccess(GuranteePayRes guranteePayReq) {
                view.refreshWithPayCreditCard(guranteePayReq);
            }

            @Override
            public void onError(String errorMsg) {
                view.refreshError(errorMsg);
            }
        });
    }

}
