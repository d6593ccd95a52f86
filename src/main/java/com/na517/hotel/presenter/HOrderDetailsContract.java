/*
 * Ties an order details screen to its presenter. Request-style presenter methods return void, so
 * their outcomes can only reach the screen through the View callbacks, such as cancelOrderSuccess
 * and cancelFail for cancellation or showCommonQuestions and hideCommonQuestions for the question
 * list. A few presenter methods return a String or boolean directly and need no callback.
 */
package com.na517.hotel.presenter;

import com.na517.hotel.data.bean.CommonQuestion;
import com.na517.hotel.data.bean.HotelOrderListRes;
import com.na517.hotel.data.bean.OccupyControlRes;
import com.na517.hotel.data.bean.OccupyControlRespon;
import com.na517.hotel.model.HotelCancelReq;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;
import com.tools.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

public interface HOrderDetailsContract {
    /**
     * Calls on these methods come from the presenter. The View also inherits whatever BaseView
     * declares.
     */
    interface View extends BaseView {
        void showSubmitApplyDialog(String applyTitle);
        void notifyPayForPersonal(String errorInfo);
        void notifyPayForCompany();
        void showPermissionError();
        void notifySubmitApplyResult(String apply);
        void showCompanyPayDialog(String companyPayInfo);
        void notifyOccupyResult(OccupyControlRespon res);
        void cancelOrderSuccess();
        /**
         * The int tag separates kinds of cancellation failure. This interface does not define
         * which values are used.
         */
        void cancelFail(int tag);
        void showCommonQuestions(List<CommonQuestion> commonQuestionRealms);
        void hideCommonQuestions();
        void showPayCompany(boolean flag);
        void showPayQuickly(boolean flag);
        void showSecurePaymentView();
        void showOrderDetails(HotelOrderListRes hotelOrderListRes);
        void showWaitPay(boolean flag);
    }

    interface Presenter extends BasePresenter<HOrderDetailsContract.View> {
        /**
         * Synchronous: returns a String built from the given order instead of answering through a
         * View callback.
         */
        String createOrderTime(HotelOrderListRes mOrder);
        void submitViolateApply(String applyTitle);
        /**
         * Takes an OccupyControlRes, and the View receives an OccupyControlRespon through
         * notifyOccupyResult.
         */
        void occupyControl(OccupyControlRes res);
        /**
         * Both this method and cancelOrderCommunication take a HotelCancelReq plus picked images,
         * while cancelHotelOrder needs only an order id string.
         */
        void cancelAlreadySureOrder(HotelCancelReq request, ArrayList<ImageItem> images);
        void cancelHotelOrder(String orderId);
        void cancelOrderCommunication(HotelCancelReq request, ArrayList<ImageItem> images);
        void reqCommonQuestion();
        /**
         * Both boolean queries return synchronously, so callers can branch on them directly.
         */
        boolean overTwoOClockInTheAfternoon(HotelOrderListRes mOrder);
        boolean isTravelingForBusiness();
        void queryPayPermission();
        /**
         * The two boolean flags are passed through unnamed beyond their parameter names. Callers
         * must keep their order, because swapping them still compiles.
         */
        void payForPersonal(String applyTitle, HotelOrderListRes mOrder, boolean flag, boolean control2000VerifyStatus);
        void payForCompany(HotelOrderListRes mOrder, boolean flag);
        void applyCompanyPay(String applyTitle, HotelOrderListRes order, boolean isPassApply);
        /**
         * The View's showOrderDetails accepts the same HotelOrderListRes type that other presenter
         * methods take as an order.
         */
        void reqHotelOrderDetails(String stringExtra);
    }
}
