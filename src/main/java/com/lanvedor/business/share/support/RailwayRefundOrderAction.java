/*
 * Loads a railway order together with a refund id from the gateway and builds an OrderShareResult
 * that describes the refund for the IShareOrder passed in. onHandleParam splits its parameter into
 * the two ids, sends the detail request, and builds and delivers the result inside the success
 * callback. No state is kept on the instance between calls. Passengers are copied with an evenly
 * split service fee, and a short lead line is formatted from the order. onSelectChannel re-keys
 * finished share text under refund-specific keys for each channel.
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
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

public class RailwayRefundOrderAction implements IHandleAction<String> {

    /**
     * qq微信
     */
    public static final String RAILWAY_REFOUND_QQ_WEIXIN_KEY = "HCP-YTP-YL";
    /**
     * h5
     */
    public static final String RAILWAY_REFUND_H5_KEY = "HCP-YTP-WEB";
    /**
     * 消息
     */
    public static final String RAILWAY_REFOUND_MSG_KEY = "HCP-YTP";
    /**
     * 邮件
     */
    public static final String RAILWAY_REFOUND_EMAIL_KEY = "HCP-YTP-YJ";
    public static final String RAILWAY_REFOUND_ORDER_ID = "YH_CLXT_DDFX_HCP_YTP_LINK2";

    @Override
    public void onHandleParam(final ParentActivity context, final IShareOrder shareOrder, String param) {
        MobclickAgent.onEvent(context,"FXYW-HCP-TKWC");
        // The parameter takes the form "orderId|refundOrderId". The pipe is escaped because split
        // takes a regex, so "123|456" gives orderId 123 and refundOrderId 456.
        final String[] orderIds = param.split("\\|");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("orderId", orderIds[0]);
        jsonObject.put("refundOrderId", orderIds[1]);
        NetWorkUtils.startByGateway(BaseApplication.getContext(), UrlRailwayPath.RAILWAY_GATEWAY_ROOT_PATH,
                UrlRailwayPath.RAILWAY_GATEWAY_SERVICE, null, UrlRailwayPath.TRIAN_GATEWAY_ORDER_DETAIL, jsonObject,
                TrainUserRequestUtil.getUserRequest(), new ResponseCallback() {

                    @Override
                    public void onError(ErrorInfo error) {
                        // Failure only closes the dialog; shareOrder is not notified, so no result
                        // is built.
                        context.dismissLoadingDialog();
                    }

                    @Override
                    public void onLoading() {
                        context.showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(String result) {
                        // The loading dialog is dismissed as soon as any response arrives.
                        context.dismissLoadingDialog();
                        // A null parse result or a missing trainOrderYS ends the callback without
                        // notifying shareOrder.
                        OutQueryTrainOrderVo mOrderInfoVo = JSON.parseObject(result, OutQueryTrainOrderVo.class);
                        if (mOrderInfoVo != null && mOrderInfoVo.trainOrderYS != null) {
                            TrainOrder mOrderInfo = mOrderInfoVo.trainOrderYS;
                            OrderShareResult shareResult = new OrderShareResult();
                            ArrayList<OrderShareResultModel> models = new ArrayList<>();
                            // The only item is the refund amount, taken from ticketSumAmount by
                            // string concatenation and left at its default check state.
                            OrderShareResultModel model = new OrderShareResultModel();
                            model.typeName = "退款金额";
                            model.typeValue = mOrderInfo.ticketSumAmount + "";
                            models.add(model);
                            shareResult.orderShareResultModels = models;
                            ArrayList<PassengerInfo> passengerLists = new ArrayList<>();
                            // The service charge goes through Double.toString into a BigDecimal
                            // and is divided by the list size to 2 places HALF_UP. For example,
                            // 5.0 across 3 entries gives 1.67 each.
                            BigDecimal singlePersonServiceFee = new BigDecimal(Double.toString(mOrderInfo.supplyServiceChargeAmount)).divide(new BigDecimal(mOrderInfo.trainPassengerList.size()), 2, RoundingMode.HALF_UP);

                            for (Passenger p : mOrderInfo.trainPassengerList) {
                                PassengerInfo passengerInfo = new PassengerInfo();
                                // A null entry produces no passenger row, but the divisor above
                                // was taken from the full list size, including such entries.
                                if (p != null) {
                                    RailwayPassenger railwayPassenger = convert2RailwayPassenger(singlePersonServiceFee, p);
                                    passengerInfo.railwayPassengers = railwayPassenger;
                                    // Forces each copied passenger to start selected, whatever
                                    // flag the source carried.
                                    passengerInfo.railwayPassengers.isChecked = true;
                                    passengerLists.add(passengerInfo);
                                }
                            }
                            shareResult.passengerInfoLists = passengerLists;
                            shareResult.baseModel = getBaseModel(mOrderInfo);
                            shareResult.orderid = mOrderInfo.orderID;
                            // The refund id comes from the request parameter, not from the
                            // response.
                            shareResult.refundOrderId = orderIds[1];
                            // Delivered straight from the callback because this action keeps no
                            // listener field.
                            shareOrder.notifyResult(shareResult);
                        }
                    }
                });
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
     * 获取中间文字
     *
     * @return
     */
    private String getBaseModel(TrainOrder refundOrderDetail) {
        // Unlike the forward lead line, this one has the date only with no time, puts the train
        // code before the bracket and ends with a space. For example, train G1 from A to B gives
        // "<date>G1次【A-B ".
        StringBuilder mStringBuilder = new StringBuilder();
        // 出发时间、车次
        mStringBuilder.append(TimeUtils.getFormatTimeStr(refundOrderDetail.fromTime, "MM月dd日"));
        // （起始站-目的站） 车次：
        mStringBuilder.append(refundOrderDetail.trainCode);
        mStringBuilder.append("次");
        mStringBuilder.append("【");
        mStringBuilder.append(refundOrderDetail.fromStation);//startStation
        mStringBuilder.append("-");
        mStringBuilder.append(refundOrderDetail.arriveStation);//endStation
        mStringBuilder.append(" ");
        return mStringBuilder.toString();
    }

    /**
     * Reads the share text and H5 link from param's JSON and re-keys them with the refund keys.
     * "5" goes to email and "4" goes to message. Any other value, null included, sets both the
     * QQ/WeChat text and the H5 link. A null or empty param is returned unchanged.
     */
    @Override
    public String onSelectChannel(String channelStr, String param) {
        if (null == param || "".equals(param)) {
            return param;
        }
        JSONObject json = JSONObject.parseObject(param);
        String shareContent = json.getString(ShareOrderActivity.SHARE_CONTENT_KEY);
        String h5 = json.getString(ShareOrderActivity.SHARE_H5_KEY);

        JSONObject resultJson = new JSONObject();
        if ("5".equals(channelStr)) {
            resultJson.put(RAILWAY_REFOUND_EMAIL_KEY, shareContent);
        } else if ("4".equals(channelStr)) {
            resultJson.put(RAILWAY_REFOUND_MSG_KEY, shareContent);
        } else {
            resultJson.put(RAILWAY_REFOUND_QQ_WEIXIN_KEY, shareContent);
            resultJson.put(RAILWAY_REFUND_H5_KEY, h5);
        }
        return resultJson.toJSONString();

    }
}
