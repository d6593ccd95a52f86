/*
 * Backs the hotel order-filling screen. It fetches configuration texts, service fees, price-plan
 * data and pay permissions over the network and passes each result to the inherited view. It
 * checks guests, the contact and ID cards, and builds the HotelCreateOrderModel that is sent as
 * the create-order request. A model is filled by generateBasicCreateOrderRequestParam (account,
 * plan, city, hotel, fee and stay details) and then by generateCreateOrderRequestParam (contact,
 * extras, guests, cost centers). The guest list comes from convertCommonPassager2HotelGuest or,
 * for shared rooms, from convertSpellPassenger2HotelGuest. createOrder reads the finished model
 * from the view into a field, and networkRequest posts that field to the gateway's
 * api/createOrder.
 */
package com.na517.hotel.presenter.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.na517.R;
import com.na517.costcenter.CostCenterCompont;
import com.na517.costcenter.model.CCBusinessCostCenter;
import com.na517.costcenter.model.CCCostCenterTrainOrCarInfoVo;
import com.na517.hotel.callback.HotelDataResponse;
import com.na517.hotel.config.UrlHotelPath;
import com.na517.hotel.data.HotelDataManager;
import com.na517.hotel.data.bean.HotelDetailRes;
import com.na517.hotel.data.bean.PreCreateOrderReq;
import com.na517.hotel.data.bean.PreCreateOrderRes;
import com.na517.hotel.data.bean.RatePlan;
import com.na517.hotel.data.bean.RoomInfo;
import com.na517.hotel.data.bean.ServiceFeeRes;
import com.na517.hotel.model.AccountInfo;
import com.na517.hotel.model.HotelCreateOrderModel;
import com.na517.hotel.model.HotelCreateOrderResultModule;
import com.na517.hotel.model.HotelGuestInfo;
import com.na517.hotel.model.HotelSpellHouseInfo;
import com.na517.hotel.model.PayPermissionReq;
import com.na517.hotel.model.PayPermissionRes;
import com.na517.hotel.presenter.HotelCreateOrderContract;
import com.na517.hotel.utils.HotelUserRequestUtil;
import com.na517.publiccomponent.dynamicGeneration.model.OrderUserExtraInfoDetail;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.na517.selectpassenger.model.response.CommonPassenger;
import com.na517.selectpassenger.model.response.PassengerCertInfo;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.presenter.AbstractPresenter;
import com.tools.common.util.LogUtils;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Presenter bound to HotelCreateOrderContract.View. The view field comes from AbstractPresenter,
 * and every callback below reports its outcome through it.
 */
public class HotelCreateOrderPresent extends AbstractPresenter<HotelCreateOrderContract.View> implements HotelCreateOrderContract.Presenter {

    /**
     * Request body shared by createOrder and networkRequest. createOrder overwrites it from the
     * view, and networkRequest serializes whatever it holds at that moment.
     */
    private HotelCreateOrderModel mCreateOrderRequestParameter;
    /**
     * Singleton data manager used for the pre-create stock check. queryPayPermission fetches the
     * same instance again rather than reading this field.
     */
    private HotelDataManager mDataManager;
    /**
     * Invoice notice that generaterCreateInfo shows when no product text is given and
     * ratePlan.payType is 2. It is public and mutable, so callers may replace it before building
     * the info list.
     */
    public String payArrivingProduct = "到付产品，请前往酒店前台索要发票。";
    /**
     * Invoice notice that generaterCreateInfo shows for every payType other than 2 when no product
     * text is given.
     */
    public String prePayArrivingProduct = "预付产品，无需在前台开票，发票由示例商旅提供。";

    /**
     * Caches the HotelDataManager singleton so preCreateOrder can reach it without a lookup.
     */
    public HotelCreateOrderPresent() {
        mDataManager = HotelDataManager.getInstance();
    }

    /**
     * Returns false and shows a toast on the first failed rule, otherwise true. A null or empty
     * guest list always fails. In shared-room mode, the first guest slot of each room must have a
     * name. Otherwise, the number of guests must equal roomNumbers exactly; for example, 2 rooms
     * with 3 guests fails. maxCheckInCount takes no part in any of these checks.
     */
    @Override
    public boolean checkCreateOrderParam(List<HotelGuestInfo> guestInfos, int roomNumbers, int maxCheckInCount,boolean isSpelling,ArrayList<HotelSpellHouseInfo> hotelSpellHouseInfoList) {
        // This check runs first in both modes, so shared-room mode also needs a non-empty
        // guestInfos list.
        if (guestInfos == null || guestInfos.size() == 0) {
            ToastUtils.showMessage("请至少选择1个入住人");
            return false;
        }
        // In shared-room mode hotelSpellHouseInfoList must be non-null, and every entry needs at
        // least one houseGuests element, because get(0) is read unconditionally.
        if (isSpelling) {
            boolean isMustGuest=false;
            // Only slot 0 of each room is tested. Empty names in later slots are allowed here and
            // are skipped later by convertSpellPassenger2HotelGuest.
            for (HotelSpellHouseInfo spellHouseInfo:hotelSpellHouseInfoList) {
                if (StringUtils.isEmpty(spellHouseInfo.houseGuests.get(0).PassengerName)) {
                    isMustGuest=true;
                    break;
                }
            }
            if (isMustGuest) {
                ToastUtils.showMessage("入住人填写未完成！");
                return false;
            }
        }else{
            // One guest per room in normal mode, so 3 rooms need exactly 3 guest entries.
            if (roomNumbers != guestInfos.size()) {
                ToastUtils.showMessage("入住人填写未完成！");
                return false;
            }
        }
        return true;
    }

    /**
     * The model must already be fully built on the view side, because it is sent as-is with no
     * further checks.
     */
    @Override
    public void createOrder() {
        // The field is refreshed on every call, so a second createOrder picks up any edits the
        // view made in between.
        mCreateOrderRequestParameter = view.getCreateOrderParameter();
        LogUtils.e("NetworkUtils", JSON.toJSONString(mCreateOrderRequestParameter));
        // networkRequest reads the field set just above, so the assignment has to come first.
        networkRequest();
    }

    /**
     * Fetches a single unified parameter and passes its first value to the view as a string. The
     * other getUnifiedParam methods below share this shape and differ only in the id, the type and
     * which view method gets the result.
     */
    @Override
    public void getAllSystem() {
        JSONObject mUsrer = new JSONObject();
        // Type "0" is used with the single-value ids (this one and the night-time id), and type
        // "1" with ids whose whole list is passed on.
        mUsrer.put("id", "JD_CG_OrderConfirmWaitTime");
        mUsrer.put("type", "0");
        NetWorkUtils.start(BaseApplication.getInstance(), UrlHotelPath.USER_ROOT_PATH, "getUnifiedParam", mUsrer, new ResponseCallback() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String serverResponeContent) {
                // An empty body leaves the view untouched. The loading state is only cleared in
                // onError.
                if(serverResponeContent==null|| StringUtils.isEmpty(serverResponeContent)){
                    return;
                }
                JSONObject mNewReason = JSON.parseObject(serverResponeContent);
                // The response is expected to hold a paramList array. If it is missing, the next
                // line dereferences null.
                JSONArray mReason = mNewReason.getJSONArray("paramList");
                // Needs at least one element in paramList. Only element 0 is used, and any later
                // elements are ignored.
                view.notifySystemParament(mReason.getString(0));
            }

            @Override
            public void onError(ErrorInfo error) {
                // This is the only onError in the five getUnifiedParam methods that touches the
                // view.
                view.dissMissLoading();
            }
        });
    }

    /**
     * Passes the whole paramList array for the booking-information id to notifyPayConfigParament.
     * Errors are silently dropped.
     */
    @Override
    public void getPayConfigParament() {
        JSONObject mUsrer = new JSONObject();
        mUsrer.put("id", "JD_CG_HOTELBOOKINGINFORMATION");
        mUsrer.put("type", "1");
        NetWorkUtils.start(BaseApplication.getInstance(), UrlHotelPath.USER_ROOT_PATH, "getUnifiedParam", mUsrer, new ResponseCallback() {
            @Override
            public void onLoading() {

            }
            @Override
            public void onSuccess(String serverResponeContent) {
                if(serverResponeContent==null|| StringUtils.isEmpty(serverResponeContent)){
                    return;
                }
                JSONObject mNewReason = JSON.parseObject(serverResponeContent);
                JSONArray mReason = mNewReason.getJSONArray("paramList");
                // The raw JSONArray is passed on, so the view decides how to read each element.
                view.notifyPayConfigParament(mReason);
            }

            @Override
            public void onError(ErrorInfo error) {

            }
        });
    }

    /**
     * Same request shape as getPayConfigParament, but for the order-confirmation content id,
     * delivered to notifyCreateOrderContent.
     */
    @Override
    public void getCreateOrderDialogParament() {
        JSONObject mUsrer = new JSONObject();
        mUsrer.put("id", "JD_CG_ORDERCONFIRMINFO");
        mUsrer.put("type", "1");
        NetWorkUtils.start(BaseApplication.getInstance(), UrlHotelPath.USER_ROOT_PATH, "getUnifiedParam", mUsrer, new ResponseCallback() {
            @Override
            public void onLoading() {

            }
            @Override
            public void onSuccess(String serverResponeContent) {
                if(serverResponeContent==null|| StringUtils.isEmpty(serverResponeContent)){
                    return;
                }
                JSONObject mNewReason = JSON.parseObject(serverResponeContent);
                JSONArray mReason = mNewReason.getJSONArray("paramList");
                view.notifyCreateOrderContent(mReason);
            }

            @Override
            public void onError(ErrorInfo error) {

            }
        });
    }

    /**
     * Same request shape, for the order-pay-information id. The list goes to
     * notifyPayConfirmTitle.
     */
    @Override
    public void getPayTitleConfigParament() {
        JSONObject mUsrer = new JSONObject();
        mUsrer.put("id", "JD_CG_HOTELORDERPAYINFORMATION");
        mUsrer.put("type", "1");
        NetWorkUtils.start(BaseApplication.getInstance(), UrlHotelPath.USER_ROOT_PATH, "getUnifiedParam", mUsrer, new ResponseCallback() {
            @Override
            public void onLoading() {

            }
            @Override
            public void onSuccess(String serverResponeContent) {
                if(serverResponeContent==null|| StringUtils.isEmpty(serverResponeContent)){
                    return;
                }
                JSONObject mNewReason = JSON.parseObject(serverResponeContent);
                JSONArray mReason = mNewReason.getJSONArray("paramList");
                view.notifyPayConfirmTitle(mReason);
            }

            @Override
            public void onError(ErrorInfo error) {

            }
        });
    }

    /**
     * Uses type "0" like getAllSystem, but passes the whole paramList to
     * notifyPayNightDayConfirmTitle instead of only its first value.
     */
    @Override
    public void getNightDayConfigParament() {
        JSONObject mUsrer = new JSONObject();
        mUsrer.put("id", "JD_CG_OrderNightTime");
        mUsrer.put("type", "0");
        NetWorkUtils.start(BaseApplication.getInstance(), UrlHotelPath.USER_ROOT_PATH, "getUnifiedParam", mUsrer, new ResponseCallback() {
            @Override
            public void onLoading() {

            }
            @Override
            public void onSuccess(String serverResponeContent) {
                if(serverResponeContent==null|| StringUtils.isEmpty(serverResponeContent)){
                    return;
                }
                JSONObject mNewReason = JSON.parseObject(serverResponeContent);
                JSONArray mReason = mNewReason.getJSONArray("paramList");
                view.notifyPayNightDayConfirmTitle(mReason);
            }

            @Override
            public void onError(ErrorInfo error) {

            }
        });
    }


    /**
     * Requests the service-fee rule, using the view's parameters, from either the legacy endpoint
     * or the gateway. Both routes share one callback that parses a ServiceFeeRes and passes it to
     * loadServiceFee. An empty body shows an error message instead.
     */
    @Override
    public void getServiceFee(boolean useOldFeeInterface) {
        JSONObject mQueryServiceFeeParameter = view.getServiceFeeParameter();
        // The installed package name decides the route, whatever the caller passes in.
        String pkgName = PackageUtils.getPackageName(BaseApplication.getInstance());
        //htkg 包始终使用老服务费接口
        if (pkgName.contains("htkg")) {
            // A package name containing htkg always overrides the caller's choice.
            useOldFeeInterface=true;
        }
        // The anonymous callback can only capture an effectively final local, so the possibly
        // overwritten flag is copied here.
        final boolean finalUseOldFeeInterface = useOldFeeInterface;
        ResponseCallback responseCallback = new ResponseCallback() {
            @Override
            public void onSuccess(String serverResponeContent) {
                if(view!=null){
                    view.dissMissLoading();
                }
                if(TextUtils.isEmpty(serverResponeContent)){
                    if(view!=null){
                        view.showErrorMsg("服务费返回为空");
                    }
                } else {
                    // Fastjson maps the body onto ServiceFeeRes. A non-JSON body throws here,
                    // inside the network callback.
                    ServiceFeeRes mServiceFee = JSON.parseObject(serverResponeContent, ServiceFeeRes.class);

                    // Legacy responses always get isShow set to 1. Gateway responses keep whatever
                    // isShow the server sent.
                    if (finalUseOldFeeInterface) {
                        mServiceFee.isShow = 1;
                    }
                    if(view!=null){
                        view.loadServiceFee(mServiceFee);
                    }
                }
            }

            @Override
            public void onLoading() {
                if(view!=null){
                    view.showLoading();
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                if(view!=null){
                    view.dissMissLoading();
                }
                if(view!=null){
                    view.showErrorMsg(error.getMessage());
                }
            }
        };
        //老接口走 queryServiceFeeInfo，新接口走网关 api/getHotelServiceFee
        if (useOldFeeInterface) {
            // The legacy route posts to HOTEL_ROOT_PATH without the user request header. The
            // gateway route below adds HotelUserRequestUtil's user request.
            NetWorkUtils.start(BaseApplication.getInstance().getApplicationContext(), UrlHotelPath.HOTEL_ROOT_PATH, "queryServiceFeeInfo", mQueryServiceFeeParameter, responseCallback);
        } else {
            NetWorkUtils.startByGateway(BaseApplication.getInstance().getApplicationContext(), UrlHotelPath.HOTEL_GATEWAYS_ROOT_PATH, UrlHotelPath.HOTEL_GATAWAYS_SERVICE_NAME, null, "api/getHotelServiceFee", mQueryServiceFeeParameter, HotelUserRequestUtil.getUserRequest(BaseApplication.getInstance()), responseCallback);
        }
    }

    /**
     * Asks the gateway for the price of the plan the view describes. The outcome is reported
     * through one view method, with true and the raw body on success, or false and error.data on
     * failure.
     */
    @Override
    public void getHotelOrderCreateAddParamter() {
        NetWorkUtils.startByGateway(BaseApplication.getInstance(), UrlHotelPath.HOTEL_GATEWAYS_ROOT_PATH, UrlHotelPath.HOTEL_GATAWAYS_SERVICE_NAME, null, "api/queryHotelPriceByPlanId", view.getInputOrderPageParamenter(), HotelUserRequestUtil.getUserRequest(BaseApplication.getInstance()), new ResponseCallback() {
            @Override
            public void onLoading() {
                if(view!=null){
                    view.showLoading();
                }
            }

            @Override
            public void onSuccess(String serverResponeContent) {
                if(view!=null){
                    view.dissMissLoading();
                }
                if(view!=null){
                    // The body is passed on unparsed, so notifyQueryPricePlanResult must parse it
                    // itself.
                    view.notifyQueryPricePlanResult(true,serverResponeContent);
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                if(view!=null){
                    view.dissMissLoading();
                }
                if(view!=null){
                    view.notifyQueryPricePlanResult(false,error.data);
                }
            }
        });
    }

    /**
     * 网络请求相关
     */
    @Override
    public void networkRequest() {
        // Logs and then posts mCreateOrderRequestParameter. If the field was never set, fastjson
        // serializes null. onSuccess parses into HotelCreateOrderResultModule; onError prefers
        // error.detailData and falls back to the exception message, always with code 1. Neither
        // branch here clears the loading indicator, so the view's result handlers must do it.
        LogUtils.e("CreateOrder", "content: " + JSON.toJSONString(mCreateOrderRequestParameter));
        NetWorkUtils.startByGateway(BaseApplication.getInstance(), UrlHotelPath.HOTEL_GATEWAYS_ROOT_PATH, UrlHotelPath.HOTEL_GATAWAYS_SERVICE_NAME, null, "api/createOrder", mCreateOrderRequestParameter, HotelUserRequestUtil.getUserRequest(BaseApplication.getInstance()), new ResponseCallback() {
            @Override
            public void onLoading() {
                if(view!=null){
                    view.showLoading();
                }
            }

            @Override
            public void onSuccess(String serverResponeContent) {
                if(view!=null){
                    view.notifyCreateOrderResult(JSON.parseObject(serverResponeContent, HotelCreateOrderResultModule.class));
                }
            }

            @Override
            public void onError(ErrorInfo error) {
                if(view!=null){
                    view.notifyCreateOrderError(error.detailData==null? error.getMessage():error.detailData,1);
                }
            }

        });
    }

    /**
     * Checks room availability before creating the order. Only a non-null response with resu == 1
     * reaches notifyPreCreateOrder. A null response, any other resu value and a transport error
     * all show the same insufficient-rooms message. The view is used without null checks here, so
     * it must still be attached when the callback fires.
     */
    @Override
    public void preCreateOrder(PreCreateOrderReq preCreateOrderReq) {
        view.showLoading();
        mDataManager.getPreCreateOrder(preCreateOrderReq, new HotelDataResponse<PreCreateOrderRes>() {
            @Override
            public void onSuccess(PreCreateOrderRes preCreateOrderRes) {
                view.dissMissLoading();
                if (preCreateOrderRes != null) {
                    if (preCreateOrderRes.resu == 1) {
                        view.notifyPreCreateOrder(preCreateOrderRes);
                    } else {
                        view.showErrorMsg("房量不足,请重新选择房间数目.");
                    }
                } else {
                    view.showErrorMsg("房量不足,请重新选择房间数目.");
                }

            }

            @Override
            public void onError(String errorMessage) {
                view.dissMissLoading();
                view.showErrorMsg("房量不足,请重新选择房间数目.");
            }
        });
    }

    /**
     * Fills the fixed part of the request by running six helpers in order: account, rate plan,
     * platform and city, hotel and room, fees, then stay and room counts. A null model is replaced
     * by a fresh one and returned, so callers must use the return value. The curr argument is
     * passed on, but the currency written is always CNY. generateCreateOrderRequestParam also
     * writes contaTel, so whichever of the two runs last decides the contact phone.
     */
    @Override
    public HotelCreateOrderModel generateBasicCreateOrderRequestParam(HotelCreateOrderModel hotelCreateOrderModel, RoomInfo roomInfo, HotelDetailRes hotelDetailRes, RatePlan ratePlan,
                                                                      int checkInNum, String telPhone, int roomNum,
                                                                      double fee, double tmcFee, double tecFee,
                                                                      double invoiceFee,
                                                                      double price, double addPri,
                                                                      String curr, String inDate, String outDate, int days,
                                                                      String lastT, int cType, int sourceT,
                                                                      String cityCode, String cityProvince, String cityName,
                                                                      int travelType, String orderFlag, String buyerAccount,int invoiceType) {

        if (null == hotelCreateOrderModel) {
            hotelCreateOrderModel = new HotelCreateOrderModel();
        }
        generateAccoutInfo(hotelCreateOrderModel,buyerAccount);
        generatePlanInfo(hotelCreateOrderModel, ratePlan,invoiceType);
        generatePlateOrCity(hotelCreateOrderModel, lastT, cType, sourceT, cityCode, cityProvince, cityName);
        generateHotelBasicInfo(hotelCreateOrderModel, roomInfo, hotelDetailRes, travelType, orderFlag);
        generateFeeAndPrice(hotelCreateOrderModel, fee, tmcFee, tecFee, invoiceFee, price, addPri);
        generateHotelTimeRoomNumber(hotelCreateOrderModel, checkInNum, telPhone, roomNum, curr, inDate, outDate, days);

        return hotelCreateOrderModel;
    }

    /**
     * Copies hotel and room identity into the model and sets isDele to 0. hotelDetailRes and
     * roomInfo must be non-null. lon and lat are stored as text through String.valueOf.
     */
    public void generateHotelBasicInfo(HotelCreateOrderModel hotelCreateOrderModel, RoomInfo roomInfo, HotelDetailRes hotelDetailRes, int travelType, String orderFlag) {


        hotelCreateOrderModel.hId = hotelDetailRes.hId;
        hotelCreateOrderModel.hName = hotelDetailRes.hName;
        hotelCreateOrderModel.addr = hotelDetailRes.addr;
        hotelCreateOrderModel.lon = String.valueOf(hotelDetailRes.lon);
        hotelCreateOrderModel.lat = String.valueOf(hotelDetailRes.lat);
        hotelCreateOrderModel.phone = hotelDetailRes.phone;
        hotelCreateOrderModel.roomId = roomInfo.roomId;
        hotelCreateOrderModel.rName = roomInfo.roomN;
        hotelCreateOrderModel.goal = travelType;
        hotelCreateOrderModel.isDele = 0;

        // A null service map leaves roomFacilities as it was. An empty map stores an empty string.
        if (roomInfo.service != null) {
            // Joins every facility value across all categories with "|", in the map's iteration
            // order. For example, {a:[x,y], b:[z]} gives "x|y|z".
            Iterator<Map.Entry<String, List<String>>> iter = roomInfo.service.entrySet().iterator();
            StringBuilder faciliteContent = new StringBuilder();
            while (iter.hasNext()) {
                Map.Entry<String, List<String>> entry = iter.next();
                // Each map value must really be an ArrayList, otherwise this cast throws
                // ClassCastException.
                ArrayList<String> valuelst = (ArrayList<String>) entry.getValue();
                for (String value : valuelst) {
                    // The separator goes before every value except the very first, so no "|" leads
                    // or trails even across category boundaries.
                    if(faciliteContent.length() == 0){
                        faciliteContent.append(value);
                    }else {
                        faciliteContent.append("|");
                        faciliteContent.append(value);
                    }
                }
            }
            hotelCreateOrderModel.roomFacilities = faciliteContent.toString();
        }
        hotelCreateOrderModel.flag = orderFlag;
    }

    /**
     * Sets the contact phone, guest count, room count and stay length. inDate and outDate must be
     * date-only strings, because fixed times are appended: check-in at 00:00:00 and check-out at
     * 12:00:00.
     */
    public void generateHotelTimeRoomNumber(HotelCreateOrderModel hotelCreateOrderModel, int checkInNum, String telPhone, int roomNum, String curr, String inDate, String outDate, int days) {

        hotelCreateOrderModel.contaTel = telPhone;
        hotelCreateOrderModel.num = checkInNum;
        hotelCreateOrderModel.roomNum = roomNum;
        // The currency is fixed here whatever curr holds.
        hotelCreateOrderModel.curr = "CNY";
        hotelCreateOrderModel.inDate = inDate + " 00:00:00";
        hotelCreateOrderModel.outDate = outDate + " 12:00:00";
        hotelCreateOrderModel.days = days;
    }

    /**
     * Copies the fee parts and prices unchanged. No sums or rounding happen here.
     */
    public void generateFeeAndPrice(HotelCreateOrderModel hotelCreateOrderModel, double fee, double tmcFee, double tecFee, double invoiceFee, double price, double addPri) {

        hotelCreateOrderModel.fee = fee;
        hotelCreateOrderModel.tmcFee = tmcFee;
        hotelCreateOrderModel.tecFee = tecFee;
        hotelCreateOrderModel.invoiceFee = invoiceFee;
        hotelCreateOrderModel.price = price;
        // new BigDecimal(double) keeps the exact binary value of the double. For example, 0.1
        // becomes 0.1000000000000000055511151231257827…, not 0.1.
        hotelCreateOrderModel.addPri = new BigDecimal(addPri);
    }

    /**
     * Takes TMC, company, staff and user identity from the stored account. userNo fills both
     * userId and buyerID; only buyerAccount comes from the caller.
     */
    public void generateAccoutInfo(HotelCreateOrderModel hotelCreateOrderModel,String buyerAccount) {

        AccountInfo accountInfo = AccountInfo.getAccountInfo(BaseApplication.getInstance().getApplicationContext());

        hotelCreateOrderModel.tmcId = accountInfo.tmcNo;
        hotelCreateOrderModel.tmcN = accountInfo.tmcName;
        hotelCreateOrderModel.comId = accountInfo.companyNo;
        hotelCreateOrderModel.comN = accountInfo.companyName;
        hotelCreateOrderModel.staffId = accountInfo.staffId;
        hotelCreateOrderModel.staffN = accountInfo.staffName;
        hotelCreateOrderModel.userId = accountInfo.userNo;
        hotelCreateOrderModel.buyerID = accountInfo.userNo;
        hotelCreateOrderModel.buyerAccount = buyerAccount;

    }

    /**
     * channels must have at least one element, because the first channel's cId is the one used and
     * the rest are ignored.
     */
    public void generatePlanInfo(HotelCreateOrderModel hotelCreateOrderModel, RatePlan ratePlan,int invoiceType) {
        hotelCreateOrderModel.proType = ratePlan.proType;
        hotelCreateOrderModel.invoiceT = invoiceType;
        hotelCreateOrderModel.channel = ratePlan.channels.get(0).cId;
        hotelCreateOrderModel.planId = ratePlan.planId;
    }

    /**
     * The caller's sourceT argument arrives here as platT and is stored in platT, while the
     * model's own sourceT is always 1.
     */
    public void generatePlateOrCity(HotelCreateOrderModel hotelCreateOrderModel, String lastT, int cType, int platT, String cityCode, String cityProvince, String cityName) {
        hotelCreateOrderModel.lastT = lastT;
        hotelCreateOrderModel.cType = cType;
        hotelCreateOrderModel.platT = platT;
        hotelCreateOrderModel.sourceT = 1;
        hotelCreateOrderModel.code = cityCode;
        hotelCreateOrderModel.province = cityProvince;
        // Only a non-empty code that does not start with 001 is marked "other". A null or empty
        // code, or one starting with 001, is stored as 中国.
        if (StringUtils.isNotEmpty(cityCode) && !cityCode.startsWith("001")) {
            hotelCreateOrderModel.country = "other";
        } else {
            hotelCreateOrderModel.country = "中国";
        }
        hotelCreateOrderModel.cityN = cityName;
    }

    /**
     * Adds contact and list data to a model, creating the model if it is null. Each list argument
     * replaces the model's list contents only when the argument is non-null. Passing null keeps
     * the model's existing extras, guests or costs, while passing an empty list clears them. The
     * elements are copied into the model's own list, so later changes to the caller's list do not
     * show up in it.
     */
    @Override
    public HotelCreateOrderModel generateCreateOrderRequestParam(HotelCreateOrderModel hotelCreateOrderModel, String contactPhone,
                                                                 String contactName, String contactStaffId,
                                                                 List<OrderUserExtraInfoDetail> smallBusiness,
                                                                 List<HotelGuestInfo> guestInfos,
                                                                 List<CCCostCenterTrainOrCarInfoVo> costCenterInfoVos) {


        if (null == hotelCreateOrderModel) {
            hotelCreateOrderModel = new HotelCreateOrderModel();
        }

        hotelCreateOrderModel.contaN = contactName;
        hotelCreateOrderModel.contaId = contactStaffId;
        hotelCreateOrderModel.contaTel = contactPhone;
        if (null != smallBusiness) {
            if (null == hotelCreateOrderModel.extras) {
                hotelCreateOrderModel.extras = new ArrayList<OrderUserExtraInfoDetail>();
            }
            hotelCreateOrderModel.extras.clear();
            hotelCreateOrderModel.extras.addAll(smallBusiness);
        }

        if (null != guestInfos) {
            if (null == hotelCreateOrderModel.guests) {
                hotelCreateOrderModel.guests = new ArrayList<HotelGuestInfo>();
            }
            hotelCreateOrderModel.guests.clear();
            hotelCreateOrderModel.guests.addAll(guestInfos);

        }
        if (null != costCenterInfoVos) {
            if (null == hotelCreateOrderModel.costs) {
                hotelCreateOrderModel.costs = new ArrayList<CCCostCenterTrainOrCarInfoVo>();
            }
            hotelCreateOrderModel.costs.clear();
            hotelCreateOrderModel.costs.addAll(costCenterInfoVos);
        }

        return hotelCreateOrderModel;
    }

    /**
     * Builds one HotelGuestInfo for each normal-booking passenger, copying identity, certificate,
     * type, contact and approval data. When isPayOver is set it also splits the amounts into a
     * company part (comFee) and a personal part (perFee). Each passenger needs a non-null
     * staffTMCInfo, and keyId must be non-null when isPrivate is set. isBuyToManual takes no part
     * in the result.
     */
    @Override
    public List<HotelGuestInfo> convertCommonPassager2HotelGuest(double serviceCharge, boolean isPayOver, boolean isPrivate, boolean isCheckIdentity, List<CommonPassenger> commonPassenger, Double[] priceSet, int stayawayLenth, boolean isBuyToManual, final double otherPrice) {


        List<HotelGuestInfo> guestInfos = new ArrayList<HotelGuestInfo>();
        for (int i = 0; i < commonPassenger.size(); i++) {
            CommonPassenger passenger = commonPassenger.get(i);
            HotelGuestInfo hotelGuestInfo = new HotelGuestInfo();
            // In private mode, entries whose keyId equals privateKeyId (ignoring case) and entries
            // with no name produce no guest.
            if (isPrivate && ((passenger.keyId.equalsIgnoreCase("privateKeyId")) || StringUtils.isEmpty(passenger.PassengerName))) {
                continue;
            }

            hotelGuestInfo.staffN = passenger.PassengerName;
            hotelGuestInfo.staffId = passenger.staffTMCInfo.StaffID;
            hotelGuestInfo.level = passenger.staffTMCInfo.PositionName;
            hotelGuestInfo.cardType = passenger.PassengerIdTypeNum;
            hotelGuestInfo.outApplyNo = passenger.thirdAppId;


            //自订单内入住人价格设置
            BigDecimal personRoomFeeCanclu = new BigDecimal(0);
            // Sums every priceSet entry except the last and skips nulls. For example, {200, 300,
            // null, 999} gives 500. Every passenger gets this same total as personRoomFee.
            for (int priceNumber = 0; priceNumber < priceSet.length - 1; priceNumber++) {
                if (priceSet[priceNumber] != null) {
                    personRoomFeeCanclu = personRoomFeeCanclu.add(new BigDecimal(priceSet[priceNumber].doubleValue()));
                }
            }
            hotelGuestInfo.personRoomFee = personRoomFeeCanclu.doubleValue();

            //计算价格
            if (isPayOver) {


                // With an actualPrice, the company pays actualPrice times the number of nights
                // plus an even share of serviceCharge and otherPrice. Without one, the company
                // pays the whole room fee rounded up to cents, and perFee is 0.
                if (passenger.actualPrice != null) {
                    if (i < commonPassenger.size() - 1) {
                        // For every passenger except the last, the share is total / count. With
                        // serviceCharge 100 and 3 passengers, each of the first two gets 100/3 on
                        // top of actualPrice × nights.
                        hotelGuestInfo.comFee = new BigDecimal(passenger.actualPrice.doubleValue()).multiply(new BigDecimal(stayawayLenth)).add(new BigDecimal(serviceCharge / commonPassenger.size())).add(new BigDecimal(otherPrice / commonPassenger.size()));
                    } else {
                        //最后一个人承担均分后剩余的金额
                        hotelGuestInfo.comFee = new BigDecimal(passenger.actualPrice.doubleValue()).multiply(new BigDecimal(stayawayLenth)).add(new BigDecimal(serviceCharge - (serviceCharge / commonPassenger.size() * (commonPassenger.size() - 1)))).add(new BigDecimal(otherPrice - (otherPrice / commonPassenger.size() * (commonPassenger.size() - 1))));
                    }
                    // The personal part is the room fee above the company's nightly amount. For
                    // example, personRoomFee 800 with actualPrice 300 over 2 nights gives perFee
                    // 200. The result is negative if the nightly amount exceeds the room fee.
                    hotelGuestInfo.perFee = new BigDecimal(hotelGuestInfo.personRoomFee).subtract(new BigDecimal(passenger.actualPrice.doubleValue()).multiply(new BigDecimal(stayawayLenth)));
                } else {
                    // RoundingMode.UP means any fraction of a cent goes up, so 123.451 becomes
                    // 123.46.
                    hotelGuestInfo.comFee = new BigDecimal(hotelGuestInfo.personRoomFee).setScale(2, RoundingMode.UP);
                    hotelGuestInfo.perFee = BigDecimal.ZERO;
                }
            }
            // Only done when identity checks are on. If several certificates have type 0, the last
            // one wins.
            if (isCheckIdentity && passenger.passengerCertInfos != null && passenger.passengerCertInfos.size() > 0) {
                for (PassengerCertInfo passengerCertInfo : passenger.passengerCertInfos) {
                    if (passengerCertInfo.passengerCertTypeID == 0) {
                        hotelGuestInfo.cardNum = passengerCertInfo.passengerCertNum;
                    }
                }
            }
            // The converted passenger type is shifted by one before it is stored.
            hotelGuestInfo.personType = FrequentPassenger.convertPassengerType(passenger.PassengerType) + 1;//  注意 +1
            hotelGuestInfo.sex = passenger.Gender;
            hotelGuestInfo.tel = passenger.Phone;
            hotelGuestInfo.isSenior = passenger.IsExecutives ? "1" : "0";


            // External contacts have no staff number, so their outer id is used as the approval
            // staffId instead.
            if (passenger.passenger != null && passenger.passenger.isOuterContact == 1) {//属于外部联系人   目前外部联系人没有 staffId  就取 passenger 的外部联系人id
                hotelGuestInfo.applys.staffId = passenger.passenger.outerId;
            } else {
                hotelGuestInfo.applys.staffId = passenger.staffNo;
            }
            hotelGuestInfo.applys.userId = passenger.staffTMCInfo.UserNo;
            hotelGuestInfo.applys.departmentNO = passenger.staffTMCInfo.DepartmentID;
            hotelGuestInfo.applys.tel = passenger.Phone;

            // For PassengerSource 1 the approver name is the passenger's own name; otherwise it is
            // the staff name from staffTMCInfo.
            if (passenger.passenger != null && passenger.passenger.PassengerSource == 1) {//属于散客
                hotelGuestInfo.applys.staffN = passenger.PassengerName;
            } else {
                hotelGuestInfo.applys.staffN = passenger.staffTMCInfo.StaffName;
            }

            hotelGuestInfo.applys.mainID = passenger.mainAppInfoID;
            hotelGuestInfo.applys.applyId = passenger.applyID;
            if (passenger.passenger != null) {
                hotelGuestInfo.applys.passengerTypeID = passenger.passenger.PassengerSource;
                hotelGuestInfo.applys.PassengerSource = passenger.passenger.PassengerSource;
            }
            hotelGuestInfo.applys.isIllegal = passenger.isIllegal;
            hotelGuestInfo.applys.aReason = passenger.overBookingReason;
            hotelGuestInfo.applys.iReason = passenger.overBookingReason;
            hotelGuestInfo.applys.content = passenger.overStandardDetail;
            // The "added by" name and id always come from the logged-in account, not from the
            // passenger.
            hotelGuestInfo.applys.addN = AccountInfo.getAccountInfo(BaseApplication.getContext()).staffName;
            hotelGuestInfo.applys.addId = AccountInfo.getAccountInfo(BaseApplication.getContext()).staffId;
            guestInfos.add(hotelGuestInfo);
        }


        return guestInfos;
    }

    /**
     * Builds guests for shared-room bookings. Rooms are walked in list order and slots in each
     * room in order, and slots with an empty name are skipped. roomIndex is 1-based, and
     * roomPersonType is 1 for slot 0 and 2 for every later slot. Each input passenger's index is
     * overwritten with its room's slot count. Named guests must have a non-null
     * passenger.passenger, which is read without a check. serviceCharge, isPayOver, stayawayLenth,
     * isBuyManual and otherPrice take no part in the result.
     */
    @Override
    public List<HotelGuestInfo> convertSpellPassenger2HotelGuest(boolean isPayOver, double serviceCharge, boolean isCheckIdentity, ArrayList<HotelSpellHouseInfo> hotelSpellHouseInfoList, ArrayList<CCCostCenterTrainOrCarInfoVo> mSpellCostInfoModels, Double[] priceSet, int stayawayLenth, boolean isBuyManual, double otherPrice) {
        List<HotelGuestInfo> guestInfos = new ArrayList<HotelGuestInfo>();
        for (int i = 0; i < hotelSpellHouseInfoList.size(); i++) {
            for (int j = 0; j < hotelSpellHouseInfoList.get(i).houseGuests.size(); j++) {
                CommonPassenger passenger = hotelSpellHouseInfoList.get(i).houseGuests.get(j);
                passenger.index = hotelSpellHouseInfoList.get(i).houseGuests.size();
                if (!StringUtils.isEmpty(passenger.PassengerName)) {
                    HotelGuestInfo hotelGuestInfo = new HotelGuestInfo();
                    hotelGuestInfo.roomIndex = i + 1;
                    hotelGuestInfo.roomPersonType = j == 0 ? 1 : 2;

                    // When cost-center data exists, the room fee comes from it. Otherwise priceSet
                    // is split across the room's slots.
                    if (mSpellCostInfoModels != null && !mSpellCostInfoModels.isEmpty()) {
                        for (CCCostCenterTrainOrCarInfoVo mCostInfoModel : mSpellCostInfoModels) {
                            // Every cost entry whose staffNo matches this guest's StaffID adds its
                            // customer, department and project prices. Two matching entries
                            // therefore add up, and a guest with no match keeps a personRoomFee of
                            // 0.
                            if (passenger.staffTMCInfo != null && passenger.staffTMCInfo.StaffID != null && passenger.staffTMCInfo.StaffID.equals(mCostInfoModel.staffNo)) {
                                hotelGuestInfo.personRoomFee += getCanculationResult(mCostInfoModel.customerCostCenterPrices).doubleValue();
                                hotelGuestInfo.personRoomFee += getCanculationResult(mCostInfoModel.deptCostCenterPrices).doubleValue();
                                hotelGuestInfo.personRoomFee += getCanculationResult(mCostInfoModel.projectCostCenterPrices).doubleValue();
                            }

                        }
                    } else {
                        //自订单内入住人价格设置
                        BigDecimal personRoomFeeCanclu = new BigDecimal(0);
                        // Same all-but-last sum as in the normal path. The divisor below counts
                        // all slots in the room, including unnamed ones.
                        for (int priceNumber = 0; priceNumber < priceSet.length - 1; priceNumber++) {
                            if (priceSet[priceNumber] != null) {
                                personRoomFeeCanclu = personRoomFeeCanclu.add(new BigDecimal(priceSet[priceNumber].doubleValue()));
                            }
                        }
                        // For example, priceSet {400, 400, x} summed to 800 in a two-slot room
                        // gives 400 per guest. DECIMAL64 keeps 16 significant digits, so a
                        // three-way split does not throw on a non-terminating result.
                        hotelGuestInfo.personRoomFee = personRoomFeeCanclu.divide(new BigDecimal(hotelSpellHouseInfoList.get(i).houseGuests.size()), MathContext.DECIMAL64).doubleValue();
                    }


                    hotelGuestInfo.staffN = passenger.PassengerName;
                    if (passenger.staffTMCInfo != null) {
                        hotelGuestInfo.staffId = passenger.staffTMCInfo.StaffID;
                        hotelGuestInfo.level = passenger.staffTMCInfo.PositionName;
                    }
                    hotelGuestInfo.cardType = passenger.PassengerIdTypeNum;
                    if (isCheckIdentity && passenger.passengerCertInfos != null && passenger.passengerCertInfos.size() > 0) {
                        for (PassengerCertInfo passengerCertInfo : passenger.passengerCertInfos) {
                            if (passengerCertInfo.passengerCertTypeID == 0) {
                                hotelGuestInfo.cardNum = passengerCertInfo.passengerCertNum;
                            }
                        }
                    }
                    hotelGuestInfo.personType = FrequentPassenger.convertPassengerType(passenger.PassengerType) + 1;//  注意 +1
                    hotelGuestInfo.sex = passenger.Gender;
                    hotelGuestInfo.tel = passenger.Phone;
                    hotelGuestInfo.isSenior = passenger.IsExecutives ? "1" : "0";

                    // Uses the outer id when the guest has no staff record, no StaffID or an empty
                    // CompanyID. Otherwise StaffID becomes the approval staffId.
                    if (passenger.staffTMCInfo == null || passenger.staffTMCInfo.StaffID == null || StringUtils.isEmpty(passenger.staffTMCInfo.CompanyID)) {
                        hotelGuestInfo.applys.staffId = passenger.passenger.outerId;
                    } else {
                        hotelGuestInfo.applys.staffId = passenger.staffTMCInfo.StaffID;
                    }
                    if (passenger.staffTMCInfo != null) {
                        hotelGuestInfo.applys.userId = passenger.staffTMCInfo.UserNo;
                    }
                    hotelGuestInfo.applys.tel = passenger.Phone;


                    // The check on PassengerSource reads passenger.passenger without a null test,
                    // unlike the normal-booking path.
                    if (passenger.passenger.PassengerSource == 1) {//属于散客
                        hotelGuestInfo.applys.staffN = passenger.PassengerName;
                    } else if (passenger.staffTMCInfo != null) {
                        hotelGuestInfo.applys.staffN = passenger.staffTMCInfo.StaffName;
                    }

                    hotelGuestInfo.outApplyNo = passenger.thirdAppId;
                    hotelGuestInfo.applys.mainID = passenger.mainAppInfoID;
                    hotelGuestInfo.applys.applyId = passenger.applyID;
                    hotelGuestInfo.applys.passengerTypeID = passenger.passenger.PassengerSource;
                    hotelGuestInfo.applys.PassengerSource = passenger.passenger.PassengerSource;
                    hotelGuestInfo.applys.isIllegal = passenger.isIllegal;
                    hotelGuestInfo.applys.aReason = passenger.overBookingReason;
                    hotelGuestInfo.applys.iReason = passenger.overBookingReason;
                    hotelGuestInfo.applys.content = passenger.overStandardDetail;
                    hotelGuestInfo.applys.addN = AccountInfo.getAccountInfo(BaseApplication.getContext()).staffName;
                    hotelGuestInfo.applys.addId = AccountInfo.getAccountInfo(BaseApplication.getContext()).staffId;
                    guestInfos.add(hotelGuestInfo);
                }
            }
        }
        return guestInfos;
    }




    /**
     * Adds up a "^"-separated list of amounts. For example, "100^50.5" gives 150.5. A null or
     * empty input gives 0. Any piece BigDecimal cannot parse, including an empty piece from
     * "100^^50", throws NumberFormatException.
     */
    public BigDecimal getCanculationResult(String inputParament) {
        BigDecimal bigDecimal = BigDecimal.ZERO;
        if (StringUtils.isNotEmpty(inputParament)) {
            String[] splitResult = inputParament.split("\\^");
            if (splitResult != null && splitResult.length > 0) {
                for (String iterator : splitResult) {
                    bigDecimal = bigDecimal.add(new BigDecimal(iterator));
                }
            }

        }
        return bigDecimal;
    }


    /**
     * Turns four 0/1 room flags into display lines in a fixed order: smoking, wifi, window, extra
     * bed. Any value other than 1 counts as no, and the list always holds exactly four lines.
     */
    @Override
    public void initRoomInfo(RoomInfo roomInfo) {
        List<String> roomInfos = new ArrayList<>();
        if (roomInfo.noSmoke == 1) {
            roomInfos.add("无烟房");
        } else {
            roomInfos.add("不是无烟房");
        }
        if (roomInfo.wifi == 1) {
            roomInfos.add("有wifi");
        } else {
            roomInfos.add("无wifi");
        }
        if (roomInfo.window == 1) {
            roomInfos.add("有窗");
        } else {
            roomInfos.add("无窗");
        }
        if (roomInfo.addBed == 1) {
            roomInfos.add("允许加床");
        } else {
            roomInfos.add("不允许加床");
        }
        view.notifyRoomsInfo(roomInfos);
    }

    /**
     * Builds the permission request from the stored account, plus checkT read from the
     * hotel_business_personal_tag preference (default 0). On success the response's staffT and acc
     * go to the view. A null response would throw on the field access.
     */
    @Override
    public void queryPayPermission() {
        PayPermissionReq payPermissionReq = new PayPermissionReq();
        AccountInfo mAccountInfo = AccountInfo.getAccountInfo(BaseApplication.getContext());
        payPermissionReq.tmcId = mAccountInfo.tmcNo;
        payPermissionReq.comId = mAccountInfo.companyNo;
        payPermissionReq.staffId = mAccountInfo.staffId;
        payPermissionReq.checkT = new SPUtils(BaseApplication.getContext()).getValue("hotel_business_personal_tag", 0);
        payPermissionReq.userId = mAccountInfo.userNo;
        HotelDataManager.getInstance().getPayPermission(payPermissionReq, new HotelDataResponse<PayPermissionRes>() {
            @Override
            public void onSuccess(PayPermissionRes payPermissionRes) {
                if (view == null) {
                    return;
                }
                view.notifyQueryPayPermission(payPermissionRes.staffT, payPermissionRes.acc);
            }

            @Override
            public void onError(String errorMessage) {
                if (view == null) {
                    return;
                }
                view.showErrorMsg(errorMessage);
            }
        });
    }

    /**
     * Computes the displayed service fee from the fee rule. For feeT 1, a ratio (countT 2) is
     * applied to the total price and rounded up, and countT 1 is a flat fee. For feeT 4, a ratio
     * is handled the same way, and any other countT gives fee × nights × rooms. For every other
     * feeT, a ratio again gives ceil(fee × total), and countT 1 gives fee × passengers × nights.
     * Unmatched countT values give 0, as do a null rule and any exception.
     */
    @Override
    public double getServiceFee(ServiceFeeRes serviceFeeRes, int passengerSize, double totalPirce, String stayawayLenth, int roomNumDigt) {
        double serviceFee = 0;
        try {
            if (null != serviceFeeRes) {
                // Example ratio case: fee 0.05 on total 1234 gives 61.7, which ceil turns into 62.
                if (serviceFeeRes.feeT == 1) {//服务费一单一条
                    if (serviceFeeRes.countT == 2) {//按比例
                        BigDecimal mPriceFee = new BigDecimal((double) (serviceFeeRes).fee * totalPirce);
                        serviceFee = Math.ceil(mPriceFee.doubleValue());
                    } else if (serviceFeeRes.countT == 1) {//按房间数
                        serviceFee = (double) serviceFeeRes.fee;
                    }
                } else if (serviceFeeRes.feeT == 4) {//每间房每天
                    if (serviceFeeRes.countT == 2) {//按比例
                        BigDecimal mPriceFee = new BigDecimal((double) (serviceFeeRes).fee * totalPirce);
                        serviceFee = Math.ceil(mPriceFee.doubleValue());
                    } else {//按房间数
                        // Example: fee 50, stayawayLenth "2" and 3 rooms give 50 × 2 × 3 = 300. A
                        // non-numeric stayawayLenth throws here and the catch falls back to 0.
                        serviceFee = (double) serviceFeeRes.fee * Integer.valueOf(stayawayLenth) * roomNumDigt;
                    }
                } else {
                    //服务一单一房一人
                    //如果按比例--总价*比例；如果按间数--间数*人数
                    if (serviceFeeRes.countT == 2) {//按比例
                        serviceFee = Math.ceil((double) (serviceFeeRes).fee * totalPirce);
                    } else if (serviceFeeRes.countT == 1) {//按房间数
                        // Example: fee 20 with 2 passengers for 3 nights gives 20 × 2 × 3 = 120.
                        serviceFee = (double) serviceFeeRes.fee * passengerSize * Integer.valueOf(stayawayLenth);
                    }
                }
            }
        } catch (Exception mRxception) {
            // Any failure, such as NumberFormatException from the night count, yields a fee of 0
            // rather than an error.
            serviceFee = 0;
        }
        // Keeps at most two decimals with DecimalFormat's default half-even rounding. The US
        // symbols make the decimal separator a dot, so parseDouble can read the text back on any
        // device locale.
        DecimalFormat decimalFormat = new DecimalFormat("#######.##", new DecimalFormatSymbols(Locale.US));
        return Double.parseDouble(decimalFormat.format(serviceFee));
    }


    /**
     * Reads the component's cost-center list and returns it converted by convertToCenterInfoVo in
     * a new list.
     */
    @Override
    public List<CCCostCenterTrainOrCarInfoVo> getCostCenterInfoVos(CostCenterCompont mCostCenterCompont) {
        List<CCCostCenterTrainOrCarInfoVo> ccCostCenterInfoVos = new ArrayList<>();
        ccCostCenterInfoVos.addAll(convertToCenterInfoVo(mCostCenterCompont.getCostCenterLists()));
        return ccCostCenterInfoVos;
    }


    /**
     * 将costCenters 转化为费用中心
     */
    @Override
    public List<CCCostCenterTrainOrCarInfoVo> convertToCenterInfoVo(ArrayList<CCBusinessCostCenter> costCenters) {
        // Copies each CCBusinessCostCenter field by field into a new CCCostCenterTrainOrCarInfoVo,
        // keeping the input order. A null or empty input gives an empty list, never null. The
        // *Prices strings copied here are the "^"-joined values that getCanculationResult later
        // adds up.
        List<CCCostCenterTrainOrCarInfoVo> ccCostCenterInfoVos = new ArrayList<>();
        if (costCenters != null && costCenters.size() > 0) {
            CCCostCenterTrainOrCarInfoVo infoVo;
            for (int i = 0; i < costCenters.size(); i++) {
                infoVo = new CCCostCenterTrainOrCarInfoVo();
                infoVo.setStaffNo(costCenters.get(i).staffNo);
                infoVo.setStaffName(costCenters.get(i).staffName);

                infoVo.setCustomerCostCenterIDs(costCenters.get(i).customerCostCenterIDs);
                infoVo.setCustomerCostCenterNames(costCenters.get(i).customerCostCenterNames);
                infoVo.setCustomerCostCenterNums(costCenters.get(i).customerCostCenterNums);
                infoVo.setCustomerCostCenterPrices(costCenters.get(i).customerCostCenterPrices);
                infoVo.setCustomerCostCenterRatios(costCenters.get(i).customerCostCenterRatios);
                infoVo.setCustomerSubjectCodes(costCenters.get(i).customerSubjectCodes);
                infoVo.setCustomerSubjectNames(costCenters.get(i).customerSubjectNames);

                infoVo.setDeptCostCenterIDs(costCenters.get(i).deptCostCenterIDs);
                infoVo.setDeptCostCenterNames(costCenters.get(i).deptCostCenterNames);
                infoVo.setDeptCostCenterNums(costCenters.get(i).deptCostCenterNums);
                infoVo.setDeptCostCenterPrices(costCenters.get(i).deptCostCenterPrices);
                infoVo.setDeptCostCenterRatios(costCenters.get(i).deptCostCenterRatios);
                infoVo.setDeptSubjectCodes(costCenters.get(i).deptSubjectCodes);
                infoVo.setDeptSubjectNames(costCenters.get(i).deptSubjectNames);

                infoVo.setProjectCostCenterIDs(costCenters.get(i).projectCostCenterIDs);
                infoVo.setProjectCostCenterNames(costCenters.get(i).projectCostCenterNames);
                infoVo.setProjectCostCenterNums(costCenters.get(i).projectCostCenterNums);
                infoVo.setProjectCostCenterPrices(costCenters.get(i).projectCostCenterPrices);
                infoVo.setProjectCostCenterRatios(costCenters.get(i).projectCostCenterRatios);
                infoVo.setProjectSubjectCodes(costCenters.get(i).projectSubjectCodes);
                infoVo.setProjectSubjectNames(costCenters.get(i).projectSubjectNames);
                infoVo.setAccuntingName(costCenters.get(i).accuntingName);
                infoVo.setAccuntingID(costCenters.get(i).accuntingID);
                infoVo.setAccuntingNO(costCenters.get(i).accuntingNO);

                ccCostCenterInfoVos.add(infoVo);
            }
        }
        return ccCostCenterInfoVos;
    }

    /**
     * Returns true only when the contact name is non-empty and the phone is non-empty and passes
     * isHotelMoblie. Only the first failed rule gets a toast, with the name checked before the
     * phone.
     */
    @Override
    public boolean checkContactAndGuestInfoValide(String contactName, String phone) {
        boolean result = false;
        if (StringUtils.isEmpty(contactName)) {
            ToastUtils.showMessage(BaseApplication.getInstance().getString(R.string.contact_check_tip));
        } else if (StringUtils.isEmpty(phone) || !(StringUtils.isHotelMoblie(phone))) {
            ToastUtils.showMessage(BaseApplication.getInstance().getString(R.string.contact_phone_check_tip));
        } else {
            result = true;
        }
        return result;
    }

    /**
     * Builds the confirmation-dialog lines in order: the date range, the cancellation policy, the
     * product or invoice text, the confirmation time (only for bookType 0), and finally guestStr.
     * The list therefore has 5 lines for bookType 0 and 4 otherwise.
     */
    @Override
    public ArrayList<String> generaterCreateInfo(RatePlan ratePlan, String productStr,String startTime,String endTime,String guestStr,String sureTime) {
        ArrayList<String> data = new ArrayList<>();
        // Keeps the text after the first '-' and turns the remaining '-' into 月, so yyyy-MM-dd
        // becomes MM月dd日. Both times must be non-null.
        data.add(startTime.substring(startTime.indexOf("-") + 1).replace("-", "月") + "日 - " + endTime.substring(endTime.indexOf("-") + 1).replace("-", "月") + "日");
        if (ratePlan.cancel == 1) {
            data.add("免费取消");
        } else if (ratePlan.cancel == 2) {
            data.add("限时取消");
        } else {
            data.add("不可取消");
        }
        // A non-empty productStr replaces the invoice notice. Otherwise payType 2 selects
        // payArrivingProduct and any other value selects prePayArrivingProduct.
        if (productStr != null && !productStr.isEmpty()) {
            data.add(productStr);
        } else {
            if (ratePlan.payType == 2) {
                data.add(payArrivingProduct);
            } else {
                data.add(prePayArrivingProduct);
            }
        }

        // Only bookType 0 adds the sureTime line; every other bookType leaves it out.
        if (ratePlan.bookType == 0) {
            //即时确认
            data.add(sureTime);
        }
        data.add(guestStr);
        return data;
    }

    /**
     * Returns true only if the list is non-empty and every passenger has a type-0 certificate that
     * checkCertiCode accepts (returns 0). It stops with a toast at the first passenger that fails.
     */
    @Override
    public boolean checkInputIdCard(ArrayList<CommonPassenger> passengerChoiceList) {
        boolean result = false;
        if (null == passengerChoiceList || passengerChoiceList.size() == 0) {
            ToastUtils.showMessage("请选择入住人");
        } else {
            for (CommonPassenger commonPassenger : passengerChoiceList) {
                if (null == commonPassenger.passengerCertInfos || commonPassenger.passengerCertInfos.size() == 0) {
                    ToastUtils.showMessage("请输入入住人身份证号");
                    return result;
                }
                // Only the first type-0 certificate of each passenger is checked, because of the
                // break. A passenger with certificates but none of type 0 fails with the same
                // message as an invalid number.
                boolean certFound = false;
                for (PassengerCertInfo passengerCertInfo : commonPassenger.passengerCertInfos) {
                    if (passengerCertInfo.passengerCertTypeID == 0) {
                        // checkCertiCode must return 0 for a valid number; any other result counts
                        // as invalid.
                        if (StringUtils.checkCertiCode(passengerCertInfo.passengerCertNum) != 0) {
                            ToastUtils.showMessage(commonPassenger.PassengerName + "的身份证输入有误,请仔细核对");
                            return result;
                        }
                        certFound = true;
                        break;
                    }
                }
                if (!certFound) {
                    ToastUtils.showMessage(commonPassenger.PassengerName + "的身份证输入有误,请仔细核对");
                    return result;
                }
            }
            result = true;
        }
        return result;
    }

}
