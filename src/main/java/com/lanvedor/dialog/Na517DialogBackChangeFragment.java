/*
 * Shows a flight cabin's refund, change and endorsement rules, taken from a RefundEndorseModel,
 * with a book button, a cancel button and a TMC service line. onCreate reads the tag and content
 * from the serialized dialog builder in the arguments. onCreateView reads the model from
 * getBundle() under "refundendorsemodel", fills the text views and hides the remaining-ticket and
 * remark rows when they have nothing to show. Tapping book runs the container callback, then
 * notifies the host activity with the dialog tag, then dismisses.
 */
package com.lanvedor.dialog;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.config.url.BuinessUrlConfig;
import com.lanvedor.model.AccountInfo;
import com.lanvedor.model.RefundEndorseModel;
import com.na517.lanvedor.R;
import com.na517.publiccomponent.tmc.TmcGetBaseValueUtil;
import com.tools.common.BaseApplication;
import com.tools.common.util.StringUtils;

/**
 * 
 * @类描述 退改签说明对话框
 */
@Instrumented
public class Na517DialogBackChangeFragment extends Na517BaseDialogFragment implements View.OnClickListener {

	public static Na517DialogBackChangeFragment getInstance(Bundle bundle) {
		Na517DialogBackChangeFragment fragement = new Na517DialogBackChangeFragment();
		fragement.setArguments(bundle);
		return fragement;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Arguments and the builder are required here; with either missing, this line or the next
		// throws NullPointerException.
		Na517DialogExchangeModel.Na517DialogExchangeModelBuilder ctripDialogExchangeModelBuilder = (Na517DialogExchangeModel.Na517DialogExchangeModelBuilder) getArguments().getSerializable("CtripHDBaseDialogFragment");
		Na517DialogExchangeModel dialogModel = ctripDialogExchangeModelBuilder.creat();
		mDialogTag = dialogModel.getTag();
		mContentTxt = dialogModel.getDialogContext();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Passing container with false lets the parent's layout params apply without attaching the
		// view, since the fragment attaches it itself.
		View contentView = inflater.inflate(R.layout.dialog_back_change_fragment, container, false);

		// The model must be present under this key; a null result throws on the next line.
		RefundEndorseModel refundEndorseModel = (RefundEndorseModel) getBundle().getSerializable("refundendorsemodel");
		((TextView) contentView.findViewById(R.id.cabinclass)).setText(refundEndorseModel.CabinSeatDes);
		// A count of 0 hides the row; e.g. 3 shows "仅剩3张".
		if (refundEndorseModel.CabinaNum != 0) {
			((TextView) contentView.findViewById(R.id.remainticket)).setText("仅剩" + refundEndorseModel.CabinaNum + "张");
		} else {
			contentView.findViewById(R.id.remainticket).setVisibility(View.GONE);
		}
		((TextView) contentView.findViewById(R.id.backflight)).setText(refundEndorseModel.RefundRules);
		((TextView) contentView.findViewById(R.id.changeflight_tx)).setText(refundEndorseModel.EndorseRules);
		((TextView) contentView.findViewById(R.id.ticketprice)).setText("￥" + refundEndorseModel.CabinPrice);
		// SignChange 0 means endorsement allowed and 1 means not allowed; any other value falls
		// back to the text deferring to the airline's latest rules.
		if (refundEndorseModel.SignChange == 0) {
			((TextView) contentView.findViewById(R.id.changecondition)).setText("允许签转");
		} else if (refundEndorseModel.SignChange == 1) {
			((TextView) contentView.findViewById(R.id.changecondition)).setText("不可签转");
		} else {
			((TextView) contentView.findViewById(R.id.changecondition)).setText("签转条件以航空公司最新客规为准");
		}
		// A null or empty remark hides the remark row; otherwise it is prefixed with "备注:" and a
		// line break.
		if (StringUtils.isNotEmpty(refundEndorseModel.Remark)) {
			((TextView) contentView.findViewById(R.id.tv_remark)).setText("备注:\n" + refundEndorseModel.Remark);
		} else {
			contentView.findViewById(R.id.tv_remark).setVisibility(View.GONE);
		}
		contentView.findViewById(R.id.gotobook).setOnClickListener(this);
		// The cancel and TMC view ids come from com.na517.car.R, and onClick compares against the
		// same constant.
		contentView.findViewById(com.na517.car.R.id.tv_cancel).setOnClickListener(this);
		// The TMC line uses the current account's TMC number, user number and company id, so the
		// account info must be loaded.
		AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();
		TextView mTvTmc = (TextView) contentView.findViewById(com.na517.car.R.id.tv_tmc_service);
		TmcGetBaseValueUtil.setTmcCenter(mTvTmc, "如有疑问，请点击", accountInfo.getmTMCNo(), accountInfo.getmUserNo(), accountInfo.getCompanyID(),
				new TmcGetBaseValueUtil.TMCListener() {// 配置TMC
			@Override
			public void targetCallCenter() {
				// Opens the call center using the application instance as the context.
				BuinessUrlConfig.targetCallCenter(BaseApplication.getInstance());
			}
		});
		return contentView;
	}

	@Override
	public void onClick(View v) {
		CrashTrail.getInstance().onClickEventEnter(v, Na517DialogBackChangeFragment.class);
		if (v.getId() == com.na517.car.R.id.tv_cancel) {
			dismissSelf();
		}
		if (v.getId() == R.id.gotobook) {
			// The activity is fetched before the callbacks run and the dialog is dismissed.
			FragmentActivity mActivity = getActivity();
			// Order is fixed: the container callback runs first, then the activity callback with
			// mDialogTag, then dismissSelf.
			if (mSingleClickCallBack != null) {
				mSingleClickCallBack.callBack();
			}

			if (mActivity != null && mActivity instanceof Na517SingleDialogFragmentCallBack) {
				((Na517SingleDialogFragmentCallBack) mActivity).onSingleBtnClick(mDialogTag);
			}
			dismissSelf();
		}
	}

}
