/*
 * Loads a railway order by id from the gateway, can fetch weather for its departure and arrival,
 * and builds an OrderShareResult for the IShareOrder passed in. onHandleParam stores that
 * listener, sends the detail request and, on success, keeps the order in mOrderInfo. notifyWeather
 * and getBaseModel read that field, so they work only after a successful load. Weather is
 * requested through ShareWeatherPresent with this action as the IShareWeather listener, or skipped
 * with a null list when neither station maps to a city name. onSelectChannel separately re-keys
 * finished share text for the chosen channel.
 */
package com.lanvedor.business.share.support;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.activity.share.ShareOrderActivity;
import com.na517.railway.business.railway.RailwayPassenger;
import com.na517.car.activity.share.IHandleAction;
import com.na517.car.activity.share.IShareOrder;
import com.na517.car.activity.share.IShareWeather;
import com.lanvedor.business.share.ShareWeatherPresent;
import com.lanvedor.business.share.model.OrderShareResult;
import com.lanvedor.business.share.model.PassengerInfo;
import com.lanvedor.config.url.UrlRailwayPath;
import com.na517.car.activity.share.InQueryWetherByCitySub;
import com.na517.car.activity.share.OrderShareResultModel;
import com.na517.car.activity.share.OutQueryWetherByCitySub;
import com.na517.car.activity.share.WeatherInfoRequest;
import com.na517.publiccomponent.db.dbHandle.CityRealmHandle;
import com.na517.railway.business.response.model.train.Passenger;
import com.na517.railway.business.response.model.train.TrainOrder;
import com.na517.railway.data.bean.OutQueryTrainOrderVo;
import com.na517.railway.utils.TrainUserRequestUtil;
import com.tools.common.BaseApplication;
import com.tools.common.activity.ParentActivity;
import com.tools.common.model.BizType;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.StringUtils;
import com.tools.common.util.TimeUtils;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

/**
 * Implements both the share-handling and the weather-listener interfaces, which lets the same
 * instance be handed to ShareWeatherPresent as the receiver of its weather request.
 */
public class RailwayForwardOrderAction implements IHandleAction<String>,IShareWeather {

    /** qq微信 */
    public static final String RAILWAY_FORWARD_QQ_WEIXIN_KEY = "HCP-YCP-YL";
    /** 消息 */
    public static final String RAILWAY_FORWARD_MSG_KEY = "HCP-YCP";
    /** 邮件 */
    public static final String RAILWAY_FORWARD_EMAIL_KEY = "HCP-YCP-YJ";
    /** h5 */
    public static final String RAILWAY_FORWARD_H5_KEY = "HCP-YCP-WEB";
    public static final String  RAILWAY_FORWARD_ORDER_ID="YH_CLXT_DDFX_HCP_YCP_LINK2";

    /**
     * Order from the last successful detail request, null until then; notifyWeather, getBaseModel
     * and the fee split all read it, so they depend on onSuccess having set it first.
     */
    private TrainOrder mOrderInfo;
    /**
     * Receiver of the built share result, captured in onHandleParam because notifyWeather, which
     * delivers the result, gets no listener parameter of its own.
     */
    private IShareOrder mIShareOrder;

    @Override
    public void onHandleParam(final ParentActivity context, final IShareOrder shareOrder, String param) {
        // Records an analytics event before any network work starts.
        MobclickAgent.onEvent(context,"FXYW-HCP-YCP");
        mIShareOrder=shareOrder;
        // param is used as the order id on its own, and refundOrderId is always sent as an empty
        // string.
        final JSONObject jsonObject = new JSONObject();
        jsonObject.put("orderId", param);
        jsonObject.put("refundOrderId", "");
        NetWorkUtils.startByGateway(BaseApplication.getContext(), UrlRailwayPath.RAILWAY_GATEWAY_ROOT_PATH,
                UrlRailwayPath.RAILWAY_GATEWAY_SERVICE, null, UrlRailwayPath.TRIAN_GATEWAY_ORDER_DETAIL, jsonObject,
                TrainUserRequestUtil.getUserRequest(), new ResponseCallback() {

                    @Override
                    public void onError(ErrorInfo errorInfo) {

                        // On failure only the dialog is closed and mIShareOrder is never called,
                        // so no share result is produced.
                        context.dismissLoadingDialog();
                    }

                    @Override
                    public void onLoading() {
                        context.showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(String result) {
                        context.dismissLoadingDialog();
                        // If parsing gives null or the response has no trainOrderYS, the callback
                        // ends without any result or weather request.
                        final OutQueryTrainOrderVo mOrderInfoVo = JSON.parseObject(result, OutQueryTrainOrderVo.class);
                        if (mOrderInfoVo != null && mOrderInfoVo.trainOrderYS != null) {
                            mOrderInfo = mOrderInfoVo.trainOrderYS;
                            // City names are looked up from the station names only to decide
                            // whether weather is requested; the request below still sends the raw
                            // station names.
                            String fromCityStr=new CityRealmHandle().getCityByLikeName(mOrderInfo.fromStation, BizType.TRAIN).realmGet$chineseName();
                            String arriveCityStr=new CityRealmHandle().getCityByLikeName(mOrderInfo.arriveStation, BizType.TRAIN).realmGet$chineseName();
                            // Weather is skipped only when both names are empty; if either station
                            // resolves, both stations are still requested.
                            if(StringUtils.isEmpty(fromCityStr)&&StringUtils.isEmpty(arriveCityStr)){
                                notifyWeather(null);
                            }else{
                                // Departure is added first and arrival second, and notifyWeather
                                // reads element 0 as departure and element 1 as arrival, so this
                                // order must be kept.
                                WeatherInfoRequest weatherInfoRequest =new WeatherInfoRequest();
                                ArrayList<InQueryWetherByCitySub> inQueryWetherByCitySubs=new ArrayList<InQueryWetherByCitySub>();
                                InQueryWetherByCitySub wetherByCityDep=new InQueryWetherByCitySub();
                                wetherByCityDep.city=mOrderInfo.fromStation;
                                wetherByCityDep.date=mOrderInfo.fromTime;
                                inQueryWetherByCitySubs.add(wetherByCityDep);

                                InQueryWetherByCitySub wetherByCityDep1=new InQueryWetherByCitySub();
                                wetherByCityDep1.city=mOrderInfo.arriveStation;
                                wetherByCityDep1.date=mOrderInfo.arriveTime;
                                inQueryWetherByCitySubs.add(wetherByCityDep1);
                                weatherInfoRequest.inQueryWetherInfo=inQueryWetherByCitySubs;
                                ShareWeatherPresent shareWeatherPresent=new ShareWeatherPresent();
                                // Passes this action as the weather listener, with the activity as
                                // context.
                                shareWeatherPresent.getWeatherInfo(RailwayForwardOrderAction.this,context,weatherInfoRequest);

                            }

                        }
                    }
                });
    }

    /**
     * Builds the selectable share items in a fixed order: ID, ticket number, order detail, then
     * weather only when a list is given. It then adds the lead text, one entry per passenger and
     * the order id, and passes the result to mIShareOrder. A null list, as sent when no city
     * resolves, leaves the weather item out.
     */
    @Override
    public void notifyWeather(ArrayList<OutQueryWetherByCitySub> wetherByCityInfo) {
        OrderShareResult shareResult = new OrderShareResult();
        ArrayList<OrderShareResultModel> models = new ArrayList<>();
        OrderShareResultModel model =new OrderShareResultModel();
        // The ID and order-detail items carry only a label and keep the default check state, while
        // the ticket-number and weather items get text and are pre-checked.
        model.typeName="证件号";
        models.add(model);

        OrderShareResultModel model1 = new OrderShareResultModel();
        model1.typeName="取票号";
        model1.typeValue = "取票号" + mOrderInfo.ticketNo + "，";
        model1.isChecked=true;
        models.add(model1);

        OrderShareResultModel model2 =new OrderShareResultModel();
        model2.typeName="订单明细";
        models.add(model2);


        if(wetherByCityInfo!=null){
            //日程天气
            OrderShareResultModel model3 = new OrderShareResultModel();
            model3.typeName = "天气";
            // Joins the departure weather and temperature from element 0 with the arrival values
            // from element 1 into one sentence.
            model3.typeValue = "出发车站" + wetherByCityInfo.get(0).wether + "，" + wetherByCityInfo.get(0).temperature + "，到达车站" + wetherByCityInfo.get(1).wether + "，" + wetherByCityInfo.get(1).temperature + "。";
            model3.isChecked=true;
            models.add(model3);
        }


        shareResult.baseModel=getBaseModel();
        shareResult.orderShareResultModels = models;
        ArrayList<PassengerInfo> passengerInfos = new ArrayList<>();

        // Splits the service charge evenly. Double.toString makes the BigDecimal hold the printed
        // decimal (0.1 stays 0.1, not its binary expansion), then division rounds to 2 places
        // HALF_UP. For example, 10.0 across 3 passengers gives 3.33 each, so the shares can sum to
        // slightly less or more than the total.
        BigDecimal singlePersonServiceFee = new BigDecimal(Double.toString(mOrderInfo.supplyServiceChargeAmount)).divide(new BigDecimal(mOrderInfo.trainPassengerList.size()), 2, RoundingMode.HALF_UP);
        for (Passenger p : mOrderInfo.trainPassengerList) {
            PassengerInfo passengerInfo = new PassengerInfo();
            RailwayPassenger railwayPassenger = convert2RailwayPassenger(singlePersonServiceFee, p);
            passengerInfo.railwayPassengers = railwayPassenger;
            // Overrides the isChecked value copied from the source passenger so that each
            // passenger starts selected.
            passengerInfo.railwayPassengers.isChecked = true;
            passengerInfos.add(passengerInfo);
        }
        shareResult.passengerInfoLists = passengerInfos;
        shareResult.orderid = mOrderInfo.orderID;

        // Delivers the result to the listener stored in onHandleParam.
        mIShareOrder.notifyResult(shareResult);

    }

    /**
     * Copies the display fields of a Passenger into a new RailwayPassenger and attaches the
     * per-person fee; the source object is only read.
     */
    private RailwayPassenger convert2RailwayPassenger(BigDecimal singlePersonServiceFee,
                                                      Passenger old) {

        RailwayPassenger mRailwayPassenger = new RailwayPassenger();
        mRailwayPassenger.bxPrice = old.bxPrice;
        mRailwayPassenger.differenceRefund = old.differenceRefund;
        mRailwayPassenger.idsTypeName = old.idsTypeName;
        mRailwayPassenger.isChecked = old.isChecked;
        mRailwayPassenger.price = old.price;
        mRailwayPassenger.seatNo = old.seatNo;
        mRailwayPassenger.ticketSeatTypeName = old.ticketSeatTypeName;
        mRailwayPassenger.trainBox = old.trainBox;
        mRailwayPassenger.userIds = old.userIds;
        mRailwayPassenger.userName = old.userName;
        // 每个人的服务费
        mRailwayPassenger.serviceFee = singlePersonServiceFee;
        return mRailwayPassenger;
    }

    /**
     * Reads the share text and H5 link from param's JSON and re-keys them by channel. "5" puts the
     * text under the email key and "4" under the message key. Any other value, null included, puts
     * the text under the QQ/WeChat key and the link under the H5 key. A null or empty param is
     * returned unchanged without parsing.
     */
    @Override
    public String onSelectChannel(String channelStr, String param) {
        if(null == param || "".equals(param)) {
            return param;
        }
        JSONObject json = JSONObject.parseObject(param);
        String shareContent = json.getString(ShareOrderActivity.SHARE_CONTENT_KEY);
        String h5 = json.getString(ShareOrderActivity.SHARE_H5_KEY);

        JSONObject resultJson = new JSONObject();
        if ("5".equals(channelStr)) {
            resultJson.put(RAILWAY_FORWARD_EMAIL_KEY, shareContent);
        } else if("4".equals(channelStr)){
            resultJson.put(RAILWAY_FORWARD_MSG_KEY, shareContent);
        } else {
            resultJson.put(RAILWAY_FORWARD_QQ_WEIXIN_KEY, shareContent);
            resultJson.put(RAILWAY_FORWARD_H5_KEY, h5);
        }
        return resultJson.toJSONString();
    }

    /**
     * 获取中间文字
     * @return
     */
    private String getBaseModel(){
        // Builds the lead text from mOrderInfo: the departure time formatted as month, day and
        // hour:minute, then the stations in brackets, then the train code. For example, stations A
        // and B with train G1 give "<time>【A-B】G1次，".
        StringBuilder mStringBuilder = new StringBuilder();
        // 出发时间、车次
        mStringBuilder.append(TimeUtils.getFormatTimeStr(mOrderInfo.fromTime, "MM月dd日HH:mm"));
        // （起始站-目的站） 车次：
        mStringBuilder.append("【");
        mStringBuilder.append(mOrderInfo.fromStation);//startStation
        mStringBuilder.append("-");
        mStringBuilder.append(mOrderInfo.arriveStation);//endStation
        mStringBuilder.append("】");
        mStringBuilder.append(mOrderInfo.trainCode);
        mStringBuilder.append("次，");
        return mStringBuilder.toString();
    }
}
