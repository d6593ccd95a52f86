/*
 * Share screen for a car order. initData reads the order request from the intent, hands it to a
 * CarOrderAction and passes this screen as the callback. notifyResult takes the loaded result,
 * appends its options and passengers to the lists behind the two adapters, refreshes both and
 * calls assembleData. It therefore needs both adapters already built by shareListsAdapter and
 * passengerListsAdapter. The user toggles options with shareListItemClick, and shareContent then
 * builds the share text, mail text and H5 query from the checked flags.
 */
package com.lanvedor.activity.share;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.car.model.request.QuerySaleOrderDetailReq;
import com.na517.car.activity.share.IHandleAction;
import com.na517.car.activity.share.IShareOrder;
import com.lanvedor.business.share.model.OrderShareResult;
import com.lanvedor.business.share.model.PassengerInfo;
import com.lanvedor.business.share.support.CarOrderAction;
import com.na517.car.activity.share.OrderShareResultModel;
import com.na517.car.activity.share.ShareOrderContentRequest;
import com.na517.R;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.IntentUtils;

import java.util.ArrayList;

import support.widget.custom.SVGTextView;

@Instrumented
public class CarOrderActivity extends ShareOrderActivity implements IShareOrder<OrderShareResult> {

	/**
	 * Share options behind mShareModeAdapter. Index 0 controls passenger info and index 1, when
	 * present, weather in the built share content.
	 */
	private ArrayList<OrderShareResultModel> mShareModelList = new ArrayList<OrderShareResultModel>();
	/**
	 * Passenger entries behind mPassengerAdapter.
	 */
	private ArrayList<PassengerInfo> mPassengerList = new ArrayList<PassengerInfo>();
	private BaseListAdapter<OrderShareResultModel> mShareModeAdapter;
	private BaseListAdapter<PassengerInfo> mPassengerAdapter;
	/**
	 * Extra key shared by entry, which writes the request, and initData, which reads it back.
	 */
	private static final String SHARE_CAR_ENTRY_PARAM = "shareCarParam";
	/**
	 * Replaced by each notifyResult call; shareContent builds from whatever value is current.
	 */
	private OrderShareResult mShareResult = new OrderShareResult();
	private IHandleAction<QuerySaleOrderDetailReq> mHandleAction;

	@Override
	public void initData() {
		// Null when the screen was started without this extra.
		QuerySaleOrderDetailReq carParam = (QuerySaleOrderDetailReq) getIntent()
				.getSerializableExtra(SHARE_CAR_ENTRY_PARAM);
		mHandleAction = new CarOrderAction();
		// This screen is passed as the IShareOrder callback for the loaded result.
		mHandleAction.onHandleParam(mContext, this, carParam);
	}

	@Override
	public BaseListAdapter shareListsAdapter() {
		mShareModeAdapter = new BaseListAdapter<OrderShareResultModel>(mContext, mShareModelList,
				R.layout.share_item_share_check) {
			@Override
			public void getView(BaseViewHolder holder, OrderShareResultModel orderShareResultModel) {
				// Checked options show the on icon in the theme color; unchecked ones show the off
				// icon in color_cdcdcd.
				SVGTextView tv = (SVGTextView) holder.getView(R.id.check_status);
				tv.setText(orderShareResultModel.typeName);
				if (orderShareResultModel.isChecked) {
					tv.setSVGColorResId(com.na517.approval.R.color.main_theme_color);
					tv.setCompoundDrawablesRelativeWithIntrinsicBounds(com.na517.approval.R.drawable.svg_check_on, 0, 0,
							0);
				} else {
					tv.setSVGColorResId(com.na517.approval.R.color.color_cdcdcd);
					tv.setCompoundDrawablesRelativeWithIntrinsicBounds(com.na517.approval.R.drawable.svg_check_off, 0, 0,
							0);
				}
			}
		};
		return mShareModeAdapter;
	}

	@Override
	public BaseListAdapter passengerListsAdapter() {
		mPassengerAdapter = new BaseListAdapter<PassengerInfo>(mContext, mPassengerList,
				R.layout.share_item_share_check) {
			// Passenger rows bind nothing, so each shows the item layout as inflated.
			@Override
			public void getView(BaseViewHolder holder, PassengerInfo passengerInfo) {
			}
		};
		return mPassengerAdapter;
	}

	@Override
	public ShareOrderContentRequest shareContent() {
		return showCarOrderShareCont(mShareResult);
	}

	@Override
	public void notifyResult(OrderShareResult shareResult) {
		mShareResult = shareResult;
		mShareResult = shareResult;
		// The lists are appended to, not cleared, so each call adds its entries after any already
		// present; null lists are skipped.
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

	@Override
	public void passengerItemClick(int position) {

	}

	@Override
	public void shareListItemClick(int position) {
		// Only flips the flag and redraws; the share text picks up the change the next time
		// shareContent is called.
		mShareModelList.get(position).isChecked = !(mShareModelList.get(position).isChecked);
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
	 * 派车分享
	 */
	public static void entry(Context context, QuerySaleOrderDetailReq shareCarParam) {
		// The request is carried as a Serializable extra under SHARE_CAR_ENTRY_PARAM, which
		// initData reads back.
		Bundle bundle = new Bundle();
		bundle.putSerializable(SHARE_CAR_ENTRY_PARAM, shareCarParam);
		IntentUtils.startActivity(context, CarOrderActivity.class, bundle);
	}

	/**
	 * 根据不同的条件展现相应的文案信息
	 */
	private ShareOrderContentRequest showCarOrderShareCont(OrderShareResult orderShareResult) {
		ShareOrderContentRequest shareResult = new ShareOrderContentRequest();
		ArrayList<OrderShareResultModel> mShareModels = orderShareResult.orderShareResultModels;
		StringBuilder contentResultBuilder = new StringBuilder("");
		StringBuilder html5Param = new StringBuilder();
		StringBuilder mailCarShareContent = new StringBuilder();
		// A null or empty baseModel adds nothing to the share text.
		contentResultBuilder.append(TextUtils.isEmpty(orderShareResult.baseModel) ? "" : orderShareResult.baseModel);
		mailCarShareContent.append(orderShareResult.mailCarShareContentBaseModel);
		// The first option's typeValue goes into both share and mail text when checked. The second
		// option's is added only when there are exactly two options.
		if (mShareModels.get(0).isChecked) {
			contentResultBuilder.append(mShareModels.get(0).typeValue);
			mailCarShareContent.append(mShareModels.get(0).typeValue);
		}
		if (orderShareResult.orderShareResultModels.size() == 2 && orderShareResult.orderShareResultModels.get(1).isChecked) {
			contentResultBuilder.append(mShareModels.get(1).typeValue);
			mailCarShareContent.append(mShareModels.get(1).typeValue);
		}
		// Example query with only the first option checked:
		// orderid=A&keyid=B&ordercreatetime=T&passengerInfo=1&weather=0&status=S.
		html5Param.append("orderid=" + orderShareResult.carParam.orderid);
		html5Param.append("&keyid=" + orderShareResult.carParam.keyid);
		html5Param.append("&ordercreatetime=" + orderShareResult.carParam.ordercreatetime);
		if (mShareModels.get(0).isChecked) {
			html5Param.append("&passengerInfo=1");
		} else {
			html5Param.append("&passengerInfo=0");
		}
		if (mShareModels.size() == 2 && mShareModels.get(1).isChecked) {
			html5Param.append("&weather=1");
		} else {
			html5Param.append("&weather=0");
		}
		html5Param.append("&status=" + orderShareResult.carParam.status);
		// The colon and content follow the fixed app-name prefix and 叫车成功 only when the content is
		// non-empty.
		shareResult.shareContent = "【" + getString(org.litepal.R.string.app_name) + "】叫车成功"
				+ (TextUtils.isEmpty(contentResultBuilder.toString()) ? "" : ":"+contentResultBuilder.toString());
		shareResult.shareOrderH5Param = html5Param.toString();
		shareResult.shareOrderContentParam = contentResultBuilder.toString();
		shareResult.mailCarShareContent = mailCarShareContent.toString();
		return shareResult;
	}

	@Override
	public void finish() {
		super.finish();
		ActivityInfo.finishActivity(this.getClass().getName());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The trace span covers the parent onCreate.
		ActivityInfo.startTraceActivity(this.getClass().getName());
		super.onCreate(savedInstanceState);
		ActivityInfo.endTraceActivity(this.getClass().getName());
	}

	@Override
	public void onPause() {
		ActivityInfo.pauseActivity(this.getClass().getName());
		super.onPause();
	}

	@Override
	public void onResume() {
		ActivityInfo.resumeActivity(this.getClass().getName(), this.getClass().getName());
		super.onResume();
		ActivityInfo.endResumeTrace(this.getClass().getName());
	}

	@Override
	public void onStart() {
		ActivityInfo.onStartTrace(this.getClass().getSimpleName());
		super.onStart();
		ActivityInfo.endStartTrace(this.getClass().getSimpleName());
	}

	@Override
	public void onStop() {
		super.onStop();
		ActivityInfo.stopActivity();
	}

}
