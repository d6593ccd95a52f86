/*
 * Lets the user pick an over-standard reason and returns it to the caller. On creation it restores
 * an earlier pick from the intent extras and asks StandardOverFlowPresent for the reason list.
 * This activity serves as that presenter's IBusinessStandarOverFlow: it supplies the request and
 * receives the list in notifyStandardOverFlowReasonResult, which appends a fixed 其他 row and binds
 * the adapter. Tapping a row records it in mReason and shows the free-text box only for 其他. The
 * continue button checks the pick and returns Reason and Choice.
 */
package com.na517.flight.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.na517.flight.R;
import com.na517.flight.adapter.FlightOverStandardReasonAdapter;
import com.na517.flight.model.FlightAccountInfo;
import com.na517.car.model.StandardOverFlowRequest;
import com.na517.car.model.StandardOverFlowResponse;
import com.na517.car.model.StandardOverReason;
import com.lanvedor.business.flight.StandardOverFlowPresent;
import com.tools.common.activity.BaseActivity;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.InScrollListView;

import java.util.ArrayList;
import java.util.List;

import support.widget.custom.CustomFontButton;

@Instrumented
public class UnmatchStandarRuleReasonActivity extends BaseActivity implements StandardOverFlowPresent.IBusinessStandarOverFlow, View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * The list entry restored from the Choice extra; it is passed to the adapter and compared with
	 * 其他 to decide whether typed text should be restored.
	 */
	private String mChoice;

	/**
	 * The currently selected list entry. On entry it holds the Reason extra, which is the typed
	 * text when the earlier choice was 其他, until notifyStandardOverFlowReasonResult swaps it back
	 * to the choice.
	 */
	private String mReason;

	private InScrollListView mReasonListView;// 超标原因列表

	private EditText mEdtInputReason;// 输入的理由

	private CustomFontButton mBtnGoOn; // 继续下单按钮

	private List<StandardOverReason> mStandardOverReasons;// 返回的超标原因

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_unmatch_rule_reason);
		setTitle("选择原因");
		initIntentData();
		initView();
	}

	/**
	 * Reads the same Reason and Choice keys that onClick writes, so reopening the screen with its
	 * last result restores the pick; with no extras both stay null.
	 */
	private void initIntentData() {
		Intent inIntent = getIntent();
		Bundle bundle = inIntent.getExtras();
		if (bundle != null) {
			mReason = bundle.getString("Reason");
			mChoice = bundle.getString("Choice");
		}
	}

	private void initView() {
		// 超标原因列表
		mReasonListView = (InScrollListView) findViewById(R.id.lv_over_standard_reason);
		mReasonListView.setOnItemClickListener(this);

		// 自定义原因编辑框
		mEdtInputReason = (EditText) findViewById(R.id.edt_self_reason);

		// 去下单按钮
		mBtnGoOn = (CustomFontButton) findViewById(R.id.tv_go_on_create_order);
		mBtnGoOn.setOnClickListener(this);

		// 获取超标原因列表
		StandardOverFlowPresent standardOverFlowPresent = new StandardOverFlowPresent(this);
		standardOverFlowPresent.getSatandarReasonInfo(mContext);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CrashTrail.getInstance().onItemClickEnter(view, position, UnmatchStandarRuleReasonActivity.class);
		// Positions map one-to-one onto mStandardOverReasons, including the 其他 row appended as the
		// last entry.
		mReason = mStandardOverReasons.get(position).ReasonContent;
		if (mReason.equals("其他")) {
			mEdtInputReason.setVisibility(View.VISIBLE);
		} else {
			mEdtInputReason.setVisibility(View.GONE);
		}

	}

	@Override
	public StandardOverFlowRequest getStandardOverFlowRequestParameter() {
		StandardOverFlowRequest request = new StandardOverFlowRequest();
		FlightAccountInfo accountInfo = FlightAccountInfo.getAccountInfo();
		request.CompanyID = accountInfo.companyNo;
		request.StandardType = 1;
		return request;
	}

	@Override
	public void notifyStandardOverFlowReasonResult(StandardOverFlowResponse standardOverFlowResponse) {
		// A null or empty response is replaced by an empty list so the 其他 row below is still
		// added; the list therefore always holds at least that one row.
		if (standardOverFlowResponse == null || standardOverFlowResponse.StandardOverReasons == null || standardOverFlowResponse.StandardOverReasons.size() == 0) {
			standardOverFlowResponse = new StandardOverFlowResponse();
			standardOverFlowResponse.StandardOverReasons = new ArrayList<StandardOverReason>();
		}
		// 菜单增加其他选项
		StandardOverReason standardOverReason = new StandardOverReason();
		standardOverReason.ReasonContent = "其他";
		standardOverFlowResponse.StandardOverReasons.add(standardOverReason);

		mStandardOverReasons = standardOverFlowResponse.StandardOverReasons;
		mReasonListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		FlightOverStandardReasonAdapter adapter = new FlightOverStandardReasonAdapter(this, mChoice, new FlightOverStandardReasonAdapter.DefaultChceked() {
			@Override
			public void show() {
				// Reveals the text box when the restored selection is 其他.
				if (!StringUtils.isEmpty(mReason)) {
					if (mReason.equals("其他")) {
						mEdtInputReason.setVisibility(View.VISIBLE);
					}
				}
			}
		});
		adapter.setList(standardOverFlowResponse.StandardOverReasons);
		mReasonListView.setAdapter(adapter);

		// 选择了其他并且自定义理由不为空
		if (!StringUtils.isEmpty(mChoice) && mChoice.equals("其他") && !StringUtils.isEmpty(mReason)) {
			mEdtInputReason.setVisibility(View.VISIBLE);
			mEdtInputReason.setText(mReason);
			mReason = mChoice;
		}
	}

	@Override
	public void onClick(View v) {
		CrashTrail.getInstance().onClickEventEnter(v, UnmatchStandarRuleReasonActivity.class);
		if (v.getId() == R.id.tv_go_on_create_order) {
			// 判断是否已经选择相关的理由
			// 1,如果选择了其他的但是其他的文本为空就直接提示
			if (StringUtils.isEmpty(mReason)) {
				ToastUtils.showMessage("请选择理由");
				return;
			}
			String reason = mEdtInputReason.getText().toString().trim();
			// The exact "其他" entry requires non-blank typed text, which becomes the returned
			// reason; any other reason is returned as-is.
			if (mReason.equals("其他")) {
				if (StringUtils.isEmpty(reason)) {
					ToastUtils.showMessage("请填写理由！");
					return;
				}
			}
			if (!mReason.equals("其他")) {
				reason = mReason;
			}
			// Choice carries the list entry and Reason the final text; for 其他 they differ,
			// otherwise both hold the same entry.
			Bundle bundle = new Bundle();
			bundle.putSerializable("Reason", reason);
			bundle.putSerializable("Choice", mReason);
			qSetResult(bundle);
		}

	}
}
