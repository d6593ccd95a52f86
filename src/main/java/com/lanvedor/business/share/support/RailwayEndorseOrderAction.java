/*
 * Builds the shareable text for a rebooked train order. onHandleParam sends the order id to the
 * railway gateway. When the reply holds trainOrderYS, it stores that order and builds the option
 * rows, the route summary and one passenger entry per traveller, then passes them to the stored
 * IShareOrder. Each passenger carries an equal share of the order's supplementary service charge.
 * onSelectChannel repacks the shared JSON under this action's keys, and getBaseModel reads
 * mOrderInfo, so it runs only after that field is set.
 */
package com.lanvedor.business.share.support;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.activity.share.ShareOrderActivity;
import com.na517.railway.business.railway.RailwayPassenger;
import com.na517.car.activity.share.IHandleAction;
import com.na517.car.activity.share.IShareOrder;
import com.lanvedor.business.share.model.OrderShareResult;
import com.lanvedor.business.share.model.PassengerInfo;
import com.lanvedor.config.url.UrlRailwayPath;
import com.na517.car.activity.share.OrderShareResultModel;
import com.na517.railway.business.response.model.train.Passenger;
import com.na517.railway.business.response.model.train.TrainOrder;
import com.na517.railway.data.bean.OutQueryTrainOrderVo;
import com.na517.railway.utils.TrainUserRequestUtil;
import com.tools.common.BaseApplication;
import com.tools.common.activity.ParentActivity;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.TimeUtils;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;

/**
 * 类描述：火车票改签Action
 */
public class RailwayEndorseOrderAction implements IHandleAction<String> {
    /**
     * The *_KEY constants are the JSON field names onSelectChannel writes for each channel.
     */
    public static final String RAILWAY_ENDORSE_ORDER_ID = "YH_CLXT_DDFX_HCP_YGQ_LINK";
    public static final String RAILWAY_ENDORSE_MSG_KEY = "HCP-YGQ";
    public static final String RAILWAY_ENDORSE_QQ_WEIXIN_KEY = "HCP-YGQ-YL";
    public static final String RAILWAY_ENDORSE_H5_KEY = "HCP-YGQ-WEB";
    public static final String RAILWAY_ENDORSE_EMAIL_KEY = "HCP-YGQ-YJ";
    private IShareOrder mIShareOrder;
    /**
     * Assigned from the gateway reply before getBaseModel and the passenger conversion read it.
     */
    private TrainOrder mOrderInfo;

    @Override
    public void onHandleParam(final ParentActivity context, IShareOrder iShareOrder, String param) {
        mIShareOrder = iShareOrder;
        JSONObject json = new JSONObject();
        json.put("orderId", param);
        // The detail query sends an empty refund order id alongside the order id received as
        // param.
        json.put("refundOrderId", "");
        // The request takes BaseApplication.getContext(), and the activity is used here only for
        // the loading dialog.
        NetWorkUtils.startByGateway(BaseApplication.getContext(), UrlRailwayPath.RAILWAY_GATEWAY_ROOT_PATH, UrlRailwayPath.RAILWAY_GATEWAY_SERVICE,
                null, UrlRailwayPath.TRIAN_GATEWAY_ORDER_DETAIL, json, TrainUserRequestUtil.getUserRequest(), new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        context.showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(String response) {
                        context.dismissLoadingDialog();
                        OutQueryTrainOrderVo mOrderInfoVo = JSON.parseObject(response, OutQueryTrainOrderVo.class);
                        // A missing body or missing trainOrderYS ends here without a result: the
                        // dialog is closed, but mIShareOrder is not notified.
                        if (mOrderInfoVo != null && mOrderInfoVo.trainOrderYS != null) {
                            mOrderInfo = mOrderInfoVo.trainOrderYS;
                            OrderShareResult shareResult = new OrderShareResult();
                            ArrayList<OrderShareResultModel> models = new ArrayList<>();
                            OrderShareResultModel resultModel = new OrderShareResultModel();
                            // Of the three option rows, the ID-number and rebooking-amount rows
                            // get only a name here. The ticket-number row gets its text and is
                            // pre-checked; for example, ticketNo "E123" gives "取票号E123，".
                            resultModel.typeName = "证件号";
                            models.add(resultModel);
                            resultModel = new OrderShareResultModel();
                            resultModel.typeName = "取票号";
                            resultModel.typeValue = "取票号" + mOrderInfo.ticketNo + "，";
                            resultModel.isChecked = true;
                            models.add(resultModel);
                            resultModel = new OrderShareResultModel();
                            resultModel.typeName = "改签金额";
                            models.add(resultModel);
                            shareResult.baseModel = getBaseModel();
                            shareResult.orderShareResultModels = models;
                            ArrayList<PassengerInfo> passengerInfos = new ArrayList<>();
                            PassengerInfo passengerInfo;
                            // Double.toString makes the BigDecimal start from the shortest decimal
                            // form of the double, then the charge is split evenly at 16-digit
                            // precision: 10.0 over 3 passengers gives 3.333333333333333 each. An
                            // empty passenger list makes the divisor zero, and BigDecimal.divide
                            // throws ArithmeticException.
                            BigDecimal supplyServiceChargeAmount = new BigDecimal(Double.toString(mOrderInfo.supplyServiceChargeAmount)).divide(new BigDecimal(mOrderInfo.trainPassengerList.size()), MathContext.DECIMAL64);
                            for (Passenger passenger : mOrderInfo.trainPassengerList) {
                                passengerInfo = new PassengerInfo();
                                passengerInfo.railwayPassengers = convert2RailwayPassenger(supplyServiceChargeAmount, passenger);
                                // Overrides the isChecked value copied from the passenger, so
                                // every passenger starts selected.
                                passengerInfo.railwayPassengers.isChecked = true;
                                passengerInfos.add(passengerInfo);
                            }
                            shareResult.passengerInfoLists = passengerInfos;
                            // The order id is taken from the reply rather than from the param that
                            // was sent.
                            shareResult.orderid = mOrderInfo.orderID;
                            mIShareOrder.notifyResult(shareResult);
                        }
                    }

                    @Override
                    public void onError(ErrorInfo info) {
                        context.dismissLoadingDialog();
                    }
                });
    }

    /**
     * Copies one passenger's display fields and attaches the per-passenger fee computed by the
     * caller; all passengers share that same BigDecimal instance.
     */
    private RailwayPassenger convert2RailwayPassenger(BigDecimal supplyServiceChargeAmount, Passenger passenger) {
        RailwayPassenger railwayPassenger = new RailwayPassenger();
        railwayPassenger.bxPrice = passenger.bxPrice;
        railwayPassenger.differenceRefund = passenger.differenceRefund;
        railwayPassenger.idsTypeName = passenger.idsTypeName;
        railwayPassenger.isChecked = passenger.isChecked;
        railwayPassenger.price = passenger.price;
        railwayPassenger.seatNo = passenger.seatNo;
        railwayPassenger.ticketSeatTypeName = passenger.ticketSeatTypeName;
        railwayPassenger.trainBox = passenger.trainBox;
        railwayPassenger.userIds = passenger.userIds;
        railwayPassenger.userName = passenger.userName;
        railwayPassenger.serviceFee = supplyServiceChargeAmount;
        return railwayPassenger;
    }

    @Override
    public String onSelectChannel(String channelName, String content) {
        // Works like the car action, except that channel "5" receives the general share content
        // under the email key, because no separate mail text is read. Channel "4" gets the share
        // text, and other channels get both the share and H5 text.
        if (content != null && !"".equals(content)) {
            JSONObject jsonObject = JSONObject.parseObject(content);
            String shareContent = jsonObject.getString(ShareOrderActivity.SHARE_CONTENT_KEY);
            String h5Content = jsonObject.getString(ShareOrderActivity.SHARE_H5_KEY);
            JSONObject jsonObject1 = new JSONObject();
            if ("5".equals(channelName)) {
                jsonObject1.put(RAILWAY_ENDORSE_EMAIL_KEY, shareContent);
            } else if ("4".equals(channelName)) {//短信分享
                jsonObject1.put(RAILWAY_ENDORSE_MSG_KEY, shareContent);
            } else {
                jsonObject1.put(RAILWAY_ENDORSE_QQ_WEIXIN_KEY, shareContent);
                jsonObject1.put(RAILWAY_ENDORSE_H5_KEY, h5Content);
            }
            content = jsonObject1.toJSONString();
        }
        return content;
    }

    /**
     * 获取类似于"6月23日14:22【西安北-上海虹桥】G102次，"格式的基本内容
     *
     * @return 基本内容
     */
    private String getBaseModel() {
        // Formats the departure time as month, day and time, followed by the bracketed route and
        // the train code, ending in a Chinese comma.
        return TimeUtils.getFormatTimeStr(mOrderInfo.fromTime, "MM月dd日HH:mm") +
                "【" + mOrderInfo.fromStation + "-" + mOrderInfo.arriveStation + "】" + mOrderInfo.trainCode + "次，";
    }
}
