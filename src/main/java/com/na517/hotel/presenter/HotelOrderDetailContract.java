/*
 * Connects an order detail screen to its presenter for state checks, pay permission, company or
 * personal payment, violation applications and occupancy control. The presenter methods here take
 * no order object, so the presenter must already hold the order it acts on. Results return through
 * View callbacks.
 */
package com.na517.hotel.presenter;

import android.text.SpannableStringBuilder;

import com.na517.hotel.data.bean.OccupyControlRes;
import com.na517.hotel.data.bean.OccupyControlRespon;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

public interface HotelOrderDetailContract {

    interface View extends BaseView {
        void showLoadingDialog(boolean flag);
        /**
         * The title arrives as a SpannableStringBuilder, so styling spans are built by the
         * presenter.
         */
        void setTitleValue(SpannableStringBuilder text);
        void notifyPayForPersonal(String applyTitle);
        void notifyPayForCompany();
        void showSubmitApplyDialog(String applyTitle);
        void notifySubmitApplyResult(String isPassApply);
        void showCompanyPayDialog(String companyPayInfo);
        void showPayCompany(boolean flag);
        void showWaitPay(boolean flag);
        void notifyOccupyResult(OccupyControlRespon res);
        void showPermissionError();
        void showPayQuickly(boolean flag);
        /**
         * Lets the presenter ask the screen to stop its handler-driven work, such as any state
         * polling started there.
         */
        void removeHandler();
    }

    interface Presenter extends BasePresenter<View> {
        void checkOrderState();
        void queryPayPermission();
        void applyCompanyPay();
        void payForCompany();
        /**
         * The two boolean flags are positional; swapping them still compiles.
         */
        void payForPersonal(boolean isPassApply,boolean control2000VerifyStatus);
        void submitViolateApply();
        void occupyControl(OccupyControlRes res);
    }
}
