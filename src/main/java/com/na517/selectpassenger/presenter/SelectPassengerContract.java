/*
 * Declares the contract between a passenger-selection screen and its presenter. The View renders
 * recent passengers, company staff, the user's department, same-name choices and the selected
 * count. The Presenter holds trip type, business type, a total limit and the selected list, and
 * loads hidden-field settings, contacts and organization data. The view also builds the
 * booking-permission request from chosen passengers, and the presenter's checkBookingPermission
 * sends it with a caller-supplied callback.
 */
package com.na517.selectpassenger.presenter;

import android.content.Context;

import com.na517.selectpassenger.model.CompanyStaffInfoVo;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.na517.selectpassenger.model.OutQueryDeptPageTo;
import com.na517.selectpassenger.model.request.CheckBookPermissionReq;
import com.na517.selectpassenger.model.response.CommonPassenger;
import com.tools.common.model.BizType;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

import java.util.List;

public interface SelectPassengerContract {
    interface View extends BaseView {
        String getUserRequest();

        void renderSelectResultView(int selectedNumber);

        void renderRecentPassengerView(List<FrequentPassenger> passengers);

        void renderCompanyAndStaffView(CompanyStaffInfoVo companyStaffInfoVo);

        void isShowOrganization(boolean isShow);

        void showMyDepartMent(OutQueryDeptPageTo outQueryDeptPageTo);

        /**
         * Takes a list of passengers for the user to choose between by hand.
         */
        void renderManualSelectView(List<FrequentPassenger> frequentPassengers);

        void setSelectResult();

        void saveHideFieldProperty(String hideFieldType, String value);

        CheckBookPermissionReq getBookPermissionReq(List<CommonPassenger> passengers);
    }

    interface Presenter extends BasePresenter<View> {
        void setTripType(int tripType);

        void getHideFieldProperty();

        void getContacts();

        void requestIsShowOrgani();

        void requestMyDepartMent();

        void setBizType(BizType bizType);

        void setTotalLimit(int totalLimit);

        List<FrequentPassenger> getSelectedPassenger();

        void setSelectedPassenger(List<FrequentPassenger> passengers);

        void checkBookingPermission(Context context, CheckBookPermissionReq req, ResponseCallback callback);

    }
}
