/*
 * Drives a hotel order-detail screen: it loads the order, decides which payment controls to show,
 * and runs cancellation, payment, over-standard application and common-question requests,
 * reporting each outcome to the attached view. Order details arrive through reqHotelOrderDetails,
 * which caches the parsed order. For orders with OrderStatus 2 that are not ProductType 3, it
 * chains into queryPayPermission. That permission call stores mPayType and mUserAccount, which
 * payForPersonal, payForCompany and applyCompanyPay later read, so those should run only after it
 * has succeeded. Trip type and account info are read once, when the presenter is built.
 */
package com.na517.hotel.presenter.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.na517.hotel.callback.HotelDataResponse;
import com.na517.hotel.data.HotelDataManager;
import com.na517.hotel.data.bean.CommonQuestion;
import com.na517.hotel.data.bean.HotelOrderListRes;
import com.na517.hotel.data.bean.OccupyControlRes;
import com.na517.hotel.data.bean.OccupyControlRespon;
import com.na517.hotel.data.bean.OrderApplyRelation;
import com.na517.hotel.model.AccountInfo;
import com.na517.hotel.model.HotelCancelReq;
import com.na517.hotel.model.PayForCompanyReq;
import com.na517.hotel.model.PayForCompanyRes;
import com.na517.hotel.model.PayForPersonalReq;
import com.na517.hotel.model.PayHotelOverstandardRequest;
import com.na517.hotel.model.PayPermissionReq;
import com.na517.hotel.model.PayPermissionRes;
import com.na517.hotel.presenter.HOrderDetailsContract;
import com.na517.selectpassenger.config.UrlUserPath;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.presenter.AbstractPresenter;
import com.tools.common.util.DateUtil;
import com.tools.common.util.LogUtils;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.imagepicker.bean.ImageItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class HOrderDetailsPresenter extends AbstractPresenter<HOrderDetailsContract.View> implements HOrderDetailsContract.Presenter {

    /**
     * 是否是因公
     **/
    private int mTripType;
    private HotelDataManager mDataManager;
    private AccountInfo mAccountInfo;
    private HotelOrderListRes hotelOrderListRes;
    /**
     * Set only by queryPayPermission and stays 0 until then. It is 1 when the cached order has
     * invoiceMode 1 and ProductType 1, and the server's staffT otherwise. payForCompany picks its
     * prompt by the values 3 and 2, and applyCompanyPay sends it as the payment type.
     */
    private int mPayType;
    /**
     * Account returned by the permission query. It stays null until that query succeeds and is
     * sent as accout in both the personal and the company payment requests.
     */
    private String mUserAccount;

    /**
     * Both values are read once here from the application context, so a later change to the stored
     * trip-type preference does not reach this presenter. A missing preference defaults to 0,
     * which isTravelingForBusiness treats as business travel.
     */
    public HOrderDetailsPresenter() {
        mDataManager = HotelDataManager.getInstance();
        mAccountInfo = AccountInfo.getAccountInfo(BaseApplication.getContext());
        mTripType = new SPUtils(BaseApplication.getContext())
                .getValue("hotel_business_personal_tag", 0);
    }

    @Override
    public boolean isTravelingForBusiness() {
        // Only trip type 0 counts as business; any other stored value, including 1, gives false.
        return mTripType == 0;
    }

    @Override
    public void reqHotelOrderDetails(String orderId) {
        // The loading dialog opened in onLoading is closed in every branch except the one that
        // calls queryPayPermission. That method closes it in its own callbacks, so the spinner
        // stays up across both requests.
        mDataManager.reqHotelOrderDetails(orderId, new ResponseCallback() {

            @Override
            public void onLoading() {
                view.showLoadingDialog();
            }

            @Override
            public void onSuccess(String result) {
                if (TextUtils.isEmpty(result)) {
                    view.dismissLoadingDialog();
                    ToastUtils.showMessage("订单详情数据返回为空");
                } else {
                    // The parsed order is kept in the field because queryPayPermission later reads
                    // its invoiceMode and ProductType.
                    hotelOrderListRes = JSON.parseObject(result, HotelOrderListRes.class);
                    view.showOrderDetails(hotelOrderListRes);

                    // Branches are tested in order. An OrderFlag longer than four characters whose
                    // fourth character is '1' wins over any status, so such an order never reaches
                    // the permission query even when OrderStatus is 2.
                    if (hotelOrderListRes != null && !TextUtils.isEmpty(hotelOrderListRes.OrderFlag) && hotelOrderListRes.OrderFlag.length() > 4
                            && hotelOrderListRes.OrderFlag.charAt(3) == '1') {
                        view.dismissLoadingDialog();
                    } else if (hotelOrderListRes != null && hotelOrderListRes.OrderStatus == 2 && hotelOrderListRes.ProductType == 3) {
                        //待付款极速订单走支付保
                        view.dismissLoadingDialog();
                        view.showSecurePaymentView();

                    } else if (hotelOrderListRes != null && hotelOrderListRes.OrderStatus == 2) {
                        queryPayPermission();
                    } else {
                        view.dismissLoadingDialog();
                    }
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                view.dismissLoadingDialog();
                view.showErrorMsg(error.getMessage());
            }
        });
    }

    @Override
    public void cancelHotelOrder(String orderId) {
        mDataManager.cancelHotelOrder(orderId, new ResponseCallback() {
            @Override
            public void onLoading() {
                view.showLoadingDialog();
            }

            @Override
            public void onSuccess(String result) {
                view.dismissLoadingDialog();
                // This request reads success under the key "Result", while the two later cancel
                // calls read "result". A body that does not parse to an object, or a missing or
                // false value, all show the same failure text.
                JSONObject jsonObject = JSONObject.parseObject(result);
                if (jsonObject != null) {
                    Boolean cancelResult = jsonObject.getBoolean("Result");
                    if (cancelResult != null && cancelResult) {
                        view.cancelOrderSuccess();
                    } else {
                        view.showErrorMsg("取消失败");
                    }
                } else {
                    view.showErrorMsg("取消失败");
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                view.dismissLoadingDialog();
                view.showErrorMsg(error.getMessage());
            }
        });
    }

    @Override
    public void cancelAlreadySureOrder(HotelCancelReq req, ArrayList<ImageItem> fileList) {
        mDataManager.cancelHotelSureOrder(req, fileList, new ResponseCallback() {
            @Override
            public void onLoading() {
                view.showLoadingDialog();
            }

            @Override
            public void onSuccess(String result) {
                view.dismissLoadingDialog();
                JSONObject jsonObject = JSONObject.parseObject(result);
                // A missing "result" key gives null, which counts as failure. The server's
                // failedMsg is then shown, or the fixed failure text when the body does not parse
                // to an object.
                Boolean cancelResult = jsonObject == null ? null : jsonObject.getBoolean("result");
                if (cancelResult != null && cancelResult) {
                    view.cancelOrderSuccess();
                } else {
                    view.showErrorMsg(jsonObject == null ? "取消失败" : jsonObject.getString("failedMsg"));
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                view.dismissLoadingDialog();
                view.showErrorMsg(error.getMessage());
            }
        });
    }

    @Override
    public void cancelOrderCommunication(HotelCancelReq req, ArrayList<ImageItem> fileList) {
        mDataManager.cancelHotelOrderCommuication(req, fileList, new ResponseCallback() {
            @Override
            public void onLoading() {
                view.showLoadingDialog();
            }

            @Override
            public void onSuccess(String result) {
                view.dismissLoadingDialog();
                JSONObject jsonObject = JSONObject.parseObject(result);
                Boolean cancelResult = jsonObject == null ? null : jsonObject.getBoolean("result");
                if (cancelResult != null && cancelResult) {
                    view.cancelOrderSuccess();
                } else {
                    view.showErrorMsg(jsonObject == null ? "取消失败" : jsonObject.getString("failedMsg"));
                    // Unlike cancelAlreadySureOrder, both the failure branch and the error
                    // callback here also call cancelFail with 1.
                    view.cancelFail(1);
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                view.dismissLoadingDialog();
                view.showErrorMsg(error.getMessage());
                view.cancelFail(1);
            }
        });
    }

    @Override
    public void queryPayPermission() {
        // Builds the request from the account captured in the constructor plus the current trip
        // type. The loading dialog is closed in both callbacks but never opened here, so the
        // caller is expected to have shown it.
        PayPermissionReq payPermissionReq = new PayPermissionReq();
        payPermissionReq.tmcId = mAccountInfo.tmcNo;
        payPermissionReq.comId = mAccountInfo.companyNo;
        payPermissionReq.staffId = mAccountInfo.staffId;
        payPermissionReq.checkT = mTripType;
        payPermissionReq.userId = mAccountInfo.userNo;
        mDataManager.getPayPermission(payPermissionReq,
                new HotelDataResponse<PayPermissionRes>() {

                    @Override
                    public void onSuccess(final PayPermissionRes payPermissionRes) {
                        view.dismissLoadingDialog();
                        // Example: an order with invoiceMode 1 and ProductType 1 forces mPayType
                        // to 1 whatever staffT the server returns. Any other order, or no cached
                        // order at all, takes staffT.
                        if (hotelOrderListRes != null && hotelOrderListRes.invoiceMode == 1 && hotelOrderListRes.ProductType == 1) {
                            mPayType = 1;
                        } else {
                            mPayType = payPermissionRes.staffT;
                        }
                        mUserAccount = payPermissionRes.acc;
                        view.showWaitPay(false);

                        // Pay type 1 always shows quick pay. Otherwise trip type 0 shows company
                        // pay and trip type 1 shows quick pay, and any other trip type shows
                        // neither once the wait-pay view is hidden.
                        if (mPayType == 1) {
                            view.showPayQuickly(true);
                        } else if (mTripType == 0) {
                            view.showPayCompany(true);
                        } else if (mTripType == 1) {
                            view.showPayQuickly(true);
                        }
                    }

                    @Override
                    public void onError(String errorMessage) {
                        view.dismissLoadingDialog();
                        view.showPermissionError();
                    }

                });
    }

    @Override
    public void occupyControl(OccupyControlRes occupyControlRes) {
        // No loading dialog is opened or closed here. The result object goes straight to the view,
        // and any failure reuses the permission-error display.
        mDataManager.occupyHotelBudget(occupyControlRes,
                new HotelDataResponse<OccupyControlRespon>() {
                    @Override
                    public void onSuccess(final OccupyControlRespon payPermissionRes) {
                        view.notifyOccupyResult(payPermissionRes);
                    }

                    @Override
                    public void onError(String errorMessage) {
                        view.showPermissionError();
                    }

                });
    }

    @Override
    public void payForPersonal(String orderId, HotelOrderListRes orderMoney, boolean isOverPay, boolean isCompanyPaySes) {
        // The dialog is skipped only for an over-standard payment that is not a company-pay
        // session.
        if (!isOverPay || isCompanyPaySes) view.showLoadingDialog();
        PayForPersonalReq payForPersonalReq = new PayForPersonalReq();
        payForPersonalReq.oId = orderId;
        payForPersonalReq.accout = mUserAccount;
        // Over-standard example: personPayFee 120 and companyAdvFee 380 send price 120 with type
        // "0". Otherwise the whole OrderTotalFee goes as both price and personPayFee, with
        // companyAdvFee 0 and type "1".
        if (isOverPay) {
            payForPersonalReq.price = orderMoney.personPayFee;//超标部分
            payForPersonalReq.companyAdvFee = orderMoney.companyAdvFee;
            payForPersonalReq.personPayFee = orderMoney.personPayFee;
            payForPersonalReq.type = "0";
        } else {
            payForPersonalReq.price = orderMoney.OrderTotalFee.doubleValue();
            payForPersonalReq.companyAdvFee = 0.0;
            payForPersonalReq.personPayFee = orderMoney.OrderTotalFee.doubleValue();
            payForPersonalReq.type = "1";
        }
        payForPersonalReq.ver = "2.0";

        mDataManager.payForPersonal(payForPersonalReq, new HotelDataResponse<String>() {
            @Override
            public void onSuccess(String s) {
                view.dismissLoadingDialog();
                // An empty returned string is reported as an error. A non-empty one is passed to
                // the view unchanged.
                if (TextUtils.isEmpty(s)) {
                    view.showErrorMsg("支付链接为空");
                } else {
                    view.notifyPayForPersonal(s);
                }
            }

            @Override
            public void onError(String errorMessage) {
                view.dismissLoadingDialog();
                view.showErrorMsg(errorMessage);
            }
        });
    }

    @Override
    public void payForCompany(HotelOrderListRes hotelOrderListRes, boolean isOverPay) {
        StringBuilder sBuffer = new StringBuilder();
        String notifyContent = "";
        sBuffer.append("因");
        boolean shouldCommitExcessApplication = false;
        if (hotelOrderListRes.orderApplyRelationList != null && hotelOrderListRes.orderApplyRelationList.size() > 0) {
            // 处理超标人
            for (OrderApplyRelation orderApplyRelation : hotelOrderListRes.orderApplyRelationList) {
                if (orderApplyRelation.IsIllegal == 3) {
                    sBuffer.append(orderApplyRelation.StaffName).append("、");
                    shouldCommitExcessApplication = true;
                }
            }
        }
        // An OrderFlag longer than four characters with '2' as its fourth character cancels the
        // application even when such travellers were found, so the payment dialog is shown
        // instead.
        if (!TextUtils.isEmpty(hotelOrderListRes.OrderFlag) && hotelOrderListRes.OrderFlag.length() > 4 && hotelOrderListRes.OrderFlag.charAt(3) == '2') {
            shouldCommitExcessApplication = false;
        }
        StringUtils.deleteLastChar(sBuffer, "、");
        if (shouldCommitExcessApplication) {
            sBuffer.deleteCharAt(sBuffer.length() - 1);
            notifyContent = sBuffer + "超标需审核才能预订，提交申请单后，我们将自动为您生成超标申请单，审批通过后，自动企业支付并出票。";
            view.showSubmitApplyDialog(notifyContent);
        } else {
            // The over-standard text takes priority over the pay type. When isOverPay is false and
            // mPayType is neither 3 nor 2, notifyContent keeps its empty initial value and the
            // dialog is still shown with it.
            if (isOverPay) {
                notifyContent = "你选择的是企业支付，支付会使用您企业的余额；\n企业支付完成后，将进行超标部分个人支付，您是否确认支付？";
            } else if (mPayType == 3) {
                //当前是公司支付
                notifyContent = "您是企业月结用户，提交订单后，企业将自动支付，是否确认提交？";
            } else if (mPayType == 2) {
                //预存支付用户，公司账户直接扣款
                notifyContent = "您是企业预存支付用户，选择支付后系统将自动从企业账户余额中扣除，完成支付并出票。是否确认支付？";
            }
            view.showCompanyPayDialog(notifyContent);
        }
    }

    /**
     * price always carries the full OrderTotalFee, and the split fees are sent only for
     * over-standard payments. The type is the pay type from queryPayPermission, shifted by 2 for
     * over-standard payment: with mPayType 2, an over-standard payment sends "4" and a normal one
     * sends "2".
     */
    @Override
    public void applyCompanyPay(String orderId, HotelOrderListRes orderMoney, boolean isOverPay) {
        view.showLoadingDialog();

        PayForCompanyReq payForCompanyReq = new PayForCompanyReq();
        payForCompanyReq.oId = orderId;//订单号
        payForCompanyReq.price = orderMoney.OrderTotalFee.doubleValue();//支付总额
        if (isOverPay) {
            payForCompanyReq.companyAdvFee = orderMoney.companyAdvFee;//公司自负部分
            payForCompanyReq.personPayFee = orderMoney.personPayFee;//个人超标部分
            payForCompanyReq.type = "" + (mPayType + 2);//超标支付时，type=(staffT+2)
        } else {
            payForCompanyReq.type = "" + mPayType;
        }
        payForCompanyReq.accout = mUserAccount;
        mDataManager.payForCompany(payForCompanyReq, new HotelDataResponse<PayForCompanyRes>() {
            @Override
            public void onSuccess(PayForCompanyRes payForCompanyRes) {
                view.dismissLoadingDialog();
                // Failure means a null response, a null resu, or resu equal to "0" in any letter
                // case; every other resu value counts as success. The server's desc is shown when
                // present, otherwise the fixed failure text.
                if (payForCompanyRes == null || payForCompanyRes.resu == null || payForCompanyRes.resu.equalsIgnoreCase("0")) {
                    view.showErrorMsg(payForCompanyRes == null || payForCompanyRes.desc == null ? "支付失败" : payForCompanyRes.desc);
                } else {
                    view.notifyPayForCompany();
                }
            }

            @Override
            public void onError(String errorMessage) {
                view.dismissLoadingDialog();
                view.showErrorMsg(errorMessage);
            }
        });
    }


    @Override
    public void submitViolateApply(String orderId) {
        view.showLoadingDialog();
        PayHotelOverstandardRequest request = new PayHotelOverstandardRequest();
        request.oId = orderId;
        mDataManager.submitApply(request, new HotelDataResponse<String>() {
            @Override
            public void onSuccess(String s) {
                view.dismissLoadingDialog();
                // The success string is parsed as a JSON object and only its applyID is used. An
                // empty or missing value is reported as an error instead of being passed on.
                String applyID = JSON.parseObject(s).getString("applyID");
                if (TextUtils.isEmpty(applyID)) {
                    view.showErrorMsg("返回申请单链接为空");
                } else {
                    view.notifySubmitApplyResult(applyID);
                }
            }

            @Override
            public void onError(String errorMessage) {
                view.dismissLoadingDialog();
                view.showErrorMsg(errorMessage);
            }
        });
    }


    /**
     * Returns true when differentDays is positive, or when it is zero and the current hour is 14
     * or later. A negative difference gives false. Example: with differentDays 0, 15:20 gives true
     * and 13:59 gives false.
     */
    @Override
    public boolean overTwoOClockInTheAfternoon(HotelOrderListRes hotelOrderListRes) {
        // 当前时间如过大于退房时间且大于下午两点,离店时间大于今天的
        boolean result = false;
        Calendar cane = Calendar.getInstance();
        int hour = cane.get(Calendar.HOUR_OF_DAY);
        // CheckOutDate must match this full date-time pattern. A string that fails to parse is
        // logged and leaves differentDays at 0, so the result then depends only on the current
        // hour.
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                Locale.CHINA);

        /** 离店日期 **/
        String checkOutDate = hotelOrderListRes.CheckOutDate;
        int differentDays = 0;
        try {
            differentDays = DateUtil.differentDays(mSimpleDateFormat.parse(checkOutDate),
                    cane.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // 如果时间超过两点,并且离店日期等于当前日期
        if (differentDays >= 0) {
            if (differentDays == 0) {
                if (hour >= 14) {
                    result = true;
                } else {
                    result = false;
                }
            } else {
                result = true;
            }
        }
        return result;
    }

    /*
     * 常见问题查询
     */
    @Override
    public void reqCommonQuestion() {
        // Requests a shared parameter entry by a fixed id through the user-service path rather
        // than through mDataManager. No loading dialog is used.
        JSONObject req = new JSONObject();
        req.put("id", "JD_CG_CommonQuestions");
        req.put("type", "1");
        NetWorkUtils.start(BaseApplication.getContext(),
                UrlUserPath.USER_ROOT_PATH, "getUnifiedParam",
                req, new ResponseCallback() {
                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onSuccess(String result) {
                        LogUtils.e(result);
                        JSONObject jobj = JSON.parseObject(result);
                        // A response without a paramList array, or with an empty one, hides the
                        // common-questions section.
                        JSONArray paramLists = jobj.getJSONArray("paramList");
                        if (paramLists == null||paramLists.size() == 0) {
                            view.hideCommonQuestions();
                        } else {
                            List<CommonQuestion> commonQuestionList = new ArrayList<>();
                            for (int i = 0; i < paramLists.size(); i++) {
                                String commonConfig = paramLists.getString(i);
                                // Each entry is split on '^' and kept only when it yields exactly
                                // three parts; the second becomes question and the third params.
                                // Example: "x^How to cancel^p1" yields one item, while "x^Q^"
                                // splits into two parts, because trailing empty strings are
                                // dropped, and is skipped. An empty list is still passed to the
                                // view when no entry qualifies.
                                if (StringUtils.isNotEmpty(commonConfig) && commonConfig.contains("^")) {
                                    String[] splitCommon = commonConfig.split("\\^");
                                    if (splitCommon.length == 3) {
                                        CommonQuestion commonQuestion = new CommonQuestion();
                                        commonQuestion.question = splitCommon[1];
                                        commonQuestion.params = splitCommon[2];
                                        commonQuestionList.add(commonQuestion);
                                    }
                                }
                            }
                            view.showCommonQuestions(commonQuestionList);
                        }

                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        view.hideCommonQuestions();
                    }
                });
    }

    @Override
    public String createOrderTime(HotelOrderListRes hotelOrderListRes) {
        // Returns the whole minutes left in a 30-minute window since CreateTime, as a string.
        // Example: created 12 minutes 50 seconds ago, integer division gives 12 and the result is
        // "18"; 45 minutes ago gives "0". An empty CreateTime returns the full "30".
        String result = "30";
        if (!TextUtils.isEmpty(hotelOrderListRes.CreateTime)) {
            Date createDate = DateUtil.getDate(hotelOrderListRes.CreateTime);
            long currentTime = System.currentTimeMillis();
            long createTime = createDate.getTime();
            long diff = (currentTime - createTime) / 1000 / 60;
            if (diff >= 30) {
                result = "0";
            } else {
                result = (30 - diff) + "";
            }
        }
        return result;
    }
}
