/*
 * Builds the car-order request sent to the order gateway from the booking state in a
 * CarBusinessDataPool, the departure time from the IDataStrategy, and the signed-in account.
 * generateOrderParam fills fields in a fixed sequence: order and trip type, passenger, start and
 * destination points, flight data for pickup orders, then price and platform choices from the
 * comparison list. Business trips then add travel-standard results, cost-centre entries and extra
 * user details, each gated by the strategy's options. Booker and company data always come from
 * CarAccountInfo, whoever the passenger is.
 */
package com.na517.car.utils;

import com.alibaba.fastjson.JSON;
import com.na517.car.config.ConstantCarConfig;
import com.na517.car.data.factory.convert.CarDataWrapper;
import com.na517.car.data.factory.product.CarBusinessDataPool;
import com.na517.car.data.factory.strategy.IDataStrategy;
import com.na517.car.data.factory.strategy.PublicCarStrategy;
import com.na517.car.model.MessageVo;
import com.na517.car.model.PlatformInfoModel;
import com.na517.car.model.account.CarAccountInfo;
import com.na517.car.model.request.CallOrderDetailGatewayReq;
import com.na517.car.model.request.OrderUserExtraInfoDetailReq;
import com.na517.costcenter.model.CCCostCenterTrainOrCarInfoVo;
import com.tools.common.util.DateUtil;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GenerateCarOrderParamUtil {
    /**
     * Shared instance handed out by getInstance; the class holds no other state, so every call
     * works only on its arguments.
     */
    private static GenerateCarOrderParamUtil mGenerateCarOrderParamUtil;

    /**
     * Creates the instance lazily on the first call and returns that same object afterwards.
     */
    public static GenerateCarOrderParamUtil getInstance() {
        if (mGenerateCarOrderParamUtil == null) {
            mGenerateCarOrderParamUtil = new GenerateCarOrderParamUtil();
        }
        return mGenerateCarOrderParamUtil;
    }

    /**
     * Assembles a fresh request on each call and never writes to dataPool, so calling it twice on
     * an unchanged pool builds identical content. For trip type 1, dataStrategy must be a
     * PublicCarStrategy, because it is cast to one to read its options.
     */
    public CallOrderDetailGatewayReq generateOrderParam(IDataStrategy dataStrategy, CarBusinessDataPool dataPool) {
        CallOrderDetailGatewayReq mOrderDetailReq = new CallOrderDetailGatewayReq();
        mOrderDetailReq.setOrderType(dataPool.mInCarType);
        // mInCarType is used directly as an index into travelTypeNames, so it must fall inside
        // that array's range.
        mOrderDetailReq.setOrderTypeName(ConstantCarConfig.travelTypeNames[dataPool.mInCarType]);
        mOrderDetailReq.setOfficeType(dataPool.mTripType);
        // Only trip type 1 gets the business label; every other value is labelled private.
        mOrderDetailReq.setOfficeTypeName(dataPool.mTripType == 1 ? "因公" : "因私");
        // A chosen passenger supplies the contact fields; with none, the account holder is treated
        // as the passenger and their phone, name and pay staff ID are used.
        if (dataPool.passengerInfo != null) {
            mOrderDetailReq.setPhone(dataPool.passengerInfo.getCommonContactPhone());// 通讯电话
            mOrderDetailReq.setPassengerPhone(dataPool.passengerInfo.commonContactPhone);
            mOrderDetailReq.setPassengerName(dataPool.passengerInfo.getCommonContactName());
            mOrderDetailReq.setPassengerStaffNO(dataPool.passengerInfo.staffNo);
        } else {
            mOrderDetailReq.setPhone(CarAccountInfo.getAccountInfo().getTelePhone());// 通讯电话
            mOrderDetailReq.setPassengerName(CarAccountInfo.getAccountInfo().getStaffName());
            mOrderDetailReq.setPassengerPhone(CarAccountInfo.getAccountInfo().getTelePhone());
            mOrderDetailReq.setPassengerStaffNO(CarAccountInfo.getAccountInfo().getmStaffIDForPay());
        }
        // startAddress and arriveAddress are read without null checks, so both must be set before
        // this is called.
        mOrderDetailReq.setProvinceName(dataPool.startAddress.getProvincename());
        mOrderDetailReq.setCityName(dataPool.startAddress.getCityname());
        mOrderDetailReq.setDistrictName(dataPool.startAddress.getDistrictname());

        mOrderDetailReq.setStartLat(dataPool.startAddress.getPoilat());
        mOrderDetailReq.setStartLng(dataPool.startAddress.getPoilng());
        // A negative POI type means no label, so an empty string is sent; for example, type 3
        // becomes the label "3".
        if (dataPool.startAddress.getPoitype() >= 0) {
            mOrderDetailReq.setOnLabel(dataPool.startAddress.getPoitype() + "");// 上车点标签
        } else {
            mOrderDetailReq.setOnLabel("");
        }
        mOrderDetailReq.setStartName(dataPool.startAddress.getPoiname());
        mOrderDetailReq.setStartAddress(dataPool.startAddress.getPoiaddress());

        // The passenger position is reported as the pickup point itself, not a separate device
        // location.
        mOrderDetailReq.setPassengerLng(dataPool.startAddress.getPoilng());
        mOrderDetailReq.setPassengerLat(dataPool.startAddress.getPoilat());

        mOrderDetailReq.setDestLat(dataPool.arriveAddress.getPoilat());
        mOrderDetailReq.setDestLng(dataPool.arriveAddress.getPoilng());

        // 下车点标签
        if (dataPool.arriveAddress.getPoitype() >= 0) {
            mOrderDetailReq.setOffLabel(dataPool.arriveAddress.getPoitype() + "");
        } else {
            mOrderDetailReq.setOffLabel("");
        }

        mOrderDetailReq.setDestName(dataPool.arriveAddress.getPoiname());
        mOrderDetailReq.setDestAddress(dataPool.arriveAddress.getPoiaddress());

        // 接机需要设置机场延迟时间，起飞机场到达机场数据，起飞时间，预计到达时间，航班号
        if (dataPool.mInCarType == 2 && dataPool.shuttleModel != null) {
            mOrderDetailReq.setFlightDelayTime(dataPool.flightWaitTime + "");
            mOrderDetailReq.setAirCode(dataPool.shuttleModel.depCode + "-" + dataPool.shuttleModel.arrCode);
            mOrderDetailReq.setFlightNumber(dataPool.shuttleModel.flightNo);
            mOrderDetailReq.setDepDateLocal(dataPool.shuttleModel.timeStart);
            mOrderDetailReq.setAirlineDate(dataPool.shuttleModel.timeArr);
        }

        // For type 4 the local departure date is taken from the strategy's departure time instead
        // of a flight.
        if (dataPool.mInCarType == 4) {
            mOrderDetailReq.setDepDateLocal(dataStrategy.getDepTime().getTime());
        }

        mOrderDetailReq.setAppTime(DateUtil.dateFormat(System.currentTimeMillis(), ""));
        mOrderDetailReq.setDepartureTime(DateUtil.dateFormat(dataStrategy.getDepTime().getTime(), ""));

        // The predicted fee is the highest effective price among the checked platforms. Each
        // platform's price is its discount price when that is lower than its original price. For
        // example, orgprice 50 with discount "42.5" gives 42.5, and another checked platform at 60
        // makes the fee 60.
        double maxOrgPrice = 0;

        ArrayList<PlatformInfoModel> platformInfoModels = dataPool.platformLists;
        String platformIds = "";
        boolean isSelectDidi = false, isSelectYiDao = false, isSelectShenzhou = false;
        String carTypeName = "", ruleName = "";
        int carTypeId = 0, ruleId = 0;
        for (int i = 0; i < platformInfoModels.size(); i++) {
            PlatformInfoModel platformInfoModel = platformInfoModels.get(i);
            if (platformInfoModel.isCheck) {// 使用比价页中的预定价
                double itemPrice = platformInfoModel.orgprice;
                if (platformInfoModel.discountprice != null) {
                    // discountprice is a string, so a value that is not numeric throws
                    // NumberFormatException here.
                    double itemDiscountprice = Double.parseDouble(platformInfoModel.discountprice);
                    if (itemDiscountprice < platformInfoModel.orgprice) {
                        itemPrice = itemDiscountprice;
                    }
                }
                if (itemPrice > maxOrgPrice) {
                    maxOrgPrice = itemPrice;
                }
                // Rule and car-level values are overwritten for each checked platform, so the last
                // checked one in list order is what gets sent.
                ruleName = platformInfoModel.innerRuleName;
                ruleId = platformInfoModel.innerRuleID;
                platformIds += platformInfoModel.platformID + ",";
                carTypeId = platformInfoModel.innerCarLevelID;
                carTypeName = platformInfoModel.innerCarLevelName;
                // Only platform 1 carries a dynamic MD5 onto the request; platforms 1 to 3 each
                // also set their own selection flag.
                if (platformInfoModel.platformID == 1) {
                    mOrderDetailReq.setDynamicMD5(platformInfoModel.dynamicmd5);
                    isSelectDidi = true;
                } else if (platformInfoModel.platformID == 2) {
                    isSelectYiDao = true;
                } else if (platformInfoModel.platformID == 3) {
                    isSelectShenzhou = true;
                } else if (platformInfoModel.platformID == 4) {

                } else if (platformInfoModel.platformID == 5) {

                } else if (platformInfoModel.platformID == 6) {

                }
            }
        }
        // Drops the trailing comma, so checked platforms 1 and 3 give "1,3"; with none checked the
        // string stays empty.
        if (platformIds.endsWith(",")) {
            platformIds = platformIds.substring(0, platformIds.length() - 1);
        }

        mOrderDetailReq.setPredictFee(maxOrgPrice);
        mOrderDetailReq.setCarLevelId(carTypeId);
        mOrderDetailReq.setCarLevelName(carTypeName);
        mOrderDetailReq.setDidi(isSelectDidi);
        mOrderDetailReq.setYidao(isSelectYiDao);
        mOrderDetailReq.setShengzhou(isSelectShenzhou);
        mOrderDetailReq.setUserSelectPlatID(platformIds);
        // 上送比价中用户选择的service返回的RuleID
        mOrderDetailReq.setRuleID(ruleId);
        // 上送比价中用户选择的service返回的RuleName
        mOrderDetailReq.setRuleName(ruleName);

        // The && chain only reaches the cast once a validation result exists and the trip is for
        // business, so private trips never cast the strategy.
        if (dataPool.validateStandardResult != null && dataPool.mTripType == 1// 因公出行才有的内容
                && ((PublicCarStrategy) dataStrategy).dataOption.isStandardEnable()) {
            if (dataPool.applyInfoVo != null) {
                mOrderDetailReq.setDeptCostCenterIDs(dataPool.applyInfoVo.thirdApplyID);
                mOrderDetailReq.setTripAppID(dataPool.applyInfoVo.mainAppInfoID);
            }
            mOrderDetailReq.setApplyID(dataPool.validateStandardResult.applyid);
            if (dataPool.validateStandardResult.messages != null) {
                // Builds a map from each message's type to its break message, with line breaks
                // turned into semicolons and the control type name appended after a comma. For
                // example, type 3, "a\nb" and name "X" give {"3":"a;b,X"}. A later message of the
                // same type replaces an earlier one.
                HashMap<String, String> standardInfoHashMap = new HashMap<>();
                for (MessageVo messageVo : dataPool.validateStandardResult.messages) {
                    if (StringUtils.isNotEmpty(messageVo.breakmessage)) {
                        String standardInfo = "", message = messageVo.breakmessage;
                        if (StringUtils.isNotEmpty(messageVo.controltypename)) {
                            standardInfo = "," + messageVo.controltypename;
                        }
                        if (message.contains("\n")) {
                            message = message.replace("\n", ";");
                        }
                        standardInfoHashMap.put(messageVo.type + "", message + standardInfo);
                    }
                }
                mOrderDetailReq.setStandardInfo(JSON.toJSONString(standardInfoHashMap));
            }

            // Control type 1 marks the order as within standard (0); types 2 and 4 mark it as over
            // standard (1); any other value leaves the break-rule fields unset.
            switch (dataPool.validateStandardResult.controltype) {
                case 1:
                    if (dataPool.standardInVo != null) {
                        mOrderDetailReq.setTrideTypeID(dataPool.standardInVo.travelscene);// 标准行程ID
                        mOrderDetailReq.setTrideTypeName(dataPool.standardInVo.travelscenename);// 标准行程名称
                        mOrderDetailReq.setTrideTypeNickName(dataPool.standardInVo.travelscenenickname);
                    }
                    mOrderDetailReq.setBreakRuleID(0);// 是否超标 未超标为0
                    mOrderDetailReq.setBreakRuleName("未超标");
                    break;
                case 2:
                case 4:
                    if (dataPool.standardInVo != null) {
                        mOrderDetailReq.setTrideTypeID(dataPool.standardInVo.travelscene);// 标准行程ID
                        mOrderDetailReq.setTrideTypeName(dataPool.standardInVo.travelscenename);// 标准行程名称
                        mOrderDetailReq.setTrideTypeNickName(dataPool.standardInVo.travelscenenickname);
                    }
                    mOrderDetailReq.setBreakRuleID(1);// 是否超标 超标为1
                    mOrderDetailReq.setBreakRuleName("超标");
                    break;
            }
        }

        // The cost-centre list is always set, even empty, so the getter below returns a list that
        // addAll can extend.
        List<CCCostCenterTrainOrCarInfoVo> personCostCenterInfoVos = new ArrayList<>();
        mOrderDetailReq.setPersonCostCenterInfoVos(personCostCenterInfoVos);
        // Cost-centre entries are added only for business trips with cost centres enabled; they
        // are built by CarDataWrapper from dataPool.orgPrice, not from the predicted fee computed
        // above.
        if (dataPool.mTripType == 1// 因公出行才有的内容
                && ((PublicCarStrategy) dataStrategy).dataOption.isCoscenterEnable()) {
            mOrderDetailReq.getPersonCostCenterInfoVos().addAll(CarDataWrapper.getInstance().getCostcenterInfoVo(dataPool.orgPrice));
        }


        if (dataPool.mTripType == 1// 因公出行才有的内容
                && ((PublicCarStrategy) dataStrategy).dataOption.isStandardEnable()) {
            // The extra-info list is attached only for business trips with standards enabled;
            // otherwise the request keeps whatever default that field has.
            List<OrderUserExtraInfoDetailReq> orderUserExtraInfoDetail = new ArrayList<>();
            mOrderDetailReq.setOrderUserExtraInfoDetail(orderUserExtraInfoDetail);
            if (dataPool.orderUserExtraInfoDetails != null && !dataPool.orderUserExtraInfoDetails.isEmpty()) {

                mOrderDetailReq.getOrderUserExtraInfoDetail().addAll(CarDataWrapper.convertOrderIserExtraInfoVo(dataPool.orderUserExtraInfoDetails));
            }
        }

        mOrderDetailReq.setTmcNumber(CarAccountInfo.getAccountInfo().getmTMCNo());// 集团编号
        mOrderDetailReq.setTmcName(CarAccountInfo.getAccountInfo().getTMCName());
        mOrderDetailReq.setEnterpriseNumber(CarAccountInfo.getAccountInfo().getCompanyID());// 企业编号
        mOrderDetailReq.setEnterpriseName(CarAccountInfo.getAccountInfo().getCompanyName());
        mOrderDetailReq.setDeptNO(CarAccountInfo.getAccountInfo().getDepartmentID());// 部门编号
        mOrderDetailReq.setDeptName(CarAccountInfo.getAccountInfo().getDepartmentName());

        // Booker fields always describe the signed-in account, even when a different passenger was
        // chosen above.
        mOrderDetailReq.setBookPersonPhone(CarAccountInfo.getAccountInfo().getTelePhone());// 预订人电话
        mOrderDetailReq.setBookPersonName(CarAccountInfo.getAccountInfo().getmInfoTo().userName);
        mOrderDetailReq.setBookPersonNum(CarAccountInfo.getAccountInfo().getmInfoTo().userNO);
        mOrderDetailReq.setBookPersonStaffNum(CarAccountInfo.getAccountInfo().getmStaffIDForPay());
        return mOrderDetailReq;
    }
}
