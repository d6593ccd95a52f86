/*
 * Drives the private-travel flight booking screen. It validates the form, loads print-fee and
 * default-address settings, caches a draft order on disk, assembles the create-order request and
 * then requests a payment link. Results go back through the inherited view, which also supplies
 * inputs such as the chosen passengers and selected insurance. The order-submission flag and the
 * refund/endorse rule model come from the base presenter and are only read here. saveOrderState
 * and getOrderInfoFromFile use the same file name, "orderSaveNew", in the app's files directory,
 * so a draft written by one is what the other reads back.
 */
package com.na517.flight.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.na517.flight.data.FlightDataManager;
import com.na517.flight.data.interfaces.FlightDataResponse;
import com.na517.flight.data.req.Contacter;
import com.na517.flight.data.req.CreateOrderRequestParameter;
import com.na517.flight.data.req.DeliveryInfo;
import com.na517.flight.data.req.InsuranceInfo;
import com.na517.flight.data.req.PassengerCreateOrder;
import com.na517.flight.data.req.PayRequestParameterNew;
import com.na517.selectpassenger.model.StaffTMCInfo;
import com.na517.flight.data.req.VoyageInfoCreateOrder;
import com.na517.flight.data.res.AddressResult;
import com.na517.flight.data.res.CabinInfoVo;
import com.na517.flight.data.res.FlightInfo;
import com.na517.flight.data.res.FrequentAddress;
import com.na517.flight.data.res.GetServiceFeeResult;
import com.na517.flight.data.res.InsuranceProductInfo;
import com.na517.flight.data.res.MProductPremiumLimit;
import com.na517.flight.data.res.PayResult;
import com.na517.flight.data.res.ProductInfoVo;
import com.na517.flight.data.res.StopOverInfo;
import com.na517.flight.data.res.SupplierProviderInfo;
import com.na517.flight.model.FlightAccountInfo;
import com.na517.flight.model.FlightCommonPassenger;
import com.na517.flight.model.OrderSave;
import com.na517.flight.presenter.IFlightCreateOrderContract;
import com.na517.flight.util.FlightUtils;
import com.na517.publiccomponent.common.view.InputApplyNumView;
import com.na517.publiccomponent.dynamicGeneration.entry.ConfigRenderCompont;
import com.na517.selectpassenger.model.response.CommonPassenger;
import com.tools.common.activity.ParentActivity;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.FileUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Network and validation plumbing shared with other booking modes lives in
 * BaseCreateOrderPresenter; this class adds private-travel behaviour and passes two queries
 * straight to the base.
 */
public class FlightCreateOrderPrivatePresenter extends BaseCreateOrderPresenter<IFlightCreateOrderContract.PrivateView> implements IFlightCreateOrderContract.PrivatePresenter {
    /**
     * 查询配送设置
     */

    @Override
    public void queryDistributionSetting(int TravelType) {
        // Pure delegation to the base implementation, with no private-travel changes.
        super.queryDistributionSetting(TravelType);
    }

    /**
     * 公司行程单查询
     */
    @Override
    public void queryEntItineryDistriAddress(boolean isOpenDialog) {
        // Pure delegation; isOpenDialog is passed through unchanged.
        super.queryEntItineryDistriAddress(isOpenDialog);
    }

    /**
     * 创建订单之前先进行验证
     *
     * @param context
     * @param contantName
     * @return
     */

    @Override
    public boolean checkBeforeTheOrder(Context context, String contantName, String contantNo, InputApplyNumView flightApplyInput, ConfigRenderCompont configRenderCompont) {
        // Checks run in a fixed order and stop at the first failure. The inherited submission flag
        // is tested first, so a pending submission blocks the order even when the form has bad
        // data.
        if (!mIsCanGoOnCreateOrder) {
            ToastUtils.showMessage("正在提交订单，请勿重复提交！");
            return false;

        } else if (!checkPassengerInformation(context)) {
            // checkPassengerInformation is inherited, and this method shows no message of its own
            // for a passenger failure.
            return false;

        } else if (StringUtils.isEmpty(contantName) || StringUtils.isEmpty(contantNo)) {
            // Both contact name and number are required; either one being empty gives the same
            // message.
            ToastUtils.showMessage("联系人不能为空！");
            return false;

        }

        return true;
    }


    /**
     * 请求打印费配置
     */
    @Override
    public void reqNetPrintFee() {
        // The response is JSON text whose paramList array holds company numbers. If the current
        // account's company is in that list, the print-fee charge is turned off.
        FlightDataManager.getInstance().reqNetPrintFee(new FlightDataResponse<String>() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String response) {
                if (!TextUtils.isEmpty(response)) {
                    JSONObject jsonObject = JSON.parseObject(response);
                    JSONArray paramList = jsonObject.getJSONArray("paramList");//获取配置的公司编号
                    String companycode = FlightAccountInfo.getAccountInfo().companyNo;
                    // Linear scan: on the first match the view is told not to collect the print
                    // fee and to recompute the order fee, and the method returns. If nothing
                    // matches or the response is empty, the view is left as it was.
                    for (int i = 0; i < paramList.size(); i++) {
                        String _companycode = paramList.getString(i);
                        if (companycode.equals(_companycode)) {
                            view.setCollectPrintFee(false);
                            view.updateOrderFee();
                            return;
                        }
                    }
                }
            }

            @Override
            public void onError(String error) {

            }
        });

    }

    /**
     * 请求外网默认通讯地址
     */
    @Override
    public void reqDefaultAddressFromNet() {
        // The request body is a plain JSON object built from the logged-in account's staff and
        // company IDs; page index and page size are both sent as 0.
        JSONObject jsonObject = new JSONObject();
        FlightAccountInfo info = FlightAccountInfo.getAccountInfo();
        jsonObject.put("StaffID", info.staffId);
        jsonObject.put("CompanyID", info.companyNo);
        jsonObject.put("PageIndex", 0);//第几页
        jsonObject.put("PageSize", 0);
        FlightDataManager.getInstance().queryFrequentPassengerDefaultAddress(jsonObject, new FlightDataResponse<AddressResult>() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(AddressResult response) {
                // A null response, a null list or an empty list all end silently with no view
                // callback.
                if (response == null || response.Result == null || response.Result.size() <= 0)//没有地址直接返回
                    return;

                FrequentAddress defaultAddres = null;//返回的集合里面找到默认地址
                // Takes the first address whose IsDefault equals 1 and ignores any later ones. If
                // no address is flagged, nothing is passed to the view.
                for (FrequentAddress address : response.Result) {
                    if (address.IsDefault == 1) {
                        defaultAddres = address;
                        break;
                    }
                }

                if (defaultAddres != null)
                    view.loadFrequentAddressSuccess(defaultAddres);
            }

            @Override
            public void onError(String error) {

            }
        });
    }


    /**
     * 获取缓存的订单信息
     *
     * @return OrderSave 订单信息
     */
    @Override
    public OrderSave getOrderInfoFromFile(Context context) {
        // Reads the same path that saveOrderState writes. The cast assumes the file holds an
        // OrderSave, and whatever FileUtils returns for a missing file goes straight back to the
        // caller.
        String flightUserPath = context.getFilesDir().getPath() + "/";
        return (OrderSave) FileUtils.getObjectFromFile(flightUserPath + "orderSaveNew");
    }

    /**
     * 保存订单信息
     *
     * @param checkedSaveOrder 是否保存的选择
     * @param contantName
     * @param contantNo
     */
    @Override
    public void saveOrderState(ParentActivity context, boolean checkedSaveOrder, String contantName, String contantNo) {
        // When the box is unchecked nothing is written, so a draft saved earlier stays on disk and
        // getOrderInfoFromFile still returns it.
        if (checkedSaveOrder) {
            OrderSave orderSave = new OrderSave();
            // Passenger and insurance lists are taken from the view as they are at save time. The
            // contact is stored as a FlightCommonPassenger, with the phone number held in
            // PassengerIdNumber.
            orderSave.commonPassengers = this.view.getPassengerChoiceList();
            orderSave.insuranceProductInfos = this.view.getSelectedInsuranceList();
            FlightCommonPassenger contacter = new FlightCommonPassenger();
            contacter.PassengerName = contantName;
            contacter.PassengerIdNumber = contantNo;
            orderSave.contacter = contacter;
            orderSave.isNeedSave = true;

            String flightUserPath = context.getFilesDir().getPath() + "/";
            // Overwrites any earlier draft saved under the same name.
            FileUtils.saveObjectToFile(flightUserPath, "orderSaveNew", orderSave);
        }
    }


    /**
     * 验证配送信息是否填完整
     *
     * @param deliveryInfo
     * @param context
     * @return
     */
    @Override
    public boolean checkDeliveryInfo(DeliveryInfo deliveryInfo, ParentActivity context) {
        // All four fields must be present. A null MailingFee, or an empty address, name or mobile
        // number, produces the same message and a false result.
        if ((null == deliveryInfo.MailingFee)
                ||
                StringUtils.isEmpty(deliveryInfo.Address)
                ||
                StringUtils.isEmpty(deliveryInfo.Name)
                ||
                StringUtils.isEmpty(deliveryInfo.MobileNo)) {

            ToastUtils.showMessage("请完善邮寄信息！");
            return false;

        } else {
            return true;
        }
    }


    /**
     * 私旅创建订单的请求参数
     *
     * @param ServiceFee
     * @param OrderPayMoney
     * @param forwardFlightInfo
     * @param forwardSeatInfo
     * @param contantName
     * @param contantNo
     * @param IsUseRareWords
     * @param isNeedDelivery
     * @param deliveryInfo
     * @param deliveryType
     * @param forwardServiceFeeRule
     * @return
     */
    @Override
    public CreateOrderRequestParameter generateCreateOrderRequestPrivateParam(BigDecimal ServiceFee, BigDecimal OrderPayMoney,
                                                                              FlightInfo forwardFlightInfo,
                                                                              CabinInfoVo forwardSeatInfo, String contantName,
                                                                              String contantNo,
                                                                              boolean IsUseRareWords,
                                                                              boolean isNeedDelivery,
                                                                              DeliveryInfo deliveryInfo,
                                                                              int deliveryType,
                                                                              GetServiceFeeResult forwardServiceFeeRule,
                                                                              Integer ItineryDistriState,
                                                                              Integer VoucherDemandType,
                                                                              Integer ItineryDistriDateType,
                                                                              int distributionType,
                                                                              ArrayList<CommonPassenger> recentChoickContantList) {
        // Builds a single-leg request from the forward flight, the chosen cabin, the view's
        // passenger and insurance choices and the delivery settings. Nothing is sent here; the
        // caller submits the result.
        CreateOrderRequestParameter req = new CreateOrderRequestParameter();
        /**
         * 商旅差旅费
         */
        req.ServiceFee = ServiceFee;
        req.OrderPayMoney = OrderPayMoney;
        /**
         * 预订乘机人
         */
        StaffTMCInfo staffTmc = new StaffTMCInfo();
        // The booker block is copied field by field from the current account, and its company and
        // TMC values are reused below for every passenger.
        FlightAccountInfo account = FlightAccountInfo.getAccountInfo();
        staffTmc.StaffID = account.staffId;
        staffTmc.UserNo = account.userNo;
        staffTmc.StaffName = account.staffName;
        staffTmc.DepartmentID = account.deptNo;
        staffTmc.DepartmentName = account.deptName;
        staffTmc.CompanyID = account.companyNo;
        staffTmc.CompanyName = account.companyName;
        staffTmc.TMCID = account.tmcNo;
        staffTmc.TMCName = account.tmcName;
        req.BookStaffInfo = staffTmc;
        /**
         * 出行类型
         */
        req.TravelType = 1;
        /**
         * 订单类型：
         */
        req.VoyageType = 0;

        // Only one voyage is built, from the forward flight and seat; the fee and tax fields hold
        // per-adult amounts.
        VoyageInfoCreateOrder voyage = new VoyageInfoCreateOrder();
        voyage.actualFlightNo = forwardFlightInfo.ActualFlightNo;// 实际执行航班号
        voyage.AduFee = forwardFlightInfo.BuildFee;// 单人机建费
        voyage.AduTax = forwardFlightInfo.FuelFee;// 单人燃油费
        voyage.AduTicketPrice = forwardSeatInfo.getPolicyInfo().ItPrintPrice; //单人票面价
        voyage.aircode = forwardFlightInfo.AirLine;// 航空公司代码
        voyage.ArrCity = forwardFlightInfo.getArrivalsAirportCityInfo().cityThreeCharacterCode;// 到达城市三字码
        voyage.arrtime = forwardFlightInfo.getArrTime();
        voyage.cabin = forwardSeatInfo.SeatCode;// 舱位代码
        voyage.DepCity = forwardFlightInfo.getDepAirportCityInfo().cityThreeCharacterCode;// 出发城市三字码
        voyage.depttime = forwardFlightInfo.getDepTime();
        voyage.dstJetquay = forwardFlightInfo.getArrivalsAirportCityInfo().terminalBuilding;// 目的地航站楼
        voyage.flightno = forwardFlightInfo.FlightNo;// 去程航班号
        voyage.isShare = forwardFlightInfo.IsShare;
        //中转时间
        if (forwardFlightInfo.getStopInfoList().size() == 0 || TextUtils.isEmpty(forwardFlightInfo.getStopInfoList().get(0).MidArrTime)) {
            // If there is no stop entry, or the first stop has no arrival time, both mid-stop
            // times get the same fixed placeholder timestamp. Otherwise both come from the first
            // stop only.
            voyage.midArrTime = "1900-01-01 00:00:00"; //没有中转默认1900-01-01 00:00:00
            voyage.midTakeOffTime = "1900-01-01 00:00:00"; //没有中转默认1900-01-01 00:00:00
        } else {
            voyage.midArrTime = forwardFlightInfo.getStopInfoList().get(0).MidArrTime;
            voyage.midTakeOffTime = forwardFlightInfo.getStopInfoList().get(0).MidTakeOffTime;

        }
        voyage.orgJetquay = forwardFlightInfo.getDepAirportCityInfo().terminalBuilding;// 出发地航站楼


        voyage.AirPlaneSize = forwardFlightInfo.getAirplaneInfo().AirplaneSize; //飞机尺寸
        voyage.AirCodeName = forwardFlightInfo.AirLineDescribe;
        voyage.planeModel = forwardFlightInfo.getAirplaneInfo().PlaneType;
        //结算价、供应商信息
        if (forwardSeatInfo.PolicyInfo != null) {
            // Supplier fields use selectedApplyerIndex while provider fields use
            // selectedProviderIndex, so the two can come from different entries of the same
            // supplier list.
            ProductInfoVo policyInfo = forwardSeatInfo.getPolicyInfo();
            voyage.SalePrice = policyInfo.SalePrice.doubleValue();
            voyage.ProductType = policyInfo.ProductType;
            voyage.AduTicketSettlePrice = policyInfo.SettlementPrice;
            voyage.officeNo = policyInfo.getSupplierProviderInfos().get(policyInfo.selectedApplyerIndex).OfficeNo;
            voyage.supplierID = policyInfo.getSupplierProviderInfos().get(policyInfo.selectedApplyerIndex).SupplierID;
            voyage.supplierName = policyInfo.getSupplierProviderInfos().get(policyInfo.selectedApplyerIndex).SupplierName;
            voyage.serviceProviderID = policyInfo.getSupplierProviderInfos().get(policyInfo.selectedProviderIndex).ServiceProviderID;
            voyage.serviceProviderName = policyInfo.getSupplierProviderInfos().get(policyInfo.selectedProviderIndex).ServiceProviderName;
        }

        voyage.SeatClassDescribe = forwardSeatInfo.ClassName;
        if (forwardFlightInfo.getStopInfoList().size() > 0) {
            // Only the first stop's airport and city are copied, while stopNum counts every entry.
            // For example, two stops give stopNum 2 with details of the first stop only.
            StopOverInfo stopInfo = forwardFlightInfo.getStopInfoList().get(0);
            voyage.stopAirport = stopInfo.getStopAirportCityInfo().airportThreeCharacterCode;
            voyage.stopCity = stopInfo.getStopAirportCityInfo().cityThreeCharacterCode;
            voyage.stopCityDescribe = stopInfo.getStopAirportCityInfo().cityName;
            voyage.stopAirportDescribe = stopInfo.getStopAirportCityInfo().airportName;
            voyage.stopNum = forwardFlightInfo.getStopInfoList().size();
        }

        voyage.OrgAirPort = forwardFlightInfo.getDepAirportCityInfo().airportThreeCharacterCode;//出发机场三字码
        voyage.DstAirPort = forwardFlightInfo.getArrivalsAirportCityInfo().airportThreeCharacterCode;//到达机场三字码


        voyage.Discount = forwardSeatInfo.Discount;//折扣数
        voyage.OrgAirPortDescribe = forwardFlightInfo.getDepAirportCityInfo().airportName;
        voyage.DstAirPortDescribe = forwardFlightInfo.getArrivalsAirportCityInfo().airportName;
        voyage.OrgCityDescribe = forwardFlightInfo.getDepAirportCityInfo().cityName;
        voyage.DstCityDescribe = forwardFlightInfo.getArrivalsAirportCityInfo().cityName;

        if (forwardSeatInfo.PolicyInfo != null) {
            voyage.matchBigCustomerNo = forwardSeatInfo.PolicyInfo.BigCustomerNo;
            voyage.policyExInfo = forwardSeatInfo.PolicyInfo.policyExInfo;
        }

        if (mForwardRefundEndorseModel != null) {
            // The refund and endorse rules from the base presenter are packed into one JSON
            // string; with no model set, airrule stays unset.
            JSONObject ruleJSONObject = new JSONObject();
            ruleJSONObject.put("isAllowedToSign", mForwardRefundEndorseModel.signChange);
            ruleJSONObject.put("refundTicketRuleInfo", mForwardRefundEndorseModel.refundRules);
            ruleJSONObject.put("changeTicketRuleInfo", mForwardRefundEndorseModel.changeTicketRuleInfo);
            ruleJSONObject.put("remark", mForwardRefundEndorseModel.remark);
            voyage.airrule = ruleJSONObject.toJSONString();
        }


        req.Voyages = new ArrayList<>();
        req.Voyages.add(voyage);

        req.PassagerList = new ArrayList<>();
        // Both lists are read once from the view before the loop, and every passenger gets the
        // same insurance selection.
        ArrayList<FlightCommonPassenger> mDepartChoiceList = this.view.getPassengerChoiceList();
        List<InsuranceProductInfo> insuranceProductInfos = this.view.getSelectedInsuranceList();
        for (FlightCommonPassenger passenger : mDepartChoiceList) {
            PassengerCreateOrder psg = new PassengerCreateOrder();
            //姓名
            if (passenger.passenger != null && passenger.passenger.PassengerNameCh != null) {
                // The name is trimmed and full-width slashes become ASCII "/", so "Li／Ming " is
                // sent as "Li/Ming".
                psg.passagerName = passenger.passenger.PassengerNameCh;
                psg.passagerName = psg.passagerName.trim().replaceAll("／", "/");
            }
            if (psg.StaffInfo == null) {
                // Ensuring a StaffInfo exists here lets the company and TMC lines below run even
                // when the passenger has no underlying record.
                psg.StaffInfo = new StaffTMCInfo();
            }

            if (passenger.passenger != null) {
                /**
                 * 员工信息
                 */

                if (passenger.passenger.StaffInfo != null) {
                    // The helper copies staff fields first, and StaffID is then set explicitly.
                    // UserNo comes from the passenger record, not from its StaffInfo.
                    FlightUtils.convertStaffTMCInfo(psg.StaffInfo, passenger.passenger.StaffInfo);
                    psg.StaffInfo.StaffID = passenger.passenger.StaffInfo.StaffID;
                }
                psg.StaffInfo.UserNo = passenger.passenger.UserNo;
                psg.certificateType = String.valueOf(passenger.passenger.passengerCertTypeID);
                psg.certificateNo = passenger.passenger.passengerCertNum;
                psg.PassengerType = passenger.passenger.PassengerTypeID;
                // Gender value 3 is rewritten to 0 on the view's own passenger object before it is
                // copied, so the change stays in the caller's list.
                if (passenger.passenger.passengerGender == 3) {
                    passenger.passenger.passengerGender = 0;
                }
                psg.Gender = passenger.passenger.passengerGender;

            }
            // These four fields always end up equal to the booker's values, overwriting anything
            // the conversion above copied.
            psg.StaffInfo.CompanyName = staffTmc.CompanyName;
            psg.StaffInfo.TMCName = staffTmc.TMCName;
            psg.StaffInfo.CompanyID = staffTmc.CompanyID;
            psg.StaffInfo.TMCID = staffTmc.TMCID;

            /**
             * 生日
             */
            if (StringUtils.isEmpty(passenger.Birthday)) {
                psg.birthday = null;
            } else {
                // A 10-character date such as "1990-05-12" gets a midnight time appended, giving
                // "1990-05-12 00:00:00". Any other non-empty value is sent unchanged, and an empty
                // one is sent as null.
                if (passenger.Birthday.length() == 10) {
                    psg.birthday = passenger.Birthday + " 00:00:00";
                } else {
                    psg.birthday = passenger.Birthday;
                }
            }

            psg.Phone = passenger.CreateOrderPhoneNum;//旅客手机号

            // Each passenger is flagged for saving unconditionally.
            psg.IsNeedSave = 1;


            /**
             * 打票价
             */
            if (isNeedDelivery && forwardSeatInfo.PolicyInfo != null) {
                // The ticket print price is attached per passenger only when delivery is requested
                // and policy data exists.
                ProductInfoVo policyInfo = forwardSeatInfo.getPolicyInfo();
                psg.ItPrintPrice = policyInfo.ItPrintPrice;
            }

            /**
             * 是否有保险
             * 真，有保险；假，无保险
             */
            if (insuranceProductInfos != null && insuranceProductInfos.size() > 0) {
                psg.iSHaveInsurance = true;

                psg.insuranceInfos = new ArrayList<>();
                for (InsuranceProductInfo info : insuranceProductInfos) {
                    // A fresh InsuranceInfo is built for each passenger and product. Premium
                    // figures come from the first premium-limit entry only; when that list is
                    // empty, the limit ID, prices and remark stay unset.
                    InsuranceInfo insuranceInfo = new InsuranceInfo();
                    insuranceInfo.InsuranceID = info.ProductID;
                    insuranceInfo.InsuranceTypeName = info.SubInsuranceTypeName;
                    insuranceInfo.productName = info.ProductName;
                    insuranceInfo.CompanyName = info.InsuranceCompanyInfo.CompanyName;
                    insuranceInfo.IsBinded = info.IsBinded;
                    insuranceInfo.APPInsureCommentAddress = info.APPInsureCommentAddress;
                    if (info.ProductPremiumLimitList != null && info.ProductPremiumLimitList.size() > 0) {
                        MProductPremiumLimit product = info.ProductPremiumLimitList.get(0);
                        insuranceInfo.limitID = product.KeyID;
                        insuranceInfo.RealPrice = product.InsureFee;
                        insuranceInfo.SalePrice = product.SaleFee;
                        insuranceInfo.Remark = info.Remark;
                    }
                    psg.insuranceInfos.add(insuranceInfo);
                }
            }
            req.PassagerList.add(psg);
        }
        /**
         * 保险总计费用
         */
        double insuranceFee = 0;
        // Total insurance is each product's first premium-limit sale fee times the passenger
        // count. For example, products of 20 and 30 with three passengers give 20×3 + 30×3 = 150.
        if (null != insuranceProductInfos) {
            for (InsuranceProductInfo info : insuranceProductInfos) {
                insuranceFee += info.ProductPremiumLimitList.get(0).SaleFee.doubleValue() * mDepartChoiceList.size();
            }
        }

        req.InsuranceFee = new BigDecimal(insuranceFee);
        /**
         * 联系人
         */
        Contacter contacter = new Contacter();
        contacter.name = contantName;
        contacter.phone = contantNo;
        contacter.IsNeedSave = 1;
        // If the phone contains an asterisk and a non-empty recent-contact list is given, the
        // company and staff IDs are taken from the list's first entry.
        if (!TextUtils.isEmpty(contacter.phone) && contacter.phone.contains("*") && recentChoickContantList != null && recentChoickContantList.size() > 0) {
            CommonPassenger selectContact = recentChoickContantList.get(0);
            if (selectContact.staffTMCInfo != null) {
                contacter.cropNo = selectContact.staffTMCInfo.CompanyID;
                contacter.staffNo = selectContact.staffTMCInfo.StaffID;
            }
        }
        req.Contacter = contacter;
        req.ItineryDistriState = ItineryDistriState;
        req.VoucherDemandType = VoucherDemandType;
        // Delivery date type and delivery info are attached only when VoucherDemandType equals 1;
        // otherwise both stay unset on the request.
        if (VoucherDemandType == 1) {
            req.ItineryDistriDateType = ItineryDistriDateType;
            req.DeliveryInfo = deliveryInfo;
            if (req.DeliveryInfo != null) {
                if (deliveryInfo != null) {
                    if (null != deliveryInfo.Address) {
                        // req.DeliveryInfo is the same object as deliveryInfo, so the caller's
                        // address is changed in place. Carets are removed first, then the next
                        // line strips spaces from that cleaned string, so "A^ B" becomes "AB".
                        req.DeliveryInfo.Address = deliveryInfo.Address.replaceAll("\\^", "");
                        req.DeliveryInfo.Address = deliveryInfo.Address.replaceAll(" ", "");  //去除空格
                    }
                }
            }
        }
        // Any itinerary state other than 0 marks the order as having an itinerary.
        req.IsHaveItinerary = ItineryDistriState == 0 ? false : true;
        req.DistributionType = distributionType;

        if (isNeedDelivery) {

            // This path also changes the caller's DeliveryInfo. The delivery fee is read from
            // MailingFee, which checkDeliveryInfo rejects when it is null.
            deliveryInfo.IsNeedSave = 1;
            req.DeliveryFee = new BigDecimal(deliveryInfo.MailingFee.doubleValue());
        }

        req.ISRareWordChange = IsUseRareWords;

        // Maps the fee rule to two flags. No rule gives ServiceStatus 0 and ServiceShowStatus 0;
        // isShowServiceFee 0 gives 1 and 0; isShowServiceFee 1 gives 0 and 1. Any other value
        // leaves both fields untouched.
        if (forwardServiceFeeRule == null) {
            req.ServiceStatus = 0;
            req.ServiceShowStatus = 0;
        } else {
            if (forwardServiceFeeRule.isShowServiceFee == 0) {
                req.ServiceStatus = 1;
                req.ServiceShowStatus = 0;
            } else if (forwardServiceFeeRule.isShowServiceFee == 1) {
                req.ServiceStatus = 0;
                req.ServiceShowStatus = 1;
            }
        }

        return req;
    }


    /**
     * 立即支付
     *
     * @param tradeId
     * @param payMoney
     * @param isShowDialog
     */
    @Override
    public void reqPayUrl(String tradeId, double payMoney, boolean isShowDialog) {
        // The payment request is built from the account plus the order ID and amount; corpNo
        // repeats CompanyID and userNo repeats the staff ID.
        PayRequestParameterNew request = new PayRequestParameterNew();
        FlightAccountInfo account = FlightAccountInfo.getAccountInfo();
        request.CompanyID = account.companyNo;
        request.StaffID = account.staffId;
        request.TMCID = account.tmcNo;
        request.OrderID = tradeId;
        request.OrderMoney = payMoney;
        request.OrderType = 1;
        request.ISImmediatePay = true;
        request.corpNo = FlightAccountInfo.getAccountInfo().companyNo;//公司编号
        request.userNo = account.staffId;
        request.PayType = 2;


        FlightDataManager.getInstance().reqGetPayUrl(request, new ResponseCallback() {
            @Override
            public void onLoading() {
                // The loading dialog is shown only when isShowDialog is false.
                if (!isShowDialog) {
                    view.showLoadingDialog();
                }
            }

            @Override
            public void onSuccess(String responseValues) {
                // The dialog is dismissed on both outcomes before the view is notified.
                view.dismissLoadingDialog();

                PayResult p = JSON.parseObject(responseValues, PayResult.class);
                // Success is marked here whatever the parsed body contains.
                p.PayResult = true; //支付结果
                view.notifyPayResult(p);
            }

            @Override
            public void onError(ErrorInfo error) {
                view.dismissLoadingDialog();

                PayResult payResult;

                // When error detail is present, it is parsed into a PayResult marked as failed. If
                // parsing throws, the trace is printed and the view gets no callback. With no
                // detail, a new PayResult with default fields is sent to the view.
                if (!StringUtils.isEmpty(error.detailData)) {
                    try {
                        payResult = JSON.parseObject(error.detailData, PayResult.class);
                        payResult.PayResult = false;    //代表支付结果为失败
                        view.notifyPayResult(payResult);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    payResult = new PayResult();
                    view.notifyPayResult(payResult);
                }
            }
        });
    }
}
