/*
 * Shows the outcome of a change-request submission that arrives as a serialized
 * RApplyEndorseResultModel under the "ApplyResult" extra. It reveals either the success block or
 * the failure block. On failure it fills in the reason and a customer-service phone line built
 * from the current account's numbers. Tapping the order-list link opens the order list and closes
 * this screen. Both title-bar buttons hand off to the same router call.
 */
package com.na517.flight.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.na517.flight.R;
import com.na517.flight.common.BuinessUrlConfig;
import com.na517.flight.common.TitleBarActivity;
import com.na517.flight.model.FlightAccountInfo;
import com.na517.flight.model.RApplyEndorseResultModel;
import com.na517.flight.util.TmcGetBaseValueUtil;
import com.tools.common.BaseApplication;
import com.tools.common.router.RoterUtils;
import com.tools.common.util.IntentUtils;

/**
 * 类描述：申请改签结果
 */

public class RApplyEndorseResultActivity extends TitleBarActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_activity_rapply_endorse_result);
		setTitle("申请改签完成");
		setRightButtonDrawable(R.drawable.flight_icon_home);

		// The extra key must match the one the sending screen used, and the cast requires that
		// exact model type.
		RApplyEndorseResultModel applyResult = (RApplyEndorseResultModel) getIntent().getSerializableExtra("ApplyResult");

		// Both blocks start hidden in the layout, and exactly one of them is made visible here.
		if (applyResult.IsSuccess){
			findViewById(R.id.ll_apply_success).setVisibility(View.VISIBLE);
		}else{
			findViewById(R.id.ll_apply_fail).setVisibility(View.VISIBLE);
			TextView tvFailReason = (TextView) findViewById(R.id.tv_fail_reason);
			// The reason view is looked up defensively, so a layout without it still shows the
			// failure block.
			if (tvFailReason != null){
				tvFailReason.setText(applyResult.FailReason);
			}
			TextView tvPhone = (TextView) findViewById(R.id.tv_tmc_service_phone);
			FlightAccountInfo accountInfo = FlightAccountInfo.getAccountInfo();
			// The helper writes the prompt and phone number into tvPhone using the account's tmc,
			// user and company numbers. Its listener is used to open the call center with the
			// application context.
			TmcGetBaseValueUtil.setTmcPhone(tvPhone, "具体原因请联系客服  ", accountInfo.tmcNo, accountInfo.userNo, accountInfo.companyNo
					,new TmcGetBaseValueUtil.TMCListener(){
						@Override
						public void targetCallCenter() {
							BuinessUrlConfig.targetCallCenter(BaseApplication.getInstance());
						}
					}
			);
		}

		findViewById(R.id.tv_check_order_list).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CrashTrail.getInstance().onClickEventEnter(v, RApplyEndorseResultActivity.class);
				// The order list is opened first, then this result page is finished, so Back does
				// not return here.
				IntentUtils.startActivity(mContext, FlightNewOrderListActivity.class);
				finish();
			}
		});
	}

	/**
	 * The home icon and the back arrow take the same route, with an empty second argument.
	 */
	@Override
	public void rightBtnClick() {
		RoterUtils.paySuccessToPage(mContext, "");
	}

	@Override
	public void leftBtnClick() {
		RoterUtils.paySuccessToPage(mContext, "");
	}
}
