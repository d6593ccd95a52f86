/*
 * Shows why a flight booking breaks travel standards. It reads a serialized list of
 * SubStandardCondition from the intent extra "UnmatchRuleList" and groups the entries by their id.
 * It then inflates one row per group, using the first entry's key as the title and one generated
 * description line per entry. A reason button opens UnmatchStandarRuleReasonActivity with the same
 * extras under request code 20003, and the extras of an OK result are passed on through
 * qSetResult. onCreate must read the intent before initView, since initView builds everything from
 * mUnmatchRuleList.
 */
package com.lanvedor.activity.flight;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.car.activity.base.BaseActivity;
import com.lanvedor.business.response.model.SubStandardCondition;
import com.lanvedor.utils.FlightStandarRuleMatch;
import com.na517.lanvedor.R;
import com.tools.common.util.IntentUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 飞机超标详情界面
 */
@Instrumented
public class FlightStandardUnmatchDetail extends BaseActivity {
	/*
	 * 未满足标准规则 mlist
	 */
	private List<SubStandardCondition> mUnmatchRuleList;

	/**
	 * Parent of the inflated rule rows; rows are appended in map iteration order.
	 */
	private LinearLayout mLyUnmatchRuleContainer;
	/*
	 * 超标规则集合
	 */
	private HashMap<String, List<SubStandardCondition>> mRuleMap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_umatched_standar_detail);
		setTitle("超标详情");
		getIntentData();
		initView();
		ActivityInfo.endTraceActivity(getClass().getName());
	}

	/**
	 * 获取上个界面传递过来的数据
	 */
	private void getIntentData() {
		Intent intent = getIntent();
		// With no intent or no extras, mUnmatchRuleList stays null, so initView adds no rows and
		// attaches no listener to the button.
		if (null == intent) {
			return;
		}
		Bundle bundle = intent.getExtras();
		if (null != bundle) {
			mUnmatchRuleList = (List<SubStandardCondition>) bundle
					.getSerializable("UnmatchRuleList"); // 获取超标信息

		}

	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		mLyUnmatchRuleContainer = (LinearLayout) findViewById(R.id.ly_unmatch_detail);
		Button btnSelectReason = (Button) findViewById(R.id.btn_select_unmatch_reason);
		// 超标理由选择按钮
		if (null != mUnmatchRuleList && mUnmatchRuleList.size() > 0) {// 任一标准级别为禁止预定(ControlType==3)时，没有理由选择按钮

			// One entry with ControlType 3 is enough to hide the button. The listener below is
			// still attached, but a GONE view receives no clicks.
			for (SubStandardCondition model : mUnmatchRuleList) {
				if (model.ControlType == 3) {
					btnSelectReason.setVisibility(View.GONE);
					break;
				}
			}
			btnSelectReason.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CrashTrail.getInstance().onClickEventEnter(v,
							FlightStandardUnmatchDetail.class);
					// The whole incoming extras bundle is forwarded, so the reason page receives
					// the same UnmatchRuleList.
					IntentUtils
							.startActivityForResult(mContext,
									UnmatchStandarRuleReasonActivity.class,
									getIntent().getExtras(), 20003);
				}
			});

		}
		// An empty list passes this check and only builds an empty map, so no rows are added.
		if (null == mUnmatchRuleList) {
			return;
		}
		// Grouping example: entries with ids A, B, A give A -> [first, third] and B -> [second].
		mRuleMap = new HashMap<>();
		for (SubStandardCondition model : mUnmatchRuleList) {
			// 将规则分组
			if (mRuleMap.containsKey(model.id)) {
				List<SubStandardCondition> list = mRuleMap.get(model.id);
				list.add(model);
			} else {
				List<SubStandardCondition> list = new ArrayList<>();
				list.add(model);
				mRuleMap.put(model.id, list);
			}

		}
		// HashMap iteration order is unspecified, so the order of rows on screen need not match
		// the order of the incoming list.
		for (Map.Entry<String, List<SubStandardCondition>> entry : mRuleMap
				.entrySet()) {
			StringBuilder ruleDetail = new StringBuilder();
			List<SubStandardCondition> list = entry.getValue();
			// Each group list is created holding one entry, so get(0) always finds an element
			// here.
			String name = list.get(0).key;// 得到规则名称
			if (null != list && list.size() > 0) {
				for (SubStandardCondition cModel : list) {
					ruleDetail.append(FlightStandarRuleMatch
							.generateUnmatchRuleDescribe(cModel));
					// Every description, the last included, is followed by a newline, so each
					// row's text ends with a line break.
					ruleDetail.append("\n");
				}
			}
			// 添加规则名称及描述
			addUnmatchReasonList(name, ruleDetail.toString());
		}

	}

	/**
	 * 添加不满足规则的问题原因
	 * 
	 * @param name
	 *            规则名称
	 * @param content
	 *            问题描述
	 */
	private void addUnmatchReasonList(String name, String content) {

		View view = LayoutInflater.from(mContext).inflate(
				R.layout.unmatch_standar_detail_item, null);
		TextView tvUnmatchName = (TextView) view
				.findViewById(R.id.tv_unmatch_name);
		TextView tvUnmatchContent = (TextView) view
				.findViewById(R.id.tv_unmatch_content);
		tvUnmatchName.setText(name);
		tvUnmatchContent.setText(content);
		mLyUnmatchRuleContainer.addView(view);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result for request 20003 that carries data is passed back; other results are
		// ignored.
		if (resultCode == RESULT_OK && requestCode == 20003) {
			if (data != null) {
				qSetResult(data.getExtras());
			}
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
