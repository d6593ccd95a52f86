/*
 * Presenter for a hotel order detail screen that turns order data and server replies into view
 * updates and payment requests through HotelDataManager callbacks. Creation may fetch the user's
 * pay permission, which stores the pay type and payment account in fields. The company dialog,
 * company payment, personal payment and order state checks all read those fields later. Until a
 * permission reply succeeds, the pay type stays 0 and the account stays null. Every server reply
 * is handled asynchronously, and each path closes any loading dialog it opened.
 */
package com.na517.hotel.presenter.impl;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.na517.business.standard.model.TSViolationDetail;
import com.na517.business.standard.model.TSViolationModel;
import com.na517.hotel.callback.HotelDataResponse;
import com.na517.hotel.data.HotelDataManager;
import com.na517.hotel.data.bean.OccupyControlRes;
import com.na517.hotel.data.bean.OccupyControlRespon;
import com.na517.hotel.model.AccountInfo;
import com.na517.hotel.model.CreateOrderResult;
import com.na517.hotel.model.PayForCompanyReq;
import com.na517.hotel.model.PayForCompanyRes;
import com.na517.hotel.model.PayForPersonalReq;
import com.na517.hotel.model.PayHotelOverstandardRequest;
import com.na517.hotel.model.PayPermissionReq;
import com.na517.hotel.model.PayPermissionRes;
import com.na517.hotel.presenter.HotelOrderDetailContract;
import com.tools.common.presenter.AbstractPresenter;
import com.tools.common.util.StringUtils;

public class HotelOrderDetailPresenter extends AbstractPresenter<HotelOrderDetailContract.View> implements HotelOrderDetailContract.Presenter {
    /**
     * Order snapshot passed in at construction; every request reads the order id, amounts, rate
     * plan and violation data from it.
     */
    private CreateOrderResult mCreateOrderResult;
    private HotelDataManager mDataManager;
    private AccountInfo mAccountInfo;
    private String mUserAccount;
    /**
     * Effective pay type: 0 until queryPayPermission succeeds, then 1 or the server's staffT. The
     * company dialog text, the company pay request type and the order state buttons all depend on
     * it.
     */
    private int mPayType;
    /**
     * Trip type sent as checkT in the permission request; in checkOrderState, 0 selects the
     * company pay button and 1 the quick pay button.
     */
    private int mTripType;

    public HotelOrderDetailPresenter(CreateOrderResult createOrderResult, AccountInfo accountInfo, int tripType) {
        mAccountInfo = accountInfo;
        mCreateOrderResult = createOrderResult;
        mDataManager = HotelDataManager.getInstance();
        mTripType = tripType;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // When guestPayType is 2 or 3, no permission query runs, so mPayType stays 0 and
        // mUserAccount stays null for the presenter's whole life.
        if(mCreateOrderResult.guestPayType == 2 || mCreateOrderResult.guestPayType == 3){
            return;
        }
        queryPayPermission();
    }

    @Override
    public void onResume() {
        super.onResume();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // The title is rebuilt from the hotel name on every resume, not only once.
        spannableStringBuilder.append(mCreateOrderResult.hotelDetailRes.hName);
        view.setTitleValue(spannableStringBuilder);
    }

    @Override
    public void queryPayPermission() {
        PayPermissionReq payPermissionReq = new PayPermissionReq();
        payPermissionReq.tmcId = mAccountInfo.tmcNo;
        payPermissionReq.comId = mAccountInfo.companyNo;
        payPermissionReq.staffId = mAccountInfo.staffId;
        payPermissionReq.checkT = mTripType;
        payPermissionReq.userId = mAccountInfo.userNo;
        mDataManager.getPayPermission(payPermissionReq, new HotelDataResponse<PayPermissionRes>() {
            @Override
            public void onSuccess(PayPermissionRes payPermissionRes) {
                // Pay type 1 is forced only when the rate plan has at least one channel, its
                // payType is 1 and the first channel's invoiceMode is 1. Later channels are never
                // checked, and every other case takes staffT from the response.
                if(mCreateOrderResult.ratePlan != null && mCreateOrderResult.ratePlan.channels != null && mCreateOrderResult.ratePlan.channels.size() > 0) {
                    if(mCreateOrderResult.ratePlan.payType == 1 && mCreateOrderResult.ratePlan.channels.get(0).invoiceMode == 1){
                        mPayType = 1;
                    } else {
                        mPayType = payPermissionRes.staffT;
                    }
                } else {
                    mPayType = payPermissionRes.staffT;
                }
                mUserAccount = payPermissionRes.acc;
            }

            @Override
            public void onError(String errorMessage) {
                // On failure mPayType and mUserAccount keep their previous values.
                view.showPermissionError();
            }
        });
    }

    @Override
    public void occupyControl(OccupyControlRes occupyControlRes) {
        // The budget request is passed through unchanged, and the reply or error text goes
        // straight to the view.
        mDataManager.occupyHotelBudget(occupyControlRes, new HotelDataResponse<OccupyControlRespon>() {
            @Override
            public void onSuccess(OccupyControlRespon occupyControlRespon) {
                view.notifyOccupyResult(occupyControlRespon);
            }

            @Override
            public void onError(String errorMessage) {
                view.showErrorMsg(errorMessage);
            }
        });
    }

    @Override
    public void payForPersonal(final boolean isPayOver, final boolean isCompanyPaySuecces) {
        // The loading dialog is shown unless this is the over-standard step without a prior
        // company payment success. The callbacks close it under the same condition.
        if(!isPayOver || isCompanyPaySuecces){
            view.showLoadingDialog(true);
        }

        PayForPersonalReq payForPersonalReq = new PayForPersonalReq();
        payForPersonalReq.oId = mCreateOrderResult.orderModel.oId;
        payForPersonalReq.accout = mUserAccount;
        // Split payment charges only the personal share. For example, perFee 100 and comFee 400
        // send price 100, personPayFee 100 and companyAdvFee 400. If perFee is null, the full
        // orderMoney is charged personally with no company part.
        if(isPayOver && mCreateOrderResult.perFee != null){
            payForPersonalReq.price = mCreateOrderResult.perFee;
            payForPersonalReq.companyAdvFee = mCreateOrderResult.comFee;
            payForPersonalReq.personPayFee = mCreateOrderResult.perFee;
        } else {
            payForPersonalReq.companyAdvFee = 0.0;
            payForPersonalReq.personPayFee = mCreateOrderResult.orderMoney;
            payForPersonalReq.price = mCreateOrderResult.orderMoney;
        }
        payForPersonalReq.type = "1";
        payForPersonalReq.ver = "2.0";
        mDataManager.payForPersonal(payForPersonalReq, new HotelDataResponse<String>() {
            @Override
            public void onSuccess(String result) {
                if(!isPayOver || isCompanyPaySuecces) {
                    view.showLoadingDialog(false);
                }
                view.notifyPayForPersonal(result);
            }

            @Override
            public void onError(String errorMessage) {
                if(!isPayOver || isCompanyPaySuecces) {
                    view.showLoadingDialog(false);
                }
                view.showErrorMsg(errorMessage);
            }
        });
    }

    @Override
    public void payForCompany() {
        // The text starts with "因", and each named staff member is followed by "、". maxControl
        // ends as the highest per-staff control level found.
        StringBuffer sBuffer = new StringBuffer();
        String notifyContent = "";
        int maxControl = 0;
        sBuffer.append("因");
        int controlType;
        // Collect the staff whose violations require approval (control type 2)
        if (mCreateOrderResult.violationModels != null && !mCreateOrderResult.violationModels.isEmpty()) {
            for (TSViolationModel tsV : mCreateOrderResult.violationModels) {
                if (tsV.mViolationList != null && !tsV.mViolationList.isEmpty()) {
                    controlType = 0;
                    for (TSViolationDetail detail : tsV.mViolationList) {
                        // When a staff entry has overStandardType 1, details with conditionType 20
                        // are skipped, so they cannot raise that staff member's control level.
                        if(detail.conditionType == 20 && tsV.overStandardType == 1){
                            continue;
                        }
                        // controlType keeps the running maximum for one staff member. The check
                        // below only keeps maxControl from being lowered, so maxControl becomes
                        // the overall maximum.
                        if (detail.controlType > controlType) {
                            controlType = detail.controlType;
                        }
                        if (maxControl > controlType) {
                            continue;
                        }
                        maxControl = controlType;
                    }
                } else {
                    controlType = 0;
                }
                // A staff member is named only if their own maximum is exactly 2. For example,
                // staff A at 2 and B at 1 give "因A、" before trimming.
                if (controlType == 2) {
                    sBuffer.append(tsV.staffName);
                    sBuffer.append("、");
                }
            }
        }
        if (maxControl >= 2) {
            // Removes the trailing "、" before the approval sentence is appended.
            sBuffer.deleteCharAt(sBuffer.length() - 1);
            sBuffer.append("超标需审核才能预订，提交申请单后，我们将自动为您生成超标申请单，审批通过后，自动企业支付并出票。");
            notifyContent = sBuffer.toString();
            view.showSubmitApplyDialog(notifyContent);
        } else {
            // With no approval needed, split payment takes priority, then pay type 3, then pay
            // type 2. Any other pay type shows the company dialog with an empty message.
            if(mCreateOrderResult.isOverPay) {
                notifyContent = "你选择的是企业支付，支付会使用您企业的余额；\n"+"企业支付完成后，将进行超标部分个人支付，您是否确认支付？";
            } else if (mPayType == 3) {
                notifyContent = "您是企业月结用户，提交订单后，企业将自动支付，是否确认提交？";
            } else if (mPayType == 2) {
                notifyContent = "您是企业预存支付用户，选择支付后系统将自动从企业账户余额中扣除，完成支付并出票。是否确认支付？";
            }
            view.showCompanyPayDialog(notifyContent);
        }
    }

    @Override
    public void applyCompanyPay() {
        view.showLoadingDialog(true);
        PayForCompanyReq payForCompanyReq = new PayForCompanyReq();
        payForCompanyReq.oId = mCreateOrderResult.orderModel.oId;
        payForCompanyReq.price = mCreateOrderResult.orderMoney;
        // Split payment adds 2 to the pay type, so pay type 2 is sent as "4". price stays the full
        // orderMoney in both branches.
        if(mCreateOrderResult.isOverPay && mCreateOrderResult.comFee != null){
            payForCompanyReq.personPayFee = mCreateOrderResult.perFee;
            payForCompanyReq.companyAdvFee = mCreateOrderResult.comFee;
            payForCompanyReq.type = "" + (mPayType+2);
        } else {
            payForCompanyReq.type = ""+mPayType;
        }
        payForCompanyReq.accout = mUserAccount;
        mDataManager.payForCompany(payForCompanyReq, new HotelDataResponse<PayForCompanyRes>() {
            @Override
            public void onSuccess(PayForCompanyRes payForCompanyRes) {
                view.showLoadingDialog(false);
                // Success means a non-null resu other than "0", compared without case. Otherwise
                // the server's desc is shown, or "支付失败" if there is none.
                if(payForCompanyRes != null && payForCompanyRes.resu != null && !payForCompanyRes.resu.equalsIgnoreCase("0")){
                    view.notifyPayForCompany();
                }else{
                    view.showErrorMsg(payForCompanyRes == null || payForCompanyRes.desc == null ? "支付失败" : payForCompanyRes.desc);
                }

            }

            @Override
            public void onError(String errorMessage) {
                view.showLoadingDialog(false);
                view.showErrorMsg(errorMessage);
            }
        });
    }

    @Override
    public void submitViolateApply() {
        view.showLoadingDialog(true);
        PayHotelOverstandardRequest request = new PayHotelOverstandardRequest();
        request.oId = mCreateOrderResult.orderModel.oId;
        mDataManager.submitApply(request, new HotelDataResponse<String>() {

            @Override
            public void onSuccess(String result) {
                view.showLoadingDialog(false);
                // The reply body is parsed as JSON, and its applyID field is handed to the view.
                view.notifySubmitApplyResult(JSON.parseObject(result).getString("applyID"));
            }

            @Override
            public void onError(String errorMessage) {
                // Errors close the dialog and show the error message.
                view.showLoadingDialog(false);
                view.showErrorMsg(errorMessage);
            }
        });
    }

    @Override
    public void checkOrderState() {
        // Empty replies are ignored, which leaves the current button state unchanged.
        mDataManager.checkOrderDetail(mCreateOrderResult.orderModel.oId, new HotelDataResponse<String>() {
            @Override
            public void onSuccess(String result) {
                if(TextUtils.isEmpty(result)){
                    return;
                }

                // State is evaluated only once an account is known or the rate plan pay type is 3.
                // A missing rate plan counts as not pay type 3.
                if((!StringUtils.isEmpty(mUserAccount) || (mCreateOrderResult.ratePlan != null && mCreateOrderResult.ratePlan.payType == 3)) && JSON.parseObject(result)!= null && JSON.parseObject(result).containsKey("state")){
                    // State 1 shows waiting for payment. State 2 hides that and shows quick pay
                    // for pay type 1, otherwise company pay for trip type 0 or quick pay for trip
                    // type 1. State 3 hides all three, and any other state changes nothing.
                    int orderState = JSON.parseObject(result).getInteger("state");
                    if(orderState == 1){
                        view.showWaitPay(true);
                    } else if(orderState == 2){
                        view.showWaitPay(false);
                        if(mPayType == 1){
                            view.showPayQuickly(true);
                        } else {
                            if(mTripType == 0){
                                view.showPayCompany(true);
                            } else if(mTripType == 1){
                                view.showPayQuickly(true);
                            }
                        }
                    } else if(orderState == 3){
                        view.showWaitPay(false);
                        view.showPayQuickly(false);
                        view.showPayCompany(false);
                    }
                }
            }

            @Override
            public void onError(String errorMessage) {
                // Besides showing the error, a failed check asks the view to remove its handler.
                view.showErrorMsg(errorMessage);
                view.removeHandler();
            }
        });
    }
}
