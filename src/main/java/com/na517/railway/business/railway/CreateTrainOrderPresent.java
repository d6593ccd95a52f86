/*
 * Builds train order requests, sends them to the railway gateway, and hands the results to an
 * attached view. Static helpers validate passengers, build booking and rebooking request objects,
 * and compute fee totals. createOrder first pulls the request parameter from the view, then posts
 * it. Each network callback closes any loading dialog it opened, parses the body with fastjson and
 * passes the result to mView only if a view is still attached. The static methods keep no state of
 * their own, but the validator and builders write derived values back onto the CommonPassenger
 * objects they are given.
 */
package com.na517.railway.business.railway;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.na517.business.standard.config.TSStandardTypeConfig;
import com.na517.business.standard.model.TSRuleRequest;
import com.na517.costcenter.model.CCCostCenterTrainOrCarInfoVo;
import com.na517.publiccomponent.dynamicGeneration.model.OrderUserExtraInfoDetailLow;
import com.na517.publiccomponent.model.ApplyInfoRes;
import com.na517.railway.business.request.model.DeliveryInfo;
import com.na517.railway.business.request.model.ServiceFeeOutVo;
import com.na517.railway.business.request.model.TrainInsurance;
import com.na517.railway.business.request.model.TrainOrder;
import com.na517.railway.business.request.model.TrainOrderExtend;
import com.na517.railway.business.request.model.TrainOrderRequestParameter;
import com.na517.railway.business.request.model.TrainPassenger;
import com.na517.railway.business.response.model.GetServiceFeeResult;
import com.na517.flight.data.res.InsuranceProductInfo;
import com.na517.railway.business.response.model.train.CreateTrainOrderResult;
import com.na517.railway.business.response.model.train.RailwayTrip;
import com.na517.railway.business.response.model.train.SeatType;
import com.na517.railway.config.url.UrlRailwayPath;
import com.na517.railway.data.bean.OutQueryOrderVo;
import com.na517.railway.model.AccountInfo;
import com.na517.railway.utils.TrainUserRequestUtil;
import com.na517.selectpassenger.model.response.CommonPassenger;
import com.tools.common.BaseApplication;
import com.tools.common.activity.ParentActivity;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.presenter.MainPresenter;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Presenter bound to an IBusinessCreateTrainOrder view. The instance methods read request data
 * from mView before the request starts, so a view must be attached when they are called.
 */
public class CreateTrainOrderPresent extends MainPresenter<IBusinessCreateTrainOrder> {
    /**
     * Latest parsed create-order response. It starts as an empty result object and is replaced on
     * every successful response.
     */
    private CreateTrainOrderResult mReasonResult = new CreateTrainOrderResult();

    /**
     * Request body for the create-order call. createOrder fills it from the view just before
     * networkRequest sends it, so networkRequest relies on that call order.
     */
    private TrainOrderRequestParameter mCreateOrderRequestParameter;

    /**
     * Activity that shows and dismisses the loading dialogs. Unlike mView, the callbacks call it
     * without a null check.
     */
    private ParentActivity mContext;

    public CreateTrainOrderPresent(ParentActivity context){
        mContext = context;
    }

    /**
     * Reading the parameter from the view must come before the request, because networkRequest
     * reads the field rather than taking an argument.
     */
    public void createOrder(){
        mCreateOrderRequestParameter = mView.getCreateOrderParameter();
        networkRequest();
    }

    /**
     * 网络请求
     */
    private void networkRequest() {
        // Posts the stored parameter to the order-creation path through the gateway, with the
        // common user request header. The callbacks below open and close a blocking loading dialog
        // around the call.
        NetWorkUtils.startByGateway(BaseApplication.getContext(),
                UrlRailwayPath.RAILWAY_GATEWAY_ROOT_PATH,
                UrlRailwayPath.RAILWAY_GATEWAY_SERVICE,
                null,
                "hcppubapi/order/addOrderNew",
                mCreateOrderRequestParameter,
                TrainUserRequestUtil.getUserRequest(),
                new ResponseCallback() {

                    @Override
                    public void onLoading() {
                        // The dialog message asks the user not to leave while seats are being
                        // booked.
                        mContext.showLoadingDialog("系统正在预订座位，请不要退出");
                    }

                    @Override
                    public void onSuccess(String result) {
                        // The dialog is dismissed before parsing, so it closes even if parsing the
                        // body throws.
                        mContext.dismissLoadingDialog();
                        mReasonResult = JSON.parseObject(result, CreateTrainOrderResult.class);
                        // The view may have detached while the request was in flight, so results
                        // are delivered only when it is still present.
                        if(mView != null) {
                            mView.notifyCreateOrderResult(mReasonResult);
                        }
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        mContext.dismissLoadingDialog();
                        if(mView != null) {
                            // Failures reach the view with the error message and a fixed code of
                            // 1.
                            mView.notifyCreateOrderError(error.getMessage(), 1);
                        }
                    }
                });
    }

    /**
     * 查询待支付订单
     */
    public void reqTrainToPayOrder(final boolean isOpsite){
        // Reads its request parameters from mView right away, with no null check, unlike the
        // callbacks. When isOpsite is true the whole call runs silently, with no loading dialog.
        NetWorkUtils.startByGateway(BaseApplication.getContext(),
                UrlRailwayPath.RAILWAY_GATEWAY_ROOT_PATH,
                UrlRailwayPath.RAILWAY_GATEWAY_SERVICE,
                null,
                "hcppubapi/orderquery/queryOrderList",
                mView.getCreateToPayOrderParams(),
                TrainUserRequestUtil.getUserRequest(),
                new ResponseCallback() {

                    @Override
                    public void onLoading() {
                        // Showing and dismissing use the same isOpsite condition, so the dialog is
                        // only dismissed when it was actually shown.
                        if(!isOpsite) {
                            mContext.showLoadingDialog();
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        if(!isOpsite) {
                            mContext.dismissLoadingDialog();
                        }
                        // An empty body is reported through the error path with a fixed message
                        // instead of being parsed.
                        if(TextUtils.isEmpty(result)){
                            if(mView != null) {
                                mView.notifyQueryNoPayError("数据返回为空");
                            }
                        } else {
                            // A non-empty body is parsed into OutQueryOrderVo and handed to the
                            // view as it is.
                            OutQueryOrderVo outQueryOrderVo = JSON.parseObject(result, OutQueryOrderVo.class);
                            if(mView != null) {
                                mView.notifyQueryNoPayResult(outQueryOrderVo);
                            }
                        }
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        if(!isOpsite) {
                            mContext.dismissLoadingDialog();
                        }
                        if(mView != null) {
                            mView.notifyQueryNoPayError(error.getMessage());
                        }
                    }
                });
    }


    /****************************************以下为生成业务参数********************************************************/

    /**
     * 创建订单校验
     */
    public static boolean checkCreateOrderParam(List<CommonPassenger> passangerList,
                                                List<InsuranceProductInfo> insuranceProductInfoList,
                                                Context context){

        // Holds the toast text for whichever check fails first. Checks run in the order below and
        // stop at the first failure.
        String expStr = "";

        // An empty passenger list is rejected. Passing null instead throws a NullPointerException
        // here.
        if (passangerList.size() == 0) {
            expStr = "乘车人不能为空！";
            ToastUtils.showMessage(expStr);
            return false;
        }

        // Each name is checked by StringUtils with the given context. On failure this method
        // returns false without showing a toast of its own.
        for (CommonPassenger commonPassanger : passangerList) {
            boolean checkResult = StringUtils.checkUserNameForBusinessType(commonPassanger.PassengerName, context);
            if(!checkResult){
                return false;
            }
        }

        // Every passenger needs an ID number, an ID type and a name. This check runs before the
        // ID-type string is compared below, so those comparisons never see an empty type.
        for (CommonPassenger commonPassanger : passangerList) {
            if (StringUtils.isEmpty(commonPassanger.PassengerIdNumber) || StringUtils.isEmpty(commonPassanger.PassengerIdType) || StringUtils.isEmpty(commonPassanger.PassengerName)) {
                expStr = "乘客证件号、证件类型、姓名为必填信息！";
                ToastUtils.showMessage(expStr);
                return false;
            }
        }

        // For ID-card passengers, birth date and gender are derived from the ID number and then
        // copied onto Birthday and Gender. This mutates the caller's objects, and the later checks
        // and request builders read the derived values. A number containing '*' is masked, so
        // nothing is derived from it.
        for (CommonPassenger commonPassanger : passangerList) {
            if (commonPassanger.PassengerIdType.equals("身份证")) {

                if (StringUtils.isNotEmpty(commonPassanger.PassengerIdNumber)&&!commonPassanger.PassengerIdNumber.contains("*")) {
                    commonPassanger.passenger.passengerBirth = StringUtils.getBirthInfo(commonPassanger.PassengerIdNumber);
                    commonPassanger.passenger.passengerGender = StringUtils.getIdCardSex(commonPassanger.PassengerIdNumber);
                }
                // If the birth date could not be derived, for example because the number is
                // masked, the passenger's own Birthday is used instead.
                if (StringUtils.isEmpty(commonPassanger.passenger.passengerBirth)) {
                    commonPassanger.passenger.passengerBirth = commonPassanger.Birthday;
                }

                // Gender is copied from passengerGender even when nothing was derived, so a masked
                // ID card keeps whatever gender was already stored.
                commonPassanger.Gender =  commonPassanger.passenger.passengerGender;
                commonPassanger.Birthday =  commonPassanger.passenger.passengerBirth;
            }
        }

        // Birthday is required only for non-ID-card types, since ID-card passengers were filled in
        // by the previous loop.
        for (CommonPassenger commonPassanger : passangerList) {
            if (StringUtils.isEmpty(commonPassanger.Birthday) && !commonPassanger.PassengerIdType.equals("身份证")) {
                expStr = "乘客生日为必填信息！";
                ToastUtils.showMessage(expStr);
                return false;
            }

            // Gender value 3 is rejected only when the insurance list is non-empty, whether or not
            // any product in it is checked.
            if (commonPassanger.Gender == 3 && insuranceProductInfoList.size()>0) {
                expStr = "乘客性别为必填信息！";
                ToastUtils.showMessage(expStr);
                return false;
            }
        }

        // ID-card numbers are validated only when unmasked; a number containing '*' skips the
        // format check.
        for (CommonPassenger commonPassanger : passangerList) {
            if (commonPassanger.PassengerIdType.equals("身份证")
                    && !commonPassanger.PassengerIdNumber.contains("*")
                    && !StringUtils.validateIdCard(commonPassanger.PassengerIdNumber)) {

                expStr = "身份证格式不正确！";
                ToastUtils.showMessage(expStr);
                return false;
            }
        }


        return true;
    }

    /**
     * 生成创建订单Json
     */
    public static TrainOrderRequestParameter generateCreateOrderRequestParam(Context context, TSRuleRequest mTsRuleRequest, GetServiceFeeResult mServiceFeeRule, BigDecimal serviceFee, String contacterCompAndUserNO,
                                                                             RailwayTrip flightInfo, SeatType seatInfo, List<CommonPassenger> commonPassangerList, List<InsuranceProductInfo> insuranceProductInfoList, String contactName,
                                                                                 String contactPhone, int mTravelType, boolean isAcceptNoSeat, String buyerAccount, String buyerPassword, int travelTag, ApplyInfoRes applyInfoRes,
                                                                                 List<CCCostCenterTrainOrCarInfoVo> ccCostCenterInfoVos, List<OrderUserExtraInfoDetailLow> orderUserExtraInfoDetails, String chooseSeatInfo) {
        // Assembles a new booking request from trip, seat, passengers, insurance, account and
        // contact data. Apart from rewriting passenger gender 3 to 0, it only reads its inputs. A
        // null trip, seat, passenger list, insurance list or TSRuleRequest throws when
        // dereferenced.
        TrainOrderRequestParameter trainOrderRequestParameter = new TrainOrderRequestParameter();

        trainOrderRequestParameter.trainOrder = new TrainOrder();
        // The service-fee rule is copied only when present; otherwise serviceFeeOutVo keeps the
        // request object's default.
        if (mServiceFeeRule != null) {
            trainOrderRequestParameter.serviceFeeOutVo = new ServiceFeeOutVo();
            trainOrderRequestParameter.serviceFeeOutVo.chargeType = mServiceFeeRule.ChargeType;
            trainOrderRequestParameter.serviceFeeOutVo.countType = mServiceFeeRule.CountType;
            trainOrderRequestParameter.serviceFeeOutVo.serviceFee = mServiceFeeRule.Value;
        }

        // Cost-centre entries are copied only when the list is non-empty. The list is created on
        // demand and cleared first, so it holds exactly the given entries.
        if(ccCostCenterInfoVos != null && ccCostCenterInfoVos.size() > 0){
            if(trainOrderRequestParameter.personCostCentwerInfoVos == null){
                trainOrderRequestParameter.personCostCentwerInfoVos = new ArrayList<CCCostCenterTrainOrCarInfoVo>();
            }
            trainOrderRequestParameter.personCostCentwerInfoVos.clear();
            trainOrderRequestParameter.personCostCentwerInfoVos.addAll(ccCostCenterInfoVos);
        }


        // The extra-info list is always created, even when empty. The apply-info entry, if any,
        // goes first, followed by the supplied details in their original order.
        trainOrderRequestParameter.trainOrder.orderUserExtraInfoDetail = new ArrayList<OrderUserExtraInfoDetailLow>();

        OrderUserExtraInfoDetailLow orderUserExtraInfoDetailLow = null;
        // ApplyInfoRes is mapped field by field onto a single OrderUserExtraInfoDetailLow.
        if(applyInfoRes != null) {
            orderUserExtraInfoDetailLow = new OrderUserExtraInfoDetailLow();
            orderUserExtraInfoDetailLow.busiCode = applyInfoRes.busiCode;
            orderUserExtraInfoDetailLow.busiName = applyInfoRes.busiName;
            orderUserExtraInfoDetailLow.busiValue = applyInfoRes.BusiValue;
            orderUserExtraInfoDetailLow.companyID = applyInfoRes.companyID;
            orderUserExtraInfoDetailLow.companyName = applyInfoRes.companyName;
            orderUserExtraInfoDetailLow.emptyDefaultRuleType = applyInfoRes.emptyDefaultRuleType;
            orderUserExtraInfoDetailLow.emptyDefaultRuleTypeName = applyInfoRes.emptyDefaultRuleTypeName;
            orderUserExtraInfoDetailLow.isDelete = applyInfoRes.isDelete;
            orderUserExtraInfoDetailLow.isEnabled = applyInfoRes.isEnabled;
            orderUserExtraInfoDetailLow.isNotShowBusi = applyInfoRes.isNotShowBusi;
            orderUserExtraInfoDetailLow.isNotShowBusiName = applyInfoRes.isNotShowBusiName;
            orderUserExtraInfoDetailLow.isUseDefaultIfEmpty = applyInfoRes.isUseDefaultIfEmpty;
            orderUserExtraInfoDetailLow.isUseDefaultIfEmptyName = applyInfoRes.isUseDefaultIfEmptyName;
            orderUserExtraInfoDetailLow.keyID = applyInfoRes.keyID;
            orderUserExtraInfoDetailLow.modifyStaffID = applyInfoRes.modifyStaffID;
            orderUserExtraInfoDetailLow.modifyStaffName = applyInfoRes.modifyStaffName;
            orderUserExtraInfoDetailLow.mustInsert = applyInfoRes.mustInsert;
            orderUserExtraInfoDetailLow.orderType = applyInfoRes.orderType;
            orderUserExtraInfoDetailLow.orderTypeName = applyInfoRes.orderTypeName;
            orderUserExtraInfoDetailLow.showName = applyInfoRes.showName;
            orderUserExtraInfoDetailLow.relaType = applyInfoRes.relaType;
            orderUserExtraInfoDetailLow.relaTypeName = applyInfoRes.relaTypeName;
            orderUserExtraInfoDetailLow.sortIndex = applyInfoRes.sortIndex;
            orderUserExtraInfoDetailLow.validateRule = applyInfoRes.validateRule;
        }

        if(orderUserExtraInfoDetailLow != null) {
            trainOrderRequestParameter.trainOrder.orderUserExtraInfoDetail.add(orderUserExtraInfoDetailLow);
        }

        if(orderUserExtraInfoDetails != null && orderUserExtraInfoDetails.size() > 0){
            trainOrderRequestParameter.trainOrder.orderUserExtraInfoDetail.addAll(orderUserExtraInfoDetails);
        }



        // The booking-user fields come from the stored account. staffId serves as both the booking
        // staff number and the operator id.
        AccountInfo accountInfo = AccountInfo.getAccountInfo(context);
        trainOrderRequestParameter.trainOrder.bookingUserTMCNo = accountInfo.tmcNo;
        trainOrderRequestParameter.trainOrder.bookingUserTMCName = accountInfo.tmcName;
        trainOrderRequestParameter.trainOrder.bookingUserCorpNo = accountInfo.companyNo;
        trainOrderRequestParameter.trainOrder.bookingUserCorpName = accountInfo.companyName;
        trainOrderRequestParameter.trainOrder.bookingUserDeptNo = accountInfo.deptNo;
        trainOrderRequestParameter.trainOrder.bookingUserDeptName = accountInfo.deptName;
        trainOrderRequestParameter.trainOrder.bookingUserNo = accountInfo.userNo;
        trainOrderRequestParameter.trainOrder.bookingUserName = accountInfo.userName;
        trainOrderRequestParameter.trainOrder.bookingStaffNo = accountInfo.staffId;
        trainOrderRequestParameter.trainOrder.operatorId = accountInfo.staffId;
        trainOrderRequestParameter.trainOrder.operatorName = accountInfo.staffName;
        trainOrderRequestParameter.trainOrder.tripType = travelTag;
        trainOrderRequestParameter.trainOrder.trainCode = flightInfo.trainNumber;
        trainOrderRequestParameter.trainOrder.fromStation = flightInfo.startStation;
        // The ticket rule is set only when both cities are non-empty, joined by '|' after
        // trimming. For example, " A " and "B" give "A|B".
        if(StringUtils.isNotEmpty(mTsRuleRequest.startCity) && StringUtils.isNotEmpty(mTsRuleRequest.arriveCity)) {
            trainOrderRequestParameter.trainOrder.ticketRule = mTsRuleRequest.startCity.trim() + "|" + mTsRuleRequest.arriveCity.trim();
        }
        // The time stamp is the departure date plus depTime with seconds appended. For example, a
        // depTime of "08:30" becomes "08:30:00" after the date and a space.
        trainOrderRequestParameter.trainOrder.fromTime = flightInfo.trainDetail.depDate
                + " " + flightInfo.depTime + ":00";
        trainOrderRequestParameter.trainOrder.arriveStation = flightInfo.stopStation;
        trainOrderRequestParameter.trainOrder.arriveTime = flightInfo.trainDetail.arrDate + " " + flightInfo.arrTime + ":00";
        // bookingSource is always 1 in this builder and in the rebooking builder.
        trainOrderRequestParameter.trainOrder.bookingSource = 1;
        trainOrderRequestParameter.trainOrder.supplyServiceChargeAmount = serviceFee;
        trainOrderRequestParameter.trainOrder.seatInformation = chooseSeatInfo;

        // Computed from the decimal form of the seat price. For example, 3 passengers at 100.5 give 301.5.
        trainOrderRequestParameter.trainOrder.ticketSumAmount = new BigDecimal(String.valueOf(seatInfo.seatPrice)).multiply(new BigDecimal(commonPassangerList.size()));
        // The insurance total counts only checked products. Each one adds the SaleFee of its first
        // premium limit times the passenger count. For example, one checked product at 20 with 3
        // passengers adds 60. A checked product with an empty limit list throws here.
        double insureSumAmount = 0;
        for(InsuranceProductInfo InsuranceProductInfo : insuranceProductInfoList){
            if (InsuranceProductInfo.IsChecked != 0){
                double salefree = InsuranceProductInfo.ProductPremiumLimitList.get(0).SaleFee.doubleValue();
                double temp = salefree * commonPassangerList.size();
                insureSumAmount += temp;
            }
        }

        // new BigDecimal(double) keeps the exact binary value of the running double sum, not a
        // rounded decimal.
        trainOrderRequestParameter.trainOrder.insureSumAmount = new BigDecimal(insureSumAmount);
        // travelTime is the departure date at midnight, independent of the departure time.
        trainOrderRequestParameter.trainOrder.travelTime = flightInfo.trainDetail.depDate + " " + "00:00:00";

        trainOrderRequestParameter.trainOrder.passengerList = new ArrayList<TrainPassenger>();

        // One TrainPassenger is built per CommonPassenger, in the same order.
        for (CommonPassenger commonPassanger : commonPassangerList) {
            TrainPassenger trainPassenger = new TrainPassenger();

            // idsNo is always sent empty, and idsName carries the passenger's thirdAppId.
            trainPassenger.idsNo = "";
            trainPassenger.idsName = commonPassanger.thirdAppId;


            if(commonPassanger.IsExecutives){
                trainPassenger.isSeniorExecutive = 1;
            } else {
                trainPassenger.isSeniorExecutive = 0;
            }

            trainPassenger.isOverStandard = commonPassanger.isOverStandard;
            // An isRelaApply of -1 is sent as 0; every other value passes through unchanged.
            trainPassenger.isRelaApply = commonPassanger.isRelaApply == -1?0:commonPassanger.isRelaApply;

            trainPassenger.overBookingReason = commonPassanger.overBookingReason;
            trainPassenger.overStandardDetail = commonPassanger.overStandardDetail;
            trainPassenger.overStandardListDetail = commonPassanger.overStandardListDetail;
            trainPassenger.overStandardDetailDetail = commonPassanger.overStandardDetailDetail;


            trainPassenger.applyOrderID = commonPassanger.applyID;
            trainPassenger.standardId = commonPassanger.standardId;

            trainPassenger.userNo = commonPassanger.passenger.UserNo;
            // For outer contacts the staff number comes from the CommonPassenger. Otherwise
            // staffNo stays empty here and is filled from StaffInfo.StaffID below.
            if(commonPassanger.passenger != null && commonPassanger.passenger.isOuterContact == 1) {
                trainPassenger.staffNo = commonPassanger.staffNo;
            }

            // When StaffInfo is present, it supplies the TMC and department fields, and it fills
            // the staff number only if none was set above.
            if(commonPassanger.passenger.StaffInfo != null){
                if(StringUtils.isEmpty(trainPassenger.staffNo)){
                    trainPassenger.staffNo = commonPassanger.passenger.StaffInfo.StaffID;
                }
                trainPassenger.tmcName = commonPassanger.passenger.StaffInfo.TMCName;
                trainPassenger.tmcNo = commonPassanger.passenger.StaffInfo.TMCID;
                trainPassenger.deptName = commonPassanger.passenger.StaffInfo.DepartmentName;
                trainPassenger.deptNo = commonPassanger.passenger.StaffInfo.DepartmentID;
                // sameApplyLimit is set to the department id from StaffInfo.
                trainPassenger.sameApplyLimit = commonPassanger.passenger.StaffInfo.DepartmentID;
            }

            if(commonPassanger.passenger != null && commonPassanger.passenger.PassengerNameCh != null) {
                trainPassenger.userName = commonPassanger.passenger.PassengerNameCh;
                // The name is trimmed and every full-width slash becomes an ASCII slash. For
                // example, "A／B " becomes "A/B".
                trainPassenger.userName = trainPassenger.userName.trim().replaceAll("／", "/");
            }
            trainPassenger.corpName = accountInfo.companyName;
            trainPassenger.corpNo = accountInfo.companyNo;
            // idsType starts as the numeric ID-type code chosen for the passenger, and idsTypeName
            // as its display text.
            trainPassenger.idsType = commonPassanger.PassengerIdTypeNum;
            trainPassenger.idsTypeName = commonPassanger.PassengerIdType;

            // 证件号为掩码（如：***87x）且证件类型为二代身份证时，证件类型置为0
            if (commonPassanger.passenger != null && StringUtils.isNotEmpty(commonPassanger.passenger.passengerCertNum)
                    && commonPassanger.passenger.passengerCertNum.contains("*") && "二代身份证".equals(commonPassanger.passenger.passengerCertTypeName)) {
                trainPassenger.idsType = 0;
            }

            // isInsure depends only on whether the insurance list is non-empty; checked state is
            // not consulted.
            if (insuranceProductInfoList != null && insuranceProductInfoList.size() >0){
                trainPassenger.isInsure = 1;
            } else {
                trainPassenger.isInsure = 0;
            }
            trainPassenger.passengerType = commonPassanger.passenger.PassengerTypeID;
            trainPassenger.phoneNumber = commonPassanger.Phone;
            // The price goes through String.valueOf, so the BigDecimal holds the short decimal
            // text of seatPrice. For example, 100.5 stays exactly 100.5.
            trainPassenger.price = new BigDecimal(String.valueOf(seatInfo.seatPrice));
            trainPassenger.seatType = seatInfo.seatType;
            // Gender 3 is rewritten to 0 on the caller's passenger object, not just on the
            // request, and that change persists after this method returns.
            if (commonPassanger.passenger.passengerGender == 3)
                commonPassanger.passenger.passengerGender = 0;
            trainPassenger.sex = commonPassanger.passenger.passengerGender;
            trainPassenger.ticketType = commonPassanger.passenger.PassengerTypeID;
            trainPassenger.userIds = commonPassanger.passenger.passengerCertNum;
            // An empty birthday is replaced by a fixed default timestamp. A date with no space
            // gets " 00:00:00" appended, and a value that already contains a space is sent
            // unchanged.
            if(StringUtils.isEmpty(commonPassanger.Birthday)){
                trainPassenger.birthDay = "1900-01-01 00:00:00";
            } else {
                if (!commonPassanger.Birthday.trim().contains(" ")) {
                    trainPassenger.birthDay = commonPassanger.Birthday + " 00:00:00";
                } else {
                    trainPassenger.birthDay = commonPassanger.Birthday;
                }
            }

            // The total is re-set to the same value on every passenger iteration, so the result
            // equals the assignment made before the loop.
            trainOrderRequestParameter.trainOrder.insureSumAmount = new BigDecimal(insureSumAmount);

            // Each passenger gets one insurance entry per checked product. Coverage runs from the
            // departure date to the arrival date, both at midnight.
            trainPassenger.insureInfo = new ArrayList<TrainInsurance>();
            for(InsuranceProductInfo InsuranceProductInfo : insuranceProductInfoList){
                if (InsuranceProductInfo.IsChecked == 0){
                    continue;
                }

                TrainInsurance trainInsurance = new TrainInsurance();
                trainInsurance.insureEndTime = flightInfo.trainDetail.arrDate + " " + "00:00:00";
                trainInsurance.insureStartTime = flightInfo.trainDetail.depDate + " " + "00:00:00";
                trainInsurance.produceId = InsuranceProductInfo.ProductID;
                trainInsurance.insuranceCpyName = InsuranceProductInfo.InsuranceCompanyInfo.CompanyName;
                // When a product has no premium limits, the limit id and sale price are sent as
                // empty strings.
                if(InsuranceProductInfo.ProductPremiumLimitList.size()>0){
                    trainInsurance.insuranceLimitID = InsuranceProductInfo.ProductPremiumLimitList.get(0).KeyID;
                    trainInsurance.salePrice = String.valueOf(InsuranceProductInfo.ProductPremiumLimitList.get(0).SaleFee);
                }else{
                    trainInsurance.insuranceLimitID = "";
                    trainInsurance.salePrice = "";
                }

                trainInsurance.insuranceProductName = InsuranceProductInfo.ProductName;
                trainInsurance.insuranceTypeName = InsuranceProductInfo.InsuranceTypeName;
                trainInsurance.pcInsureCommentAddress = InsuranceProductInfo.PCInsureCommentAddress;
                trainInsurance.appInsureCommentAddress = InsuranceProductInfo.APPInsureCommentAddress;
                trainInsurance.subInsuranceTypeName = InsuranceProductInfo.SubInsuranceTypeName;

                trainPassenger.insureInfo.add(trainInsurance);
            }

            trainOrderRequestParameter.trainOrder.passengerList.add(trainPassenger);
        }
        // The order extension always carries the insurance flag, travel type, contact details, the
        // no-seat flag and the buyer account.
        TrainOrderExtend trainOrderExtend = new TrainOrderExtend();
        // hasInsure follows the same rule as isInsure: 1 for a non-empty list, whether or not any
        // product is checked.
        if (insuranceProductInfoList != null && insuranceProductInfoList.size() >0){
            trainOrderExtend.hasInsure = 1;
        } else {
            trainOrderExtend.hasInsure = 0;
        }

        // The travel-type display name is looked up from the standard config with category 2.
        // extraInfo carries the raw type number as text, so 1 becomes "1".
        trainOrderExtend.wzExtName = TSStandardTypeConfig.newInstance().getTravelTypeName(2, mTravelType, true);
        trainOrderExtend.extraInfo = "" + mTravelType;

        trainOrderExtend.bxInvoiceAddress = contacterCompAndUserNO;
        trainOrderExtend.linkName = contactName;
        trainOrderExtend.linkPhone = contactPhone;
        // wzExt is 1 when the user accepts a ticket without a seat, and 0 otherwise.
        trainOrderExtend.wzExt = isAcceptNoSeat?1:0;
        trainOrderExtend.userName = buyerAccount;
        trainOrderExtend.userPassword = buyerPassword;
        trainOrderRequestParameter.trainOrder.trainOrderExtend = trainOrderExtend;
        return trainOrderRequestParameter;
    }

    /**
     * 生成创建订单Json
     */
    public static TrainOrderRequestParameter generateTrainSignCreateOrderRequestParam(Context context, GetServiceFeeResult mServiceFeeRule, BigDecimal serviceFee, String contacterCompAndUserNO,
                                                                             RailwayTrip flightInfo, SeatType seatInfo, List<CommonPassenger> commonPassangerList, List<InsuranceProductInfo> insuranceProductInfoList, String contactName,
                                                                                 String contactPhone, int mTravelType, String travelTypeName, boolean isAcceptNoSeat, String buyerAccount, String buyerPassword, int travelTag, ApplyInfoRes applyInfoRes,
                                                                                 List<CCCostCenterTrainOrCarInfoVo> ccCostCenterInfoVos, List<OrderUserExtraInfoDetailLow> orderUserExtraInfoDetails, int signPostType,
                                                                                 String changeSignApplyReason, com.na517.railway.business.response.model.train.TrainOrder trainOrderRes) {
        // Builds the request for rebooking an existing order; the steps mirror
        // generateCreateOrderRequestParam. The differences: it sets the rebooking flag and takes
        // the order id, seat information and buy platform from trainOrderRes. It also includes
        // every insurance product regardless of IsChecked, sets no ticket rule, and takes the
        // travel-type name as an argument.
        TrainOrderRequestParameter trainOrderRequestParameter = new TrainOrderRequestParameter();

        trainOrderRequestParameter.trainOrder = new TrainOrder();
        if (mServiceFeeRule != null) {
            trainOrderRequestParameter.serviceFeeOutVo = new ServiceFeeOutVo();
            trainOrderRequestParameter.serviceFeeOutVo.chargeType = mServiceFeeRule.ChargeType;
            trainOrderRequestParameter.serviceFeeOutVo.countType = mServiceFeeRule.CountType;
            trainOrderRequestParameter.serviceFeeOutVo.serviceFee = mServiceFeeRule.Value;
        }

        if(ccCostCenterInfoVos != null && ccCostCenterInfoVos.size() > 0){
            if(trainOrderRequestParameter.personCostCentwerInfoVos == null){
                trainOrderRequestParameter.personCostCentwerInfoVos = new ArrayList<CCCostCenterTrainOrCarInfoVo>();
            }
            trainOrderRequestParameter.personCostCentwerInfoVos.clear();
            trainOrderRequestParameter.personCostCentwerInfoVos.addAll(ccCostCenterInfoVos);
        }


        trainOrderRequestParameter.trainOrder.orderUserExtraInfoDetail = new ArrayList<OrderUserExtraInfoDetailLow>();

        OrderUserExtraInfoDetailLow orderUserExtraInfoDetailLow = null;
        if(applyInfoRes != null) {
            orderUserExtraInfoDetailLow = new OrderUserExtraInfoDetailLow();
            orderUserExtraInfoDetailLow.busiCode = applyInfoRes.busiCode;
            orderUserExtraInfoDetailLow.busiName = applyInfoRes.busiName;
            orderUserExtraInfoDetailLow.busiValue = applyInfoRes.BusiValue;
            orderUserExtraInfoDetailLow.companyID = applyInfoRes.companyID;
            orderUserExtraInfoDetailLow.companyName = applyInfoRes.companyName;
            orderUserExtraInfoDetailLow.emptyDefaultRuleType = applyInfoRes.emptyDefaultRuleType;
            orderUserExtraInfoDetailLow.emptyDefaultRuleTypeName = applyInfoRes.emptyDefaultRuleTypeName;
            orderUserExtraInfoDetailLow.isDelete = applyInfoRes.isDelete;
            orderUserExtraInfoDetailLow.isEnabled = applyInfoRes.isEnabled;
            orderUserExtraInfoDetailLow.isNotShowBusi = applyInfoRes.isNotShowBusi;
            orderUserExtraInfoDetailLow.isNotShowBusiName = applyInfoRes.isNotShowBusiName;
            orderUserExtraInfoDetailLow.isUseDefaultIfEmpty = applyInfoRes.isUseDefaultIfEmpty;
            orderUserExtraInfoDetailLow.isUseDefaultIfEmptyName = applyInfoRes.isUseDefaultIfEmptyName;
            orderUserExtraInfoDetailLow.keyID = applyInfoRes.keyID;
            orderUserExtraInfoDetailLow.modifyStaffID = applyInfoRes.modifyStaffID;
            orderUserExtraInfoDetailLow.modifyStaffName = applyInfoRes.modifyStaffName;
            orderUserExtraInfoDetailLow.mustInsert = applyInfoRes.mustInsert;
            orderUserExtraInfoDetailLow.orderType = applyInfoRes.orderType;
            orderUserExtraInfoDetailLow.orderTypeName = applyInfoRes.orderTypeName;
            orderUserExtraInfoDetailLow.showName = applyInfoRes.showName;
            orderUserExtraInfoDetailLow.relaType = applyInfoRes.relaType;
            orderUserExtraInfoDetailLow.relaTypeName = applyInfoRes.relaTypeName;
            orderUserExtraInfoDetailLow.sortIndex = applyInfoRes.sortIndex;
            orderUserExtraInfoDetailLow.validateRule = applyInfoRes.validateRule;
        }

        if(orderUserExtraInfoDetailLow != null) {
            trainOrderRequestParameter.trainOrder.orderUserExtraInfoDetail.add(orderUserExtraInfoDetailLow);
        }

        if(orderUserExtraInfoDetails != null && orderUserExtraInfoDetails.size() > 0){
            trainOrderRequestParameter.trainOrder.orderUserExtraInfoDetail.addAll(orderUserExtraInfoDetails);
        }

        AccountInfo accountInfo = AccountInfo.getAccountInfo(context);
        trainOrderRequestParameter.trainOrder.bookingUserTMCNo = accountInfo.tmcNo;
        trainOrderRequestParameter.trainOrder.bookingUserTMCName = accountInfo.tmcName;
        trainOrderRequestParameter.trainOrder.bookingUserCorpNo = accountInfo.companyNo;
        trainOrderRequestParameter.trainOrder.bookingUserCorpName = accountInfo.companyName;
        trainOrderRequestParameter.trainOrder.bookingUserDeptNo = accountInfo.deptNo;
        trainOrderRequestParameter.trainOrder.bookingUserDeptName = accountInfo.deptName;
        trainOrderRequestParameter.trainOrder.bookingUserNo = accountInfo.userNo;
        trainOrderRequestParameter.trainOrder.bookingUserName = accountInfo.userName;
        trainOrderRequestParameter.trainOrder.bookingStaffNo = accountInfo.staffId;
        trainOrderRequestParameter.trainOrder.operatorId = accountInfo.staffId;
        trainOrderRequestParameter.trainOrder.operatorName = accountInfo.staffName;

        trainOrderRequestParameter.trainOrder.tripType = travelTag;
        trainOrderRequestParameter.trainOrder.trainCode = flightInfo.trainNumber;
        trainOrderRequestParameter.trainOrder.fromStation = flightInfo.startStation;
        trainOrderRequestParameter.trainOrder.fromTime = flightInfo.trainDetail.depDate
                + " " + flightInfo.depTime + ":00";
        trainOrderRequestParameter.trainOrder.arriveStation = flightInfo.stopStation;
        trainOrderRequestParameter.trainOrder.arriveTime = flightInfo.trainDetail.arrDate + " " + flightInfo.arrTime + ":00";
        trainOrderRequestParameter.trainOrder.bookingSource = 1;
        trainOrderRequestParameter.trainOrder.supplyServiceChargeAmount = serviceFee;
        trainOrderRequestParameter.trainOrder.orderFlag = 32;//改签单标志
        // orderID and seat information come from the original order, so trainOrderRes must not be
        // null. Its trainOrderExtend is read further down as well.
        trainOrderRequestParameter.trainOrder.orderID = trainOrderRes.orderID;
        trainOrderRequestParameter.trainOrder.seatInformation = trainOrderRes.chooseSeatInfo;

        // The ticket total is the seat price, taken through its decimal text, times the passenger
        // count. For example, 2 passengers at 80.5 give 161.0.
        trainOrderRequestParameter.trainOrder.ticketSumAmount = new BigDecimal(String.valueOf(seatInfo.seatPrice)).multiply(new BigDecimal(commonPassangerList.size()));
        double insureSumAmount = 0;
        // Every product in the list counts toward the insurance total here; IsChecked is not
        // consulted. For example, two products at 10 and 15 with 2 passengers give 50.
        for(InsuranceProductInfo InsuranceProductInfo : insuranceProductInfoList){
            double salefree = InsuranceProductInfo.ProductPremiumLimitList.get(0).SaleFee.doubleValue();
            double temp = salefree * commonPassangerList.size();
            insureSumAmount += temp;
        }

        trainOrderRequestParameter.trainOrder.insureSumAmount = new BigDecimal(insureSumAmount);
        trainOrderRequestParameter.trainOrder.travelTime = flightInfo.trainDetail.depDate + " " + "00:00:00";

        trainOrderRequestParameter.trainOrder.passengerList = new ArrayList<TrainPassenger>();

        for (CommonPassenger commonPassanger : commonPassangerList) {
            TrainPassenger trainPassenger = new TrainPassenger();

            trainPassenger.isOverStandard = commonPassanger.isOverStandard;
            if(commonPassanger.IsExecutives){
                trainPassenger.isSeniorExecutive = 1;
            } else {
                trainPassenger.isSeniorExecutive = 0;
            }
            // An isRelaApply of -1 is sent as 0, matching the booking builder.
            trainPassenger.isRelaApply = commonPassanger.isRelaApply == -1?0:commonPassanger.isRelaApply;

            trainPassenger.overBookingReason = commonPassanger.overBookingReason;
            trainPassenger.overStandardDetail = commonPassanger.overStandardDetail;

            trainPassenger.applyOrderID = commonPassanger.applyID;
            trainPassenger.standardId = commonPassanger.standardId;

            trainPassenger.userNo = commonPassanger.passenger.UserNo;
            trainPassenger.sameApplyLimit = commonPassanger.passenger.StaffInfo.DepartmentID;
            if(commonPassanger.passenger != null && commonPassanger.passenger.isOuterContact == 1) {
                trainPassenger.staffNo = commonPassanger.staffNo;
            }

            if(commonPassanger.passenger.StaffInfo != null){
                if(StringUtils.isEmpty(trainPassenger.staffNo)){
                    trainPassenger.staffNo = commonPassanger.passenger.StaffInfo.StaffID;
                }
                trainPassenger.tmcName = commonPassanger.passenger.StaffInfo.TMCName;
                trainPassenger.tmcNo = commonPassanger.passenger.StaffInfo.TMCID;
                trainPassenger.deptName = commonPassanger.passenger.StaffInfo.DepartmentName;
                trainPassenger.deptNo = commonPassanger.passenger.StaffInfo.DepartmentID;
            }

            // Names are trimmed and full-width slashes normalised, the same way as in the booking
            // builder.
            if(commonPassanger.passenger != null && commonPassanger.passenger.PassengerNameCh != null) {
                trainPassenger.userName = commonPassanger.passenger.PassengerNameCh;
                trainPassenger.userName = trainPassenger.userName.trim().replaceAll("／", "/");
            }
            trainPassenger.corpName = accountInfo.companyName;
            trainPassenger.corpNo = accountInfo.companyNo;
            trainPassenger.idsType = commonPassanger.PassengerIdTypeNum;
            trainPassenger.idsTypeName = commonPassanger.PassengerIdType;

            // 证件号为掩码（如：***87x）且证件类型为二代身份证时，证件类型置为0
            if (commonPassanger.passenger != null && StringUtils.isNotEmpty(commonPassanger.passenger.passengerCertNum)
                    && commonPassanger.passenger.passengerCertNum.contains("*") && "二代身份证".equalsIgnoreCase(commonPassanger.passenger.passengerCertTypeName)) {
                trainPassenger.idsType = 0;
            }
            if (insuranceProductInfoList != null && insuranceProductInfoList.size() >0){
                trainPassenger.isInsure = 1;
            } else {
                trainPassenger.isInsure = 0;
            }
            trainPassenger.passengerType = commonPassanger.passenger.PassengerTypeID;
            trainPassenger.phoneNumber = commonPassanger.Phone;
            // The price is built straight from the numeric seatPrice, so the BigDecimal holds its
            // exact binary value rather than its shortest decimal text.
            trainPassenger.price = new BigDecimal(seatInfo.seatPrice);
            trainPassenger.seatType = seatInfo.seatType;
            // As in the booking builder, gender 3 becomes 0 on the caller's passenger object.
            if (commonPassanger.passenger.passengerGender == 3)
                commonPassanger.passenger.passengerGender = 0;
            trainPassenger.sex = commonPassanger.passenger.passengerGender;
            trainPassenger.ticketType = commonPassanger.passenger.PassengerTypeID;
            trainPassenger.userIds = commonPassanger.passenger.passengerCertNum;
            // The default timestamp is used when the birthday is empty. " 00:00:00" is appended
            // only when the value is exactly 10 characters long, the length of a yyyy-MM-dd date;
            // any other length is sent as it is.
            if(StringUtils.isEmpty(commonPassanger.Birthday)){
                trainPassenger.birthDay = "1900-01-01 00:00:00";
            } else {
                if (commonPassanger.Birthday.length() == 10) {
                    trainPassenger.birthDay = commonPassanger.Birthday + " 00:00:00";
                } else {
                    trainPassenger.birthDay = commonPassanger.Birthday;
                }
            }

            trainOrderRequestParameter.trainOrder.insureSumAmount = new BigDecimal(insureSumAmount);

            trainPassenger.insureInfo = new ArrayList<TrainInsurance>();
            // One insurance entry per product in the list, checked or not, each covering departure
            // date to arrival date at midnight.
            for(InsuranceProductInfo InsuranceProductInfo : insuranceProductInfoList){
                TrainInsurance trainInsurance = new TrainInsurance();
                trainInsurance.insureEndTime = flightInfo.trainDetail.arrDate + " " + "00:00:00";
                trainInsurance.insureStartTime = flightInfo.trainDetail.depDate + " " + "00:00:00";
                trainInsurance.produceId = InsuranceProductInfo.ProductID;
                trainInsurance.insuranceCpyName = InsuranceProductInfo.InsuranceCompanyInfo.CompanyName;
                if(InsuranceProductInfo.ProductPremiumLimitList.size()>0){
                    trainInsurance.insuranceLimitID = InsuranceProductInfo.ProductPremiumLimitList.get(0).KeyID;
                    trainInsurance.salePrice = String.valueOf(InsuranceProductInfo.ProductPremiumLimitList.get(0).SaleFee);
                }else{
                    trainInsurance.insuranceLimitID = "";
                    trainInsurance.salePrice = "";
                }

                trainInsurance.insuranceProductName = InsuranceProductInfo.ProductName;
                trainInsurance.insuranceTypeName = InsuranceProductInfo.InsuranceTypeName;
                trainInsurance.pcInsureCommentAddress = InsuranceProductInfo.PCInsureCommentAddress;
                trainInsurance.appInsureCommentAddress = InsuranceProductInfo.APPInsureCommentAddress;
                trainInsurance.subInsuranceTypeName = InsuranceProductInfo.SubInsuranceTypeName;

                trainPassenger.insureInfo.add(trainInsurance);
            }

            trainOrderRequestParameter.trainOrder.passengerList.add(trainPassenger);
        }
        TrainOrderExtend trainOrderExtend = new TrainOrderExtend();
        if (insuranceProductInfoList != null && insuranceProductInfoList.size() >0){
            trainOrderExtend.hasInsure = 1;
        } else {
            trainOrderExtend.hasInsure = 0;
        }

        // The travel-type display name is taken from the caller rather than looked up from the
        // config.
        trainOrderExtend.wzExtName = travelTypeName;
        trainOrderExtend.extraInfo = "" + mTravelType;

        trainOrderExtend.bxInvoiceAddress = contacterCompAndUserNO;
        trainOrderExtend.linkName = contactName;
        trainOrderExtend.linkPhone = contactPhone;
        trainOrderExtend.wzExt = isAcceptNoSeat?1:0;
        trainOrderExtend.userName = buyerAccount;
        trainOrderExtend.userPassword = buyerPassword;
        // Rebooking adds the delivery post type, and stores the change reason in paperAddress.
        trainOrderExtend.postType = signPostType;
        trainOrderExtend.paperAddress = changeSignApplyReason;

        // The buy platform is copied from the original order's extension, which must therefore be
        // non-null.
        trainOrderExtend.BuyPlatform = trainOrderRes.trainOrderExtend.buyPlatform;

        trainOrderRequestParameter.trainOrder.trainOrderExtend = trainOrderExtend;
        return trainOrderRequestParameter;
    }

    /**
     * Sums the ticket price times passengers, every listed insurance product's first-limit SaleFee
     * times passengers, the fee from getServiceFee, and a mailing amount. For example, 2
     * passengers at 100 with one 20 product, a per-ticket fixed fee of 5 and no delivery give 200
     * + 40 + 10 = 250. Any exception inside the block is swallowed and the method returns 0.0,
     * because sum is only assigned at the end of the try block.
     */
    public static double getOrderFeeSum(int passengerSize, List<InsuranceProductInfo> insuranceRroductInfoList,
                                        SeatType seleSeatInfo, GetServiceFeeResult serviceFee, DeliveryInfo deliveryInfo) {
        double sum = 0.0;
        try {
            double ticketPrice = seleSeatInfo.seatPrice * passengerSize;
            double insurancePrice = 0.0;
            for (InsuranceProductInfo insuranceProductInfo : insuranceRroductInfoList) {
                insurancePrice += insuranceProductInfo.ProductPremiumLimitList.get(0).SaleFee.doubleValue() * passengerSize;
            }
            double servicePrice = getServiceFee(serviceFee, seleSeatInfo, passengerSize);

            double mailPrice = 0.0;
            if (deliveryInfo != null && deliveryInfo.MailingFee != null) {
                mailPrice = deliveryInfo.MailingFee.doubleValue() + passengerSize;
            }
            // A passenger count of zero or less yields 0 regardless of the other amounts.
            sum = passengerSize > 0 ? (ticketPrice + insurancePrice + servicePrice + mailPrice) : 0;
        } catch (Exception e) {
        }
        return sum;
    }

    /**
     * 计算服务费
     */
    public static double getServiceFee(GetServiceFeeResult serviceFee, SeatType seleSeatInfo, int passengerSize) {
        // ChargeType 1 computes the fee on the whole order; any other ChargeType computes it per
        // ticket. Within each branch, CountType 2 treats Value as a rate and CountType 1 as a
        // fixed amount. Any other CountType, a null rule or an exception gives 0.
        double servicePrice = 0.0;
        try {
            if (serviceFee != null) {
                if (serviceFee.ChargeType == 1) {// 按订单总票价计算
                    // The order-level rate path adds the seat price once per passenger, multiplies
                    // by the rate and rounds up once. For example, 3 × 100.5 = 301.5 at a rate of
                    // 0.03 gives 9.045, which rounds up to 10.
                    if (serviceFee.CountType == 2) {
                        double rate = serviceFee.Value.doubleValue();
                        double ticketSum = 0;
                        double totalRate = 0;
                        double singleTicket = seleSeatInfo.seatPrice;
                        for (int i = 0; i < passengerSize; i++) {
                            ticketSum += singleTicket;
                        }
                        totalRate = ticketSum * rate;
                        // 每个订单向上取整
                        BigDecimal b = new BigDecimal(totalRate);
                        // The BigDecimal is built from the double and converted straight back, so
                        // the ceiling is applied to the same double value.
                        servicePrice = Math.ceil(b.doubleValue());
                    } else if (serviceFee.CountType == 1) {
                        // A fixed order-level fee is charged once, whatever the passenger count.
                        servicePrice = serviceFee.Value.doubleValue();
                    }
                } else {// 按单张票计算后乘以人数
                    if (serviceFee.CountType == 2) {
                        double rate = serviceFee.Value.doubleValue();
                        double totaleRate = 0;
                        double singleTicket = seleSeatInfo.seatPrice;
                        // Per-ticket rounding happens before multiplying. For example, 100.5 ×
                        // 0.03 = 3.015 rounds up to 4, and with 3 passengers the fee is 12,
                        // compared with 10 on the order-level path.
                        totaleRate = Math.ceil(singleTicket * rate) * passengerSize;
                        servicePrice = totaleRate;
                    } else if (serviceFee.CountType == 1) {
                        // A fixed per-ticket fee is multiplied by the passenger count. For
                        // example, 5 with 3 passengers gives 15.
                        servicePrice = serviceFee.Value.doubleValue() * passengerSize;
                    }
                }
            }
        } catch (Exception e) {
            servicePrice = 0.0;
        }

        return servicePrice;
    }

    /**
     * 计算所选车次、乘客对应的金额（不含服务费）
     */
    public static double getOrderFeeSumWithoutService(int passengerSize, List<InsuranceProductInfo> insuranceRroductInfoList,
                                                      SeatType seleSeatInfo, GetServiceFeeResult serviceFee, DeliveryInfo deliveryInfo) {
        // Computes the same total as getOrderFeeSum but leaves out the service fee: ticket price,
        // insurance over every listed product, and the mailing amount. Exceptions are swallowed
        // and yield 0.0.
        double sum = 0.0;
        try {
            double ticketPrice = seleSeatInfo.seatPrice * passengerSize;
            double insurancePrice = 0.0;
            for (InsuranceProductInfo insuranceProductInfo : insuranceRroductInfoList) {
                insurancePrice += insuranceProductInfo.ProductPremiumLimitList.get(0).SaleFee.doubleValue() * passengerSize;
            }

            double mailPrice = 0.0;
            if (deliveryInfo != null && deliveryInfo.MailingFee != null) {
                mailPrice = deliveryInfo.MailingFee.doubleValue() + passengerSize;
            }
            // As in getOrderFeeSum, a passenger count of zero or less yields 0.
            sum = passengerSize > 0 ? (ticketPrice + insurancePrice + mailPrice) : 0;
        } catch (Exception e) {
        }
        return sum;
    }

}
