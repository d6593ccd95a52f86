/*
 * Screen for adding or editing one meeting room of a company, with its name, office area,
 * capacity, contacts and labels. Intent extras pick the mode and, when editing, supply the
 * existing record that fills the fields. The save button checks the input and hands the work to a
 * save presenter, which calls back getSaveMeetingRoomInfoRequestParam for the record to send and
 * notifySaveMeetingRoomInfoResult when done. Delete and label selection follow the same pattern
 * through a remove presenter and a label management screen started for a result. Lifecycle
 * overrides report each stage to a monitoring agent around the superclass calls.
 */
package com.lanvedor.activity.addressbook.reception;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.na517.car.activity.base.BaseActivity;
import com.lanvedor.business.reception.IBuinessRemoveReception;
import com.lanvedor.business.reception.IBuinessSaveMeetingRoomInfo;
import com.lanvedor.business.reception.RemoveReceptionPresent;
import com.lanvedor.business.reception.SaveMeetingRoomInfoPresent;
import com.lanvedor.business.reception.request.OperateManageInfoRequest;
import com.lanvedor.business.reception.response.LabelValueVo;
import com.lanvedor.business.reception.response.QueryMeetingInfo;
import com.lanvedor.business.response.model.OutContacterLabelListResponse;
import com.lanvedor.widget.FlowLinearLayout;
import com.na517.lanvedor.R;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.SpannableStringUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.Na517ConfirmDialog;

import java.util.ArrayList;

@Instrumented
public class MeetingRoomSettingActivity extends BaseActivity implements IBuinessSaveMeetingRoomInfo, View.OnClickListener,
		IBuinessRemoveReception {

	/**
	 * Request code passed when the label management screen is started from onClick.
	 */
	private static int LABEL_MANAGE_REQUEST_CODE = 1002;

	private EditText mEdtMeetingRoomName;
	private EditText mEdtMeetingRoomAddress;
	private EditText mEdtCostomerManagerName;
	private EditText mEdtContactPhone;
	private EditText mEdtContactTel;
	private EditText mEdtNum;

	private FlowLinearLayout mFlowLayout;

	/**
	 * True for a new room. It defaults to true when the "add" extra is absent, and it hides the
	 * delete action.
	 */
	private boolean mIsAdd;

	/**
	 * In edit mode this is the record from the intent and is reused as the save payload, so fields
	 * not shown on screen, such as keyID, go back unchanged. In add mode each save replaces it
	 * with a new object.
	 */
	private QueryMeetingInfo mMeetingInfo;

	/**
	 * Labels currently chosen. The whole list is replaced from the edited record or from the label
	 * screen's result, so it can become null; setLabels handles that.
	 */
	private ArrayList<LabelValueVo> mSelectLists = new ArrayList<LabelValueVo>();

	private TextView mTvDelete;

	private View mViewLabel;

	private String mCompanyName;
	private String mCompanyNo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(this.getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_meeting_room_setting);
		setTitle("会议室设置");
		setRightTitle("保存");

		initView();
		ActivityInfo.endTraceActivity(this.getClass().getName());
	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		// When "add" is false, "data" must hold a record, because the edit branch below reads its
		// fields without a null check.
		mMeetingInfo = (QueryMeetingInfo) getIntent().getSerializableExtra("data");
		mIsAdd = getIntent().getBooleanExtra("add", true);
		mCompanyNo = getIntent().getStringExtra("companyNo");
		mCompanyName = getIntent().getStringExtra("companyName");

		mEdtMeetingRoomName = (EditText) findViewById(R.id.edt_meetingroom_name);
		mEdtMeetingRoomAddress = (EditText) findViewById(R.id.edt_meetingroom_address);

		/** 给*号添加红色 */
		TextView showNameTx = (TextView) findViewById(R.id.tv_meetingroom_name_tx);
		showNameTx.append(SpannableStringUtils.setTextColor("*",
				getResources().getColor(com.na517.R.color.red)));
		TextView showAddressTx = (TextView) findViewById(R.id.tv_meetingroom_address_txt);
		showAddressTx.append(SpannableStringUtils.setTextColor("*",
				getResources().getColor(com.na517.R.color.red)));
		TextView showNumberTx = (TextView) findViewById(R.id.tv_meeting_staff_number_txt);
		showNumberTx.append(SpannableStringUtils.setTextColor("*",
				getResources().getColor(com.na517.R.color.red)));

		mEdtNum = (EditText) findViewById(R.id.edt_meeting_staff_number);
		mEdtCostomerManagerName = (EditText) findViewById(R.id.edt_costomer_manager);
		mEdtContactPhone = (EditText) findViewById(R.id.edt_contact_phone);
		mEdtContactTel = (EditText) findViewById(R.id.edt_telephone_number);

		mFlowLayout = (FlowLinearLayout) findViewById(R.id.fl_label);
		mViewLabel = findViewById(R.id.ll_label);

		mTvDelete = (TextView) findViewById(R.id.tv_delete);

		// A room that is only being added has nothing to delete, so the delete action is shown
		// only when editing.
		mTvDelete.setVisibility(mIsAdd ? View.GONE : View.VISIBLE);

		mTvDelete.setOnClickListener(this);
		mViewLabel.setOnClickListener(this);

		if (!mIsAdd) {
			mEdtMeetingRoomName.setText(mMeetingInfo.meetingName);
			mEdtMeetingRoomAddress.setText(mMeetingInfo.meetingOfficeArea);
			// Concatenating with an empty string turns the count into text. A bare number would
			// pick the setText overload that takes a resource id.
			mEdtNum.setText(mMeetingInfo.meetingRoomAccommNum + "");
			mEdtCostomerManagerName.setText(mMeetingInfo.customerManager);
			mEdtContactPhone.setText(mMeetingInfo.linkPhone);
			mEdtContactTel.setText(mMeetingInfo.linkTel);
			mSelectLists = mMeetingInfo.labelValus;
			setLabels();
		}
	}

	@Override
	public QueryMeetingInfo getSaveMeetingRoomInfoRequestParam() {
		// Only a new record gets addUser. modifyUser below is set on every save.
		if (mIsAdd) {
			mMeetingInfo = new QueryMeetingInfo();
			mMeetingInfo.addUser = Na517Application.getInstance().getAccountInfo().getmUserNo();
		}
		mMeetingInfo.companyNo = mCompanyNo;
		mMeetingInfo.companyName = mCompanyName;
		mMeetingInfo.meetingName = mEdtMeetingRoomName.getText().toString();
		// rightBtnClick has already rejected an empty count, so this parses text such as "12" to
		// 12.
		mMeetingInfo.meetingRoomAccommNum=Integer.parseInt(mEdtNum.getText().toString());
		mMeetingInfo.meetingOfficeArea = mEdtMeetingRoomAddress.getText().toString();
		mMeetingInfo.linkPhone = mEdtContactPhone.getText().toString();
		mMeetingInfo.linkTel = mEdtContactTel.getText().toString();
		mMeetingInfo.customerManager = mEdtCostomerManagerName.getText().toString();
		mMeetingInfo.modifyUser = Na517Application.getInstance().getAccountInfo().getmUserNo();
		mMeetingInfo.labelValus = mSelectLists;
		return mMeetingInfo;
	}

	@Override
	public void notifySaveMeetingRoomInfoResult() {
		ToastUtils.showMessage(mIsAdd ? "添加会议室成功" : "修改会议室成功");
		IntentUtils.setResult(this, null);
	}

	@Override
	public void rightBtnClick() {
		// Checks run in order and only the first failure is shown. Name, office area and count are
		// required. Both phone fields must also pass StringUtils.isNumber before the length check.
		if (StringUtils.isEmpty(mEdtMeetingRoomName.getText().toString())) {
			ToastUtils.showMessage("会议室名称不能为空");
		} else if (StringUtils.isEmpty(mEdtMeetingRoomAddress.getText().toString())) {
			ToastUtils.showMessage("会议室办公区不能为空");
		}else if (StringUtils.isEmpty(mEdtNum.getText().toString())) {
			ToastUtils.showMessage("容纳人数不能为空");
		} else if (!StringUtils.isNumber(mEdtContactPhone.getText().toString())) {
			ToastUtils.showMessage("请填写正确的手机号");
		} else if (!StringUtils.isNumber(mEdtContactTel.getText().toString())) {
			ToastUtils.showMessage("请填写正确的座机号");
		}else if(StringUtils.isNotEmpty(mEdtContactPhone.getText().toString()) && mEdtContactPhone.getText().toString().length()!=11){
			Na517ConfirmDialog confirmDialog = new Na517ConfirmDialog(mContext,"您输入的手机号"+mEdtContactPhone.getText().toString()+"为非标准的11位号码，请确认号码是否正确", "重新输入","继续保存");
			confirmDialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
				
				@Override
				public void onRightClick() {
					// Inside the anonymous listener, `this` would be the listener, so the activity
					// is named explicitly as the presenter's callback.
					new SaveMeetingRoomInfoPresent(mContext, MeetingRoomSettingActivity.this).saveMeetingRoomInfo(mIsAdd);
				}
				
				@Override
				public void onLeftClick() {

				}
			});
			confirmDialog.show();
		}else {
			new SaveMeetingRoomInfoPresent(mContext, this).saveMeetingRoomInfo(mIsAdd);
		}
	}

	@Override
	public void onClick(View v) {
		CrashTrail.getInstance().onClickEventEnter(v, MeetingRoomSettingActivity.this);
		// The screen's own extras, including company number and name, are forwarded to the label
		// screen together with the current selection.
		Bundle b = getIntent().getExtras();
		switch (v.getId()) {
		case R.id.tv_delete:
			// The removal presenter gets its request from getRemoveReceptionRequestParam below.
			new RemoveReceptionPresent(mContext, this, "5").removeReception();
			break;
		case R.id.ll_label:
			b.putSerializable("selectedLabel", mSelectLists);
			IntentUtils.startActivityForResult(mContext, ReceptionLabelManagementActvity.class, b,
					LABEL_MANAGE_REQUEST_CODE);
			break;
		default:
			break;
		}
	}

	@Override
	public OperateManageInfoRequest getRemoveReceptionRequestParam() {
		OperateManageInfoRequest manageInfo = new OperateManageInfoRequest();
		// Delete is only visible in edit mode, so mMeetingInfo here is the record from the intent
		// and carries its keyID.
		manageInfo.keyID = mMeetingInfo.keyID;
		manageInfo.companyName = mCompanyName;
		manageInfo.companyNo = mCompanyNo;
		return manageInfo;
	}

	@Override
	public void notifyRemoveReceptionResult() {
		ToastUtils.showMessage("删除成功！");
		IntentUtils.setResult(this, null);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			// Only the result code is checked. The returned list under "selectedLabel" replaces
			// the whole selection, and the label strip is redrawn.
			mSelectLists = (ArrayList<LabelValueVo>) data.getSerializableExtra("selectedLabel");
			setLabels();
		}
	};
	
	/**
	 * Redraws the label strip from mSelectLists, giving each label a display name and a color.
	 */
	private void setLabels() {
		ArrayList<String> labels = new ArrayList<String>();
		if (mSelectLists == null || mSelectLists.size() == 0) {
			// INVISIBLE rather than GONE keeps the strip's space in the layout when there are no
			// labels.
			mFlowLayout.setVisibility(View.INVISIBLE);
		} else {
			int[] colors = new int[mSelectLists.size()];
			for (int i = 0; i < mSelectLists.size(); i++) {
				labels.add(mSelectLists.get(i).lableValueName);
				// Colors are chosen by position, so label 0 always gets the color string for index
				// 0, parsed to an int.
				colors[i] = Color.parseColor(OutContacterLabelListResponse.getRandomColor(i));
			}
			mFlowLayout.setVisibility(View.VISIBLE);
			// Colors are set before the data, one per label at the same index.
			mFlowLayout.setColors(colors);
			mFlowLayout.setData(labels);
		}
	}
		
	@Override
	public void finish() {
		super.finish();
		// The monitoring agent is told the screen is finishing only after the superclass finish
		// has run.
		ActivityInfo.finishActivity(this.getClass().getName());
	}
	@Override
	public void onPause() {
		ActivityInfo.pauseActivity(this.getClass().getName());
		super.onPause();
	}
	@Override
	public void onResume() {
		// Start and end trace calls wrap super.onResume so the agent times the resume.
		ActivityInfo.resumeActivity(this.getClass().getName(),this.getClass().getName());
		super.onResume();
		ActivityInfo.endResumeTrace(this.getClass().getName());
	}
	@Override
	public void onStart() {
		// Here the simple class name is used, unlike the full name used in the other callbacks.
		ActivityInfo.onStartTrace(this.getClass().getSimpleName());
		super.onStart();
		ActivityInfo.endStartTrace(this.getClass().getSimpleName());
	}
	@Override
	public void onStop() {
		super.onStop();
		// Stop is reported after the superclass has stopped the activity.
		ActivityInfo.stopActivity();
	}
	
}
