/*
 * Loads a car order's detail from the gateway, then asks for the weather at the order's city and
 * departure date, and turns both into an OrderShareResult for the IShareOrder given to
 * onHandleParam. onHandleParam stores the listener and the order type, and its success callback
 * stores the parsed detail. notifyWeather reads all three, so it only works after a successful
 * detail request. onSelectChannel separately reshapes an already built share-content JSON string
 * into the keys that one share channel expects.
 */
package com.na517.car.activity.share;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.car.model.request.QuerySaleOrderDetailReq;
import com.na517.car.model.response.QuerySaleOrderDetailRes;
import com.na517.car.utils.CarUserRequestUtil;
import com.tools.common.activity.ParentActivity;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.DateUtil;
import com.tools.common.util.StringUtils;
import com.tools.common.util.TimeUtils;

import java.util.ArrayList;

public class CarOrderAction implements IHandleAction<QuerySaleOrderDetailReq>, IShareWeather {

	private IShareOrder mIShareOrder;

	/**
	 * CarOrderActivity.businessId returns this id; the four keys below name the fields that
	 * onSelectChannel writes.
	 */
	public static String CAR_ORDER_MSG_ID = "YH_CLXT_DDFX_YC_LINK2";
	public static String CAR_ORDER_MSG_KEY = "YC";
	public static String CAR_H5_KEY = "YC-WEB";
	public static String CAR_MAIL_KEY = "YC_YJ";
	public static String CAR_QQ_WEIXIN_KEY = "YC-YL";
	private QuerySaleOrderDetailRes mCarDetailResult;
	/**
	 * Order type taken from the request. A value of 0 gives immediate-order wording, and 1, 2 or 4
	 * give scheduled wording with departure time and address; any other value gives neither.
	 */
	private int mOrderType;

	@Override
	public void onHandleParam(final ParentActivity context, IShareOrder shareOrder, QuerySaleOrderDetailReq param) {
		mIShareOrder = shareOrder;
		mOrderType = param.getOrderType();
		// The request body carries the key id, the order creation time and the order id from the
		// caller's request.
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("keyID", param.getKeyid());
		jsonObject.put("orderCreateTime", param.getOrdercreatetime());
		jsonObject.put("orderID", param.getOrderid());
		NetWorkUtils.startByGateway(context, "https://gateway.example", "CLTRANSPORTORDERSERVICE", null,
				"carpubapi/transportOrder/querySaleOrderDetail", jsonObject, CarUserRequestUtil.getUserRequest(),
				new ResponseCallback() {
					@Override
					public void onLoading() {
						context.showLoadingDialog();
					}

					@Override
					public void onSuccess(String result) {
						// The parsed detail is kept in a field so that notifyWeather and
						// getBaseModel can read it once the weather answer arrives.
						mCarDetailResult = JSON.parseObject(result,
								QuerySaleOrderDetailRes.class);

						// Builds a single-entry weather query from the order's city and its
						// departure time formatted by DateUtil, and passes this action as the
						// IShareWeather target.
						WeatherInfoRequest weatherInfoRequest = new WeatherInfoRequest();
						ArrayList<InQueryWetherByCitySub> inquerywetherbycitysubs = new ArrayList<>();
						InQueryWetherByCitySub subModel = new InQueryWetherByCitySub();
						subModel.city = mCarDetailResult.getCityname();
						subModel.date = DateUtil.dateFormat(mCarDetailResult.getDeparturetime().getTime(), "");
						inquerywetherbycitysubs.add(subModel);
						weatherInfoRequest.inQueryWetherInfo = inquerywetherbycitysubs;
						final ShareWeatherPresent present = new ShareWeatherPresent();
						present.getWeatherInfo(CarOrderAction.this, context, weatherInfoRequest);
					}

					@Override
					public void onError(ErrorInfo error) {
						// On failure only the dialog is closed; no weather request is made, so
						// nothing reaches mIShareOrder from this path.
						context.dismissLoadingDialog();
					}
				});

	}

	/**
	 * Builds the lead sentence of the share text from the driver's name, phone, car type and
	 * plate. It returns null for order types other than 0, 1, 2 and 4, and showCarOrderShareCont
	 * treats that as empty.
	 */
	private String getBaseModel(QuerySaleOrderDetailRes carResultInfo) {
		String baseModel = null;
		String drivercard = carResultInfo.getDrivercard();
		// A plate longer than four characters keeps only its last four, so "AB123456" becomes
		// "3456"; a plate of four or fewer characters is kept as it is.
		if (!StringUtils.isEmpty(drivercard) && drivercard.length() > 4) {
			drivercard = drivercard.substring(drivercard.length() - 4);
		}
		if (mOrderType == 0) {
			baseModel = "已为您预订用车服务，司机" + carResultInfo.getDrivername()
					+ carResultInfo.getDriverphone()
					+ "将尽快到达，" + carResultInfo.getDrivercartype()
					+ "，尾号" + drivercard + "。";
		} else if (mOrderType == 1 || mOrderType == 2 || mOrderType == 4) {
			// The scheduled wording drops the car-type and plate fragments when they are empty,
			// while the immediate wording above always inserts them.
			baseModel = "已为您预约用车服务，司机"
					+ carResultInfo.getDrivername()
					+ carResultInfo.getDriverphone() + "将于【"
					+ TimeUtils.getFormatTimeStr(carResultInfo.getDeparturetime().getTime(), "MM月dd日HH:mm")
					+ carResultInfo.getStartaddress() + "】准时到达为您服务"
					+ (TextUtils.isEmpty(carResultInfo.getDrivercartype()) ? ""
					: "，" + carResultInfo.getDrivercartype())
					+ (TextUtils.isEmpty(drivercard) ? ""
					: "，尾号" + drivercard) + "。";
		}

		return baseModel;
	}

	@Override
	public void notifyWeather(ArrayList<OutQueryWetherByCitySub> outQueryWether) {
		ArrayList<OrderShareResultModel> shareData = new ArrayList<>();
		OrderShareResult shareResult = new OrderShareResult();

		// 乘车人
		OrderShareResultModel orderShareResultModel = new OrderShareResultModel();
		orderShareResultModel.typeName = "乘车人";
		orderShareResultModel.typeValue = "【乘车人】"
				+ mCarDetailResult.getPassengername() + "（电话："
				+ mCarDetailResult.getPassengerphone() + "）。";
		orderShareResultModel.isChecked = true;
		shareData.add(orderShareResultModel);

		// 天气
		if (outQueryWether != null) {
			OrderShareResultModel weatherModel = new OrderShareResultModel();
			weatherModel.typeName = "天气";
			weatherModel.typeValue = mCarDetailResult.getCityname()+ "："
					+ outQueryWether.get(0).wether + "，"
					+ outQueryWether.get(0).temperature + "。";
			shareData.add(weatherModel);
		}

		shareResult.orderShareResultModels = shareData;
		shareResult.baseModel = getBaseModel(mCarDetailResult);

		ShareOrderCarParam orderCarParam = new ShareOrderCarParam();
		orderCarParam.keyid = mCarDetailResult.getSaleorderkeyid();
		orderCarParam.orderid = mCarDetailResult.getSaleorderid();
		// The creation time is formatted as yyyy-MM-dd HH:mm:ss and the status is the raw order
		// type; CarOrderActivity turns both into H5 link parameters.
		orderCarParam.ordercreatetime = TimeUtils.getFormatTimeStr(mCarDetailResult.getSaleordercreatetime().getTime(), "yyyy-MM-dd HH:mm:ss");
		orderCarParam.status = mOrderType;
		shareResult.carParam = orderCarParam;
		// Builds the separate mail body, which repeats the trip and vehicle details in labelled
		// form.
		StringBuilder content = new StringBuilder();

		String drivercard = mCarDetailResult.getDrivercard();
		if (!StringUtils.isEmpty(drivercard) && drivercard.length() > 4) {
			drivercard = drivercard.substring(drivercard.length() - 4);
		}

		if (mOrderType == 0) {
			content.append("已为您成功预订实时用车服务，司机将尽快到达！");
			content.append("本次用车服务将由"
							+ mCarDetailResult.getBuyorderplatformname()
							+ "提供，费用将于服务后收取。\n");
		} else if (mOrderType == 1 || mOrderType == 2 || mOrderType == 4) {
			content.append("已为您成功预订用车服务，司机将在预约时间准时到达！");
			content.append("本次用车服务将由"
							+ mCarDetailResult.getBuyorderplatformname()
							+ "提供，费用将于服务后收取。\n");
			content.append("行程信息：【出发时间】"
							+ TimeUtils.getFormatTimeStr(mCarDetailResult.getDeparturetime()
									.getTime(), "MM月dd日HH:mm") + "，【出发地点】"
							+ mCarDetailResult.getStartaddress() + "。\n");
		}
		// The vehicle line is added for every order type, after any lines specific to that type.
		content.append("车辆信息：【司机】"
				+ mCarDetailResult.getDrivername() + "（"
				+ mCarDetailResult.getDriverphone() + "），【车型】"
				+ mCarDetailResult.getDrivercartype() + "，【车牌尾号】"
				+ drivercard + "。\n");

		shareResult.mailCarShareContentBaseModel = content.toString();
		// Hands the finished result back to the screen that started this action.
		mIShareOrder.notifyResult(shareResult);
	}

	@Override
	public String onSelectChannel(String key, String carHandleShareContent) {
		// Null or empty content is returned unchanged.
		if (carHandleShareContent != null && !"".equals(carHandleShareContent)) {
			JSONObject jsonObject = JSONObject.parseObject(carHandleShareContent);
			String shareContent = jsonObject
					.getString(CarShareOrderActivity.SHARE_CONTENT_KEY);

			String h5 = jsonObject.getString(CarShareOrderActivity.SHARE_H5_KEY);

			//邮件
			String mailShareContent = jsonObject.getString("car_share_mail_content");

			// Key "5" keeps only the mail text and "4" only the plain share text. Any other key
			// gets the plain text plus the H5 value.
			JSONObject result = new JSONObject();
			// 按分享渠道分别组装内容
			if ("5".equals(key)) {
				result.put(CAR_MAIL_KEY, mailShareContent);
			} else if ("4".equals(key)) {
				result.put(CAR_ORDER_MSG_KEY, shareContent);
			} else {
				result.put(CAR_QQ_WEIXIN_KEY, shareContent);
				result.put(CAR_H5_KEY, h5);
			}
			// The channel-specific JSON is returned in place of the input string.
			carHandleShareContent = result.toJSONString();
		}
		return carHandleShareContent;
	}
}
