/*
 * Adds a new reception vehicle or edits an existing one for one company. It reads the intent
 * extras "data", "add", "companyNo" and "companyName", and in edit mode fills the form from the
 * passed QueryVehicleInfo. Saving checks the inputs, then hands this activity to
 * SaveVehicleInfoPresent as its IBuinessSaveVehicleInfo. Deleting hands it to
 * RemoveReceptionPresent as its IBuinessRemoveReception with type "4". Labels are picked in
 * ReceptionLabelManagementActvity and come back through onActivityResult. mCarInfo and
 * mSelectLists hold the state shared by the form, the request getters and the label display.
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
import com.na517.car.activity.base.BaseActivity;
import com.lanvedor.business.reception.IBuinessRemoveReception;
import com.lanvedor.business.reception.IBuinessSaveVehicleInfo;
import com.lanvedor.business.reception.RemoveReceptionPresent;
import com.lanvedor.business.reception.SaveVehicleInfoPresent;
import com.lanvedor.business.reception.request.OperateManageInfoRequest;
import com.lanvedor.business.reception.response.LabelValueVo;
import com.lanvedor.business.reception.response.QueryVehicleInfo;
import com.lanvedor.business.response.model.OutContacterLabelListResponse;
import com.lanvedor.widget.FlowLinearLayout;
import com.na517.car.R;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.SpannableStringUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.Na517ConfirmDialog;

import java.util.ArrayList;

/**
 * 接待成员——车辆设置
 */
@Instrumented
public class CarSettingActivity extends BaseActivity implements IBuinessRemoveReception, View.OnClickListener, IBuinessSaveVehicleInfo {

	private EditText mEdtCarType;
	private EditText mEdtCarLicense;
	private EditText mEdtContacter;
	private EditText mEdtContactPhone;
	private EditText mEdtContactTel;
	private TextView mTvDelete;
	private FlowLinearLayout mFlowLayout;
	private View mViewLabel;
	/**
	 * True when creating a vehicle. It defaults to true if the "add" extra is absent, and it hides
	 * the delete button.
	 */
	private boolean mIsAdd;
	/**
	 * Labels currently chosen. In edit mode this is replaced by the record's own list, and after
	 * label management by the returned list, so it may be null.
	 */
	private ArrayList<LabelValueVo> mSelectLists = new ArrayList<>();
	private String mCompanyNo;
	private String mCompanyName;
	/**
	 * In edit mode this is the record from the "data" extra, which saving overwrites in place. In
	 * add mode a new object replaces it at save time.
	 */
	private QueryVehicleInfo mCarInfo;
	/**
	 * Request code used when launching the label management screen.
	 */
	private static int LABEL_MANAGE_REQUEST_CODE = 1002;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(this.getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_setting);
		setTitle("用车设置");
		setRightTitle("保存");

		initView();
		ActivityInfo.endTraceActivity(this.getClass().getName());
	}

	private void initView() {
		mCarInfo = (QueryVehicleInfo) getIntent().getSerializableExtra("data");
		mIsAdd = getIntent().getBooleanExtra("add", true);
		mCompanyNo = this.getIntent().getStringExtra("companyNo");
		mCompanyName = this.getIntent().getStringExtra("companyName");
		mEdtCarType = (EditText) this.findViewById(R.id.edt_car_type);
		mEdtCarLicense = (EditText) this.findViewById(R.id.edt_car_license);
		TextView showAddressTx = (TextView) this.findViewById(R.id.tv_car_name_txt);
		// Appends a red asterisk to mark the field as required, matching the non-empty checks in
		// rightBtnClick; the licence label below gets the same mark.
		showAddressTx.append(SpannableStringUtils.setTextColor("*", getResources().getColor(
				com.na517.R.color.red)));
		TextView showLisenceTx = (TextView)findViewById(R.id.tv_car_license_txt);
		showLisenceTx.append(SpannableStringUtils.setTextColor("*",getResources().getColor(com.na517.R.color.red)));
		mEdtContacter = (EditText) this.findViewById(R.id.edt_costomer_manager);
		mEdtContactPhone = (EditText) this.findViewById(R.id.edt_contact_phone);
		mEdtContactTel = (EditText) this.findViewById(R.id.edt_telephone_number);
		mTvDelete = (TextView) findViewById(R.id.tv_delete);
		mFlowLayout = (FlowLinearLayout) findViewById(R.id.fl_label);
		mViewLabel = findViewById(R.id.ll_label);
		// Delete is shown only when editing, which is what lets getRemoveReceptionRequestParam
		// read mCarInfo.keyID.
		mTvDelete.setVisibility(mIsAdd ? View.GONE : View.VISIBLE);
		mTvDelete.setOnClickListener(this);
		mViewLabel.setOnClickListener(this);
		// The form is pre-filled only in edit mode with a record present.
		if (!mIsAdd && mCarInfo != null) {
			mEdtCarType.setText(mCarInfo.carName);
			mEdtCarLicense.setText(mCarInfo.carLicensePlate);
			mEdtContacter.setText(mCarInfo.customerManager);
			mEdtContactPhone.setText(mCarInfo.linkPhone);
			mEdtContactTel.setText(mCarInfo.linkTel);
			// Shares the record's own list reference rather than copying it, then renders the
			// chips.
			mSelectLists = mCarInfo.labelValus;
			setLabels();
		}
	}

	@Override
	public OperateManageInfoRequest getRemoveReceptionRequestParam() {
		OperateManageInfoRequest request = new OperateManageInfoRequest();
		// The record's keyID identifies which vehicle the server should remove.
		request.keyID = mCarInfo.keyID;
		request.companyName = mCompanyName;
		request.companyNo = mCompanyNo;
		return request;
	}

	@Override
	public void notifyRemoveReceptionResult() {
		IntentUtils.setResult(this, null);
	}

	@Override
	public void rightBtnClick() {
		// Checks run in order: type, licence, phone digits, landline digits, then phone length.
		// The first failure shows a toast and stops the save.
		if (StringUtils.isEmpty(mEdtCarType.getText().toString())) {
			ToastUtils.showMessage("车辆类型不能为空");
			return;
		}
		if (StringUtils.isEmpty(mEdtCarLicense.getText().toString())) {
			ToastUtils.showMessage("车辆牌照不能为空");
			return;
		}
		if (!StringUtils.isNumber(mEdtContactPhone.getText().toString())) {
			ToastUtils.showMessage("请填写正确的手机号");
			return;
		}
		if (!StringUtils.isNumber(mEdtContactTel.getText().toString())) {
			ToastUtils.showMessage("请填写正确的座机号");
			return;
		}
		// A non-empty phone of any length other than 11, for example 10 digits, asks for
		// confirmation. "重新输入" does nothing so the user can edit, and "继续保存" saves anyway.
		if (StringUtils.isNotEmpty(mEdtContactPhone.getText().toString())
				&& mEdtContactPhone.getText().toString().length() != 11) {
			Na517ConfirmDialog confirmDialog = new Na517ConfirmDialog(
					mContext,
					"您输入的手机号"
							+ mEdtContactPhone.getText().toString()
							+ "为非标准的11位号码，请确认号码是否正确",
					"重新输入", "继续保存");
			confirmDialog
					.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
						@Override
						public void onLeftClick() {
						}

						@Override
						public void onRightClick() {
							new SaveVehicleInfoPresent(mContext,
									CarSettingActivity.this)
									.saveVehicleInfo(mIsAdd);
						}
					});
			confirmDialog.show();
		} else {
			new SaveVehicleInfoPresent(mContext, this).saveVehicleInfo(mIsAdd);
		}
	}

	@Override
	public void onClick(View v) {
		CrashTrail.getInstance().onClickEventEnter(v, this);
		// Starts from the caller's extras, so the label screen also receives the company fields,
		// and adds the current selection.
		Bundle bundle = this.getIntent().getExtras();
		switch (v.getId()) {
		case R.id.tv_delete:
			// Type "4" is the same key EnterPriseInfoActivity gives its vehicle entry.
			new RemoveReceptionPresent(mContext, this, "4").removeReception();
			break;
		case R.id.ll_label:
			bundle.putSerializable("selectedLabel", mSelectLists);
			IntentUtils.startActivityForResult(mContext,
					ReceptionLabelManagementActvity.class, bundle,
					LABEL_MANAGE_REQUEST_CODE);
			break;
		}
	}

	@Override
	public QueryVehicleInfo getSaveVehicleInfoRequestParam() {
		// Add mode builds a fresh object. Edit mode overwrites the passed record, so fields not
		// set here, such as keyID, are kept.
		if (mIsAdd)
			mCarInfo = new QueryVehicleInfo();
		mCarInfo.carName = mEdtCarType.getText().toString();
		mCarInfo.carLicensePlate = mEdtCarLicense.getText().toString();
		mCarInfo.customerManager = mEdtContacter.getText().toString();
		mCarInfo.companyNo = mCompanyNo;
		mCarInfo.companyName = mCompanyName;
		mCarInfo.linkPhone = mEdtContactPhone.getText().toString();
		mCarInfo.linkTel = mEdtContactTel.getText().toString();
		mCarInfo.labelValus = mSelectLists;
		return mCarInfo;
	}

	@Override
	public void notifySaveVehicleInfoResult() {
		ToastUtils.showMessage(mIsAdd ? "添加车辆成功" : "修改车辆成功");
		IntentUtils.setResult(this, null);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any OK result, whatever its requestCode, replaces the selection with the list returned
		// under "selectedLabel".
		if (resultCode == RESULT_OK) {
			mSelectLists = (ArrayList<LabelValueVo>) data
					.getSerializableExtra("selectedLabel");
			setLabels();
		}
	}

	/**
	 * Builds parallel lists of label names and colours for the flow layout. An empty or null
	 * selection makes the layout INVISIBLE, so it keeps its space instead of collapsing.
	 */
	private void setLabels() {
		ArrayList<String> labels = new ArrayList<>();
		if (mSelectLists == null || mSelectLists.size() == 0) {
			mFlowLayout.setVisibility(View.INVISIBLE);
			return;
		} else {
			int[] colors = new int[mSelectLists.size()];
			for (int i = 0; i < mSelectLists.size(); i++) {
				labels.add(mSelectLists.get(i).lableValueName);
				// The colour is chosen by position, not by label: the first chip always gets
				// getRandomColor(0), whatever its name.
				colors[i] = Color.parseColor(OutContacterLabelListResponse
						.getRandomColor(i));
			}
			mFlowLayout.setVisibility(View.VISIBLE);
			mFlowLayout.setColors(colors);
			mFlowLayout.setData(labels);
		}
	}
	
	/**
	 * These lifecycle overrides bracket each super call with the ActivityInfo tracing hooks.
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
