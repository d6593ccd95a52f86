/*
 * Shows a ticket's refund and change rules in a dialog fragment, with actions to book or cancel.
 * onCreate takes the tag and content from a Na517DialogExchangeModel builder in the arguments.
 * onCreateView fills cabin, seats left, refund and change text, fare, transfer rule and remark
 * from a RefundEndorseModel found in getBundle(), and wires a TMC service line. Tapping book
 * notifies the registered callback and then the hosting activity, passing mDialogTag, before
 * dismissing.
 */
package com.na517.flight.common.dialog;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.flight.R;
import com.na517.flight.common.BuinessUrlConfig;
import com.na517.flight.data.res.RefundEndorseModel;
import com.na517.flight.model.FlightAccountInfo;
import com.na517.flight.util.TmcGetBaseValueUtil;
import com.tools.common.BaseApplication;
import com.tools.common.util.StringUtils;

/**
 * 退改签弹框
 * 
 */
@Instrumented
public class Na517DialogBackChangeFragment extends Na517BaseDialogFragment
		implements View.OnClickListener {

	/**
	 * The Bundle should contain the exchange-model builder under "CtripHDBaseDialogFragment",
	 * which onCreate reads without a null check.
	 */
	public static Na517DialogBackChangeFragment getInstance(Bundle bundle) {
		Na517DialogBackChangeFragment model = new Na517DialogBackChangeFragment();
		model.setArguments(bundle);
		return model;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Na517DialogExchangeModel exChangeModel = ((Na517DialogExchangeModel.Na517DialogExchangeModelBuilder) getArguments()
				.getSerializable("CtripHDBaseDialogFragment"))
				.creat();
		mDialogTag = exChangeModel.getTag();
		mContentTxt = exChangeModel.getDialogContext();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_back_change_fragment,
				container, false);
		// The fare rules come from the "refundendorsemodel" entry of getBundle(), and every field
		// below is read from this model.
		RefundEndorseModel refundendorsemodel = (RefundEndorseModel) getBundle()
				.getSerializable("refundendorsemodel");
		((TextView) view.findViewById(R.id.cabinclass))
				.setText(refundendorsemodel.cabinSeatDes);// 舱位
		// 剩余票数
		if (refundendorsemodel.cabinNum != 0) {
			((TextView) view.findViewById(R.id.remainticket)).setText("仅剩"
					+ refundendorsemodel.cabinNum + "张");// 剩余张数
		} else {
			// With zero seats the "only N left" label is hidden instead of showing "仅剩0张".
			view.findViewById(R.id.remainticket).setVisibility(View.GONE);
		}
		((TextView) view.findViewById(R.id.backflight))
				.setText(refundendorsemodel.refundRules);// 退票
		((TextView) view.findViewById(R.id.changeflight_tx))
				.setText(refundendorsemodel.changeRules);// 改签
		((TextView) view.findViewById(R.id.ticketprice)).setText("￥"
				+ refundendorsemodel.cabinPrice);// 票价

		// signChange 0 means transfer allowed and 1 means not allowed; any other value shows the
		// text deferring to the airline's latest rules.
		if (refundendorsemodel.signChange == 0) {
			((TextView) view.findViewById(R.id.changecondition)).setText("允许签转");
		} else if (refundendorsemodel.signChange == 1) {
			((TextView) view.findViewById(R.id.changecondition))
					.setText("不可签转");
		} else {
			((TextView) view.findViewById(R.id.changecondition))
					.setText("签转条件以航空公司最新客规为准");
		}

		// 备注
		if (StringUtils.isNotEmpty(refundendorsemodel.remark)) {
			((TextView) view.findViewById(R.id.tv_remark)).setText(
					"备注:\n" + refundendorsemodel.remark);
		} else {
			// An empty remark hides the label rather than showing a bare "备注:" heading.
			view.findViewById(R.id.tv_remark).setVisibility(View.GONE);
		}

		view.findViewById(R.id.gotobook).setOnClickListener(this);
		view.findViewById(R.id.tv_cancel).setOnClickListener(this);

		// TMC服务中心
		FlightAccountInfo accountInfo = FlightAccountInfo.getAccountInfo();
		// The label starts with the given prompt text, and its call-centre action is routed
		// through the listener to BuinessUrlConfig with the application context.
		TmcGetBaseValueUtil.setTmcCenter((TextView) view.findViewById(R.id.tv_tmc_service), "如有疑问，请点击", accountInfo.tmcNo, accountInfo.userNo, accountInfo.companyNo, new TmcGetBaseValueUtil.TMCListener() {
			
			@Override
			public void targetCallCenter() {
				BuinessUrlConfig.targetCallCenter(BaseApplication.getInstance());
			}
		});

		return view;
	}

	@Override
	public void onClick(View view) {
		CrashTrail.getInstance().onClickEventEnter(view,
				Na517DialogBackChangeFragment.class);
		// Cancel only dismisses; no callback is invoked.
		if(view.getId() == R.id.tv_cancel){
			dismissSelf();
		}
		if (view.getId() == R.id.gotobook) {
			FragmentActivity mContext = getActivity();
			// The fragment-level callback fires first, then the activity callback if the hosting
			// activity implements Na517SingleDialogFragmentCallBack; both run before dismissSelf.
			if (mSingleClickCallBack != null) {
				mSingleClickCallBack.callBack();
			}
			if (mContext != null
					&& mContext instanceof Na517SingleDialogFragmentCallBack) {
				((Na517SingleDialogFragmentCallBack) mContext)
						.onSingleBtnClick(mDialogTag);
			}
			dismissSelf();
		}
	}
}
