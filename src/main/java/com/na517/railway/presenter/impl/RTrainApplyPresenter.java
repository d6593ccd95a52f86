/*
 * Builds and sends a refund application for a train order and checks whether a refund may be
 * submitted now. submitRefundApply fills the applicant from the stored account, picks the reason
 * text and gathers the order's checked passengers into parallel lists. It then hands the request
 * to RailwayDataManager, whose result or error message goes to the view. checkCheckedPassenger and
 * checkTrainStartTime are guards that return booleans for the caller to act on.
 */
package com.na517.railway.presenter.impl;

import android.content.Context;

import com.na517.railway.business.response.model.train.CreateTrainOrderResult;
import com.na517.railway.business.response.model.train.Passenger;
import com.na517.railway.callback.TrainOrderDataResponse;
import com.na517.railway.data.RailwayDataManager;
import com.na517.railway.data.bean.ClStaffInfoVo;
import com.na517.railway.data.bean.InApplyRefundTrainTicketVo;
import com.na517.railway.data.bean.OutQueryTrainOrderVo;
import com.na517.railway.model.AccountInfo;
import com.na517.railway.presenter.RTrainApplyContract;
import com.tools.common.presenter.AbstractPresenter;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class RTrainApplyPresenter extends AbstractPresenter<RTrainApplyContract.View> implements RTrainApplyContract.Presenter {

    /**
     * Applicant info from the last submitRefundApply. When AccountInfo gives null it is not
     * rebuilt, so the previous call's value, or null, is sent.
     */
    private ClStaffInfoVo mClStaffInfoVo;

    /**
     * Holds the order and clearing info of the last submitted refund.
     */
    private OutQueryTrainOrderVo mOutQueryTrainOrderVo;

    private RailwayDataManager mDataManager = RailwayDataManager.getInstance();

    @Override
    public void submitRefundApply(Context context, CreateTrainOrderResult createTrainOrderResult, String selectReason, String otherReason) {
        AccountInfo accountInfo = AccountInfo.getAccountInfo(context);
        if (accountInfo != null) {
            mClStaffInfoVo = new ClStaffInfoVo();
            mClStaffInfoVo.staffNo = accountInfo.staffId;
            mClStaffInfoVo.userCorpName = accountInfo.companyName;
            mClStaffInfoVo.userCorpNo = accountInfo.companyNo;
            mClStaffInfoVo.userDeptName = accountInfo.deptName;
            mClStaffInfoVo.userDeptNo = accountInfo.deptNo;
            mClStaffInfoVo.userName = accountInfo.userName;
            mClStaffInfoVo.userNo = accountInfo.userNo;
            mClStaffInfoVo.userTMCName = accountInfo.tmcName;
            mClStaffInfoVo.userTMCNo = accountInfo.tmcNo;
        }
        InApplyRefundTrainTicketVo applyRefundTrainTicketVo = new InApplyRefundTrainTicketVo();
        applyRefundTrainTicketVo.orderID = createTrainOrderResult.trainOrder.orderID;
        // When the selected reason is the fixed 其他 option, the free text in otherReason is sent
        // instead.
        if ("其他".equals(selectReason)) {
            applyRefundTrainTicketVo.applyReason = otherReason;
        } else {
            applyRefundTrainTicketVo.applyReason = selectReason;
        }
        applyRefundTrainTicketVo.applyUserInfo = mClStaffInfoVo;

        mOutQueryTrainOrderVo = new OutQueryTrainOrderVo();
        mOutQueryTrainOrderVo.trainOrderYS = createTrainOrderResult.trainOrder;
        mOutQueryTrainOrderVo.clearingInfo = createTrainOrderResult.clearingInfo;

        // The four lists stay index-aligned, one entry per checked passenger in list order. A
        // value StringUtils.isEmpty reports empty becomes "" so positions never shift, while the
        // ID number is added as is. With no order or passenger list, the lists stay null.
        if (mOutQueryTrainOrderVo.trainOrderYS != null && mOutQueryTrainOrderVo.trainOrderYS.trainPassengerList != null) {
            applyRefundTrainTicketVo.idsNumbers = new ArrayList<>();
            applyRefundTrainTicketVo.staffNos = new ArrayList<>();
            applyRefundTrainTicketVo.phones = new ArrayList<>();
            applyRefundTrainTicketVo.userNames = new ArrayList<>();
            for (Passenger passenger : mOutQueryTrainOrderVo.trainOrderYS.trainPassengerList) {
                if (passenger.isChecked) {
                    applyRefundTrainTicketVo.idsNumbers.add(passenger.userIds);
                    applyRefundTrainTicketVo.staffNos.add(StringUtils.isEmpty(passenger.staffNo) ? "" : passenger.staffNo);
                    applyRefundTrainTicketVo.phones.add(StringUtils.isEmpty(passenger.phoneNumber) ? "" : passenger.phoneNumber);
                    applyRefundTrainTicketVo.userNames.add(StringUtils.isEmpty(passenger.userName) ? "" : passenger.userName);
                }
            }
        }

        mDataManager.submitRefundApply(applyRefundTrainTicketVo, new TrainOrderDataResponse<Boolean>() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(Boolean result) {
                view.showRefundApplyResult(result);
            }

            @Override
            public void onError(String errorMessage) {
                view.showErrorMsg(errorMessage);
            }
        });
    }

    /**
     * Stops at the first checked passenger; an empty list gives false.
     */
    @Override
    public boolean checkCheckedPassenger(List<Passenger> passengerList) {
        boolean hasChecked = false;
        for (Passenger passenger : passengerList) {
            if (passenger.isChecked) {
                hasChecked = true;
                break;
            }
        }
        return hasChecked;
    }

    /**
     * Returns false and shows the tip outside service hours. The hour and minute tests below
     * accept 22:30 and 06:30 exactly, but not 22:31 or 06:29.
     */
    @Override
    public boolean checkTrainStartTime(Context context) {
        Date currentDate = new Date();

        boolean isOutServiceTime = false;

        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTime(currentDate);
        int hour = mCalendar.get(Calendar.HOUR_OF_DAY);
        int min = mCalendar.get(Calendar.MINUTE);
        if (hour > 22 || hour < 6) {
            isOutServiceTime = true;
        } else if (hour == 22 && min > 30)
            isOutServiceTime = true;
        else if (hour == 6 && min < 30)
            isOutServiceTime = true;

        if (isOutServiceTime) {
            // --终端受理时间为6:30-22:30，显示提示
            view.showTimeWithoutServiceTips();
            return false;
        }

        return true;
    }
}
