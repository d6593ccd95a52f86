/*
 * Shows the result of a submitted ticket-change request. onCreate reads the ApplyResult model from
 * the intent and shows either the success panel or the failure panel. Only the failure path fills
 * a customer-service phone line, using the logged-in account's numbers. The order-list text closes
 * every activity through AppManager, and the title-right button delegates to the inherited home
 * action.
 */
package com.lanvedor.activity.flight;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.FlightBaseActivity;
import com.lanvedor.config.url.BuinessUrlConfig;
import com.lanvedor.model.AccountInfo;
import com.lanvedor.model.RApplyEndorseResultModel;
import com.na517.cashier.activity.base.AppManager;
import com.na517.flight.R;
import com.na517.publiccomponent.tmc.TmcGetBaseValueUtil;
import com.tools.common.BaseApplication;

/**
 * 申请改签提交后结果页
 */
@Instrumented
public class RApplyEndorseResultActivity extends FlightBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rapply_endorse_result);
		setTitle("申请改签完成");
		setRightButtonDrawable(R.drawable.icon_home_img);
		// The ApplyResult extra is required, because IsSuccess is read from it without a null
		// check.
		RApplyEndorseResultModel mApplyResult = (RApplyEndorseResultModel) getIntent()
				.getSerializableExtra("ApplyResult");

		if (mApplyResult.IsSuccess) {
			findViewById(R.id.ll_apply_success).setVisibility(
					View.VISIBLE);
		} else {
			findViewById(R.id.ll_apply_fail).setVisibility(
					View.VISIBLE);

			TextView tvPhone = (TextView) findViewById(R.id.tv_tmc_service_phone);
			AccountInfo info = Na517Application.getInstance().getAccountInfo();
			// The phone line is resolved from the account's TMC number, user number and company
			// ID. Its listener opens the call center using the application instance as the
			// context.
			TmcGetBaseValueUtil.setTmcPhone(tvPhone, "具体原因请联系客服  ",
					info.getmTMCNo(), info.getmUserNo(), info.getCompanyID(),
					new TmcGetBaseValueUtil.TMCListener() {

						@Override
						public void targetCallCenter() {
							BuinessUrlConfig.targetCallCenter(BaseApplication
									.getInstance());
						}
					});
		}
		findViewById(R.id.tv_check_order_list)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						CrashTrail
								.getInstance()
								.onClickEventEnter(
										v,
										RApplyEndorseResultActivity.class);
						// This click does not start a list screen; it finishes every activity
						// tracked by AppManager.
						AppManager.getAppManager().finishAllActivity();
					}
				});
		
		ActivityInfo.endTraceActivity(getClass().getName());
	}

	@Override
	public void rightBtnClick() {
		// homeIvClick comes from FlightBaseActivity, so the title-right button behaves like the
		// base home action.
		homeIvClick();
	}

    /**
     * Lifecycle overrides report to ActivityInfo around the super calls, and finish reports after
     * the activity has finished.
     */
    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(this.getClass().getName());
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
