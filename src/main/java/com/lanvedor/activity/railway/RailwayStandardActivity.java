/*
 * Shows TrainStandardFragment2 in a single screen titled 火车票标准, placing it in the frame container
 * when the screen is created. Each lifecycle method is wrapped by ActivityInfo tracing calls, so
 * creation, start, resume, pause, stop and finish of this screen are recorded under its class
 * name.
 */
package com.lanvedor.activity.railway;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanvedor.fragment.railway.TrainStandardFragment2;
import com.na517.R;
import com.na517.railway.activity.base.BaseActivity;

@Instrumented
public class RailwayStandardActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The start and end trace calls wrap super.onCreate and the fragment setup, so the traced
        // span covers the whole creation.
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_standard_train);
        setTitle("火车票标准");
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment fragment = new TrainStandardFragment2();
        // The container id comes from a different R class than the layout. replace removes any
        // fragment already in that container before adding the new one.
        ft.replace(com.na517.car.R.id.framelayout_my_standard, fragment);
        ft.commit();
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

	@Override
	public void finish() {
		// Finish is recorded only after the platform finish call returns.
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
		// The resume trace opens before super.onResume and closes after it, passing the class name
		// for both arguments.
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
