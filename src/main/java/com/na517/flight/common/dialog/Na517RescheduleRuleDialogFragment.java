/*
 * Shows a ticket's change and refund rules in a dialog. onCreate copies the tag, content and title
 * from the dialog model in the arguments. onCreateView fills the rule texts from a
 * RefundEndorseModel stored under "refundendorsemodel" in getBundle(), and falls back to a fixed
 * notice when that model is absent. The bottom line links to the service center through
 * TmcGetBaseValueUtil, using the current account.
 */
package com.na517.flight.common.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.na517.R;
import com.na517.flight.common.BuinessUrlConfig;
import com.na517.flight.data.res.RefundEndorseModel;
import com.na517.flight.model.FlightAccountInfo;
import com.na517.flight.util.TmcGetBaseValueUtil;
import com.tools.common.BaseApplication;
import com.tools.common.util.StringUtils;

/**
 * 改签，退票规定弹出框
 */
@SuppressLint("InflateParams")
public class Na517RescheduleRuleDialogFragment extends Na517BaseDialogFragment {

	private TextView mTvRescheduleDetail;
	private TextView mTvRefundDetail;
	private TextView mTvIsAllowSign;
	private ImageView mIvCancel;

	public static Na517RescheduleRuleDialogFragment getInstance(Bundle bundle) {
		Na517RescheduleRuleDialogFragment fragment = new Na517RescheduleRuleDialogFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments holding the builder under "CtripHDBaseDialogFragment" must be set before
		// onCreate; without them this line throws a NullPointerException.
		Na517DialogExchangeModel mFensuModel = ((Na517DialogExchangeModel.Na517DialogExchangeModelBuilder) getArguments()
				.getSerializable("CtripHDBaseDialogFragment")).creat();
		mDialogTag = mFensuModel.getTag();
		mContentTxt = mFensuModel.getDialogContext();
		mTitleTxt = mFensuModel.getDialogTitle();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View conteView = inflater.inflate(
				R.layout.dialog_reschedule_dialog, null);
		mTvRescheduleDetail = (TextView) conteView
				.findViewById(R.id.changeticket_tx);
		mTvRefundDetail = (TextView) conteView
				.findViewById(R.id.backticket_tx);
		mTvIsAllowSign = (TextView) conteView
				.findViewById(R.id.tv_is_allow_sign);
		mIvCancel = (ImageView) conteView.findViewById(R.id.cancel);

		mIvCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, Na517RescheduleRuleDialogFragment.class);
				dismissSelf();
			}
		});

		RefundEndorseModel refundModel = (RefundEndorseModel) this.getBundle()
				.getSerializable("refundendorsemodel");
		if (refundModel != null) {
			mTvRescheduleDetail.setText(refundModel.changeRules);

			mTvRefundDetail.setText(refundModel.refundRules);

			// A signChange of 1 shows not transferable, 0 shows transferable and 2 shows the
			// notice to follow the airline's latest rules; any other value leaves the layout's own
			// text.
			int isAllowSign = refundModel.signChange;
			if (isAllowSign == 1) {
				mTvIsAllowSign.setText("不可签转");
			} else if (isAllowSign == 0) {
				mTvIsAllowSign.setText("可签转");
			} else if (isAllowSign == 2) {
				mTvIsAllowSign.setText("以航空公司最新客规为准");
			}
			// 备注
			if (StringUtils.isNotEmpty(refundModel.remark)) {

				((TextView) conteView.findViewById(R.id.tv_remark))
						.setText("备注：\n" + refundModel.remark);
			} else {
				// An empty remark hides its row instead of leaving a blank label; a non-empty
				// remark is shown after a "备注：" prefix and a line break.
				conteView.findViewById(R.id.tv_remark).setVisibility(
						View.GONE);
			}

		} else {
			// Without a model, every rule line shows the notice to follow the airline's latest
			// rules and the remark row is hidden.
			mTvRescheduleDetail.setText("以航空公司最新客规为准");
			mTvRefundDetail.setText("以航空公司最新客规为准");
			mTvIsAllowSign.setText("以航空公司最新客规为准");
			conteView.findViewById(R.id.tv_remark).setVisibility(
					View.GONE);
		}
		// The account's tmc, user and company numbers go to setTmcCenter with the prompt text;
		// tapping the service line hands off to BuinessUrlConfig.targetCallCenter with the
		// application context.
		FlightAccountInfo acc = FlightAccountInfo.getAccountInfo();
		// 处理tmc的 定制电话
		TmcGetBaseValueUtil.setTmcCenter(((TextView) conteView
				.findViewById(R.id.tv_tmc_service)),
				"如有疑问，请点击服务中心", acc.tmcNo, acc.userNo, acc.companyNo,
				new TmcGetBaseValueUtil.TMCListener() {

					@Override
					public void targetCallCenter() {

						BuinessUrlConfig
								.targetCallCenter(BaseApplication.getInstance());
					}
				});

		return conteView;

	}

}
