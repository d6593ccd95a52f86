/*
 * Shows the identity documents held in the application-wide certificateInfoList, leaving out
 * entries marked as deleted, and opens the editing screen in add mode when the add row is tapped.
 * The adapter is created empty in initView during onCreate and is filled in onResume, so it must
 * exist before the first resume. The screen only reads the shared list and never writes to it.
 */
package com.lanvedor.activity.addressbook;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.na517.car.activity.base.BaseActivity;
import com.lanvedor.adapter.CredentialsListAdapter;
import com.na517.lanvedor.R;
import com.na517.selectpassenger.model.request.AddStaffInfoRequestParameter;
import com.tools.common.util.IntentUtils;

import java.util.ArrayList;

/**
 * 描述：证件列表界面
 */
@Instrumented
public class CredentialsListActivity extends BaseActivity implements
		View.OnClickListener {

	private ListView mListView;
	private LinearLayout mLayoutAdd;
	private CredentialsListAdapter mAdapter;

	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_credentials_list);
		initView();
		ActivityInfo.endTraceActivity(getClass().getName());
	}

	/**
	 * The views come from several R classes. The adapter is attached with no rows yet, because
	 * onResume supplies them.
	 */
	private void initView() {
		setTitle("证件");
		setRightTitle("保存");
		mListView = (ListView) findViewById(com.na517.flight.R.id.list_view);
		mLayoutAdd = (LinearLayout) findViewById(com.na517.R.id.ll_add_passenger);
		mAdapter = new CredentialsListAdapter(mContext);
		mListView.setAdapter(mAdapter);
		mLayoutAdd.setOnClickListener(this);
	}

	/**
	 * The 保存 button only closes the activity. Nothing is written here, because the rows shown are
	 * read from the shared application list.
	 */
	@Override
	public void rightBtnClick() {
		CredentialsListActivity.this.finish();
	}

	@Override
	protected void onResume() {
		ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
		super.onResume();
		// A fresh list is built on every resume, so entries added to the shared list while another
		// screen was on top appear when this screen returns. Any isDelete value other than 1
		// counts as present. For example, shared entries with isDelete 0, 1, 0 give the adapter
		// two rows.
		ArrayList<AddStaffInfoRequestParameter.IdentityCard> row = new ArrayList<AddStaffInfoRequestParameter.IdentityCard>();
		for(AddStaffInfoRequestParameter.IdentityCard ic : Na517Application.getInstance().certificateInfoList) {
			if(ic.isDelete != 1) {
				row.add(ic);
			}
		}
		mAdapter.setList(row);
		ActivityInfo.endResumeTrace(getClass().getName());
	}

	@Override
	public void onClick(View v) {
		// Only the add row registers this listener, so any click opens ModifyCredentialsActivity
		// with 新增证件 as its title.
		CrashTrail.getInstance().onClickEventEnter(v,this);
		Bundle bundle = new Bundle();
		bundle.putString("title", "新增证件");
		IntentUtils.startActivity(mContext,
				ModifyCredentialsActivity.class, bundle);

	}
	
	/**
	 * Each lifecycle override surrounds the superclass call with tracing-agent calls. In onCreate,
	 * onResume and onStart, a start call and an end call pair up around it.
	 */
	@Override
	public void finish() {
		super.finish();
		ActivityInfo.finishActivity(getClass().getName());

	}

	public void onPause() {
		ActivityInfo.pauseActivity(getClass().getName());
		super.onPause();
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
