/*
 * Shows the confirmation after a refund request and offers a link to the flight order list.
 * onCreate sets the title, shows the home image and registers the activity itself as the click
 * listener for tv_gopay. onClick dispatches on the view id.
 */
package com.lanvedor.activity.flight;

import android.os.Bundle;
import android.view.View;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.car.activity.base.BaseActivity;
import com.na517.lanvedor.R;
import com.tools.common.util.IntentUtils;

/**
 * 申请退票完成页
 */
@Instrumented
public class RApplyRefundSuccessActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rapply_refund_success);
		setTitle("申请退票完成");
		showHomeImv(true);
		// The activity is its own listener, so any further clickable view must be handled as a new
		// case in onClick.
		findViewById(R.id.tv_gopay).setOnClickListener(
				RApplyRefundSuccessActivity.this);
		ActivityInfo.endTraceActivity(getClass().getName());
	}

	@Override
	public void onClick(View v) {
		CrashTrail.getInstance().onClickEventEnter(v, this);
		switch (v.getId()) {
		// Only tv_gopay is handled, and it opens FlightOrderListActivity; other ids fall to
		// default and do nothing.
		case R.id.tv_gopay:
			IntentUtils.startActivity(mContext, FlightOrderListActivity.class);
			break;

		default:
			break;
		}
	}

    /**
     * Each lifecycle override reports to ActivityInfo, and finish reports only after super.finish
     * has run.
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
