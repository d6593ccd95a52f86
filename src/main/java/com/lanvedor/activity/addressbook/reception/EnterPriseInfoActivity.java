/*
 * Shows a fixed menu of four company reception categories. Tapping one opens
 * ReceptionInfomationListActivity with the caller's extras plus the chosen CompanyReceptionConfig
 * under "recepLabel". The entries are built in code: restaurant "2", hotel "3", meeting room "5"
 * and vehicle "4". So the list order differs from the key order, and the vehicle key matches the
 * type CarSettingActivity uses when removing.
 */
package com.lanvedor.activity.addressbook.reception;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.car.activity.base.BaseActivity;
import com.lanvedor.business.response.model.CompanyReceptionConfig;
import com.na517.lanvedor.R;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.IntentUtils;

import java.util.ArrayList;
import java.util.List;

@Instrumented
public class EnterPriseInfoActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ListView mLabelList;
    /**
     * This is the single backing list for both the adapter and onItemClick, so a row position is
     * also its index here.
     */
    private List<CompanyReceptionConfig> mLabelType = new ArrayList<CompanyReceptionConfig>();
    private BaseListAdapter<CompanyReceptionConfig> mListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	ActivityInfo.startTraceActivity(this.getClass().getName());
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_label_management);
	initView();
	ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    private void initView() {
	setTitle("企业信息");
	mLabelList = (ListView) findViewById(R.id.lv_label_list);
	// Each row shows the entry's Value. The divider is hidden only on the last row: with four
	// entries, position 3 hides v_line and positions 0 to 2 show it.
	mListAdapter = new BaseListAdapter<CompanyReceptionConfig>(mContext, mLabelType, R.layout.item_label_management) {
	    @Override
	    public void getView(BaseViewHolder viewHolder, CompanyReceptionConfig itemInfo) {
		viewHolder.setText(R.id.tv_label_name, String.valueOf(itemInfo.Value));
		if (viewHolder.getPosition() == mLabelType.size() - 1) {
		    viewHolder.getView(com.na517.car.R.id.v_line).setVisibility(View.GONE);
		} else {
		    viewHolder.getView(com.na517.car.R.id.v_line).setVisibility(View.VISIBLE);
		}

	    }
	};
	// One object is reused as a cursor and reassigned before each add, so each entry is a distinct
	// instance.
	CompanyReceptionConfig recepLabel = new CompanyReceptionConfig();
	recepLabel.Key = "2";
	recepLabel.Value = "接待餐厅";
	mLabelType.add(recepLabel);
	recepLabel = new CompanyReceptionConfig();
	recepLabel.Key = "3";
	recepLabel.Value = "接待酒店";
	mLabelType.add(recepLabel);
	recepLabel = new CompanyReceptionConfig();
	recepLabel.Key = "5";
	recepLabel.Value = "会议室";
	mLabelType.add(recepLabel);
	recepLabel = new CompanyReceptionConfig();
	recepLabel.Key = "4";
	recepLabel.Value = "车辆";
	mLabelType.add(recepLabel);
	mLabelList.setAdapter(mListAdapter);
	// The adapter is attached first and then told to refresh with the same filled list.
	mListAdapter.notityAdapter(mLabelType);
	mLabelList.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	CrashTrail.getInstance().onItemClickEnter(view, position, this);
	// The row position indexes mLabelType directly, since the list is never re-sorted.
	CompanyReceptionConfig recepLabel = mLabelType.get(position);
	if (recepLabel != null) {
	    // Forwards the caller's extras, such as the company fields, so the next screen keeps the
	    // same context plus the chosen category.
	    Bundle bundle = this.getIntent().getExtras();
	    bundle.putSerializable("recepLabel", recepLabel);
	    IntentUtils.startActivity(mContext, ReceptionInfomationListActivity.class, bundle);
	}
    }

    /**
     * These lifecycle overrides only add the ActivityInfo tracing calls around the matching super
     * calls.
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
