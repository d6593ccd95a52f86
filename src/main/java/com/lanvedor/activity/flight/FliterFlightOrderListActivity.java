/*
 * Offers order-state choices for filtering the flight order list and returns the choice to the
 * caller. Tapping a list row returns the row position, while the all-orders button returns 5. Both
 * use the extra "queryfliter" with result code 3, then finish. The rows come from
 * FliterFlightOrderListAdapter.
 */
package com.lanvedor.activity.flight;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.car.activity.base.BaseActivity;
import com.lanvedor.adapter.FliterFlightOrderListAdapter;
import com.na517.lanvedor.R;

/**
 * 功能描述：机票订单状态选择列表
 */
@Instrumented
public class FliterFlightOrderListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener {

	/**
	 * Five labels at indices 0 to 4; the all-orders value 5 is one past the last of them.
	 */
	private String[] mOrderStates = { "待出票", "已出票", "订单取消", "退票订单",
			"改签订单" };
	private ListView mOrderStateListView;
	private Button mAllOrderBtn;
	private FliterFlightOrderListAdapter mFliterAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fliterflightorderlist);
		mOrderStateListView = (ListView) findViewById(R.id.orderstate_lv);
		mAllOrderBtn = (Button) findViewById(R.id.allorderbtn);
		mAllOrderBtn.setOnClickListener(this);
		mOrderStateListView.setOnItemClickListener(this);
		mFliterAdapter = new FliterFlightOrderListAdapter(getApplicationContext());
		mOrderStateListView.setAdapter(mFliterAdapter);
		ActivityInfo.endTraceActivity(getClass().getName());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		CrashTrail.getInstance().onItemClickEnter(view, position, this);
		Intent intent = new Intent();
		// The raw row position is the filter value, so the caller must map positions to states in
		// the adapter's row order.
		intent.putExtra("queryfliter", position);
		// Result code 3 is a custom code rather than RESULT_OK, so the caller has to test for 3
		// itself.
		setResult(3, intent);
		this.finish();

	}

	@Override
	public void onClick(View v) {
		CrashTrail.getInstance().onClickEventEnter(v, this);
		switch (v.getId()) {
		case R.id.allorderbtn:
			Intent intent = new Intent();
			// 5 stands for all orders and is returned with the same key and result code as a row
			// tap.
			intent.putExtra("queryfliter", 5);
			setResult(3, intent);
			this.finish();
			break;

		default:
			break;
		}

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
