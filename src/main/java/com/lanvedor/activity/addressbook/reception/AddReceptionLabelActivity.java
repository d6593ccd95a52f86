/*
 * Lets the user create, edit or delete one reception label group: a group name plus a list of
 * label values. initViewAndData reads the company, the label config, all existing groups and the
 * chosen group from the launching Intent. refreshLabelList then builds one editable row for each
 * entry in mLabelStringArray, and each row writes its text straight back into that list. Saving
 * runs saveLabel, which validates and then starts the modify or add presenter with this activity;
 * its get…Info methods build the OperateLabelListRequest and its notify… methods set the result.
 * Removed labels that already have a server ID wait in mHasDeleteLabelLists until the modify
 * request sends them.
 */
package com.lanvedor.activity.addressbook.reception;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.na517.car.activity.base.BaseActivity;
import com.lanvedor.business.reception.AddLabelGroupInfoPresent;
import com.lanvedor.business.reception.DeleteLabelGroupInfoPresent;
import com.lanvedor.business.reception.IBuinessAddLabelGroupInfo;
import com.lanvedor.business.reception.IBuinessDeleteLabelGroupInfo;
import com.lanvedor.business.reception.IBuinessModifyLabelGroupInfo;
import com.lanvedor.business.reception.ModifyLabelGroupInfoPresent;
import com.lanvedor.business.reception.request.OperateLabelListRequest;
import com.lanvedor.business.reception.response.LabelValueVo;
import com.lanvedor.business.reception.response.QueryLabelInfoResponse;
import com.lanvedor.business.response.model.CompanyReceptionConfig;
import com.na517.lanvedor.R;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.Na517ConfirmDialog;

import java.util.ArrayList;

@Instrumented
public class AddReceptionLabelActivity extends BaseActivity implements View.OnClickListener,
		IBuinessModifyLabelGroupInfo, IBuinessDeleteLabelGroupInfo, IBuinessAddLabelGroupInfo {

	private CompanyReceptionConfig mConfig;
	/**
	 * Holds the rows on screen in display order. Row listeners edit these objects in place, so the
	 * list always has the latest typed text. In create mode it starts with one blank entry.
	 */
	private ArrayList<LabelValueVo> mLabelStringArray = new ArrayList<LabelValueVo>();
	/**
	 * Removed labels that had a lableValueID, flagged isDelete = 1. saveLabel may take one back
	 * out when a new row reuses its name.
	 */
	private ArrayList<LabelValueVo> mHasDeleteLabelLists = new ArrayList<>();

	private LinearLayout mLabelListLinerLayout;
	private EditText mEdtLabelGroupName;

	private QueryLabelInfoResponse mResponseInfo;
	/**
	 * Every group of the company, used only by saveLabel to reject a group name that is already
	 * taken.
	 */
	private ArrayList<QueryLabelInfoResponse> mResponseInfoList;

	/**
	 * True only when the chosen group has a keyID. It picks modify over add in saveLabel and
	 * relaxes the in-group duplicate check.
	 */
	private boolean mIsModifyLabel = false;

	private String mCompanyNo;
	private String mCompanyName;

	@Override
	protected void onCreate(Bundle bundle) {
		com.bonree.agent.android.harvest.ActivityInfo.startTraceActivity(getClass().getName());
		super.onCreate(bundle);

		setContentView(R.layout.activity_add_outercontacter_label_group);
		initViewAndData();
		refreshLabelList();
		com.bonree.agent.android.harvest.ActivityInfo.endTraceActivity(getClass().getName());
	}

	private void initViewAndData() {
		setTitle("标签组");
		setRightTitle("保存");
		mCompanyNo = getIntent().getStringExtra("companyNo");
		mCompanyName = getIntent().getStringExtra("companyName");
		mConfig = (CompanyReceptionConfig) getIntent().getSerializableExtra("recepLabel");
		mResponseInfoList = (ArrayList<QueryLabelInfoResponse>) getIntent().getSerializableExtra("allLabelGroupInfo");
		mResponseInfo = (QueryLabelInfoResponse) getIntent().getSerializableExtra("chooseLabel");
		mLabelListLinerLayout = (LinearLayout) findViewById(R.id.ll_set_label_list);
		mEdtLabelGroupName = (EditText) findViewById(R.id.et_label_group_name);

		//默认不获取焦点
		mEdtLabelGroupName.clearFocus();
		findViewById(R.id.tv_delete_label).setOnClickListener(this);
		findViewById(R.id.tv_add_label).setOnClickListener(this);

		// A group with a keyID already exists on the server, so this is edit mode and the
		// delete-group button is shown.
		if (mResponseInfo != null && !StringUtils.isEmpty(mResponseInfo.keyID)) {
			mIsModifyLabel = true;
			mEdtLabelGroupName.setText(mResponseInfo.recepLabelName);
			findViewById(R.id.tv_delete_label).setVisibility(View.VISIBLE);
			// addAll copies only the references, so typing in a row changes the LabelValueVo
			// objects that belong to mResponseInfo.
			mLabelStringArray.addAll(mResponseInfo.labelValueList);
		} else {
			// Create mode gets an empty response object, so later reads of mResponseInfo have
			// something to use, and one blank row the user can type into.
			mResponseInfo = new QueryLabelInfoResponse();
			LabelValueVo vo = new LabelValueVo();
			vo.lableValueName = "";
			mLabelStringArray.add(vo);
		}

	}

	/**
	 * Rebuilds every row from scratch. Each listener captures its row's index, and those indexes
	 * stay correct only because every removal triggers a full rebuild.
	 */
	private void refreshLabelList() {
		mLabelListLinerLayout.removeAllViews();
		for (int i = 0; i < mLabelStringArray.size(); i++) {
			final int index = i;
			View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_outer_contacter_label_list, null);
			EditText editText = (EditText) itemView.findViewById(R.id.edt_delete_label);
			editText.setText(mLabelStringArray.get(i).lableValueName);
			editText.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					LabelValueVo vo = mLabelStringArray.get(index);
					if (s != null) {
						vo.lableValueName = s.toString();
						mLabelStringArray.set(index, vo);
					}
				}
			});
			itemView.findViewById(R.id.delete_label).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CrashTrail.getInstance().onClickEventEnter(v, AddReceptionLabelActivity.class);
					// Only labels the server knows, that is those with an ID, need a delete
					// record. New unsaved rows are simply dropped.
					if (StringUtils.isNotEmpty(mLabelStringArray.get(index).lableValueID)) {
						mLabelStringArray.get(index).isDelete = 1;
						mHasDeleteLabelLists.add(mLabelStringArray.get(index));
					}
					mLabelStringArray.remove(index);
					mLabelListLinerLayout.removeViewAt(index);
					// The full rebuild renumbers the remaining rows, so their captured indexes
					// match the list again after the removal.
					refreshLabelList();
				}
			});
			mLabelListLinerLayout.addView(itemView);
		}
	}

	// RightBtn点击保存标签组信息
	@Override
	public void rightBtnClick() {
		super.rightBtnClick();
		// The right title button, labelled save in initViewAndData, is the only path into
		// saveLabel.
		saveLabel();
	}

	@Override
	public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, this);
        switch (v.getId()) {
			case R.id.tv_add_label:
				LabelValueVo lableInfoVo = new LabelValueVo();
				// Appends an empty entry. The rebuild then shows it as a new blank row at the
				// bottom.
				mLabelStringArray.add(lableInfoVo);
				refreshLabelList();
				break;
			case R.id.tv_delete_label:
				Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, "确定要删除标签组", "取消", "确定");
				dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {

					@Override
					public void onLeftClick() {
					}

					@Override
					public void onRightClick() {
						// 删除标签组
						new DeleteLabelGroupInfoPresent(mContext, AddReceptionLabelActivity.this).deleteLabelGroupInfo();
					}
				});
				dialog.show();
				break;
		}

	}

	/**
	 * Runs the checks in order and stops at the first one that fails, showing a toast: group name
	 * present and at most 6 characters, not used by another group, at least one label, and each
	 * label non-empty, free of "/", at most 6 characters and unique within the group. Only after
	 * all of these does it reuse IDs and submit.
	 */
	private void saveLabel() {
		String labelGroupName = mEdtLabelGroupName.getText().toString();
		if (labelGroupName.isEmpty()) {
			ToastUtils.showMessage("请填写标签组名称");
		} else if (labelGroupName.length() > 6) {
			ToastUtils.showMessage("标签组名称不能超过6个字");
		} else {
			// 检索标签组名称是否重复
			if (mResponseInfoList != null) {
				for (QueryLabelInfoResponse labelInfoResponse : mResponseInfoList) {
					// Skipping the entry whose keyID matches the group being edited means that
					// saving a group under its own unchanged name is not reported as a duplicate.
					if (!mResponseInfo.keyID.equals(labelInfoResponse.keyID) && labelGroupName.equals(labelInfoResponse.recepLabelName)) {
						ToastUtils.showMessage("标签组名称重复");
						return;
					}
				}
			}
			//校验标签名是否合理
			if (mLabelStringArray == null || mLabelStringArray.size() == 0) {
				ToastUtils.showMessage("至少输入一个标签名");
				return;
			} else {
				for (LabelValueVo vo : mLabelStringArray) {
					if (StringUtils.isEmpty(vo.lableValueName)) {
						ToastUtils.showMessage("请输入标签名");
						return;
					} else if (vo.lableValueName.contains("/")) {
						ToastUtils.showMessage("标签组内标签名不能包含“/”");
						return;
					} else if (vo.lableValueName.length() > 6) {
						ToastUtils.showMessage("标签名称不能超过6个字");
						return;
					}
				}
			}
			//比较标签名称是否重复
			for (int i = 0; i < mLabelStringArray.size(); i++) {
				// With a single label there is no pair to compare.
				if (mLabelStringArray == null || mLabelStringArray.size() == 1) {
					break;
				}
				LabelValueVo lableInfoVo = mLabelStringArray.get(i);
				for (int j = i + 1; j < mLabelStringArray.size(); j++) {
					LabelValueVo LabelValueVo = mLabelStringArray.get(j);
					if (lableInfoVo.lableValueName.equals(LabelValueVo.lableValueName)) {
						// In edit mode, equal names pass only when both entries carry the same
						// non-null lableValueID. For example, IDs 7 and 7 pass, while null and 7
						// fail. In add mode any equal pair fails.
						if (mIsModifyLabel && (lableInfoVo.lableValueID == null || !lableInfoVo.lableValueID.equals(LabelValueVo.lableValueID))) {
							ToastUtils.showMessage("标签组内标签名称重复");
							return;
						} else if (!mIsModifyLabel) {
							ToastUtils.showMessage("标签组内标签名称重复");
							return;
						}
					}
				}
			}

			//编辑标签组时，判断新增的标签是否在删除集合中，若在则沿用其ID
			for (int i = 0; i < mLabelStringArray.size(); i++) {
				LabelValueVo labelValueVo = mLabelStringArray.get(i);
				for (LabelValueVo temp : mHasDeleteLabelLists) {
					// Example: the user removes "VIP" with ID 12 and then adds a new row "VIP".
					// The new row takes ID 12 and its keyID, and leaves the delete list, so the
					// server is not sent both a delete and an insert for it. The break ends the
					// for-each right after the removal, so iteration does not continue over the
					// changed list.
					if (StringUtils.isEmpty(labelValueVo.lableValueID)) {
						if (labelValueVo.lableValueName.equals(temp.lableValueName)) {
							labelValueVo.lableValueID = temp.lableValueID;
							labelValueVo.keyID = temp.keyID;
							mHasDeleteLabelLists.remove(temp);
							break;
						}
					}
				}
			}

			// 提交标签组请求
			if (mIsModifyLabel) {
				new ModifyLabelGroupInfoPresent(mContext, this).modifyLabelGroup();
			} else {
				new AddLabelGroupInfoPresent(mContext, this).addLabelGroupInfo();
			}
		}
	}

	@Override
	public OperateLabelListRequest getAddLabelGroupInfo() {
		OperateLabelListRequest requestParam = new OperateLabelListRequest();
		requestParam.companyNo = mCompanyNo;
		requestParam.companyName = mCompanyName;
		requestParam.recepLabelName = mEdtLabelGroupName.getText().toString();
		requestParam.recepLabelGroupName = mConfig.Value;
		requestParam.recepLabelGroupID = Integer.parseInt(mConfig.Key);
		requestParam.modifyUser = Na517Application.getInstance().getAccountInfo().getmInfoTo().getUserName();
		requestParam.labelValueList = mLabelStringArray;
		return requestParam;
	}

	@Override
	public void notifyAddLabelGroupInfo() {
		// Reports back through IntentUtils.setResult with no data. The delete and modify callbacks
		// below do the same.
		IntentUtils.setResult(mContext, null);
	}

	@Override
	public OperateLabelListRequest getDeleteLabelGroupInfo() {
		OperateLabelListRequest requestParam = new OperateLabelListRequest();
		requestParam.keyID = mResponseInfo.keyID;
		requestParam.companyNo = mCompanyNo;
		requestParam.companyName = mCompanyName;
		requestParam.recepLabelGroupID = Integer.parseInt(mConfig.Key);
		requestParam.recepLabelID = mResponseInfo.recepLabelID;
		return requestParam;
	}

	@Override
	public void notifyDeleteGroupInfo() {
		IntentUtils.setResult(mContext, null);
	}

	@Override
	public OperateLabelListRequest getModifyLabelGroupInfo() {
		// Like the add request, but it also carries the group's keyID and recepLabelID so the
		// server updates the existing group.
		OperateLabelListRequest requestParam = new OperateLabelListRequest();
		requestParam.keyID = mResponseInfo.keyID;
		requestParam.companyNo = mCompanyNo;
		requestParam.companyName = mCompanyName;
		requestParam.recepLabelName = mEdtLabelGroupName.getText().toString();
		requestParam.recepLabelGroupID = Integer.parseInt(mConfig.Key);
		requestParam.recepLabelGroupName = mConfig.Value;
		requestParam.modifyUser = Na517Application.getInstance().getAccountInfo().getmInfoTo().getUserName();
		requestParam.recepLabelID = mResponseInfo.recepLabelID;
		// Labels the user removed that already had a server ID are sent in the same list, flagged
		// isDelete = 1, so the server can delete them. They go into a copy, so mLabelStringArray
		// keeps only the visible labels.
		ArrayList<LabelValueVo> labelValueList = new ArrayList<LabelValueVo>(mLabelStringArray);
		labelValueList.addAll(mHasDeleteLabelLists);
		requestParam.labelValueList = labelValueList;
		return requestParam;
	}

	@Override
	public void notifyModifyGroupInfo() {
		IntentUtils.setResult(mContext, null);
	}

	@Override
	public void finish() {
		super.finish();
		// The tracing hooks in this and the lifecycle methods below report each stage to the
		// Bonree agent. Some wrap the super call on both sides, so the traced span includes it.
		com.bonree.agent.android.harvest.ActivityInfo.finishActivity(getClass().getName());
	}

	@Override
	public void onPause() {
		com.bonree.agent.android.harvest.ActivityInfo.pauseActivity(getClass().getName());
		super.onPause();
	}

	@Override
	public void onResume() {
		com.bonree.agent.android.harvest.ActivityInfo.resumeActivity(getClass().getName(), getClass().getName());
		super.onResume();
		com.bonree.agent.android.harvest.ActivityInfo.endResumeTrace(getClass().getName());
	}

	@Override
	public void onStart() {
		com.bonree.agent.android.harvest.ActivityInfo.onStartTrace(getClass().getSimpleName());
		super.onStart();
		com.bonree.agent.android.harvest.ActivityInfo.endStartTrace(getClass().getSimpleName());
	}

	@Override
	public void onStop() {
		super.onStop();
		com.bonree.agent.android.harvest.ActivityInfo.stopActivity();
	}
}
