package com.na517.hotel.presenter;

import com.na517.hotel.model.AddCreditCardRes;
import com.na517.hotel.model.GuranteePayReq;
import com.na517.hotel.model.GuranteePayRes;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

/**
 * Screen contract for guaranteeing an order with a credit card: check the card number, then fill
 * in the card holder's details and pay the guarantee.
 */
public interface HotelCreditCardRelative {

    interface View extends BaseView {
        void refreshWithAddResult(AddCreditCardRes addCreditCardRes);

        void refreshWithPayCreditCard(GuranteePayRes guranteePayRes);

        void refreshError(String errorMsg);
    }

    interface Presenter extends BasePresenter<View> {
        void addCreditCardNumber(String cardNo);

        void fillCreditCardInfo(GuranteePayReq creditCardRelativeReq);
    }
}
