/*
 * Lets the user edit or delete one outer contact passed in through the launching intent. onCreate
 * binds the views and fills them from the intent's contact and id-card map, and it copies the
 * cards into the application-wide certificate list. Each onResume then rebuilds the card part of
 * the pending modify request from that shared list, and locks gender and birthday when an ID card
 * drives them. Save checks the form and hands this activity to a modify presenter as its callback;
 * delete does the same through a remove presenter after a confirmation dialog. The shared
 * certificate list is cleared again in onDestroy.
 */
package com.lanvedor.activity.addressbook;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanvedor.Na517Application;
import com.na517.car.activity.base.BaseActivity;
import com.lanvedor.activity.flight.ChoiceCompanyActivity;
import com.lanvedor.business.addressBook.IBuinessModifyOuterContactsInfo;
import com.lanvedor.business.addressBook.IBuinessRemoveOutContactsInfo;
import com.lanvedor.business.addressBook.ModifyOuterContactsInfoPresent;
import com.lanvedor.business.addressBook.RemoveOutContactsInfoPresent;
import com.lanvedor.business.addressBook.requst.InOutContactsInfoVo;
import com.lanvedor.business.request.model.InLableInfoVo;
import com.lanvedor.business.response.model.OutCompanyInfo;
import com.lanvedor.business.response.model.OutContacterLabelListResponse;
import com.lanvedor.model.OuterContactPosition;
import com.lanvedor.widget.FlowLinearLayout;
import com.na517.selectpassenger.widget.picker.PopBirthHelper;
import com.na517.lanvedor.R;
import com.na517.selectpassenger.model.request.AddStaffInfoRequestParameter.IdentityCard;
import com.na517.selectpassenger.model.request.InAddOutContactsInfoVo;
import com.na517.selectpassenger.model.request.OutContactsIdCardInfoVo;
import com.na517.selectpassenger.model.request.OutContactsInfoVo;
import com.na517.selectpassenger.model.response.OutContactsIdcardInfo;
import com.na517.selectpassenger.model.response.OutContactsInfo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.TimeUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.Na517ConfirmDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 编辑外部联系人
 */
@Instrumented
public class EditOuterContactActivity extends BaseActivity implements
		View.OnClickListener, IBuinessRemoveOutContactsInfo,
		IBuinessModifyOuterContactsInfo {
	/**
	 * Request codes that route picker results in onActivityResult; 1001 is also sent back as the
	 * result code after a successful delete.
	 */
	private static final int CHOOSE_COMPANY_REQUEST_CODE = 1001;
	private static final int CHOOSE_POSITION_REQUEST_CODE = 1002;
	private static final int CHOOSE_LABEL_REQUEST_CODE = 1003;

	/**
	 * Contact being edited, read from the "data" extra; picker results and the birthday picker
	 * write into it, and the modify request takes its position number, birthday and department
	 * fields from it.
	 */
	private OutContactsInfo mOutContactsInfo; // 外部联系人信息

	private EditText mEdtChenghu;
	private EditText mEdtEnglishName;
	private FlowLinearLayout mFlowLayoutLabels;
	private EditText mEdtPhoneNumber;
	private EditText mEdtMail;
	private TextView mTvId;
	private TextView mTvBidrthDay;
	private RadioGroup mSexRadioGroup;
	private TextView mEdtRemark;
	private OutCompanyInfo mCompanyInfo;
	private OuterContactPosition mSelectedContactPosition;

	private EditText mEdtOuterName;
	private TextView mTvCompanyName;
	private TextView mTvPositionName;
	/**
	 * Cards from the "idCards" extra, read only in initData to seed the shared certificate list.
	 */
	private Map<String, OutContactsIdcardInfo> mOutcontactsidcardinfomap;
	/**
	 * Taken from the intent extras, falling back to the contact's own values; sent as
	 * companyno/companyname in the modify request and copied into the success result.
	 */
	private String mCompanyNo;
	private String mCompanyName;

	/**
	 * Parallel lists, same index for the same label; seeded from the contact, replaced by the
	 * label picker result, and sent as lableids/lablenames.
	 */
	private ArrayList<String> mLabelIds;
	private ArrayList<String> mLabelNames;

	/**
	 * Latest label picker result, handed back to the label picker on the next open.
	 */
	private ArrayList<OutContacterLabelListResponse> mLabelListRespose = new ArrayList<OutContacterLabelListResponse>();

	/**
	 * One request object reused across the screen: onResume fills its card list,
	 * modifyOutContactsInfoRequestParam fills the rest, and the success callback reads it back to
	 * build the result.
	 */
	private InAddOutContactsInfoVo mModifyContactsInfoRequestParam = new InAddOutContactsInfoVo();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Trace hooks bracket creation; initView must run before initData because initData writes
		// into the views that initView finds.
		ActivityInfo.startTraceActivity(this.getClass()
.getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_outer_contact);

		initView();
		initData();
		ActivityInfo.endTraceActivity(this.getClass()
.getName());
	}

	private void initView() {
		// Right title button is save (handled in rightBtnClick), left is cancel.
		setTitle("编辑外部联系人信息");
		setRightTitle("保存");
		mTitleBar.setLeftText("取消");

		mEdtOuterName = (EditText) findViewById(com.na517.car.R.id.edt_name); // 外部联系人名字
		mEdtChenghu = (EditText) findViewById(R.id.edt_chenghu); // 称呼
		mEdtEnglishName = (EditText) findViewById(com.na517.R.id.edt_english_name); // 英文名
		mTvPositionName = (TextView) findViewById(com.na517.flight.R.id.tv_position); // 外部联系人职位
		mTvCompanyName = (TextView) findViewById(com.na517.car.R.id.tv_company_name); // 外部联系人公司名称
		mFlowLayoutLabels = (FlowLinearLayout) findViewById(R.id.flow_layout_tips); // 标签
		mEdtPhoneNumber = (EditText) findViewById(com.na517.car.R.id.edt_phone_num); // 手机号
		mEdtMail = (EditText) findViewById(com.na517.flight.R.id.edt_email); // 邮箱
		mTvId = (TextView) findViewById(com.na517.flight.R.id.tv_id); // 证件类型
		mTvBidrthDay = (TextView) findViewById(com.na517.car.R.id.tv_birthday); // 生日
		mSexRadioGroup = (RadioGroup) findViewById(com.na517.car.R.id.rg_gender); // 性别
		mEdtRemark = (EditText) findViewById(R.id.edt_remark); // 备注

		// Position, company, labels, id type, birthday and delete all route to onClick.
		mTvPositionName.setOnClickListener(this);
		mTvCompanyName.setOnClickListener(this);
		mFlowLayoutLabels.setOnClickListener(this);
		mTvId.setOnClickListener(this);
		mTvBidrthDay.setOnClickListener(this);
		findViewById(com.na517.car.R.id.btn_delete).setOnClickListener(this);
	}

	private void initData() {
		// The "data" extra is required: from the name field on, the contact is dereferenced
		// without a null check.
		mOutContactsInfo = (OutContactsInfo) getIntent().getSerializableExtra(
				"data");
		mOutcontactsidcardinfomap = (Map<String, OutContactsIdcardInfo>) getIntent()
				.getSerializableExtra("idCards");
		mCompanyNo = getIntent().getStringExtra("companyNo");
		mCompanyName = getIntent().getStringExtra("companyName");
		// Company number and name fall back to the contact only when the extra is missing or
		// empty.
		if (StringUtils.isEmpty(mCompanyNo) && null != mOutContactsInfo) {
			mCompanyNo = mOutContactsInfo.companyno;
		}
		if (StringUtils.isEmpty(mCompanyName) && null != mOutContactsInfo) {
			mCompanyName = mOutContactsInfo.companyname;
		}

		// All spaces are stripped from the shown name, e.g. "Li Ming" shows as "LiMing"; save
		// strips them the same way.
		mEdtOuterName.setText(mOutContactsInfo.contactname.replaceAll(" ", "")); // 外部联系人名字
		mEdtChenghu.setText(mOutContactsInfo.contactappell); // 称呼
		mEdtEnglishName.setText(mOutContactsInfo.englishname); // 英文名
		mTvCompanyName.setText(mOutContactsInfo.outcompanyname); // 外部联系人公司名称
		mTvPositionName.setText(mOutContactsInfo.outpositionname); // 外部联系人职位

		// 标签
		mLabelIds = new ArrayList<String>();
		mLabelNames = new ArrayList<String>();
		// With no label names nothing is shown; otherwise ids and names are copied and label i
		// gets the color getRandomColor(i), so colors depend only on position.
		if (mOutContactsInfo.lablenames == null
				|| mOutContactsInfo.lablenames.size() == 0) {
		} else {
			mLabelIds.addAll(mOutContactsInfo.lableids);
			mLabelNames.addAll(mOutContactsInfo.lablenames);
			int colors[] = new int[mOutContactsInfo.lablenames.size()];
			for (int i = 0; i < mOutContactsInfo.lablenames.size(); i++) {
				colors[i] = Color.parseColor(OutContacterLabelListResponse
						.getRandomColor(i));
				mFlowLayoutLabels.setColors(colors);
			}
			mFlowLayoutLabels.setData(mOutContactsInfo.lablenames);
		}
		mEdtPhoneNumber.setText(mOutContactsInfo.phone); // 手机号码
		mEdtMail.setText(mOutContactsInfo.email); // 邮箱
		// Stored birthday is shown as yyyy-MM-dd.
		mTvBidrthDay
				.setText(TimeUtils.getFormatTimeStr(mOutContactsInfo.birthday,
						"yyyy-MM-dd")); // 生日
		// Gender 1 selects man; every other value selects woman.
		mSexRadioGroup
				.check(mOutContactsInfo.gender == 1 ? com.na517.car.R.id.rb_man : com.na517.car.R.id.rb_woman); // 性别
		mEdtRemark.setText(mOutContactsInfo.remarks); // 备注
		// 证件类型
		if (mOutcontactsidcardinfomap != null) {
			// The shared list is cleared first so cards left by an earlier screen do not mix with
			// this contact's; each map value becomes one IdentityCard in map iteration order.
			Na517Application.getInstance().certificateInfoList.clear();
			OutContactsIdcardInfo idCard = null;
			for (Iterator entries = mOutcontactsidcardinfomap.values()
					.iterator(); entries.hasNext();) {
				idCard = (OutContactsIdcardInfo) entries.next();
				IdentityCard identityCard = new IdentityCard();
				identityCard.keyID = idCard.keyid;
				identityCard.identityCardNO = idCard.identitycardno;
				identityCard.identityCardType = idCard.identitycardtype;
				identityCard.identityCardTypeName = idCard.identitycardtypename;
				identityCard.cardNO = idCard.cardNO;
				Na517Application.getInstance().certificateInfoList
						.add(identityCard);
			}
		}
	}

	@Override
	public void rightBtnClick() {
		modifyOutContactsInfo();
	}

	@Override
	protected void onResume() {
		// Runs after onCreate and on every return to this screen, e.g. from the credentials list,
		// so the card display and request always follow the shared list.
		ActivityInfo.resumeActivity(this.getClass()
.getName(), this
				.getClass().getName());
		super.onResume();
		final List<IdentityCard> cartList = Na517Application.getInstance()
				.certificateInfoList;
		// With no cards the id label is cleared and the method returns early, leaving the
		// request's card list as it already was.
		if (cartList == null || cartList.size() == 0) {
			mTvId.setText("");
			if (mTvId.getText().toString().equals("身份证")) {
				mSexRadioGroup
						.check(mOutContactsInfo.gender == 1 ? com.na517.car.R.id.rb_man : com.na517.car.R.id.rb_woman);
				mSexRadioGroup.clearCheck();
				for (int i = 0; i < mSexRadioGroup.getChildCount(); i++) {
					mSexRadioGroup.getChildAt(i).setEnabled(true);
				}
				mTvBidrthDay.setEnabled(true);
			}
			ActivityInfo.endResumeTrace(this.getClass()
.getName());
			return;
		}
		// Merge pass over every pair with the same type name where one entry is flagged deleted
		// and the other is not: the deleted one is revived, takes the other's number and keeps its
		// own keyID, and the other is queued for removal. Example: deleted card A and new card B
		// of one type, B holding number X, end as a single live A with number X.
		ArrayList<IdentityCard> needDeleteList = new ArrayList<IdentityCard>();
		for (IdentityCard bean : cartList) {
			for (IdentityCard bean2 : cartList) {
				if (bean.isDelete != bean2.isDelete
						&& bean.identityCardTypeName
								.equals(bean2.identityCardTypeName)) {
					// 同一类型的证件只保留一条，被删除标记的一条取另一条的证件号
					if (bean.isDelete == 1) {
						bean.isDelete = 0;
						bean.identityCardNO = bean2.identityCardNO;
						needDeleteList.add(bean2);
					} else {
						bean2.isDelete = 0;
						bean2.identityCardNO = bean.identityCardNO;
						needDeleteList.add(bean);
					}
				}
			}
		}
		// Removal happens after both loops so the list is not changed while it is being iterated.
		Na517Application.getInstance().certificateInfoList
				.removeAll(needDeleteList);
		// 填充信息
		mModifyContactsInfoRequestParam.outcontactsidcardinfos = new ArrayList<OutContactsIdCardInfoVo>();
		ArrayList<IdentityCard> showList = new ArrayList<IdentityCard>();
		for (IdentityCard bean : Na517Application.getInstance().certificateInfoList) {
			if (bean.isDelete != 1) {
				showList.add(bean);
			}
			OutContactsIdCardInfoVo cardInfoVo = new OutContactsIdCardInfoVo();
			// Default card maps to isdefaultcard 0, any other card to 1.
			cardInfoVo.isdefaultcard = bean.isDefault ? 0 : 1;
			cardInfoVo.identitycardtype = bean.identityCardType;
			cardInfoVo.identitycardtypename = bean.identityCardTypeName;
			cardInfoVo.identitycardno = bean.identityCardNO;
			cardInfoVo.cardno = bean.cardNO;
			cardInfoVo.keyid = bean.keyID;
			cardInfoVo.isdelete = bean.isDelete;
			mModifyContactsInfoRequestParam.outcontactsidcardinfos
					.add(cardInfoVo);
		}
		// No live card left: the id label is cleared, the gender choice is cleared, and gender and
		// birthday become editable.
		if (showList == null || showList.size() == 0) {
			mTvId.setText("");
			mSexRadioGroup
					.check(mOutContactsInfo.gender == 1 ? com.na517.car.R.id.rb_man : com.na517.car.R.id.rb_woman);
			mSexRadioGroup.clearCheck();
			for (int i = 0; i < mSexRadioGroup.getChildCount(); i++) {
				mSexRadioGroup.getChildAt(i).setEnabled(true);
			}
			mTvBidrthDay.setEnabled(true);
		}
		// The first default card wins: it sets the label, and if it is an ID card (身份证) its number
		// gives the gender (getIdCardSex 0 means man) and birthday, both then locked; the loop
		// then stops. Before that, each non-default card overwrites the label, an ID card locks
		// the fields and any other type restores the stored gender and unlocks them, so for [ID
		// card, passport] with neither default the passport's unlock is the final state.
		for (IdentityCard bean : showList) {
			if (bean.isDefault) {
				mTvId.setText(bean.identityCardTypeName);
				if ("身份证".equals(bean.identityCardTypeName)) {
					if (StringUtils.getIdCardSex(bean.identityCardNO) == 0) {
						mSexRadioGroup.check(com.na517.car.R.id.rb_man);
					} else {
						mSexRadioGroup.check(com.na517.car.R.id.rb_woman);
					}
					mTvBidrthDay.setText(StringUtils
							.getBirthInfo(bean.identityCardNO));
					for (int i = 0; i < mSexRadioGroup.getChildCount(); i++) {
						mSexRadioGroup.getChildAt(i).setEnabled(false);
					}
					mTvBidrthDay.setEnabled(false);
				} else {
					mSexRadioGroup.clearCheck();
					for (int i = 0; i < mSexRadioGroup.getChildCount(); i++) {
						mSexRadioGroup.getChildAt(i).setEnabled(true);
					}
					mTvBidrthDay.setEnabled(true);
				}
				break;
			}

			if (!bean.isDefault && "身份证".equals(bean.identityCardTypeName)) {
				mTvId.setText(bean.identityCardTypeName);
				if (StringUtils.getIdCardSex(bean.identityCardNO) == 0) {
					mSexRadioGroup.check(com.na517.car.R.id.rb_man);
				} else {
					mSexRadioGroup.check(com.na517.car.R.id.rb_woman);
				}
				for (int i = 0; i < mSexRadioGroup.getChildCount(); i++) {
					mSexRadioGroup.getChildAt(i).setEnabled(false);
				}
				mTvBidrthDay.setText(StringUtils.getBirthInfo(bean.identityCardNO));
				mTvBidrthDay.setEnabled(false);
			} else {
				mTvId.setText(bean.identityCardTypeName);
				mSexRadioGroup
						.check(mOutContactsInfo.gender == 1 ? com.na517.car.R.id.rb_man : com.na517.car.R.id.rb_woman);
				for (int i = 0; i < mSexRadioGroup.getChildCount(); i++) {
					mSexRadioGroup.getChildAt(i).setEnabled(true);
				}
				mTvBidrthDay.setEnabled(true);
			}
		}
		ActivityInfo.endResumeTrace(this.getClass()
.getName());
	}

	/**
	 * 修改外部联系人信息
	 */
	private void modifyOutContactsInfo() {
		// Checks run in order and the first failure shows its toast and stops; name and
		// appellation are checked with spaces removed, so "  " counts as empty, and the phone must
		// be exactly 11 characters and pass isMoblie before the presenter is created.
		if (StringUtils.isEmpty(mEdtOuterName.getText().toString()
				.replace(" ", ""))) {
			ToastUtils.showMessage("外部联系人姓名不能为空");
		} else if (StringUtils.isEmpty(mEdtChenghu.getText().toString()
				.replace(" ", ""))) {
			ToastUtils.showMessage("外部联系人称呼不能为空");
		} else if (StringUtils.isEmpty(mEdtPhoneNumber.getText().toString())) {
			ToastUtils.showMessage("外部联系人手机号码不能为空");
		} else if (mEdtPhoneNumber.getText().toString().length() != 11
				|| !StringUtils.isMoblie(mEdtPhoneNumber.getText().toString())) {
			ToastUtils.showMessage("外部联系人手机号码格式不正确");
		} else {
			new ModifyOuterContactsInfoPresent(mContext, this)
					.modifyOuterContactInfo();
		}
	}

	@Override
	public void onClick(View v) {
		// Each picker is started with the contact's own company number and name, not
		// mCompanyNo/mCompanyName.
		CrashTrail.getInstance().onClickEventEnter(v, this);
		Bundle bundle = null;
		switch (v.getId()) {
		case R.id.flow_layout_tips:
			bundle = new Bundle();
			bundle.putString("companyNo", mOutContactsInfo.companyno);
			bundle.putString("companyName", mOutContactsInfo.companyname);
			bundle.putSerializable("labelInfo", mLabelListRespose);
			IntentUtils.startActivityForResult(mContext,
					OuterContacterLabelFliterActivity.class, bundle,
					CHOOSE_LABEL_REQUEST_CODE);
			break;
		case com.na517.car.R.id.tv_birthday:
			showBirthdaySelection();
			break;
		case com.na517.car.R.id.btn_delete:
			removeOutContactsInfo();
			break;
		case com.na517.flight.R.id.tv_position:
			bundle = new Bundle();
			bundle.putSerializable("position", mSelectedContactPosition);
			bundle.putSerializable("companyInfo", mCompanyInfo);
			bundle.putString("companyNo", mOutContactsInfo.companyno);
			bundle.putString("companyName", mOutContactsInfo.companyname);
			IntentUtils.startActivityForResult(mContext,
					OuterContactPositionActivity.class, bundle,
					CHOOSE_POSITION_REQUEST_CODE);
			break;
		case com.na517.car.R.id.tv_company_name:
			bundle = new Bundle();
			bundle.putString("companyNo", mOutContactsInfo.companyno);
			bundle.putString("companyName", mOutContactsInfo.companyname);
			IntentUtils.startActivityForResult(mContext,
					ChoiceCompanyActivity.class, bundle,
					CHOOSE_COMPANY_REQUEST_CODE);
			break;
		case com.na517.flight.R.id.tv_id:
			// Opened without a request code, so this screen sees card changes only through the
			// shared list in onResume.
			IntentUtils
					.startActivity(mContext, CredentialsListActivity.class);
			break;
		default:
			break;
		}
	}

	/**
	 * 删除外部联系人
	 */
	private void removeOutContactsInfo() {
		// Dialog text names the contact; only the right button starts the remove presenter, with
		// this activity as its callback; the left button just dismisses.
		final Na517ConfirmDialog confirmDialogCit = new Na517ConfirmDialog(
				mContext);
		confirmDialogCit.show();
		confirmDialogCit.setContent("是否确定删除外部联系人"
				+ mOutContactsInfo.contactname);
		confirmDialogCit.setLeftButtonText("取消");
		confirmDialogCit.setRightButtonText("确定删除");
		confirmDialogCit
				.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {

					@Override
					public void onRightClick() {
						new RemoveOutContactsInfoPresent(mContext,
								EditOuterContactActivity.this)
								.removeOutContactsInfo();
					}

					@Override
					public void onLeftClick() {
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are ignored unless RESULT_OK with a non-null intent.
		if (resultCode == RESULT_OK && data != null) {
			switch (requestCode) {
			case CHOOSE_COMPANY_REQUEST_CODE:
				// Company number and name are copied onto the contact so the modify request sends
				// the chosen company.
				mCompanyInfo = (OutCompanyInfo) data
						.getSerializableExtra("Company");
				mTvCompanyName.setText(mCompanyInfo.outcompanyname);
				mOutContactsInfo.outcompanyno = mCompanyInfo.outcompanyno;
				mOutContactsInfo.outcompanyname = mCompanyInfo.outcompanyname;
				break;
			case CHOOSE_POSITION_REQUEST_CODE:
				mSelectedContactPosition = (OuterContactPosition) data
						.getSerializableExtra("contactPosition");
				// A null position only clears the text; the contact keeps its earlier position
				// number, which is still sent.
				if (mSelectedContactPosition == null) {
					mTvPositionName.setText("");
				} else {
					mTvPositionName
							.setText(mSelectedContactPosition.outpositionname);
					mOutContactsInfo.outpositionname = mSelectedContactPosition.outpositionname;
					mOutContactsInfo.outpositionno = mSelectedContactPosition.outpositionno;
				}
				break;
			case CHOOSE_LABEL_REQUEST_CODE:
				mLabelListRespose = (ArrayList<OutContacterLabelListResponse>) data
						.getSerializableExtra("lableInfo");
				// A missing or empty label result leaves the current labels unchanged.
				if (mLabelListRespose == null
						|| mLabelListRespose.size() == 0) {
					break;
				}
				// Labels are rebuilt from every entry marked isChoose; a null group ends the scan,
				// so groups after it are skipped.
				mLabelNames = new ArrayList<String>();
				mLabelIds = new ArrayList<String>();
				for (OutContacterLabelListResponse labelInfo : mLabelListRespose) {
					if (labelInfo == null) {
						break;
					}
					for (InLableInfoVo bean : labelInfo.lableInfoVos) {
						if (bean.isChoose) {
							mLabelNames.add(bean.labelName);
							mLabelIds.add(bean.labelId);
						}
					}
				}
				// Colors are reassigned by index, as in initData.
				int colors[] = new int[mLabelIds.size()];
				for (int i = 0; i < mLabelIds.size(); i++) {
					colors[i] = Color
							.parseColor(OutContacterLabelListResponse
									.getRandomColor(i));
					mFlowLayoutLabels.setColors(colors);
				}
				mFlowLayoutLabels.setData(mLabelNames);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 删除外部联系人接口，传递参数封装
	 */
	@Override
	public InOutContactsInfoVo removeOutContactsInfoRequestParam() {
		// Delete request carries the contact's key and company number plus the logged-in
		// operator's name and staff id.
		InOutContactsInfoVo mReuestVo = new InOutContactsInfoVo();
		mReuestVo.keyid = mOutContactsInfo.keyid;
		mReuestVo.companyno = mOutContactsInfo.companyno;
		mReuestVo.opstaffname = Na517Application.getInstance().getAccountInfo().getStaffName();
		mReuestVo.opstaffno = Na517Application.getInstance().getAccountInfo().getmStaffIDForPay();
		return mReuestVo;
	}

	/**
	 * 删除接口成功后，页面返回结果
	 */
	@Override
	public void removeOutContactsInfoNotifyResult() {
		// Sends 1001 as the result code with an empty intent, then closes the screen.
		setResult(CHOOSE_COMPANY_REQUEST_CODE, new Intent());
		finish();
	}

	/**
	 * 修改外部联系人接口，传递的参数
	 */
	@Override
	public InAddOutContactsInfoVo modifyOutContactsInfoRequestParam() {
		// Mixes live view text (name, company name, appellation, English name, email, phone,
		// remark, position name) with values held on the contact (company and position numbers,
		// birthday, departments, name color).
		mModifyContactsInfoRequestParam.outcompanyno = mOutContactsInfo.outcompanyno;
		mModifyContactsInfoRequestParam.outcompanyname = mTvCompanyName
				.getText().toString();
		mModifyContactsInfoRequestParam.companyname = mCompanyName;
		mModifyContactsInfoRequestParam.companyno = mCompanyNo;
		mModifyContactsInfoRequestParam.opstaffno = Na517Application.getInstance().getAccountInfo().getmStaffIDForPay();
		mModifyContactsInfoRequestParam.opstaffname = Na517Application.getInstance().getAccountInfo().getStaffName();
		mModifyContactsInfoRequestParam.contactname = mEdtOuterName.getText()
				.toString().replaceAll(" ", "");
		mModifyContactsInfoRequestParam.contactno = mOutContactsInfo.contactno;

		OutContactsInfoVo outContactsInfoVo = new OutContactsInfoVo();
		outContactsInfoVo.keyid = mOutContactsInfo.keyid;
		outContactsInfoVo.contactappell = mEdtChenghu.getText().toString();
		outContactsInfoVo.englishname = mEdtEnglishName.getText().toString();
		// Man gives 1; woman or no choice gives 0.
		outContactsInfoVo.gender = mSexRadioGroup.getCheckedRadioButtonId() == com.na517.car.R.id.rb_man ? 1
				: 0;
		outContactsInfoVo.email = mEdtMail.getText().toString();
		outContactsInfoVo.phone = mEdtPhoneNumber.getText().toString();
		// Birthday comes from the contact, set by the birthday picker, not from the text view, so
		// a birthday shown from an ID card number is not sent.
		outContactsInfoVo.birthday = mOutContactsInfo.birthday;
		outContactsInfoVo.deptnos = mOutContactsInfo.deptnos;
		outContactsInfoVo.deptnames = mOutContactsInfo.deptnames;
		outContactsInfoVo.remarks = mEdtRemark.getText().toString();
		outContactsInfoVo.contactnamecolor = mOutContactsInfo.contactnamecolor;
		outContactsInfoVo.outpositionno = mOutContactsInfo.outpositionno;
		outContactsInfoVo.outpositionname = mTvPositionName.getText()
				.toString();
		outContactsInfoVo.lableids = mLabelIds;
		outContactsInfoVo.lablenames = mLabelNames;
		mModifyContactsInfoRequestParam.outcontactsinfo = outContactsInfoVo;
		return mModifyContactsInfoRequestParam;
	}

	/**
	 * 修改外部联系人成功后，返回结果给页面
	 */
	@Override
	public void modifyOutContactsInfoNotifyReslt() {
		// Success result is a fresh contact copied from the request just sent, plus the company
		// number and name from the intent.
		OutContactsInfo tempOutContactsInfo = new OutContactsInfo();
		tempOutContactsInfo.companyno = mCompanyNo;
		tempOutContactsInfo.companyname = mCompanyName;
		tempOutContactsInfo.contactno = mModifyContactsInfoRequestParam.contactno;
		tempOutContactsInfo.contactname = mModifyContactsInfoRequestParam.contactname;
		tempOutContactsInfo.outcompanyno = mModifyContactsInfoRequestParam.outcompanyno;
		tempOutContactsInfo.outcompanyname = mModifyContactsInfoRequestParam.outcompanyname;

		tempOutContactsInfo.keyid = mModifyContactsInfoRequestParam.outcontactsinfo.keyid;
		tempOutContactsInfo.contactappell = mModifyContactsInfoRequestParam.outcontactsinfo.contactappell;
		tempOutContactsInfo.englishname = mModifyContactsInfoRequestParam.outcontactsinfo.englishname;
		tempOutContactsInfo.gender = mModifyContactsInfoRequestParam.outcontactsinfo.gender;
		tempOutContactsInfo.phone = mModifyContactsInfoRequestParam.outcontactsinfo.phone;
		tempOutContactsInfo.birthday = mModifyContactsInfoRequestParam.outcontactsinfo.birthday;
		tempOutContactsInfo.outpositionno = mModifyContactsInfoRequestParam.outcontactsinfo.outpositionno;
		tempOutContactsInfo.outpositionname = mModifyContactsInfoRequestParam.outcontactsinfo.outpositionname;
		tempOutContactsInfo.remarks = mModifyContactsInfoRequestParam.outcontactsinfo.remarks;
		tempOutContactsInfo.email = mModifyContactsInfoRequestParam.outcontactsinfo.email;
		tempOutContactsInfo.lableids = mModifyContactsInfoRequestParam.outcontactsinfo.lableids;
		tempOutContactsInfo.contactnamecolor = mModifyContactsInfoRequestParam.outcontactsinfo.contactnamecolor;
		tempOutContactsInfo.lablenames = mModifyContactsInfoRequestParam.outcontactsinfo.lablenames;
		tempOutContactsInfo.deptnos = mModifyContactsInfoRequestParam.outcontactsinfo.deptnos;
		// Only cards not flagged deleted go into the map, keyed by type name plus number, so two
		// cards with the same type and number collapse into one entry.
		Map<String, OutContactsIdcardInfo> outContactsIdCardInfoMap = new HashMap<String, OutContactsIdcardInfo>();
		if (mModifyContactsInfoRequestParam.outcontactsidcardinfos == null
				|| mModifyContactsInfoRequestParam.outcontactsidcardinfos
						.size() == 0) {
		} else {
			for (OutContactsIdCardInfoVo idCardInfoVo : mModifyContactsInfoRequestParam.outcontactsidcardinfos) {
				if (idCardInfoVo.isdelete != 1) {
					OutContactsIdcardInfo outContactsIdcardInfo = new OutContactsIdcardInfo();
					outContactsIdcardInfo.identitycardno = idCardInfoVo.identitycardno;
					outContactsIdcardInfo.identitycardtypename = idCardInfoVo.identitycardtypename;
					outContactsIdcardInfo.keyid = idCardInfoVo.keyid;
					outContactsIdcardInfo.cardNO = idCardInfoVo.cardno;
					outContactsIdcardInfo.identitycardtype = idCardInfoVo.identitycardtype;
					outContactsIdcardInfo.isdelete = idCardInfoVo.isdelete;
					outContactsIdCardInfoMap.put(
							idCardInfoVo.identitycardtypename
									+ idCardInfoVo.identitycardno,
							outContactsIdcardInfo);
				}
			}
		}
		tempOutContactsInfo.outContactsIdCardInfoMap = outContactsIdCardInfoMap;
		Bundle bundle = new Bundle();
		// Result goes back under the "data" key; this method does not close the screen.
		bundle.putSerializable("data", tempOutContactsInfo);
		IntentUtils.setResult(mContext, bundle);
	}

	private void showBirthdaySelection() {
		// Picker is anchored to the title bar.
		PopBirthHelper helper = new PopBirthHelper(mContext);
		helper.show(mTitleBar);
		helper.setOnClickOkListener(new PopBirthHelper.OnClickOkListener() {
			@Override
			public void onClickOk(String result) {
				// An empty result changes nothing; a dashed result such as "1990-05-20" splits
				// into 1990, 5, 20, is formatted by TimeUtils.getFormatDate, gets " 00:00:00"
				// appended and is stored on the contact for the modify request.
				if (!StringUtils.isEmpty(result)) {
					mTvBidrthDay.setText(result); // 设置选择的生日
					if (result.contains("-")) {
						String[] time = mTvBidrthDay.getText().toString()
								.split("-");
						String timeStr = TimeUtils.getFormatDate(
								Integer.parseInt(time[0]),
								Integer.parseInt(time[1]),
								Integer.parseInt(time[2])) + " 00:00:00";
						mOutContactsInfo.birthday = timeStr;
					}
				}
			}
		});
	}

	@Override
	public void onDestroy() {
		// Clearing the shared certificate list keeps the next screen from inheriting this
		// contact's cards.
		Na517Application.getInstance().certificateInfoList.clear();
		super.onDestroy();
	}

	@Override
	public void finish() {
		// Finish is recorded by the trace hook after the activity is finished.
		super.finish();
		ActivityInfo.finishActivity(this.getClass()
.getName());
	}

	@Override
	public void onPause() {
		// Pause is recorded before the base class handles it.
		ActivityInfo.pauseActivity(this.getClass()
.getName());
		super.onPause();
	}

	@Override
	public void onStart() {
		// Start trace hooks use the simple class name, unlike the other hooks, which use the full
		// name.
		ActivityInfo.onStartTrace(this.getClass()
.getSimpleName());
		super.onStart();
		ActivityInfo.endStartTrace(this.getClass()
.getSimpleName());
	}

	@Override
	public void onStop() {
		// Stop is recorded after the base class has stopped the activity.
		super.onStop();
		ActivityInfo.stopActivity();
	}
}
