/*
 * Share screen for one car order. initData reads the detail request that entry put into the Intent
 * and hands it to a CarOrderAction, with this screen as its IShareOrder listener. When the action
 * calls notifyResult, the checkable share entries and passengers are copied into the adapters'
 * lists and assembleData runs. Taps toggle an entry's checked state, and shareContent then turns
 * the current result and those checks into the share text, mail body and H5 parameters.
 */
package com.na517.car.activity.share;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.na517.car.R;
import com.na517.car.model.request.QuerySaleOrderDetailReq;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.IntentUtils;

import java.util.ArrayList;

import support.widget.custom.SVGTextView;

public class CarOrderActivity extends CarShareOrderActivity implements IShareOrder<OrderShareResult> {

	private static final String SHARE_CAR_ENTRY_PARAM = "shareCarParam";
	private IHandleAction<QuerySaleOrderDetailReq> mHandleAction;
	private BaseListAdapter<PassengerInfo> mPassengerAdapter;
	private BaseListAdapter<OrderShareResultModel> mShareModeAdapter;
	/**
	 * These backing lists belong to the adapters built below; notifyResult appends to them and
	 * then refreshes both adapters.
	 */
	private ArrayList<OrderShareResultModel> mShareModelList = new ArrayList<>();
	private ArrayList<PassengerInfo> mPassengerList = new ArrayList<>();
	/**
	 * Holds an empty placeholder until notifyResult replaces it with the action's result.
	 */
	private OrderShareResult mShareResult = new OrderShareResult();

	@Override
	public void initData() {
		// entry writes this extra under the same key. Because this screen is passed as the
		// listener, the result comes back through notifyResult.
		QuerySaleOrderDetailReq querySaleOrderDetailReq = (QuerySaleOrderDetailReq)getIntent().getSerializableExtra(SHARE_CAR_ENTRY_PARAM);
		mHandleAction = new CarOrderAction();
		mHandleAction.onHandleParam(mContext, this, querySaleOrderDetailReq);
	}

	@Override
	public BaseListAdapter shareListsAdapter() {
		mShareModeAdapter = new BaseListAdapter<OrderShareResultModel>(mContext, mShareModelList, R.layout.
				share_item_share_check) {
			@Override
			public void getView(BaseViewHolder viewHolder, OrderShareResultModel shareFlightModel) {
				SVGTextView shareTv = (SVGTextView) viewHolder.getView(R.id.check_status);
				shareTv.setText(shareFlightModel.typeName);
				// Checked entries get the theme colour and the on icon; unchecked ones get a grey
				// tint and the off icon.
				if (shareFlightModel.isChecked) {
					shareTv.setSVGColorResId(R.color.main_theme_color);
					shareTv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.svg_check_on, 0,0, 0);
				} else {
					shareTv.setSVGColorResId(R.color.color_cdcdcd);
					shareTv.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.svg_check_off, 0,0, 0);
				}
			}
		};
		return mShareModeAdapter;
	}

	@Override
	public BaseListAdapter passengerListsAdapter() {
		mPassengerAdapter = new BaseListAdapter<PassengerInfo>(mContext, mPassengerList, R.layout.
				share_item_share_check) {
			@Override
			public void getView(BaseViewHolder viewHolder, PassengerInfo passengerInfo) {

			}
		};
		return mPassengerAdapter;
	}



	@Override
	public ShareOrderContentRequest shareContent() {
		return showCarOrderShareCont(mShareResult);
	}



	@Override
	public void passengerItemClick(int position) {}

	@Override
	public void shareListItemClick(int position) {
		// Flips the tapped entry's checked flag and redraws; showCarOrderShareCont reads these
		// flags when content is assembled.
		mShareModelList.get(position).isChecked = mShareModelList.get(position).isChecked ? false : true;
		mShareModeAdapter.notifyDataSetChanged();
	}

	@Override
	public IHandleAction handleAction() {
		return mHandleAction;
	}

	@Override
	public String businessId() {
		return CarOrderAction.CAR_ORDER_MSG_ID;
	}

	/**
	 * @param context 上下文
	 * @param carParam 用车订单详情请求参数
	 */
	public static void entry(Context context, QuerySaleOrderDetailReq carParam) {
		Bundle bundle = new Bundle();
		bundle.putSerializable(SHARE_CAR_ENTRY_PARAM, carParam);
		IntentUtils.startActivity(context, CarOrderActivity.class, bundle);
	}

	@Override
	public void notifyResult(OrderShareResult shareResult) {
		mShareResult = shareResult;
		if (mShareResult.orderShareResultModels != null) {
			mShareModelList.addAll(mShareResult.orderShareResultModels);
		}
		if (mShareResult.passengerInfoLists != null) {
			mPassengerList.addAll(mShareResult.passengerInfoLists);
		}
		mPassengerAdapter.notifyDataSetChanged();
		mShareModeAdapter.notifyDataSetChanged();
		assembleData();
	}


	/**
	 * 组装分享内容请求参数
	 */
	private ShareOrderContentRequest showCarOrderShareCont(OrderShareResult shareResult) {
		ShareOrderContentRequest result = new ShareOrderContentRequest();
		ArrayList<OrderShareResultModel> shareModel = shareResult.orderShareResultModels;
		StringBuilder contentResultBuilder = new StringBuilder("");
		StringBuilder html5Param = new StringBuilder();
		StringBuilder mailCarShareContent = new StringBuilder();

		contentResultBuilder.append(TextUtils.isEmpty(shareResult.baseModel) ? "" : shareResult.baseModel);
		mailCarShareContent.append(shareResult.mailCarShareContentBaseModel);

		// Index 0 is the passenger entry, and index 1, when the list has two entries, is the
		// weather entry, matching the order in which CarOrderAction adds them.
		if (shareModel.get(0).isChecked) {
			contentResultBuilder.append(shareModel.get(0).typeValue);
			mailCarShareContent.append(shareModel.get(0).typeValue);
		}

		if (shareResult.orderShareResultModels.size() == 2 && shareResult.orderShareResultModels.get(1).isChecked) {
			contentResultBuilder.append(shareModel.get(1).typeValue);
			mailCarShareContent.append(shareModel.get(1).typeValue);
		}

		// Example: with the passenger entry checked, weather unchecked and status 1, the string
		// ends in "&passengerInfo=1&weather=0&status=1", after the order id, key id and creation
		// time.
		html5Param.append("orderid=" + shareResult.carParam.orderid);
		html5Param.append("&keyid=" + shareResult.carParam.keyid);
		html5Param.append("&ordercreatetime=" + shareResult.carParam.ordercreatetime);


		if (shareModel.get(0).isChecked) {
			html5Param.append("&passengerInfo=1");
		} else {
			html5Param.append("&passengerInfo=0");
		}


		if (shareModel.size() == 2 && shareModel.get(1).isChecked) {
			html5Param.append("&weather=1");
		} else {
			html5Param.append("&weather=0");
		}
		html5Param.append("&status=" + shareResult.carParam.status);
		// A colon joins the app-name headline and the content only when the content is non-empty.
		// For instance, with no base sentence and nothing checked, only the headline is shared.
		result.shareContent = "【" + getString(R.string.app_name)
				+ "】叫车成功" + (TextUtils.isEmpty(contentResultBuilder.toString()) ? "" : ":" + contentResultBuilder.toString());
		result.shareOrderH5Param = html5Param.toString();
		result.shareOrderContentParam = contentResultBuilder.toString();
		result.mailCarShareContent = mailCarShareContent.toString();
		return result;
	}
}
