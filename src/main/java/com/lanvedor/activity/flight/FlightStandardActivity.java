/*
 * Hosts a FlightStandardFragment in a frame layout under a fixed title, and holds no state of its
 * own. Each lifecycle override calls ActivityInfo hooks around the superclass call. In onCreate,
 * onStart and onResume the hooks open a trace before the call and close it after.
 */
package com.lanvedor.activity.flight;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.car.activity.base.BaseActivity;
import com.lanvedor.fragment.flight.FlightStandardFragment;
import com.na517.lanvedor.R;

/**
 * 机票标准页面
 */
@Instrumented
public class FlightStandardActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_standard_flight);
		setTitle("机票标准");

		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		// The container id comes from the com.na517.car resources, not this module's R, so the
		// layout set just above must contain a view with that id.
		transaction.replace(com.na517.car.R.id.framelayout_my_standard,
				new FlightStandardFragment());
		// commit() schedules the transaction rather than running it at once, so the fragment is
		// attached after onCreate returns.
		transaction.commit();
		ActivityInfo.endTraceActivity(getClass().getName());
	}

	@Override
	public void finish() {
		super.finish();
		ActivityInfo.finishActivity(getClass().getName());
	}

	@Override
	public void onPause() {
		ActivityInfo.pauseActivity(getClass().getName());
		super.onPause();
	}

	@Override
	public void onResume() {
		ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
		super.onResume();
		ActivityInfo.endResumeTrace(getClass().getName());
	}

	@Override
	public void onStart() {
		ActivityInfo.onStartTrace(getClass().getSimpleName());
		super.onStart();
		ActivityInfo.endStartTrace(getClass().getSimpleName());
	}

	@Override
	public void onStop() {
		super.onStop();
		ActivityInfo.stopActivity();
	}

}
