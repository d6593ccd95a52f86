/*
 * Lists notifications in a ListView fed by MessageCenterAdapter, in one of two modes chosen by the
 * msg_type intent extra. A value of 0, also the default when the extra is absent, shows approval
 * notices, and any other value shows team notices. Only in team mode does tapping an item open
 * ReviewInvitationListActivity for a result with request code 1001. In approval mode a tap is only
 * recorded by CrashTrail. The lifecycle overrides wrap the superclass calls with ActivityInfo
 * trace calls.
 */
package com.lanvedor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.car.activity.base.BaseActivity;
import com.lanvedor.adapter.MessageCenterAdapter;
import com.na517.lanvedor.R;
import com.tools.common.util.IntentUtils;

/**
 * @Description：审批通知/团队通知
 */
@Instrumented
public class TeamApprovalActivity extends BaseActivity {

	private ListView mLvMsg;
	/**
	 * Kept in a field so the item click listener can read the mode after onCreate has returned.
	 */
	private int msgType = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_team_approval);
		msgType = getIntent().getIntExtra("msg_type", 0);
		// 0：审批通知；其他：团队通知
		if (msgType == 0) {
			setTitle("审批通知");
		} else {
			setTitle("团队通知");
		}
		mLvMsg = ((ListView) findViewById(R.id.ll_msg));

		mLvMsg.setAdapter(new MessageCenterAdapter(mContext));

		mLvMsg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				CrashTrail.getInstance().onItemClickEnter(view,position,TeamApprovalActivity.class);
				if (msgType != 0) {
					IntentUtils.startActivityForResult(mContext, ReviewInvitationListActivity.class, null, 1001);
				}
			}
		});

		ActivityInfo.endTraceActivity(getClass().getName());
	}
	
	@Override
	protected void onResume() {
		ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
		super.onResume();
		ActivityInfo.endResumeTrace(getClass().getName());
	}

	public void finish() {
		super.finish();
		ActivityInfo.finishActivity(getClass().getName());
	}

	public void onPause() {
		ActivityInfo.pauseActivity(getClass().getName());
		super.onPause();
	}

	public void onStart() {
		ActivityInfo.onStartTrace(getClass().getSimpleName());
		super.onStart();
		ActivityInfo.endStartTrace(getClass().getSimpleName());
	}

	public void onStop() {
		super.onStop();
		ActivityInfo.stopActivity();
	}
}
