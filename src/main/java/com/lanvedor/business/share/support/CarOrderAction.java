/*
 * Builds the shareable text for a car order through two chained requests. onHandleParam fetches
 * the order detail and keeps it in mCarDetailResult. It then asks ShareWeatherPresent for the
 * weather at the order's city and departure time, with itself as the listener. notifyWeather
 * builds the passenger and weather options, the base sentence, the order parameters and the mail
 * text, and passes them to the stored IShareOrder. mOrderType and mCarDetailResult carry state
 * between these steps, so notifyWeather depends on onHandleParam having succeeded first.
 */
package com.lanvedor.business.share.support;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.activity.share.ShareOrderActivity;
import com.na517.car.model.request.QuerySaleOrderDetailReq;
import com.lanvedor.business.car.response.QuerySaleOrderDetailRes;
import com.na517.car.activity.share.IHandleAction;
import com.na517.car.activity.share.IShareOrder;
import com.na517.car.activity.share.IShareWeather;
import com.lanvedor.business.share.ShareWeatherPresent;
import com.lanvedor.business.share.model.OrderShareResult;
import com.na517.car.activity.share.InQueryWetherByCitySub;
import com.na517.car.activity.share.OrderShareResultModel;
import com.na517.car.activity.share.OutQueryWetherByCitySub;
import com.lanvedor.model.ShareOrderCarParam;
import com.na517.car.activity.share.WeatherInfoRequest;
import com.tools.common.activity.ParentActivity;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.StringUtils;
import com.tools.common.util.TimeUtils;

import java.util.ArrayList;

/**
 * 类描述：用车订单处理类
 */
public class CarOrderAction implements IHandleAction<QuerySaleOrderDetailReq>, IShareWeather {
    /**
     * The four *_KEY values are the JSON field names onSelectChannel writes, chosen per channel.
     */
    public static String CAR_ORDER_MSG_ID = "YH_CLXT_DDFX_YC_LINK2";
    public static String CAR_ORDER_MSG_KEY = "YC";
    public static String CAR_H5_KEY = "YC-WEB";
    public static String CAR_MAIL_KEY = "YC_YJ";
    public static String CAR_QQ_WEIXIN_KEY = "YC-YL";
    private IShareOrder mIShareOrder;
    /**
     * Copied from the request. Type 0 selects the immediate-booking wording, and 1, 2 or 4 select
     * the scheduled wording in getBaseModel and notifyWeather; any other value gets neither.
     */
    private int mOrderType;
    /**
     * Assigned only when the detail request succeeds, and read by notifyWeather and getBaseModel,
     * so both must run after that success.
     */
    private QuerySaleOrderDetailRes mCarDetailResult;

    @Override
    public void onHandleParam(final ParentActivity context, IShareOrder iShareOrder, QuerySaleOrderDetailReq param) {
        mIShareOrder = iShareOrder;
        mOrderType = param.getOrderType();
        NetWorkUtils.start(context, "https://transport-api.example/transport/api", "querySaleOrderDetail",
                param, new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        // The dialog opened here stays up during the weather query and is closed
                        // by ShareWeatherPresent, because onSuccess below does not close it.
                        context.showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(String response) {
                        // Kept in a field because notifyWeather, called back later by
                        // ShareWeatherPresent, builds the whole result from it.
                        mCarDetailResult = JSON.parseObject(response, QuerySaleOrderDetailRes.class);
                        WeatherInfoRequest weatherInfoRequest = new WeatherInfoRequest();
                        InQueryWetherByCitySub wetherByCityRequest;
                        // The weather request holds a single entry with the order's city and
                        // departure time, so notifyWeather reads the matching answer at index 0.
                        ArrayList<InQueryWetherByCitySub> inQueryWetherByCitySubs = new ArrayList<>();
                        wetherByCityRequest = new InQueryWetherByCitySub();
                        wetherByCityRequest.city = mCarDetailResult.getCityname();
                        wetherByCityRequest.date = mCarDetailResult.getDeparturetime();
                        inQueryWetherByCitySubs.add(wetherByCityRequest);
                        weatherInfoRequest.inQueryWetherInfo = inQueryWetherByCitySubs;
                        ShareWeatherPresent present = new ShareWeatherPresent();
                        // Passing this object makes notifyWeather the next step; it is called on
                        // every outcome of the weather query, with null when no weather came back.
                        present.getWeatherInfo(CarOrderAction.this, context, weatherInfoRequest);
                    }

                    @Override
                    public void onError(ErrorInfo info) {
                        // On failure only the dialog is closed; mIShareOrder is not notified, so
                        // the caller receives no result.
                        context.dismissLoadingDialog();
                    }
                });
    }

    /**
     * Builds the one-sentence summary stored as baseModel. Type 0 names the driver and phone with
     * an arrive-soon wording. Types 1, 2 and 4 add the formatted departure time and start address,
     * and drop the car type or plate suffix when either is empty. Any other type returns null.
     */
    private String getBaseModel(QuerySaleOrderDetailRes res) {
        String driverCard = res.getDrivercard();
        if (!StringUtils.isEmpty(driverCard) && driverCard.length() > 4) {
            // Keeps only the last four characters; for example, "ABC12345" becomes "2345". Values
            // of four characters or fewer stay whole.
            driverCard = driverCard.substring(driverCard.length() - 4);
        }
        String resultModel = null;
        if (mOrderType == 0) {
            resultModel = "已为您预订用车服务，司机" + res.getDrivername() + res.getDriverphone() + "将尽快到达，"
                    + res.getDrivercartype() + "，尾号" + driverCard + "。";
        } else if (mOrderType == 1 || mOrderType == 2 || mOrderType == 4) {
            resultModel = "已为您预约用车服务，司机" + res.getDrivername() + res.getDriverphone() + "将于【" +
                    TimeUtils.getFormatTimeStr(res.getDeparturetime(), "MM月dd日HH:mm") + res.getStartaddress() +
                    "】准时到达为您服务"
                    + (TextUtils.isEmpty(res.getDrivercartype()) ? "" : "，" + res.getDrivercartype())
                    + (TextUtils.isEmpty(driverCard) ? "" : "，尾号" + driverCard)
                    + "。";
        }
        return resultModel;
    }

    @Override
    public void notifyWeather(ArrayList<OutQueryWetherByCitySub> wetherByCityInfo) {
        // The passenger entry is always added and pre-checked, while the weather entry is added
        // only when a list came back and is not marked checked here.
        ArrayList<OrderShareResultModel> models = new ArrayList<>();
        OrderShareResult shareResult = new OrderShareResult();
        OrderShareResultModel model = new OrderShareResultModel();
        model.typeName = "乘车人";
        model.typeValue = "【乘车人】" + mCarDetailResult.getPassengername() + "（电话："
                + mCarDetailResult.getPassengerphone() + "）。";
        model.isChecked = true;
        models.add(model);
        if (wetherByCityInfo != null) {
            OrderShareResultModel model1 = new OrderShareResultModel();
            model1.typeName = "天气";
            // Only the first element is read, matching the single city and date sent. A non-null
            // but empty list would throw IndexOutOfBoundsException here.
            model1.typeValue = mCarDetailResult.getCityname() + "：" + wetherByCityInfo.get(0).wether + "，"
                    + wetherByCityInfo.get(0).temperature + "。";
            models.add(model1);
        }
        shareResult.orderShareResultModels = models;
        shareResult.baseModel = getBaseModel(mCarDetailResult);
        ShareOrderCarParam carParam = new ShareOrderCarParam();
        carParam.keyid = mCarDetailResult.getSaleorderkeyid();
        carParam.orderid = mCarDetailResult.getSaleorderid();
        // The creation time is turned into its getTime() value and formatted as full date and time
        // text for the order parameters.
        carParam.ordercreatetime = TimeUtils.getFormatTimeStr(mCarDetailResult.getSaleordercreatetime().getTime(), "yyyy-MM-dd HH:mm:ss");
        // status carries the raw order type, the same value that picks the wording above.
        carParam.status = mOrderType;
        shareResult.carParam = carParam;
        StringBuilder carShareOrderContent = new StringBuilder();
        // The plate is trimmed again the same way, because getBaseModel keeps its shortened copy
        // local.
        String driverCard = mCarDetailResult.getDrivercard();
        if (!StringUtils.isEmpty(driverCard) && driverCard.length() > 4) {
            driverCard = driverCard.substring(driverCard.length() - 4);
        }
        if (mOrderType == 0) {
            carShareOrderContent.append("已为您成功预订实时用车服务，司机将尽快到达！");
            carShareOrderContent.append("本次用车服务将由" + mCarDetailResult.getBuyorderplatformname()
                    + "提供，费用将于服务后收取。\n");
        } else if (mOrderType == 1 || mOrderType == 2 || mOrderType == 4) {
            carShareOrderContent.append("已为您成功预订用车服务，司机将在预约时间准时到达！");
            carShareOrderContent.append("本次用车服务将由" + mCarDetailResult.getBuyorderplatformname()
                    + "提供，费用将于服务后收取。\n");
            carShareOrderContent.append("行程信息：【出发时间】" + TimeUtils.getFormatTimeStr(mCarDetailResult.getDeparturetime(), "MM月dd日HH:mm") +
                    "，【出发地点】" + mCarDetailResult.getStartaddress() + "。\n");
        }
        // The vehicle line is appended for every order type, so for types other than 0, 1, 2 and 4
        // the mail text contains only this line.
        carShareOrderContent.append("车辆信息：【司机】" + mCarDetailResult.getDrivername() + "（"
                + mCarDetailResult.getDriverphone() + "），【车型】" +
                mCarDetailResult.getDrivercartype() + "，【车牌尾号】" + driverCard + "。\n");
        shareResult.mailCarShareContentBaseModel = carShareOrderContent.toString();
        // Final step of the chain: the caller receives the result only after both network requests
        // have completed.
        mIShareOrder.notifyResult(shareResult);

    }

    @Override
    public String onSelectChannel(String channelName, String content) {
        // Null or empty content is returned unchanged. Otherwise a new object gets only the chosen
        // channel's fields. Channel "5" gets the car mail text, "4" gets the share text, and any
        // other channel gets both the share and H5 text.
        if (content != null && !"".equals(content)) {
            JSONObject jsonObject = JSONObject.parseObject(content);
            String shareContent = jsonObject.getString(ShareOrderActivity.SHARE_CONTENT_KEY);
            String h5Content = jsonObject.getString(ShareOrderActivity.SHARE_H5_KEY);
            String carShareMailBaseContent = jsonObject.getString("car_share_mail_content");
            JSONObject jsonObject1 = new JSONObject();
            if ("5".equals(channelName)) {
                jsonObject1.put(CAR_MAIL_KEY, carShareMailBaseContent);
            } else if ("4".equals(channelName)) {//短信分享
                jsonObject1.put(CAR_ORDER_MSG_KEY, shareContent);
            } else {
                jsonObject1.put(CAR_QQ_WEIXIN_KEY, shareContent);
                jsonObject1.put(CAR_H5_KEY, h5Content);
            }
            content = jsonObject1.toJSONString();
        }
        return content;
    }
}
