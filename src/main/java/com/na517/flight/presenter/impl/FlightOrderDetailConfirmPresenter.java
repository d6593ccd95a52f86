/*
 * Backs a flight order detail and confirmation screen. It keeps the order, flight, cabin,
 * passenger and insurance state handed over by setDatas. It sends each request through the
 * FlightDataManager singleton and passes parsed results or error text to the attached view. Most
 * calls show a loading dialog in onLoading and dismiss it on success or error. For round trips,
 * refund and change rules are fetched one leg after the other and shown together. The payment
 * error path reads the fields stored by setDatas to fill the bundle for the follow-up screen, so
 * whatever was passed there is what that screen receives.
 */
package com.na517.flight.presenter.impl;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.flight.activity.ContactWitchCorporateActivity;
import com.na517.flight.activity.NFlightListActivity;
import com.na517.flight.data.FlightDataManager;
import com.na517.flight.data.impl.FlightDataResponseImpl;
import com.na517.flight.data.interfaces.FlightDataResponse;
import com.na517.flight.data.req.MRescheduleDetailRequest;
import com.na517.flight.data.req.OrderDetailRequest;
import com.na517.flight.data.req.OutAdjustBudgetOccupyMoneyVoResponseNew;
import com.na517.flight.data.req.PayRequestParameterNew;
import com.na517.flight.data.req.QueryFlightParamVo;
import com.na517.flight.data.req.RescheduleRuleRequestParameter;
import com.na517.flight.data.req.VoyageInfoReq;
import com.na517.flight.data.res.CabinInfoVo;
import com.na517.flight.data.res.CancelRescheduleBean;
import com.na517.flight.data.res.ChangeOrderDetailVo;
import com.na517.flight.data.res.CreateOrderResult;
import com.na517.flight.data.res.FlightInfo;
import com.na517.flight.data.res.GetServiceFeeResult;
import com.na517.flight.data.res.InsuranceNewBos;
import com.na517.flight.data.res.MMatchTicketRuleInfo;
import com.na517.flight.data.res.OrderDetailNewBean;
import com.na517.flight.data.res.PayResult;
import com.na517.flight.data.res.RefundEndorseModel;
import com.na517.flight.data.res.RefundResponse;
import com.na517.flight.model.FlightAccountInfo;
import com.na517.flight.model.FlightCommonPassenger;
import com.na517.flight.presenter.IFlightDetailConfirmContract;
import com.na517.flight.util.FlightUtils;
import com.na517.flight.util.PayAssistUtil;
import com.na517.publiccomponent.model.MiddleWareCity;
import com.na517.selectpassenger.model.response.Contacter;
import com.tools.common.activity.ParentActivity;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.presenter.AbstractPresenter;
import com.tools.common.util.DateUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.TimeUtils;
import com.tools.common.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * The view comes from AbstractPresenter. Every callback below calls it directly, so a view must be
 * attached before any request method is called.
 */
public class FlightOrderDetailConfirmPresenter extends AbstractPresenter<IFlightDetailConfirmContract.View>
        implements IFlightDetailConfirmContract.Presenter{
    public OrderDetailNewBean mOrderDetail;
    public FlightInfo mFlightInfo;
    public FlightInfo mRoundFlightInfo;
    public CabinInfoVo mSeatInfo;
    public CabinInfoVo mRoundSeatInfo;
    public ArrayList<FlightCommonPassenger> mPassengerChoiceList;
    public ArrayList<InsuranceNewBos> mInsuranceProductInfoList;
    public Contacter mContacter;
    /**
     * Chooses which branch of the payment error handling in getPayUrl runs. When true, the
     * forwarded bundle also carries flight, seat, passenger, insurance and contact data.
     */
    public boolean mIsCreateOrder;
    public boolean mIsTakeUpBudget = false;
    public boolean mInsuranceIsTakeUpBudeget = false;
    /**
     * Forwarded as "IsRound" when a payment error redirects to another screen.
     */
    private boolean mIsRoundFlight = false;
    public CreateOrderResult mCreatResult;
    /**
     * Starts non-null but is replaced by each payment response. Parsing an error body may leave it
     * null, which switches getPayUrl to a toast instead of a view notification.
     */
    private PayResult mPayResult = new PayResult();
    public OutAdjustBudgetOccupyMoneyVoResponseNew mInsuranceBudgetMoneyVoRes;
    public OutAdjustBudgetOccupyMoneyVoResponseNew mBudgetMoneyVoRes;
    public String mOverDueReason;
    private boolean mForwardIsOverStandard = false;
    private boolean mRoundIsOverStandard = false;
    public PayAssistUtil payAssistUtil;
    public Context mContext;
    /**
     * Filled only by a successful initAllSystem response. It stays null until then.
     */
    public String mConfigurationParament;
    /**
     * Forwarded unchanged in the payment error bundle when an order is being created.
     */
    public GetServiceFeeResult mGetServiceFeeResult;

    /**
     * Stores the caller's references as they are, without copying, so later changes the caller
     * makes to the passenger or insurance lists are seen here too. mContacter and mCreatResult are
     * not assigned by this method.
     */
    public void setDatas(OrderDetailNewBean orderDetailNewBean, FlightInfo fInfo, FlightInfo roundFlightInfo, CabinInfoVo seat,
                         ArrayList<FlightCommonPassenger> passengers, ArrayList<InsuranceNewBos> allInsurances, boolean isCreateOrder, boolean isRoundFlight, GetServiceFeeResult result, boolean forwardIsOverStandard, boolean roundIsOverStandard, Context context,String reason,
                         CabinInfoVo roundSeatInfo) {
        this.mOrderDetail = orderDetailNewBean;
        this.mFlightInfo = fInfo;
        this.mRoundFlightInfo = roundFlightInfo;
        this.mSeatInfo = seat;
        this.mPassengerChoiceList = passengers;
        this.mInsuranceProductInfoList = allInsurances;
        this.mIsCreateOrder = isCreateOrder;
        this.mIsRoundFlight = isRoundFlight;
        this.mGetServiceFeeResult = result;
        this.mForwardIsOverStandard = forwardIsOverStandard;
        this.mRoundIsOverStandard = roundIsOverStandard;
        this.mContext = context;
        this.mRoundSeatInfo = roundSeatInfo;
        this.mOverDueReason = reason;
    }

    @Override
    public void goFlightList(ParentActivity context, MiddleWareCity origin, MiddleWareCity dest, String mGoDate) {
        Bundle tempBundle = new Bundle();
        Calendar tempCalendar = Calendar.getInstance();
        int tempToday = 0;
        SimpleDateFormat tempSF = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = tempSF.parse(mGoDate);
            tempCalendar.setTime(date);
            Date date2 = new Date();
            // The sign of this day difference, taken with now as the first argument, decides the
            // branch below. A negative value selects today's date.
            tempToday = DateUtil.differentDays(date2, date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The calendar moves one day forward even when the date is later replaced by today.
        tempCalendar.add(Calendar.DATE, 1);
        String tempStr;
        if (tempToday < 0) {
            Date mdate = new Date();
            tempStr = TimeUtils.getFormatTimeStr(mdate.getTime(), "yyyy-MM-dd");
        } else {
            tempStr = TimeUtils.getFormatTimeStr(
                    tempCalendar.getTimeInMillis(), "yyyy-MM-dd");
        }
        QueryFlightParamVo mFlightQueryRequest = new QueryFlightParamVo();
        // Records an analytics event for this search before the next screen opens.
        MobclickAgent.onEvent(context, "SY_JP_YG_CX");
        mFlightQueryRequest.VoyageInfoList = new ArrayList<>();
        VoyageInfoReq vReq1 = new VoyageInfoReq();
        vReq1.arrCity = dest.realmGet$code();
        vReq1.depCity = origin.realmGet$code();
        vReq1.depDate = tempStr;
        vReq1.segmentIndex = 1;
        mFlightQueryRequest.VoyageInfoList.add(vReq1);
        // VoyageType 1 matches the single segment (index 1) added above and the roundFlag of 0
        // passed to the list screen.
        mFlightQueryRequest.VoyageType = 1;
        tempBundle.putSerializable("FlightQueryRequest",
                mFlightQueryRequest);
        tempBundle.putString("title",
                origin.realmGet$chineseName() + " - " + dest.realmGet$chineseName());
        tempBundle.putInt("roundFlag", 0);
        IntentUtils.startActivity(context, NFlightListActivity.class,
                tempBundle);
    }

    @Override
    public void getOrderDetail(OrderDetailRequest orderDetailRequest) {
        FlightDataManager.getInstance().getOrderDetail(orderDetailRequest, new FlightDataResponseImpl(view, new FlightDataResponseImpl.OnErrorCallback() {
            @Override
            public void ErrorCallBack(ErrorInfo errorInfo) {
                if (errorInfo != null) {
                    view.showErrorMsg(errorInfo.getMessage());
                }
            }

            @Override
            public void SuccessCallback(String data) {
                view.refreshOrderDetail(JSON.parseObject(data,OrderDetailNewBean.class));
            }
        }));

    }

    @Override
    public void reqRegressionDetailsFromNet(FlightInfo forwardFlightInfo, CabinInfoVo forwardSeatInfo, final FlightInfo roundFlightInfo, final CabinInfoVo roundSeatInfo, final boolean isRoundTrip, RescheduleRuleRequestParameter requestPamars) {
        FlightDataManager.getInstance().getPositiveReturnChangeRules(forwardSeatInfo, forwardFlightInfo, new FlightDataResponse<MMatchTicketRuleInfo>() {

            @Override
            public void onSuccess(MMatchTicketRuleInfo result) {
                if (!isRoundTrip) {
                    view.dismissLoadingDialog();
                }
                // The forward model is built before branching, so both paths show the same forward
                // rules. On a round trip it is carried into the second request, to be shown
                // alongside the return leg.
                final RefundEndorseModel forwardRefundEndorseModel = dealWithRefundEndorseModel(result, forwardSeatInfo, requestPamars);
                //是否为往返
                if (isRoundTrip) {
                    reqRoundRegressionDetailsFromNet(roundFlightInfo, roundSeatInfo, forwardRefundEndorseModel, requestPamars);
                } else {
                    view.showReturnAndChangeRules(forwardRefundEndorseModel, null);
                }

            }

            @Override
            public void onError(String msg) {
                view.dismissLoadingDialog();
                ToastUtils.showMessage(msg);
            }

            @Override
            public void onLoading() {
                view.showLoadingDialog();
            }
        }, requestPamars);
    }

    @Override
    public double getServiceFee(GetServiceFeeResult serviceFeeResult, CabinInfoVo cabinInfo, int adultNum, BigDecimal totalAduFee, BigDecimal totalAduTax) {
        double serviceFee = FlightUtils.getServiceFeeLocal(serviceFeeResult, cabinInfo, adultNum, totalAduFee, totalAduTax);
        return serviceFee;
    }

    @Override
    public void initAllSystem() {
        JSONObject params = new JSONObject();
        params.put("param", "CLJP_BJTS_ExecutivePriceChange");
        //获取系统参数
        FlightDataManager.getInstance().reqSystemPara(params, new ResponseCallback() {

            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    mConfigurationParament = result;
                    view.refreshSystemConfig(mConfigurationParament);
                }

            }

            @Override
            public void onError(ErrorInfo errorInfo) {

            }
        });

    }

    @Override
    public void reqServiceFeeFromNet(OrderDetailNewBean orderDetailNewBean) {
        JSONObject params = new JSONObject();
        FlightAccountInfo accountInfo = FlightAccountInfo.getAccountInfo();
        params.put("companyid", accountInfo.companyNo);
        params.put("tmcid", accountInfo.tmcNo);
        params.put("traveltype", 0);
        params.put("ordersource", 1);
        params.put("userNO", accountInfo.userNo);
        params.put("busiType", 0);
        params.put("staffid", accountInfo.staffId);
        // The carrier comes from the first voyage only. It is omitted when the voyage list is null
        // or empty.
        if (orderDetailNewBean.voyageInfoBos != null && orderDetailNewBean.voyageInfoBos.size() > 0) {
            params.put("carrier", orderDetailNewBean.voyageInfoBos.get(0).carrier);
        }
        params.put("businesstype", 0);
        params.put("serviceProviderID", orderDetailNewBean.orderInfoBo.ServiceProviderID);
        FlightDataManager.getInstance().getServiceFee(params, new FlightDataResponse<GetServiceFeeResult>() {
            @Override
            public void onSuccess(GetServiceFeeResult serviceFeeResult) {
                view.dismissLoadingDialog();
                view.loadServiceFeeSuccess(serviceFeeResult);
            }

            @Override
            public void onError(String msg) {
                view.dismissLoadingDialog();
                view.showErrorMsg(msg);
            }

            @Override
            public void onLoading() {
                view.showLoadingDialog();
            }
        });
    }

    /**
     * 取消改签申请
     *
     * @param request 取消改签申请
     */
    @Override
    public void cancelChangeApply(OrderDetailRequest request) {
        // Success passes the server's cancel result to the view. Failure only closes the dialog
        // and shows the message as a toast.
        FlightDataManager.getInstance().cancelChangeTicket(request, new FlightDataResponse<CancelRescheduleBean>() {

            @Override
            public void onLoading() {
                view.showLoadingDialog();
            }

            @Override
            public void onSuccess(CancelRescheduleBean result) {
                view.dismissLoadingDialog();
                view.cancelChangeSuccess(result);
            }

            @Override
            public void onError(String msg) {
                view.dismissLoadingDialog();
                ToastUtils.showMessage(msg);
            }
        });
    }

    /**
     * 获取改签详情
     *
     * @param request 改签详情请求参数
     */
    @Override
    public void requestChangeOrderDetail(MRescheduleDetailRequest request) {
        // Same flow as cancelChangeApply. The parsed change detail goes to
        // loadChangeOrderDetailSuccess.
        FlightDataManager.getInstance().requestChangeOrderDetail(request, new FlightDataResponse<ChangeOrderDetailVo>() {


            @Override
            public void onLoading() {
                view.showLoadingDialog();
            }

            @Override
            public void onSuccess(ChangeOrderDetailVo result) {
                view.dismissLoadingDialog();
                view.loadChangeOrderDetailSuccess(result);
            }

            @Override
            public void onError(String msg) {
                view.dismissLoadingDialog();
                // 显示错误提示
                ToastUtils.showMessage(msg);
            }
        });
    }

    /**
     * 退票申请 退票详情
     *
     * @param request 退票详情请求参数
     */
    @Override
    public void requestRefundOrderDetail(MRescheduleDetailRequest request) {
        // Same flow as the change-detail request, but the refund detail goes to
        // loadRefundOrderDetailSuccess.
        FlightDataManager.getInstance().requestRefundOrderDetail(request, new FlightDataResponse<RefundResponse>() {

            @Override
            public void onLoading() {
                view.showLoadingDialog();
            }

            @Override
            public void onSuccess(RefundResponse result) {
                view.dismissLoadingDialog();
                view.loadRefundOrderDetailSuccess(result);
            }

            @Override
            public void onError(String msg) {
                view.dismissLoadingDialog();
                // 显示错误提示
                ToastUtils.showMessage(msg);
            }
        });
    }

    @Override
    public void getPayUrl(final Context context, final PayRequestParameterNew requestPamars) {
        FlightDataManager.getInstance().reqGetPayUrl(requestPamars, new ResponseCallback() {

            @Override
            public void onLoading() {
                SPUtils spUtils = new SPUtils(context);
                int FLIGHT_BUSINESS_PERSONAL = spUtils.getValue("flight_business_personal_tag",0);
                if(FLIGHT_BUSINESS_PERSONAL == 1){
                    view.showLoadingDialog();
                }else {
                    view.showLoadingDialog();
                }
            }

            @Override
            public void onSuccess(String result) {
                view.dismissLoadingDialog();
                // If the body parses to null, a new result marked failed is reported. Otherwise
                // the parsed result is marked successful. The view is notified in both cases.
                mPayResult = JSON.parseObject(result, PayResult.class);
                if (mPayResult == null) {
                    mPayResult = new PayResult();
                    mPayResult.PayResult = false;
                } else {
                    mPayResult.PayResult = true;
                }
                view.notifyPayResult(mPayResult);
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                view.dismissLoadingDialog();
                // The error's detail data may hold a PayResult. A null parse decides between a
                // toast and a failed-result notification in every fallback below.
                mPayResult = JSON.parseObject(errorInfo.detailData, PayResult.class);
                int errorCode = errorInfo.getErrorCode();
                // Without an error message, no redirect is attempted, and only the fallback at the
                // end of this method runs.
                if (!StringUtils.isEmpty(errorInfo.getMessage())) {
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("OrderDetail", mOrderDetail);
                    // This default is overwritten with true in the create-order branch below.
                    mBundle.putBoolean("IsCreateOrder", false);
                    mBundle.putString("OrderId",requestPamars.OrderID);
                    mBundle.putSerializable("OrderMoney", requestPamars.OrderMoney);
                    mBundle.putBoolean("IsRound", mIsRoundFlight);
                    mBundle.putString("reason",errorInfo.detailData);
                    // Redirect codes map to PayType values: 40003 to 3, 40002 to 1 and 40004 to 2.
                    // In this branch only those three codes return early. Code 20002 shows its
                    // dialog and then also falls through to the notification or toast below.
                    if (!mIsCreateOrder) {
                        if (errorCode == 20002) {
                            view.showSinglePayErrorDialog(errorInfo.getMessage());
                        } else if (errorCode == 40003) {
                            mBundle.putInt("PayType",3);
                            IntentUtils.startActivity(context, ContactWitchCorporateActivity.class, mBundle);
                            return;
                        }else if (errorCode == 40002) {
                            mBundle.putInt("PayType",1);
                            IntentUtils.startActivity(context, ContactWitchCorporateActivity.class, mBundle);
                            return;
                        }else if (errorCode == 40004) {
                            mBundle.putInt("PayType",2);
                            IntentUtils.startActivity(context, ContactWitchCorporateActivity.class, mBundle);
                            return;
                        }
                        if (mPayResult == null) {
                            ToastUtils.showMessage(errorInfo.getMessage());
                        } else {
                            mPayResult.PayResult = false;
                            view.notifyPayResult(mPayResult);
                        }
                    } else {
                        // When an order is being created, the bundle also carries the booking data
                        // held by this presenter, so the next screen has the full order context.
                        mBundle.putSerializable("FlightInfo", mFlightInfo);
                        mBundle.putSerializable("RoundFlightInfo", mRoundFlightInfo);
                        mBundle.putSerializable("SeatInfo", mSeatInfo);
                        mBundle.putSerializable("InsuranceProductInfos", mInsuranceProductInfoList);
                        mBundle.putSerializable("GetServiceFeeResult", mGetServiceFeeResult);
                        mBundle.putSerializable("Passangers", mPassengerChoiceList);
                        mBundle.putSerializable("Contact", mContacter);
                        mBundle.putBoolean("IsCreateOrder", true);
                        // In this branch each code takes exactly one path. A 20002 shows only the
                        // dialog, and no result notification follows.
                        if (errorCode == 20002) {
                            view.showSinglePayErrorDialog(errorInfo.getMessage());
                        } else if (errorCode == 40003) {
                            mBundle.putInt("PayType",3);
                            IntentUtils.startActivity(context, ContactWitchCorporateActivity.class, mBundle);
                        }else if (errorCode == 40002) {
                            mBundle.putInt("PayType",1);
                            IntentUtils.startActivity(context, ContactWitchCorporateActivity.class, mBundle);
                        }else if (errorCode == 40004) {
                            mBundle.putInt("PayType",2);
                            IntentUtils.startActivity(context, ContactWitchCorporateActivity.class, mBundle);
                        }else {
                            if (mPayResult == null) {
                                ToastUtils.showMessage(errorInfo.getMessage());
                            } else {
                                mPayResult.PayResult = false;
                                view.notifyPayResult(mPayResult);
                            }
                        }
                    }
                } else {
                    // Reached when the error has no message. With a parsed result the view is told
                    // the payment failed. Otherwise the toast shows the empty message text.
                    if (mPayResult == null) {
                        ToastUtils.showMessage(errorInfo.getMessage());
                    } else {
                        mPayResult.PayResult = false;
                        view.notifyPayResult(mPayResult);
                    }
                }
            }
        });
    }


    @Override
    public void cancelOrder(String orderID) {
        FlightDataManager.getInstance().cancelOrder(orderID, new FlightDataResponse<String>() {

            @Override
            public void onLoading() {
                view.showLoadingDialog();
            }

            @Override
            public void onSuccess(String result) {
                view.dismissLoadingDialog();
                view.cancelOrderSuccess(result);
            }

            @Override
            public void onError(String msg) {
                view.dismissLoadingDialog();
                ToastUtils.showMessage(msg);
            }
        });

    }

    /**
     * 返回退改签规则
     *
     * @param result             服务返回信息
     * @param forwardSeatInfo    仓位信息
     * @param rescheduleRequest  仓位信息为空时使用的请求参数
     */
    @NonNull
    private RefundEndorseModel dealWithRefundEndorseModel(MMatchTicketRuleInfo result,
                                                          CabinInfoVo forwardSeatInfo, RescheduleRuleRequestParameter rescheduleRequest) {
        RefundEndorseModel forwardRefundEndorseModel = new RefundEndorseModel();
        if (forwardSeatInfo != null) {
            forwardRefundEndorseModel.cabinSeatDes = forwardSeatInfo.ClassName + " " + forwardSeatInfo.SeatCode;
            // PolicyInfo is dereferenced without a check, so any non-null seat info must also
            // carry policy info.
            forwardRefundEndorseModel.cabinPrice = String.valueOf(forwardSeatInfo.PolicyInfo.SalePrice);
            // The remaining-seat count is copied only when it is below 9. For example, 5 is shown
            // as 5, while 9 or more leaves the model's default value.
            if (forwardSeatInfo.SeatNum < 9) {
                forwardRefundEndorseModel.cabinNum = forwardSeatInfo.SeatNum;
            }
        } else {
            forwardRefundEndorseModel.cabinSeatDes = rescheduleRequest.Seatclass;
            forwardRefundEndorseModel.cabinPrice = String.valueOf(rescheduleRequest.Ticketparprice);
        }
        // Both rule lists are turned into display text by the same StringUtils helper.
        String backFlight = StringUtils.matchTiketRuleInfo(result.refundTicketRuleInfo);
        String changeFlight = StringUtils.matchTiketRuleInfo(result.ChangeTicketRuleInfo);
        forwardRefundEndorseModel.refundRules = backFlight;
        forwardRefundEndorseModel.changeRules = changeFlight;
        forwardRefundEndorseModel.signChange = result.isAllowedToSign;
        forwardRefundEndorseModel.remark = result.Remark;
        return forwardRefundEndorseModel;
    }


    /**
     * Second step of the round-trip flow, started from the forward request's success callback.
     * onLoading is empty because the dialog opened by the forward request is still showing. On
     * error, the forward model is dropped and only a toast is shown.
     */
    private void reqRoundRegressionDetailsFromNet(FlightInfo roundFlightInfo, final CabinInfoVo roundSeatInfo, final RefundEndorseModel forwardRefundEndorseModel, RescheduleRuleRequestParameter requestPamars) {
        FlightDataManager.getInstance().getPositiveReturnChangeRules(roundSeatInfo, roundFlightInfo, new FlightDataResponse<MMatchTicketRuleInfo>() {
            @Override
            public void onSuccess(MMatchTicketRuleInfo result) {
                view.dismissLoadingDialog();
                // The same requestPamars fallback is reused for the return leg when roundSeatInfo
                // is null.
                RefundEndorseModel roundRefundEndorseModel = dealWithRefundEndorseModel(result, roundSeatInfo, requestPamars);
                view.showReturnAndChangeRules(forwardRefundEndorseModel, roundRefundEndorseModel);
            }

            @Override
            public void onError(String msg) {
                view.dismissLoadingDialog();
                ToastUtils.showMessage(msg);
            }

            @Override
            public void onLoading() {

            }
        }, requestPamars);
    }

    @Override
    public void getAnotherOrderDetail(OrderDetailRequest orderDetailRequest) {
        FlightDataManager.getInstance().getOrderDetail(orderDetailRequest, new FlightDataResponseImpl(view, new FlightDataResponseImpl.OnSuccessCallback() {

            @Override
            public void SuccessCallback(String data) {
                view.refreshOtherOrderDetail(JSON.parseObject(data,OrderDetailNewBean.class));
            }
        }));
    }
}
